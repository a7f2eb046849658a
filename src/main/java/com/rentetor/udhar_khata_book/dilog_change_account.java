/*
 * Shows a full-width dialog for switching the Google account the app syncs its backups to, with
 * the account action locked behind an agreement checkbox. onCreate wires up the views, shows the
 * signed-in account's email or a not-synced message, and attaches listeners for full PDF and Excel
 * export, copying the notice text and switching the notice language. The shared onClick handles
 * the account button, its disabled placeholder, the checkbox and the support link. Checking the
 * box swaps the placeholder for the real button, either at once or, when Globle.figureLock is 1,
 * only after a biometric prompt succeeds. The account action goes to MainActivity.instance, so
 * that static must be set before the button is tapped.
 */
package com.rentetor.udhar_khata_book;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
 * Keeps both a Context c and an Activity a: the Activity owns the dialog window and hosts the
 * support web dialog, while c is used for system services, preferences, toasts and the biometric
 * executor.
 */
public class dilog_change_account extends Dialog implements View.OnClickListener {
    /**
     * btnMail runs the account action and btntomaildisablet stands in for it until the agreement
     * box is checked; every branch that shows one of them hides the other.
     */
    public Button btnMail, btntomaildisablet;
    public Button btnfullpdf;
    public Button btnfullexcel;
    public Activity a;

    /**
     * Read once in onCreate and reused in onClick to choose between a fresh sign-in and an account
     * change, so a sign-in made while the dialog is open is not picked up here.
     */
    GoogleSignInAccount account;
    public CheckBox agreet;
    public LinearLayout checkboxlay;
    public TextView lasttime, hpsupport, textmaincg, texttitalcg;
    public SwitchCompat engtohindicg;
    public Context c;

    /**
     * The dialog is built on the Activity rather than on context, so its window belongs to that
     * Activity.
     */
    public dilog_change_account(Context context, Activity activity) {
        super(activity);
        this.c = context;
        this.a = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which is why it comes straight after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dilog_change_account);
        btnMail = findViewById(R.id.btntomail);
        btntomaildisablet = findViewById(R.id.btntomaildisablet);
        // Only this listener is set here; the checkbox, support link and placeholder button are
        // routed to the same onClick further down.
        btnMail.setOnClickListener(this);
        lasttime = findViewById(R.id.lasttime);
        hpsupport = findViewById(R.id.hpsupport);
        texttitalcg=findViewById(R.id.texttitalcg);
        textmaincg = findViewById(R.id.textmaincg);

        agreet = findViewById(R.id.agreet);
        checkboxlay = findViewById(R.id.checkboxlay);
        btnfullpdf = findViewById(R.id.btnpdfallcg);
        btnfullexcel = findViewById(R.id.btnexlallcg);
        engtohindicg = findViewById(R.id.engtohindicg);

        agreet.setOnClickListener(this);
        hpsupport.setOnClickListener(this);
        btntomaildisablet.setOnClickListener(this);


        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame; requireNonNull fails fast if the dialog has no window.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Setting the width to MATCH_PARENT after the content is set makes the dialog span the
        // screen width instead of wrapping its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // Returns null when no Google account is signed in; that case gets a message in the debit
        // colour instead of an email.
        account = GoogleSignIn.getLastSignedInAccount(getContext());
        if (account == null) {
            lasttime.setText("Gmail is not synced yet.");
            lasttime.setTextColor(Color.parseColor(Globle.debitColor));

        } else {
            lasttime.setText(account.getEmail() + "  ✔");

        }


        // Exports every person's records as a PDF through a static MainActivity call, then closes
        // this dialog.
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
                // Globle.gmailexcel is reset to 0 before the Excel export is started, and the
                // dialog closes right after.
                Globle.gmailexcel = 0;
                MainActivity.allPersonExcelWithoutTypeFilter();
                dismiss();

            }
        });

        textmaincg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the notice in whichever language is showing to the clipboard, then
                // confirms with a centred custom toast built from R.layout.toast.
                String pln = "" + textmaincg.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) Objects.requireNonNull(c.getSystemService(Context.CLIPBOARD_SERVICE));
                ClipData clip = ClipData.newPlainText("Successfully Copied", pln);
                clipboard.setPrimaryClip(clip);

                //Creating the LayoutInflater instance
                LayoutInflater li = getLayoutInflater();
                //Getting the View object as defined in the toast.xml file
                View layout = li.inflate(R.layout.toast, view.findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text);
                text.setText("Text is Copied");
                //Creating the Toast object
                Toast toast = new Toast(c.getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);//setting the view of custom toast layout
                toast.show();

            }
        });


        // Every toggle first drops both texts to half opacity and 0.51 scale and animates them
        // back to full over 300 ms, then swaps in the other language's copy.
        engtohindicg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                textmaincg.setAlpha(0.5f);
                textmaincg.setScaleX(0.51f);
                textmaincg.setScaleY(0.51f);
                textmaincg.animate().alpha(1).scaleX(1f).scaleY(1f).setDuration(300).start();
                texttitalcg.setAlpha(0.5f);
                texttitalcg.setScaleX(0.51f);
                texttitalcg.setScaleY(0.51f);
                texttitalcg.animate().alpha(1).scaleX(1f).scaleY(1f).setDuration(300).start();

                // Checked shows the escaped-text title and notice and labels the switch "Read in
                // English"; unchecked restores the English copy and puts the escaped label back on
                // the switch.
                if (isChecked) {

                    textmaincg.setText("\u0905\u092a\u0928\u093e Gmail ID \u092c\u0926\u0932\u0928\u0947 \u0915\u0947 \u092c\u093e\u0926, \u092c\u0948\u0915\u0905\u092a \u0928\u090f \u091c\u094b\u0921\u093c\u0940 \u0917\u0908 Google Drive \u092e\u0947\u0902 \u0938\u0939\u0947\u091c\u093e \u091c\u093e\u090f\u0917\u093e\u0964 \n\n" +
                            "\u0905\u092a\u0928\u0940 Gmail ID \u092c\u0926\u0932\u0928\u0947 \u0938\u0947 \u0906\u092a\u0915\u093e \u0921\u0947\u091f\u093e \u0928\u0937\u094d\u091f \u0928\u0939\u0940\u0902 \u0939\u094b\u0917\u093e, \u0932\u0947\u0915\u093f\u0928 \u0939\u092e \u0906\u092a\u0915\u094b \u090f\u0915 \u0910\u0938\u093e  Gmail ID \u0938\u093f\u0902\u0915 \u0915\u0930\u0928\u0947 \u0915\u0940 \u0938\u0932\u093e\u0939 \u0926\u0947\u0924\u0947 \u0939\u0948\u0902, \u091c\u094b \u0907\u0938 \u0910\u092a \u0915\u0947 \u0932\u093f\u090f \u0924\u093e\u091c\u093c\u093e \u0939\u094b\u0964 " +
                            "\u0915\u094d\u092f\u094b\u0902\u0915\u093f \u0907\u0938 \u0910\u092a \u0915\u0947 \u0938\u093e\u0925 \u092a\u0939\u0932\u0947 \u091c\u094b\u0921\u093c\u0940 \u0917\u0908 Gmail ID \u092e\u0947\u0902 \u092a\u0941\u0930\u093e\u0928\u093e \u0921\u0947\u091f\u093e \u0939\u094b \u0938\u0915\u0924\u093e \u0939\u0948 \u0914\u0930 \u0907\u0938\u0947 \u092a\u0941\u0928\u0903 \u091c\u094b\u095c\u0928\u0947 \u0938\u0947 \u092a\u0941\u0930\u093e\u0928\u093e \u0921\u0947\u091f\u093e \u092a\u0941\u0928\u0930\u094d\u0938\u094d\u0925\u093e\u092a\u093f\u0924 \u0939\u094b \u091c\u093e\u090f\u0917\u093e\u0964 \n\n" +
                            "\u0939\u092e \u092f\u0939 \u092d\u0940 \u0938\u0932\u093e\u0939 \u0926\u0947\u0924\u0947 \u0939\u0948\u0902 \u0915\u093f Gmail \u092c\u0926\u0932\u0928\u0947 \u0938\u0947 \u092a\u0939\u0932\u0947, \u090f\u0915 \u092a\u0942\u0930\u094d\u0923 PDF \u092f\u093e Excel File \u092c\u0928\u093e\u090f\u0902 \u0914\u0930 \u0921\u0947\u091f\u093e \u0915\u0940 \u0926\u094b\u0939\u0930\u0940 \u0938\u0941\u0930\u0915\u094d\u0937\u093e \u0915\u0947 \u0932\u093f\u090f \u0907\u0938\u0947 \u0915\u0939\u0940\u0902 \u092a\u0930 \u0938\u0947\u0935 \u092f\u093e \u0936\u0947\u092f\u0930 \u0915\u0930 \u0932\u0947\u0902\u0964");
                    texttitalcg.setText("\u0907\u0938 \u0910\u092a \u092e\u0947\u0902 \u0938\u093f\u0902\u0915 \u0915\u0940 \u0917\u0908 \u0906\u092a\u0915\u0940 Gmail ID :");
                    engtohindicg.setText("Read in English    ");


                } else {

                    textmaincg.setText("After changing your Gmail ID, the backup will be saved in the newly synced Google Drive. \n\n" +
                            "Changing your Gmail ID will not delete your data, but we recommend you to sync a new Gmail ID that is fresh for this app, " +
                            "Because the mail ID synced with this app previously might have old data and re-syncing it will restore the old data. \n\n" +
                            "We also advise that before changing Gmail, make a full PDF or Excel and save or share it somewhere for double safety of the data.");
                    texttitalcg.setText("Your Synced Gmail ID to this App :");
                    engtohindicg.setText("\u0939\u093f\u0928\u094d\u0926\u0940 \u092e\u0947\u0902 \u092a\u0922\u093c\u0947\u0902   ");

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A 30 ms vibration runs for every click routed here when Globle.vibrstion is 1, before
        // the view id is even checked.
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btntomail:
                // Online, a null account from dialog open leads to reSignin and any account leads
                // to ChangGmail; offline, only a long centred toast is shown.
                if (DetectConnection.checkInternetConnection(getContext())) {
                    if (account == null) {
                        MainActivity.instance.reSignin();
                    } else {
                        MainActivity.instance.ChangGmail();
                    }
                } else {
                    //Creating the LayoutInflater instance
                    LayoutInflater li = getLayoutInflater();
                    //Getting the View object as defined in the toast2.xml file
                    View layout = li.inflate(R.layout.toast2, findViewById(R.id.toast_layout_root));
                    TextView text = layout.findViewById(R.id.text);
                    text.setText("Ohh..!" + "   Internet Not Connected... \n\n" + "Please Turn on Data or WIFI");

                    //Creating the Toast object
                    Toast toast = new Toast(getContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);//setting the view of custom toast layout
                    toast.show();
                }
                // Runs in both branches, so the dialog closes whether or not the account action
                // started.
                dismiss();


                break;
            // Tapping the placeholder explains that the box must be checked and shakes the
            // checkbox row to point at it.
            case R.id.btntomaildisablet:
                //Creating the LayoutInflater instance
                LayoutInflater li = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                //Getting the View object as defined in the toast2.xml file
                View layout = li.inflate(R.layout.toast2, v.findViewById(R.id.toast_layout_root));
                TextView text = layout.findViewById(R.id.text);
                text.setText("Please read it carefully and check the box to agree.");

                //Creating the Toast object
                Toast toast = new Toast(c.getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);//setting the view of custom toast layout
                toast.show();

                // X scales from 1.15 to 1 over 100 ms after a 20 ms offset; REVERSE with repeat
                // count 2 gives three passes, 1.15 to 1, 1 to 1.15, 1.15 to 1, so the row ends at
                // normal width. Y stays 1 and the default pivot is the left edge.
                Animation thumpAnim = new ScaleAnimation(1.15f, 1f, 1f, 1f);
                thumpAnim.setDuration(100);
                thumpAnim.setStartOffset(20);
                thumpAnim.setRepeatMode(Animation.REVERSE);
                thumpAnim.setRepeatCount(2);
                checkboxlay.startAnimation(thumpAnim);
                break;
            case R.id.agreet:
                // The CheckBox has already toggled when this click runs, so isChecked gives the
                // new state; unchecking hides the real button and shows the placeholder again.
                if (!agreet.isChecked()) {
                    agreet.setChecked(false);
                    btnMail.setVisibility(View.GONE);
                    btntomaildisablet.setVisibility(View.VISIBLE);
                } else {
                    // With the lock on, the check is not accepted yet: the prompt callbacks decide
                    // whether the box stays checked and whether the real button appears.
                    if (Globle.figureLock == 1) {
                        // The main-thread executor makes the callbacks run on the UI thread, so
                        // they can change the checkbox and buttons directly.
                        Executor executor = ContextCompat.getMainExecutor(c);

                        // The prompt is hosted by Globle.fregActivity, not by this dialog's
                        // Activity.
                        final BiometricPrompt bp = new BiometricPrompt(Globle.fregActivity, executor,
                                new BiometricPrompt.AuthenticationCallback() {
                                    @Override
                                    public void onAuthenticationError(int errorCode,
                                                                      @NonNull CharSequence errString) {
                                        super.onAuthenticationError(errorCode, errString);
                                        // Only the no-fingerprints error turns fingerprint lock
                                        // off and saves that setting. The box is then left as it
                                        // is. Every other error (cancel included) unchecks the box.
                                        if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                                            // Once 0 is saved under Globle.PrefFugureLock, the box
                                            // stays checked but the real button stays hidden;
                                            // unchecking and checking again then takes the no-lock
                                            // branch and shows it at once.
                                            Globle.figureLock = 0;
                                            SharedPreferences prefs = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putInt(Globle.PrefFugureLock, Globle.figureLock);
                                            editor.apply();
                                        } else {
                                            agreet.setChecked(false);
                                        }
                                    }

                                    @Override
                                    public void onAuthenticationSucceeded(
                                            @NonNull BiometricPrompt.AuthenticationResult result) {
                                        super.onAuthenticationSucceeded(result);
                                        // Only success shows the real button; the box is checked
                                        // again explicitly along with the swap.
                                        agreet.setChecked(true);
                                        btnMail.setVisibility(View.VISIBLE);
                                        btntomaildisablet.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public void onAuthenticationFailed() {
                                        super.onAuthenticationFailed();

                                        // A fingerprint that does not match unchecks the box at
                                        // once, though the prompt can stay open for another try,
                                        // and a later success checks it again.
                                        agreet.setChecked(false);
                                    }
                                });

                        // A negative button text is required when only biometrics are allowed;
                        // tapping Cancel arrives as an error and so unchecks the box.
                        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                .setTitle("Verify it's You ?")
                                .setSubtitle("Unlock screen with your fingerprint")
                                .setNegativeButtonText("Cancel")
                                .build();
                        bp.authenticate(promptInfo);


                    } else {
                        // Without the lock, checking the box shows the real button at once.
                        agreet.setChecked(true);
                        btnMail.setVisibility(View.VISIBLE);
                        btntomaildisablet.setVisibility(View.GONE);

                    }
                }

                break;
            case R.id.hpsupport:
                // Online, opens the help page in a web dialog on the Activity and closes this one;
                // offline, shows the same long toast as the account button but leaves this dialog
                // open.
                if (DetectConnection.checkInternetConnection(getContext())) {
                    CustomDialogWebView customDialogWebView = new CustomDialogWebView(a, "https://support.example/help-support.html?m=1");
                    customDialogWebView.show();
                    dismiss();
                } else {

                    LayoutInflater li2 = getLayoutInflater();
                    View layout2 = li2.inflate(R.layout.toast2, v.findViewById(R.id.toast_layout_root));
                    TextView text2 = layout2.findViewById(R.id.text);
                    text2.setText("Ohh..!" + "   Internet Not Connected... \n\n" + "Please Turn on Data or WIFI");

                    //Creating the Toast object
                    Toast toast2 = new Toast(c.getApplicationContext());
                    toast2.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast2.setDuration(Toast.LENGTH_LONG);
                    toast2.setView(layout2);//setting the view of custom toast layout
                    toast2.show();
                }
                break;
            // Any other id gets only the vibration above.
            default:

        }


    }


}
