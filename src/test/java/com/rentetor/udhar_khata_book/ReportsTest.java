/*
 * Drives MainActivity's report features end to end: the statement dialog, the all-person PDF and
 * Excel exports, the letterhead dialog and the share buttons on the finished files. Each action
 * ends with the app starting another activity, so started polls for that intent. The test then
 * reads what the intent points to: Globle.pdfBody text through body, or the written .xls through
 * jxl. Some tests go on to build PdfCreatorActivity or CustomDialogEXCEL from the same intent.
 * Static settings in Globle and MainActivity are put back after each test because they outlive the
 * activity.
 */
package com.rentetor.udhar_khata_book;

import static com.rentetor.udhar_khata_book.TestSupport.clickMenu;
import static com.rentetor.udhar_khata_book.TestSupport.settle;
import static com.rentetor.udhar_khata_book.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;

import org.apache.pdfbox.Loader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    /**
     * Exact toast text shown when no WhatsApp package is installed.
     */
    private static final String NOT_INSTALLED = "Ohh..!  Whatsapp Is Not Installed In Your Device...";
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void start() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity = TestSupport.startApp();
    }

    @After
    public void restore() {
        // These statics outlive the activity, so a leftover letterhead flag, file name or
        // long-press state would change the next test's reports.
        Globle.firstline = 0;
        Globle.leterhead = 0;
        Globle.printcode = 0;
        Globle.filename = "All Time";
        Globle.filenameextenton = "All Time";
        MainActivity.isLongClock = false;
    }

    private void addPerson(String name, String phone, int type) {
        CrDrNameInfo person = new CrDrNameInfo();
        person.setName(name);
        person.setPhno(phone);
        // Only Ramesh gets an address, which is why "Main Road" shows in his PDF header and Excel
        // cell and nowhere else.
        person.setAddress(name.equals("Ramesh") ? "Main Road" : "");
        person.setType(type);
        activity.dbManager.insertCrDrName(person);
        activity.refreshPersons();
    }

    /**
     * Gives the day daysAgo back at 10:15 AM as dd/MM/yyyy hh:mm a, so one call builds both the
     * stored date and the expected text; day(0) is today at 10:15 AM.
     */
    private static String day(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 15);
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(day.getTime());
    }

    private void addEntry(String name, int daysAgo, String rs, String remark) {
        CrDrInfo entry = new CrDrInfo();
        entry.setName(name);
        entry.setDate(day(daysAgo));
        // The date string already carries the time of day, so the separate time field is left
        // empty.
        entry.setTime("");
        // Amounts are signed strings; the asserts expect positive ones under Credit (In) and
        // negative ones, without the sign, under Debit (Out).
        entry.setRs(rs);
        entry.setRemark(remark);
        activity.dbManager.insertCrDr(entry);
    }

    /**
     * Only rows the RecyclerView has laid out are its children, so a name that is not bound on
     * screen gives null.
     */
    private View row(String name) {
        RecyclerView list = activity.findViewById(R.id.recyclerPersons);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private CustomDilogStatement openStatement() {
        activity.findViewById(R.id.btnMenu).performClick();
        clickMenu("Statement");
        return (CustomDilogStatement) ShadowDialog.getLatestDialog();
    }

    /**
     * The activity the app starts next, waiting for the disk thread up to about ten seconds.
     */
    private Intent started() {
        Intent intent = null;
        // Stops at the first intent found, and returns null after 30 rounds without one.
        for (int i = 0; i < 30 && intent == null; i++) {
            settle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private Intent press(View button) {
        // Returns the intent of the activity started by the click, or null if none starts in time.
        button.performClick();
        return started();
    }

    /**
     * Joins each page block's text, as TestSupport.texts renders it, one block per line; the
     * asserts match table rows in that bracketed form, e.g. "[1, date, rice, -, 500, 500]".
     */
    private static String body() {
        StringBuilder body = new StringBuilder();
        for (View block : Globle.pdfBody.getPageBlocks()) {
            body.append(texts(block)).append('\n');
        }
        return body.toString();
    }

    private static PdfCreatorActivity makePdf(Intent intent) {
        // Builds the activity from an export intent, then idles the main looper so the PDF writing
        // finishes before the caller checks the file or the dialog.
        PdfCreatorActivity pdf = Robolectric.buildActivity(PdfCreatorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pdf;
    }

    private static Sheet sheet(Intent excel) throws Exception {
        // The path extra is a URI string with spaces encoded as %20; Uri.getPath decodes it back
        // into a file path jxl can open.
        return Workbook.getWorkbook(new File(Uri.parse(excel.getStringExtra("path_value")).getPath())).getSheet(0);
    }

    private static List<String> cells(Sheet sheet, int row) {
        List<String> cells = new ArrayList<>();
        // Eight columns, matching the Sr. to Balanced headers on row 2.
        for (int col = 0; col < 8; col++) {
            cells.add(sheet.getCell(col, row).getContents());
        }
        return cells;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; buttons match too,
     * since Button extends TextView.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void installWhatsApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registering the package is what turns the WhatsApp buttons in the tests below from the
        // not-installed toast into a started intent.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static File image(File file, int color) throws IOException {
        // Writes a solid 600x400 PNG of one colour, making parent folders first, so a real image
        // file sits behind each URI the letterhead picks.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void statementPdfListsTheTabsEntriesWithTotals() {
        // Ramesh and Suresh share type 0; Mahesh is type 1 and must stay out of this statement.
        addPerson("Ramesh", "9876543210", 0);
        addPerson("Suresh", "", 0);
        addPerson("Mahesh", "", 1);
        addEntry("Ramesh", 3, "500.0", "rice");
        addEntry("Ramesh", 2, "-200.0", "");
        addEntry("Suresh", 1, "100.5", "tea");
        addEntry("Mahesh", 1, "70.0", "oil");

        Intent pdf = press(openStatement().btnSavePdf);

        assertTrue(pdf.getStringExtra("Path_value").endsWith("/My Cash Counter/Credit Debit/Statement/Statement_All Time.pdf"));
        assertEquals("Transactions Report of All Time", Globle.pdfHeading);
        String body = body();
        assertTrue(body.contains("1)    Ramesh        ✆ : 9876543210        ⌂ : Main Road"));
        // Ramesh's running balance: +500 gives 500, then -200 gives 300; his Total row sums 200
        // debit, 500 credit and 300 balance.
        assertTrue(body.contains("[1, " + day(3) + ", rice, -, 500, 500]"));
        assertTrue(body.contains("[2, " + day(2) + ", -, 200, -, 300]"));
        assertTrue(body.contains("[-, Total, Ramesh, 200, 500, 300]"));
        // Suresh has neither phone nor address, so his header ends right after the name.
        assertTrue(body.contains("2)    Suresh]"));
        assertFalse(body.contains("Mahesh"));
        // Grand total over type 0 only: 3 entries, debit 200, credit 500 + 100.5 = 600.50, balance
        // 400.50.
        assertTrue(body.contains("[Grand Total, Total Entry : 3, 200, 600.50, 400.50]"));

        // btnSms on a person row opens that person's own report, whose header is checked here.
        PdfCreatorActivity person = makePdf(press(row("Ramesh").findViewById(R.id.btnSms)));
        assertTrue(texts(person.getHeaderView(0).getView()).contains("Credit / Debit Report of"));
    }

    @Test
    public void statementPeriodKeepsOnlyItsEntriesInTheTotals() {
        addPerson("Ramesh", "", 0);
        // Entries at 0, 1, 10 and 100 days back, so each period below selects a different subset.
        addEntry("Ramesh", 0, "100.0", "");
        addEntry("Ramesh", 1, "20.0", "");
        addEntry("Ramesh", 10, "3.0", "");
        addEntry("Ramesh", 100, "4000.0", "");
        CustomDilogStatement statement = openStatement();

        statement.chkYestrday.performClick();
        press(statement.btnSavePdf);
        assertEquals("Transactions Report of Yesterday", Globle.pdfHeading);
        // Yesterday keeps only the 20 entered one day back.
        assertTrue(body().contains("[Grand Total, Total Entry : 1, 0, 20, 20]"));

        // Last 15 days keeps 100 + 20 + 3 = 123 in three entries; the boxes act as one choice, so
        // Yesterday clears.
        statement.chkDay15.performClick();
        assertFalse(statement.chkYestrday.isChecked());
        press(statement.btnSavePdf);
        assertTrue(body().contains("[Grand Total, Total Entry : 3, 0, 123, 123]"));

        // Picks a start 120 days back and an end 5 days back through each field's date picker.
        for (TextView field : new TextView[]{statement.txtStartDate, statement.txtEndDate}) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, field == statement.txtStartDate ? -120 : -5);
            field.performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Choosing dates switches the statement to the custom range.
        assertTrue(statement.chkDate.isChecked());
        press(statement.btnSavePdf);
        // The range from 120 to 5 days back holds only 4000 and 3, so 4,003 over two entries,
        // printed with a thousands comma.
        assertTrue(body().contains("[Grand Total, Total Entry : 2, 0, 4,003, 4,003]"));
    }

    @Test
    public void statementExcelOfTheSelectedPersonIsSavedAndOffered() throws Exception {
        addPerson("Ramesh", "", 0);
        addPerson("Suresh", "", 0);
        addEntry("Ramesh", 2, "50.0", "");
        addEntry("Suresh", 2, "100.0", "tea");
        addEntry("Suresh", 1, "-30.0", "sugar");
        settle();
        // settle lets the list bind its rows first; after the long-press on Suresh, the asserts
        // expect only his entries, although the file keeps the all-person name.
        row("Suresh").performLongClick();

        Intent excel = press(openStatement().btnSaveExcel);

        assertEquals(CustomDialogEXCEL.class.getName(), excel.getComponent().getClassName());
        assertTrue(excel.getStringExtra("path_value").endsWith("/My%20Cash%20Counter/Statement%20Of%20All%20Person/All%20Time%20All%20Time.xls"));
        Sheet sheet = sheet(excel);
        assertEquals("Suresh", sheet.getCell(1, 3).getContents());
        // Suresh's Total row after his two entry rows: debit 30, credit 100, balance 70.
        assertEquals(Arrays.asList("", "", "-", "-", "Total", "30", "100", "70"), cells(sheet, 5));
        assertEquals(Arrays.asList("-", "Total Entry", "2", "-", "Grand Total", "30", "100", "70"), cells(sheet, 6));

        CustomDialogEXCEL screen = Robolectric.buildActivity(CustomDialogEXCEL.class, excel).setup().get();
        screen.btnView.performClick();
        // The view button starts a chooser, and the real VIEW intent is wrapped in its
        // EXTRA_INTENT.
        Intent view = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        screen.btnShare.performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends the same content URI that the view intent opens.
        assertEquals(view.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        screen.exwtsapbtn1.performClick();
        // While WhatsApp is absent nothing is started; only the toast appears.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(NOT_INSTALLED));
        installWhatsApp("com.whatsapp");
        screen.exwtsapbtn2.performClick();
        assertEquals("com.whatsapp", shadowOf(screen).getNextStartedActivity().getPackage());
    }

    @Test
    public void statementExcelCellsHoldTheEntriesOfThePeriod() throws Exception {
        addPerson("Suresh", "", 0);
        addPerson("Ramesh", "9876543210", 0);
        addEntry("Suresh", 40, "80.0", "");
        addEntry("Ramesh", 40, "1000.0", "");
        addEntry("Ramesh", 5, "500.0", "rice");
        addEntry("Ramesh", 3, "-200.0", "");
        addEntry("Ramesh", 2, "0.0", "");
        CustomDilogStatement statement = openStatement();
        // Last 30 days drops both entries from 40 days back, so Suresh disappears and Ramesh keeps
        // three entries.
        statement.chkDay30.performClick();

        Intent excel = press(statement.btnSaveExcel);

        String today = new SimpleDateFormat("dd-MM-yy", Locale.getDefault()).format(new Date());
        // The file name is the period text followed by today's date as dd-MM-yy.
        assertTrue(Uri.parse(excel.getStringExtra("path_value")).getPath().endsWith("/Last 30 Days " + today + ".xls"));
        Sheet sheet = sheet(excel);
        assertEquals("Transactions Report of Last 30 Days", sheet.getCell(0, 0).getContents());
        assertEquals(Arrays.asList("Sr.", "Name / Mobile / Address", "Entry", "Date", "Detail", "Debit (Out)", "Credit (In)", "Balanced"), cells(sheet, 2));
        assertEquals("Ramesh\n9876543210\nMain Road", sheet.getCell(1, 3).getContents());
        // The third merged range ends on row 6, Ramesh's Total row, below his three entry rows.
        assertEquals(6, sheet.getMergedCells()[2].getBottomRight().getRow());
        assertEquals(Arrays.asList("1", day(5) + "\n\n", "rice", "-", "500", "500"), cells(sheet, 3).subList(2, 8));
        assertEquals(Arrays.asList("2", day(3) + "\n\n", "-", "200", "-", "300"), cells(sheet, 4).subList(2, 8));
        // A zero amount shows "-" in both money columns and leaves the balance at 300.
        assertEquals(Arrays.asList("3", day(2) + "\n\n", "-", "-", "-", "300"), cells(sheet, 5).subList(2, 8));
        assertEquals(Arrays.asList("-", "-", "Total", "200", "500", "300"), cells(sheet, 6).subList(2, 8));
        assertEquals(Arrays.asList("-", "Total Entry", "3", "-", "Grand Total", "200", "500", "300"), cells(sheet, 7));
        // Eight rows in all, the last one being the grand total.
        assertEquals(8, sheet.getRows());
    }

    @Test
    public void fullPdfHoldsEveryPersonOfEveryType() throws Exception {
        addPerson("Ramesh", "", 0);
        addPerson("Mahesh", "", 1);
        addPerson("Dinesh", "", 2);
        addPerson("Kamal", "", 0);
        // Dated 400 days back, yet it must still count, since the full export covers all time.
        addEntry("Ramesh", 400, "10.0", "");
        addEntry("Mahesh", 1, "20.0", "");
        addEntry("Dinesh", 1, "-30.0", "");
        addEntry("Kamal", 1, "40.0", "");
        // Soft-deleting Kamal must keep both his name and his entry out of the report.
        activity.dbManager.softDeleteCrDrName("Kamal");

        MainActivity.allPersonPdfWithoutTypeFilter();

        Intent intent = started();
        String body = body();
        assertTrue(body.contains("Ramesh") && body.contains("Mahesh") && body.contains("Dinesh"));
        assertFalse(body.contains("Kamal"));
        // Types 0, 1 and 2 together: credits 10 + 20 = 30, debit 30, balance 0, three entries.
        assertTrue(body.contains("[Grand Total, Total Entry : 3, 30, 30, 0]"));
        PdfCreatorActivity pdf = makePdf(intent);
        assertEquals(1, Loader.loadPDF(new File(intent.getStringExtra("Path_value"))).getNumberOfPages());
        assertFalse(pdf.progressDialog.isShowing());
    }

    @Test
    public void fullExcelHoldsEveryPersonOfEveryType() throws Exception {
        addPerson("Ramesh", "", 0);
        addPerson("Mahesh", "", 1);
        addPerson("Dinesh", "", 2);
        addEntry("Ramesh", 400, "10.0", "");
        addEntry("Mahesh", 1, "20.0", "");
        addEntry("Dinesh", 1, "-30.0", "");

        MainActivity.allPersonExcelWithoutTypeFilter();

        Intent excel = started();
        assertEquals(CustomDialogEXCEL.class.getName(), excel.getComponent().getClassName());
        Sheet sheet = sheet(excel);
        // Each person takes two rows, one entry and one total, so names sit on rows 3, 5 and 7 and
        // the grand total on row 9.
        assertEquals(Arrays.asList("Ramesh\nMain Road", "Mahesh", "Dinesh"),
                Arrays.asList(sheet.getCell(1, 3).getContents(), sheet.getCell(1, 5).getContents(), sheet.getCell(1, 7).getContents()));
        assertEquals(Arrays.asList("-", "Total Entry", "3", "-", "Grand Total", "30", "30", "0"), cells(sheet, 9));
    }

    @Test
    public void letterheadPdfHasTheTypedFieldsLogoAndSignThenPdfsArePlainAgain() throws Exception {
        TestSupport.installCamera(app);
        addPerson("Ramesh", "9876543210", 0);
        MainActivity.leterhed();
        CustomDialogLetterhead dialog = (CustomDialogLetterhead) ShadowDialog.getLatestDialog();
        dialog.cname.setText("Sharma Traders");
        dialog.address.setText("Main Road, Pune");
        dialog.gmailorother.setText("sharma@example.com");
        dialog.mobileno.setText("9876543210");
        dialog.titaltxt.setText("Quotation");
        dialog.date.setText("05/03/2024");
        dialog.description.setText("Rates for March.");

        // The logo comes back as a FileProvider URI to a real blue PNG, the way a picker would
        // return it.
        Uri logo = FileProvider.getUriForFile(app, "com.rentetor.udhar_khata_book.provider",
                image(new File(app.getExternalFilesDir(null), "Pictures/logo.png"), Color.BLUE));
        dialog.btnLogo.performClick();
        // Answers the logo request with that URI as the result data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(logo));
        dialog.btnSign.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The sign flow starts a chooser whose inner camera intent names an output URI, and the
        // photo is expected at that URI.
        Uri photo = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI path begins with "/files/"; the rest is placed under the external files folder,
        // and a red PNG is written there before the result arrives.
        image(new File(app.getExternalFilesDir(null), photo.getPath().substring("/files/".length())), Color.RED);
        // The result carries null data, because the image already sits at the output URI.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        settle();
        assertEquals("Change  Sign or Stamp", dialog.btnSign.getText().toString());

        Intent intent = press(dialog.btnpdf);

        // The file is named after the company field.
        assertTrue(intent.getStringExtra("Path_value").endsWith("/My Cash Counter/Credit Debit/Sharma Traders Letterhead.pdf"));
        assertEquals(logo.toString(), intent.getStringExtra("img_header_value"));
        assertEquals(photo.toString(), intent.getStringExtra("img_end_body_value"));
        assertEquals("Sharma Traders", Globle.lcname);
        assertEquals("Main Road, Pune", Globle.laddress);
        // Email and phone are joined on one line with the ✆ mark.
        assertEquals("sharma@example.com   ✆ : 9876543210", Globle.lgmailneNo);
        // Three blocks: the date, the title and the indented description.
        assertEquals("[Dt. 05/03/2024       ]\n[\nQuotation]\n[\n\n       Rates for March.]\n", body());
        makePdf(intent);
        assertTrue(new File(intent.getStringExtra("Path_value")).exists());

        settle();
        PdfCreatorActivity person = makePdf(press(row("Ramesh").findViewById(R.id.btnSms)));
        // A person report made afterwards carries the app's own header again, so the letterhead
        // does not carry over.
        assertTrue(texts(person.getHeaderView(0).getView()).contains("Udhar Khata Book"));
    }

    @Test
    public void clearedLetterheadPrintsNoPlaceholdersAndNoImages() {
        MainActivity.leterhed();
        CustomDialogLetterhead dialog = (CustomDialogLetterhead) ShadowDialog.getLatestDialog();
        dialog.titaltxt.setText("Quotation");
        dialog.date.setText("05/03/2024");
        // Clear empties the fields typed just before it.
        dialog.btnclear.performClick();

        Intent intent = press(dialog.btnpdf);

        // With no company name, the file is just Letterhead.pdf.
        assertTrue(intent.getStringExtra("Path_value").endsWith("/My Cash Counter/Credit Debit/Letterhead.pdf"));
        assertEquals("Title will be displayed here (optional)", dialog.titalt.getText().toString());
        assertEquals("", Globle.lcname);
        assertEquals("", Globle.laddress);
        assertEquals("", Globle.lgmailneNo);
        assertNull(intent.getStringExtra("img_header_value"));
        // Three blocks are still made, each of them empty.
        assertEquals("[]\n[]\n[]\n", body());
    }

    @Test
    public void madePdfOpensSharesAndGoesToWhatsApp() {
        addPerson("Ramesh", "", 0);
        addEntry("Ramesh", 1, "10.0", "");
        PdfCreatorActivity pdf = makePdf(press(openStatement().btnSavePdf));
        View screen = pdf.findViewById(android.R.id.content);

        // Open must start a VIEW intent for the file, typed application/pdf.
        find(screen, "Open").performClick();
        Intent open = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        find(screen, "Share").performClick();
        Intent share = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(open.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        find(screen, "WhatsApp").performClick();
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(NOT_INSTALLED));
        // The business package alone is enough for the WhatsApp button to send the file.
        installWhatsApp("com.whatsapp.w4b");
        find(screen, "WhatsApp").performClick();
        Intent whatsApp = shadowOf(pdf).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", whatsApp.getPackage());
        assertEquals(open.getData(), whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void pdfThatCannotBeWrittenSaysSoAndClosesTheProgress() {
        addPerson("Ramesh", "", 0);
        addEntry("Ramesh", 1, "10.0", "");
        // A folder sits at the exact path the PDF would take, so writing the file there must fail.
        new File(app.getExternalFilesDir(null), "My Cash Counter/Credit Debit/Statement/Statement_All Time.pdf").mkdirs();

        MainActivity.allPersonPdfWithoutTypeFilter();
        PdfCreatorActivity pdf = makePdf(started());

        // The failure shows a toast and still dismisses the progress dialog.
        assertEquals("PDF Not Created", ShadowToast.getTextOfLatestToast());
        assertFalse(pdf.progressDialog.isShowing());
    }
}
