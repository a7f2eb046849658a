package com.rentetor.udhar_khata_book;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: loads the stored settings into Globle, opens the database and shows the home
 * screen with the persons by tab.
 */
public class MainActivity extends AppCompatActivity {
    public static MainActivity instance;
    /**
     * The paid state. The billing service is not part of this build, so it stays unpaid.
     */
    public static boolean mSubscribedToDelaroy = false;

    public static final int CAMERA_REQUEST_C = 101;
    public static final int CAMERA_REQUEST_CP = 102;
    public static final int CAMERA_REQUEST_L = 103;
    public static final int CAMERA_REQUEST_B = 104;
    public static final int CAMERA_REQUEST_ST = 105;
    public static final int CAMERA_REQUEST_L1 = 106;
    public static final int CAMERA_REQUEST_S = 107;
    public static final int REQUEST_PICK_CONTACT = 108;

    public DBManager dbManager;
    TextView[] tabs;
    RecyclerView recyclerPersons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Globle.fregActivity = this;
        Globle.vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Globle.mpUpDown = MediaPlayer.create(this, R.raw.calc_btn);
        readSettings();
        dbManager = new DBManager(this, this).open();
        Globle.ItemList = dbManager.fetch_item();
        Globle.ItemList1 = dbManager.fetch_item1();

        setContentView(R.layout.activity_main);
        recyclerPersons = findViewById(R.id.recyclerPersons);
        recyclerPersons.setLayoutManager(new LinearLayoutManager(this));
        tabs = new TextView[]{findViewById(R.id.tabCustomer), findViewById(R.id.tabSupplier), findViewById(R.id.tabOther)};
        for (int i = 0; i < tabs.length; i++) {
            int tab = i + 1;
            tabs[i].setOnClickListener(v -> selectTab(tab));
        }
        showTabNames();
        selectTab(Globle.CurrentTab);
    }

    /**
     * Reads every stored setting into Globle; a setting never saved keeps Globle's value.
     */
    void readSettings() {
        SharedPreferences sp = getSharedPreferences(Globle.myPref, MODE_PRIVATE);
        Globle.playerRs = sp.getInt(Globle.PrefplayerRs, Globle.playerRs);
        Globle.Rs2000 = sp.getInt(Globle.PrefRs2000, Globle.Rs2000);
        Globle.Rs500 = sp.getInt(Globle.PrefRs500, Globle.Rs500);
        Globle.Rs200 = sp.getInt(Globle.PrefRs200, Globle.Rs200);
        Globle.Rs100 = sp.getInt(Globle.PrefRs100, Globle.Rs100);
        Globle.Rs50 = sp.getInt(Globle.PrefRs50, Globle.Rs50);
        Globle.Rs20 = sp.getInt(Globle.PrefRs20, Globle.Rs20);
        Globle.Rs10 = sp.getInt(Globle.PrefRs10, Globle.Rs10);
        Globle.Rs05 = sp.getInt(Globle.PrefRs05, Globle.Rs05);
        Globle.Rs02 = sp.getInt(Globle.PrefRs02, Globle.Rs02);
        Globle.Rs01 = sp.getInt(Globle.PrefRs01, Globle.Rs01);
        Globle.plusMin = sp.getInt(Globle.PrefplusMin, Globle.plusMin);
        Globle.playerNameNo = sp.getInt(Globle.PrefPlayerNameNo, Globle.playerNameNo);
        Globle.Remark = sp.getInt(Globle.PrefRemark, Globle.Remark);
        Globle.withImage = sp.getInt(Globle.PrefwithImage, Globle.withImage);
        Globle.vibrstion = sp.getInt(Globle.Prefvibrstion, Globle.vibrstion);
        Globle.sound = sp.getInt(Globle.Prefsound, Globle.sound);
        Globle.figureLock = sp.getInt(Globle.PrefFugureLock, Globle.figureLock);
        Globle.autoshare = sp.getInt(Globle.Prefautoshare, Globle.autoshare);
        Globle.crdrdailogsetup = sp.getInt(Globle.Prefcrdrdailogsetup, Globle.crdrdailogsetup);
        Globle.selectwhatsapp = sp.getInt(Globle.Prefselectwhatsapp, Globle.selectwhatsapp);
        Globle.draft = sp.getInt(Globle.Prefdraft, Globle.draft);
        Globle.invoice = sp.getInt(Globle.Prefinvoice, Globle.invoice);
        Globle.shareas = sp.getInt(Globle.Prefshareas, Globle.shareas);
        Globle.previuseentry = sp.getInt(Globle.Prefpreviuseentry, Globle.previuseentry);
        Globle.person_name = sp.getInt(Globle.Prefperson_name, Globle.person_name);
        Globle.entrywithtime = sp.getInt(Globle.Prefentrywithtime, Globle.entrywithtime);
        Globle.person_name_code = sp.getInt(Globle.Prefperson_name_code, Globle.person_name_code);
        Globle.qr_code_add = sp.getInt(Globle.Prefqr_code_add, Globle.qr_code_add);
        Globle.dashbordtota = sp.getInt(Globle.Prefdashbordtota, Globle.dashbordtota);
        Globle.isSaveIncEx = sp.getInt(Globle.PrefIsSaveIncEx, Globle.isSaveIncEx);
        Globle.isLogo = sp.getBoolean(Globle.pref_Logo, Globle.isLogo);
        Globle.isBarcode = sp.getBoolean(Globle.pref_Barcode, Globle.isBarcode);
        Globle.isStamp = sp.getBoolean(Globle.pref_Stamp, Globle.isStamp);
        Globle.Customertabname = sp.getString(Globle.PrefCustomertabname, Globle.Customertabname);
        Globle.Suppliertabname = sp.getString(Globle.PrefSuppliertabname, Globle.Suppliertabname);
        Globle.othertabname = sp.getString(Globle.Prefothertabname, Globle.othertabname);
        Globle.personName = sp.getString(Globle.pref_yourName, Globle.personName);
        Globle.companyName = sp.getString(Globle.pref_companyName, Globle.companyName);
        Globle.phoneNo = sp.getString(Globle.pref_mobileNo, Globle.phoneNo);
        Globle.creditMsg1 = sp.getString(Globle.pref_creditMsg1, Globle.creditMsg1);
        Globle.creditMsg2 = sp.getString(Globle.pref_creditMsg2, Globle.creditMsg2);
        Globle.debitMsg1 = sp.getString(Globle.pref_debitMsg1, Globle.debitMsg1);
        Globle.debitMsg2 = sp.getString(Globle.pref_debitMsg2, Globle.debitMsg2);
        Globle.strUploadDateTime = sp.getString(Globle.PrefUploadDataTime, "Backup is Not Exported yet");
        Globle.CurrentTab = sp.getInt(Globle.keyCurrentTab, Globle.CurrentTab);
    }

    void showTabNames() {
        tabs[0].setText(Globle.Customertabname);
        tabs[1].setText(Globle.Suppliertabname);
        tabs[2].setText(Globle.othertabname);
    }

    /**
     * tab is 1 Customer, 2 Supplier, 3 Other; the person type of the tab is tab - 1.
     */
    void selectTab(int tab) {
        Globle.CurrentTab = tab;
        Globle.catagorytype = tab - 1;
        getSharedPreferences(Globle.myPref, MODE_PRIVATE).edit().putInt(Globle.keyCurrentTab, tab).apply();
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == tab - 1;
            tabs[i].setBackgroundColor(Color.parseColor(selected ? Globle.topcolor : Globle.white));
            tabs[i].setTextColor(Color.parseColor(selected ? Globle.white : Globle.black));
        }
    }

    /**
     * Shows the loaded interstitial ad. No ad service is part of this build, so none is ever
     * loaded (Globle.isadloded stays false) and there is nothing to show.
     */
    public static void showintad() {
        Globle.isadloded = false;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The entries sorted ascending by their date "dd/MM/yyyy hh:mm a"; a date that does not
     * parse counts as the oldest.
     */
    public static List<CrDrInfo> BubbleSortAscMethod(List<CrDrInfo> list) {
        List<CrDrInfo> sorted = new ArrayList<>(list);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        long[] times = new long[sorted.size()];
        for (int i = 0; i < times.length; i++) {
            try {
                times[i] = format.parse(sorted.get(i).getDate()).getTime();
            } catch (ParseException | NullPointerException e) {
                times[i] = Long.MIN_VALUE;
            }
        }
        for (int i = 0; i < times.length - 1; i++) {
            for (int j = 0; j < times.length - 1 - i; j++) {
                if (times[j] > times[j + 1]) {
                    long time = times[j];
                    times[j] = times[j + 1];
                    times[j + 1] = time;
                    sorted.add(j, sorted.remove(j + 1));
                }
            }
        }
        return sorted;
    }
}
