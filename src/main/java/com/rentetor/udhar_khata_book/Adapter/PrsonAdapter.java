/*
 * Lists people in a RecyclerView and builds a PDF statement of one person's credit and debit
 * entries. Each row shows the name with a capitalised first letter and a coloured circle. The row
 * whose id equals selectedId gets the select2 background and a check mark, and taps go to
 * OnItemClickListener. openWhatsApp stores the person in currentCrDrNameInfoChat and calls
 * saveShasreCrDrChatPdf, which reads that field. That method fetches the person's entries through
 * dbManager, fills the shared Globle.pdfBody with heading lines, an entry table, totals and footer
 * lines, then starts PdfCreatorActivity with the target file path. selectedId and the list are
 * replaced together by DataChange.
 */
package com.rentetor.udhar_khata_book.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Globle;
import com.rentetor.udhar_khata_book.PdfCreatorActivity;
import com.rentetor.udhar_khata_book.R;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;

import java.io.File;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PrsonAdapter extends RecyclerView.Adapter<PrsonAdapter.MyViewHolder> {

    long count = 0;
    Context c;
    DBManager dbManager;
    int ColorIndex = 0;
    /**
     * Id of the highlighted row. It is compared with Objects.equals, so a null on either side
     * gives no match instead of an exception.
     */
    String selectedId = "";
    int[] colorList = {
            R.drawable.circle1,
            R.drawable.circle2,
            R.drawable.circle3,
            R.drawable.circle4,
            R.drawable.circle5,
    };
    /**
     * Person whose report saveShasreCrDrChatPdf builds. Calling that method directly uses
     * whichever person was last set, or this empty object.
     */
    CrDrNameInfo currentCrDrNameInfoChat = new CrDrNameInfo();
    private List<CrDrNameInfo> crDrInfosList = new ArrayList<>();
    private OnItemClickListener listener;

    public PrsonAdapter(String selectedId, List<CrDrNameInfo> crDrInfos, DBManager dbManager, OnItemClickListener listener, Context c) {
        this.crDrInfosList.addAll(crDrInfos);
        this.dbManager = dbManager;
        this.c = c;
        this.selectedId = selectedId;
        this.listener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_person, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if (position < this.crDrInfosList.size()) {

            try {
                // Same bind-order colour cycling as the item list: reset at position 0, otherwise
                // one step forward, wrapping after five.
                if (position == 0) {
                    ColorIndex = 0;
                } else {
                    if (ColorIndex == colorList.length - 1) {
                        ColorIndex = 0;
                    } else {
                        ColorIndex = ColorIndex + 1;
                    }
                }

                if (position <= crDrInfosList.size()-1) {
                    final CrDrNameInfo crDrInfo = this.crDrInfosList.get(position);

                    // Set again below, where the selected row gets a check mark instead.
                    holder.txtFirstLatter.setText(crDrInfo.getName().substring(0, 1).toUpperCase());
                    // Only the first character is upper-cased and the rest is kept as is, so "abc
                    // def" shows as "Abc def". An empty name throws an exception, which the
                    // IndexOutOfBoundsException catch swallows.
                    holder.txtName.setText(crDrInfo.getName().substring(0, 1).toUpperCase() + crDrInfo.getName().substring(1));

                    // Records the current row position on the object before it is written back
                    // into the list below.
                    crDrInfo.setPos(position);

                    Locale ourLocation = new Locale("en", "IN");
                    NumberFormat formatter = NumberFormat.getCurrencyInstance(ourLocation);

                    // The balance is queried from the database on every bind of the row.
                    float balance = dbManager.getTotalRs(crDrInfo.getName());
                    formatter.format(balance);

                    holder.LayoutCircle.setBackground(c.getResources().getDrawable(colorList[ColorIndex]));
                    holder.v.setBackgroundColor(Color.parseColor(Globle.Unselect));

                    // Captures the bind-time object and position for the listener.
                    holder.v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Globle.vibrstion == 1) {
                                Globle.vibe.vibrate(30);
                            }
                            listener.onItemClick(crDrInfo, position);
                        }
                    });

                    // Only the row matching selectedId is marked: it gets the select2 colour and a
                    // check mark in place of the initial. Every other row is reset to the
                    // unselected look, as recycled holders may still show the mark.
                    if (!Objects.equals(crDrInfo.getId(), selectedId)) {
                        holder.v.setBackgroundColor(Color.parseColor(Globle.Unselect));
                        holder.txtFirstLatter.setText(crDrInfo.getName().substring(0, 1).toUpperCase());
                    } else {
                        holder.v.setBackgroundColor(Color.parseColor(Globle.select2));
                        holder.txtFirstLatter.setText("\u2713");
                    }
                    // Stores the same object back, so the list entry keeps the position set above.
                    crDrInfosList.set(position, crDrInfo);
                }

            } catch (IndexOutOfBoundsException e) {

            }

        }
    }

    public void openWhatsApp(CrDrNameInfo crDrInfo) {
        currentCrDrNameInfoChat = crDrInfo;
        saveShasreCrDrChatPdf();
    }

    public void saveShasreCrDrChatPdf() {

        // App-specific external storage directory. getExternalFilesDir returns null when that
        // storage is unavailable, and requireNonNull then throws NullPointerException.
        String extr = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
        File folder = new File(extr + "/My Cash Counter/Person Report");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Full path of the report. The name gets an upper-case first letter and a lower-cased
        // rest, followed by Globle.filename and Globle.filenameextenton separated by spaces. So
        // "aBC" becomes "Abc <filename> <extension>.pdf".
        final String filename = extr + "/My Cash Counter/Person Report/" + currentCrDrNameInfoChat.getName().substring(0, 1).toUpperCase() + currentCrDrNameInfoChat.getName().substring(1).toLowerCase() + " " + Globle.filename + " " + Globle.filenameextenton + ".pdf"; //name of generated pdf file.

        Locale ourLocation = new Locale("en", "IN");
        // Indian English currency formatter. Every amount printed below goes through it and then
        // through Globle.getRs and Globle.removeRsSymbol.
        Format formatters = NumberFormat.getCurrencyInstance(ourLocation);

        // Each call replaces the shared body, so no views from an earlier report remain. The body
        // and heading are passed through Globle rather than through the Intent.
        Globle.pdfBody = new PDFBody();
        Globle.pdfHeading = "Credit / Debit Report of";

        PDFTextView pdfTextView;


        pdfTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
        pdfTextView.setTextColor(Color.RED);
        pdfTextView.setText("Credit / Debit Report");
        pdfTextView.setGravity(Gravity.CENTER);
        Globle.pdfBody.addView(pdfTextView);


        pdfTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
        pdfTextView.setTextColor(Color.RED);
        pdfTextView.setText("                 Name : " + currentCrDrNameInfoChat.getName());
        pdfTextView.setGravity(Gravity.LEFT);
        Globle.pdfBody.addView(pdfTextView);

        // getPhno must not be null. An empty number prints a placeholder line instead.
        if (currentCrDrNameInfoChat.getPhno().length() > 0) {
            pdfTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
            pdfTextView.setTextColor(Color.RED);
            pdfTextView.setText("                 Mobile : " + currentCrDrNameInfoChat.getPhno());
            pdfTextView.setGravity(Gravity.LEFT);
            Globle.pdfBody.addView(pdfTextView);
        } else {
            pdfTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
            pdfTextView.setTextColor(Color.RED);
            pdfTextView.setText("                 Mobile : Number Not Added");
            pdfTextView.setGravity(Gravity.LEFT);
            Globle.pdfBody.addView(pdfTextView);
        }

        // This and the next empty line only add vertical space before the table.
        pdfTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
        pdfTextView.setTextColor(Color.RED);
        pdfTextView.setText("");
        pdfTextView.setGravity(Gravity.LEFT);
        Globle.pdfBody.addView(pdfTextView);


        pdfTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
        pdfTextView.setTextColor(Color.RED);
        pdfTextView.setText("");
        pdfTextView.setGravity(Gravity.LEFT);
        Globle.pdfBody.addView(pdfTextView);

        // Four percentages totalling 100, in the order of the Date, Details, Credit and Debit
        // headers.
        int[] columnWidth = {25, 35, 20, 20};

        // TABLE BUILDER
        PDFTableView.PDFTableRowView tableHeader = new PDFTableView.PDFTableRowView(c);
        PDFTextView tableCell0 = getTableCell("Date", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, false);
        tableHeader.addToRow(tableCell0);
        tableCell0 = getTableCell("Details", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, false);
        tableHeader.addToRow(tableCell0);
        tableCell0 = getTableCell("Credit (In)", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, false);
        tableHeader.addToRow(tableCell0);
        tableCell0 = getTableCell("Debit (Out)", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, false);
        tableHeader.addToRow(tableCell0);

        // Empty row passed to the constructor. Real rows are added later with addRow.
        PDFTableView.PDFTableRowView tableRow = new PDFTableView.PDFTableRowView(c);

        PDFTableView table = new PDFTableView(c, tableHeader, tableRow);

        // Entries are looked up by the trimmed name, while the row and file name use the name
        // untrimmed.
        List<CrDrInfo> crDrInfosList = dbManager.fetchCrDrFromName(currentCrDrNameInfoChat.getName().trim());

        // Positive amounts add to creditAmount and all others to debitAmount, so debits sum as a
        // negative number. totalAmount is the net. For entries 500, -200 and -50: credit 500,
        // debit -250, total 250.
        float creditAmount = 0;
        float debitAmount = 0;
        float totalAmount = 0;

        for (int i = 0; i < crDrInfosList.size(); i++) {

            tableRow = new PDFTableView.PDFTableRowView(c);

            final CrDrInfo cr = crDrInfosList.get(i);


            // Amounts are stored as strings. A non-numeric value makes parseFloat throw
            // NumberFormatException, which nothing here catches, and the report is not finished.
            float amount = Float.parseFloat(cr.getRs());

            if (amount > 0) {
                creditAmount += amount;
            } else {
                debitAmount += amount;
            }
            totalAmount += amount;


            PDFTextView tableCell;

            tableCell = getTableCell(cr.getDate() + " " + cr.getTime(), Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
            tableRow.addToRow(tableCell);

            // An empty remark prints "-". getRemark must not be null.
            if (!cr.getRemark().toString().isEmpty() && cr.getRemark().toString() != "") {
                tableCell = getTableCell(cr.getRemark(), Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
                tableRow.addToRow(tableCell);
            } else {
                tableCell = getTableCell("-", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
                tableRow.addToRow(tableCell);
            }

            String rs = formatters.format(Float.parseFloat(cr.getRs()));
            // The sign picks the column. A negative amount goes in red under Debit, a positive one
            // in green under Credit. Zero shows "-" in both columns.
            if (Float.parseFloat(cr.getRs()) < 0) {
                tableCell = getTableCell("-", Color.GREEN, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
                tableRow.addToRow(tableCell);

                tableCell = getTableCell(Globle.removeRsSymbol(Globle.getRs(rs)), Color.RED, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
                tableRow.addToRow(tableCell);
            } else if (Float.parseFloat(cr.getRs()) > 0) {
                tableCell = getTableCell(Globle.removeRsSymbol(Globle.getRs(rs)), Color.GREEN, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
                tableRow.addToRow(tableCell);

                tableCell = getTableCell("-", Color.RED, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
                tableRow.addToRow(tableCell);
            } else {
                tableCell = getTableCell("-", Color.GREEN, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
                tableRow.addToRow(tableCell);

                tableCell = getTableCell("-", Color.RED, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
                tableRow.addToRow(tableCell);
            }

            table.addRow(tableRow);
        }
        // Totals row: a blank date cell, the label, then the credit sum and the debit sum in their
        // own columns.
        tableRow = new PDFTableView.PDFTableRowView(c);
        tableCell0 = getTableCell("", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
        tableRow.addToRow(tableCell0);
        tableCell0 = getTableCell("Total", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
        tableRow.addToRow(tableCell0);
        tableCell0 = getTableCell(Globle.removeRsSymbol(Globle.getRs(formatters.format(creditAmount))), Color.GREEN, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
        tableRow.addToRow(tableCell0);
        tableCell0 = getTableCell(Globle.removeRsSymbol(Globle.getRs(formatters.format(debitAmount))), Color.RED, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true);
        tableRow.addToRow(tableCell0);

        table.addRow(tableRow);

        // Widths are applied once all rows have been added.
        table.setColumnWidth(columnWidth);
        Globle.pdfBody.addView(table);


        // Net of all entries, shown below the main table.
        String amount = formatters.format(totalAmount);

        int columnWidth2[] = {100};

        // Second table with one full-width column. Its header carries the net balance and its body
        // row is empty.
        tableHeader = new PDFTableView.PDFTableRowView(c);
        tableCell0 = getTableCell("Total Balanced Amount : ₹ " + Globle.removeRsSymbol(Globle.getRs(amount)), Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, false);
        tableHeader.addToRow(tableCell0);

        tableRow = new PDFTableView.PDFTableRowView(c);

        table = new PDFTableView(c, tableHeader, tableRow);
        table.setColumnWidth(columnWidth2);
        Globle.pdfBody.addView(table);

        // Footer lines are added only for Globle values that are not null. An empty string still
        // adds a blank line.
        if (Globle.personName != null) {
            pdfTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
            pdfTextView.setTextColor(Color.RED);
            pdfTextView.setText(Globle.personName + "                   ");
            pdfTextView.setGravity(Gravity.RIGHT);
            Globle.pdfBody.addView(pdfTextView);
        }

        if (Globle.companyName != null) {
            pdfTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
            pdfTextView.setTextColor(Color.RED);
            pdfTextView.setText(Globle.companyName + "                   " );
            pdfTextView.setGravity(Gravity.RIGHT);
            Globle.pdfBody.addView(pdfTextView);
        }

        if (Globle.phoneNo != null) {
            pdfTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
            pdfTextView.setTextColor(Color.RED);
            pdfTextView.setText(Globle.phoneNo + "                   " );
            pdfTextView.setGravity(Gravity.RIGHT);
            Globle.pdfBody.addView(pdfTextView);
        }
        // Starts PdfCreatorActivity with the output path under the "Path_value" key. The content
        // itself stays in Globle.pdfBody.
        Intent i = new Intent(c, PdfCreatorActivity.class);
        i.putExtra("Path_value", filename);
        c.startActivity(i);

    }

    /**
     * Builds a single PDF text cell. tableCell true gives the plain border used for body cells;
     * false gives the coloured border used for headers.
     */
    PDFTextView getTableCell(String str, int color, PDFTextView.PDF_TEXT_SIZE size, int gravity, boolean tableCell) {
        PDFTextView pdfTextView;
        pdfTextView = new PDFTextView(c, size);
        pdfTextView.setText(str);
        pdfTextView.setTextColor(color);
        if (tableCell == true) {
            pdfTextView.setBorder();
        } else {
            pdfTextView.setColorBorder();
        }
        pdfTextView.setGravity(gravity);
        return pdfTextView;
    }


    @Override
    public int getItemCount() {
        return crDrInfosList.size();
    }

    /**
     * Replaces the selection and the rows together, then redraws everything, so the check mark
     * follows the new selectedId. Exceptions from the notification are ignored.
     */
    public void DataChange(String selectedId, List<CrDrNameInfo> crDrInfos) {
        this.selectedId = selectedId;
        this.crDrInfosList.clear();
        this.crDrInfosList.addAll(crDrInfos);
        try {
            notifyDataSetChanged();

        } catch (Exception e) {
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtFirstLatter;
        TextView txtName;
        RelativeLayout LayoutCircle;
        View v;

        public MyViewHolder(View view) {
            super(view);
            txtFirstLatter = view.findViewById(R.id.txtFirstLatter);
            txtName = view.findViewById(R.id.txtName);
            LayoutCircle = view.findViewById(R.id.layoutLeft);
            v = view;
        }
    }

    /**
     * Called with the tapped person and the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(CrDrNameInfo crDrInfo, int pos);
    }

}
