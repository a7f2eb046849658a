/*
 * Binds credit and debit ledger entries to a chat-style RecyclerView, where each row shows either
 * a debit bubble (negative amount) or a credit bubble (zero or positive amount). The adapter keeps
 * its own copy of the entries, which is filled by the constructor and replaced through DataChange.
 * For each row, binding formats the amount and the closing balance as Indian-locale currency and
 * splits the stored date into a date part and a time part. It also colours the balance by sign,
 * shows an image marker when the entry's image file exists, and runs an entry animation controlled
 * by Globle.crDrChatAnimId. Rows whose id is in the activity's mulTiDeleteList are highlighted,
 * and every tap or long press is passed to the OnItemClickListener together with the views the
 * receiver needs to change the highlight.
 */
package com.rentetor.udhar_khata_book.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Globle;
import com.rentetor.udhar_khata_book.MainActivity;
import com.rentetor.udhar_khata_book.R;

import java.io.File;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Each binding reads shared flags from Globle (animation id, sound, vibration, colours). It also
 * reads the activity's current multi-delete selection, so a rebind reflects whatever those hold at
 * that moment.
 */
public class CrDrAdapterChat extends RecyclerView.Adapter<CrDrAdapterChat.MyViewHolder> {

    /**
     * A private copy owned by the adapter, so later changes to the caller's list do not reach the
     * rows until DataChange is called with new contents.
     */
    private List<CrDrInfo> crDrInfosList=new ArrayList<>();
    DBManager dbManager;
    TextView txtTotalRs;
    long count = 0;
    Context context;
    /**
     * Read on every bind to decide whether a row is in the multi-delete selection.
     */
    MainActivity instance;

    private OnItemClickListener listener;

    /**
     * The entries are copied element by element, so the list passed in must not be null.
     */
    public CrDrAdapterChat(Context context ,List<CrDrInfo> crDrInfosList, DBManager dbManager, TextView txtTotalRs, OnItemClickListener listener, MainActivity instance ) {
        this.instance=instance;
        this.crDrInfosList.addAll(crDrInfosList);
        this.dbManager = dbManager;
        this.txtTotalRs = txtTotalRs;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each inflated row holds both a credit and a debit layout; binding shows one and hides the
     * other with GONE, so the hidden one takes no space.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layoutCredit,layoutDebit,layoutMain;
        public ImageView imgC,imgD;
        public TextView txtNumCredit, txtNumDebit,txtRsCredit,txtDateCredit,txttimeCredit,txttimeDebit, txtRsDebit,txtDateDebit,txtRemarkCredit,txtRemarkDebit,txtClBalCredit,txtClBalDebit;
        public Button btnMenuCr,btnMenuDr;
        public RelativeLayout layoutImgCr,layoutImgDr;

        View itemView;
        public MyViewHolder(View view) {
            super(view);
            this.layoutCredit = view.findViewById(R.id.layoutCredit);
            this.layoutDebit = view.findViewById(R.id.layoutDebit);
            this.layoutMain = view.findViewById(R.id.layoutMain);
            imgC = view.findViewById(R.id.imgCredit);
            imgD = view.findViewById(R.id.imgdebit);
            this.txtNumCredit = view.findViewById(R.id.txtSerNoCr);
            this.txtNumDebit = view.findViewById(R.id.txtSerNoDr);
            this.txtRsCredit = view.findViewById(R.id.txtCreditRs);
            this.txtDateCredit = view.findViewById(R.id.txtCreditDate);
            this.txttimeCredit = view.findViewById(R.id.txtCredittime);
            this.txttimeDebit = view.findViewById(R.id.txtDebittime);
            this.txtRsDebit = view.findViewById(R.id.txtDebitRs);
            this.txtDateDebit = view.findViewById(R.id.txtDebitDate);
            this.txtRemarkCredit = view.findViewById(R.id.txtCreditRameark);
            this.txtRemarkDebit = view.findViewById(R.id.txtDebitRemark);
            this.btnMenuCr = view.findViewById(R.id.btnMenuCr);
            this.btnMenuDr = view.findViewById(R.id.btnMenuDr);
            this.txtClBalCredit = view.findViewById(R.id.txtCreditClBal);
            this.txtClBalDebit = view.findViewById(R.id.txtDebitClBal);

            this.layoutImgCr = view.findViewById(R.id.layoutImgCr);
            this.layoutImgDr = view.findViewById(R.id.layoutImgDr);
            itemView = view;

        }
    }

    @Override
    public CrDrAdapterChat.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing the
        // parent still lets the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Only IndexOutOfBoundsException is caught. This includes the
        // StringIndexOutOfBoundsException from substring(11) on a date shorter than eleven
        // characters, which leaves that row partly bound. A NumberFormatException from a
        // non-numeric amount, balance or id is not caught.
        try {
            if (position < crDrInfosList.size()){
                final CrDrInfo crDrInfo = crDrInfosList.get(position);
                // The sign of the amount picks the side: negative goes to the debit bubble, and
                // zero or positive goes to the credit bubble. The same test is repeated in the
                // selection tick and in every click handler.
                if (Float.parseFloat(crDrInfo.getRs()) < 0) {
                    holder.layoutCredit.setVisibility(View.GONE);
                    holder.layoutDebit.setVisibility(View.VISIBLE);
                    // An id of -1 animates every bound row; any other value animates only the row
                    // with that id. Because of short-circuiting, the id is parsed as a long only
                    // when the flag is not -1.
                    if (Globle.crDrChatAnimId==-1 || Globle.crDrChatAnimId==Long.parseLong(crDrInfo.getId())){
                        // The bubble starts at 10% opacity and half size, then grows to full size
                        // and opacity over 350 ms.
                        holder.layoutDebit.setAlpha(0.1f);
                        holder.layoutDebit.setScaleX(0.5f);
                        holder.layoutDebit.setScaleY(0.5f);

                        holder.layoutDebit.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(350).start();
                        // The sound plays only for the specific matching row, never in the
                        // animate-all case. The 200 ms delay makes it start while the 350 ms grow
                        // animation is still running.
                        if (Globle.crDrChatAnimId==Long.parseLong(crDrInfo.getId()) && Globle.sound==1){
                            // A Handler with no looper argument uses the current thread's looper,
                            // which here is the main thread that binds rows.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Globle.mpUpDown.start();
                                }
                            },200);
                        }
                    }

                    // The en-IN currency format groups digits the Indian way, so 150000 is grouped
                    // as 1,50,000.00 before the symbol handling below.
                    Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                    String sd = format.format(Double.parseDouble(crDrInfo.getRs()));
                    // The first character of the getRs result is dropped in the debit branch only;
                    // the credit branch keeps the whole string.
                    holder.txtRsDebit.setText(Globle.getRs(Globle.removeRsSymbol(sd)).substring(1));

                    // The stored date is expected to be a ten-character date, one space, then the
                    // time. The first space-separated token becomes the date with slashes turned
                    // into dashes, and everything from index 11 becomes the time.
                    String spd[]=crDrInfo.getDate().trim().split(" ");
                    String s=crDrInfo.getDate();
                    holder.txtDateDebit.setText(spd[0].trim().replace("/","-"));
                    holder.txttimeDebit.setText(s.substring(11));

                    holder.txtRemarkDebit.setText(crDrInfo.getRemark());
                    holder.txtNumDebit.setText("" + (position + 1) + "");

                    // An empty remark hides the view with GONE so the bubble shrinks, instead of
                    // leaving a blank line.
                    if (crDrInfo.getRemark().isEmpty()) {
                        holder.txtRemarkDebit.setVisibility(View.GONE);
                    } else {
                        holder.txtRemarkDebit.setVisibility(View.VISIBLE);
                    }
                    // Closing balance colour goes by sign: negative uses debitColor, positive uses
                    // creditColor, and exactly zero uses blackColor.
                    if (Float.parseFloat(crDrInfo.getEClosingBal()) < 0) {
                        holder.txtClBalDebit.setTextColor(Color.parseColor(Globle.debitColor));
                    } else if (Float.parseFloat(crDrInfo.getEClosingBal()) > 0) {
                        holder.txtClBalDebit.setTextColor(Color.parseColor(Globle.creditColor));
                    } else {
                        holder.txtClBalDebit.setTextColor(Color.parseColor(Globle.blackColor));
                    }
                    String sdClBlD = format.format(Double.parseDouble(crDrInfo.getEClosingBal()));
                    // In a debit row the formatted balance goes to getRs without removing the
                    // currency symbol, whatever the balance's sign.
                    holder.txtClBalDebit.setText(Globle.getRs(sdClBlD));
                    // On both sides of this SDK check, the image marker shows when a file with the
                    // entry's image name exists under the app-specific external files directory.
                    // INVISIBLE keeps the marker's space so bubbles stay aligned. requireNonNull
                    // throws when getExternalFilesDir returns null, as it can when shared storage
                    // is unavailable.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                        String dirPath = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath();
                        File file = new File(dirPath + "/My Cash Counter/Credit Debit Image/" + crDrInfo.getImgName());
                        if (file.exists()) {
                            holder.layoutImgDr.setVisibility(View.VISIBLE);
                        } else {
                            holder.layoutImgDr.setVisibility(View.INVISIBLE);
                        }

                    }else {

                        String dirPath = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath();
                        File file = new File(dirPath + "/My Cash Counter/Credit Debit Image/" + crDrInfo.getImgName());
                        if (file.exists()) {
                            holder.layoutImgDr.setVisibility(View.VISIBLE);
                        } else {
                            holder.layoutImgDr.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // The credit branch mirrors the debit branch above, with the credit views and
                    // without dropping the first character of the amount.
                    holder.layoutCredit.setVisibility(View.VISIBLE);
                    holder.layoutDebit.setVisibility(View.GONE);
                    if (Globle.crDrChatAnimId==-1 || Globle.crDrChatAnimId==Long.parseLong(crDrInfo.getId())){
                        holder.layoutCredit.setAlpha(0.1f);
                        holder.layoutCredit.setScaleX(0.5f);
                        holder.layoutCredit.setScaleY(0.5f);

                        holder.layoutCredit.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(350).start();
                        if (Globle.crDrChatAnimId==Long.parseLong(crDrInfo.getId()) && Globle.sound==1){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Globle.mpUpDown.start();
                                }
                            },200);
                        }
                    }

                    Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                    String sd = format.format(Double.parseDouble(crDrInfo.getRs()));
                    holder.txtRsCredit.setText(Globle.getRs(Globle.removeRsSymbol(sd)));
                    String spd[]=crDrInfo.getDate().trim().split(" ");
                    String s=crDrInfo.getDate();
                    holder.txtDateCredit.setText(spd[0].trim().replace("/","-"));
                    holder.txttimeCredit.setText(s.substring(11));
                    holder.txtRemarkCredit.setText(crDrInfo.getRemark());
                    holder.txtNumCredit.setText("" + (position + 1) + "");

                    if (crDrInfo.getRemark().isEmpty()) {
                        holder.txtRemarkCredit.setVisibility(View.GONE);
                    } else {
                        holder.txtRemarkCredit.setVisibility(View.VISIBLE);
                    }
                    if (Float.parseFloat(crDrInfo.getEClosingBal()) < 0) {
                        holder.txtClBalCredit.setTextColor(Color.parseColor(Globle.debitColor));
                    } else if (Float.parseFloat(crDrInfo.getEClosingBal()) > 0) {
                        holder.txtClBalCredit.setTextColor(Color.parseColor(Globle.creditColor));
                    } else {
                        holder.txtClBalCredit.setTextColor(Color.parseColor(Globle.blackColor));
                    }
                    String sdClBlD = format.format(Double.parseDouble(crDrInfo.getEClosingBal()));

                    // Unlike the debit branch, a credit row with a negative closing balance passes
                    // it through removeRsSymbol first, while zero or positive balances keep the
                    // symbol.
                    if (Float.parseFloat(crDrInfo.getEClosingBal()) < 0) {
                        holder.txtClBalCredit.setText(Globle.getRs(Globle.removeRsSymbol(sdClBlD)));
                    }else {
                        holder.txtClBalCredit.setText(Globle.getRs(sdClBlD));
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                        String dirPath = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath();
                        File file = new File(dirPath + "/My Cash Counter/Credit Debit Image/" + crDrInfo.getImgName());
                        if (file.exists()) {
                            holder.layoutImgCr.setVisibility(View.VISIBLE);
                        } else {
                            holder.layoutImgCr.setVisibility(View.INVISIBLE);
                        }

                    }else {

                        String dirPath = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath();
                        File file = new File(dirPath + "/My Cash Counter/Credit Debit Image/" + crDrInfo.getImgName());
                        if (file.exists()) {
                            holder.layoutImgCr.setVisibility(View.VISIBLE);
                        } else {
                            holder.layoutImgCr.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // Rows are recycled, so the container's visibility, opacity and scale are reset in
                // case an earlier binding or a listener changed them.
                holder.layoutMain.setVisibility(View.VISIBLE);
                holder.layoutMain.setAlpha(1.0f);
                holder.layoutMain.setScaleX(1.0f);
                holder.layoutMain.setScaleY(1.0f);
                // Highlight the row if it is selected for multi-delete
                boolean matchId = false;
                // Linear scan of the selection list, matching by equals or by the same string
                // reference. Its cost grows with the number of selected entries on every bind.
                for (int i = 0; i < instance.mulTiDeleteList.size(); i++) {
                    if (crDrInfo.getId().equals(instance.mulTiDeleteList.get(i).getId()) || crDrInfo.getId() == instance.mulTiDeleteList.get(i).getId()) {
                        matchId = true;
                        break;
                    }
                }
                // Both ticks are hidden first so a recycled row never keeps a stale tick. Only the
                // tick on the same side as the visible bubble is then shown for a selected row.
                holder.imgC.setVisibility(View.GONE);
                holder.imgD.setVisibility(View.GONE);
                if (matchId) {
                    // Selected rows get a light background; all others are reset to transparent,
                    // which again matters for recycled rows.
                    @SuppressLint("ResourceType") int bgColor = Color.parseColor("#FFF2E0");
                    holder.layoutMain.setBackgroundColor(bgColor);
                    if (Float.parseFloat(crDrInfo.getRs()) < 0) {
                        holder.imgD.setVisibility(View.VISIBLE);
                    } else {
                        holder.imgC.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.layoutMain.setBackgroundColor(Color.TRANSPARENT);
                }

                // Listeners are set again on every bind so they capture this binding's entry and
                // holder. Otherwise a recycled row would report the entry it showed before.
                holder.layoutCredit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Globle.vibrstion ==1){
                            Globle.vibe.vibrate(30);
                        }
                        // The tick view handed to the listener uses the same sign rule as the
                        // bubble, so the receiver can show or hide the right tick without
                        // rebinding.
                        ImageView imgView = null;
                        if (Float.parseFloat(crDrInfo.getRs()) < 0) {
                            imgView = holder.imgD;
                        } else {
                            imgView = holder.imgC;
                        }
                        // Tapping the credit bubble passes the credit menu button; the debit
                        // bubble and the row container both pass the debit menu button.
                        listener.onItemClick(crDrInfo, holder.btnMenuCr, v, holder.layoutMain, imgView);

                    }
                });


                holder.layoutDebit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Globle.vibrstion ==1){
                            Globle.vibe.vibrate(30);
                        }
                        ImageView imgView = null;
                        if (Float.parseFloat(crDrInfo.getRs()) < 0) {
                            imgView = holder.imgD;
                        } else {
                            imgView = holder.imgC;
                        }

                        listener.onItemClick(crDrInfo, holder.btnMenuDr, v, holder.layoutMain, imgView);

                    }
                });

                // Returning true consumes the long press, so no ordinary click is also delivered
                // for the same gesture.
                holder.layoutCredit.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ImageView imgView = null;
                        if (Float.parseFloat(crDrInfo.getRs()) < 0) {
                            imgView = holder.imgD;
                        } else {
                            imgView = holder.imgC;
                        }
                        listener.onItemLongClick(crDrInfo, holder.layoutMain, imgView);
                        return true;
                    }
                });

                holder.layoutDebit.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ImageView imgView = null;
                        if (Float.parseFloat(crDrInfo.getRs()) < 0) {
                            imgView = holder.imgD;
                        } else {
                            imgView = holder.imgC;
                        }
                        listener.onItemLongClick(crDrInfo, holder.layoutMain, imgView);
                        return true;
                    }
                });

                // The row container reports long presses the same way as the bubbles, so pressing
                // the empty area beside a bubble also starts selection.
                holder.layoutMain.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ImageView imgView = null;
                        if (Float.parseFloat(crDrInfo.getRs()) < 0) {
                            imgView = holder.imgD;
                        } else {
                            imgView = holder.imgC;
                        }
                        listener.onItemLongClick(crDrInfo, holder.layoutMain, imgView);
                        return true;
                    }
                });

                // Container taps reach the listener without the vibration that bubble taps give.
                holder.layoutMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView imgView = null;
                        if (Float.parseFloat(crDrInfo.getRs()) < 0) {
                            imgView = holder.imgD;
                        } else {
                            imgView = holder.imgC;
                        }
                        listener.onItemClick(crDrInfo, holder.btnMenuDr, v, holder.layoutMain, imgView);

                    }
                });

                holder.btnMenuCr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                holder.btnMenuDr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }catch (IndexOutOfBoundsException ignored){

        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the adapter's own copy, so it changes only through the constructor
        // or DataChange.
        return crDrInfosList.size();
    }
    /**
     * The contents are replaced in place, so the adapter keeps the same list object.
     * notifyDataSetChanged rebinds every visible row, which replays the entry animation on all of
     * them when Globle.crDrChatAnimId is -1. Any exception thrown while notifying, such as one
     * raised during a layout pass, is discarded.
     */
    public void DataChange(List<CrDrInfo> newList){
        crDrInfosList.clear();
        crDrInfosList.addAll(newList);
        try {
            notifyDataSetChanged();
        }catch (Exception e){

        }
    }
    /**
     * The two click callbacks are called from the listeners set in onBindViewHolder, together with
     * the entry and the row views the receiver may restyle.
     */
    public interface OnItemClickListener {
        /**
         * The third argument receives the clicked view and the fourth the row's main layout.
         */
        void onItemClick(CrDrInfo item, View menuButton, View clickedView, View mainLayout, View imgView);

        /**
         * Gets the row container and the side-specific tick view so the receiver can toggle the
         * selection highlight directly.
         */
        void onItemLongClick(CrDrInfo item, View mainLayout, View imgView);

        void OnItemDateSelect(RecyclerView recyclerView, List<CrDrInfo> itemsToSelectList);

        void OnItemDateUnSelect(RecyclerView recyclerView, List<CrDrInfo> itemsUnSelectList);
    }

}
