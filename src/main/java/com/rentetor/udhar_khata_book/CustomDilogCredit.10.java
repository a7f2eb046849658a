package com.rentetor.udhar_khata_book;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog holding 18 item rows, each a quantity field, a rate field and a total view that share a
 * number suffix (qt5, rate5, total5). Two hidden blocks, moreitem and moreitem2, are revealed as
 * the earlier rows fill up.
 */
public class CustomDilogCredit extends Dialog implements View.OnClickListener{
    int id;
    TextView total1, total2, total3, total4, total5, total6, total7, total8, total9, total10, total11, total12;
    TextView total13, total14, total15,total16, total17, total18;

    EditText qt1, qt2, qt3, qt4, qt5, qt6, qt7, qt8, qt9, qt10, qt11, qt12, qt13, qt14, qt15, qt16, qt17, qt18;
    EditText rate1, rate2, rate3, rate4, rate5, rate6, rate7, rate8, rate9, rate10, rate11, rate12, rate13, rate14, rate15;
    EditText rate16, rate17, rate18;

    /**
     * Only the quantity fields qt6 and qt12 toggle these views. No rate field changes their
     * visibility.
     */
    TextView addmoreitem, addmoreitem2;
    LinearLayout moreitem, moreitem2;

    // Recalculates a row's total when its quantity or rate changes, shows the extra item rows
    // once the last row of a block is filled, and turns a lone "." into "0.".
    private class GenericTextWatcher1 implements TextWatcher{
        /**
         * The field this watcher instance serves. Its id selects the switch case below and the
         * field handed to setItemRemark.
         */
        private View view;
        private GenericTextWatcher1(View view){
            this.view=view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An id with no case here skips the total update, but the "." clean-up and
            // setItemRemark below still run.
            switch (view.getId()){
                case R.id.qt1:
                    // The edited field always goes first and its partner second, so quantity cases
                    // pass qt then rate and rate cases pass rate then qt. Both write into the same
                    // total view.
                    rateQtyChange(qt1, rate1, total1, 3);
                    break;
                case R.id.qt2:
                    rateQtyChange(qt2, rate2, total2, 3);
                    break;
                case R.id.qt3:
                    rateQtyChange(qt3, rate3, total3, 3);
                    break;
                case R.id.qt4:
                    rateQtyChange(qt4, rate4, total4, 3);
                    break;
                case R.id.qt5:
                    rateQtyChange(qt5, rate5, total5, 3);
                    break;
                case R.id.qt6:
                    rateQtyChange(qt6, rate6, total6, 3);
                    // A non-empty qt6 opens moreitem and moves the "add more" link from
                    // addmoreitem to addmoreitem2. Clearing qt6 restores addmoreitem and hides
                    // moreitem and addmoreitem2. The state of moreitem2 is left as it is.
                    if(!qt6.getText().toString().isEmpty()){
                        moreitem.setVisibility(View.VISIBLE);
                        addmoreitem.setVisibility(View.GONE);
                        addmoreitem2.setVisibility(View.VISIBLE);
                    }else{
                        moreitem.setVisibility(View.GONE);
                        addmoreitem.setVisibility(View.VISIBLE);
                        addmoreitem2.setVisibility(View.GONE);
                    }
                    break;

                case R.id.qt7:
                    rateQtyChange(qt7, rate7, total7, 3);
                    break;
                case R.id.qt8:
                    rateQtyChange(qt8, rate8, total8, 3);
                    break;
                case R.id.qt9:
                    rateQtyChange(qt9, rate9, total9, 3);
                    break;
                case R.id.qt10:
                    rateQtyChange(qt10, rate10, total10, 3);
                    break;
                case R.id.qt11:
                    rateQtyChange(qt11, rate11, total11, 3);
                    break;
                case R.id.qt12:
                    rateQtyChange(qt12, rate12, total12, 3);
                    // A non-empty qt12 opens moreitem2 and hides addmoreitem2, so no third "add
                    // more" link appears. Clearing qt12 brings the link back.
                    if(!qt12.getText().toString().isEmpty()){
                        moreitem2.setVisibility(View.VISIBLE);
                        addmoreitem2.setVisibility(View.GONE);
                    }else{
                        moreitem2.setVisibility(View.GONE);
                        addmoreitem2.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.qt13:
                    rateQtyChange(qt13, rate13, total13, 3);
                    break;
                case R.id.qt14:
                    rateQtyChange(qt14, rate14, total14, 3);
                    break;
                case R.id.qt15:
                    rateQtyChange(qt15, rate15, total15, 3);
                    break;
                case R.id.qt16:
                    rateQtyChange(qt16, rate16, total16, 3);
                    break;
                case R.id.qt17:
                    rateQtyChange(qt17, rate17, total17, 3);
                    break;
                case R.id.qt18:
                    rateQtyChange(qt18, rate18, total18, 3);
                    break;

                // Editing a rate recalculates the same row as editing its quantity does. Only the
                // argument order differs.
                case R.id.rate1:
                    rateQtyChange(rate1, qt1, total1, 3);
                    break;
                case R.id.rate2:
                    rateQtyChange(rate2, qt2, total2, 3);
                    break;
                case R.id.rate3:
                    rateQtyChange(rate3, qt3, total3, 3);
                    break;
                case R.id.rate4:
                    rateQtyChange(rate4, qt4, total4, 3);
                    break;
                case R.id.rate5:
                    rateQtyChange(rate5, qt5, total5, 3);
                    break;
                case R.id.rate6:
                    rateQtyChange(rate6, qt6, total6, 3);
                    break;
                case R.id.rate7:
                    rateQtyChange(rate7, qt7, total7, 3);
                    break;
                case R.id.rate8:
                    rateQtyChange(rate8, qt8, total8, 3);
                    break;
                case R.id.rate9:
                    rateQtyChange(rate9, qt9, total9, 3);
                    break;
                case R.id.rate10:
                    rateQtyChange(rate10, qt10, total10, 3);
                    break;
                case R.id.rate11:
                    rateQtyChange(rate11, qt11, total11, 3);
                    break;
                case R.id.rate12:
                    rateQtyChange(rate12, qt12, total12, 3);
                    break;
                case R.id.rate13:
                    rateQtyChange(rate13, qt13, total13, 3);
                    break;
                case R.id.rate14:
                    rateQtyChange(rate14, qt14, total14, 3);
                    break;
                case R.id.rate15:
                    rateQtyChange(rate15, qt15, total15, 3);
                    break;
                case R.id.rate16:
                    rateQtyChange(rate16, qt16, total16, 3);
                    break;
                case R.id.rate17:
                    rateQtyChange(rate17, qt17, total17, 3);
                    break;
                case R.id.rate18:
                    rateQtyChange(rate18, qt18, total18, 3);
                    break;
            }

            if(rate1.getText().toString().equals(".")){
                // setText fires the field's TextWatchers again. The new text "0." no longer equals
                // ".", so this check does not repeat on re-entry. If this watcher is on the field,
                // the row total is also recomputed from "0.".
                rate1.setText("0.");
                // setText puts the cursor back at the start. Moving it to the end lets the next
                // digit land after the dot, so typing "5" gives "0.5" rather than "50.".
                rate1.setSelection(rate1.getText().length());
            }
            if(rate2.getText().toString().equals(".")){
                rate2.setText("0.");
                rate2.setSelection(rate2.getText().length());
            }
            if(rate3.getText().toString().equals(".")){
                rate3.setText("0.");
                rate3.setSelection(rate3.getText().length());
            }
            if(rate4.getText().toString().equals(".")){
                rate4.setText("0.");
                rate4.setSelection(rate4.getText().length());
            }
            if(rate5.getText().toString().equals(".")){
                rate5.setText("0.");
                rate5.setSelection(rate5.getText().length());
            }
            if(rate6.getText().toString().equals(".")){
                rate6.setText("0.");
                rate6.setSelection(rate6.getText().length());
            }
            if(rate7.getText().toString().equals(".")){
                rate7.setText("0.");
                rate7.setSelection(rate7.getText().length());
            }
            if(rate8.getText().toString().equals(".")){
                rate8.setText("0.");
                rate8.setSelection(rate8.getText().length());
            }
            if(rate9.getText().toString().equals(".")){
                rate9.setText("0.");
                rate9.setSelection(rate9.getText().length());
            }
            if(rate10.getText().toString().equals(".")){
                rate10.setText("0.");
                rate10.setSelection(rate10.getText().length());
            }
            if(rate11.getText().toString().equals(".")){
                rate11.setText("0.");
                rate11.setSelection(rate11.getText().length());
            }
            if(rate12.getText().toString().equals(".")){
                rate12.setText("0.");
                rate12.setSelection(rate12.getText().length());
            }
            if(rate13.getText().toString().equals(".")){
                rate13.setText("0.");
                rate13.setSelection(rate13.getText().length());
            }
            if(rate14.getText().toString().equals(".")){
                rate14.setText("0.");
                rate14.setSelection(rate14.getText().length());
            }
            if(rate15.getText().toString().equals(".")){
                rate15.setText("0.");
                rate15.setSelection(rate15.getText().length());
            }
            if(rate16.getText().toString().equals(".")){
                rate16.setText("0.");
                rate16.setSelection(rate16.getText().length());
            }
            if(rate17.getText().toString().equals(".")){
                rate17.setText("0.");
                rate17.setSelection(rate17.getText().length());
            }
            if(rate18.getText().toString().equals(".")){
                rate18.setText("0.");
                rate18.setSelection(rate18.getText().length());
            }

            // Quantity fields get the same "." to "0." rewrite and cursor move as the rate fields
            // above.
            if(qt1.getText().toString().equals(".")){
                qt1.setText("0.");
                qt1.setSelection(qt1.getText().length());
            }
            if(qt2.getText().toString().equals(".")){
                qt2.setText("0.");
                qt2.setSelection(qt2.getText().length());
            }
            if(qt3.getText().toString().equals(".")){
                qt3.setText("0.");
                qt3.setSelection(qt3.getText().length());
            }
            if(qt4.getText().toString().equals(".")){
                qt4.setText("0.");
                qt4.setSelection(qt4.getText().length());
            }
            if(qt5.getText().toString().equals(".")){
                qt5.setText("0.");
                qt5.setSelection(qt5.getText().length());
            }
            if(qt6.getText().toString().equals(".")){
                qt6.setText("0.");
                qt6.setSelection(qt6.getText().length());
            }
            if(qt7.getText().toString().equals(".")){
                qt7.setText("0.");
                qt7.setSelection(qt7.getText().length());
            }
            if(qt8.getText().toString().equals(".")){
                qt8.setText("0.");
                qt8.setSelection(qt8.getText().length());
            }
            if(qt9.getText().toString().equals(".")){
                qt9.setText("0.");
                qt9.setSelection(qt9.getText().length());
            }
            if(qt10.getText().toString().equals(".")){
                qt10.setText("0.");
                qt10.setSelection(qt10.getText().length());
            }
            if(qt11.getText().toString().equals(".")){
                qt11.setText("0.");
                qt11.setSelection(qt11.getText().length());
            }
            if(qt12.getText().toString().equals(".")){
                qt12.setText("0.");
                qt12.setSelection(qt12.getText().length());
            }
            if(qt13.getText().toString().equals(".")){
                qt13.setText("0.");
                qt13.setSelection(qt13.getText().length());
            }
            if(qt14.getText().toString().equals(".")){
                qt14.setText("0.");
                qt14.setSelection(qt14.getText().length());
            }
            if(qt15.getText().toString().equals(".")){
                qt15.setText("0.");
                qt15.setSelection(qt15.getText().length());
            }
            if(qt16.getText().toString().equals(".")){
                qt16.setText("0.");
                qt16.setSelection(qt16.getText().length());
            }
            if(qt17.getText().toString().equals(".")){
                qt17.setText("0.");
                qt17.setSelection(qt17.getText().length());
            }
            if(qt18.getText().toString().equals(".")){
                qt18.setText("0.");
                qt18.setSelection(qt18.getText().length());
            }

            // findViewById on the dialog looks up the watched view by its own id. The cast
            // therefore requires every view given to this watcher to be an EditText. This call
            // runs on every edit, after the totals and the "." rewrite.
            setItemRemark((EditText) findViewById(view.getId()));
        }
    }
}
