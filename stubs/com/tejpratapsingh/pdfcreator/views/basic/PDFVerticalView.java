/*
 * Stand-in for the pdfcreator library (not served by any registry): a full-width column of PDF
 * views.
 */
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

public class PDFVerticalView extends PDFHorizontalView {
    public PDFVerticalView(Context context) {
        super(context, LinearLayout.VERTICAL);
    }
}
