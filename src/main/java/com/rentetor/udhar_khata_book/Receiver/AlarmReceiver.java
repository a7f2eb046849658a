/*
 * Turns a fired alarm into a notification: the reminder id in the intent selects one stored
 * reminder, and that same number serves as the tap intent's request code and the notification id
 * before the row is deleted.
 */
package com.rentetor.udhar_khata_book.Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Database.ReminderInfo;
import com.rentetor.udhar_khata_book.Globle;
import com.rentetor.udhar_khata_book.MainActivity;
import com.rentetor.udhar_khata_book.R;

import java.util.List;

/**
 * Fires at a reminder's time (Globle.setAlarm): posts the payment reminder of the person as a
 * notification that opens the app, then removes the fired reminder without a toast. A reminder
 * deleted in the meantime is ignored.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The same id is used both to create the channel and to build the notification, so the
     * notification always lands in this channel.
     */
    public static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the extra returns before the database is opened.
        String id = intent.getStringExtra(Globle.EXTRA_REMINDER_ID);
        if (id == null) {
            return;
        }
        // Opened here and closed at the end, whether or not a reminder was found.
        DBManager dbManager = new DBManager(context, null).open();
        List<ReminderInfo> reminders = dbManager.fetchReminderFromId(id);
        // An empty result means the reminder no longer exists, so nothing is posted or deleted.
        if (!reminders.isEmpty()) {
            ReminderInfo reminder = reminders.get(0);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Payment Reminder", NotificationManager.IMPORTANCE_HIGH));
            }
            // Using the reminder id as request code keeps each reminder's PendingIntent separate;
            // the id must parse as an int.
            PendingIntent open = PendingIntent.getActivity(context, Integer.parseInt(id),
                    new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            String name = reminder.getName();
            // The title upper-cases only the first letter, e.g. "ramesh" becomes "Ramesh".
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(name.substring(0, 1).toUpperCase() + name.substring(1))
                    .setContentText(reminder.getRemark())
                    .setContentIntent(open)
                    .setAutoCancel(true);
            // Posting again under the same id replaces an earlier notification for this reminder
            // instead of adding a second one.
            manager.notify(Integer.parseInt(id), builder.build());
            Globle.delreminder = 1;
            dbManager.deleteReminderFromId(id);
        }
        dbManager.close();
    }
}
