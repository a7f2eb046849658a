/*
 * Opens, creates and migrates the app's SQLite database file Backup_UdharKhataBook.DB at schema
 * version 14 through SQLiteOpenHelper. The CREATE_TABLE strings give the current shape of seven
 * tables, and the column constants give their names to other code. A fresh install runs onCreate,
 * which builds all seven tables at once. An older file runs onUpgrade, which applies one step per
 * version above the stored one. copyDatabaseFromAssets can seed the file from a packaged asset,
 * but only while no file exists, so it has to run before the first getWritableDatabase or
 * getReadableDatabase call creates one.
 */
package com.rentetor.udhar_khata_book.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "Backup_UdharKhataBook.DB";
    /**
     * Stored in the file's user_version; raising it makes SQLiteOpenHelper call onUpgrade with the
     * old value, so each raise needs a matching "if (oldVer < N)" block there.
     */
    static final int DB_VERSION = 14;
    /**
     * Used by onCreate for SharedPreferences and by copyDatabaseFromAssets for the database path
     * and the assets.
     */
    Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static final String TABLE_NAME = "CashCalc";
    public static final String TABLE_NAME1 = "CreditDebitName";
    public static final String TABLE_NAME2 = "CreditDebit";
    public static final String TABLE_NAME3 = "Reminder";
    public static final String TABLE_NAME4 = "IncomeExpenceDate";
    public static final String TABLE_NAME5 = "IncomeExpence";
    /**
     * Columns match the fields of CashInfo one for one; under SQLite's INTEGER affinity, numeric
     * text such as "5" is stored as a number, while an empty string stays text.
     */
    private static final String CREATE_TABLE = "create table " + TABLE_NAME + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "name TEXT , " +
            "n2000 INTEGER , " +
            "n500 INTEGER , " +
            "n200 INTEGER , " +
            "n100 INTEGER , " +
            "n50 INTEGER , " +
            "n20 INTEGER , " +
            "n10 INTEGER , " +
            "n05 INTEGER , " +
            "n02 INTEGER , " +
            "n01 INTEGER , " +
            "tNotes INTEGER , " +
            "tRs INTEGER , " +
            "date TEXT , " +
            "plusRs INTEGER , " +
            "minusRs INTEGER , " +
            "time TEXT, " +
            " payerName TEXT, " +
            " phoneNo TEXT , " +
            "accountNo INTEGER " +
            " );";

    /**
     * type and soft_delete default to 0, so a row inserted without them reads back 0.
     */
    private static final String CREATE_TABLE1 = "create table " + TABLE_NAME1 + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "name TEXT , " +
            "phno TEXT ," +
            "profile TEXT ," +
            "date TEXT , " +
            "time TEXT , " +
            "type INTEGER DEFAULT 0 ," +
            "soft_delete INTEGER DEFAULT 0, " +
            "address TEXT " +
            ");";

    /**
     * isTrash defaults to 0 for rows inserted without it.
     */
    private static final String CREATE_TABLE2 = "create table " + TABLE_NAME2 + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "name TEXT , " +
            "date TEXT , " +
            "time TEXT , " +
            "Rs TEXT , " +
            "remark TEXT , " +
            "imgName TEXT ," +
            "viewId TEXT ," +
            "incExId TEXT ," +
            "isTrash INTEGER DEFAULT 0" +
            ");";

    private static final String CREATE_TABLE3 = "create table " + TABLE_NAME3 + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "name TEXT , " +
            "date TEXT , " +
            "time TEXT , " +
            "remark TEXT " +
            " );";

    public static final String CREATE_TABLE4 = "create table " + TABLE_NAME4 + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "date TEXT , " +
            "day TEXT , " +
            "IncomeRs TEXT , " +
            "ExpenceRs TEXT " +
            " );";

    public static final String CREATE_TABLE5 = "create table " + TABLE_NAME5 + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "dateId TEXT , " +
            "time TEXT , " +
            "Rs TEXT , " +
            "remark TEXT , " +
            "imgName TEXT, " +
            " crDrId TEXT, " +
            " viewId TEXT " +
            " );";

    public static final String TABLE_NAME6 = "Item";
    /**
     * NOT NULL and UNIQUE on name make SQLite reject a row with no name or a second row with the
     * same name.
     */
    public static final String CREATE_TABLE6 = "create table " + TABLE_NAME6 + "(" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "name TEXT NOT NULL UNIQUE " +
            " );";
    /**
     * Column-name constants are grouped by prefix: IED_ for TABLE_NAME4, IE_ for TABLE_NAME5, no
     * prefix for TABLE_NAME, CRDR_N_ for TABLE_NAME1, CRDR_ for TABLE_NAME2, R_ for TABLE_NAME3
     * and ITEM_ for TABLE_NAME6. Each value must match the spelling in the CREATE_TABLE strings
     * and in the ALTER statements of onUpgrade.
     */
    public static final String IED_ID = "id";
    public static final String IED_DATE = "date";
    public static final String IED_DAY = "day";
    public static final String IED_INCRS = "IncomeRs";
    public static final String IED_EXRS = "ExpenceRs";

    public static final String IE_ID = "id";
    public static final String IE_DATEID = "dateId";
    public static final String IE_TIME = "time";
    public static final String IE_RS = "Rs";
    public static final String IE_REMARK = "remark";
    public static final String IE_IMGNAME = "imgName";
    public static final String IE_CRDRID = "crDrId";
    public static final String IE_VIEWID = "viewId";

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String N2000 = "n2000";
    public static final String N500 = "n500";
    public static final String N200 = "n200";
    public static final String N100 = "n100";
    public static final String N50 = "n50";
    public static final String N20 = "n20";
    public static final String N10 = "n10";
    public static final String N05 = "n05";
    public static final String N02 = "n02";
    public static final String N01 = "n01";
    public static final String TNOTES = "tNotes";
    public static final String TRS = "tRs";
    public static final String DATE = "date";
    public static final String PLUSRS = "plusRs";
    public static final String MINUSRS = "minusRs";
    public static final String TIME = "time";
    public static final String PAYERNAME = "payerName";
    public static final String PHONENO = "phoneNo";
    public static final String ACCOUNTNO = "accountNo";

    public static final String CRDR_N_ID = "id";
    public static final String CRDR_N_NAME = "name";
    public static final String CRDR_N_PHNO = "phno";
    public static final String CRDR_N_PROFILE = "profile";
    public static final String CRDR_N_TIME = "time";
    public static final String CRDR_N_DATE = "date";
    public static final String CRDR_N_TYPE = "type";
    public static final String CRDR_N_SOFT_DELETE = "soft_delete";
    public static final String CRDR_N_ADDRESS = "address";

    public static final String CRDR_ID = "id";
    public static final String CRDR_NAME = "name";
    public static final String CRDR_DATE = "date";
    public static final String CRDR_TIME = "time";
    public static final String CRDR_RS = "Rs";
    public static final String CRDR_REMARK = "remark";
    public static final String CRDR_IMGNAME = "imgName";
    public static final String CRDR_VIEWID = "viewId";
    public static final String CRDR_INCEXID = "incExId";
    public static final String CRDR_TRASH = "isTrash";

    public static final String R_ID = "id";
    public static final String R_NAME = "name";
    public static final String R_DATE = "date";
    public static final String R_Time = "time";
    public static final String R_REMARK = "remark";

    public static final String ITEM_ID = "id";
    public static final String ITEM_NAME = "name";

    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet, then sets the version to
     * DB_VERSION, so a new install gets every column now and skips onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE);
        sqLiteDatabase.execSQL(CREATE_TABLE1);
        sqLiteDatabase.execSQL(CREATE_TABLE2);
        sqLiteDatabase.execSQL(CREATE_TABLE3);
        sqLiteDatabase.execSQL(CREATE_TABLE4);
        sqLiteDatabase.execSQL(CREATE_TABLE5);
        sqLiteDatabase.execSQL(CREATE_TABLE6);

        // Each time the schema is built, isFirstInstall is set to false in the private
        // "CashCounter" preferences; apply writes to disk in the background, but a read on the
        // same preferences sees the new value at once.
        SharedPreferences sp = context.getSharedPreferences("CashCounter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirstInstall", false);
        editor.apply();
    }


    /**
     * The blocks run in order and each tests only oldVer, so upgrades accumulate: a file at
     * version 9 runs the blocks for 10 to 14, and one at version 1 runs all of them. Step 2 builds
     * CreditDebitName from the current CREATE_TABLE1, so steps 10, 13 and 14 then find its columns
     * present and add nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {
        if (oldVer < 2) {
            sqLiteDatabase.execSQL(CREATE_TABLE1);
            sqLiteDatabase.execSQL(CREATE_TABLE3);
            // The database being upgraded is passed in, because the helper cannot be reopened
            // while onUpgrade is running; the DBManager is given no context here.
            new DBManager(null, null).insertOldDataInCrDrNameInfo(sqLiteDatabase);
        }
        if (oldVer < 3) {
            // Runs with no existence check, so it needs imgName to be absent from CreditDebit in
            // files older than version 3; SQLite rejects adding a column that already exists.
            sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME2 + " ADD COLUMN " + CRDR_IMGNAME + " TEXT");
        }

        if (oldVer < 4) {
            DBManager dbManager = new DBManager(null, null);
            // Guarded because CREATE TABLE fails on a table name already present.
            if (!dbManager.isTableExists(TABLE_NAME4, sqLiteDatabase)) {
                sqLiteDatabase.execSQL(CREATE_TABLE4);
            }
            if (!dbManager.isTableExists(TABLE_NAME5, sqLiteDatabase)) {
                sqLiteDatabase.execSQL(CREATE_TABLE5);
            }
        }

        if (oldVer < 5) {
            DBManager dbManager = new DBManager(null, null);

            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME, TIME)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + TIME + " TEXT");
            }
        }

        if (oldVer < 6) {
            DBManager dbManager = new DBManager(null, null);
            // Repeats the time check of step 5: for a file below version 5 that step already added
            // the column and this check skips it, while a file at version 5 gets the column here.
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME, TIME)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + TIME + " TEXT");
            }
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME, PAYERNAME)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + PAYERNAME + " TEXT");
            }
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME, PHONENO)) {
                // TEXT affinity, as in CREATE_TABLE, so a number such as "0123" keeps its
                // leading zero.
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + PHONENO + " TEXT");
            }
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME, ACCOUNTNO)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + ACCOUNTNO + " TEXT");
            }
        }
        if (oldVer < 7) {
            DBManager dbManager = new DBManager(null, null);
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME5, IE_CRDRID)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME5 + " ADD COLUMN " + IE_CRDRID + " TEXT");
            }
        }
        if (oldVer < 8) {
            DBManager dbManager = new DBManager(null, null);
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME5, IE_VIEWID)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME5 + " ADD COLUMN " + IE_VIEWID + " TEXT");
            }
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME2, CRDR_VIEWID)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME2 + " ADD COLUMN " + CRDR_VIEWID + " TEXT");
            }
        }
        if (oldVer < 9) {
            DBManager dbManager = new DBManager(null, null);
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME2, CRDR_INCEXID)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME2 + " ADD COLUMN " + CRDR_INCEXID + " TEXT");
            }
        }
        if (oldVer < 10) {
            DBManager dbManager = new DBManager(null, null);
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME1, CRDR_N_DATE)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME1 + " ADD COLUMN " + CRDR_N_DATE + " TEXT");
            }
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME1, CRDR_N_TIME)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME1 + " ADD COLUMN " + CRDR_N_TIME + " TEXT");
            }
        }
        if (oldVer < 11) {
            DBManager dbManager = new DBManager(null, null);
            if (!dbManager.isTableExists(TABLE_NAME6, sqLiteDatabase)) {
                sqLiteDatabase.execSQL(CREATE_TABLE6);
            }

        }
        if (oldVer < 12) {
            DBManager dbManager = new DBManager(null, null);
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME2, CRDR_TRASH)) {
                // SQLite fills the new column with the default for rows already in the table, so
                // every existing row reads 0.
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME2 + " ADD COLUMN " + CRDR_TRASH + " INTEGER DEFAULT 0");
            }
        }
        if (oldVer < 13) {
            DBManager dbManager = new DBManager(null, null);
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME1, CRDR_N_ADDRESS)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME1 + " ADD COLUMN " + CRDR_N_ADDRESS + " TEXT");
            }
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME1, CRDR_N_PROFILE)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME1 + " ADD COLUMN " + CRDR_N_PROFILE + " TEXT");
            }
        }
        if (oldVer < 14) {
            DBManager dbManager = new DBManager(null, null);
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME1, CRDR_N_TYPE)) {
                // Same default rule for type and soft_delete; existing rows read 0 in both.
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME1 + " ADD COLUMN " + CRDR_N_TYPE + " INTEGER DEFAULT 0");
            }
            if (!dbManager.isFieldExist(sqLiteDatabase, TABLE_NAME1, CRDR_N_SOFT_DELETE)) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME1 + " ADD COLUMN " + CRDR_N_SOFT_DELETE + " INTEGER DEFAULT 0");
            }
        }
    }

    /**
     * Copies all of src into dst through FileChannel.transferTo. An exception during the transfer
     * is printed and swallowed, so the caller gets no error for it, while a failure opening either
     * file is thrown as IOException.
     */
    private static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both channels are closed whether or not the transfer succeeded.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Returns true only when the external storage state is MEDIA_MOUNTED; read-only or removed
     * storage gives false.
     */
    public static boolean SdIsPresent() {
        String externalstorage = Environment.getExternalStorageState();
        if (!externalstorage.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    public void copyDatabaseFromAssets() {
        // Same name as DB_NAME, so this targets the file the helper opens.
        String DB_PATH = context.getDatabasePath("Backup_UdharKhataBook.DB").getPath();
        File dbFile = new File(DB_PATH);

        // Check if database already exists
        if (dbFile.exists()) {
            Log.d("aaa", "Database already exists at " + DB_PATH);
            // Returning here means the asset never replaces an existing file, so data written
            // since then is kept.
            return;
        }

        try {
            // Create directories if they don't exist
            File parentDir = dbFile.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }

            // The asset opened must carry the same name as the database file.
            try (InputStream mInput = context.getAssets().open("Backup_UdharKhataBook.DB");
                 OutputStream mOutput = new FileOutputStream(dbFile)) {
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                byte[] mBuffer = new byte[1024];
                int mLength;
                while ((mLength = mInput.read(mBuffer)) > 0) {
                    mOutput.write(mBuffer, 0, mLength);
                }
                mOutput.flush();
                mOutput.close();
                mInput.close();
            }
            // When the helper later opens the copied file, SQLiteOpenHelper compares its stored
            // version with DB_VERSION and runs onUpgrade if it is lower.
            Log.d("aaa", "Database copied from assets to " + DB_PATH);
        } catch (IOException mIOException) {
            // A part-copied file would be opened as the database and never copied again.
            dbFile.delete();
            Log.e("aaa", "Error copying database from assets: " + mIOException.getMessage());
        }
    }


    /**
     * Only delegates to SQLiteOpenHelper, which runs onCreate or onUpgrade on the first open as
     * needed.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();

    }

    /**
     * Also only delegates; SQLiteOpenHelper still returns a writable database here when it can
     * open one.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

}
