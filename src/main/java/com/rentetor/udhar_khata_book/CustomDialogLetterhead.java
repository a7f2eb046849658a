/*
 * Runs a letterhead editor dialog. Each text field is mirrored live into a preview TextView with a
 * short scale pulse, and the logo and sign images are picked through the host activity, which must
 * forward its results to onActivityResult. The PDF button copies the header strings into Globle
 * statics. savePdf then builds a PDFBody on the disk executor and, back on the main thread, starts
 * PdfCreatorActivity with the output path and the picked image URIs. The preview,
 * logoPath/signPath and mPath1 are the state shared between the click handler, the result handler
 * and the PDF step.
 */
package com.rentetor.udhar_khata_book;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;

import java.io.File;
import java.util.Objects;

public class CustomDialogLetterhead extends Dialog implements
        View.OnClickListener {

    /**
     * Host activity; used for system services, permission requests, starting activities and
     * resolving the external files dir, so picker results arrive at this activity rather than at
     * the dialog.
     */
    public Activity c;
    /**
     * Preview views: cinfot, addresst, gmailorothert, titalt, descriptiont and datet each show an
     * EditText's text or a placeholder; preveiw is the blinking label.
     */
    public TextView cinfot, addresst, gmailorothert, titalt, descriptiont, datet, preveiw;
    public Button btnclear, btnpdf;
    public ScrollView scroll;
    public EditText cname, gmailorother, address, mobileno, titaltxt, date, description;
    private InterstitialAd mInterstitialAd;
    public Button btnLogo, btnSign;
    /**
     * Resized images shown in the preview; null until a pick succeeds and again after the clear
     * button.
     */
    public Bitmap logoBitmap = null;
    public Bitmap signBitmap = null;
    /**
     * String form of the picked image URIs, passed to PdfCreatorActivity as extras; null when no
     * image has been picked or after clearing.
     */
    String signPath, logoPath;
    ImageView imgLogo, signstamp;
    /**
     * Output PDF path; written by the background task in savePdf and read by the main-thread task
     * it posts afterwards, so it is always set before use.
     */
    String mPath1;

    public CustomDialogLetterhead(Activity c) {
        super(c);
        this.c = c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_letterhead);
        // Transparent window background, so only the layout's own background shows; requireNonNull
        // throws if the dialog has no window.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Stretches the dialog to the full screen width instead of the default dialog width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);


        btnclear = findViewById(R.id.btnclear);
        btnpdf = findViewById(R.id.pdf);
        cname = findViewById(R.id.cname);
        gmailorother = findViewById(R.id.gmailorother);
        address = findViewById(R.id.address);
        mobileno = findViewById(R.id.mobileno);
        titaltxt = findViewById(R.id.titaltxt);
        date = findViewById(R.id.date);
        description = findViewById(R.id.description);
        cinfot = findViewById(R.id.cinfot);
        addresst = findViewById(R.id.addresst);
        gmailorothert = findViewById(R.id.gmailorothert);
        titalt = findViewById(R.id.titalt);
        descriptiont = findViewById(R.id.descriptiont);
        datet = findViewById(R.id.datet);
        preveiw = findViewById(R.id.preveiw);

        imgLogo = findViewById(R.id.imgLogo);
        signstamp = findViewById(R.id.signstamp);

        // The dialog itself handles every button and image click, dispatching by view id in
        // onClick.
        View.OnClickListener oncl = this;
        btnclear.setOnClickListener(oncl);
        btnpdf.setOnClickListener(oncl);
        btnLogo = findViewById(R.id.btnlogoL);
        btnSign = findViewById(R.id.btnsing);
        btnLogo.setOnClickListener(this);
        btnSign.setOnClickListener(this);
        imgLogo.setOnClickListener(this);
        signstamp.setOnClickListener(this);

        // Preview label fades between half and full opacity, 500 ms each way, reversing forever.
        Animation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(500); //You can manage the blinking time with this parameter
        anim.setStartOffset(10);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        preveiw.startAnimation(anim);

        // Puts the cursor in the company name field and forces the keyboard open; any exception is
        // swallowed so the dialog still opens when the keyboard cannot be shown.
        cname.requestFocus();
        try {
            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(cname, InputMethodManager.SHOW_FORCED);

        } catch (Exception e) {

        }
        // Applies adjust-resize again 400 ms later, after the keyboard has started to appear.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }, 400);

        // Each field watcher follows one pattern: copy the text to its preview, then pulse it by
        // jumping to 0.6 scale, growing to 1.3 over 299 ms, and after 300 ms shrinking back to 1
        // over 300 ms; an empty field restores the placeholder without a pulse.
        cname.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Reads the EditText directly rather than s; both hold the same text at this
                // point.
                if (cname.getText().length() > 0) {
                    cinfot.setText(cname.getText().toString());
                    cinfot.setScaleX(0.6f);
                    cinfot.setScaleY(0.6f);
                    cinfot.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            cinfot.setScaleX(1.3f);
                            cinfot.setScaleY(1.3f);
                            cinfot.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                        }
                    }, 300);
                } else {
                    // Placeholder text lives in the preview view, which is why the PDF click
                    // checks the EditText length before copying the preview.
                    cinfot.setText("Company or Firm name will display here.");

                }

            }

        });
        address.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (address.getText().length() > 0) {
                    addresst.setText(address.getText().toString());
                    addresst.setScaleX(0.6f);
                    addresst.setScaleY(0.6f);
                    addresst.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            addresst.setScaleX(1.3f);
                            addresst.setScaleY(1.3f);
                            addresst.animate().scaleX(1f).scaleY(1f).setDuration(300).start();

                        }
                    }, 300);
                } else {
                    addresst.setText("Address will be display here.");

                }

            }

        });
        // Email and mobile share one preview line, and this watcher and the mobile watcher build
        // the same combination, so whichever field changes, the line shows both.
        gmailorother.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (gmailorother.getText().length() > 0) {
                    if (mobileno.getText().length() > 0) {
                        gmailorothert.setText(gmailorother.getText().toString() + "   ✆ : " + mobileno.getText().toString());
                    } else {
                        gmailorothert.setText(gmailorother.getText().toString());
                    }
                    gmailorothert.setScaleX(0.6f);
                    gmailorothert.setScaleY(0.6f);
                    gmailorothert.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            gmailorothert.setScaleX(1.3f);
                            gmailorothert.setScaleY(1.3f);
                            gmailorothert.animate().scaleX(1f).scaleY(1f).setDuration(300).start();

                        }
                    }, 300);
                } else {
                    // With email emptied, the line falls back to the mobile part alone, or to the
                    // placeholder when both are empty.
                    if (mobileno.getText().length() > 0) {
                        gmailorothert.setText("✆ : " + mobileno.getText().toString());
                    } else {

                        gmailorothert.setText("Gmail ID and Mobile number will be display here.");
                    }
                }
            }

        });
        mobileno.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Mirror of the email watcher's logic, keyed on the mobile field.
                if (mobileno.getText().length() > 0) {

                    if (gmailorother.getText().length() > 0) {
                        gmailorothert.setText(gmailorother.getText().toString() + "   ✆ : " + mobileno.getText().toString());
                    } else {
                        gmailorothert.setText("✆ : " + mobileno.getText().toString());
                    }
                    gmailorothert.setScaleX(0.6f);
                    gmailorothert.setScaleY(0.6f);
                    gmailorothert.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            gmailorothert.setScaleX(1.3f);
                            gmailorothert.setScaleY(1.3f);
                            gmailorothert.animate().scaleX(1f).scaleY(1f).setDuration(300).start();

                        }
                    }, 300);

                } else {
                    if (gmailorother.getText().length() > 0) {
                        gmailorothert.setText(gmailorother.getText().toString());
                    } else {
                        gmailorothert.setText("Gmail ID and Mobile number will be display here.");

                    }
                }
            }

        });
        titaltxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (titaltxt.getText().length() > 0) {
                    // Trailing spaces pad the title in the preview.
                    titalt.setText(titaltxt.getText().toString() + "                ");
                    titalt.setScaleX(0.6f);
                    titalt.setScaleY(0.6f);
                    titalt.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            titalt.setScaleX(1.3f);
                            titalt.setScaleY(1.3f);
                            titalt.animate().scaleX(1f).scaleY(1f).setDuration(300).start();

                        }
                    }, 300);
                } else {
                    titalt.setText("Title will be displayed here (optional)");

                }

            }

        });
        description.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The description pulses more gently, from 1.0 to 1.03 and back, because it can be
                // a long block of text.
                if (description.getText().length() > 0) {
                    descriptiont.setText("    " + description.getText().toString());
                    descriptiont.setScaleX(1.0f);
                    descriptiont.setScaleY(1.0f);
                    descriptiont.animate().scaleX(1.03f).scaleY(1.03f).setDuration(299).start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            descriptiont.setScaleX(1.03f);
                            descriptiont.setScaleY(1.03f);
                            descriptiont.animate().scaleX(1f).scaleY(1f).setDuration(300).start();

                        }
                    }, 300);
                } else {
                    descriptiont.setText("Description will be displayed here (optional)");

                }

            }

        });
        date.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Date shown as "Dt. " plus the text and trailing spaces; an empty date clears the
                // preview instead of showing a placeholder.
                if (date.getText().length() > 0) {
                    datet.setText("Dt. " + date.getText().toString() + "       ");
                    datet.setScaleX(0.6f);
                    datet.setScaleY(0.6f);
                    datet.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            datet.setScaleX(1.3f);
                            datet.setScaleY(1.3f);
                            datet.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                        }
                    }, 300);
                } else {
                    datet.setText("");

                }

            }

        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        // Gives a 30 ms vibration on every click when the global setting is 1.
        if (Globle.vibrstion == 1) {

            Globle.vibe.vibrate(30);
        }
        // Lint's NonConstantResourceId warning about switching on R.id values is suppressed on
        // this method.
        switch (v.getId()) {
            case R.id.btnclear:
                // Clearing each EditText fires its watcher's empty branch, which restores every
                // preview placeholder.
                cname.setText("");
                address.setText("");
                gmailorother.setText("");
                mobileno.setText("");
                titaltxt.setText("");
                description.setText("");
                date.setText("");
                cname.requestFocus();
                // Resets both image buttons, paths, bitmaps and preview images, so the next PDF
                // gets no image extras.
                btnLogo.setText("Upload  Logo");
                logoPath = null;
                logoBitmap = null;

                btnSign.setText("Upload Sign or Stamp");
                signPath = null;
                signBitmap = null;

                imgLogo.setBackgroundResource(R.drawable.lite);
                signstamp.setBackgroundResource(R.drawable.signstamp);
                imgLogo.setImageBitmap(null);
                signstamp.setImageBitmap(null);
                break;
            case R.id.pdf:
                // The three header strings are copied from the preview TextViews, not from the
                // EditTexts. An empty field stores an empty string, not its placeholder.
                Globle.leterhead = 1;
                // Global flags set before building the PDF.
                Globle.printcode = 1;
                Globle.lcname = cname.getText().length() > 0 ? cinfot.getText().toString() : "";
                Globle.laddress = address.getText().length() > 0 ? addresst.getText().toString() : "";
                // The sum is above zero when either field has text. Example: email empty and
                // mobile "98" give 0 + 2 = 2, so "✆ : 98" is copied.
                Globle.lgmailneNo = gmailorother.getText().length() + mobileno.getText().length() > 0 ? gmailorothert.getText().toString() : "";

                // The statics above are set first, so they are in place before savePdf starts
                // PdfCreatorActivity.
                savePdf();

                break;
            case R.id.btnlogoL:
            case R.id.imgLogo:
                // Without camera permission this click only requests it (request code 1) and opens
                // no picker; the user has to tap again once it is granted.
                if (!MainActivity.hasPermissions(c, android.Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(c, new String[]
                            {android.Manifest.permission.CAMERA}, 1);
                } else {
                    // Started from the host activity, so the result goes there; the logo request
                    // code lets onActivityResult tell this pick from the sign pick, and photoUri
                    // gives the camera its output file.
                    c.startActivityForResult(ImagePicker.getPickImageIntent(c, photoUri("logo")), MainActivity.CAMERA_REQUEST_L1);
                }
                break;
            case R.id.btnsing:
            case R.id.signstamp:
                if (!MainActivity.hasPermissions(c, android.Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(c, new String[]
                            {android.Manifest.permission.CAMERA}, 1);
                } else {
                    // Same flow as the logo, with the sign request code and its own photo file.
                    c.startActivityForResult(ImagePicker.getPickImageIntent(c, photoUri("sign")), MainActivity.CAMERA_REQUEST_S);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dialog has no onActivityResult, so this runs only when the host activity forwards its own
     * results here. Results that are not RESULT_OK, or that carry other request codes, are
     * ignored, and the previous image stays. A gallery pick brings its URI in data; a camera
     * photo comes without one and is in the file the camera was given (ImagePicker.catchImgUri).
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Example: a gallery pick returns content in data.getData(); a camera capture returns no
        // data, so the URI the camera wrote to is used.
        Uri picked = data != null && data.getData() != null ? data.getData() : ImagePicker.catchImgUri;
        if (requestCode == MainActivity.CAMERA_REQUEST_L1 && resultCode == Activity.RESULT_OK) {
            btnLogo.setText("Change  Logo");
            // Only the URI string is kept for the PDF; the bitmap is only for the preview.
            logoPath = picked.toString();
            logoBitmap = ImagePicker.getImageResized(getContext(), picked);

            // The preview image updates 700 ms later, then pulses from 0.3 to 1.5 scale over 599
            // ms and, after 600 ms, back to 1 over 600 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // A transparent background replaces the placeholder drawable so it does not
                    // show around the picked image.
                    imgLogo.setBackgroundResource(android.R.color.transparent);

                    imgLogo.setImageBitmap(logoBitmap);
                    imgLogo.setScaleX(0.3f);
                    imgLogo.setScaleY(0.3f);
                    imgLogo.animate().scaleX(1.5f).scaleY(1.5f).setDuration(599).start();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            imgLogo.setScaleX(1.5f);
                            imgLogo.setScaleY(1.5f);
                            imgLogo.animate().scaleX(1f).scaleY(1f).setDuration(600).start();

                        }
                    }, 600);
                }
            }, 700);
            // Ends here so the sign branch is not checked after a logo result.
            return;
        } else if (requestCode == MainActivity.CAMERA_REQUEST_S && resultCode == Activity.RESULT_OK) {
            btnSign.setText("Change  Sign or Stamp");
            // Same steps as the logo branch, applied to the sign or stamp preview.
            signPath = picked.toString();
            signBitmap = ImagePicker.getImageResized(getContext(), picked);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    signstamp.setBackgroundResource(android.R.color.transparent);
                    signstamp.setImageBitmap(signBitmap);
                    signstamp.setScaleX(0.3f);
                    signstamp.setScaleY(0.3f);
                    signstamp.animate().scaleX(1.5f).scaleY(1.5f).setDuration(599).start();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            signstamp.setScaleX(1.5f);
                            signstamp.setScaleY(1.5f);
                            signstamp.animate().scaleX(1f).scaleY(1f).setDuration(600).start();

                        }
                    }, 600);
                }
            }, 700);
        }
    }

    /**
     * Where the camera puts the photo it takes for the logo or the sign.
     */
    private Uri photoUri(String name) {
        // File in the app's external files dir, named with a leading dot, so "logo" becomes
        // ".logo.jpeg" in the Letterhead folder; each new photo reuses the same file.
        File photo = new File(c.getExternalFilesDir(null), "My Cash Counter/Credit Debit/Letterhead/." + name + ".jpeg");
        // Creates the folder before the camera writes into it; the boolean result is ignored, so a
        // failure shows up only when the camera saves.
        photo.getParentFile().mkdirs();
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(c, c.getPackageName() + ".provider", photo);
    }

    /**
     * Save template for PDF
     * <p>
     * PDF Body
     */
    private void savePdf() {
        // Builds the PDF body on the disk I/O executor and hands the activity start back to the
        // main thread at the end.
        AppExecutor.getInstance().diskIO().execute(() -> {
            // requireNonNull throws here if getExternalFilesDir returns null, which happens when
            // shared storage is unavailable.
            String mPath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
            File pdfDir = new File(mPath + "/My Cash Counter/Credit Debit/Letterhead");

            if (!pdfDir.exists())
                pdfDir.mkdirs();

            // Example: company name "ABC" gives ".../My Cash Counter/Credit Debit/ABC
            // Letterhead.pdf"; with no name the file is "Letterhead.pdf" in the same folder.
            if (cname.getText().length() > 0) {
                mPath1 = mPath + "/My Cash Counter/Credit Debit/" + cname.getText().toString() + " Letterhead.pdf";
            } else {
                mPath1 = mPath + "/My Cash Counter/Credit Debit/Letterhead.pdf";
            }

            // A fresh PDFBody replaces any earlier one in Globle; three views are always added in
            // order (date, title, description), with empty views keeping their slots when a field
            // is blank.
            Globle.pdfBody = new PDFBody();
            //Body creation
            if (date.getText().length() > 0) {
                // Date row, right-aligned, using the same "Dt. " text as the preview.
                PDFTextView pdfTextView = new PDFTextView(getContext(), PDFTextView.PDF_TEXT_SIZE.H3);
                pdfTextView.setTextColor(Color.BLACK);
                pdfTextView.setText("Dt. " + date.getText().toString() + "       ");
                pdfTextView.setGravity(Gravity.END);
                Globle.pdfBody.addView(pdfTextView);

            } else {
                PDFTextView pdfTextView = new PDFTextView(getContext(), PDFTextView.PDF_TEXT_SIZE.H3);
                pdfTextView.setTextColor(Color.BLACK);
                pdfTextView.setText("");
                pdfTextView.setGravity(Gravity.END);
                Globle.pdfBody.addView(pdfTextView);
            }

            if (titaltxt.getText().length() > 0) {
                PDFTextView pdfTextView = new PDFTextView(getContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
                // Color.parseColor throws IllegalArgumentException if Globle.topcolor is not a
                // recognised colour string.
                pdfTextView.setTextColor(Color.parseColor(Globle.topcolor));
                // A leading newline adds space between the date row and the title.
                pdfTextView.setText("\n" + titaltxt.getText().toString());
                pdfTextView.setGravity(Gravity.CENTER);
                Globle.pdfBody.addView(pdfTextView);
            } else {
                // An empty title gets an H1 view with no text in place of the HEADER-sized one.
                PDFTextView pdfTextView = new PDFTextView(getContext(), PDFTextView.PDF_TEXT_SIZE.H1);
                pdfTextView.setTextColor(Color.parseColor(Globle.topcolor));
                pdfTextView.setText("");
                pdfTextView.setGravity(Gravity.CENTER);
                Globle.pdfBody.addView(pdfTextView);
            }

            if (description.getText().length() > 0) {
                PDFTextView pdfTextView = new PDFTextView(getContext(), PDFTextView.PDF_TEXT_SIZE.H2);
                pdfTextView.setTextColor(Color.BLACK);
                // Two newlines and an indent set the description apart from the title as a
                // paragraph.
                pdfTextView.setText("\n\n       " + description.getText().toString());
                pdfTextView.setGravity(Gravity.NO_GRAVITY);
                Globle.pdfBody.addView(pdfTextView);
            } else {
                PDFTextView pdfTextView = new PDFTextView(getContext(), PDFTextView.PDF_TEXT_SIZE.H2);
                pdfTextView.setTextColor(Color.parseColor(Globle.topcolor));
                pdfTextView.setText("");
                pdfTextView.setGravity(Gravity.CENTER);
                Globle.pdfBody.addView(pdfTextView);
            }

            // Activities are started on the main thread; mPath1 was assigned earlier in this same
            // task, so the extra is never stale.
            AppExecutor.getInstance().mainThread().execute(() -> {
                // PDF Preview Activity
                Intent intent = new Intent(getContext(), PdfCreatorActivity.class);
                intent.putExtra("Path_value", mPath1);
                // Either image path may be null, so the receiver gets a null extra when no logo or
                // sign was picked.
                intent.putExtra("img_header_value", logoPath);
                intent.putExtra("img_end_body_value", signPath);
                c.startActivity(intent);
            });
        });
    }
}
