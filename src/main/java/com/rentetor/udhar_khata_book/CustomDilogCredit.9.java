package com.rentetor.udhar_khata_book;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Dialog for entering a credit by counting notes. It has one count field and one rupee label per
 * denomination from 2000 down to 1, plus an other amount with an optional caption.
 */
public class CustomDilogCredit extends Dialog implements View.OnClickListener {

    public EditText etCreditRs;
    EditText etother;
    TextView txt500,txt200,txt100,txt50,txt20,txt10,txt05,txt02,txt01,txtother,txt2000;
    AutoCompleteTextView etPersonDeetail;
    EditText et500,et200,et100,et50,et20,et10,et05,et02,et01,etothertxt,et2000;
    int id;

    // Recalculates the rupee label beside the edited note count and rebuilds the
    // person-details summary from the entered denominations and the other amount.
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        /**
         * view identifies the field this watcher serves. afterTextChanged switches on its id to
         * pick the multiplier and label; a field not listed there only refreshes the summary.
         */
        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String n1str = editable.toString();

            float n1 = 0;

            // An empty field counts as zero, which is what lets a cleared count redraw its label.
            // Text that is not a number makes parseFloat throw NumberFormatException out of the
            // watcher.
            if (!n1str.isEmpty()) n1 = Float.parseFloat(n1str);

            String strTotal = "";

            float total;
            switch (view.getId()) {

                // Each case multiplies the typed count by its face value and writes the result to
                // the label beside that field. For example, 3 in et500 gives 1500.
                case R.id.et2000:
                    total = n1 * 2000;
                    if(total <= 100000000) {
                        // The en-IN currency format uses Indian digit grouping, so 150000 comes
                        // out with 1,50,000 as its digits. The result then passes through
                        // Globle.getRs and removeRsSymbol before display.
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt2000.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        // A value over 100000000 rupees is cleared rather than shown. Clearing
                        // fires this watcher again with empty text, so the label is redrawn for
                        // zero. For 2000 notes, a count of 50000 gives exactly 100000000 and is
                        // kept; 50001 is cleared.
                        et2000.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et500:
                    total = n1 * 500;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt500.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et500.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et200:
                    total = n1 * 200;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt200.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et200.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et100:
                    total = n1 * 100;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt100.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et100.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et50:
                    total = n1 * 50;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt50.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et50.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et20:
                    total = n1 * 20;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt20.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et20.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et10:
                    total = n1 * 10;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt10.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et10.setText("");
                        morthanarab();
                    }
                    break;

                case R.id.et05:
                    total = n1 * 5;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt05.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et05.setText("");
                        morthanarab();
                    }
                    break;


                case R.id.et02:
                    total = n1 * 2;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt02.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et02.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et01:
                    total = n1 * 1;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt01.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et01.setText("");
                        morthanarab();
                    }
                    break;


                // This field holds a rupee amount, not a note count, so its multiplier is 1 under
                // the same cap.
                case R.id.etother:
                    total = n1 * 1;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txtother.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        etother.setText("");
                        morthanarab();
                    }
                    break;
            }

            // The credit amount and the summary are rewritten only while the grand total is
            // nonzero. When the total drops to zero, both keep their last text.
            if(getTotalRs()!=0){
                String total1,total2,total3,total4,topart1 = "",topart2 = "";
                int noteTotal;
                etCreditRs.setText(""+getTotalRs());

                if(!et2000.getText().toString().isEmpty()){
                    // Counts are parsed here with Integer.parseInt, so each filled count must be a
                    // whole number. Any other text throws NumberFormatException before the summary
                    // is set.
                    noteTotal = Integer.parseInt(et2000.getText().toString())*2000;
                    topart1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    // The 2000 row is assigned, not appended, so it always opens the summary.
                    // topart2 only holds each later row's formatted amount before it is appended.
                    topart1 = "2000 \u00d7 "+et2000.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart1))+"\n";
                }
                if(!et500.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et500.getText().toString())*500;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"500 \u00d7 "+et500.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et200.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et200.getText().toString())*200;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"200 \u00d7 "+et200.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et100.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et100.getText().toString())*100;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"100 \u00d7 "+et100.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et50.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et50.getText().toString())*50;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    // Two-digit denominations get two leading spaces, and single digits are
                    // written as 05, 02 and 01, so each row label is four characters wide like
                    // 2000.
                    topart1 = topart1+"  50 \u00d7 "+et50.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et20.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et20.getText().toString())*20;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  20 \u00d7 "+et20.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et10.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et10.getText().toString())*10;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  10 \u00d7 "+et10.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et05.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et05.getText().toString())*5;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  05 \u00d7 "+et05.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et02.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et02.getText().toString())*2;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  02 \u00d7 "+et02.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et01.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et01.getText().toString());
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  01 \u00d7 "+et01.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!etother.getText().toString().isEmpty()){

                    // Four amounts are formatted here: the other amount itself, then getTotalNotes
                    // for the Note row, getTotalwithoutother for the first Total row, and
                    // getTotalRs for the closing Total row.
                    total1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Integer.parseInt(etother.getText().toString()));
                    total2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(getTotalNotes());
                    total3 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(getTotalwithoutother());
                    total4 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(getTotalRs());


                    // A typed caption labels the other amount. With no caption, the row reads
                    // "other".
                    if (etothertxt.getText().length() > 0) {

                        // A nine-character rule separates the note rows from the totals, and
                        // appears again before the closing total.
                        topart1 = topart1 + "\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\n";
                        topart1 = topart1 + "Note : " + Globle.removeRsSymbol(Globle.getRs(total2)) + "\n";
                        topart1 = topart1 + "Total : " + Globle.removeRsSymbol(Globle.getRs(total3)) + "\n";

                        topart1 = topart1 + etothertxt.getText().toString() + " : + " + Globle.removeRsSymbol(Globle.getRs(total1)) + "\n";
                        topart1 = topart1 + "\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\n";
                        topart1 = topart1 + "Total : " + Globle.removeRsSymbol(Globle.getRs(total4));
                    } else {

                        topart1 = topart1 + "\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\n";
                        topart1 = topart1 + "Note : " + Globle.removeRsSymbol(Globle.getRs(total2)) + "\n";
                        topart1 = topart1 + "Total : " + Globle.removeRsSymbol(Globle.getRs(total3)) + "\n";

                        topart1 = topart1+ "other : + "+Globle.removeRsSymbol(Globle.getRs(total1)) + "\n";

                        topart1 = topart1 + "\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\n";
                        topart1 = topart1 + "Total : " + Globle.removeRsSymbol(Globle.getRs(total4));
                    }
                }
                else{

                    // With no other amount, the summary ends after the Note and Total rows and has
                    // no second Total row.
                    total1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(getTotalNotes());
                    total2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(getTotalwithoutother());

                    topart1 = topart1 + "\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\n";
                    topart1 = topart1 + "Note : " + Globle.removeRsSymbol(Globle.getRs(total1)) + "\n";
                    topart1 = topart1 + "Total : " + Globle.removeRsSymbol(Globle.getRs(total2));
                }
                etPersonDeetail.setText(topart1);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }
}
