/*
 * Stand-in for the pdfcreator library (not served by any registry): a line or block of text on
 * a PDF page, sized in page points (1 px = 1 pt).
 */
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PDFTextView extends PDFView {
    public enum PDF_TEXT_SIZE {
        HEADER(20), H1(18), H2(15), H3(11), P(10), SMALL(8), SS(6);

        final float px;

        PDF_TEXT_SIZE(float px) {
            this.px = px;
        }
    }

    public PDFTextView(Context context, PDF_TEXT_SIZE size) {
        super(new TextView(context));
        TextView textView = getView();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.px);
        textView.setTextColor(Color.BLACK);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public TextView getView() {
        return (TextView) view;
    }

    public void setText(CharSequence text) {
        getView().setText(text);
    }

    public void setTextColor(int color) {
        getView().setTextColor(color);
    }

    public void setGravity(int gravity) {
        getView().setGravity(gravity);
    }

    /**
     * A table body cell: white with a thin black frame.
     */
    public void setBorder() {
        frame(Color.WHITE, Color.BLACK);
    }

    /**
     * A table header or total cell: tinted with a coloured frame.
     */
    public void setColorBorder() {
        frame(Color.parseColor("#E0F2F1"), Color.parseColor("#00787C"));
    }

    private void frame(int fill, int stroke) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(fill);
        background.setStroke(1, stroke);
        view.setBackground(background);
        view.setPadding(3, 2, 3, 2);
    }
}
