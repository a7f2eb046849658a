/*
 * Runs the day book through MainActivity under Robolectric. Days and items are written straight
 * through DBManager or through the credit dialog, and the test then opens the Day Book screen from
 * the menu and reads the texts it shows. The tests cover day totals with paise, long days,
 * deleting items and whole days, the last-15-days and custom period filters, and removing an item
 * from the item list. Filter and menu state lives in static Globle fields that restore puts back
 * after each test, so one test's filter does not shape the next.
 */
package com.rentetor.udhar_khata_book;

import static com.rentetor.udhar_khata_book.TestSupport.clickAlert;
import static com.rentetor.udhar_khata_book.TestSupport.clickMenu;
import static com.rentetor.udhar_khata_book.TestSupport.settle;
import static com.rentetor.udhar_khata_book.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Database.IncExDate;
import com.rentetor.udhar_khata_book.Database.IncExInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DayBookTest {
    private MainActivity activity;
    private DBManager db;
    /**
     * JUnit builds a new instance for each test, so these fields copy the Globle values before
     * that test runs. The Calendars are cloned so that later in-place changes to the shared ones
     * do not reach the copy.
     */
    private final int isSaveIncEx = Globle.isSaveIncEx;
    private final Calendar start = (Calendar) Globle.incExStartDate.clone(), end = (Calendar) Globle.incExEndDate.clone();
    private final String filename = Globle.filename, extension = Globle.filenameextenton, message = Globle.deletefiltermessage,
            title = Globle.menutitale, toast = Globle.deletetoastmsg;

    @Before
    public void start() {
        activity = TestSupport.startApp();
        db = activity.dbManager;
    }

    @After
    public void restore() {
        Globle.isSaveIncEx = isSaveIncEx;
        // This field and the three after it are reset to fixed values rather than to snapshots.
        Globle.crDrChatAnimId = -1;
        Globle.incExAllTime = 1;
        Globle.incEx15day = 0;
        Globle.incExdate = 0;
        Globle.incExStartDate = start;
        Globle.incExEndDate = end;
        Globle.filename = filename;
        Globle.filenameextenton = extension;
        Globle.deletefiltercode = 0;
        Globle.deletefiltermessage = message;
        Globle.menutitale = title;
        Globle.deletetoastmsg = toast;
    }

    /**
     * Formats the date that many days before now as day/month/year, the form the day book stores;
     * daysAgo(0) is today's date.
     */
    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
    }

    /**
     * A day of the book with its items, written as the credit dialog writes them.
     */
    private String addDay(String date, String... amounts) {
        IncExDate day = new IncExDate();
        day.setDate(date);
        // A fixed weekday with a trailing space, whatever the real date is; shows() looks for this
        // exact text after the date and two spaces.
        day.setDay("Tuesday ");
        // Both totals start at zero; the two update calls at the end recompute them from the
        // inserted items.
        day.setIncomeRs("0");
        day.setExpenceRs("0");
        String id = "" + db.insertIncExDate(day);
        for (String rs : amounts) {
            IncExInfo item = new IncExInfo();
            item.setDateId(id);
            item.setTime("10:15 AM");
            item.setRs(rs);
            item.setRemark("");
            item.setCrDrId("-1");
            item.setViewId("-1");
            db.insertIncExInfo(item);
        }
        // Sums the day's items, with positive amounts going to income and negative amounts to
        // expense. For 10.5, 20.75, -500.25 and -0.5 that gives 31.25 and -500.75.
        db.updateIncExDateIncRs(id);
        db.updateIncExDateExRs(id);
        return id;
    }

    private void openMenu(String title) {
        activity.findViewById(R.id.btnMenu).performClick();
        clickMenu(title);
    }

    private List<String> dayBook() {
        // The tests check membership of exact strings in this list, so a header, a total or an
        // item line must match as a whole.
        return texts(activity.findViewById(R.id.layoutDays));
    }

    /**
     * The visible half (income or expense bubble) of the day-book item showing the amount.
     */
    private View item(String amount) {
        // Walks each day's RecyclerView, each laid-out item row and then its credit and debit
        // halves. It returns the first visible half whose texts include the amount exactly. Null
        // means no row shows the amount, which the delete test relies on.
        ViewGroup days = activity.findViewById(R.id.layoutDays);
        for (int d = 0; d < days.getChildCount(); d++) {
            RecyclerView items = days.getChildAt(d).findViewById(R.id.recyclerIncEx);
            for (int i = 0; i < items.getChildCount(); i++) {
                for (int half : new int[]{R.id.layoutCredit, R.id.layoutDebit}) {
                    View bubble = items.getChildAt(i).findViewById(half);
                    if (bubble.getVisibility() == View.VISIBLE && texts(bubble).contains(amount)) {
                        return bubble;
                    }
                }
            }
        }
        return null;
    }

    private void openLedgerOf(String name) {
        // Adds the person straight to the database, then opens the customer tab and clicks the
        // first row, so the person must be the first customer listed. settle lets the list and the
        // ledger screen finish updating.
        CrDrNameInfo person = new CrDrNameInfo();
        person.setName(name);
        person.setPhno("");
        person.setDate("05/03/2024 10:15 AM");
        person.setTime("");
        db.insertCrDrName(person);
        activity.findViewById(R.id.tabCustomer).performClick();
        settle();
        RecyclerView persons = activity.findViewById(R.id.recyclerPersons);
        persons.getChildAt(0).performClick();
        settle();
    }

    @Test
    public void incomeTickedInTheLedgerShowsInTheDayBook() {
        openLedgerOf("Ramesh");
        activity.findViewById(R.id.btnCredit).performClick();
        // The credit button shows the credit dialog, which is the latest dialog at this point.
        CustomDilogCredit credit = (CustomDilogCredit) ShadowDialog.getLatestDialog();
        ((EditText) credit.findViewById(R.id.etCredit)).setText("150.50");
        ((EditText) credit.findViewById(R.id.etPersonRemark)).setText("sugar");
        ((CheckBox) credit.findViewById(R.id.chkAddInEx)).setChecked(true);
        // With the day-book box ticked, saving also writes the credit into today's day book, which
        // the checks below look for.
        credit.findViewById(R.id.btnSave).performClick();
        settle();

        openMenu("Day Book");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutDayBook).getVisibility());
        String weekday = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
        List<String> shown = dayBook();
        // A day header is the date, two spaces, the English weekday name and a trailing space.
        assertTrue(shown.contains(daysAgo(0) + "  " + weekday + " "));
        assertTrue(shown.contains("Income ₹150.50"));
        // A day with no expense shows a plain zero, while income keeps two decimals.
        assertTrue(shown.contains("Expense ₹0"));
        // The item line joins the person's name and the remark with ':- '.
        assertTrue(texts(item("₹150.50")).contains("Ramesh:- sugar"));
    }

    @Test
    public void dayTotalsKeepPaiseOfIncomeAndExpense() {
        String id = addDay(daysAgo(0), "10.5", "20.75", "-500.25", "-0.5");
        assertEquals(31.25f, Float.parseFloat(db.fetchIncExDateFromId(id).getIncomeRs()), 0);
        // Expense is stored negative but shown without its sign in the day header, while the item
        // itself shows -₹500.25.
        assertEquals(-500.75f, Float.parseFloat(db.fetchIncExDateFromId(id).getExpenceRs()), 0);

        openMenu("Day Book");
        List<String> shown = dayBook();
        assertTrue(shown.contains("Income ₹31.25"));
        assertTrue(shown.contains("Expense ₹500.75"));
        assertTrue(texts(item("-₹500.25")).contains("10:15 AM"));
    }

    @Test
    public void aBusyDayShowsEveryItem() {
        addDay("05/03/2024", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10");
        openMenu("Day Book");
        RecyclerView items = ((ViewGroup) activity.findViewById(R.id.layoutDays)).getChildAt(0).findViewById(R.id.recyclerIncEx);
        // Counts the laid-out item rows of the first day, so all ten must be laid out, not only
        // the first few.
        assertEquals(10, items.getChildCount());
    }

    @Test
    public void deletingAnItemRecomputesItsDayAndDropsAnEmptyDay() {
        String first = addDay("05/03/2024", "100", "-40");
        String second = addDay("06/03/2024", "70");
        openMenu("Day Book");
        assertTrue(dayBook().contains("Expense ₹40"));

        // A plain click on an item opens the item menu, and the later long click reaches the same
        // Delete choice. Both go through a confirming alert.
        item("-₹40").performClick();
        clickMenu("Delete");
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        settle();
        // With the only expense gone, the day is recomputed and its expense is stored as the float
        // string 0.0. The day itself stays because it still has its 100 income.
        assertEquals("0.0", db.fetchIncExDateFromId(first).getExpenceRs());
        assertTrue(dayBook().contains("Expense ₹0"));
        assertNull(item("-₹40"));

        item("₹70").performLongClick();
        clickMenu("Delete");
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        settle();
        // Deleting the last item of a day removes the day row as well. Fetching it then returns
        // null and its header disappears, while the other day remains.
        assertNull(db.fetchIncExDateFromId(second));
        assertFalse(dayBook().contains("06/03/2024  Tuesday "));
        assertTrue(dayBook().contains("05/03/2024  Tuesday "));
    }

    private CustomDilogFilter openFilter() {
        activity.findViewById(R.id.btnDayBookFilter).performClick();
        return (CustomDilogFilter) ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the date picker behind a start or end field, moves it to the day that many days back
     * and confirms it with the positive button.
     */
    private void pick(CustomDilogFilter filter, int dateView, int daysAgo) {
        filter.findViewById(dateView).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        clickAlert(DialogInterface.BUTTON_POSITIVE);
    }

    private boolean shows(int daysAgo) {
        return dayBook().contains(daysAgo(daysAgo) + "  Tuesday ");
    }

    @Test
    public void filterShowsOnlyTheLast15Days() {
        // Days 0, 15 and 16 ago bracket the window. Before filtering all three are shown; after
        // filtering day 15 stays while day 16 drops out, so the window includes the day 15 days
        // back.
        for (int days : new int[]{0, 15, 16}) {
            addDay(daysAgo(days), "10");
        }
        openMenu("Day Book");
        assertTrue(shows(16));

        CustomDilogFilter filter = openFilter();
        ((CheckBox) filter.findViewById(R.id.last15day)).setChecked(true);
        filter.findViewById(R.id.btnsavesetting).performClick();
        settle();
        // Saving the filter stores its label in Globle.filename, which restore puts back.
        assertEquals("Last 15 Days", Globle.filename);
        assertTrue(shows(0));
        assertTrue(shows(15));
        assertFalse(shows(16));
    }

    @Test
    public void customPeriodKeepsBothPickedDays() {
        // Days 2 and 11 lie just outside a period running from 10 to 3 days back. The checks show
        // that both picked days are included and their neighbours excluded.
        for (int days : new int[]{2, 3, 10, 11}) {
            addDay(daysAgo(days), "10");
        }
        openMenu("Day Book");
        CustomDilogFilter filter = openFilter();
        pick(filter, R.id.txtStartDate, 10);
        pick(filter, R.id.txtEndDate, 3);
        filter.findViewById(R.id.btnsavesetting).performClick();
        settle();
        assertFalse(shows(2));
        assertTrue(shows(3));
        assertTrue(shows(10));
        assertFalse(shows(11));
    }

    @Test
    public void deletedItemLeavesTheCreditDialogSuggestions() {
        // Items are inserted in lowercase and listed capitalised, and the first row is expected to
        // be the first one inserted.
        db.insert_item("sugar");
        db.insert_item("rice");
        openMenu("Items");
        RecyclerView items = activity.findViewById(R.id.recyclerItems);
        settle();
        assertEquals(2, items.getChildCount());
        View sugar = items.getChildAt(0);
        assertEquals("Sugar", ((TextView) sugar.findViewById(R.id.tctItemName)).getText().toString());
        sugar.findViewById(R.id.btnDelete).performClick();
        clickAlert(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("Item Deleted successfully.", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertEquals(1, items.getAdapter().getItemCount());

        // Back leaves the items screen, so the home tabs are available to openLedgerOf.
        activity.getOnBackPressedDispatcher().onBackPressed();
        openLedgerOf("Ramesh");
        activity.findViewById(R.id.btnCredit).performClick();
        // The credit dialog's item field suggests names from the item table, so after the delete
        // only the remaining item is offered.
        ListAdapter suggestions = ((AutoCompleteTextView) ShadowDialog.getLatestDialog().findViewById(R.id.item1name)).getAdapter();
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            offered.add(suggestions.getItem(i));
        }
        assertEquals(List.of("Rice"), offered);
    }
}
