package com.rentetor.udhar_khata_book;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Holds the views found in onCreate as public fields, so they are null until the dialog has been
 * created and shown.
 */
public class dilog_import_drive extends Dialog implements View.OnClickListener {
    public MainActivity mainActivity;
    public Activity a;
    public CheckBox agree;
    public LinearLayout checklay;
    public Button btnfullpdf,btnMail, btnfullexcel, btntomaildisable;
    public Context c;
    public TextView titltextrb, maintextrb, hpsupport, txtforgetgmail, lasttime2;
    public SwitchCompat engtohindirb;
    /**
     * The Activity is the dialog's own context and is later passed to the help web view dialog.
     * The Context is used for system services, preferences, toasts and the alert builder.
     */
    public dilog_import_drive(Context c, Activity a) {
        super(a);
        this.c = c;
        this.a = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dilog_import_drive);

        btnMail = findViewById(R.id.btntomail);
        btntomaildisable = findViewById(R.id.btntomaildisable);
        agree = findViewById(R.id.agree);
        checklay = findViewById(R.id.checklay);
        hpsupport = findViewById(R.id.hpsupportrb);
        txtforgetgmail = findViewById(R.id.txtforgetgmail);
        btnfullpdf = findViewById(R.id.btnpdfallrb);
        btnfullexcel = findViewById(R.id.btnexlallrb);
        btnMail.setOnClickListener(this);
        agree.setOnClickListener(this);
        hpsupport.setOnClickListener(this);
        btntomaildisable.setOnClickListener(this);
        lasttime2 = findViewById(R.id.lasttime2);

        titltextrb = findViewById(R.id.titltextrb);
        maintextrb = findViewById(R.id.maintextrb);
        engtohindirb = findViewById(R.id.engtohindirb);

        // A transparent window background lets the layout draw its own shape with no default
        // dialog frame behind it. requireNonNull fails fast if the dialog has no window.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Widens the dialog to the full screen width. The attributes must be set back through
        // setAttributes for the change to apply.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

/////////        GMAIL FOR SYN WITH BACKUP ////////////
        GoogleSignInAccount personSyncGmail = GoogleSignIn.getLastSignedInAccount(getContext());
        // No last signed-in Google account means there is no synced address to show, so the line
        // is hidden rather than left empty.
        if (personSyncGmail == null) {
            lasttime2.setVisibility(View.GONE);
        } else {
            // Shows the synced account email in a fixed colour, for example "Your Synced Gmail
            // Account :" on one line and the address with a tick on the next.
            lasttime2.setText("Your Synced Gmail Account :" + "\n" + personSyncGmail.getEmail() + "  ✔");
            lasttime2.setTextColor(Color.parseColor("#056147"));
        }

/////////        FULL PDF / EXCEL BUTTONS ////////////
        btnfullpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.allPersonPdfWithoutTypeFilter();
                dismiss();
            }
        });
        btnfullexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared gmailexcel flag to 0 before the Excel export runs. The PDF
                // button does not touch this flag.
                Globle.gmailexcel = 0;
                MainActivity.allPersonExcelWithoutTypeFilter();
                dismiss();
            }
        });
        // Tapping the explanation copies whatever text it shows now, English or Hindi depending on
        // the switch, to the clipboard, then confirms with a centred custom toast.
        maintextrb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                message= "" + maintextrb.getText().toString();

                ClipboardManager clipboard = (ClipboardManager) Objects.requireNonNull(c.getSystemService(Context.CLIPBOARD_SERVICE));
                ClipData clip = ClipData.newPlainText("Successfully Copied", message);
                clipboard.setPrimaryClip(clip);

                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams")
                View layout = inflater.inflate(R.layout.toast,
                        v.findViewById(R.id.toast_layout_root));

                TextView text = layout.findViewById(R.id.text);
                text.setText("Text is Copied");
                Toast toast = new Toast(c.getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            }
        });


        // Any change of the switch replays a short zoom-in on all three texts and then swaps their
        // language. Checked means Hindi, and the switch label then offers English.
        engtohindirb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // animate the texts in
                titltextrb.setAlpha(.5f);
                titltextrb.setScaleX(.51f);
                titltextrb.setScaleY(.51f);
                titltextrb.animate().alpha(1).scaleX(1f).scaleY(1f).setDuration(300)
                        .start();

                maintextrb.setAlpha(.5f);
                maintextrb.setScaleX(.51f);
                maintextrb.setScaleY(.51f);
                maintextrb.animate().alpha(1).scaleX(1f).scaleY(1f).setDuration(300)
                        .start();
                txtforgetgmail.setAlpha(.5f);
                txtforgetgmail.setScaleX(.51f);
                txtforgetgmail.setScaleY(.51f);
                txtforgetgmail.animate().alpha(1).scaleX(1f).scaleY(1f).setDuration(300)
                        .start();

                // The switch label always names the other language, so it reads "Read in English"
                // while the Hindi text is shown and the reverse.
                if (isChecked) {
                    maintextrb.setText("Restore Backup का मतलब यह है की अपने Google Drive से डेटा को इस ऐप में पुनर्स्थापित करना। यह आपके Google Drive से डेटा डाउनलोड करेगा और आपके मौजूदा ऐप डेटा पर पुनर्स्थापित (ओवरराइट) करेगा।" +
                            "\n\nजब आप अपने नए मोबाइल में यह ऐप इंस्टॉल करते हैं तो सारा बैकअप डेटा अपने आप रिस्टोर हो जाता है। इसलिए बिना किसी कारण के बैकअप रिस्टोर न करें। फिर भी यदि आप बैकअप रिस्टोर कर रहे हैं, तो हम सलाह देते हैं कि डेटा की दोहरी सुरक्षा के लिए एक पूर्ण PDF या Excel File बनाएं और उसे कहीं सेव या शेयर कर लें।");
                    titltextrb.setText("बैकअप पुनर्स्थापित करने की पद्धति");
                    engtohindirb.setText("Read in English    ");
                    txtforgetgmail.setText("अगर आप अपनी जीमेल आईडी भूल गए हैं और बैकअप नहीं ले पा रहे हैं, तो जीमेल खोलें, मेनू पर क्लिक करें और Draft पर जाएं, वहां आपको अपनी सिंक की गई जीमेल और एक्सेल डेटा फाइल दिखाई देगी। यदि दिखाई नहीं दे तो आपको अपने अन्य सभी जीमेल में भी चेक करना होगा।");
                } else {
                    maintextrb.setText("Restore Backup mean restoring data from your Google Drive to this application. It will download data from your Google Drive and restore (overwrite) on your existing app data." +
                            "\n\nAll backup data is automatically restored when you install this app in your new mobile. So do not restore backup without any reason. Still you are restoring a backup, we advise to make a full PDF or Excel file and save or share it somewhere for double safety of the data.");
                    titltextrb.setText("System of Restore BackUp");
                    engtohindirb.setText("हिन्दी में पढ़ें   ");
                    txtforgetgmail.setText("If you forgot your Gmail ID and can not restore backup, then open Gmail, click Menu and go to Draft, there you will see your synced Gmail and Excel data file. If it not seen you have to also check in all your other Gmail.");
                }
            }
        });

    }

    /**
     * Shared handler for the restore button, the agree box, the disabled button and the help link.
     * Each click first gives a 30 ms vibration when the global vibration setting is 1.
     */
    @Override
    public void onClick(View v) {
        if (Globle.vibrstion==1)
            Globle.vibe.vibrate(30);

        switch (v.getId()) {
            case R.id.btntomail:
                // Restoring asks for a second confirmation in both languages. The alert is
                // cancelable, so back or an outside tap acts like Cancel.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);

                alertDialogBuilder.setMessage("Attention Please..!\n" +
                        "\n" +
                        "All backup data is automatically restored when you install this app in your new mobile. So do not restore backup without any reason." +
                        "\n\n" +
                        "कृपया ध्यान दें..!" +
                        "\n\n" +
                        "जब आप अपने नए मोबाइल में यह ऐप इंस्टॉल करते हैं तो सारा बैकअप डेटा अपने आप रिस्टोर हो जाता है। इसलिए बिना किसी कारण के बैकअप रिस्टोर न करें।");

                alertDialogBuilder.setCancelable(true)
                        .setPositiveButton("Restore Backup",
                                new DialogInterface.OnClickListener() {
                                    // Only the positive button starts the download through the
                                    // MainActivity instance and then closes this dialog.
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (Globle.vibrstion==1)
                                            Globle.vibe.vibrate(30);

                                        MainActivity.instance.DownloadFile();
                                        dismiss();

                                    }
                                })

                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    // Cancel only vibrates, and this dialog stays open with the
                                    // box still checked.
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (Globle.vibrstion==1)
                                            Globle.vibe.vibrate(30);

                                    }
                                });

                alertDialogBuilder.show();


                break;

            // A CheckBox click listener runs after the box has toggled, so isChecked() already
            // gives the new state. Unchecked hides the real restore button and shows the disabled
            // one in its place.
            case R.id.agree:
                if (!agree.isChecked() == true) {
                    agree.setChecked(false);
                    btnMail.setVisibility(View.GONE);
                    btntomaildisable.setVisibility(View.VISIBLE);
                } else {


                    // With the fingerprint lock on, the box stays ticked while the prompt is open.
                    // The restore button appears only from the success callback, and the error and
                    // failure callbacks untick it.
                    if (Globle.figureLock == 1) {
                        final Executor executor = ContextCompat.getMainExecutor(c);
                        final BiometricPrompt biometricPrompt = new BiometricPrompt(Globle.fregActivity, executor, new BiometricPrompt.AuthenticationCallback() {

                            @Override
                            public void onAuthenticationError(int errorCode,
                                                              @NonNull CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);
                                // no fingerprint enrolled: turn the fingerprint lock off
                                if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                                    // When no fingerprint is enrolled, the lock is switched off in
                                    // memory and saved to preferences, so later attempts skip the
                                    // prompt. In this branch the box is not unticked and the
                                    // restore button is not shown.
                                    Globle.figureLock = 0;
                                    SharedPreferences.Editor editor = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE).edit();
                                    editor.putInt(Globle.PrefFugureLock, Globle.figureLock);
                                    editor.apply();
                                } else {
                                    // Any other error, such as pressing the Cancel button, unticks
                                    // the box, so restore stays unavailable.
                                    agree.setChecked(false);
                                }
                            }

                            @Override
                            public void onAuthenticationSucceeded(
                                    @NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);
                                agree.setChecked(true);
                                btnMail.setVisibility(View.VISIBLE);
                                btntomaildisable.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                // Called on each unrecognised finger while the prompt stays open,
                                // so a later success can still tick the box again.
                                agree.setChecked(false);
                            }
                        });

                        // A negative button text is required when only biometrics, not the device
                        // PIN, are allowed.
                        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                .setTitle("Verify it's You ?")
                                .setSubtitle("Unlock screen with your fingerprint")
                                .setNegativeButtonText("Cancel")
                                .build();

                        biometricPrompt.authenticate(promptInfo);
                    } else {
                        // Without the fingerprint lock, ticking the box alone reveals the restore
                        // button.
                        agree.setChecked(true);
                        btnMail.setVisibility(View.VISIBLE);
                        btntomaildisable.setVisibility(View.GONE);

                    }
                }

                break;

            // The disabled button stands in for restore until the user agrees. Tapping it explains
            // why with a long toast and draws attention to the checkbox row.
            case R.id.btntomaildisable:
                LayoutInflater inflater2 = (LayoutInflater) c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams")
                View layout2 = inflater2.inflate(R.layout.toast2,
                        v.findViewById(R.id.toast_layout_root));

                TextView text2 = layout2.findViewById(R.id.text);
                text2.setText("Please read it carefully and check the box to agree.");

                Toast toast2 = new Toast(c.getApplicationContext());
                toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast2.setDuration(Toast.LENGTH_LONG);
                toast2.setView(layout2);
                toast2.show();

            //shake animation set
                Animation shake = new ScaleAnimation(1.15f, 1f, 1f, 1f);
                shake.setDuration(100);
                shake.setStartOffset(20);
                shake.setRepeatMode(Animation.REVERSE);
                shake.setRepeatCount(2);
                checklay.startAnimation(shake);

            break;

            case R.id.hpsupportrb:
                // The help page needs a connection. When online, this dialog closes first and the
                // web view dialog opens on the Activity. When offline, the dialog stays and a long
                // toast asks the user to turn on data or Wi‑Fi.
                if (DetectConnection.checkInternetConnection(getContext())) {
                    dismiss();
                    CustomDialogWebView customDialogWebView = new CustomDialogWebView(a, "https://support.example/help.html");
                    customDialogWebView.show();
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    @SuppressLint("InflateParams")
                    View layout = inflater.inflate(R.layout.toast2,
                            v.findViewById(R.id.toast_layout_root));

                    TextView text = layout.findViewById(R.id.text);
                    text.setText("Ohh..!   Internet Not Connected... \n\nPlease Turn on Data or WIFI");

                    Toast toast = new Toast(c.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }

                break;
            default:
                break;
        }
    }
}
