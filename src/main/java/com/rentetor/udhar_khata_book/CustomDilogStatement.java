/*
 * Lets the user choose a time range and then builds either a PDF body or an .xls workbook of every
 * listed person's credit and debit entries in that range. The checkbox listener keeps exactly one
 * of eight 0/1 range flags set, and the two date pickers fill StartDate and EndDate for the custom
 * range. A save button first runs setTitle to put the range label and file suffix into Globle.
 * Then savePdf or saveExcel shows a progress dialog, filters and totals each person's entries on a
 * background executor, and returns to the main thread to dismiss the dialog and open the next
 * activity. Both exporters share the same range rules, date parsing, column order and
 * signed-amount handling.
 */
package com.rentetor.udhar_khata_book;

import static com.tejpratapsingh.pdfcreator.views.basic.PDFTextView.PDF_TEXT_SIZE.H2;
import static com.tejpratapsingh.pdfcreator.views.basic.PDFTextView.PDF_TEXT_SIZE.H3;
import static com.tejpratapsingh.pdfcreator.views.basic.PDFTextView.PDF_TEXT_SIZE.P;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView.PDF_TEXT_SIZE;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * A Dialog that is also the click listener for its own save buttons and date fields. It needs a
 * real Activity because c is used for storage paths, lifecycle checks and starting the follow-up
 * screens.
 */
public class CustomDilogStatement extends Dialog implements
        android.view.View.OnClickListener {
    /**
     * Host activity: it is used for the progress dialog, the external files folder, finishing and
     * destroyed checks, and startActivity.
     */
    public Activity c;
    public CheckBox chkAllTime, chkToday, chkYestrday, chkDay15, chkDay30, chkDay90, chkDay180, chkDate;
    /**
     * Range flags, each 0 or 1, with ChkListener leaving exactly one at 1 after any box is
     * checked. AllTime starts at 1, so the all-time box is checked when onCreate first restores
     * the boxes. The exporters test for 1, while onCreate and setTitle test for non-zero.
     */
    public int AllTime = 1, Today = 0, Yestrday = 0, day15 = 0, day30 = 0, day90 = 0, day180 = 0, date = 0;
    public Button btnSavePdf, btnSaveExcel;
    /**
     * Target PDF path. It is assigned on the worker thread in savePdf and read by the main-thread
     * task that savePdf posts at the end.
     */
    String mPath1;
    /**
     * Progress dialog; showdailogs replaces it with a fresh instance whenever it is not showing.
     */
    Dialog dialogs;
    public TextView txtStartDate, txtEndDate;
    /**
     * Bounds of the custom range. They are changed in place by the pickers, and the exporters use
     * these very objects as range ends when the custom flag is set.
     */
    public Calendar StartDate, EndDate;
    DBManager dbManager;
    /**
     * People to report on, in export order. The constructor fills a new list from the caller's, so
     * later adds or removes on the caller's list don't reach an export.
     */
    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>();
    private InterstitialAd mInterstitialAd;

    /**
     * Sets the default custom range and opens the database that both exporters query later from
     * their background tasks.
     */
    public CustomDilogStatement(Activity activity, List<CrDrNameInfo> cashNameInfos) {
        super(activity);
        this.c = activity;

        // StartDate becomes day 1 of January of the current year and keeps the current time of
        // day, and EndDate stays at the creation moment. Their hour and minute are only normalised
        // once a date is picked.
        StartDate = Calendar.getInstance();
        EndDate = Calendar.getInstance();
        StartDate.set(Calendar.DATE, 1);
        StartDate.set(Calendar.MONTH, Calendar.JANUARY);

        dbManager = new DBManager(getContext(), c);
        dbManager.open();

        cashNameInfoList = new ArrayList<>();
        cashNameInfoList.addAll(cashNameInfos);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can find the boxes, fields
        // and buttons.
        setContentView(R.layout.dilog_statement);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Widen the dialog window to the full screen width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        // Created here because showdailogs calls isShowing on it without a null check, so it must
        // exist before the first save.
        dialogs = new p_dialog_main(c);

        chkAllTime = findViewById(R.id.alltime);
        chkToday = findViewById(R.id.Today);
        chkYestrday = findViewById(R.id.yesterday);
        chkDay15 = findViewById(R.id.last15day);
        chkDay30 = findViewById(R.id.last30day);
        chkDay90 = findViewById(R.id.last90day);
        chkDay180 = findViewById(R.id.last180day);
        chkDate = findViewById(R.id.custom);
        txtStartDate = findViewById(R.id.txtStartDate);
        txtStartDate.setOnClickListener(this);
        txtEndDate = findViewById(R.id.txtEndDate);
        txtEndDate.setOnClickListener(this);
        btnSavePdf = findViewById(R.id.btnsavePdf);
        btnSavePdf.setOnClickListener(CustomDilogStatement.this);
        btnSaveExcel = findViewById(R.id.btnsaveExcel);
        btnSaveExcel.setOnClickListener(CustomDilogStatement.this);

        // Boxes are restored from the flags before any listener is attached, so these setChecked
        // calls don't run ChkListener and can't reset the flags.
        if (AllTime == 0)
            chkAllTime.setChecked(false);
        else
            chkAllTime.setChecked(true);

        if (Today == 0)
            chkToday.setChecked(false);
        else
            chkToday.setChecked(true);

        if (Yestrday == 0)
            chkYestrday.setChecked(false);
        else
            chkYestrday.setChecked(true);

        if (day15 == 0)
            chkDay15.setChecked(false);
        else
            chkDay15.setChecked(true);

        if (day30 == 0)
            chkDay30.setChecked(false);
        else
            chkDay30.setChecked(true);

        if (day90 == 0)
            chkDay90.setChecked(false);
        else
            chkDay90.setChecked(true);

        if (day180 == 0)
            chkDay180.setChecked(false);
        else
            chkDay180.setChecked(true);

        if (date == 0)
            chkDate.setChecked(false);
        else
            chkDate.setChecked(true);

        // Each box gets its own listener. When one is checked, the listener unchecks the others,
        // and their callbacks then see isChecked false and do nothing.
        chkAllTime.setOnCheckedChangeListener(new ChkListener(chkAllTime));
        chkToday.setOnCheckedChangeListener(new ChkListener(chkToday));
        chkYestrday.setOnCheckedChangeListener(new ChkListener(chkYestrday));
        chkDay15.setOnCheckedChangeListener(new ChkListener(chkDay15));
        chkDay30.setOnCheckedChangeListener(new ChkListener(chkDay30));
        chkDay90.setOnCheckedChangeListener(new ChkListener(chkDay90));
        chkDay180.setOnCheckedChangeListener(new ChkListener(chkDay180));
        chkDate.setOnCheckedChangeListener(new ChkListener(chkDate));


        // Shown as day-month-year with no zero padding; Calendar.MONTH is zero-based, hence the
        // plus one.
        txtStartDate.setText(StartDate.get(Calendar.DATE) + "-" + (StartDate.get(Calendar.MONTH) + 1) + "-" + StartDate.get(Calendar.YEAR));
        txtEndDate.setText(EndDate.get(Calendar.DATE) + "-" + (EndDate.get(Calendar.MONTH) + 1) + "-" + EndDate.get(Calendar.YEAR));
    }

    /**
     * Dispatches by view id. The save buttons refresh the Globle file label through setTitle
     * first, because savePdf and saveExcel read Globle.filename and Globle.filenameextenton. Each
     * date field checks the custom box and opens a picker seeded from its current bound.
     */
    @Override
    public void onClick(View v) {
        // Tap feedback only when the global vibration setting is 1.
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btnsavePdf:
                setTitle();
                savePdf();
                break;
            case R.id.btnsaveExcel:
                setTitle();
                saveExcel();
                break;

            case R.id.txtStartDate:
                // Checking the custom box runs ChkListener, which sets date to 1 and clears the
                // other flags, so the bound picked next is actually used by the exporters.
                chkDate.setChecked(true);

                final int mYear = StartDate.get(Calendar.YEAR);
                final int mMonth = StartDate.get(Calendar.MONTH);
                final int mDay = StartDate.get(Calendar.DAY_OF_MONTH);
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the text view
                                StartDate.set(Calendar.YEAR, year);
                                StartDate.set(Calendar.MONTH, monthOfYear);
                                StartDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // The start bound is moved to 00:00 of the chosen day so that
                                // entries from that whole day pass the inclusive range test.
                                // Seconds and milliseconds are left as they were.
                                StartDate.set(Calendar.HOUR_OF_DAY, 0);
                                StartDate.set(Calendar.MINUTE, 0);

                                txtStartDate.setText(StartDate.get(Calendar.DATE) + "-"
                                        + (StartDate.get(Calendar.MONTH) + 1) + "-" + StartDate.get(Calendar.YEAR));
                            }
                        }, mYear, mMonth, mDay);
                // The picker is asynchronous; StartDate and the label change only inside
                // onDateSet, after the user confirms.
                datePickerDialog.show();
                break;
            case R.id.txtEndDate:
                chkDate.setChecked(true);

                final int mYear2 = EndDate.get(Calendar.YEAR);
                final int mMonth2 = EndDate.get(Calendar.MONTH);
                final int mDay2 = EndDate.get(Calendar.DAY_OF_MONTH);
                // date picker dialog
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the text view
                                EndDate.set(Calendar.YEAR, year);
                                EndDate.set(Calendar.MONTH, monthOfYear);
                                EndDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // The end bound goes to 23:59 of the chosen day, the same end of
                                // day the preset ranges use for cal_end.
                                EndDate.set(Calendar.HOUR_OF_DAY, 23);
                                EndDate.set(Calendar.MINUTE, 59);

                                txtEndDate.setText(EndDate.get(Calendar.DATE) + "-"
                                        + (EndDate.get(Calendar.MONTH) + 1) + "-" + EndDate.get(Calendar.YEAR));
                            }
                        }, mYear2, mMonth2, mDay2);
                datePickerDialog2.show();
                break;
        }
    }

    /**
     * Writes the range label to Globle.filename and the file suffix to Globle.filenameextenton.
     * For All Time both become "All Time". Every other choice uses today's date as dd-MM-yy for
     * the suffix, and the custom label joins the two shown dates with " to ". The checks run in
     * order, so if several flags were set the last one would win.
     */
    public void setTitle() {
        // This local date is the formatted export day. The custom check below reads the field
        // through this.date because the local shadows it.
        String date = new SimpleDateFormat("dd-MM-yy", Locale.getDefault()).format(new Date());
        if (AllTime != 0) {
            Globle.filename = "All Time";
            Globle.filenameextenton = "All Time";
        }
        if (Today != 0) {
            Globle.filename = "Today";
            Globle.filenameextenton = date;
        }
        if (Yestrday != 0) {
            Globle.filename = "Yesterday";
            Globle.filenameextenton = date;
        }
        if (day15 != 0) {
            Globle.filename = "Last 15 Days";
            Globle.filenameextenton = date;
        }
        if (day30 != 0) {
            Globle.filename = "Last 30 Days";
            Globle.filenameextenton = date;
        }
        if (day90 != 0) {
            Globle.filename = "Last 90 Days";
            Globle.filenameextenton = date;
        }
        if (day180 != 0) {
            Globle.filename = "Last 180 Days";
            Globle.filenameextenton = date;
        }
        if (this.date != 0) {
            Globle.filename = txtStartDate.getText().toString() + " to " + txtEndDate.getText().toString();
            Globle.filenameextenton = date;
        }

    }

    /**
     * Builds the PDF content into Globle.pdfBody and Globle.pdfHeading on the disk executor. It
     * then dismisses the progress dialog on the main thread and starts PdfCreatorActivity with
     * mPath1. This method writes no file itself; it hands over only the path and the built body.
     */
    private void savePdf() {
        // Set before showdailogs reads it, so the progress dialog can't be cancelled while the
        // export runs.
        Globle.setCancelable = false;
        showdailogs();
        AppExecutor.getInstance().diskIO().execute(() -> {
            int entrycount = 0;
            Globle.firstline = 1;
            Globle.leterhead = 0;

            // App-specific external storage root; requireNonNull turns a missing storage root into
            // an exception.
            String path_external = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();

            File file = new File(path_external + "/My Cash Counter/Credit Debit/Person Report");
            if (!file.exists()) {
                file.mkdirs();
            }
            // For example, an All Time export is named Statement_All Time.pdf, and any other range
            // ends with today's dd-MM-yy.
            mPath1 = path_external + "/My Cash Counter/Credit Debit/Statement/Statement_" + Globle.filenameextenton + ".pdf";

            // Currency formatter for the en-IN locale. Every amount, total and balance passes
            // through it and then through the Globle helpers before being shown.
            NumberFormat fmt = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

            // A fresh body per export, so blocks from an earlier run are not carried over.
            Globle.pdfBody = new PDFBody();
            Globle.pdfHeading = "Transactions Report of " + Globle.filename;


            // count numbers only the people who have entries in range. crs and drs are the grand
            // credit and debit sums across everyone, and drs holds zero or negative values.
            int count = 0;
            float crs = 0, drs = 0;
            for (int pos = 0; pos < cashNameInfoList.size(); pos++) {
                List<CrDrInfo> crDrInfos = new ArrayList<>();
                // Each person's entries are fetched by name and passed through
                // MainActivity.BubbleSortAscMethod. The resulting order is the row order and the
                // order in which running balances build up.
                crDrInfos.addAll(MainActivity.BubbleSortAscMethod(dbManager.fetchCrDrFromName(cashNameInfoList.get(pos).getName())));

                // Range ends are rebuilt for each person from the current moment: 00:00 today to
                // 23:59 today. That is the Today range whenever none of the branches below
                // applies.
                Calendar cal_start = Calendar.getInstance();
                Calendar cal_end = Calendar.getInstance();
                cal_start.set(Calendar.HOUR_OF_DAY, 0);
                cal_start.set(Calendar.MINUTE, 0);
                cal_end.set(Calendar.HOUR_OF_DAY, 23);
                cal_end.set(Calendar.MINUTE, 59);

                // Only one adjustment applies. Yesterday shifts both ends back a day. The N-day
                // choices move only the start, so last 15 days runs from 00:00 fifteen days ago to
                // 23:59 today. The custom choice uses the StartDate and EndDate objects
                // themselves.
                if (Yestrday == 1) {
                    cal_start.add(Calendar.DAY_OF_MONTH, -1);
                    cal_end.add(Calendar.DAY_OF_MONTH, -1);
                } else if (day15 == 1) {
                    cal_start.add(Calendar.DAY_OF_MONTH, -15);
                } else if (day30 == 1) {
                    cal_start.add(Calendar.DAY_OF_MONTH, -30);
                } else if (day90 == 1) {
                    cal_start.add(Calendar.DAY_OF_MONTH, -90);
                } else if (day180 == 1) {
                    cal_start.add(Calendar.DAY_OF_MONTH, -180);
                } else if (date == 1) {
                    cal_start = StartDate;
                    cal_end = EndDate;
                }


                List<CrDrInfo> crDrInfosList = new ArrayList<>();


                for (int j = 0; j < crDrInfos.size(); j++) {
                    // All Time takes every entry without parsing its date, so even malformed dates
                    // are included.
                    if (AllTime == 1) {
                        crDrInfosList.add(crDrInfos.get(j));
                    } else {
                        Calendar calendar = Calendar.getInstance();

                        // A non-numeric part makes Integer.valueOf throw; the empty catch then
                        // skips only that entry, and the loop goes on.
                        try {
                            // Only dates of exactly 19 characters are tested, shaped like
                            // dd/MM/yyyy hh:mm am: 2+1+2+1+4 for the date, a space, 5 for the
                            // time, a space and 2 for the marker. Any other length leaves the
                            // entry out of a limited range.
                            if (crDrInfos.get(j).getDate().length() == 19) {
                                // Splitting on the slash gives day, month and the rest. The rest
                                // splits on spaces into year, time and marker, and the time splits
                                // on the colon into hour and minute.
                                String[] s = crDrInfos.get(j).getDate().split("/");
                                if (s.length == 3) {
                                    String[] s1 = s[2].split(" ");
                                    if (s1.length == 3) {
                                        String[] s2 = s1[1].split(":");
                                        if (s2.length == 2) {
                                            // calendar starts as now, so seconds and milliseconds
                                            // keep their current values. If a shape check above
                                            // fails, calendar keeps the current time and is still
                                            // compared below.
                                            calendar.set(Calendar.DATE, Integer.valueOf(s[0]));
                                            // The month in the text is 1-based and Calendar's is
                                            // 0-based.
                                            calendar.set(Calendar.MONTH, Integer.valueOf(s[1]) - 1);
                                            calendar.set(Calendar.YEAR, Integer.valueOf(s1[0]));
                                            calendar.set(Calendar.MINUTE, Integer.valueOf(s2[1]));

                                            // On the 12-hour clock, Calendar.HOUR takes 0 to 11,
                                            // so 12 maps to 0: 12:15 pm becomes a quarter past
                                            // noon and 12:15 am becomes 00:15. Any marker other
                                            // than pm, in any case, is treated as am.
                                            if (s1[2].toLowerCase().equals("pm")) {
                                                if (Integer.valueOf(s2[0]) == 12) {
                                                    calendar.set(Calendar.HOUR, 0);
                                                } else {
                                                    calendar.set(Calendar.HOUR, Integer.valueOf(s2[0]));
                                                }
                                                calendar.set(Calendar.AM_PM, Calendar.PM);
                                            } else {
                                                if (Integer.valueOf(s2[0]) == 12) {
                                                    calendar.set(Calendar.HOUR, 0);
                                                } else {
                                                    calendar.set(Calendar.HOUR, Integer.valueOf(s2[0]));
                                                }
                                                calendar.set(Calendar.AM_PM, Calendar.AM);
                                            }
                                        }
                                    }
                                }
                                // Both bounds are inclusive, so an entry stamped exactly at the
                                // start or end instant is kept.
                                if (calendar.getTimeInMillis() >= cal_start.getTimeInMillis() && calendar.getTimeInMillis() <= cal_end.getTimeInMillis()) {
                                    crDrInfosList.add(crDrInfos.get(j));
                                } else if (calendar.getTimeInMillis() <= cal_start.getTimeInMillis() && calendar.getTimeInMillis() >= cal_end.getTimeInMillis()) {
                                    // range given with start after end
                                    crDrInfosList.add(crDrInfos.get(j));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // A person with no entries in range gets no block at all and doesn't advance
                // count.
                if (crDrInfosList.size() > 0) {
                    count++;
                    String value = String.valueOf(count);
                    int[] columnWidths = {100};
                    PDFTableView.PDFTableRowView tableRowView = new PDFTableView.PDFTableRowView(getContext());

                    // Heading text, such as "   2)    " followed by the name. The phone is
                    // appended after the phone sign when it is not empty, and the address after
                    // the house sign when it is not blank.
                    String nmae = "   " + value + ")    " + cashNameInfoList.get(pos).getName();
                    if (!cashNameInfoList.get(pos).getPhno().isEmpty() || !cashNameInfoList.get(pos).getPhno().equals("")) {
                        nmae = nmae + "        ✆ : " + cashNameInfoList.get(pos).getPhno();
                    }
                    if (cashNameInfoList.get(pos).getAddress() != null && !cashNameInfoList.get(pos).getAddress().trim().isEmpty()) {
                        nmae = nmae + "        ⌂ : " + cashNameInfoList.get(pos).getAddress();
                    }
                    tableRowView.addToRow(getTableCell(nmae,
                            Color.parseColor(Globle.darkblue),
                            H3, Gravity.LEFT, false));

                    PDFTableView.PDFTableRowView tableRowView5 = new PDFTableView.PDFTableRowView(getContext());
                    PDFTableView pdfTableView = new PDFTableView(getContext(), tableRowView, tableRowView5);
                    // An empty red text line that serves only as a blank spacer before each
                    // person's block.
                    PDFTextView textView = new PDFTextView(getContext(), H3);
                    textView.setTextColor(Color.RED);
                    textView.setText("");
                    textView.setGravity(Gravity.CENTER);
                    Globle.pdfBody.addView(textView);
                    pdfTableView.setColumnWidth(columnWidths);
                    Globle.pdfBody.addView(pdfTableView);

                    // Six widths that sum to 100, one for each header cell below, in order:
                    // number, date, remarks, debit, credit and balance.
                    int[] columnWidths2 = {7, 12, 32, 16, 16, 17};

                    PDFTableView.PDFTableRowView tableRowView2 = new PDFTableView.PDFTableRowView(getContext());

                    tableRowView2.addToRow(getTableCell("No.",
                            Color.parseColor(Globle.darkblue),
                            H2, Gravity.CENTER, false));

                    tableRowView2.addToRow(getTableCell("Date",
                            Color.parseColor(Globle.darkblue),
                            H3, Gravity.CENTER, false));

                    tableRowView2.addToRow(getTableCell("Remarks",
                            Color.parseColor(Globle.darkblue),
                            H3, Gravity.CENTER, false));

                    tableRowView2.addToRow(getTableCell("Debit (Out)",
                            Color.RED,
                            H3, Gravity.CENTER, false));

                    tableRowView2.addToRow(getTableCell("Credit (In)",
                            Color.parseColor(Globle.pdfGreen),
                            H3, Gravity.CENTER, false));

                    tableRowView2.addToRow(getTableCell("Balanced",
                            Color.parseColor(Globle.darkblue),
                            H3, Gravity.CENTER, false));

                    PDFTableView.PDFTableRowView tableRowView3 = new PDFTableView.PDFTableRowView(getContext());
                    // The header row and an empty row start the table; entry rows and the total
                    // row are appended afterwards with addRow.
                    PDFTableView pdfTableView2 = new PDFTableView(getContext(), tableRowView2, tableRowView3);

                    // Per-person sums. crs2 takes the positive amounts and drs2 takes zero and the
                    // negative ones, so crs2 + drs2 is the balance.
                    float crs2 = 0, drs2 = 0;
                    // entrycount rises once per entry row in the update clause and feeds Total
                    // Entry in the grand total table.
                    for (int i = 0; i < crDrInfosList.size(); i++, entrycount++) {
                        PDFTableView.PDFTableRowView tableRowView4 = new PDFTableView.PDFTableRowView(getContext());
                        // Row number restarts at 1 for each person.
                        tableRowView4.addToRow(getTableCell(i + 1 + "",
                                Color.BLACK,
                                PDF_TEXT_SIZE.SMALL, Gravity.CENTER, true));
                        CrDrInfo crDrInfo = crDrInfosList.get(i);
                        // The sign decides the column. For example, +500 and then -200 adds 500 to
                        // crs2 and -200 to drs2, giving running balances of 500 and then 300.
                        float rs = Float.parseFloat(crDrInfo.getRs());
                        if (rs > 0) {
                            crs += rs;
                            crs2 += rs;
                        } else {
                            drs += rs;
                            drs2 += rs;
                        }
                        if (Globle.entrywithtime == 1) {
                            // With this setting at 1, the last 9 characters (a space, hh:mm, a
                            // space and the marker) are cut, so a 19-character value keeps its
                            // 10-character date part.
                            tableRowView4.addToRow(getTableCell(crDrInfo.getDate().substring(0, crDrInfo.getDate().length() - 9) + "",
                                    Color.BLACK,
                                    PDF_TEXT_SIZE.SMALL, Gravity.CENTER, true));
                        } else {
                            tableRowView4.addToRow(getTableCell(crDrInfo.getDate() + "",
                                    Color.BLACK,
                                    PDF_TEXT_SIZE.SMALL, Gravity.CENTER, true));
                        }
                        // A remark that is not empty is printed as given; otherwise a dash fills
                        // the cell.
                        if (!crDrInfo.getRemark().toString().isEmpty() && crDrInfo.getRemark().toString() != "") {
                            // Remarks beginning with the circled-one character are aligned to the
                            // start. All other cells use Gravity.CENTER.
                            if (crDrInfo.getRemark().toString().startsWith("\u2460")) {
                                tableRowView4.addToRow(getTableCell(crDrInfo.getRemark(),
                                        Color.BLACK,
                                        P, Gravity.START, true));
                            } else {
                                tableRowView4.addToRow(getTableCell(crDrInfo.getRemark(),
                                        Color.BLACK,
                                        P, Gravity.CENTER, true));
                            }
                        } else {
                            tableRowView4.addToRow(getTableCell("-",
                                    Color.BLACK,
                                    P, Gravity.CENTER, true));
                        }

                        // Negative amounts go in the red debit column with the minus removed by
                        // replace, and positive ones in the green credit column. Zero shows a dash
                        // in both; the unused column always gets a dash.
                        String output = fmt.format(Float.parseFloat(crDrInfo.getRs()));
                        if (Float.parseFloat(crDrInfo.getRs()) < 0) {
                            tableRowView4.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(output).toString().trim().replace("-", "")),
                                    Color.RED,
                                    H2, Gravity.CENTER, true));

                            tableRowView4.addToRow(getTableCell("-",
                                    Color.parseColor(Globle.pdfGreen),
                                    H2, Gravity.CENTER, true));
                        } else if (Float.parseFloat(crDrInfo.getRs()) > 0) {
                            tableRowView4.addToRow(getTableCell("-",
                                    Color.RED,
                                    H2, Gravity.CENTER, true));

                            tableRowView4.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(output)),
                                    Color.parseColor(Globle.pdfGreen),
                                    H2, Gravity.CENTER, true));
                        } else {
                            tableRowView4.addToRow(getTableCell("-",
                                    Color.RED,
                                    H2, Gravity.CENTER, true));

                            tableRowView4.addToRow(getTableCell("-",
                                    Color.parseColor(Globle.pdfGreen),
                                    H2, Gravity.CENTER, true));
                        }

                        // The person's running balance up to this row, as in the Excel file.
                        String output3 = fmt.format(crs2 + drs2);
                        tableRowView4.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(output3)),
                                Color.BLACK,
                                H2, Gravity.CENTER, true));

                        pdfTableView2.addRow(tableRowView4);
                    }

                    PDFTableView.PDFTableRowView tableRowView4 = new PDFTableView.PDFTableRowView(getContext());
                    // Per-person total row. The debit total is shown without its sign, the credit
                    // total as is, and the balance in green when zero or more and red below zero.
                    // With the example above that gives 200, 500 and a green 300.
                    tableRowView4.addToRow(getTableCell("-",
                            Color.parseColor(Globle.darkblue),
                            H3, Gravity.CENTER, false));

                    tableRowView4.addToRow(getTableCell("Total",
                            Color.parseColor(Globle.darkblue),
                            H3, Gravity.CENTER, false));

                    // The person's name is repeated in the remarks column of the total row.
                    tableRowView4.addToRow(getTableCell(cashNameInfoList.get(pos).getName(),
                            Color.parseColor(Globle.darkblue),
                            H3, Gravity.CENTER, false));

                    tableRowView4.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(fmt.format(drs2)).toString().trim().replace("-", "")),
                            Color.RED,
                            H2, Gravity.CENTER, false));

                    tableRowView4.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(fmt.format(crs2))),
                            Color.parseColor(Globle.pdfGreen),
                            H2, Gravity.CENTER, false));

                    float fnl2 = crs2 + drs2;
                    String output2 = fmt.format(fnl2);
                    if (fnl2 >= 0) {
                        tableRowView4.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(output2)),
                                Color.parseColor(Globle.pdfGreen),
                                H2, Gravity.CENTER, false));
                    } else {
                        tableRowView4.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(output2)),
                                Color.RED,
                                H2, Gravity.CENTER, false));
                    }
                    pdfTableView2.addRow(tableRowView4);

                    // Widths are set after every row is added, and then the table joins the shared
                    // PDF body.
                    pdfTableView2.setColumnWidth(columnWidths2);
                    Globle.pdfBody.addView(pdfTableView2);
                }
            }


            // After all the people, a blank line comes first, then a five-column grand total table
            // whose widths also sum to 100.
            PDFTextView textView1 = new PDFTextView(getContext(), H3);
            textView1.setText("");
            Globle.pdfBody.addView(textView1);
            int[] columnWidths3 = {19, 32, 16, 16, 17};
            PDFTableView.PDFTableRowView tableRowView5 = new PDFTableView.PDFTableRowView(getContext());
            tableRowView5.addToRow(getTableCell("Grand Total",
                    Color.parseColor(Globle.darkblue),
                    H3, Gravity.CENTER, false));

            // entrycount counts only the rows actually printed, across everyone.
            tableRowView5.addToRow(getTableCell("Total Entry : " + entrycount,
                    Color.parseColor(Globle.darkblue),
                    H3, Gravity.CENTER, false));

            tableRowView5.addToRow(getTableCell("" + Globle.removeRsSymbol(Globle.getRs(fmt.format(drs)).toString().trim().replace("-", "")),
                    Color.RED,
                    H2, Gravity.CENTER, false));

            tableRowView5.addToRow(getTableCell("" + Globle.removeRsSymbol(Globle.getRs(fmt.format(crs))),
                    Color.parseColor(Globle.pdfGreen),
                    H2, Gravity.CENTER, false));

            // The same colouring rule as each person's total, applied to the sums over everyone.
            float fnl = crs + drs;
            String output2 = fmt.format(fnl);
            if (fnl >= 0) {
                tableRowView5.addToRow(getTableCell("" + Globle.removeRsSymbol(Globle.getRs(output2)),
                        Color.parseColor(Globle.pdfGreen),
                        H2, Gravity.CENTER, false));
            } else {
                tableRowView5.addToRow(getTableCell("" + Globle.removeRsSymbol(Globle.getRs(output2)),
                        Color.RED,
                        H2, Gravity.CENTER, false));
            }


            PDFTableView.PDFTableRowView tableRowView6 = new PDFTableView.PDFTableRowView(getContext());
            PDFTableView pdfTableView5 = new PDFTableView(getContext(), tableRowView5, tableRowView6);

            pdfTableView5.setColumnWidth(columnWidths3);
            Globle.pdfBody.addView(pdfTableView5);

            // UI work goes back to the main thread; mPath1 is passed on under the key Path_value.
            AppExecutor.getInstance().mainThread().execute(() -> {
                dilogdismisst();
                Intent intent = new Intent(getContext(), PdfCreatorActivity.class);
                intent.putExtra("Path_value", mPath1);
                c.startActivity(intent);
            });
        });
    }

    /**
     * Dismisses the progress dialog only while the host activity is neither finishing nor
     * destroyed and the dialog is showing. It also resets Globle.titleprotext for the next use;
     * any exception thrown here is caught and ignored.
     */
    private void dilogdismisst() {
        try {
            if (!(c.isFinishing())) {
                if (dialogs != null && dialogs.isShowing() && !(c.isDestroyed())) {
                    Globle.titleprotext = "Please Wait..!";
                    dialogs.dismiss();
                }
            }
        } catch (final Exception e) {
        }
    }

    /**
     * Shows a new progress dialog unless one is already showing or the activity is finishing. Its
     * cancellability comes from Globle.setCancelable, and any exception is caught and ignored.
     */
    private void showdailogs() {
        try {
            if (!(c.isFinishing())) {
                if (!dialogs.isShowing()) {
                    dialogs = new p_dialog_main(c);
                    dialogs.setCancelable(Globle.setCancelable);
                    dialogs.show();
                }
            }
        } catch (final Exception e) {
        }
    }

    /**
     * Makes one PDF text cell with the given size, colour and gravity. isbolder picks setBorder,
     * otherwise setColorBorder; entry cells pass true, and header, name and total cells pass
     * false.
     */
    PDFTextView getTableCell(String text, int color, PDF_TEXT_SIZE textsize, int gravity, boolean isbolder) {
        PDFTextView textView = new PDFTextView(getContext(), textsize);
        textView.setText(text);
        textView.setTextColor(color);
        if (isbolder) {
            textView.setBorder();
        } else {
            textView.setColorBorder();
        }
        textView.setGravity(gravity);
        return textView;
    }

    /**
     * Makes the eight boxes act as one radio group and mirrors the choice into the flags. Only
     * checking does anything: clearing a box leaves the flags as they were, so unchecking the
     * chosen box keeps its range in effect.
     */
    private class ChkListener implements CompoundButton.OnCheckedChangeListener {
        private View view;

        private ChkListener(View view) {
            this.view = view;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked) {
                // All flags are cleared first, so the switch below leaves exactly one set.
                AllTime = 0;
                Today = 0;
                Yestrday = 0;
                day15 = 0;
                day30 = 0;
                day90 = 0;
                day180 = 0;
                date = 0;

                // Unchecking the others fires their listeners with isChecked false, and those
                // return without touching the flags.
                if (button.getId() != R.id.alltime)
                    chkAllTime.setChecked(false);
                if (button.getId() != R.id.Today)
                    chkToday.setChecked(false);
                if (button.getId() != R.id.yesterday)
                    chkYestrday.setChecked(false);
                if (button.getId() != R.id.last15day)
                    chkDay15.setChecked(false);
                if (button.getId() != R.id.last30day)
                    chkDay30.setChecked(false);
                if (button.getId() != R.id.last90day)
                    chkDay90.setChecked(false);
                if (button.getId() != R.id.last180day)
                    chkDay180.setChecked(false);
                if (button.getId() != R.id.custom)
                    chkDate.setChecked(false);

                switch (button.getId()) {
                    case R.id.alltime:
                        AllTime = 1;
                        break;
                    case R.id.Today:
                        Today = 1;
                        break;
                    case R.id.yesterday:
                        Yestrday = 1;
                        break;
                    case R.id.last15day:
                        day15 = 1;
                        break;
                    case R.id.last30day:
                        day30 = 1;
                        break;
                    case R.id.last90day:
                        day90 = 1;
                        break;
                    case R.id.last180day:
                        day180 = 1;
                        break;
                    case R.id.custom:
                        date = 1;
                        break;
                }
            }
        }
    }


    /**
     * Writes an .xls workbook with a single Statement sheet on the disk executor. Then, on the
     * main thread, it stores the file URI in Globle.pathexcelstring and opens CustomDialogEXCEL.
     * That hand-off runs even when writing failed, because every exception here is caught and only
     * printed.
     */
    private void saveExcel() {
        Globle.setCancelable = false;
        showdailogs();

        AppExecutor.getInstance().diskIO().execute(() -> {
            NumberFormat fmt = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

            String path_external = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
            File statementDirectory = new File(path_external + "/My Cash Counter/Statement Of All Person");
            // For example, the All Time choice gives "All Time All Time.xls", since setTitle puts
            // that label in both parts; other ranges end with today's dd-MM-yy.
            File file = new File(statementDirectory, Globle.filename + " " + Globle.filenameextenton + ".xls");
            if (!statementDirectory.exists()) {
                statementDirectory.mkdirs();
            }
            WorkbookSettings ws = new WorkbookSettings();
            ws.setLocale(new Locale("en", "EN"));

            try {
                // Creating the workbook can throw; that skips the whole sheet and lands in the
                // outer catch.
                WritableWorkbook workbook = Workbook.createWorkbook(file, ws);
                WritableSheet sheet = workbook.createSheet("Statement", 0);
                sheet.getColumnView(2);
                // Each column's autosize flag is set, then a fixed width in characters is given:
                // 7, 32, 8, 24 and 30 for columns 0 to 4, and 19 for each amount column.
                sheet.getColumnView(7).setAutosize(true);
                sheet.setColumnView(7, 19);
                sheet.getColumnView(6).setAutosize(true);
                sheet.setColumnView(6, 19);
                sheet.getColumnView(5).setAutosize(true);
                sheet.setColumnView(5, 19);

                sheet.getColumnView(4).setAutosize(true);
                sheet.setColumnView(4, 30);
                sheet.getColumnView(3).setAutosize(true);
                sheet.setColumnView(3, 24);
                sheet.getColumnView(2).setAutosize(true);
                sheet.setColumnView(2, 8);
                sheet.getColumnView(1).setAutosize(true);
                sheet.setColumnView(1, 32);
                sheet.getColumnView(0).setAutosize(true);
                sheet.setColumnView(0, 7);


                try {
                    // Row 0 holds the title merged across all eight columns; row 1 stays empty and
                    // row 2 holds the headers.
                    sheet.addCell(new Label(0, 0, "Transactions Report of " + Globle.filename, getCellFormatFont(0, 16, false, Colour.WHITE)));
                    sheet.setRowView(0, 600);
                    sheet.mergeCells(0, 0, 7, 0);

                    // Header cells pass 0 with bold true, so getCellFormatFont gives white text on
                    // teal.
                    sheet.addCell(new Label(0, 2, "Sr.", getCellFormatFont(0, 14, true, Colour.TEAL)));
                    sheet.addCell(new Label(1, 2, "Name / Mobile / Address", getCellFormatFont(0, 14, true, Colour.TEAL)));
                    sheet.addCell(new Label(2, 2, "Entry", getCellFormatFont(0, 14, true, Colour.TEAL)));
                    sheet.addCell(new Label(3, 2, "Date", getCellFormatFont(0, 14, true, Colour.TEAL)));
                    sheet.addCell(new Label(4, 2, "Detail", getCellFormatFont(0, 14, true, Colour.TEAL)));
                    sheet.addCell(new Label(5, 2, "Debit (Out)", getCellFormatFont(0, 14, true, Colour.TEAL)));
                    sheet.addCell(new Label(6, 2, "Credit (In)", getCellFormatFont(0, 14, true, Colour.TEAL)));
                    sheet.addCell(new Label(7, 2, "Balanced", getCellFormatFont(0, 14, true, Colour.TEAL)));

                    sheet.setRowView(2, 500);

                    int entrycount = 0;
                    float crs = 0, drs = 0;
                    // row is the next sheet row to write, starting under the headers at 3;
                    // number_row is the Sr. value.
                    int row = 3, number_row = 0;
                    for (int pos = 0; pos < cashNameInfoList.size(); pos++) {
                        List<CrDrInfo> crDrInfos = new ArrayList<>();
                        crDrInfos.addAll(MainActivity.BubbleSortAscMethod(dbManager.fetchCrDrFromName(cashNameInfoList.get(pos).getName())));

                        // The range choice and entry filtering below repeat the PDF path step by
                        // step, so the two stay in step only if both are changed together.
                        Calendar cal_start = Calendar.getInstance();
                        Calendar cal_end = Calendar.getInstance();
                        cal_start.set(Calendar.HOUR_OF_DAY, 0);
                        cal_start.set(Calendar.MINUTE, 0);
                        cal_end.set(Calendar.HOUR_OF_DAY, 23);
                        cal_end.set(Calendar.MINUTE, 59);

                        if (Yestrday == 1) {
                            cal_start.add(Calendar.DAY_OF_MONTH, -1);
                            cal_end.add(Calendar.DAY_OF_MONTH, -1);
                        } else if (day15 == 1) {
                            cal_start.add(Calendar.DAY_OF_MONTH, -15);
                        } else if (day30 == 1) {
                            cal_start.add(Calendar.DAY_OF_MONTH, -30);
                        } else if (day90 == 1) {
                            cal_start.add(Calendar.DAY_OF_MONTH, -90);
                        } else if (day180 == 1) {
                            cal_start.add(Calendar.DAY_OF_MONTH, -180);
                        } else if (date == 1) {
                            cal_start = StartDate;
                            cal_end = EndDate;
                        }

                        List<CrDrInfo> crDrInfosList = new ArrayList<>();


                        for (int j = 0; j < crDrInfos.size(); j++) {
                            if (AllTime == 1) {
                                crDrInfosList.add(crDrInfos.get(j));
                            } else {
                                Calendar calendar = Calendar.getInstance();

                                try {
                                    // The same 19-character dd/MM/yyyy hh:mm am shape as in the
                                    // PDF export.
                                    if (crDrInfos.get(j).getDate().length() == 19) {
                                        String[] s = crDrInfos.get(j).getDate().split("/");
                                        if (s.length == 3) {
                                            String[] s1 = s[2].split(" ");
                                            if (s1.length == 3) {
                                                String[] s2 = s1[1].split(":");
                                                if (s2.length == 2) {
                                                    calendar.set(Calendar.DATE, Integer.valueOf(s[0]));
                                                    calendar.set(Calendar.MONTH, Integer.valueOf(s[1]) - 1);
                                                    calendar.set(Calendar.YEAR, Integer.valueOf(s1[0]));
                                                    calendar.set(Calendar.MINUTE, Integer.valueOf(s2[1]));

                                                    if (s1[2].toLowerCase().equals("pm")) {
                                                        if (Integer.valueOf(s2[0]) == 12) {
                                                            calendar.set(Calendar.HOUR, 0);
                                                        } else {
                                                            calendar.set(Calendar.HOUR, Integer.valueOf(s2[0]));
                                                        }
                                                        calendar.set(Calendar.AM_PM, Calendar.PM);
                                                    } else {
                                                        if (Integer.valueOf(s2[0]) == 12) {
                                                            calendar.set(Calendar.HOUR, 0);
                                                        } else {
                                                            calendar.set(Calendar.HOUR, Integer.valueOf(s2[0]));
                                                        }
                                                        calendar.set(Calendar.AM_PM, Calendar.AM);
                                                    }

                                                }
                                            }
                                        }
                                        // Both bounds are inclusive here as well.
                                        if (calendar.getTimeInMillis() >= cal_start.getTimeInMillis() && calendar.getTimeInMillis() <= cal_end.getTimeInMillis()) {
                                            crDrInfosList.add(crDrInfos.get(j));
                                        } else if (calendar.getTimeInMillis() <= cal_start.getTimeInMillis() && calendar.getTimeInMillis() >= cal_end.getTimeInMillis()) {
                                            // range given with start after end
                                            crDrInfosList.add(crDrInfos.get(j));
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        if (crDrInfosList.size() > 0) {
                            // Sr. is the person's position in the full list plus one, not a count
                            // of printed people as in the PDF. A person with no entries in range
                            // therefore leaves a gap in the numbers.
                            number_row = pos + 1;
                            String name = cashNameInfoList.get(pos).getName();
                            // Name, phone and address are stacked in a single cell, separated by
                            // line breaks.
                            if (!cashNameInfoList.get(pos).getPhno().isEmpty() || !cashNameInfoList.get(pos).getPhno().equals("")) {
                                name = name + "\n" + cashNameInfoList.get(pos).getPhno();
                            }
                            if (cashNameInfoList.get(pos).getAddress() != null && !cashNameInfoList.get(pos).getAddress().trim().isEmpty()) {
                                name = name + "\n" + cashNameInfoList.get(pos).getAddress();
                            }
                            sheet.addCell(new Label(0, row, number_row + "", getCellFormatFont(0, 12, false, Colour.WHITE)));
                            // The Sr. and name cells are merged down over every entry row and the
                            // total row. With 2 entries starting at row 3 they span rows 3 to 5.
                            sheet.mergeCells(0, row, 0, row + crDrInfosList.size());
                            sheet.addCell(new Label(1, row, name, getCellFormatFont(0, 12, false, Colour.WHITE)));
                            sheet.mergeCells(1, row, 1, row + crDrInfosList.size());

                            float crs2 = 0, drs2 = 0;
                            // entrycount counts every written entry row across all people and is
                            // shown as "Total Entry".
                            for (int i = 0; i < crDrInfosList.size(); i++, entrycount++) {
                                sheet.setRowView(row, 350);
                                CrDrInfo crDrInfo = crDrInfosList.get(i);
                                float rs = Float.parseFloat(crDrInfo.getRs());
                                if (rs > 0) {
                                    crs += rs;
                                    crs2 += rs;
                                } else {
                                    drs += rs;
                                    drs2 += rs;
                                }
                                sheet.addCell(new Label(2, row, (i + 1) + "", getCellFormatFont(0, 12, false, Colour.WHITE)));
                                // Date and time share one cell, separated by a blank line.
                                sheet.addCell(new Label(3, row, crDrInfo.getDate() + "\n" + "\n" + crDrInfo.getTime(), getCellFormatFont(0, 12, false, Colour.WHITE)));
                                if (!crDrInfo.getRemark().toString().isEmpty() && crDrInfo.getRemark().toString() != "") {
                                    sheet.addCell(new Label(4, row, crDrInfo.getRemark(), getCellFormatFont(0, 12, false, Colour.WHITE)));
                                } else {
                                    sheet.addCell(new Label(4, row, "-", getCellFormatFont(0, 12, false, Colour.WHITE)));
                                }

                                String output = fmt.format(rs);
                                if (Float.parseFloat(crDrInfo.getRs()) < 0) {
                                    // The value passed to getCellFormatFont picks the font colour
                                    // by its sign. The dash cells pass 1 or -1, so an empty credit
                                    // cell is green and an empty debit cell red.
                                    sheet.addCell(new Label(5, row, Globle.removeRsSymbol(Globle.getRs(output)).toString().trim().replace("-", ""), getCellFormatFont(rs, 12, false, Colour.WHITE)));
                                    sheet.addCell(new Label(6, row, "-", getCellFormatFont(1, 12, false, Colour.WHITE)));
                                } else if (Float.parseFloat(crDrInfo.getRs()) > 0) {
                                    sheet.addCell(new Label(5, row, "-", getCellFormatFont(-1, 12, false, Colour.WHITE)));
                                    sheet.addCell(new Label(6, row, Globle.removeRsSymbol(Globle.getRs(output)), getCellFormatFont(rs, 12, false, Colour.WHITE)));
                                } else {
                                    sheet.addCell(new Label(5, row, "-", getCellFormatFont(-1, 12, false, Colour.WHITE)));
                                    sheet.addCell(new Label(6, row, "-", getCellFormatFont(1, 12, false, Colour.WHITE)));
                                }
                                // This person's running balance after this row; its sign picks the
                                // cell colour.
                                float fnl = crs2 + drs2;
                                String output2 = fmt.format(fnl);
                                sheet.addCell(new Label(7, row, Globle.removeRsSymbol(Globle.getRs(output2)), getCellFormatFont(fnl, 12, false, Colour.WHITE)));

                                row++;
                            }
                            // The total row sits right after the last entry and inside the merged
                            // Sr. and name cells. The debit total is shown unsigned but formatted
                            // with drs2, so its text is red.
                            float fnl2 = crs2 + drs2;
                            sheet.addCell(new Label(2, row, "-", getCellFormatFont(0, 13, false, Colour.LIGHT_TURQUOISE)));
                            sheet.addCell(new Label(3, row, "-", getCellFormatFont(0, 13, false, Colour.LIGHT_TURQUOISE)));
                            sheet.addCell(new Label(4, row, "Total", getCellFormatFont(0, 13, false, Colour.LIGHT_TURQUOISE)));
                            sheet.addCell(new Label(5, row, Globle.removeRsSymbol(Globle.getRs(fmt.format(drs2)).toString().trim().replace("-", "")), getCellFormatFont(drs2, 13, false, Colour.LIGHT_TURQUOISE)));
                            sheet.addCell(new Label(6, row, Globle.removeRsSymbol(Globle.getRs(fmt.format(crs2))), getCellFormatFont(crs2, 13, false, Colour.LIGHT_TURQUOISE)));
                            sheet.addCell(new Label(7, row, Globle.removeRsSymbol(Globle.getRs(fmt.format(fnl2))), getCellFormatFont(fnl2, 13, false, Colour.LIGHT_TURQUOISE)));
                            row++;
                        }


                    }

                    // The grand total row directly follows the last person's total, with the entry
                    // count in the Entry column.
                    sheet.setRowView(row, 350);
                    sheet.addCell(new Label(0, row, "-", getCellFormatFont(0, 14, false, Colour.YELLOW)));
                    sheet.addCell(new Label(1, row, "Total Entry", getCellFormatFont(0, 13, false, Colour.YELLOW)));
                    sheet.addCell(new Label(2, row, "" + entrycount, getCellFormatFont(0, 14, false, Colour.YELLOW)));
                    sheet.addCell(new Label(3, row, "-", getCellFormatFont(0, 14, false, Colour.YELLOW)));
                    sheet.addCell(new Label(4, row, "Grand Total", getCellFormatFont(0, 14, false, Colour.YELLOW)));
                    sheet.addCell(new Label(5, row, Globle.removeRsSymbol(Globle.getRs(fmt.format(drs)).toString().trim().replace("-", "")), getCellFormatFont(drs, 14, false, Colour.YELLOW)));
                    sheet.addCell(new Label(6, row, Globle.removeRsSymbol(Globle.getRs(fmt.format(crs))), getCellFormatFont(crs, 14, false, Colour.YELLOW)));
                    // Overall balance; green text when positive, red when negative, black at zero.
                    float fnl = crs + drs;
                    sheet.addCell(new Label(7, row, Globle.removeRsSymbol(Globle.getRs(fmt.format(fnl))), getCellFormatFont(fnl, 14, false, Colour.YELLOW)));
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
                // write must come before close. It runs even when adding a cell failed above, so a
                // partly filled sheet is still saved.
                workbook.write();
                try {
                    workbook.close();
                } catch (WriteException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
            // Runs after success or failure alike. Uri.fromFile gives a file URI string, which
            // start_activity_excel passes on.
            AppExecutor.getInstance().mainThread().execute(() -> {
                Globle.pathexcelstring = Uri.fromFile(file).toString();
                start_activity_excel();
            });
        });
    }

    /**
     * Called on the main thread. The URI goes under the key path_value, written in lower case,
     * unlike the PDF key.
     */
    private void start_activity_excel() {
        dilogdismisst();
        Intent intent = new Intent(getContext(), CustomDialogEXCEL.class);
        intent.putExtra("path_value", Globle.pathexcelstring + "");
        c.startActivity(intent);
    }

    /**
     * Builds an Arial cell format with the given size and background, thin borders on all sides
     * and fixed alignments. The font colour comes from the sign of crordr: green above zero, red
     * below, and at zero white when bold is true, black otherwise. bold only selects that white
     * text and does not make the font bold. Returns null if the library raises WriteException.
     */
    public WritableCellFormat getCellFormatFont(float crordr, int size, boolean bold, Colour colour) {
        if (crordr > 0f) {
            WritableFont wf = new WritableFont(WritableFont.ARIAL, size);
            try {
                wf.setColour(Colour.GREEN);
                WritableCellFormat cf = new WritableCellFormat(wf);
                cf.setBackground(colour);
                cf.setAlignment(Alignment.getAlignment(2));
                cf.setVerticalAlignment(VerticalAlignment.getAlignment(1));
                cf.setBorder(Border.ALL, BorderLineStyle.THIN);
                return cf;
            } catch (WriteException e) {
                e.printStackTrace();
                return null;
            }
        } else if (crordr < 0f) {
            WritableFont wf = new WritableFont(WritableFont.ARIAL, size);
            try {
                wf.setColour(Colour.RED);
                WritableCellFormat cf = new WritableCellFormat(wf);
                cf.setBackground(colour);
                cf.setAlignment(Alignment.getAlignment(2));
                cf.setVerticalAlignment(VerticalAlignment.getAlignment(1));
                cf.setBorder(Border.ALL, BorderLineStyle.THIN);
                return cf;
            } catch (WriteException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            if (bold) {
                WritableFont wf = new WritableFont(WritableFont.ARIAL, size);
                try {
                    wf.setColour(Colour.WHITE);
                    WritableCellFormat cf = new WritableCellFormat(wf);
                    cf.setBackground(colour);
                    cf.setAlignment(Alignment.getAlignment(2));
                    cf.setVerticalAlignment(VerticalAlignment.getAlignment(1));
                    cf.setBorder(Border.ALL, BorderLineStyle.THIN);
                    return cf;
                } catch (WriteException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                // The zero, non-bold case covers titles, names, dates, remarks and labels.
                WritableFont wf = new WritableFont(WritableFont.ARIAL, size);
                try {
                    wf.setColour(Colour.BLACK);
                    WritableCellFormat cf = new WritableCellFormat(wf);
                    cf.setBackground(colour);
                    cf.setAlignment(Alignment.getAlignment(2));
                    cf.setVerticalAlignment(VerticalAlignment.getAlignment(1));
                    cf.setBorder(Border.ALL, BorderLineStyle.THIN);
                    return cf;
                } catch (WriteException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }
}
