package com.rentetor.udhar_khata_book;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Full-screen dialog for entering or editing one credit entry. Globle.crdrdailogsetup picks which
 * helper panel opens with it: 2 opens the counter, 4 the item list and 6 the calculator. Any other
 * value shows only the amount field.
 */
public class CustomDilogCredit extends Dialog implements View.OnClickListener {
    DBManager dbManager;
    CrDrInfo tmpinfo;
    public Activity c;
    public EditText etCreditRs;
    int id;
    AutoCompleteTextView etPersonDeetail;
    public TextView txtDate, txtTime;
    TextView txtHeading, txtimage, textView;
    public Button yes;
    public LinearLayout yes2;
    LinearLayout moreitem, moreitem2;
    Uri imageUri;
    public ImageView no;
    public String ImgName = null;
    public Bitmap ImgBitmap = null;
    public CheckBox chkAddIncEx;
    Calendar cal;
    SimpleDateFormat sdf, sdf1;
    private Button one, two, three, four, five, six, seven, eight, nine, zero, point;
    private Button add, subtract, multiply, divide, Modul, delete, equal, btnShowCalc, btnShowCounter, btnShowitem;
    TextView addmoreitem, addmoreitem2;
    TextView total1, total2, total3, total4, total5, total6, total7, total8, total9, total10, total11, total12, total13, total14, total15, total16, total17, total18;

    AutoCompleteTextView item1name, item2name, item3name, item4name, item5name, item6name, item7name, item8name, item9name, item10name, item11name, item12name, item13name, item14name, item15name, item16name, item17name, item18name;
    EditText rate1, rate2, rate3, rate4, rate5, rate6, rate7, rate8, rate9, rate10, rate11, rate12, rate13, rate14, rate15, rate16, rate17, rate18;
    EditText qt1, qt2, qt3, qt4, qt5, qt6, qt7, qt8, qt9, qt10, qt11, qt12, qt13, qt14, qt15, qt16, qt17, qt18;
    EditText et2000, et500, et200, et100, et50, et20, et10, et05, et02, et01;
    EditText etother, etothertxt;
    TextView txt2000, txt500, txt200, txt100, txt50, txt20, txt10, txt05, txt02, txt01, txtother;
    LinearLayout layoutCounter, layoutCalc, layout_item;
    LinearLayout layout2000, layout500, layout200, layout100, layout50, layout20, layout10, layout05, layout02, layout01;

    /**
     * onCreate reads c, dbManager, cal, sdf and sdf1 without null checks, so all of them must be
     * assigned before the dialog is shown. Because id is an int field it starts at 0, not -1. If
     * it is never set, edit mode depends only on tmpinfo being non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_custom_credit);

        // The transparent window background lets the layout's own background show. Together with
        // MATCH_PARENT on both sides, this makes the dialog cover the whole screen.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.maincr), (v, insets) -> {
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int bottomPadding = imeInsets.bottom;
            // Worked example: with a 900 px keyboard over a 48 px navigation bar, bottomPadding2
            // is 852. The navigation bar height is not counted twice under the keyboard. With the
            // keyboard hidden, the ime inset is 0, so both values give no extra bottom padding.
            int bottomPadding2 = imeInsets.bottom - systemBars.bottom;

            // Apply padding for system bars
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

            // Update the padding of the RelativeLayout based on keyboard height
            RelativeLayout rlView = findViewById(R.id.maincr);
            if (imeInsets.bottom > 0) { // Keyboard is visible
                rlView.setPadding(0, 0, 0, bottomPadding2); // Adjust padding dynamically
            } else { // Keyboard is hidden
                rlView.setPadding(0, 0, 0, bottomPadding); // Padding equals the keyboard inset
            }
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });

        yes = findViewById(R.id.btnSave);
        yes2 = findViewById(R.id.btnSave2);
        no = findViewById(R.id.btnClose);
        etCreditRs = findViewById(R.id.etCredit);
        etPersonDeetail = findViewById(R.id.etPersonRemark);

        // In calculator mode (6) the amount field gets neither focus nor a forced keyboard. Any
        // failure while showing the keyboard is swallowed, and the dialog just opens without it.
        if (Globle.crdrdailogsetup != 6) {
            etCreditRs.requestFocus();
            try {
                InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_FORCED);

            } catch (Exception e) {
            }
        }
        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);
        yes.setOnClickListener(this);
        yes2.setOnClickListener(this);
        no.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        divide = (Button) findViewById(R.id.btnDiv);
        add = (Button) findViewById(R.id.btnPlus);
        subtract = (Button) findViewById(R.id.btnMinus);
        multiply = (Button) findViewById(R.id.btnMul);
        equal = (Button) findViewById(R.id.btnEqual);
        delete = (Button) findViewById(R.id.btnBack);
        Modul = (Button) findViewById(R.id.buttonModul);
        one = (Button) findViewById(R.id.btn1);
        two = (Button) findViewById(R.id.btn2);
        three = (Button) findViewById(R.id.btn3);
        four = (Button) findViewById(R.id.btn4);
        five = (Button) findViewById(R.id.btn5);
        six = (Button) findViewById(R.id.btn6);
        seven = (Button) findViewById(R.id.btn7);
        eight = (Button) findViewById(R.id.btn8);
        nine = (Button) findViewById(R.id.btn9);
        point = (Button) findViewById(R.id.buttonPoint);
        zero = (Button) findViewById(R.id.btn0);
        btnShowCalc = findViewById(R.id.btnShowCalc);
        btnShowCounter = findViewById(R.id.btnShowCounter);
        btnShowitem = findViewById(R.id.btnShowitem);
        txtHeading = findViewById(R.id.txtHeading);
        txtimage = findViewById(R.id.imagetxtcr);
        layout_item = findViewById(R.id.layout_item);
        layoutCalc = findViewById(R.id.layoutCalc);
        layoutCounter = findViewById(R.id.layoutCounter);
        layout_item.setVisibility(View.GONE);
        layoutCalc.setVisibility(View.GONE);
        layoutCounter.setVisibility(View.GONE);
        txtHeading.setVisibility(View.VISIBLE);
        moreitem = findViewById(R.id.moreitem);
        moreitem2 = findViewById(R.id.moreitem2);
        moreitem.setVisibility(View.GONE);
        addmoreitem = findViewById(R.id.addmoreitem);
        addmoreitem2 = findViewById(R.id.addmoreitem2);
        textView = findViewById(R.id.txtCalc);
        item1name = findViewById(R.id.item1name);
        item2name = findViewById(R.id.item2name);
        item3name = findViewById(R.id.item3name);
        item4name = findViewById(R.id.item4name);
        item5name = findViewById(R.id.item5name);
        item6name = findViewById(R.id.item6name);
        item7name = findViewById(R.id.item7name);
        item8name = findViewById(R.id.item8name);
        item9name = findViewById(R.id.item9name);
        item10name = findViewById(R.id.item10name);
        item11name = findViewById(R.id.item11name);
        item12name = findViewById(R.id.item12name);
        item13name = findViewById(R.id.item13name);
        item14name = findViewById(R.id.item14name);
        item15name = findViewById(R.id.item15name);
        item16name = findViewById(R.id.item16name);
        item17name = findViewById(R.id.item17name);
        item18name = findViewById(R.id.item18name);
        rate1 = findViewById(R.id.rate1);
        rate2 = findViewById(R.id.rate2);
        rate3 = findViewById(R.id.rate3);
        rate4 = findViewById(R.id.rate4);
        rate5 = findViewById(R.id.rate5);
        rate6 = findViewById(R.id.rate6);
        rate7 = findViewById(R.id.rate7);
        rate8 = findViewById(R.id.rate8);
        rate9 = findViewById(R.id.rate9);
        rate10 = findViewById(R.id.rate10);
        rate11 = findViewById(R.id.rate11);
        rate12 = findViewById(R.id.rate12);
        rate13 = findViewById(R.id.rate13);
        rate14 = findViewById(R.id.rate14);
        rate15 = findViewById(R.id.rate15);
        rate16 = findViewById(R.id.rate16);
        rate17 = findViewById(R.id.rate17);
        rate18 = findViewById(R.id.rate18);
        qt1 = findViewById(R.id.qt1);
        qt2 = findViewById(R.id.qt2);
        qt3 = findViewById(R.id.qt3);
        qt4 = findViewById(R.id.qt4);
        qt5 = findViewById(R.id.qt5);
        qt6 = findViewById(R.id.qt6);
        qt7 = findViewById(R.id.qt7);
        qt8 = findViewById(R.id.qt8);
        qt9 = findViewById(R.id.qt9);
        qt10 = findViewById(R.id.qt10);
        qt11 = findViewById(R.id.qt11);
        qt12 = findViewById(R.id.qt12);
        qt13 = findViewById(R.id.qt13);
        qt14 = findViewById(R.id.qt14);
        qt15 = findViewById(R.id.qt15);
        qt16 = findViewById(R.id.qt16);
        qt17 = findViewById(R.id.qt17);
        qt18 = findViewById(R.id.qt18);
        total1 = findViewById(R.id.total1);
        total2 = findViewById(R.id.total2);
        total3 = findViewById(R.id.total3);
        total4 = findViewById(R.id.total4);
        total5 = findViewById(R.id.total5);
        total6 = findViewById(R.id.total6);
        total7 = findViewById(R.id.total7);
        total8 = findViewById(R.id.total8);
        total9 = findViewById(R.id.total9);
        total10 = findViewById(R.id.total10);
        total11 = findViewById(R.id.total11);
        total12 = findViewById(R.id.total12);
        total13 = findViewById(R.id.total13);
        total14 = findViewById(R.id.total14);
        total15 = findViewById(R.id.total15);
        total16 = findViewById(R.id.total16);
        total17 = findViewById(R.id.total17);
        total18 = findViewById(R.id.total18);
        layout2000 = findViewById(R.id.layout2000);
        layout500 = findViewById(R.id.layout500);
        layout200 = findViewById(R.id.layout200);
        layout100 = findViewById(R.id.layout100);
        layout50 = findViewById(R.id.layout50);
        layout20 = findViewById(R.id.layout20);
        layout10 = findViewById(R.id.layout10);
        layout05 = findViewById(R.id.layout05);
        layout02 = findViewById(R.id.layout02);
        layout01 = findViewById(R.id.layout01);
        et2000 = findViewById(R.id.et2000);
        et500 = findViewById(R.id.et500);
        et200 = findViewById(R.id.et200);
        et100 = findViewById(R.id.et100);
        et50 = findViewById(R.id.et50);
        et20 = findViewById(R.id.et20);
        et10 = findViewById(R.id.et10);
        et05 = findViewById(R.id.et05);
        et02 = findViewById(R.id.et02);
        et01 = findViewById(R.id.et01);
        etother = findViewById(R.id.etother);
        etothertxt = findViewById(R.id.etothertxt);
        txt2000 = findViewById(R.id.txt2000);
        txt500 = findViewById(R.id.txt500);
        txt200 = findViewById(R.id.txt200);
        txt100 = findViewById(R.id.txt100);
        txt50 = findViewById(R.id.txt50);
        txt20 = findViewById(R.id.txt20);
        txt10 = findViewById(R.id.txt10);
        txt05 = findViewById(R.id.txt05);
        txt02 = findViewById(R.id.txt02);
        txt01 = findViewById(R.id.txt01);
        txtother = findViewById(R.id.txtother);
        et2000.addTextChangedListener(new GenericTextWatcher(et2000));
        et500.addTextChangedListener(new GenericTextWatcher(et500));
        et200.addTextChangedListener(new GenericTextWatcher(et200));
        et100.addTextChangedListener(new GenericTextWatcher(et100));
        et50.addTextChangedListener(new GenericTextWatcher(et50));
        et20.addTextChangedListener(new GenericTextWatcher(et20));
        et10.addTextChangedListener(new GenericTextWatcher(et10));
        et05.addTextChangedListener(new GenericTextWatcher(et05));
        et02.addTextChangedListener(new GenericTextWatcher(et02));
        et01.addTextChangedListener(new GenericTextWatcher(et01));
        etother.addTextChangedListener(new GenericTextWatcher(etother));
        rate1.addTextChangedListener(new GenericTextWatcher1(rate1));
        rate2.addTextChangedListener(new GenericTextWatcher1(rate2));
        rate3.addTextChangedListener(new GenericTextWatcher1(rate3));
        rate4.addTextChangedListener(new GenericTextWatcher1(rate4));
        rate5.addTextChangedListener(new GenericTextWatcher1(rate5));
        rate6.addTextChangedListener(new GenericTextWatcher1(rate6));
        rate7.addTextChangedListener(new GenericTextWatcher1(rate7));
        rate8.addTextChangedListener(new GenericTextWatcher1(rate8));
        rate9.addTextChangedListener(new GenericTextWatcher1(rate9));
        rate10.addTextChangedListener(new GenericTextWatcher1(rate10));
        rate11.addTextChangedListener(new GenericTextWatcher1(rate11));
        rate12.addTextChangedListener(new GenericTextWatcher1(rate12));
        rate13.addTextChangedListener(new GenericTextWatcher1(rate13));
        rate14.addTextChangedListener(new GenericTextWatcher1(rate14));
        rate15.addTextChangedListener(new GenericTextWatcher1(rate15));
        rate16.addTextChangedListener(new GenericTextWatcher1(rate16));
        rate17.addTextChangedListener(new GenericTextWatcher1(rate17));
        rate18.addTextChangedListener(new GenericTextWatcher1(rate18));

        qt1.addTextChangedListener(new GenericTextWatcher1(qt1));
        qt2.addTextChangedListener(new GenericTextWatcher1(qt2));
        qt3.addTextChangedListener(new GenericTextWatcher1(qt3));
        qt4.addTextChangedListener(new GenericTextWatcher1(qt4));
        qt5.addTextChangedListener(new GenericTextWatcher1(qt5));
        qt6.addTextChangedListener(new GenericTextWatcher1(qt6));
        qt7.addTextChangedListener(new GenericTextWatcher1(qt7));
        qt8.addTextChangedListener(new GenericTextWatcher1(qt8));
        qt9.addTextChangedListener(new GenericTextWatcher1(qt9));
        qt10.addTextChangedListener(new GenericTextWatcher1(qt10));
        qt11.addTextChangedListener(new GenericTextWatcher1(qt11));
        qt12.addTextChangedListener(new GenericTextWatcher1(qt12));
        qt13.addTextChangedListener(new GenericTextWatcher1(qt13));
        qt14.addTextChangedListener(new GenericTextWatcher1(qt14));
        qt15.addTextChangedListener(new GenericTextWatcher1(qt15));
        qt16.addTextChangedListener(new GenericTextWatcher1(qt16));
        qt17.addTextChangedListener(new GenericTextWatcher1(qt17));
        qt18.addTextChangedListener(new GenericTextWatcher1(qt18));

        item1name.addTextChangedListener(new GenericTextWatcher1(item1name));
        item2name.addTextChangedListener(new GenericTextWatcher1(item2name));
        item3name.addTextChangedListener(new GenericTextWatcher1(item3name));
        item4name.addTextChangedListener(new GenericTextWatcher1(item4name));
        item5name.addTextChangedListener(new GenericTextWatcher1(item5name));
        item6name.addTextChangedListener(new GenericTextWatcher1(item6name));
        item7name.addTextChangedListener(new GenericTextWatcher1(item7name));
        item8name.addTextChangedListener(new GenericTextWatcher1(item8name));
        item9name.addTextChangedListener(new GenericTextWatcher1(item9name));
        item10name.addTextChangedListener(new GenericTextWatcher1(item10name));
        item11name.addTextChangedListener(new GenericTextWatcher1(item11name));
        item12name.addTextChangedListener(new GenericTextWatcher1(item12name));
        item13name.addTextChangedListener(new GenericTextWatcher1(item13name));
        item14name.addTextChangedListener(new GenericTextWatcher1(item14name));
        item15name.addTextChangedListener(new GenericTextWatcher1(item15name));
        item16name.addTextChangedListener(new GenericTextWatcher1(item16name));
        item17name.addTextChangedListener(new GenericTextWatcher1(item17name));
        item18name.addTextChangedListener(new GenericTextWatcher1(item18name));
        chkAddIncEx = findViewById(R.id.chkAddInEx);
        // Counter mode opens the counter panel and moves focus into it instead of the amount
        // field.
        if (Globle.crdrdailogsetup == 2) {
            layoutCounter.setVisibility(View.VISIBLE);
            et500.requestFocus();
            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et2000, InputMethodManager.SHOW_IMPLICIT);

        }
        // Item mode opens the item panel and starts typing in the first item name.
        if (Globle.crdrdailogsetup == 4) {
            layout_item.setVisibility(View.VISIBLE);
            item1name.requestFocus();
            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(item1name, InputMethodManager.SHOW_IMPLICIT);

        }
        if (Globle.crdrdailogsetup == 6) {
            layoutCalc.setVisibility(View.VISIBLE);
        }
        // Only the value 1 pre-checks the box. Every other value leaves it unchecked.
        if (Globle.isSaveIncEx == 1) {
            chkAddIncEx.setChecked(true);
        } else {
            chkAddIncEx.setChecked(false);
        }
        // Null and empty remarks are dropped so the suggestion dropdown never shows blank rows.
        List<String> tmpl = dbManager.fetchCrDrUniqRemark();
        List<String> tmplnew = new ArrayList<>();
        for (int i = 0; i < tmpl.size(); i++) {
            if (tmpl.get(i) != null && tmpl.get(i).length() != 0) {
                tmplnew.add(tmpl.get(i));
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.select_dialog_item, tmplnew);
        // A threshold of 1 starts suggesting after the first typed character.
        etPersonDeetail.setThreshold(1);
        etPersonDeetail.setAdapter(adapter);
        // One adapter over Globle.ItemList is shared by all 18 item-name fields, so they all offer
        // the same suggestions.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(), android.R.layout.select_dialog_item, Globle.ItemList);
        item1name.setThreshold(1);
        item1name.setAdapter(adapter2);
        item2name.setThreshold(1);
        item2name.setAdapter(adapter2);
        item3name.setThreshold(1);
        item3name.setAdapter(adapter2);
        item4name.setThreshold(1);
        item4name.setAdapter(adapter2);
        item5name.setThreshold(1);
        item5name.setAdapter(adapter2);
        item6name.setThreshold(1);
        item6name.setAdapter(adapter2);
        item7name.setThreshold(1);
        item7name.setAdapter(adapter2);
        item8name.setThreshold(1);
        item8name.setAdapter(adapter2);
        item9name.setThreshold(1);
        item9name.setAdapter(adapter2);
        item10name.setThreshold(1);
        item10name.setAdapter(adapter2);
        item11name.setThreshold(1);
        item11name.setAdapter(adapter2);
        item12name.setThreshold(1);
        item12name.setAdapter(adapter2);
        item13name.setThreshold(1);
        item13name.setAdapter(adapter2);
        item14name.setThreshold(1);
        item14name.setAdapter(adapter2);
        item15name.setThreshold(1);
        item15name.setAdapter(adapter2);
        item16name.setThreshold(1);
        item16name.setAdapter(adapter2);
        item17name.setThreshold(1);
        item17name.setAdapter(adapter2);
        item18name.setThreshold(1);
        item18name.setAdapter(adapter2);

        Objects.requireNonNull(getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ClickListener();
        setLayout();
        // Edit mode needs both id != -1 and a non-null tmpinfo. Otherwise the dialog opens as a
        // new credit entry at the current cal time.
        if (id != -1 && tmpinfo != null) {
            txtHeading.setText("Edit This Credit Entry");
            etPersonDeetail.setText(tmpinfo.getRemark());
            // The stored amount is shown as its absolute value, so any sign is dropped.
            // substring(1) removes the first character of the en-IN currency text, the currency
            // sign, and keeps the grouped digits and fraction.
            String tmp = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Float.valueOf(Math.abs(Float.parseFloat(tmpinfo.getRs())))).substring(1);
            String splitchar = "";
            // The fraction keeps the point plus at most two digits, truncated rather than rounded.
            // For "12.345", start is 2 and four characters remain, so splitchar is ".34". For
            // "12.5" it stays ".5".
            if (tmp.contains(".")) {
                int start = tmp.indexOf(".");
                int reaminingcount = tmp.length() - start;
                if (reaminingcount > 3) {
                    splitchar = tmp.substring(start, start + 3);
                } else {
                    splitchar = tmp.substring(start, tmp.length());
                }
                tmp = tmp.substring(0, tmp.indexOf("."));
            }
            // Group commas and no-break spaces are removed so only plain digits reach
            // Float.parseFloat. For example, "1,23,456" becomes "123456".
            if (tmp.contains(",")) {
                tmp = tmp.replaceAll(",", "");
            }
            if (tmp.contains("\u00A0")) {
                tmp = tmp.replaceAll("\u00A0", "");
            }
            float rsFloat = Float.parseFloat(tmp);
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            formatter.applyPattern("##,##,##,###");
            // The whole part is regrouped with the pattern's separators, and the saved fraction is
            // appended unchanged.
            String result = formatter.format(rsFloat) + splitchar;
            etCreditRs.setText(Globle.getRs(result));
            // Moving the caret to the end lets further typing extend the amount.
            etCreditRs.setSelection(etCreditRs.getText().length());
            // The stored date must be exactly 19 characters, shaped like "dd/MM/yyyy hh:mm AM".
            // Splitting on "/", then " ", then ":" yields day, month, year, hour, minute and
            // AM/PM. Any other shape leaves cal as it was.
            String datetime = tmpinfo.getDate().trim();
            // A non-numeric part is swallowed, but fields set before it stay changed, so cal can
            // end up partly updated. Seconds and milliseconds are never touched.
            try {
                if (datetime.length() == 19) {
                    String[] spantemp = datetime.split("/");
                    if (spantemp.length == 3) {
                        String[] spantemp1 = spantemp[2].split(" ");
                        if (spantemp1.length == 3) {
                            String[] spantemp2 = spantemp1[1].split(":");
                            if (spantemp2.length == 2) {
                                cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(spantemp[0]));
                                cal.set(Calendar.MONTH, Integer.valueOf(spantemp[1]) - 1);
                                cal.set(Calendar.YEAR, Integer.valueOf(spantemp1[0]));
                                cal.set(Calendar.MINUTE, Integer.valueOf(spantemp2[1]));
                                if (spantemp1[2].toLowerCase().equals("pm")) {
                                    // Calendar.HOUR runs 0–11, so a stored hour of 12 becomes 0.
                                    // With PM that is noon, and with AM it is midnight.
                                    if (Integer.valueOf(spantemp2[0]) == 12) {
                                        cal.set(Calendar.HOUR, 0);
                                    } else {
                                        cal.set(Calendar.HOUR, Integer.valueOf(spantemp2[0]));

                                    }
                                    cal.set(Calendar.AM_PM, Calendar.PM);
                                } else {
                                    if (Integer.valueOf(spantemp2[0]) == 12) {
                                        cal.set(Calendar.HOUR, 0);
                                    } else {
                                        cal.set(Calendar.HOUR, Integer.valueOf(spantemp2[0]));
                                    }
                                    cal.set(Calendar.AM_PM, Calendar.AM);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // The date and time labels are always redrawn from cal, whether or not the stored text
            // parsed.
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));
            // The image load is posted to the close button so it runs once that view has a size.
            // createScaledBitmap throws for a width or height of 0.
            if (tmpinfo.getImgName() != null) {
                no.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File oldFile;
                            Bitmap bmp;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                String filePath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                                oldFile = new File(filePath + "/My Cash Counter/Credit Debit Image/" + tmpinfo.getImgName());
                                // decodeFile returns null when the file is missing or cannot be
                                // decoded. In that case ImgName, ImgBitmap and imageUri keep their
                                // earlier values and the camera icon is not changed.
                                bmp = BitmapFactory.decodeFile(oldFile.getAbsolutePath(), new BitmapFactory.Options());
                                if (bmp != null) {
                                    Bitmap icon2 = Bitmap.createScaledBitmap(bmp, no.getWidth(), no.getHeight(), true);
                                    no.setBackgroundResource(R.drawable.camerabtn2);
                                    txtimage.setVisibility(View.VISIBLE);
                                    ImgBitmap = icon2;
                                    ImgName = tmpinfo.getImgName();
                                    // The authority must match the FileProvider declared as
                                    // "<package>.provider". getUriForFile throws if the file lies
                                    // outside that provider's configured paths, and that is only
                                    // printed here.
                                    imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", oldFile);
                                }
                            } else {
                                String filePath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                                oldFile = new File(filePath + "/My Cash Counter/Credit Debit Image/" + tmpinfo.getImgName());
                                bmp = BitmapFactory.decodeFile(oldFile.getAbsolutePath(), new BitmapFactory.Options());
                                if (bmp != null) {
                                    Bitmap icon2 = Bitmap.createScaledBitmap(bmp, no.getWidth(), no.getHeight(), true);
                                    no.setBackgroundResource(R.drawable.camerabtn2);
                                    txtimage.setVisibility(View.VISIBLE);
                                    ImgBitmap = icon2;
                                    ImgName = tmpinfo.getImgName();
                                    imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", oldFile);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        } else {
            txtHeading.setText("Credit Receive (जमा लेना)");
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));
        }
        // Touching the amount field resets the panel choice to 0 and saves it. The next dialog
        // then opens with only the amount field. Returning false keeps the normal touch handling,
        // so the caret still moves and the keyboard can still open.
        etCreditRs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Globle.crdrdailogsetup = 0;
                SharedPreferences.Editor editor = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE).edit();
                editor.putInt(Globle.Prefcrdrdailogsetup, Globle.crdrdailogsetup);
                editor.apply();
                return false;
            }

        });
        etCreditRs.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // With alpviramcome at 1, the amount is regrouped on every edit. Otherwise the raw
                // number is only checked against the upper limit.
                if (Globle.alpviramcome == 1) {
                    // The watcher is detached while setText runs. Without that, setText would call
                    // afterTextChanged again from inside itself.
                    etCreditRs.removeTextChangedListener(this);
                    try {
                        String orginal = s.toString();
                        String splitchar = "";
                        if (orginal.contains(".")) {
                            int start = orginal.indexOf(".");
                            int reaminingcount = orginal.length() - start;
                            // Same fraction rule as edit mode: the point plus at most two digits,
                            // so typing a third decimal digit has no effect.
                            if (reaminingcount > 3) {
                                splitchar = orginal.substring(start, start + 3);
                            } else {
                                splitchar = orginal.substring(start, orginal.length());
                            }
                            orginal = orginal.substring(0, orginal.indexOf("."));
                        }

                        if (orginal.contains(",")) {
                            orginal = orginal.replaceAll(",", "");
                        }
                        if (orginal.contains("\u00A0")) {
                            orginal = orginal.replaceAll("\u00A0", "");
                        }

                        // Only NumberFormatException is caught. Empty text or a lone "." ends up
                        // here, and the field is left as typed.
                        float rsFloat = Float.parseFloat(orginal);
                        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                        formatter.applyPattern("##,##,##,###");
                        String formattedString = formatter.format(rsFloat);
                        formattedString = formattedString + splitchar;
                        etCreditRs.setText(formattedString);
                        etCreditRs.setSelection(etCreditRs.getText().length());
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    // The watcher is re-attached before the length check. Clearing the field below
                    // therefore runs it again with empty text, which the NumberFormatException
                    // handler absorbs.
                    etCreditRs.addTextChangedListener(this);
                    // The limit counts every character in the field, including group commas and
                    // the fraction. A long amount with decimals is rejected sooner than a whole
                    // number of the same value.
                    if (etCreditRs.getText().toString().length() > 11) {
                        etCreditRs.setText("");
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));
                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Can Not Add More Than 1 Arab");
                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    // In raw mode the typed text is parsed as a plain number. Any value above
                    // 100000000 clears the field and shows the limit toast.
                    String temprs = s.toString();
                    if (!temprs.isEmpty()) {
                        if (Float.parseFloat(temprs) > 100000000) {
                            etCreditRs.setText("");
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));
                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setText("Can Not Add More Than 1 Arab");
                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }
                // Bold type marks a field holding an amount. An empty field goes back to the
                // normal weight.
                try {
                    if (etCreditRs.getText().toString().isEmpty()) {
                        etCreditRs.setTypeface(Typeface.DEFAULT);
                    } else {
                        etCreditRs.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                } catch (Exception e) {
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }
}
