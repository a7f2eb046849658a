/*
 * Stand-in for Google Drive storage (its server can't be had here): each account's files are kept
 * in a folder of this machine, <drive.folder>/<account>, where the system property drive.folder
 * names the folder (default: <java.io.tmpdir>/drive). The system property drive.quota sets each
 * account's space in bytes (default 15 GB); an upload that would pass it is refused.
 */
package com.google.drive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Drive {
    public static class StorageFullException extends IOException {
        StorageFullException() {
            super("Drive storage is full");
        }
    }

    static File folderOf(String account) {
        return new File(System.getProperty("drive.folder", System.getProperty("java.io.tmpdir") + "/drive"), account);
    }

    /**
     * Stores a copy of the file under its name in the account's folder, replacing an older copy.
     */
    public static void upload(String account, File file) throws IOException {
        File folder = folderOf(account);
        File stored = new File(folder, file.getName());
        long used = file.length();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File other : files) {
                if (!other.equals(stored)) {
                    used += other.length();
                }
            }
        }
        if (used > Long.parseLong(System.getProperty("drive.quota", "15000000000"))) {
            throw new StorageFullException();
        }
        folder.mkdirs();
        Files.copy(file.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static boolean has(String account, String name) {
        return new File(folderOf(account), name).exists();
    }

    /**
     * Copies the account's stored file of that name to target; false when there is none.
     */
    public static boolean download(String account, String name, File target) throws IOException {
        File stored = new File(folderOf(account), name);
        if (!stored.exists()) {
            return false;
        }
        Files.copy(stored.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
