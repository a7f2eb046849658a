/*
 * Stand-in for the pdfcreator library (not served by any registry): a table of text cells whose
 * column widths are percentages; a long table breaks between its rows.
 */
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

import java.util.ArrayList;
import java.util.List;

public class PDFTableView extends PDFView {
    private final List<PDFTableRowView> rows = new ArrayList<>();
    private int[] columnWidths;

    public PDFTableView(Context context, PDFTableRowView header, PDFTableRowView firstRow) {
        super(new LinearLayout(context));
        rows.add(header);
        rows.add(firstRow);
    }

    public void addRow(PDFTableRowView row) {
        rows.add(row);
        row.setColumnWidths(columnWidths);
    }

    public void setColumnWidth(int[] widths) {
        columnWidths = widths;
        for (PDFTableRowView row : rows) {
            row.setColumnWidths(widths);
        }
    }

    @Override
    public List<View> getPageBlocks() {
        List<View> blocks = new ArrayList<>();
        for (PDFTableRowView row : rows) {
            blocks.add(row.getView());
        }
        return blocks;
    }

    public static class PDFTableRowView extends PDFHorizontalView {
        private final List<View> cells = new ArrayList<>();

        public PDFTableRowView(Context context) {
            super(context);
        }

        public void addToRow(PDFTextView cell) {
            cells.add(cell.getView());
            cell.setLayout(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            addView(cell);
        }

        void setColumnWidths(int[] widths) {
            if (widths == null || widths.length == 0) {
                return;
            }
            for (int i = 0; i < cells.size(); i++) {
                int width = widths[Math.min(i, widths.length - 1)];
                cells.get(i).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, width));
            }
        }
    }
}
