/*
 * Checks that starting MainActivity reads the settings stored in preferences, and that
 * BubbleSortAscMethod orders entries by their stored date and time. The After step resets the
 * three Globle statics the stored settings change.
 */
package com.rentetor.udhar_khata_book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.TextView;

import com.rentetor.udhar_khata_book.Database.CrDrInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void restore() {
        // Puts back the statics the stored settings overwrote, so later tests in the same run
        // start from these values.
        Globle.Customertabname = "Customer";
        Globle.sound = 1;
        Globle.CurrentTab = 1;
    }

    @Test
    public void startLoadsStoredSettingsAndShowsTheStoredTab() {
        // commit writes synchronously, so the values are stored before the app starts and reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE).edit()
                .putString(Globle.PrefCustomertabname, "Buyers").putInt(Globle.Prefsound, 0)
                .putInt(Globle.keyCurrentTab, 2).commit();

        MainActivity activity = TestSupport.startApp();

        // Start registers the activity in these two static references.
        assertSame(activity, MainActivity.instance);
        assertSame(activity, Globle.fregActivity);
        assertEquals(0, Globle.sound);
        assertEquals("Buyers", ((TextView) activity.findViewById(R.id.tabCustomer)).getText().toString());
        assertEquals(1, Globle.catagorytype);
        assertEquals("Backup is Not Exported yet", Globle.strUploadDateTime);
        // A fresh database holds no names of type -1.
        assertEquals(0, activity.dbManager.fetchCrDrNameFromType(-1).size());
    }

    @Test
    public void bubbleSortOrdersByDayThenAmPm() {
        List<CrDrInfo> entries = new ArrayList<>();
        // Dates are dd/MM/yyyy with an hh:mm a time, across a year end.
        for (String date : new String[]{"02/01/2024 09:00 AM", "01/01/2024 01:30 PM", "01/01/2024 11:45 AM", "31/12/2023 11:59 PM"}) {
            CrDrInfo info = new CrDrInfo();
            info.setDate(date);
            entries.add(info);
        }

        List<CrDrInfo> sorted = MainActivity.BubbleSortAscMethod(entries);

        // Plain text order would fail both cases: "31/12/2023" sorts first though "31" > "02", and
        // 11:45 AM comes before 01:30 PM on the same day.
        String[] expected = {"31/12/2023 11:59 PM", "01/01/2024 11:45 AM", "01/01/2024 01:30 PM", "02/01/2024 09:00 AM"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], sorted.get(i).getDate());
        }
    }
}
