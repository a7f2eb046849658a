/*
 * Records one credit entry for the person in personName, either as a new ledger row or as an edit
 * of row id, in a full-screen dialog. The amount can be typed, or filled in by the calculator,
 * note-counter or item panel, and each panel also writes a readable breakdown into the remark
 * field. Saving checks the amount and writes any photo on a disk thread. Back on the main thread,
 * save() stores the row, can mirror it as an income entry, refills the caller's lists in place and
 * updates the caller's totals, chart and list. Shared state is kept in Globle statics;
 * crdrdailogsetup holds the open-panel code and is also saved to preferences. The calculator keys
 * must keep ans, the display and operandEnds in step.
 */
package com.rentetor.udhar_khata_book;

import static com.rentetor.udhar_khata_book.Globle.Prefcrdrdailogsetup;
import static com.rentetor.udhar_khata_book.Globle.crdrdailogsetup;
import static com.rentetor.udhar_khata_book.Globle.myPref;
import static com.rentetor.udhar_khata_book.Globle.sound;
import static com.rentetor.udhar_khata_book.Globle.vibe;
import static com.rentetor.udhar_khata_book.Globle.vibrstion;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Adapter.CrDrAdapterChatParent;
import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Database.IncExDate;
import com.rentetor.udhar_khata_book.Database.IncExInfo;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Dialog that also serves as its own click listener. The constructor only stores the caller's
 * lists, views and database handles, so this dialog and the activity work on the same objects.
 *
 * Full-screen dialog for entering or editing one credit entry. Globle.crdrdailogsetup picks which
 * helper panel opens with it: 2 opens the counter, 4 the item list and 6 the calculator. Any other
 * value shows only the amount field.
 *
 * Dialog holding eighteen numbered item rows, each a name, rate and quantity field, plus ten
 * denomination layouts that setLayout shows or hides.
 *
 * Dialog that totals an amount from counts of each note denomination plus an "other" amount, and
 * from up to 18 rate and quantity rows.
 *
 * Dialog for entering a credit amount. Three panels (calculator, counter and item) are toggled by
 * their buttons, and at most one is visible at a time. Every toggle writes a panel code to shared
 * preferences under Prefcrdrdailogsetup.
 *
 * Dialog that saves one credit entry for personName and then refreshes that person's chat ledger.
 * An id of -1 adds an entry; any other id edits that row.
 *
 * Dialog for entering a credit by counting notes. It has one count field and one rupee label per
 * denomination from 2000 down to 1, plus an other amount with an optional caption.
 *
 * Dialog holding 18 item rows, each a quantity field, a rate field and a total view that share a
 * number suffix (qt5, rate5, total5). Two hidden blocks, moreitem and moreitem2, are revealed as
 * the earlier rows fill up.
 */
public class CustomDilogCredit extends Dialog implements View.OnClickListener

{
    /**
     * The constructor replaces this empty list with the caller's list, so additions through this
     * field show up in the caller's list.
     * One entry per date, taken from cashInfoList, used by the adapter as date headers.
     */
    List<CrDrInfo> cashInfoChatDateList = new ArrayList<>();
    /**
     * Main save button. It shares onClick with yes2, and a press on either one goes through the
     * same amount check and save path.
     */
    public Button yes;
    /**
     * Despite its name, this view is the camera button. onClick treats a press on it as either
     * take a photo or remove the attached photo. Its background switches between camerabtn and
     * camerabtn2 to show whether an image is attached.
     */
    public ImageView no;

    /**
     * Second save control. It is a layout rather than a button, and its click reaches the same
     * case in onClick as btnSave.
     */
    public LinearLayout yes2;

    /**
     * Remark field with a suggestion dropdown. Besides what the user types, the calculator keys,
     * the note counter and the item rows overwrite its whole text with their breakdown. save()
     * stores whatever it holds as the entry's remark, and saveIncEx copies it into the income
     * entry.
     */
    AutoCompleteTextView etPersonDeetail;


    /**
     * txtHeading shows the add or edit title and is hidden while a panel is open. txtimage is the
     * label shown while an image is attached. txtCreditCount belongs to the caller's screen, and
     * save() writes the credit total into it.
     */
    TextView txtHeading, txtimage, txtCreditCount;
    TextView txtMsg;
    /**
     * Content URI of the photo file. It points to the temporary capture file while a photo is
     * being taken, or to the stored file when an edit loads one. The delete confirmation takes its
     * last path segment as the name of the file to remove.
     */
    Uri imageUri;
    /**
     * Date and time labels. Their text is rewritten from cal in onCreate and whenever a picker
     * changes cal, and tapping either label opens the matching picker through onClick.
     */
    public TextView txtDate, txtTime;
    /**
     * Holds the same expression as textView, character for character, but with '*' and '/' where
     * textView shows 'x' and '÷'. Because each operator is one character in both, the indexes kept
     * in operandEnds point at the same position in either string.
     */
    private String ans = "";
    // Positions in the expression after which an operator follows
    ArrayList<Integer> operandEnds = new ArrayList<>();
    /**
     * Amount field. Its text may carry grouping commas or a decimal part, for example "1,234.50".
     * The save paths strip every character except digits and the point before they parse it, so
     * formatting here does not break saving.
     */
    public EditText etCreditRs;
    /**
     * Checked state is read at save time: when checked, save() also records the amount as an
     * income entry through saveIncEx. onClick stores the state in preferences so the next dialog
     * opens with the same choice.
     */
    public CheckBox chkAddIncEx;
    /**
     * Calculator keys and the three panel toggles. Modul is the percent key, and btnShowCalc,
     * btnShowCounter and btnShowitem open or close their panels.
     */
    private Button one, two, three, four, five, six, seven, eight, nine, delete, multiply, divide, add, subtract, zero, point, equal, btnShowCounter, btnShowCalc, Modul, btnShowitem;
    /**
     * The ten denomination rows, which setLayout shows or hides, followed by the counter,
     * calculator and item panels that the toggle buttons animate in and out.
     */
    LinearLayout layout01, layout02, layout05, layout10, layout20, layout50, layout100, layout200, layout500, layout2000, layoutCounter, layoutCalc, layout_item;
    /**
     * One count field per denomination, plus etother, which holds a plain rupee amount. The total
     * helpers read them with Integer.parseInt, while GenericTextWatcher parses the edited one as a
     * float to fill its label.
     */
    EditText et01, et02, et05, et10, et20, et50, et100, et200, et500, et2000, etother;

    /*intent Text and Image related field*/
    public String ImgName = null;
    /**
     * Photo to be stored with the entry. Whether it is null decides if the camera button starts a
     * capture or offers removal. saveImage writes it to a new file when the user saves, and
     * ImgName, declared just above, is the file name that save() puts on the entry.
     */
    public Bitmap ImgBitmap = null;
    /**
     * Public and rebuilt from scratch by each accepted setItemRemark call; holds the trimmed
     * non-blank names in row order.
     * These are item names that save() adds to the item table unless Globle.ItemList already holds
     * them.
     */
    public List<String> itemList = new ArrayList<>();

    /**
     * Item name fields, one per row. All 18 share one suggestion adapter over Globle.ItemList.
     * Editing any of them also runs GenericTextWatcher1, which rebuilds the remark, the amount and
     * itemList.
     */
    AutoCompleteTextView item1name, item2name, item3name, item4name, item5name, item6name, item7name, item8name, item9name, item10name, item11name, item12name, item13name, item14name, item15name, item16name, item17name, item18name;

    /*item detail's corresponding field*/
    EditText qt1, qt2, qt3, qt4, qt5, qt6, qt7, qt8, qt9, qt10, qt11, qt12, qt13, qt14, qt15, qt16, qt17, qt18;
    /**
     * Rate fields, paired by number with the quantity fields above and the total labels below.
     * When either field of a pair changes, rateQtyChange checks it and refreshes that row's total.
     */
    EditText rate1, rate2, rate3, rate4, rate5, rate6, rate7, rate8, rate9, rate10, rate11, rate12, rate13, rate14, rate15, rate16, rate17, rate18;
    /**
     * Per-row total labels. rateQtyChange writes rate times quantity into them as en-IN currency
     * text without the currency symbol.
     */
    TextView total1, total2, total3, total4, total5, total6, total7, total8, total9, total10, total11, total12, total13, total14, total15, total16, total17, total18;

    public ScrollView scroll;
    /**
     * Bottom bars of the caller's chat screen. save() recolours both by the sign of the new
     * balance.
     */
    LinearLayout layoutbottomtotal;
    RelativeLayout layoutChatName, layoutbottom;

    /*item  group signle click  layout field  */
    LinearLayout moreitem, moreitem2;

    /**
     * Caller's balance caption. save() sets it to one of three phrases chosen by whether the
     * balance is positive, negative or zero.
     */
    public TextView totalbalenced;

    /*more item button */
    TextView addmoreitem, addmoreitem2;

    /**
     * Calculator display. It shows 'x' and '÷' where ans holds '*' and '/'. Each digit key copies
     * it into the remark field, and setTotal copies it again above the total line.
     */
    TextView textView;

    /**
     * Used only to start the backup upload after a save.
     */
    public MainActivity mainActivity;
    /**
     * Host activity. It supplies system services, preferences, toast layouts, the parent for
     * pickers and alerts, and the starting point for the camera and share intents.
     */
    public Activity c;


    /**
     * Caller's balance label. save() writes the new balance into it, and the auto-share code later
     * reads that text back to choose the message wording, so the write must happen first.
     */
    public TextView txtChatTotalRs;

    /**
     * Caption for the other amount. When it is blank, the counter breakdown prints the word
     * "other" in its place. txtother is the rupee label beside etother.
     */
    EditText etothertxt;
    TextView txtother;

    /**
     * Rupee labels beside each count field. GenericTextWatcher fills each one with count times
     * face value and no currency symbol.
     */
    TextView txt01, txt02, txt05, txt10, txt20, txt50, txt100, txt200, txt500, txt2000;

    /**
     * Name the entry is stored under. save() also reloads this person's entries from the database
     * after writing.
     */
    String personName;

    /**
     * Row id being edited, or -1 for a new entry. It decides between insert and update in save(),
     * and only a new entry makes the chat list scroll to its end afterwards.
     */
    int id;
    /**
     * Entry being edited. onCreate copies its remark, amount, date and image into the form, but
     * only when id is not -1.
     */
    CrDrInfo tmpinfo;
    /**
     * The person's header record. save() stamps it with the current time, and the share code reads
     * its name, phone number and address from it.
     */
    CrDrNameInfo currentCrDrNameInfoChat;
    /**
     * Database handle owned by the caller and used by every read and write here. The dialog never
     * creates its own handle.
     */
    DBManager dbManager;
    CrDrAdapterChatParent crDrAdapterChat;
    AlertDialog alertDialog;

    /**
     * Caller's chat list. After a new entry is saved, save() scrolls it so the last item sits near
     * the bottom.
     */
    RecyclerView recyclerViewChat;

    /*Activity Variable */
    List<CrDrInfo> cashInfoList,cashInfoList1;

    /**
     * Date and time of the entry. It starts at the moment of construction and is replaced by the
     * edited entry's date when that date parses. After that only the two pickers change it, and
     * save() formats it into the stored date.
     */
    Calendar cal ;
    /**
     * Day part of the stored date, "dd/MM/yyyy". The same text is also the key of the income date
     * row in saveIncEx.
     */
    SimpleDateFormat sdf;
    /**
     * Time part, "hh:mm a", a 12-hour clock with an AM/PM marker. With a two-letter marker, sdf
     * plus a space plus this gives the 19-character value that onCreate parses back when editing.
     */
    SimpleDateFormat sdf1;

    public CustomDilogCredit(Activity c, DBManager dbManager, CrDrAdapterChatParent crDrAdapterChat,
                             List<CrDrInfo> cashInfoChatDateList,
                             List<CrDrInfo> cashInfoList,
                             List<CrDrInfo> cashInfoList1,
                             String personName, TextView totalbalenced, TextView txtChatTotalRs,TextView txtCreditCount,
                             int id,
                             CrDrInfo tmpinfo,
                             CrDrNameInfo currentCrDrNameInfoChat,
                             RecyclerView recyclerViewChat,
                             RelativeLayout layoutbottom,
                             LinearLayout layoutbottomtotal,
                             RelativeLayout layoutChatName,
                             TextView txtMsg,
                             MainActivity mainActivity
    )
    {
        super(c);
        this.mainActivity=mainActivity;
        this.c = c;
        this.dbManager=dbManager;
        this.crDrAdapterChat=crDrAdapterChat;
        this.cashInfoList=cashInfoList;
        this.cashInfoList1=cashInfoList1;
        this.cashInfoChatDateList=cashInfoChatDateList;
        this.personName=personName;
        this.totalbalenced=totalbalenced;
        this.txtChatTotalRs=txtChatTotalRs;
        this.txtCreditCount=txtCreditCount;
        this.id=id;
        this.tmpinfo = tmpinfo;
        this.currentCrDrNameInfoChat=currentCrDrNameInfoChat;
        this.layoutbottom=layoutbottom;
        this.layoutChatName=layoutChatName;
        this.layoutbottomtotal=layoutbottomtotal;
        this.txtMsg=txtMsg;
        this.recyclerViewChat=recyclerViewChat;

        // cal starts at the current time, which is the default date and time of a new entry until
        // a picker or the edit data changes it.
        cal=Calendar.getInstance();
        sdf=new SimpleDateFormat("dd/MM/yyyy");
        sdf1=new SimpleDateFormat("hh:mm a");
    }

    /**
     * Builds the form in a fixed order. Views are looked up, the field watchers attached, the
     * opening panel chosen from Globle.crdrdailogsetup, the listeners installed by ClickListener
     * and the denomination rows set by setLayout. Only then are the edit values filled in. The
     * amount watcher is attached last, so the edit values written here are not reformatted by it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dilog_custom_credit);

        // A transparent window background lets the layout's own drawable show. The size is then
        // forced to match the parent in both directions, so the dialog fills the screen.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        // Pads the root layout for the system bars and the on-screen keyboard each time the window
        // insets change.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.maincr), (v, insets) -> {
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int bottomPadding = imeInsets.bottom;
            int bottomPadding2 = imeInsets.bottom - systemBars.bottom;

            // Apply padding for system bars
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

            // Update the padding of the RelativeLayout based on keyboard height
            RelativeLayout rlView = findViewById(R.id.maincr);
            // rlView is the same maincr view as v, so the padding set in this branch replaces the
            // one set just above and only the bottom is padded. With a keyboard inset of 900 px
            // and a bar inset of 48 px the bottom padding is 852. With the keyboard hidden the
            // keyboard inset is 0, so the padding is 0.
            if (imeInsets.bottom > 0) { // Keyboard is visible
                rlView.setPadding(0, 0, 0, bottomPadding2); // Adjust padding dynamically
            } else { // Keyboard is hidden
                rlView.setPadding(0, 0, 0, bottomPadding); // Padding equals the keyboard inset
            }
            return insets;
        });

        yes = findViewById(R.id.btnSave);
        yes2 = findViewById(R.id.btnSave2);
        no = findViewById(R.id.btnClose);
        etCreditRs = findViewById(R.id.etCredit);
        etPersonDeetail = findViewById(R.id.etPersonRemark);

        // Setup 6 is the calculator, which has its own keys, so the amount field takes the focus
        // and the keyboard is raised only for the other setups. Any exception from the input
        // method service is ignored.
        if (Globle.crdrdailogsetup != 6) {
            etCreditRs.requestFocus();
            try {
                InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_FORCED);

            } catch (Exception e) {
            }
        }
        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);
        yes.setOnClickListener(this);
        yes2.setOnClickListener(this);
        no.setOnClickListener(this);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        divide = findViewById(R.id.btnDiv);
        add = findViewById(R.id.btnPlus);
        subtract = findViewById(R.id.btnMinus);
        multiply = findViewById(R.id.btnMul);
        equal = findViewById(R.id.btnEqual);
        delete = findViewById(R.id.btnBack);
        Modul = findViewById(R.id.buttonModul);
        one = findViewById(R.id.btn1);
        two = findViewById(R.id.btn2);
        three = findViewById(R.id.btn3);
        four = findViewById(R.id.btn4);
        five = findViewById(R.id.btn5);
        six = findViewById(R.id.btn6);
        seven = findViewById(R.id.btn7);
        eight = findViewById(R.id.btn8);
        nine = findViewById(R.id.btn9);
        point = findViewById(R.id.buttonPoint);
        zero = findViewById(R.id.btn0);
        btnShowCalc = findViewById(R.id.btnShowCalc);
        btnShowCounter = findViewById(R.id.btnShowCounter);
        btnShowitem = findViewById(R.id.btnShowitem);
        txtHeading = findViewById(R.id.txtHeading);
        txtimage = findViewById(R.id.imagetxtcr);
        layout_item = findViewById(R.id.layout_item);
        layoutCalc = findViewById(R.id.layoutCalc);
        layoutCounter = findViewById(R.id.layoutCounter);
        // All three panels start hidden. The crdrdailogsetup checks below reopen at most one of
        // them.
        layout_item.setVisibility(View.GONE);
        layoutCalc.setVisibility(View.GONE);
        layoutCounter.setVisibility(View.GONE);
        txtHeading.setVisibility(View.VISIBLE);
        moreitem = findViewById(R.id.moreitem);
        moreitem2 = findViewById(R.id.moreitem2);
        // Only the first extra item block is hidden here. GenericTextWatcher1 and the two add-more
        // buttons reveal the blocks as rows are used.
        moreitem.setVisibility(View.GONE);
        addmoreitem = findViewById(R.id.addmoreitem);
        addmoreitem2 = findViewById(R.id.addmoreitem2);
        textView = findViewById(R.id.txtCalc);
        item1name = findViewById(R.id.item1name);
        item2name = findViewById(R.id.item2name);
        item3name = findViewById(R.id.item3name);
        item4name = findViewById(R.id.item4name);
        item5name = findViewById(R.id.item5name);
        item6name = findViewById(R.id.item6name);
        item7name = findViewById(R.id.item7name);
        item8name = findViewById(R.id.item8name);
        item9name = findViewById(R.id.item9name);
        item10name = findViewById(R.id.item10name);
        item11name = findViewById(R.id.item11name);
        item12name = findViewById(R.id.item12name);
        item13name = findViewById(R.id.item13name);
        item14name = findViewById(R.id.item14name);
        item15name = findViewById(R.id.item15name);
        item16name = findViewById(R.id.item16name);
        item17name = findViewById(R.id.item17name);
        item18name = findViewById(R.id.item18name);
        rate1 = findViewById(R.id.rate1);
        rate2 = findViewById(R.id.rate2);
        rate3 = findViewById(R.id.rate3);
        rate4 = findViewById(R.id.rate4);
        rate5 = findViewById(R.id.rate5);
        rate6 = findViewById(R.id.rate6);
        rate7 = findViewById(R.id.rate7);
        rate8 = findViewById(R.id.rate8);
        rate9 = findViewById(R.id.rate9);
        rate10 = findViewById(R.id.rate10);
        rate11 = findViewById(R.id.rate11);
        rate12 = findViewById(R.id.rate12);
        rate13 = findViewById(R.id.rate13);
        rate14 = findViewById(R.id.rate14);
        rate15 = findViewById(R.id.rate15);
        rate16 = findViewById(R.id.rate16);
        rate17 = findViewById(R.id.rate17);
        rate18 = findViewById(R.id.rate18);
        qt1 = findViewById(R.id.qt1);
        qt2 = findViewById(R.id.qt2);
        qt3 = findViewById(R.id.qt3);
        qt4 = findViewById(R.id.qt4);
        qt5 = findViewById(R.id.qt5);
        qt6 = findViewById(R.id.qt6);
        qt7 = findViewById(R.id.qt7);
        qt8 = findViewById(R.id.qt8);
        qt9 = findViewById(R.id.qt9);
        qt10 = findViewById(R.id.qt10);
        qt11 = findViewById(R.id.qt11);
        qt12 = findViewById(R.id.qt12);
        qt13 = findViewById(R.id.qt13);
        qt14 = findViewById(R.id.qt14);
        qt15 = findViewById(R.id.qt15);
        qt16 = findViewById(R.id.qt16);
        qt17 = findViewById(R.id.qt17);
        qt18 = findViewById(R.id.qt18);
        total1 = findViewById(R.id.total1);
        total2 = findViewById(R.id.total2);
        total3 = findViewById(R.id.total3);
        total4 = findViewById(R.id.total4);
        total5 = findViewById(R.id.total5);
        total6 = findViewById(R.id.total6);
        total7 = findViewById(R.id.total7);
        total8 = findViewById(R.id.total8);
        total9 = findViewById(R.id.total9);
        total10 = findViewById(R.id.total10);
        total11 = findViewById(R.id.total11);
        total12 = findViewById(R.id.total12);
        total13 = findViewById(R.id.total13);
        total14 = findViewById(R.id.total14);
        total15 = findViewById(R.id.total15);
        total16 = findViewById(R.id.total16);
        total17 = findViewById(R.id.total17);
        total18 = findViewById(R.id.total18);
        layout2000 = findViewById(R.id.layout2000);
        layout500 = findViewById(R.id.layout500);
        layout200 = findViewById(R.id.layout200);
        layout100 = findViewById(R.id.layout100);
        layout50 = findViewById(R.id.layout50);
        layout20 = findViewById(R.id.layout20);
        layout10 = findViewById(R.id.layout10);
        layout05 = findViewById(R.id.layout05);
        layout02 = findViewById(R.id.layout02);
        layout01 = findViewById(R.id.layout01);
        et2000 = findViewById(R.id.et2000);
        et500 = findViewById(R.id.et500);
        et200 = findViewById(R.id.et200);
        et100 = findViewById(R.id.et100);
        et50 = findViewById(R.id.et50);
        et20 = findViewById(R.id.et20);
        et10 = findViewById(R.id.et10);
        et05 = findViewById(R.id.et05);
        et02 = findViewById(R.id.et02);
        et01 = findViewById(R.id.et01);
        etother = findViewById(R.id.etother);
        etothertxt = findViewById(R.id.etothertxt);
        txt2000 = findViewById(R.id.txt2000);
        txt500 = findViewById(R.id.txt500);
        txt200 = findViewById(R.id.txt200);
        txt100 = findViewById(R.id.txt100);
        txt50 = findViewById(R.id.txt50);
        txt20 = findViewById(R.id.txt20);
        txt10 = findViewById(R.id.txt10);
        txt05 = findViewById(R.id.txt05);
        txt02 = findViewById(R.id.txt02);
        txt01 = findViewById(R.id.txt01);
        txtother = findViewById(R.id.txtother);
        // Each count field and etother gets its own watcher. A change recomputes that field's
        // rupee label and, when the total is not zero, rewrites the amount and the remark
        // breakdown.
        et2000.addTextChangedListener(new GenericTextWatcher(et2000));
        et500.addTextChangedListener(new GenericTextWatcher(et500));
        et200.addTextChangedListener(new GenericTextWatcher(et200));
        et100.addTextChangedListener(new GenericTextWatcher(et100));
        et50.addTextChangedListener(new GenericTextWatcher(et50));
        et20.addTextChangedListener(new GenericTextWatcher(et20));
        et10.addTextChangedListener(new GenericTextWatcher(et10));
        et05.addTextChangedListener(new GenericTextWatcher(et05));
        et02.addTextChangedListener(new GenericTextWatcher(et02));
        et01.addTextChangedListener(new GenericTextWatcher(et01));
        etother.addTextChangedListener(new GenericTextWatcher(etother));
        // Rate, quantity and name fields all share GenericTextWatcher1, which works out what to do
        // from the id of the field it was built with.
        rate1.addTextChangedListener(new GenericTextWatcher1(rate1));
        rate2.addTextChangedListener(new GenericTextWatcher1(rate2));
        rate3.addTextChangedListener(new GenericTextWatcher1(rate3));
        rate4.addTextChangedListener(new GenericTextWatcher1(rate4));
        rate5.addTextChangedListener(new GenericTextWatcher1(rate5));
        rate6.addTextChangedListener(new GenericTextWatcher1(rate6));
        rate7.addTextChangedListener(new GenericTextWatcher1(rate7));
        rate8.addTextChangedListener(new GenericTextWatcher1(rate8));
        rate9.addTextChangedListener(new GenericTextWatcher1(rate9));
        rate10.addTextChangedListener(new GenericTextWatcher1(rate10));
        rate11.addTextChangedListener(new GenericTextWatcher1(rate11));
        rate12.addTextChangedListener(new GenericTextWatcher1(rate12));
        rate13.addTextChangedListener(new GenericTextWatcher1(rate13));
        rate14.addTextChangedListener(new GenericTextWatcher1(rate14));
        rate15.addTextChangedListener(new GenericTextWatcher1(rate15));
        rate16.addTextChangedListener(new GenericTextWatcher1(rate16));
        rate17.addTextChangedListener(new GenericTextWatcher1(rate17));
        rate18.addTextChangedListener(new GenericTextWatcher1(rate18));

        qt1.addTextChangedListener(new GenericTextWatcher1(qt1));
        qt2.addTextChangedListener(new GenericTextWatcher1(qt2));
        qt3.addTextChangedListener(new GenericTextWatcher1(qt3));
        qt4.addTextChangedListener(new GenericTextWatcher1(qt4));
        qt5.addTextChangedListener(new GenericTextWatcher1(qt5));
        qt6.addTextChangedListener(new GenericTextWatcher1(qt6));
        qt7.addTextChangedListener(new GenericTextWatcher1(qt7));
        qt8.addTextChangedListener(new GenericTextWatcher1(qt8));
        qt9.addTextChangedListener(new GenericTextWatcher1(qt9));
        qt10.addTextChangedListener(new GenericTextWatcher1(qt10));
        qt11.addTextChangedListener(new GenericTextWatcher1(qt11));
        qt12.addTextChangedListener(new GenericTextWatcher1(qt12));
        qt13.addTextChangedListener(new GenericTextWatcher1(qt13));
        qt14.addTextChangedListener(new GenericTextWatcher1(qt14));
        qt15.addTextChangedListener(new GenericTextWatcher1(qt15));
        qt16.addTextChangedListener(new GenericTextWatcher1(qt16));
        qt17.addTextChangedListener(new GenericTextWatcher1(qt17));
        qt18.addTextChangedListener(new GenericTextWatcher1(qt18));

        // Name fields have no case in that watcher's switch. They still go through the lone-point
        // checks and setItemRemark, so renaming an item refreshes the remark.
        item1name.addTextChangedListener(new GenericTextWatcher1(item1name));
        item2name.addTextChangedListener(new GenericTextWatcher1(item2name));
        item3name.addTextChangedListener(new GenericTextWatcher1(item3name));
        item4name.addTextChangedListener(new GenericTextWatcher1(item4name));
        item5name.addTextChangedListener(new GenericTextWatcher1(item5name));
        item6name.addTextChangedListener(new GenericTextWatcher1(item6name));
        item7name.addTextChangedListener(new GenericTextWatcher1(item7name));
        item8name.addTextChangedListener(new GenericTextWatcher1(item8name));
        item9name.addTextChangedListener(new GenericTextWatcher1(item9name));
        item10name.addTextChangedListener(new GenericTextWatcher1(item10name));
        item11name.addTextChangedListener(new GenericTextWatcher1(item11name));
        item12name.addTextChangedListener(new GenericTextWatcher1(item12name));
        item13name.addTextChangedListener(new GenericTextWatcher1(item13name));
        item14name.addTextChangedListener(new GenericTextWatcher1(item14name));
        item15name.addTextChangedListener(new GenericTextWatcher1(item15name));
        item16name.addTextChangedListener(new GenericTextWatcher1(item16name));
        item17name.addTextChangedListener(new GenericTextWatcher1(item17name));
        item18name.addTextChangedListener(new GenericTextWatcher1(item18name));
        chkAddIncEx = findViewById(R.id.chkAddInEx);
        // Setup 2 reopens the counter panel with the 500 field focused, the same field the counter
        // toggle focuses when it opens the panel.
        if (Globle.crdrdailogsetup == 2) {
            layoutCounter.setVisibility(View.VISIBLE);
            et500.requestFocus();
            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et500, InputMethodManager.SHOW_IMPLICIT);

        }
        if (Globle.crdrdailogsetup == 4) {
            layout_item.setVisibility(View.VISIBLE);
            item1name.requestFocus();
            InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(item1name, InputMethodManager.SHOW_IMPLICIT);

        }
        // Setup 6 shows the calculator without moving the focus, which matches the check above
        // that kept the keyboard down for it.
        if (Globle.crdrdailogsetup == 6) {
            layoutCalc.setVisibility(View.VISIBLE);
        }
        // Restores the checkbox from the last saved choice. onClick writes the new choice each
        // time a save is accepted.
        if (Globle.isSaveIncEx == 1) {
            chkAddIncEx.setChecked(true);
        } else {
            chkAddIncEx.setChecked(false);
        }
        // Suggestions come from remarks saved earlier. Null and empty ones are dropped so the
        // dropdown has no blank rows, and a threshold of 1 shows matches after the first typed
        // character.
        List<String> savedRemarks = dbManager.fetchCrDrUniqRemark();
        List<String> remarkSuggestions = new ArrayList<>();
        for (int i = 0; i < savedRemarks.size(); i++) {
            if (savedRemarks.get(i) != null && savedRemarks.get(i).length() != 0) {
                remarkSuggestions.add(savedRemarks.get(i));
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.select_dialog_item, remarkSuggestions);
        etPersonDeetail.setThreshold(1);
        etPersonDeetail.setAdapter(adapter);
        // One adapter over Globle.ItemList serves all 18 name fields. Each field starts suggesting
        // after one character.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(), android.R.layout.select_dialog_item, Globle.ItemList);
        item1name.setThreshold(1);
        item1name.setAdapter(adapter2);
        item2name.setThreshold(1);
        item2name.setAdapter(adapter2);
        item3name.setThreshold(1);
        item3name.setAdapter(adapter2);
        item4name.setThreshold(1);
        item4name.setAdapter(adapter2);
        item5name.setThreshold(1);
        item5name.setAdapter(adapter2);
        item6name.setThreshold(1);
        item6name.setAdapter(adapter2);
        item7name.setThreshold(1);
        item7name.setAdapter(adapter2);
        item8name.setThreshold(1);
        item8name.setAdapter(adapter2);
        item9name.setThreshold(1);
        item9name.setAdapter(adapter2);
        item10name.setThreshold(1);
        item10name.setAdapter(adapter2);
        item11name.setThreshold(1);
        item11name.setAdapter(adapter2);
        item12name.setThreshold(1);
        item12name.setAdapter(adapter2);
        item13name.setThreshold(1);
        item13name.setAdapter(adapter2);
        item14name.setThreshold(1);
        item14name.setAdapter(adapter2);
        item15name.setThreshold(1);
        item15name.setAdapter(adapter2);
        item16name.setThreshold(1);
        item16name.setAdapter(adapter2);
        item17name.setThreshold(1);
        item17name.setAdapter(adapter2);
        item18name.setThreshold(1);
        item18name.setAdapter(adapter2);

        Objects.requireNonNull(getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Must run after every view above is found, because it calls setOnClickListener and
        // setOnFocusChangeListener on them.
        ClickListener();
        setLayout();
        // Edit mode needs both a row id and the row's data. With either one missing, the form
        // opens as a new entry.
        if (id != -1 && tmpinfo != null) {
            txtHeading.setText("Edit This Credit Entry");
            etPersonDeetail.setText(tmpinfo.getRemark());
            // Re-formats the stored amount for display. The absolute value is formatted as en-IN
            // currency, and substring(1) drops its leading currency symbol. Because the sign is
            // dropped, a stored negative value shows as a positive amount.
            String amountText = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.valueOf(Math.abs(Double.parseDouble(tmpinfo.getRs())))).substring(1);
            String splitchar = "";
            // The decimal part is kept as text, cut to the point and at most two digits, for
            // example ".50". It is appended again after the integer part has been regrouped.
            if (amountText.contains(".")) {
                int start = amountText.indexOf(".");
                int reaminingcount = amountText.length() - start;
                if (reaminingcount > 3) {
                    splitchar = amountText.substring(start, start + 3);
                } else {
                    splitchar = amountText.substring(start, amountText.length());
                }
                amountText = amountText.substring(0, amountText.indexOf("."));
            }
            // Group commas and no-break spaces are removed so only plain digits reach
            // Double.parseDouble. For example, "1,23,456" becomes "123456".
            if (amountText.contains(",")) {
                amountText = amountText.replaceAll(",", "");
            }
            if (amountText.contains("\u00A0")) {
                amountText = amountText.replaceAll("\u00A0", "");
            }
            // The plain integer is regrouped with commas by the pattern, and the saved decimal
            // text is added back before the value is written to the field.
            double rsFloat = Double.parseDouble(amountText);
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            formatter.applyPattern("##,##,##,###");
            String result = formatter.format(rsFloat) + splitchar;
            etCreditRs.setText(Globle.getRs(result));
            etCreditRs.setSelection(etCreditRs.getText().length());
            // Parses the stored "dd/MM/yyyy hh:mm a" text back into cal by hand. Only a
            // 19-character value is tried. Any other length, an unexpected number of parts, or a
            // number that fails to parse leaves cal at the current time, and the exception is
            // ignored.
            String datetime = tmpinfo.getDate().trim();
            try {
                if (datetime.length() == 19) {
                    String[] dateParts = datetime.split("/");
                    if (dateParts.length == 3) {
                        String[] yearTimeAmPm = dateParts[2].split(" ");
                        if (yearTimeAmPm.length == 3) {
                            String[] hourMinute = yearTimeAmPm[1].split(":");
                            if (hourMinute.length == 2) {
                                // Calendar months count from 0, so the stored month 1 to 12 is
                                // reduced by one.
                                cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateParts[0]));
                                cal.set(Calendar.MONTH, Integer.valueOf(dateParts[1]) - 1);
                                cal.set(Calendar.YEAR, Integer.valueOf(yearTimeAmPm[0]));
                                cal.set(Calendar.MINUTE, Integer.valueOf(hourMinute[1]));
                                // Calendar.HOUR runs from 0 to 11, with AM_PM choosing the half of
                                // the day, so an hour of 12 maps to 0 in both halves. 12:15 PM
                                // becomes HOUR 0 PM, just after noon, and 12:15 AM becomes HOUR 0
                                // AM, just after midnight. 3:40 PM becomes HOUR 3 PM.
                                if (yearTimeAmPm[2].toLowerCase().equals("pm")) {
                                    if (Integer.valueOf(hourMinute[0]) == 12) {
                                        cal.set(Calendar.HOUR, 0);
                                    } else {
                                        cal.set(Calendar.HOUR, Integer.valueOf(hourMinute[0]));

                                    }
                                    cal.set(Calendar.AM_PM, Calendar.PM);
                                } else {
                                    if (Integer.valueOf(hourMinute[0]) == 12) {
                                        cal.set(Calendar.HOUR, 0);
                                    } else {
                                        cal.set(Calendar.HOUR, Integer.valueOf(hourMinute[0]));
                                    }
                                    cal.set(Calendar.AM_PM, Calendar.AM);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Labels are refreshed from cal, so they show the parsed value, or the current time
            // when parsing did not apply.
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));
            // The image load is posted to the close button so it runs once that view has a size.
            if (tmpinfo.getImgName() != null) {
                no.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File oldFile;
                            Bitmap bmp;
                            // Both branches read from the same folder under the app's external
                            // files directory. When the decode returns null, for example because
                            // the file is gone, the form stays without an image and the camera
                            // button keeps its plain look.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                String filePath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                                oldFile = new File(filePath + "/My Cash Counter/Credit Debit Image/" + tmpinfo.getImgName());
                                bmp = BitmapFactory.decodeFile(oldFile.getAbsolutePath(), new BitmapFactory.Options());
                                if (bmp != null) {
                                    no.setBackgroundResource(R.drawable.camerabtn2);
                                    txtimage.setVisibility(View.VISIBLE);
                                    ImgBitmap = bmp;
                                    ImgName = tmpinfo.getImgName();
                                    // The URI uses the FileProvider authority formed from the
                                    // package name plus ".provider". The delete confirmation later
                                    // takes the file name from this URI.
                                    imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", oldFile);
                                }
                            } else {
                                String filePath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                                oldFile = new File(filePath + "/My Cash Counter/Credit Debit Image/" + tmpinfo.getImgName());
                                bmp = BitmapFactory.decodeFile(oldFile.getAbsolutePath(), new BitmapFactory.Options());
                                if (bmp != null) {
                                    no.setBackgroundResource(R.drawable.camerabtn2);
                                    txtimage.setVisibility(View.VISIBLE);
                                    ImgBitmap = bmp;
                                    ImgName = tmpinfo.getImgName();
                                    imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", oldFile);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        } else {
            // New entry: the default heading, with the date and time labels showing the current
            // moment taken from cal.
            txtHeading.setText("Credit Receive (जमा लेना)");
            txtDate.setText(sdf.format(cal.getTime()));
            txtTime.setText(sdf1.format(cal.getTime()));
        }
        // Touching the amount field stores setup 0, so the next dialog opens with no panel.
        // Returning false lets the touch go on to the normal click and focus handling, which
        // collapses any open panel.
        etCreditRs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Globle.crdrdailogsetup = 0;
                SharedPreferences.Editor editor = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE).edit();
                editor.putInt(Globle.Prefcrdrdailogsetup, Globle.crdrdailogsetup);
                editor.apply();
                return false;
            }

        });
        // Two modes, chosen by Globle.alpviramcome. A value of 1 regroups the text with commas as
        // it is typed and applies an 11-character limit. Any other value leaves the text as typed
        // and applies a numeric limit.
        etCreditRs.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (Globle.alpviramcome == 1) {
                    // The listener removes itself while it rewrites the field. Otherwise setText
                    // would call afterTextChanged again from inside itself.
                    etCreditRs.removeTextChangedListener(this);
                    try {
                        String orginal = s.toString();
                        String splitchar = "";
                        // Same split as the edit path, so typing "12." or "12.5" keeps its point
                        // and decimals instead of being reduced to "12" by the integer formatter.
                        if (orginal.contains(".")) {
                            int start = orginal.indexOf(".");
                            int reaminingcount = orginal.length() - start;
                            if (reaminingcount > 3) {
                                splitchar = orginal.substring(start, start + 3);
                            } else {
                                splitchar = orginal.substring(start, orginal.length());
                            }
                            orginal = orginal.substring(0, orginal.indexOf("."));
                        }

                        if (orginal.contains(",")) {
                            orginal = orginal.replaceAll(",", "");
                        }
                        if (orginal.contains("\u00A0")) {
                            orginal = orginal.replaceAll("\u00A0", "");
                        }

                        // A parse failure, for example an empty field after everything was
                        // deleted, is caught and only logged. The text is then left as it was.
                        double rsFloat = Double.parseDouble(orginal);
                        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                        formatter.applyPattern("##,##,##,###");
                        String formattedString = formatter.format(rsFloat);
                        formattedString = formattedString + splitchar;
                        etCreditRs.setText(formattedString);
                        etCreditRs.setSelection(etCreditRs.getText().length());
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                    etCreditRs.addTextChangedListener(this);
                    // After regrouping, a text longer than 11 characters, commas and decimals
                    // included, clears the field and shows the limit toast.
                    if (etCreditRs.getText().toString().length() > 11) {
                        etCreditRs.setText("");
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));
                        TextView text = layout.findViewById(R.id.text);
                        text.setText("Can Not Add More Than 1 Arab");
                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    // In raw mode the typed text is parsed as a plain number, less the group
                    // commas of a calculator total; a lone "." is not parsed. Any value above
                    // 100000000 clears the field and shows the limit toast.
                    String temprs = s.toString().replaceAll(",", "");
                    if (!temprs.isEmpty() && !temprs.equals(".")) {
                        if (Float.parseFloat(temprs) > 100000000) {
                            etCreditRs.setText("");
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));
                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Can Not Add More Than 1 Arab");
                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                    }
                }
                // Bold while the field holds text, and the default face while it is empty so the
                // hint looks normal.
                try {
                    if (etCreditRs.getText().toString().isEmpty()) {
                        etCreditRs.setTypeface(Typeface.DEFAULT);
                    } else {
                        etCreditRs.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                } catch (Exception e) {
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    /**
     * Each denomination row is visible only when its Globle flag is nonzero. A hidden row keeps
     * its field, and the total helpers still add any count it holds.
     */
    public void setLayout() {
        if (Globle.Rs2000 == 0)
            layout2000.setVisibility(View.GONE);
        else { layout2000.setVisibility(View.VISIBLE); }

        if (Globle.Rs500 == 0)
            layout500.setVisibility(View.GONE);
        else { layout500.setVisibility(View.VISIBLE); }

        if (Globle.Rs200 == 0)
            layout200.setVisibility(View.GONE);
        else { layout200.setVisibility(View.VISIBLE); }

        if (Globle.Rs100 == 0)
            layout100.setVisibility(View.GONE);
        else { layout100.setVisibility(View.VISIBLE); }

        if (Globle.Rs50 == 0)
            layout50.setVisibility(View.GONE);
        else { layout50.setVisibility(View.VISIBLE); }

        if (Globle.Rs20 == 0)
            layout20.setVisibility(View.GONE);
        else {layout20.setVisibility(View.VISIBLE);
        }

        if (Globle.Rs10 == 0)
            layout10.setVisibility(View.GONE);
        else {layout10.setVisibility(View.VISIBLE); }

        if (Globle.Rs05 == 0)
            layout05.setVisibility(View.GONE);
        else {layout05.setVisibility(View.VISIBLE);
        }

        if (Globle.Rs02 == 0)
            layout02.setVisibility(View.GONE);
        else {layout02.setVisibility(View.VISIBLE);
        }

        if (Globle.Rs01 == 0)
            layout01.setVisibility(View.GONE);
        else {layout01.setVisibility(View.VISIBLE); }


    }

    /**
     * Turns the item rows into the amount and a numbered remark. Only rows with both a rate and a
     * quantity count, and the name is optional. For rows 25 × 4 and 10.5 × 2, the amount becomes
     * "121.0" and the remark gets two numbered lines followed by a separator and a Total line.
     */
    public boolean setItemRemark(EditText etResult) {

        // en-IN currency formatter used for the quantity, the row product and the grand total in
        // each line.
        Format FullnumberFormatTxt = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

        float TotalRate = getTotalItemValue();
        // Totals above one crore are rejected
        if (TotalRate > 10000000) {

            // The edited field is emptied and the limit toast shown. Emptying it fires the row
            // watcher again, which recomputes with that row now incomplete.
            etResult.setText("");
            morthanarab();
            return false;

        } else {
            // The raw float text is written, so 121 shows as "121.0". When Globle.alpviramcome is
            // 1, the amount watcher then regroups it.
            etCreditRs.setText("" + TotalRate);

            itemList.clear();

            String result = "";
            String itemname;

            // Row 1. Every row block has this shape: a numbered marker character, the trimmed
            // name, then rate x quantity = row total. The name goes into itemList only when it is
            // not blank.
            if ((!rate1.getText().toString().isEmpty()) && (!qt1.getText().toString().isEmpty())) {
                itemname = item1name.getText().toString().trim();
                result += "\u2460 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                // Rate and quantity are parsed again from the fields, and their product is the row
                // total printed at the end of the line, for example 25 and 4 give 100.
                float r1 = Float.parseFloat(rate1.getText().toString());
                float q1 = Float.parseFloat(qt1.getText().toString());
                result += Globle.getCalcRs("" + r1) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q1)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r1 * q1))))) + "\n";
            }

            if ((!rate2.getText().toString().isEmpty()) && (!qt2.getText().toString().isEmpty())) {
                itemname = item2name.getText().toString().trim();
                result += "\u2461 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r2 = Float.parseFloat(rate2.getText().toString());
                float q2 = Float.parseFloat(qt2.getText().toString());

                result += Globle.getCalcRs("" + r2) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q2)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r2 * q2))))) + "\n";


            }

            if ((!rate3.getText().toString().isEmpty()) && (!qt3.getText().toString().isEmpty())) {
                itemname = item3name.getText().toString().trim();
                result += "\u2462 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r3 = Float.parseFloat(rate3.getText().toString());
                float q3 = Float.parseFloat(qt3.getText().toString());

                result += Globle.getCalcRs("" + r3) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q3)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r3 * q3))))) + "\n";

            }

            if ((!rate4.getText().toString().isEmpty()) && (!qt4.getText().toString().isEmpty())) {
                itemname = item4name.getText().toString().trim();
                result += "\u2463 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r4 = Float.parseFloat(rate4.getText().toString());
                float q4 = Float.parseFloat(qt4.getText().toString());

                result += Globle.getCalcRs("" + r4) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q4)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r4 * q4))))) + "\n";

            }

            if ((!rate5.getText().toString().isEmpty()) && (!qt5.getText().toString().isEmpty())) {
                itemname = item5name.getText().toString().trim();
                result += "\u2464 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r5 = Float.parseFloat(rate5.getText().toString());
                float q5 = Float.parseFloat(qt5.getText().toString());

                result += Globle.getCalcRs("" + r5) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q5)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r5 * q5))))) + "\n";

            }

            if ((!rate6.getText().toString().isEmpty()) && (!qt6.getText().toString().isEmpty())) {
                itemname = item6name.getText().toString().trim();
                result += "\u2465 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r6 = Float.parseFloat(rate6.getText().toString());
                float q6 = Float.parseFloat(qt6.getText().toString());

                result += Globle.getCalcRs("" + r6) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q6)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r6 * q6))))) + "\n";

            }

            if ((!rate7.getText().toString().isEmpty()) && (!qt7.getText().toString().isEmpty())) {
                itemname = item7name.getText().toString().trim();
                result += "\u2466 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r7 = Float.parseFloat(rate7.getText().toString());
                float q7 = Float.parseFloat(qt7.getText().toString());

                result += Globle.getCalcRs("" + r7) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q7)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r7 * q7))))) + "\n";

            }

            // From row 8 on, the test is written the other way round with an empty then-branch,
            // but it picks the same rows: those with both rate and quantity filled.
            if ((rate8.getText().toString().isEmpty()) || (qt8.getText().toString().isEmpty())) {

            } else {
                itemname = item8name.getText().toString().trim();
                result += "\u2467 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r8 = Float.parseFloat(rate8.getText().toString());
                float q8 = Float.parseFloat(qt8.getText().toString());

                result += Globle.getCalcRs("" + r8) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q8)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r8 * q8))))) + "\n";

            }

            if ((rate9.getText().toString().isEmpty()) || (qt9.getText().toString().isEmpty())) {

            } else {
                itemname = item9name.getText().toString().trim();
                result += "\u2468 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r9 = Float.parseFloat(rate9.getText().toString());
                float q9 = Float.parseFloat(qt9.getText().toString());

                result += Globle.getCalcRs("" + r9) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q9)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r9 * q9))))) + "\n";

            }

            if ((rate10.getText().toString().isEmpty()) || (qt10.getText().toString().isEmpty())) {

            } else {
                itemname = item10name.getText().toString().trim();
                result += "\u2469 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r10 = Float.parseFloat(rate10.getText().toString());
                float q10 = Float.parseFloat(qt10.getText().toString());

                result += Globle.getCalcRs("" + r10) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q10)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r10 * q10))))) + "\n";

            }

            if ((rate11.getText().toString().isEmpty()) || (qt11.getText().toString().isEmpty())) {

            } else {
                itemname = item11name.getText().toString().trim();
                result += "\u246A " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r11 = Float.parseFloat(rate11.getText().toString());
                float q11 = Float.parseFloat(qt11.getText().toString());

                result += Globle.getCalcRs("" + r11) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q11)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r11 * q11))))) + "\n";

            }

            if ((rate12.getText().toString().isEmpty()) || (qt12.getText().toString().isEmpty())) {

            } else {
                itemname = item12name.getText().toString().trim();
                result += "\u246B " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r12 = Float.parseFloat(rate12.getText().toString());
                float q12 = Float.parseFloat(qt12.getText().toString());

                result += Globle.getCalcRs("" + r12) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q12)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r12 * q12))))) + "\n";

            }

            if ((rate13.getText().toString().isEmpty()) || (qt13.getText().toString().isEmpty())) {

            } else {
                itemname = item13name.getText().toString().trim();
                result += "\u246C " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r13 = Float.parseFloat(rate13.getText().toString());
                float q13 = Float.parseFloat(qt13.getText().toString());

                result += Globle.getCalcRs("" + r13) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q13)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r13 * q13))))) + "\n";

            }

            if ((rate14.getText().toString().isEmpty()) || (qt14.getText().toString().isEmpty())) {

            } else {
                itemname = item14name.getText().toString().trim();
                result += "\u246D " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r14 = Float.parseFloat(rate14.getText().toString());
                float q14 = Float.parseFloat(qt14.getText().toString());

                result += Globle.getCalcRs("" + r14) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q14)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r14 * q14))))) + "\n";

            }

            if ((rate15.getText().toString().isEmpty()) || (qt15.getText().toString().isEmpty())) {

            } else {
                itemname = item15name.getText().toString().trim();
                result += "\u246E " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r15 = Float.parseFloat(rate15.getText().toString());
                float q15 = Float.parseFloat(qt15.getText().toString());

                result += Globle.getCalcRs("" + r15) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q15)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r15 * q15))))) + "\n";

            }

            if ((rate16.getText().toString().isEmpty()) || (qt16.getText().toString().isEmpty())) {

            } else {
                itemname = item16name.getText().toString().trim();
                result += "\u246F " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r16 = Float.parseFloat(rate16.getText().toString());
                float q16 = Float.parseFloat(qt16.getText().toString());

                result += Globle.getCalcRs("" + r16) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q16)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r16 * q16))))) + "\n";

            }

            if ((rate17.getText().toString().isEmpty()) || (qt17.getText().toString().isEmpty())) {

            } else {
                itemname = item17name.getText().toString().trim();
                result += "\u2470 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r17 = Float.parseFloat(rate17.getText().toString());
                float q17 = Float.parseFloat(qt17.getText().toString());

                result += Globle.getCalcRs("" + r17) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q17)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r17 * q17))))) + "\n";

            }

            if ((rate18.getText().toString().isEmpty()) || (qt18.getText().toString().isEmpty())) {

            } else {
                itemname = item18name.getText().toString().trim();
                result += "\u2471 " + itemname + " ";
                if (!itemname.isEmpty()) itemList.add(itemname);

                float r18 = Float.parseFloat(rate18.getText().toString());
                float q18 = Float.parseFloat(qt18.getText().toString());

                result += Globle.getCalcRs("" + r18) + " x "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + q18)))) + " = "
                        + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(Globle.getCalcRs("" + (r18 * q18))))) + "\n";

            }

            // The separator and Total line are added only when the sum is not zero. With no
            // complete row, result stays empty, so the remark is cleared.
            if (getTotalItemValue() != 0) {
                String str_totalAmt = String.valueOf(getTotalItemValue());
                result += "\u23AF\u23AF\u23AF\u23AF\u23AF\u23AF\u23AF\u23AF\u23AF\n";
                result = result + "Total : " + Globle.getRs(FullnumberFormatTxt.format(Float.parseFloat(str_totalAmt)));
            }

            // Replaces the whole remark, including any text typed by hand.
            etPersonDeetail.setText(result);

            return true;
        }
    }

    /**
     * Validates the rate while it is typed and shows rate times quantity in txtview. maxDecimals is
     * the number of decimal places allowed. An empty rate or a lone "." counts as 0.
     */
    public void rateQtyChange(EditText rate, EditText qt, TextView txtview, int maxDecimals){
        // The field that changed arrives as rate even when it is a quantity field, because
        // GenericTextWatcher1 passes the edited field first. The same limit and decimal checks
        // therefore apply to quantities, and the product is the same either way.
        String str = rate.getText().toString();
        float rt =0,rq=0,total=0;
        int length=0;
        if (!str.isEmpty() && !str.equals(".")) {
            try {
                rt = Float.parseFloat(str);
            } catch (NumberFormatException e) {
                rt = 0;
                // Text that cannot be parsed is replaced by "0". That setText fires the watcher
                // again, so this method runs once more on the new text.
                rate.setText("0");
                rate.setSelection(rate.getText().length());
            }
        } else {
            rt = 0;
        }
        // the entry is rejected when it has more decimal places than allowed
        boolean decimalsOk = true;
        // Splitting on the point puts the fraction digits in strArray[1]. "3.1415" gives a length
        // of 4, which is more than the 3 decimals the callers allow.
        String[] strArray = str.split("\\.");
        if (strArray.length > 1) {
            length = strArray[1].length();
        }
        if(str.contains(".")) {
            if (strArray.length > 1) {
                if (length > maxDecimals) {

                    decimalsOk = false;
                }
            }
        }
        // A rate above 99999 or with too many decimals loses only its last character. With
        // maxDecimals 2, "12.345" becomes "12.34" and "100000" becomes "10000". On this path
        // txtview is not updated, so it keeps the last amount shown.
        if (rt > 99999||decimalsOk==false) {
            str = str.substring(0, str.length() - 1);
            // setText fires the watcher again, so the shortened text is checked once more. If it
            // is still too long or too large, one more character is removed.
            rate.setText(str);
            rate.setSelection(rate.getText().toString().length());
        } else {
            // The other field of the pair. When it is empty it counts as 0, so the row total shows
            // zero until both fields are filled.
            if(!qt.getText().toString().isEmpty())
                rq = Float.parseFloat(qt.getText().toString());
            total =rt*rq;

            // The product is formatted as en-IN currency, and the label gets it without the
            // currency symbol.
            NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
            String amount = nf.format(total);
            txtview.setText(Globle.removeRsSymbol(Globle.getRs(amount))); // show the amount without the currency symbol


        }
        if(!qt.getText().toString().isEmpty())
            rq = Float.parseFloat(qt.getText().toString());
    }

    /**
     * Shows the shared limit message using the custom toast2 layout, centred vertically for a
     * short time. The counter and item paths call it, while the amount watcher and the calculator
     * build the same toast inline.
     */
    public void morthanarab() {
        LayoutInflater li = getLayoutInflater();

        //Getting the View object as defined in the toast2 layout
        View layout = li.inflate(R.layout.toast2, c.findViewById(R.id.toast_layout_root));

        TextView text = layout.findViewById(R.id.text);
        text.setText("Can Not Add More Than 1 Arab");
        Toast toast = new Toast(c.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);//setting the view of custom toast layout
        toast.show();
    }
    /**
     * Sum of rate × quantity over all 18 rows, counting a row only when both of its fields have
     * text. 25 × 4 plus 10.5 × 2 gives 121. Rows in blocks that are still hidden count as well.
     */
    public float getTotalItemValue() {
        float total=0;
        if(!rate1.getText().toString().isEmpty()&&!qt1.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate1.getText().toString())*Float.parseFloat(qt1.getText().toString()));
        if(!rate2.getText().toString().isEmpty()&&!qt2.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate2.getText().toString())*Float.parseFloat(qt2.getText().toString()));
        if(!rate3.getText().toString().isEmpty()&&!qt3.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate3.getText().toString())*Float.parseFloat(qt3.getText().toString()));
        if(!rate4.getText().toString().isEmpty()&&!qt4.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate4.getText().toString())*Float.parseFloat(qt4.getText().toString()));
        if(!rate5.getText().toString().isEmpty()&&!qt5.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate5.getText().toString())*Float.parseFloat(qt5.getText().toString()));
        if(!rate6.getText().toString().isEmpty()&&!qt6.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate6.getText().toString())*Float.parseFloat(qt6.getText().toString()));
        if(!rate7.getText().toString().isEmpty()&&!qt7.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate7.getText().toString())*Float.parseFloat(qt7.getText().toString()));
        if(!rate8.getText().toString().isEmpty()&&!qt8.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate8.getText().toString())*Float.parseFloat(qt8.getText().toString()));
        if(!rate9.getText().toString().isEmpty()&&!qt9.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate9.getText().toString())*Float.parseFloat(qt9.getText().toString()));
        if(!rate10.getText().toString().isEmpty()&&!qt10.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate10.getText().toString())*Float.parseFloat(qt10.getText().toString()));
        if(!rate11.getText().toString().isEmpty()&&!qt11.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate11.getText().toString())*Float.parseFloat(qt11.getText().toString()));
        if(!rate12.getText().toString().isEmpty()&&!qt12.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate12.getText().toString())*Float.parseFloat(qt12.getText().toString()));
        if(!rate13.getText().toString().isEmpty()&&!qt13.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate13.getText().toString())*Float.parseFloat(qt13.getText().toString()));
        if(!rate14.getText().toString().isEmpty()&&!qt14.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate14.getText().toString())*Float.parseFloat(qt14.getText().toString()));
        if(!rate15.getText().toString().isEmpty()&&!qt15.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate15.getText().toString())*Float.parseFloat(qt15.getText().toString()));
        if(!rate16.getText().toString().isEmpty()&&!qt16.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate16.getText().toString())*Float.parseFloat(qt16.getText().toString()));
        if(!rate17.getText().toString().isEmpty()&&!qt17.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate17.getText().toString())*Float.parseFloat(qt17.getText().toString()));
        if(!rate18.getText().toString().isEmpty()&&!qt18.getText().toString().isEmpty())
            total=total+(Float.parseFloat(rate18.getText().toString())*Float.parseFloat(qt18.getText().toString()));

        return total;
    }

    /**
     * Number of notes and coins, not their value: 3 of 500 and 2 of 10 give 5. The other amount is
     * left out. The counter breakdown prints this on its Note line.
     */
    public int getTotalNotes() {
        int total = 0;
        if (!et2000.getText().toString().isEmpty()) {
            total = total + Integer.parseInt(et2000.getText().toString());
        }
        if (!et500.getText().toString().isEmpty())
            total = total + Integer.parseInt(et500.getText().toString());
        if (!et200.getText().toString().isEmpty())
            total = total + Integer.parseInt(et200.getText().toString());
        if (!et100.getText().toString().isEmpty())
            total = total + Integer.parseInt(et100.getText().toString());
        if (!et50.getText().toString().isEmpty())
            total = total + Integer.parseInt(et50.getText().toString());
        if (!et20.getText().toString().isEmpty())
            total = total + Integer.parseInt(et20.getText().toString());
        if (!et10.getText().toString().isEmpty())
            total = total + Integer.parseInt(et10.getText().toString());
        if (!et05.getText().toString().isEmpty())
            total = total + Integer.parseInt(et05.getText().toString());
        if (!et02.getText().toString().isEmpty())
            total = total + Integer.parseInt(et02.getText().toString());
        if (!et01.getText().toString().isEmpty())
            total = total + Integer.parseInt(et01.getText().toString());

        return total;
    }

    /**
     * Rupee value of all counts plus the other amount: 3 × 500 + 2 × 10 + 45 gives 1565. When it
     * returns 0, GenericTextWatcher leaves the amount and the remark alone.
     */
    public int getTotalRs() {
        int total = 0;
        if (!et2000.getText().toString().isEmpty()) {
            total = total + Integer.parseInt(et2000.getText().toString()) * 2000;
        }
        if (!et500.getText().toString().isEmpty())
            total = total + Integer.parseInt(et500.getText().toString()) * 500;
        if (!et200.getText().toString().isEmpty())
            total = total + Integer.parseInt(et200.getText().toString()) * 200;
        if (!et100.getText().toString().isEmpty())
            total = total + Integer.parseInt(et100.getText().toString()) * 100;
        if (!et50.getText().toString().isEmpty())
            total = total + Integer.parseInt(et50.getText().toString()) * 50;
        if (!et20.getText().toString().isEmpty())
            total = total + Integer.parseInt(et20.getText().toString()) * 20;
        if (!et10.getText().toString().isEmpty())
            total = total + Integer.parseInt(et10.getText().toString()) * 10;
        if (!et05.getText().toString().isEmpty())
            total = total + Integer.parseInt(et05.getText().toString()) * 5;
        if (!et02.getText().toString().isEmpty())
            total = total + Integer.parseInt(et02.getText().toString()) * 2;
        if (!et01.getText().toString().isEmpty())
            total = total + Integer.parseInt(et01.getText().toString());
        if (!etother.getText().toString().isEmpty())
            total = total + Integer.parseInt(etother.getText().toString());

        return total;
    }

    /**
     * Same sum as getTotalRs but without the other amount, 1520 in that example. The breakdown
     * prints it as the subtotal before the other line.
     */
    public int getTotalwithoutother() {
        int total = 0;
        if (!et2000.getText().toString().isEmpty()) {
            total = total + Integer.parseInt(et2000.getText().toString()) * 2000;
        }
        if (!et500.getText().toString().isEmpty())
            total = total + Integer.parseInt(et500.getText().toString()) * 500;
        if (!et200.getText().toString().isEmpty())
            total = total + Integer.parseInt(et200.getText().toString()) * 200;
        if (!et100.getText().toString().isEmpty())
            total = total + Integer.parseInt(et100.getText().toString()) * 100;
        if (!et50.getText().toString().isEmpty())
            total = total + Integer.parseInt(et50.getText().toString()) * 50;
        if (!et20.getText().toString().isEmpty())
            total = total + Integer.parseInt(et20.getText().toString()) * 20;
        if (!et10.getText().toString().isEmpty())
            total = total + Integer.parseInt(et10.getText().toString()) * 10;
        if (!et05.getText().toString().isEmpty())
            total = total + Integer.parseInt(et05.getText().toString()) * 5;
        if (!et02.getText().toString().isEmpty())
            total = total + Integer.parseInt(et02.getText().toString()) * 2;
        if (!et01.getText().toString().isEmpty())
            total = total + Integer.parseInt(et01.getText().toString());

        return total;
    }

    /**
     * Empties every count field and label. Each field's setText fires its watcher, which writes a
     * zero label, so the labels are cleared after the fields to end up blank.
     */
    public void CleanAllData() {
        et2000.setText("");
        et500.setText("");
        et200.setText("");
        et100.setText("");
        et50.setText("");
        et20.setText("");
        et10.setText("");
        et05.setText("");
        et02.setText("");
        et01.setText("");
        etother.setText("");

        txt2000.setText("");
        txt500.setText("");
        txt200.setText("");
        txt100.setText("");
        txt50.setText("");
        txt20.setText("");
        txt10.setText("");
        txt05.setText("");
        txt02.setText("");
        txt01.setText("");
        txtother.setText("");
    }

    /**
     * Installs the three panel toggles, the add-more buttons, the click and focus handlers that
     * collapse panels, and every calculator key. It is meant to run once, from onCreate, after all
     * views are found.
     */
    public void ClickListener(){
        //////////////////////******************** Calculator Setup Code *******************************////////////////////////////
        btnShowCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                // Closing the calculator first commits any finished expression to the amount, then
                // hides the panel. Opening it stores setup 6, so the next dialog reopens it.
                if (layoutCalc.isShown()) {
                    // Code 5 is stored for a closed calculator. onCreate opens no panel for it.
                    crdrdailogsetup = 5;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();
                    // An empty display has nothing to evaluate, so the panel just closes.
                    if (!textView.getText().toString().isEmpty()) {
                        String st = ans;
                        // An expression ending in an operator or a point is incomplete. The toast
                        // is shown, the panel still closes, and the amount keeps the value
                        // setTotal last wrote.
                        char lastChar = st.charAt(st.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.' || lastChar == '÷' || lastChar == 'x') {
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    c.findViewById(R.id.toast_layout_root));

                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Invalid");

                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        } else {
                            // Adds the index of the last operand's final character, so operandEnds
                            // holds one end index per operand. A '=' is then appended so that the
                            // last substring end, index + 1, still falls inside the string. For
                            // "12+3*4", operandEnds goes from [1, 3] to [1, 3, 5].
                            operandEnds.add(st.length() - 1);
                            st = st + "=";
                            // Operands are read between consecutive end indexes and applied
                            // strictly from left to right with no precedence: 2+3x4 gives (2+3) ×
                            // 4 = 20, not 14.
                            float result = Float.parseFloat(st.substring(0, operandEnds.get(0) + 1));
                            for (int i = 0; i < operandEnds.size() - 1; i++) {
                                float value = Float.parseFloat(st.substring(operandEnds.get(i) + 2, operandEnds.get(i + 1) + 1));
                                if (st.charAt(operandEnds.get(i) + 1) == '+') {
                                    result += value;
                                } else if (st.charAt(operandEnds.get(i) + 1) == '-') {
                                    result -= value;
                                } else if (st.charAt(operandEnds.get(i) + 1) == '/' || st.charAt(operandEnds.get(i) + 1) == '÷') {
                                    result /= value;
                                } else if (st.charAt(operandEnds.get(i) + 1) == '*' || st.charAt(operandEnds.get(i) + 1) == 'x') {
                                    result *= value;
                                } else if (st.charAt(operandEnds.get(i) + 1) == '%') {
                                    // With '%', the running result is multiplied by the operand
                                    // and divided by 100. For example, 200%50 gives 200 * 50 /
                                    // 100 = 100.
                                    result = result * value / 100;
                                }
                            }

                            // The limit here is 10,000,000, as for the equal key. A float division
                            // by zero gives Infinity, and 0÷0 gives NaN; both fail this comparison
                            // and show the toast. Negative results always pass.
                            if (result < 10000000) {
                                String num = String.valueOf(result);
                                // The indexes in operandEnds refer to the old expression. They must
                                // be cleared once ans is replaced by the result, or the next
                                // operator would be evaluated against stale positions.
                                operandEnds.clear();
                                textView.setText(Globle.getCalcRs(num));
                                ans = Globle.getCalcRs(num);
                                etPersonDeetail.requestFocus();

                                // Float.toString writes plain decimals below 10,000,000, so 60
                                // becomes "60.0".
                                etCreditRs.setText(result + "");
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            } else {
                                // The expression stays, so the index added above for its last
                                // operand is taken back.
                                operandEnds.remove(operandEnds.size() - 1);
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast2,
                                        c.findViewById(R.id.toast_layout_root));

                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Can Not Add More Than 1 Arab");

                                Toast toast = new Toast(c.getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                        }
                    }

                    // Collapse animation: the panel fades to 10 % opacity and shrinks to half size
                    // over 300 ms. The runnable below is what actually hides it.
                    layoutCalc.setAlpha(1f);
                    layoutCalc.setScaleX(1f);
                    layoutCalc.setScaleY(1f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

// After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 295 ms later, just before the 300 ms animation ends, the panel is
                            // set GONE, the heading returns and all three toggle icons go back to
                            // their idle look.
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);
                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                            // An empty amount takes the focus so the user can type one. Otherwise
                            // the focus stays where it was.
                            if (etCreditRs.getText().toString().isEmpty()){
                                etCreditRs.requestFocus();
                            }
                        }
                    }, 295);
                    // The keyboard is requested for whichever field has focus now. The delayed
                    // focus change above has not happened yet at this point.
                    if (etCreditRs.hasFocus()){
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_IMPLICIT);
                    }else{
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }

                } else {
                    // The calculator replaces the keyboard, so the keyboard is hidden, but only
                    // while the amount field is attached to a window.
                    if (etCreditRs.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getWindow()).getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etCreditRs.getWindowToken(), 0);
                    }
                    crdrdailogsetup = 6;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();
                    // Expand animation from 10 % opacity and half size to full. The other two
                    // panels and the heading are hidden at once, and the calculator icon shows its
                    // active look.
                    layoutCalc.setVisibility(View.VISIBLE);
                    layoutCalc.setAlpha(0.1f);
                    layoutCalc.setScaleX(0.5f);
                    layoutCalc.setScaleY(0.5f);
                    layoutCalc.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(300)
                            .start();

                    layoutCounter.setVisibility(View.GONE);
                    layout_item.setVisibility(View.GONE);
                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc2);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    btnShowitem.setBackgroundResource(R.drawable.item);

                }
            }
        });


        // The first add-more button reveals the first extra block and hands over to the second
        // add-more button.
        addmoreitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreitem.setVisibility(View.VISIBLE);
                addmoreitem.setVisibility(View.GONE);
                addmoreitem2.setVisibility(View.VISIBLE);
            }
        });
        // The second add-more button reveals the last block and hides itself.
        addmoreitem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreitem2.setVisibility(View.VISIBLE);
                addmoreitem2.setVisibility(View.GONE);
            }
        });


        //////////////////////******************** Counter Setup Code *******************************/////////////////////////////
        btnShowCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                // Closing the counter stores code 1, which onCreate treats as no panel, and then
                // animates the panel out.
                if (layoutCounter.isShown()) {

                    // Code 1 marks a closed counter.
                    crdrdailogsetup = 1;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();
                    layoutCounter.setAlpha(1f);
                    layoutCounter.setScaleX(1f);
                    layoutCounter.setScaleY(1f);
                    layoutCounter.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

                    // After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);

                            // With an amount present, the focus moves to the end of the remark,
                            // ready for a note. Otherwise it moves to the amount.
                            if (!etCreditRs.getText().toString().isEmpty()){
                                etPersonDeetail.requestFocus();
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            }else{
                                etCreditRs.requestFocus();
                            }

                        }
                    }, 295);
                    if (etCreditRs.hasFocus()){
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_IMPLICIT);
                    }else{
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    // Opening: the 500 field takes the focus and the keyboard, and code 2 is
                    // stored so the next dialog reopens the counter.
                    et500.requestFocus();
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et500, InputMethodManager.SHOW_IMPLICIT);

                    crdrdailogsetup = 2;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();

                    layoutCounter.setVisibility(View.VISIBLE);
                    layoutCounter.setAlpha(0.1f);
                    // The counter grows from 0.4 scale, slightly smaller than the calculator's
                    // 0.5, to full size over 300 ms.
                    layoutCounter.setScaleX(0.4f);
                    layoutCounter.setScaleY(0.4f);
                    layoutCounter.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(300)
                            .start();

                    layoutCalc.setVisibility(View.GONE);
                    layout_item.setVisibility(View.GONE);
                    layoutCounter.setVisibility(View.VISIBLE);
                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc1);
                    btnShowCounter.setBackgroundResource(R.drawable.counter2);
                    btnShowitem.setBackgroundResource(R.drawable.item);
                }
            }
        });

        //////////////////////******************** Item Setup Code *******************************/////////////////////////////
        btnShowitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                // Closing the item panel stores code 3, and onCreate opens no panel for it.
                if (layout_item.isShown()) {

                    crdrdailogsetup = 3;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();
                    layout_item.setAlpha(1f);
                    layout_item.setScaleX(1f);
                    layout_item.setScaleY(1f);
                    layout_item.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

                    // After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);

                            if (!etCreditRs.getText().toString().isEmpty()){
                                etPersonDeetail.requestFocus();
                                etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            }else{
                                etCreditRs.requestFocus();
                            }
                        }
                    }, 295);
                    if (etCreditRs.hasFocus()){
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etCreditRs, InputMethodManager.SHOW_IMPLICIT);
                    }else{
                        InputMethodManager imm = (InputMethodManager) c.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etPersonDeetail, InputMethodManager.SHOW_IMPLICIT);
                    }
                } else {
                    item1name.requestFocus();
                    InputMethodManager imm = (InputMethodManager) c.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(item1name, InputMethodManager.SHOW_IMPLICIT);


                    // Opening stores code 4, so the next dialog reopens the item panel with the
                    // first name field focused.
                    crdrdailogsetup = 4;
                    SharedPreferences sharedpref = c.getSharedPreferences(myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpref.edit();
                    editor.putInt(Prefcrdrdailogsetup, crdrdailogsetup);
                    editor.apply();
                    layout_item.setVisibility(View.VISIBLE);
                    layout_item.setAlpha(0.1f);
                    layout_item.setScaleX(0.4f);
                    layout_item.setScaleY(0.4f);
                    layout_item.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setDuration(300)
                            .start();

                    layoutCalc.setVisibility(View.GONE);
                    layoutCounter.setVisibility(View.GONE);
                    txtHeading.setVisibility(View.GONE);
                    btnShowCalc.setBackgroundResource(R.drawable.calc1);
                    btnShowCounter.setBackgroundResource(R.mipmap.icone);
                    // The item toggle uses the counter2 drawable as its active icon.
                    btnShowitem.setBackgroundResource(R.drawable.counter2);
                }
            }
        });


        /////////////////////******************** Amount To Pay AutoSwitch Code **********************//////////////////
        etCreditRs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the amount field collapses each panel that is shown, with the same 300
                // ms animation and 295 ms hide. crdrdailogsetup is not changed here, because the
                // touch listener in onCreate has already stored 0.
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1f);
                    layout_item.setScaleX(1f);
                    layout_item.setScaleY(1f);
                    layout_item.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

                    // After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
                if (layoutCalc.isShown()) {
                    layoutCalc.setAlpha(1f);
                    layoutCalc.setScaleX(1f);
                    layoutCalc.setScaleY(1f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

// After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }

                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1f);
                    layoutCounter.setScaleX(1f);
                    layoutCounter.setScaleY(1f);
                    layoutCounter.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

// After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
            }

        });

        // The same collapse runs when the amount field gains focus in other ways, such as a
        // requestFocus call from the panel runnables. Losing focus does nothing.
        etCreditRs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (layout_item.isShown()) {
                        layout_item.setAlpha(1f);
                        layout_item.setScaleX(1f);
                        layout_item.setScaleY(1f);
                        layout_item.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

                        // After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1f);
                        layoutCalc.setScaleX(1f);
                        layoutCalc.setScaleY(1f);
                        layoutCalc.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

// After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }

                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1f);
                        layoutCounter.setScaleX(1f);
                        layoutCounter.setScaleY(1f);
                        layoutCounter.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

// After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                }
            }
        });

        etPersonDeetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the remark field collapses the open panels in the same way, so the
                // keyboard has room. The setup code is left unchanged.
                if (layout_item.isShown()) {
                    layout_item.setAlpha(1f);
                    layout_item.setScaleX(1f);
                    layout_item.setScaleY(1f);
                    layout_item.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

                    // After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout_item.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
                if (layoutCalc.isShown()) {
                    layoutCalc.setAlpha(1f);
                    layoutCalc.setScaleX(1f);
                    layoutCalc.setScaleY(1f);
                    layoutCalc.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

// After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCalc.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
                if (layoutCounter.isShown()) {
                    layoutCounter.setAlpha(1f);
                    layoutCounter.setScaleX(1f);
                    layoutCounter.setScaleY(1f);
                    layoutCounter.animate()
                            .alpha(0.1f)
                            .scaleX(0.5f)
                            .scaleY(0.5f)
                            .setDuration(300)
                            .start();

// After animation, hide layout
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.VISIBLE);

                            btnShowCalc.setBackgroundResource(R.drawable.calc1);
                            btnShowCounter.setBackgroundResource(R.mipmap.icone);
                            btnShowitem.setBackgroundResource(R.drawable.item);
                        }
                    }, 295);
                }
            }

        });

        // The remark field gaining focus, including through requestFocus from the counter, item or
        // equal handlers, also collapses any panel that is shown.
        etPersonDeetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (layout_item.isShown()) {
                        layout_item.setAlpha(1f);
                        layout_item.setScaleX(1f);
                        layout_item.setScaleY(1f);
                        layout_item.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

                        // After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout_item.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                    if (layoutCalc.isShown()) {
                        layoutCalc.setAlpha(1f);
                        layoutCalc.setScaleX(1f);
                        layoutCalc.setScaleY(1f);
                        layoutCalc.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

// After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCalc.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                    if (layoutCounter.isShown()) {
                        layoutCounter.setAlpha(1f);
                        layoutCounter.setScaleX(1f);
                        layoutCounter.setScaleY(1f);
                        layoutCounter.animate()
                                .alpha(0.1f)
                                .scaleX(0.5f)
                                .scaleY(0.5f)
                                .setDuration(300)
                                .start();

// After animation, hide layout
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutCounter.setVisibility(View.GONE);
                                txtHeading.setVisibility(View.VISIBLE);

                                btnShowCalc.setBackgroundResource(R.drawable.calc1);
                                btnShowCounter.setBackgroundResource(R.mipmap.icone);
                                btnShowitem.setBackgroundResource(R.drawable.item);
                            }
                        }, 295);
                    }
                }
            }
        });

//////////////////////////////*********************** Calculator Key Click Listeners**************************///////////////////////////
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                // Digit keys add the same character to ans and to the display, copy the display
                // plus a space into the remark, and refresh the live total through setTotal.
                // Digits are never refused, so leading zeros are kept.
                ans += "1";
                textView.setText(textView.getText() + "1");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "2";
                textView.setText(textView.getText() + "2");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "3";
                textView.setText(textView.getText() + "3");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "4";
                textView.setText(textView.getText() + "4");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "5";
                textView.setText(textView.getText() + "5");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "6";
                textView.setText(textView.getText() + "6");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "7";
                textView.setText(textView.getText() + "7");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "8";
                textView.setText(textView.getText() + "8");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "9";
                textView.setText(textView.getText() + "9");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });

        // Adds a point only after a digit, and only if the current operand, the text after the
        // last operator, has no point yet. "12.5+3" may become "12.5+3.", but "12.5" cannot get a
        // second point. An empty display gets no leading point.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char lastChar = st.charAt(st.length() - 1);
                    // Splitting on the operator characters leaves the current operand as the last
                    // element, and that element is checked for an existing point.
                    String[] mainInputText = textView.getText().toString().split("[-+x÷%]");
                    String part = mainInputText[mainInputText.length - 1];
                    if (!(lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.') && !part.contains(".")) {
                        ans += ".";
                        textView.setText(textView.getText() + ".");
                    }
                }
                setTotal();
            }
        });

        // Same as the other digit keys: the 0 is added to ans and to the display, the remark
        // mirrors the display, and setTotal refreshes the amount.
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans += "0";
                textView.setText(textView.getText() + "0");

                etPersonDeetail.setText(textView.getText().toString() + " ");
                setTotal();
            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    // Rebuilds the display without its last character.
                    String string = "";
                    for (int ii = 0; ii < st.length() - 1; ii++) {
                        string = string + st.charAt(ii);
                    }
                    // Removing an operator also removes its index from operandEnds. A point or
                    // digit has no entry there, so operandEnds is left alone. For example, "12+"
                    // with operandEnds = [1] becomes "12" with operandEnds = [].
                    char lastChar = st.charAt(st.length() - 1);
                    if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                        operandEnds.remove(operandEnds.size() - 1);
                    }
                    // ans is replaced by the shortened display text, so from here on it holds 'x'
                    // and '÷' where it held '*' and '/'. This is why the evaluators and setTotal
                    // test for both forms of each operator.
                    ans = string;
                    textView.setText(string);
                    etPersonDeetail.setText(textView.getText().toString() + " ");
                }

                setTotal();
            }
        });


        // A long press clears ans, textView and operandEnds together, so no stale index survives
        // the reset.
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                ans = "";
                textView.setText(null);
                operandEnds.clear();
                setTotal();

                etPersonDeetail.setText("");
                // Returning true consumes the long press, so the click handler does not also
                // delete a character.
                return true;
            }
        });


        // Every operator key follows one pattern. After a digit, that digit's index, st.length() -
        // 1, goes into operandEnds and the operator is appended. After another operator, that
        // operator is replaced: its index is removed and the same index recorded again. After a
        // point, or on an empty display, nothing happens, so an expression cannot start with an
        // operator.
        divide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char lastChar = st.charAt(st.length() - 1);
                    if (!(lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.')) {
                        operandEnds.add(st.length() - 1);
                        ans += "/";
                        textView.setText(textView.getText() + "÷");

                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    } else if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                        // Replacing works like this: "12+" followed by ÷ gives "12÷", and
                        // operandEnds stays [1] because the removed and re-added index are the
                        // same.
                        String string = "";
                        for (int ii = 0; ii < st.length() - 1; ii++) {
                            string = string + st.charAt(ii);
                        }
                        lastChar = st.charAt(st.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                            operandEnds.remove(operandEnds.size() - 1);
                        }
                        ans = string;
                        textView.setText(string);

                        st = textView.getText().toString();
                        operandEnds.add(st.length() - 1);
                        ans += "/";

                        textView.setText(textView.getText() + "÷");
                    }
                }

                setTotal();
            }
        });

        // Same pattern as divide, but both ans and the display get '+'.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char lastChar = st.charAt(st.length() - 1);
                    if (!(lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.')) {
                        operandEnds.add(st.length() - 1);
                        ans += "+";
                        textView.setText(textView.getText() + "+");

                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    } else if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                        String string = "";
                        for (int ii = 0; ii < st.length() - 1; ii++) {
                            string = string + st.charAt(ii);
                        }
                        lastChar = st.charAt(st.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                            operandEnds.remove(operandEnds.size() - 1);
                        }
                        ans = string;
                        textView.setText(string);


                        st = textView.getText().toString();
                        operandEnds.add(st.length() - 1);
                        ans += "+";
                        textView.setText(textView.getText() + "+");
                    }
                }

                setTotal();
            }
        });

        // Same pattern, with '-' in both strings. Because an operator on an empty display is
        // ignored, an expression cannot begin with a minus sign.
        subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char lastChar = st.charAt(st.length() - 1);
                    if (!(lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.')) {
                        operandEnds.add(st.length() - 1);
                        ans += "-";
                        textView.setText(textView.getText() + "-");

                        etPersonDeetail.setText(textView.getText().toString() + " ");

                    } else if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                        String string = "";
                        for (int ii = 0; ii < st.length() - 1; ii++) {
                            string = string + st.charAt(ii);
                        }
                        lastChar = st.charAt(st.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                            operandEnds.remove(operandEnds.size() - 1);
                        }
                        ans = string;
                        textView.setText(string);

                        st = textView.getText().toString();
                        operandEnds.add(st.length() - 1);
                        ans += "-";
                        textView.setText(textView.getText() + "-");
                    }
                }
                setTotal();
            }
        });


        // Same pattern. ans gets '*' and the display 'x', one character each, so the indexes in
        // operandEnds fit both strings.
        multiply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char lastChar = st.charAt(st.length() - 1);
                    if (!(lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.')) {
                        operandEnds.add(st.length() - 1);
                        ans += "*";
                        textView.setText(textView.getText() + "x");

                        etPersonDeetail.setText(textView.getText().toString() + " ");
                    } else if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                        String string = "";
                        for (int ii = 0; ii < st.length() - 1; ii++) {
                            string = string + st.charAt(ii);
                        }
                        lastChar = st.charAt(st.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                            operandEnds.remove(operandEnds.size() - 1);
                        }
                        ans = string;
                        textView.setText(string);

                        st = textView.getText().toString();
                        operandEnds.add(st.length() - 1);
                        ans += "*";
                        textView.setText(textView.getText() + "x");

                    }
                }
                setTotal();
            }
        });


        // Evaluates like the close path of the calculator toggle, strictly left to right. On
        // success it keeps the calculator open, and on overflow it clears the whole expression
        // instead of keeping it.
        equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                if (!textView.getText().toString().isEmpty()) {
                    String st = ans;
                    char lastChar = st.charAt(st.length() - 1);
                    // An expression ending in an operator or a point is refused with a toast and
                    // left unchanged, along with operandEnds.
                    if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == '*' || lastChar == '/' || lastChar == '.' || lastChar == '÷' || lastChar == 'x') {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast2,
                                c.findViewById(R.id.toast_layout_root));

                        TextView text = layout.findViewById(R.id.text);
                        text.setText("Invalid");

                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    } else {
                        // Closes the last operand and adds the '=' end marker, exactly as the
                        // close path of the toggle does, so the same index arithmetic applies.
                        operandEnds.add(st.length() - 1);
                        st = st + "=";
                        float result = Float.parseFloat(st.substring(0, operandEnds.get(0) + 1));
                        for (int i = 0; i < operandEnds.size() - 1; i++) {
                            float value = Float.parseFloat(st.substring(operandEnds.get(i) + 2, operandEnds.get(i + 1) + 1));
                            if (st.charAt(operandEnds.get(i) + 1) == '+') {
                                result += value;
                            } else if (st.charAt(operandEnds.get(i) + 1) == '-') {
                                result -= value;
                            } else if (st.charAt(operandEnds.get(i) + 1) == '/' || st.charAt(operandEnds.get(i) + 1) == '÷') {
                                result /= value;
                            } else if (st.charAt(operandEnds.get(i) + 1) == '*' || st.charAt(operandEnds.get(i) + 1) == 'x') {
                                result *= value;
                            } else if (st.charAt(operandEnds.get(i) + 1) == '%') {
                                // Same percent rule as the closing path: 200%50 gives 100.
                                result = (result * value) / 100;
                            }
                        }
                        // Same limit test as the toggle path, so Infinity and NaN also end up in
                        // the overflow branch.
                        if (result < 10000000) {
                            String num = String.valueOf(result);
                            // The expression collapses to its result, which becomes the first
                            // operand of any further input, so the old indexes are dropped.
                            operandEnds.clear();
                            textView.setText(Globle.getCalcRs(num));
                            ans = Globle.getCalcRs(num);

                            // The amount field gets the raw float text, and then the remark takes
                            // the focus with its cursor at the end.
                            etCreditRs.setText(result + "");
                            etPersonDeetail.requestFocus();
                            etPersonDeetail.setSelection(etPersonDeetail.getText().length());
                            //Calc
                            layoutCalc.setVisibility(View.VISIBLE);
                            // The calculator is set visible again, and the counter and heading
                            // stay hidden.
                            layoutCounter.setVisibility(View.GONE);
                            txtHeading.setVisibility(View.GONE);
                        } else {
                            // Overflow: ans, the display and operandEnds are all reset together
                            // before the limit toast, so no stale index survives.
                            ans = "";
                            textView.setText(null);
                            operandEnds.clear();

                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.toast2,
                                    c.findViewById(R.id.toast_layout_root));

                            TextView text = layout.findViewById(R.id.text);
                            text.setText("Can Not Add More Than 1 Arab");

                            Toast toast = new Toast(c.getApplicationContext());
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();

                        }
                    }
                }
            }
        });





        // Percent key. It follows the same append-or-replace rule as the other operators, and only
        // the append branch refreshes the total. Evaluated, 200%50 gives 100, and setTotal
        // previews a trailing % as a share of the operand before it.
        Modul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrstion == 1) {
                    vibe.vibrate(30);
                }
                if (sound == 1) {
                    plybutonsound();
                }
                if (!textView.getText().toString().isEmpty()) {
                    String st = textView.getText().toString();
                    char lastChar = st.charAt(st.length() - 1);
                    if (!(lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷' || lastChar == '.')) {
                        operandEnds.add(st.length() - 1);
                        ans += "%";
                        textView.setText(textView.getText() + "%");
                        setTotal();
                    } else if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                        String string = "";
                        for (int ii = 0; ii < st.length() - 1; ii++) {
                            string = string + st.charAt(ii);
                        }
                        lastChar = st.charAt(st.length() - 1);
                        if (lastChar == '+' || lastChar == '-' || lastChar == '%' || lastChar == 'x' || lastChar == '÷') {
                            operandEnds.remove(operandEnds.size() - 1);
                        }
                        ans = string;
                        textView.setText(string);

                        st = textView.getText().toString();
                        operandEnds.add(st.length() - 1);
                        ans += "%";
                        textView.setText(textView.getText() + "%");

                    }
                }
            }
        });
    }

    /**
     * Plays the key sound with a new MediaPlayer for each press. The completion callback resets
     * and releases that player, so no player is kept between presses.
     */
    private void plybutonsound() {
        MediaPlayer mp = MediaPlayer.create(c, R.raw.calc_btn);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
        mp.start();
    }


    /**
     * Handles the two save controls, the date and time labels, and the camera button. Every click
     * first vibrates for 30 ms when vibration is switched on.
     */
    @Override
    public void onClick(View v) {
        if (Globle.vibrstion == 1)
            Globle.vibe.vibrate(30);

        switch (v.getId() /* to get clicked view id **/) {
            case R.id.btnSave2:
            case R.id.btnSave:
                float money = 0;
                if (!etCreditRs.getText().toString().isEmpty()) {
                    // Everything except digits and the point is removed, so "1,234.50" parses as
                    // 1234.5. A minus sign is removed as well, which keeps the amount positive.
                    String editTextInput = etCreditRs.getText().toString().replaceAll("[^0-9.]", "");

                    try {
                        money = Float.parseFloat(editTextInput);
                    } catch (NumberFormatException e) {
                        // Text that still fails to parse, such as "1.2.3", is cleared and money
                        // stays 0, which then blocks the save.
                        etCreditRs.setText("");
                    }
                }
                // A zero amount stops the save: the field gets an error marker and the focus, and
                // plays a short bounce.
                if (money - 0 == 0) {
                    etCreditRs.setError("Enter Amount");
                    etCreditRs.requestFocus();
                    // ScaleAnimation(1, 1, 1.2, 1) keeps the width and shrinks the height from 120
                    // % to 100 % over 100 ms. A repeat count of 2 in reverse mode plays it three
                    // times, back and forth.
                    Animation animationshake = new ScaleAnimation(1f, 1f, 1.2f, 1f);
                    animationshake.setDuration(100);
                    animationshake.setStartOffset(20);
                    animationshake.setRepeatMode(Animation.REVERSE);
                    animationshake.setRepeatCount(2);
                    etCreditRs.startAnimation(animationshake);
                } else {
                    // Hide the keyboard only while the amount field is attached to a window
                    if (etCreditRs.getWindowToken() != null) {
                        InputMethodManager imm1 = (InputMethodManager) Objects.requireNonNull(this.getWindow()).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm1.hideSoftInputFromWindow(etCreditRs.getWindowToken(), 0);
                    }

                    // The actual save runs 150 ms later through saveImage, which writes any photo
                    // on a disk thread and then calls save() and dismiss() on the main thread. The
                    // dialog stays open until that happens.
                    final Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveImage(ImgBitmap);
                        }
                    }, 150);

                    // The checkbox choice is copied to Globle and to preferences as the default
                    // for the next dialog. save() reads the checkbox itself when it decides on the
                    // income entry.
                    if (chkAddIncEx.isChecked())
                        Globle.isSaveIncEx = 1;
                    else
                        Globle.isSaveIncEx = 0;

                    SharedPreferences pref = c.getSharedPreferences(Globle.myPref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt(Globle.PrefIsSaveIncEx, Globle.isSaveIncEx);
                    editor.apply();
                    Globle.nolistrefreshcode = 1;
                }
                break;
            // The date picker opens at cal's date, with months counting from 0 on both sides.
            case R.id.txtDate:
                int year=cal.get(Calendar.YEAR);
                int month=cal.get(Calendar.MONTH);
                int day=cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog=new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {

                        // The chosen day replaces the year, month and day in cal, and the time of
                        // day is kept.
                        cal.set(Calendar.YEAR,mYear);
                        cal.set(Calendar.MONTH,mMonth);
                        cal.set(Calendar.DATE,mDay);
                        txtDate.setText(sdf.format(cal.getTime()));

                    }
                },year,month,day);
                datePickerDialog.show();

                break;

            // HOUR runs from 0 to 11, so 12 is added in the afternoon to give the 0 to 23 value
            // the picker expects: 2:05 PM opens the picker at 14:05. The false argument asks for
            // the 12-hour picker face.
            case R.id.txtTime:
                int hour=cal.get(Calendar.HOUR);
                int min=cal.get(Calendar.MINUTE);
                if(cal.get(Calendar.AM_PM)==Calendar.PM) {
                    hour=hour+12;
                }

                TimePickerDialog timePickerDialog=new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The picker returns 0 to 23. Hours of 12 and above are split into HOUR
                        // minus 12 plus PM: 14:05 becomes HOUR 2 PM, 12:00 becomes HOUR 0 PM and
                        // 0:30 becomes HOUR 0 AM.
                        cal.set(Calendar.HOUR, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        cal.set(Calendar.AM_PM, Calendar.AM);
                        if(hourOfDay>=12) {
                            cal.set(Calendar.HOUR, hourOfDay - 12);
                            cal.set(Calendar.AM_PM, Calendar.PM);
                        }

                        txtTime.setText(sdf1.format(cal.getTime()));
                    }
                }, hour, min, false);
                    timePickerDialog.show();

                break;

            // Camera button. With no photo attached it starts a capture, and with a photo attached
            // it asks whether to delete it.
            case R.id.btnClose:
                 if (ImgBitmap == null) {
                    // Without camera permission, only the permission request is made, with request
                    // code 1. The user has to press the button again once permission is granted.
                    if(!MainActivity.hasPermissions(c, Manifest.permission.CAMERA))
                        ActivityCompat.requestPermissions(c, new String[]{Manifest.permission.CAMERA}, 1);
                    else
                    { Intent chooseImageIntent;
                         // Both branches prepare the same hidden temporary file, ".tmp.jpeg", in
                         // the image folder, creating the folder first. The file is wrapped in a
                         // FileProvider URI for the capture to write into.
                         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                             String UriPath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                             File createFolderDir = new File(UriPath + "/My Cash Counter/Credit Debit Image");
                             if (!createFolderDir.exists())
                                 createFolderDir.mkdirs();

                             File photo = new File(createFolderDir, ".tmp.jpeg");
                             imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", photo);
                         } else {
                             String UriPath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                             File createFolderDir = new File(UriPath + "/My Cash Counter/Credit Debit Image");
                             if (!createFolderDir.exists())
                                 createFolderDir.mkdirs();
                             File photo = new File(createFolderDir, ".tmp.jpeg");
                             imageUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", photo);
                         }

                        // ImagePicker builds the chooser intent. The result goes to activity c
                        // under CAMERA_REQUEST_C, not to this dialog, and reaches onActivityResult
                        // below only when it is passed on.
                        chooseImageIntent = ImagePicker.getPickImageIntent(c,imageUri);
                        c.startActivityForResult(chooseImageIntent, MainActivity.CAMERA_REQUEST_C);
                    }
                } else {

                     // Removal asks for confirmation first. No simply closes the alert after the
                     // optional vibration.
                     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);
                     alertDialogBuilder.setMessage("Are you sure to Delete this Image ?")
                             .setCancelable(true)
                             .setPositiveButton("Yes",
                                     new DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog, int id) {
                                             if (Globle.vibrstion == 1)
                                                 Globle.vibe.vibrate(30);
                                             // The file deleted is the one in the image folder
                                             // named by imageUri's last path segment. After a new
                                             // capture that is the temporary file. After an edit
                                             // loaded an image, it is the stored image, which is
                                             // removed at once, before any save.
                                             File imageFile =new File(Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath() + "/My Cash Counter/Credit Debit Image/" + imageUri.getLastPathSegment());
                                             imageFile.delete();
                                             // The form is cleared only when the file no longer
                                             // exists afterwards. A file that never existed also
                                             // counts as gone.
                                             if (!imageFile.exists()){
                                                 no.setBackgroundResource(R.drawable.camerabtn);
                                                 txtimage.setVisibility(View.GONE);
                                                 ImgBitmap=null;
                                                 ImgName=null;
                                                 imageUri=null;
                                             }
                                         }
                                     })
                             .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     if (Globle.vibrstion == 1)
                                         Globle.vibe.vibrate(30);
                                 }
                             });
                     AlertDialog alertDialog = alertDialogBuilder.create();
                     alertDialog.show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Accepts only a successful result for CAMERA_REQUEST_C. The bitmap is kept in memory, and its
     * file and ImgName are created only when the entry is saved.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MainActivity.CAMERA_REQUEST_C && resultCode == Activity.RESULT_OK) {
            Bitmap photo = ImagePicker.getImageFromResult(c,resultCode,data);
            no.setBackgroundResource(R.drawable.camerabtn2);
            txtimage.setVisibility(View.VISIBLE);
            ImgBitmap=photo;
        }
    }

    /**
     * Writes the entry and refreshes the caller's chat screen. In order, it inserts or updates the
     * row, stamps the person's record, adds new item names and optionally adds the income entry.
     * It then reloads and re-totals the caller's lists, updates the labels and the list, tries an
     * upload, resets the chat filters and, when configured, shares the entry. saveImage calls it
     * on the main thread.
     */
    public void save() {

        // Same stripping as in onClick, so grouping commas and a currency symbol do not break the
        // parse.
        float amount = !etCreditRs.getText().toString().isEmpty() ? Float.parseFloat(etCreditRs.getText().toString().replaceAll("[^0-9.]", "")) : 0;

        CrDrInfo crDrInfo = new CrDrInfo();
        crDrInfo.setName(personName);
        crDrInfo.setRemark(etPersonDeetail.getText().toString());
        // The amount is stored as positive float text, for example "1234.5". The totals below
        // count a positive value as a credit.
        crDrInfo.setRs("" + amount);
        crDrInfo.setViewId("-1");
        crDrInfo.setIncExId("-1");

        // Stored as "dd/MM/yyyy hh:mm a" built from cal, the same form that onCreate parses back
        // when the entry is edited.
        crDrInfo.setDate(sdf.format(cal.getTime()) + " " + sdf1.format(cal.getTime()));
        crDrInfo.setTime("");
        crDrInfo.setImgName(ImgName);
        // A zero amount stops here with a toast, before anything is written.
        if (amount == 0f) {
            Toast.makeText(c, "Enter Some Amount Please...\n\n\u0915\u0943\u092a\u092f\u093e \u0915\u0941\u091b \u0930\u093e\u0936\u093f \u0926\u0930\u094d\u091c \u0915\u0930\u0947\u0902...", Toast.LENGTH_SHORT).show();
            return;
        }
        // insertedId is the new row id for an insert, or the edited id otherwise. It links the
        // income entry and tells the chat list which row to animate.
        long insertedId = id;
        if (insertedId == -1)
            insertedId = dbManager.insertCrDr(crDrInfo);
        else
            dbManager.updateCrDr(id, crDrInfo);
        // The person's record is stamped with the current clock time, not with the entry's date,
        // and then written back.
        currentCrDrNameInfoChat.setDate(sdf.format(Calendar.getInstance().getTime()) + " " + sdf1.format(Calendar.getInstance().getTime()));
        currentCrDrNameInfoChat.setTime("");
        dbManager.updateCrDrNameTime(currentCrDrNameInfoChat);

//Add Item List Auto
        for(int i = 0; i<itemList.size(); i++){
        // Each collected item name is inserted into the item table unless
        // AddorRemoveItem.containsIgnoreCase finds it in Globle.ItemList.
        if(!AddorRemoveItem.containsIgnoreCase(Globle.ItemList,itemList.get(i))) {
            dbManager.insert_item(itemList.get(i));
        }
        }


        // The income entry is linked by the ledger row id, so a later edit finds and updates it
        // instead of adding a second one.
        if(chkAddIncEx.isChecked())saveIncEx(insertedId,crDrInfo.getName());

        Globle.crDrChatAnimId = insertedId;
        // The caller's lists are cleared and refilled in place, so the activity and adapter see
        // the new rows through the same list objects.
        cashInfoList.clear();
        cashInfoList1.clear();
        cashInfoList.addAll(MainActivity.BubbleSortAscMethod(dbManager.fetchCrDrFromName(personName)));
        cashInfoList1.addAll(cashInfoList);
        cashInfoChatDateList.clear();

        // duplicate counts the headers added so far, so index duplicate - 1 is always the last
        // header. Each entry is compared only with that last header, by the text before the first
        // space, its day. Days A, A, B, A give headers A, B, A.
        int duplicate=0;
        for (int i=0;i<cashInfoList.size();i++){
            //Keep the first entry of each date for the date headers
            if(cashInfoChatDateList.size()==0){cashInfoChatDateList.add(cashInfoList.get(i));}
            else {
                if (cashInfoChatDateList.get(duplicate-1).getDate().split(" ")[0].equals(cashInfoList.get(i).getDate().split(" ")[0]))
                    continue;
                cashInfoChatDateList.add(cashInfoList.get(i));
            }
            duplicate++;
        }

        // One pass computes the balance, the credit and debit sums, and each entry's running
        // closing balance. Entries of +500, −200 and +100 give closing balances of 500, 300 and
        // 400, a balance of 400, credits of 600 and debits of −200.
        float crAmtR = 0;
        float creditTotal = 0, debitTotal = 0, clBalance1 = 0;
        for (int i = 0; i<cashInfoList.size(); i++){
            crAmtR += Float.parseFloat(cashInfoList.get(i).getRs());
            clBalance1 += Float.parseFloat(cashInfoList.get(i).getRs());
            if (Float.parseFloat(cashInfoList.get(i).getRs()) > 0)
                creditTotal += Float.parseFloat(cashInfoList.get(i).getRs());
            else if (Float.parseFloat(cashInfoList.get(i).getRs()) < 0)
                debitTotal += Float.parseFloat(cashInfoList.get(i).getRs());
            cashInfoList.get(i).setEClosingBal("" + clBalance1);
        }

        Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        // The new entry object gets the whole ledger's balance as its closing balance, and the
        // receipt code reads it from here.
        crDrInfo.setEClosingBal("" + crAmtR);
        String moneyString = format.format(crAmtR);
        // The sign of the balance picks the label colour, the bar colours and the caption:
        // positive, negative or zero.
        if (crAmtR>0){
            txtChatTotalRs.setTextColor(Color.parseColor(Globle.creditColor));
            layoutbottom.setBackgroundColor(Color.parseColor(Globle.greatcolor));
            layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.greatcolor));
            totalbalenced.setText("You will Pay");
        } else
        if (crAmtR < 0){
            txtChatTotalRs.setTextColor(Color.parseColor(Globle.debitColor));
            layoutbottom.setBackgroundColor(Color.parseColor(Globle.lesscolor));
            layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.lesscolor));
            totalbalenced.setText("You Collect");
        } else
        if (crAmtR == 0){
            txtChatTotalRs.setTextColor(Color.parseColor(Globle.blackColor));
            layoutbottom.setBackgroundColor(Color.parseColor(Globle.samecolor));
            layoutbottomtotal.setBackgroundColor(Color.parseColor(Globle.samecolor));
            totalbalenced.setText(" Balanced");
        }

        //Pulse animation on the totals
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 601 ms the three labels jump to 60 % and grow to 130 % over 299 ms. 300 ms
                // later they shrink back to normal size over 300 ms.
                totalbalenced.setScaleX(0.6f);
                totalbalenced.setScaleY(0.6f);
                totalbalenced.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                txtChatTotalRs.setScaleX(0.6f);
                txtChatTotalRs.setScaleY(0.6f);
                txtChatTotalRs.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                txtCreditCount.setScaleX(0.6f);
                txtCreditCount.setScaleY(0.6f);
                txtCreditCount.animate().scaleX(1.3f).scaleY(1.3f).setDuration(299).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        totalbalenced.setScaleX(1.3f);
                        totalbalenced.setScaleY(1.3f);
                        totalbalenced.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                        txtChatTotalRs.setScaleX(1.3f);
                        txtChatTotalRs.setScaleY(1.3f);
                        txtChatTotalRs.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
                        txtCreditCount.setScaleX(1.3f);
                        txtCreditCount.setScaleY(1.3f);
                        txtCreditCount.animate().scaleX(1f).scaleY(1f).setDuration(300).start();


                    }
                }, 300);

            }
        }, 601);



        // The balance label is written before the share block runs, because the share messages
        // read its text to choose their wording.
        txtChatTotalRs.setText(Globle.getRs(moneyString));
        String moneyString1 = format.format(creditTotal);
        if (creditTotal > 0) {
            txtCreditCount.setTextColor(Color.parseColor(Globle.creditColor));
        } else if (creditTotal < 0) {
            txtCreditCount.setTextColor(Color.parseColor(Globle.debitColor));
        } else if (creditTotal == 0) {
            txtCreditCount.setTextColor(Color.parseColor(Globle.blackColor));
        }
        // The credit label shows the en-IN formatted sum of positive amounts after "Cr. ".
        txtCreditCount.setText("Cr. " + Globle.getRs(moneyString1));

        // Empty-ledger hint, shown when the person has no entries.
        if (cashInfoList.size() == 0) {
            txtMsg.setText("Entry Not Added...!" + "\n" + "\n" + "First, Do Any Entry.");
        } else {
            txtMsg.setText("");
        }

//Chat Screen Graph
        MainActivity.instance.setChatScreenLine(creditTotal, debitTotal);
        // The adapter is refreshed with the rebuilt headers and entries. Any exception it throws
        // is ignored.
        try {

            crDrAdapterChat.DataChange(cashInfoChatDateList,cashInfoList);
        }catch (Exception e){}

        // Only a new entry scrolls. The first jump puts the last item at the top. The posted
        // runnable runs after layout and moves the item so that its bottom sits 350 px above the
        // list's bottom.
        if (id == -1) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerViewChat.getLayoutManager();
            final int lastItemPosition = recyclerViewChat.getAdapter().getItemCount() - 1;
            layoutManager.scrollToPositionWithOffset(lastItemPosition, 0);

            // Adjust the offset once the layout manager has measured the views.
            recyclerViewChat.post(new Runnable() {
                @Override
                public void run() {

                    //Find the view of the last item added to the recyclerView
                    View lastItemView = layoutManager.findViewByPosition(lastItemPosition);

                    if (lastItemView != null) {
                        int targetHeight = recyclerViewChat.getMeasuredHeight();
                        int itemHeight = lastItemView.getMeasuredHeight();

                        //Difference between the recyclerView height and the item height
                        int offset = targetHeight - itemHeight;

                        // For a 1600 px list and a 200 px item, the offset is 1600 − 200 − 350 =
                        // 1050. When the item view is not laid out yet, −550 is used instead.
                        layoutManager.scrollToPositionWithOffset(lastItemPosition, offset-350);
                    } else {
                        layoutManager.scrollToPositionWithOffset(lastItemPosition, -550);
                    }

                }
            });
        }
        Globle.serchchatboxfoucus=1;

        //Auto Upload Data in online storage
        if (DetectConnection.checkInternetConnection(getContext())){
            // With a connection, the upload starts only while Globle.ontimeupload is 0. The flag
            // is set to 1 first, so later saves skip the upload until other code resets it.
            if(Globle.ontimeupload==0){Globle.ontimeupload=1;
                Globle.toastandprogress = 1;
                mainActivity.UploadFile();
            }} else {
            // Without a connection, an alert appears after 800 ms, and OK just closes it.
            new Handler().postDelayed(new Runnable() { @Override public void run() {
                alertDialog = new AlertDialog.Builder(getContext())
                        .setMessage("Ohh..!" + "\n" + "\n" + "Internet is not Connected..!" + "\n" + "\n" + "Please Keep Data or WiFi ON for auto sync Backup on next entry." + "\n" + "\n" + "इंटरनेट कनेक्ट नहीं है..!"+"\n"+"\n"+"अगली एंट्री करते समय ऑटो बैकअप सिंक करने के लिए डेटा या वाईफाई चालू रखें।")
                        .setCancelable(true)
                        .setPositiveButton("OK",  new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) { if (Globle.vibrstion == 1) {Globle.vibe.vibrate(30); }  }  }).show(); }},800);
        }




        // Resets the chat filter to all time, clears every other range flag, and sets the
        // delete-menu texts that match that filter.
        Globle.crDrChatAllTime=1;Globle.crDrChatToday=0;Globle.crDrChatYestrday=0;Globle.crDrChat15day=0;Globle.crDrChat30day=0;Globle.crDrChat90day=0;Globle.crDrChat180day=0;Globle.crdrChatdate=0;  Globle.deletefiltermessage = "Are you sure to delete (Move) all these entries to the Recycle Bin ?" + "\n" + "\n" + "You can restore these entries from the Recycle Bin (Trash) at any time.";Globle.menutitale = "Delete All Entry"; Globle.deletetoastmsg = "All entries have been moved to the Recycle Bin (Trash).";
        //------snippets for Auto Share Statement--------//
        try {
            // Auto share needs a phone number, one of the two messaging packages installed, and
            // Globle.autoshare set to 1. With shareas 0, the person's first entry goes out as a
            // text message and later ones as a receipt image. Any other shareas value sends a text
            // message every time. Any exception in this block is swallowed.
            if (!currentCrDrNameInfoChat.getPhno().isEmpty()){
                if (Globle.appInstalledOrNot(getContext(), "com.whatsapp") || Globle.appInstalledOrNot(getContext(), "com.whatsapp.w4b") ){
                    if (Globle.autoshare == 1) {
                        if (Globle.shareas==0){//WhatsApp message

                            //----For Credit Condition---//
                            if (cashInfoList.size()<2){//First entry
                                // Fewer than two entries means this is the person's first entry.
                                // The message is built 1.2 s later, after the labels above have
                                // been set.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        float cdTotal;
                                        cdTotal = Float.parseFloat(crDrInfo.getRs());

                                        Format format1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                                        String moneyString3 = format1.format(cdTotal);

                                        String message = "";

                                        // The wording depends on the balance label's text: a
                                        // leading minus, an exact match with the literal tested in
                                        // the next branch, or anything else.
                                        if (txtChatTotalRs.getText().toString().startsWith("-")){
                                            String debitcash="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                            // The trimmed remark has its '+' and '%' replaced by
                                            // the escaped characters given here, and a time line
                                            // with the stored date follows.
                                            if (!crDrInfo.getRemark().isEmpty()){debitcash=debitcash+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                            debitcash = (debitcash + "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n");
                                            // When Globle.previuseentry and Globle.editcode are
                                            // both 1 and there are at least four entries, the
                                            // three entries at positions size − 4 to size − 2 are
                                            // listed, each with its amount, closing balance and a
                                            // short day. The "dd/MM/yyyy" date is cut into "dd"
                                            // and "MM", and the month digits are mapped to a
                                            // three-letter name, so month 03 gives "mar". Negative
                                            // amounts use one label, and the others get a "+".
                                            if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ debitcash=debitcash+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                            // The due line drops the first character of the
                                            // formatted balance.
                                            debitcash =debitcash+ "\n\uD83C\uDD91 Total Due Payment : *"+Globle.getRs(moneyString).substring(1)+"/-*";
                                            // Next come the person's name when Globle.person_name
                                            // is 1, then the two debit messages from settings when
                                            // they are not empty.
                                            if (Globle.person_name == 1) {
                                                debitcash = debitcash+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                            if (!Globle.debitMsg1.isEmpty()){
                                                debitcash =debitcash+ "\n\n" + Globle.debitMsg1;
                                            }
                                            if (!Globle.debitMsg2.isEmpty()){
                                                debitcash =debitcash+ "\n\n" + (Globle.debitMsg2);
                                            }
                                            // pers_add exists only to test whether
                                            // Globle.personName is empty or null. String
                                            // concatenation turns a null name into "null", which
                                            // the second comparison catches.
                                            String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                            if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                            } else {debitcash =debitcash+ "\n\n"+"*@* "+Globle.personName;}
                                            // An install line is added while
                                            // MainActivity.mSubscribedToDelaroy is false.
                                            if (!MainActivity.mSubscribedToDelaroy){debitcash =debitcash+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                            message=debitcash;
                                        } else  if (txtChatTotalRs.getText().toString().equals("\u20B90")){
                                            String creditcash="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                            if (!crDrInfo.getRemark().isEmpty()){creditcash=creditcash+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                            creditcash=creditcash+ "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n";
                                            // Same previous-three-entries block as in the debit
                                            // wording above.
                                            if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ creditcash=creditcash+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                            creditcash =creditcash+ "\n\uD83C\uDD91  Clo. Balance : *"+Globle.getRs(moneyString)+"/-*";
                                            if (Globle.person_name == 1) {
                                                creditcash = creditcash+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                            if (!Globle.creditMsg1.isEmpty()){
                                                creditcash =creditcash+ "\n\n" + Globle.creditMsg1+ "\n" ;
                                            }
                                            if (!Globle.creditMsg2.isEmpty()){
                                                creditcash =creditcash+ Globle.creditMsg2;
                                            }
                                            String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                            if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                            } else {creditcash =creditcash+ "\n\n"+"*@* "+Globle.personName;}
                                            if (!MainActivity.mSubscribedToDelaroy){creditcash =creditcash+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                            message=creditcash;
                                        } else {
                                            // Any other balance text uses the credit wording with
                                            // a "(CR)" closing-balance line.
                                            String credit="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                            if (!crDrInfo.getRemark().isEmpty()){credit=credit+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                            credit=credit+ "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n";
                                            // Same previous-three-entries block again, this time
                                            // built into the credit text.
                                            if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ credit=credit+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                            credit =credit+ "\n\uD83C\uDD91  Clo. Balance (CR): *"+Globle.getRs(moneyString)+"/-*";
                                            if (Globle.person_name == 1) {
                                                credit = credit+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                            if (!Globle.creditMsg1.isEmpty()){
                                                credit =credit+ "\n\n" + Globle.creditMsg1+ "\n" ;
                                            }
                                            if (!Globle.creditMsg2.isEmpty()){
                                                credit =credit+ Globle.creditMsg2;
                                            }
                                            String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                            if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                            } else {credit =credit+ "\n\n"+"*@* "+Globle.personName;}
                                            if (!MainActivity.mSubscribedToDelaroy){credit =credit+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                            message=credit;
                                        }
                                        // With selectwhatsapp at 0, the standard app is tried
                                        // first and the business app second. Any other value
                                        // reverses that order. The intent is pinned to the chosen
                                        // package, and nothing is sent if neither package is
                                        // present.
                                        if (Globle.selectwhatsapp==0) {
                                            if (Globle.appInstalledOrNot(getContext(), "com.whatsapp")) {   //Share in WhatsApp
                                                // "+91" is always prefixed, so getPhno() is expected
                                                // to hold the number without a country code.
                                                // The message is encoded as the URI's query.
                                                String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+Uri.encode(message);
                                                Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                WhatsappMsg.setPackage("com.whatsapp");
                                                c.startActivity(WhatsappMsg);
                                            } else if (Globle.appInstalledOrNot(getContext(), "com.whatsapp.w4b")) {//Whatsapp Business App
                                                String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+Uri.encode(message);
                                                Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                WhatsappMsg.setPackage("com.whatsapp.w4b");
                                                c.startActivity(WhatsappMsg);
                                            }} else {//Prefer Whatsapp Business App
                                            if (Globle.appInstalledOrNot(getContext(), "com.whatsapp.w4b")) {
                                                String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+Uri.encode(message);
                                                Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                WhatsappMsg.setPackage("com.whatsapp.w4b");
                                                c.startActivity(WhatsappMsg);
                                            } else if (Globle.appInstalledOrNot(getContext(), "com.whatsapp")) {
                                                String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+Uri.encode(message); Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                WhatsappMsg.setPackage("com.whatsapp");
                                                c.startActivity(WhatsappMsg);
                                            }}
                                    }}, 1200);

                            }else {       //More than one entry: share a receipt

                                //Receipt Code
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Receipt path, 1.5 s after the save. The person's and the
                                        // entry's details are copied into the Globle fields that
                                        // jpg_reciept reads, with empty strings for a missing
                                        // address, phone number or remark, and then the receipt is
                                        // shown.
                                        Globle.receptcode = 1;
                                        Globle.pers_name = currentCrDrNameInfoChat.getName();
                                        if (currentCrDrNameInfoChat.getAddress() != null && !currentCrDrNameInfoChat.getAddress().isEmpty()) {
                                            Globle.peraddress = currentCrDrNameInfoChat.getAddress();
                                        } else {
                                            Globle.peraddress ="";
                                        }
                                        if (currentCrDrNameInfoChat.getPhno() != null && !currentCrDrNameInfoChat.getPhno().isEmpty()) {
                                            Globle.mobinum = currentCrDrNameInfoChat.getPhno();
                                        } else {
                                            Globle.mobinum = "";
                                        }
                                        Globle.date_time = crDrInfo.getDate();
                                        if (crDrInfo.getRemark() != null && !crDrInfo.getRemark().isEmpty()) {
                                            Globle.crtremark = "" + crDrInfo.getRemark();
                                        } else {
                                            Globle.crtremark = "";
                                        }

                                        Format format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));

                                        // The amount and the closing balance are both formatted as
                                        // en-IN currency. The closing balance is the whole ledger
                                        // balance set on crDrInfo above.
                                        String amountText = format.format(Double.parseDouble(crDrInfo.getRs()));
                                        Globle.totalamt = (Globle.getRs(Globle.removeRsSymbol(amountText)));


                                        String closingBalText = format.format(Double.parseDouble(crDrInfo.getEClosingBal()));

                                        Globle.closongbl = (Globle.getRs(closingBalText));

                                        // invoceauto is set just before jpg_reciept is created and
                                        // shown.
                                        Globle.invoceauto=1;
                                        jpg_reciept jpg_rcp=new jpg_reciept(getContext());
                                        jpg_rcp.show();
                                    }}, 1500);




                            }
                        }else {//Other share option: WhatsApp message for every entry

                            // Other share setting: a text message is sent for every save, built
                            // with the same three wordings as the first-entry branch.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    float cdTotal;
                                    cdTotal = Float.parseFloat(crDrInfo.getRs());

                                    Format format1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                                    String moneyString3 = format1.format(cdTotal);

                                    String message = "";

                                    if (txtChatTotalRs.getText().toString().startsWith("-")){
                                        String debitcash="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                        if (!crDrInfo.getRemark().isEmpty()){debitcash=debitcash+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                        debitcash = (debitcash + "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n");
                                        // Same previous-three-entries block as in the first-entry
                                        // message.
                                        if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ debitcash=debitcash+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){debitcash=debitcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{debitcash=debitcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                        debitcash =debitcash+ "\n\uD83C\uDD91 Total Due Payment : *"+Globle.getRs(moneyString).substring(1)+"/-*";
                                        if (Globle.person_name == 1) {
                                            debitcash = debitcash+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                        if (!Globle.debitMsg1.isEmpty()){
                                            debitcash =debitcash+ "\n\n" + Globle.debitMsg1;
                                        }
                                        if (!Globle.debitMsg2.isEmpty()){
                                            debitcash =debitcash+ "\n\n" + (Globle.debitMsg2);
                                        }
                                        String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                        if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                        } else {debitcash =debitcash+ "\n\n"+"*@* "+Globle.personName;}
                                        if (!MainActivity.mSubscribedToDelaroy){debitcash =debitcash+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                        message=debitcash;
                                    } else  if (txtChatTotalRs.getText().toString().equals("\u20B90")){
                                        String creditcash="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                        if (!crDrInfo.getRemark().isEmpty()){creditcash=creditcash+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                        creditcash=creditcash+ "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n";
                                        if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ creditcash=creditcash+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){creditcash=creditcash+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{creditcash=creditcash+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                        creditcash =creditcash+ "\n\uD83C\uDD91  Clo. Balance : *"+Globle.getRs(moneyString)+"/-*";
                                        if (Globle.person_name == 1) {
                                            creditcash = creditcash+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                        if (!Globle.creditMsg1.isEmpty()){
                                            creditcash =creditcash+ "\n\n" + Globle.creditMsg1+ "\n" ;
                                        }
                                        if (!Globle.creditMsg2.isEmpty()){
                                            creditcash =creditcash+ Globle.creditMsg2;
                                        }
                                        String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                        if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                        } else {creditcash =creditcash+ "\n\n"+"*@* "+Globle.personName;}
                                        if (!MainActivity.mSubscribedToDelaroy){creditcash =creditcash+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                        message=creditcash;
                                    } else {
                                        String credit="\uD83D\uDFE2  Credited : *"+Globle.getRs(moneyString3)+"/-*\n";
                                        if (!crDrInfo.getRemark().isEmpty()){credit=credit+"\n"+crDrInfo.getRemark().toString().trim().replace("+", "\uFF0B").toString().trim().replace("%", "\uFE6A")+"\n";}
                                        credit=credit+ "\n\uD83D\uDD51  " + crDrInfo.getDate()+"\n";
                                        if (Globle.previuseentry == 1&&Globle.editcode==1) {  int size=cashInfoList.size();if (size-1>2){ credit=credit+"\n"+"\u2B07 Previous 3 Entry"; String text1 = (format1.format(Float.parseFloat(cashInfoList.get(size-4).getRs()))); String text2 = (format1.format(Float.parseFloat(cashInfoList.get(size - 4).getEClosingBal()))); String date = cashInfoList.get(size-4).getDate().trim().split(" ")[0];String date11 = date.substring(3);date11 = date11.substring(0, date11.length() - 5);String date21 = date.substring(0,date.length()-8); date11 = date11.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text1.startsWith("-")){  credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; }else{  credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text1))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text2))+"\u2502"+date21+date11; } String text11 = (format1.format(Float.parseFloat(cashInfoList.get(size-3).getRs()))); String text21 = (format1.format(Float.parseFloat(cashInfoList.get(size - 3).getEClosingBal()))); String date1 = cashInfoList.get(size-3).getDate().trim().split(" ")[0]; String date12 = date1.substring(3); date12 = date12.substring(0, date12.length() - 5);String date22 = date1.substring(0,date1.length()-8);date12 = date12.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text11.startsWith("-")){credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} else{credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+Globle.removeRsSymbol(Globle.getRs(text11))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text21))+"\u2502"+date22+date12;} String text0 = (format1.format(Float.parseFloat(cashInfoList.get(size-2).getRs()))); String text22 = (format1.format(Float.parseFloat(cashInfoList.get(size - 2).getEClosingBal()))); String date02 = cashInfoList.get(size-2).getDate().trim().split(" ")[0];String date01 = date02.substring(3);date01 = date01.substring(0, date01.length() - 5);String date23 = date02.substring(0,date02.length()-8);date01 = date01.replace("01","jan").replace("02","feb").replace("03","mar").replace("04","apr").replace("05","may").replace("06","jun").replace("07","jul").replace("08","aug").replace("09","sep").replace("10","oct").replace("11","nov").replace("12","dec");if(text0.startsWith("-")){credit=credit+"\n"+"\uD835\uDC03\uD835\uDC2B "+Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}else{credit=credit+"\n"+"\uD835\uDC02\uD835\uDC2B +"+ Globle.removeRsSymbol(Globle.getRs(text0))+"\u2502"+"\uD835\uDC02\uD835\uDC0B "+ Globle.removeRsSymbol(Globle.getRs(text22))+"\u2502"+date23+date01+"\n";}} }
                                        credit =credit+ "\n\uD83C\uDD91  Clo. Balance (CR): *"+Globle.getRs(moneyString)+"/-*";
                                        if (Globle.person_name == 1) {
                                            credit = credit+"\n\n"+"\uD83D\uDC68\u200D\uD83D\uDCBC "+currentCrDrNameInfoChat.getName(); }
                                        if (!Globle.creditMsg1.isEmpty()){
                                            credit =credit+ "\n\n" + Globle.creditMsg1+ "\n" ;
                                        }
                                        if (!Globle.creditMsg2.isEmpty()){
                                            credit =credit+ Globle.creditMsg2;
                                        }
                                        String pers_add="\n\n"+"\uD83D\uDFE3 *"+Globle.personName+"*";
                                        if (pers_add.equals("\n\n"+"\uD83D\uDFE3 **")||pers_add.equals("\n\n"+"\uD83D\uDFE3 *null*")){
                                        } else {credit =credit+ "\n\n"+"*@* "+Globle.personName;}
                                        if (!MainActivity.mSubscribedToDelaroy){credit =credit+ "\n\n"+"\uD83D\uDCF2 Install This App \uD83D\uDC47 "+"\n"+"https://play.google.com/store/apps/details?id=com.rentetor.udhar_khata_book";}
                                        message=credit;
                                    }
                                    // Same app choice as above: selectwhatsapp 0 tries the
                                    // standard app first, and any other value tries the business
                                    // app first.
                                    if (Globle.selectwhatsapp==0) {
                                        if (Globle.appInstalledOrNot(getContext(), "com.whatsapp")) {   //Share in WhatsApp
                                            String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+Uri.encode(message);
                                            Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            WhatsappMsg.setPackage("com.whatsapp");
                                            c.startActivity(WhatsappMsg);
                                        } else if (Globle.appInstalledOrNot(getContext(), "com.whatsapp.w4b")) {//Whatsapp Business App
                                            String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+Uri.encode(message);
                                            Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            WhatsappMsg.setPackage("com.whatsapp.w4b");
                                            c.startActivity(WhatsappMsg);
                                        }} else {//Prefer Whatsapp Business App
                                        if (Globle.appInstalledOrNot(getContext(), "com.whatsapp.w4b")) {
                                            String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+Uri.encode(message);
                                            Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            WhatsappMsg.setPackage("com.whatsapp.w4b");
                                            c.startActivity(WhatsappMsg);
                                        } else if (Globle.appInstalledOrNot(getContext(), "com.whatsapp")) {
                                            String url = "http://wa.me/+91" + currentCrDrNameInfoChat.getPhno()+"?text="+Uri.encode(message); Intent WhatsappMsg = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            WhatsappMsg.setPackage("com.whatsapp");
                                            c.startActivity(WhatsappMsg);
                                        }}
                                }}, 1200);
                        }

                    }
                }
            }
        }
        catch (Exception e){}
        //------End snippets--------//
    }

    /**
     * Stores the amount in etCreditRs as an income entry under cal's date row. An existing entry
     * with the same crDrId is updated, and otherwise a new one is inserted. A zero or empty amount
     * only shows a toast.
     */
    public void saveIncEx(long crDrId, String key){

        // Parsed with the same stripping as in save(). An empty field gives 0.
        float amountAdded = 0;
        if (!etCreditRs.getText().toString().isEmpty())
            amountAdded = Float.parseFloat(etCreditRs.getText().toString().replaceAll("[^0-9.]", ""));

        // The income date row is keyed by cal's day text. A missing row is created with the long
        // English weekday plus a space, an expense of zero and this amount as income.
        IncExDate incomeExpenceDate = dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime()));
        if (incomeExpenceDate == null) {
            incomeExpenceDate = new IncExDate();
            incomeExpenceDate.setDate(sdf.format(cal.getTime()));
            incomeExpenceDate.setDay(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH) + " ");
            incomeExpenceDate.setExpenceRs("0");
            // amountAdded - 0.0f + "" produces float text: 250 becomes "250.0".
            incomeExpenceDate.setIncomeRs(amountAdded - 0.0f + "");
            dbManager.insertIncExDate(incomeExpenceDate);
        }
        IncExInfo incomeExpenseInfo = new IncExInfo();
        // Fetched again so that a row inserted just above also provides its id.
        incomeExpenseInfo.setDateId(dbManager.fetchIncExDateFromDate(sdf.format(cal.getTime())).getId());
        incomeExpenseInfo.setTime(sdf1.format(cal.getTime()));
        incomeExpenseInfo.setRs(amountAdded - 0.0f + "");
        incomeExpenseInfo.setCrDrId(crDrId+"");
        incomeExpenseInfo.setViewId("-1");
        // The income remark is the person's name, then ":- ", then the entry remark.
        incomeExpenseInfo.setRemark(key + ":- " + etPersonDeetail.getText().toString());
        incomeExpenseInfo.setImgName(ImgName);


        // A zero amount only shows the toast, and no income entry is written.
        if (amountAdded - 0.0f == 0.0f) {
            Toast.makeText(c, "Enter Some Amount Please...\n\n" +
                    "कृपया कुछ राशि दर्ज करें...", Toast.LENGTH_SHORT).show();
        } else {

            // An income entry already linked to this ledger row means an edit. It is updated in
            // place, which can move it to another day.
            List<IncExInfo> savedIncome = dbManager.fetchIncExInfoFromCRDRId(crDrId+"");
            if (savedIncome.size()>0) {
                String afterIncomeId = savedIncome.get(0).getDateId();
                dbManager.updateIncExInfoFromCrDrId(crDrId,incomeExpenseInfo);

                // The entry's old date row is recomputed, and the row is deleted once no entries
                // point to it.
                dbManager.updateIncExDateIncRs(afterIncomeId);
                List<IncExInfo> incomeExpenseInfoList = dbManager.fetchIncExInfoFromDateId(afterIncomeId);
                if (incomeExpenseInfoList == null || incomeExpenseInfoList.size() <= 0) {
                    dbManager.deleteIncExDateFrimId(afterIncomeId);
                }

            }else {
                dbManager.insertIncExInfo(incomeExpenseInfo);
            }

            // Last, the current day's income total is recomputed. For an edit that moves from day
            // A to day B, the entry is repointed to B, A is recomputed and deleted if it is now
            // empty, and then B is recomputed.
            dbManager.updateIncExDateIncRs(incomeExpenseInfo.getDateId());
        }

    }



    /**
     * Builds one PDF table cell with the given text, colour, size and gravity. A true border calls
     * setBorder, and false calls setColorBorder.
     */
    PDFTextView getTableCell(String text, int textColor, PDFTextView.PDF_TEXT_SIZE fontSize, int gravity, boolean border) {
        PDFTextView pdfTextViewCell = new PDFTextView(getContext(), fontSize);
        pdfTextViewCell.setText(text);
        pdfTextViewCell.setTextColor(textColor);

        if (border) {
            pdfTextViewCell.setBorder();
        } else {
            pdfTextViewCell.setColorBorder();
        }

        pdfTextViewCell.setGravity(gravity);

        return pdfTextViewCell;
    }

    /**
     * Writes the photo, if there is one, on AppExecutor's disk thread. Then, whether or not a
     * photo was written, it runs save() and dismiss() on the main thread. save() reads ImgName
     * only after this, so a new file name set here reaches the stored entry.
     */
    private void saveImage(Bitmap finalBitmap) {
        AppExecutor.getInstance().diskIO().execute(()->
        {
            // When an edit keeps the loaded image, ImgBitmap holds it, so a new copy is written
            // under a new name and ImgName switches to that copy.
            if (finalBitmap != null) {
                // The file name is the current time in "dd-MM-yy hh:mm:ss a" followed by ".jpg",
                // so the name changes once per second.
                String shot = (String) DateFormat.format("dd-MM-yy hh:mm:ss a", new Date());
                try {
                    // Both branches write to the same folder with the same steps: create the
                    // folder if it is missing, then write the file.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        String cachePath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        File myDir = new File(cachePath + "/My Cash Counter/Credit Debit Image");
                        File file;

                        file = new File(myDir, shot + ".jpg");


                        ImgName = shot + ".jpg";
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        FileOutputStream out = null;

                        out = new FileOutputStream(file);
                        // JPEG at the Globle.Quality setting. The stream is flushed and closed
                        // before ImgName is set once more.
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, Globle.Quality, out);
                        out.flush();
                        out.close();
                        ImgName = shot + ".jpg";
                    } else {
                        String cachePath = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                        File myDir = new File(cachePath + "/My Cash Counter/Credit Debit Image");
                        File file;
                        file = new File(myDir, shot + ".jpg");
                        ImgName = shot + ".jpg";
                        if (!myDir.exists()) {
                            myDir.mkdirs();
                        }
                        FileOutputStream out = null;

                        out = new FileOutputStream(file);
                        finalBitmap.compress(Bitmap.CompressFormat.JPEG, Globle.Quality, out);
                        out.flush();
                        out.close();
                        ImgName = shot + ".jpg";
                    }
                } catch (Throwable e) {
                    // Several error may come out with file handling or OOM
                    e.printStackTrace();
                }
            }
            // Back on the main thread, because save() updates views and the caller's lists. The
            // dialog closes right after.
            AppExecutor.getInstance().mainThread().execute(()->{
                save();
                dismiss();
            });
        });


    }

    /**
     * Live preview of the calculator expression, run after each key. ans is split into operands
     * and operators using operandEnds, percentages are folded in, and the result is evaluated left
     * to right. A total below 1,000,000,000 goes to the amount field and into the remark under the
     * display text and a separator.
     */
    private void setTotal() {
        if (!textView.getText().toString().isEmpty()) {
            char lastChar = ans.charAt(ans.length() - 1);
            int lastIndex = ans.length() - 1;
            float total = 0;
            // A trailing operator other than '%' means operandEnds already ends at the last
            // finished operand, so that part is evaluated: "12+3*" previews 15. A trailing point
            // changes nothing. A trailing '%' or digit goes to the else branch.
            if (lastChar == '+' || lastChar == '-' || lastChar == '*' || lastChar == '/' || lastChar == '.' || lastChar == '÷' || lastChar == 'x') {
                if (lastChar != '.') {
                    ArrayList<Integer> addedOperatorIndices = new ArrayList<>();
                    addedOperatorIndices.addAll(operandEnds);
                    String ansNew = ans + "=";
                    ArrayList<String> addedOperatorSign = new ArrayList<>();
                    ArrayList<String> finalAddedOperatorSign = new ArrayList<>();
                    // First operand, then operator and operand pairs. The extra "=" in ansNew
                    // keeps the last substring end inside the string.
                    addedOperatorSign.add(ansNew.substring(0, addedOperatorIndices.get(0) + 1));
                    for (int i = 0; i < addedOperatorIndices.size() - 1; i++) {
                        addedOperatorSign.add(ansNew.toString().toCharArray()[addedOperatorIndices.get(i) + 1] + "");
                        addedOperatorSign.add(ansNew.substring(addedOperatorIndices.get(i) + 2, addedOperatorIndices.get(i + 1) + 1));

                    }
                    // Drops one empty operand, if there is one.
                    addedOperatorSign.remove("");
                    float presentageTotal = 0;
                    int presentageTotalFlag = 0;
                    if (addedOperatorSign.get(addedOperatorSign.size() - 1).equals("%")) {
                        String presentData = "1";
                        if (addedOperatorSign.size() >= 4) {
                            presentData = addedOperatorSign.get(addedOperatorSign.size() - 4);
                        }
                        addedOperatorSign.add(addedOperatorSign.get(addedOperatorSign.size() - 2));
                        addedOperatorSign.set(addedOperatorSign.size() - 3, presentData);
                    }
                    // Each '%' is folded: the operand before it times the operand after it,
                    // divided by 100, replaces the three tokens, and the tokens left are
                    // evaluated.
                    for (int i = 0; i <= addedOperatorSign.size() - 1; i++) {
                        if (addedOperatorSign.get(i).equals("%")) {
                            if (presentageTotalFlag == 0) {
                                presentageTotal = Float.parseFloat(addedOperatorSign.get(i - 1));
                            }
                            presentageTotal = Float.parseFloat(addedOperatorSign.get(i + 1)) * presentageTotal / 100;
                            presentageTotalFlag = 1;
                            // a chained percentage keeps accumulating; only the last one adds the result
                            if (i + 2 >= addedOperatorSign.size() || !addedOperatorSign.get(i + 2).equals("%")) {
                                finalAddedOperatorSign.add(presentageTotal + "");
                            }
                            i++;
                        } else if (i + 1 < addedOperatorSign.size() && addedOperatorSign.get(i + 1).equals("%")) {
                              // operand of a following percentage is consumed there
                        } else {
                              finalAddedOperatorSign.add(addedOperatorSign.get(i));
                        }
                    }
                    // When the first token is not a number, a toast is shown and evaluation goes
                    // on from 0.
                    try {
                        total = Float.parseFloat(finalAddedOperatorSign.get(0));

                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(), "Invalid input", Toast.LENGTH_SHORT).show();
                    }
                    // Strict left to right over the operator and operand pairs: "2+3x4" gives 20.
                    for (int i = 1; i < finalAddedOperatorSign.size() - 1; i += 2) {
                        float operand = Float.parseFloat(finalAddedOperatorSign.get(i + 1));

                        if (finalAddedOperatorSign.get(i).equals("+")) {
                            total += operand;

                        } else if (finalAddedOperatorSign.get(i).equals("-")) {
                            total -= operand;
                        } else if (finalAddedOperatorSign.get(i).equals("/") || finalAddedOperatorSign.get(i).equals("÷")) {
                            total /= operand;

                        } else if (finalAddedOperatorSign.get(i).equals("*") || finalAddedOperatorSign.get(i).equals("x")) {
                            total *= operand;
                        } else if (finalAddedOperatorSign.get(i).equals("%")) {
                            total = total * operand / 100;
                        }
                    }
                    // The preview limit of 1,000,000,000 is a hundred times the equal key's limit.
                    // Above it, and also for Infinity or NaN, the amount field is cleared.
                    if (total < 1000000000) {
                        addedOperatorIndices.clear();
                        Locale locale = new Locale("en", "IN");
                        NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
                        String currency = fmt.format(total);

                        // The amount field gets the en-IN text without its symbol. The remark gets
                        // the display, a separator line and a Total line.
                        etCreditRs.setText(Globle.removeRsSymbol(currency));
                        etCreditRs.setSelection(etCreditRs.getText().length());
                        String editText = textView.getText().toString();
                        editText += "\n⎯⎯⎯⎯⎯⎯⎯⎯⎯\n";
                        editText += "Total : " + Globle.removeRsSymbol(currency);
                        etPersonDeetail.setText(editText);
                    } else {
                        etCreditRs.setText(null);
                    }
                }
            } else {
                // Each entry of operandEnds is read as the index of the last character before
                // an operator, and adding lastIndex closes the final operand. Example: ans "12+3"
                // with indices [1] plus 3 gives the tokens "12", "+", "3".
                ArrayList<Integer> addedOperatorIndices = new ArrayList<>();
                addedOperatorIndices.addAll(operandEnds);
                addedOperatorIndices.add(lastIndex);
                // "12+3" gives ansNew "12+3=", so with end indexes [1, 3] the substrings are "12",
                // then the operator at index 2, then "3" from index 3 up to index 4.
                String ansNew = ans + "=";
                ArrayList<String> addedOperatorSign = new ArrayList<>();
                ArrayList<String> finalAddedOperatorSign = new ArrayList<>();
                addedOperatorSign.add(ansNew.substring(0, addedOperatorIndices.get(0) + 1));
                for (int i = 0; i < addedOperatorIndices.size() - 1; i++) {
                    addedOperatorSign.add(ansNew.toString().toCharArray()[addedOperatorIndices.get(i) + 1] + "");
                    addedOperatorSign.add(ansNew.substring(addedOperatorIndices.get(i) + 2, addedOperatorIndices.get(i + 1) + 1));

                }
                addedOperatorSign.remove("");
                float presentageTotal = 0;
                int presentageTotalFlag = 0;
                // A trailing '%' takes that percentage of the operand before the previous
                // operator, or of 1 when there is none. For "50+200%", the tokens
                // ["50","+","200","%"] become ["50","+","50","%","200"], which gives 200 × 50 /
                // 100 = 100 added to 50, a preview of 150. "200%" alone previews 2.
                if (addedOperatorSign.get(addedOperatorSign.size() - 1).equals("%")) {
                    String presentData = "1";
                    if (addedOperatorSign.size() >= 4) {
                        presentData = addedOperatorSign.get(addedOperatorSign.size() - 4);
                    }
                    addedOperatorSign.add(addedOperatorSign.get(addedOperatorSign.size() - 2));
                    addedOperatorSign.set(addedOperatorSign.size() - 3, presentData);
                }
                // In the middle of an expression the fold works the same way: "200%50" gives
                // ["200","%","50"], which becomes the single token "100".
                for (int i = 0; i <= addedOperatorSign.size() - 1; i++) {
                    if (addedOperatorSign.get(i).equals("%")) {
                        if (presentageTotalFlag == 0) {
                            presentageTotal = Float.parseFloat(addedOperatorSign.get(i - 1));
                        }
                        presentageTotal = Float.parseFloat(addedOperatorSign.get(i + 1)) * presentageTotal / 100;
                        presentageTotalFlag = 1;
                        // a chained percentage keeps accumulating; only the last one adds the result
                        if (i + 2 >= addedOperatorSign.size() || !addedOperatorSign.get(i + 2).equals("%")) {
                            finalAddedOperatorSign.add(presentageTotal + "");
                        }
                        i++;
                    } else if (i + 1 < addedOperatorSign.size() && addedOperatorSign.get(i + 1).equals("%")) {
                        // operand of a following percentage is consumed there
                    } else {
                        finalAddedOperatorSign.add(addedOperatorSign.get(i));
                    }
                }
                try {
                    total = Float.parseFloat(finalAddedOperatorSign.get(0));
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "Invalid input", Toast.LENGTH_SHORT).show();
                }
                // Strict left-to-right evaluation, as in the branch above.
                for (int i = 1; i < finalAddedOperatorSign.size() - 1; i += 2) {
                    float operand = Float.parseFloat(finalAddedOperatorSign.get(i + 1));

                    if (finalAddedOperatorSign.get(i).equals("+")) {
                        total += operand;

                    } else if (finalAddedOperatorSign.get(i).equals("-")) {
                        total -= operand;
                    } else if (finalAddedOperatorSign.get(i).equals("/") || finalAddedOperatorSign.get(i).equals("÷")) {
                        total /= operand;

                    } else if (finalAddedOperatorSign.get(i).equals("*") || finalAddedOperatorSign.get(i).equals("x")) {
                        total *= operand;
                    } else if (finalAddedOperatorSign.get(i).equals("%")) {
                        total = total * operand / 100;
                    }
                }
                // Same 1,000,000,000 preview limit as above.
                if (total < 1000000000) {
                    addedOperatorIndices.clear();
                    Locale locale = new Locale("en", "IN");
                    NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
                    String currency = fmt.format(total);

                    etCreditRs.setText(Globle.removeRsSymbol(currency));
                    etCreditRs.setSelection(etCreditRs.getText().length());
                    String editText = textView.getText().toString();
                    editText += "\n⎯⎯⎯⎯⎯⎯⎯⎯⎯\n";
                    editText += "Total : " + Globle.removeRsSymbol(currency);
                    etPersonDeetail.setText(editText);

                } else {

                    etCreditRs.setText(null);

                }

            }
        } else {

            // An empty display, as after a long press on delete, clears the amount.
            etCreditRs.setText(null);

        }
    }

    // Recalculates the rupee label beside the edited note count and rebuilds the
    // person-details summary from the entered denominations and the other amount.
    private class GenericTextWatcher implements TextWatcher {
        /**
         * The count field this watcher was attached to. Its id selects the case below.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The count is parsed as a float. An empty field counts as 0, and its label then shows
            // zero.
            String n1str = editable.toString();

            float n1 = 0;

            if (!n1str.isEmpty()) n1 = Float.parseFloat(n1str);

            String strTotal = "";

            float total;
            // Each case multiplies the count by its face value and shows the product. Over
            // 100,000,000 the field is cleared and the limit toast shown. 3 notes of 500 give
            // 1,500, while 50,001 notes of 2,000 are over the limit. Clearing the field fires this
            // watcher again with an empty field.
            switch (view.getId()) {

                case R.id.et2000:
                    total = n1 * 2000;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt2000.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et2000.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et500:
                    total = n1 * 500;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt500.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et500.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et200:
                    total = n1 * 200;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt200.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et200.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et100:
                    total = n1 * 100;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt100.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et100.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et50:
                    total = n1 * 50;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt50.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et50.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et20:
                    total = n1 * 20;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt20.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et20.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et10:
                    total = n1 * 10;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt10.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et10.setText("");
                        morthanarab();
                    }
                    break;

                case R.id.et05:
                    total = n1 * 5;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt05.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et05.setText("");
                        morthanarab();
                    }
                    break;


                case R.id.et02:
                    total = n1 * 2;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt02.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et02.setText("");
                        morthanarab();
                    }
                    break;
                case R.id.et01:
                    total = n1 * 1;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txt01.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        et01.setText("");
                        morthanarab();
                    }
                    break;


                // etother holds a rupee amount, so it is multiplied by 1 and checked against the
                // same limit.
                case R.id.etother:
                    total = n1 * 1;
                    if(total <= 100000000) {
                        strTotal = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(total);
                        txtother.setText(Globle.removeRsSymbol(Globle.getRs(strTotal)));
                    }else{
                        etother.setText("");
                        morthanarab();
                    }
                    break;
            }

            // A zero total leaves the amount and the remark as they were.
            if(getTotalRs()!=0){
                String total1,total2,total3,total4,topart1 = "",topart2 = "";
                int noteTotal;
                // The amount field receives the whole rupee total as plain digits, for example
                // "1565".
                etCreditRs.setText(""+getTotalRs());

                // One line per filled denomination, in face-value order. Smaller values get
                // leading spaces so the lines stay roughly aligned.
                if(!et2000.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et2000.getText().toString())*2000;
                    topart1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = "2000 \u00d7 "+et2000.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart1))+"\n";
                }
                if(!et500.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et500.getText().toString())*500;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"500 \u00d7 "+et500.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et200.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et200.getText().toString())*200;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"200 \u00d7 "+et200.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et100.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et100.getText().toString())*100;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"100 \u00d7 "+et100.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et50.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et50.getText().toString())*50;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  50 \u00d7 "+et50.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et20.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et20.getText().toString())*20;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  20 \u00d7 "+et20.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et10.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et10.getText().toString())*10;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  10 \u00d7 "+et10.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et05.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et05.getText().toString())*5;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  05 \u00d7 "+et05.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et02.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et02.getText().toString())*2;
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  02 \u00d7 "+et02.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                if(!et01.getText().toString().isEmpty()){
                    noteTotal = Integer.parseInt(et01.getText().toString());
                    topart2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(noteTotal);
                    topart1 = topart1+"  01 \u00d7 "+et01.getText().toString()+" = "+Globle.removeRsSymbol(Globle.getRs(topart2))+"\n";
                }
                // With an other amount, the breakdown adds a Note line with the number of notes
                // passed through the currency formatter, the subtotal without the other amount,
                // the other amount under its caption, and the grand total.
                if(!etother.getText().toString().isEmpty()){

                    total1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Integer.parseInt(etother.getText().toString()));
                    total2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(getTotalNotes());
                    total3 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(getTotalwithoutother());
                    total4 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(getTotalRs());


                    // A typed caption replaces the word "other". The caption field has no watcher,
                    // so a new caption appears only at the next count change.
                    if (etothertxt.getText().length() > 0) {

                        topart1 = topart1 + "\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\n";
                        topart1 = topart1 + "Note : " + Globle.removeRsSymbol(Globle.getRs(total2)) + "\n";
                        topart1 = topart1 + "Total : " + Globle.removeRsSymbol(Globle.getRs(total3)) + "\n";

                        topart1 = topart1 + etothertxt.getText().toString() + " : + " + Globle.removeRsSymbol(Globle.getRs(total1)) + "\n";
                        topart1 = topart1 + "\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\n";
                        topart1 = topart1 + "Total : " + Globle.removeRsSymbol(Globle.getRs(total4));
                    } else {

                        topart1 = topart1 + "\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\n";
                        topart1 = topart1 + "Note : " + Globle.removeRsSymbol(Globle.getRs(total2)) + "\n";
                        topart1 = topart1 + "Total : " + Globle.removeRsSymbol(Globle.getRs(total3)) + "\n";

                        topart1 = topart1+ "other : + "+Globle.removeRsSymbol(Globle.getRs(total1)) + "\n";

                        topart1 = topart1 + "\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\n";
                        topart1 = topart1 + "Total : " + Globle.removeRsSymbol(Globle.getRs(total4));
                    }
                }
                else{

                    // Without an other amount, only the Note and Total lines follow the separator.
                    total1 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(getTotalNotes());
                    total2 = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(getTotalwithoutother());

                    topart1 = topart1 + "\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\u23af\n";
                    topart1 = topart1 + "Note : " + Globle.removeRsSymbol(Globle.getRs(total1)) + "\n";
                    topart1 = topart1 + "Total : " + Globle.removeRsSymbol(Globle.getRs(total2));
                }
                // The finished breakdown replaces the whole remark.
                etPersonDeetail.setText(topart1);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    // Recalculates a row's total when its quantity or rate changes, shows the extra item rows
    // once the last row of a block is filled, and turns a lone "." into "0.".
    private class GenericTextWatcher1 implements TextWatcher{
        /**
         * The rate, quantity or name field this watcher was attached to. Its id picks the case
         * below and, at the end, the field passed to setItemRemark.
         */
        private View view;
        private GenericTextWatcher1(View view){
            this.view=view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Quantity cases pass the quantity field first, so rateQtyChange checks the edited
            // field either way and multiplies it by the other one. Every row allows three
            // decimals.
            switch (view.getId()){
                case R.id.qt1:
                    rateQtyChange(qt1, rate1, total1, 3);
                    break;
                case R.id.qt2:
                    rateQtyChange(qt2, rate2, total2, 3);
                    break;
                case R.id.qt3:
                    rateQtyChange(qt3, rate3, total3, 3);
                    break;
                case R.id.qt4:
                    rateQtyChange(qt4, rate4, total4, 3);
                    break;
                case R.id.qt5:
                    rateQtyChange(qt5, rate5, total5, 3);
                    break;
                case R.id.qt6:
                    rateQtyChange(qt6, rate6, total6, 3);
                    // Filling the quantity on row 6 opens the first extra block and swaps the
                    // add-more buttons. Clearing it hides the block again.
                    if(!qt6.getText().toString().isEmpty()){
                        moreitem.setVisibility(View.VISIBLE);
                        addmoreitem.setVisibility(View.GONE);
                        addmoreitem2.setVisibility(View.VISIBLE);
                    }else{
                        moreitem.setVisibility(View.GONE);
                        addmoreitem.setVisibility(View.VISIBLE);
                        addmoreitem2.setVisibility(View.GONE);
                    }
                    break;

                case R.id.qt7:
                    rateQtyChange(qt7, rate7, total7, 3);
                    break;
                case R.id.qt8:
                    rateQtyChange(qt8, rate8, total8, 3);
                    break;
                case R.id.qt9:
                    rateQtyChange(qt9, rate9, total9, 3);
                    break;
                case R.id.qt10:
                    rateQtyChange(qt10, rate10, total10, 3);
                    break;
                case R.id.qt11:
                    rateQtyChange(qt11, rate11, total11, 3);
                    break;
                case R.id.qt12:
                    rateQtyChange(qt12, rate12, total12, 3);
                    // Row 12 does the same for the second extra block.
                    if(!qt12.getText().toString().isEmpty()){
                        moreitem2.setVisibility(View.VISIBLE);
                        addmoreitem2.setVisibility(View.GONE);
                    }else{
                        moreitem2.setVisibility(View.GONE);
                        addmoreitem2.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.qt13:
                    rateQtyChange(qt13, rate13, total13, 3);
                    break;
                case R.id.qt14:
                    rateQtyChange(qt14, rate14, total14, 3);
                    break;
                case R.id.qt15:
                    rateQtyChange(qt15, rate15, total15, 3);
                    break;
                case R.id.qt16:
                    rateQtyChange(qt16, rate16, total16, 3);
                    break;
                case R.id.qt17:
                    rateQtyChange(qt17, rate17, total17, 3);
                    break;
                case R.id.qt18:
                    rateQtyChange(qt18, rate18, total18, 3);
                    break;

                case R.id.rate1:
                    rateQtyChange(rate1, qt1, total1, 3);
                    break;
                case R.id.rate2:
                    rateQtyChange(rate2, qt2, total2, 3);
                    break;
                case R.id.rate3:
                    rateQtyChange(rate3, qt3, total3, 3);
                    break;
                case R.id.rate4:
                    rateQtyChange(rate4, qt4, total4, 3);
                    break;
                case R.id.rate5:
                    rateQtyChange(rate5, qt5, total5, 3);
                    break;
                case R.id.rate6:
                    rateQtyChange(rate6, qt6, total6, 3);
                    break;
                case R.id.rate7:
                    rateQtyChange(rate7, qt7, total7, 3);
                    break;
                case R.id.rate8:
                    rateQtyChange(rate8, qt8, total8, 3);
                    break;
                case R.id.rate9:
                    rateQtyChange(rate9, qt9, total9, 3);
                    break;
                case R.id.rate10:
                    rateQtyChange(rate10, qt10, total10, 3);
                    break;
                case R.id.rate11:
                    rateQtyChange(rate11, qt11, total11, 3);
                    break;
                case R.id.rate12:
                    rateQtyChange(rate12, qt12, total12, 3);
                    break;
                case R.id.rate13:
                    rateQtyChange(rate13, qt13, total13, 3);
                    break;
                case R.id.rate14:
                    rateQtyChange(rate14, qt14, total14, 3);
                    break;
                case R.id.rate15:
                    rateQtyChange(rate15, qt15, total15, 3);
                    break;
                case R.id.rate16:
                    rateQtyChange(rate16, qt16, total16, 3);
                    break;
                case R.id.rate17:
                    rateQtyChange(rate17, qt17, total17, 3);
                    break;
                case R.id.rate18:
                    rateQtyChange(rate18, qt18, total18, 3);
                    break;
            }

            // A field holding only "." becomes "0.", with the cursor at the end. Each setText
            // fires this watcher again, and by then there is no lone point.
            if(rate1.getText().toString().equals(".")){
                rate1.setText("0.");
                rate1.setSelection(rate1.getText().length());
            }
            if(rate2.getText().toString().equals(".")){
                rate2.setText("0.");
                rate2.setSelection(rate2.getText().length());
            }
            if(rate3.getText().toString().equals(".")){
                rate3.setText("0.");
                rate3.setSelection(rate3.getText().length());
            }
            if(rate4.getText().toString().equals(".")){
                rate4.setText("0.");
                rate4.setSelection(rate4.getText().length());
            }
            if(rate5.getText().toString().equals(".")){
                rate5.setText("0.");
                rate5.setSelection(rate5.getText().length());
            }
            if(rate6.getText().toString().equals(".")){
                rate6.setText("0.");
                rate6.setSelection(rate6.getText().length());
            }
            if(rate7.getText().toString().equals(".")){
                rate7.setText("0.");
                rate7.setSelection(rate7.getText().length());
            }
            if(rate8.getText().toString().equals(".")){
                rate8.setText("0.");
                rate8.setSelection(rate8.getText().length());
            }
            if(rate9.getText().toString().equals(".")){
                rate9.setText("0.");
                rate9.setSelection(rate9.getText().length());
            }
            if(rate10.getText().toString().equals(".")){
                rate10.setText("0.");
                rate10.setSelection(rate10.getText().length());
            }
            if(rate11.getText().toString().equals(".")){
                rate11.setText("0.");
                rate11.setSelection(rate11.getText().length());
            }
            if(rate12.getText().toString().equals(".")){
                rate12.setText("0.");
                rate12.setSelection(rate12.getText().length());
            }
            if(rate13.getText().toString().equals(".")){
                rate13.setText("0.");
                rate13.setSelection(rate13.getText().length());
            }
            if(rate14.getText().toString().equals(".")){
                rate14.setText("0.");
                rate14.setSelection(rate14.getText().length());
            }
            if(rate15.getText().toString().equals(".")){
                rate15.setText("0.");
                rate15.setSelection(rate15.getText().length());
            }
            if(rate16.getText().toString().equals(".")){
                rate16.setText("0.");
                rate16.setSelection(rate16.getText().length());
            }
            if(rate17.getText().toString().equals(".")){
                rate17.setText("0.");
                rate17.setSelection(rate17.getText().length());
            }
            if(rate18.getText().toString().equals(".")){
                rate18.setText("0.");
                rate18.setSelection(rate18.getText().length());
            }

            // The same lone-point rewrite for every quantity field.
            if(qt1.getText().toString().equals(".")){
                qt1.setText("0.");
                qt1.setSelection(qt1.getText().length());
            }
            if(qt2.getText().toString().equals(".")){
                qt2.setText("0.");
                qt2.setSelection(qt2.getText().length());
            }
            if(qt3.getText().toString().equals(".")){
                qt3.setText("0.");
                qt3.setSelection(qt3.getText().length());
            }
            if(qt4.getText().toString().equals(".")){
                qt4.setText("0.");
                qt4.setSelection(qt4.getText().length());
            }
            if(qt5.getText().toString().equals(".")){
                qt5.setText("0.");
                qt5.setSelection(qt5.getText().length());
            }
            if(qt6.getText().toString().equals(".")){
                qt6.setText("0.");
                qt6.setSelection(qt6.getText().length());
            }
            if(qt7.getText().toString().equals(".")){
                qt7.setText("0.");
                qt7.setSelection(qt7.getText().length());
            }
            if(qt8.getText().toString().equals(".")){
                qt8.setText("0.");
                qt8.setSelection(qt8.getText().length());
            }
            if(qt9.getText().toString().equals(".")){
                qt9.setText("0.");
                qt9.setSelection(qt9.getText().length());
            }
            if(qt10.getText().toString().equals(".")){
                qt10.setText("0.");
                qt10.setSelection(qt10.getText().length());
            }
            if(qt11.getText().toString().equals(".")){
                qt11.setText("0.");
                qt11.setSelection(qt11.getText().length());
            }
            if(qt12.getText().toString().equals(".")){
                qt12.setText("0.");
                qt12.setSelection(qt12.getText().length());
            }
            if(qt13.getText().toString().equals(".")){
                qt13.setText("0.");
                qt13.setSelection(qt13.getText().length());
            }
            if(qt14.getText().toString().equals(".")){
                qt14.setText("0.");
                qt14.setSelection(qt14.getText().length());
            }
            if(qt15.getText().toString().equals(".")){
                qt15.setText("0.");
                qt15.setSelection(qt15.getText().length());
            }
            if(qt16.getText().toString().equals(".")){
                qt16.setText("0.");
                qt16.setSelection(qt16.getText().length());
            }
            if(qt17.getText().toString().equals(".")){
                qt17.setText("0.");
                qt17.setSelection(qt17.getText().length());
            }
            if(qt18.getText().toString().equals(".")){
                qt18.setText("0.");
                qt18.setSelection(qt18.getText().length());
            }

            // Last, the remark, the amount and itemList are rebuilt. view is the edited field,
            // found again by its id and passed as the field to clear when the sum is over the
            // limit.
            setItemRemark((EditText) findViewById(view.getId()));
        }
    }
}
