/*
 * Shows a dialog with a transparent background whose only text, tvmain1, is copied from
 * Globle.titleprotext. onClick is empty, and no listener is registered in this class.
 */
package com.rentetor.udhar_khata_book;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public class p_dialog_main extends Dialog implements View.OnClickListener {
    public Context c;
    TextView titletext;

    public p_dialog_main(Context context) {
        super(context);
        this.c = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdialog_main);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titletext=findViewById(R.id.tvmain1);
        // The title is read only once, when the dialog is first shown. Later changes to
        // titleprotext do not update a dialog that is already open.
        titletext.setText(Globle.titleprotext);
    }

    @Override
    public void onClick(View v) {

    }

}
