/*
 * Keeps app-wide state as public static fields that any class can read or overwrite: integer
 * setting flags and their defaults, string keys named after those settings, display texts, hex
 * colour strings, and date-range selections for three list views. Values live only as long as the
 * process, so each restart brings back the initial values below unless other code assigns them
 * again. A few helpers trim amount strings, strip the rupee sign, check whether a package is
 * installed, and schedule or cancel reminder alarms that broadcast to AlarmReceiver while enabling
 * BootReceiver.
 */
package com.rentetor.udhar_khata_book;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import androidx.fragment.app.FragmentActivity;

import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.Item;
import com.rentetor.udhar_khata_book.Receiver.AlarmReceiver;
import com.rentetor.udhar_khata_book.Receiver.BootReceiver;
import com.tejpratapsingh.pdfcreator.views.PDFBody;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Globle {
    public static FragmentActivity fregActivity ;

    public static int CurrentDAte = 30;
    public static int onetime = 1;

    /**
     * These text fields start empty and act as shared slots: whatever one screen writes is what
     * the next reader sees, with no synchronisation around them.
     */
    public static String invoicenum = "";
    public static String totalamt = "";
    public static String peraddress = "";
    public static String closongbl = "";
    public static String date_time= "";

    /**
     * The media players start null and stay null until other code assigns them, so any use here
     * depends on that setup having run first.
     */
    public static MediaPlayer mpCalc,mpUpDown;

    /**
     * Two sets of five slot values, m_ and p_, each paired by position with a key string below
     * (prefM_slot1 with m_slot1 and so on). Both sets start from the same five numbers: 3, 5, 12,
     * 18 and 28.
     */
    public static float m_slot1 = 3;
    public static float m_slot2 = 5;
    public static float m_slot3 = 12;
    public static float m_slot4 = 18;
    public static float m_slot5 = 28;

    public static float p_slot1 = 3;
    public static float p_slot2 = 5;
    public static float p_slot3 = 12;
    public static float p_slot4 = 18;
    public static float p_slot5 = 28;

    public static String prefM_slot1 = "m1_slot1";
    public static String prefM_slot2 = "m1_slot2";
    public static String prefM_slot3 = "m1_slot3";
    public static String prefM_slot4 = "m1_slot4";
    public static String prefM_slot5 = "m1_slot5";

    public static String prefP_slot1 = "p1_slot1";
    public static String prefP_slot2 = "p1_slot2";
    public static String prefP_slot3 = "p1_slot3";
    public static String prefP_slot4 = "p1_slot4";
    public static String prefP_slot5 = "p1_slot5";

    /**
     * These are boxed Boolean fields: if one is ever set to null, using it in an if or with !
     * throws a NullPointerException on unboxing, so they must stay non-null.
     */
    public static Boolean isLogo = false;
    public static Boolean isBarcode = false;
    public static Boolean isStamp = false;
    public static String pref_Logo = "islogoselect";
    public static String pref_Barcode = "isbarcodeselect";
    public static String pref_Stamp = "isstampselect";

    /**
     * Default tab titles and header placeholder texts. Customertabname, Suppliertabname and
     * othertabname each have a matching key string further down.
     */
    public static String Customertabname= "Customer";
    public static String Suppliertabname= "Supplier";
    public static String othertabname= "Other";
    public static String lcname= "Enter your Company or Firm Name";
    public static String laddress= "Enter the Address";
    public static String lgmailneNo= "Enter Gmail ID or other Details";
    public static String ldate= "Dt. 01/02/02024       ";
    public static int Quality = 100;

    public static String trial_Period = "trialTime";
    public static String pref_creditMsg1 = "creditmsg1";
    public static String pref_creditMsg2 = "creditmsg2";
    public static String pref_debitMsg1 = "debitmsg1";
    public static String pref_debitMsg2 = "debitmsg";
    /**
     * Default message texts, each paired with the pref_ key just above it. The escape sequences
     * are surrogate pairs that form single characters in the string.
     */
    public static String creditMsg1="\uD83D\uDCAB Great..!";
    public static String creditMsg2="Your financial credit is strong.";
    public static String debitMsg1="⌛ Your payment is due.";
    public static String debitMsg2="\uD83D\uDE4F Please Deposit it soon.";

    public static String pref_yourName = "yourName";
    public static String pref_companyName = "companyName";
    public static String pref_mobileNo = "mobileNo";


    /**
     * Like the media players above, clearsound and vibe are null until assigned elsewhere.
     */
    public static MediaPlayer clearsound;
    public static Vibrator vibe;

    public static String filename = "All Time";
    public static String filenameextenton = "All Time";
    public static String pdfHeading= "Credit / Debit Report of";
    public static String deletefiltermessage = "Are you sure to delete (Move) all these entries to the Recycle Bin ?\n\nYou can restore these entries from the Recycle Bin (Trash) at any time.";
    public static String menutitale = "Delete All Entry";
    public static String deletetoastmsg = "All entries have been moved to the Recycle Bin (Trash).";

    //    -----------------------------Seting starts from here-----------------------------
    public static boolean isAppStart = false;

    /**
     * Setting values held as ints, most starting at 1 or 0. Rs2000 is the only denomination flag
     * that starts at 0. Most of them have a key string in the Pref block below with a matching
     * name, for example Rs500 with PrefRs500.
     */
    public static int playerRs = 1;

    public static int Rs2000 = 0;
    public static int Rs500 = 1;
    public static int Rs200 = 1;
    public static int Rs100 = 1;
    public static int Rs50 = 1;
    public static int Rs20 = 1;
    public static int Rs10 = 1;
    public static int Rs05 = 1;
    public static int Rs02 = 1;
    public static int Rs01 = 1;
    public static int plusMin = 1;
    public static int playerNameNo= 1;
    public static int Remark= 1;

    public static int withImage= 1;

    public static int vibrstion = 1;
    public static int sound = 1;
    public static int figureLock = 0;
    public static int autoshare = 1;
    public static int pdf_auto = 0;
    public static int sloweffect = 1;
    public static int toastandprogress = 0;
    public static int ontimeupload= 0;
    public static int crdrdailogsetup= 0;
    public static int selectwhatsapp = 0;
    public static int draft= 0;
    public static int invoice = 1;
    public static int shareas = 0;
    public static int dashbordtota = 1;

    public static String PrefIsSaveIncEx = "saveIncEx";
    public static int isSaveIncEx = 0;

    /**
     * The string values are the keys, not the field names. So PrefplusMin holds PrefplusMin1, and
     * PrefFugureLock is the key whose name matches figureLock.
     */
    public static String PrefplayerRs = "PrefplayerRs";

    public static String PrefRs2000 = "PrefRs2000";
    public static String PrefRs500 = "PrefRs500";
    public static String PrefRs200 = "PrefRs200";
    public static String PrefRs100 = "PrefRs100";
    public static String PrefRs50 = "PrefRs50";
    public static String PrefRs20= "PrefRs20";
    public static String PrefRs10= "PrefRs10";
    public static String PrefRs05= "PrefRs05";
    public static String PrefRs02 = "PrefRs02";
    public static String PrefRs01 = "PrefRs01";
    public static String PrefplusMin = "PrefplusMin1";
    public static String PrefPlayerNameNo = "PrefPlayerNameNo";
    public static String PrefRemark = "PrefRemark";
    public static String PrefCustomertabname = "PrefCustomertabname";
    public static String PrefSuppliertabname = "PrefSuppliertabname";
    public static String Prefothertabname = "Prefothertabname";

    public static String PrefwithImage = "PrefwithImage";

    public static String Prefvibrstion = "Prefvibrstion";
    public static String Prefsound = "Prefsound";
    public static String Prefcrdrdailogsetup = "Prefcrdrdailogsetup";
    public static String Prefselectwhatsapp = "Prefselectwhatsapp";
    public static String Prefdraft = "Prefdraft";
    public static String Prefinvoice = "Prefinvoice";
    public static String Prefshareas = "Prefshareas";
    public static String Prefpreviuseentry = "Prefpreviuseentry";
    public static String Prefperson_name = "Prefperson_name";
    public static String Prefentrywithtime = "Prefentrywithtime";
    public static String Prefshowafter10action = "Prefshowafter10action";
    public static String Prefperson_name_code = "Prefperson_name_code";
    public static String Prefqr_code_add = "Prefqr_code_add";
    public static String Prefdashbordtota = "Prefdashbordtota";
    public static String PrefFugureLock = "PrefFugureLock";
    public static String Prefautoshare = "Prefautoshare";
    public static String Prefblogad = "Prefblogad";
    public static String PrefUploadDataTime = "PrefUploadDataTime";
    public static String Prefautobackuperrorfirstcode = "Prefautobackuperrorfirstcode";

    public static String myPref = "CashCalc";
    public static String keyCurrentTab = "CurrentTab";
    public static String keyOneTime = "OneTime";
    public static int nolistrefreshcode = 1;

    /**
     * Mode and state codes shared between screens. Where an inline note is given, it fixes the
     * meaning of each value; the rest carry no meaning in this class beyond their starting values.
     */
    public static int firstopen = 0;
    public static int adloadcode = 2;
    public static int alpviramcome = 1;
    public static int whtsappshare = 2;
    public static int deletefiltercode = 0; // 1 = delete 0= restore
    public static int settingcode = 1;
    public static String strUploadDateTime = "";
    public static int receptcode = 0; // 0 for gpay 1 for bank account
    public static int editpersonnumber = 0;
    public static int blogad = 1 ;// 0 = close 1 open
    public static int autobackuperrorfirstcode = 1 ;// 0 = success 1 failed
    public static int serchchatboxfoucus = 0;// 1 fofus 0 unfocus;
    public static int subtotal = 1;// 1 for subtotal 0 for total
    public static int onlytransfer = 0;// 1 for view only transfer
    public static int previuseentry = 0;// 0 for not 1 for yes
    public static int person_name = 0;// 0 for not 1 for yes
    public static int delreminder = 1;// 1 for auto delete 0 for reminder
    public static int searchcatagory = 0;// 0Today 1 for alltimeless 2 alltimegreat
    public static int printcode = 0;// 0 for pdf 1 for print
    public static int firstline = 0;
    public static int leterhead = 0;
    public static int gmailexcel = 0;// codes excel gamil
    /**
     * Path, URI and text strings start empty, so an empty value means nothing has been assigned
     * yet in this process.
     */
    public static String mpathstring = "";
    public static String jidmobile = "0";
    public static int count = 4;
    public static int onbackcode = 0;
    public static String uristring = "";
    public static int dissmiscode = 1;
    public static int webadcode = 1;
    public static int person_name_code = 0;
    public static int showafter10action = 1;
    public static int entrywithtime = 0;
    public static int qr_code_add = 0;
    public static String pathexcelstring = "";
    public static String monofroexcel = "";
    public static int exitbanner = 2;
    public static boolean isadloded = false;
    public static boolean onetimeload = true;
    public static String titleprotext = "Please Wait..!";
    public static int procode = 0;
    public static boolean setCancelable = false;
    public static String pers_name = "";
    public static String mobinum = "";
    public static String crtremark = "";

    public static int invoceauto = 0;
    /**
     * Colours are kept as hex strings with a leading #, six or eight digits long, and must be
     * parsed before use. Several share one value: debitColor, DebitColor and drforblacksrc are all
     * #D50000.
     */
    public static String lesscolor = "#FFF0F0";
    public static String greatcolor = "#F7FFF0";
    public static String samecolor = "#65E0F0FF";
    public static String debitColor = "#D50000";
    public static String debitColorlite = "#EA7F7F";
    public static String creditColorlite = "#63884C";
    public static String blackColor = "#000000";
    public static String whiteColor = "#000000";
    public static String trashcolor = "#BA2D00";
    public static String topcolorlite = "#84BBBD";
    public static String topcolor = "#00787C";
    public static String darkblue = "#003FBC";
    public static String pdfGreen = "#0A4700";
    public static String multidelete = "#D6F3EC";
    public static String CreditColor = "#296A00";
    public static String DebitColor = "#D50000";

    public static String black = "#000000";
    public static String white = "#ffffff";
    public static String Unselect = "#00FFFFFF";
    public static String select2 = "#DFF4EF";
    public static int trashcode = 0; // 0 for trash 1 for recycle
    public static int catagorytype = 0; // 0 for detail 1 for compant grouping
    public static int entrycopymovecode = 1;// 0 copy 1 move

    /**
     * Three groups of range selectors, for incEx, view and crDrChat, share one layout. AllTime
     * starts at 1, every other range flag starts at 0, and each group adds a start and an end
     * Calendar.
     */
    public static int incExAllTime = 1;
    public static int incExToday = 0;
    public static int incExYestrday = 0;
    public static int incEx15day = 0;
    public static int incEx30day = 0;
    public static int incEx90day = 0;
    public static int incEx180day = 0;
    public static int incExdate = 0;
    /**
     * Each Calendar field gets its own instance, set when the class is first loaded. So until they
     * are reassigned, start and end hold nearly the same instant.
     */
    public static Calendar incExStartDate = Calendar.getInstance();
    public static Calendar incExEndDate = Calendar.getInstance();

    public static long incExAnimId = -1;
    public static long crDrPersonAnimId = -1;
    public static long crDrChatAnimId = -1;

    public static int viewAllTime = 1;
    public static int viewToday = 0;
    public static int viewYestrday = 0;
    public static int view15day = 0;
    public static int view30day = 0;
    public static int view90day = 0;
    public static int view180day = 0;
    public static int viewdate = 0;
    public static Calendar viewStartDate = Calendar.getInstance();
    public static Calendar viewEndDate = Calendar.getInstance();

    public static int crDrChatAllTime = 1;
    public static int crDrChatToday = 0;
    public static int crDrChatYestrday = 0;
    public static int crDrChat15day = 0;
    public static int crDrChat30day = 0;
    public static int crDrChat90day = 0;
    public static int crDrChat180day = 0;
    public static int crdrChatdate = 0;
    public static Calendar crDrChatStartDate = Calendar.getInstance();
    public static Calendar crDrChatEndDate = Calendar.getInstance();

    public static int isSortCrDrName = 0;// 0 date 1 name

    public static String PrefIsSortCRDRName = "isSrtCrDrName";

    /**
     * These start null, so readers must check them before calling methods on them.
     */
    public static Calendar viewExpandDate = null;
    public static Calendar IncExExpandDate = null;

    public static int CurrentTab = 1;
    public static  int updatecountforcounter = 1;
    public static int editcode = 1;

    public static String companyName = "";
    public static String personName = "";
    public static String phoneNo = "";
    public static String packageName = "";

    public static PDFBody pdfBody;

    /**
     * Both lists are created from raw ArrayList, which compiles with an unchecked warning. Element
     * types are enforced only through the declared List types.
     */
    public static List<String> ItemList = new ArrayList();
    public static List<Item> ItemList1 = new ArrayList();
    public static String Crforblacsrc = "#215500";
    public static String drforblacksrc="#D50000";
    public static String creditColor = "#215500";
    public static String creditColorinex = "#215500";

    public static boolean isSearch = false;
    public static boolean isqrcode = false;

    public static boolean isSaveSetting = true;

    /**
     * This is a non-static inner class, so creating one needs an enclosing Globle instance, as in
     * new Globle().new TmpCrDrList(). Each instance groups one key with its own list of CrDrInfo,
     * which starts empty.
     */
    public class TmpCrDrList {
        public String  key;
        public List<CrDrInfo> value = new ArrayList<CrDrInfo>();
    }

    /**
     * Nested enums are implicitly static. The three constants line up by name with the three range
     * groups above.
     */
    public static enum FilterData {IncEx,ViewData,CrDrChat};


    /**
     * Drops a trailing .00 only when the string is longer than three characters. For example,
     * 150.00 becomes 150, 150.50 stays, and .00 on its own stays because its length is exactly 3.
     * A null amount throws a NullPointerException on length().
     */
    public static String getRs(String amount){
        int length = amount.length();
        if (length > 3){
            String sub_amount = amount.substring(length - 3);
            if (sub_amount.equals(".00")) amount = amount.substring(0,length - 3);
        }
        return amount;
    }
    /**
     * Same idea for a single zero decimal: 12.0 becomes 12, 12.05 stays because its last two
     * characters are 05, and .0 alone stays because its length is 2. Only the end is checked, so
     * 1.0.0 becomes 1.0.
     */
    public static String getCalcRs(String amount){
        int length = amount.length();
        if (length > 2){
            String sub_amount = amount.substring(length - 2);
            if (sub_amount.equals(".0")) amount = amount.substring(0,length - 2);
        }
        return amount;
    }
    /**
     * Builds a new string from every character except the rupee sign, wherever it appears. For
     * example, ₹1,200 becomes 1,200, and ₹ ₹5 becomes a space followed by 5. Commas, spaces and
     * other symbols are kept, and an empty input returns an empty string.
     */
    public static String removeRsSymbol(String Rstr){
        String final_amountstr="";
        for (int i = 0; i < Rstr.length(); i++){
            if (Rstr.charAt(i) == '₹'){

            }else {
                final_amountstr=final_amountstr+Rstr.charAt(i);
            }
        }
        return final_amountstr;
    }

    /**
     * appPackage is a package name. Returns true only when the package manager can resolve that
     * package. Packages hidden by Android 11+ package visibility also report false unless they are
     * declared in the manifest's queries.
     */
    public static boolean appInstalledOrNot(Context context, String appPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            // GET_ACTIVITIES only adds activity details to the result, which is thrown away; the
            // answer depends only on whether the call throws.
            pm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Each setAlarm or cancelAlarm call overwrites these shared fields, so afterwards they hold
     * only the manager and PendingIntent from the latest call.
     */
    static AlarmManager mAlarmManager;
    static PendingIntent mPendingIntent;
    /**
     * Extra key under which setAlarm stores the reminder id as a string, so id 7 travels as the
     * text 7.
     */
    public static final String EXTRA_REMINDER_ID = "Reminder_ID";

    /**
     * Id serves both as the PendingIntent request code and as the extra, so each id has its own
     * alarm. Calling again with id 7 and a later Calendar replaces the earlier alarm for 7, while
     * id 8 adds a separate one. Without FLAG_UPDATE_CURRENT, an existing PendingIntent for the
     * same id is reused unchanged; its extra already holds that same id.
     */
    public static void setAlarm(Context context,Calendar c,int Id){

        mAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_REMINDER_ID, Integer.toString(Id));
        mPendingIntent = PendingIntent.getBroadcast(context, Id, intent, PendingIntent.FLAG_IMMUTABLE);

        // RTC_WAKEUP takes wall-clock milliseconds and wakes the device. A time already past fires
        // right away, and since API 19 set() lets the system defer delivery.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), mPendingIntent);
        // Turns on BootReceiver in the package manager each time an alarm is set. DONT_KILL_APP
        // keeps the app's process running while the component state changes.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
    }

    public static void cancelAlarm(Context context,int Id){

        // To cancel, the PendingIntent must match the one setAlarm made: the same request code Id
        // and an Intent for AlarmReceiver. Extras are not part of the match, so the missing
        // reminder extra does not matter, and cancelling an id with no alarm does nothing.
        mAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        mPendingIntent = PendingIntent.getBroadcast(context, Id, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mAlarmManager.cancel(mPendingIntent);
        // BootReceiver stays on: at boot it sets the alarms of the reminders that remain.
    }

}
