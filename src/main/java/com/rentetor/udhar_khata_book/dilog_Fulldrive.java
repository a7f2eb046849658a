/*
 * Shows a full-width dialog with the signed-in Google account and the last automatic backup date,
 * hiding the date and three related views when the shared timestamp holds the "not exported"
 * sentinel. Its single button vibrates if enabled, opens a storage page through an ACTION_VIEW
 * intent and closes the dialog.
 */
package com.rentetor.udhar_khata_book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;

public class dilog_Fulldrive extends Dialog implements android.view.View.OnClickListener {


    public Context c;
    public Button btnMail;

    public MainActivity mainActivity;
    public TextView lasttime,lasttime2,backup_savedd,backup_savedd2,backup_savedd3;

    public dilog_Fulldrive(Context context) {
        super(context);
        this.c = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //This is important, should come before setContentView
        setContentView(R.layout.dilog_fulldrive);
        btnMail = findViewById(R.id.btntomail);
        btnMail.setOnClickListener(this);

        lasttime = findViewById(R.id.lasttime);
        lasttime2 = findViewById(R.id.lasttime2);
        backup_savedd = findViewById(R.id.backup_savedd);
        backup_savedd2 = findViewById(R.id.backup_savedd2);
        backup_savedd3 = findViewById(R.id.backup_savedd3);


        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);


        // A null account means nobody is signed in, so a notice in the debit colour replaces the
        // e-mail address.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.getContext());
        if (account == null){
            lasttime2.setText("Gmail is not synced yet.");
            lasttime2.setTextColor(Color.parseColor(Globle.debitColor));
        }else {
            lasttime2.setText(account.getEmail()+"  "+"\u2714");
        }

        // The prefix is part of the compared string below: "Last Auto Backup to Drive on Date : "
        // plus "Backup is Not Exported yet" matches exactly and hides the four views, so changing
        // this label needs the same change in the check.
        lasttime.setText("Last Auto Backup to Drive on Date : "+Globle.strUploadDateTime);
        if (lasttime.getText().toString().equals("Last Auto Backup to Drive on Date : Backup is Not Exported yet")){
            lasttime.setVisibility(View.GONE);
            backup_savedd.setVisibility(View.GONE);
            backup_savedd2.setVisibility(View.GONE);
            backup_savedd3.setVisibility(View.GONE);
        }else {
            lasttime.setVisibility(View.VISIBLE);
            backup_savedd.setVisibility(View.VISIBLE);
            backup_savedd2.setVisibility(View.VISIBLE);
            backup_savedd3.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }

        switch (v.getId()) {
            case R.id.btntomail:

            // The page opens in whatever app handles ACTION_VIEW for web links, and the dialog
            // closes right after the launch.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://one.google.com/storage")));
            dismiss();

            break;

            default:
                break;
        }

    }


}
