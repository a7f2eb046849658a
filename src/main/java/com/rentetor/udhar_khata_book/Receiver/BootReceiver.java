package com.rentetor.udhar_khata_book.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Database.ReminderInfo;
import com.rentetor.udhar_khata_book.Globle;

import java.util.Calendar;

/**
 * Alarms are lost on reboot: sets every stored reminder's alarm again. Enabled by Globle.setAlarm.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        DBManager dbManager = new DBManager(context, null).open();
        for (ReminderInfo reminder : dbManager.fetchReminder()) {
            Globle.setAlarm(context, reminderTime(reminder), Integer.parseInt(reminder.getId()));
        }
        dbManager.close();
    }

    /**
     * The reminder's date "d/M/yyyy" (month 0-based, as CustomDilogReminder stores it) and time
     * "H:m" as a Calendar.
     */
    public static Calendar reminderTime(ReminderInfo reminder) {
        String[] date = reminder.getDate().split("/");
        String[] time = reminder.getTime().split(":");
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.parseInt(date[2]), Integer.parseInt(date[1]), Integer.parseInt(date[0]),
                Integer.parseInt(time[0]), Integer.parseInt(time[1]), 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
