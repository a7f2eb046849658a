package com.rentetor.udhar_khata_book;

import static com.rentetor.udhar_khata_book.TestSupport.clickMenu;
import static com.rentetor.udhar_khata_book.TestSupport.daysAgo;
import static com.rentetor.udhar_khata_book.TestSupport.settle;
import static com.rentetor.udhar_khata_book.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DatabaseHelper;
import com.rentetor.udhar_khata_book.Database.IncExDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LedgerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private final TimeZone zone = TimeZone.getDefault();
    @Rule
    public TemporaryFolder drive = new TemporaryFolder();

    @Before
    public void start() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity = TestSupport.startApp();
    }

    @After
    public void restore() {
        Globle.crdrdailogsetup = 0;
        Globle.isSaveIncEx = 0;
        Globle.ontimeupload = 0;
        Globle.toastandprogress = 0;
        Globle.receptcode = 0;
        Globle.invoceauto = 0;
        Globle.alpviramcome = 1;
        System.clearProperty("drive.folder");
        TimeZone.setDefault(zone);
    }

    private CrDrNameInfo person(String name, String phone) {
        return TestSupport.person(activity, name, phone);
    }

    private void entry(String name, String rs, String date) {
        TestSupport.entry(activity, name, rs, date);
    }

    private void open(CrDrNameInfo person) {
        activity.openLedger(person);
        settle();
    }

    private CustomDilogCredit credit() {
        activity.findViewById(R.id.btnCredit).performClick();
        return (CustomDilogCredit) ShadowDialog.getLatestDialog();
    }

    private void save(CustomDilogCredit dialog) {
        dialog.findViewById(R.id.btnSave).performClick();
        settle();
    }

    private void keys(CustomDilogCredit dialog, int... ids) {
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
    }

    private String amount(CustomDilogCredit dialog) {
        return ((EditText) dialog.findViewById(R.id.etCredit)).getText().toString();
    }

    private String remark(CustomDilogCredit dialog) {
        return ((EditText) dialog.findViewById(R.id.etPersonRemark)).getText().toString();
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAPersonOpensTheLedgerByDateWithRunningBalances() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        CrDrNameInfo ramesh = person("Ramesh", "");
        entry("Ramesh", "500.0", daysAgo(30, "10:00 AM"));
        entry("Ramesh", "-200.0", daysAgo(1, "11:00 AM"));
        entry("Ramesh", "-450.5", daysAgo(0, "08:00 PM"));
        entry("Ramesh", "100.0", daysAgo(0, "09:30 AM"));
        settle();

        activity.findViewById(R.id.tabCustomer).performClick();
        settle();
        ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recyclerPersons)).getChildAt(0).performClick();
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutLedger).getVisibility());
        assertEquals("Ramesh", shown(R.id.txtChatName));
        List<String> ledger = texts(activity.findViewById(R.id.recyclerViewChat));
        assertTrue(ledger.toString(), ledger.contains("Today"));
        assertTrue(ledger.contains("Yesterday"));
        assertTrue(ledger.contains("30"));
        assertTrue(ledger.contains("Days Passed"));
        String[] balances = {"500", "300", "400", "-50.50"};
        int at = 0;
        for (String text : ledger) {
            if (at < balances.length && text.replace("₹", "").replace(",", "").endsWith(balances[at])) {
                at++;
            }
        }
        assertEquals(ledger.toString(), balances.length, at);
        assertEquals("You Collect", shown(R.id.totalbalenced));
        assertEquals("-₹50.50", shown(R.id.txtChatTotalRs));
        assertEquals("Cr. ₹600", shown(R.id.txtCreditCount));
        assertEquals(ramesh.getName(), activity.currentCrDrNameInfoChat.getName());
    }

    @Test
    public void creditIsSavedAndTheLedgerTotalsFollow() {
        open(person("Ramesh", ""));
        CustomDilogCredit dialog = credit();
        save(dialog);
        assertEquals("Enter Amount", ((EditText) dialog.findViewById(R.id.etCredit)).getError().toString());
        Globle.alpviramcome = 0;
        ((EditText) dialog.findViewById(R.id.etCredit)).setText(".");
        Globle.alpviramcome = 1;

        ((EditText) dialog.findViewById(R.id.etCredit)).setText("1250");
        ((EditText) dialog.findViewById(R.id.etPersonRemark)).setText("rice");
        save(dialog);

        List<CrDrInfo> saved = activity.dbManager.fetchCrDrFromName("Ramesh");
        assertEquals(1, saved.size());
        assertEquals("1250.0", saved.get(0).getRs());
        assertEquals("rice", saved.get(0).getRemark());
        assertEquals("You will Pay", shown(R.id.totalbalenced));
        assertEquals("₹1,250", shown(R.id.txtChatTotalRs));
        assertTrue(texts(activity.findViewById(R.id.recyclerViewChat)).contains("rice"));
        assertEquals(19, activity.dbManager.fetchCrDrNameFromName("Ramesh").get(0).getDate().length());
    }

    @Test
    public void calculatorKeysGiveTheAmountAndTheExpression() {
        open(person("Ramesh", ""));
        CustomDilogCredit dialog = credit();
        dialog.findViewById(R.id.btnShowCalc).performClick();
        keys(dialog, R.id.btn1, R.id.btn2, R.id.btnPlus, R.id.btn3, R.id.btnMul, R.id.btn2);
        assertEquals("30", amount(dialog).replace(".00", ""));
        assertTrue(remark(dialog), remark(dialog).startsWith("12+3"));

        keys(dialog, R.id.btnEqual);
        assertEquals("30", amount(dialog).replace(".0", ""));
    }

    @Test
    public void calculatorRulesPercentDivisionAndTrailingOperator() {
        open(person("Ramesh", ""));
        CustomDilogCredit dialog = credit();
        dialog.findViewById(R.id.btnShowCalc).performClick();

        keys(dialog, R.id.btn2, R.id.btn0, R.id.btn0, R.id.buttonModul, R.id.btn5, R.id.btn0);
        assertEquals("100", amount(dialog).replace(".00", ""));
        keys(dialog, R.id.btnEqual);
        assertEquals("100", amount(dialog).replace(".0", ""));

        dialog.findViewById(R.id.btnBack).performLongClick();
        keys(dialog, R.id.btn9, R.id.btnDiv, R.id.btn2, R.id.btnMinus);
        assertEquals("4.50", amount(dialog));
        dialog.findViewById(R.id.btnShowCalc).performClick();
        settle();
        assertEquals("4.50", amount(dialog));
    }

    @Test
    public void noteCounterCountsOnlyTheEnabledNotes() {
        open(person("Ramesh", ""));
        CustomDilogCredit dialog = credit();
        dialog.findViewById(R.id.btnShowCounter).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.layout2000).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout500).getVisibility());

        ((EditText) dialog.findViewById(R.id.et500)).setText("3");
        ((EditText) dialog.findViewById(R.id.et10)).setText("2");

        assertEquals("1,520", amount(dialog));
        assertTrue(remark(dialog), remark(dialog).contains("500 × 3"));
        assertTrue(remark(dialog).contains("Total : 1,520"));
    }

    @Test
    public void itemRowsGiveTheAmountAndSaveNewItemNames() {
        open(person("Ramesh", ""));
        CustomDilogCredit dialog = credit();
        dialog.findViewById(R.id.btnShowitem).performClick();
        ((EditText) dialog.findViewById(R.id.item1name)).setText("Sugar");
        ((EditText) dialog.findViewById(R.id.qt1)).setText("2");
        ((EditText) dialog.findViewById(R.id.rate1)).setText("45.5");
        ((EditText) dialog.findViewById(R.id.item2name)).setText("Tea");
        ((EditText) dialog.findViewById(R.id.qt2)).setText("1");
        ((EditText) dialog.findViewById(R.id.rate2)).setText("9");

        assertEquals(100f, Float.parseFloat(amount(dialog).replace(",", "")), 0.001f);
        assertTrue(remark(dialog), remark(dialog).contains("Sugar"));
        save(dialog);

        assertEquals("100.0", activity.dbManager.fetchCrDrFromName("Ramesh").get(0).getRs());
        assertTrue(Globle.ItemList.contains("Sugar"));
        assertTrue(Globle.ItemList.contains("Tea"));
    }

    @Test
    public void itemRowsRefuseTotalsOverTheLimit() {
        open(person("Ramesh", ""));
        CustomDilogCredit dialog = credit();
        dialog.findViewById(R.id.btnShowitem).performClick();
        ((EditText) dialog.findViewById(R.id.qt1)).setText("99999");
        ((EditText) dialog.findViewById(R.id.rate1)).setText("99999");
        assertEquals("", ((EditText) dialog.findViewById(R.id.rate1)).getText().toString());
        ((EditText) dialog.findViewById(R.id.qt6)).setText("1");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.moreitem).getVisibility());
    }

    @Test
    public void imageFromTheCameraIsKeptWithTheEntry() throws Exception {
        TestSupport.installCamera(app);
        open(person("Ramesh", ""));
        CustomDilogCredit dialog = credit();
        dialog.findViewById(R.id.btnClose).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        File folder = new File(activity.getExternalFilesDir(null), "My Cash Counter/Credit Debit Image");
        File shot = new File(folder, ".tmp.jpeg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        ((EditText) dialog.findViewById(R.id.etCredit)).setText("75");
        save(dialog);

        File image = new File(folder, activity.dbManager.fetchCrDrFromName("Ramesh").get(0).getImgName());
        assertTrue(image.exists());
        assertEquals(400, BitmapFactory.decodeFile(image.getPath()).getWidth());
        View bubble = ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recyclerViewChat)).getChildAt(0);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.layoutImgCr).getVisibility());

        bubble.findViewById(R.id.layoutCredit).performClick();
        clickMenu("Edit");
        save((CustomDilogCredit) ShadowDialog.getLatestDialog());
        image = new File(folder, activity.dbManager.fetchCrDrFromName("Ramesh").get(0).getImgName());
        assertEquals(600, BitmapFactory.decodeFile(image.getPath()).getHeight());
    }

    @Test
    public void addToIncomeWritesTheDayBook() {
        open(person("Ramesh", ""));
        CustomDilogCredit dialog = credit();
        ((CheckBox) dialog.findViewById(R.id.chkAddInEx)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.etCredit)).setText("1500");
        save(dialog);

        List<IncExDate> days = activity.dbManager.fetchIncExDate();
        assertEquals(1, days.size());
        assertEquals(1500f, Float.parseFloat(days.get(0).getIncomeRs()), 0.001f);
        String entryId = activity.dbManager.fetchCrDrFromName("Ramesh").get(0).getId();
        assertEquals(entryId, activity.dbManager.fetchIncExInfoFromCRDRId(entryId).get(0).getCrDrId());
    }

    @Test
    public void movingAnIncomeEntryToAnotherDayRecomputesTheOldDay() {
        open(person("Ramesh", ""));
        for (String rs : new String[]{"640", "260"}) {
            CustomDilogCredit dialog = credit();
            ((CheckBox) dialog.findViewById(R.id.chkAddInEx)).setChecked(true);
            ((EditText) dialog.findViewById(R.id.etCredit)).setText(rs);
            save(dialog);
        }
        String today = daysAgo(0, "").trim(), yesterday = daysAgo(1, "").trim();
        for (CrDrInfo entry : activity.dbManager.fetchCrDrFromName("Ramesh")) {
            activity.openCreditDialog(Integer.parseInt(entry.getId()), entry);
            CustomDilogCredit dialog = (CustomDilogCredit) ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.txtDate).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            String[] day = yesterday.split("/");
            picker.updateDate(Integer.parseInt(day[2]), Integer.parseInt(day[1]) - 1, Integer.parseInt(day[0]));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            save(dialog);
            if (entry.getRs().equals("640.0")) {
                assertEquals("260.0", activity.dbManager.fetchIncExDateFromDate(today).getIncomeRs());
            }
        }
        assertNull(activity.dbManager.fetchIncExDateFromDate(today));
        assertEquals("900.0", activity.dbManager.fetchIncExDateFromDate(yesterday).getIncomeRs());
    }

    @Test
    public void debitEntryMenuOffersNoEditAndNoMenuButtonShows() {
        CrDrNameInfo ramesh = person("Ramesh", "");
        entry("Ramesh", "-1750.0", daysAgo(2, "10:00 AM"));
        open(ramesh);
        View bubble = ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recyclerViewChat)).getChildAt(0);
        assertNotEquals(View.VISIBLE, bubble.findViewById(R.id.btnMenuCr).getVisibility());
        assertNotEquals(View.VISIBLE, bubble.findViewById(R.id.btnMenuDr).getVisibility());
        bubble.findViewById(R.id.layoutDebit).performClick();
        assertEquals("Delete", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void editingAnEntryFromItsMenuUpdatesIt() {
        CrDrNameInfo ramesh = person("Ramesh", "");
        entry("Ramesh", "300.0", daysAgo(2, "10:00 AM"));
        open(ramesh);
        View bubble = ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recyclerViewChat)).getChildAt(0);
        bubble.findViewById(R.id.layoutCredit).performClick();
        clickMenu("Edit");
        CustomDilogCredit dialog = (CustomDilogCredit) ShadowDialog.getLatestDialog();
        assertEquals("Edit This Credit Entry", ((TextView) dialog.findViewById(R.id.txtHeading)).getText().toString());
        assertEquals("300", amount(dialog));

        ((EditText) dialog.findViewById(R.id.etCredit)).setText("350");
        save(dialog);

        List<CrDrInfo> saved = activity.dbManager.fetchCrDrFromName("Ramesh");
        assertEquals(1, saved.size());
        assertEquals("350.0", saved.get(0).getRs());
    }

    @Test
    public void savedEntryIsSentAsWhatsAppTextThenAsAReceipt() throws Exception {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        open(person("Ramesh", "9876543210"));

        CustomDilogCredit dialog = credit();
        ((EditText) dialog.findViewById(R.id.etCredit)).setText("500");
        ((EditText) dialog.findViewById(R.id.etPersonRemark)).setText("Tea & Sugar #12");
        save(dialog);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(sent.getDataString().startsWith("http://wa.me/+919876543210?text="));
        String text = sent.getData().getQueryParameter("text");
        assertTrue(text.contains("500") && text.contains("Tea & Sugar #12"));

        dialog = credit();
        ((EditText) dialog.findViewById(R.id.etCredit)).setText("250");
        save(dialog);
        settle();
        jpg_reciept receipt = (jpg_reciept) ShadowDialog.getLatestDialog();
        assertTrue(texts(receipt.findViewById(R.id.mainlay)).toString().contains("Ramesh"));
        File shots = new File(activity.getExternalFilesDir(null), "My Cash Counter/ScreenShot");
        assertTrue(shots.listFiles().length > 0);
    }

    @Test
    public void savingAnEntryOnlineBacksTheDatabaseUp() {
        System.setProperty("drive.folder", drive.getRoot().getPath());
        TestSupport.online(app);
        TestSupport.signIn(app, "shop@example.com");
        open(person("Ramesh", ""));
        CustomDilogCredit dialog = credit();
        ((EditText) dialog.findViewById(R.id.etCredit)).setText("10");
        save(dialog);

        assertTrue(new File(drive.getRoot(), "shop@example.com/" + DatabaseHelper.DB_NAME).exists());
        assertNotEquals("Backup Exported Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Globle.ontimeupload);
        assertNotEquals("Backup is Not Exported yet", Globle.strUploadDateTime);
    }
}
