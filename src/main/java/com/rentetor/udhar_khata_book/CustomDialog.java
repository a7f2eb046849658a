/*
 * Shows a form for adding or editing one person record, with a name, a phone number, an address
 * with suggestions, a three-way type choice and an optional profile picture, and writes it through
 * DBManager. onCreate wires the views and, when a record id and existing record are given, fills
 * them in; otherwise it opens in add mode. A save tap checks the name for duplicates, cleans the
 * phone number, waits 150 ms, then calls saveImage, which writes any picture on the disk executor
 * and then runs save() on the main thread to insert or update the record, notify the callback and
 * dismiss. Picture and contact picks are started on the host activity, so their results reach this
 * dialog only through onActivityResult. ImgBitmap, ImgName and imageUri carry the picture state
 * between the click handlers, the image loader and saveImage.
 */
package com.rentetor.udhar_khata_book;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Adapter.CrDrAdapter;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * One onClick method handles every button here by switching on the clicked view's id.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    /**
     * save() calls this after the record is written, passing the record it built and
     * getPersonType() (0, 1 or 2) as the Integer argument.
     */
    public interface OnCompleteListener {
        void OnComplete(CrDrNameInfo info, Integer pos);
    }

    /**
     * May be null; save() checks before calling it.
     */
    public OnCompleteListener callback;

    public Activity c;
    public Button yes, phoneBook, btnProfile, btnDeleteProfile;
    public LinearLayout yes2;
    public EditText etPersonName, etPhno;
    public AutoCompleteTextView etAddress;
    DBManager dbManager;
    public TextView txtHeading;
    RecyclerView recyclerView;
    public ImageView imgProfile;
    public LinearLayout profimage, layprofile;
    CheckBox chk_customer, chk_supplier, chk_other;

    /**
     * Points either at the temporary camera file prepared before a pick or at the stored picture
     * loaded for an existing record; the delete action uses its last path segment to find the file
     * to remove.
     */
    Uri imageUri;
    /**
     * File name that save() writes into the record's profile field; null means no picture. It is
     * set from the existing record when its picture loads, and to the person name plus ".jpg" by
     * saveImage.
     */
    public String ImgName = null;
    /**
     * The scaled picture currently shown; saveImage writes it to disk only when it is not null.
     */
    public Bitmap ImgBitmap = null;
    /**
     * Set while one checkbox listener changes another box, so those programmatic changes are
     * ignored by the listeners.
     */
    private boolean isProgrammaticCheck = false;

    /**
     * -1 selects add mode; any other value is the record id used for the update and to exclude the
     * record itself from the duplicate-name check.
     */
    int id;
    /**
     * The record being edited; supplies the initial field values, the old name passed to the
     * update and the list position used for scrolling.
     */
    CrDrNameInfo tmpinfo;
    Dialog dialogs;

    /**
     * Stores the activity, database, list view, record id, existing record and callback that the
     * rest of the dialog reads; views are looked up later, in onCreate.
     */
    public CustomDialog(boolean animtype, Activity activity, DBManager dbManager, CrDrAdapter crDrAdapter,
                        List<CrDrNameInfo> crDrNameInfos, TextView txtCustomers, TextView txtSuppliers, TextView txtHeading,
                        int id, CrDrNameInfo tmpinfo, RecyclerView recyclerView, OnCompleteListener callback,
                        TextView txtSettings, Integer settingsvisibility) {
        super(activity);
        this.c = activity;
        this.dbManager = dbManager;
        this.recyclerView = recyclerView;
        this.id = id;
        this.tmpinfo = tmpinfo;
        this.callback = callback;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // Removes the default window background, so the window shows only the layout's own
        // content.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Resizes the window when the keyboard opens; the insets listener below then adjusts the
        // padding.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Makes the dialog span the full screen width instead of the default dialog width.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // Both v and scrolls are the view with id mainadd, so the second setPadding call replaces
        // the first one, leaving left, top and right at 0 and only the bottom value chosen below.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainadd), (v, insets) -> {
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime()); // keyboard
            Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()); // nav bar
            int imeBottom = imeInsets.bottom;  // keyboard height
            int navBottom = navInsets.bottom;  // nav bar height
            // With a 900 px keyboard and a 120 px navigation bar, this gives a bottom padding of
            // 780 px.
            int extraPadding = imeBottom - navBottom;
            v.setPadding(
                    navInsets.left,
                    navInsets.top,
                    navInsets.right,
                    navInsets.bottom
            );
            ScrollView scrolls = findViewById(R.id.mainadd);
            // When the keyboard is hidden, imeBottom is 0, so the else branch resets the bottom
            // padding to 0.
            if (imeInsets.bottom > 0) {
                scrolls.setPadding(0, 0, 0, extraPadding);
            } else {
                scrolls.setPadding(0, 0, 0, imeBottom);
            }

            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });
        // Created here so that dilogdismisst and showdailogs always find an object; showdailogs
        // replaces it with a fresh one each time it shows.
        dialogs = new p_dialog_main(c);

        // layout reference
        yes = findViewById(R.id.btnSave);
        yes2 = findViewById(R.id.btnSave2);
        phoneBook = findViewById(R.id.btnPhoneBook);
        etPersonName = findViewById(R.id.etPersonName);
        etPhno = findViewById(R.id.etPhno);
        etAddress = findViewById(R.id.person_address);
        profimage = findViewById(R.id.profimage);
        layprofile = findViewById(R.id.layprofile);
        imgProfile = findViewById(R.id.imgProfile);
        btnProfile = findViewById(R.id.btnProfileUpload);
        btnDeleteProfile = findViewById(R.id.btnDeleteProfile);

        chk_customer = findViewById(R.id.chk_customer);
        chk_supplier = findViewById(R.id.chk_supplier);
        chk_other = findViewById(R.id.chk_other);
        // String concatenation turns a null tab name into the text "null"; any exception while
        // setting the labels is ignored.
        try {
            chk_customer.setText("" + Globle.Customertabname);
            chk_supplier.setText("" + Globle.Suppliertabname);
            chk_other.setText("" + Globle.othertabname);
        } catch (Exception ignored) {

        }
        txtHeading = findViewById(R.id.txtHeading);
        // Listeners are attached before setPersonType runs below, so the programmatic checks made
        // there also pass through them.
        setupCheckboxListeners();
        profimage.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
        btnProfile.setOnClickListener(this);
        btnDeleteProfile.setOnClickListener(this);
        yes.setOnClickListener(this);
        yes2.setOnClickListener(this);
        phoneBook.setOnClickListener(this);


        // Distinct saved addresses become autocomplete suggestions, with null and empty entries
        // dropped.
        List<String> address = dbManager.fetchCrDrNameUniqueAddress();
        List<String> address2 = new ArrayList<>();
        for (int i = 0; i < address.size(); i++) {
            if (address.get(i) != null) {
                if (!address.get(i).isEmpty()) {
                    address2.add(address.get(i) + "");
                }
            }
        }

        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.select_dialog_item, address2);
        // A threshold of 1 shows suggestions as soon as one character is typed.
        etAddress.setThreshold(1);//will start working from first character
        etAddress.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView


        // Add mode applies when either the id is -1 or no record was passed. The type then
        // defaults to Globle.catagorytype.
        if (id == -1 || tmpinfo == null) {
            etPersonName.requestFocus();
            txtHeading.setText("Add New Person");
            setPersonType(Globle.catagorytype);
            // A failure to show the keyboard is ignored, and the dialog still opens.
            try {
                ((InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etPersonName, InputMethodManager.SHOW_FORCED);
            } catch (Exception ignored) {
            }
        } else {
            etPersonName.setText(tmpinfo.getName());
            etPhno.setText(tmpinfo.getPhno());
            etAddress.setText(tmpinfo.getAddress());
            setPersonType(tmpinfo.getType());

            // A value of 1 opens the edit with the phone field focused. It is reset to 0 here, so
            // it affects only this opening.
            if (Globle.editpersonnumber == 1) {
                etPhno.requestFocus();
                txtHeading.setText("Add Whatsapp Number");
                Globle.editpersonnumber = 0;
                try {
                    ((InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etPhno, InputMethodManager.SHOW_FORCED);
                } catch (Exception ignored) {
                }

            } else {
                etPersonName.requestFocus();
                txtHeading.setText("Edit Name or Number");
                try {
                    ((InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etPersonName, InputMethodManager.SHOW_FORCED);
                } catch (Exception ignored) {
                }
            }


        }

        // Loads the stored picture only in edit mode and only when the record names one. The work
        // is posted so it runs after layout, when imgProfile has a measured width and height to
        // scale to; a zero size would make createScaledBitmap throw, and that exception is caught
        // below.
        if (id != -1 && tmpinfo != null) {
            if (tmpinfo.getProfile() != null) {
                layprofile.setVisibility(View.VISIBLE);
                imgProfile.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String root2 = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                            // The same folder under the app's external files directory that
                            // saveImage writes to and that the delete action removes from.
                            File profileFile = new File(root2 + "/My Cash Counter/Profile Image/" + tmpinfo.getProfile());
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            Bitmap mb = BitmapFactory.decodeFile(profileFile.getAbsolutePath(), options);
                            // decodeFile returns null for a missing or unreadable file, which
                            // leaves the placeholder and the "Upload Image" state in place.
                            if (mb != null) {
                                mb = Bitmap.createScaledBitmap(mb, imgProfile.getWidth(), imgProfile.getHeight(), true);
                                imgProfile.setImageBitmap(mb);
                                btnProfile.setText("Change Image");
                                btnDeleteProfile.setVisibility(View.VISIBLE);
                                ImgBitmap = mb;
                                ImgName = tmpinfo.getProfile();
                                // The authority packageName + ".provider" must match a
                                // FileProvider declared by the app, or getUriForFile throws.
                                imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", profileFile);
                            }
                        } catch (Exception r) {
                            r.printStackTrace();
                        }
                    }
                });
            }

        } else {
            // Add mode starts with the picture section hidden and the placeholder image.
            layprofile.setVisibility(View.GONE);
            imgProfile.setImageResource(R.drawable.person2);
            btnProfile.setText("Upload Image");
            btnDeleteProfile.setVisibility(View.GONE);
        }


        // a name made only of spaces is cleared
        etPersonName.addTextChangedListener(new TextWatcher() {

            // Only text that is exactly one or two spaces is cleared; a longer run of spaces
            // stays. Setting "" fires this watcher again, but "" matches neither case, so it does
            // not loop.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etPersonName.getText().toString().equals(" ") || etPersonName.getText().toString().equals("  ")) {
                    etPersonName.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Type codes: 1 checks supplier, 2 checks other, and any other value checks customer. With
     * listeners attached, type 1 first unchecks customer, which finds nothing else checked and
     * re-checks it; then checking supplier makes its listener uncheck customer, so the end state
     * is supplier only.
     */
    public void setPersonType(int type) {
        switch (type) {
            case 1:
                chk_customer.setChecked(false);
                chk_supplier.setChecked(true);
                chk_other.setChecked(false);
                break;

            case 2:
                chk_customer.setChecked(false);
                chk_supplier.setChecked(false);
                chk_other.setChecked(true);
                break;

            default:
                chk_customer.setChecked(true);
                chk_supplier.setChecked(false);
                chk_other.setChecked(false);
                break;
        }
    }


    /**
     * Reads the boxes in a fixed order (customer, supplier, other) and returns the same codes that
     * setPersonType accepts. If all three are unchecked, it returns 0.
     */
    public int getPersonType() {
        if (chk_customer.isChecked()) return 0;
        if (chk_supplier.isChecked()) return 1;
        if (chk_other.isChecked()) return 2;
        return 0;
    }

    /**
     * Makes the three boxes act like a radio group that cannot be left empty: checking one clears
     * the other two, and unchecking the last checked box re-checks customer, whichever box was
     * unchecked.
     */
    private void setupCheckboxListeners() {
        chk_customer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Skips changes made by the other listeners while the flag is set.
            if (isProgrammaticCheck) return;
            if (isChecked) {
                // User wants Customer: uncheck others
                isProgrammaticCheck = true;
                chk_supplier.setChecked(false);
                chk_other.setChecked(false);
                isProgrammaticCheck = false;
            } else {
                // User trying to uncheck Customer: check at least one
                if (!chk_supplier.isChecked() && !chk_other.isChecked()) {
                    isProgrammaticCheck = true;
                    chk_customer.setChecked(true);
                    isProgrammaticCheck = false;
                }
            }
        });

        chk_supplier.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isProgrammaticCheck) return;

            if (isChecked) {
                // User wants Supplier: uncheck others
                isProgrammaticCheck = true;
                chk_customer.setChecked(false);
                chk_other.setChecked(false);
                isProgrammaticCheck = false;
            } else {
                // User trying to uncheck Supplier: must check at least one
                if (!chk_customer.isChecked() && !chk_other.isChecked()) {
                    isProgrammaticCheck = true;
                    // Unchecking supplier when nothing else is checked selects customer, not
                    // supplier.
                    chk_customer.setChecked(true);
                    isProgrammaticCheck = false;
                }
            }
        });

        chk_other.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isProgrammaticCheck) return;

            if (isChecked) {
                // User wants Other: uncheck others
                isProgrammaticCheck = true;
                chk_customer.setChecked(false);
                chk_supplier.setChecked(false);
                isProgrammaticCheck = false;
            } else {
                // User trying to uncheck Other: must check at least one
                if (!chk_customer.isChecked() && !chk_supplier.isChecked()) {
                    isProgrammaticCheck = true;
                    // Customer is the fallback here too, matching the default case of
                    // setPersonType.
                    chk_customer.setChecked(true);
                    isProgrammaticCheck = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Gives a 30 ms vibration on every click when Globle.vibrstion is 1.
        if (Globle.vibrstion == 1)
            Globle.vibe.vibrate(30);

        switch (v.getId()) {
            case R.id.btnClose:
                dismiss();
                break;
            case R.id.btnSave:
            case R.id.btnSave2:
                // The emptiness check uses the raw text, before any trimming.
                if (!etPersonName.getText().toString().isEmpty()) {

                    boolean isAlreadyInDatabase = false;
                    String duplicate_message = "";
                    // Normalized the same way save() stores names (trimmed, "/" turned into "-"),
                    // then lowercased for a case-insensitive match. For example, "Ram/Kumar "
                    // becomes "ram-kumar" and matches a stored "Ram-Kumar".
                    String newName = etPersonName.getText().toString().trim().toLowerCase().replace("/", "-");
                    // Every record returned here is compared. A match whose soft-delete value is
                    // non-zero gets the recycle-bin message instead of the plain one.
                    List<CrDrNameInfo> crDrNameInfosAll = dbManager.fetchCrDrName();
                    for (CrDrNameInfo person : crDrNameInfosAll) {

                        if (newName.equals(person.getName().toLowerCase()) || newName == person.getName().toLowerCase()) {
                            // In edit mode, the record being edited is skipped by comparing ids,
                            // so keeping its own name is not reported as a duplicate.
                            if (id != -1) {
                                if (!person.getId().equals(tmpinfo.getId())) {
                                    if (person.getSoftDelete() == 0) {
                                        duplicate_message = "This Person is Already Added";
                                        isAlreadyInDatabase = true;
                                        break;
                                    } else {
                                        duplicate_message = "This Person is Already Added. Check The Recycle Bin (Trash)";
                                        isAlreadyInDatabase = true;
                                        break;
                                    }
                                }
                            } else {
                                if (person.getSoftDelete() == 0) {
                                    duplicate_message = "This Person is Already Added";
                                    isAlreadyInDatabase = true;
                                    break;
                                } else {
                                    duplicate_message = "This Person is Already Added. Check The Recycle Bin (Trash)";
                                    isAlreadyInDatabase = true;
                                    break;
                                }

                            }

                        }
                    }

                    if (!isAlreadyInDatabase) {
                        // Strips a leading country code, then keeps only digits. "+91 9876543210"
                        // (14 characters) loses 4 characters, "+919876543210" loses 3, and either
                        // way the result is 9876543210. Non-"+" input keeps all its digits, so
                        // "98765-43210" becomes 9876543210.
                        String phnotxt = etPhno.getText().toString().trim();
                        String num = "";
                        if (phnotxt.length() > 0) {
                            String ph1;
                            if (phnotxt.charAt(0) == '+') {
                                if (phnotxt.length() == 14) {
                                    ph1 = etPhno.getText().toString().substring(4, phnotxt.length());
                                } else {
                                    ph1 = etPhno.getText().toString().substring(3, phnotxt.length());
                                }

                            } else {
                                ph1 = etPhno.getText().toString();
                            }
                            for (int i = 0; i < ph1.length(); i++) {
                                if (Character.isDigit(ph1.charAt(i))) {
                                    num += ph1.charAt(i);
                                }
                            }
                        }

                        // The cleaned digits are written back so that save() reads this form.
                        etPhno.setText(num);

                        if (!num.isEmpty()) {
                            // Only an empty number or exactly 10 digits gets through to saving.
                            if (num.length() == 10) {
                                // After 150 ms, saveImage writes any picture and then calls
                                // save(). Each tap posts its own run.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveImage(ImgBitmap);
                                    }
                                }, 150);
                            } else {
                                etPhno.setError("Enter 10 Digit Number");
                                etPhno.requestFocus();
                                // Scales height from 1.2 to 1 with width unchanged; with 2 repeats
                                // in reverse mode, it plays three 100 ms passes.
                                ScaleAnimation shake = new android.view.animation.ScaleAnimation(1f,1f, 1.2f, 1f);
                                shake.setDuration(100);
                                shake.setStartOffset(20);
                                shake.setRepeatMode(Animation.REVERSE);
                                shake.setRepeatCount(2);
                                etPhno.startAnimation(shake);
                                // Puts the cursor after the cleaned digits.
                                etPhno.setSelection(etPhno.getText().length());
                            }
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    saveImage(ImgBitmap);
                                }
                            }, 150);
                        }
                    } else {
                        etPersonName.setError(duplicate_message);
                        etPersonName.requestFocus();
                        ScaleAnimation shake = new android.view.animation.ScaleAnimation(1f,1f, 1.2f, 1f);
                        shake.setDuration(100);
                        shake.setStartOffset(20);
                        shake.setRepeatMode(Animation.REVERSE);
                        shake.setRepeatCount(2);
                        etPersonName.startAnimation(shake);

                    }

                } else {
                    etPersonName.setError("Enter the person's name.");
                    etPersonName.requestFocus();
                    ScaleAnimation shake = new android.view.animation.ScaleAnimation(1f,1f, 1.2f, 1f);
                    shake.setDuration(100);
                    shake.setStartOffset(20);
                    shake.setRepeatMode(Animation.REVERSE);
                    shake.setRepeatCount(2);
                    etPersonName.startAnimation(shake);
                }
                break;

            case R.id.profimage:
                // Toggles the picture section. Opening it in edit mode reloads the stored picture
                // the same way onCreate does; in add mode it resets the placeholder and ImgBitmap,
                // while ImgName is left unchanged.
                if (layprofile.isShown()) {
                    layprofile.setVisibility(View.GONE);
                } else {
                    layprofile.setVisibility(View.VISIBLE);
                    if (id != -1 && tmpinfo != null) {
                        if (tmpinfo.getProfile() != null) {
                            imgProfile.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String root2 = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                                        File profileFile = new File(root2 + "/My Cash Counter/Profile Image/" + tmpinfo.getProfile());
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        Bitmap mb = BitmapFactory.decodeFile(profileFile.getAbsolutePath(), options);
                                        if (mb != null) {
                                            mb = Bitmap.createScaledBitmap(mb, imgProfile.getWidth(), imgProfile.getHeight(), true);
                                            imgProfile.setImageBitmap(mb);
                                            btnProfile.setText("Change Image");
                                            btnDeleteProfile.setVisibility(View.VISIBLE);
                                            ImgBitmap = mb;
                                            ImgName = tmpinfo.getProfile();
                                            imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", profileFile);
                                        }
                                    } catch (Exception r) {
                                        r.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        imgProfile.setImageResource(R.drawable.person2);
                        btnProfile.setText("Upload Image");
                        btnDeleteProfile.setVisibility(View.GONE);
                        ImgBitmap = null;
                    }
                }
                break;
            case R.id.imgProfile:
            case R.id.btnProfileUpload:
                // Without camera permission, this tap only requests it (request code 1); the
                // picker opens on a later tap once permission is granted.
                if (!MainActivity.hasPermissions(c, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(c, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // Both SDK branches build the same URI for a temporary file named ".tmp.jpeg"
                    // in the picture folder, creating the folder if needed, and hand it to the
                    // picker as the output target.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        String imFolderNameOne = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        File root = new File(imFolderNameOne + "/My Cash Counter/Profile Image");
                        if (!root.exists()) {
                            root.mkdirs();
                        }
                        File tempFile = new File(root, ".tmp.jpeg");
                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", tempFile);
                    } else {
                        String imFolderNameOne = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        File root = new File(imFolderNameOne + "/My Cash Counter/Profile Image");
                        if (!root.exists()) {
                            root.mkdirs();
                        }
                        File tempFile = new File(root, ".tmp.jpeg");
                        imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", tempFile);
                    }

                    Intent pickImageIntent = ImagePicker.getPickImageIntent(c, imageUri);
                    // Started on the activity, so the result reaches onActivityResult below only
                    // if the activity passes it on.
                    c.startActivityForResult(pickImageIntent, MainActivity.CAMERA_REQUEST_CP);
                }
                break;
            case R.id.btnDeleteProfile:
                // Asks for confirmation before deleting. The file is found by imageUri's last path
                // segment in the picture folder, and the picture fields are cleared only if the
                // file is gone afterwards. The record keeps its profile name until the dialog is
                // saved, when the cleared ImgName (null) is written.
                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setMessage("Are you sure to Delete this Image ?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // This id parameter shadows the record id field inside the listener.
                    public void onClick(DialogInterface dialog, int id) {
                        if (Globle.vibrstion == 1)
                            Globle.vibe.vibrate(30);

                        File imgFile = new File(Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath() + "/My Cash Counter/Profile Image/" + imageUri.getLastPathSegment());
                        imgFile.delete();
                        if (!imgFile.exists()) {
                            imgProfile.setImageResource(R.drawable.person2);
                            btnProfile.setText("Upload Image");
                            btnDeleteProfile.setVisibility(View.GONE);
                            ImgBitmap = null;
                            ImgName = null;
                            imageUri = null;
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (Globle.vibrstion == 1)
                            Globle.vibe.vibrate(30);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

                break;
            case R.id.btnPhoneBook:
                // Without contact permission, this tap only requests it. Once granted, the picker
                // returns one phone row, handled in onActivityResult; a failure to start the
                // picker is ignored.
                if (!MainActivity.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
                    ActivityCompat.requestPermissions(c, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        c.startActivityForResult(intent, MainActivity.REQUEST_PICK_CONTACT);
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                break;
        }
    }


    //==>>------------------------------------------------------------------- save crdr person detail ----------------------------------------->>
    public void save() {
        // Hides the keyboard before the dialog is dismissed below.
        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getWindow()).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPhno.getWindowToken(), 0);
        // A second save posted by a quick second tap finds the dialog closed by the first one.
        if (!etPersonName.getText().toString().isEmpty() && isShowing()) {
            String phone_no = etPhno.getText().toString();
            if (phone_no.indexOf(0) == 43) {
                phone_no = etPhno.getText().toString().substring(2, phone_no.length());
            } else {
                phone_no = etPhno.getText().toString();
            }

            CrDrNameInfo info = new CrDrNameInfo();
            // Stored trimmed, with "/" replaced by "-", and in the original case; the duplicate
            // check compares against this form.
            info.setName(etPersonName.getText().toString().trim().replace("/", "-"));
            info.setPhno(phone_no);
            // The combined pattern "dd/MM/yyyy hh:mm a" is 19 characters when the AM/PM marker is
            // two letters, the length that getDateTimeInMilli expects.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a");
            String currentDateTimeString = sdf.format(Calendar.getInstance().getTime()) + " " + sdf2.format(Calendar.getInstance().getTime());
            info.setDate(currentDateTimeString);
            info.setAddress(etAddress.getText().toString());
            info.setProfile(ImgName);
            info.setType(getPersonType());
            // Insert and update both record the affected id in Globle.crDrPersonAnimId. A new
            // record triggers a scroll to the top of the list, posted so it runs after the current
            // work on the main thread.
            if (id == -1) {
                Globle.crDrPersonAnimId = dbManager.insertCrDrName(info);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(0);
                    }
                });
            } else {
                Globle.crDrPersonAnimId = id;
                info.setId("" + id);
                dbManager.updateCrDrName(id, info, tmpinfo.getName());
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls a few rows past the edited record's old position; for example,
                        // position 10 scrolls to 14.
                        int posscroll = tmpinfo.getPos() + 4;
                        recyclerView.smoothScrollToPosition(posscroll);
                    }
                });
            }

            // Runs after the database write and before dismiss, so the listener sees the saved
            // data.
            if (callback != null) {
                callback.OnComplete(info, getPersonType());
            }

            dismiss();

            // An upload starts only when connected and Globle.ontimeupload is 0. The flag is set
            // to 1 first, so saves made while it stays 1 do not start another upload.
            if (DetectConnection.checkInternetConnection(getContext())) {
                if (Globle.ontimeupload == 0) {
                    Globle.ontimeupload = 1;
                    Globle.toastandprogress = 1;
                    MainActivity.instance.UploadFile();
                }
            } else {
                // The offline notice is built on the activity, because this dialog has already
                // been dismissed, and appears after 1 second.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(c).setMessage("Ohh..!\n\nInternet is not Connected...\n\nPlease Keep Data or WiFi ON for auto sync Backup on next entry.\n\nइंटरनेट कनेक्ट नहीं है..!\n\nअगली एंट्री करते समय ऑटो बैकअप सिंक करने के लिए डेटा या वाईफाई चालू रखें।").setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (Globle.vibrstion == 1)
                                    Globle.vibe.vibrate(30);
                            }
                        }).show();

                    }
                }, 1000);


            }

        }
    }
    //<<-----------------------------------------------------------------------------------------------------------------------------

    private void dilogdismisst() {
        // Dismisses only while the activity is neither finishing nor destroyed, and ignores any
        // exception from the dismiss.
        try {
            if (!c.isFinishing()) {
                if (dialogs != null) {
                    if (dialogs.isShowing() && !c.isDestroyed()) {
                        Globle.titleprotext = "Please Wait..!";
                        dialogs.dismiss();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates a fresh p_dialog_main each time it shows one, using Globle.setCancelable, and skips
     * showing while the activity is finishing.
     */
    private void showdailogs() {

        try {
            if (!c.isFinishing()) {
                if (!dialogs.isShowing()) {
                    dialogs = new p_dialog_main(c);
                    dialogs.setCancelable(Globle.setCancelable);
                    dialogs.show();
                }
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Parses the date string written by save(). Splitting on "/" gives day, month and "yyyy hh:mm
     * a"; splitting that on spaces gives year, time and marker. Calendar.HOUR runs 0 to 11, so an
     * hour of 12 becomes 0: 12 PM is noon and 12 AM is midnight. Seconds and milliseconds keep the
     * current time. A string of another shape, or a number that fails to parse, leaves the
     * remaining fields at the current time.
     */
    public long getDateTimeInMilli(CrDrNameInfo crDrNameInfo) {
        Calendar calendar = Calendar.getInstance();

        //==>> convert date & time to milliseconds
        String dateTime = crDrNameInfo.getDate().trim();
        try {
            if (dateTime.length() == 19) {
                String[] dateandtime = dateTime.split("/");
                if (dateandtime.length == 3) {
                    String[] timeandyear = dateandtime[2].split(" ");
                    if (timeandyear.length == 3) {
                        String[] time = timeandyear[1].split(":");
                        if (time.length == 2) {

                            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateandtime[0]));
                            calendar.set(Calendar.MONTH, Integer.valueOf(dateandtime[1]) - 1);
                            calendar.set(Calendar.YEAR, Integer.valueOf(timeandyear[0]));
                            calendar.set(Calendar.MINUTE, Integer.valueOf(time[1]));


                            if (timeandyear[2].toLowerCase().equals("pm")) {
                                if (Integer.valueOf(time[0]) == 12) {
                                    calendar.set(Calendar.HOUR, 0);
                                } else {
                                    calendar.set(Calendar.HOUR, Integer.valueOf(time[0]));
                                }
                                calendar.set(Calendar.AM_PM, Calendar.PM);
                            } else {
                                if (Integer.valueOf(time[0]) == 12) {
                                    calendar.set(Calendar.HOUR, 0);
                                } else {
                                    calendar.set(Calendar.HOUR, Integer.valueOf(time[0]));
                                }
                                calendar.set(Calendar.AM_PM, Calendar.AM);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return calendar.getTimeInMillis();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { // handles the profile image pick and the contact pick

        if (requestCode == MainActivity.CAMERA_REQUEST_CP && resultCode == Activity.RESULT_OK) {

            // The picked picture is scaled to imgProfile's current size and held in ImgBitmap
            // until saveImage writes it on save.
            Bitmap bitmap = ImagePicker.getImageFromResult(c, resultCode, data);
            // An image that cannot be read leaves the profile as it was.
            if (bitmap == null) {
                return;
            }
            Bitmap mb = Bitmap.createScaledBitmap(bitmap, imgProfile.getWidth(), imgProfile.getHeight(), true);
            imgProfile.setImageBitmap(mb);
            btnProfile.setText("Change Image");
            btnDeleteProfile.setVisibility(View.VISIBLE);
            ImgBitmap = mb;

        } else if (requestCode == MainActivity.REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            String name, number;
            // Only the first row's number and name are used; they replace both fields as given,
            // and the number is cleaned only when the save button is tapped.
            Uri contactData = data.getData();
            Cursor cur1 = getContext().getContentResolver().query(contactData, null, null, null, null);
            if (cur1.moveToFirst()) {
                int phoneIdx = cur1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int nameIdx = cur1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                number = cur1.getString(phoneIdx);
                name = cur1.getString(nameIdx);
                etPersonName.setText(name);
                etPhno.setText(number);
                Log.e("onActivityResult()", phoneIdx + " " + number + " " + nameIdx + " " + name);
            }
            cur1.close();
        }
    }

    /**
     * Runs on the disk executor. The picture is written as the typed name (with "/" replaced by
     * "-") plus ".jpg", replacing any file of that name. save() runs afterwards whether or not a
     * picture was written.
     */
    private void saveImage(Bitmap ImgBitmap) {
        AppExecutor.getInstance().diskIO().execute(() -> { // saves the profile image file, then saves the person

            if (ImgBitmap != null) {
                String personname = etPersonName.getText().toString().replace("/", "-");
                OutputStream fOut;
                try {
                    // Both SDK branches perform the same write. ImgName is assigned before the
                    // write, so it holds the new name even if writing throws.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        String root = (Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath());
                        File myDir = new File(root + "/My Cash Counter/Profile Image");
                        File file = new File(myDir, personname + ".jpg");
                        ImgName = personname + ".jpg";
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        fOut = new FileOutputStream(file);
                        // JPEG quality comes from Globle.Quality, which compress reads on its 0 to
                        // 100 scale.
                        ImgBitmap.compress(Bitmap.CompressFormat.JPEG, Globle.Quality, fOut);
                        fOut.flush();
                        fOut.close();
                        ImgName = personname + ".jpg";
                    } else {

                        String root = (Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath());
                        File myDir = new File(root + "/My Cash Counter/Profile Image");
                        File file = new File(myDir, personname + ".jpg");
                        ImgName = personname + ".jpg";
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }

                        fOut = new FileOutputStream(file);
                        ImgBitmap.compress(Bitmap.CompressFormat.JPEG, Globle.Quality, fOut);
                        fOut.flush();
                        fOut.close();
                        ImgName = personname + ".jpg";
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // save() touches views and dismisses the dialog, so it is handed back to the main
            // thread after the disk work ends.
            AppExecutor.getInstance().mainThread().execute(() -> {
                save();
            });
        });

    }

}
