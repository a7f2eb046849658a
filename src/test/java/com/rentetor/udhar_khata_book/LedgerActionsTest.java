/*
 * Drives a person's ledger screen through its action menus: deleting entries to the recycle bin
 * and restoring them, copying, moving and transferring entries between two people, filtering by
 * period, and setting reminders that are armed, fired and re-armed after boot. Each test starts
 * the app with two people, Ramesh and Suresh, then acts through views and dialogs. It checks the
 * outcome in three places: the database manager, the ledger views, and the alarm and notification
 * shadows. The tests change static Globle settings, so an after-hook sets them back for the next
 * test.
 */
package com.rentetor.udhar_khata_book;

import static com.rentetor.udhar_khata_book.TestSupport.clickAlert;
import static com.rentetor.udhar_khata_book.TestSupport.clickMenu;
import static com.rentetor.udhar_khata_book.TestSupport.daysAgo;
import static com.rentetor.udhar_khata_book.TestSupport.entry;
import static com.rentetor.udhar_khata_book.TestSupport.person;
import static com.rentetor.udhar_khata_book.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.IncExDate;
import com.rentetor.udhar_khata_book.Database.IncExInfo;
import com.rentetor.udhar_khata_book.Database.ReminderInfo;
import com.rentetor.udhar_khata_book.Receiver.AlarmReceiver;
import com.rentetor.udhar_khata_book.Receiver.BootReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The qualifiers fix a tall screen size, so that every day row and bubble the tests index into is
 * laid out as a child of the recycler views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LedgerActionsTest {
    /**
     * Recreated before each test; every helper reads its views and its dbManager.
     */
    private MainActivity activity;
    /**
     * Ramesh's record is kept because open() needs the record, not only the name; Suresh is used
     * only by name, in pick().
     */
    private CrDrNameInfo ramesh;

    /**
     * Both people exist before any test body runs, so the person picker used by copy, move and
     * transfer always lists Suresh.
     */
    @Before
    public void start() {
        activity = TestSupport.startApp();
        ramesh = person(activity, "Ramesh", "");
        person(activity, "Suresh", "");
    }

    /**
     * Globle holds static fields that the tests or the screens change, such as the filter choice,
     * the menu title and the amount mode. Each is set back here so that one test's state does not
     * carry into the next.
     */
    @After
    public void restore() {
        Globle.onlytransfer = 0;
        Globle.alpviramcome = 1;
        Globle.delreminder = 1;
        Globle.crDrChatAllTime = 1;
        Globle.crDrChatToday = 0;
        Globle.crDrChatYestrday = 0;
        Globle.menutitale = "Delete All Entry";
        Globle.filename = "All Time";
        Globle.filenameextenton = "All Time";
    }

    /**
     * Every ledger action is done after settle(), in the same order the tests rely on.
     */
    private void open(CrDrNameInfo info) {
        activity.openLedger(info);
        settle();
    }

    /**
     * The entry bubbles of the open ledger, in order.
     */
    private List<View> bubbles(int recyclerId) {
        // Walks the two-level list: the outer recycler has one child per day row, and each day row
        // holds an inner recycler of that day's bubbles. The flattened index therefore counts
        // bubbles across days, which is how entryMenu(3, ...) reaches the fourth bubble shown.
        List<View> bubbles = new ArrayList<>();
        RecyclerView days = activity.findViewById(recyclerId);
        for (int d = 0; d < days.getChildCount(); d++) {
            RecyclerView entries = days.getChildAt(d).findViewById(R.id.recycler_cr_dr_chat_data);
            for (int e = 0; e < entries.getChildCount(); e++) {
                bubbles.add(entries.getChildAt(e));
            }
        }
        return bubbles;
    }

    /**
     * A tap on a bubble's main layout opens its popup menu; clickMenu then picks the item whose
     * title matches action.
     */
    private void entryMenu(int index, String action) {
        bubbles(R.id.recyclerViewChat).get(index).findViewById(R.id.layoutMain).performClick();
        clickMenu(action);
    }

    /**
     * Matches rows by their shown name text and clicks each match. It clicks nothing if no row
     * carries that name, so a misspelt name leaves the dialog with no person chosen.
     */
    private void pick(String name) {
        CustomDilogPerson dialog = (CustomDilogPerson) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler_cr_dr);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
            }
        }
    }

    /**
     * The same menu button serves the ledger view and carries actions such as Recycle Bin, Filter,
     * Transfer Money and Reminder.
     */
    private void ledgerMenu(String action) {
        activity.findViewById(R.id.btnLedgerMenu).performClick();
        clickMenu(action);
    }

    /**
     * The four amounts sum to 100 + 200 - 50 + 70 = 320. That is the total the ledger must show
     * again once every deleted entry has been restored.
     */
    @Test
    public void deletedEntriesGoToTheBinAndComeBack() {
        entry(activity, "Ramesh", "100.0", daysAgo(3, "10:00 AM"));
        entry(activity, "Ramesh", "200.0", daysAgo(3, "11:00 AM"));
        entry(activity, "Ramesh", "-50.0", daysAgo(1, "10:00 AM"));
        entry(activity, "Ramesh", "70.0", daysAgo(0, "10:00 AM"));
        open(ramesh);

        // Bubble 3 is the last one shown; the Delete alert's positive button moves it off the live
        // list, leaving 3 rows.
        entryMenu(3, "Delete");
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals(3, activity.dbManager.fetchCrDrFromName("Ramesh").size());

        // A long press starts selection mode on bubble 2. Ticking the first day row's box then
        // adds that day's two entries, so three entries are selected.
        bubbles(R.id.recyclerViewChat).get(2).findViewById(R.id.layoutMain).performLongClick();
        ((CheckBox) ((RecyclerView) activity.findViewById(R.id.recyclerViewChat)).getChildAt(0).findViewById(R.id.chkSelect)).setChecked(true);
        assertEquals("3 Selected", ((TextView) activity.findViewById(R.id.txtChatSelected)).getText().toString());
        // The ticked date row's holder, bound for another date and back, keeps the selection.
        RecyclerView days = activity.findViewById(R.id.recyclerViewChat);
        // The adapter is made to bind the same holder to day row 1 and then to row 0 again. The
        // count still reads "3 Selected" only if the selection is stored per date rather than in
        // the recycled holder.
        RecyclerView.ViewHolder dayRow = days.getChildViewHolder(days.getChildAt(0));
        ((RecyclerView.Adapter) days.getAdapter()).bindViewHolder(dayRow, 1);
        ((RecyclerView.Adapter) days.getAdapter()).bindViewHolder(dayRow, 0);
        settle();
        assertEquals("3 Selected", ((TextView) activity.findViewById(R.id.txtChatSelected)).getText().toString());
        // A tap on the bubble takes the entry off and unmarks its row; the bubble keeps its colour.
        View unselected = bubbles(R.id.recyclerViewChat).get(0);
        // In selection mode, a tap on the credit area of bubble 0 deselects it. The count falls to
        // 2, and the assertions check that the main layout returns to the Unselect colour while
        // the credit area keeps its bubble colour.
        unselected.findViewById(R.id.layoutCredit).performClick();
        assertEquals("2 Selected", ((TextView) activity.findViewById(R.id.txtChatSelected)).getText().toString());
        assertEquals(Color.parseColor(Globle.Unselect), ((ColorDrawable) unselected.findViewById(R.id.layoutMain).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.creditBubble), ((ColorDrawable) unselected.findViewById(R.id.layoutCredit).getBackground()).getColor());
        // Deleting the two selected entries leaves only the entry deselected above; its amount is
        // "100.0".
        activity.findViewById(R.id.btnChatDeleteSelected).performClick();
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("100.0", activity.dbManager.fetchCrDrFromName("Ramesh").get(0).getRs());

        // The bin holds the three entries deleted so far.
        ledgerMenu("Recycle Bin");
        assertEquals(3, bubbles(R.id.recyclerEntryTrash).size());
        // A tap on a bin bubble followed by the positive answer brings that one entry back, so the
        // live count rises from 1 to 2.
        bubbles(R.id.recyclerEntryTrash).get(0).findViewById(R.id.layoutMain).performClick();
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals(2, activity.dbManager.fetchCrDrFromName("Ramesh").size());
        // Restore-all brings back the last two and empties the bin: 2 + 2 = 4 live rows.
        activity.findViewById(R.id.btnRestoreAllEntries).performClick();
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals(4, activity.dbManager.fetchCrDrFromName("Ramesh").size());
        assertEquals(0, bubbles(R.id.recyclerEntryTrash).size());

        // Back leaves the bin for the ledger view, whose total is recomputed over all four
        // entries.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutLedger).getVisibility());
        assertEquals("₹320", ((TextView) activity.findViewById(R.id.txtChatTotalRs)).getText().toString());
    }

    /**
     * Saves a credit in Ramesh's ledger with its "add to income" box ticked.
     */
    private void creditWithIncome(String amount) {
        // The "add to income" box ties the credit to a day book row. The delete tests below count
        // that row to see whether it went with the entry.
        open(ramesh);
        activity.findViewById(R.id.btnCredit).performClick();
        // The credit dialog is taken from the latest shown dialog, so it must be read right after
        // the click that opens it.
        CustomDilogCredit credit = (CustomDilogCredit) ShadowDialog.getLatestDialog();
        ((CheckBox) credit.findViewById(R.id.chkAddInEx)).setChecked(true);
        ((EditText) credit.findViewById(R.id.etCredit)).setText(amount);
        credit.findViewById(R.id.btnSave).performClick();
        settle();
    }

    @Test
    public void deletingForGoodAlsoRemovesTheLinkedDayBookIncome() {
        // A linked 40 credit for today and a plain 60 entry for yesterday; both are then deleted
        // by always taking bubble 0.
        creditWithIncome("40");
        entry(activity, "Ramesh", "60.0", daysAgo(1, "10:00 AM"));
        open(ramesh);
        for (int i = 0; i < 2; i++) {
            entryMenu(0, "Delete");
            clickAlert(DialogInterface.BUTTON_POSITIVE);
            settle();
        }

        ledgerMenu("Recycle Bin");
        bubbles(R.id.recyclerEntryTrash).get(0).findViewById(R.id.layoutMain).performClick();
        // The negative answer on the first alert leads to a second alert; its positive answer
        // removes a bin entry for good. After that the bin holds one entry and the day book still
        // has its one date, so the linked income stayed with the entry left in the bin.
        clickAlert(DialogInterface.BUTTON_NEGATIVE);
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, bubbles(R.id.recyclerEntryTrash).size());
        assertEquals(1, activity.dbManager.fetchIncExDate().size());
        // Emptying the bin removes the remaining linked credit, and with it the day book date, so
        // both counts reach 0.
        activity.findViewById(R.id.btnEmptyEntryBin).performClick();
        clickAlert(DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, activity.dbManager.fetchCrDrTrashFromName("Ramesh").size());
        assertEquals(0, activity.dbManager.fetchIncExDate().size());
    }

    /**
     * The linked credit is put in the bin before the person is removed. The income rows must then
     * be found through the bin and not only through live entries.
     */
    @Test
    public void deletingAPersonRemovesTheDayBookIncomeOfTheirBinToo() {
        creditWithIncome("40");
        entryMenu(0, "Delete");
        clickAlert(DialogInterface.BUTTON_POSITIVE);

        // Called on dbManager directly rather than through the screen, so only the database
        // cascade is checked.
        activity.dbManager.deleteCrDrName("Ramesh");

        List<IncExInfo> left = activity.dbManager.fetchIncExInfo();
        assertEquals(0, left.size());
    }

    /**
     * The entry is dated two days back, so a copy stamped with the time of the copy would fail the
     * date check.
     */
    @Test
    public void entryIsCopiedAndMovedToAnotherPersonWithItsDate() {
        entry(activity, "Ramesh", "100.0", daysAgo(2, "10:00 AM"));
        open(ramesh);

        // Copy opens the person picker; its send button (btntomail) confirms the choice.
        entryMenu(0, "Copy");
        pick("Suresh");
        ShadowDialog.getLatestDialog().findViewById(R.id.btntomail).performClick();
        settle();
        assertEquals(1, activity.dbManager.fetchCrDrFromName("Ramesh").size());
        CrDrInfo copied = activity.dbManager.fetchCrDrFromName("Suresh").get(0);
        // The copy keeps the original date string exactly, not the time of the copy.
        assertEquals(daysAgo(2, "10:00 AM"), copied.getDate());

        // Move takes bubble 0 of Ramesh's ledger, which is still open, so Ramesh ends with no
        // entries and Suresh with two. The ledger then shows its empty-state message.
        entryMenu(0, "Move");
        pick("Suresh");
        ShadowDialog.getLatestDialog().findViewById(R.id.btntomail).performClick();
        settle();
        assertEquals(0, activity.dbManager.fetchCrDrFromName("Ramesh").size());
        assertEquals(2, activity.dbManager.fetchCrDrFromName("Suresh").size());
        assertEquals("Entry Not Added...!\n\nFirst, Do Any Entry.", ((TextView) activity.findViewById(R.id.txtMsg)).getText().toString());
    }

    /**
     * Walks the transfer dialog's checks in order: no person picked, empty amount, then a lone
     * ".", each of which leaves the dialog open. The last transfer of 1250 with remark "rent"
     * writes one row per person.
     */
    @Test
    public void transferWritesTwoRowsWithOppositeSigns() {
        open(ramesh);
        ledgerMenu("Transfer Money");
        CustomDilogPerson dialog = (CustomDilogPerson) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ettransfer)).setText("300");
        // The first press has an amount but no person, so it only shows the "Please select a
        // person." toast.
        dialog.findViewById(R.id.transferbt).performClick();
        assertEquals("Please select a person.", TestSupport.texts(ShadowToast.getLatestToast().getView()).get(0));
        pick("Suresh");
        ((EditText) dialog.findViewById(R.id.ettransfer)).setText("");
        dialog.findViewById(R.id.transferbt).performClick();
        assertEquals("Enter Amount", ((EditText) dialog.findViewById(R.id.ettransfer)).getError().toString());
        ((EditText) dialog.findViewById(R.id.ettransfer)).setText(".");
        // A lone "." is not a usable amount, so the press neither saves nor closes the dialog.
        dialog.findViewById(R.id.transferbt).performClick();
        assertTrue(dialog.isShowing());
        // Setting the text while Globle.alpviramcome is 0 runs the dialog's text watcher in the
        // other amount mode. The flag is put back to 1 before the real amount is typed.
        Globle.alpviramcome = 0;
        ((EditText) dialog.findViewById(R.id.ettransfer)).setText(".");
        Globle.alpviramcome = 1;

        ((EditText) dialog.findViewById(R.id.ettransfer)).setText("1250");
        ((EditText) dialog.findViewById(R.id.remarktransfer)).setText("rent");
        // The payer gets -1250.0 with "Transferred to Suresh : rent" and the payee +1250.0 with
        // "Received from Ramesh : rent". With Ramesh's balance negative, his ledger reads "You
        // Collect".
        dialog.findViewById(R.id.transferbt).performClick();
        settle();

        CrDrInfo out = activity.dbManager.fetchCrDrFromName("Ramesh").get(0);
        CrDrInfo in = activity.dbManager.fetchCrDrFromName("Suresh").get(0);
        assertEquals("-1250.0", out.getRs());
        assertEquals("Transferred to Suresh : rent", out.getRemark());
        assertEquals("1250.0", in.getRs());
        assertEquals("Received from Ramesh : rent", in.getRemark());
        assertEquals("You Collect", ((TextView) activity.findViewById(R.id.totalbalenced)).getText().toString());
    }

    /**
     * The times 11:59 PM yesterday and 12:05 AM today sit close to midnight, so the Yesterday and
     * Today filters each take exactly one entry only if the day split is right.
     */
    @Test
    public void filterShowsThePeriodAndItsEntriesGoToTheBin() {
        entry(activity, "Ramesh", "100.0", daysAgo(20, "10:00 AM"));
        entry(activity, "Ramesh", "-30.0", daysAgo(1, "11:59 PM"));
        entry(activity, "Ramesh", "45.0", daysAgo(0, "12:05 AM"));
        open(ramesh);

        ledgerMenu("Filter");
        CustomDilogFilter filter = (CustomDilogFilter) ShadowDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(R.id.yesterday)).setChecked(true);
        filter.findViewById(R.id.btnsavesetting).performClick();
        settle();
        assertEquals(1, bubbles(R.id.recyclerViewChat).size());
        // The lone bubble shown under the Yesterday filter carries the running balance 100 - 30 =
        // 70. Entries outside the period still count toward the balance.
        assertTrue(TestSupport.texts(activity.findViewById(R.id.recyclerViewChat)).contains("₹70"));

        ledgerMenu("Filter");
        filter = (CustomDilogFilter) ShadowDialog.getLatestDialog();
        ((CheckBox) filter.findViewById(R.id.Today)).setChecked(true);
        filter.findViewById(R.id.btnsavesetting).performClick();
        settle();
        assertEquals(1, bubbles(R.id.recyclerViewChat).size());
        // Under the Today filter this action moves only today's entry to the bin: 2 live rows are
        // left, and the bin holds the 45.0 entry.
        ledgerMenu("Delete Today's Entry");
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        settle();

        assertEquals(2, activity.dbManager.fetchCrDrFromName("Ramesh").size());
        assertEquals("45.0", activity.dbManager.fetchCrDrTrashFromName("Ramesh").get(0).getRs());
        assertEquals("Today's entries have been moved to the Recycle Bin (Trash).", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the date and then the time through the pickers each time; the year 2030 keeps every
     * reminder in the future. The note is typed last, just before saving.
     */
    private void setReminder(int dayOfMonth, int hour, int minute, String note) {
        ledgerMenu("Reminder");
        CustomDilogReminder dialog = (CustomDilogReminder) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnReminderDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker takes a zero-based month, so Calendar.MARCH is passed as is.
        date.updateDate(2030, Calendar.MARCH, dayOfMonth);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        dialog.findViewById(R.id.btnReminderTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ((EditText) dialog.findViewById(R.id.etReminderRemark)).setText(note);
        dialog.findViewById(R.id.btnReminderSave).performClick();
        settle();
    }

    /**
     * The default time zone is used, as the time picker's values are. Calendar.getInstance keeps
     * the current milliseconds, which set() does not clear. Dividing by 1000 drops them, so
     * comparisons are made in whole seconds.
     */
    private static long at(int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(2030, Calendar.MARCH, day, hour, minute, 0);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Ramesh owes 500 (balance -500), and that balance is written into each reminder's remark. Two
     * reminders are set, for 5 March 21:05 and 9 March 09:30.
     */
    @Test
    public void reminderIsSavedArmedFiredAndArmedAgainAfterBoot() {
        entry(activity, "Ramesh", "-500.0", daysAgo(1, "10:00 AM"));
        open(ramesh);
        setReminder(5, 21, 5, "call first");
        setReminder(9, 9, 30, "second");

        List<ReminderInfo> saved = activity.dbManager.fetchReminderFromName("Ramesh");
        // The date is stored as day/month/year with the zero-based month: 5 March is "5/2/2030".
        assertEquals("5/2/2030", saved.get(0).getDate());
        // Hour and minute are stored without zero padding: 21:05 is "21:5".
        assertEquals("21:5", saved.get(0).getTime());
        assertEquals("Due Payment : -500/-   call first", saved.get(0).getRemark());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnReminder).getVisibility());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Each reminder arms one alarm. They are read in trigger order: 5 March first, then 9
        // March.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(at(5, 21, 5), alarms.getScheduledAlarms().get(0).triggerAtTime / 1000);
        assertEquals(at(9, 9, 30), alarms.getScheduledAlarms().get(1).triggerAtTime / 1000);

        // The saved intent of the first alarm is passed by hand to the receiver, standing in for
        // the alarm going off.
        Intent fired = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        new AlarmReceiver().onReceive(activity, fired);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Due Payment : -500/-   call first", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
        // After firing, the notification shows the remark, and Ramesh's reminders drop from 2 to
        // 1.
        assertEquals(1, activity.dbManager.fetchReminderFromName("Ramesh").size());

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Every alarm is cancelled to stand in for a reboot, so that any alarm present afterwards
        // must come from the boot receiver.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        new BootReceiver().onReceive(activity, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Only the reminder still stored (9 March) is armed again.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(at(9, 9, 30), alarms.getScheduledAlarms().get(0).triggerAtTime / 1000);

        setReminder(12, 8, 0, "third");
        activity.findViewById(R.id.btnReminder).performClick();
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        // One confirmed tap on the reminder button removes one reminder; the first row left
        // carries the note "second". The boot receiver stays enabled while reminders remain.
        assertEquals("second", activity.dbManager.fetchReminder().get(0).getRemark().split("   ")[1]);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                activity.getPackageManager().getComponentEnabledSetting(new ComponentName(activity, BootReceiver.class)));

        // Removing the last reminder hides the button and leaves no alarm scheduled.
        activity.findViewById(R.id.btnReminder).performClick();
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, activity.dbManager.fetchReminder().size());
        assertEquals(View.GONE, activity.findViewById(R.id.btnReminder).getVisibility());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
