/*
 * Shows ledger entries grouped by date: each outer row is one date header, and it holds a nested
 * CrDrAdapterChat that lists the entries for that date. Header rows and entries are kept in two
 * separate lists. Each bind scans the entry list for the run of entries whose date text contains
 * the header's date, so entries of one date must sit next to each other in that list. The header
 * label comes from comparing the date with today and yesterday, and getDayDifference turns the
 * stored timestamp into a "count_label" string that bind splits on the underscore. Clicks from the
 * nested list are passed to the outer listener, the header checkbox reports its whole date group,
 * and DataChange replaces both lists and redraws.
 */
package com.rentetor.udhar_khata_book.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Globle;
import com.rentetor.udhar_khata_book.MainActivity;
import com.rentetor.udhar_khata_book.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CrDrAdapterChatParent extends RecyclerView.Adapter<CrDrAdapterChatParent.MyViewHolder> {
    private List<CrDrInfo> crDrInfosList = new ArrayList<>();
    private List<CrDrInfo> crDrInfosListDate = new ArrayList<>();
    DBManager dbManager;
    TextView txtTotalRs;
    Context context;
    /**
     * Receives taps and long taps forwarded from every nested adapter, plus date select and
     * unselect events from the header checkboxes.
     */
    private CrDrAdapterChat.OnItemClickListener listener;
    long count=0;
    /**
     * Not used here beyond being passed into each nested CrDrAdapterChat.
     */
    MainActivity instance;

    public CrDrAdapterChatParent(Context context, List<CrDrInfo> dateList, List<CrDrInfo> entryList, DBManager dbManager, TextView txtTotalRs, CrDrAdapterChat.OnItemClickListener listener, MainActivity instance) {
        this.instance = instance;
        // dateList feeds the header list and entryList the full entry list. Both are copied,
        // so later changes by the caller show only after DataChange.
        this.crDrInfosListDate.addAll(dateList);
        this.crDrInfosList.addAll(entryList);
        this.dbManager = dbManager;
        this.txtTotalRs = txtTotalRs;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public CrDrAdapterChatParent.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_parent, parent, false);
        return new CrDrAdapterChatParent.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CrDrAdapterChatParent.MyViewHolder holder, int position) {
        // Skips a position beyond the header list, so a bind that runs before a pending change is
        // applied does nothing.
        if (position >= crDrInfosListDate.size()) {
            return;
        }
        try {
            CrDrInfo currentNote = crDrInfosListDate.get(position);

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            // Today and yesterday are formatted as "dd/MM/yyyy" so they can be matched by
            // substring against a stored date in "dd/MM/yyyy hh:mm a" form, whose first ten
            // characters are the day.
            String today = dateFormat.format(Calendar.getInstance().getTime());

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            String yesterday = dateFormat.format(calendar.getTime());

            // A date three days ago gives "3_Days Passed", which splits into "3" and "Days
            // Passed". An unparsable date gives "Unknown_Day Passed", and parseInt then throws, so
            // the text colour keeps whatever the recycled row last had.
            String[] daysArry = getDayDifference(currentNote.getDate()).split("_");
            if (daysArry.length <= 2 && daysArry.length > 0) {
                holder.passed_day.setText(daysArry[0]);
                holder.txtDay.setText(daysArry[1]);
                try {
                    int passedDay = Integer.parseInt(daysArry[0].trim());
                    // A gap of 21 days or more uses the debit colour and anything less uses the
                    // credit colour. Future dates give negative counts such as "-5", which also
                    // fall under 21 and get the credit colour.
                    if (passedDay >= 21) {
                        holder.passed_day.setTextColor(Color.parseColor(Globle.debitColorlite));
                        holder.txtDay.setTextColor(Color.parseColor(Globle.debitColorlite));
                    } else {
                        holder.passed_day.setTextColor(Color.parseColor(Globle.creditColorlite));
                        holder.txtDay.setTextColor(Color.parseColor(Globle.creditColorlite));
                    }
                } catch (NumberFormatException numberFormatException) {

                }
            }
            // The old listener is cleared before the box is unchecked, so resetting a recycled
            // checkbox does not fire select or unselect for the previous row's entries.
            holder.chkSelect.setOnCheckedChangeListener(null);
            holder.chkSelect.setChecked(false);
            if (currentNote.getDate().contains(today)) {
                holder.txtDate.setText("Today");
            } else if (currentNote.getDate().contains(yesterday)) {
                holder.txtDate.setText("Yesterday");
            } else {
                // For older dates the label becomes "dd-MM-yyyy" followed by two spaces and the
                // weekday name.
                String dateString = currentNote.getDate().split(" ")[0];
                // Digits are parsed in a fixed English locale, while the weekday name is printed
                // in the device's default locale.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                try {
                    Date date = formatter.parse(dateString);
                    SimpleDateFormat dateFormt = new SimpleDateFormat("EEEE", Locale.getDefault());
                    String day = dateFormt.format(date);
                    holder.txtDate.setText(dateString.trim().replace("/", "-") + "  " + day);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }

            // Collect the consecutive entries belonging to this date
            List<CrDrInfo> dateEntries = new ArrayList<>();
            int len = crDrInfosList.size();
            boolean found = false;
            // Only the part before the first space is used, so every entry on that day matches
            // whatever its time.
            String date = currentNote.getDate().split(" ")[0];
            for (int i = 0; i < len; i++) {
                if (crDrInfosList.get(i).getDate().contains(date)) {
                    dateEntries.add(crDrInfosList.get(i));
                    found = true;
                } else {
                    if (found)
                        break;
                }
            }

            // Each bind builds a new nested adapter for this date's entries. Date select and
            // unselect coming from inside the nested list are ignored, so only the header checkbox
            // raises them.
            holder.crDrAdapterChat = new CrDrAdapterChat(context, dateEntries, dbManager, txtTotalRs, new CrDrAdapterChat.OnItemClickListener() {
                @Override
                public void onItemClick(CrDrInfo crDrInfo, View menuButton, View clickedView, View mainLayout, View imgView) {
                    listener.onItemClick(crDrInfo,menuButton,clickedView,mainLayout,imgView);
                }

                @Override
                public void onItemLongClick(CrDrInfo crDrInfo, View mainLayout, View imgView) {
                    listener.onItemLongClick(crDrInfo,mainLayout,imgView);
                }

                @Override
                public void OnItemDateSelect(RecyclerView recyclerView, List<CrDrInfo> result) {

                }

                @Override
                public void OnItemDateUnSelect(RecyclerView recyclerView, List<CrDrInfo> result) {

                }
            }, instance);
            // The listener is replaced on every bind so the checkbox reports this row's dateEntries,
            // not a recycled row's.
            holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked){
                        listener.OnItemDateSelect(holder.recyclerViewChat,dateEntries);
                    }else{
                        listener.OnItemDateUnSelect(holder.recyclerViewChat,dateEntries);

                    }
                }
            });

            // Each bind gives the nested list a new layout manager together with the new adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.recyclerViewChat.setLayoutManager(linearLayoutManager);
            holder.recyclerViewChat.setItemAnimator(new DefaultItemAnimator());
            holder.recyclerViewChat.setAdapter(holder.crDrAdapterChat);

            // An anim id of -1 makes every bound header pop in, going from 10% opacity and half
            // size to full over 350 ms.
            if(Globle.crDrChatAnimId==-1){
                holder.layoutDate.setAlpha(0.1f);
                holder.layoutDate.setScaleX(0.5f);
                holder.layoutDate.setScaleY(0.5f);
                holder.layoutDate.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(350).start();
            }


        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {

        }


    }

    @Override
    public int getItemCount() {
        // There is one outer row per header entry. The entry list only feeds the nested lists.
        return crDrInfosListDate.size();
    }

    /**
     * Holds the header views and the nested list. The nested adapter is stored so it stays
     * reachable from the row it was built for.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDate,passed_day,txtDay;
        public RecyclerView recyclerViewChat;
        public CrDrAdapterChat crDrAdapterChat;
        View itemView;
        public LinearLayout layoutDate;
        public CheckBox chkSelect;

        public MyViewHolder(View view) {
            super(view);
            txtDate = view.findViewById(R.id.txtDate);
            recyclerViewChat = view.findViewById(R.id.recycler_cr_dr_chat_data);
            layoutDate = view.findViewById(R.id.layoutDate);
            passed_day = view.findViewById(R.id.passed_day);
            txtDay = view.findViewById(R.id.txtDay);
            chkSelect = view.findViewById(R.id.chkSelect);

            itemView = view;
        }
    }

    /**
     * The first list becomes the headers and the second the entries. Both are cleared and refilled
     * by copy, so the caller can reuse or change its own lists afterwards.
     */
    public void DataChange(List<CrDrInfo> filter, List<CrDrInfo> searchData) {
        crDrInfosListDate.clear();
        crDrInfosListDate.addAll(filter);
        crDrInfosList.clear();
        crDrInfosList.addAll(searchData);
        try {
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Parses "dd/MM/yyyy hh:mm a" in US locale and moves both that date and now to midnight, so
     * the time of day never affects the count. The millisecond gap is then divided by 86,400,000.
     * For example, a timestamp from yesterday evening gives 1 and "1_Day Passed", while tomorrow
     * gives -86,400,000 ms, which is -1 and "-1_Day Upcoming".
     */
    public String getDayDifference(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
        String result = "Unknown_Day Passed";
        try {
            Date mustDate = sdf.parse(dateString);
            Calendar todayCal = Calendar.getInstance();
            Date today = todayCal.getTime();
            Calendar mustCal = Calendar.getInstance();
            mustCal.setTime(mustDate);
            mustCal.set(Calendar.HOUR_OF_DAY, 0);
            mustCal.set(Calendar.MINUTE, 0);
            mustCal.set(Calendar.SECOND, 0);
            mustCal.set(Calendar.MILLISECOND, 0);
            Date getMustDate = mustCal.getTime();
            todayCal.set(Calendar.HOUR_OF_DAY, 0);
            todayCal.set(Calendar.MINUTE, 0);
            todayCal.set(Calendar.SECOND, 0);
            todayCal.set(Calendar.MILLISECOND, 0);
            today = todayCal.getTime();
            long diff = today.getTime() - getMustDate.getTime();
            long days = diff / (24 * 60 * 60 * 1000);
            boolean denger = true;
            // A negative gap means the date lies in the future, which switches the label from
            // "Passed" to "Upcoming". The count stays negative.
            if (diff < 0) {
                denger = false;
            }
            if (days == 0) {
                result = "0_Day Passed";
            } else if (days == 1 || days == -1) {
                result = days + "_Day " + (!denger ? "Upcoming" : "Passed");
            } else {
                result = days + "_Days " + (!denger ? "Upcoming" : "Passed");
            }
        } catch (ParseException e) {
            // If parsing fails, the error is logged and the "Unknown_Day Passed" default is
            // returned, which bind splits like any other result.
            Log.e("DateUtils", "Error parsing date: " + dateString, e);
        }
        return result;
    }

}
