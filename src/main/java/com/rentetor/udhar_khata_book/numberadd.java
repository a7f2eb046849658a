/*
 * Asks the user to add this person's number first. No only closes the dialog. Yes closes it, sets
 * Globle.editpersonnumber to 1 and opens the edit dialog through the static MainActivity.instance,
 * not through the activity field passed to the constructor.
 */
package com.rentetor.udhar_khata_book;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Objects;

public class numberadd extends Dialog {
    private Button btn_no,btn_yes;
    TextView textfornumber;
    MainActivity activity;

    public numberadd(MainActivity mainActivity) {
        super(mainActivity);
        this.activity=mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numberadd);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        textfornumber=findViewById(R.id.textfornumber) ;
        textfornumber.setText("First, add this person's number." );

        btn_no=findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(); }
        });

        btn_yes=findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The flag is set before the call, so it already reads 1 while editdailog_ChatView
                // runs.
                Globle.editpersonnumber=1;
                MainActivity.instance.editdailog_ChatView();
            }
        });
    }
}
