/*
 * Shows a borderless dialog whose only button closes it, with a short vibration when enabled.
 */
package com.rentetor.udhar_khata_book;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.Objects;

public class dilog_Trial extends Dialog implements android.view.View.OnClickListener {


    public Context c;
    public Button btnMail;

    public MainActivity mainActivity;


    public dilog_Trial(Context context) {
        super(context);
        this.c = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window feature, background and animation are all set before setContentView, so they
        // apply to the dialog's first display.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        //This is important, should come before setContentView
        setContentView(R.layout.dilog_trial);
        btnMail = findViewById(R.id.btntomail);
        btnMail.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }

        // The button's only action is to close the dialog; any other id does nothing.
        switch (v.getId()) {
            case R.id.btntomail:

                dismiss();

                break;

            default:
                break;
        }

    }


}
