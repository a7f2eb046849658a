package com.rentetor.udhar_khata_book;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Adapter.CrDrAdapterChatParent;
import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dialog that also serves as its own click listener. The constructor only stores the caller's
 * lists, views and database handles, so this dialog and the activity work on the same objects.
 */
public class CustomDilogCredit extends Dialog implements View.OnClickListener

{
    /**
     * The constructor replaces this empty list with the caller's list, so additions through this
     * field show up in the caller's list.
     */
    List<CrDrInfo> cashInfoChatDateList = new ArrayList<>();
    public Button yes;
    public ImageView no;

    public LinearLayout yes2;

    AutoCompleteTextView etPersonDeetail;


    TextView txtHeading, txtimage, txtCreditCount;
    TextView txtMsg;
    Uri imageUri;
    public TextView txtDate, txtTime;
    private String ans = "";
    ArrayList<Integer> a = new ArrayList<>();
    public EditText etCreditRs;
    public CheckBox chkAddIncEx;
    private Button one, two, three, four, five, six, seven, eight, nine, delete, multiply, divide, add, subtract, zero, point, equal, btnShowCounter, btnShowCalc, Modul, btnShowitem;
    LinearLayout layout01, layout02, layout05, layout10, layout20, layout50, layout100, layout200, layout500, layout2000, layoutCounter, layoutCalc, layout_item;
    EditText et01, et02, et05, et10, et20, et50, et100, et200, et500, et2000, etother;

    /*intent Text and Image related field*/
    public String ImgName = null;
    public Bitmap ImgBitmap = null;
    public List<String> itemList = new ArrayList<>();

    AutoCompleteTextView item1name, item2name, item3name, item4name, item5name, item6name, item7name, item8name, item9name, item10name, item11name, item12name, item13name, item14name, item15name, item16name, item17name, item18name;

    /*item detail's corresponding field*/
    EditText qt1, qt2, qt3, qt4, qt5, qt6, qt7, qt8, qt9, qt10, qt11, qt12, qt13, qt14, qt15, qt16, qt17, qt18;
    EditText rate1, rate2, rate3, rate4, rate5, rate6, rate7, rate8, rate9, rate10, rate11, rate12, rate13, rate14, rate15, rate16, rate17, rate18;
    TextView total1, total2, total3, total4, total5, total6, total7, total8, total9, total10, total11, total12, total13, total14, total15, total16, total17, total18;

    public ScrollView scroll;
    LinearLayout layoutbottomtotal;
    RelativeLayout layoutChatName, layoutbottom;

    /*item  group signle click  layout field  */
    LinearLayout moreitem, moreitem2;

    public TextView totalbalenced;

    /*more item button */
    TextView addmoreitem, addmoreitem2;

    TextView textView;

    public MainActivity mainActivity;
    public Activity c;


    public TextView txtChatTotalRs;

    EditText etothertxt;
    TextView txtother;

    TextView txt01, txt02, txt05, txt10, txt20, txt50, txt100, txt200, txt500, txt2000;

    String personName;

    int id;
    CrDrInfo tmpinfo;
    CrDrNameInfo currentCrDrNameInfoChat;
    DBManager dbManager;
    CrDrAdapterChatParent crDrAdapterChat;
    AlertDialog alertDialog;

    RecyclerView recyclerViewChat;

    /*Activity Variable */
    List<CrDrInfo> cashInfoList,cashInfoList1;

    Calendar cal ;
    SimpleDateFormat sdf;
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
        // Must run first. It ties the dialog to the given activity's window and theme.
        super(c);
        this.mainActivity=mainActivity;
        this.c = c;
        this.dbManager=dbManager;
        this.crDrAdapterChat=crDrAdapterChat;
        // These are the caller's list references, not copies. Any change made here is visible to
        // the activity and its adapter without handing anything back.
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

        // Captured once at construction, so it holds the moment the dialog was built, not when it
        // was shown.
        cal=Calendar.getInstance();
        // Neither format is given a Locale, so the device's default locale decides digits and the
        // AM/PM marker.
        sdf=new SimpleDateFormat("dd/MM/yyyy");
        // Uses a 12-hour clock with a marker, so 13:05 formats as "01:05 PM". SimpleDateFormat is
        // not thread-safe, so use these formatters only from the UI thread.
        sdf1=new SimpleDateFormat("hh:mm a");
    }
}
