/*
 * Stand-in for the pdfcreator library (not served by any registry): an image on a PDF page.
 */
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PDFImageView extends PDFView {
    public PDFImageView(Context context) {
        super(new ImageView(context));
        view.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setImageScale(ImageView.ScaleType scaleType) {
        ((ImageView) view).setScaleType(scaleType);
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        ((ImageView) view).setImageResource(resId);
    }
}
