/*
 * Builds the exit confirmation dialog shown over MainActivity. onCreate inflates the layout,
 * stretches the window to full width and scrolls the content to its bottom once it has been laid
 * out. It then picks which banners and buttons to show from three inputs: the last Google Sign-In
 * account, the MainActivity.mSubscribedToDelaroy flag, and a persisted counter that alternates
 * between a rate-us banner and a share banner on each opening. Click handlers call static
 * MainActivity export methods, open store pages or a purchase web view, and end or background the
 * app on confirmation.
 */
package com.rentetor.udhar_khata_book;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;

public class CustomDailogExit extends Dialog {
    private TextView exittext;
    private LinearLayout rateus;
    private LinearLayout shareapp;


    private LinearLayout exitbutton;
    private Button btn_yes, btn_no, btnfullexcel, btnfullpdf, btnSub,btnletterhead,btnletterhead2;
    /**
     * Kept so handlers can start activities, finish or background the app, and find the toast root
     * view; the same instance is the context for the default preferences.
     */
    MainActivity activity;
    private TextView rateus2, gmailid, apptextlink, gmailtext, last_saved;
    private LinearLayout adfree, calclite, counter;
    private LinearLayout calclay;
    private Button agecalc;
    private CardView agecalcl;
    /**
     * Public, unlike the other views, and only assigned once onCreate runs, so it is null before
     * the dialog is shown.
     */
    public ScrollView scrollx;

    public CustomDailogExit(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }


    @SuppressLint("WrongViewCast")
    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit);

        // A transparent window background lets only the layout's own shapes draw, with no default
        // dialog frame around them.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        // MATCH_PARENT widens the dialog to the screen, overriding the narrower default dialog
        // width.
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wmlp);

        scrollx = findViewById(R.id.scrollx);
        // Posted so that it runs after layout, when getHeight() is no longer 0. Scrolling to the
        // content's full height is clamped by ScrollView, which lands at the bottom.
        scrollx.post(new Runnable() {
            @Override
            public void run() {
                scrollx.smoothScrollTo(0, scrollx.getChildAt(0).getHeight());
            }
        });
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // When no value has been stored yet, the default of 2 makes the first opening show the
        // share banner.
        Globle.exitbanner = sharedPreferences.getInt("ExitCode", Integer.parseInt("2"));

        calclite = findViewById(R.id.calclite);
        counter = findViewById(R.id.counter);
        agecalcl = findViewById(R.id.agcalcl);
        agecalc = findViewById(R.id.agecalc);
        calclay = findViewById(R.id.calclay);
        shareapp = findViewById(R.id.shareapp);
        btn_no = findViewById(R.id.btn_no);
        exitbutton = findViewById(R.id.exitbutton);
        exittext = findViewById(R.id.exittext);
        rateus = findViewById(R.id.rateus);
        rateus2 = findViewById(R.id.rateus2);
        adfree = findViewById(R.id.ad_free);
        apptextlink = findViewById(R.id.apptextlink);
        gmailid = findViewById(R.id.gmailid);

        gmailtext = findViewById(R.id.gmailtext);
        last_saved = findViewById(R.id.last_saved);
        btnSub = findViewById(R.id.btnSub);
        btnfullpdf = findViewById(R.id.btnpdfall);
        btnfullexcel = findViewById(R.id.btnexlall);
        btnletterhead=findViewById(R.id.btnletterhead);
        btnletterhead2=findViewById(R.id.btnletterhead2);

        //Only for Mail Auth Sign In Update Last Backup Date And Time

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getContext().getApplicationContext());
        // Without a signed-in account, all three account views are hidden, including the backup
        // time, which is only meaningful with an account.
        if (account == null) {
            gmailid.setVisibility(View.GONE);
            gmailtext.setVisibility(View.GONE);
            last_saved.setVisibility(View.GONE);

        } else {
            gmailid.setText(account.getEmail());
            gmailid.setVisibility(View.VISIBLE);
            gmailtext.setVisibility(View.VISIBLE);
            // The backup text is compared against a fixed sentinel message. A null value does not
            // equal the sentinel, so it takes the visible branch and is shown after the label.
            if (Objects.equals(Globle.strUploadDateTime, "Backup is Not Exported yet")) {
                last_saved.setVisibility(View.GONE);
            } else {
                last_saved.setVisibility(View.VISIBLE);
                last_saved.setText("Last Auto Backup Date\n" + Globle.strUploadDateTime);
            }
        }

        // Subscribed users see the ad-free panel instead of the app-promotion rows and the
        // subscribe button. btnletterhead keeps its layout visibility here, while btnletterhead2
        // is hidden.
        if (MainActivity.mSubscribedToDelaroy) {
            adfree.setVisibility(View.VISIBLE);
            calclite.setVisibility(View.GONE);
            counter.setVisibility(View.GONE);
            apptextlink.setVisibility(View.GONE);
            btnSub.setVisibility(View.GONE);
            btnletterhead2.setVisibility(View.GONE);

            rateus2.setText("Please, tell us your AD-Free experience by giving 5 stars & review. It is motivate us to add great features to the app and do better.");
            // Each branch shows one banner and stores the other value, so openings alternate: 2
            // shows share and saves 1, and the next opening shows rate-us and saves 2. Any other
            // stored value matches neither branch, shows neither banner and is left as it is.
            if (Globle.exitbanner == 1) {
                rateus.setVisibility(View.VISIBLE);
                rateus2.setVisibility(View.VISIBLE);
                Globle.exitbanner = 2;
                sharedPreferences.edit().putInt("ExitCode", Globle.exitbanner).apply();
            } else if (Globle.exitbanner == 2) {
                shareapp.setVisibility(View.VISIBLE);
                Globle.exitbanner = 1;
                sharedPreferences.edit().putInt("ExitCode", Globle.exitbanner).apply();
            }

        } else {

            adfree.setVisibility(View.GONE);
            calclite.setVisibility(View.VISIBLE);
            counter.setVisibility(View.VISIBLE);
            apptextlink.setVisibility(View.VISIBLE);
            btnSub.setVisibility(View.VISIBLE);
            // For non-subscribers the first letterhead button is always hidden, and btnletterhead2
            // follows the alternating banner instead.
            btnletterhead.setVisibility(View.GONE);

            rateus2.setText("Please give 5 stars & review, It is motivate us to add great features to the app and do better.");
            if (Globle.exitbanner == 1) {
                calclay.setVisibility(View.GONE);
                agecalcl.setVisibility(View.VISIBLE);
                btnletterhead2.setVisibility(View.GONE);
                rateus.setVisibility(View.VISIBLE);
                rateus2.setVisibility(View.VISIBLE);
                Globle.exitbanner = 2;
                sharedPreferences.edit().putInt("ExitCode", Globle.exitbanner).apply();
            } else if (Globle.exitbanner == 2) {

                calclay.setVisibility(View.VISIBLE);
                agecalcl.setVisibility(View.GONE);
                btnletterhead2.setVisibility(View.VISIBLE);
                shareapp.setVisibility(View.VISIBLE);
                Globle.exitbanner = 1;
                sharedPreferences.edit().putInt("ExitCode", Globle.exitbanner).apply();
            }
            // Alpha runs from 0.5 to 1 over 400 ms, reverses and repeats forever, so the subscribe
            // button pulses while the dialog is open.
            Animation aniFlash = new AlphaAnimation(0.5f, 1.0f);
            aniFlash.setDuration(400);
            aniFlash.setStartOffset(10);
            aniFlash.setRepeatMode(Animation.REVERSE);
            aniFlash.setRepeatCount(Animation.INFINITE);
            btnSub.startAnimation(aniFlash);
        }

        // Each of the four views starts invisible at 30% scale and grows to full size and opacity
        // over 500 ms. rateus and shareapp are animated even when hidden, which has no visible
        // effect.
        exitbutton.setAlpha(0f);
        exitbutton.setScaleX(0.3f);
        exitbutton.setScaleY(0.3f);
        exitbutton.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .start();

        exittext.setAlpha(0f);
        exittext.setScaleX(0.3f);
        exittext.setScaleY(0.3f);
        exittext.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .start();

        rateus.setAlpha(0f);
        rateus.setScaleX(0.3f);
        rateus.setScaleY(0.3f);
        rateus.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .start();

        shareapp.setAlpha(0f);
        shareapp.setScaleX(0.3f);
        shareapp.setScaleY(0.3f);
        shareapp.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .start();

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The PDF and Excel exports run through static MainActivity methods and then close the
        // dialog; only the Excel path first resets Globle.gmailexcel to 0.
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
                Globle.gmailexcel = 0;
                MainActivity.allPersonExcelWithoutTypeFilter();
                dismiss();
            }
        });
        btnletterhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.leterhed();
                dismiss();
            }
        });
        btnletterhead2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.leterhed();
                dismiss();
            }
        });

        // The dialog is dismissed before the store page opens. The calclite and counter rows below
        // do not dismiss, so the dialog is still there on return.
        agecalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pccomputeramreli.Age_Calc")));
            }
        });
        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the connectivity check, so both the web view dialog and
                // the offline toast appear without it.
                dismiss();
                if (DetectConnection.checkInternetConnection(getContext())) {
                    CustomDialogWebView cdd = new CustomDialogWebView(activity, "https://purchase.example/2023/06/buy.html?m=1");
                    cdd.show();
                } else {

                    // The offline message uses a custom inflated layout, centered vertically and
                    // shown for the long duration.
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast2, (ViewGroup) activity.findViewById(R.id.toast_layout_root));

                    TextView text = layout.findViewById(R.id.text);
                    text.setText("Ohh..!   Internet Not Connected... \n\nPlease Turn on Data or WIFI");
                    Toast toast = new Toast(activity.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

                }
            }
        });
        calclite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.pccomputeramreli.Cash_Calc_Lite")));
            }
        });

        counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pccomputeramreli.Cash_Calculator")));
            }
        });

        btn_yes = findViewById(R.id.btn_yes);


        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Globle.ontimeupload is 0, every activity in the task is finished and the
                // process is ended with System.exit. Any other value only dismisses the dialog and
                // moves the task to the background, so the process keeps running.
                if (Globle.ontimeupload == 0) {
                    activity.finishAffinity();
                    System.exit(0);
                } else {
                    dismiss();
                    activity.moveTaskToBack(true);
                }
            }
        });

        // The message text and the rate-us banner open the same store listing.
        rateus2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book")));
            }
        });

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book")));
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is sent as plain text to ACTION_SEND without a chooser, so the
                // system's default handling picks the target app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "🔰  𝗨𝗱𝗵𝗮𝗿 𝗞𝗵𝗮𝘁𝗮 𝗕𝗼𝗼𝗸\n\n" + "*नये भारत का डिजिटल उधार खाता बुक*\n\n" + "🧑‍💼 *व्यापारियों, व्यवसायी और सभी लोगों के लिए बहुत उपयोगी ऐप...*\n\n" + "💵 *आमदनी और खर्च का हिसाब रखें।*\n\n" + "🤝 *मित्रों के लेन-देन का हिसाब रखें।*\n\n" + "🧑‍💼 *ग्राहक की उधारी का हिसाब रखें।*\n\n" + "📲 Install This App 👇 \nhttps://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book");
                sendIntent.setType("text/plain");
                activity.startActivity(sendIntent);
            }
        });


    }


}
