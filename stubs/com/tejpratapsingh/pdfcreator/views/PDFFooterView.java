/*
 * Stand-in for the pdfcreator library (not served by any registry): the views at the bottom of
 * every page.
 */
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;

import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

public class PDFFooterView extends PDFVerticalView {
    public PDFFooterView(Context context) {
        super(context);
    }
}
