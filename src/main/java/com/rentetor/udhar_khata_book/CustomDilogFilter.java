/*
 * Shows a dialog where the user picks one date-range filter for one of three screens, chosen by a
 * Globle.FilterData value: all time, today, yesterday, the last 15, 30, 90 or 180 days, or a
 * custom start-to-end range. The constructor copies that screen's 0/1 flags and start/end
 * calendars from Globle into fields. onCreate mirrors those flags in the checkboxes and attaches
 * listeners, so it must run before any click can be handled. ChkListener makes checking one box
 * clear every flag and uncheck the others, and date pickers edit the copied calendars. Save writes
 * label and delete-prompt strings to Globle, stores the flags and calendars back into the same
 * screen's Globle fields, calls the SettingSave callback and dismisses.
 */
package com.rentetor.udhar_khata_book;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class CustomDilogFilter extends android.app.Dialog implements
        android.view.View.OnClickListener {
    public Activity c;
    public TextView txtStartDate, txtEndDate;
    public CheckBox chkAllTime, chkToday, chkYestrday, chkDay15, chkDay30,
            chkDay90, chkDay180, chkDate;
    public Button btnSave;
    /**
     * One 0/1 flag per option, where nonzero means selected; the initializers select All Time
     * until the constructor overwrites them from Globle.
     */
    public int AllTime = 1, Today = 0, Yestrday = 0, day15 = 0, day30 = 0, day90 = 0, day180 = 0, date = 0;

    public Globle.FilterData filter;
    /**
     * Range bounds owned by this dialog; the date pickers mutate them in place and Save hands
     * these same objects to Globle.
     */
    public Calendar StartDate, EndDate;
    private SettingDilog.SettingSave settingSave;

    public CustomDilogFilter(Activity a, Globle.FilterData fd, SettingDilog.SettingSave settingSave) {
        super(a);
        c = a;
        this.filter = fd;
        this.settingSave = settingSave;

        // Picks which of the three Globle field groups this dialog reads now and writes back on
        // Save, and filter must be the same value at both points.
        switch (this.filter) {
            case IncEx: {
                AllTime = Globle.incExAllTime;
                Today = Globle.incExToday;
                Yestrday = Globle.incExYestrday;
                day15 = Globle.incEx15day;
                day30 = Globle.incEx30day;
                day90 = Globle.incEx90day;
                day180 = Globle.incEx180day;
                date = Globle.incExdate;
                // Copies, so a picked date reaches the Globle calendars only when Save assigns
                // them back.
                StartDate = (Calendar) Globle.incExStartDate.clone();
                EndDate = (Calendar) Globle.incExEndDate.clone();
            }
            break;
            case CrDrChat: {
                AllTime = Globle.crDrChatAllTime;
                Today = Globle.crDrChatToday;
                Yestrday = Globle.crDrChatYestrday;
                day15 = Globle.crDrChat15day;
                day30 = Globle.crDrChat30day;
                day90 = Globle.crDrChat90day;
                day180 = Globle.crDrChat180day;
                date = Globle.crdrChatdate;
                StartDate = (Calendar) Globle.crDrChatStartDate.clone();
                EndDate = (Calendar) Globle.crDrChatEndDate.clone();
            }
            break;
            case ViewData: {
                AllTime = Globle.viewAllTime;
                Today = Globle.viewToday;
                Yestrday = Globle.viewYestrday;
                day15 = Globle.view15day;
                day30 = Globle.view30day;
                day90 = Globle.view90day;
                day180 = Globle.view180day;
                date = Globle.viewdate;
                StartDate = (Calendar) Globle.viewStartDate.clone();
                EndDate = (Calendar) Globle.viewEndDate.clone();
            }
            break;
        }
    }

    /**
     * Builds the view, checks the boxes whose flags are nonzero and shows the current range,
     * before any listener can change a flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_filter);

        // Clears the default dialog window background so only what the dilog_filter layout draws
        // is visible.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // MATCH_PARENT width stretches the dialog across the full width of the window instead of
        // the default dialog width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        chkAllTime = findViewById(R.id.alltime);
        chkToday = findViewById(R.id.Today);
        chkYestrday = findViewById(R.id.yesterday);
        chkDay15 = findViewById(R.id.last15day);
        chkDay30 = findViewById(R.id.last30day);
        chkDay90 = findViewById(R.id.last90day);
        chkDay180 = findViewById(R.id.last180day);
        chkDate = findViewById(R.id.custom);

        txtStartDate = findViewById(R.id.txtStartDate);
        txtStartDate.setOnClickListener(this);
        txtEndDate = findViewById(R.id.txtEndDate);
        txtEndDate.setOnClickListener(this);

        btnSave = findViewById(R.id.btnsavesetting);
        btnSave.setOnClickListener(this);

        // Any nonzero flag counts as checked, not only 1.
        if (AllTime == 0) chkAllTime.setChecked(false);
        else chkAllTime.setChecked(true);

        if (Today == 0) chkToday.setChecked(false);
        else chkToday.setChecked(true);

        if (Yestrday == 0) chkYestrday.setChecked(false);
        else chkYestrday.setChecked(true);

        if (day15 == 0) chkDay15.setChecked(false);
        else chkDay15.setChecked(true);

        if (day30 == 0) chkDay30.setChecked(false);
        else chkDay30.setChecked(true);

        if (day90 == 0) chkDay90.setChecked(false);
        else chkDay90.setChecked(true);

        if (day180 == 0) chkDay180.setChecked(false);
        else chkDay180.setChecked(true);

        if (date == 0) chkDate.setChecked(false);
        else chkDate.setChecked(true);

        // Listeners are attached only after the initial setChecked calls, so restoring the saved
        // state does not run ChkListener and reset the flags copied from Globle.
        chkAllTime.setOnCheckedChangeListener(new ChkListener(chkAllTime));
        chkToday.setOnCheckedChangeListener(new ChkListener(chkToday));
        chkYestrday.setOnCheckedChangeListener(new ChkListener(chkYestrday));
        chkDay15.setOnCheckedChangeListener(new ChkListener(chkDay15));
        chkDay30.setOnCheckedChangeListener(new ChkListener(chkDay30));
        chkDay90.setOnCheckedChangeListener(new ChkListener(chkDay90));
        chkDay180.setOnCheckedChangeListener(new ChkListener(chkDay180));
        chkDate.setOnCheckedChangeListener(new ChkListener(chkDate));

        // Shows day-month-year without zero padding, adding 1 because Calendar.MONTH counts from
        // 0; a day of 5 with MONTH 2 gives "5-3-" followed by the year.
        txtStartDate.setText(StartDate.get(Calendar.DATE) + "-"
                + (StartDate.get(Calendar.MONTH) + 1) + "-"
                + StartDate.get(Calendar.YEAR));

        txtEndDate.setText(EndDate.get(Calendar.DATE) + "-"
                + (EndDate.get(Calendar.MONTH) + 1) + "-"
                + EndDate.get(Calendar.YEAR));
    }

    /**
     * Handles three views: the Save button commits the selection, and each date field opens a
     * picker for its own bound.
     */
    @Override
    public void onClick(View v) {
        if (Globle.vibrstion == 1)
            Globle.vibe.vibrate(30);
        // The case labels are R.id constants, so each branch runs only for the view whose id
        // matches.
        switch (v.getId()) {
            case R.id.btnsavesetting:

                // Today's date as two-digit day, month and year in the device locale; it becomes
                // filenameextenton for every option except All Time, which gets the fixed text
                // instead.
                String myFormat1 = "dd-MM-yy";
                SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat1, Locale.getDefault());
                Date date = new Date();
                String filenameextend = sdf1.format(date);

                // The flag checks run in a fixed order and each overwrites the same Globle fields,
                // so if the saved flags had more than one nonzero value, the later block wins, and
                // a custom range takes precedence over everything. If every flag is 0, none of
                // these Globle strings change.
                if (AllTime != 0) {
                    Globle.filename = "All Time";
                    Globle.filenameextenton = "All Time";
                    // deletefiltercode is 0 only for All Time; every narrower range sets it to 1.
                    Globle.deletefiltercode = 0;
                    Globle.deletefiltermessage = "Are you sure to delete (Move) all these entries to the Recycle Bin ?\n\nYou can restore these entries from the Recycle Bin (Trash) at any time.";
                    Globle.menutitale = "Delete All Entry";
                    Globle.deletetoastmsg = "All entries have been moved to the Recycle Bin (Trash).";
                }
                if (Today != 0) {
                    Globle.filename = "Today";
                    Globle.filenameextenton = filenameextend;
                    Globle.deletefiltercode = 1;
                    Globle.deletefiltermessage = "Are you sure to delete (Move) Today's all entries to the Recycle Bin ?\n\nYou can restore these entries from the Recycle Bin (Trash) at any time.";
                    Globle.menutitale = "Delete Today's Entry";
                    Globle.deletetoastmsg = "Today's entries have been moved to the Recycle Bin (Trash).";
                }
                if (Yestrday != 0) {
                    Globle.filename = "Yesterday";
                    Globle.filenameextenton = filenameextend;
                    Globle.deletefiltercode = 1;
                    Globle.deletefiltermessage = "Are you sure to delete (Move) Yesterday's all entries to the Recycle Bin ?\n\nYou can restore these entries from the Recycle Bin (Trash) at any time.";
                    Globle.menutitale = "Delete Yesterday's Entry";
                    Globle.deletetoastmsg = "Yesterday's entries have been moved to the Recycle Bin (Trash).";
                }
                if (day15 != 0) {
                    Globle.filename = "Last 15 Days";
                    Globle.filenameextenton = filenameextend;
                    Globle.deletefiltercode = 1;
                    Globle.deletefiltermessage = "Are you sure to delete (Move) Last 15 Day's all entries to the Recycle Bin ?\n\nYou can restore these entries from the Recycle Bin (Trash) at any time.";
                    Globle.menutitale = "Delete 15 Day's Entry";
                    Globle.deletetoastmsg = "Last 15 Day's entries have been moved to the Recycle Bin (Trash).";
                }
                if (day30 != 0) {
                    Globle.filename = "Last 30 Days";
                    Globle.filenameextenton = filenameextend;
                    Globle.deletefiltercode = 1;
                    Globle.deletefiltermessage = "Are you sure to delete (Move) Last 30 Day's all entries to the Recycle Bin ?\n\nYou can restore these entries from the Recycle Bin (Trash) at any time.";
                    Globle.menutitale = "Delete 30 Day's Entry";
                    Globle.deletetoastmsg = "Last 30 Day's entries have been moved to the Recycle Bin (Trash).";
                }
                if (day90 != 0) {
                    Globle.filename = "Last 90 Days";
                    Globle.filenameextenton = filenameextend;
                    Globle.deletefiltercode = 1;
                    Globle.deletefiltermessage = "Are you sure to delete (Move) Last 90 Day's all entries to the Recycle Bin ?\n\nYou can restore these entries from the Recycle Bin (Trash) at any time.";
                    Globle.menutitale = "Delete 90 Day's Entry";
                    Globle.deletetoastmsg = "Last 90 Day's entries have been moved to the Recycle Bin (Trash).";
                }
                if (day180 != 0) {
                    Globle.filename = "Last 180 Days";
                    Globle.filenameextenton = filenameextend;
                    Globle.deletefiltercode = 1;
                    Globle.deletefiltermessage = "Are you sure to delete (Move) Last 180 Day's all entries to the Recycle Bin ?\n\nYou can restore these entries from the Recycle Bin (Trash) at any time.";
                    Globle.menutitale = "Delete 180 Day's Entry";
                    Globle.deletetoastmsg = "Last 180 Day's entries have been moved to the Recycle Bin (Trash).";
                }
                if (this.date != 0) {
                    // The label is built from the text shown in the two date fields, not read back
                    // from the calendars, so it has the same unpadded day-month-year form, such as
                    // "5-3-" plus year, then " to " and the end date.
                    Globle.filename = txtStartDate.getText().toString() + " to " + txtEndDate.getText().toString();
                    Globle.filenameextenton = filenameextend;
                    Globle.deletefiltercode = 1;
                    Globle.deletefiltermessage = "Are you sure to delete (Move) Selected Date's all entries to the Recycle Bin ?\n\nYou can restore these entries from the Recycle Bin (Trash) at any time.";
                    Globle.menutitale = "Delete Selected Entry";
                    Globle.deletetoastmsg = "Selected Date's entries have been moved to the Recycle Bin (Trash).";
                }
                // Stores the flags in the same screen group the constructor read them from.
                switch (this.filter) {
                    case IncEx: {
                        Globle.incExAllTime = AllTime;
                        Globle.incExToday = Today;
                        Globle.incExYestrday = Yestrday;
                        Globle.incEx15day = day15;
                        Globle.incEx30day = day30;
                        Globle.incEx90day = day90;
                        Globle.incEx180day = day180;
                        Globle.incExdate = this.date;
                        // Assigns this dialog's own Calendar objects rather than copies, so Globle
                        // shares them after Save. The constructor clones again the next time a
                        // dialog opens, so later edits in a new dialog do not reach Globle until
                        // it is saved too.
                        Globle.incExStartDate = StartDate;
                        Globle.incExEndDate = EndDate;
                    }
                    break;
                    case CrDrChat: {
                        Globle.crDrChatAllTime = AllTime;
                        Globle.crDrChatToday = Today;
                        Globle.crDrChatYestrday = Yestrday;
                        Globle.crDrChat15day = day15;
                        Globle.crDrChat30day = day30;
                        Globle.crDrChat90day = day90;
                        Globle.crDrChat180day = day180;
                        Globle.crdrChatdate = this.date;
                        Globle.crDrChatStartDate = StartDate;
                        Globle.crDrChatEndDate = EndDate;
                    }
                    break;
                    case ViewData: {
                        Globle.viewAllTime = AllTime;
                        Globle.viewToday = Today;
                        Globle.viewYestrday = Yestrday;
                        Globle.view15day = day15;
                        Globle.view30day = day30;
                        Globle.view90day = day90;
                        Globle.view180day = day180;
                        Globle.viewdate = this.date;
                        Globle.viewStartDate = StartDate;
                        Globle.viewEndDate = EndDate;
                    }
                    break;
                }
                // The callback runs after every Globle field above is written, so it sees the new
                // filter values. The dialog is dismissed only after that.
                settingSave.Callback();
                dismiss();

                break;
            case R.id.txtStartDate:
                // Touching the start field checks Custom, which through ChkListener sets date to 1
                // and clears the other options even if the picker is then cancelled.
                chkDate.setChecked(true);
                // The picker opens at the bound's current value; both Calendar and
                // DatePickerDialog count months from 0, so the month passes straight through.
                int year = StartDate.get(Calendar.YEAR);
                int month = StartDate.get(Calendar.MONTH);
                int day = StartDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialogstart = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // Changes the calendar in place and only once a date is confirmed;
                        // cancelling leaves StartDate and its text unchanged.
                        StartDate.set(Calendar.YEAR, year);
                        StartDate.set(Calendar.MONTH, month);
                        StartDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Moves the start to 00:00 so the range begins at the start of the chosen
                        // day; seconds and milliseconds keep whatever the calendar already held.
                        StartDate.set(Calendar.HOUR_OF_DAY, 0);
                        StartDate.set(Calendar.MINUTE, 0);
                        txtStartDate.setText(StartDate.get(Calendar.DATE) + "-"
                                + (StartDate.get(Calendar.MONTH) + 1) + "-"
                                + StartDate.get(Calendar.YEAR));

                    }
                }, year, month, day);
                datePickerDialogstart.show();
                break;
            case R.id.txtEndDate:
                // As with the start field, this checks Custom and makes it the only selected
                // option before the picker opens.
                chkDate.setChecked(true);
                int year1 = EndDate.get(Calendar.YEAR);
                int month1 = EndDate.get(Calendar.MONTH);
                int day1 = EndDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialogend = new DatePickerDialog(this.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // Changes EndDate in place only once a date is confirmed; nothing checks
                        // that it falls after StartDate.
                        EndDate.set(Calendar.YEAR, year);
                        EndDate.set(Calendar.MONTH, month);
                        EndDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Moves the end to 23:59 so the chosen end day is included up to its last
                        // minute.
                        EndDate.set(Calendar.HOUR_OF_DAY, 23);
                        EndDate.set(Calendar.MINUTE, 59);
                        txtEndDate.setText(EndDate.get(Calendar.DATE) + "-"
                                + (EndDate.get(Calendar.MONTH) + 1) + "-"
                                + EndDate.get(Calendar.YEAR));

                    }
                }, year1, month1, day1);
                datePickerDialogend.show();
                break;
        }
    }

    /**
     * One instance is attached to each of the eight checkboxes. Checking any box makes its flag
     * the only selected one, and the other boxes are unchecked to match.
     */
    private class ChkListener implements CompoundButton.OnCheckedChangeListener {
        private View view;

        private ChkListener(View view) {
            this.view = view;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a box becoming checked changes state. Unchecking a box by hand leaves its flag
            // as it was, so Save still applies that option.
            if (isChecked) {
                // Clears every flag first so that exactly one is set below, whichever box was
                // checked before.
                AllTime = 0;
                Today = 0;
                Yestrday = 0;
                day15 = 0;
                day30 = 0;
                day90 = 0;
                day180 = 0;
                date = 0;
                // Each setChecked(false) call here runs this listener again with isChecked false,
                // which does nothing, so the other boxes turn off without resetting flags or
                // looping.
                if (buttonView.getId() != R.id.alltime)
                    chkAllTime.setChecked(false);
                if (buttonView.getId() != R.id.Today)
                    chkToday.setChecked(false);
                if (buttonView.getId() != R.id.yesterday)
                    chkYestrday.setChecked(false);
                if (buttonView.getId() != R.id.last15day)
                    chkDay15.setChecked(false);
                if (buttonView.getId() != R.id.last30day)
                    chkDay30.setChecked(false);
                if (buttonView.getId() != R.id.last90day)
                    chkDay90.setChecked(false);
                if (buttonView.getId() != R.id.last180day)
                    chkDay180.setChecked(false);
                if (buttonView.getId() != R.id.custom)
                    chkDate.setChecked(false);
                // Sets the flag that matches the box just checked. For example, checking Last 30
                // Days leaves day30 at 1, every other flag at 0 and only that box checked.
                switch (buttonView.getId()) {
                    case R.id.alltime:
                        AllTime = 1;
                        break;
                    case R.id.Today:
                        Today = 1;
                        break;
                    case R.id.yesterday:
                        Yestrday = 1;
                        break;
                    case R.id.last15day:
                        day15 = 1;
                        break;
                    case R.id.last30day:
                        day30 = 1;
                        break;
                    case R.id.last90day:
                        day90 = 1;
                        break;
                    case R.id.last180day:
                        day180 = 1;
                        break;
                    case R.id.custom:
                        date = 1;
                        break;
                }
            }
        }

    }

}
