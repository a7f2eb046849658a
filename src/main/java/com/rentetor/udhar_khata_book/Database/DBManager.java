/*
 * Wraps one writable SQLite database, obtained through DatabaseHelper in open(), and maps rows to
 * and from plain info objects. It covers the CashCalc, CreditDebit, CreditDebitName, Reminder,
 * IncomeExpenceDate, IncomeExpence and Item tables, reading every column back by name. open() has
 * to run before the query methods, because they all use the database field it sets; isFieldExist
 * and insertOldDataInCrDrNameInfo also replace that field with the handle they receive. Deleting a
 * credit/debit name cascades: its CreditDebit entries go, each entry's first linked IncomeExpence
 * row is removed, and the owning IncomeExpenceDate row is either recalculated or dropped once it
 * has no rows left. Name listings put names with a live entry dated today last, item changes
 * reload the shared lists in Globle, and upgradeDb adds any missing tables and columns in place.
 */
package com.rentetor.udhar_khata_book.Database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rentetor.udhar_khata_book.Globle;
import com.rentetor.udhar_khata_book.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DBManager {
    /**
     * Context used to create DatabaseHelper in open() and to build the toasts in
     * updateCrDrNameValue and deleteReminderFromId. It may be null only when none of those paths
     * run, as with the extra instance that upgradeDb creates for its existence checks.
     */
    private Context context;
    /**
     * Optional host activity. When it is non-null, updateCrDrNameValue inflates the custom toast
     * layout through it; when it is null, that method falls back to a plain text toast.
     */
    private Activity activity;

    /**
     * Handle used by every query. It is null until open() runs, and isFieldExist and
     * insertOldDataInCrDrNameInfo overwrite it with whatever handle they are passed.
     */
    private SQLiteDatabase database;
    /**
     * Kept so close() can close the connection that open() obtained.
     */
    private DatabaseHelper dbHelper;
    public static final String TAG = "DeManager";
    /**
     * Evaluated once when the class loads, as a "My Cash Counter/Backup" folder under the external
     * storage root.
     */
    public static File DATABASE_DIRECTORY = new File(
            Environment.getExternalStorageDirectory(), "My Cash Counter/Backup");

    /**
     * Built from DATABASE_DIRECTORY, so it names a file inside that same folder.
     */
    public static File IMPORT_FILE = new File(DATABASE_DIRECTORY, "Backup_UdharKhataBook.DB");


    /**
     * Only stores the two references; no database work happens until open() is called.
     */
    public DBManager(Context Context, Activity activity) {
        this.context = Context;
        this.activity = activity;
    }

    /**
     * Creates the helper and asks it for a writable handle, which is the point where the helper
     * creates or upgrades the schema. It returns this, so a caller can chain new
     * DBManager(...).open() and then call queries.
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();

        // From API 28 write-ahead logging is turned off, so SQLite goes back to its rollback
        // journal and committed data sits in the main database file rather than in a separate -wal
        // file beside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            database.disableWriteAheadLogging();
        }
        return this;
    }

    /**
     * Closes the helper and, with it, the handle. The database field keeps the closed reference,
     * so open() must run again before any other method here is used.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Copies the twenty CashInfo values into column/value pairs; the id column is not set here.
     * Getters that return null are stored as NULL.
     */
    public long insert(CashInfo cashInfo){
        ContentValues contentValue = new ContentValues();
        contentValue.put("name", cashInfo.getName());
        contentValue.put("n2000", cashInfo.getN2000());
        contentValue.put("n500", cashInfo.getN500());
        contentValue.put("n200", cashInfo.getN200());
        contentValue.put("n100", cashInfo.getN100());
        contentValue.put("n50", cashInfo.getN50());
        contentValue.put("n20", cashInfo.getN20());
        contentValue.put("n10", cashInfo.getN10());
        contentValue.put("n05", cashInfo.getN05());
        contentValue.put("n02", cashInfo.getN02());
        contentValue.put("n01", cashInfo.getN01());
        contentValue.put("tNotes", cashInfo.gettNotes());
        contentValue.put("tRs", cashInfo.gettRs());
        contentValue.put("date", cashInfo.getDate());
        contentValue.put("plusRs", cashInfo.getPlusRs());
        contentValue.put("minusRs", cashInfo.getMinusRs());
        contentValue.put("time", cashInfo.getTime());
        contentValue.put("payerName", cashInfo.getPayerName());
        contentValue.put("phoneNo", cashInfo.getPhoneNo());
        contentValue.put("accountNo", cashInfo.getAccountNo());
        // SQLiteDatabase.insert returns the new row id, or -1 when SQLite reports an error instead
        // of throwing.
        long insert = database.insert("CashCalc", null, contentValue);
        return insert;
    }

    /**
     * Reads every CashCalc row with no filter and no ORDER BY, so the order is whatever SQLite
     * returns. Every column, numeric or not, is read with getString, so CashInfo always receives
     * text.
     */
    public List<CashInfo> fetch() {
        String[] columns = new String[] { "id","name","n2000","n500","n200","n100","n50","n20","n10","n05","n02",
                "n01","tNotes","tRs","date","plusRs","minusRs","time","payerName","phoneNo","accountNo"};
        // The four nulls after the columns are selection, selectionArgs, groupBy and having; the
        // last null is orderBy.
        Cursor cursor = database.query("CashCalc", columns, null, null, null, null, null);
        List<CashInfo> cashInfos = new ArrayList<>();
        // The count check keeps an empty result away from the do/while, which reads a row before
        // it ever calls moveToNext. An empty table therefore gives an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CashInfo cashInfo=new CashInfo();
                // getColumnIndex looks the column up by name, so each name read here must also
                // appear in the columns array above.
                cashInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                cashInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                cashInfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
                cashInfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
                cashInfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
                cashInfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
                cashInfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
                cashInfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
                cashInfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
                cashInfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
                cashInfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
                cashInfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
                cashInfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
                cashInfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
                cashInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                cashInfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
                cashInfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
                cashInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                cashInfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
                cashInfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
                cashInfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));

                cashInfos.add(cashInfo);

            } while (cursor.moveToNext());
        }

        return cashInfos;
    }

    /**
     * Passes distinct=true with groupBy "payerName", so the list has one CashInfo per distinct
     * payerName, and rows whose payerName is NULL form one group of their own. No aggregate or
     * ORDER BY is given, so the other columns of each object come from a row of its group that
     * SQLite picks. Rows with payer names A, A and B give two entries.
     */
    public List<CashInfo> fetchUniqPayerName() {
        String[] columns = new String[] { "id","name","n2000","n500","n200","n100","n50","n20","n10","n05","n02",
                "n01","tNotes","tRs","date","plusRs","minusRs","time","payerName","phoneNo","accountNo"};
        // Argument order is distinct, table, columns, selection, selectionArgs, groupBy, having,
        // orderBy, limit; only distinct and groupBy are set.
        Cursor cursor = database.query(true,"CashCalc", columns, null, null, "payerName", null, null,null);
        List<CashInfo> cashInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CashInfo cashInfo=new CashInfo();
                cashInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                cashInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                cashInfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
                cashInfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
                cashInfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
                cashInfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
                cashInfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
                cashInfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
                cashInfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
                cashInfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
                cashInfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
                cashInfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
                cashInfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
                cashInfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
                cashInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                cashInfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
                cashInfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
                cashInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                cashInfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
                cashInfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
                cashInfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));

                cashInfos.add(cashInfo);

            } while (cursor.moveToNext());
        }

        return cashInfos;
    }

    /**
     * Same grouping as fetchUniqPayerName, keyed on phoneNo: one entry per distinct phone number,
     * with NULL counted as one group.
     */
    public List<CashInfo> fetchUniqPhoneNo() {
        String[] columns = new String[] { "id","name","n2000","n500","n200","n100","n50","n20","n10","n05",
                "n02","n01","tNotes","tRs","date","plusRs","minusRs","time","payerName","phoneNo","accountNo"};
        Cursor cursor = database.query(true,"CashCalc", columns, null, null, "phoneNo", null, null,null);
        List<CashInfo> cashInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CashInfo cashInfo=new CashInfo();
                cashInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                cashInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                cashInfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
                cashInfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
                cashInfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
                cashInfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
                cashInfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
                cashInfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
                cashInfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
                cashInfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
                cashInfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
                cashInfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
                cashInfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
                cashInfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
                cashInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                cashInfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
                cashInfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
                cashInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                cashInfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
                cashInfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
                cashInfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));

                cashInfos.add(cashInfo);

            } while (cursor.moveToNext());
        }

        return cashInfos;
    }

    /**
     * Same grouping keyed on accountNo: one entry per distinct account number.
     */
    public List<CashInfo> fetchUniqAccNo() {
        String[] columns = new String[] { "id","name","n2000","n500","n200","n100","n50","n20","n10","n05","n02",
                "n01","tNotes","tRs","date","plusRs","minusRs","time","payerName","phoneNo","accountNo"};
        Cursor cursor = database.query(true,"CashCalc", columns, null, null, "accountNo", null, null,null);
        List<CashInfo> cashInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CashInfo cashInfo=new CashInfo();
                cashInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                cashInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                cashInfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
                cashInfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
                cashInfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
                cashInfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
                cashInfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
                cashInfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
                cashInfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
                cashInfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
                cashInfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
                cashInfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
                cashInfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
                cashInfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
                cashInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                cashInfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
                cashInfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
                cashInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                cashInfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
                cashInfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
                cashInfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));

                cashInfos.add(cashInfo);

            } while (cursor.moveToNext());
        }

        return cashInfos;
    }

    /**
     * Same grouping keyed on name: one entry per distinct name.
     */
    public List<CashInfo> fetchUniqName() {
        String[] columns = new String[] { "id","name","n2000","n500","n200","n100","n50","n20","n10","n05","n02",
                "n01","tNotes","tRs","date","plusRs","minusRs","time","payerName","phoneNo","accountNo"};
        Cursor cursor = database.query(true,"CashCalc", columns, null, null, "name", null, null,null);
        List<CashInfo> cashInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CashInfo cashInfo=new CashInfo();
                cashInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                cashInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                cashInfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
                cashInfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
                cashInfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
                cashInfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
                cashInfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
                cashInfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
                cashInfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
                cashInfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
                cashInfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
                cashInfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
                cashInfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
                cashInfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
                cashInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                cashInfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
                cashInfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
                cashInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                cashInfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
                cashInfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
                cashInfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));

                cashInfos.add(cashInfo);

            } while (cursor.moveToNext());
        }

        return cashInfos;
    }

    /**
     * Returns the CashCalc rows whose date text equals the argument exactly, with no ordering.
     */
    public List<CashInfo> fetchCashInfoFromDat(String Date)
    {
        String[] columns = new String[] { "id","name","n2000","n500","n200","n100","n50","n20","n10","n05","n02",
                "n01","tNotes","tRs","date","plusRs","minusRs","time","payerName","phoneNo","accountNo"};
        // The date is bound as a parameter and compared as plain text, so it must be in the same
        // format the rows were stored with.
        Cursor cursor = database.query("CashCalc", columns, "date=?", new String[]{Date}, null, null, null);
        List<CashInfo> cashInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CashInfo cashInfo=new CashInfo();
                cashInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                cashInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                cashInfo.setN2000(cursor.getString(cursor.getColumnIndex("n2000")));
                cashInfo.setN500(cursor.getString(cursor.getColumnIndex("n500")));
                cashInfo.setN200(cursor.getString(cursor.getColumnIndex("n200")));
                cashInfo.setN100(cursor.getString(cursor.getColumnIndex("n100")));
                cashInfo.setN50(cursor.getString(cursor.getColumnIndex("n50")));
                cashInfo.setN20(cursor.getString(cursor.getColumnIndex("n20")));
                cashInfo.setN10(cursor.getString(cursor.getColumnIndex("n10")));
                cashInfo.setN05(cursor.getString(cursor.getColumnIndex("n05")));
                cashInfo.setN02(cursor.getString(cursor.getColumnIndex("n02")));
                cashInfo.setN01(cursor.getString(cursor.getColumnIndex("n01")));
                cashInfo.settNotes(cursor.getString(cursor.getColumnIndex("tNotes")));
                cashInfo.settRs(cursor.getString(cursor.getColumnIndex("tRs")));
                cashInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                cashInfo.setPlusRs(cursor.getString(cursor.getColumnIndex("plusRs")));
                cashInfo.setMinusRs(cursor.getString(cursor.getColumnIndex("minusRs")));
                cashInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                cashInfo.setPayerName(cursor.getString(cursor.getColumnIndex("payerName")));
                cashInfo.setPhoneNo(cursor.getString(cursor.getColumnIndex("phoneNo")));
                cashInfo.setAccountNo(cursor.getString(cursor.getColumnIndex("accountNo")));

                cashInfos.add(cashInfo);

            } while (cursor.moveToNext());
        }

        return cashInfos;
    }

    /**
     * Overwrites all twenty data columns of the row with the given id, including any null getter
     * values. It returns how many rows changed, which is 0 when no row has that id.
     */
    public int update(long _id, CashInfo cashInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", cashInfo.getName());
        contentValues.put("n2000", cashInfo.getN2000());
        contentValues.put("n500", cashInfo.getN500());
        contentValues.put("n200", cashInfo.getN200());
        contentValues.put("n100", cashInfo.getN100());
        contentValues.put("n50", cashInfo.getN50());
        contentValues.put("n20", cashInfo.getN20());
        contentValues.put("n10", cashInfo.getN10());
        contentValues.put("n05", cashInfo.getN05());
        contentValues.put("n02", cashInfo.getN02());
        contentValues.put("n01", cashInfo.getN01());
        contentValues.put("tNotes", cashInfo.gettNotes());
        contentValues.put("tRs", cashInfo.gettRs());
        contentValues.put("date", cashInfo.getDate());
        contentValues.put("plusRs", cashInfo.getPlusRs());
        contentValues.put("minusRs", cashInfo.getMinusRs());
        contentValues.put("time", cashInfo.getTime());
        contentValues.put("payerName", cashInfo.getPayerName());
        contentValues.put("phoneNo", cashInfo.getPhoneNo());
        contentValues.put("accountNo", cashInfo.getAccountNo());

        // The id is a long concatenated into the clause, so the condition is a plain numeric
        // comparison.
        int i = database.update("CashCalc", contentValues, "id = " + _id, null);
        return i;
    }

    /**
     * Removes one CashCalc row by its numeric id.
     */
    public void delete(long _id) {
        database.delete("CashCalc", "id=" + _id, null);
    }

    /**
     * A null where clause makes SQLite delete every CashCalc row.
     */
    public void deleteAll() {
        database.delete("CashCalc",  null, null);
    }

    /**
     * Removes every CashCalc row that shares this entry's date, not only the entry itself. Only
     * getDate() of the argument is read.
     */
    public void deleteCashInfoFromDate(CashInfo cashInfo) {
        database.delete("CashCalc", "date=\"" + cashInfo.getDate()+"\"", null);
    }



    /*-------------------Credit/Debit Operation-------------------*/
    public long insertCrDr(CrDrInfo crDrInfo)
    {
        // Writes the nine CrDrInfo fields into a new CreditDebit row and returns its id, or -1.
        // isTrash is taken from the object, so the new entry shows up in the name-based listings
        // only if that value is 0.
        ContentValues contentValue = new ContentValues();
        contentValue.put("name", crDrInfo.getName());
        contentValue.put("date", crDrInfo.getDate());
        contentValue.put("time", crDrInfo.getTime());
        contentValue.put("Rs", crDrInfo.getRs());
        contentValue.put("remark", crDrInfo.getRemark());
        contentValue.put("imgName", crDrInfo.getImgName());
        contentValue.put("viewId", crDrInfo.getViewId());
        contentValue.put("incExId", crDrInfo.getIncExId());
        contentValue.put("isTrash", crDrInfo.getIsTrash());
        long insert = database.insert("CreditDebit", null, contentValue);
        return insert;
    }

    /**
     * Returns every CreditDebit entry, live and trashed alike, in SQLite's order. isTrash is read
     * as an int and every other column as text.
     */
    public List<CrDrInfo> fetchCrDr() {
        String[] columns = new String[] { "id","name","date","time","Rs",
                "remark","imgName","viewId","incExId","isTrash" };
        Cursor cursor = database.query("CreditDebit", columns, null, null, null, null, null);
        List<CrDrInfo> crDrInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrInfo crDrInfo=new CrDrInfo();
                crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
                crDrInfo.setIsTrash(cursor.getInt(cursor.getColumnIndex("isTrash")));
                crDrInfos.add(crDrInfo);

            } while (cursor.moveToNext());
        }

        return crDrInfos;
    }

    /**
     * The groupBy on remark collapses the rows to one per distinct remark. Each remark text
     * therefore appears once, and rows with a NULL remark add a single null to the list.
     */
    public List<String> fetchCrDrUniqRemark() {
        String[] columns = new String[] { "id","name","remark" };
        // Only the remark is read from each grouped row; id and name are selected but not used to
        // build the result.
        Cursor cursor = database.query("CreditDebit", columns, null, null, "remark", null, null);
        List<String> remarks = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String remark=cursor.getString(cursor.getColumnIndex("remark"));
                remarks.add(remark);
            } while (cursor.moveToNext());
        }

        return remarks;
    }

    /**
     * Exact match on viewId with no isTrash filter, so trashed entries are returned too.
     */
    public List<CrDrInfo> fetchCrDrFromViewId(String ViewId)
    {
        String[] columns = new String[] { "id","name","date","time","Rs",
                "remark","imgName","viewId","incExId","isTrash" };
        Cursor cursor = database.query("CreditDebit", columns, "viewId=?", new String[]{ViewId}, null, null, null);
        List<CrDrInfo> crDrInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrInfo crDrInfo=new CrDrInfo();
                crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
                crDrInfo.setIsTrash(cursor.getInt(cursor.getColumnIndex("isTrash")));
                crDrInfos.add(crDrInfo);

            } while (cursor.moveToNext());
        }

        return crDrInfos;
    }

    /**
     * Returns the entries whose incExId equals the argument, trashed ones included.
     */
    public List<CrDrInfo> fetchCrDrFromINCEXId(String INCEXId)
    {
        String[] columns = new String[] { "id","name","date","time","Rs",
                "remark","imgName","viewId","incExId","isTrash" };
        Cursor cursor = database.query("CreditDebit", columns, "incExId=?", new String[]{INCEXId}, null, null, null);
        List<CrDrInfo> crDrInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrInfo crDrInfo=new CrDrInfo();
                crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
                crDrInfo.setIsTrash(cursor.getInt(cursor.getColumnIndex("isTrash")));
                crDrInfos.add(crDrInfo);

            } while (cursor.moveToNext());
        }

        return crDrInfos;
    }

    /**
     * Returns the live entries of one name; totals, the last-date lookup, the name listings and
     * deleteCrDr all build on it.
     */
    public List<CrDrInfo> fetchCrDrFromName(String Name) {
        String[] columns = new String[]{"id", "name", "date", "time", "Rs",
                "remark", "imgName", "viewId", "incExId", "isTrash"};
        // isTrash must equal 0, so rows with isTrash 1 or NULL are left out. The "0" is bound as
        // text, and SQLite converts it to a number when comparing it with the INTEGER column that
        // upgradeDb adds.
        Cursor cursor = database.query("CreditDebit", columns, "name=? AND isTrash=?", new String[]{Name,"0"}, null, null, null);
        List<CrDrInfo> crDrInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrInfo crDrInfo = new CrDrInfo();
                crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
                crDrInfo.setIsTrash(cursor.getInt(cursor.getColumnIndex("isTrash")));
                crDrInfos.add(crDrInfo);

            } while (cursor.moveToNext());
        }

        // The cursor is released here, before callers such as fetchCrDrName issue their next query
        // for the following name.
        cursor.close();
        return crDrInfos;
    }

    /**
     * Same as fetchCrDrFromName but selects isTrash = 1, the entries that deleteTempCrDrFromId
     * moved to the recycle bin.
     */
    public List<CrDrInfo> fetchCrDrTrashFromName(String Name) {
        String[] columns = new String[]{"id", "name", "date", "time", "Rs",
                "remark", "imgName", "viewId", "incExId", "isTrash"};
        Cursor cursor = database.query("CreditDebit", columns, "name=? AND isTrash=?", new String[]{Name,"1"}, null, null, null);
        List<CrDrInfo> crDrInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrInfo crDrInfo = new CrDrInfo();
                crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
                crDrInfo.setIsTrash(cursor.getInt(cursor.getColumnIndex("isTrash")));
                crDrInfos.add(crDrInfo);
            } while (cursor.moveToNext());
        }
        return crDrInfos;
    }


    /**
     * Looks up entries by id, with trashed rows included.
     */
    public List<CrDrInfo> fetchCrDrFromId(String id) {
        String[] columns = new String[] { "id","name","date","time","Rs",
                "remark","imgName","viewId","incExId","isTrash" };
        // Lowercasing leaves a numeric id unchanged, and the value is bound as text.
        Cursor cursor = database.query("CreditDebit", columns, "id=?", new String[]{id.toLowerCase()}, null, null, null);
        List<CrDrInfo> crDrInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrInfo crDrInfo=new CrDrInfo();
                crDrInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                crDrInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crDrInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                crDrInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                crDrInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                crDrInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                crDrInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                crDrInfo.setIncExId(cursor.getString(cursor.getColumnIndex("incExId")));
                crDrInfo.setIsTrash(cursor.getInt(cursor.getColumnIndex("isTrash")));
                crDrInfos.add(crDrInfo);

            } while (cursor.moveToNext());
        }

        return crDrInfos;
    }

    /**
     * Overwrites all nine columns of the entry with the given id, isTrash included, and returns
     * the number of rows changed.
     */
    public int updateCrDr(long _id, CrDrInfo crDrInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", crDrInfo.getName());
        contentValues.put("date", crDrInfo.getDate());
        contentValues.put("time", crDrInfo.getTime());
        contentValues.put("Rs", crDrInfo.getRs());
        contentValues.put("remark", crDrInfo.getRemark());
        contentValues.put("imgName", crDrInfo.getImgName());
        contentValues.put("viewId", crDrInfo.getViewId());
        contentValues.put("incExId", crDrInfo.getIncExId());
        contentValues.put("isTrash", crDrInfo.getIsTrash());

        int i = database.update("CreditDebit", contentValues, "id = " + _id, null);
        return i;
    }

    /**
     * Renames every CreditDebit row whose name equals OldName exactly, live or trashed. It then
     * shows a success toast even when no row matched. Toasts need a thread with a Looper, so this
     * must be called from one, normally the UI thread.
     */
    public int updateCrDrNameValue(String OldName,String NewName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", NewName);

        // The old name is bound as a parameter and compared exactly, so case or surrounding spaces
        // must match what is stored.
        int i = database.update("CreditDebit", contentValues, "name = ?", new String[]{OldName});

        // With an activity, a custom view from R.layout.toast is shown centred vertically; without
        // one, a plain short toast with the same text is used.
        if(activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast, activity.findViewById(R.id.toast_layout_root));

            TextView text = layout.findViewById(R.id.text);
            text.setText("Name Edited Successfully...");

            // The custom toast is built from context, not from activity, so context must be
            // non-null on this path as well.
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
        else
        {
            Toast toast = Toast. makeText(context, "Name Edited Successfully...", Toast. LENGTH_SHORT);
            toast.show();
        }
        return i;
    }

    /**
     * Hard-deletes a name's CreditDebit entries and cleans up the income/expense side. For each
     * removed entry it finds the IncomeExpence rows whose crDrId equals the entry id, deletes the
     * first one through deleteIncExInfo, and then recomputes one total of the owning date. For
     * example, for an entry linked to a row of -250 on date row 3, that row is deleted and
     * ExpenceRs of date row 3 is summed again from the rows that remain.
     */
    public void deleteCrDr(String Name) {

        // The entries, live and in the recycle bin, are collected before the delete because the
        // rows are gone afterwards, so their linked income/expense rows are cleared below.
        List<CrDrInfo> crDrInfos=fetchCrDrFromName(Name);
        crDrInfos.addAll(fetchCrDrTrashFromName(Name));
        database.delete("CreditDebit", "name=?", new String[]{String.valueOf(Name)});
        for (int i=0;i<crDrInfos.size();i++)
        {
            // Only the first linked row, get(0), is deleted for each entry.
            List<IncExInfo> incExInfos=fetchIncExInfoFromCRDRId(crDrInfos.get(i).getId());
            if(incExInfos.size()>0)
            {
                IncExInfo incExInfo=incExInfos.get(0);
                // deleteIncExInfo also removes the date row when this was its last IncomeExpence
                // row; the update that follows then matches no id and changes nothing.
                deleteIncExInfo(incExInfo.getId(),incExInfo.getDateId());
                // The sign of the removed amount decides which total is redone: a negative value
                // updates ExpenceRs, while zero or a positive value updates IncomeRs. A null or
                // non-numeric Rs throws here.
                if(Float.parseFloat(incExInfo.getRs())<0)
                    updateIncExDateExRs(incExInfo.getDateId());
                else
                    updateIncExDateIncRs(incExInfo.getDateId());
            }
        }
    }

    /**
     * Moves one entry to the recycle bin by setting isTrash to 1. The row and its linked
     * IncomeExpence row stay, so restoreCrDrFromId can bring the entry back. ID is placed into the
     * clause as it is, so it must be the numeric id text; the method returns the number of rows
     * changed.
     */
    public int deleteTempCrDrFromId(String ID) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isTrash", 1);

        int i = database.update("CreditDebit", contentValues, "id = " + ID, null);
        return i;
    }

    /**
     * Permanently deletes one entry by id, with the same income/expense cleanup as deleteCrDr. The
     * entry is fetched first because its id is needed to find the linked row once the CreditDebit
     * row is gone.
     */
    public void deleteCrDrFromId(String ID) {
        List<CrDrInfo> crDrInfos=fetchCrDrFromId(ID);
        database.delete("CreditDebit", "id=\"" + ID+"\"", null);
        for (int i=0;i<crDrInfos.size();i++)
        {
            List<IncExInfo> incExInfos=fetchIncExInfoFromCRDRId(crDrInfos.get(i).getId());
            if(incExInfos.size()>0)
            {
                IncExInfo incExInfo=incExInfos.get(0);
                deleteIncExInfo(incExInfo.getId(),incExInfo.getDateId());
                if(Float.parseFloat(incExInfo.getRs())<0)
                    updateIncExDateExRs(incExInfo.getDateId());
                else
                    updateIncExDateIncRs(incExInfo.getDateId());
            }
        }
    }

    /**
     * Brings an entry back from the recycle bin by setting isTrash to 0 for the row with id idx.
     * Only idx decides which row changes; the method returns the number of rows changed.
     */
    public int restoreCrDrFromId(long idx, CrDrInfo crDrInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isTrash", 0);
        int i = database.update("CreditDebit", contentValues, "id = " + idx, null);
        return i;
    }

    /**
     * Empties the recycle bin for one name. Only rows with isTrash 1 are deleted, so live entries
     * stay. Each removed entry's first linked IncomeExpence row is deleted and its date total
     * recomputed, as in deleteCrDr.
     */
    public void deleteAllTrashCrDr(String Name) {
        List<CrDrInfo> crDrInfos=fetchCrDrTrashFromName(Name);
        database.delete("CreditDebit", "name=? AND isTrash=?", new String[]{Name,"1"});
        for (int i=0;i<crDrInfos.size();i++)
        {
            List<IncExInfo> incExInfos=fetchIncExInfoFromCRDRId(crDrInfos.get(i).getId());
            if(incExInfos.size()>0)
            {
                IncExInfo incExInfo=incExInfos.get(0);
                deleteIncExInfo(incExInfo.getId(),incExInfo.getDateId());
                if(Float.parseFloat(incExInfo.getRs())<0)
                    updateIncExDateExRs(incExInfo.getDateId());
                else
                    updateIncExDateIncRs(incExInfo.getDateId());
            }
        }
    }

    /**
     * Clears isTrash for every id in the array in one UPDATE, binding the ids to generated
     * placeholders; two ids "4" and "9" give "id IN (?,?)". An empty array makes makePlaceholders
     * throw a RuntimeException before any update runs.
     */
    public int restoreAllCrDr(String[] strings) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isTrash", 0);
        return database.update("CreditDebit", contentValues, "id IN (" + makePlaceholders(strings.length) + ")", strings);
    }

    /**
     * Builds a comma-separated run of len question marks. For len 3 the capacity is 3*2-1 = 5,
     * exactly the length of "?,?,?"; a len below 1 throws.
     */
    String makePlaceholders(int len) {
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Seeds CreditDebitName from existing data. For each distinct name in CreditDebit it inserts
     * one name row with an empty phone number and a date stamp of now, leaving the other fields at
     * CrDrNameInfo's defaults. It first stores the given handle in the database field, so
     * insertCrDrName writes through that same handle.
     */
    public void insertOldDataInCrDrNameInfo(SQLiteDatabase database){
        this.database=database;
        String selectQuery="SELECT DISTINCT(name) FROM CreditDebit";
        // The raw query reads the source table through the handle passed in, not through one
        // opened by open().
        Cursor cursor=database.rawQuery(selectQuery, null);
        List<CrDrNameInfo> crDrNameInfos=new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrNameInfo crDrNameInfo=new CrDrNameInfo();
                crDrNameInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrNameInfo.setPhno("");
                // "dd/MM/yyyy", a space and "hh:mm a" make 10 + 1 + 8 = 19 characters when the
                // AM/PM marker has two letters, the same shape as the entry dates that
                // fetchCrDrName and getLastDateTime parse. The marker text comes from the default
                // locale.
                SimpleDateFormat normalDate = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat inCurrect = new SimpleDateFormat("hh:mm a");
                String CurrentDate = normalDate.format(Calendar.getInstance().getTime());
                CurrentDate = CurrentDate + " " +inCurrect.format(Calendar.getInstance().getTime());
                crDrNameInfo.setDate(CurrentDate);
                insertCrDrName(crDrNameInfo);
                crDrNameInfos.add(crDrNameInfo);
            } while (cursor.moveToNext());
        }
    }

    /*-------------------Credit/Debit NAME Operation-------------------*/
    public long insertCrDrName(CrDrNameInfo crDrNameInfo)
    {
        // Inserts one CreditDebitName row from the eight fields of the object and returns the new
        // id, or -1.
        ContentValues contentValue = new ContentValues();
        contentValue.put("name", crDrNameInfo.getName());
        contentValue.put("phno", crDrNameInfo.getPhno());
        contentValue.put("address", crDrNameInfo.getAddress());
        contentValue.put("profile", crDrNameInfo.getProfile());
        contentValue.put("date", crDrNameInfo.getDate());
        contentValue.put("time", crDrNameInfo.getTime());
        contentValue.put("type", crDrNameInfo.getType());
        contentValue.put("soft_delete", crDrNameInfo.getSoftDelete());
        // Nothing here checks whether the name already has a row, so calling this twice for one
        // name stores two rows.
        long insert = database.insert("CreditDebitName", null, contentValue);
        return insert;
    }

    /**
     * Lists every CreditDebitName row, soft-deleted ones included, and then reorders them. Names
     * that have a live entry dated today, by the check below, go after all other names, and each
     * group keeps SQLite's row order. The reordering costs one fetchCrDrFromName query per name.
     */
    public List<CrDrNameInfo> fetchCrDrName() {
        String[] columns = new String[] { "id","name","phno","profile", "date", "time", "address", "type", "soft_delete"};
        Cursor cursor = database.query("CreditDebitName", columns, null, null, null, null, null);
        List<CrDrNameInfo> crDrNameInfos = new ArrayList<>();
        List<CrDrNameInfo> crDrNameInfos2 = new ArrayList<>();
        List<CrDrNameInfo> crDrNameInfos3 = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrNameInfo crDrNameInfo=new CrDrNameInfo();
                crDrNameInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                crDrNameInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrNameInfo.setPhno(cursor.getString(cursor.getColumnIndex("phno")));
                crDrNameInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                crDrNameInfo.setProfile(cursor.getString(cursor.getColumnIndex("profile")));
                crDrNameInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crDrNameInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                crDrNameInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                crDrNameInfo.setSoftDelete(cursor.getInt(cursor.getColumnIndex("soft_delete")));
                crDrNameInfos.add(crDrNameInfo);

            } while (cursor.moveToNext());
        }
        // Set when the current name has a qualifying entry and reset after that name is filed, so
        // each name starts unflagged.
        boolean datedToday=false;

        for (int i = 0; i < crDrNameInfos.size(); i++) {
            List<CrDrInfo> crDrInfos=new ArrayList<>();
            crDrInfos.addAll(fetchCrDrFromName(crDrNameInfos.get(i).getName()));
            for(int j = 0; j < crDrInfos.size(); j++) {
                // getDate() must not be null, because trim runs outside the try block below.
                String CurrentDate = crDrInfos.get(j).getDate().trim();
                Calendar c = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                // c2 is given c's exact instant, so the two are equal before parsing. Only a
                // parsed day, month or year that differs from today can then make them differ.
                c2.setTimeInMillis(c.getTimeInMillis());

                try {
                    // Only a date of exactly 19 characters shaped like "dd/MM/yyyy hh:mm a" is
                    // parsed. Splitting on "/" gives day, month and "yyyy hh:mm a"; splitting that
                    // on spaces gives year, time and marker; and the time must split into two
                    // parts on ":". Only day, month and year are set, so c keeps the current time
                    // of day and equals c2 only for today.
                    if (CurrentDate.length() == 19) {

                        String[] arrOfStr = CurrentDate.split("/");

                        if (arrOfStr.length == 3) {
                            String[] arrOfStr2 = arrOfStr[2].split(" ");
                            String[] arrOfStr3;
                            if (arrOfStr2.length == 3) {
                                arrOfStr3 = arrOfStr2[1].split(":");
                                if (arrOfStr3.length == 2) {
                                    c.set(Calendar.DATE, Integer.valueOf(arrOfStr[0]));
                                    c.set(Calendar.MONTH, Integer.valueOf(arrOfStr[1]) - 1);
                                    c.set(Calendar.YEAR, Integer.valueOf(arrOfStr2[0]));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // an entry dated today (or with an unreadable date) moves the name to the end
                if(c.getTimeInMillis()==c2.getTimeInMillis())
                {
                    // One matching entry is enough, so the rest of this name's entries are
                    // skipped.
                    datedToday=true;
                    break;
                }

            }
            if(datedToday)
            {
                crDrNameInfos2.add(crDrNameInfos.get(i));
                datedToday=false;
            }
            else
                crDrNameInfos3.add(crDrNameInfos.get(i));
        }

        // The names found to be dated today are appended after the others, so they come last in
        // the returned list.
        for (int j = 0; j < crDrNameInfos2.size(); j++) {
            crDrNameInfos3.add(crDrNameInfos2.get(j));
        }
        return crDrNameInfos3;
    }

    /**
     * Lists names that are not soft-deleted, filtered by type: -1 means any type, 0 matches type 0
     * or NULL, and any other value must match exactly. Results get the same today-last ordering as
     * fetchCrDrName.
     */
    public List<CrDrNameInfo> fetchCrDrNameFromType(int type) {
        String[] columns = new String[] { "id","name","phno","profile", "date", "time", "address", "type", "soft_delete"};
        Cursor cursor;
        if(type == -1) {
            // soft_delete != 1 drops soft-deleted names. A NULL soft_delete would also fail that
            // test, but upgradeDb gives the column DEFAULT 0.
            cursor = database.query("CreditDebitName", columns, "soft_delete!=?", new String[]{"1"}, null, null, null);
        }else if (type == 0){
            // NULL counts as type 0 because upgradeDb adds the type column without a default, so
            // rows that existed when it was added hold NULL.
            cursor = database.query("CreditDebitName", columns, "(type=? OR type IS NULL) AND soft_delete!=?", new String[]{"0", "1"}, null, null, null);
        }else{
             cursor = database.query("CreditDebitName", columns, "type=? AND soft_delete!=?", new String[]{String.valueOf(type), "1"}, null, null, null);
        }

        List<CrDrNameInfo> crDrNameInfos = new ArrayList<>();
        List<CrDrNameInfo> crDrNameInfos2 = new ArrayList<>();
        List<CrDrNameInfo> crDrNameInfos3 = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrNameInfo crDrNameInfo=new CrDrNameInfo();
                crDrNameInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                crDrNameInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrNameInfo.setPhno(cursor.getString(cursor.getColumnIndex("phno")));
                crDrNameInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                crDrNameInfo.setProfile(cursor.getString(cursor.getColumnIndex("profile")));
                crDrNameInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crDrNameInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                crDrNameInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                crDrNameInfo.setSoftDelete(cursor.getInt(cursor.getColumnIndex("soft_delete")));
                crDrNameInfos.add(crDrNameInfo);

            } while (cursor.moveToNext());
        }
        // The cursor is closed before the loop, which runs another query for every name.
        cursor.close();
        boolean datedToday=false;

        // Same date check and today-last ordering as in fetchCrDrName.
        for (int i = 0; i < crDrNameInfos.size(); i++) {
            List<CrDrInfo> crDrInfos=new ArrayList<>();
            crDrInfos.addAll(fetchCrDrFromName(crDrNameInfos.get(i).getName()));
            for(int j = 0; j < crDrInfos.size(); j++) {
                String CurrentDate = crDrInfos.get(j).getDate().trim();
                Calendar c = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                c2.setTimeInMillis(c.getTimeInMillis());

                try {
                    if (CurrentDate.length() == 19) {

                        String[] arrOfStr = CurrentDate.split("/");

                        if (arrOfStr.length == 3) {
                            String[] arrOfStr2 = arrOfStr[2].split(" ");
                            String[] arrOfStr3;
                            if (arrOfStr2.length == 3) {
                                arrOfStr3 = arrOfStr2[1].split(":");
                                if (arrOfStr3.length == 2) {
                                    c.set(Calendar.DATE, Integer.valueOf(arrOfStr[0]));
                                    c.set(Calendar.MONTH, Integer.valueOf(arrOfStr[1]) - 1);
                                    c.set(Calendar.YEAR, Integer.valueOf(arrOfStr2[0]));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // an entry dated today (or with an unreadable date) moves the name to the end
                if(c.getTimeInMillis()==c2.getTimeInMillis())
                {
                    datedToday=true;
                    break;
                }

            }
            if(datedToday)
            {
                crDrNameInfos2.add(crDrNameInfos.get(i));
                datedToday=false;
            }
            else
                crDrNameInfos3.add(crDrNameInfos.get(i));
        }

        for (int j = 0; j < crDrNameInfos2.size(); j++) {
            crDrNameInfos3.add(crDrNameInfos2.get(j));
        }
        return crDrNameInfos3;
    }

    /**
     * Lists soft-deleted names (soft_delete 1) and orders them like fetchCrDrName. The date check
     * reads each name's live entries through fetchCrDrFromName, not its trashed ones.
     */
    public List<CrDrNameInfo> fetchTrashCrDrName() {
        String[] columns = new String[] { "id","name","phno","profile", "date", "time", "address", "type", "soft_delete"};
        Cursor cursor = database.query("CreditDebitName", columns, "soft_delete=?", new String[]{"1"}, null, null, null);
        List<CrDrNameInfo> crDrNameInfos = new ArrayList<>();
        List<CrDrNameInfo> crDrNameInfos2 = new ArrayList<>();
        List<CrDrNameInfo> crDrNameInfos3 = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrNameInfo crDrNameInfo=new CrDrNameInfo();
                crDrNameInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                crDrNameInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrNameInfo.setPhno(cursor.getString(cursor.getColumnIndex("phno")));
                crDrNameInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                crDrNameInfo.setProfile(cursor.getString(cursor.getColumnIndex("profile")));
                crDrNameInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crDrNameInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                crDrNameInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                crDrNameInfo.setSoftDelete(cursor.getInt(cursor.getColumnIndex("soft_delete")));
                crDrNameInfos.add(crDrNameInfo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        boolean datedToday=false;

        for (int i = 0; i < crDrNameInfos.size(); i++) {
            List<CrDrInfo> crDrInfos=new ArrayList<>();
            crDrInfos.addAll(fetchCrDrFromName(crDrNameInfos.get(i).getName()));
            for(int j = 0; j < crDrInfos.size(); j++) {
                String CurrentDate = crDrInfos.get(j).getDate().trim();
                Calendar c = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                c2.setTimeInMillis(c.getTimeInMillis());

                try {
                    if (CurrentDate.length() == 19) {

                        String[] arrOfStr = CurrentDate.split("/");

                        if (arrOfStr.length == 3) {
                            String[] arrOfStr2 = arrOfStr[2].split(" ");
                            String[] arrOfStr3;
                            if (arrOfStr2.length == 3) {
                                arrOfStr3 = arrOfStr2[1].split(":");
                                if (arrOfStr3.length == 2) {
                                    c.set(Calendar.DATE, Integer.valueOf(arrOfStr[0]));
                                    c.set(Calendar.MONTH, Integer.valueOf(arrOfStr[1]) - 1);
                                    c.set(Calendar.YEAR, Integer.valueOf(arrOfStr2[0]));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // an entry dated today (or with an unreadable date) moves the name to the end
                if(c.getTimeInMillis()==c2.getTimeInMillis())
                {
                    datedToday=true;
                    break;
                }

            }
            if(datedToday)
            {
                crDrNameInfos2.add(crDrNameInfos.get(i));
                datedToday=false;
            }
            else
                crDrNameInfos3.add(crDrNameInfos.get(i));
        }

        for (int j = 0; j < crDrNameInfos2.size(); j++) {
            crDrNameInfos3.add(crDrNameInfos2.get(j));
        }
        return crDrNameInfos3;
    }

    /**
     * Groups CreditDebitName rows by address, so each distinct address appears once, and names
     * without an address add a single null.
     */
    public List<String> fetchCrDrNameUniqueAddress() {
        String[] columns = new String[]{"id","address"};
        Cursor cursor = database.query("CreditDebitName", columns, null, null, "address", null, null);
        List<String> addressList = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String address=cursor.getString(cursor.getColumnIndex("address"));
                addressList.add(address);
            } while (cursor.moveToNext());
        }
        return addressList;
    }

    /**
     * Returns all CreditDebitName rows whose name equals the argument exactly, soft-deleted ones
     * included; an empty list means no such name exists.
     */
    public List<CrDrNameInfo> fetchCrDrNameFromName(String Name)
    {
        String[] columns = new String[] { "id","name","phno","address","profile", "date", "time", "type", "soft_delete"};
        Cursor cursor = database.query("CreditDebitName", columns, "name=?", new String[]{Name}, null, null, null);
        List<CrDrNameInfo> crDrNameInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CrDrNameInfo crDrNameInfo=new CrDrNameInfo();
                crDrNameInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                crDrNameInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                crDrNameInfo.setPhno(cursor.getString(cursor.getColumnIndex("phno")));
                crDrNameInfo.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                crDrNameInfo.setProfile(cursor.getString(cursor.getColumnIndex("profile")));
                crDrNameInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crDrNameInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                crDrNameInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                crDrNameInfo.setSoftDelete(cursor.getInt(cursor.getColumnIndex("soft_delete")));
                crDrNameInfos.add(crDrNameInfo);

            } while (cursor.moveToNext());
        }
        return crDrNameInfos;
    }

    /**
     * Rewrites every column of the name row with the given id, storing the trimmed name, and then
     * renames the matching CreditDebit and Reminder rows. It returns only the count for
     * CreditDebitName, and the cascade also shows the rename toast.
     */
    public int updateCrDrName(long _id, CrDrNameInfo crDrNameInfo,String OldName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", crDrNameInfo.getName().trim());
        contentValues.put("phno", crDrNameInfo.getPhno());
        contentValues.put("address", crDrNameInfo.getAddress());
        contentValues.put("profile", crDrNameInfo.getProfile());
        contentValues.put("date", crDrNameInfo.getDate());
        contentValues.put("time", crDrNameInfo.getTime());
        contentValues.put("type", crDrNameInfo.getType());
        contentValues.put("soft_delete", crDrNameInfo.getSoftDelete());
        // _id is a long, so the clause is a numeric comparison; it is 0 rows changed when the id
        // is unknown, but the cascade below still runs.
        int i = database.update("CreditDebitName", contentValues, "id = " + _id, null);
        // Renaming cascades by exact match on OldName to the CreditDebit and Reminder rows, with
        // the same trimmed name that is stored here.
        updateCrDrNameValue(OldName,crDrNameInfo.getName().trim());
        updateReminderNameValue(OldName,crDrNameInfo.getName().trim());
        return i;
    }

    /**
     * Does the same column writes as updateCrDrName, but is keyed on the object's own id and has
     * no cascade. A changed name here is therefore not carried over to the CreditDebit or Reminder
     * rows.
     */
    public int updateCrDrNameTime(CrDrNameInfo crDrNameInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", crDrNameInfo.getName().trim());
        contentValues.put("phno", crDrNameInfo.getPhno());
        contentValues.put("address", crDrNameInfo.getAddress());
        contentValues.put("profile", crDrNameInfo.getProfile());
        contentValues.put("date", crDrNameInfo.getDate());
        contentValues.put("time", crDrNameInfo.getTime());
        contentValues.put("type", crDrNameInfo.getType());
        contentValues.put("soft_delete", crDrNameInfo.getSoftDelete());
        int i = database.update("CreditDebitName", contentValues, "id = " + crDrNameInfo.getId(), null);
        return i;
    }

    /**
     * Permanently removes a name: first its CreditDebitName rows, then, through deleteCrDr, all
     * its entries with their income/expense cleanup, and finally, through deleteReminder, its
     * first matching reminder.
     */
    public void deleteCrDrName(String Name) {
        database.delete("CreditDebitName", "name=?", new String[]{String.valueOf(Name)});
        deleteCrDr(Name);
        deleteReminder(Name);
    }

    /**
     * Takes one name out of the trash by id. softDeleteCrDrName never touched the name's entries,
     * so nothing else needs restoring.
     */
    public void restoreCrDrById(String id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("soft_delete", 0);
        database.update("CreditDebitName", contentValues, "id = ?", new String[]{id});
    }

    /**
     * Soft-deletes every name row with this exact name; its CreditDebit entries and reminders keep
     * their rows and flags.
     */
    public void softDeleteCrDrName(String Name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("soft_delete", 1);
        database.update("CreditDebitName", contentValues, "name = ?", new String[]{Name});
    }

    /**
     * Restores all soft-deleted names in one update.
     */
    public void restoreAllSoftDeleteCrDrName() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("soft_delete", 0);
        database.update("CreditDebitName", contentValues, "soft_delete = ?", new String[]{"1"});
    }


    /**
     * Returns the signed sum of the name's live entries. For amounts "500", "-200" and "150.5" it
     * returns 450.5. A float keeps about seven significant digits, and a null or non-numeric
     * amount throws from parseFloat.
     */
    public float getTotalRs(String name)
    {
        List<CrDrInfo> crDrInfos=fetchCrDrFromName(name);
        float rs=0;
        for (int i = 0; i < crDrInfos.size(); i++)
        {
            rs+=Float.parseFloat(crDrInfos.get(i).getRs());
        }
        return rs;
    }

    /**
     * Sums the amounts of the rows with this id, trashed ones included, and gives 0 when no row
     * matches.
     */
    public float getTotalRsFromId(String id)
    {
        List<CrDrInfo> crDrInfos=fetchCrDrFromId(id);
        float rs=0;
        for (int i = 0; i < crDrInfos.size(); i++)
        {
            rs+=Float.parseFloat(crDrInfos.get(i).getRs());
        }
        return rs;
    }

    /**
     * Returns, in epoch milliseconds, the latest date and time among the name's live entries. With
     * no entries it returns the current time, and an entry whose date cannot be parsed also counts
     * as the current time.
     */
    public long getLastDateTime(String name) {
        List<CrDrInfo> crDrInfos = fetchCrDrFromName(name);
        boolean f=false;
        // Starts as now, which is the result when the name has no live entries.
        Calendar c2 = Calendar.getInstance();
        for (int i = 0; i < crDrInfos.size(); i++) {

            Calendar c = Calendar.getInstance();
            String CurrentDate = crDrInfos.get(i).getDate().trim();
            try {
                if (CurrentDate.length() == 19) {

                    String[] arrOfStr = CurrentDate.split("/");

                    if (arrOfStr.length == 3) {
                        String[] arrOfStr2 = arrOfStr[2].split(" ");
                        String[] arrOfStr3;
                        if (arrOfStr2.length == 3) {
                            arrOfStr3 = arrOfStr2[1].split(":");

                            if (arrOfStr3.length == 2) {
                                // Seconds and milliseconds are never set, so they keep the values
                                // they had when getInstance ran.
                                c.set(Calendar.DATE, Integer.valueOf(arrOfStr[0]));
                                c.set(Calendar.MONTH, Integer.valueOf(arrOfStr[1]) - 1);
                                c.set(Calendar.YEAR, Integer.valueOf(arrOfStr2[0]));
                                c.set(Calendar.MINUTE, Integer.valueOf(arrOfStr3[1]));
                                // Any marker other than "pm", in any case, is treated as AM.
                                if (arrOfStr2[2].toLowerCase().equals("pm")) {
                                    // Calendar.HOUR is the 12-hour field, running from 0 to 11, so
                                    // the text hour 12 maps to 0 before AM_PM is set: "12:15 PM"
                                    // becomes 12:15 and "12:15 AM" becomes 00:15.
                                    if (Integer.valueOf(arrOfStr3[0]) == 12) {
                                        c.set(Calendar.HOUR, 0);
                                    } else {
                                        c.set(Calendar.HOUR, Integer.valueOf(arrOfStr3[0]));
                                    }
                                    c.set(Calendar.AM_PM, Calendar.PM);
                                } else {
                                    if (Integer.valueOf(arrOfStr3[0]) == 12) {
                                        c.set(Calendar.HOUR, 0);
                                    } else {
                                        c.set(Calendar.HOUR, Integer.valueOf(arrOfStr3[0]));
                                    }
                                    c.set(Calendar.AM_PM, Calendar.AM);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // The first entry seeds the maximum, and c2 then refers to that entry's Calendar
            // object. Later entries replace it only when strictly later, by copying their instant
            // into it with setTimeInMillis.
            if (!f) {
                c2 = c;
                f = true;
            }
            else {
                if (c2.getTimeInMillis() < c.getTimeInMillis())
                    c2.setTimeInMillis(c.getTimeInMillis());
            }
        }
        return c2.getTimeInMillis();
    }

    /**
     * Sums positive amounts only; for "500", "-200" and "150.5" it gives 650.5.
     */
    public float getTotalCreditRs(String name)
    {
        List<CrDrInfo> crDrInfos=fetchCrDrFromName(name);
        float rs=0;
        for (int i = 0; i < crDrInfos.size(); i++)
        {
            if(Float.parseFloat(crDrInfos.get(i).getRs())>0)
            rs+=Float.parseFloat(crDrInfos.get(i).getRs());
        }
        return rs;
    }

    /**
     * Sums negative amounts only, so the result is zero or negative; the same three amounts give
     * -200.
     */
    public float getTotalDebitRs(String name)
    {
        List<CrDrInfo> crDrInfos=fetchCrDrFromName(name);
        float rs=0;
        for (int i = 0; i < crDrInfos.size(); i++)
        {
            if(Float.parseFloat(crDrInfos.get(i).getRs())<0)
            rs+=Float.parseFloat(crDrInfos.get(i).getRs());
        }
        return rs;
    }

    /*-------------------REMINDER Operation-------------------*/
    public void insertReminder(ReminderInfo reminderInfo)
    {
        // Names are stored lowercased and trimmed, and the reminder lookups and renames in this
        // class compare against that form. getName() must not be null.
        ContentValues contentValue = new ContentValues();
        contentValue.put("name", reminderInfo.getName().toLowerCase().trim());
        contentValue.put("date", reminderInfo.getDate());
        contentValue.put("time", reminderInfo.getTime());
        contentValue.put("remark", reminderInfo.getRemark());
        database.insert("Reminder", null, contentValue);
    }

    /**
     * Returns all reminders in SQLite's order.
     */
    public List<ReminderInfo> fetchReminder() {
        String[] columns = new String[] { "id","name","date","time","remark"};
        Cursor cursor = database.query("Reminder", columns, null, null, null, null, null);
        List<ReminderInfo> reminderInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ReminderInfo reminderInfo=new ReminderInfo();
                reminderInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                reminderInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                reminderInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                reminderInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                reminderInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                reminderInfos.add(reminderInfo);

            } while (cursor.moveToNext());
        }

        return reminderInfos;
    }

    /**
     * Lowercases the argument but does not trim it, so a name with surrounding spaces matches
     * nothing stored by insertReminder.
     */
    public List<ReminderInfo> fetchReminderFromName(String Name) {
        String[] columns = new String[] { "id","name","date","time","remark"};
        Cursor cursor = database.query("Reminder", columns, "name=?", new String[]{Name.toLowerCase()}, null, null, null);
        List<ReminderInfo> reminderInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ReminderInfo reminderInfo=new ReminderInfo();
                reminderInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                reminderInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                reminderInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                reminderInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                reminderInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                reminderInfos.add(reminderInfo);

            } while (cursor.moveToNext());
        }

        return reminderInfos;
    }

    /**
     * Returns the reminder rows with this id, which is bound as text.
     */
    public List<ReminderInfo> fetchReminderFromId(String ID) {
        String[] columns = new String[] { "id","name","date","time","remark"};
        Cursor cursor = database.query("Reminder", columns, "id=?", new String[]{ID}, null, null, null);
        List<ReminderInfo> reminderInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ReminderInfo reminderInfo=new ReminderInfo();
                reminderInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                reminderInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                reminderInfo.setDate(cursor.getString(cursor.getColumnIndex("date")));
                reminderInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                reminderInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                reminderInfos.add(reminderInfo);

            } while (cursor.moveToNext());
        }

        return reminderInfos;
    }

    /**
     * Rewrites the reminder with the given id, normalising the name the same way insertReminder
     * does. OldName has no effect on which row changes.
     */
    public int updateReminder(long _id, ReminderInfo reminderInfo,String OldName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", reminderInfo.getName().trim().toLowerCase());
        contentValues.put("date", reminderInfo.getDate());
        contentValues.put("time", reminderInfo.getTime());
        contentValues.put("remark", reminderInfo.getRemark());

        int i = database.update("Reminder", contentValues, "id = " + _id, null);
        return i;
    }

    /**
     * Deletes only the first reminder found for the name, so when one name has several reminders
     * the others stay. Finding none does nothing and shows no toast.
     */
    public void deleteReminder(String Name) {
        List<ReminderInfo> reminderInfos=fetchReminderFromName(Name);
        if(reminderInfos.size()>0)
        {
            ReminderInfo reminderInfo=reminderInfos.get(0);
            deleteReminderFromId(reminderInfo.getId());
        }
    }

    /**
     * Deletes the reminder and shows a toast unless Globle.delreminder is non-zero. Either way the
     * flag is then reset to 0, so a caller that sets it suppresses exactly one toast.
     */
    public void deleteReminderFromId(String ID) {
        database.delete("Reminder", "id=\"" + ID+"\"", null);

        fetchReminderFromId(ID);
        if(Globle.delreminder==0) {
            Toast toast = Toast. makeText(context, "Reminder Deleted Successfully", Toast. LENGTH_SHORT);
            toast.show();
        }
        Globle.delreminder=0;
    }

    /**
     * Renames all reminders stored under OldName and returns the number of rows changed.
     */
    public int updateReminderNameValue(String OldName,String NewName) {
        ContentValues contentValues = new ContentValues();
        // Reminder names are stored lowercased and trimmed, as insertReminder stores them.
        contentValues.put("name", NewName.toLowerCase().trim());
        // The old name is normalised the same way, so an OldName that differs from the stored one
        // only in case or outer spaces still matches.
        int i = database.update("Reminder", contentValues, "name = ?", new String[]{OldName.toLowerCase().trim()});
        return i;
    }

    /**
     * Brings an existing database up to the current schema in place. Each missing table is created
     * and each missing column added, every step guarded by an existence check, so repeated calls
     * change nothing. It needs this.database to be open, and the CashCalc, CreditDebit and
     * CreditDebitName tables must already exist because isFieldExist reads their column lists.
     */
    public void upgradeDb() {
        boolean exists=false;
        // A separate instance with no context or activity is enough for the checks, since they use
        // only the handle they are given. isFieldExist stores that handle in this extra instance,
        // not in this one.
        DBManager dbManager=new DBManager(null,null);
        exists = dbManager.isTableExists("IncomeExpenceDate", database);
        if (! exists) {
            // Amounts are kept as TEXT, which is why the fetchIncExInfo...RsFromDateId methods sum
            // the totals in Java.
            String CREATE_TABLE = "create table IncomeExpenceDate(id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT , day TEXT , IncomeRs TEXT , ExpenceRs TEXT  );";
            database.execSQL(CREATE_TABLE);
        }

        exists = dbManager.isTableExists("IncomeExpence", database);
        if (! exists) {
            String CREATE_TABLE = "create table IncomeExpence(id INTEGER PRIMARY KEY AUTOINCREMENT, dateId TEXT , time TEXT , Rs TEXT , remark TEXT , imgName TEXT,  crDrId TEXT,  viewId TEXT  );";
            database.execSQL(CREATE_TABLE);
        }

        boolean f=dbManager.isFieldExist(database,"CashCalc","time");
        if (!f)
        {
            String query= "ALTER TABLE CashCalc ADD COLUMN time TEXT";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"CashCalc","payerName");
        if (!f)
        {
            String query= "ALTER TABLE CashCalc ADD COLUMN payerName TEXT";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"CashCalc","phoneNo");
        if (!f)
        {
            String query= "ALTER TABLE CashCalc ADD COLUMN phoneNo TEXT";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"CashCalc","accountNo");
        if (!f)
        {
            String query= "ALTER TABLE CashCalc ADD COLUMN accountNo INTEGER";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"IncomeExpence","viewId");
        if (!f)
        {
            String query= "ALTER TABLE IncomeExpence ADD COLUMN viewId TEXT";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"CreditDebit","viewId");
        if (!f)
        {
            String query= "ALTER TABLE CreditDebit ADD COLUMN viewId TEXT";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"CreditDebit","incExId");
        if (!f)
        {
            String query= "ALTER TABLE CreditDebit ADD COLUMN incExId TEXT";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"CreditDebit","isTrash");
        if (!f)
        {
            // DEFAULT 0 fills the existing entries, so they count as live under the isTrash = 0
            // filter in fetchCrDrFromName.
            String query= "ALTER TABLE CreditDebit ADD COLUMN isTrash INTEGER DEFAULT 0";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"CreditDebitName","date");
        if (!f)
        {
            String query= "ALTER TABLE CreditDebitName ADD COLUMN date TEXT";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"CreditDebitName","time");
        if (!f)
        {
            String query= "ALTER TABLE CreditDebitName ADD COLUMN time TEXT";
            database.execSQL(query);
        }

        exists = dbManager.isTableExists("Item", database);
        if (! exists) {
            // The UNIQUE constraint on name is what lets insert_item skip duplicates with
            // CONFLICT_IGNORE.
            String CREATE_TABLE = "create table Item(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE );";
            database.execSQL(CREATE_TABLE);
        }
        f=dbManager.isFieldExist(database,"CreditDebit","isTrash");
        if (!f)
        {
            String query= "ALTER TABLE CreditDebit ADD COLUMN isTrash INTEGER DEFAULT 0";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"CreditDebitName","address");
        if (!f)
        {
            String query= "ALTER TABLE CreditDebitName ADD COLUMN address TEXT";
            database.execSQL(query);
        }

        f=dbManager.isFieldExist(database,"CreditDebitName","profile");
        if (!f)
        {
            String query= "ALTER TABLE CreditDebitName ADD COLUMN profile TEXT";
            database.execSQL(query);
        }
        f=dbManager.isFieldExist(database,"CreditDebitName","type");
        if (!f)
        {
            // There is no default here, so names present when the column is added keep a NULL
            // type, which fetchCrDrNameFromType treats as type 0.
            String query= "ALTER TABLE CreditDebitName ADD COLUMN type TEXT";
            database.execSQL(query);
        }
        f=dbManager.isFieldExist(database,"CreditDebitName","soft_delete");
        if (!f)
        {
            // DEFAULT 0 keeps the existing names visible under the soft_delete != 1 filters.
            String query= "ALTER TABLE CreditDebitName ADD COLUMN soft_delete INTEGER DEFAULT 0";
            database.execSQL(query);
        }
    }

    /**
     * Copies the whole source file over the destination in one transferTo call, after
     * FileOutputStream creates or truncates the destination. A failure while opening either stream
     * propagates as IOException, while a failure during the transfer is only printed. Both
     * channels are closed in finally.
     */
    private static void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = new FileInputStream(sourceFile).getChannel();
        FileChannel destination = new FileOutputStream(destFile).getChannel();
        try {
            source.transferTo(0, source.size(), destination);
        } catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if(source != null) {
                source.close();
            }
            if(destination != null) {
                destination.close();
            }
        }
    }

    //Check Sd Card Present
    public static boolean SdIsPresent() {
        // Returns true only for the MEDIA_MOUNTED state; read-only media report
        // MEDIA_MOUNTED_READ_ONLY and give false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public void cloudBackup(){
    }

    /*-------------------Income/Expence Date Operation-------------------*/
    public long insertIncExDate(IncExDate incExDate)
    {
        // Inserts one date row with totals supplied by the caller and returns the new id, or -1.
        // Later changes keep the totals current through updateIncExDateIncRs and
        // updateIncExDateExRs.
        ContentValues contentValue = new ContentValues();
        contentValue.put("date", incExDate.getDate());
        contentValue.put("day", incExDate.getDay());
        contentValue.put("IncomeRs", incExDate.getIncomeRs());
        contentValue.put("ExpenceRs", incExDate.getExpenceRs());
        long insert = database.insert("IncomeExpenceDate", null, contentValue);
        return insert;
    }

    /**
     * Returns all date rows, with the amounts read as text.
     */
    public List<IncExDate> fetchIncExDate() {
        String[] columns = new String[] { "id","date","day","IncomeRs","ExpenceRs" };
        Cursor cursor = database.query("IncomeExpenceDate", columns, null, null, null, null, null);
        List<IncExDate> incExDates = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                IncExDate incExDate=new IncExDate();
                incExDate.setId(cursor.getString(cursor.getColumnIndex("id")));
                incExDate.setDate(cursor.getString(cursor.getColumnIndex("date")));
                incExDate.setDay(cursor.getString(cursor.getColumnIndex("day")));
                incExDate.setIncomeRs(cursor.getString(cursor.getColumnIndex("IncomeRs")));
                incExDate.setExpenceRs(cursor.getString(cursor.getColumnIndex("ExpenceRs")));
                incExDates.add(incExDate);

            } while (cursor.moveToNext());
        }

        return incExDates;
    }

    /**
     * Returns the first date row whose date text equals the argument, or null when there is none,
     * so callers must check for null.
     */
    public IncExDate fetchIncExDateFromDate(String Date) {
        String[] columns = new String[] { "id","date","day","IncomeRs","ExpenceRs" };
        // Lowercasing leaves digits and slashes unchanged; any letters in the stored date must
        // already be lowercase to match.
        Cursor cursor = database.query("IncomeExpenceDate", columns, "date=?", new String[]{Date.toLowerCase()}, null, null, null);
        List<IncExDate> incExDates = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                IncExDate incExDate=new IncExDate();
                incExDate.setId(cursor.getString(cursor.getColumnIndex("id")));
                incExDate.setDate(cursor.getString(cursor.getColumnIndex("date")));
                incExDate.setDay(cursor.getString(cursor.getColumnIndex("day")));
                incExDate.setIncomeRs(cursor.getString(cursor.getColumnIndex("IncomeRs")));
                incExDate.setExpenceRs(cursor.getString(cursor.getColumnIndex("ExpenceRs")));
                incExDates.add(incExDate);

            } while (cursor.moveToNext());
        }
        if(incExDates.size()>0)
            return incExDates.get(0);
        else
            return null;
    }

    /**
     * Same lookup by id; it returns null when the id is unknown.
     */
    public IncExDate fetchIncExDateFromId(String idx) {
        String[] columns = new String[] { "id","date","day","IncomeRs","ExpenceRs" };
        Cursor cursor = database.query("IncomeExpenceDate", columns, "id=?", new String[]{idx.toLowerCase()}, null, null, null);
        List<IncExDate> incExDates = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                IncExDate incExDate=new IncExDate();
                incExDate.setId(cursor.getString(cursor.getColumnIndex("id")));
                incExDate.setDate(cursor.getString(cursor.getColumnIndex("date")));
                incExDate.setDay(cursor.getString(cursor.getColumnIndex("day")));
                incExDate.setIncomeRs(cursor.getString(cursor.getColumnIndex("IncomeRs")));
                incExDate.setExpenceRs(cursor.getString(cursor.getColumnIndex("ExpenceRs")));
                incExDates.add(incExDate);

            } while (cursor.moveToNext());
        }
        if(incExDates.size()>0)
            return incExDates.get(0);
        else
            return null;
    }

    /**
     * Overwrites date, day and both totals. _id is concatenated into the clause, so it must be the
     * numeric id text.
     */
    public int updateIncExDate(String _id, IncExDate incExDate) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", incExDate.getDate());
        contentValues.put("day", incExDate.getDay());
        contentValues.put("IncomeRs", incExDate.getIncomeRs());
        contentValues.put("ExpenceRs", incExDate.getExpenceRs());

        int i = database.update("IncomeExpenceDate", contentValues, "id = " + _id, null);
        return i;
    }

    /**
     * Recomputes IncomeRs from the date's IncomeExpence rows and stores it as float text. Rows of
     * "500", "250" and "-100" give "750.0", and no rows give "0.0". The method returns 0 when the
     * date row no longer exists.
     */
    public int updateIncExDateIncRs(String _id) {
        ContentValues contentValues = new ContentValues();
        // Concatenating with an empty string turns a null _id into the text "null", which matches
        // no dateId.
        String incomeRs=fetchIncExInfoIncomeRsFromDateId(""+_id);
        contentValues.put("IncomeRs",incomeRs);

        int i = database.update("IncomeExpenceDate", contentValues, "id = " + _id, null);
        return i;
    }

    /**
     * Does the same for ExpenceRs, using only the negative rows; the rows in the example above
     * give "-100.0".
     */
    public int updateIncExDateExRs(String _id) {
        ContentValues contentValues = new ContentValues();
        String expenceRs=fetchIncExInfoExpenceRsFromDateId(""+_id);
        contentValues.put("ExpenceRs",expenceRs);

        int i = database.update("IncomeExpenceDate", contentValues, "id = " + _id, null);
        return i;
    }


    /**
     * Deletes the date row and then every IncomeExpence row with that dateId. CreditDebit entries
     * linked to those rows are not touched.
     */
    public void deleteIncExDate(IncExDate incExDate) {
        database.delete("IncomeExpenceDate", "id=\"" + incExDate.getId()+"\"", null);
        deleteIncExInfoFromDateId(incExDate.getId());
    }

    /**
     * Removes all date rows only; IncomeExpence rows keep their dateId values.
     */
    public void deleteAllIncExDate() {
        database.delete("IncomeExpenceDate", null, null);
    }

    /**
     * Deletes one date row by id and leaves its IncomeExpence rows; deleteIncExInfo calls it only
     * after the last row of that date is gone.
     */
    public void deleteIncExDateFrimId(String id) {
        database.delete("IncomeExpenceDate", "id=\"" + id+"\"", null);
    }

    /*-------------------Income/Expence INFO Operation-------------------*/
    public long insertIncExInfo(IncExInfo incExInfo)
    {
        // Stores the row together with its links: dateId to the IncomeExpenceDate row, crDrId to
        // the CreditDebit entry it mirrors, and viewId. The date row's totals are not changed
        // here; the updateIncExDate...Rs methods recompute them.
        ContentValues contentValue = new ContentValues();
        contentValue.put("dateId", incExInfo.getDateId());
        contentValue.put("time", incExInfo.getTime());
        contentValue.put("Rs", incExInfo.getRs());
        contentValue.put("remark", incExInfo.getRemark());
        contentValue.put("imgName", incExInfo.getImgName());
        contentValue.put("crDrId", incExInfo.getCrDrId());
        contentValue.put("viewId", incExInfo.getViewId());
        long insert = database.insert("IncomeExpence", null, contentValue);
        return insert;
    }

    /**
     * Returns every IncomeExpence row, with all columns read as text.
     */
    public List<IncExInfo> fetchIncExInfo() {
        String[] columns = new String[] { "id","dateId","time","Rs","remark","imgName" ,"crDrId" ,"viewId"};
        Cursor cursor = database.query("IncomeExpence", columns, null, null, null, null, null);
        List<IncExInfo> incExInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                IncExInfo incExInfo=new IncExInfo();
                incExInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                incExInfo.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
                incExInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                incExInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                incExInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                incExInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                incExInfo.setCrDrId(cursor.getString(cursor.getColumnIndex("crDrId")));
                incExInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                incExInfos.add(incExInfo);

            } while (cursor.moveToNext());
        }

        return incExInfos;
    }

    /**
     * Returns one row per distinct remark through groupBy, with NULL remarks as one group. The
     * other fields come from a row that SQLite picks in each group.
     */
    public List<IncExInfo> fetchIncExInfoUniqRemark() {
        String[] columns = new String[] { "id","dateId","time","Rs","remark","imgName" ,"crDrId" ,"viewId"};
        Cursor cursor = database.query("IncomeExpence", columns, null, null,"remark", null, null);
        List<IncExInfo> incExInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                IncExInfo incExInfo=new IncExInfo();
                incExInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                incExInfo.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
                incExInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                incExInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                incExInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                incExInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                incExInfo.setCrDrId(cursor.getString(cursor.getColumnIndex("crDrId")));
                incExInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                incExInfos.add(incExInfo);

            } while (cursor.moveToNext());
        }

        return incExInfos;
    }

    /**
     * Returns the rows of one date; the dateId is lowercased and bound as text.
     */
    public List<IncExInfo> fetchIncExInfoFromDateId(String DateId) {
        String[] columns = new String[] { "id","dateId","time","Rs","remark","imgName" ,"crDrId" ,"viewId"};
        Cursor cursor = database.query("IncomeExpence", columns, "dateId=?", new String[]{DateId.toLowerCase()}, null, null, null);
        List<IncExInfo> incExInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                IncExInfo incExInfo=new IncExInfo();
                incExInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                incExInfo.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
                incExInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                incExInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                incExInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                incExInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                incExInfo.setCrDrId(cursor.getString(cursor.getColumnIndex("crDrId")));
                incExInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                incExInfos.add(incExInfo);

            } while (cursor.moveToNext());
        }

        return incExInfos;
    }

    /**
     * Returns the rows linked to one CreditDebit entry; the entry delete methods above use it to
     * find what to clean up.
     */
    public List<IncExInfo> fetchIncExInfoFromCRDRId(String CrDrId) {
        String[] columns = new String[] { "id","dateId","time","Rs","remark","imgName" ,"crDrId" ,"viewId"};
        Cursor cursor = database.query("IncomeExpence", columns, "crDrId=?", new String[]{CrDrId.toLowerCase()}, null, null, null);
        List<IncExInfo> incExInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                IncExInfo incExInfo=new IncExInfo();
                incExInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                incExInfo.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
                incExInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                incExInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                incExInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                incExInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                incExInfo.setCrDrId(cursor.getString(cursor.getColumnIndex("crDrId")));
                incExInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                incExInfos.add(incExInfo);

            } while (cursor.moveToNext());
        }

        return incExInfos;
    }

    /**
     * Returns the rows with this viewId, lowercased and bound as text.
     */
    public List<IncExInfo> fetchIncExInfoFromVIEWId(String ViewId) {
        String[] columns = new String[] { "id","dateId","time","Rs","remark","imgName" ,"crDrId" ,"viewId"};
        Cursor cursor = database.query("IncomeExpence", columns, "viewId=?", new String[]{ViewId.toLowerCase()}, null, null, null);
        List<IncExInfo> incExInfos = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                IncExInfo incExInfo=new IncExInfo();
                incExInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                incExInfo.setDateId(cursor.getString(cursor.getColumnIndex("dateId")));
                incExInfo.setTime(cursor.getString(cursor.getColumnIndex("time")));
                incExInfo.setRs(cursor.getString(cursor.getColumnIndex("Rs")));
                incExInfo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                incExInfo.setImgName(cursor.getString(cursor.getColumnIndex("imgName")));
                incExInfo.setCrDrId(cursor.getString(cursor.getColumnIndex("crDrId")));
                incExInfo.setViewId(cursor.getString(cursor.getColumnIndex("viewId")));
                incExInfos.add(incExInfo);

            } while (cursor.moveToNext());
        }

        return incExInfos;
    }

    /**
     * Sums the positive amounts of a date and returns the sum as float text, "0.0" when the date
     * has no rows.
     */
    public String fetchIncExInfoIncomeRsFromDateId(String DateId)
    {
        String[] columns = new String[] { "Rs" };
        Cursor cursor = database.query("IncomeExpence", columns, "dateId=?", new String[]{DateId.toLowerCase()}, null, null, null);
        float rs=0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Only positive amounts count as income. A null or non-numeric Rs throws from
                // parseFloat.
                float f=Float.parseFloat(cursor.getString(cursor.getColumnIndex("Rs")));
                if(f>0)
                    rs+=f;
            } while (cursor.moveToNext());
        }
        return rs+"";
    }

    /**
     * Sums the negative amounts of a date and returns the sum as float text; amounts "-250" and
     * "-50" give "-300.0".
     */
    public String fetchIncExInfoExpenceRsFromDateId(String DateId)
    {
        String[] columns = new String[] { "Rs" };
        Cursor cursor = database.query("IncomeExpence", columns, "dateId=?", new String[]{DateId.toLowerCase()}, null, null, null);
        float rs=0;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Only negative amounts count as expense, so the result is zero or negative.
                float f=Float.parseFloat(cursor.getString(cursor.getColumnIndex("Rs")));
                if(f<0)
                    rs+=f;
            } while (cursor.moveToNext());
        }
        return rs+"";
    }

    /**
     * Overwrites all seven data columns of the row with the given id and returns the number of
     * rows changed.
     */
    public int updateIncExInfo(long _id, IncExInfo incExInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("dateId", incExInfo.getDateId());
        contentValues.put("time", incExInfo.getTime());
        contentValues.put("Rs", incExInfo.getRs());
        contentValues.put("remark", incExInfo.getRemark());
        contentValues.put("imgName", incExInfo.getImgName());
        contentValues.put("crDrId", incExInfo.getCrDrId());
        contentValues.put("viewId", incExInfo.getViewId());

        int i = database.update("IncomeExpence", contentValues, "id = " + _id, null);
        return i;
    }

    /**
     * Updates every row whose crDrId equals _id. crDrId itself is also written from the object, so
     * a different value there relinks those rows.
     */
    public int updateIncExInfoFromCrDrId(long _id, IncExInfo incExInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("dateId", incExInfo.getDateId());
        contentValues.put("time", incExInfo.getTime());
        contentValues.put("Rs", incExInfo.getRs());
        contentValues.put("remark", incExInfo.getRemark());
        contentValues.put("imgName", incExInfo.getImgName());
        contentValues.put("crDrId", incExInfo.getCrDrId());
        contentValues.put("viewId", incExInfo.getViewId());

        int i = database.update("IncomeExpence", contentValues, "crDrId = " + _id, null);
        return i;
    }

    /**
     * Does the same, selecting rows whose viewId equals _id.
     */
    public int updateIncExInfoFromVIEWId(long _id, IncExInfo incExInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("dateId", incExInfo.getDateId());
        contentValues.put("time", incExInfo.getTime());
        contentValues.put("Rs", incExInfo.getRs());
        contentValues.put("remark", incExInfo.getRemark());
        contentValues.put("imgName", incExInfo.getImgName());
        contentValues.put("crDrId", incExInfo.getCrDrId());
        contentValues.put("viewId", incExInfo.getViewId());

        int i = database.update("IncomeExpence", contentValues, "viewId = " + _id, null);
        return i;
    }

    /**
     * Deletes one row, then also deletes its date row when no rows remain for that dateId. When
     * others remain, the date's totals are left for the caller to recompute.
     */
    public void deleteIncExInfo(String ID,String dateId) {
        database.delete("IncomeExpence", "id=\"" + ID+"\"", null);
        List<IncExInfo> incExInfos=fetchIncExInfoFromDateId(dateId);
        // fetchIncExInfoFromDateId returns a list in every case, so only its size decides whether
        // the date row survives.
        if(incExInfos!=null&&incExInfos.size()>0)
            return;
        deleteIncExDateFrimId(dateId);
    }

    /**
     * Deletes all IncomeExpence rows; the date rows keep their stored totals.
     */
    public void deleteAllIncExInfo() {
        database.delete("IncomeExpence", null, null);
    }

    /**
     * Deletes all rows of one date; the date row itself stays.
     */
    public void deleteIncExInfoFromDateId(String DateId) {
        database.delete("IncomeExpence", "dateId=\"" + DateId+"\"", null);
    }

    public boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
        database=db;
        String query = "PRAGMA table_info(" + tableName + ")";
        boolean isExist = false;

        Cursor c = db.rawQuery(query, null);
        c.moveToFirst();
        do {
            // The comparison is case-sensitive, and the loop scans every column without stopping
            // at a match.
            if (c.getString(1).equals(fieldName)) {
                isExist = true;
            }
        } while (c.moveToNext());

        return isExist;
    }
    /**
     * Looks the name up in sqlite_master, where any row means the table exists. The match uses
     * SQLite's default case-sensitive text comparison, and the cursor is closed on both paths.
     */
    public boolean isTableExists(String tableName, SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '"+tableName+"'", null);
        if(cursor!=null) {
            if(cursor.getCount()>0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /*-------------------Item Operation-------------------*/
    public long insert_item(String item)
    {
        // Creates the Item table if it is missing, using the same schema as upgradeDb, and then
        // inserts the name. Both Globle item lists are reloaded afterwards so they match the
        // table.
        ContentValues contentValue = new ContentValues();
        contentValue.put("name", item);

        String CREATE_ITEM_TABLE = "create table Item(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL UNIQUE );";
        boolean exists = isTableExists("Item", database);
        if (! exists) {
            database.execSQL(CREATE_ITEM_TABLE);
        }

        // With CONFLICT_IGNORE, a name that already exists returns -1 and leaves the table
        // unchanged. UNIQUE compares case-sensitively, so "tea" and "Tea" are stored as two rows
        // even though fetch_item shows both as "Tea".
        long id = database.insertWithOnConflict("Item",null, contentValue, SQLiteDatabase.CONFLICT_IGNORE);
        Globle.ItemList =fetch_item();
        Globle.ItemList1 =fetch_item1();
        return id;
    }

    /**
     * Returns item names with the first letter uppercased, for display. It returns an empty list
     * when the Item table does not exist yet.
     */
    public List<String> fetch_item() {
        List<String> ItemList=new ArrayList<>();

        boolean exists = isTableExists("Item", database);
        if (exists) {
            String[] columns = new String[] { "id","name"};
            Cursor cursor = database.query("Item", columns, null, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Item item = new Item();
                    String curName=cursor.getString(cursor.getColumnIndex("name"));
                    item.setId(cursor.getString(cursor.getColumnIndex("id")));
                    // An empty stored name would make substring(0, 1) throw; NOT NULL in the
                    // schema rules out only null.
                    item.setName(curName.substring(0,1).toUpperCase()+curName.substring(1));
                    ItemList.add(item.getName());
                } while (cursor.moveToNext());
            }
        }

        return ItemList;
    }

    /**
     * Reads the items the same way as fetch_item, but returns Item objects that keep each id with
     * its capitalised name.
     */
    public List<Item> fetch_item1() {
        List<Item> ItemList=new ArrayList<>();

        boolean exists = isTableExists("Item", database);
        if (exists) {
            String[] columns = new String[] { "id","name"};
            Cursor cursor = database.query("Item", columns, null, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Item item = new Item();
                    String curName=cursor.getString(cursor.getColumnIndex("name"));
                    item.setId(cursor.getString(cursor.getColumnIndex("id")));
                    item.setName(curName.substring(0,1).toUpperCase()+curName.substring(1));
                    ItemList.add(item);
                } while (cursor.moveToNext());
            }
        }

        return ItemList;
    }

    /**
     * Renames one item by id to the name exactly as given, without capitalising it, then reloads
     * both Globle lists.
     */
    public int update_item(long _id, Item item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", item.getName());

        int i = database.update("Item", contentValues, "id = " + _id, null);
        Globle.ItemList =fetch_item();
        Globle.ItemList1 =fetch_item1();
        return i;
    }

    /**
     * Deletes one item by numeric id and reloads both Globle lists.
     */
    public void delete_item(long _id) {

        database.delete("Item", "id=" + _id, null);
        Globle.ItemList =fetch_item();
        Globle.ItemList1 =fetch_item1();
    }

    /**
     * Deletes by exact stored name and reloads both lists. Because the fetch methods capitalise
     * the first letter, a displayed name matches only when it was also stored capitalised.
     */
    public void delete_itemFromName(String name) {

        database.delete("Item", "name=?", new String[]{String.valueOf(name)});
        Globle.ItemList =fetch_item();
        Globle.ItemList1 =fetch_item1();
    }

}
