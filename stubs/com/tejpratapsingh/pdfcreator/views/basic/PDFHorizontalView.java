/*
 * Stand-in for the pdfcreator library (not served by any registry): a full-width horizontal row
 * of PDF views.
 */
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PDFHorizontalView extends PDFView {
    public PDFHorizontalView(Context context) {
        this(context, LinearLayout.HORIZONTAL);
    }

    protected PDFHorizontalView(Context context, int orientation) {
        super(new LinearLayout(context));
        LinearLayout layout = (LinearLayout) view;
        layout.setOrientation(orientation);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addView(PDFView child) {
        ((LinearLayout) view).addView(detach(child.getView()));
    }
}
