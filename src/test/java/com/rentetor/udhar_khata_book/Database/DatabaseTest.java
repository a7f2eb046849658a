/*
 * Checks the SQLite schema and its migrations through DBManager under Robolectric. It covers a
 * database created from nothing, a version 1 file that is upgraded when it is opened, and a file
 * already at DB_VERSION that still lacks newer tables and is patched by upgradeDb. The two
 * old-file cases first write the file with oldFile, so DBManager opens an existing database
 * instead of creating one.
 */
package com.rentetor.udhar_khata_book.Database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a database file at the path the helper uses and runs the given statements in order.
     * It then stamps the version and closes the file, so the next DBManager open finds an existing
     * file of that version.
     */
    private void oldFile(int version, String... sql) {
        File file = context.getDatabasePath(DatabaseHelper.DB_NAME);
        // Creates the databases folder, which may not exist before the app first opens a database;
        // openOrCreateDatabase needs the parent folder to be there.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String statement : sql) {
            db.execSQL(statement);
        }
        // Sets SQLite's user_version, which is what SQLiteDatabase.getVersion reports when the
        // file is opened again.
        db.setVersion(version);
        db.close();
    }

    @Test
    public void freshDatabaseHasEveryTableAndNewRowsStayVisible() {
        DBManager db = new DBManager(context, null).open();
        CrDrNameInfo person = new CrDrNameInfo();
        person.setName("Ramesh");
        person.setPhno("");
        db.insertCrDrName(person);
        CrDrInfo entry = new CrDrInfo();
        entry.setName("Ramesh");
        entry.setRs("250.0");
        entry.setRemark("");
        entry.setDate("01/01/2024 10:00 AM");
        db.insertCrDr(entry);

        // Type 0 lists the one person inserted. The empty reminder and day-book lists show that
        // those tables were created along with the rest.
        assertEquals(1, db.fetchCrDrNameFromType(0).size());
        assertEquals(1, db.fetchCrDrFromName("Ramesh").size());
        assertEquals(250f, db.getTotalRs("Ramesh"), 0.001f);
        assertEquals(0, db.fetchReminder().size());
        assertEquals(0, db.fetchIncExDate().size());
    }

    @Test
    public void versionOneFileIsMigratedWithItsPersonsAndEntries() {
        // A version 1 file holds only CashCalc and CreditDebit, with no persons table. The asserts
        // below show that opening it yields a person row named from the entry and keeps the
        // entry's amount of -120.5.
        oldFile(1, "create table CashCalc(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, n2000 INTEGER, n500 INTEGER, n200 INTEGER,"
                        + " n100 INTEGER, n50 INTEGER, n20 INTEGER, n10 INTEGER, n05 INTEGER, n02 INTEGER, n01 INTEGER, tNotes INTEGER,"
                        + " tRs INTEGER, date TEXT, plusRs INTEGER, minusRs INTEGER)",
                "create table CreditDebit(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT, time TEXT, Rs TEXT, remark TEXT)",
                "insert into CreditDebit(name, date, time, Rs, remark) values ('Suresh', '05/03/2023 10:15 AM', '', '-120.5', 'tea')");

        DBManager db = new DBManager(context, null).open();

        assertEquals("Suresh", db.fetchCrDrNameFromType(0).get(0).getName());
        assertEquals(-120.5f, db.getTotalRs("Suresh"), 0.001f);
        // The item table must exist after the migration, and the stored name comes back
        // capitalised.
        db.insert_item("sugar");
        assertEquals("Sugar", db.fetch_item().get(0));
    }

    @Test
    public void upgradeDbBringsARestoredBackupUpToDate() {
        // The file is stamped with the current DB_VERSION, so opening it upgrades nothing. It
        // still has no day-book tables, and upgradeDb must add them while keeping the person and
        // the entry.
        oldFile(DatabaseHelper.DB_VERSION,
                "create table CashCalc(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
                "create table CreditDebitName(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phno TEXT)",
                "create table CreditDebit(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT, time TEXT, Rs TEXT, remark TEXT, imgName TEXT)",
                "create table Reminder(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT, time TEXT, remark TEXT)",
                "insert into CreditDebitName(name, phno) values ('Mahesh', '')",
                "insert into CreditDebit(name, date, time, Rs, remark) values ('Mahesh', '05/03/2023 10:15 AM', '', '75.0', '')");
        DBManager db = new DBManager(context, null).open();

        db.upgradeDb();

        assertEquals(1, db.fetchCrDrNameFromType(0).size());
        assertEquals(1, db.fetchCrDrFromName("Mahesh").size());
        assertEquals(0, db.fetchIncExDate().size());
    }
}
