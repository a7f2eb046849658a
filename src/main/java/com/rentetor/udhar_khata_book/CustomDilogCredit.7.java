package com.rentetor.udhar_khata_book;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Adapter.CrDrAdapterChatParent;
import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Dialog that saves one credit entry for personName and then refreshes that person's chat ledger.
 * An id of -1 adds an entry; any other id edits that row.
 */
public class CustomDilogCredit extends Dialog implements View.OnClickListener {
    /**
     * An id of -1 makes save() insert; any other value is the row id that save() updates.
     */
    int id;
    public Activity c;
    public MainActivity mainActivity;
    public String ImgName = null;
    Calendar cal;
    SimpleDateFormat sdf;
    SimpleDateFormat sdf1;
    CrDrNameInfo currentCrDrNameInfoChat;
    /**
     * These are item names that save() adds to the item table unless Globle.ItemList already holds
     * them.
     */
    public List<String> itemList = new ArrayList<>();
    AlertDialog alertDialog;
    public CheckBox chkAddIncEx;


    AutoCompleteTextView etPersonDeetail;
    public EditText etCreditRs;
    private Button add;
    String personName;

    DBManager dbManager;
    List<CrDrInfo>  cashInfoList;
    List<CrDrInfo> cashInfoList1;
    /**
     * One entry per date, taken from cashInfoList, used by the adapter as date headers.
     */
    List<CrDrInfo> cashInfoChatDateList = new ArrayList<>();
    CrDrAdapterChatParent crDrAdapterChat;


    public TextView txtChatTotalRs;
    public TextView totalbalenced;
    TextView txtMsg,txtCreditCount;
    RelativeLayout layoutbottom;
    LinearLayout layoutbottomtotal;
    RecyclerView recyclerViewChat;


    /**
     * save() validates the amount, writes the entry, then recomputes headers, running balances and
     * totals from the database. Afterwards it updates the views, may upload, and may schedule a
     * message or receipt share. It must run on the UI thread.
     */
    public void save() {

        // Everything except digits and '.' is stripped before parsing. So "1,250.50" becomes
        // 1250.5, and a typed "-50" is stored as 50, which makes this amount never negative. An
        // empty field gives 0. Text with no digit left reaches Float.parseFloat as an empty
        // string, which throws NumberFormatException.
        float amount = !etCreditRs.getText().toString().isEmpty() ? Float.parseFloat(etCreditRs.getText().toString().replaceAll("[^0-9.]", "")) : 0;

        CrDrInfo crDrInfo = new CrDrInfo();
        crDrInfo.setName(personName);
        crDrInfo.setRemark(etPersonDeetail.getText().toString());
        crDrInfo.setRs("" + amount);
        crDrInfo.setViewId("-1");
        crDrInfo.setIncExId("-1");

        // The stored date is the sdf text and the sdf1 text joined by one space. The header
        // grouping and the share rows take split(" ")[0] as the date part, so sdf must not produce
        // spaces.
        crDrInfo.setDate(sdf.format(cal.getTime()) + " " + sdf1.format(cal.getTime()));
        crDrInfo.setTime("");
        crDrInfo.setImgName(ImgName);
        // The zero check comes after the record is built but before any database write. On zero,
        // nothing is stored, and the item list, upload and share steps are skipped too.
        if (amount == 0f) {
            Toast.makeText(c, "Enter Some Amount Please...\n\n\u0915\u0943\u092a\u092f\u093e \u0915\u0941\u091b \u0930\u093e\u0936\u093f \u0926\u0930\u094d\u091c \u0915\u0930\u0947\u0902...", Toast.LENGTH_SHORT).show();
            return;
        }
        // An id of -1 means a new entry, and insertedId becomes the new row id. Otherwise the row
        // is updated and insertedId stays equal to id. Both saveIncEx and Globle.crDrChatAnimId
        // use this value.
        long insertedId = id;
        if (insertedId == -1)
            insertedId = dbManager.insertCrDr(crDrInfo);
        else
            dbManager.updateCrDr(id, crDrInfo);
        // The person's record is stamped with the current time, not cal. A backdated entry still
        // marks the person as active now.
        currentCrDrNameInfoChat.setDate(sdf.format(Calendar.getInstance().getTime()) + " " + sdf1.format(Calendar.getInstance().getTime()));
        currentCrDrNameInfoChat.setTime("");
        dbManager.updateCrDrNameTime(currentCrDrNameInfoChat);

//Add Item List Auto
        for(int i = 0; i<itemList.size(); i++){
        // The check is case-insensitive against Globle.ItemList. An item already listed in any
        // letter case is not inserted again.
        if(!AddorRemoveItem.containsIgnoreCase(Globle.ItemList,itemList.get(i))) {
            dbManager.insert_item(itemList.get(i));
        }
        }


        // This runs after the insert or update, so saveIncEx receives the real row id rather than
        // -1.
        if(chkAddIncEx.isChecked())saveIncEx(insertedId,crDrInfo.getName());

        Globle.crDrChatAnimId = insertedId;
        cashInfoList.clear();
        cashInfoList1.clear();
        // Both lists are rebuilt from the database, so they include the row just written.
        // cashInfoList1 holds the same CrDrInfo objects, so the closing balances set below are
        // visible through it too. Each running balance depends on the order BubbleSortAscMethod
        // returns.
        cashInfoList.addAll(MainActivity.BubbleSortAscMethod(dbManager.fetchCrDrFromName(personName)));
        cashInfoList1.addAll(cashInfoList);
        cashInfoChatDateList.clear();

        // After each kept entry, duplicate equals cashInfoChatDateList.size(), so get(duplicate -
        // 1) is the last header added. Only the previous header is compared. This relies on
        // entries of one date being adjacent in cashInfoList: dates d1, d1, d2, d2 give headers
        // for the first d1 and the first d2 entries. The key is the text before the first space,
        // which is the sdf part of the stored date.
        int duplicate=0;
        for (int i=0;i<cashInfoList.size();i++){
            //Keep the first entry of each date for the date headers
            if(cashInfoChatDateList.size()==0){cashInfoChatDateList.add(cashInfoList.get(i));}
            else {
                if (cashInfoChatDateList.get(duplicate-1).getDate().split(" ")[0].equals(cashInfoList.get(i).getDate().split(" ")[0]))
                    continue;
                cashInfoChatDateList.add(cashInfoList.get(i));
            }
            duplicate++;
        }

        float crAmtR = 0;
        float creditTotal = 0, debitTotal = 0, clBalance1 = 0;
        // crAmtR and clBalance1 add the same values and end equal. Each entry gets the running sum
        // up to and including itself. Positive amounts go to creditTotal and negative ones to
        // debitTotal, which stays at or below 0. Example: +500, -200, +100 gives closing values
        // 500, 300, 400, with creditTotal 600, debitTotal -200 and crAmtR 400. Amounts are floats,
        // so totals keep only about seven significant digits.
        for (int i = 0; i<cashInfoList.size(); i++){
            crAmtR += Float.parseFloat(cashInfoList.get(i).getRs());
            clBalance1 += Float.parseFloat(cashInfoList.get(i).getRs());
            if (Float.parseFloat(cashInfoList.get(i).getRs()) > 0)
                creditTotal += Float.parseFloat(cashInfoList.get(i).getRs());
            else if (Float.parseFloat(cashInfoList.get(i).getRs()) < 0)
                debitTotal += Float.parseFloat(cashInfoList.get(i).getRs());
            cashInfoList.get(i).setEClosingBal("" + clBalance1);
        }

        // The en-IN currency format adds the ₹ sign and Indian digit grouping, e.g. 125000 becomes
        // ₹1,25,000.00.
        Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        // This sets the ledger total on the record just saved. The receipt branch later reads it
        // as the closing balance.
        crDrInfo.setEClosingBal("" + crAmtR);
        String moneyString = format.format(crAmtR);
        // A positive total shows "You will Pay", a negative one "You Collect", and exactly zero "
        // Balanced". Each case has its own colours.
        if (crAmtR>0){
            txtChatTotalRs.setTextColor(Color.parseColor(Globle.creditColor));
            layoutbottom.setBackgroundColor(Color.parseColor(Globle.greatcolor));
            layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.greatcolor));
            totalbalenced.setText("You will Pay");
        } else
        if (crAmtR < 0){
            txtChatTotalRs.setTextColor(Color.parseColor(Globle.debitColor));
            layoutbottom.setBackgroundColor(Color.parseColor(Globle.lesscolor));
            layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.lesscolor));
            totalbalenced.setText("You Collect");
        } else
        if (crAmtR == 0){
            txtChatTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
            layoutbottom.setBackgroundColor(Color.parseColor(Globle.samecolor));
            layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.samecolor));
            totalbalenced.setText(" Balanced");
        }

        //Pulse animation on the totals
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                totalbalenced.setScaleX(0.6f);
                totalbalenced.setScaleY(0.6f);
                totalbalenced.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                txtChatTotalRs.setScaleX(0.6f);
                txtChatTotalRs.setScaleY(0.6f);
                txtChatTotalRs.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                txtCreditCount.setScaleX(0.6f);
                txtCreditCount.setScaleY(0.6f);
                txtCreditCount.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                // The 300 ms delay matches the 299 ms grow, so the shrink starts as the grow ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        totalbalenced.setScaleX(1.3f);
                        totalbalenced.setScaleY(1.3f);
                        totalbalenced.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                        txtChatTotalRs.setScaleX(1.3f);
                        txtChatTotalRs.setScaleY(1.3f);
                        txtChatTotalRs.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                        txtCreditCount.setScaleX(1.3f);
                        txtCreditCount.setScaleY(1.3f);
                        txtCreditCount.animate().scaleX(1f).scaleY(1f).setDuration(300).start();


                    }
                }, 300);

            }
        }, 601);



        // The text is set after the pulse is scheduled. The animation only starts 601 ms later, so
        // this order does not matter.
        txtChatTotalRs.setText(Globle.getRs(moneyString));
        String moneyString1 = format.format(creditTotal);
        if (creditTotal > 0) {
            txtCreditCount.setTextColor(Color.parseColor(Globle.creditColor));
        } else if (creditTotal < 0) {
            txtCreditCount.setTextColor(Color.parseColor(Globle.debitColor));
        } else if (creditTotal == 0) {
            txtCreditCount.setTextColor(Color.parseColor(Globle.blackColor));
        }
        txtCreditCount.setText("Cr. " + Globle.getRs(moneyString1));

        if (cashInfoList.size() == 0) {
            txtMsg.setText("Entry Not Added...!" + "\n" + "\n" + "First, Do Any Entry.");
        } else {
            txtMsg.setText("");
        }

//Chat Screen Graph
        MainActivity.instance.setChatScreenLine(creditTotal, debitTotal);
        // Any exception from DataChange is dropped, so the scroll, upload and share steps still
        // run.
        try {

            crDrAdapterChat.DataChange(cashInfoChatDateList,cashInfoList);
        }catch (Exception e){}

        // The scroll runs only for a new entry. The first scroll makes the last position lay out,
        // so that findViewByPosition can return its view in the posted runnable after measurement.
        // Before that layout pass, the view would not exist yet.
        if (id == -1) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChat.getLayoutManager();
            final int lastItemPosition = recyclerViewChat.getAdapter().getItemCount() - 1;
            layoutManager.scrollToPositionWithOffset(lastItemPosition, 0);

            // Adjust the offset once the layout manager has measured the views.
            recyclerViewChat.post(new Runnable() {
                @Override
                public void run() {

                    //Find the view of the last item added to the recyclerView
                    View lastItemView = layoutManager.findViewByPosition(lastItemPosition);

                    if (lastItemView != null) {
                        int targetHeight = recyclerViewChat.getMeasuredHeight();
                        int itemHeight = lastItemView.getMeasuredHeight();

                        //Difference between the recyclerView height and the item height
                        int offset = targetHeight - itemHeight;

                        // offset = list height minus item height would place the item's bottom at
                        // the list's bottom. The extra -350 raises it. Both this value and the
                        // -550 fallback are raw pixels, so the visible position varies with screen
                        // density.
                        layoutManager.scrollToPositionWithOffset(lastItemPosition, offset-350);
                    } else {
                        layoutManager.scrollToPositionWithOffset(lastItemPosition, -550);
                    }

                }
            });
        }
        Globle.serchchatboxfoucus=1;

        //Auto Upload Data in online storage
        if (DetectConnection.checkInternetConnection(getContext())){
            if(Globle.ontimeupload==0){Globle.ontimeupload=1;
                mainActivity.UploadFile();
            }} else {
            // Each offline save builds a new alert 800 ms later and replaces the alertDialog
            // reference. The OK button vibrates for 30 ms only when Globle.vibrstion is 1.
            new Handler().postDelayed(new Runnable() { @Override public void run() {
                alertDialog = new AlertDialog.Builder(getContext())
                        .setMessage("Ohh..!" + "\n" + "\n" + "Internet is not Connected..!" + "\n" + "\n" + "Please Keep Data or WiFi ON for auto sync Backup on next entry." + "\n" + "\n" + "इंटरनेट कनेक्ट नहीं है..!"+"\n"+"\n"+"अगली एंट्री करते समय ऑटो बैकअप सिंक करने के लिए डेटा या वाईफाई चालू रखें।")
                        .setCancelable(true)
                        .setPositiveButton("OK",  new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) { if (Globle.vibrstion == 1) {Globle.vibe.vibrate(30); }  }  }).show(); }},800);
        }




        // This resets the chat filter to all time and resets the delete-menu texts. After a save,
        // the chat shows every entry and the delete action targets all of them.
        Globle.crDrChatAllTime=1;Globle.crDrChatToday=0;Globle.crDrChatYestrday=0;Globle.crDrChat15day=0;Globle.crDrChat30day=0;Globle.crDrChat90day=0;Globle.crDrChat180day=0;Globle.crdrChatdate=0;  Globle.deletefiltermessage = "Are you sure to delete (Move) all these entries to the Recycle Bin ?" + "\n" + "\n" + "You can restore these entries from the Recycle Bin (Trash) at any time.";Globle.menutitale = "Delete All Entry"; Globle.deletetoastmsg = "All entries have been moved to the Recycle Bin (Trash).";
        //------snippets for Auto Share Statement--------//
        try {
            if (!currentCrDrNameInfoChat.getPhno().isEmpty()){
                if (Globle.appInstalledOrNot(getContext(), "com.whatsapp") || Globle.appInstalledOrNot(getContext(), "com.whatsapp.w4b") ){
                    if (Globle.autoshare == 1) {
                        // With shareas 0, the first entry of a ledger is sent as a text message
                        // and later entries as a receipt image. Any other value sends the text
                        // message for every entry.
                        if (Globle.shareas==0){//WhatsApp message

                            //----For Credit Condition---//
                            if (cashInfoList.size()<2){//First entry
                                // The 1200 ms delay is about when the totals pulse ends (601 + 300
                                // + 300 ms).
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        float cdTotal;
                                        cdTotal = Float.parseFloat(crDrInfo.getRs());

                                        Format format1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                                        String moneyString3 = format1.format(cdTotal);

                                        String message = "";

                                        // The message variant comes from the text shown in
                                        // txtChatTotalRs, not from crAmtR. A leading "-" selects
                                        // the due-payment wording, exactly "₹0" selects the
                                        // balanced wording, and anything else selects the credit
                                        // wording. Changing Globle.getRs or the en-IN formatter
                                        // changes which message is sent.
                                        if (txtChatTotalRs.getText().toString().startsWith("-")){
                                            String debitcash="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                            // The message is put into the URL query without
                                            // encoding. There a '+' would read as a space and a
                                            // '%' as the start of an escape, so the remark swaps
                                            // them for full-width lookalikes.
                                            if (!crDrInfo.getRemark().isEmpty()){debitcash=debitcash+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                            debitcash = (debitcash + "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n");
                                            if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ debitcash=debitcash+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                            debitcash =debitcash+ "\n\uD83C\uDD91 Total Due Payment : *"+Globle.getRs(moneyString).substring(1)+"/-*";
                                            if (Globle.person_name == 1) {
                                                debitcash = debitcash+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                            if (!Globle.debitMsg1.isEmpty()){
                                                debitcash =debitcash+ "\n\n" + Globle.debitMsg1;
                                            }
                                            if (!Globle.debitMsg2.isEmpty()){
                                                debitcash =debitcash+ "\n\n" + (Globle.debitMsg2);
                                            }
                                            String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                            // concatenating a null Globle.personName yields
                                            // "null", so this test skips the signature when the
                                            // name is either null or empty.
                                            if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                            } else {debitcash =debitcash+ "\n\n"+"*@* "+Globle.personName;}
                                            // The install line is appended whenever
                                            // MainActivity.mSubscribedToDelaroy is false.
                                            if (!MainActivity.mSubscribedToDelaroy){debitcash =debitcash+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                            message=debitcash;
                                        } else  if (txtChatTotalRs.getText().toString().equals("\u20B90")){
                                            String creditcash="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                            if (!crDrInfo.getRemark().isEmpty()){creditcash=creditcash+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                            creditcash=creditcash+ "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n";
                                            if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ creditcash=creditcash+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                            creditcash =creditcash+ "\n\uD83C\uDD91  Clo. Balance : *"+Globle.getRs(moneyString)+"/-*";
                                            if (Globle.person_name == 1) {
                                                creditcash = creditcash+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                            if (!Globle.creditMsg1.isEmpty()){
                                                // The credit variants put creditMsg1 after a blank
                                                // line and append creditMsg2 right after it, on the
                                                // next line. The debit variant separates both
                                                // messages with blank lines.
                                                creditcash =creditcash+ "\n\n" + Globle.creditMsg1+ "\n" ;
                                            }
                                            if (!Globle.creditMsg2.isEmpty()){
                                                creditcash =creditcash+ Globle.creditMsg2;
                                            }
                                            String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                            if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                            } else {creditcash =creditcash+ "\n\n"+"*@* "+Globle.personName;}
                                            if (!MainActivity.mSubscribedToDelaroy){creditcash =creditcash+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                            message=creditcash;
                                        } else {
                                            String credit="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                            if (!crDrInfo.getRemark().isEmpty()){credit=credit+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                            credit=credit+ "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n";
                                            if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ credit=credit+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                            credit =credit+ "\n\uD83C\uDD91  Clo. Balance (CR): *"+Globle.getRs(moneyString)+"/-*";
                                            if (Globle.person_name == 1) {
                                                credit = credit+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                            if (!Globle.creditMsg1.isEmpty()){
                                                credit =credit+ "\n\n" + Globle.creditMsg1+ "\n" ;
                                            }
                                            if (!Globle.creditMsg2.isEmpty()){
                                                credit =credit+ Globle.creditMsg2;
                                            }
                                            String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                            if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                            } else {credit =credit+ "\n\n"+"*@* "+Globle.personName;}
                                            if (!MainActivity.mSubscribedToDelaroy){credit =credit+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                            message=credit;
                                        }
                                        // When selectwhatsapp is 0, com.whatsapp is tried before
                                        // com.whatsapp.w4b; any other value reverses the order. If
                                        // neither is installed when the runnable runs, nothing is
                                        // sent.
                                        if (Globle.selectwhatsapp==0) {
                                            if (Globle.appInstalledOrNot(getContext(), "com.whatsapp")) {   //Share in WhatsApp
                                                // "+91" is always prefixed, so getPhno() is expected
                                                // to hold the number without a country code.
                                                // Uri.parse keeps the message as given, with no
                                                // encoding.
                                                String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+message;
                                                Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                WhatsappMsg.setPackage("com.whatsapp");
                                                c.startActivity(WhatsappMsg);
                                            } else if (Globle.appInstalledOrNot(getContext(), "com.whatsapp.w4b")) {//Whatsapp Business App
                                                String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+message;
                                                Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                WhatsappMsg.setPackage("com.whatsapp.w4b");
                                                c.startActivity(WhatsappMsg);
                                            }} else {//Prefer Whatsapp Business App
                                            if (Globle.appInstalledOrNot(getContext(), "com.whatsapp.w4b")) {
                                                String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+message;
                                                Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                WhatsappMsg.setPackage("com.whatsapp.w4b");
                                                c.startActivity(WhatsappMsg);
                                            } else if (Globle.appInstalledOrNot(getContext(), "com.whatsapp")) {
                                                String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+message; Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                WhatsappMsg.setPackage("com.whatsapp");
                                                c.startActivity(WhatsappMsg);
                                            }}
                                    }}, 1200);

                            }else {       //More than one entry: share a receipt

                                //Receipt Code
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // All Globle fields are assigned before jpg_reciept is
                                        // created, so anything it reads from Globle reflects this
                                        // entry. Null or empty address, phone and remark are
                                        // stored as "".
                                        Globle.receptcode = 1;
                                        Globle.pers_name = currentCrDrNameInfoChat.getName();
                                        if (currentCrDrNameInfoChat.getAddress() != null && !currentCrDrNameInfoChat.getAddress().isEmpty()) {
                                            Globle.peraddress = currentCrDrNameInfoChat.getAddress();
                                        } else {
                                            Globle.peraddress ="";
                                        }
                                        if (currentCrDrNameInfoChat.getPhno() != null && !currentCrDrNameInfoChat.getPhno().isEmpty()) {
                                            Globle.mobinum = currentCrDrNameInfoChat.getPhno();
                                        } else {
                                            Globle.mobinum = "";
                                        }
                                        Globle.date_time = crDrInfo.getDate();
                                        if (crDrInfo.getRemark() != null && !crDrInfo.getRemark().isEmpty()) {
                                            Globle.crtremark = "" + crDrInfo.getRemark();
                                        } else {
                                            Globle.crtremark = "";
                                        }

                                        Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

                                        // crDrInfo.getRs() holds "" + amount, e.g. "250.0", which
                                        // Double.parseDouble accepts.
                                        String amountText = format.format(Double.parseDouble(crDrInfo.getRs()));
                                        Globle.totalamt = (Globle.getRs(Globle.removeRsSymbol(amountText)));


                                        // crDrInfo's closing balance was set after the totals loop
                                        // to the total of the whole ledger, e.g. "400.0". It is
                                        // not this entry's running balance in the list, and the
                                        // two differ when an older entry is edited.
                                        String closingBalText = format.format(Double.parseDouble(crDrInfo.getEClosingBal()));

                                        Globle.closongbl = (Globle.getRs(closingBalText));

                                        Globle.invoceauto=1;
                                        jpg_reciept jpg_rcp=new jpg_reciept(getContext());
                                        jpg_rcp.show();
                                    }}, 1500);




                            }
                        }else {//Other share option: WhatsApp message for every entry

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    float cdTotal;
                                    cdTotal = Float.parseFloat(crDrInfo.getRs());

                                    Format format1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                                    String moneyString3 = format1.format(cdTotal);

                                    String message = "";

                                    // Three closing lines differ by balance sign. A negative total
                                    // gives "Total Due Payment" without the sign, a zero total
                                    // gives "Clo. Balance", and a positive one gives "Clo. Balance
                                    // (CR)".
                                    if (txtChatTotalRs.getText().toString().startsWith("-")){
                                        String debitcash="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                        // '+' and '%' in the remark are replaced for the same
                                        // URL-query reason as in the first-entry message.
                                        if (!crDrInfo.getRemark().isEmpty()){debitcash=debitcash+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                        debitcash = (debitcash + "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n");
                                        // This block needs at least four entries (size - 1 > 2).
                                        // It lists the three entries before the last one in
                                        // cashInfoList, oldest first. Each row shows that entry's
                                        // amount, its running balance from the totals loop, and a
                                        // short date. For a ten-character first token laid out as
                                        // day, separator, month, separator, year, substring(3)
                                        // minus five chars leaves the two month digits and the
                                        // first length - 8 chars leave the two day digits. So a
                                        // row ends with e.g. "07" followed by "may". The replace
                                        // chain maps months correctly only when it gets exactly
                                        // two month digits.
                                        if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ debitcash=debitcash+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                        // In this branch getRs(moneyString) is the same text that
                                        // was tested for a leading "-". substring(1) drops that
                                        // sign, so the due amount is sent unsigned.
                                        debitcash =debitcash+ "\n\uD83C\uDD91 Total Due Payment : *"+Globle.getRs(moneyString).substring(1)+"/-*";
                                        if (Globle.person_name == 1) {
                                            debitcash = debitcash+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                        if (!Globle.debitMsg1.isEmpty()){
                                            debitcash =debitcash+ "\n\n" + Globle.debitMsg1;
                                        }
                                        if (!Globle.debitMsg2.isEmpty()){
                                            debitcash =debitcash+ "\n\n" + (Globle.debitMsg2);
                                        }
                                        String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                        if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                        } else {debitcash =debitcash+ "\n\n"+"*@* "+Globle.personName;}
                                        if (!MainActivity.mSubscribedToDelaroy){debitcash =debitcash+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                        message=debitcash;
                                    } else  if (txtChatTotalRs.getText().toString().equals("\u20B90")){
                                        String creditcash="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                        if (!crDrInfo.getRemark().isEmpty()){creditcash=creditcash+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                        creditcash=creditcash+ "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n";
                                        if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ creditcash=creditcash+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                        creditcash =creditcash+ "\n\uD83C\uDD91  Clo. Balance : *"+Globle.getRs(moneyString)+"/-*";
                                        if (Globle.person_name == 1) {
                                            creditcash = creditcash+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                        if (!Globle.creditMsg1.isEmpty()){
                                            creditcash =creditcash+ "\n\n" + Globle.creditMsg1+ "\n" ;
                                        }
                                        if (!Globle.creditMsg2.isEmpty()){
                                            creditcash =creditcash+ Globle.creditMsg2;
                                        }
                                        String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                        if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                        } else {creditcash =creditcash+ "\n\n"+"*@* "+Globle.personName;}
                                        if (!MainActivity.mSubscribedToDelaroy){creditcash =creditcash+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                        message=creditcash;
                                    } else {
                                        String credit="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                        if (!crDrInfo.getRemark().isEmpty()){credit=credit+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                        credit=credit+ "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n";
                                        if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ credit=credit+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                        credit =credit+ "\n\uD83C\uDD91  Clo. Balance (CR): *"+Globle.getRs(moneyString)+"/-*";
                                        if (Globle.person_name == 1) {
                                            credit = credit+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                        if (!Globle.creditMsg1.isEmpty()){
                                            credit =credit+ "\n\n" + Globle.creditMsg1+ "\n" ;
                                        }
                                        if (!Globle.creditMsg2.isEmpty()){
                                            credit =credit+ Globle.creditMsg2;
                                        }
                                        String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                        if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                        } else {credit =credit+ "\n\n"+"*@* "+Globle.personName;}
                                        if (!MainActivity.mSubscribedToDelaroy){credit =credit+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                        message=credit;
                                    }
                                    // The same app order applies as in the first-entry branch.
                                    // setPackage limits the VIEW intent to the chosen app.
                                    if (Globle.selectwhatsapp==0) {
                                        if (Globle.appInstalledOrNot(getContext(), "com.whatsapp")) {   //Share in WhatsApp
                                            String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+message;
                                            Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            WhatsappMsg.setPackage("com.whatsapp");
                                            c.startActivity(WhatsappMsg);
                                        } else if (Globle.appInstalledOrNot(getContext(), "com.whatsapp.w4b")) {//Whatsapp Business App
                                            String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+message;
                                            Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            WhatsappMsg.setPackage("com.whatsapp.w4b");
                                            c.startActivity(WhatsappMsg);
                                        }} else {//Prefer Whatsapp Business App
                                        if (Globle.appInstalledOrNot(getContext(), "com.whatsapp.w4b")) {
                                            String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+message;
                                            Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            WhatsappMsg.setPackage("com.whatsapp.w4b");
                                            c.startActivity(WhatsappMsg);
                                        } else if (Globle.appInstalledOrNot(getContext(), "com.whatsapp")) {
                                            String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+message; Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            WhatsappMsg.setPackage("com.whatsapp");
                                            c.startActivity(WhatsappMsg);
                                        }}
                                }}, 1200);
                        }

                    }
                }
            }
        }
        catch (Exception e){}
        //------End snippets--------//

    }}
