/*
 * Collects a reminder date, time and remark for one person, saves it through DBManager and
 * schedules an alarm for it. onCreate inflates the layout, widens the window and sends every
 * button and text click to onClick. The date and time pickers write the shared Year, Month, Day,
 * Hour and Minute fields and show them in the text views. The save button needs notifications
 * enabled and both texts filled before it calls save, which builds a ReminderInfo and a Calendar
 * from those fields, inserts the row, reads it back for its id, sets the alarm and closes the
 * dialog.
 */
package com.rentetor.udhar_khata_book;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.NotificationManagerCompat;

import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Database.ReminderInfo;

import java.util.Calendar;
import java.util.Objects;

public class CustomDilogReminder extends Dialog implements View.OnClickListener {

    public Activity c;
    public Button yes, no,btndate,btnTime;
    public TextView txtdate,txtTime;
    public EditText etRemark;
    DBManager dbManager;
    CrDrNameInfo tmpinfo;
    String personName;
    public String total;
    ReminderInfo reminderInfo;
    Button btnReminder;
    TextView txtChatNameFirstLatter;
    /**
     * Picked date and time, written by the picker callbacks and read by save; Month is zero-based,
     * as DatePicker reports it and Calendar.MONTH expects it.
     */
    private int Year, Month, Day, Hour, Minute;

    /**
     * btnReminder and txtChatNameFirstLatter belong to the caller's screen and are kept so save
     * can switch their visibility; total goes into the saved remark.
     */
    public CustomDilogReminder(Activity activity, DBManager dbManager, String personName, CrDrNameInfo tmpinfo,
                               Button btnReminder, TextView txtChatNameFirstLatter,String total) {
        super(activity);

        this.c = activity;
        this.dbManager = dbManager;
        this.personName = personName;
        this.tmpinfo = tmpinfo;
        this.btnReminder = btnReminder;
        this.txtChatNameFirstLatter = txtChatNameFirstLatter;
        this.total = total;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_custom_reminder);
        // requireNonNull throws at once if the dialog has no window, before the later getWindow
        // calls use it.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width only takes effect once the changed attributes are passed back through
        // setAttributes.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);


        yes = findViewById(R.id.btnReminderSave);
        btndate = findViewById(R.id.btnReminderDate);
        btnTime = findViewById(R.id.btnReminderTime);
        etRemark = findViewById(R.id.etReminderRemark);
        txtdate = findViewById(R.id.txtReminderDate);
        txtTime = findViewById(R.id.txtReminderTime);


        yes.setOnClickListener(this);
        btndate.setOnClickListener(this);
        btnTime.setOnClickListener(this);
        // The date and time text views open the same pickers as their buttons.
        txtdate.setOnClickListener(this);
        txtTime.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every click vibrates for 30 ms when Globle.vibrstion is 1.
        if (Globle.vibrstion == 1) {
            Globle.vibe.vibrate(30);
        }
        switch (v.getId()) {

            case R.id.btnReminderSave:

                // Nothing is saved while notifications are off; the user is sent to settings
                // instead and must press save again.
                if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
                    if (!txtdate.getText().toString().trim().isEmpty()) {
                        if (!txtTime.getText().toString().trim().isEmpty()) {
                            save();
                        } else {
                            // Scales only vertically, from 1.2 to 1; with REVERSE and a repeat
                            // count of 2 it runs three times (1.2→1, 1→1.2, 1.2→1) of 100 ms each,
                            // ending at normal size.
                            Animation anim = new ScaleAnimation(
                                    1f, 1f, // Start and end values for the X axis scaling
                                    1.2f, 1f); // Start and end values for the Y axis scaling
                            anim.setDuration(100);
                            anim.setStartOffset(20);
                            anim.setRepeatMode(Animation.REVERSE);
                            anim.setRepeatCount(2);
                            txtTime.startAnimation(anim);
                        }
                    } else {
                        Animation anim = new ScaleAnimation(
                                1f, 1f, // Start and end values for the X axis scaling
                                1.2f, 1f); // Start and end values for the Y axis scaling
                        anim.setDuration(100);
                        anim.setStartOffset(20);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(2);
                        txtdate.startAnimation(anim);

                    }

                } else {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                    getContext().startActivity(intent);

                }

                break;

            case R.id.btnReminderDate:
            case R.id.txtReminderDate:
                final Calendar calendar = Calendar.getInstance();
                final int currentYear = calendar.get(Calendar.YEAR);
                final int currentMonth = calendar.get(Calendar.MONTH);
                final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                final int minute = calendar.get(Calendar.MINUTE);
                // The picker opens on today's date; the current hour and minute are captured now,
                // not when the date is set.
                DatePickerDialog datePickerDialog = new DatePickerDialog(c, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        Month = month;
                        Day = day;
                        Year = year;
                        // Picking a date also sets the time to the moment the picker was opened,
                        // unless a time was picked already
                        if (txtTime.getText().toString().trim().isEmpty()) {
                            Minute = minute;
                            Hour = hourOfDay;
                        }
                        // Month + 1 is only for display: a picked month index of 2 shows as 3.
                        txtdate.setText(Day + "/" + (Month + 1) + "/" + Year);
                        txtTime.setText(Hour + ":" + Minute);

                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.show();


                break;

            case R.id.btnReminderTime:
            case R.id.txtReminderTime:
                final Calendar ct = Calendar.getInstance();


                final int currentHour = ct.get(Calendar.HOUR_OF_DAY);
                final int currentMinute = ct.get(Calendar.MINUTE);
                // false shows a 12-hour picker, but the callback hour is still 0 to 23, as save
                // needs for HOUR_OF_DAY.
                TimePickerDialog timePickerDialog = new TimePickerDialog(c, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {

                        Minute = minute;
                        Hour = hour;
                        // Values are not zero-padded, so hour 9 and minute 5 show as "9:5".
                        txtTime.setText(Hour + ":" + Minute);


                    }
                }, currentHour, currentMinute, false);
                timePickerDialog.show();
                break;


        }


    }


    public void save() {

        // Starts from the current moment, so fields not set here, such as milliseconds, keep their
        // present values; seconds are zeroed so the alarm falls on the minute.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, Day);
        cal.set(Calendar.YEAR, Year);
        cal.set(Calendar.MONTH, Month);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, Minute);
        cal.set(Calendar.HOUR_OF_DAY, Hour);

        ReminderInfo info = new ReminderInfo();
        info.setName(personName);
        info.setDate(Day + "/" + Month + "/" + Year);
        info.setTime(Hour + ":" + Minute);
        // The remark always starts with the due total, followed by whatever the user typed.
        info.setRemark("Due Payment : "+ total +"/-   " +etRemark.getText().toString());

        dbManager.insertReminder(info);
        if (dbManager.fetchReminderFromName(personName).size() != 0) {
            btnReminder.setVisibility(View.VISIBLE);
            // The alarm ID is the row just inserted, the last one the query returns for this name.
            // getId must hold a decimal integer or parseInt throws.
            ReminderInfo ri = dbManager.fetchReminderFromName(personName).get(dbManager.fetchReminderFromName(personName).size() - 1);
            int reminderID = Integer.parseInt
                    (ri.getId());
            Globle.setAlarm(c, cal, reminderID);
        } else {
            // When no reminder comes back for this name, the reminder button is hidden and
            // txtChatNameFirstLatter is shown in its place.
            btnReminder.setVisibility(View.GONE);
            txtChatNameFirstLatter.setVisibility(View.VISIBLE);
        }

        // Reached on both branches, so the dialog closes even when no alarm was set.
        dismiss();

    }
}
