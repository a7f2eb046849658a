/*
 * Runs the whole app from one activity by switching the visibility of six screen layouts: the
 * person list by tab, its recycle bin, a person's ledger, that ledger's recycle bin, the day book
 * and the saved items. Settings are first copied from SharedPreferences into Globle statics, then
 * the database is opened and every screen reads and writes through the one dbManager. A static
 * instance field lets dialogs and the static helpers call back into the live activity, so those
 * helpers need onCreate to have run. Each change to the data is followed by a refresh method
 * (refreshPersons, showLedger, showEntryTrash, showDayBook) that reloads from the database and
 * redraws.
 */
package com.rentetor.udhar_khata_book;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.drive.Drive;
import com.rentetor.udhar_khata_book.Adapter.CrDrAdapter;
import com.rentetor.udhar_khata_book.Adapter.CrDrAdapterChat;
import com.rentetor.udhar_khata_book.Adapter.CrDrAdapterChatParent;
import com.rentetor.udhar_khata_book.Adapter.IncExpInfoAdapter;
import com.rentetor.udhar_khata_book.Adapter.ItemAdapter;
import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Database.DatabaseHelper;
import com.rentetor.udhar_khata_book.Database.IncExDate;
import com.rentetor.udhar_khata_book.Database.IncExInfo;
import com.rentetor.udhar_khata_book.Database.Item;
import com.rentetor.udhar_khata_book.Database.ReminderInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The launcher: loads the stored settings into Globle, opens the database and shows the home
 * screen with the persons by tab.
 */
public class MainActivity extends AppCompatActivity implements CrDrAdapter.OnItemClickListener, CustomDialog.OnCompleteListener,
        CrDrAdapterChat.OnItemClickListener, CustomDilogPerson.OnCompleteListener, IncExpInfoAdapter.OnItemClickListener,
        ItemAdapter.OnItemClickListener {
    /**
     * Set in onCreate and read by the static helpers (setingmenu, leterhed, the all-person
     * reports); it is null until then, so they need onCreate to have run first.
     */
    public static MainActivity instance;
    /**
     * True while persons of the home list are being selected (after a long press).
     */
    public static boolean isLongClock = false;
    /**
     * The paid state. The billing service is not part of this build, so it stays unpaid.
     */
    public static boolean mSubscribedToDelaroy = false;

    /**
     * Request codes for camera and contact results; onActivityResult routes each code to the
     * dialog that started the request, so the values must stay distinct.
     */
    public static final int CAMERA_REQUEST_C = 101;
    public static final int CAMERA_REQUEST_CP = 102;
    public static final int CAMERA_REQUEST_L = 103;
    public static final int CAMERA_REQUEST_B = 104;
    public static final int CAMERA_REQUEST_ST = 105;
    public static final int CAMERA_REQUEST_L1 = 106;
    public static final int CAMERA_REQUEST_S = 107;
    public static final int REQUEST_PICK_CONTACT = 108;

    /**
     * Opened once in onCreate; DownloadFile closes and reopens it around replacing the database
     * file.
     */
    public DBManager dbManager;
    /**
     * The person whose ledger is open, or whose number is being added.
     */
    public CrDrNameInfo currentCrDrNameInfoChat;
    /**
     * Customer, Supplier and Other labels in that order; index i belongs to tab i + 1.
     */
    TextView[] tabs;
    RecyclerView recyclerPersons;
    /**
     * The shown tab's persons; refreshPersons clears and refills this same list object and hands
     * it to crDrAdapter.DataChange.
     */
    List<CrDrNameInfo> persons = new ArrayList<>();
    CrDrAdapter crDrAdapter;
    /**
     * A second CrDrAdapter, built with its last argument true, for the persons in the recycle bin.
     */
    CrDrAdapter trashAdapter;
    /**
     * Set by openPersonDialog and kept so onActivityResult can forward its camera and contact
     * results.
     */
    CustomDialog personDialog;
    View layoutHome, layoutPersonTrash, layoutSelection, layoutLedger;
    TextView txtSelectedCount;
    /**
     * The entries selected in the ledger.
     */
    public List<CrDrInfo> mulTiDeleteList = new ArrayList<>();
    /**
     * The open ledger's entries inside the filter period, sorted by date.
     */
    List<CrDrInfo> chatList = new ArrayList<>();
    /**
     * The same sorted entries before the period filter removes any.
     */
    List<CrDrInfo> chatList1 = new ArrayList<>();
    /**
     * One entry per day, the first of that day, passed to the parent adapter alongside chatList.
     */
    List<CrDrInfo> chatDateList = new ArrayList<>();
    CrDrAdapterChatParent chatAdapter;
    RecyclerView recyclerViewChat;
    TextView txtChatNameFirstLatter, txtChatName, txtChatTotalRs, totalbalenced, txtCreditCount, txtMsg;
    RelativeLayout layoutChatName, layoutbottom;
    LinearLayout layoutbottomtotal, layoutChatLine;
    /**
     * Set by openCreditDialog and read by onActivityResult for CAMERA_REQUEST_C.
     */
    CustomDilogCredit creditDialog;
    /**
     * Set by setingmenu, like letterheadDialog by leterhed, and read by onActivityResult for their
     * camera codes.
     */
    SettingDilog settingDialog;
    CustomDialogLetterhead letterheadDialog;
    View layoutEntryTrash, layoutChatSelection;
    CrDrAdapterChatParent entryTrashAdapter;
    /**
     * Bin entries of the open person, filled by showEntryTrash; Restore all sends exactly these
     * ids.
     */
    List<CrDrInfo> trashList = new ArrayList<>();
    List<CrDrInfo> trashDateList = new ArrayList<>();
    Button btnReminder;
    View layoutDayBook, layoutItems;
    LinearLayout layoutDays;
    TextView txtDayBookMsg;
    ItemAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published first so the dialogs and static helpers created below can reach this activity.
        instance = this;
        Globle.fregActivity = this;
        Globle.vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Globle.mpUpDown = MediaPlayer.create(this, R.raw.calc_btn);
        // Settings must be loaded before the views are built: showTabNames and selectTab below use
        // the tab names and Globle.CurrentTab read here.
        readSettings();
        // Defaults to true when the flag was never stored; with a signed-in account and a backup
        // found on Drive it decides whether the restore dialog opens at the end of onCreate.
        boolean firstInstall = getSharedPreferences("CashCounter", MODE_PRIVATE).getBoolean("isFirstInstall", true);
        // open() returns the DBManager that every screen then uses; the item lists below can only
        // be read after it.
        dbManager = new DBManager(this, this).open();
        Globle.ItemList = dbManager.fetch_item();
        Globle.ItemList1 = dbManager.fetch_item1();

        setContentView(R.layout.activity_main);
        layoutHome = findViewById(R.id.layoutHome);
        layoutPersonTrash = findViewById(R.id.layoutPersonTrash);
        layoutSelection = findViewById(R.id.layoutSelection);
        txtSelectedCount = findViewById(R.id.txtSelectedCount);
        recyclerPersons = findViewById(R.id.recyclerPersons);
        recyclerPersons.setLayoutManager(new LinearLayoutManager(this));
        crDrAdapter = new CrDrAdapter(persons, dbManager, null, null, null, this, this, false);
        recyclerPersons.setAdapter(crDrAdapter);
        tabs = new TextView[]{findViewById(R.id.tabCustomer), findViewById(R.id.tabSupplier), findViewById(R.id.tabOther)};
        for (int i = 0; i < tabs.length; i++) {
            // A fresh local per pass gives each listener its own tab number (1 to 3); the lambda
            // cannot capture the changing loop variable.
            int tab = i + 1;
            tabs[i].setOnClickListener(v -> selectTab(tab));
        }
        showTabNames();
        // Selecting the saved tab also loads the first person list.
        selectTab(Globle.CurrentTab);

        SwitchCompat switchHideAmounts = findViewById(R.id.switchHideAmounts);
        // Checked stands for dashbordtota 0 and unchecked for 1; a change is stored at once and
        // the list redrawn.
        switchHideAmounts.setChecked(Globle.dashbordtota == 0);
        switchHideAmounts.setOnCheckedChangeListener((button, hide) -> {
            Globle.dashbordtota = hide ? 0 : 1;
            getSharedPreferences(Globle.myPref, MODE_PRIVATE).edit().putInt(Globle.Prefdashbordtota, Globle.dashbordtota).apply();
            refreshPersons();
        });
        // -1 with no person opens the dialog for a new person; editing passes the parsed row id
        // and the person.
        findViewById(R.id.btnAddPerson).setOnClickListener(v -> openPersonDialog(-1, null));
        findViewById(R.id.btnMenu).setOnClickListener(this::showMenu);
        findViewById(R.id.btnDeleteSelected).setOnClickListener(v -> deleteSelectedPersons());
        findViewById(R.id.btnCancelSelection).setOnClickListener(v -> endSelection());

        RecyclerView recyclerTrash = findViewById(R.id.recyclerTrashPersons);
        recyclerTrash.setLayoutManager(new LinearLayoutManager(this));
        // All three callbacks of the bin list lead to the same restore-or-delete question.
        trashAdapter = new CrDrAdapter(new ArrayList<>(), dbManager, null, null, null, new CrDrAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CrDrNameInfo info, View item) {
                askRestoreOrDelete(info);
            }

            @Override
            public void onItemLongClick(CrDrNameInfo info, View item) {
                askRestoreOrDelete(info);
            }

            @Override
            public void onItemEditClick(CrDrNameInfo info, View item) {
                askRestoreOrDelete(info);
            }
        }, this, true);
        recyclerTrash.setAdapter(trashAdapter);
        findViewById(R.id.btnRestoreAllPersons).setOnClickListener(v -> confirm("Restore all persons from the Recycle Bin?", () -> {
            dbManager.restoreAllSoftDeleteCrDrName();
            refreshPersonTrash();
        }));

        layoutLedger = findViewById(R.id.layoutLedger);
        layoutChatName = findViewById(R.id.layoutChatName);
        txtChatNameFirstLatter = findViewById(R.id.txtChatNameFirstLatter);
        txtChatName = findViewById(R.id.txtChatName);
        layoutChatLine = findViewById(R.id.layoutChatLine);
        txtChatTotalRs = findViewById(R.id.txtChatTotalRs);
        totalbalenced = findViewById(R.id.totalbalenced);
        txtCreditCount = findViewById(R.id.txtCreditCount);
        txtMsg = findViewById(R.id.txtMsg);
        layoutbottom = findViewById(R.id.layoutbottom);
        layoutbottomtotal = findViewById(R.id.layoutbottomtotal);
        recyclerViewChat = findViewById(R.id.recyclerViewChat);
        recyclerViewChat.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new CrDrAdapterChatParent(this, chatDateList, chatList, dbManager, txtChatTotalRs, this, this);
        recyclerViewChat.setAdapter(chatAdapter);
        findViewById(R.id.btnCredit).setOnClickListener(v -> openCreditDialog(-1, null));
        findViewById(R.id.btnLedgerMenu).setOnClickListener(this::showLedgerMenu);
        btnReminder = findViewById(R.id.btnReminder);
        btnReminder.setOnClickListener(v -> showReminder());
        layoutChatSelection = findViewById(R.id.layoutChatSelection);
        // Moves each selected entry to the bin one by one, then clears the selection and reloads
        // the ledger.
        findViewById(R.id.btnChatDeleteSelected).setOnClickListener(v -> confirm("Move the selected entries to the Recycle Bin (Trash)?", () -> {
            for (CrDrInfo entry : mulTiDeleteList) {
                dbManager.deleteTempCrDrFromId(entry.getId());
            }
            endEntrySelection();
        }));
        findViewById(R.id.btnChatCancelSelection).setOnClickListener(v -> endEntrySelection());

        layoutEntryTrash = findViewById(R.id.layoutEntryTrash);
        RecyclerView recyclerEntryTrash = findViewById(R.id.recyclerEntryTrash);
        recyclerEntryTrash.setLayoutManager(new LinearLayoutManager(this));
        entryTrashAdapter = new CrDrAdapterChatParent(this, trashDateList, trashList, dbManager, txtChatTotalRs, new CrDrAdapterChat.OnItemClickListener() {
            @Override
            public void onItemClick(CrDrInfo item, View menuButton, View clickedView, View mainLayout, View imgView) {
                askRestoreOrDeleteEntry(item);
            }

            @Override
            public void onItemLongClick(CrDrInfo item, View mainLayout, View imgView) {
                askRestoreOrDeleteEntry(item);
            }

            @Override
            public void OnItemDateSelect(RecyclerView recyclerView, List<CrDrInfo> itemsToSelectList) {
            }

            @Override
            public void OnItemDateUnSelect(RecyclerView recyclerView, List<CrDrInfo> itemsUnSelectList) {
            }
        }, this);
        recyclerEntryTrash.setAdapter(entryTrashAdapter);
        findViewById(R.id.btnRestoreAllEntries).setOnClickListener(v -> confirm("Restore all entries from the Recycle Bin?", () -> {
            // Only the entries this bin screen loaded for the open person are restored; nothing is
            // sent when the list is empty.
            if (!trashList.isEmpty()) {
                String[] ids = new String[trashList.size()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = trashList.get(i).getId();
                }
                dbManager.restoreAllCrDr(ids);
            }
            showEntryTrash();
        }));
        findViewById(R.id.btnEmptyEntryBin).setOnClickListener(v -> confirm("Delete all these entries permanently?", () -> {
            // Passes the open person's name, so only that person's bin is emptied.
            dbManager.deleteAllTrashCrDr(currentCrDrNameInfoChat.getName());
            showEntryTrash();
        }));

        layoutDayBook = findViewById(R.id.layoutDayBook);
        layoutDays = findViewById(R.id.layoutDays);
        txtDayBookMsg = findViewById(R.id.txtDayBookMsg);
        // showDayBook is passed to the filter dialog as its callback.
        findViewById(R.id.btnDayBookFilter).setOnClickListener(v -> new CustomDilogFilter(this, Globle.FilterData.IncEx, this::showDayBook).show());
        layoutItems = findViewById(R.id.layoutItems);
        RecyclerView recyclerItems = findViewById(R.id.recyclerItems);
        recyclerItems.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and onItemDeleteClick both use the Globle.ItemList1 loaded just after the
        // database opened.
        itemAdapter = new ItemAdapter(Globle.ItemList1, dbManager, this, this);
        recyclerItems.setAdapter(itemAdapter);

        SharedPreferences prefs = getSharedPreferences(Globle.myPref, MODE_PRIVATE);
        // The first launch without the paid state stores the current time under trial_Period and
        // shows the trial dialog; once the key exists this branch never runs again.
        if (!mSubscribedToDelaroy && !prefs.contains(Globle.trial_Period)) {
            prefs.edit().putLong(Globle.trial_Period, System.currentTimeMillis()).apply();
            new dilog_Trial(this).show();
        }
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // A restore is offered only on a first install, with a signed-in account for which
        // Drive.has reports a file under the database name.
        if (firstInstall && account != null && Drive.has(account.getEmail(), DatabaseHelper.DB_NAME)) {
            new dilog_restore(this, new ArrayList<>(), this).show();
        }
        // Back goes through goBack so inner screens step back toward home instead of closing the
        // activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                goBack();
            }
        });
    }

    /**
     * Back goes from an inner screen to home and ends a selection; on home it opens the exit dialog.
     */
    void goBack() {
        // Order matters: the entry bin returns to its ledger, any other inner screen returns home,
        // and only on home does Back end a selection or ask to exit.
        if (layoutEntryTrash.getVisibility() == View.VISIBLE) {
            showScreen(layoutLedger);
            showLedger();
        } else if (layoutHome.getVisibility() != View.VISIBLE) {
            showScreen(layoutHome);
            refreshPersons();
        } else if (isLongClock) {
            endSelection();
        } else {
            new CustomDailogExit(this).show();
        }
    }

    void showScreen(View screen) {
        // Exactly one of the six screens is left visible; a view not in this array would hide all
        // of them.
        for (View view : new View[]{layoutHome, layoutPersonTrash, layoutLedger, layoutEntryTrash, layoutDayBook, layoutItems}) {
            view.setVisibility(view == screen ? View.VISIBLE : View.GONE);
        }
    }

    void showMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add("Recycle Bin");
        menu.getMenu().add("Settings");
        menu.getMenu().add("Messages");
        menu.getMenu().add("Statement");
        menu.getMenu().add("Export Backup");
        menu.getMenu().add("Restore Backup");
        menu.getMenu().add("Change Account");
        menu.getMenu().add("Day Book");
        menu.getMenu().add("Items");
        menu.setOnMenuItemClickListener(item -> {
            // Items are matched by their title text, so a renamed title must be changed in the add
            // call and here alike.
            String title = item.getTitle().toString();
            if (title.equals("Recycle Bin")) {
                showScreen(layoutPersonTrash);
                refreshPersonTrash();
            } else if (title.equals("Settings")) {
                setingmenu();
            } else if (title.equals("Messages")) {
                startActivity(new Intent(this, CustomDialogCustimizeMessage.class));
            } else if (title.equals("Statement")) {
                List<CrDrNameInfo> selected = selectedPersons();
                // The statement covers the selected persons, or the whole shown tab when none is
                // selected.
                new CustomDilogStatement(this, selected.isEmpty() ? persons : selected).show();
            } else if (title.equals("Export Backup")) {
                new dilog_Export(this).show();
            } else if (title.equals("Restore Backup")) {
                new dilog_import_drive(this, this).show();
            } else if (title.equals("Change Account")) {
                new dilog_change_account(this, this).show();
            } else if (title.equals("Day Book")) {
                showScreen(layoutDayBook);
                showDayBook();
            } else if (title.equals("Items")) {
                showScreen(layoutItems);
                itemAdapter.DataChange(Globle.ItemList1);
            }
            return true;
        });
        menu.show();
    }

    /**
     * Opens the settings; on Save the screens take the new settings (tab names, hidden amounts).
     */
    public static void setingmenu() {
        // Static so it can be opened from elsewhere; on save the callback reads the settings
        // before redrawing the tab names and the list, which depend on them.
        instance.settingDialog = new SettingDilog(instance, () -> {
            instance.readSettings();
            instance.showTabNames();
            instance.refreshPersons();
        });
        instance.settingDialog.show();
    }

    void refreshPersons() {
        persons.clear();
        // Tab 1 asks for type 0, so Globle.CurrentTab must be 1 to 3 here.
        persons.addAll(dbManager.fetchCrDrNameFromType(Globle.CurrentTab - 1));
        crDrAdapter.DataChange(persons);
    }

    void refreshPersonTrash() {
        trashAdapter.DataChange(dbManager.fetchTrashCrDrName());
    }

    /**
     * Runs yes only on the Yes button; No or dismissing the dialog does nothing.
     */
    void confirm(String message, Runnable yes) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> yes.run())
                .setNegativeButton("No", null).show();
    }

    void askRestoreOrDelete(CrDrNameInfo info) {
        // Restore goes by id, permanent delete by name, and the permanent delete asks a second
        // time before it runs.
        new AlertDialog.Builder(this).setMessage("Restore " + info.getName() + " from the Recycle Bin?")
                .setPositiveButton("Restore", (dialog, which) -> {
                    dbManager.restoreCrDrById(info.getId());
                    refreshPersonTrash();
                })
                .setNegativeButton("Delete Permanently", (dialog, which) -> confirm(
                        "Delete " + info.getName() + " and all the entries permanently?", () -> {
                            dbManager.deleteCrDrName(info.getName());
                            refreshPersonTrash();
                        }))
                .setNeutralButton("Cancel", null).show();
    }

    void openPersonDialog(int id, CrDrNameInfo info) {
        personDialog = new CustomDialog(true, this, dbManager, crDrAdapter, persons, null, null, null,
                id, info, recyclerPersons, this, null, null);
        personDialog.show();
    }

    /**
     * Opens the person dialog in edit mode for currentCrDrNameInfoChat.
     */
    public void editdailog_ChatView() {
        // The id is stored as text and parsed here, so it must be numeric.
        openPersonDialog(Integer.parseInt(currentCrDrNameInfoChat.getId()), currentCrDrNameInfoChat);
    }

    @Override
    public void OnComplete(CrDrNameInfo info, Integer type) {
        // type is the saved person's type 0 to 2, so the shown tab becomes type + 1, which also
        // reloads the list.
        selectTab(type + 1);
    }

    @Override
    public void onItemClick(CrDrNameInfo info, View item) {
        // While persons are being selected a tap does not open the ledger; it only recounts the
        // selected persons.
        if (isLongClock) {
            showSelection();
        } else {
            openLedger(info);
        }
    }

    void openLedger(CrDrNameInfo info) {
        currentCrDrNameInfoChat = info;
        // Needs a non-empty name, since the badge takes its first character.
        txtChatNameFirstLatter.setText(info.getName().substring(0, 1).toUpperCase());
        txtChatName.setText(info.getName());
        // Resets Globle.crDrChatAnimId to -1 and drops any old entry selection before the new
        // person's ledger is drawn.
        Globle.crDrChatAnimId = -1;
        mulTiDeleteList.clear();
        layoutChatSelection.setVisibility(View.GONE);
        showScreen(layoutLedger);
        showLedger();
    }

    /**
     * Fills the ledger of currentCrDrNameInfoChat: the entries by date with their running
     * balance, and the totals.
     */
    void showLedger() {
        chatList.clear();
        // Sorted oldest first so the running balance below adds up in date order.
        chatList.addAll(BubbleSortAscMethod(dbManager.fetchCrDrFromName(currentCrDrNameInfoChat.getName())));
        chatList1.clear();
        chatList1.addAll(chatList);
        chatDateList.clear();
        float balance = 0, credit = 0, debit = 0;
        // Loops over a copy because entries outside the period are removed from chatList inside
        // the loop; removing from the list being iterated would throw
        // ConcurrentModificationException.
        for (CrDrInfo entry : new ArrayList<>(chatList)) {
            float rs = Float.parseFloat(entry.getRs());
            // Every entry counts, including those the filter then hides, so shown closing balances
            // and the totals cover all time. Example: +500, -200, +100 gives closing balances 500,
            // 300, 400, credit 600 and debit -200.
            balance += rs;
            if (rs > 0) {
                credit += rs;
            } else {
                // Zero amounts land here too, so debit is always 0 or negative.
                debit += rs;
            }
            // Stored as float text, so 300 becomes "300.0".
            entry.setEClosingBal("" + balance);
            if (!inCrDrChatPeriod(entry)) {
                chatList.remove(entry);
                continue;
            }
            // An entry becomes a day's first entry only when its day, the text before the first
            // space, differs from the last one kept; the list is sorted, so each day is added
            // once.
            if (chatDateList.isEmpty() || !chatDateList.get(chatDateList.size() - 1).getDate().split(" ")[0].equals(entry.getDate().split(" ")[0])) {
                chatDateList.add(entry);
            }
        }
        // Indian rupee currency format for all the totals below, each passed through Globle.getRs
        // before display.
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        // A positive balance picks greatcolor and "You will Pay", a negative one lesscolor and
        // "You Collect", zero samecolor and "Balanced".
        String color = balance > 0 ? Globle.greatcolor : balance < 0 ? Globle.lesscolor : Globle.samecolor;
        txtChatTotalRs.setTextColor(Color.parseColor(balance > 0 ? Globle.creditColor : balance < 0 ? Globle.debitColor : Globle.blackColor));
        layoutbottom.setBackgroundColor(Color.parseColor(color));
        layoutbottomtotal.setBackgroundColor(Color.parseColor(color));
        totalbalenced.setText(balance > 0 ? "You will Pay" : balance < 0 ? "You Collect" : " Balanced");
        txtChatTotalRs.setText(Globle.getRs(format.format(balance)));
        txtCreditCount.setTextColor(Color.parseColor(credit > 0 ? Globle.creditColor : Globle.blackColor));
        txtCreditCount.setText("Cr. " + Globle.getRs(format.format(credit)));
        txtMsg.setText(chatList.isEmpty() ? "Entry Not Added...!" + "\n" + "\n" + "First, Do Any Entry." : "");
        // The all-time credit and debit sums set the proportions of the line.
        setChatScreenLine(credit, debit);
        chatAdapter.DataChange(chatDateList, chatList);
        // The bell shows only while this person has at least one reminder.
        btnReminder.setVisibility(dbManager.fetchReminderFromName(currentCrDrNameInfoChat.getName()).isEmpty() ? View.GONE : View.VISIBLE);
    }

    void showLedgerMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenu().add("Transfer Money");
        menu.getMenu().add("Reminder");
        menu.getMenu().add("Recycle Bin");
        menu.getMenu().add("Filter");
        // Its title comes from Globle.menutitale and the listener compares against the same field,
        // so it must not equal any of the four fixed titles.
        menu.getMenu().add(Globle.menutitale);
        menu.setOnMenuItemClickListener(item -> {
            String title = item.getTitle().toString();
            if (title.equals("Filter")) {
                new CustomDilogFilter(this, Globle.FilterData.CrDrChat, this::showLedger).show();
            } else if (title.equals(Globle.menutitale)) {
                confirm(Globle.deletefiltermessage, () -> {
                    // Moves exactly the entries shown after filtering, chatList, to the bin, not
                    // the whole ledger.
                    for (CrDrInfo entry : chatList) {
                        dbManager.deleteTempCrDrFromId(entry.getId());
                    }
                    Toast.makeText(this, Globle.deletetoastmsg, Toast.LENGTH_LONG).show();
                    showLedger();
                });
            } else if (title.equals("Transfer Money")) {
                // Type -1 lists persons of every type as targets, and the ledger's total from the
                // database goes along.
                new CustomDilogPerson(false, true, this, dbManager.fetchCrDrNameFromType(-1), null,
                        currentCrDrNameInfoChat, ledgerTotal(), this).show();
            } else if (title.equals("Reminder")) {
                new CustomDilogReminder(this, dbManager, currentCrDrNameInfoChat.getName(), currentCrDrNameInfoChat,
                        btnReminder, txtChatNameFirstLatter, Globle.removeRsSymbol(txtChatTotalRs.getText().toString())).show();
            } else if (title.equals("Recycle Bin")) {
                showScreen(layoutEntryTrash);
                showEntryTrash();
            }
            return true;
        });
        menu.show();
    }

    float ledgerTotal() {
        // Asks the database rather than summing chatList, so a ledger filter does not change the
        // total passed on.
        return dbManager.getTotalRs(currentCrDrNameInfoChat.getName());
    }

    /**
     * The bell: the person's reminders, each with a delete that also cancels its alarm.
     */
    void showReminder() {
        // Opens one dialog per reminder, so several reminders give stacked dialogs.
        for (ReminderInfo reminder : dbManager.fetchReminderFromName(currentCrDrNameInfoChat.getName())) {
            // The stored month is 0-based and is shown plus one: stored month 11 displays as 12.
            String[] date = reminder.getDate().split("/");
            new AlertDialog.Builder(this)
                    .setMessage(date[0] + "/" + (Integer.parseInt(date[1]) + 1) + "/" + date[2] + "  " + reminder.getTime() + "\n\n" + reminder.getRemark())
                    .setPositiveButton("Delete", (dialog, which) -> {
                        // Cancels by the parsed reminder id before the row is deleted.
                        Globle.cancelAlarm(this, Integer.parseInt(reminder.getId()));
                        Globle.delreminder = 0;
                        dbManager.deleteReminderFromId(reminder.getId());
                        // Redraws so the bell hides once the last reminder is gone.
                        showLedger();
                    })
                    .setNegativeButton("Close", null).show();
        }
    }

    void showEntryTrash() {
        ((TextView) findViewById(R.id.txtEntryTrashTitle)).setText("Recycle Bin : " + currentCrDrNameInfoChat.getName());
        trashList.clear();
        // Same ascending date order as the ledger, so the day check below adds each day once.
        trashList.addAll(BubbleSortAscMethod(dbManager.fetchCrDrTrashFromName(currentCrDrNameInfoChat.getName())));
        trashDateList.clear();
        for (CrDrInfo entry : trashList) {
            if (trashDateList.isEmpty() || !trashDateList.get(trashDateList.size() - 1).getDate().split(" ")[0].equals(entry.getDate().split(" ")[0])) {
                trashDateList.add(entry);
            }
            // Bin entries show their own amount where the ledger shows a running balance.
            entry.setEClosingBal(entry.getRs());
        }
        entryTrashAdapter.DataChange(trashDateList, trashList);
    }

    void askRestoreOrDeleteEntry(CrDrInfo entry) {
        new AlertDialog.Builder(this).setMessage("Restore this entry from the Recycle Bin?")
                .setPositiveButton("Restore", (dialog, which) -> {
                    // Restore takes the id as a long together with the entry itself; permanent
                    // delete uses the id text and asks again first.
                    dbManager.restoreCrDrFromId(Long.parseLong(entry.getId()), entry);
                    showEntryTrash();
                })
                .setNegativeButton("Delete Permanently", (dialog, which) -> confirm("Delete this entry permanently?", () -> {
                    dbManager.deleteCrDrFromId(entry.getId());
                    showEntryTrash();
                }))
                .setNeutralButton("Cancel", null).show();
    }

    void openPersonPicker(boolean isCopy, CrDrInfo entry) {
        // Globle.entrycopymovecode records the chosen action: 1 for copy, 2 for move.
        Globle.entrycopymovecode = isCopy ? 1 : 2;
        new CustomDilogPerson(isCopy, false, this, dbManager.fetchCrDrNameFromType(-1), entry,
                currentCrDrNameInfoChat, ledgerTotal(), this).show();
    }

    @Override
    public void onSave() {
        // Reloads the ledger when a save is reported back to this activity.
        showLedger();
    }

    @Override
    public void onTrasnfer() {
    }

    /**
     * Adds the entry to the selection, or takes it out, and marks its bubble.
     */
    void toggleEntry(CrDrInfo item, View mainLayout, View imgView) {
        CrDrInfo selected = null;
        // Matches by id, so an entry is found even when the selection holds a different object
        // with the same id.
        for (CrDrInfo entry : mulTiDeleteList) {
            if (entry.getId().equals(item.getId())) {
                selected = entry;
            }
        }
        if (selected == null) {
            mulTiDeleteList.add(item);
        } else {
            mulTiDeleteList.remove(selected);
        }
        // Colour and tick follow the state before the toggle: null means the entry was just added,
        // so it is marked.
        mainLayout.setBackgroundColor(Color.parseColor(selected == null ? "#FFF2E0" : Globle.Unselect));
        imgView.setVisibility(selected == null ? View.VISIBLE : View.GONE);
        // Updates the count, or closes the bar and reloads when the last entry was removed.
        showEntrySelection();
    }

    void showEntrySelection() {
        // An empty selection closes the bar and reloads the ledger, which clears the marks.
        if (mulTiDeleteList.isEmpty()) {
            endEntrySelection();
        } else {
            ((TextView) findViewById(R.id.txtChatSelected)).setText(mulTiDeleteList.size() + " Selected");
            layoutChatSelection.setVisibility(View.VISIBLE);
        }
    }

    void endEntrySelection() {
        mulTiDeleteList.clear();
        layoutChatSelection.setVisibility(View.GONE);
        showLedger();
    }

    /**
     * The ledger's line: the credit part and the debit part (debit is 0 or less) in proportion.
     */
    public void setChatScreenLine(float credit, float debit) {
        ((LinearLayout.LayoutParams) findViewById(R.id.lineCredit).getLayoutParams()).weight = credit;
        ((LinearLayout.LayoutParams) findViewById(R.id.lineDebit).getLayoutParams()).weight = -debit;
        // The weights are the raw sums: credit 600 and debit -200 give a 3:1 split. With both 0
        // the line is hidden but keeps its space.
        layoutChatLine.setVisibility(credit == 0 && debit == 0 ? View.INVISIBLE : View.VISIBLE);
        // Needed for the changed weights to take effect.
        layoutChatLine.requestLayout();
    }

    void openCreditDialog(int id, CrDrInfo entry) {
        // -1 and null add a new entry, an id and entry edit one; the dialog gets the ledger lists
        // and views so it can update them, and this activity as its listener.
        creditDialog = new CustomDilogCredit(this, dbManager, chatAdapter, chatDateList, chatList, chatList1,
                currentCrDrNameInfoChat.getName(), totalbalenced, txtChatTotalRs, txtCreditCount, id, entry,
                currentCrDrNameInfoChat, recyclerViewChat, layoutbottom, layoutbottomtotal, layoutChatName, txtMsg, this);
        creditDialog.show();
    }

    @Override
    public void onItemClick(CrDrInfo item, View menuButton, View clickedView, View mainLayout, View imgView) {
        // While any entry is selected, a tap toggles that entry instead of opening the menu.
        if (!mulTiDeleteList.isEmpty()) {
            toggleEntry(item, mainLayout, imgView);
            return;
        }
        PopupMenu menu = new PopupMenu(this, menuButton);
        // Edit is offered only for amounts of 0 or more; a negative entry can still be deleted,
        // copied or moved.
        if (Float.parseFloat(item.getRs()) >= 0) {
            menu.getMenu().add("Edit");
        }
        menu.getMenu().add("Delete");
        menu.getMenu().add("Copy");
        menu.getMenu().add("Move");
        menu.setOnMenuItemClickListener(menuItem -> {
            String title = menuItem.getTitle().toString();
            if (title.equals("Edit")) {
                openCreditDialog(Integer.parseInt(item.getId()), item);
            } else if (title.equals("Delete")) {
                confirm("Move this entry to the Recycle Bin (Trash)?", () -> {
                    dbManager.deleteTempCrDrFromId(item.getId());
                    showLedger();
                });
            } else {
                // Any other title is Copy or Move; true means copy.
                openPersonPicker(title.equals("Copy"), item);
            }
            return true;
        });
        menu.show();
    }

    @Override
    public void onItemLongClick(CrDrInfo item, View mainLayout, View imgView) {
        toggleEntry(item, mainLayout, imgView);
    }

    @Override
    public void OnItemDateSelect(RecyclerView recyclerView, List<CrDrInfo> itemsToSelectList) {
        for (CrDrInfo item : itemsToSelectList) {
            boolean selected = false;
            for (CrDrInfo entry : mulTiDeleteList) {
                // Checks the whole selection by id, so an entry already selected is not added
                // twice.
                selected |= entry.getId().equals(item.getId());
            }
            if (!selected) {
                mulTiDeleteList.add(item);
            }
        }
        // Redraws the day's list so its bubbles show the new marks.
        recyclerView.getAdapter().notifyDataSetChanged();
        showEntrySelection();
    }

    @Override
    public void OnItemDateUnSelect(RecyclerView recyclerView, List<CrDrInfo> itemsUnSelectList) {
        for (CrDrInfo item : itemsUnSelectList) {
            // Removes every selected entry whose id matches, not just the first.
            mulTiDeleteList.removeIf(entry -> entry.getId().equals(item.getId()));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        showEntrySelection();
    }

    @Override
    public void onItemLongClick(CrDrNameInfo info, View item) {
        // Enters selection mode; showSelection leaves it again at once if no person has its flag
        // set.
        isLongClock = true;
        showSelection();
    }

    @Override
    public void onItemEditClick(CrDrNameInfo info, View item) {
        openPersonDialog(Integer.parseInt(info.getId()), info);
    }

    List<CrDrNameInfo> selectedPersons() {
        // Reads only the shown tab's list, so a selection covers one tab.
        List<CrDrNameInfo> selected = new ArrayList<>();
        for (CrDrNameInfo person : persons) {
            if (person.getIsSelect()) {
                selected.add(person);
            }
        }
        return selected;
    }

    void showSelection() {
        int count = selectedPersons().size();
        // Zero selected ends the mode and reloads the list rather than showing "0 Selected".
        if (count == 0) {
            endSelection();
        } else {
            txtSelectedCount.setText(count + " Selected");
            layoutSelection.setVisibility(View.VISIBLE);
        }
    }

    void endSelection() {
        isLongClock = false;
        layoutSelection.setVisibility(View.GONE);
        refreshPersons();
    }

    void deleteSelectedPersons() {
        confirm("Move the selected persons to the Recycle Bin (Trash)?", () -> {
            for (CrDrNameInfo person : selectedPersons()) {
                // Soft-deletes by name; endSelection then leaves selection mode and reloads the
                // tab.
                dbManager.softDeleteCrDrName(person.getName());
            }
            endSelection();
        });
    }

    /**
     * Fills the day book: the days of the chosen period (Globle.incEx*) by date, each with its
     * income and expense totals and its items.
     */
    void showDayBook() {
        // All day rows are rebuilt from scratch on each call.
        layoutDays.removeAllViews();
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        List<IncExDate> days = dbManager.fetchIncExDate();
        // Sorted by dayKey, whose text order matches date order.
        days.sort(Comparator.comparing(day -> dayKey(day.getDate())));
        for (IncExDate day : days) {
            // Days outside the chosen period are skipped, so the empty message below counts only
            // the rows added.
            if (!inIncExPeriod(dayKey(day.getDate()))) {
                continue;
            }
            View row = getLayoutInflater().inflate(R.layout.item_day_book, layoutDays, false);
            ((TextView) row.findViewById(R.id.txtIncExDate)).setText(day.getDate() + "  " + day.getDay());
            ((TextView) row.findViewById(R.id.txtIncExIncome)).setText("Income " + Globle.getRs(format.format(Float.parseFloat(day.getIncomeRs()))));
            ((TextView) row.findViewById(R.id.txtIncExExpense)).setText("Expense " + Globle.getRs(format.format(Math.abs(Float.parseFloat(day.getExpenceRs())))));
            // Each day row gets its own nested list with that day's items, loaded by the day's id.
            RecyclerView items = row.findViewById(R.id.recyclerIncEx);
            items.setLayoutManager(new LinearLayoutManager(this));
            items.setAdapter(new IncExpInfoAdapter(dbManager.fetchIncExInfoFromDateId(day.getId()), dbManager, this, this));
            layoutDays.addView(row);
        }
        // Counts the rows actually added, so a period with no days shows the message.
        txtDayBookMsg.setText(layoutDays.getChildCount() == 0 ? "No income or expense in this period." : "");
    }

    /**
     * A date "dd/MM/yyyy" as "yyyyMMdd", so that days compare in date order.
     */
    static String dayKey(String day) {
        String[] date = day.split("/");
        // Three parts d/m/y become y + m + d; any other shape gives an empty key, which sorts
        // before every date. Only zero-padded day and month parts compare in the right order.
        return date.length == 3 ? date[2] + date[1] + date[0] : "";
    }

    /**
     * Whether the day ("yyyyMMdd") lies in the day book's period, both ends included: today,
     * yesterday, the last 15 to 180 days up to today, or the custom dates.
     */
    static boolean inIncExPeriod(String day) {
        return inPeriod(day, Globle.incExAllTime, Globle.incExYestrday, Globle.incEx15day, Globle.incEx30day,
                Globle.incEx90day, Globle.incEx180day, Globle.incExdate, Globle.incExStartDate, Globle.incExEndDate);
    }

    /**
     * Whether the entry's date ("dd/MM/yyyy hh:mm a") lies in the ledger's period.
     */
    static boolean inCrDrChatPeriod(CrDrInfo entry) {
        // Only the text before the first space is used, so time of day is ignored.
        return inPeriod(dayKey(entry.getDate().split(" ")[0]), Globle.crDrChatAllTime, Globle.crDrChatYestrday,
                Globle.crDrChat15day, Globle.crDrChat30day, Globle.crDrChat90day, Globle.crDrChat180day, Globle.crdrChatdate,
                Globle.crDrChatStartDate, Globle.crDrChatEndDate);
    }

    static boolean inPeriod(String day, int allTime, int yesterday, int days15, int days30, int days90, int days180,
                            int custom, Calendar from, Calendar to) {
        // All time wins over every other flag; the rest are checked in this order and the first
        // one set decides.
        if (allTime == 1) {
            return true;
        }
        Calendar start = Calendar.getInstance();
        // With no flag set, start and end both stay today, so only today matches.
        Calendar end = Calendar.getInstance();
        if (yesterday == 1) {
            // Yesterday moves both ends back one day.
            start.add(Calendar.DATE, -1);
            end.add(Calendar.DATE, -1);
        } else if (days15 == 1) {
            // Both ends are included: 15 days back through today covers 16 calendar days.
            start.add(Calendar.DATE, -15);
        } else if (days30 == 1) {
            start.add(Calendar.DATE, -30);
        } else if (days90 == 1) {
            start.add(Calendar.DATE, -90);
        } else if (days180 == 1) {
            start.add(Calendar.DATE, -180);
        } else if (custom == 1) {
            // The custom calendars are used as given, so they must be set.
            start = from;
            end = to;
        }
        // Both bounds become yyyyMMdd text, so plain string comparison gives date order.
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd");
        return day.compareTo(key.format(start.getTime())) >= 0 && day.compareTo(key.format(end.getTime())) <= 0;
    }

    /**
     * A tap on a day-book item (a long-press comes here too) offers Delete; the day's totals are
     * then recomputed, and deleteIncExInfo drops a day left empty.
     */
    @Override
    public void onItemClick(IncExInfo info, View v, View layout) {
        PopupMenu menu = new PopupMenu(this, v);
        menu.getMenu().add("Delete");
        menu.setOnMenuItemClickListener(item -> {
            confirm("Delete this entry from the Day Book?", () -> {
                // The item must be deleted first so the two total updates no longer count it.
                dbManager.deleteIncExInfo(info.getId(), info.getDateId());
                dbManager.updateIncExDateIncRs(info.getDateId());
                dbManager.updateIncExDateExRs(info.getDateId());
                showDayBook();
            });
            return true;
        });
        menu.show();
    }

    @Override
    public void onItemLongClick(IncExInfo info) {
        // The long-press has already offered Delete through onItemClick.
    }

    @Override
    public void onItemDeleteClick(Item item, int pos) {
        // The row is deleted by its parsed id; the adapter is then given Globle.ItemList1 again.
        dbManager.delete_item(Long.parseLong(item.getId()));
        itemAdapter.DataChange(Globle.ItemList1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code goes to the dialog that started the request, so that dialog field must already
        // be set.
        if (requestCode == CAMERA_REQUEST_CP || requestCode == REQUEST_PICK_CONTACT) {
            personDialog.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CAMERA_REQUEST_C) {
            creditDialog.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CAMERA_REQUEST_L || requestCode == CAMERA_REQUEST_B || requestCode == CAMERA_REQUEST_ST) {
            settingDialog.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CAMERA_REQUEST_L1 || requestCode == CAMERA_REQUEST_S) {
            letterheadDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Backs the database file up to the signed-in account's Drive, then lets the next upload
     * start (Globle.ontimeupload 0). Globle.toastandprogress 0 shows progress and the result,
     * 1 runs silently.
     */
    public void UploadFile() {
        // Read once, so a change to Globle.toastandprogress during the upload does not change how
        // the result is reported.
        boolean loud = Globle.toastandprogress == 0;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            // Cleared even when nothing is uploaded, so a later upload can start.
            Globle.ontimeupload = 0;
            if (loud) {
                Toast.makeText(this, "Gmail is not synced yet. Sign in to export the backup.", Toast.LENGTH_LONG).show();
            }
            return;
        }
        Dialog progress = new p_dialog_main(this);
        // The progress dialog cannot be dismissed by the user; only the main-thread step below
        // closes it.
        progress.setCancelable(false);
        if (loud) {
            progress.show();
        }
        // The upload runs on the single disk thread, and the UI work is posted back to the main
        // thread.
        AppExecutor.getInstance().diskIO().execute(() -> {
            IOException error = null;
            try {
                Drive.upload(account.getEmail(), getDatabasePath(DatabaseHelper.DB_NAME));
            } catch (IOException e) {
                error = e;
            }
            // Copied into an effectively final local because the lambda below cannot capture
            // error, which is reassigned.
            IOException failure = error;
            AppExecutor.getInstance().mainThread().execute(() -> {
                progress.dismiss();
                Globle.ontimeupload = 0;
                if (failure == null) {
                    // Only a successful upload updates the stored backup time.
                    Globle.strUploadDateTime = new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(Calendar.getInstance().getTime());
                    getSharedPreferences(Globle.myPref, MODE_PRIVATE).edit().putString(Globle.PrefUploadDataTime, Globle.strUploadDateTime).apply();
                    if (loud) {
                        Toast.makeText(this, "Backup Exported Successfully", Toast.LENGTH_LONG).show();
                    }
                } else if (failure instanceof Drive.StorageFullException) {
                    // Full Drive storage opens its own dialog even in silent mode.
                    new dilog_Fulldrive(this).show();
                } else if (loud) {
                    Toast.makeText(this, "Backup Not Exported : " + failure.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    /**
     * Replaces the database with the signed-in account's backup, brings it up to date and shows
     * it.
     */
    public void DownloadFile() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account == null) {
            Toast.makeText(this, "Gmail is not synced yet. Sign in to restore the backup.", Toast.LENGTH_LONG).show();
            return;
        }
        Dialog progress = new p_dialog_main(this);
        progress.setCancelable(false);
        progress.show();
        // Downloads into the cache first, so the live database is untouched until the download
        // succeeds.
        File downloaded = new File(getCacheDir(), DatabaseHelper.DB_NAME);
        AppExecutor.getInstance().diskIO().execute(() -> {
            String problem = null;
            try {
                // false means no backup was found for the account; an IOException is a failed
                // transfer.
                if (!Drive.download(account.getEmail(), DatabaseHelper.DB_NAME, downloaded)) {
                    problem = "No Backup Found in " + account.getEmail();
                }
            } catch (IOException e) {
                problem = "Backup Not Restored : " + e.getMessage();
            }
            String failure = problem;
            AppExecutor.getInstance().mainThread().execute(() -> {
                progress.dismiss();
                if (failure != null) {
                    Toast.makeText(this, failure, Toast.LENGTH_LONG).show();
                    return;
                }
                String result = "Backup Restored Successfully";
                // The database is closed before its file is replaced and reopened afterwards, even
                // when the copy fails.
                dbManager.close();
                try {
                    Files.copy(downloaded.toPath(), getDatabasePath(DatabaseHelper.DB_NAME).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    result = "Backup Not Restored : " + e.getMessage();
                }
                dbManager.open();
                // Runs right after reopening so the item lists and persons below are read from the
                // upgraded tables.
                dbManager.upgradeDb();
                Globle.ItemList = dbManager.fetch_item();
                Globle.ItemList1 = dbManager.fetch_item1();
                // Returns to home and reloads the shown tab from the restored data.
                showScreen(layoutHome);
                refreshPersons();
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            });
        });
    }

    /**
     * Signs in; later backups go to that account.
     */
    public void reSignin() {
        // The toast runs when sign-in reports back and reads the account that is last signed in at
        // that moment.
        GoogleSignIn.signIn(this, () -> Toast.makeText(this, "Gmail ID synced : "
                + GoogleSignIn.getLastSignedInAccount(this).getEmail(), Toast.LENGTH_LONG).show());
    }

    /**
     * Signs out and in with another account.
     */
    public void ChangGmail() {
        // Signs out first so reSignin can pick another account.
        GoogleSignIn.signOut(this);
        reSignin();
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
        // The one exception: a missing upload time becomes the text "Backup is Not Exported yet"
        // instead of Globle's value.
        Globle.strUploadDateTime = sp.getString(Globle.PrefUploadDataTime, "Backup is Not Exported yet");
        // Read last; onCreate's selectTab uses it, and selectTab writes it back under the same
        // key.
        Globle.CurrentTab = sp.getInt(Globle.keyCurrentTab, Globle.CurrentTab);
    }

    void showTabNames() {
        // Order matches tabs: Customer, Supplier, Other.
        tabs[0].setText(Globle.Customertabname);
        tabs[1].setText(Globle.Suppliertabname);
        tabs[2].setText(Globle.othertabname);
    }

    /**
     * tab is 1 Customer, 2 Supplier, 3 Other; the person type of the tab is tab - 1.
     */
    void selectTab(int tab) {
        Globle.CurrentTab = tab;
        // Keeps Globle.CurrentTab and Globle.catagorytype in step: tab 2 gives type 1.
        Globle.catagorytype = tab - 1;
        // Saved at once so the next launch opens on this tab.
        getSharedPreferences(Globle.myPref, MODE_PRIVATE).edit().putInt(Globle.keyCurrentTab, tab).apply();
        for (int i = 0; i < tabs.length; i++) {
            // Only the tab whose index is tab - 1 gets topcolor with white text; the others get
            // white with black text.
            boolean selected = i == tab - 1;
            tabs[i].setBackgroundColor(Color.parseColor(selected ? Globle.topcolor : Globle.white));
            tabs[i].setTextColor(Color.parseColor(selected ? Globle.white : Globle.black));
        }
        refreshPersons();
    }

    /**
     * The statement of every person of every type, all time, with its views made but not shown:
     * the full reports press its buttons.
     */
    CustomDilogStatement allPersonsStatement() {
        CustomDilogStatement statement = new CustomDilogStatement(this, dbManager.fetchCrDrNameFromType(-1));
        // create() must come before the buttons are clicked, since the buttons exist only once the
        // dialog's views are made.
        statement.create();
        return statement;
    }

    /**
     * One PDF of every person of every type, all time, made by the statement's Save PDF.
     */
    public static void allPersonPdfWithoutTypeFilter() {
        // Needs instance set; a fresh statement is built for each call.
        instance.allPersonsStatement().btnSavePdf.performClick();
    }

    /**
     * One .xls of every person of every type, all time, made by the statement's Save Excel, which
     * then opens CustomDialogEXCEL.
     */
    public static void allPersonExcelWithoutTypeFilter() {
        instance.allPersonsStatement().btnSaveExcel.performClick();
    }

    public static void leterhed() {
        instance.letterheadDialog = new CustomDialogLetterhead(instance);
        instance.letterheadDialog.show();
    }

    /**
     * Shows the loaded interstitial ad. No ad service is part of this build, so none is ever
     * loaded (Globle.isadloded stays false) and there is nothing to show.
     */
    public static void showintad() {
        Globle.isadloded = false;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns false at the first permission not granted; with no permissions given it returns
        // true.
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
        // Works on a copy, so the caller's list keeps its order.
        List<CrDrInfo> sorted = new ArrayList<>(list);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        // Each date is parsed once up front, so the swaps below compare longs instead of
        // reparsing.
        long[] times = new long[sorted.size()];
        for (int i = 0; i < times.length; i++) {
            try {
                times[i] = format.parse(sorted.get(i).getDate()).getTime();
            } catch (ParseException | NullPointerException e) {
                // A null date is caught here as well and also sorts first.
                times[i] = Long.MIN_VALUE;
            }
        }
        for (int i = 0; i < times.length - 1; i++) {
            for (int j = 0; j < times.length - 1 - i; j++) {
                // Strict greater-than swaps only out-of-order pairs, so entries with the same time
                // keep their input order.
                if (times[j] > times[j + 1]) {
                    long time = times[j];
                    times[j] = times[j + 1];
                    times[j + 1] = time;
                    // The entry list gets the same swap as times so both stay aligned: removing at
                    // j + 1 and inserting at j exchanges the two neighbours.
                    sorted.add(j, sorted.remove(j + 1));
                }
            }
        }
        return sorted;
    }
}
