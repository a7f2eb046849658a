/*
 * Drives the settings dialog, the custom-messages screen, the fingerprint lock and the first-start
 * trial notice through a real MainActivity under Robolectric, checking both the screen and what
 * lands in shared preferences and the Globle statics. Before each test the mutable statics of
 * Globle are snapshotted, and after it they are written back. The first test also restores them
 * part-way to act like a process restart. Helpers open the settings from the home menu and press
 * save, then let posted and background work finish. Dialogs are taken from ShadowDialog's latest
 * dialog, so opening another dialog in between changes what the helpers return.
 */
package com.rentetor.udhar_khata_book;

import static com.rentetor.udhar_khata_book.TestSupport.clickAlert;
import static com.rentetor.udhar_khata_book.TestSupport.clickMenu;
import static com.rentetor.udhar_khata_book.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings and profile, the fingerprint lock, the custom messages and the trial notice, from the
 * home menu and the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application whose preferences and files the app under test reads and writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Snapshot of Globle's static fields, filled in start before the app runs, so one test's
     * values do not carry into the next in the same JVM.
     */
    private final Map<Field, Object> globle = new HashMap<>();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Only static non-final fields are kept, since Field.set on a static final field throws
        // IllegalAccessException when restoreGloble writes it back.
        for (Field field : Globle.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                globle.put(field, field.get(null));
            }
        }
        // CAMERA is granted before start, so the app already holds it when the image buttons are
        // pressed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // startApp also empties FileProvider's path cache, so the provider serves this test's
        // fresh folders.
        activity = TestSupport.startApp();
    }

    /**
     * Puts every Globle field back as it was before the test, as a new process would have it.
     */
    @After
    public void restoreGloble() throws Exception {
        // The stored references are set back as they are, so an object changed in place keeps its
        // change.
        for (Map.Entry<Field, Object> entry : globle.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    /**
     * Opens the menu, picks the item titled "Settings" and casts the newest dialog; a
     * ClassCastException here means another dialog opened last.
     */
    private SettingDilog openSettings() {
        activity.findViewById(R.id.btnMenu).performClick();
        clickMenu("Settings");
        return (SettingDilog) ShadowDialog.getLatestDialog();
    }

    /**
     * The click alone is not enough: settle runs the main looper and waits for the disk thread, so
     * saved values and label updates exist before the asserts.
     */
    private void save(SettingDilog dialog) {
        dialog.findViewById(R.id.btnsavesetting).performClick();
        settle();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first walk that adds every CheckBox under the view, nested groups included, in child
     * order.
     */
    private static void boxes(View view, List<CheckBox> found) {
        if (view instanceof CheckBox) {
            found.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                boxes(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Mode 0 is MODE_PRIVATE, the same file the app reads under Globle.myPref.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(Globle.myPref, 0);
    }

    @Test
    public void everySettingIsSavedAndReadBackAfterARestart() throws Exception {
        // Gives the image pickers an ACTION_IMAGE_CAPTURE target, so pressing an image button
        // starts an activity for result.
        TestSupport.installCamera(app);
        SettingDilog dialog = openSettings();
        List<CheckBox> found = new ArrayList<>();
        boxes(dialog.getWindow().getDecorView(), found);
        Map<Integer, Boolean> before = new LinkedHashMap<>();
        for (CheckBox box : found) {
            // The fingerprint boxes are left out because changing them needs a biometric prompt,
            // which is tested on its own.
            if (box.getId() != R.id.figureLockon && box.getId() != R.id.figureLockoff) {
                before.put(box.getId(), box.isChecked());
            }
        }
        // Flips every box to the opposite of its start. A box is only clicked while still at its
        // starting state, because clicking one of a pair also flips its partner. For example, with
        // withimage checked and withoutimage unchecked, the click on withimage leaves withoutimage
        // checked, so withoutimage is skipped when reached.
        for (CheckBox box : found) {
            if (before.containsKey(box.getId()) && box.isChecked() == before.get(box.getId())) {
                box.performClick();
            }
        }
        type(dialog, R.id.etPersonName, "Ramesh Shah");
        type(dialog, R.id.etCompnyName, "Shah Traders");
        type(dialog, R.id.etPhno, "9876543210");
        type(dialog, R.id.Customertab, "Buyers");
        type(dialog, R.id.Suppliertab, "Sellers");
        type(dialog, R.id.othertab, "Staff");
        // Folder under the app's external files directory where the picked images are read and the
        // saved copies are checked.
        File profile = new File(activity.getExternalFilesDir(null), "My Cash Counter/Profile");
        int[] buttons = {R.id.btnlogo, R.id.btnBarcode, R.id.btnstamp};
        String[] shots = {".logo.jpeg", ".barcode.jpeg", ".stamp.jpeg"};
        // For each button: press it, take the recorded intent, write a 60x40 JPEG to the matching
        // dotted file, then deliver RESULT_OK with null data. The image must already be on disk
        // when the result arrives.
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            try (FileOutputStream out = new FileOutputStream(new File(profile, shots[i]))) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        }
        save(dialog);

        // Saving closes the dialog, and the customer tab label changes at once.
        assertFalse(dialog.isShowing());
        assertEquals("Buyers", ((TextView) activity.findViewById(R.id.tabCustomer)).getText().toString());
        // After save the three images exist under these names in the same folder.
        for (String saved : new String[]{"ukblogo.png", "ukbBarcode.png", "stamp.png"}) {
            assertTrue(saved, new File(profile, saved).exists());
        }

        // Statics go back to their pre-test values, so the second start sees only what was stored,
        // as a new process would.
        restoreGloble();
        activity = TestSupport.startApp();
        assertEquals("Sellers", ((TextView) activity.findViewById(R.id.tabSupplier)).getText().toString());
        SettingDilog again = openSettings();
        // Every box must now read the opposite of its starting state; the message names the box by
        // its resource entry name.
        for (Map.Entry<Integer, Boolean> box : before.entrySet()) {
            assertEquals(app.getResources().getResourceEntryName(box.getKey()), !box.getValue(),
                    ((CheckBox) again.findViewById(box.getKey())).isChecked());
        }
        assertEquals("Ramesh Shah", text(again, R.id.etPersonName));
        assertEquals("Shah Traders", text(again, R.id.etCompnyName));
        assertEquals("9876543210", text(again, R.id.etPhno));
        assertEquals("Staff", text(again, R.id.othertab));
        // The labels are compared exactly, spaces included; they show the image buttons now know
        // an image exists.
        assertEquals("Change  Logo", text(again, R.id.btnlogo));
        assertEquals("Change QR", text(again, R.id.btnBarcode));
        assertEquals("Change Stamp", text(again, R.id.btnstamp));
    }

    @Test
    public void pairedBoxesActLikeRadioButtons() {
        // For each pair exactly one box is checked. Clicking the first box flips both, and
        // clicking the second puts both back.
        SettingDilog dialog = openSettings();
        int[][] pairs = {{R.id.withimage, R.id.withoutimage}, {R.id.vbon, R.id.vboff}, {R.id.soundon, R.id.soundoff},
                {R.id.autoshareon, R.id.autoshareff}, {R.id.wtsnormal, R.id.watsbussi}, {R.id.autodrafton, R.id.autodraftoff},
                {R.id.invoiceon, R.id.invoiceoff}, {R.id.shareasimage, R.id.shareastext}};
        for (int[] pair : pairs) {
            CheckBox on = dialog.findViewById(pair[0]);
            CheckBox off = dialog.findViewById(pair[1]);
            String name = app.getResources().getResourceEntryName(pair[0]);
            boolean was = on.isChecked();
            assertNotEquals(name, was, off.isChecked());
            on.performClick();
            assertEquals(name, !was, on.isChecked());
            assertEquals(name, was, off.isChecked());
            // The visibility checks assume the first box of these pairs starts off, so clicking it
            // turns auto-share or auto-draft on.
            if (pair[0] == R.id.autoshareon) {
                assertEquals(View.GONE, dialog.findViewById(R.id.shareasblock).getVisibility());
            } else if (pair[0] == R.id.autodrafton) {
                assertEquals(View.VISIBLE, dialog.findViewById(R.id.automailtext).getVisibility());
            }
            off.performClick();
            assertEquals(name, was, on.isChecked());
            assertEquals(name, !was, off.isChecked());
        }
        // With every pair back at its start, the two blocks return to their starting visibility.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.shareasblock).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.automailtext).getVisibility());
    }

    @Test
    public void resetTabNamesTakesEffectOnlyOnSave() {
        // "Buyers" is saved first, so the reset has a stored value to differ from.
        SettingDilog dialog = openSettings();
        type(dialog, R.id.Customertab, "Buyers");
        save(dialog);
        dialog = openSettings();
        // Reset only fills the field with "Customer"; cancel discards it, and the reopened dialog
        // still shows "Buyers".
        dialog.findViewById(R.id.resettext).performClick();
        assertEquals("Customer", text(dialog, R.id.Customertab));
        dialog.cancel();

        dialog = openSettings();
        assertEquals("Buyers", text(dialog, R.id.Customertab));
        dialog.findViewById(R.id.resettext).performClick();
        // Reset then save stores "Customer" in both the tab label and preferences.
        save(dialog);
        assertEquals("Customer", ((TextView) activity.findViewById(R.id.tabCustomer)).getText().toString());
        assertEquals("Customer", prefs().getString(Globle.PrefCustomertabname, null));
    }

    /**
     * Clicks the box and settles so the prompt is shown. It then ends the prompt's session with
     * success or a lockout error and settles again, so the callback's changes to the boxes land.
     */
    private static void finger(CheckBox box, boolean recognised) {
        box.performClick();
        settle();
        if (recognised) {
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        } else {
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        }
        settle();
    }

    @Test
    public void fingerprintLockChangesOnlyWithARecognisedFinger() {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        SettingDilog dialog = openSettings();
        CheckBox on = dialog.findViewById(R.id.figureLockon);
        // A failed finger leaves on unchecked and off checked.
        finger(on, false);
        assertFalse(on.isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.figureLockoff)).isChecked());
        finger(on, true);
        save(dialog);
        assertEquals(1, Globle.figureLock);
        // Each getInt default is the opposite of the expected value, so a missing key fails the
        // check.
        assertEquals(1, prefs().getInt(Globle.PrefFugureLock, 0));

        dialog = openSettings();
        finger(dialog.findViewById(R.id.figureLockoff), true);
        save(dialog);
        assertEquals(0, prefs().getInt(Globle.PrefFugureLock, 1));
    }

    /**
     * Robolectric records started activities without launching them, so the test takes the intent
     * that "Messages" started and builds that activity itself; setup runs create, start and
     * resume.
     */
    private CustomDialogCustimizeMessage openMessages() {
        activity.findViewById(R.id.btnMenu).performClick();
        clickMenu("Messages");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(CustomDialogCustimizeMessage.class, intent).setup().get();
    }

    @Test
    public void messagesAreSavedAndPutBackToDefault() {
        CustomDialogCustimizeMessage messages = openMessages();
        ((EditText) messages.findViewById(R.id.crmsg1)).setText("  Thank you  ");
        ((EditText) messages.findViewById(R.id.drmsg2)).setText("Pay by Friday");
        ((CheckBox) messages.findViewById(R.id.person_name_cm)).performClick();
        // Saving trims the first credit message ("  Thank you  " becomes "Thank you"), stores the
        // second debit message, and stores the ticked name box as 1.
        messages.findViewById(R.id.btnsave).performClick();
        assertEquals("Thank you", Globle.creditMsg1);
        assertEquals("Pay by Friday", prefs().getString(Globle.pref_debitMsg2, null));
        assertEquals(1, prefs().getInt(Globle.Prefperson_name_code, 0));

        // The default button writes the default texts back into both the fields and preferences.
        messages.findViewById(R.id.btndefault).performClick();
        assertEquals("\uD83D\uDCAB Great..!", ((EditText) messages.findViewById(R.id.crmsg1)).getText().toString());
        assertEquals("\uD83D\uDE4F Please Deposit it soon.", prefs().getString(Globle.pref_debitMsg2, null));
    }

    @Test
    public void qrBoxNeedsAQrElseGoesToTheProfile() {
        CustomDialogCustimizeMessage messages = openMessages();
        // Globle.isBarcode is not set before this first click; the box then refuses to tick, keeps
        // the flag at 0 and shows an alert.
        CheckBox qr = messages.findViewById(R.id.qr_code_add);
        qr.performClick();
        assertFalse(qr.isChecked());
        assertEquals(0, Globle.qr_code_add);
        // The alert's positive button finishes the messages screen and opens the settings dialog.
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertTrue(messages.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingDilog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Set directly; the After step puts it back. With it set, the box ticks and stores 1.
        Globle.isBarcode = true;
        messages = openMessages();
        qr = messages.findViewById(R.id.qr_code_add);
        qr.performClick();
        assertTrue(qr.isChecked());
        assertEquals(1, prefs().getInt(Globle.Prefqr_code_add, 0));
    }

    @Test
    public void trialNoticeShowsOnceOnTheFirstStart() {
        // On a fresh start the newest dialog is the trial notice, and the trial key has been
        // written.
        Dialog trial = ShadowDialog.getLatestDialog();
        assertTrue(trial instanceof dilog_Trial);
        assertTrue(prefs().contains(Globle.trial_Period));
        ((Button) trial.findViewById(R.id.btntomail)).performClick();
        assertFalse(trial.isShowing());

        // Clears the dialog record, so a null after the second start means that start opened no
        // dialog at all. Preferences from the first start are kept, so the trial key is already
        // there.
        ShadowDialog.reset();
        activity = TestSupport.startApp();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
