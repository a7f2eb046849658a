package com.rentetor.udhar_khata_book;

import java.util.List;

/**
 * Checks on the saved item names.
 */
public class AddorRemoveItem {
    /**
     * True when the list holds the text, ignoring case.
     */
    public static boolean containsIgnoreCase(List<String> list, String text) {
        for (String item : list) {
            if (item.equalsIgnoreCase(text)) {
                return true;
            }
        }
        return false;
    }
}
