/*
 * Shows a receipt for one entry, with its texts, colors and visible blocks chosen from static
 * values in Globle, and turns the drawn mainlay view into an image that can be opened, shared
 * through the system share sheet, or sent to a WhatsApp package. onCreate reads the Globle values
 * once, so they must be set before the dialog is first shown. onClick and the delayed auto-share
 * both take a fresh snapshot of mainlay through its drawing cache. sharewtsap, shareother and
 * openimage each write that snapshot as a JPEG on the diskIO executor, then return to mainThread
 * to start an activity with the saved file.
 */
package com.rentetor.udhar_khata_book;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Objects;

/**
 * Dialog that is its own click listener for its four view and share controls; c is the context
 * used for file paths, FileProvider URIs and starting activities.
 */
public class jpg_reciept extends Dialog implements View.OnClickListener {
    public Context c;
    /**
     * The view fields stay null until onCreate has run, which happens when the dialog is first
     * shown.
     */
    public Button btnshare,btnview,exwtsapbtn2r;
    public LinearLayout mainlay, invoicelay,remarkblock,remarkbox,bottomlogo;
    public ImageView receiptlogo;
    public TextView personename,addresstext,mobile,dattime,invocenumber,totalamount,closinamt,closinamtcrdr,remark,title,firmname,firmaddres,totalcrdramt;
    public RelativeLayout exwtsapbtn1r;
    public jpg_reciept(Context context) {
        super(context);
        this.c = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jpg_reciept);
        // Replaces the default dialog background with a transparent one, so only what the layout
        // draws is visible; requireNonNull throws at once if the dialog has no window.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The width change takes effect only when the changed params are passed back through
        // setAttributes.
        WindowManager.LayoutParams layoutParams=getWindow().getAttributes();
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        remarkblock=findViewById(R.id.remarkblock) ;
        remarkbox=findViewById(R.id.remarkbox) ;
        bottomlogo=findViewById(R.id.bottomlogo) ;
        invoicelay=findViewById(R.id.invoicelay) ;
        personename=findViewById(R.id.personename);
        addresstext=findViewById(R.id.addresstext);
        mobile=findViewById(R.id.mobile);
        dattime=findViewById(R.id.dattime);
        invocenumber=findViewById(R.id.invocenumber);
        totalamount=findViewById(R.id.totalamount);
        closinamt=findViewById(R.id.closinamt);
        closinamtcrdr=findViewById(R.id.closinamtcrdr);
        remark=findViewById(R.id.remark);

        btnview=findViewById(R.id.btnViewR);
        btnshare=findViewById(R.id.btnShareR);
        exwtsapbtn2r=findViewById(R.id.exwtsapbtn2r);
        exwtsapbtn1r=findViewById(R.id.exwtsapbtn1r);
        mainlay=findViewById(R.id.mainlay);

        receiptlogo=findViewById(R.id.receiptlogo);
        title=findViewById(R.id.title);
        firmname=findViewById(R.id.firmname);
        firmaddres=findViewById(R.id.firmaddres);
        totalcrdramt=findViewById(R.id.totalcrdramt);

        btnview.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        exwtsapbtn2r.setOnClickListener(this);
        exwtsapbtn1r.setOnClickListener(this);
        personename.setText(Globle.pers_name);
        // The address row is shown only for a non-null, non-empty address; otherwise it is GONE,
        // so it takes no space in the captured image.
        if (Globle.peraddress!=null && !Globle.peraddress.isEmpty()) {
            addresstext.setText(Globle.peraddress);
            addresstext.setVisibility(View.VISIBLE);
        }else{
            addresstext.setVisibility(View.GONE);
        }
        // The remark block and its box are always shown or hidden together, so no empty frame is
        // left behind.
        if (Globle.crtremark!=null && !Globle.crtremark.isEmpty()){
            remarkblock.setVisibility(View.VISIBLE);
            remarkbox.setVisibility(View.VISIBLE);
            remark.setText(Globle.crtremark);
        }else{
            remarkblock.setVisibility(View.GONE);
            remarkbox.setVisibility(View.GONE);
        }
        dattime.setText(Globle.date_time);
        // Only receptcode 1 gives the credit layout; 0 or any other value gives the debit layout.
        if (Globle.receptcode == 1){
            // Color.parseColor throws IllegalArgumentException on a malformed color string, and
            // nothing in onCreate catches it.
            totalamount.setTextColor(Color.parseColor(Globle.creditColor));
            totalamount.setText(Globle.totalamt);
            title.setText("Payment Paid Receipt");
            totalcrdramt.setText("Credited : ₹");
            title.setTextColor(Color.parseColor(Globle.creditColorlite));
        }else {
            totalamount.setTextColor(Color.parseColor(Globle.debitColor));
            totalamount.setText(Globle.totalamt);
            title.setText("Payment Due Receipt");
            totalcrdramt.setText("Debited : ₹");
            title.setTextColor(Color.parseColor(Globle.debitColorlite));
        }
        // The Dr or Cr label is chosen from the text of closongbl, not from a number. For example,
        // "-250" gives "Closing Bal (Dr) : " and is shown with its minus sign, while "0" or "250"
        // gives Cr. A null closongbl throws here.
        if (Globle.closongbl.startsWith("-")){
            closinamtcrdr.setText("Closing Bal (Dr) : ");
            closinamt.setTextColor(Color.parseColor(Globle.debitColorlite));
            closinamt.setText(Globle.closongbl);
        }else {
            closinamtcrdr.setText("Closing Bal (Cr) : ");
            closinamt.setTextColor(Color.parseColor(Globle.creditColorlite));
            closinamt.setText(Globle.closongbl);
        }
        if (Globle.personName!=null && !Globle.personName.isEmpty()){
            firmname.setText(Globle.personName);
        }else {
            firmname.setText("Udhar Khata Book");
        }
        // The trim check makes a name made only of spaces fall back to the default tagline, just
        // like null or empty does.
        if (Globle.companyName!=null && !Globle.companyName.isEmpty() && !Globle.companyName.trim().isEmpty()){
            firmaddres.setText(Globle.companyName);
        }else {
            firmaddres.setText("अब आपका हिसाब, आपकी जेब में।");
        }
        // When isLogo is false, bottomlogo and receiptlogo are left as the layout defines them.
        if (Globle.isLogo){
            bottomlogo.setVisibility(LinearLayout.VISIBLE);// logo on buttom paper is visible
            try {
                // If getExternalFilesDir returns null, requireNonNull throws, and the empty catch
                // below leaves the logo view as the layout defines it.
                String path = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                File Folder = new File(path + "/My Cash Counter/Profile");
                File LogoFile = new File(Folder, "ukblogo.png");
                // A missing custom logo file falls back to the bundled drawable. If the file
                // exists but cannot be decoded, decodeFile returns null and the image is cleared.
                if (LogoFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(LogoFile.getAbsolutePath());
                    receiptlogo.setImageBitmap(bitmap);
                } else {
                    receiptlogo.setImageResource(R.drawable.lite);
                }
            }catch (Exception ignored){}
        }
        // Auto mode takes precedence over the invoice setting. The invoice row is hidden and the
        // WhatsApp share starts without a tap, and sharewtsap closes the dialog when it finishes.
        if (Globle.invoceauto==1){
            invoicelay.setVisibility(View.GONE);
            // The Handler is bound to the main looper because onCreate runs there. The 300 ms
            // delay lets the view be measured and drawn before capture, since during onCreate
            // mainlay has no size and so no drawing cache.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        ViewGroup receiptView = findViewById(R.id.mainlay);
                        // createBitmap copies the cache, because disabling the drawing cache on
                        // the next line throws the cached bitmap away.
                        receiptView.setDrawingCacheEnabled(true);
                        Bitmap receipt = Bitmap.createBitmap(receiptView.getDrawingCache());
                        receiptView.setDrawingCacheEnabled(false);
                        sharewtsap(receipt);
                    } catch (Throwable th) {th.printStackTrace();}
                }
            }, 300);
        }else if (Globle.invoice == 0){
            // The invoice number row is shown only when invoice is 0 and auto mode is off; any
            // other value hides it.
            invoicelay.setVisibility(LinearLayout.VISIBLE);
            invocenumber.setText(Globle.invoicenum);
        }else {
            invoicelay.setVisibility(View.GONE);
        }
    }
    /**
     * Gives an optional 30 ms vibration, then acts on the control that was tapped. Each branch
     * takes a new snapshot of mainlay, so the image shows what is on screen at that moment.
     */
    @Override
    public void onClick(View v) {
        if (Globle.vibrstion==1){
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {
            case R.id.btnViewR:
                try {
                    ViewGroup receiptView = findViewById(R.id.mainlay);
                    receiptView.setDrawingCacheEnabled(true);
                    Bitmap receipt = Bitmap.createBitmap(receiptView.getDrawingCache());
                    receiptView.setDrawingCacheEnabled(false);
                    openimage(receipt);
                } catch (Throwable th) {th.printStackTrace();
                }
                break;
            case R.id.btnShareR:
                try {
                    ViewGroup receiptView = findViewById(R.id.mainlay);
                    receiptView.setDrawingCacheEnabled(true);
                    Bitmap receipt = Bitmap.createBitmap(receiptView.getDrawingCache());
                    receiptView.setDrawingCacheEnabled(false);
                    shareother(receipt);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            // Both WhatsApp controls lead to the same capture and share path.
            case R.id.exwtsapbtn2r :
            case R.id.exwtsapbtn1r :
                try {
                    ViewGroup receiptView = findViewById(R.id.mainlay);
                    receiptView.setDrawingCacheEnabled(true);
                    Bitmap receipt = Bitmap.createBitmap(receiptView.getDrawingCache());
                    receiptView.setDrawingCacheEnabled(false);
                    sharewtsap(receipt);
                } catch (Throwable th) {th.printStackTrace();}
                break;
            default:
                break;
        }
    }
    /**
     * Saves the snapshot, then sends it to a WhatsApp package chosen by selectwhatsapp and by
     * which packages are installed.
     */
    private void sharewtsap(Bitmap receipt) {
        AppExecutor.getInstance().diskIO().execute(() -> {
            // The file name holds the day, month, two-digit year and 12-hour time without
            // separators, plus an AM/PM marker. Two saves in the same second get the same name,
            // and the later one replaces the file.
            CharSequence timeStamp = DateFormat.format("dd-MM-yy hhmmss a", new Date());
            try {
                String path = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                File Folder = new File(path + "/My Cash Counter/ScreenShot");
                File fileName = new File(Folder, timeStamp + ".jpg");
                // The folder must exist before FileOutputStream opens the file, or opening throws
                // FileNotFoundException.
                if (!Folder.exists()) {
                    Folder.mkdirs();
                }
                FileOutputStream ostream = new FileOutputStream(fileName);
                // The JPEG is written at quality 100. The stream is flushed and closed before any
                // share intent is built, so the receiving app reads a complete file.
                receipt.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.flush();
                ostream.close();
                // Intents and toasts are started back on the main thread. A failure to write the
                // file skips this block completely, because the catch below swallows it.
                AppExecutor.getInstance().mainThread().execute(() -> {
                    // With 0 the regular package is tried first and then the business one; any
                    // other value reverses that order. If neither is installed, a custom toast is
                    // shown instead.
                    if (Globle.selectwhatsapp == 0){// 0 - Normal Whatsapp 1 - Business Whatsapp
                        if (Globle.appInstalledOrNot(c, "com.whatsapp")) { //normal wtsapp is installed
                            // The authority is the package name plus ".provider" and must match a
                            // FileProvider declared for the app. getUriForFile throws
                            // IllegalArgumentException for a file outside its configured paths.
                            Uri fileUri = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", fileName);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            intent.setType("image/png");
                            // The jid extra is built from the fixed prefix "91", Globle.mobinum
                            // and the "@s.whatsapp.net" suffix, so mobinum is expected to hold the
                            // digits without a leading plus.
                            intent.putExtra("jid", "91" + Globle.mobinum + "@s.whatsapp.net"); //phone number without "+" prefix
                            // Without this read grant, the receiving app could not open the
                            // content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setPackage("com.whatsapp");
                            try {
                                c.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(c, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
                            }
                        }else if (Globle.appInstalledOrNot(c, "com.whatsapp.w4b")){ //business wtsapp is installed
                            Uri fileUri = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", fileName);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            intent.setType("image/png");
                            intent.putExtra("jid", "91" + Globle.mobinum + "@s.whatsapp.net"); //phone number without "+" prefix
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setPackage("com.whatsapp.w4b");
                            try {
                                c.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(c, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
                            }
                        }else { // wtsapp is not install in this device....
                            LayoutInflater inflater =getLayoutInflater();
                            // The toast uses the custom toast2 layout through setView, centered
                            // vertically, with a long duration.
                            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast2, findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Ohh..!  Whatsapp Is Not Installed In Your Device...");
                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                    }else {// 0 - Normal Whatsapp 1 - Business Whatsapp
                        // Business-first order for any selectwhatsapp value other than 0; the
                        // intents are built the same way as in the branch above.
                        if (Globle.appInstalledOrNot(c, "com.whatsapp.w4b")){ //business wtsapp is installed
                            Uri fileUri = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", fileName);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            intent.setType("image/png");
                            intent.putExtra("jid", "91" + Globle.mobinum + "@s.whatsapp.net"); //phone number without "+" prefix
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setPackage("com.whatsapp.w4b");
                            try {
                                c.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(c, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
                            }
                        }else if (Globle.appInstalledOrNot(c, "com.whatsapp")) { //normal wtsapp is installed
                            Uri fileUri = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", fileName);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            intent.setType("image/png");
                            intent.putExtra("jid", "91" + Globle.mobinum + "@s.whatsapp.net"); //phone number without "+" prefix
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setPackage("com.whatsapp");
                            try {
                                c.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(c, "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
                            }
                        }else { // wtsapp is not install in this device....
                            LayoutInflater inflater =getLayoutInflater();
                            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast2, findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Ohh..!  Whatsapp Is Not Installed In Your Device...");
                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                    // In auto mode the dialog closes after the share attempt, whichever branch
                    // ran. In manual mode it stays open for further actions.
                    if (Globle.invoceauto==1){
                        jpg_reciept.this.dismiss();
                    }
                });
            } catch (Throwable th) {
                th.printStackTrace();
            }
        });
    }
    /**
     * Saves the snapshot the same way as sharewtsap, then offers it to any app that handles
     * ACTION_SEND.
     */
    private void shareother(Bitmap receipt) {
        AppExecutor.getInstance().diskIO().execute(() -> {
            CharSequence timeStamp = DateFormat.format("dd-MM-yy hhmmss a", new Date());
            try {
                String path = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                File Folder = new File(path + "/My Cash Counter/ScreenShot");
                File fileName = new File(Folder, timeStamp + ".jpg");
                if (!Folder.exists()) {
                    Folder.mkdirs();
                }
                FileOutputStream ostream = new FileOutputStream(fileName);
                receipt.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.flush();
                ostream.close();
                AppExecutor.getInstance().mainThread().execute(() -> {
                    // The FileProvider authority is written out in full here, while the other
                    // methods build it from getPackageName().
                    Uri myUri = FileProvider.getUriForFile(c, "com.rentetor.udhar_khata_book.provider", fileName);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK is needed when c is not an Activity context, because starting an
                    // activity from a non-Activity context without it throws.
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.putExtra(Intent.EXTRA_STREAM,myUri);
                    shareIntent.setType("image/jpg");
                    c.startActivity(shareIntent);
                });
            } catch (Throwable th) {
                th.printStackTrace();
            }
        });
    }
    /**
     * Saves the snapshot, then opens it in an image viewer with ACTION_VIEW.
     */
    private void openimage(Bitmap receipt) {
        AppExecutor.getInstance().diskIO().execute(() -> {
            CharSequence timeStamp = DateFormat.format("dd-MM-yy hhmmss a", new Date());
            try {
                String path = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                File Folder = new File(path + "/My Cash Counter/ScreenShot");
                File fileName = new File(Folder, timeStamp + ".jpg");
                if (!Folder.exists()) {
                    Folder.mkdirs();
                }
                FileOutputStream ostream = new FileOutputStream(fileName);
                receipt.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                ostream.flush();
                ostream.close();
                AppExecutor.getInstance().mainThread().execute(() -> {
                    Intent viewimage = new Intent(Intent.ACTION_VIEW);
                    viewimage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        viewimage.setDataAndType(FileProvider.getUriForFile(c,
                                c.getPackageName() + ".provider",fileName), "image/jpg");
                        viewimage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        viewimage.setDataAndType(Uri.fromFile(fileName), "image/jpg");
                    }
                    c.startActivity(viewimage);
                });
            } catch (Throwable th) {th.printStackTrace();}
        });
    }
}
