/*
 * Shows a full-width settings dialog. It loads the app's current preferences from the shared
 * Globle fields and lets the user change them through paired and single checkboxes, edit tab names
 * and profile text, and pick or remove logo, QR and stamp images. Most checkbox changes only
 * update the dialog's own int fields, which save() copies to Globle and SharedPreferences after a
 * save button runs saveImage(). Seven toggles (draft, share mode, invoice, WhatsApp choice, entry
 * time, previous entries, person name) are written to Globle and preferences at once. Image picks
 * go out through the host activity, which must hand results back to onActivityResult before
 * saving. The isShowDilog flag stays false while onCreate fills the checkboxes and while biometric
 * callbacks put them back, so those changes made by code never start a fingerprint prompt.
 */
package com.rentetor.udhar_khata_book;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Dialog subclass that is its own click listener for buttons, image views and the reset text,
 * while checkbox changes go through ChkListener instances. Its public int fields hold the pending
 * settings as 0/1 flags between onCreate and save(). Nothing set through those fields reaches
 * Globle until a save button is pressed.
 */
public  class SettingDilog extends Dialog implements View.OnClickListener {

    /**
     * Hook supplied by whoever opens the dialog; save() calls it after all settings are stored in
     * Globle and preferences and just before the dialog dismisses itself, so the host can re-read
     * Globle there.
     */
    public interface  SettingSave
    {
        void Callback();
    }

    /**
     * Host activity, used for preferences, toast inflation, the external files directory,
     * permission requests and startActivityForResult. Because image picks start from this
     * activity, their results arrive at the activity rather than the dialog.
     */
    public Activity c;
    /**
     * Callback from the constructor; save() invokes it without a null check, so the creator must
     * pass a non-null instance or saving ends in a NullPointerException before dismiss().
     */
    private SettingSave settingSave;

    /**
     * Pending 0/1 flags, one per checkbox or on/off pair. onCreate replaces these defaults with
     * the Globle values and ChkListener changes them as boxes are ticked, but they leave the
     * dialog only when save() copies them back to Globle and writes them to preferences.
     */
    public int playerRs = 0;
    public int Rs2000 = 1;
    public int Rs500 = 1;
    public int Rs200 = 1;
    public int Rs100 = 1;
    public int Rs50 = 1;
    public int Rs20 = 1;
    public int Rs10 = 1;
    public int Rs05 = 1;
    public int Rs02 = 0;
    public int Rs01 = 0;
    public int plusMin = 1;
    public int playerNameNo = 1;
    public int Remark = 1;
    public int withImage = 1;
    public int vibrstion = 1;
    public int sound = 1;
    public int draft = 1;
    /**
     * Changed only by a successful fingerprint check in the biometric callbacks, never by ticking
     * a lock box alone, so an unverified tick cannot change what save() stores.
     */
    public int figureLock = 0;
    public int autoshare = 1;

    /**
     * Gate for BiometricPrompt.authenticate. It is false from the start of onCreate until its last
     * line, and briefly false while auth callbacks force the lock boxes back, so setChecked calls
     * made by code build prompts without showing them. It is true whenever the user ticks a box.
     */
    boolean isShowDilog=false;

    /**
     * Profile texts copied from Globle in onCreate and read back from the EditTexts in save(); a
     * null value here leaves the EditText with its layout text.
     */
    public String personName=null;
    public String companyName=null;
    public String phoneNo=null;
    /**
     * Pending images. A non-null bitmap makes saveImage() write that PNG and save() set the
     * matching Globle.is* flag true; null makes the flag false. Deleting only nulls the field: the
     * old PNG stays on disk but is no longer loaded because its flag is false.
     */
    public Bitmap logoBitmap=null, BarcodeBitmap=null, StampBitmap=null;


    public TextView resettext;
    public  TextView automailtext;

    /**
     * Checkbox references bound in onCreate, each with its own ChkListener. Pairs such as
     * chkWithImg and chkWithoutImg act as a two-way switch whose opposite states the listener
     * keeps in step.
     */
    public CheckBox chkPlayer, chk2000, chk500, chk200, chk100, chk50, chk20, chk10, chk05, chk02, chk01;
    public CheckBox chkPlusMin,chknamemobile, chkReark,  chkWithImg, chkWithoutImg, chkVibOn, chkVibOff,chkSoundOn, chkSoundOff,chkautoshareon,chkautoshareoff,chkFLockOn,chkFLockff,autodrafton,autodraftoff;
    public CheckBox invoiceon,invoiceoff,wtsnormal,watsbussi,last3entry,person_name,shareasimage,shareastext,timein_pdf;

    /**
     * The three tab fields get both hint and text set to the current Globle name, so save() can
     * fall back to the hint when a field is cleared.
     */
    public EditText etPN,etCN,etPhno;
    public EditText Customertab,Suppliertab,othertab;
    public Button btnSave,btnSave2;
    public LinearLayout autoshareblock,shareasblock,personnamelay,previousentry,selectwatsapp,payerline,payerblock,currencyblock,btnsavelayout,withouprofiel,formline1,formline2,formline3;

    public Button btnLogo, btnBarcode,btnstamp,btndeletelogo,btndeletebarcode,btndeletestamp;
    public ImageView logoimage, barcodeimage,stampimage;


    /**
     * Replaced on every figure lock toggle. The executor is the activity's main executor, so the
     * authentication callbacks run on the UI thread and may touch views and show toasts.
     */
    private BiometricPrompt biometricPrompt;
    private Executor executor;
    private BiometricPrompt.PromptInfo promptInfo;


    /**
     * Only stores the activity and callback; views do not exist until onCreate runs when the
     * dialog is first shown, so no field that holds a view may be used before that.
     */
    public SettingDilog(Activity activity, SettingSave settingSave) {
        super(activity);
        this.c = activity;
        this.settingSave=settingSave;
    }

    /**
     * Builds the window, copies the Globle values into fields, binds views and listeners, then
     * sets each checkbox from the fields. Listeners are attached before the boxes are set, so
     * every state change made here already runs ChkListener; isShowDilog is false across the whole
     * method so those runs never open a fingerprint prompt.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settingdailog);

        // Replaces the default dialog background with a transparent one so only the layout draws,
        // and attaches the DialogAnimation style for the enter and exit transitions.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Stretches the dialog to the screen width; the height stays at whatever the window
        // attributes already hold.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        // Applied 300 ms later through a Handler bound to the calling main thread, after the
        // window has been set up; ADJUST_RESIZE makes the window shrink for the keyboard instead
        // of letting it cover the fields.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 300);

        // Must stay false until the last line of onCreate; the setChecked calls below would
        // otherwise start fingerprint prompts through ChkListener.
        isShowDilog=false;

        // Snapshot of the stored settings. Edits work on these copies, so closing the dialog
        // without saving leaves Globle unchanged for these values.
        playerRs = Globle.playerRs ;
        Rs2000 = Globle.Rs2000;
        Rs500 = Globle.Rs500;
        Rs200 = Globle.Rs200;
        Rs100 = Globle.Rs100;
        Rs50 = Globle.Rs50;
        Rs20 = Globle.Rs20;
        Rs10 = Globle.Rs10;
        Rs05 = Globle.Rs05;
        Rs02 = Globle.Rs02;
        Rs01 = Globle.Rs01;
        plusMin = Globle.plusMin;
        playerNameNo = Globle.playerNameNo ;
        Remark = Globle.Remark;
        withImage = Globle.withImage;
        vibrstion = Globle.vibrstion;
        sound = Globle.sound;
        figureLock = Globle.figureLock;
        autoshare = Globle.autoshare;


        // Each view id here matches a case label in ChkListener.onCheckedChanged or onClick;
        // changing an id in the layout requires changing the matching case as well.
        chkPlayer = findViewById(R.id.payer);
        chk2000 = findViewById(R.id.h2000);
        chk500 = findViewById(R.id.h500);
        chk200 = findViewById(R.id.h200);
        chk100 = findViewById(R.id.h100);
        chk50 = findViewById(R.id.h50);
        chk20 = findViewById(R.id.h20);
        chk10 = findViewById(R.id.h10);
        chk05 = findViewById(R.id.h05);
        chk02 = findViewById(R.id.h02);
        chk01 = findViewById(R.id.h01);
        chkPlusMin = findViewById(R.id.plusminus);
        chkReark = findViewById(R.id.h_remark);
        chkWithImg = findViewById(R.id.withimage);
        chkWithoutImg = findViewById(R.id.withoutimage);
        chkVibOn = findViewById(R.id.vbon);
        chkVibOff = findViewById(R.id.vboff);
        chkSoundOn = findViewById(R.id.soundon);
        chkSoundOff = findViewById(R.id.soundoff);
        chkFLockOn = findViewById(R.id.figureLockon);
        chkFLockff = findViewById(R.id.figureLockoff);
        chkautoshareon = findViewById(R.id.autoshareon);
        chkautoshareoff = findViewById(R.id.autoshareff);
        wtsnormal = findViewById(R.id.wtsnormal);
        last3entry = findViewById(R.id.last3entry);
        person_name = findViewById(R.id.person_name);
        timein_pdf = findViewById(R.id.timein_pdf);
        watsbussi = findViewById(R.id.watsbussi);
        autodrafton = findViewById(R.id.autodrafton);
        autodraftoff = findViewById(R.id.autodraftoff);
        invoiceon = findViewById(R.id.invoiceon);
        invoiceoff = findViewById(R.id.invoiceoff);
        shareasimage = findViewById(R.id.shareasimage);
        shareastext = findViewById(R.id.shareastext);
        chknamemobile = findViewById(R.id.hnamemobile);

        etPN = findViewById(R.id.etPersonName);
        etCN = findViewById(R.id.etCompnyName);
        etPhno = findViewById(R.id.etPhno);
        Customertab = findViewById(R.id.Customertab);
        Suppliertab = findViewById(R.id.Suppliertab);
        othertab = findViewById(R.id.othertab);

        automailtext = findViewById(R.id.automailtext);
        resettext = findViewById(R.id.resettext);
        btnSave =  findViewById(R.id.btnsavesetting);
        btnSave2 =  findViewById(R.id.btnsavesetting2);
        // Both save buttons and the reset text route to onClick; which save button is visible
        // depends on Globle.settingcode below.
        btnSave.setOnClickListener(this);
        btnSave2.setOnClickListener(this);
        resettext.setOnClickListener(this);

        payerblock =  findViewById(R.id.payerblock);
        btnsavelayout =  findViewById(R.id.btnsavelayout);
        payerline =  findViewById(R.id.payrline);
        currencyblock =  findViewById(R.id.currencyblock);
        autoshareblock =  findViewById(R.id.autoshareblock);
        selectwatsapp =  findViewById(R.id.selectwatsp);
        previousentry =  findViewById(R.id.previuseentry);
        shareasblock =  findViewById(R.id.shareasblock);
        personnamelay =  findViewById(R.id.personnamelay);
        withouprofiel =  findViewById(R.id.withouprofiel);

        formline1 =  findViewById(R.id.formline1);
        formline2 =  findViewById(R.id.formline2);
        formline3 =  findViewById(R.id.formline3);


        btnLogo = findViewById(R.id.btnlogo);
        btndeletelogo= findViewById(R.id.btndeletelogo);
        btndeletebarcode = findViewById(R.id.btndeletebarcode);
        btnBarcode = findViewById(R.id.btnBarcode);
        btnstamp = findViewById(R.id.btnstamp);
        btndeletestamp = findViewById(R.id.btndeletestamp);
        logoimage = findViewById(R.id.logoimage);
        barcodeimage = findViewById(R.id.barcodeimage);
        stampimage = findViewById(R.id.stampimage);
        btnLogo.setOnClickListener(this);
        btnBarcode.setOnClickListener(this);
        btndeletelogo.setOnClickListener(this);
        btndeletebarcode.setOnClickListener(this);
        logoimage.setOnClickListener(this);
        barcodeimage.setOnClickListener(this);
        stampimage.setOnClickListener(this);
        btnstamp.setOnClickListener(this);
        btndeletestamp.setOnClickListener(this);

        // One listener object per checkbox, each remembering its own view so that the shared
        // switch can pick the case by view id.
        chkPlayer.setOnCheckedChangeListener(new ChkListener(chkPlayer));
        chk2000.setOnCheckedChangeListener(new ChkListener(chk2000));
        chk500.setOnCheckedChangeListener(new ChkListener(chk500));
        chk200.setOnCheckedChangeListener(new ChkListener(chk200));
        chk100.setOnCheckedChangeListener(new ChkListener(chk100));
        chk50.setOnCheckedChangeListener(new ChkListener(chk50));
        chk20.setOnCheckedChangeListener(new ChkListener(chk20));
        chk10.setOnCheckedChangeListener(new ChkListener(chk10));
        chk05.setOnCheckedChangeListener(new ChkListener(chk05));
        chk02.setOnCheckedChangeListener(new ChkListener(chk02));
        chk01.setOnCheckedChangeListener(new ChkListener(chk01));
        chkReark.setOnCheckedChangeListener(new ChkListener(chkReark));
        chkPlusMin.setOnCheckedChangeListener(new ChkListener(chkPlusMin));
        chkWithImg.setOnCheckedChangeListener(new ChkListener(chkWithImg));
        chkWithoutImg.setOnCheckedChangeListener(new ChkListener(chkWithoutImg));
        chkVibOn.setOnCheckedChangeListener(new ChkListener(chkVibOn));
        chkVibOff.setOnCheckedChangeListener(new ChkListener(chkVibOff));
        chkSoundOn.setOnCheckedChangeListener(new ChkListener(chkSoundOn));
        chkSoundOff.setOnCheckedChangeListener(new ChkListener(chkSoundOff));
        chkFLockOn.setOnCheckedChangeListener(new ChkListener(chkFLockOn));
        chkFLockff.setOnCheckedChangeListener(new ChkListener(chkFLockff));
        chkautoshareon.setOnCheckedChangeListener(new ChkListener(chkautoshareon));
        chkautoshareoff.setOnCheckedChangeListener(new ChkListener(chkautoshareoff));
        wtsnormal.setOnCheckedChangeListener(new ChkListener(wtsnormal));
        last3entry.setOnCheckedChangeListener(new ChkListener(last3entry));
        person_name.setOnCheckedChangeListener(new ChkListener(person_name));
        timein_pdf.setOnCheckedChangeListener(new ChkListener(timein_pdf));
        watsbussi.setOnCheckedChangeListener(new ChkListener(watsbussi));
        autodrafton.setOnCheckedChangeListener(new ChkListener(autodrafton));
        autodraftoff.setOnCheckedChangeListener(new ChkListener(autodraftoff));
        invoiceon.setOnCheckedChangeListener(new ChkListener(invoiceon));
        invoiceoff.setOnCheckedChangeListener(new ChkListener(invoiceoff));
        shareasimage.setOnCheckedChangeListener(new ChkListener(shareasimage));
        shareastext.setOnCheckedChangeListener(new ChkListener(shareastext));
        chknamemobile.setOnCheckedChangeListener(new ChkListener(chknamemobile));

        // Read before the EditTexts are filled so that a null Globle value leaves the field as
        // laid out.
        personName = Globle.personName ;
        companyName = Globle.companyName ;
        phoneNo = Globle.phoneNo ;


        // The hint keeps the name the dialog opened with, which save() uses when the field is left
        // empty; the text starts with the same name so the user can edit it.
        Customertab.setHint(""+Globle.Customertabname);
        Suppliertab.setHint(""+Globle.Suppliertabname);
        othertab.setHint(""+Globle.othertabname);

        Customertab.setText(""+Globle.Customertabname);
        Suppliertab.setText(""+Globle.Suppliertabname);
        othertab.setText(""+Globle.othertabname);

        // Mode 2 hides the withouprofiel block, shows the three form lines and swaps the save
        // button row for btnSave2; any other value keeps the visibility from the layout.
        if(Globle.settingcode==2)
        {
            withouprofiel.setVisibility(View.GONE);
            formline1.setVisibility(View.VISIBLE);
            formline2.setVisibility(View.VISIBLE);
            formline3.setVisibility(View.VISIBLE);
            btnsavelayout.setVisibility(View.GONE);
            btnSave2.setVisibility(View.VISIBLE);
        }




        // Each null check leaves the layout's text in place when no profile value has been stored
        // yet.
        if (personName !=null)etPN.setText(personName);
        if (phoneNo !=null )etPhno.setText(phoneNo);
        if (companyName !=null )etCN.setText(companyName);

        // Zero unticks and any other value ticks. When this changes a box, ChkListener runs and
        // writes the same 0 or 1 back to the field, so the pending value matches the box.
        if (playerRs ==0)chkPlayer.setChecked(false); else chkPlayer.setChecked(true);
        if (Rs2000==0)chk2000.setChecked(false); else chk2000.setChecked(true);
        if (Rs500==0)chk500.setChecked(false); else chk500.setChecked(true);
        if (Rs200==0)chk200.setChecked(false); else chk200.setChecked(true);
        if (Rs100==0)chk100.setChecked(false); else chk100.setChecked(true);
        if (Rs50==0)chk50.setChecked(false); else chk50.setChecked(true);
        if (Rs20==0)chk20.setChecked(false); else chk20.setChecked(true);
        if (Rs10==0)chk10.setChecked(false); else chk10.setChecked(true);
        if (Rs05==0)chk05.setChecked(false); else chk05.setChecked(true);
        if (Rs02==0)chk02.setChecked(false); else chk02.setChecked(true);
        if (Rs01==0)chk01.setChecked(false); else chk01.setChecked(true);
        if (plusMin==0)chkPlusMin.setChecked(false); else chkPlusMin.setChecked(true);
        if (playerNameNo==0)chknamemobile.setChecked(false); else chknamemobile.setChecked(true);
        if (Remark==0)chkReark.setChecked(false); else chkReark.setChecked(true);
        // Pairs are set on both boxes. Each pair listener sets its partner to the opposite state,
        // and a setChecked to the current state fires nothing, which ends the chain. Example:
        // withImage 0 with chkWithImg already unticked, so only chkWithoutImg changes; its
        // listener unticks chkWithImg with no event and sets withImage 0.
        if (withImage==0){chkWithImg.setChecked(false); chkWithoutImg.setChecked(true);}
        else {chkWithImg.setChecked(true); chkWithoutImg.setChecked(false);}
        if (vibrstion==0){chkVibOn.setChecked(false); chkVibOff.setChecked(true);}
        else {chkVibOn.setChecked(true); chkVibOff.setChecked(false);}
        if (sound==0){chkSoundOn.setChecked(false); chkSoundOff.setChecked(true);}
        else {chkSoundOn.setChecked(true); chkSoundOff.setChecked(false);}
        // With isShowDilog false, the figure lock listeners that run here build BiometricPrompt
        // objects but skip authenticate, so opening the dialog never asks for a fingerprint.
        if (figureLock==0){chkFLockOn.setChecked(false); chkFLockff.setChecked(true);}
        else {chkFLockOn.setChecked(true); chkFLockff.setChecked(false);}
        // The share-as, previous-entry and person-name rows are shown only while autoshare is
        // nonzero; the autoshare listeners repeat this same visibility rule on every toggle.
        if (autoshare==0){
            chkautoshareon.setChecked(false);
            chkautoshareoff.setChecked(true);
            shareasblock.setVisibility(View.GONE);
            previousentry.setVisibility(View.GONE);
            personnamelay.setVisibility(View.GONE);
        }
        else {chkautoshareon.setChecked(true);
            chkautoshareoff.setChecked(false);
            shareasblock.setVisibility(View.VISIBLE);
            previousentry.setVisibility(View.VISIBLE);
            personnamelay.setVisibility(View.VISIBLE);
        }

        // These toggles read Globle directly instead of a dialog field. Their listeners write
        // Globle and SharedPreferences at once, so when a setChecked here changes a box, the same
        // value is written back to preferences during onCreate.
        if (Globle.selectwhatsapp==0)
        {
            wtsnormal.setChecked(true);
            watsbussi.setChecked(false);
        }
        else
        {
            wtsnormal.setChecked(false);
            watsbussi.setChecked(true);
        }

        // The encoding is reversed compared with the pending flags: draft 0 ticks the "on" box.
        // The same holds for shareas 0 (image box), invoice 0 (on box) and selectwhatsapp 0
        // (normal box). Example: Globle.draft 1 ticks autodraftoff.
        if (Globle.draft==0){autodrafton.setChecked(true);autodraftoff.setChecked(false);}
        else {autodrafton.setChecked(false);autodraftoff.setChecked(true);}

        if (Globle.shareas==0){shareasimage.setChecked(true);shareastext.setChecked(false);}
        else {shareasimage.setChecked(false);shareastext.setChecked(true);}

        if (Globle.invoice==0){invoiceon.setChecked(true);invoiceoff.setChecked(false);}
        else {invoiceon.setChecked(false);invoiceoff.setChecked(true);}

        // Single checkboxes: 0 unticks and any other value ticks; the listeners store 1 for ticked
        // and 0 for unticked.
        if (Globle.previuseentry==0){last3entry.setChecked(false);}
        else {last3entry.setChecked(true);}

        if (Globle.person_name==0){person_name.setChecked(false);}
        else {person_name.setChecked(true);}

        if (Globle.entrywithtime==0){timein_pdf.setChecked(false);}
        else {timein_pdf.setChecked(true);}

        // load saved logo, QR code and stamp images
        String FOLDER_NAME = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
        // All three images live in one Profile folder under the app's external files directory.
        // saveImage() writes to the same folder with the same file names, so renaming a file
        // requires changing both places.
        String PathLogo  = FOLDER_NAME+"/My Cash Counter/Profile";
        File LogoDir = new File(PathLogo);
        // The isLogo flag alone decides the button label and delete visibility, even when the file
        // is gone. BitmapFactory.decodeFile returns null for a missing or unreadable file, so
        // logoBitmap is then null and the next save() sets isLogo false.
        if (Globle.isLogo)
        {
            File im = new File(LogoDir,"ukblogo.png");
            logoBitmap = BitmapFactory.decodeFile(im.getAbsolutePath());
            btnLogo.setText("Change  Logo");
            btndeletelogo.setVisibility(View.VISIBLE);
            if (im.exists()) logoimage.setImageBitmap(logoBitmap);
            else {
                // The placeholder depends on MainActivity.mSubscribedToDelaroy; the logo delete
                // confirmation repeats the same choice.
                if( MainActivity.mSubscribedToDelaroy) logoimage.setImageResource(R.drawable.lite_gold);
                else logoimage.setImageResource(R.drawable.lite);}

        } else
        {
            btnLogo.setText("Upload  Logo");
            btndeletelogo.setVisibility(View.INVISIBLE);
            if( MainActivity.mSubscribedToDelaroy)logoimage.setImageResource(R.drawable.lite_gold);
            else logoimage.setImageResource(R.drawable.lite);
        }

        // Follows the logo pattern with ukbBarcode.png and the qrcode placeholder. When no QR is
        // stored, the image view keeps whatever the layout shows.
        if (Globle.isBarcode)
        {
            File im2 = new File(LogoDir,"ukbBarcode.png");
            BarcodeBitmap = BitmapFactory.decodeFile(im2.getAbsolutePath());
            btnBarcode.setText("Change QR");
            btndeletebarcode.setVisibility(View.VISIBLE);
            if (im2.exists())  barcodeimage.setImageBitmap(BarcodeBitmap);
            else barcodeimage.setImageResource(R.drawable.qrcode);
        }
        else  {
            btnBarcode.setText("Upload QR");
            btndeletebarcode.setVisibility(View.INVISIBLE);
        }

        // Follows the QR pattern with stamp.png and the signstamp placeholder.
        if (Globle.isStamp)
        {
            File im3 = new File(LogoDir,"stamp.png");
            StampBitmap = BitmapFactory.decodeFile(im3.getAbsolutePath());
            btnstamp.setText("Change Stamp");
            btndeletestamp.setVisibility(View.VISIBLE);
            if (im3.exists())  stampimage.setImageBitmap(StampBitmap);
            else stampimage.setImageResource(R.drawable.signstamp);
        }
        else  {
            btnstamp.setText("Upload Stamp");
            btndeletestamp.setVisibility(View.INVISIBLE);
        }

        // From here on, a tick by the user on either figure lock box starts a fingerprint prompt.
        isShowDilog=true;

    }

    /**
     * Shared OnCheckedChangeListener that switches on the stored view's id. A case that sets a
     * partner box re-enters this method for the partner, and the chain stops as soon as a
     * setChecked leaves a state unchanged.
     */
    private class ChkListener implements CompoundButton.OnCheckedChangeListener {
        private View view;
        private ChkListener(View view) {
            this.view = view;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (view.getId()) {
                case R.id.payer:
                    // Simple flags: the field mirrors the box and waits for save().
                    if (isChecked) playerRs=1; else playerRs=0;
                    break;
                case R.id.h2000:
                    if (isChecked) Rs2000=1; else Rs2000=0;
                    break;
                case R.id.h500:
                    if (isChecked) Rs500=1; else Rs500=0;
                    break;
                case R.id.h200:
                    if (isChecked) Rs200=1; else Rs200=0;
                    break;
                case R.id.h100:
                    if (isChecked) Rs100=1; else Rs100=0;
                    break;
                case R.id.h50:
                    if (isChecked) Rs50=1; else Rs50=0;
                    break;
                case R.id.h20:
                    if (isChecked) Rs20=1; else Rs20=0;
                    break;
                case R.id.h10:
                    if (isChecked) Rs10=1; else Rs10=0;
                    break;
                case R.id.h05:
                    if (isChecked) Rs05=1; else Rs05=0;
                    break;
                case R.id.h02:
                    if (isChecked) Rs02=1; else Rs02=0;
                    break;
                case R.id.h01:
                    if (isChecked) Rs01=1; else Rs01=0;
                    break;
                case R.id.h_remark:
                    if (isChecked) Remark=1; else Remark=0;
                    break;
                case R.id.hnamemobile:
                    if (isChecked) playerNameNo=1; else playerNameNo=0;
                    break;
                case R.id.plusminus:
                    if (isChecked) plusMin=1; else plusMin=0;
                    break;
                // Two-way switch that keeps the pair opposite. Example: the user unticks
                // chkWithImg, so chkWithoutImg.setChecked(true) runs the withoutimage case, which
                // unticks chkWithImg (already unticked, no event) and sets withImage 0; back here
                // withImage is set to 0 again.
                case R.id.withimage:
                    if (isChecked){ chkWithoutImg.setChecked(false); withImage=1;}
                    else {
                        chkWithoutImg.setChecked(true);
                        withImage=0;
                    }
                    break;
                case R.id.withoutimage:
                    if (isChecked){ chkWithImg.setChecked(false); withImage=0;}
                    else {chkWithImg.setChecked(true); withImage=1;}
                    break;
                // Vibration and sound pairs use the same two-way rule, with 1 stored when the "on"
                // box is ticked and 0 when the "off" box is ticked.
                case R.id.vbon:
                    if (isChecked) {chkVibOff.setChecked(false); vibrstion=1;}
                    else {chkVibOff.setChecked(true); vibrstion=0;}
                    break;
                case R.id.vboff:
                    if (isChecked) {chkVibOn.setChecked(false); vibrstion=0;}
                    else {chkVibOn.setChecked(true); vibrstion=1;}
                    break;
                case R.id.soundon:
                    if (isChecked){ chkSoundOff.setChecked(false); sound=1;}
                    else {chkSoundOff.setChecked(true);sound=0;  }
                    break;
                case R.id.soundoff:
                    if (isChecked) {chkSoundOn.setChecked(false); sound=0;}
                    else {chkSoundOn.setChecked(true);sound=1;  }
                    break;
                // The figure lock pair works differently from the other pairs: a tick only starts
                // a fingerprint check, figureLock changes solely in onAuthenticationSucceeded, and
                // an error or failure puts both boxes back. The executor is fetched again on each
                // toggle.
                case R.id.figureLockon:
                    executor = ContextCompat.getMainExecutor(c);

                    // Ticking "on": the off box is unticked first so the pair stays opposite, then
                    // a prompt for enabling the lock is built.
                    if (isChecked)
                    {
                        chkFLockff.setChecked(false);
                        // BiometricPrompt requires negative button text when device credentials
                        // are not allowed, so build() fails without setNegativeButtonText.
                        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                .setTitle("Verify your finger, it's you.")
                                .setSubtitle("Unlock screen with your fingerprint")
                                .setNegativeButtonText("Cancel")
                                .build();

                        // BiometricPrompt needs a FragmentActivity or Fragment, so it is created
                        // on Globle.fregActivity rather than c; that activity must be alive while
                        // the prompt is shown.
                        biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                executor, new BiometricPrompt.AuthenticationCallback() {
                            // Also reached when the user presses Cancel or dismisses the prompt.
                            // The toast shows errString, and the boxes go back to "off" without
                            // changing figureLock.
                            @Override
                            public void onAuthenticationError(int errorCode,
                                                              @NonNull CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);
                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Fingerprint Lock Error\n\n"+errString);
                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                                // isShowDilog is dropped to false around the reset, so ticking the
                                // off box by code does not open another prompt, then raised again
                                // for later user taps.
                                isShowDilog=false;
                                chkFLockff.setChecked(true);
                                chkFLockOn.setChecked(false);
                                isShowDilog=true;
                            }

                            // Success only sets the pending field; the toast asks the user to save
                            // because Globle.figureLock and its preference are updated by save().
                            @Override
                            public void onAuthenticationSucceeded(
                                    @NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);

                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast, c.findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Finger Lock Enable\n\nClick to SAVE ");
                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();

                                figureLock=1;

                            }

                            // Called for a finger that is not recognised while the prompt remains
                            // open; the boxes are put back to "off" at once and figureLock keeps
                            // its value.
                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                Toast.makeText(c, "Authentication failed", Toast.LENGTH_SHORT).show();
                                isShowDilog=false;
                                chkFLockff.setChecked(true);
                                chkFLockOn.setChecked(false);
                                isShowDilog=true;
                            }
                        });
                        // Skipped during onCreate and during callback resets, when isShowDilog is
                        // false.
                        if (isShowDilog)  biometricPrompt.authenticate(promptInfo);

                    }
                    else {
                        // Unticking "on": the off box is ticked and a prompt to disable the lock
                        // is set up with the PromptInfo already stored in the field. Success sets
                        // figureLock 0; an error or failure ticks "on" again.
                        chkFLockff.setChecked(true);

                        biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                executor, new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errorCode,
                                                              @NonNull CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);
                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Fingerprint Lock Error\n\n"+errString);
                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();

                                isShowDilog=false;
                                chkFLockff.setChecked(false);
                                chkFLockOn.setChecked(true);
                                isShowDilog=true;
                            }

                            // Disabling succeeds: figureLock becomes 0 pending save, and
                            // cancelAuthentication is called on the prompt held in the field.
                            @Override
                            public void onAuthenticationSucceeded(
                                    @NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);

                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Finger Lock Disable\n\nClick to SAVE");
                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                                figureLock=0;
                                biometricPrompt.cancelAuthentication();

                            }

                            // A non-matching finger during the disable check puts the boxes back
                            // to "on", with isShowDilog lowered so no new prompt opens.
                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                Toast.makeText(c, "Authentication failed", Toast.LENGTH_SHORT).show();
                                isShowDilog=false;
                                chkFLockff.setChecked(false);
                                chkFLockOn.setChecked(true);
                                isShowDilog=true;
                            }
                        });
                        if (isShowDilog) biometricPrompt.authenticate(promptInfo);

                    }
                    break;
                // Mirror of figureLockon: ticking "off" asks for a fingerprint to disable the
                // lock, and unticking "off" asks for one to enable it; each outcome matches the
                // corresponding branch above.
                case R.id.figureLockoff:
                    executor = ContextCompat.getMainExecutor(c);

                    // Ticking "off" unticks "on" first, then builds the disable prompt; it
                    // authenticates with the PromptInfo stored in the field.
                    if (isChecked)
                    {
                        chkFLockOn.setChecked(false);
                        biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                executor, new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errorCode,
                                                              @NonNull CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);
                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Fingerprint Lock Error\n\n"+errString);
                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();


                                isShowDilog=false;
                                chkFLockff.setChecked(false);
                                chkFLockOn.setChecked(true);
                                isShowDilog=true;
                            }

                            @Override
                            public void onAuthenticationSucceeded(
                                    @NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);

                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Finger Lock Disable\n\nClick to SAVE");
                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();

                                figureLock=0;
                                biometricPrompt.cancelAuthentication();

                            }

                            // Unlike the figureLockon case, failure here shows no toast; it only
                            // resets the boxes to "on".
                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                isShowDilog=false;
                                chkFLockff.setChecked(false);
                                chkFLockOn.setChecked(true);
                                isShowDilog=true;
                            }
                        });
                        if (isShowDilog) biometricPrompt.authenticate(promptInfo);

                    }
                    else {
                        // Unticking "off" ticks "on" and builds a fresh enable prompt; success
                        // sets figureLock 1 pending save.
                        chkFLockOn.setChecked(true);
                        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                .setTitle("Verify your finger, it's you.")
                                .setSubtitle("Unlock screen with your fingerprint")
                                .setNegativeButtonText("Cancel")
                                .build();

                        biometricPrompt = new BiometricPrompt(Globle.fregActivity,
                                executor, new BiometricPrompt.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errorCode,
                                                              @NonNull CharSequence errString) {
                                super.onAuthenticationError(errorCode, errString);

                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Fingerprint Lock Error\n\n"+errString);
                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();


                                isShowDilog=false;
                                chkFLockff.setChecked(true);
                                chkFLockOn.setChecked(false);
                                isShowDilog=true;
                            }

                            @Override
                            public void onAuthenticationSucceeded(
                                    @NonNull BiometricPrompt.AuthenticationResult result) {
                                super.onAuthenticationSucceeded(result);

                                LayoutInflater inflater = c.getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast, c.findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Finger Lock Enable\n\nClick to SAVE");
                                Toast toast = new Toast(c);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                                figureLock=1;

                            }

                            @Override
                            public void onAuthenticationFailed() {
                                super.onAuthenticationFailed();
                                isShowDilog=false;
                                chkFLockff.setChecked(true);
                                chkFLockOn.setChecked(false);
                                isShowDilog=true;
                            }
                        });
                        if (isShowDilog) biometricPrompt.authenticate(promptInfo);

                    }
                    break;
                // The autoshare pair also drives the visibility of the three dependent rows,
                // following the same rule as in onCreate.
                case R.id.autoshareon:
                    if (isChecked) {
                        chkautoshareoff.setChecked(false);
                        autoshare=1;
                        shareasblock.setVisibility(View.VISIBLE);
                        previousentry.setVisibility(View.VISIBLE);
                        personnamelay.setVisibility(View.VISIBLE);
                    }
                    else {
                        chkautoshareoff.setChecked(true);
                        autoshare=0;
                        shareasblock.setVisibility(View.GONE);
                        previousentry.setVisibility(View.GONE);
                        personnamelay.setVisibility(View.GONE);
                    }
                    break;

                case R.id.autoshareff:
                    if (isChecked) {
                        chkautoshareon.setChecked(false);
                        autoshare=0;
                        shareasblock.setVisibility(View.GONE);
                        previousentry.setVisibility(View.GONE);
                        personnamelay.setVisibility(View.GONE);
                    }
                    else {
                        chkautoshareon.setChecked(true);
                        autoshare=1;
                        shareasblock.setVisibility(View.VISIBLE);
                        previousentry.setVisibility(View.VISIBLE);
                        personnamelay.setVisibility(View.VISIBLE);
                    }
                    break;

                // Unlike the pending fields, these cases change Globle and write SharedPreferences
                // with apply() at once, so they persist even if the dialog is closed without
                // saving. automailtext is shown only while draft is 1.
                case R.id.autodrafton:
                    if (isChecked) {
                        autodraftoff.setChecked(false);
                        automailtext.setVisibility(View.GONE);

                        // One tap can store the same value twice. Example: ticking autodrafton
                        // unticks autodraftoff, whose case (isChecked false) stores draft 0;
                        // control then returns here and stores draft 0 again.
                        Globle.draft=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefdraft, Globle.draft);
                        editor.apply();

                    }
                    else {
                        autodraftoff.setChecked(true);
                        automailtext.setVisibility(View.VISIBLE);

                        Globle.draft=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefdraft, Globle.draft);
                        editor.apply();
                    }
                    break;
                case R.id.autodraftoff:
                    if (isChecked) {
                        autodrafton.setChecked(false);
                        automailtext.setVisibility(View.VISIBLE);

                        Globle.draft=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefdraft, Globle.draft);
                        editor.apply();
                    }
                    else {
                        autodrafton.setChecked(true);
                        automailtext.setVisibility(View.GONE);

                        Globle.draft=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefdraft, Globle.draft);
                        editor.apply();
                    }
                    break;

                // shareas is 0 for the image box and 1 for the text box, written under
                // Globle.Prefshareas as soon as the box changes.
                case R.id.shareasimage:
                    if (isChecked) {
                        shareastext.setChecked(false);

                        Globle.shareas=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefshareas, Globle.shareas);
                        editor.apply();
                    }
                    else {
                        shareastext.setChecked(true);

                        Globle.shareas=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefshareas, Globle.shareas);
                        editor.apply();
                    }
                    break;
                case R.id.shareastext:
                    if (isChecked) {
                        shareasimage.setChecked(false);

                        Globle.shareas=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefshareas, Globle.shareas);
                        editor.apply();
                    }
                    else {
                        shareasimage.setChecked(true);

                        Globle.shareas=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefshareas, Globle.shareas);
                        editor.apply();
                    }
                    break;

                // invoice is 0 when the "on" box is ticked and 1 when "off" is ticked, written
                // under Globle.Prefinvoice at once.
                case R.id.invoiceon:
                    if (isChecked) {
                        invoiceoff.setChecked(false);

                        Globle.invoice=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefinvoice, Globle.invoice);
                        editor.apply();
                    }
                    else {
                        invoiceoff.setChecked(true);

                        Globle.invoice=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefinvoice, Globle.invoice);
                        editor.apply();
                    }
                    break;

                case R.id.invoiceoff:
                    if (isChecked) {
                        invoiceon.setChecked(false);

                        Globle.invoice=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefinvoice, Globle.invoice);
                        editor.apply();
                    }
                    else {
                        invoiceon.setChecked(true);

                        Globle.invoice=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefinvoice, Globle.invoice);
                        editor.apply();
                    }
                    break;

                // selectwhatsapp is 0 for the normal box and 1 for the business box, written under
                // Globle.Prefselectwhatsapp at once.
                case R.id.wtsnormal:
                    if (isChecked) {
                        watsbussi.setChecked(false);

                        Globle.selectwhatsapp=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefselectwhatsapp, Globle.selectwhatsapp);
                        editor.apply();
                    }
                    else {
                        watsbussi.setChecked(true);

                        Globle.selectwhatsapp=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefselectwhatsapp, Globle.selectwhatsapp);
                        editor.apply();
                    }
                    break;
                case R.id.watsbussi:
                    if (isChecked) {
                        wtsnormal.setChecked(false);

                        Globle.selectwhatsapp=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefselectwhatsapp, Globle.selectwhatsapp);
                        editor.apply();
                    }
                    else {
                        wtsnormal.setChecked(true);

                        Globle.selectwhatsapp=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefselectwhatsapp, Globle.selectwhatsapp);
                        editor.apply();
                    }
                    break;
                // Reads timein_pdf.isChecked(), which here equals isChecked; the setChecked call
                // keeps the same state, so it fires nothing. Globle.entrywithtime becomes 1 when
                // ticked and 0 otherwise, stored at once.
                case R.id.timein_pdf:
                    if (!timein_pdf.isChecked()) {
                        timein_pdf.setChecked(false);

                        Globle.entrywithtime=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefentrywithtime, Globle.entrywithtime);
                        editor.apply();
                    }
                    else {
                        timein_pdf.setChecked(true);

                        Globle.entrywithtime=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefentrywithtime, Globle.entrywithtime);
                        editor.apply();
                    }
                    break;

                // Same single-box pattern for Globle.previuseentry under Globle.Prefpreviuseentry.
                case R.id.last3entry:
                    if (!last3entry.isChecked()) {
                        last3entry.setChecked(false);

                        Globle.previuseentry=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefpreviuseentry, Globle.previuseentry);
                        editor.apply();
                    }
                    else {
                        last3entry.setChecked(true);

                        Globle.previuseentry=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefpreviuseentry, Globle.previuseentry);
                        editor.apply();
                    }
                    break;

                // Same single-box pattern for Globle.person_name under Globle.Prefperson_name.
                case R.id.person_name:
                    if (!person_name.isChecked()) {
                        person_name.setChecked(false);

                        Globle.person_name=0;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefperson_name, Globle.person_name);
                        editor.apply();
                    }
                    else {
                        person_name.setChecked(true);

                        Globle.person_name=1;
                        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt(Globle.Prefperson_name, Globle.person_name);
                        editor.apply();
                    }
                    break;

            }
        }
    }
    /**
     * Handles taps on buttons, image views and the reset text by view id; image taps only start a
     * pick, and the bitmaps change later in onActivityResult.
     */
    @Override
    public void onClick(View v) {

        // Feedback follows Globle.vibrstion, the stored setting, not the pending field, so a
        // vibration change made in this dialog affects taps only after saving.
        if (Globle.vibrstion==1) Globle.vibe.vibrate(30);
        switch (v.getId()) {

            // Reset only fills the fields, which save() stores, and leaves the hints at the old
            // names. Example: with a tab named "Buyers", pressing Reset, clearing the field and
            // then saving stores "Buyers" again from the hint.
            case R.id.resettext:
                Customertab.setText("Customer");
                Suppliertab.setText("Supplier");
                othertab.setText("Other");

                break;

            // Both save buttons do the same thing: images are written on a background thread
            // first, then save() runs on the main thread.
            case R.id.btnsavesetting2:
            case R.id.btnsavesetting:
                saveImage();
                break;

            // Tapping the stamp image acts like the stamp button. Without camera permission the
            // request is sent to the activity with code 1 and this tap does nothing more, so the
            // user taps again after granting. With permission, a FileProvider URI under the
            // Profile folder goes to ImagePicker and the result returns to the activity under
            // CAMERA_REQUEST_ST.
            case R.id.stampimage:
                if (!MainActivity.hasPermissions(c, android.Manifest.permission.CAMERA))
                {
                    ActivityCompat.requestPermissions(c, new String[]{android.Manifest.permission.CAMERA}, 1);
                }
                else
                {
                    // SDK_INT above Q means API 30 or later. The authority is the package name
                    // plus ".provider", which must match a provider declared for this app whose
                    // paths cover the Profile folder, or getUriForFile throws.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                    {
                        String FOLDER_NAME = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        String PATH = FOLDER_NAME+"/My Cash Counter/Profile";
                        File dir = new File(PATH);
                        // The folder is created before the URI is built so that the file it names
                        // has an existing parent.
                        if (!dir.exists())
                        {
                            dir.mkdirs();
                        }
                        String fileName = ".stamp.jpeg";
                        File stampFile = new File(dir, fileName);
                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", stampFile);
                    }
                    else
                    {
                        String FOLDER_NAME = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        String PATH = FOLDER_NAME+"/My Cash Counter/Profile";
                        File dir = new File(PATH);
                        if (!dir.exists())
                        {
                            dir.mkdirs();
                        }
                        String fileName = ".barcode.jpeg";
                        File stampFile = new File(dir, fileName);

                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", stampFile);
                    }

                    // ImagePicker.getPickImageIntent receives the URI just stored in the imageUri
                    // field, which each image tap overwrites.
                    Intent chooseImageIntent = ImagePicker.getPickImageIntent(c, imageUri);
                    c.startActivityForResult(chooseImageIntent, MainActivity.CAMERA_REQUEST_ST);
                }
                break;

            case R.id.btnstamp:
                if (!MainActivity.hasPermissions(c, android.Manifest.permission.CAMERA))
                {
                    ActivityCompat.requestPermissions(c, new String[]{android.Manifest.permission.CAMERA}, 1);
                }
                else
                {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                    {
                        String FOLDER_NAME = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        String PATH = FOLDER_NAME+"/My Cash Counter/Profile";
                        File dir = new File(PATH);
                        if (!dir.exists())
                        {
                            dir.mkdirs();
                        }
                        String fileName = ".stamp.jpeg";
                        File stampFile = new File(dir, fileName);
                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", stampFile);
                    }
                    else
                    {
                        String FOLDER_NAME = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        String PATH = FOLDER_NAME+"/My Cash Counter/Profile";
                        File dir = new File(PATH);
                        if (!dir.exists())
                        {
                            dir.mkdirs();
                        }
                        String fileName = ".barcode.jpeg";
                        File stampFile = new File(dir, fileName);

                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", stampFile);
                    }

                    Intent chooseImageIntent = ImagePicker.getPickImageIntent(c, imageUri);
                    c.startActivityForResult(chooseImageIntent, MainActivity.CAMERA_REQUEST_ST);
                }
                break;
            // The QR flow uses the same permission rule as the stamp, a ".barcode.jpeg" URI and
            // the CAMERA_REQUEST_B request code.
            case R.id.barcodeimage:
            case R.id.btnBarcode:
                if (!MainActivity.hasPermissions(c, android.Manifest.permission.CAMERA))
                {
                    ActivityCompat.requestPermissions(c, new String[]{android.Manifest.permission.CAMERA}, 1);
                }
                else
                {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                    {
                        String FOLDER_NAME = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        String PATH = FOLDER_NAME+"/My Cash Counter/Profile";
                        File dir = new File(PATH);
                        if (!dir.exists())
                        {
                            dir.mkdirs();
                        }
                        String fileName = ".barcode.jpeg";
                        File barcodeFile = new File(dir, fileName);
                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", barcodeFile);
                    }
                    else
                    {
                        String FOLDER_NAME = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        String PATH = FOLDER_NAME+"/My Cash Counter/Profile";
                        File dir = new File(PATH);
                        if (!dir.exists())
                        {
                            dir.mkdirs();
                        }
                        String fileName = ".barcode.jpeg";
                        File barcodeFile = new File(dir, fileName);

                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", barcodeFile);
                    }

                    Intent chooseImageIntent = ImagePicker.getPickImageIntent(c, imageUri);
                    c.startActivityForResult(chooseImageIntent, MainActivity.CAMERA_REQUEST_B);
                }
                break;

            // Confirmation before clearing the stamp; No only vibrates. Cancelable, so tapping
            // outside also leaves the stamp in place.
            case R.id.btndeletestamp:
                AlertDialog.Builder builderst = new AlertDialog.Builder(c)
                        .setMessage("Are you sure to Delete Stamp ?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        if (Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                        // Only the in-memory bitmap is cleared. The stamp file
                                        // stays on disk until saveImage() writes a new one, and
                                        // save() sets isStamp false, so onCreate no longer loads
                                        // it.
                                        StampBitmap=null;
                                        btnstamp.setText("Upload Stamp");
                                        btndeletestamp.setVisibility(View.INVISIBLE);
                                        stampimage.setImageResource(R.drawable.signstamp);
                                    }
                                   }
                        )
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                    }
                                   }
                        );
                final AlertDialog stdel = builderst.create();
                stdel.show();
                break;
            case R.id.btndeletebarcode:
                AlertDialog.Builder builder = new AlertDialog.Builder(c)
                        .setMessage("Are you sure to Delete QR Code ?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        if (Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                        // Same rule for the QR code: save() turns isBarcode false
                                        // and the old PNG is simply no longer read.
                                        BarcodeBitmap=null;
                                        btnBarcode.setText("Upload QR");
                                        btndeletebarcode.setVisibility(View.INVISIBLE);
                                        barcodeimage.setImageResource(R.drawable.qrcode);
                                    }
                                   }
                        )
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                    }
                                   }
                        );
                final AlertDialog alert = builder.create();
                alert.show();
                break;

            // The logo flow uses a ".logo.jpeg" URI and the CAMERA_REQUEST_L request code, with
            // the same permission rule.
            case R.id.logoimage:
            case R.id.btnlogo:
                if (!MainActivity.hasPermissions(c, android.Manifest.permission.CAMERA))
                {
                    ActivityCompat.requestPermissions(c, new String[]{android.Manifest.permission.CAMERA}, 1);
                }
                else
                {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                    {
                        String FOLDER_NAME = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        String PATH = FOLDER_NAME+"/My Cash Counter/Profile";
                        File dir = new File(PATH);
                        if (!dir.exists())
                        {
                            dir.mkdirs();
                        }
                        String fileName = ".logo.jpeg";
                        File LogoFile = new File(dir, fileName);
                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", LogoFile);
                    }
                    else
                    {
                        String FOLDER_NAME = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        String PATH = FOLDER_NAME+"/My Cash Counter/Profile";
                        File dir = new File(PATH);
                        if (!dir.exists())
                        {
                            dir.mkdirs();
                        }
                        String fileName = ".logo.jpeg";
                        File LogoFile = new File(dir, fileName);

                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", LogoFile);
                    }

                    Intent chooseImageIntent = ImagePicker.getPickImageIntent(c, imageUri);
                    c.startActivityForResult(chooseImageIntent, MainActivity.CAMERA_REQUEST_L);
                }
                break;
            case R.id.btndeletelogo:
                AlertDialog.Builder builder1 = new AlertDialog.Builder(c)
                        .setMessage("Are you sure to Delete Logo?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        if (Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                        // Clearing logoBitmap makes save() set isLogo false; the
                                        // placeholder is chosen as in onCreate.
                                        logoBitmap=null;
                                        btnLogo.setText("Upload  Logo");
                                        btndeletelogo.setVisibility(View.INVISIBLE);
                                        if( MainActivity.mSubscribedToDelaroy)logoimage.setImageResource(R.drawable.lite_gold);
                                        else logoimage.setImageResource(R.drawable.lite);
                                    }
                                   }
                        )
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (Globle.vibrstion==1) Globle.vibe.vibrate(30);
                                    }
                                   }
                        );
                final AlertDialog alert1 = builder1.create();
                alert1.show();
                break;
            default:
                break;
        }
    }
    /**
     * URI of the file last handed to the image picker; overwritten on every image tap in onClick.
     */
    Uri imageUri;
    /**
     * The framework does not call this on a Dialog; the activity receives the result of
     * c.startActivityForResult and must forward it here. Each request code updates one image slot
     * only on RESULT_OK, so a cancelled pick leaves the previous bitmap and labels. The new bitmap
     * stays pending until saveImage() writes it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A picked logo switches the label to "Change  Logo" and shows the delete button, the same
        // state onCreate sets when isLogo is true.
        if (requestCode == MainActivity.CAMERA_REQUEST_L && resultCode==Activity.RESULT_OK) {

            btnLogo.setText("Change  Logo");
            btndeletelogo.setVisibility(View.VISIBLE);
            logoBitmap = ImagePicker.getImageFromResult(c,resultCode,data);
            logoimage.setImageBitmap(logoBitmap);
        }
        else if (requestCode == MainActivity.CAMERA_REQUEST_B && resultCode==Activity.RESULT_OK) {

            btnBarcode.setText("Change QR");
            btndeletebarcode.setVisibility(View.VISIBLE);
            BarcodeBitmap = ImagePicker.getImageFromResult(c,resultCode,data);
            barcodeimage.setImageBitmap(BarcodeBitmap);
        }

        else if (requestCode == MainActivity.CAMERA_REQUEST_ST && resultCode==Activity.RESULT_OK) {

            btnstamp.setText("Change Stamp");
            btndeletestamp.setVisibility(View.VISIBLE);
            StampBitmap = ImagePicker.getImageFromResult(c,resultCode,data);
            stampimage.setImageBitmap(StampBitmap);
        }

    }
    /**
     * Writes the held bitmaps to the Profile folder, then hands over to save(); the two steps
     * always run in this order for either save button.
     */
    private void saveImage()
    {
        // The PNG writes run on AppExecutor's disk executor; save() is then posted to the main
        // thread executor because it reads the EditTexts and dismisses the dialog.
        AppExecutor.getInstance().diskIO().execute(() ->
        {
            try {
                String FOLDER_NAME = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                String PATH = FOLDER_NAME+"/My Cash Counter/Profile";
                File dir = new File(PATH);

                // Only slots holding a bitmap are written; a null slot leaves any old file in
                // place, and save() marks it absent through its flag.
                if (logoBitmap != null)
                {
                    String fname = "ukblogo.png";
                    File file = new File(dir, fname);
                    // mkdirs runs before the stream opens, because FileOutputStream throws
                    // FileNotFoundException when the parent folder is missing.
                    if (!dir.exists()) dir.mkdirs();

                    FileOutputStream fOut = new FileOutputStream(file);
                    // For PNG, Bitmap.compress ignores the quality argument, so Globle.Quality has
                    // no effect on these files.
                    logoBitmap.compress(Bitmap.CompressFormat.PNG, Globle.Quality, fOut);
                    fOut.flush();
                    fOut.close();
                }

                if (BarcodeBitmap != null)
                {
                    String barcode = "ukbBarcode.png";
                    File barcodeFile = new File(dir, barcode);
                    if (!dir.exists()) dir.mkdirs();

                    FileOutputStream fOut = new FileOutputStream(barcodeFile);
                    BarcodeBitmap.compress(Bitmap.CompressFormat.PNG, Globle.Quality, fOut);
                    fOut.flush();
                    fOut.close();
                }

                if (StampBitmap != null)
                {
                    String stamp = "stamp.png";
                    File stampFile = new File(dir, stamp);
                    if (!dir.exists())dir.mkdirs();

                    FileOutputStream fOut = new FileOutputStream(stampFile);
                    StampBitmap.compress(Bitmap.CompressFormat.PNG, Globle.Quality, fOut);
                    fOut.flush();
                    fOut.close();
                }

            }
            catch (Throwable t) {
                // Any failure, including a missing external files directory from requireNonNull,
                // is printed and swallowed; files written before the failure stay, and save()
                // still runs.
                t.printStackTrace();
            }

            // Posted outside the try, so settings are stored and the dialog closes even when an
            // image write fails.
            AppExecutor.getInstance().mainThread().execute(this::save);
        });
    }
    /**
     * Runs on the main thread after saveImage(). Copies tab names, image flags, profile text and
     * all pending flags into Globle, writes them through one editor with two apply() calls, then
     * calls the SettingSave callback and dismisses.
     */
    void save()
    {
        // An empty field falls back to the hint, which holds the name the dialog opened with;
        // otherwise the trimmed text is stored. Example: " Buyers " becomes "Buyers", while
        // clearing the field keeps the old name.
        if (Customertab.getText().toString().isEmpty()) Globle.Customertabname=Customertab.getHint().toString();
        else  Globle.Customertabname=Customertab.getText().toString().trim();

        if (Suppliertab.getText().toString().isEmpty()) Globle.Suppliertabname=Suppliertab.getHint().toString();
        else  Globle.Suppliertabname=Suppliertab.getText().toString().trim();

        if (othertab.getText().toString().isEmpty()) Globle.othertabname=othertab.getHint().toString();
        else  Globle.othertabname=othertab.getText().toString().trim();



        SharedPreferences settings = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Flags come only from whether a bitmap is held, not from files on disk. A deleted slot
        // becomes false, and so does a slot whose file could not be decoded in onCreate.
        if(logoBitmap!=null) Globle.isLogo=true;
        else Globle.isLogo=false;

        if(BarcodeBitmap!=null)Globle.isBarcode=true;
        else Globle.isBarcode=false;

        if(StampBitmap!=null)Globle.isStamp=true;
        else Globle.isStamp=false;

        editor.putBoolean(Globle.pref_Logo, Globle.isLogo);
        editor.putBoolean(Globle.pref_Barcode, Globle.isBarcode);
        editor.putBoolean(Globle.pref_Stamp, Globle.isStamp);
        // The first apply() commits the image flags; the same editor keeps collecting the
        // remaining values for the second apply() below.
        editor.apply();

        // Profile strings come straight from the EditTexts; an emptied field stores an empty
        // string, not the previous value.
        personName=etPN.getText().toString();
        companyName=etCN.getText().toString();
        phoneNo=etPhno.getText().toString();


        // Only here do the checkbox choices made since onCreate reach Globle, including a
        // figureLock set by a successful fingerprint check.
        Globle.playerRs=playerRs;
        Globle.Rs2000=Rs2000;
        Globle.Rs500=Rs500;
        Globle.Rs200=Rs200;
        Globle.Rs100=Rs100;
        Globle.Rs50=Rs50;
        Globle.Rs20=Rs20;
        Globle.Rs10=Rs10;
        Globle.Rs05=Rs05;
        Globle.Rs02=Rs02;
        Globle.Rs01=Rs01;
        Globle.plusMin=plusMin;
        Globle.playerNameNo=playerNameNo;
        Globle.Remark=Remark;
        Globle.withImage=withImage;
        Globle.vibrstion=vibrstion;
        Globle.sound=sound;
        Globle.figureLock=figureLock;
        Globle.autoshare=autoshare;

        Globle.personName=personName;
        Globle.phoneNo=phoneNo;
        Globle.companyName=companyName;


        // Each Globle value goes under its own preference key, keeping the 0/1 encoding the
        // listeners and onCreate used.
        editor.putInt(Globle.PrefplayerRs, Globle.playerRs);
        editor.putInt(Globle.PrefRs2000, Globle.Rs2000);
        editor.putInt(Globle.PrefRs500, Globle.Rs500);
        editor.putInt(Globle.PrefRs200, Globle.Rs200);
        editor.putInt(Globle.PrefRs100, Globle.Rs100);
        editor.putInt(Globle.PrefRs50, Globle.Rs50);
        editor.putInt(Globle.PrefRs20, Globle.Rs20);
        editor.putInt(Globle.PrefRs10, Globle.Rs10);
        editor.putInt(Globle.PrefRs05, Globle.Rs05);
        editor.putInt(Globle.PrefRs02, Globle.Rs02);
        editor.putInt(Globle.PrefRs01, Globle.Rs01);
        editor.putInt(Globle.PrefplusMin, Globle.plusMin);
        editor.putInt(Globle.PrefPlayerNameNo, Globle.playerNameNo);
        editor.putInt(Globle.PrefRemark, Globle.Remark);
        editor.putInt(Globle.PrefwithImage, Globle.withImage);
        editor.putInt(Globle.Prefvibrstion, Globle.vibrstion);
        editor.putInt(Globle.Prefsound, Globle.sound);
        editor.putInt(Globle.PrefFugureLock, Globle.figureLock);
        editor.putInt(Globle.Prefautoshare, Globle.autoshare);

        if (Globle.companyName !=null )editor.putString(Globle.pref_companyName, Globle.companyName);
        if (Globle.personName !=null )editor.putString(Globle.pref_yourName,Globle.personName);
        if (Globle.phoneNo !=null )editor.putString(Globle.pref_mobileNo, Globle.phoneNo);

        // Tab names are written after the Globle names were updated at the top of this method, so
        // they include any hint fallback.
        editor.putString(Globle.PrefCustomertabname, Globle.Customertabname);
        editor.putString(Globle.PrefSuppliertabname, Globle.Suppliertabname);
        editor.putString(Globle.Prefothertabname, Globle.othertabname);

        editor.apply();


        // The callback runs before dismiss(), so the host can refresh from the updated Globle
        // while the dialog is still attached.
        settingSave.Callback();
        dismiss();
    }

}
