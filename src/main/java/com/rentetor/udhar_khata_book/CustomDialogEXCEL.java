/*
 * Receives an exported spreadsheet's file path in the "path_value" extra and an optional phone
 * number in "whatsapp_path". It then lets the user open the file, send it to WhatsApp or share it.
 * Every action turns the same File into a content URI through FileProvider with one fixed
 * authority before starting another app. On creation, when MainActivity.mSubscribedToDelaroy is
 * false and Globle.isadloded is true, it shows a p_dialog_main dialog for two seconds, then
 * dismisses it and calls MainActivity.showintad(). In every other case it only runs the dismiss
 * helper.
 */
package com.rentetor.udhar_khata_book;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.io.File;

public class CustomDialogEXCEL extends AppCompatActivity implements View.OnClickListener {
    /**
     * This is the target of every button. It is built in onCreate from the path of the
     * "path_value" URI string and stays null when that extra is absent or null.
     */
    public File ssFile;
    public Button btnView, exwtsapbtn2, btnShare;
    public ImageView btnView2;
    public RelativeLayout exwtsapbtn1;
    /**
     * An optional number from the "whatsapp_path" extra; when it is null the WhatsApp send intents
     * carry no jid extra.
     */
    String whatsappNumber;
    /**
     * This is the loading dialog. showdailogs may replace it with a new instance, and
     * dilogdismisst dismisses whichever instance is current.
     */
    public Dialog dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash screen has to be installed before super.onCreate. Edge-to-edge makes the root
        // need the system bar padding applied below.
        SplashScreen.installSplashScreen(this);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_custom_excel);

        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        WindowInsetsControllerCompat windowInsetsControllers =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsControllers.setAppearanceLightNavigationBars(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainexl), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        Intent intent = getIntent();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
        // The dialog is created up front so both helpers see a non-null instance, even on paths
        // that never show it.
        dialogs = new p_dialog_main(this);
        if (intent.hasExtra("path_value")) {
            if (intent.getStringExtra("path_value") != null) {
                Uri path = Uri.parse(intent.getStringExtra("path_value"));
                ssFile = new File(path.getPath());
            }
        }

        if (intent.hasExtra("whatsapp_path")) {
            whatsappNumber = intent.getStringExtra("whatsapp_path");
        }

        btnView = findViewById(R.id.btnView);
        exwtsapbtn1 = findViewById(R.id.exwtsapbtn1);
        exwtsapbtn2 = findViewById(R.id.exwtsapbtn2);
        btnView2 = findViewById(R.id.btnView2);
        btnShare = findViewById(R.id.btnShare);
        btnView.setOnClickListener(this);
        exwtsapbtn1.setOnClickListener(this);
        exwtsapbtn2.setOnClickListener(this);
        btnView2.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        if(!MainActivity.mSubscribedToDelaroy) {
            if (Globle.isadloded) {
                showdailogs();
                // Handler() binds to the main looper here, so the dismiss and the ad call run on
                // the UI thread 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      dilogdismisst();
                      MainActivity.showintad();
                    }
                }, 2000);
            }
            else{
                // The dismiss helper runs even though nothing was shown; its isShowing check makes
                // that a no-op.
                dilogdismisst();
            }
        }
        else{
            dilogdismisst();
        }

    }

    /**
     * A fresh p_dialog_main is shown only while the activity is not finishing and the current
     * dialog is not showing, with cancelability taken from Globle.setCancelable. Any exception
     * from show is swallowed, so a failure just leaves no dialog.
     */
    private void showdailogs(){
        try {
            if (!isFinishing() ) {
                if (!dialogs.isShowing()) {
                    dialogs = new p_dialog_main(this);
                    dialogs.setCancelable(Globle.setCancelable);
                    dialogs.show();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Dismisses only when the activity is neither finishing nor destroyed and the dialog is
     * showing, and resets the shared Globle.titleprotext just before. Exceptions are caught, so no
     * Exception reaches the caller.
     */
    private void dilogdismisst(){
        try {
            if (!isFinishing() ) {
                if(dialogs != null && dialogs.isShowing()) {
                    if(!isDestroyed()) {
                        Globle.titleprotext = "Please Wait..!";
                        dialogs.dismiss();
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnView:
            case R.id.btnView2:
                // getUriForFile needs this authority to match the app's declared provider and
                // ssFile to lie under one of its configured paths; otherwise it throws
                // IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(CustomDialogEXCEL.this, "com.rentetor.udhar_khata_book.provider", ssFile);
                Intent fileIntent = new Intent(Intent.ACTION_VIEW);
                fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the chosen viewer open the content URI.
                fileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fileIntent.setDataAndType(fileUri, "application/vnd.ms-excel");

                // A chooser is used so the user picks the spreadsheet viewer each time.
                startActivity(Intent.createChooser(fileIntent, "Open File"));
                break;
            case R.id.exwtsapbtn1:
            case R.id.exwtsapbtn2:
                // A Globle.selectwhatsapp of 0 tries regular WhatsApp first and falls back to
                // WhatsApp Business; any other value reverses the order. If neither package is
                // installed, a long custom toast is shown and nothing is sent.
                if(Globle.selectwhatsapp == 0) {
                    if (Globle.appInstalledOrNot(this, "com.whatsapp")) {
                        Uri uri = FileProvider.getUriForFile(CustomDialogEXCEL.this, "com.rentetor.udhar_khata_book.provider", ssFile);
                        Intent waIntent = new Intent();
                        waIntent.setAction(Intent.ACTION_SEND);
                        // setPackage sends the intent straight to this one package, so no chooser
                        // appears.
                        waIntent.setPackage("com.whatsapp");
                        waIntent.setType("application/vnd.ms-excel");
                        if (whatsappNumber != null) {
                            waIntent.putExtra("jid", "91" + whatsappNumber + "@s.whatsapp.net");
                        }
                        waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(waIntent);
                    } else {
                        if (Globle.appInstalledOrNot(this, "com.whatsapp.w4b")) {
                            Uri uri = FileProvider.getUriForFile(CustomDialogEXCEL.this, "com.rentetor.udhar_khata_book.provider", ssFile);
                            Intent waIntent = new Intent();
                            waIntent.setAction(Intent.ACTION_SEND);
                            waIntent.setPackage("com.whatsapp.w4b");
                            waIntent.setType("application/vnd.ms-excel");
                            if (whatsappNumber != null) {
                                waIntent.putExtra("jid", "91" + whatsappNumber + "@s.whatsapp.net");
                            }
                            waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(waIntent);
                        } else {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Ohh..!  Whatsapp Is Not Installed In Your Device...");
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }else{
                    if (Globle.appInstalledOrNot(this, "com.whatsapp.w4b")) {
                        Uri uri = FileProvider.getUriForFile(CustomDialogEXCEL.this, "com.rentetor.udhar_khata_book.provider", ssFile);
                        Intent waIntent = new Intent();
                        waIntent.setAction(Intent.ACTION_SEND);
                        waIntent.setPackage("com.whatsapp.w4b");
                        waIntent.setType("application/vnd.ms-excel");
                        if (whatsappNumber != null) {
                            waIntent.putExtra("jid", "91" + whatsappNumber + "@s.whatsapp.net");
                        }
                        waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(waIntent);
                    } else {
                        if (Globle.appInstalledOrNot(this, "com.whatsapp")) {
                            Uri uri = FileProvider.getUriForFile(CustomDialogEXCEL.this, "com.rentetor.udhar_khata_book.provider", ssFile);
                            Intent waIntent = new Intent();
                            waIntent.setAction(Intent.ACTION_SEND);
                            waIntent.setPackage("com.whatsapp");
                            waIntent.setType("application/vnd.ms-excel");
                            if (whatsappNumber != null) {
                                waIntent.putExtra("jid", "91" + whatsappNumber + "@s.whatsapp.net");
                            }
                            waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(waIntent);
                        } else {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Ohh..!  Whatsapp Is Not Installed In Your Device...");
                            Toast toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }

                break;

            case R.id.btnShare:
                // Share sets no target package, so the system resolver offers every app that
                // accepts this MIME type with a stream extra.
                Uri shareUri = FileProvider.getUriForFile(CustomDialogEXCEL.this, "com.rentetor.udhar_khata_book.provider", ssFile);
                Intent shareIntent;
                shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);

                    shareIntent.setType("application/vnd.ms-excel");

                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(shareIntent);
                break;

        }
    }
}
