/*
 * Checks the two reminder receivers against a reminder stored through DBManager. AlarmReceiver
 * gets the stored id and must post one notification built from the reminder's name and remark,
 * then delete the row. BootReceiver must schedule an alarm again for the stored reminder. Both
 * receivers are called directly with plain intents, and their effects are read back through
 * Robolectric's notification and alarm shadows.
 */
package com.rentetor.udhar_khata_book.Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Database.ReminderInfo;
import com.rentetor.udhar_khata_book.Globle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the still-open DBManager so the caller can read back the id that the insert
     * assigned.
     */
    private DBManager storeReminder(String date, String time) {
        DBManager db = new DBManager(context, null).open();
        ReminderInfo reminder = new ReminderInfo();
        reminder.setName("Ramesh");
        reminder.setDate(date);
        reminder.setTime(time);
        reminder.setRemark("Due Payment : 500/-   call first");
        db.insertReminder(reminder);
        return db;
    }

    @Test
    public void firedAlarmPostsTheReminderAndRemovesIt() {
        // Date and time fields are stored without zero padding.
        DBManager db = storeReminder("5/2/2030", "9:5");
        String id = db.fetchReminder().get(0).getId();

        new AlarmReceiver().onReceive(context, new Intent().putExtra(Globle.EXTRA_REMINDER_ID, id));

        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Ramesh", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Due Payment : 500/-   call first", shadowOf(posted.get(0)).getContentText().toString());
        // A fresh DBManager reads the table again, showing the delete reached the database.
        assertEquals(0, new DBManager(context, null).open().fetchReminder().size());

        // Delivering the same id a second time finds no reminder, so the notification count must
        // stay at one.
        new AlarmReceiver().onReceive(context, new Intent().putExtra(Globle.EXTRA_REMINDER_ID, id));
        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void bootSetsTheStoredReminderAgainAtItsTime() {
        storeReminder("5/2/2030", "21:5");

        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Calendar expected = Calendar.getInstance();
        // The stored month 2 lands on Calendar.MARCH, whose value is 2, so the middle field is
        // read as a zero-based month. 5/2/2030 with 21:5 is therefore expected at 21:05:00.000 on
        // 5 March 2030, local time.
        expected.set(2030, Calendar.MARCH, 5, 21, 5, 0);
        expected.set(Calendar.MILLISECOND, 0);
        // Exactly one alarm, matching the single stored reminder.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(expected.getTimeInMillis(), alarms.getScheduledAlarms().get(0).triggerAtTime);
    }
}
