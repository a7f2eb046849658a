/*
 * Shows a small dialog with one button that restores data. Pressing it opens the local database,
 * asks the main activity to download the backup file, closes the database and clears the
 * "isFirstInstall" flag in the "CashCounter" preferences before closing. The fragment list and
 * main activity are handed in through the constructor.
 */
package com.rentetor.udhar_khata_book;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.rentetor.udhar_khata_book.Database.DBManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class dilog_restore extends Dialog implements View.OnClickListener {
    public Activity c;
    public MainActivity mainActivity;
    public Button btnRestore;
    public List<Fragment> fragmentList;

    /**
     * Copies the fragments into a new list, so later adding or removing in the caller's list does
     * not change this one. The fragments themselves are shared, not copied.
     */
    public dilog_restore(Activity c, List<Fragment> fragList, MainActivity mainActivity) {
        super(c);
        this.c = c;
        this.fragmentList = new ArrayList<>();
        this.fragmentList.addAll(fragList);
        this.mainActivity = mainActivity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dilog_restore);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        btnRestore = findViewById(R.id.btnRestor);
        btnRestore.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (Globle.vibrstion==1){
            Globle.vibe.vibrate(30);
        }

        switch (v.getId()) {

            case R.id.btnRestor:
                // The database is opened before DownloadFile is called and closed right after that
                // call returns.
                @SuppressLint("WrongConstant")
                DBManager dbManager = new DBManager(c, null);
                dbManager.open();

                mainActivity.DownloadFile();
                dbManager.close();
                if (Globle.vibrstion==1){
                    Globle.vibe.vibrate(30);
                }

                // Stores false under "isFirstInstall" with apply(), which writes asynchronously.
                // The flag is set whatever DownloadFile did.
                SharedPreferences sharedPref = c.getSharedPreferences("CashCounter", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putBoolean("isFirstInstall", false);
                editor.apply();

                dismiss();
                break;


            default:
                break;
        }
    }
}
