package com.rentetor.udhar_khata_book;

import static com.rentetor.udhar_khata_book.Globle.Prefcrdrdailogsetup;
import static com.rentetor.udhar_khata_book.Globle.crdrdailogsetup;
import static com.rentetor.udhar_khata_book.Globle.myPref;
import static com.rentetor.udhar_khata_book.Globle.sound;
import static com.rentetor.udhar_khata_book.Globle.vibe;
import static com.rentetor.udhar_khata_book.Globle.vibrstion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Dialog for entering a credit amount. Three panels (calculator, counter and item) are toggled by
 * their buttons, and at most one is visible at a time. Every toggle writes a panel code to shared
 * preferences under Prefcrdrdailogsetup.
 */
public class CustomDilogCredit extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public EditText etCreditRs;
    private Button five, four, six, seven, eight, nine, point, equal, one, two, three, zero, delete, subtract, multiply, divide, add, Modul;
    private Button btnShowCalc, btnShowCounter, btnShowitem;
    LinearLayout layoutCalc, layoutCounter, layout_item, moreitem, moreitem2;
    TextView txtHeading;
    /**
     * Holds the same expression as textView, character for character, but with '*' and '/' where
     * textView shows 'x' and '÷'. Because each operator is one character in both, the indexes kept
     * in a point at the same position in either string.
     */
    private String ans = "";
    // Positions in the expression after which an operator follows
    ArrayList<Integer> a = new ArrayList<>();
    /**
     * Shows the expression the user is typing. Its last character decides whether an operator or a
     * point may be appended.
     */
    TextView textView, addmoreitem, addmoreitem2;
    EditText et500;
    int id;
    AutoCompleteTextView etPersonDeetail, item1name;



    /**
     * Wires every listener in the dialog. Every field used here is dereferenced at once, so the
     * views must already be bound before this is called.
     */
    public void ClickListener(){
        //////////////////////******************** Calculator Setup Code *******************************////////////////////////////
        btnShowCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                // A visible calculator means this tap closes it; otherwise the tap opens it and
                // closes the other two panels.
                if (layoutCalc.isShown()) {
                    // Code 5 is saved when the calculator closes and 6 when it opens.
                    crdrdailogsetup = 5;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();
                    // Closing the calculator also evaluates any pending expression and copies the
                    // result into etCreditRs, just as the equal key does.
                    if (!textView.getText().toString().isEmpty()) {
                        String st = ans;
                        // Checks ans rather than textView, so both operator spellings are tested.
                        // A trailing operator or '.' leaves nothing to evaluate and only shows
                        // "Invalid".
                        char calc = st.charAt(st.length() - 1);
                        if (calc == '+' || calc == '-' || calc == '%' || calc == '*' || calc == '/' || calc == '.' || calc == '÷' || calc == 'x') {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    (ViewGroup) c.findViewById(R.id.toast_layout_root));

                            TextView text = (TextView) layout.findViewById(R.id.text);
                            text.setText("Invalid");

                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else {
                            // Adds the index of the last operand's final character, so a holds one
                            // end index per operand. A '=' is then appended so that the last
                            // substring end, index + 1, still falls inside the string. For
                            // "12+3*4", a goes from [1, 3] to [1, 3, 5].
                            a.add(st.length() - 1);
                            st = st + "=";
                            // The first operand runs from index 0 through its end index. In
                            // "12+3*4=" that is "12".
                            float result = Float.parseFloat(st.substring(0, a.get(0) + 1));
                            for (int i = 0; i < a.size() - 1; i++) {
                                // Each later operand starts two past the previous end index,
                                // skipping that operator. The operator sits at end + 1. Evaluation
                                // is strictly left to right with no precedence, so "12+3*4" gives
                                // (12 + 3) * 4 = 60, not 24.
                                float value = Float.parseFloat(st.substring(a.get(i) + 2, a.get(i + 1) + 1));
                                if (st.charAt(a.get(i) + 1) == '+') {
                                    result += value;
                                } else if (st.charAt(a.get(i) + 1) == '-') {
                                    result -= value;
                                } else if (st.charAt(a.get(i) + 1) == '/' || st.charAt(a.get(i) + 1) == '÷') {
                                    result /= value;
                                } else if (st.charAt(a.get(i) + 1) == '*' || st.charAt(a.get(i) + 1) == 'x') {
                                    result *= value;
                                } else if (st.charAt(a.get(i) + 1) == '%') {
                                    // With '%', the running result is multiplied by the operand
                                    // and divided by 10000. For example, 200%50 gives 200 * 50 /
                                    // 10000 = 1.
                                    result = result * value / 10000;
                                }
                            }

                            // The limit here is 1,000,000,000. A float division by zero gives
                            // Infinity, and 0÷0 gives NaN; both fail this comparison and show the
                            // toast. Negative results always pass.
                            if (result < 1000000000) {
                                String num = String.valueOf(result);
                                // The indexes in a refer to the old expression. They must be
                                // cleared once ans is replaced by the result, or the next operator
                                // would be evaluated against stale positions.
                                a.clear();
                                textView.setText(Globle.getCalcRs(num));
                                ans = Globle.getCalcRs(num);
                                etPersonDeetail.requestFocus();

                                // Float.toString writes plain decimals below 10,000,000, so 60
                                // becomes "60.0". From 10^7 up it uses exponent form, so
                                // 15,000,000 becomes "1.5E7". Above 16,777,216 a float cannot hold
                                // every whole number.
                                etCreditRs.setText(result + "");
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            } else {
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2,
                                        (ViewGroup) c.findViewById(R.id.toast_layout_root));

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

                    // Restores full size first, so the shrink always starts from 1 even if an
                    // opening animation was cut short.
                    layoutCalc.setAlpha(1f);
                    layoutCalc.setScaleX(1f);
                    layoutCalc.setScaleY(1f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

// After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs at 295 ms, just before the 300 ms shrink ends. After GONE the
                            // view keeps alpha 0.1 and half scale, which is why every opening
                            // branch resets those values before animating.
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            // Only an empty amount field takes focus back. Otherwise focus stays
                            // where the evaluation above put it.
                            if (etCreditRs.getText().toString().isEmpty()){
                                etCreditRs.requestFocus();
                            }
                        }
                    }, 295);
                    // The keyboard target is chosen from focus at tap time, before the delayed
                    // runnable can move focus.
                    if (etCreditRs.hasFocus()){
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_IMPLICIT);
                    }else{
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }

                } else {
                    // The calculator has its own keys, so the soft keyboard is hidden when it
                    // opens. The window token is null while the field is not attached, and then
                    // nothing is hidden.
                    if (etCreditRs.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getWindow()).getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etCreditRs.getWindowToken(), 0);
                    }
                    crdrdailogsetup = 6;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();
                    // Starts from alpha 0.1 and half scale to grow into place. These values must
                    // be set because the closing path leaves the layout in that state anyway.
                    layoutCalc.setVisibility(View.VISIBLE);
                    layoutCalc.setAlpha(0.1f);
                    layoutCalc.setScaleX(0.5f);
                    layoutCalc.setScaleY(0.5f);
                    layoutCalc.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(300)
                            .start();

                    // Opening one panel hides the other two and the heading. The button
                    // backgrounds mark which panel is open.
                    layoutCounter.setVisibility(View.GONE);
                    layout_item.setVisibility(View.GONE);
                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc2);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    btnShowitem.setBackgroundResource(R.drawable.item);

                }
            }
        });


        // The first link reveals the first extra item row and hands over to the second link. The
        // second link reveals the second row and hides itself, so at most two extra rows can be
        // added.
        addmoreitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreitem.setVisibility(View.VISIBLE);
                addmoreitem.setVisibility(View.GONE);
                addmoreitem2.setVisibility(View.VISIBLE);
            }
        });
        addmoreitem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreitem2.setVisibility(View.VISIBLE);
                addmoreitem2.setVisibility(View.GONE);
            }
        });


        //////////////////////******************** Counter Setup Code *******************************/////////////////////////////
        btnShowCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                // Code 1 is saved when the counter closes and 2 when it opens.
                if (layoutCounter.isShown()) {

                    crdrdailogsetup = 1;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();
                    layoutCounter.setAlpha(1f);
                    layoutCounter.setScaleX(1f);
                    layoutCounter.setScaleY(1f);
                    layoutCounter.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

                    // After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);

                            // A filled amount moves focus to the detail field with the cursor at
                            // its end. An empty amount takes focus itself.
                            if (!etCreditRs.getText().toString().isEmpty()){
                                etPersonDeetail.requestFocus();
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            }else{
                                etCreditRs.requestFocus();
                            }

                        }
                    }, 295);
                    if (etCreditRs.hasFocus()){
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_IMPLICIT);
                    }else{
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    // Focus moves to et500 before the panel animates, so the keyboard opens for it
                    // straight away.
                    et500.requestFocus();
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et500, InputMethodManager.SHOW_IMPLICIT);

                    crdrdailogsetup = 2;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();

                    layoutCounter.setVisibility(View.VISIBLE);
                    layoutCounter.setAlpha(0.1f);
                    layoutCounter.setScaleX(0.4f);
                    layoutCounter.setScaleY(0.4f);
                    layoutCounter.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(300)
                            .start();

                    layoutCalc.setVisibility(View.GONE);
                    layout_item.setVisibility(View.GONE);
                    layoutCounter.setVisibility(View.VISIBLE);
                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc1);
                    btnShowCounter.setBackgroundResource(R.drawable.counter2);
                    btnShowitem.setBackgroundResource(R.drawable.item);
                }
            }
        });

        //////////////////////******************** Item Setup Code *******************************/////////////////////////////
        btnShowitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (layout_item.isShown()) {

                    // Code 3 is saved when the item panel closes and 4 when it opens.
                    crdrdailogsetup = 3;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();
                    layout_item.setAlpha(1f);
                    layout_item.setScaleX(1f);
                    layout_item.setScaleY(1f);
                    layout_item.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

                    // After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);

                            if (!etCreditRs.getText().toString().isEmpty()){
                                etPersonDeetail.requestFocus();
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            }else{
                                etCreditRs.requestFocus();
                            }
                        }
                    }, 295);
                    if (etCreditRs.hasFocus()){
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_IMPLICIT);
                    }else{
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    // Focus moves to item1name before the panel animates, so the keyboard opens
                    // for it straight away.
                    item1name.requestFocus();
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(item1name, InputMethodManager.SHOW_IMPLICIT);


                    crdrdailogsetup = 4;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();
                    layout_item.setVisibility(View.VISIBLE);
                    layout_item.setAlpha(0.1f);
                    layout_item.setScaleX(0.4f);
                    layout_item.setScaleY(0.4f);
                    layout_item.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(300)
                            .start();

                    layoutCalc.setVisibility(View.GONE);
                    layoutCounter.setVisibility(View.GONE);
                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc1);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    btnShowitem.setBackgroundResource(R.drawable.counter2);
                }
            }
        });


        /////////////////////******************** Amount To Pay AutoSwitch Code **********************//////////////////
        etCreditRs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the amount field closes whichever panel is open, using the same
                // shrink-then-GONE sequence as the panel buttons. The saved panel code is left
                // unchanged.
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1f);
                    layout_item.setScaleX(1f);
                    layout_item.setScaleY(1f);
                    layout_item.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

                    // After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
                if (layoutCalc.isShown()) {
                    layoutCalc.setAlpha(1f);
                    layoutCalc.setScaleX(1f);
                    layoutCalc.setScaleY(1f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

// After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }

                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1f);
                    layoutCounter.setScaleX(1f);
                    layoutCounter.setScaleY(1f);
                    layoutCounter.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

// After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
            }

        });

        // In touch mode the first tap on an unfocused field only gives it focus and does not fire
        // onClick. This listener covers that tap, and the click listener covers taps while the
        // field is already focused.
        etCreditRs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus does nothing; only gaining focus closes the panels.
                if (hasFocus) {
                    if (layout_item.isShown()) {
                        layout_item.setAlpha(1f);
                        layout_item.setScaleX(1f);
                        layout_item.setScaleY(1f);
                        layout_item.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

                        // After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1f);
                        layoutCalc.setScaleX(1f);
                        layoutCalc.setScaleY(1f);
                        layoutCalc.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

// After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }

                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1f);
                        layoutCounter.setScaleX(1f);
                        layoutCounter.setScaleY(1f);
                        layoutCounter.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

// After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                }
            }
        });

        // Same panel-closing rules as for the amount field, for both the click and the focus
        // paths.
        etPersonDeetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1f);
                    layout_item.setScaleX(1f);
                    layout_item.setScaleY(1f);
                    layout_item.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

                    // After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
                if (layoutCalc.isShown()) {
                    layoutCalc.setAlpha(1f);
                    layoutCalc.setScaleX(1f);
                    layoutCalc.setScaleY(1f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

// After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1f);
                    layoutCounter.setScaleX(1f);
                    layoutCounter.setScaleY(1f);
                    layoutCounter.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

// After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
            }

        });

        etPersonDeetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (layout_item.isShown()) {
                        layout_item.setAlpha(1f);
                        layout_item.setScaleX(1f);
                        layout_item.setScaleY(1f);
                        layout_item.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

                        // After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1f);
                        layoutCalc.setScaleX(1f);
                        layoutCalc.setScaleY(1f);
                        layoutCalc.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

// After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1f);
                        layoutCounter.setScaleX(1f);
                        layoutCounter.setScaleY(1f);
                        layoutCounter.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

// After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                }
            }
        });

//////////////////////////////*********************** Calculator Key Click Listeners**************************///////////////////////////
        one.setOnClickListener(new View.OnClickListener() {
            // Each digit is appended to ans and textView together to keep their indexes aligned.
            // The detail field is then overwritten with the whole expression.
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "1";
                textView.setText(textView.getText() + "1");

                // The expression is written into the detail field with one trailing space.
                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "2";
                textView.setText(textView.getText() + "2");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "3";
                textView.setText(textView.getText() + "3");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "4";
                textView.setText(textView.getText() + "4");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "5";
                textView.setText(textView.getText() + "5");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "6";
                textView.setText(textView.getText() + "6");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "7";
                textView.setText(textView.getText() + "7");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "8";
                textView.setText(textView.getText() + "8");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "9";
                textView.setText(textView.getText() + "9");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                // A point is accepted only after a digit, and only if the operand being typed has
                // none yet. "12.5+3" accepts one; "12.5" and "12+" do not.
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char calc = st.charAt(st.length() - 1);
                    // Splitting on the displayed operators leaves the current operand as the last
                    // piece. For "4x2.5+7" that piece is "7".
                    String[] mainInputText = textView.getText().toString().split("[-+x÷%]");
                    String part = mainInputText[mainInputText.length - 1];
                    if (!(calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷' || calc == '.') && !part.contains(".")) {
                        ans += ".";
                        textView.setText(textView.getText() + ".");
                    }
                }
                setTotal();
            }
        });

        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "0";
                textView.setText(textView.getText() + "0");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                // Nothing is removed from an empty display.
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    String string = "";
                    // Builds the text minus its last character.
                    for (int ii = 0; ii < st.length() - 1; ii++) {
                        string = string + st.charAt(ii);
                    }
                    // Removing an operator also removes its index from a. A point or digit has no
                    // entry there, so a is left alone. For example, "12+" with a = [1] becomes
                    // "12" with a = [].
                    char calc = st.charAt(st.length() - 1);
                    if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                        a.remove(a.size() - 1);
                    }
                    ans = string;
                    textView.setText(string);
                    etPersonDeetail.setText(textView.getText().toString() + " ");
                }

                setTotal();
            }
        });


        // A long press clears ans, textView and a together, so no stale index survives the reset.
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans = "";
                textView.setText(null);
                a.clear();
                setTotal();

                etPersonDeetail.setText("");
                return true;
            }
        });


        divide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                // Operators are ignored on an empty display, so an expression can never start with
                // one; a leading minus cannot be typed.
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char calc = st.charAt(st.length() - 1);
                    // After a digit, the index of that last digit is recorded and the operator
                    // appended. Pressing ÷ on "12" stores 1 and shows "12÷".
                    if (!(calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷' || calc == '.')) {
                        a.add(st.length() - 1);
                        ans += "/";
                        textView.setText(textView.getText() + "÷");

                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    } else if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                        String string = "";
                        for (int ii = 0; ii < st.length() - 1; ii++) {
                            string = string + st.charAt(ii);
                        }
                        calc = st.charAt(st.length() - 1);
                        if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                            a.remove(a.size() - 1);
                        }
                        ans = string;
                        textView.setText(string);

                        st = textView.getText().toString();
                        a.add(st.length() - 1);
                        ans += "/";

                        textView.setText(textView.getText() + "÷");
                    }
                }

                setTotal();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                // Same rules as the divide key, with '+' in both strings.
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char calc = st.charAt(st.length() - 1);
                    if (!(calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷' || calc == '.')) {
                        a.add(st.length() - 1);
                        ans += "+";
                        textView.setText(textView.getText() + "+");

                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    } else if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                        String string = "";
                        for (int ii = 0; ii < st.length() - 1; ii++) {
                            string = string + st.charAt(ii);
                        }
                        calc = st.charAt(st.length() - 1);
                        if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                            a.remove(a.size() - 1);
                        }
                        ans = string;
                        textView.setText(string);


                        st = textView.getText().toString();
                        a.add(st.length() - 1);
                        ans += "+";
                        textView.setText(textView.getText() + "+");
                    }
                }

                setTotal();
            }
        });

        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                // Same rules as the divide key, with '-' in both strings.
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char calc = st.charAt(st.length() - 1);
                    if (!(calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷' || calc == '.')) {
                        a.add(st.length() - 1);
                        ans += "-";
                        textView.setText(textView.getText() + "-");

                        etPersonDeetail.setText(textView.getText().toString() + " ");

                    } else if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                        String string = "";
                        for (int ii = 0; ii < st.length() - 1; ii++) {
                            string = string + st.charAt(ii);
                        }
                        calc = st.charAt(st.length() - 1);
                        if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                            a.remove(a.size() - 1);
                        }
                        ans = string;
                        textView.setText(string);

                        st = textView.getText().toString();
                        a.add(st.length() - 1);
                        ans += "-";
                        textView.setText(textView.getText() + "-");
                    }
                }
                setTotal();
            }
        });


        multiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                // Same rules as the divide key, but ans gets '*' while the display shows 'x'.
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char calc = st.charAt(st.length() - 1);
                    if (!(calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷' || calc == '.')) {
                        a.add(st.length() - 1);
                        ans += "*";
                        textView.setText(textView.getText() + "x");

                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    } else if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                        String string = "";
                        for (int ii = 0; ii < st.length() - 1; ii++) {
                            string = string + st.charAt(ii);
                        }
                        calc = st.charAt(st.length() - 1);
                        if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                            a.remove(a.size() - 1);
                        }
                        ans = string;
                        textView.setText(string);

                        st = textView.getText().toString();
                        a.add(st.length() - 1);
                        ans += "*";
                        textView.setText(textView.getText() + "x");

                    }
                }
                setTotal();
            }
        });


        equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                if (!textView.getText().toString().isEmpty()) {
                    // Reads ans, so the operators parsed below are '*' and '/'. The display
                    // characters are also checked here and in the loop.
                    String st = ans;
                    char calc = st.charAt(st.length() - 1);
                    if (calc == '+' || calc == '-' || calc == '%' || calc == '*' || calc == '/' || calc == '.' || calc == '÷' || calc == 'x') {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast2,
                                (ViewGroup) c.findViewById(R.id.toast_layout_root));

                        TextView text = (TextView) layout.findViewById(R.id.text);
                        text.setText("Invalid");

                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    } else {
                        // Same indexing as in the closing calculator path: the final operand's end
                        // index is added and '=' is appended.
                        a.add(st.length() - 1);
                        st = st + "=";
                        float result = Float.parseFloat(st.substring(0, a.get(0) + 1));
                        for (int i = 0; i < a.size() - 1; i++) {
                            float value = Float.parseFloat(st.substring(a.get(i) + 2, a.get(i + 1) + 1));
                            if (st.charAt(a.get(i) + 1) == '+') {
                                result += value;
                            } else if (st.charAt(a.get(i) + 1) == '-') {
                                result -= value;
                            } else if (st.charAt(a.get(i) + 1) == '/' || st.charAt(a.get(i) + 1) == '÷') {
                                result /= value;
                            } else if (st.charAt(a.get(i) + 1) == '*' || st.charAt(a.get(i) + 1) == 'x') {
                                result *= value;
                            } else if (st.charAt(a.get(i) + 1) == '%') {
                                // Same percent rule as the closing path: 200%50 gives 1.
                                result = (result * value) / 10000;
                            }
                        }
                        // The limit here is 10,000,000. Within it, Float.toString keeps plain
                        // decimals in etCreditRs, e.g. 9999999 becomes "9999999.0". Infinity and
                        // NaN from a division by zero fail the comparison as well.
                        if (result < 10000000) {
                            String num = String.valueOf(result);
                            a.clear();
                            textView.setText(Globle.getCalcRs(num));
                            ans = Globle.getCalcRs(num);

                            // The result goes into the amount field as a float string. Focus then
                            // moves to the detail field with the cursor at its end.
                            etCreditRs.setText(result + "");
                            etPersonDeetail.requestFocus();
                            etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            //Calc
                            layoutCalc.setVisibility(View.VISIBLE);
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.GONE);
                        } else {
                            // An out-of-range result wipes the whole expression and its indexes
                            // before the toast is shown.
                            ans = "";
                            textView.setText(null);
                            a.clear();

                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    (ViewGroup) c.findViewById(R.id.toast_layout_root));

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
            }
        });





        Modul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char calc = st.charAt(st.length() - 1);
                    // Same append and replace rules as the other operators, with '%' in both
                    // strings. Pressing % on "200" stores 2 and shows "200%".
                    if (!(calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷' || calc == '.')) {
                        a.add(st.length() - 1);
                        ans += "%";
                        textView.setText(textView.getText() + "%");
                        setTotal();
                    } else if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                        String string = "";
                        for (int ii = 0; ii < st.length() - 1; ii++) {
                            string = string + st.charAt(ii);
                        }
                        calc = st.charAt(st.length() - 1);
                        if (calc == '+' || calc == '-' || calc == '%' || calc == 'x' || calc == '÷') {
                            a.remove(a.size() - 1);
                        }
                        ans = string;
                        textView.setText(string);

                        st = textView.getText().toString();
                        a.add(st.length() - 1);
                        ans += "%";
                        textView.setText(textView.getText() + "%");

                    }
                }
            }
        });
    }

}
