package com.rentetor.udhar_khata_book;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Dialog that totals an amount from counts of each note denomination plus an "other" amount, and
 * from up to 18 rate and quantity rows.
 */
public class CustomDilogCredit extends Dialog implements View.OnClickListener {

    /**
     * Activity the dialog belongs to; morthanarab uses it to find the toast root view and its
     * application context, so it must be set before that is called.
     */
    public Activity c;
    TextView txt2000, txt500, txt200, txt100, txt50, txt20, txt10, txt05, txt02, txt01, txtother; // amount shown for each note count
    EditText et2000, et500, et200, et100, et50, et20, et10, et05, et02, et01, etother; // note counts and the "other" amount
    EditText rate1, rate2, rate3, rate4, rate5, rate6, rate7, rate8, rate9, rate10, rate11, rate12, rate13, rate14, rate15, rate16, rate17, rate18;
    EditText qt1, qt2, qt3, qt4, qt5, qt6, qt7, qt8, qt9, qt10, qt11, qt12, qt13, qt14, qt15, qt16, qt17, qt18; // quantities matching the rate rows

    /**
     * Validates the rate while it is typed and shows rate times quantity in txtview. point is the
     * number of decimal places allowed. An empty rate or a lone "." counts as 0.
     */
    public void rateQtyChange(EditText rate, EditText qt, TextView txtview, int point){
        String str = rate.getText().toString();
        float rt =0,rq=0,total=0;
        int length=0;
        if (!str.isEmpty() && !str.equals(".")) {
            try {
                rt = Float.parseFloat(str);
            } catch (NumberFormatException e) {
                rt = 0;
                // Text that does not parse is replaced by "0" and the cursor is moved to its end.
                rate.setText("0");
                rate.setSelection(rate.getText().length());
            }
        } else {
            rt = 0;
        }
        // the entry is rejected when it has more decimal places than allowed
        boolean makeText = true;
        // The dot is escaped because split takes a regex. "12." splits into one part, so a
        // trailing dot is never counted as a decimal place.
        String[] strArray = str.split("\\.");
        if (strArray.length > 1) {
            length = strArray[1].length();
        }
        if(str.contains(".")) {
            if (strArray.length > 1) {
                if (length > point) {

                    makeText = false;
                }
            }
        }
        // A rate above 99999 or with too many decimals loses only its last character. With point
        // 2, "12.345" becomes "12.34" and "100000" becomes "10000". On this path txtview is not
        // updated, so it keeps the last amount shown.
        if (rt > 99999||makeText==false) {
            str = str.substring(0, str.length() - 1);
            rate.setText(str);
            // setText puts the cursor back at the start, so it is moved to the end again.
            rate.setSelection(rate.getText().toString().length());
        } else {
            if(!qt.getText().toString().isEmpty())
                rq = Float.parseFloat(qt.getText().toString());
            // An empty quantity counts as 0, so the amount shows zero until a quantity is entered.
            // For example, 12.5 × 4 = 50.
            total =rt*rq;

            // The amount is formatted as rupees in the English (India) locale.
            NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String amount = nf.format(total);
            txtview.setText(Globle.removeRsSymbol(Globle.getRs(amount))); // show the amount without the currency symbol


        }
        if(!qt.getText().toString().isEmpty())
            rq = Float.parseFloat(qt.getText().toString());
    }

    /**
     * Shows the "more than 1 Arab" message as a short, vertically centred toast built from the
     * toast2 layout.
     */
    public void morthanarab() {
        LayoutInflater li = getLayoutInflater();

        //Getting the View object as defined in the toast2 layout
        View layout = li.inflate(R.layout.toast2, (ViewGroup) c.findViewById(R.id.toast_layout_root));

        TextView gt = layout.findViewById(R.id.text);
        gt.setText("Can Not Add More Than 1 Arab");
        Toast toast = new Toast(c.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);//setting the view of custom toast layout
        toast.show();
    }
    /**
     * Sums rate × quantity over all 18 rows. A row is skipped unless both its rate and its
     * quantity are filled in. For example, 2.5 × 4 plus 10 × 1 gives 20.0.
     */
    public float getTotalItemValue() {
        float total=0;
        if(!rate1.getText().toString().isEmpty()&&!qt1.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate1.getText().toString())*Float.parseFloat(qt1.getText().toString()));
        if(!rate2.getText().toString().isEmpty()&&!qt2.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate2.getText().toString())*Float.parseFloat(qt2.getText().toString()));
        if(!rate3.getText().toString().isEmpty()&&!qt3.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate3.getText().toString())*Float.parseFloat(qt3.getText().toString()));
        if(!rate4.getText().toString().isEmpty()&&!qt4.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate4.getText().toString())*Float.parseFloat(qt4.getText().toString()));
        if(!rate5.getText().toString().isEmpty()&&!qt5.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate5.getText().toString())*Float.parseFloat(qt5.getText().toString()));
        if(!rate6.getText().toString().isEmpty()&&!qt6.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate6.getText().toString())*Float.parseFloat(qt6.getText().toString()));
        if(!rate7.getText().toString().isEmpty()&&!qt7.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate7.getText().toString())*Float.parseFloat(qt7.getText().toString()));
        if(!rate8.getText().toString().isEmpty()&&!qt8.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate8.getText().toString())*Float.parseFloat(qt8.getText().toString()));
        if(!rate9.getText().toString().isEmpty()&&!qt9.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate9.getText().toString())*Float.parseFloat(qt9.getText().toString()));
        if(!rate10.getText().toString().isEmpty()&&!qt10.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate10.getText().toString())*Float.parseFloat(qt10.getText().toString()));
        if(!rate11.getText().toString().isEmpty()&&!qt11.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate11.getText().toString())*Float.parseFloat(qt11.getText().toString()));
        if(!rate12.getText().toString().isEmpty()&&!qt12.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate12.getText().toString())*Float.parseFloat(qt12.getText().toString()));
        if(!rate13.getText().toString().isEmpty()&&!qt13.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate13.getText().toString())*Float.parseFloat(qt13.getText().toString()));
        if(!rate14.getText().toString().isEmpty()&&!qt14.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate14.getText().toString())*Float.parseFloat(qt14.getText().toString()));
        if(!rate15.getText().toString().isEmpty()&&!qt15.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate15.getText().toString())*Float.parseFloat(qt15.getText().toString()));
        if(!rate16.getText().toString().isEmpty()&&!qt16.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate16.getText().toString())*Float.parseFloat(qt16.getText().toString()));
        if(!rate17.getText().toString().isEmpty()&&!qt17.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate17.getText().toString())*Float.parseFloat(qt17.getText().toString()));
        if(!rate18.getText().toString().isEmpty()&&!qt18.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate18.getText().toString())*Float.parseFloat(qt18.getText().toString()));

        return total;
    }

    /**
     * Counts the notes entered. etother is left out because it holds an amount, not a note count.
     */
    public int getTotalNotes() {
        int total = 0;
        if (!et2000.getText().toString().isEmpty()) {
            total = total + Integer.parseInt(et2000.getText().toString());
        }
        if (!et500.getText().toString().isEmpty())
            total = total + Integer.parseInt(et500.getText().toString());
        if (!et200.getText().toString().isEmpty())
            total = total + Integer.parseInt(et200.getText().toString());
        if (!et100.getText().toString().isEmpty())
            total = total + Integer.parseInt(et100.getText().toString());
        if (!et50.getText().toString().isEmpty())
            total = total + Integer.parseInt(et50.getText().toString());
        if (!et20.getText().toString().isEmpty())
            total = total + Integer.parseInt(et20.getText().toString());
        if (!et10.getText().toString().isEmpty())
            total = total + Integer.parseInt(et10.getText().toString());
        if (!et05.getText().toString().isEmpty())
            total = total + Integer.parseInt(et05.getText().toString());
        if (!et02.getText().toString().isEmpty())
            total = total + Integer.parseInt(et02.getText().toString());
        if (!et01.getText().toString().isEmpty())
            total = total + Integer.parseInt(et01.getText().toString());

        return total;
    }

    /**
     * Rupee value of all note counts plus the "other" amount added as is. For example, 2 × 500, 3
     * × 10 and other 7 give 1037.
     */
    public int getTotalRs() {
        int total = 0;
        if (!et2000.getText().toString().isEmpty()) {
            total = total + Integer.parseInt(et2000.getText().toString()) * 2000;
        }
        if (!et500.getText().toString().isEmpty())
            total = total + Integer.parseInt(et500.getText().toString()) * 500;
        if (!et200.getText().toString().isEmpty())
            total = total + Integer.parseInt(et200.getText().toString()) * 200;
        if (!et100.getText().toString().isEmpty())
            total = total + Integer.parseInt(et100.getText().toString()) * 100;
        if (!et50.getText().toString().isEmpty())
            total = total + Integer.parseInt(et50.getText().toString()) * 50;
        if (!et20.getText().toString().isEmpty())
            total = total + Integer.parseInt(et20.getText().toString()) * 20;
        if (!et10.getText().toString().isEmpty())
            total = total + Integer.parseInt(et10.getText().toString()) * 10;
        if (!et05.getText().toString().isEmpty())
            total = total + Integer.parseInt(et05.getText().toString()) * 5;
        if (!et02.getText().toString().isEmpty())
            total = total + Integer.parseInt(et02.getText().toString()) * 2;
        if (!et01.getText().toString().isEmpty())
            total = total + Integer.parseInt(et01.getText().toString());
        if (!etother.getText().toString().isEmpty())
            total = total + Integer.parseInt(etother.getText().toString());

        return total;
    }

    /**
     * Same as getTotalRs but without etother, so with the figures above it returns 1030.
     */
    public int getTotalwithoutother() {
        int total = 0;
        if (!et2000.getText().toString().isEmpty()) {
            total = total + Integer.parseInt(et2000.getText().toString()) * 2000;
        }
        if (!et500.getText().toString().isEmpty())
            total = total + Integer.parseInt(et500.getText().toString()) * 500;
        if (!et200.getText().toString().isEmpty())
            total = total + Integer.parseInt(et200.getText().toString()) * 200;
        if (!et100.getText().toString().isEmpty())
            total = total + Integer.parseInt(et100.getText().toString()) * 100;
        if (!et50.getText().toString().isEmpty())
            total = total + Integer.parseInt(et50.getText().toString()) * 50;
        if (!et20.getText().toString().isEmpty())
            total = total + Integer.parseInt(et20.getText().toString()) * 20;
        if (!et10.getText().toString().isEmpty())
            total = total + Integer.parseInt(et10.getText().toString()) * 10;
        if (!et05.getText().toString().isEmpty())
            total = total + Integer.parseInt(et05.getText().toString()) * 5;
        if (!et02.getText().toString().isEmpty())
            total = total + Integer.parseInt(et02.getText().toString()) * 2;
        if (!et01.getText().toString().isEmpty())
            total = total + Integer.parseInt(et01.getText().toString());

        return total;
    }

    /**
     * Clears every note count and its shown amount, including the "other" entry. The rate and
     * quantity rows are left as they are.
     */
    public void CleanAllData() {
        et2000.setText("");
        et500.setText("");
        et200.setText("");
        et100.setText("");
        et50.setText("");
        et20.setText("");
        et10.setText("");
        et05.setText("");
        et02.setText("");
        et01.setText("");
        etother.setText("");

        txt2000.setText("");
        txt500.setText("");
        txt200.setText("");
        txt100.setText("");
        txt50.setText("");
        txt20.setText("");
        txt10.setText("");
        txt05.setText("");
        txt02.setText("");
        txt01.setText("");
        txtother.setText("");
    }
}
