/*
 * Robolectric tests that drive the backup menu dialogs end to end: export, restore, account
 * change, and the PDF and Excel shortcuts. Each test points the simulated drive at a fresh
 * temporary folder through the drive.folder system property, and then inspects the files written
 * under one subfolder per account email. Helpers in TestSupport sign an account in, switch the
 * network on, start MainActivity and add people or entries. The teardown resets the Globle flags
 * and properties that the tests change, so that no state carries over into the next test.
 */
package com.rentetor.udhar_khata_book;

import static com.rentetor.udhar_khata_book.TestSupport.clickAlert;
import static com.rentetor.udhar_khata_book.TestSupport.clickMenu;
import static com.rentetor.udhar_khata_book.TestSupport.settle;
import static com.rentetor.udhar_khata_book.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.EditText;

import com.rentetor.udhar_khata_book.Database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    /**
     * Tests use this application both for signing in and for shared preferences, and they also
     * read the started activities from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new folder is created for each test, so a backup file exists only if the current test
     * exported it.
     */
    @Rule
    public TemporaryFolder drive = new TemporaryFolder();

    @Before
    public void drive() {
        System.setProperty("drive.folder", drive.getRoot().getPath());
    }

    @After
    public void restore() {
        // The quota is cleared as well, because only the full-drive test sets it and it would
        // otherwise block uploads in later tests.
        System.clearProperty("drive.folder");
        System.clearProperty("drive.quota");
        // These static flags outlive the activity, so they are put back to 0 here for the next
        // test.
        Globle.ontimeupload = 0;
        Globle.figureLock = 0;
    }

    private File backup(String email) {
        return new File(drive.getRoot(), email + "/" + DatabaseHelper.DB_NAME);
    }

    /**
     * The dialog is opened through the menu on each call, so reopening it shows fresh state such
     * as the saved marker.
     */
    private Dialog exportDialog(MainActivity activity) {
        activity.findViewById(R.id.btnMenu).performClick();
        clickMenu("Export Backup");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void exportStoresTheDatabaseForTheSignedInAccount() {
        TestSupport.signIn(app, "shop@example.com");
        TestSupport.online(app);
        MainActivity activity = TestSupport.startApp();
        TestSupport.person(activity, "Ramesh", "");

        Dialog dialog = exportDialog(activity);
        assertTrue(texts(dialog.findViewById(R.id.lasttime2)).get(0).startsWith("shop@example.com"));
        assertEquals("Backup is Not Exported yet", texts(dialog.findViewById(R.id.lasttime)).get(0));
        dialog.findViewById(R.id.btntomail).performClick();
        settle();

        assertTrue(backup("shop@example.com").exists());
        assertEquals("Backup Exported Successfully", ShadowToast.getTextOfLatestToast());
        // A second, newly opened export dialog now shows the saved marker.
        assertEquals(android.view.View.VISIBLE, exportDialog(activity).findViewById(R.id.backup_saved).getVisibility());
    }

    @Test
    public void exportIsRefusedOfflineWhileRunningAndWithoutAccount() {
        // Three refusals are checked in order: no network first, then an upload already running,
        // then no signed-in account.
        MainActivity activity = TestSupport.startApp();
        exportDialog(activity).findViewById(R.id.btntomail).performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).get(0).startsWith("Ohh..!   Internet Not Connected"));

        TestSupport.online(app);
        Globle.ontimeupload = 1;
        exportDialog(activity).findViewById(R.id.btntomail).performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).get(0).startsWith("Please restart the app"));

        Globle.ontimeupload = 0;
        Dialog dialog = exportDialog(activity);
        assertEquals("Gmail is not synced yet.", texts(dialog.findViewById(R.id.lasttime2)).get(0));
        dialog.findViewById(R.id.btntomail).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Gmail is not synced yet."));
        // After the account refusal the upload flag is still 0 and the drive folder is empty.
        assertEquals(0, Globle.ontimeupload);
        assertFalse(drive.getRoot().list().length > 0);
    }

    @Test
    public void fullDriveRefusesTheUploadAndSaysSo() {
        // A quota of 100 is set, which is too small for the database, so the upload is refused and
        // the full-drive dialog is shown.
        System.setProperty("drive.quota", "100");
        TestSupport.signIn(app, "shop@example.com");
        TestSupport.online(app);
        MainActivity activity = TestSupport.startApp();

        exportDialog(activity).findViewById(R.id.btntomail).performClick();
        settle();

        assertFalse(backup("shop@example.com").exists());
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full instanceof dilog_Fulldrive);
        full.findViewById(R.id.btntomail).performClick();
        // The full-drive dialog's button starts a view intent for the storage page.
        assertEquals("https://one.google.com/storage", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void firstStartOffersTheBackupAndRestoresIt() throws Exception {
        // A version-1 database is built by hand at the backup path, with one CreditDebit row for
        // Suresh of 80.0, so that the start of a fresh install has a backup to offer.
        File old = backup("shop@example.com");
        old.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
        db.execSQL("create table CashCalc(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("create table CreditDebit(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date TEXT, time TEXT, Rs TEXT, remark TEXT)");
        db.execSQL("insert into CreditDebit(name, date, time, Rs, remark) values ('Suresh', '05/03/2023 10:15 AM', '', '80.0', '')");
        db.setVersion(1);
        db.close();
        TestSupport.signIn(app, "shop@example.com");

        MainActivity activity = TestSupport.startApp();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof dilog_restore);
        offer.findViewById(R.id.btnRestor).performClick();
        settle();

        assertEquals("Backup Restored Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Suresh", activity.dbManager.fetchCrDrNameFromType(0).get(0).getName());
        assertEquals(80f, activity.dbManager.getTotalRs("Suresh"), 0.001f);
        // After the restore, the app no longer treats the next start as a first install.
        assertFalse(app.getSharedPreferences("CashCounter", 0).getBoolean("isFirstInstall", true));
    }

    private Dialog fromMenu(MainActivity activity, String title) {
        activity.findViewById(R.id.btnMenu).performClick();
        clickMenu(title);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void restoreBringsBackTheUploadedEntriesAfterTheAgreeBox() {
        TestSupport.signIn(app, "shop@example.com");
        TestSupport.online(app);
        MainActivity activity = TestSupport.startApp();
        TestSupport.person(activity, "Ramesh", "");
        TestSupport.entry(activity, "Ramesh", "120.0", TestSupport.daysAgo(1, "10:00 AM"));
        exportDialog(activity).findViewById(R.id.btntomail).performClick();
        settle();
        // The person is deleted after the export, so the totals that are checked afterwards can
        // only come from the restored backup.
        activity.dbManager.deleteCrDrName("Ramesh");

        Dialog restore = fromMenu(activity, "Restore Backup");
        assertEquals(View.GONE, restore.findViewById(R.id.btntomail).getVisibility());
        restore.findViewById(R.id.btntomaildisable).performClick();
        assertEquals("Please read it carefully and check the box to agree.", texts(ShadowToast.getLatestToast().getView()).get(0));
        restore.findViewById(R.id.agree).performClick();
        restore.findViewById(R.id.btntomail).performClick();
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        settle();

        assertEquals(120f, activity.dbManager.getTotalRs("Ramesh"), 0.001f);
        assertTrue(texts(activity.findViewById(R.id.recyclerPersons)).contains("Ramesh"));
    }

    @Test
    public void lockedRestoreAsksForTheFingerAndNoFingersTurnsTheLockOff() {
        Globle.figureLock = 1;
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        MainActivity activity = TestSupport.startApp();
        Dialog restore = fromMenu(activity, "Restore Backup");

        restore.findViewById(R.id.agree).performClick();
        settle();
        assertEquals(View.GONE, restore.findViewById(R.id.btntomail).getVisibility());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        settle();
        assertEquals(View.VISIBLE, restore.findViewById(R.id.btntomail).getVisibility());

        // Unticking and ticking the box again starts a new prompt, and that prompt then fails with
        // no enrolled fingers.
        restore.findViewById(R.id.agree).performClick();
        restore.findViewById(R.id.agree).performClick();
        settle();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS, "None enrolled");
        settle();
        // That error turns the lock off both in memory and in the saved preference.
        assertEquals(0, Globle.figureLock);
        assertEquals(0, app.getSharedPreferences(Globle.myPref, 0).getInt(Globle.PrefFugureLock, 1));

        Globle.figureLock = 1;
        // The change-account dialog's own agree box follows the same rule, so its lock is turned
        // off again after it is set back to 1.
        fromMenu(activity, "Change Account").findViewById(R.id.agreet).performClick();
        settle();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS, "None enrolled");
        settle();
        assertEquals(0, Globle.figureLock);
    }

    @Test
    public void changedAccountTakesTheNextBackups() {
        TestSupport.signIn(app, "old@example.com");
        TestSupport.online(app);
        MainActivity activity = TestSupport.startApp();
        Dialog change = fromMenu(activity, "Change Account");
        assertTrue(texts(change.findViewById(R.id.lasttime)).get(0).startsWith("old@example.com"));
        change.findViewById(R.id.agreet).performClick();
        change.findViewById(R.id.btntomail).performClick();
        // The sign-in alert's view is an EditText, and the new email typed into it becomes the
        // signed-in account.
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(signIn).getView()).setText("new@example.com");
        clickAlert(DialogInterface.BUTTON_POSITIVE);

        exportDialog(activity).findViewById(R.id.btntomail).performClick();
        settle();
        assertTrue(backup("new@example.com").exists());
        // Nothing is written under the old email, which shows that the export follows the newly
        // chosen account.
        assertFalse(backup("old@example.com").exists());
        assertTrue(texts(fromMenu(activity, "Change Account").findViewById(R.id.lasttime)).get(0).startsWith("new@example.com"));
    }

    @Test
    public void fullPdfAndExcelFromTheBackupDialogs() {
        MainActivity activity = TestSupport.startApp();
        TestSupport.person(activity, "Ramesh", "");
        // Each of the two dialogs has its own full-export button: restore opens the PDF screen and
        // change account opens the Excel screen.
        fromMenu(activity, "Restore Backup").findViewById(R.id.btnpdfallrb).performClick();
        settle();
        assertEquals(PdfCreatorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fromMenu(activity, "Change Account").findViewById(R.id.btnexlallcg).performClick();
        settle();
        assertEquals(CustomDialogEXCEL.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
