/*
 * Builds a PDF report by supplying header, body and footer views to the pdfcreator base activity,
 * then passes the saved file to other apps. onCreate shows a blocking progress dialog, reads image
 * URIs and a path from the launching Intent, and starts createPDF. The success listener then
 * either sends the file straight to a chat package or runs the ad path, and both outcomes close
 * the dialog. Layout is driven by static state in Globle: leterhead switches between the branded
 * layout and a letterhead layout. printcode, receptcode and isqrcode are one-shot flags that
 * getBodyViews reads and then clears. The body is the shared Globle.pdfBody, which this class only
 * appends to.
 */
package com.rentetor.udhar_khata_book;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tejpratapsingh.pdfcreator.activity.PDFCreatorActivity;
import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFFooterView;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFImageView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFLineSeparatorView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFVerticalView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * The overridden get...View methods each return a new library view tree built from Globle state.
 * Because getFooterView prints pageIndex + 1, pageIndex is taken as zero-based, so index 0 shows
 * as page 1.
 */
public class PdfCreatorActivity extends PDFCreatorActivity {

    /**
     * Non-cancelable progress dialog created in onCreate. Every close goes through dilogdismisst,
     * which is called from the PDF result, onPause and onDestroy.
     */
    Dialog progressDialog;
    /**
     * URI string from the "img_header_value" extra. It is null when the extra is absent, and then
     * the letterhead header is drawn with no image.
     */
    public String imgHeaderPath = null;
    /**
     * URI string from the "img_end_body_value" extra for the image drawn above the bottom banner
     * in the letterhead footer. Null skips that image.
     */
    public String imgEndBodyPath = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the platform requires super.onCreate before the activity does its own
        // setup.
        super.onCreate(savedInstanceState);

        // setCancelable(false) stops the back key from closing the progress while the file is
        // being built. It is shown before createPDF so it covers the whole generation.
        progressDialog = new p_dialog_main(this);
        progressDialog.setCancelable(false);
        showdailogs();
        // getSupportActionBar returns null when the theme has no action bar, so the hide call is
        // guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Retrieve arguments passed from Another Activity
        Intent intent = getIntent();
        // Passed to createPDF unchanged. It is null if the launcher did not supply the extra.
        String PdfPath = intent.getStringExtra("Path_value");

        imgHeaderPath = intent.getStringExtra("img_header_value");
        imgEndBodyPath = intent.getStringExtra("img_end_body_value");

        // The header text values come from Globle. The listener runs once generation ends, and
        // both of its callbacks reset Globle.leterhead to 0.
        createPDF(Globle.personName, Globle.companyName, Globle.phoneNo, PdfPath, new PDFUtil.PDFUtilListener() {
            @Override
            public void pdfGenerationSuccess(File savedPDFFile) {
                // The letterhead mode lasts for this PDF only.
                Globle.leterhead = 0;

                // whtsappshare == 1 asks for a direct share. Every branch under it sets the flag
                // to 2, including the not-installed toast, so one attempt consumes the request.
                if (Globle.whtsappshare == 1) {
                    // The progress closes before any share activity starts, so it is never left
                    // showing behind the target app.
                    dilogdismisst();
                    // selectwhatsapp 0 tries package com.whatsapp first and falls back to
                    // com.whatsapp.w4b. Any other value tries them in the reverse order.
                    // setSharewtsp1 makes the same choice for its own calls.
                    if (Globle.selectwhatsapp == 0) {
                        if (Globle.appInstalledOrNot(PdfCreatorActivity.this, "com.whatsapp")) {
                            // The authority string must match a provider declared in the manifest.
                            // FileProvider.getUriForFile throws IllegalArgumentException when the
                            // file is outside that provider's configured paths, and nothing here
                            // catches it.
                            Uri uri = FileProvider.getUriForFile(
                                    getApplicationContext(),
                                    "com.rentetor.udhar_khata_book.provider", savedPDFFile);
                            Intent shareIntent = new Intent();
                            Intent intent = getIntent();
                            String number = null;
                            // The "jid" extra is optional. When it is missing, number stays null
                            // and no jid extra is added to the share.
                            if (intent.hasExtra("jid")) {
                                number = intent.getStringExtra("jid");
                            }
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("application/pdf");
                            // setPackage sends the intent straight to that one package, with no
                            // chooser. If that package cannot handle ACTION_SEND for a PDF,
                            // startActivity throws ActivityNotFoundException.
                            shareIntent.setPackage("com.whatsapp");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            if (number != null) {
                                shareIntent.putExtra("jid", "91" + number + "@s.whatsapp.net");//phone number without "+" prefix
                            }
                            startActivity(shareIntent);
                            Globle.whtsappshare = 2;
                        } else {
                            // Fallback when com.whatsapp is not installed. It builds the same send
                            // intent aimed at com.whatsapp.w4b.
                            if (Globle.appInstalledOrNot(PdfCreatorActivity.this, "com.whatsapp.w4b")) {
                                Uri uri = FileProvider.getUriForFile(
                                        getApplicationContext(),
                                        "com.rentetor.udhar_khata_book.provider", savedPDFFile);
                                Intent shareIntent = new Intent();
                                Intent intent = getIntent();
                                String number = null;
                                if (intent.hasExtra("jid")) {
                                    number = intent.getStringExtra("jid");
                                }
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.setType("application/pdf");
                                shareIntent.setPackage("com.whatsapp.w4b");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                if (number != null) {
                                    shareIntent.putExtra("jid", "91" + number + "@s.whatsapp.net");//phone number without "+" prefix
                                }
                                startActivity(shareIntent);
                                Globle.whtsappshare = 2;
                            } else {
                                // Neither package is installed, so a custom-layout toast from
                                // R.layout.toast2 is shown instead. The text is set on the
                                // inflated view before Toast.setView.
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
                                Globle.whtsappshare = 2;
                            }
                        }
                    } else {
                        // Non-zero selectwhatsapp: com.whatsapp.w4b is preferred, with
                        // com.whatsapp as the fallback.
                        if (Globle.appInstalledOrNot(PdfCreatorActivity.this, "com.whatsapp.w4b")) {
                            Uri uri = FileProvider.getUriForFile(
                                    getApplicationContext(),
                                    "com.rentetor.udhar_khata_book.provider", savedPDFFile);
                            Intent shareIntent = new Intent();
                            Intent intent = getIntent();
                            String number = null;
                            if (intent.hasExtra("jid")) {
                                number = intent.getStringExtra("jid");
                            }
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.setType("application/pdf");
                            shareIntent.setPackage("com.whatsapp.w4b");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            if (number != null) {
                                shareIntent.putExtra("jid", "91" + number + "@s.whatsapp.net");//phone number without "+" prefix
                            }
                            startActivity(shareIntent);
                            Globle.whtsappshare = 2;
                        } else {
                            // Second choice for this order. It is reached only when
                            // com.whatsapp.w4b is not installed.
                            if (Globle.appInstalledOrNot(PdfCreatorActivity.this, "com.whatsapp")) {
                                Uri uri = FileProvider.getUriForFile(
                                        getApplicationContext(),
                                        "com.rentetor.udhar_khata_book.provider", savedPDFFile);
                                Intent shareIntent = new Intent();
                                Intent intent = getIntent();
                                String number = null;
                                if (intent.hasExtra("jid")) {
                                    number = intent.getStringExtra("jid");
                                }
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.setType("application/pdf");
                                shareIntent.setPackage("com.whatsapp");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                if (number != null) {
                                    shareIntent.putExtra("jid", "91" + number + "@s.whatsapp.net");//phone number without "+" prefix
                                }
                                startActivity(shareIntent);
                                Globle.whtsappshare = 2;
                            } else {
                                // Same not-installed toast as the other order. The flag is still
                                // set to 2 so the share request does not remain pending.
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
                                Globle.whtsappshare = 2;
                            }
                        }
                    }
                } else {
                    // No direct share was requested. A non-subscriber with Globle.isadloded set
                    // keeps the progress up for 2000 ms, then closes it and calls
                    // MainActivity.showintad. All other cases close the progress at once.
                    if (!MainActivity.mSubscribedToDelaroy) {
                        if (Globle.isadloded) {
                            // The delayed Runnable still runs if the user leaves within the 2000
                            // ms. Its dismiss is then skipped by the isFinishing and isDestroyed
                            // guards in dilogdismisst.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dilogdismisst();
                                    MainActivity.showintad();
                                }
                            }, 2000);

                        } else {
                            dilogdismisst();

                        }
                    } else {
                        dilogdismisst();
                    }
                }
            }

            @Override
            public void pdfGenerationFailure(Exception exception) {
                // On failure the progress closes and a short toast is shown; the exception itself is
                // not reported.
                Globle.leterhead = 0;
                // The failure path skips the share and ad steps entirely. It closes the progress,
                // then reports with a plain short toast.
                dilogdismisst();
                Toast.makeText(PdfCreatorActivity.this, "PDF Not Created", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the progress only when the activity is not finishing and the dialog is not already up.
     * This avoids showing a dialog on a closing window or showing it twice. Any exception from
     * show is swallowed, so a failed show leaves generation running without a visible progress.
     */
    private void showdailogs() {
        try {
            if (!isFinishing() && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ignored) {

        }


    }

    /**
     * Closes the progress only when the activity is neither finishing nor destroyed, and the
     * dialog exists and is showing. Exceptions are ignored, so calling it repeatedly from the
     * listener, onPause and onDestroy is harmless.
     */
    private void dilogdismisst() {
        try {
            if (!isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    if (!isDestroyed()) {
                        progressDialog.dismiss();
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Direct-share override that receives the saved file. It repeats the success listener's
     * package preference, jid handling and toast, and sets Globle.whtsappshare to 2 in every
     * branch. Unlike the listener, it neither closes the progress nor touches Globle.leterhead.
     */
    @Override
    protected void setSharewtsp1(File savedPDFFile) {
        if (Globle.selectwhatsapp == 0) {
            if (Globle.appInstalledOrNot(PdfCreatorActivity.this, "com.whatsapp")) {
                Uri uri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        "com.rentetor.udhar_khata_book.provider", savedPDFFile);
                Intent shareIntent = new Intent();
                Intent intent = getIntent();
                String number = null;
                if (intent.hasExtra("jid")) {
                    number = intent.getStringExtra("jid");
                }
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                if (number != null) {
                    shareIntent.putExtra("jid", "91" + number + "@s.whatsapp.net");//phone number without "+" prefix
                }
                startActivity(shareIntent);
                Globle.whtsappshare = 2;
            } else {
                // com.whatsapp is missing, so the same intent is aimed at com.whatsapp.w4b.
                if (Globle.appInstalledOrNot(PdfCreatorActivity.this, "com.whatsapp.w4b")) {
                    Uri uri = FileProvider.getUriForFile(
                            getApplicationContext(),
                            "com.rentetor.udhar_khata_book.provider", savedPDFFile);
                    Intent shareIntent = new Intent();
                    Intent intent = getIntent();
                    String number = null;
                    if (intent.hasExtra("jid")) {
                        number = intent.getStringExtra("jid");
                    }
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    shareIntent.setPackage("com.whatsapp.w4b");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    if (number != null) {
                        shareIntent.putExtra("jid", "91" + number + "@s.whatsapp.net");//phone number without "+" prefix
                    }
                    startActivity(shareIntent);
                    Globle.whtsappshare = 2;
                } else {
                    // Neither package is installed: the custom toast is shown and the share flag
                    // is still consumed.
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
                    Globle.whtsappshare = 2;
                }
            }
        } else {
            // Non-zero selectwhatsapp reverses the preference, so com.whatsapp.w4b is tried first.
            if (Globle.appInstalledOrNot(PdfCreatorActivity.this, "com.whatsapp.w4b")) {
                Uri uri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        "com.rentetor.udhar_khata_book.provider", savedPDFFile);
                Intent shareIntent = new Intent();
                Intent intent = getIntent();
                String number = null;
                if (intent.hasExtra("jid")) {
                    number = intent.getStringExtra("jid");
                }
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf");
                shareIntent.setPackage("com.whatsapp.w4b");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                if (number != null) {
                    shareIntent.putExtra("jid", "91" + number + "@s.whatsapp.net");//phone number without "+" prefix
                }
                startActivity(shareIntent);
                Globle.whtsappshare = 2;
            } else {
                // Fallback to com.whatsapp, reached only when com.whatsapp.w4b is absent.
                if (Globle.appInstalledOrNot(PdfCreatorActivity.this, "com.whatsapp")) {
                    Uri uri = FileProvider.getUriForFile(
                            getApplicationContext(),
                            "com.rentetor.udhar_khata_book.provider", savedPDFFile);
                    Intent shareIntent = new Intent();
                    Intent intent = getIntent();
                    String number = null;
                    if (intent.hasExtra("jid")) {
                        number = intent.getStringExtra("jid");
                    }
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    if (number != null) {
                        shareIntent.putExtra("jid", "91" + number + "@s.whatsapp.net");//phone number without "+" prefix
                    }
                    startActivity(shareIntent);
                    Globle.whtsappshare = 2;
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
                    Globle.whtsappshare = 2;
                }
            }
        }
    }

    /**
     * leterhead 0 builds the branded header: a logo, then a name and contact column, then the
     * report heading. Any other value builds the letterhead header from the lcname, laddress and
     * lgmailneNo fields.
     */
    @Override
    protected PDFHeaderView getHeaderView(int pageIndex) {
        // This function is responsible to create PDF Header views

        if (Globle.leterhead == 0) {
            PDFHeaderView headerView = new PDFHeaderView(getApplicationContext());

            PDFHorizontalView horizontalView = new PDFHorizontalView(getApplicationContext());

            PDFImageView pdfImageView = new PDFImageView(getApplicationContext());
            // Fixed 56x56 box with weight 0, so the logo does not stretch when the text column
            // beside it is laid out.
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(56, 56, 0f);
            pdfImageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
            imageParam.setMargins(0, 1, 5, 9);
            pdfImageView.setLayout(imageParam);

            if (Globle.isLogo) {
                // getExternalFilesDir returns null when external storage is unavailable.
                // requireNonNull then throws NullPointerException, which is not caught here.
                String destinationPath = Objects.requireNonNull(getApplicationContext().getExternalFilesDir(null)).getAbsolutePath();
                File myDir = new File(destinationPath + "/My Cash Counter/Profile");
                // BitmapFactory.decodeFile returns null when ukblogo.png is missing or cannot be
                // decoded. That null is passed on to the image view.
                Bitmap bmp = BitmapFactory.decodeFile(new File(myDir, "ukblogo.png").getAbsolutePath());
                pdfImageView.setImageBitmap(bmp);
            } else {
                // Without a custom logo, the app's launcher icon fills the same slot.
                pdfImageView.setImageResource(R.mipmap.ic_launcher);
            }

            horizontalView.addView(pdfImageView);

            PDFVerticalView verticalView = new PDFVerticalView(getApplicationContext());

            // A name counts as blank when it is null, empty or only whitespace. A blank name is
            // replaced by the fixed title in the else branch.
            if (Globle.personName != null && !Globle.personName.isEmpty() && !Globle.personName.trim().isEmpty()) {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
                // Color.parseColor throws IllegalArgumentException when Globle.topcolor is not a
                // parseable color string. The same applies to every other use of topcolor below.
                pdfTextView.setTextColor(Color.parseColor(Globle.topcolor));
                pdfTextView.setText(Globle.personName + "");
                pdfTextView.setGravity(Gravity.LEFT);
                verticalView.addView(pdfTextView);
            } else {
                PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
                pdfTextView.setTextColor(Color.parseColor(Globle.topcolor));
                pdfTextView.setText("Udhar Khata Book");
                pdfTextView.setGravity(Gravity.LEFT);
                verticalView.addView(pdfTextView);
            }

            // There are three outcomes. A company and phone give, for example, "Shop   ✆ : 12345".
            // A company alone prints just the company. A blank company prints the fixed tagline
            // and ignores the phone.
            if (Globle.companyName != null && !Globle.companyName.isEmpty() && !Globle.companyName.trim().isEmpty()) {
                if (Globle.phoneNo != null && !Globle.phoneNo.isEmpty() && !Globle.phoneNo.trim().isEmpty()) {
                    PDFTextView pdfTextView1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
                    pdfTextView1.setTextColor(Color.BLACK);
                    pdfTextView1.setText(Globle.companyName + "   ✆ : " + Globle.phoneNo);
                    pdfTextView1.setGravity(Gravity.LEFT);
                    verticalView.addView(pdfTextView1);
                } else {
                    PDFTextView pdfTextView1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
                    pdfTextView1.setTextColor(Color.BLACK);
                    pdfTextView1.setText(Globle.companyName + "");
                    pdfTextView1.setGravity(Gravity.LEFT);
                    verticalView.addView(pdfTextView1);
                }
            } else {
                PDFTextView pdfTextView1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
                pdfTextView1.setTextColor(Color.BLACK);
                pdfTextView1.setText("Digital India ka Safe and Secure Udhar Khata Book. Be Proud, Made In India.");
                pdfTextView1.setGravity(Gravity.LEFT);
                verticalView.addView(pdfTextView1);
            }


            // Both branches nest the text column beside the logo before adding the row. Only the
            // heading differs: firstline 0 adds a trailing newline plus a 2x10 empty spacer under
            // it, while other values add the heading alone.
            if (Globle.firstline == 0) {
                horizontalView.addView(verticalView);

                headerView.addView(horizontalView);
                PDFTextView pdfTextViewap = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextViewap.setTextColor(Color.parseColor(Globle.topcolor));
                // String concatenation turns a null pdfHeading into the text "null" rather than
                // failing.
                pdfTextViewap.setText(Globle.pdfHeading + "" + "\n");
                pdfTextViewap.setGravity(Gravity.CENTER);
                headerView.addView(pdfTextViewap);

                PDFTextView pdfTextView3 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SS);
                pdfTextView3.setText("");
                // Empty text with a 2x10 layout, used only as vertical padding between the heading
                // and the body.
                pdfTextView3.setLayout(new LinearLayout.LayoutParams(2, 10));
                headerView.addView(pdfTextView3);
            } else {
                horizontalView.addView(verticalView);

                headerView.addView(horizontalView);
                PDFTextView pdfTextViewap = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                pdfTextViewap.setTextColor(Color.parseColor(Globle.topcolor));
                pdfTextViewap.setText("" + Globle.pdfHeading);
                pdfTextViewap.setGravity(Gravity.CENTER);
                headerView.addView(pdfTextViewap);
            }
            return headerView;
        } else {
            // Letterhead header. The image is optional, while the name and the address and contact
            // block are always added.
            PDFHeaderView headerView = new PDFHeaderView(getApplicationContext());
            PDFHorizontalView horizontalView = new PDFHorizontalView(getApplicationContext());
            if (imgHeaderPath != null) {
                //creating image view
                PDFImageView pdfImageView = new PDFImageView(getApplicationContext());
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(56, 56, 0f);
                pdfImageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
                imageParam.setMargins(0, 6, 5, 5);
                pdfImageView.setLayout(imageParam);
                //code for setting bitmap
                Bitmap bitmapImage = ImagePicker.getImageResized(getApplicationContext(), Uri.parse(imgHeaderPath));
                pdfImageView.setImageBitmap(bitmapImage);

                horizontalView.addView(pdfImageView);
            }
            PDFVerticalView verticalView = new PDFVerticalView(getApplicationContext());
            PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
            pdfTextView.setTextColor(Color.parseColor(Globle.topcolor));
            // Concatenating with "" renders a null lcname as the text "null".
            pdfTextView.setText(Globle.lcname + "");
            pdfTextView.setGravity(Gravity.LEFT);
            verticalView.addView(pdfTextView);

            PDFTextView pdfTextView1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            pdfTextView1.setTextColor(Color.BLACK);
            // Address and contact share one text view, split onto two lines by the newline.
            pdfTextView1.setText(Globle.laddress + "\n" + Globle.lgmailneNo);
            pdfTextView1.setGravity(Gravity.LEFT);
            verticalView.addView(pdfTextView1);

            horizontalView.addView(verticalView);

            headerView.addView(horizontalView);
            PDFTextView pdfTextViewap = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            pdfTextViewap.setTextColor(Color.parseColor(Globle.topcolor));
            // A blank centred line that leaves a gap between the letterhead block and the body.
            pdfTextViewap.setText("" + "\n");
            pdfTextViewap.setGravity(Gravity.CENTER);
            headerView.addView(pdfTextViewap);

            return headerView;
        }

    }

    // Body Part Create
    @Override
    protected PDFBody getBodyViews() {
        // Extras are appended only when printcode is 1, and printcode is then set to 0. A second
        // call returns Globle.pdfBody without adding the same rows again.
        if (Globle.printcode == 1) {
            if (Globle.leterhead == 0) {
                // The QR row needs both isBarcode and isqrcode. isqrcode is cleared after the row
                // is added, so it appears at most once until something sets the flag again.
                if (Globle.isBarcode && Globle.isqrcode) {
                    // Each extra block starts with a 20x10 text view holding a newline, used only
                    // as a spacer above the row.
                    PDFTextView pdfTextView3 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
                    pdfTextView3.setText("\n");
                    pdfTextView3.setLayout(new LinearLayout.LayoutParams(20, 10));
                    Globle.pdfBody.addView(pdfTextView3);
                    PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());

                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
                    pdfTextView.setText("");
                    // Zero width with weight 1 makes this empty view take all leftover width in
                    // the row. This pushes the image and caption toward the right.
                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    pdfTextView.setLayout(param2);
                    pdfHorizontalView1.addView(pdfTextView);

                    String destinationPath = Objects.requireNonNull(getApplicationContext().getExternalFilesDir(null)).getAbsolutePath();
                    File myDir1 = new File(destinationPath + "/My Cash Counter/Profile");
                    // Decoded from the same Profile directory as the logo. decodeFile yields null
                    // when ukbBarcode.png is absent.
                    Bitmap bmp = BitmapFactory.decodeFile(new File(myDir1, "ukbBarcode.png").getAbsolutePath());
                    PDFImageView pdfImageView1 = new PDFImageView(getApplicationContext());
                    LinearLayout.LayoutParams imageParam1 = new LinearLayout.LayoutParams(50, 50, 0f);
                    pdfImageView1.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
                    pdfImageView1.setImageBitmap(bmp);
                    imageParam1.setMargins(0, 0, 5, 0);
                    pdfImageView1.setLayout(imageParam1);
                    pdfHorizontalView1.addView(pdfImageView1);

                    PDFTextView pdfTextView1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SS);
                    pdfTextView1.setTextColor(Color.GRAY);
                    pdfTextView1.setText("Please deposit due amount to us  \nby this QR code. Zoom-in this code  \ntake a screenshot and make payment  ");
                    pdfTextView1.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Caption text is aligned to the start and bottom, so it sits level with the
                    // lower edge of the 50x50 code image.
                    pdfTextView1.getView().setGravity(Gravity.START | Gravity.BOTTOM);
                    pdfHorizontalView1.addView(pdfTextView1);

                    Globle.pdfBody.addView(pdfHorizontalView1);
                    Globle.isqrcode = false;
                }
                // Stamp row: a weight-1 spacer followed by a 70x70 stamp.png with a 40 end margin.
                // isStamp is not cleared here, so it is added again on every call that passes the
                // printcode check.
                if (Globle.isStamp) {
                    PDFTextView pdfTextView3 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
                    pdfTextView3.setText("\n");
                    pdfTextView3.setLayout(new LinearLayout.LayoutParams(20, 10));
                    Globle.pdfBody.addView(pdfTextView3);
                    PDFHorizontalView pdfHorizontalView4 = new PDFHorizontalView(getApplicationContext());

                    PDFTextView pdfTextView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
                    pdfTextView.setText("");
                    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    pdfTextView.setLayout(param1);
                    pdfHorizontalView4.addView(pdfTextView);

                    String destinationPath = Objects.requireNonNull(getApplicationContext().getExternalFilesDir(null)).getAbsolutePath();
                    File myDir2 = new File(destinationPath + "/My Cash Counter/Profile");
                    Bitmap bmp = BitmapFactory.decodeFile(new File(myDir2, "stamp.png").getAbsolutePath());

                    PDFImageView pdfImageView1 = new PDFImageView(getApplicationContext());
                    LinearLayout.LayoutParams imageParam1 = new LinearLayout.LayoutParams(70, 70, 0f);
                    pdfImageView1.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
                    pdfImageView1.setImageBitmap(bmp);

                    imageParam1.setMargins(0, 0, 40, 0);
                    pdfImageView1.setLayout(imageParam1);
                    pdfHorizontalView4.addView(pdfImageView1);

                    Globle.pdfBody.addView(pdfHorizontalView4);
                }
            }
            // This check sits outside the leterhead test, so the paid line is added in letterhead
            // mode too. receptcode is reset to 0 after one use.
            if (Globle.receptcode == 1) {
                PDFTextView pdfTextView3 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
                pdfTextView3.setText("\n");
                pdfTextView3.setLayout(new LinearLayout.LayoutParams(20, 10));
                Globle.pdfBody.addView(pdfTextView3);
                PDFHorizontalView pdfHorizontalView1 = new PDFHorizontalView(getApplicationContext());
                PDFTextView pdfTextView1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
                pdfTextView1.setTextColor(Color.BLACK);
                pdfTextView1.setText("Payment has been Paid ✔");
                // Gravity.END right-aligns the confirmation inside its horizontal row.
                pdfTextView1.setGravity(Gravity.END);
                pdfHorizontalView1.addView(pdfTextView1);
                Globle.pdfBody.addView(pdfHorizontalView1);

                Globle.receptcode = 0;
            }
            Globle.printcode = 0;
        }
        // Always returns the shared body. When printcode is not 1, it is returned exactly as other
        // code left it.
        return Globle.pdfBody;
    }

    @Override
    protected PDFFooterView getFooterView(int pageIndex) {
        // Builds the footer shown on each page

        PDFFooterView footerView = new PDFFooterView(getApplicationContext());
        // Branded footers come in two forms. Non-subscribers get a promo image, the print date,
        // the page number and an optional icon. Subscribers get only a centred page number. The
        // letterhead footer shows images only.
        if (Globle.leterhead == 0) {
            if (!MainActivity.mSubscribedToDelaroy) {
                PDFHorizontalView horizontalView2 = new PDFHorizontalView(getApplicationContext());

                PDFImageView pdfImageView = new PDFImageView(getApplicationContext());
                // Fixed 103x40 slot with weight 0 for the playimage drawable at the left edge.
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(103, 40, 0f);
                pdfImageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
                pdfImageView.setImageResource(R.drawable.playimage);
                imageParam.setMargins(0, 0, 10, 0);
                pdfImageView.setLayout(imageParam);

                horizontalView2.addView(pdfImageView);

                // The pattern prints day-month-year, two spaces, then 12-hour time with an AM/PM
                // marker, in the default locale. The time is taken each time a footer is built.
                String date_time = new SimpleDateFormat("dd-MM-yyyy  hh:mm a").format(new Date());

                PDFTextView pdfTextView3 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.SMALL);
                SpannableString spannableString = new SpannableString("Udhar Khata Book - Credit Debit" + "\n" + "Print Date : " + date_time);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
                // The span covers the whole string, from 0 to its length, so both lines render
                // gray.
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pdfTextView3.setText(spannableString);
                pdfTextView3.setLayout(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                pdfTextView3.getView().setGravity(Gravity.BOTTOM);
                pdfTextView3.getView().setTypeface(pdfTextView3.getView().getTypeface(), Typeface.BOLD);
                horizontalView2.addView(pdfTextView3);

                PDFTextView pdfTextViewlg = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);

                // The page number is pageIndex + 1 followed by two spaces, so index 0 renders as
                // "Page No. 1  ". The spaces pad it away from the icon that may follow.
                SpannableString pageInbody = new SpannableString((pageIndex + 1) + "  ");
                SpannableString pageIndexString = new SpannableString("Page No. " + pageInbody);
                ForegroundColorSpan foregroundColorSpanp = new ForegroundColorSpan(Color.parseColor(Globle.topcolorlite));
                pageIndexString.setSpan(foregroundColorSpanp, 0, pageIndexString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                pdfTextViewlg.setText(pageIndexString);
                // Fixed 100 width with weight 0, so the date text with weight 1 absorbs the rest
                // of the row.
                LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT, 0);
                params11.setMarginEnd(1);
                pdfTextViewlg.setLayout(params11);
                pdfTextViewlg.getView().setGravity(Gravity.END | Gravity.BOTTOM);
                pdfTextViewlg.getView().setTypeface(pdfTextViewlg.getView().getTypeface(), Typeface.BOLD);

                horizontalView2.addView(pdfTextViewlg);
                // isLogo adds the bundled appicone drawable at 40x40 after the page number. This
                // is not the user logo used in the header.
                if (Globle.isLogo) {
                    PDFImageView pdfImageView1 = new PDFImageView(getApplicationContext());
                    LinearLayout.LayoutParams imageParam1 = new LinearLayout.LayoutParams(40, 40, 0f);
                    pdfImageView1.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
                    pdfImageView1.setImageResource(R.drawable.appicone);
                    imageParam1.setMargins(0, 0, 0, 0);
                    pdfImageView1.setLayout(imageParam1);

                    horizontalView2.addView(pdfImageView1);
                }
                footerView.addView(horizontalView2);

                // A separator in white, so it adds spacing under the row without a visible rule.
                PDFLineSeparatorView lineSeparatorView = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
                footerView.addView(lineSeparatorView);
            } else {
                PDFHorizontalView horizontalView2 = new PDFHorizontalView(getApplicationContext());

                PDFTextView pdfTextViewlg = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
                // Subscriber variant: no trailing padding spaces, because the page number is
                // centred alone across the full row.
                SpannableString pageInbody = new SpannableString("" + (pageIndex + 1));
                SpannableString pageIndexString = new SpannableString("Page No. " + pageInbody);
                ForegroundColorSpan foregroundColorSpans = new ForegroundColorSpan(Color.parseColor(Globle.topcolorlite));
                pageIndexString.setSpan(foregroundColorSpans, 0, pageIndexString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                pdfTextViewlg.setText(pageIndexString);
                pdfTextViewlg.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                pdfTextViewlg.getView().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                pdfTextViewlg.getView().setTypeface(pdfTextViewlg.getView().getTypeface(), Typeface.BOLD);

                horizontalView2.addView(pdfTextViewlg);

                footerView.addView(horizontalView2);
                PDFLineSeparatorView lineSeparatorView1 = new PDFLineSeparatorView(getApplicationContext()).setBackgroundColor(Color.WHITE);
                footerView.addView(lineSeparatorView1);
            }

        } else {
            // Letterhead footer. The optional end-body image is decoded again on every footer
            // call, and a null URI or a null result skips it.
            Bitmap bitmapImage = null;
            if (imgEndBodyPath != null) {
                bitmapImage = ImagePicker.getImageResized(getApplicationContext(), Uri.parse(imgEndBodyPath));
            }
            if (bitmapImage != null) {
                PDFHorizontalView horizontalView2 = new PDFHorizontalView(getApplicationContext());

                PDFTextView pdfTextViewlg = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.HEADER);
                pdfTextViewlg.setText("");
                // Weight-1 empty spacer that pushes the 130x80 image toward the right, with a 40
                // end margin.
                LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                pdfTextViewlg.setLayout(param3);
                horizontalView2.addView(pdfTextViewlg);

                PDFImageView pdfImageView1 = new PDFImageView(getApplicationContext());
                LinearLayout.LayoutParams imageParam1 = new LinearLayout.LayoutParams(130, 80, 0f);
                pdfImageView1.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
                pdfImageView1.setImageBitmap(bitmapImage);
                imageParam1.setMargins(0, 0, 40, 0);
                pdfImageView1.setLayout(imageParam1);
                horizontalView2.addView(pdfImageView1);
                footerView.addView(horizontalView2);
            }
            // Create Horizontal View
            PDFHorizontalView horizontalView2 = new PDFHorizontalView(getApplicationContext());

            PDFImageView pdfImageView = new PDFImageView(getApplicationContext());
            // A 580x64 botomimg banner is always added last in letterhead mode, whether or not the
            // end-body image was present.
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(580, 64, 0f);
            pdfImageView.setImageScale(ImageView.ScaleType.CENTER_INSIDE);
            pdfImageView.setImageResource(R.drawable.botomimg);
            imageParam.setMargins(0, 0, 0, 0);
            pdfImageView.setLayout(imageParam);

            horizontalView2.addView(pdfImageView);
            footerView.addView(horizontalView2);
        }
        return footerView;
    }

    // Shares the PDF to other apps
    @Override
    protected void onNextClicked(File savedPDFFile) {
        // Sends the saved PDF through a plain ACTION_SEND with no package set, so the system picks
        // the target app. Any failure, including from FileProvider, is silently ignored.
        try {
            Uri uri = FileProvider.getUriForFile(
                    getApplicationContext(),
                    "com.rentetor.udhar_khata_book.provider", savedPDFFile);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/pdf");
            // A text extra travels alongside the file stream in the same share.
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(share);
        } catch (Exception ignored) {

        }
    }

    // Opens the PDF in a viewer app
    @Override
    protected void OnHomeClick(File savedPDFFile) {
        // Opens the saved PDF with whatever app handles application/pdf. Exceptions, such as
        // having no viewer installed, are ignored.
        try {
            Uri uri = FileProvider.getUriForFile(
                    getApplicationContext(),
                    "com.rentetor.udhar_khata_book.provider", savedPDFFile);
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            newIntent.setDataAndType(uri, "application/pdf");
            // setFlags replaces all flags, so it must come before addFlags. Reversed, the read
            // grant would be wiped and the viewer could not open the content URI. NO_HISTORY keeps
            // the viewer out of the back stack.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(newIntent);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onDestroy() {
        // Closes the progress before the base teardown runs. The guards in dilogdismisst keep this
        // from throwing on an already closed window.
        dilogdismisst();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the progress whenever the activity leaves the foreground, for example when a
        // share target opens. It runs after super.onPause.
        dilogdismisst();
    }
}
