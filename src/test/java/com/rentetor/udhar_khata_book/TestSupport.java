package com.rentetor.udhar_khata_book;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Steps the tests share: letting posted and background work finish, the machine's state (online,
 * signed in) and finding what the screen shows.
 */
public class TestSupport {
    /**
     * Starts the app. Robolectric's MediaPlayer plays only media it is told of, so every sound is
     * made known to it first.
     */
    public static MainActivity startApp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        forgetFileProviderPaths();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the main looper (delayed posts too) while the disk thread works, about a second.
     */
    public static void settle() {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * FileProvider keeps the folders it serves in a static cache, while each test gets new
     * folders: the cache is emptied so that it reads this test's folders.
     */
    public static void forgetFileProviderPaths() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /**
     * A camera app that takes ACTION_IMAGE_CAPTURE, so that the image pickers have a target.
     */
    public static void installCamera(Context context) {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(camera, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    public static void signIn(Context context, String email) {
        context.getSharedPreferences(GoogleSignIn.PREFS, Context.MODE_PRIVATE).edit().putString(GoogleSignIn.KEY_EMAIL, email).commit();
    }

    public static void clickAlert(int whichButton) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(whichButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickMenu(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        settle();
    }

    /**
     * The day that many days back, as the entries store it, with the given "hh:mm a" time.
     */
    public static String daysAgo(int days, String time) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        return new SimpleDateFormat("dd/MM/yyyy").format(cal.getTime()) + " " + time;
    }

    public static CrDrNameInfo person(MainActivity activity, String name, String phone) {
        CrDrNameInfo info = new CrDrNameInfo();
        info.setName(name);
        info.setPhno(phone);
        info.setDate(daysAgo(0, "09:00 AM"));
        activity.dbManager.insertCrDrName(info);
        return activity.dbManager.fetchCrDrNameFromName(name).get(0);
    }

    public static void entry(MainActivity activity, String name, String rs, String date) {
        CrDrInfo entry = new CrDrInfo();
        entry.setName(name);
        entry.setRs(rs);
        entry.setRemark("");
        entry.setDate(date);
        entry.setTime("");
        activity.dbManager.insertCrDr(entry);
    }

    /**
     * Every text shown under the view, in order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
