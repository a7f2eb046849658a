package com.rentetor.udhar_khata_book;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

public class CustomDilogCredit extends Dialog implements
        View.OnClickListener {

    private Button delete;
    public Activity c;
    public ImageView no;
    public TextView txtDate, txtTime;
    public EditText etCreditRs;
    public CheckBox chkAddIncEx;
    int id;
    Uri imageUri;
    Calendar cal;
    SimpleDateFormat sdf,sdf1;

    public String ImgName = null;
    public Bitmap ImgBitmap=null;


    TextView txtimage;

    /**
     * The player releases itself when playback completes, so each tap's player is freed.
     */
    private void plybutonsound() {
        MediaPlayer mp = MediaPlayer.create(c, R.raw.calc_btn);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
        mp.start();
    }


    @Override
    public void onClick(View v) {
        // A 30 ms vibration plays on every click, but only when the vibration setting is 1.
        if (Globle.vibrstion == 1)
            Globle.vibe.vibrate(30);

        switch (v.getId() /* to get clicked view id **/) {
            case R.id.btnSave2:
            case R.id.btnSave:
                float money = 0;
                if (!etCreditRs.getText().toString().isEmpty()) {
                    // Everything but digits and dots is stripped, so "1,250.50" parses as 1250.50.
                    // Input like "1.2.3" still fails to parse; the field is then cleared and money
                    // stays 0.
                    String editTextInput = etCreditRs.getText().toString().replaceAll("[^0-9.]", "");

                    try {
                        money = Float.parseFloat(editTextInput);
                    } catch (NumberFormatException e) {
                        etCreditRs.setText("");
                    }
                }
                // Empty, unparsable and zero amounts all end up here as money == 0, so none of
                // them is saved.
                if (money - 0 == 0) {
                    etCreditRs.setError("Enter Amount");
                    etCreditRs.requestFocus();
                    // Only Y scales, from 1.2 back to 1. With reverse mode and two repeats it
                    // plays three times at 100 ms each.
                    Animation animationshake = new ScaleAnimation(1f, 1f, 1.2f, 1f);
                    animationshake.setDuration(100);
                    animationshake.setStartOffset(20);
                    animationshake.setRepeatMode(Animation.REVERSE);
                    animationshake.setRepeatCount(2);
                    etCreditRs.startAnimation(animationshake);
                } else {
                    // Hide the keyboard only while the amount field is attached to a window
                    if (etCreditRs.getWindowToken() != null) {
                        InputMethodManager imm1 = (InputMethodManager) Objects.requireNonNull(this.getWindow()).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm1.hideSoftInputFromWindow(etCreditRs.getWindowToken(), 0);
                    }

                    // The image save runs about 150 ms later, after this branch has finished,
                    // including the preference write below.
                    final Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveImage(ImgBitmap);
                        }
                    }, 150);

                    // The checkbox state is kept as 1 or 0 and persisted, so it survives a
                    // restart.
                    if (chkAddIncEx.isChecked())
                        Globle.isSaveIncEx = 1;
                    else
                        Globle.isSaveIncEx = 0;

                    SharedPreferences pref = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt(Globle.PrefIsSaveIncEx, Globle.isSaveIncEx);
                    editor.apply();
                    Globle.nolistrefreshcode = 1;
                }
                break;
            case R.id.txtDate:
                int year=cal.get(Calendar.YEAR);
                int month=cal.get(Calendar.MONTH);
                int day=cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog=new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {

                        // DatePicker months are zero-based, the same as Calendar.MONTH, so no
                        // offset is needed.
                        cal.set(Calendar.YEAR,mYear);
                        cal.set(Calendar.MONTH,mMonth);
                        cal.set(Calendar.DATE,mDay);
                        txtDate.setText(sdf.format(cal.getTime()));

                    }
                },year,month,day);
                datePickerDialog.show();

                break;

            case R.id.txtTime:
                // HOUR is 0–11. Adding 12 for PM gives the 0–23 hour TimePickerDialog expects,
                // e.g. 3 PM gives 15.
                int hour=cal.get(Calendar.HOUR);
                int min=cal.get(Calendar.MINUTE);
                if(cal.get(Calendar.AM_PM)==Calendar.PM) {
                    hour=hour+12;
                }

                TimePickerDialog timePickerDialog=new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // This maps the picker's 0–23 hour back to HOUR plus AM_PM, e.g. 15
                        // becomes HOUR 3, PM. AM is set first and then replaced for hours 12 and
                        // above.
                        cal.set(Calendar.HOUR, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        cal.set(Calendar.AM_PM, Calendar.AM);
                        if(hourOfDay>=12) {
                            cal.set(Calendar.HOUR, hourOfDay - 12);
                            cal.set(Calendar.AM_PM, Calendar.PM);
                        }

                        txtTime.setText(sdf1.format(cal.getTime()));
                    }
                }, hour, min, false);
                    timePickerDialog.show();

                break;

            case R.id.btnClose:
                 // This button is dual-purpose: it picks an image when none is attached and
                 // deletes the image when one is.
                 if (ImgBitmap == null) {
                    // This tap only requests the permission with request code 1. The picker opens
                    // on a later tap, once the permission is granted.
                    if(!MainActivity.hasPermissions(c, Manifest.permission.CAMERA))
                        ActivityCompat.requestPermissions(c, new String[]{Manifest.permission.CAMERA}, 1);
                    else
                    { Intent chooseImageIntent;
                         // Both SDK branches build the same fixed hidden file, so each capture
                         // overwrites the previous ".tmp.jpeg".
                         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                             String UriPath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                             File createFolderDir = new File(UriPath + "/My Cash Counter/Credit Debit Image");
                             if (!createFolderDir.exists())
                                 createFolderDir.mkdirs();

                             File photo = new File(createFolderDir, ".tmp.jpeg");
                             // The authority must match a FileProvider declared as the package
                             // name plus ".provider", or getUriForFile throws.
                             imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", photo);
                         } else {
                             String UriPath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                             File createFolderDir = new File(UriPath + "/My Cash Counter/Credit Debit Image");
                             if (!createFolderDir.exists())
                                 createFolderDir.mkdirs();
                             File photo = new File(createFolderDir, ".tmp.jpeg");
                             imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", photo);
                         }

                        chooseImageIntent = ImagePicker.getPickImageIntent(c,imageUri);
                        c.startActivityForResult(chooseImageIntent, MainActivity.CAMERA_REQUEST_C);
                    }
                } else {

                     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);
                     alertDialogBuilder.setMessage("Are you sure to Delete this Image ?")
                             .setCancelable(true)
                             .setPositiveButton("Yes",
                                     new DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog, int id) {
                                             if (Globle.vibrstion == 1)
                                                 Globle.vibe.vibrate(30);
                                             File f2 =new File(Objects.requireNonNull(imageUri.getPath()));
                                             f2.delete();
                                             // The icon, label and image fields are reset only if
                                             // the file is gone afterwards. Otherwise the image
                                             // stays attached.
                                             if (!f2.exists()){
                                                 no.setBackgroundResource(R.drawable.camerabtn);
                                                 txtimage.setVisibility(View.GONE);
                                                 ImgBitmap=null;
                                                 ImgName=null;
                                                 imageUri=null;
                                             }
                                         }
                                     })
                             .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     if (Globle.vibrstion == 1)
                                         Globle.vibe.vibrate(30);
                                 }
                             });
                     AlertDialog alertDialog = alertDialogBuilder.create();
                     alertDialog.show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * A Dialog gets no activity results of its own, so the host activity has to call this.
     * Cancelled or other requests leave the current image unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MainActivity.CAMERA_REQUEST_C && resultCode == Activity.RESULT_OK) {
            Bitmap photo = ImagePicker.getImageFromResult(c,resultCode,data);
            no.setBackgroundResource(R.drawable.camerabtn2);
            txtimage.setVisibility(View.VISIBLE);
            ImgBitmap=photo;
        }
    }


}
