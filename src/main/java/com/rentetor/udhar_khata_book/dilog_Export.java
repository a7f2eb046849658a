/*
 * Shows a full-width dialog about backup export: it reads the last signed-in Google account and
 * the shared upload timestamp in Globle, and shows or hides the backup views to match. A switch
 * swaps every explanatory label between English and Hindi, replaying a short zoom-in animation.
 * Tapping the main or warning paragraph copies its current text to the clipboard and shows a
 * custom toast. The button checks connectivity and a one-shot flag in Globle, then closes the
 * dialog and hands the upload to MainActivity.instance.UploadFile().
 */
package com.rentetor.udhar_khata_book;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;

/**
 * Acts as its own click listener; only the export button is routed to onClick, while the switch
 * and the two copyable paragraphs use lambdas set up in onCreate.
 */
public class dilog_Export extends Dialog implements android.view.View.OnClickListener {


    /**
     * Context given at construction, kept for the clipboard service and the application context
     * used by the copy toasts.
     */
    public Context c;
    public Button btnMail;

    public MainActivity mainActivity;
    /**
     * All of these are bound in onCreate, so they stay null until the dialog has been shown once.
     */
    public TextView lasttime,lasttime2,textgmailid,textital,textmain,textwr,backup_saved,backup_saved2,
            lasttime02,textalso,textsingle;
    public SwitchCompat engtohindi;

    public dilog_Export(Context context) {
        super(context);
        this.c = context;
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //This is important, should come before setContentView
        setContentView(R.layout.dilog_export);
        btnMail = findViewById(R.id.btntomail);
        btnMail.setOnClickListener(this);

        lasttime = findViewById(R.id.lasttime);
        lasttime2 = findViewById(R.id.lasttime2);
        backup_saved = findViewById(R.id.backup_saved);
        backup_saved2 = findViewById(R.id.backup_saved2);
        engtohindi = findViewById(R.id.engtohindi);
        textital = findViewById(R.id.textital);
        textmain = findViewById(R.id.textmain);
        textwr = findViewById(R.id.textwr);
        textgmailid = findViewById(R.id.textgmailt);
        lasttime02 = findViewById(R.id.lasttime02);
        textalso = findViewById(R.id.textalso);
        textsingle = findViewById(R.id.textsingle);


        // Clears the window background so only the layout draws; requireNonNull makes a missing
        // window fail right here rather than on the following lines.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // The attributes are written back with setAttributes so the MATCH_PARENT width takes
        // effect on the already-created window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);


        // Returns null when no account is signed in; in that case the line shows a notice in the
        // debit colour instead of an address with a check mark.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.getContext());
        if (account == null){
            lasttime2.setText("Gmail is not synced yet.");
            lasttime2.setTextColor(Color.parseColor(Globle.debitColor));
        }else {
            lasttime2.setText(account.getEmail()+"  "+"\u2714");
        }

        // String concatenation turns a null timestamp into the text "null", which then fails the
        // sentinel check below, so the backup views stay visible.
        lasttime.setText(""+ Globle.strUploadDateTime);
        // Objects.equals is null-safe; only the exact sentinel text hides both backup views and
        // paints the date in the debit colour.
        if (java.util.Objects.equals(Globle.strUploadDateTime, "Backup is Not Exported yet")){
            lasttime.setTextColor(Color.parseColor(Globle.debitColor));
            backup_saved.setVisibility(View.GONE);
            backup_saved2.setVisibility(View.GONE);
        }else {
            backup_saved.setVisibility(View.VISIBLE);
            backup_saved2.setVisibility(View.VISIBLE);
        }

        // Runs on every toggle, not on first display, so the layout's own texts show until the
        // user flips the switch.
        engtohindi.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Each label jumps to half opacity and 0.51 scale, then animates back to 1 over 300
            // ms, for example 0.5 to 1 alpha while its text is replaced.
            textmain.setAlpha(.5f);
            textmain.setScaleX(0.51f);
            textmain.setScaleY(0.51f);
            textmain.animate().alpha(1).scaleY(1).scaleX(1).setDuration(300).start();

            textwr.setAlpha(.5f);
            textwr.setScaleX(0.51f);
            textwr.setScaleY(0.51f);
            textwr.animate().alpha(1).scaleY(1).scaleX(1).setDuration(300).start();

            textgmailid.setAlpha(.5f);
            textgmailid.setScaleX(0.51f);
            textgmailid.setScaleY(0.51f);
            textgmailid.animate().alpha(1).scaleY(1).scaleX(1).setDuration(300).start();

            lasttime02.setAlpha(.5f);
            lasttime02.setScaleX(0.51f);
            lasttime02.setScaleY(0.51f);
            lasttime02.animate().alpha(1).scaleY(1).scaleX(1).setDuration(300).start();

            textalso.setAlpha(.5f);
            textalso.setScaleX(0.51f);
            textalso.setScaleY(0.51f);
            textalso.animate().alpha(1).scaleY(1).scaleX(1).setDuration(300).start();

            textsingle.setAlpha(.5f);
            textsingle.setScaleX(0.51f);
            textsingle.setScaleY(0.51f);
            textsingle.animate().alpha(1).scaleY(1).scaleX(1).setDuration(300).start();

            textital.setAlpha(.5f);
            textital.setScaleX(0.51f);
            textital.setScaleY(0.51f);
            textital.animate().alpha(1).scaleY(1).scaleX(1).setDuration(300).start();

            // Checked means Hindi texts, and the switch label then offers English; unchecked
            // restores English and offers Hindi.
            if (isChecked) {

                textmain.setText("Export Backup का मतलब है अपने मोबाइल से डेटा को Google Drive में निर्यात करना। यह इस ऐप से डेटा को आपके Google Drive में अपलोड करेगा। " +
                        "यदि आपके मोबाइलमें नेटवर्क या वाई-फाई मौजूद है, तो प्रत्येक एंट्री पर बैकअप स्वचालित रूप से आपके Google Drive पर " +
                        "स्थापित हो जाता है, इसलिए बैकअप को मैन्युअल Export करने की आवश्यकता नहीं है, बस इस ऐप का इस्तेमाल करते समय " + "नेटवर्क या वाई-फाई चालू रखें।");

                textwr.setText("ध्यान दें: इस जीमेल आईडी को ध्यान से याद रखें क्योंकि जब भी आप अपना मोबाइल बदलेंगे, रीसेट करेंगे या खो देंगे तो बैकअप को रीस्टोर करने के लिए इस जीमेल आईडी की आवश्यकता होगी।");
                textgmailid.setText("इस ऐप में सिंक की गई आपकी Gmail ID :");
                lasttime02.setText("Drive पर अंतिम स्वचालित सहेजा गया बैकअप दिनांक:");
                textalso.setText("आप ऊपर दिए गए बटन पर क्लिक करके किसी भी समय बैकअप निर्यात भी कर सकते हैं।");
                textsingle.setText("अगर आप इस ऐप को दो मोबाइल में इस्तेमाल करना चाहते हैं तो दोनों मोबाइल में अलग-अलग Gmail ID सिंक करें। यह ऐप केवल सिंगल यूजर के लिए है।");
                engtohindi.setText("Read in English    ");
                textital.setText("बैकअप निर्यात की पद्धति");

            } else {
                // The toggle is off
                textmain.setText("Export Backup means exporting data from your mobile to Google Drive. It will upload data from this app to your Google Drive. " +
                        "If network or Wi-Fi is present on your mobile, the Backup is automatically Export to your Google Drive on every entry. " +
                        "So there is no need to Export Backup manually, just keep the network or Wi-Fi ON while using this App.");
                textwr.setText("Attention: Remember this Gmail ID carefully as whenever you change, reset or lose your mobile this Gmail ID will be required for Restore Backup.");
                textgmailid.setText("Your Synced Gmail ID to this App :");
                lasttime02.setText("Last Auto Backup to Drive on Date :");
                textalso.setText("You can also export the backup anytime by clicking the button above.");
                textsingle.setText("If you want to use this app in two mobiles then sync different Gmail ID in both mobiles. This app is only for single user.");
                engtohindi.setText("हिन्दी में पढ़ें   ");
                textital.setText("System of Export BackUp");
            }
        });

        // Copies whatever text is currently shown, in either language, so the clipboard follows
        // the switch state.
        textmain.setOnClickListener(view -> {

            String copyMessage = textmain.getText().toString() ;
            ((ClipboardManager) Objects.requireNonNull(c.getSystemService(Context.CLIPBOARD_SERVICE))).setPrimaryClip(ClipData.newPlainText("Successfully Copied", String.valueOf(copyMessage)));

            LayoutInflater inflater = getLayoutInflater();

            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast, view.findViewById(R.id.toast_layout_root));

            TextView text = layout.findViewById(R.id.text);
            text.setText("Text is Copied");

            // The toast is built on the application context with the inflated custom layout and
            // shown centred for the short duration.
            Toast toast = new Toast(c.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();

        });

        // Same copy-and-toast behaviour as the main paragraph, applied to the warning paragraph.
        textwr.setOnClickListener(v -> {

            String copyMessage = textwr.getText().toString() ;
            ((ClipboardManager) Objects.requireNonNull(c.getSystemService(Context.CLIPBOARD_SERVICE))).setPrimaryClip(ClipData.newPlainText("Successfully Copied", String.valueOf(copyMessage)));

            LayoutInflater inflater = getLayoutInflater();

            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast, v.findViewById(R.id.toast_layout_root));

            TextView text = layout.findViewById(R.id.text);
            text.setText("Text is Copied");

            Toast toast = new Toast(c.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();

        });


    }

    @Override
    public void onClick(View v) {
        // A 30 ms vibration is given only when the shared vibration setting equals 1; it happens
        // before the id check, so any click routed here vibrates.
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }

        switch (v.getId()) {
            case R.id.btntomail:
                // Offline presses never touch the upload flag; they only show the long "turn on
                // data or Wi-Fi" toast.
                if (DetectConnection.checkInternetConnection(getContext())) {

                    // 0 means no manual export has started yet; setting it to 1 makes every later
                    // press show the restart message unless other code sets it back to 0.
                    if ((Globle.ontimeupload == 0)){
                        Globle.ontimeupload = 1;
                        Globle.toastandprogress = 0 ;
                        // The dialog is dismissed before the upload starts; MainActivity.instance
                        // must already be set or this call throws.
                        dismiss();
                        MainActivity.instance.UploadFile();
                    }else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast2, findViewById(R.id.toast_layout_root));
                        TextView text = layout.findViewById(R.id.text);
                        text.setText("Please restart the app...\n\nand try to Export Backup again.");
                        Toast toast = new Toast(getContext());
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }

                } else{
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast2, findViewById(R.id.toast_layout_root));
                    TextView text = layout.findViewById(R.id.text);
                    text.setText("Ohh..!   Internet Not Connected... \n\nPlease Turn on Data or WIFI");
                    Toast toast = new Toast(getContext());
                    toast.setGravity(Gravity.CENTER, 0, 0);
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
