/*
 * Exercises the home screen's person list through MainActivity under Robolectric. It covers
 * adding, validating and editing persons, contact and camera picks, calling, the shared PDF
 * report, the recycle bin, backup after a save and hiding amounts. Camera and contacts permissions
 * are granted before the app starts, so those flows do not stop at a permission request. Most
 * helpers go through the add dialog and then settle, so row() finds the rebuilt list. Static
 * Globle fields and MainActivity.isLongClock that the screens change are reset after each test.
 */
package com.rentetor.udhar_khata_book;

import static com.rentetor.udhar_khata_book.TestSupport.clickAlert;
import static com.rentetor.udhar_khata_book.TestSupport.clickMenu;
import static com.rentetor.udhar_khata_book.TestSupport.settle;
import static com.rentetor.udhar_khata_book.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Adapter.PrsonAdapter;
import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DatabaseHelper;
import com.rentetor.udhar_khata_book.Database.ReminderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A temporary folder used as the backup root through the drive.folder system property.
     */
    @Rule
    public TemporaryFolder drive = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void start() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        activity = TestSupport.startApp();
    }

    @After
    public void restore() {
        Globle.CurrentTab = 1;
        Globle.catagorytype = 0;
        Globle.dashbordtota = 1;
        Globle.ontimeupload = 0;
        MainActivity.isLongClock = false;
    }

    private CustomDialog openAddDialog() {
        activity.findViewById(R.id.btnAddPerson).performClick();
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private void save(CustomDialog dialog, String name, String phone) {
        ((EditText) dialog.findViewById(R.id.etPersonName)).setText(name);
        ((EditText) dialog.findViewById(R.id.etPhno)).setText(phone);
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
    }

    private CrDrNameInfo addPerson(String name, String phone) {
        save(openAddDialog(), name, phone);
        // Returns the first stored row with that name, so names must be unique within a test.
        return activity.dbManager.fetchCrDrNameFromName(name).get(0);
    }

    private void addEntry(String name, String rs, String remark) {
        CrDrInfo entry = new CrDrInfo();
        entry.setName(name);
        entry.setRs(rs);
        entry.setRemark(remark);
        entry.setDate("05/03/2024 10:15 AM");
        entry.setTime("");
        activity.dbManager.insertCrDr(entry);
    }

    private View row(String name) {
        // Searches only laid-out children and matches the exact name text; null means the person
        // is not shown in the current tab.
        RecyclerView list = activity.findViewById(R.id.recyclerPersons);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtName)).getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void addedPersonShowsInItsTabOnly() {
        addPerson("Ramesh", "+91 98765 43210");
        addEntry("Ramesh", "-250.0", "sugar");
        // Ticking supplier saves the person to the second tab, and the home screen switches to
        // that tab, which CurrentTab records.
        CustomDialog supplier = openAddDialog();
        ((CheckBox) supplier.findViewById(R.id.chk_supplier)).setChecked(true);
        save(supplier, "Mahesh", "");

        assertEquals(2, Globle.CurrentTab);
        assertNotNull(row("Mahesh"));
        assertTrue(texts(row("Mahesh")).contains("Mo. No. Not Added"));
        assertEquals(null, row("Ramesh"));

        activity.findViewById(R.id.tabCustomer).performClick();
        settle();
        List<String> shown = texts(row("Ramesh"));
        // The number typed with a +91 prefix and spaces is shown as its ten digits, and the -250
        // entry appears unsigned as ₹250.
        assertTrue(shown.contains("9876543210"));
        assertTrue(shown.contains("₹250"));
        assertEquals(null, row("Mahesh"));
    }

    @Test
    public void saveRefusesEmptyDuplicateAndShortNumbers() {
        addPerson("Ramesh", "");
        CustomDialog dialog = openAddDialog();
        EditText name = dialog.findViewById(R.id.etPersonName);
        EditText phone = dialog.findViewById(R.id.etPhno);

        // The checks run in this order: an empty name, then a name that matches an existing one
        // after trimming and ignoring case, then a number that is not ten digits. Each failure
        // sets the field error and leaves the dialog open, so the same dialog is reused.
        save(dialog, "", "");
        assertEquals("Enter the person's name.", name.getError().toString());
        save(dialog, " ramesh ", "");
        assertEquals("This Person is Already Added", name.getError().toString());
        save(dialog, "Suresh", "98765");
        assertEquals("Enter 10 Digit Number", phone.getError().toString());

        // A soft-deleted name still blocks reuse, with a message pointing at the recycle bin. The
        // error is cleared first so the assert reads the new message, and the count shows that
        // nothing new was stored.
        activity.dbManager.softDeleteCrDrName("Ramesh");
        name.setError(null);
        save(dialog, "RAMESH", "");
        assertEquals("This Person is Already Added. Check The Recycle Bin (Trash)", name.getError().toString());
        assertEquals(1, activity.dbManager.fetchCrDrName().size());
    }

    @Test
    public void editRenamesThePersonAndTheirEntries() {
        addPerson("Ramesh", "");
        addEntry("Ramesh", "100.0", "");
        ReminderInfo reminder = new ReminderInfo();
        reminder.setName("Ramesh");
        reminder.setDate("5/2/2030");
        reminder.setTime("9:30");
        reminder.setRemark("");
        activity.dbManager.insertReminder(reminder);
        // Clicking the left part of a row opens the same dialog in edit mode.
        row("Ramesh").findViewById(R.id.layoutLeft).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Edit Name or Number", ((TextView) dialog.findViewById(R.id.txtHeading)).getText().toString());

        save(dialog, "Ramesh Kumar", "9876543210");

        // The rename moves both the entry and the reminder to the new name, leaving none under the
        // old one.
        assertEquals(1, activity.dbManager.fetchCrDrFromName("Ramesh Kumar").size());
        assertEquals(0, activity.dbManager.fetchCrDrFromName("Ramesh").size());
        assertEquals(1, activity.dbManager.fetchReminderFromName("Ramesh Kumar").size());
        assertTrue(texts(row("Ramesh Kumar")).contains("9876543210"));
    }

    /**
     * A contacts provider that answers every query with one row of name and number and ignores
     * writes. contactPickFillsNameAndNumber registers it under the contacts authority.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"Dinesh", "98765 11111"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactPickFillsNameAndNumber() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CustomDialog dialog = openAddDialog();
        dialog.findViewById(R.id.btnPhoneBook).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The returned URI only has to reach the registered provider, which ignores it. The spaced
        // number the provider answers with is saved as ten digits.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
        dialog.findViewById(R.id.btnSave).performClick();
        settle();

        assertEquals("9876511111", activity.dbManager.fetchCrDrNameFromName("Dinesh").get(0).getPhno());
    }

    @Test
    public void profileImageFromTheCameraIsSavedAndDeleted() throws Exception {
        TestSupport.installCamera(app);
        CustomDialog dialog = openAddDialog();
        dialog.findViewById(R.id.profimage).performClick();
        settle();
        dialog.findViewById(R.id.btnProfileUpload).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The dialog's image folder under the app's external files directory, where the temp
        // picture and the saved picture live.
        File folder = new File(activity.getExternalFilesDir(null), "My Cash Counter/Profile Image");
        // Three results follow: one with no temp file, one whose temp file holds three bytes that
        // are not an image, and one with a real 600 by 400 JPEG. The asserts only check the
        // outcome after the last.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        Files.write(new File(folder, ".tmp.jpeg").toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(folder, ".tmp.jpeg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        save(dialog, "Ramesh", "");

        // After saving, the profile is stored as the person's name plus .jpg, and that file exists
        // in the folder.
        assertEquals("Ramesh.jpg", activity.dbManager.fetchCrDrNameFromName("Ramesh").get(0).getProfile());
        assertTrue(new File(folder, "Ramesh.jpg").exists());

        row("Ramesh").findViewById(R.id.layoutLeft).performClick();
        CustomDialog edit = (CustomDialog) ShadowDialog.getLatestDialog();
        settle();
        // Deleting the picture and then saving removes the file and clears the stored profile to
        // null.
        edit.findViewById(R.id.btnDeleteProfile).performClick();
        clickAlert(android.content.DialogInterface.BUTTON_POSITIVE);
        save(edit, "Ramesh", "");
        assertFalse(new File(folder, "Ramesh.jpg").exists());
        assertEquals(null, activity.dbManager.fetchCrDrNameFromName("Ramesh").get(0).getProfile());
    }

    @Test
    public void callDialsTheNumberOrAsksForOne() {
        addPerson("Ramesh", "9876543210");
        addPerson("Suresh", "");

        row("Ramesh").findViewById(R.id.btnCall).performClick();
        // With a number on file, call starts an intent whose data is a tel: URI of that number.
        assertEquals(Uri.parse("tel:9876543210"), shadowOf(activity).getNextStartedActivity().getData());

        row("Suresh").findViewById(R.id.btnCall).performClick();
        // Without a number, call asks first; yes opens the add dialog titled for adding a number,
        // and saving there stores it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add Whatsapp Number", ((TextView) dialog.findViewById(R.id.txtHeading)).getText().toString());
        save(dialog, "Suresh", "9123456780");
        assertEquals("9123456780", activity.dbManager.fetchCrDrNameFromName("Suresh").get(0).getPhno());
    }

    @Test
    public void sharePdfListsThePersonsEntriesAndTotals() {
        // Entries of 100.5 and -40.25 give total columns of 100.50 and -40.25 and a balance of
        // 60.25.
        CrDrNameInfo ramesh = addPerson("Ramesh", "9876543210");
        addEntry("Ramesh", "100.5", "tea");
        addEntry("Ramesh", "-40.25", "sugar");
        settle();

        // The row's btnSms button writes the person report and starts an activity with the
        // report's path.
        row("Ramesh").findViewById(R.id.btnSms).performClick();
        assertPersonReport();

        // The person picker's adapter writes the same report.
        new PrsonAdapter("", new ArrayList<>(), activity.dbManager, null, activity).openWhatsApp(ramesh);
        assertPersonReport();
    }

    private void assertPersonReport() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The report file is named from the person and the period labels, inside the Person Report
        // folder.
        assertTrue(started.getStringExtra("Path_value").endsWith("/My Cash Counter/Person Report/Ramesh All Time All Time.pdf"));
        StringBuilder body = new StringBuilder();
        // Globle.pdfBody keeps the page blocks the report was drawn from. Joining their texts, one
        // block per line, lets the checks find the remarks, the totals row and the balance.
        for (View block : Globle.pdfBody.getPageBlocks()) {
            body.append(texts(block)).append('\n');
        }
        assertTrue(body.toString().contains("tea"));
        assertTrue(body.toString().contains("sugar"));
        // Each block's texts are appended as a list, so the totals row reads with an empty first
        // cell.
        assertTrue(body.toString().contains("[, Total, 100.50, -40.25]"));
        assertTrue(body.toString().contains("Total Balanced Amount : ₹ 60.25"));
    }

    @Test
    public void deletedPersonsGoToTheBinAndComeBack() {
        addPerson("Ramesh", "");
        addPerson("Suresh", "");
        addPerson("Dinesh", "");

        // A long click starts selection with the first person, and a plain click then adds the
        // second.
        row("Ramesh").performLongClick();
        row("Suresh").performClick();
        assertEquals("2 Selected", ((TextView) activity.findViewById(R.id.txtSelectedCount)).getText().toString());
        activity.findViewById(R.id.btnDeleteSelected).performClick();
        clickAlert(android.content.DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals(null, row("Ramesh"));
        assertNotNull(row("Dinesh"));

        activity.findViewById(R.id.btnMenu).performClick();
        clickMenu("Recycle Bin");
        RecyclerView bin = activity.findViewById(R.id.recyclerTrashPersons);
        assertEquals(2, bin.getAdapter().getItemCount());
        // A bin row's click raises alerts that are answered negative and then positive, which
        // takes that person out of the bin. Restore all then empties the bin.
        bin.getChildAt(0).performClick();
        clickAlert(android.content.DialogInterface.BUTTON_NEGATIVE);
        clickAlert(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, bin.getAdapter().getItemCount());
        activity.findViewById(R.id.btnRestoreAllPersons).performClick();
        clickAlert(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, bin.getAdapter().getItemCount());

        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(2, activity.dbManager.fetchCrDrNameFromType(0).size());
        // Two persons are listed and two are stored, so the one taken out through its row is gone
        // from the database while the restored one is back.
        assertEquals(1, activity.dbManager.fetchCrDrName().size() - 1);
    }

    @Test
    public void savingAPersonOnlineBacksTheDatabaseUp() throws Exception {
        // Once the device is online and signed in, the backup is written under the temporary
        // folder, inside a folder named after the signed-in account.
        System.setProperty("drive.folder", drive.getRoot().getPath());
        TestSupport.online(app);
        TestSupport.signIn(app, "shop@example.com");

        addPerson("Ramesh", "");

        File backup = new File(drive.getRoot(), "shop@example.com/" + DatabaseHelper.DB_NAME);
        assertTrue(backup.exists());
        // A finished upload leaves the upload flag at 0 and stores the upload time it recorded in
        // shared preferences.
        assertEquals(0, Globle.ontimeupload);
        assertEquals(Globle.strUploadDateTime, app.getSharedPreferences(Globle.myPref, 0).getString(Globle.PrefUploadDataTime, null));
        System.clearProperty("drive.folder");
    }

    @Test
    public void hideAmountsMasksTheBalances() {
        addPerson("Ramesh", "");
        addEntry("Ramesh", "100.0", "");

        ((SwitchCompat) activity.findViewById(R.id.switchHideAmounts)).setChecked(true);
        settle();

        // With the switch on, both the balance and the Cr label show a masked XXX000; turning the
        // switch off brings back ₹100.
        assertTrue(texts(row("Ramesh")).contains("XXX000"));
        assertTrue(texts(row("Ramesh")).contains("Cr XXX000"));
        ((SwitchCompat) activity.findViewById(R.id.switchHideAmounts)).setChecked(false);
        settle();
        assertTrue(texts(row("Ramesh")).contains("₹100"));
    }
}
