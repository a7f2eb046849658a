package com.rentetor.udhar_khata_book;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dialog holding eighteen numbered item rows, each a name, rate and quantity field, plus ten
 * denomination layouts that setLayout shows or hides.
 */
public class CustomDilogCredit extends Dialog implements android.view.View.OnClickListener {

    /**
     * qtN, rateN and itemNname with the same N form one row; setItemRemark reads them only
     * together by that number.
     */
    EditText qt1, qt2, qt3, qt4, qt5, qt6, qt7, qt8, qt9, qt10,
            qt11, qt12, qt13, qt14, qt15, qt16, qt17, qt18;

    EditText rate1, rate2, rate3, rate4, rate5, rate6, rate7, rate8, rate9, rate10,
            rate11, rate12, rate13, rate14, rate15, rate16, rate17, rate18;

    public EditText etCreditRs;

    LinearLayout layout2000, layout500, layout200, layout100, layout50, layout20, layout10, layout05, layout02, layout01;

    AutoCompleteTextView item1name, item2name, item3name, item4name, item5name, item6name, item7name, item8name, item9name,
            item10name, item11name, item12name, item13name, item14name, item15name, item16name, item17name, item18name, etPersonDeetail;

    /**
     * Public and rebuilt from scratch by each accepted setItemRemark call; holds the trimmed
     * non-blank names in row order.
     */
    public List<String> itemList = new ArrayList<>();

    /**
     * Each denomination row is shown only when its Globle count is nonzero. Both branches set
     * visibility, so calling this again after counts change brings back rows that were hidden
     * earlier. The layout fields must already be bound, or this throws NullPointerException.
     */
    public void setLayout() {
        if (Globle.Rs2000 == 0)
            layout2000.setVisibility(View.GONE);
        else { layout2000.setVisibility(View.VISIBLE); }

        if (Globle.Rs500 == 0)
            layout500.setVisibility(View.GONE);
        else { layout500.setVisibility(View.VISIBLE); }

        if (Globle.Rs200 == 0)
            layout200.setVisibility(View.GONE);
        else { layout200.setVisibility(View.VISIBLE); }

        if (Globle.Rs100 == 0)
            layout100.setVisibility(View.GONE);
        else { layout100.setVisibility(View.VISIBLE); }

        if (Globle.Rs50 == 0)
            layout50.setVisibility(View.GONE);
        else { layout50.setVisibility(View.VISIBLE); }

        if (Globle.Rs20 == 0)
            layout20.setVisibility(View.GONE);
        else {layout20.setVisibility(View.VISIBLE);
        }

        if (Globle.Rs10 == 0)
            layout10.setVisibility(View.GONE);
        else {layout10.setVisibility(View.VISIBLE); }

        if (Globle.Rs05 == 0)
            layout05.setVisibility(View.GONE);
        else {layout05.setVisibility(View.VISIBLE);
        }

        if (Globle.Rs02 == 0)
            layout02.setVisibility(View.GONE);
        else {layout02.setVisibility(View.VISIBLE);
        }

        if (Globle.Rs01 == 0)
            layout01.setVisibility(View.GONE);
        else {layout01.setVisibility(View.VISIBLE); }


    }

    /**
     * Rebuilds the item summary from the eighteen rate, quantity and name rows. Returns false and
     * clears etResult when the total is over 10000000; otherwise fills etCreditRs, itemList and
     * etPersonDeetail and returns true.
     */
    public boolean setItemRemark(EditText etResult) {

        // Built on every call; amounts pass through it and then Globle.getRs before display.
        Format FullnumberFormatTxt = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

        // A float is exact for whole numbers only up to 16777216 and steps by 1.0 between 8388608
        // and 16777216, so near the one-crore limit any paise in the total are lost.
        float TotalRate = getTotalItemValue();
        // Totals above one crore are rejected
        if (TotalRate > 10000000) {

            // On rejection only etResult is cleared; etCreditRs, itemList and etPersonDeetail keep
            // their previous contents.
            etResult.setText("");
            morthanarab();
            return false;

        } else {
            // This runs before any row is parsed. If a later rate or quantity fails to parse, the
            // total here is already updated, itemList holds only the rows read so far, and
            // etPersonDeetail keeps its old text. The value is the plain float string, e.g. 250.5
            // becomes "250.5" and 100 becomes "100.0".
            etCreditRs.setText("" + TotalRate);

            // Cleared on every accepted call so repeated calls do not pile up names. Names are not
            // de-duplicated: two rows with the same name add it twice.
            itemList.clear();

            String result = "";
            String itemname;

            // A row counts only when both rate and quantity are non-empty. The name may be blank,
            // in which case the marker is followed by two spaces and nothing is added to itemList.
            if ((!rate1.getText().toString().isEmpty()) && (!qt1.getText().toString().isEmpty())) {
                itemname = item1name.getText().toString().trim();
                // Rows are marked with the circled numbers U+2460 to U+2471, one through eighteen,
                // matching the field index.
                result += "\u2460 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                // Only emptiness is checked above. Text Float.parseFloat cannot read, such as "."
                // or "-", throws NumberFormatException out of this method, and the same holds for
                // every row below.
                float r1 = Float.parseFloat(rate1.getText().toString());
                float q1 = Float.parseFloat(qt1.getText().toString());
                // The line reads marker, name, rate, " x ", quantity, " = ", product. The last two
                // go through the en-IN currency format, so Globle.getCalcRs must return text
                // Float.parseFloat accepts. Example: rate 25 and quantity 4 give a product of 100.
                result += Globle.getCalcRs("" + r1) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q1)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r1 * q1))))) + "\n";
            }

            if ((!rate2.getText().toString().isEmpty()) && (!qt2.getText().toString().isEmpty())) {
                itemname = item2name.getText().toString().trim();
                result += "\u2461 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r2 = Float.parseFloat(rate2.getText().toString());
                float q2 = Float.parseFloat(qt2.getText().toString());

                result += Globle.getCalcRs("" + r2) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q2)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r2 * q2))))) + "\n";


            }

            if ((!rate3.getText().toString().isEmpty()) && (!qt3.getText().toString().isEmpty())) {
                itemname = item3name.getText().toString().trim();
                result += "\u2462 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r3 = Float.parseFloat(rate3.getText().toString());
                float q3 = Float.parseFloat(qt3.getText().toString());

                result += Globle.getCalcRs("" + r3) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q3)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r3 * q3))))) + "\n";

            }

            if ((!rate4.getText().toString().isEmpty()) && (!qt4.getText().toString().isEmpty())) {
                itemname = item4name.getText().toString().trim();
                result += "\u2463 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r4 = Float.parseFloat(rate4.getText().toString());
                float q4 = Float.parseFloat(qt4.getText().toString());

                result += Globle.getCalcRs("" + r4) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q4)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r4 * q4))))) + "\n";

            }

            if ((!rate5.getText().toString().isEmpty()) && (!qt5.getText().toString().isEmpty())) {
                itemname = item5name.getText().toString().trim();
                result += "\u2464 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r5 = Float.parseFloat(rate5.getText().toString());
                float q5 = Float.parseFloat(qt5.getText().toString());

                result += Globle.getCalcRs("" + r5) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q5)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r5 * q5))))) + "\n";

            }

            if ((!rate6.getText().toString().isEmpty()) && (!qt6.getText().toString().isEmpty())) {
                itemname = item6name.getText().toString().trim();
                result += "\u2465 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r6 = Float.parseFloat(rate6.getText().toString());
                float q6 = Float.parseFloat(qt6.getText().toString());

                result += Globle.getCalcRs("" + r6) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q6)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r6 * q6))))) + "\n";

            }

            if ((!rate7.getText().toString().isEmpty()) && (!qt7.getText().toString().isEmpty())) {
                itemname = item7name.getText().toString().trim();
                result += "\u2466 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r7 = Float.parseFloat(rate7.getText().toString());
                float q7 = Float.parseFloat(qt7.getText().toString());

                result += Globle.getCalcRs("" + r7) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q7)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r7 * q7))))) + "\n";

            }

            // Written with an empty branch, this is the same test as rows one to seven: the row is
            // skipped when either field is empty.
            if ((rate8.getText().toString().isEmpty()) || (qt8.getText().toString().isEmpty())) {

            } else {
                itemname = item8name.getText().toString().trim();
                result += "\u2467 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r8 = Float.parseFloat(rate8.getText().toString());
                float q8 = Float.parseFloat(qt8.getText().toString());

                result += Globle.getCalcRs("" + r8) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q8)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r8 * q8))))) + "\n";

            }

            if ((rate9.getText().toString().isEmpty()) || (qt9.getText().toString().isEmpty())) {

            } else {
                itemname = item9name.getText().toString().trim();
                result += "\u2468 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r9 = Float.parseFloat(rate9.getText().toString());
                float q9 = Float.parseFloat(qt9.getText().toString());

                result += Globle.getCalcRs("" + r9) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q9)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r9 * q9))))) + "\n";

            }

            if ((rate10.getText().toString().isEmpty()) || (qt10.getText().toString().isEmpty())) {

            } else {
                itemname = item10name.getText().toString().trim();
                result += "\u2469 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r10 = Float.parseFloat(rate10.getText().toString());
                float q10 = Float.parseFloat(qt10.getText().toString());

                result += Globle.getCalcRs("" + r10) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q10)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r10 * q10))))) + "\n";

            }

            if ((rate11.getText().toString().isEmpty()) || (qt11.getText().toString().isEmpty())) {

            } else {
                itemname = item11name.getText().toString().trim();
                result += "\u246A " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r11 = Float.parseFloat(rate11.getText().toString());
                float q11 = Float.parseFloat(qt11.getText().toString());

                result += Globle.getCalcRs("" + r11) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q11)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r11 * q11))))) + "\n";

            }

            if ((rate12.getText().toString().isEmpty()) || (qt12.getText().toString().isEmpty())) {

            } else {
                itemname = item12name.getText().toString().trim();
                result += "\u246B " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r12 = Float.parseFloat(rate12.getText().toString());
                float q12 = Float.parseFloat(qt12.getText().toString());

                result += Globle.getCalcRs("" + r12) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q12)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r12 * q12))))) + "\n";

            }

            if ((rate13.getText().toString().isEmpty()) || (qt13.getText().toString().isEmpty())) {

            } else {
                itemname = item13name.getText().toString().trim();
                result += "\u246C " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r13 = Float.parseFloat(rate13.getText().toString());
                float q13 = Float.parseFloat(qt13.getText().toString());

                result += Globle.getCalcRs("" + r13) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q13)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r13 * q13))))) + "\n";

            }

            if ((rate14.getText().toString().isEmpty()) || (qt14.getText().toString().isEmpty())) {

            } else {
                itemname = item14name.getText().toString().trim();
                result += "\u246D " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r14 = Float.parseFloat(rate14.getText().toString());
                float q14 = Float.parseFloat(qt14.getText().toString());

                result += Globle.getCalcRs("" + r14) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q14)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r14 * q14))))) + "\n";

            }

            if ((rate15.getText().toString().isEmpty()) || (qt15.getText().toString().isEmpty())) {

            } else {
                itemname = item15name.getText().toString().trim();
                result += "\u246E " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r15 = Float.parseFloat(rate15.getText().toString());
                float q15 = Float.parseFloat(qt15.getText().toString());

                result += Globle.getCalcRs("" + r15) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q15)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r15 * q15))))) + "\n";

            }

            if ((rate16.getText().toString().isEmpty()) || (qt16.getText().toString().isEmpty())) {

            } else {
                itemname = item16name.getText().toString().trim();
                result += "\u246F " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r16 = Float.parseFloat(rate16.getText().toString());
                float q16 = Float.parseFloat(qt16.getText().toString());

                result += Globle.getCalcRs("" + r16) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q16)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r16 * q16))))) + "\n";

            }

            if ((rate17.getText().toString().isEmpty()) || (qt17.getText().toString().isEmpty())) {

            } else {
                itemname = item17name.getText().toString().trim();
                result += "\u2470 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r17 = Float.parseFloat(rate17.getText().toString());
                float q17 = Float.parseFloat(qt17.getText().toString());

                result += Globle.getCalcRs("" + r17) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q17)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r17 * q17))))) + "\n";

            }

            if ((rate18.getText().toString().isEmpty()) || (qt18.getText().toString().isEmpty())) {

            } else {
                itemname = item18name.getText().toString().trim();
                result += "\u2471 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r18 = Float.parseFloat(rate18.getText().toString());
                float q18 = Float.parseFloat(qt18.getText().toString());

                result += Globle.getCalcRs("" + r18) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q18)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r18 * q18))))) + "\n";

            }

            // The total is computed again rather than reusing TotalRate. When it is 0 the
            // separator and Total line are left out, and if no row was complete either, the detail
            // text becomes empty.
            if (getTotalItemValue() != 0) {
                // Float.toString output reads back to the same float, so this string-and-parse
                // round trip does not change the value.
                String str_totalAmt = String.valueOf(getTotalItemValue());
                // Nine U+23AF horizontal line extension characters form the rule above the total.
                result += "\u23AF\u23AF\u23AF\u23AF\u23AF\u23AF\u23AF\u23AF\u23AF\n";
                result = result + "Total : " + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(str_totalAmt)));
            }

            etPersonDeetail.setText(result);

            // true means the total was within the limit and the detail text was rebuilt.
            return true;
        }
    }


}
