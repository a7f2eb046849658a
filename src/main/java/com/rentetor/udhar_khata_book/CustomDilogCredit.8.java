package com.rentetor.udhar_khata_book;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Database.IncExDate;
import com.rentetor.udhar_khata_book.Database.IncExInfo;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CustomDilogCredit extends Dialog implements View.OnClickListener {
    public Activity c;
    public EditText etCreditRs;
    AutoCompleteTextView etPersonDeetail;
    TextView textView;
    DBManager dbManager;
    SimpleDateFormat sdf;
    Calendar cal;
    SimpleDateFormat sdf1;
    private String ans = "";
    ArrayList<Integer> operatorIndices = new ArrayList<>();
   public String ImgName=null;

    /**
     * Stores the amount in etCreditRs as an income entry under today's date row. An existing entry
     * with the same crDrId is updated, and otherwise a new one is inserted. A zero or empty amount
     * only shows a toast.
     */
    public void saveIncEx(long crDrId, String key){

        float amountAdded = 0;
        if (!etCreditRs.getText().toString().isEmpty())
            amountAdded = Float.parseFloat(etCreditRs.getText().toString());

        String afterIncomeId = "";

        // There is one date row per formatted day. A new row starts with expense "0" and the
        // entered amount as income.
        IncExDate incomeExpenceDate = dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime()));
        if (incomeExpenceDate == null) {
            incomeExpenceDate = new IncExDate();
            incomeExpenceDate.setDate(sdf.format(cal.getTime()));
            // The day name is always English, regardless of device locale, and is stored with a
            // trailing space.
            incomeExpenceDate.setDay(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + " ");
            incomeExpenceDate.setExpenceRs("0");
            incomeExpenceDate.setIncomeRs(amountAdded - 0.0f + "");
            dbManager.insertIncExDate(incomeExpenceDate);
            // An empty afterIncomeId marks a date row created by this call.
            afterIncomeId = "";
        } else {
            afterIncomeId=incomeExpenceDate.id;
        }
        IncExInfo incomeExpenseInfo = new IncExInfo();
        // The id is read back from the stored row, which also covers a row inserted just above.
        incomeExpenseInfo.setDateId(dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime())).getId());
        incomeExpenseInfo.setTime(sdf1.format(cal.getTime()));
        // Amounts are stored as float text, so 150 becomes "150.0".
        incomeExpenseInfo.setRs(amountAdded - 0.0f + "");
        incomeExpenseInfo.setCrDrId(crDrId+"");
        incomeExpenseInfo.setViewId("-1");
        incomeExpenseInfo.setRemark(key + ":- " + etPersonDeetail.getText().toString());
        incomeExpenseInfo.setImgName(ImgName);


        if (amountAdded - 0.0f == 0.0f) {
            Toast.makeText(c, "Enter Some Amount Please...\n\n" +
                    "कृपया कुछ राशि दर्ज करें...", Toast.LENGTH_SHORT).show();
        } else {

            if (dbManager.fetchIncExInfoFromCRDRId(crDrId+"").size()>0) {
                dbManager.updateIncExInfoFromCrDrId(crDrId,incomeExpenseInfo);

                // When the date row already existed, its income is recomputed, and the row is
                // deleted once no entries point to it.
                if (afterIncomeId != "") {
                    dbManager.updateIncExDateIncRs(afterIncomeId);
                    List<IncExInfo> incomeExpenseInfoList = dbManager.fetchIncExInfoFromDateId(afterIncomeId);
                    if (incomeExpenseInfoList == null || incomeExpenseInfoList.size() <= 0) {
                        dbManager.deleteIncExDateFrimId(afterIncomeId);
                    }
                }

            }else {
                dbManager.insertIncExInfo(incomeExpenseInfo);
            }

            // The entry's own date row is recomputed last, so the total includes the entry just
            // inserted or updated.
            dbManager.updateIncExDateIncRs(incomeExpenseInfo.getDateId());
        }

    }



    /**
     * Builds one PDF table cell. A true border calls setBorder, and false calls setColorBorder.
     */
    PDFTextView getTableCell(String text, int textColor, PDFTextView.PDF_TEXT_SIZE fontSize, int gravity, boolean border) {
        PDFTextView pdfTextViewCell = new PDFTextView(getContext(), fontSize);
        pdfTextViewCell.setText(text);
        pdfTextViewCell.setTextColor(textColor);

        if (border) {
            pdfTextViewCell.setBorder();
        } else {
            pdfTextViewCell.setColorBorder();
        }

        pdfTextViewCell.setGravity(gravity);

        return pdfTextViewCell;
    }

    /**
     * Writes the bitmap as a JPEG on the disk IO executor and records its name in ImgName. It then
     * saves and dismisses on the main thread, even when the bitmap is null or the write fails.
     */
    private void saveImage(Bitmap finalBitmap) {
        AppExecutor.getInstance().diskIO().execute(()->
        {
            if (finalBitmap != null) {
                // The file name has one-second resolution in 12-hour format, so two images taken
                // in the same second share a name and the later one overwrites the earlier.
                String shot = (String) DateFormat.format("dd-MM-yy hh:mm:ss a", new Date());
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        String cachePath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        File myDir = new File(cachePath + "/My Cash Counter/Credit Debit Image");
                        File file;

                        file = new File(myDir, shot + ".jpg");


                        ImgName = shot + ".jpg";
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        FileOutputStream out = null;

                        out = new FileOutputStream(file);
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, Globle.Quality, out);
                        out.flush();
                        out.close();
                        ImgName = shot + ".jpg";
                    } else {
                        String cachePath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        File myDir = new File(cachePath + "/My Cash Counter/Credit Debit Image");
                        File file;
                        file = new File(myDir, shot + ".jpg");
                        ImgName = shot + ".jpg";
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        FileOutputStream out = null;

                        out = new FileOutputStream(file);
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, Globle.Quality, out);
                        out.flush();
                        out.close();
                        ImgName = shot + ".jpg";
                    }
                } catch (Throwable e) {
                    // Several error may come out with file handling or OOM
                    e.printStackTrace();
                }
            }
            // Posting this from the disk thread runs save() only after ImgName has been set above.
            AppExecutor.getInstance().mainThread().execute(()->{
                save();
                dismiss();
            });
        });


    }

    /**
     * Evaluates the expression held in ans, writes the formatted result to etCreditRs and appends
     * a "Total" line to the person details. An empty textView clears the amount.
     */
    private void setTotal() {
        if (!textView.getText().toString().isEmpty()) {
            // This relies on ans being non-empty whenever textView has text.
            char lastChar = ans.charAt(ans.length() - 1);
            int lastIndex = ans.length() - 1;
            float total = 0;
            if (lastChar == '+' || lastChar == '-' || lastChar == '*' || lastChar == '/' || lastChar == '.' || lastChar == '÷' || lastChar == 'x') {
                // A trailing "." leaves the amount as it is. For a trailing operator the last
                // index has no operand after it, so the split loop stops before it and the
                // expression is evaluated without that operator. Example: "12+3+" yields 15.
                if (lastChar != '.') {
                    ArrayList<Integer> addedOperatorIndices = new ArrayList<>();
                    addedOperatorIndices.addAll(operatorIndices);
                    String ansNew = ansNew = ans + "=";
                    ArrayList<String> addedOperatorSign = new ArrayList<>();
                    ArrayList<String> finalAddedOperatorSign = new ArrayList<>();
                    addedOperatorSign.add(ansNew.substring(0, addedOperatorIndices.get(0) + 1));
                    for (int i = 0; i < addedOperatorIndices.size() - 1; i++) {
                        addedOperatorSign.add(ansNew.toString().toCharArray()[addedOperatorIndices.get(i) + 1] + "");
                        addedOperatorSign.add(ansNew.substring(addedOperatorIndices.get(i) + 2, addedOperatorIndices.get(i + 1) + 1));

                    }
                    addedOperatorSign.remove("");
                    float presentageTotal = 0;
                    int presentageTotalFlag = 0;
                    if (addedOperatorSign.get(addedOperatorSign.size() - 1).equals("%")) {
                        String presentData = "1";
                        if (addedOperatorSign.size() >= 4) {
                            presentData = addedOperatorSign.get(addedOperatorSign.size() - 4);
                        }
                        addedOperatorSign.add(addedOperatorSign.get(addedOperatorSign.size() - 2));
                        addedOperatorSign.set(addedOperatorSign.size() - 3, presentData);
                    }
                    for (int i = 0; i <= addedOperatorSign.size() - 1; i++) {
                        if (addedOperatorSign.get(i).equals("%")) {
                            if (presentageTotalFlag == 0) {
                                presentageTotal = Float.parseFloat(addedOperatorSign.get(i - 1));
                            }
                            presentageTotal = Float.parseFloat(addedOperatorSign.get(i + 1)) * presentageTotal / 100;
                            presentageTotalFlag = 1;
                            // a chained percentage keeps accumulating; only the last one adds the result
                            if (i + 2 >= addedOperatorSign.size() || !addedOperatorSign.get(i + 2).equals("%")) {
                                finalAddedOperatorSign.add(presentageTotal + "");
                            }
                            i++;
                        } else if (i + 1 < addedOperatorSign.size() && addedOperatorSign.get(i + 1).equals("%")) {
                              // operand of a following percentage is consumed there
                        } else {
                              finalAddedOperatorSign.add(addedOperatorSign.get(i));
                        }
                    }
                    // On a bad first token the toast shows but evaluation continues from zero.
                    try {
                        total = Float.parseFloat(finalAddedOperatorSign.get(0));

                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(), "Invalid input", Toast.LENGTH_SHORT).show();
                    }
                    for (int i = 1; i < finalAddedOperatorSign.size() - 1; i += 2) {
                        float operand = Float.parseFloat(finalAddedOperatorSign.get(i + 1));

                        if (finalAddedOperatorSign.get(i).equals("+")) {
                            total += operand;

                        } else if (finalAddedOperatorSign.get(i).equals("-")) {
                            total -= operand;
                        } else if (finalAddedOperatorSign.get(i).equals("/") || finalAddedOperatorSign.get(i).equals("÷")) {
                            total /= operand;

                        } else if (finalAddedOperatorSign.get(i).equals("*") || finalAddedOperatorSign.get(i).equals("x")) {
                            total *= operand;
                        } else if (finalAddedOperatorSign.get(i).equals("%")) {
                            total = total * operand / 100;
                        }
                    }
                    // Infinity from a positive total divided by zero and NaN fail this test, which
                    // clears the amount.
                    if (total < 1000000000) {
                        String result = String.valueOf(total);
                        addedOperatorIndices.clear();
                        Locale locale = new Locale("en", "IN");
                        NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
                        String currency = fmt.format(total);

                        etCreditRs.setText(Globle.removeRsSymbol(currency));
                        etCreditRs.setSelection(etCreditRs.getText().length());
                        String editText = textView.getText().toString();
                        editText += "\n⎯⎯⎯⎯⎯⎯⎯⎯⎯\n";
                        editText += "Total : " + Globle.removeRsSymbol(currency);
                        etPersonDeetail.setText(editText);
                    } else {
                        etCreditRs.setText(null);
                    }
                }
            } else {
                // Each entry of operatorIndices is read as the index of the last character before
                // an operator, and adding lastIndex closes the final operand. Example: ans "12+3"
                // with indices [1] plus 3 gives the tokens "12", "+", "3".
                ArrayList<Integer> addedOperatorIndices = new ArrayList<>();
                addedOperatorIndices.addAll(operatorIndices);
                addedOperatorIndices.add(lastIndex);
                String ansNew = ansNew = ans + "=";
                ArrayList<String> addedOperatorSign = new ArrayList<>();
                ArrayList<String> finalAddedOperatorSign = new ArrayList<>();
                addedOperatorSign.add(ansNew.substring(0, addedOperatorIndices.get(0) + 1));
                for (int i = 0; i < addedOperatorIndices.size() - 1; i++) {
                    addedOperatorSign.add(ansNew.toString().toCharArray()[addedOperatorIndices.get(i) + 1] + "");
                    addedOperatorSign.add(ansNew.substring(addedOperatorIndices.get(i) + 2, addedOperatorIndices.get(i + 1) + 1));

                }
                // List.remove(Object) drops only the first empty token, which comes from an
                // operator with nothing after it, such as a trailing "%".
                addedOperatorSign.remove("");
                float presentageTotal = 0;
                int presentageTotalFlag = 0;
                // A trailing "%" is rewritten so that its base is the operand two places before
                // it. Example: "200+10%" becomes 200, +, 200, %, 10, which reduces to 200 + 20 =
                // 220. A lone "10%" uses base 1 and yields 0.1.
                if (addedOperatorSign.get(addedOperatorSign.size() - 1).equals("%")) {
                    String presentData = "1";
                    if (addedOperatorSign.size() >= 4) {
                        presentData = addedOperatorSign.get(addedOperatorSign.size() - 4);
                    }
                    addedOperatorSign.add(addedOperatorSign.get(addedOperatorSign.size() - 2));
                    addedOperatorSign.set(addedOperatorSign.size() - 3, presentData);
                }
                // An operand directly before "%" is skipped here and folded into the percentage
                // value instead, so the final list alternates operand, operator, operand.
                for (int i = 0; i <= addedOperatorSign.size() - 1; i++) {
                    if (addedOperatorSign.get(i).equals("%")) {
                        if (presentageTotalFlag == 0) {
                            presentageTotal = Float.parseFloat(addedOperatorSign.get(i - 1));
                        }
                        presentageTotal = Float.parseFloat(addedOperatorSign.get(i + 1)) * presentageTotal / 100;
                        presentageTotalFlag = 1;
                        // a chained percentage keeps accumulating; only the last one adds the result
                        if (i + 2 >= addedOperatorSign.size() || !addedOperatorSign.get(i + 2).equals("%")) {
                            finalAddedOperatorSign.add(presentageTotal + "");
                        }
                        i++;
                    } else if (i + 1 < addedOperatorSign.size() && addedOperatorSign.get(i + 1).equals("%")) {
                        // operand of a following percentage is consumed there
                    } else {
                        finalAddedOperatorSign.add(addedOperatorSign.get(i));
                    }
                }
                // When the first token does not parse, the toast shows but evaluation continues
                // from a total of zero.
                try {
                    total = Float.parseFloat(finalAddedOperatorSign.get(0));
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "Invalid input", Toast.LENGTH_SHORT).show();
                }
                // Operators apply strictly left to right with no precedence, so "2+3*4" yields 20.
                for (int i = 1; i < finalAddedOperatorSign.size() - 1; i += 2) {
                    float operand = Float.parseFloat(finalAddedOperatorSign.get(i + 1));

                    if (finalAddedOperatorSign.get(i).equals("+")) {
                        total += operand;

                    } else if (finalAddedOperatorSign.get(i).equals("-")) {
                        total -= operand;
                    } else if (finalAddedOperatorSign.get(i).equals("/") || finalAddedOperatorSign.get(i).equals("÷")) {
                        total /= operand;

                    } else if (finalAddedOperatorSign.get(i).equals("*") || finalAddedOperatorSign.get(i).equals("x")) {
                        total *= operand;
                    } else if (finalAddedOperatorSign.get(i).equals("%")) {
                        total = total * operand / 100;
                    }
                }
                // Infinity from dividing a positive total by zero and NaN both fail this test, so
                // the amount field is cleared instead of showing them.
                if (total < 1000000000) {
                    String result = String.valueOf(total);
                    addedOperatorIndices.clear();
                    Locale locale = new Locale("en", "IN");
                    NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
                    String currency = fmt.format(total);

                    etCreditRs.setText(Globle.removeRsSymbol(currency));
                    etCreditRs.setSelection(etCreditRs.getText().length());
                    String editText = textView.getText().toString();
                    editText += "\n⎯⎯⎯⎯⎯⎯⎯⎯⎯\n";
                    editText += "Total : " + Globle.removeRsSymbol(currency);
                    etPersonDeetail.setText(editText);

                } else {

                    etCreditRs.setText(null);

                }

            }
        } else {

            etCreditRs.setText(null);

        }
    }
}
