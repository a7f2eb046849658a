/*
 * Stand-in for the pdfcreator library (not served by any registry): the ordered views of a PDF's
 * body, which flow over as many pages as they need.
 */
package com.tejpratapsingh.pdfcreator.views;

import android.view.View;

import com.tejpratapsingh.pdfcreator.views.basic.PDFView;

import java.util.ArrayList;
import java.util.List;

public class PDFBody {
    private final List<PDFView> views = new ArrayList<>();

    public void addView(PDFView view) {
        views.add(view);
    }

    /**
     * Every block that may start a new page, in order (a table gives one block a row).
     */
    public List<View> getPageBlocks() {
        List<View> blocks = new ArrayList<>();
        for (PDFView view : views) {
            blocks.addAll(view.getPageBlocks());
        }
        return blocks;
    }
}
