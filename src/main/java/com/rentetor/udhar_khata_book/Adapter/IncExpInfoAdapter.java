/*
 * Shows income and expense records as chat-style rows. Each row inflates both a credit layout and
 * a debit layout and shows one of them, chosen by the sign of the amount. For the shown side it
 * formats the amount as Indian-rupee currency through Globle.getRs, shows the remark and time, and
 * shows an image marker when a file named after the record's image name exists under the app's
 * external files folder. Globle.incExAnimId picks which rows animate and Globle.sound whether the
 * newly marked row plays a sound. Taps and long taps go to OnItemClickListener together with the
 * tapped side's menu button and layout. The record list is copied at construction, and nothing
 * here changes it afterwards.
 */
package com.rentetor.udhar_khata_book.Adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Database.IncExInfo;
import com.rentetor.udhar_khata_book.Globle;
import com.rentetor.udhar_khata_book.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class IncExpInfoAdapter extends RecyclerView.Adapter<IncExpInfoAdapter.MyViewHolder> {
    private List<IncExInfo> incExInfoList = new ArrayList<>();
    DBManager dbManager;
    private IncExpInfoAdapter.OnItemClickListener listener;

    /**
     * onItemClick receives the record, the menu button of the visible side, and the tapped layout.
     * A long press calls onItemClick first and then onItemLongClick.
     */
    public interface OnItemClickListener {
        public void onItemClick(IncExInfo incExInfo, View v, View layout);
        public void onItemLongClick(IncExInfo incExInfo);
    }
    Context context;

    public IncExpInfoAdapter(List<IncExInfo> datars, DBManager dbManager, IncExpInfoAdapter.OnItemClickListener listener, Context context) {
        this.incExInfoList.addAll(datars);
        this.dbManager = dbManager;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public IncExpInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat, parent, false);
        return new IncExpInfoAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(IncExpInfoAdapter.MyViewHolder holder, int position) {
        // Ignores a position past the end of the copied list.
        if (position >= incExInfoList.size()) {
            return;
        }
        IncExInfo currentNote = incExInfoList.get(position);

        // The amount string is parsed as a number: a negative value such as "-250" goes to the
        // debit side, and zero or positive goes to credit. A non-numeric amount throws from here
        // and the row is not bound.
        if (Float.parseFloat(currentNote.getRs()) < 0) {
            holder.layoutCredit.setVisibility(View.GONE);
            holder.layoutDebit.setVisibility(View.VISIBLE);
            // Formats with the en-IN currency pattern before handing the text to Globle.getRs.
            // Parsing happens again as a double so that precision is kept.
            NumberFormat inr = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String printRs = inr.format(Double.parseDouble(currentNote.getRs()));

            holder.txtRsDebit.setText(Globle.getRs(printRs));
            holder.txtRemarkDebit.setText(currentNote.getRemark());
            // Visibility is set both ways because holders are recycled. A row with an empty remark
            // must hide a view that an earlier row may have shown.
            if (currentNote.getRemark().isEmpty()) {
                holder.txtRemarkDebit.setVisibility(View.GONE);
            }else{
                holder.txtRemarkDebit.setVisibility(View.VISIBLE);
            }
            // The date text is always hidden, and the record's time goes into the closing-balance
            // text view.
            holder.txtDateDebit.setVisibility(View.GONE);

            holder.txtClBalDebit.setText(currentNote.getTime());

            // Both SDK branches build the same path. The marker becomes INVISIBLE rather than GONE
            // when no file exists, so the row keeps the same layout width.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                File file = Objects.requireNonNull(context.getExternalFilesDir(null));
                String dirPath = file.getAbsolutePath();
                String fileName = currentNote.getImgName();
                File myFile = new File(dirPath + "/" + "My Cash Counter/Income Expense Image" + "/" + fileName);
                if (myFile.exists()) {
                    holder.layoutImgDr.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutImgDr.setVisibility(View.INVISIBLE);
                }
            } else {
                File file = Objects.requireNonNull(context.getExternalFilesDir(null));
                String dirPath = file.getAbsolutePath();
                String fileName = currentNote.getImgName();
                File myFile = new File(dirPath + "/" + "My Cash Counter/Income Expense Image" + "/" + fileName);
                if (myFile.exists()) {
                    holder.layoutImgDr.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutImgDr.setVisibility(View.INVISIBLE);
                }
            }

            // An anim id of -1 animates every bound row; otherwise only the record whose id equals
            // incExAnimId animates. The id is parsed as a long for the comparison.
            if (Globle.incExAnimId == -1 || (Globle.incExAnimId == Long.parseLong(currentNote.getId()))) {
                holder.layoutDebit.setAlpha(0.1f);
                holder.layoutDebit.setScaleX(0.5f);
                holder.layoutDebit.setScaleY(0.5f);
                holder.layoutDebit.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(350).start();
                if((Globle.incExAnimId == Long.parseLong(currentNote.getId()) && Globle.sound==1)) {
                    // Only the matching record plays Globle.mpUpDown, and only when sound is 1.
                    // The sound starts 200 ms later on the looper of the binding thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Globle.mpUpDown.start();
                        }
                    }, 200);
                }
            }


        } else {
            // Mirrors the debit branch for zero or positive amounts, except that the remark text
            // is set only when it is non-empty.
            holder.layoutCredit.setVisibility(View.VISIBLE);
            holder.layoutDebit.setVisibility(View.GONE);
            NumberFormat inr = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String printRs = inr.format(Double.parseDouble(currentNote.getRs()));

            holder.txtRsCredit.setText(Globle.getRs(printRs));
            if (currentNote.getRemark().isEmpty()) {
                holder.txtRemarkCredit.setVisibility(View.GONE);
            }else{
                holder.txtRemarkCredit.setText(currentNote.getRemark());
                holder.txtRemarkCredit.setVisibility(View.VISIBLE);
            }
            holder.txtDateCredit.setVisibility(View.GONE);
            holder.txtClBalCredit.setText(currentNote.getTime());

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                File file = Objects.requireNonNull(context.getExternalFilesDir(null));
                String dirPath = file.getAbsolutePath();
                String fileName = currentNote.getImgName();
                File myFile = new File(dirPath + "/" + "My Cash Counter/Income Expense Image" + "/" + fileName);
                if (myFile.exists()) {
                    holder.layoutImgCr.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutImgCr.setVisibility(View.INVISIBLE);
                }
            } else {
                File file = Objects.requireNonNull(context.getExternalFilesDir(null));
                String dirPath = file.getAbsolutePath();
                String fileName = currentNote.getImgName();
                File myFile = new File(dirPath + "/" + "My Cash Counter/Income Expense Image" + "/" + fileName);
                if (myFile.exists()) {
                    holder.layoutImgCr.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutImgCr.setVisibility(View.INVISIBLE);
                }
            }

            if (Globle.incExAnimId == -1 || (Globle.incExAnimId == Long.parseLong(currentNote.getId()))) {
                holder.layoutCredit.setAlpha(0.1f);
                holder.layoutCredit.setScaleX(0.5f);
                holder.layoutCredit.setScaleY(0.5f);
                holder.layoutCredit.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(350).start();
                if(Globle.incExAnimId == Long.parseLong(currentNote.getId()) && Globle.sound==1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Globle.mpUpDown.start();
                        }
                    }, 200);
                }
            }
        }


        // Both layouts get new listeners on every bind, each capturing this position's record, so
        // a recycled row never reports an older record. When vibration is 1, a tap first vibrates
        // for 30 ms.
        holder.layoutCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1) {
                    Globle.vibe.vibrate(30);
                }
                listener.onItemClick(currentNote, holder.btnMenuCr,holder.layoutCredit);
            }
        });

        holder.layoutDebit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Globle.vibrstion==1) {
                    Globle.vibe.vibrate(30);
                }
                listener.onItemClick(currentNote, holder.btnMenuDr,holder.layoutDebit);
            }
        });

        // A long press reports onItemClick with that side's button and layout, then
        // onItemLongClick. Returning true consumes the press, so no plain click follows.
        holder.layoutCredit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemClick(currentNote, holder.btnMenuCr,holder.layoutCredit);
                listener.onItemLongClick(currentNote);
                return true;
            }
        });

        holder.layoutDebit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemClick(currentNote, holder.btnMenuDr,holder.layoutDebit);
                listener.onItemLongClick(currentNote);
                return true;
            }
        });


        // The menu buttons only receive empty click handlers here; their views reach the listener
        // through onItemClick.
        holder.btnMenuCr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }

        });

        holder.btnMenuDr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }

        });

    }

    @Override
    public int getItemCount() {
        // The row count equals the number of records copied at construction.
        return incExInfoList.size();
    }


    /**
     * One holder keeps the views for both sides of a row, since bind switches between them by
     * sign. The view ids are used exactly as they are spelled in the layout.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDateDebit, txtDateCredit, txtRsCredit, txtRsDebit, txtRemarkDebit, txtRemarkCredit, txtClBalDebit, txtClBalCredit;
        public Button btnMenuCr, btnMenuDr;
        public RelativeLayout layoutCredit, layoutDebit, layoutImgCr, layoutImgDr;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            layoutCredit = view.findViewById(R.id.layoutCredit);
            layoutDebit = view.findViewById(R.id.layoutDebit);
            txtRsCredit = view.findViewById(R.id.txtCreditRs);
            txtDateCredit = view.findViewById(R.id.txtCreditDate);
            txtRsDebit = view.findViewById(R.id.txtDebitRs);
            txtDateDebit = view.findViewById(R.id.txtDebitDate);
            txtRemarkCredit = view.findViewById(R.id.txtCreditRameark);
            txtRemarkDebit = view.findViewById(R.id.txtDebitRemark);
            btnMenuCr = view.findViewById(R.id.btnMenuCr);
            btnMenuDr = view.findViewById(R.id.btnMenuDr);
            txtClBalCredit = view.findViewById(R.id.txtCreditClBal);
            txtClBalDebit = view.findViewById(R.id.txtDebitClBal);
            layoutImgCr = view.findViewById(R.id.layoutImgCr);
            layoutImgDr = view.findViewById(R.id.layoutImgDr);
            itemView = view;
        }
    }


}
