/*
 * Checks that PdfCreatorActivity turns a table body into a PDF file on disk and breaks long tables
 * across pages. createPdf puts a title and a four-column table into the static Globle.pdfBody and
 * returns only a target path. It therefore has to run before start, which launches the activity
 * with that path and drains the main looper. PDFBox then reopens the written file to count its
 * pages.
 */
package com.rentetor.udhar_khata_book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PdfCreatorActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private File createPdf(int rows) {
        // The body is static and shared between tests, so a fresh PDFBody is made each time
        // instead of adding to one left by an earlier test.
        Globle.pdfBody = new PDFBody();
        PDFTextView title = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
        title.setText("Credit / Debit Report");
        Globle.pdfBody.addView(title);
        PDFTableView.PDFTableRowView header = new PDFTableView.PDFTableRowView(context);
        for (String name : new String[]{"Date", "Details", "Credit (In)", "Debit (Out)"}) {
            PDFTextView cell = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
            cell.setText(name);
            cell.setColorBorder();
            header.addToRow(cell);
        }
        PDFTableView table = new PDFTableView(context, header, new PDFTableView.PDFTableRowView(context));
        for (int i = 0; i < rows; i++) {
            PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(context);
            for (String text : new String[]{"01/01/2024 10:00 AM", "entry " + i, "100", "-"}) {
                PDFTextView cell = new PDFTextView(context, PDFTextView.PDF_TEXT_SIZE.H3);
                cell.setText(text);
                cell.setBorder();
                cell.setGravity(Gravity.CENTER);
                row.addToRow(cell);
            }
            table.addRow(row);
        }
        // One width per header cell, adding up to 100: date 25, details 35, credit 20, debit 20.
        table.setColumnWidth(new int[]{25, 35, 20, 20});
        Globle.pdfBody.addView(table);
        // Nothing is written here; the file only appears once the activity has run with this path.
        return new File(context.getExternalFilesDir(null), "My Cash Counter/Person Report/Test All Time All Time.pdf");
    }

    private PdfCreatorActivity start(File pdf) {
        TestSupport.forgetFileProviderPaths();
        Intent intent = new Intent(context, PdfCreatorActivity.class).putExtra("Path_value", pdf.getAbsolutePath());
        ActivityController<PdfCreatorActivity> controller = Robolectric.buildActivity(PdfCreatorActivity.class, intent).setup();
        // Idling the main looper lets work posted during setup finish, so the file and the dialog
        // state are final before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static int pages(File pdf) throws Exception {
        // try-with-resources closes the document once the page count is read.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return document.getNumberOfPages();
        }
    }

    @Test
    public void writesAOnePagePdfAndClosesTheProgress() throws Exception {
        File pdf = createPdf(3);

        PdfCreatorActivity activity = start(pdf);

        assertTrue(pdf.exists());
        // Three rows plus the header fit on a single page.
        assertEquals(1, pages(pdf));
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void longTableBreaksOntoMorePages() throws Exception {
        File pdf = createPdf(120);

        start(pdf);

        // 120 rows cannot fit on two pages, so the table must spill onto at least a third.
        assertTrue(pages(pdf) > 2);
    }
}
