/*
 * Lets the user pick another person from a searchable, name-sorted list. It then either copies or
 * moves a given ledger entry to that person, or transfers an amount from the current person to
 * them. The constructor prepares two lists: the one the adapter shows, whose contents are replaced
 * in place on each search, and a full snapshot used as the source for every filter pass. onCreate
 * wires the views, opens DBManager and picks the layout from isTransfer and
 * Globle.entrycopymovecode. onClick resolves selectedInfoId against the shown list, writes rows
 * through DBManager, notifies the listener, dismisses, and shows delayed feedback, reading and
 * setting several Globle flags along the way.
 */
package com.rentetor.udhar_khata_book;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Adapter.PrsonAdapter;
import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as its own click listener, so a single onClick handles both confirm buttons and the date
 * and time labels.
 */
public class CustomDilogPerson extends Dialog
        implements android.view.View.OnClickListener {

    /**
     * Holds the transfer summary alert, which is built only after the dialog has been dismissed.
     */
    AlertDialog alertDialog;
    /**
     * btnMail confirms a copy or move and is hidden in transfer mode. transferbt confirms a
     * transfer. Both go through the same branch of onClick.
     */
    public Button btnMail, transferbt;
    RecyclerView recyclerView;
    EditText etSearchCrDr;
    PrsonAdapter prsonAdapter;
    TextView persondailogtital;
    DBManager dbManager;
    /**
     * This is the list the adapter displays and the list onClick searches for the selection.
     * Search clears and refills this same instance, so the adapter's reference stays current.
     */
    List<CrDrNameInfo> cashNameInfoList = new ArrayList<>();
    /**
     * Unfiltered, sorted snapshot taken at the end of the constructor. Every search rebuilds the
     * shown list from it, so text that has been filtered away can come back.
     */
    List<CrDrNameInfo> cashNameInfoList1 = new ArrayList<>();
    /**
     * Id of the chosen person. Tapping an unselected row sets it, and tapping the same row again
     * resets it to an empty string, so at most one person is selected.
     */
    String selectedInfoId = "";
    public EditText etRs;
    public Context c;
    /**
     * isCopy decides between inserting a new row and updating the existing one on copy or move.
     * isTransfer switches both the layout and the onClick path to a money transfer.
     */
    boolean isCopy, isTransfer;
    /**
     * Entry being copied or moved. It is modified in place and then stored, so the caller's object
     * sees the new name and date.
     */
    CrDrInfo currCrDrInfo;
    AutoCompleteTextView etPersonDeetail;
    public TextView txtDate, txtTime;
    /**
     * Starts at the current time. The date and time pickers edit it, and it supplies the date
     * written on both transfer rows.
     */
    Calendar cal;
    /**
     * sdf gives day/month/year and sdf1 gives a 12-hour time with AM/PM. Stored dates join the two
     * with a space, for example "05/03/2024 02:15 PM".
     */
    SimpleDateFormat sdf, sdf1;
    LinearLayout transferlayout, recyclelayout;
    /**
     * Person whose chat opened the dialog. They are removed from the choices and are the debited
     * side of a transfer.
     */
    CrDrNameInfo currCrDrNameInfoChat;
    public float currChatTotal;

    private OnCompleteListener listener;

    /**
     * The incoming people are added to this dialog's own ArrayList, so sorting and removing here
     * leave the caller's list as it was. The elements are the same objects, though, so
     * setSelect(false) also clears selection on the caller's items.
     */
    public CustomDilogPerson(boolean isCopy, boolean isTransfer, Context context, List<CrDrNameInfo> cashNameInfoList,
                             CrDrInfo crDrInfo, CrDrNameInfo crDrNameInfoChat, float currChatTotal, OnCompleteListener listener) {
        super(context);
        c = context;
        this.isCopy = isCopy;
        this.isTransfer = isTransfer;
        this.cashNameInfoList.addAll(cashNameInfoList);
        this.currCrDrInfo = crDrInfo;
        this.currCrDrNameInfoChat = crDrNameInfoChat;
        this.listener = listener;
        this.currChatTotal = currChatTotal;
        // Sorts ascending by String.compareTo, which is case-sensitive: "Zed" sorts before "adam".
        // A null name would throw here.
        Collections.sort(this.cashNameInfoList, new Comparator<CrDrNameInfo>() {
            @Override
            public int compare(CrDrNameInfo crDrNameInfo, CrDrNameInfo t1) {
                return crDrNameInfo.getName().compareTo(t1.getName());
            }
        });
        // Records the last index whose name equals the current chat's and removes only that one
        // after the loop, because removing inside the loop would shift the indices. For names [A,
        // B, B] with chat B, pos is 2 and the list becomes [A, B].
        int pos = -1;
        for (int i = 0; i < this.cashNameInfoList.size(); i++) {
            this.cashNameInfoList.get(i).setSelect(false);
            if (Objects.equals(this.cashNameInfoList.get(i).getName(), crDrNameInfoChat.getName())) {
                pos = i;
            }
        }
        if (pos != -1)
            this.cashNameInfoList.remove(pos);
        // Snapshot is taken after the removal, so no search can bring the current person back.
        cashNameInfoList1.addAll(this.cashNameInfoList);
    }

    /**
     * onSave runs 300 ms after any successful save. onTrasnfer runs as soon as both transfer rows
     * are inserted, before the dialog is dismissed.
     */
    public interface OnCompleteListener {
        public void onSave();

        public void onTrasnfer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dilog_custom_person);
        btnMail = findViewById(R.id.btntomail);
        transferbt = findViewById(R.id.transferbt);
        btnMail.setOnClickListener(this);
        transferbt.setOnClickListener(this);
        etSearchCrDr = findViewById(R.id.etSearchCrDr);
        persondailogtital = findViewById(R.id.persondailogtital);
        recyclerView = findViewById(R.id.recycler_cr_dr);
        transferlayout = findViewById(R.id.transferlayout);
        recyclelayout = findViewById(R.id.recyclelayout);
        etRs = findViewById(R.id.ettransfer);
        etPersonDeetail = findViewById(R.id.remarktransfer);
        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);
        txtDate.setOnClickListener(this);
        txtTime.setOnClickListener(this);

        // Both labels start at the current date and time. The pickers later overwrite cal and the
        // labels together.
        cal = Calendar.getInstance();
        sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf1 = new SimpleDateFormat("hh:mm a");


        txtDate.setText(sdf.format(cal.getTime()));
        txtTime.setText(sdf1.format(cal.getTime()));

        // Transparent window background lets the layout's own shape show. Width is forced to match
        // the parent.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        dbManager = new DBManager(getContext(), getOwnerActivity());
        dbManager.open();

        // These two codes change only the button and title text. Whether a row is inserted or
        // updated is still decided by isCopy in onClick.
        if (Globle.entrycopymovecode == 1) {
            btnMail.setText("Copy  Entry");
            persondailogtital.setText("Select Person For Copy Entry");
        }

        if (Globle.entrycopymovecode == 2) {
            btnMail.setText("Move  Entry");
            persondailogtital.setText("Select Person For Move Entry");
        }

        // Transfer mode shows the amount panel, hides btnMail so only transferbt confirms, and
        // asks for the keyboard on the amount field. A failure to show the keyboard is swallowed
        // so the dialog still opens.
        if (isTransfer) {

            transferlayout.setVisibility(View.VISIBLE);
            btnMail.setVisibility(View.GONE);
            persondailogtital.setText("Select Person For Transfer Money");

            etRs.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            try {
                InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etRs, InputMethodManager.SHOW_FORCED);
            } catch (Exception e) {
            }
            // Reapplies the resize mode 400 ms later, after the window has come up.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }, 400);

        } else {
            transferlayout.setVisibility(View.GONE);
        }
        // Tap handler toggles selectedInfoId and redraws the adapter with the new id. A failure
        // while redrawing is ignored and the selection change is kept.
        prsonAdapter = new PrsonAdapter(selectedInfoId, cashNameInfoList, dbManager, new PrsonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CrDrNameInfo item, int pos) {
                if (Objects.equals(selectedInfoId, item.getId())) {
                    selectedInfoId = "";
                } else {
                    selectedInfoId = item.getId();
                }

                try {
                    prsonAdapter.DataChange(selectedInfoId, cashNameInfoList);
                } catch (Exception e) {
                }

            }
        }, c);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(prsonAdapter);

        etSearchCrDr.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        etSearchCrDr.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Case-insensitive substring match over the full snapshot, for example "ra"
                // matches both "Ravi" and "Kiran". Empty text restores the whole snapshot.
                // selectedInfoId is not cleared here, but onClick looks it up in the filtered
                // list, so a selected person hidden by the search counts as no selection.
                String text = s.toString();
                if (!text.isEmpty()) {
                    List<CrDrNameInfo> filterChatDetailsList1 = new ArrayList<>();
                    for (int i = 0; i < cashNameInfoList1.size(); i++) {
                        if (cashNameInfoList1.get(i).getName().toLowerCase().contains(text.toLowerCase())) {
                            filterChatDetailsList1.add(cashNameInfoList1.get(i));
                        }
                    }
                    cashNameInfoList.clear();
                    cashNameInfoList.addAll(filterChatDetailsList1);

                    prsonAdapter.DataChange(selectedInfoId, cashNameInfoList);
                } else {
                    List<CrDrNameInfo> filterChatDetailsList1 = new ArrayList<>();
                    for (int i = 0; i < cashNameInfoList1.size(); i++) {
                        filterChatDetailsList1.add(cashNameInfoList1.get(i));
                    }
                    cashNameInfoList.clear();
                    cashNameInfoList.addAll(filterChatDetailsList1);
                    prsonAdapter.DataChange(selectedInfoId, cashNameInfoList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        etRs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Grouped-format mode. The watcher removes itself before setText and re-adds
                // itself afterwards; without that, setText would fire afterTextChanged again and
                // loop.
                if (Globle.alpviramcome == 1) {
                    etRs.removeTextChangedListener(this);

                    try {

                        String originalString = editable.toString();
                        String decString = "";
                        // Keeps the dot plus at most two digits after it. For "1234.567", dotIndex
                        // is 4 and the length is 8, so 8 - 4 > 3 gives ".56", and the integer part
                        // becomes "1234".
                        if (originalString.contains(".")) {
                            int dotIndex = originalString.indexOf(".");
                            int length = originalString.length();
                            if ((length - dotIndex) > 3) {
                                decString = originalString.substring(dotIndex, dotIndex + 3);
                            } else {
                                decString = originalString.substring(dotIndex, length);
                            }
                            originalString = originalString.substring(0, originalString.indexOf("."));
                        }

                        // Strips the separators that the previous pass inserted, so the integer
                        // part parses again.
                        if (originalString.contains(",")) {
                            originalString = originalString.replaceAll(",", "");

                        }
                        if (originalString.contains("\u00A0")) {
                            originalString = originalString.replaceAll("\u00A0", "");
                        }
                        // An empty integer part, as in "" or ".5", throws NumberFormatException.
                        // It is caught, the text stays as typed, and the watcher is still re-added
                        // below.
                        float parsed = Float.parseFloat(originalString);
                        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                        // DecimalFormat groups by the interval after the last separator, so this
                        // yields groups of three: 1234 becomes "1,234", and with ".56" appended
                        // the field shows "1,234.56".
                        formatter.applyPattern("##,##,##,###");
                        String formattedString = formatter.format(parsed);
                        formattedString = formattedString + decString;
                        //setting text after format to EditText
                        etRs.setText(formattedString);
                        // Moves the cursor to the end, because setText otherwise resets it to the
                        // start.
                        etRs.setSelection(etRs.getText().length());
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }

                    etRs.addTextChangedListener(this);
                    // Length counts separators and decimals. "999,999,999" (11 characters) is
                    // kept, while "1,000,000,000" (13) is cleared. The clearing setText re-enters
                    // the watcher, where the empty text fails to parse and is left empty.
                    if (etRs.getText().toString().length() > 11) {
                        etRs.setText("");
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast2,
                                findViewById(R.id.toast_layout_root));

                        TextView text = layout.findViewById(R.id.text);
                        text.setText("Can Not Add More Than 1 Arab");

                        Toast toast = new Toast(c.getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    String s = editable.toString();
                    // Without the grouped-format mode the raw text is parsed directly, and any
                    // value above 100000000 clears the field. A lone "." is not parsed.
                    if (!s.isEmpty() && !s.equals(".") && Float.parseFloat(s) > 100000000) {
                        // Clearing re-enters the watcher with empty text, which the isEmpty check
                        // lets through unchanged.
                        etRs.setText("");
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast2,
                                findViewById(R.id.toast_layout_root));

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
        });

    }

    /**
     * Returns the first item whose id equals id, or null when there is none; Objects.equals also
     * allows null ids. The stream branch runs on API 24 and above, the loop on older versions, and
     * both give the same result.
     */
    public CrDrNameInfo getCashNameInfoById(List<CrDrNameInfo> cashNameInfoList, String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return cashNameInfoList.stream().filter(cashNameInfo -> Objects.equals(cashNameInfo.getId(), id)).findFirst().orElse(null);
        }
        for(CrDrNameInfo cashNameInfo: cashNameInfoList) {
            if(Objects.equals(cashNameInfo.getId(), id)){
                return cashNameInfo;
            }
        }
        return null;
    }

    @Override
    public void onClick(final View v) {
        // Vibrates for 30 ms on every click when Globle.vibrstion is 1, including the date and
        // time labels.
        if (Globle.vibrstion == 1)
            Globle.vibe.vibrate(30);

        switch (v.getId()) {
            case R.id.btntomail:
            // Both confirm buttons share this path; isTransfer and isCopy pick the actual action.
            case R.id.transferbt:
                float etrs = 0;
                if (etRs.getText().toString().length() > 0) {
                    // Drops everything except digits and dots, so the formatted "1,234.56" parses
                    // as 1234.56. A parse failure leaves etrs at 0.
                    String rs = etRs.getText().toString().replaceAll("[^0-9.]", "");
                    // A lone "." does not parse and leaves the amount at 0.
                    try {
                        etrs = Float.parseFloat(rs);
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
                // Looks in the currently shown, possibly filtered, list. A null result leads to
                // the "Please select a person." branch.
                CrDrNameInfo transferedInfo = getCashNameInfoById(cashNameInfoList, selectedInfoId);
                // A transfer with no positive amount stops here with an error and a shake, and the
                // dialog stays open. Copy and move ignore the amount.
                if (isTransfer && etrs <= 0) {
                    etRs.setError("Enter Amount");
                    etRs.requestFocus();
                    // Scales vertically from 1.2 down to 1 over 100 ms, then plays reversed and
                    // repeats twice, which makes the field bounce.
                    Animation shake = new ScaleAnimation(1, 1, 1.2f, 1);
                    shake.setDuration(100);
                    shake.setStartOffset(20);
                    shake.setRepeatMode(Animation.REVERSE);
                    shake.setRepeatCount(2);
                    etRs.startAnimation(shake);
                    break;
                }
                if (transferedInfo != null) {
                    // Runs for every mode before branching. The chosen person's activity time is
                    // stamped with the wall-clock now, not with cal.
                    Globle.nolistrefreshcode = 1;
                    transferedInfo.setDate(sdf.format(Calendar.getInstance().getTime()) + " " + sdf1.format(Calendar.getInstance().getTime()));
                    dbManager.updateCrDrNameTime(transferedInfo);
                    if (isTransfer) {

                        if (etrs > 0) {
                            // Writes two rows from one object. The first is a debit on the current
                            // person: amount 500 is stored as "-500.0" with "Transferred to" plus
                            // the target name. The object is then renamed and re-remarked and
                            // stored as a credit "500.0" with "Received from" plus the current
                            // person's name.
                            CrDrInfo crDrInfo = new CrDrInfo();
                            crDrInfo.setName(currCrDrNameInfoChat.getName());
                            if (etPersonDeetail.getText().length() == 0) {
                                crDrInfo.setRemark("Transferred to " + transferedInfo.getName());
                            } else {
                                crDrInfo.setRemark("Transferred to " + transferedInfo.getName() + " : " + etPersonDeetail.getText().toString());
                            }
                            crDrInfo.setRs("" + -1 * etrs);
                            crDrInfo.setViewId("-1");
                            crDrInfo.setIncExId("-1");
                            // Date comes from cal, so the picker choices apply. The time is folded
                            // into the date, which leaves the time field empty.
                            crDrInfo.setDate(sdf.format(cal.getTime()) + " " + sdf1.format(cal.getTime()));
                            crDrInfo.setTime("");
                            crDrInfo.setImgName(null);

                            // Only the debit row's insert result is kept in Globle.crDrChatAnimId;
                            // the credit insert's result is discarded.
                            Globle.crDrChatAnimId = dbManager.insertCrDr(crDrInfo);
                            dbManager.updateCrDrNameTime(currCrDrNameInfoChat);

                            crDrInfo.setName(transferedInfo.getName());
                            if (etPersonDeetail.getText().length() == 0) {
                                crDrInfo.setRemark("Received from " + currCrDrNameInfoChat.getName());
                            } else {
                                crDrInfo.setRemark("Received from " + currCrDrNameInfoChat.getName() + " : " + etPersonDeetail.getText().toString());
                            }
                            crDrInfo.setRs("" + etrs);
                            dbManager.insertCrDr(crDrInfo);
                            dbManager.updateCrDrNameTime(transferedInfo);
                            // Listener is told about the transfer before Globle.onlytransfer is
                            // set and before the delayed onSave.
                            CustomDilogPerson.this.listener.onTrasnfer();
                            Globle.onlytransfer = 1;
                        }

                    } else {
                        // Copy or move reassigns the entry to the chosen person's name.
                        currCrDrInfo.setName(transferedInfo.getName());
                        currCrDrInfo.setRemark(currCrDrInfo.getRemark());
                        // Folds a separate time into the date field of the passed-in entry (an
                        // entry that keeps its time inside the date has an empty time); the same
                        // object is then stored, so the change is visible to the caller.
                        currCrDrInfo.setDate((currCrDrInfo.getDate() + " " + currCrDrInfo.getTime()).trim());
                        // An entry with an id is inserted as a new row on copy, or updated in
                        // place under that numeric id on move. An entry without an id is always
                        // inserted.
                        if (currCrDrInfo.getId() != null && !currCrDrInfo.getId().isEmpty()) {
                            if (isCopy)
                                dbManager.insertCrDr(currCrDrInfo);
                            else {
                                dbManager.updateCrDr(Long.parseLong(currCrDrInfo.getId()), currCrDrInfo);
                            }
                        } else {
                            dbManager.insertCrDr(currCrDrInfo);
                        }
                    }

                    // Hides the keyboard while etRs still has a window token, before dismiss.
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getWindow()).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etRs.getWindowToken(), 0);
                    // onSave fires 300 ms from now while dismiss happens at once. The feedback
                    // runnable below is scheduled for 295 ms, just before onSave.
                    final Handler handlers = new Handler();
                    handlers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CustomDilogPerson.this.listener.onSave();
                        }
                    }, 300);
                    dismiss();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Copy shows its toast right away in the runnable. Transfer may start
                            // an upload and then shows an alert after a further 1000 ms. Move
                            // shows its toast after a further 500 ms, about 795 ms after the
                            // click.
                            if (isCopy) {
                                LayoutInflater inflater = getLayoutInflater();
                                View layout = inflater.inflate(R.layout.toast,
                                        Objects.requireNonNull(getWindow()).findViewById(R.id.toast_layout_root));

                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Entry copied successfully to\n\n" + transferedInfo.getName());

                                Toast toast = new Toast(c.getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.setView(layout);
                                toast.show();
                            } else if (isTransfer) {
                                    // Upload starts only with a connection and while
                                    // Globle.ontimeupload is 0. Setting it to 1 first stops later
                                    // transfers from starting it again while it stays 1.
                                    if (DetectConnection.checkInternetConnection(getContext())) {
                                        if (Globle.ontimeupload == 0) {
                                            Globle.ontimeupload = 1;
                                            Globle.toastandprogress = 1;
                                            MainActivity.instance.UploadFile();
                                        }
                                    }
                                    final Handler handlers = new Handler();
                                    handlers.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reads the amount as the user typed it, including any
                                            // grouping, from the dismissed dialog's field.
                                            String amountText = etRs.getText().toString();
                                            String message = "\u20B9 +" + amountText + "  Credited... \u2714\n" +
                                                    "To " + transferedInfo.getName() + "\n\n\n" +
                                                    "\u20B9 -" + amountText + "  Debited... \u2714\n" +
                                                    "From " + currCrDrNameInfoChat.getName() + "\n";

                                            alertDialog = new AlertDialog.Builder(getContext())
                                                    .setMessage(message)
                                                    .setCancelable(true)
                                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Pressing OK sets Globle.nolistrefreshcode to 1
                                                            // again and vibrates if enabled.
                                                            Globle.nolistrefreshcode = 1;
                                                            if (Globle.vibrstion == 1)
                                                                Globle.vibe.vibrate(30);

                                                        }
                                                    })
                                                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            if (Globle.vibrstion == 1)
                                                                Globle.vibe.vibrate(30);

                                                        }
                                                    })
                                                    .show();
                                        }
                                    }, 1000);

                            } else {
                                final Handler handlers = new Handler();
                                handlers.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LayoutInflater inflater = getLayoutInflater();
                                        View layout = inflater.inflate(R.layout.toast,
                                                Objects.requireNonNull(getWindow()).findViewById(R.id.toast_layout_root));

                                        TextView text = layout.findViewById(R.id.text);
                                        text.setText("Entry moved successfully to\n\n" + transferedInfo.getName());

                                        Toast toast = new Toast(c.getApplicationContext());
                                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                        toast.setDuration(Toast.LENGTH_LONG);
                                        toast.setView(layout);
                                        toast.show();
                                    }
                                }, 500);
                            }
                        }
                    }, 295);
                } else {
                    // No person resolved: shows a short toast and shakes the list with the same
                    // bounce used for the amount field.
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.toast2,
                            Objects.requireNonNull(getWindow()).findViewById(R.id.toast_layout_root));

                    TextView text = layout.findViewById(R.id.text);
                    text.setText("Please select a person.");

                    Toast toast = new Toast(c.getApplicationContext());
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();

                    Animation shake = new ScaleAnimation(1, 1, 1.2f, 1);
                    shake.setDuration(100);
                    shake.setStartOffset(20);
                    shake.setRepeatMode(Animation.REVERSE);
                    shake.setRepeatCount(2);
                    recyclelayout.startAnimation(shake);
                }

                break;
            case R.id.txtDate:
                // Picker opens on cal's current date. Choosing a date writes it back into cal and
                // the label, and later transfer rows use it.
                int currDay = cal.get(Calendar.DAY_OF_MONTH);
                int currMonth = cal.get(Calendar.MONTH);
                int currYear = cal.get(Calendar.YEAR);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, month);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        txtDate.setText(sdf.format(cal.getTime()));
                    }
                }, currYear, currMonth, currDay);
                datePickerDialog.show();
                break;
            case R.id.txtTime:
                // Calendar.HOUR runs 0–11, so 12 is added in the afternoon to get the 0–23 hour
                // the picker expects. At 3 PM, HOUR 3 becomes 15.
                int currHour = cal.get(Calendar.HOUR);
                int currMin = cal.get(Calendar.MINUTE);
                int currAMPM = cal.get(Calendar.AM_PM);
                if (currAMPM == Calendar.PM) {
                    currHour += 12;
                }
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // hourOfDay arrives as 0–23. HOUR and AM are set first, then hours of 12
                        // or more are reduced by 12 and marked PM. For 15:30 that gives HOUR 3,
                        // PM, and the label "03:30 PM".
                        cal.set(Calendar.HOUR, hourOfDay);
                        cal.set(Calendar.MINUTE, minute);
                        cal.set(Calendar.AM_PM, Calendar.AM);
                        if (hourOfDay >= 12) {
                            hourOfDay -= 12;
                            cal.set(Calendar.HOUR, hourOfDay);
                            cal.set(Calendar.AM_PM, Calendar.PM);
                        }
                        txtTime.setText(sdf1.format(cal.getTime()));
                    }
                }, currHour, currMin, false);
                timePickerDialog.show();
                break;
        }
    }

}
