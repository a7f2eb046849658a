/*
 * Lets the user edit two credit message lines, two debit message lines and two on/off options. All
 * of these are mirrored in static Globle fields and persisted in the Globle.myPref
 * SharedPreferences file. onCreate fills the text fields and check boxes from Globle, so those
 * fields must already hold the current values when the activity starts. The check boxes write
 * through to Globle and the preferences on every toggle, while the four texts are written only by
 * the Default and Save buttons, both handled in onClick. The QR option can be switched on only
 * while Globle.isBarcode is true; otherwise a dialog offers to finish and call
 * MainActivity.setingmenu().
 */
package com.rentetor.udhar_khata_book;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.Objects;

public class CustomDialogCustimizeMessage extends AppCompatActivity implements View.OnClickListener {
    public Button btnDefault, btnsave;
    /**
     * Credit fields pair with Globle.creditMsg1/2 and debit fields with Globle.debitMsg1/2, both
     * when filled in onCreate and when saved in onClick.
     */
    public EditText etcrmsg1, etcrmsg2, etdrmsg1, etdrmsg2;
    public CheckBox person_name_cm, qr_code_add;
    public ScrollView scroll;
    public LinearLayout qr_code_add_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AndroidX splash screen must be installed before super.onCreate. Edge-to-edge lets
        // content draw behind the system bars, which is why the insets listener below pads the
        // root view.
        SplashScreen.installSplashScreen(this);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_costmise_message);
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // False keeps the status bar and navigation bar icons light, to suit a dark bar
        // background.
        windowInsetsController.setAppearanceLightStatusBars(false);
        WindowInsetsControllerCompat windowInsetsControllers =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsControllers.setAppearanceLightNavigationBars(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(true);
        }
        // The root takes padding for all system bars. The inner msgmainp layout adds bottom
        // padding only for the part of the keyboard that rises above the navigation bar, because
        // the root padding already covers the bar. Example: a keyboard bottom of 900 px and a
        // navigation bar of 120 px give 780 px, so content ends 900 px up in total. With the
        // keyboard hidden its bottom inset is 0, so the else branch sets 0 padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.msgmain), (v, insets) -> {
            Insets keyboard = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets navBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int keyboardPadding = keyboard.bottom;
            int keyboardAboveNavBar = keyboard.bottom - navBar.bottom;
            v.setPadding(navBar.left, navBar.top, navBar.right, navBar.bottom);
            LinearLayout linearLayout = findViewById(R.id.msgmainp);
            if (keyboard.bottom > 0) {
                linearLayout.setPadding(0, 0, 0, keyboardAboveNavBar);
                return insets;
            } else {
                linearLayout.setPadding(0, 0, 0, keyboardPadding);
                return insets;
            }
        });


        // Back only finishes the activity, so unsaved edits in the text fields are not written.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }

        });
        // The window switches to resizing for the keyboard only 300 ms after onCreate, through a
        // Handler on the main thread's looper; until then the window's earlier soft input mode
        // applies.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 300);

        btnDefault = findViewById(R.id.btndefault);
        btnsave = findViewById(R.id.btnsave);
        etcrmsg1 = findViewById(R.id.crmsg1);
        etcrmsg2 = findViewById(R.id.crmsg2);
        etdrmsg1 = findViewById(R.id.drmsg1);
        etdrmsg2 = findViewById(R.id.drmsg2);
        scroll = findViewById(R.id.scrollm);
        person_name_cm = findViewById(R.id.person_name_cm);
        qr_code_add = findViewById(R.id.qr_code_add);
        qr_code_add_lay = findViewById(R.id.qr_code_add_lay);
        btnDefault.setOnClickListener(this);
        btnsave.setOnClickListener(this);
        // Shows what Globle currently holds, not a fresh read of the preferences.
        etcrmsg1.setText(Globle.creditMsg1);
        etcrmsg2.setText(Globle.creditMsg2);
        etdrmsg1.setText(Globle.debitMsg1);
        etdrmsg2.setText(Globle.debitMsg2);
        etcrmsg1.requestFocus();
        // The check box listeners are attached only after these initial states are set, so nothing
        // is written here. Any non-zero person_name_code shows as checked.
        if (Globle.person_name_code == 0) {
            person_name_cm.setChecked(false);
        } else {
            person_name_cm.setChecked(true);
        }
        // The QR box shows checked only when qr_code_add is non-zero and Globle.isBarcode is true.
        // A stored 1 without a barcode displays unchecked, while Globle.qr_code_add keeps its
        // value until the box is toggled.
        if (Globle.qr_code_add == 0) {
            qr_code_add.setChecked(false);
        } else {
            qr_code_add.setChecked(Globle.isBarcode);
        }
        // Each toggle writes the new 0 or 1 to Globle and the preferences at once, without waiting
        // for Save. The setChecked calls repeat the current state, which CompoundButton ignores,
        // so the listener does not fire again.
        person_name_cm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
                if (person_name_cm.isChecked() == false) {
                    person_name_cm.setChecked(false);
                    Globle.person_name_code = 0;
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    SharedPreferences.Editor editor = getSharedPreferences(Globle.myPref, MODE_PRIVATE).edit();
                    editor.putInt(Globle.Prefperson_name_code, Globle.person_name_code);
                    editor.apply();

                } else {
                    person_name_cm.setChecked(true);
                    Globle.person_name_code = 1;
                    SharedPreferences.Editor editor = getSharedPreferences(Globle.myPref, MODE_PRIVATE).edit();
                    editor.putInt(Globle.Prefperson_name_code, Globle.person_name_code);
                    editor.apply();

                }
            }
        });
        qr_code_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
                if (qr_code_add.isChecked() == false) {
                    qr_code_add.setChecked(false);
                    Globle.qr_code_add = 0;
                    SharedPreferences.Editor editor = getSharedPreferences(Globle.myPref, MODE_PRIVATE).edit();
                    editor.putInt(Globle.Prefqr_code_add, Globle.qr_code_add);
                    editor.apply();

                } else {
                    // Turning QR on is accepted only when Globle.isBarcode is true.
                    if (Globle.isBarcode == true) {
                        qr_code_add.setChecked(true);
                        Globle.qr_code_add = 1;
                        SharedPreferences.Editor editor = getSharedPreferences(Globle.myPref, MODE_PRIVATE).edit();
                        editor.putInt(Globle.Prefqr_code_add, Globle.qr_code_add);
                        editor.apply();


                    } else {
                        // This does change the state, so the listener runs again through its first
                        // branch and stores qr_code_add = 0 before the dialog appears.
                        qr_code_add.setChecked(false);
                        // Go To Profile finishes this screen and then calls the static
                        // MainActivity.setingmenu(). Cancel only gives haptic feedback and leaves
                        // the box unchecked, and setCancelable(true) lets Back dismiss the dialog
                        // in the same way.
                        new AlertDialog.Builder(CustomDialogCustimizeMessage.this).setMessage("Ohh..!  QR code is not uploaded...\n" +
                                "\n" +
                                "Go to profile and upload QR image\n").setCancelable(true).setPositiveButton("Go To Profile", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // A 30 ms vibration happens only when the Globle.vibrstion setting
                                // is 1.
                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }
                                finish();
                                MainActivity.setingmenu();
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }

                            }
                        }).show();

                    }

                }
            }
        });
        // When either debit field gains focus, the ScrollView scrolls to its bottom. The scroll is
        // posted so it runs after the focus change is handled, and ScrollView clamps a target of
        // its own height to the farthest position the content allows.
        etdrmsg1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.smoothScrollTo(0, scroll.getHeight());
                        }
                    });
                }
            }
        });
        etdrmsg2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.smoothScrollTo(0, scroll.getHeight());
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
        // Only the Default and Save buttons are registered to this listener, and they are told
        // apart by view id.
        switch (view.getId()) {
            case R.id.btndefault:
                // Default puts the same fixed texts into the fields, the Globle strings and the
                // four preference keys, so all three stay in step.
                etcrmsg1.setText("\uD83D\uDCAB Great..!");
                etcrmsg2.setText("Your financial credit is strong.");
                etdrmsg1.setText("⌛ Your payment is due.");
                etdrmsg2.setText("\uD83D\uDE4F Please Deposit it soon.");
                Globle.creditMsg1 = "\uD83D\uDCAB Great..!";
                Globle.creditMsg2 = "Your financial credit is strong.";
                Globle.debitMsg1 = "⌛ Your payment is due.";
                Globle.debitMsg2 = "\uD83D\uDE4F Please Deposit it soon.";
                SharedPreferences.Editor editor = getSharedPreferences(Globle.myPref, MODE_PRIVATE).edit();
                editor.putString(Globle.pref_creditMsg1, Globle.creditMsg1);
                editor.putString(Globle.pref_creditMsg2, Globle.creditMsg2);
                editor.putString(Globle.pref_debitMsg1, Globle.debitMsg1);
                editor.putString(Globle.pref_debitMsg2, Globle.debitMsg2);
                editor.apply();
                // The cursor goes to the end of the first credit line so typing appends to it.
                etcrmsg1.requestFocus();
                etcrmsg1.setSelection(etcrmsg1.getText().length());
                LayoutInflater inflater = getLayoutInflater();
                // Uses a custom toast layout centred vertically instead of Toast.makeText.
                View layout = inflater.inflate(R.layout.toast,
                        findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text);
                text.setText("Successfully Reset to Default");
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();

                break;
            case R.id.btnsave:
                // Save stores the trimmed text; a field left blank is stored as an empty string,
                // not replaced by the default.
                Globle.creditMsg1 = etcrmsg1.getText().toString().trim();
                Globle.creditMsg2 = etcrmsg2.getText().toString().trim();
                Globle.debitMsg1 = etdrmsg1.getText().toString().trim();
                Globle.debitMsg2 = etdrmsg2.getText().toString().trim();
                SharedPreferences.Editor editor1 = getSharedPreferences(Globle.myPref, MODE_PRIVATE).edit();
                editor1.putString(Globle.pref_creditMsg1, Globle.creditMsg1);
                editor1.putString(Globle.pref_creditMsg2, Globle.creditMsg2);
                editor1.putString(Globle.pref_debitMsg1, Globle.debitMsg1);
                editor1.putString(Globle.pref_debitMsg2, Globle.debitMsg2);
                editor1.apply();
                // The keyboard is hidden with the last debit field's window token; every view
                // attached to this window shares that token, so it works whichever field has
                // focus.
                InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getWindow()).getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etdrmsg2.getWindowToken(), 0);
                LayoutInflater inflater1 = getLayoutInflater();
                View layout1 = inflater1.inflate(R.layout.toast,
                        findViewById(R.id.toast_layout_root));
                TextView text1 = layout1.findViewById(R.id.text);
                text1.setText("Saved successfully");
                Toast toast1 = new Toast(getApplicationContext());
                toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast1.setDuration(Toast.LENGTH_SHORT);
                toast1.setView(layout1);
                toast1.show();
                break;

        }
    }
}
