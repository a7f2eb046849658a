/*
 * Stand-in for the pdfcreator library (not served by any registry): a wrapper around one Android
 * view that is laid out on a PDF page.
 */
package com.tejpratapsingh.pdfcreator.views.basic;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class PDFView {
    protected final View view;

    protected PDFView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setLayout(ViewGroup.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
    }

    /**
     * The blocks this view may be split into between pages; a plain view is one block.
     */
    public List<View> getPageBlocks() {
        return Collections.singletonList(view);
    }

    /**
     * Takes the view out of a parent it still has from an earlier page or document.
     */
    public static View detach(View child) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        return child;
    }
}
