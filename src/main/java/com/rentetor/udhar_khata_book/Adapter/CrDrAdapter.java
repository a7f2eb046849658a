/*
 * Shows one row per person in a credit/debit ledger list and turns a row's message button into a
 * per-person PDF report. The adapter keeps its own list of CrDrNameInfo items and asks DBManager
 * for each person's balance, credit and debit on every bind. It passes clicks out through
 * OnItemClickListener after toggling a per-item selection flag in place. Pressing the message
 * button stores the person in currentCrDrNameInfoChat, builds a report into the shared
 * Globle.pdfBody from that person's transactions, and opens PdfCreatorActivity with the output
 * path. Masking, colours, vibration and sound come from static Globle fields, and the call button
 * hands off to MainActivity.instance when no number is stored.
 */
package com.rentetor.udhar_khata_book.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.rentetor.udhar_khata_book.Database.CrDrInfo;
import com.rentetor.udhar_khata_book.Database.CrDrNameInfo;
import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Globle;
import com.rentetor.udhar_khata_book.MainActivity;
import com.rentetor.udhar_khata_book.PdfCreatorActivity;
import com.rentetor.udhar_khata_book.R;
import com.rentetor.udhar_khata_book.numberadd;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CrDrAdapter extends RecyclerView.Adapter<CrDrAdapter.MyViewHolder> {
    /**
     * Adapter-owned list, filled by copying in the constructor and in DataChange. Positions given
     * to onBindViewHolder index into it, and the click handlers write toggled items back at the
     * bound position.
     */
    private List<CrDrNameInfo> crDrInfosList = new ArrayList<>();
    DBManager dbManager;
    TextView txtTotalRs,totalCR,totalDR;
    Context c;
    private OnItemClickListener listener;
    long count = 0;
    /**
     * Recomputed from the position on every bind, so between binds it only holds the value for the
     * last row bound.
     */
    int ColorIndex = 0;
    /**
     * When true, row taps and long presses skip selection toggling and vibration but still reach
     * the listener.
     */
    boolean isTrash;
    /**
     * Five circle backgrounds, cycled by row position, that sit behind the initial letter or
     * profile image.
     */
    int[] colorList = {R.drawable.circle1, R.drawable.circle2,
            R.drawable.circle3, R.drawable.circle4,R.drawable.circle5};
    /**
     * Person whose report saveShasreCrDrChatPdf builds; openWhatsApp sets it just before each
     * build.
     */
    CrDrNameInfo currentCrDrNameInfoChat = new CrDrNameInfo();
    /**
     * Copies the given list rather than keeping it, so later changes show only after DataChange.
     * The items themselves are shared references, so selection flags set here are visible to the
     * caller. isTrash is unboxed here, so it must not be null.
     */
    public CrDrAdapter(List<CrDrNameInfo> crDrNameInfoList, DBManager dbManager, TextView textView, TextView totalCR,
                       TextView totalDR, OnItemClickListener listener, Context mainActivity_this, Boolean isTrash) {
        this.crDrInfosList.clear();
        this.crDrInfosList.addAll(crDrNameInfoList);
        this.dbManager = dbManager;
        this.txtTotalRs = textView;
        this.totalCR = totalCR;
        this.totalDR = totalDR;
        this.c = mainActivity_this;
        this.listener = listener;
        this.isTrash = isTrash;
    }

    /**
     * Caches the child views of one row layout so binding does not repeat findViewById; v is the
     * row's root view, used for the selection background and row clicks.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFirstLatter, txtDate, txtName, txtRs, txtCredit, txtDebit,txtAddress,txtDate1,txtTime1;
        ShapeableImageView imgProfile;
        Button btnSms, btnCall;
        RelativeLayout LayoutCircle;
        LinearLayout leftline,rightline;
        View v;


        public MyViewHolder(View view) {
            super(view);
            txtFirstLatter = view.findViewById(R.id.txtFirstLatter);
            txtDate = view.findViewById(R.id.txtDate);
            txtName = view.findViewById(R.id.txtName);
            imgProfile = view.findViewById(R.id.imgProfile);
            txtRs = view.findViewById(R.id.txtRs);
            btnSms = view.findViewById(R.id.btnSms);
            btnCall = view.findViewById(R.id.btnCall);
            LayoutCircle = view.findViewById(R.id.layoutLeft);
            txtCredit = view.findViewById(R.id.txtCreditRs);
            txtDebit = view.findViewById(R.id.txtDebitRs);
            txtDate1 = view.findViewById(R.id.txtDate1);
            txtTime1 = view.findViewById(R.id.txtTime1);
            leftline = view.findViewById(R.id.leftline);
            rightline = view.findViewById(R.id.rightline);
            txtAddress =view.findViewById(R.id.txtAddress);
            v=view;

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout params from the XML apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_debit_data, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Fills one row from the item at position i: name, initial or profile image, address, phone,
     * balance and credit/debit figures from DBManager, last date, selection look and click
     * handlers. Visual properties are set on both sides of each check because holders are recycled
     * and would otherwise keep the previous person's state.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {


        // A position beyond the current list leaves the holder untouched.
        if (i >= crDrInfosList.size()) {

        } else {
            // An index failure inside ends binding of this row at that point and leaves the
            // remaining views as they were. This includes the one-letter substring of an empty
            // name, which throws StringIndexOutOfBoundsException.
            try {

                // The colour follows the position, so a row keeps its colour however rows are
                // bound: circle1 to circle5, then round again.
                ColorIndex = i % colorList.length;


                if (i > crDrInfosList.size() - 1) {
                } else {

                    final CrDrNameInfo crDrInfo = crDrInfosList.get(i);

                    // The circle shows the first letter upper-cased, and the name keeps its own
                    // casing except for the first letter, e.g. "abc def" becomes "Abc def".
                    holder.txtFirstLatter.setText((crDrInfo.getName().substring(0, 1).toUpperCase()));
                    holder.txtName.setText(((crDrInfo.getName().substring(0, 1).toUpperCase()) + crDrInfo.getName().substring(1)));

                    if (crDrInfo.getAddress() != null && !crDrInfo.getAddress().isEmpty()) {
                        holder.txtAddress.setText(crDrInfo.getAddress());
                    } else {
                        holder.txtAddress.setText("");
                    }

                    // Records this row's position on the shared item each time it is bound.
                    crDrInfo.setPos(i);

                    // A non-empty profile value names a file in "My Cash Counter/Profile Image"
                    // under the app's external files folder.
                    if (crDrInfo.getProfile() != null && !crDrInfo.getProfile().isEmpty()) {
                        holder.txtFirstLatter.setVisibility(View.GONE);
                        holder.imgProfile.setVisibility(View.VISIBLE);
                        // The post runs later on the UI thread, by which time the view has
                        // normally been measured, so its width and height serve as the scale
                        // target. A missing or unreadable file makes decodeFile return null, which
                        // becomes FileNotFoundException. That exception, or any other such as a
                        // zero size passed to createScaledBitmap, hides the image and brings back
                        // the letter circle.
                        holder.imgProfile.post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // Both branches build the same path and scale the image the
                                    // same way.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                        String path = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                                        File imgFile = new File(path + "/My Cash Counter/Profile Image/" + crDrInfo.getProfile());
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        Bitmap realImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                                        if (realImage == null) {
                                            throw new FileNotFoundException();
                                        }

                                        // Resizing the bitmap to match the ImageView size
                                        Bitmap resizedImage = Bitmap.createScaledBitmap(realImage, holder.imgProfile.getWidth(), holder.imgProfile.getHeight(), true);
                                        holder.imgProfile.setImageBitmap(resizedImage);

                                    } else {
                                        String path = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
                                        File imgFile = new File(path + "/My Cash Counter/Profile Image/" + crDrInfo.getProfile());
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        Bitmap realImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                                        if (realImage == null) {
                                            throw new FileNotFoundException();
                                        }

                                        // Resizing the bitmap to match the ImageView size
                                        Bitmap resizedImage = Bitmap.createScaledBitmap(realImage, holder.imgProfile.getWidth(), holder.imgProfile.getHeight(), true);
                                        holder.imgProfile.setImageBitmap(resizedImage);
                                    }
                                } catch (Exception ex) {
                                    holder.imgProfile.setVisibility(View.GONE);
                                    holder.txtFirstLatter.setVisibility(View.VISIBLE);
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } else {
                        holder.imgProfile.setVisibility(View.GONE);
                        holder.txtFirstLatter.setVisibility(View.VISIBLE);
                    }
                    // Indian-locale currency format, shared by the balance, credit and debit
                    // figures below.
                    Locale indianLocale = new Locale("en", "IN");
                    NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(indianLocale);
                    // The sign of the balance picks the colour: positive uses Globle.CreditColor,
                    // negative Globle.DebitColor, and exactly zero black.
                    float TotalRsR = dbManager.getTotalRs(crDrInfo.getName());
                    String amt = currencyFormatter.format(TotalRsR);

                    if (TotalRsR > 0) {
                        holder.txtRs.setTextColor(Color.parseColor(Globle.CreditColor));
                    } else if (TotalRsR < 0) {
                        holder.txtRs.setTextColor(Color.parseColor(Globle.DebitColor));
                    } else if (TotalRsR == 0) {
                        holder.txtRs.setTextColor(Color.parseColor(Globle.black));
                    }

                    // When Globle.dashbordtota is 0, the balance is masked as "XXX000". Otherwise
                    // a negative balance drops the first character of Globle.getRs's result, while
                    // positive and zero balances show it whole.
                    if (Globle.dashbordtota == 0) {
                        holder.txtRs.setText("XXX000");
                    } else {
                        if (TotalRsR > 0) {
                            holder.txtRs.setText(Globle.getRs(amt));
                        } else if (TotalRsR < 0) {
                            holder.txtRs.setText(Globle.getRs(amt).substring(1));
                        } else if (TotalRsR == 0) {
                            holder.txtRs.setText(Globle.getRs(amt));
                        }
                    }

                    // An empty phone shows a placeholder in the txtDate view instead of a number.
                    if (crDrInfo.getPhno().isEmpty()) {
                        holder.txtDate.setText("Mo. No. Not Added");
                    } else {
                        holder.txtDate.setText(crDrInfo.getPhno());
                    }

                    // Credit and debit come from two more DBManager queries by name, so each bind
                    // costs three lookups in all.
                    float totalCredit = dbManager.getTotalCreditRs((crDrInfo.getName()));
                    float totalDebit = dbManager.getTotalDebitRs((crDrInfo.getName()));

                    // A zero total shows a plain "Cr 0" or "Dr 0" even when masking is on. A
                    // non-zero credit drops one leading character of the formatted text, and a
                    // non-zero debit drops two.
                    if (totalCredit != 0) {
                        if (Globle.dashbordtota == 0) {
                            holder.txtCredit.setText("Cr XXX000");
                        } else {
                            holder.txtCredit.setText("Cr " + Globle.getRs(currencyFormatter.format(totalCredit)).substring(1));
                        }

                    } else {
                        holder.txtCredit.setText("Cr 0");
                    }
                    if (totalDebit != 0) {
                        if (Globle.dashbordtota == 0) {
                            holder.txtDebit.setText("Dr XXX000");
                        } else {
                            holder.txtDebit.setText("Dr " + Globle.getRs(currencyFormatter.format(totalDebit)).substring(2));
                        }
                    } else {
                        holder.txtDebit.setText("Dr 0");
                    }

                    // getDateTimeInMilli turns the stored text into a time, which is split into a
                    // dd/MM/yyyy date line and a 12-hour time line with am/pm. Both divider lines
                    // show only when a date exists.
                    if ((crDrInfo.getDate() != null) && !crDrInfo.getDate().isEmpty()) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(getDateTimeInMilli(crDrInfo));
                        SimpleDateFormat simpleDateFormATe = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat simpleTimeFormAte = new SimpleDateFormat("hh:mm a");
                        holder.txtDate1.setText(simpleDateFormATe.format(cal.getTime()));
                        holder.txtTime1.setText(simpleTimeFormAte.format(cal.getTime()));
                        holder.leftline.setVisibility(View.VISIBLE);
                        holder.rightline.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtDate1.setText("");
                        holder.txtTime1.setText("");
                        holder.leftline.setVisibility(View.GONE);
                        holder.rightline.setVisibility(View.GONE);
                    }

                    // Applies the position-based circle colour chosen at the top of the bind.
                    holder.LayoutCircle.setBackground(c.getResources().getDrawable(colorList[ColorIndex]));

                    if (crDrInfo.getPhno().isEmpty() || crDrInfo.getPhno() == "") {
                        holder.btnSms.setEnabled(true);
                        holder.btnCall.setEnabled(true);
                        holder.btnSms.setClickable(true);
                        holder.btnCall.setClickable(true);
                    } else {
                        holder.btnSms.setEnabled(true);
                        holder.btnCall.setEnabled(true);
                        holder.btnSms.setClickable(true);
                        holder.btnCall.setClickable(true);
                    }

                    // The message button shows a centred custom toast when the trimmed phone is
                    // empty; otherwise it builds and opens this person's PDF report through
                    // openWhatsApp.
                    holder.btnSms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (crDrInfo.getPhno().trim().length() <= 0) {
                                LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View layout = inflater.inflate(R.layout.toast2, view.findViewById(R.id.toast_layout_root));
                                TextView text = layout.findViewById(R.id.text);
                                text.setText("Mobile Number Not Added.");

                                Toast toast = new Toast(c.getApplicationContext());
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            } else {
                                openWhatsApp(crDrInfo);
                            }
                        }
                    });

                    // Resets the background to unselected; the selection check below sets the
                    // final colour.
                    holder.v.setBackgroundColor(Color.parseColor(Globle.Unselect));

                    // The call button vibrates for 30 ms when Globle.vibrstion is 1. With no
                    // number, it stores the person on MainActivity.instance and opens the
                    // numberadd dialog. With a number, it opens a tel: URI through ACTION_VIEW,
                    // and a missing handler app is ignored.
                    holder.btnCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Globle.vibrstion == 1) {
                                Globle.vibe.vibrate(30);
                            }
                            try {
                                if (crDrInfo.getPhno().trim().length() <= 0) {
                                    MainActivity.instance.currentCrDrNameInfoChat = crDrInfo;
                                    new numberadd(MainActivity.instance).show();
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("tel:" + crDrInfo.getPhno()));
                                    c.startActivity(intent);
                                }
                            } catch (ActivityNotFoundException anfe) {
                            }
                        }
                    });

                    // Tapping the circle asks the listener to edit this person.
                    holder.LayoutCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemEditClick(crDrInfo, v);
                        }
                    });

                    // Selection look is reapplied on every bind because recycled rows keep the
                    // previous item's background and check mark. A selected item gets
                    // Globle.select2 and a "✓" in place of the initial.
                    if (!crDrInfo.getIsSelect()) {
                        holder.v.setBackgroundColor(Color.parseColor(Globle.Unselect));
                        holder.txtFirstLatter.setText((crDrInfo.getName().substring(0, 1).toUpperCase()));
                        crDrInfo.setSelect(false);
                    } else {
                        holder.v.setBackgroundColor(Color.parseColor(Globle.select2));
                        holder.txtFirstLatter.setText("✓");
                        crDrInfo.setSelect(true);
                    }

                    // A tap toggles selection only while MainActivity.isLongClock is set and this
                    // is not the trash list. onItemClick runs in every case, after any toggle, so
                    // the listener sees the updated flag.
                    holder.v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isTrash) {
                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }
                                if (MainActivity.isLongClock) {
                                    if (crDrInfo.getIsSelect()) {
                                        v.setBackgroundColor(Color.parseColor(Globle.Unselect));
                                        holder.txtFirstLatter.setText((crDrInfo.getName().substring(0, 1).toUpperCase()));
                                        crDrInfo.setSelect(false);
                                    } else {
                                        v.setBackgroundColor(Color.parseColor(Globle.select2));
                                        holder.txtFirstLatter.setText("✓");
                                        crDrInfo.setSelect(true);
                                    }
                                    // Writes the toggled item back at the position captured when
                                    // this row was bound.
                                    crDrInfosList.set(i, crDrInfo);
                                }
                            }
                            listener.onItemClick(crDrInfo, holder.v);
                        }
                    });
                    // A long press toggles selection whenever this is not the trash list, without
                    // needing isLongClock, then calls onItemLongClick. Returning true consumes the
                    // press, so the plain click handler does not also run.
                    holder.v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (!isTrash) {
                                if (Globle.vibrstion == 1) {
                                    Globle.vibe.vibrate(30);
                                }
                                if (crDrInfo.getIsSelect()) {
                                    view.setBackgroundColor(Color.parseColor(Globle.Unselect));
                                    holder.txtFirstLatter.setText((crDrInfo.getName().substring(0, 1).toUpperCase()));
                                    crDrInfo.setSelect(false);
                                } else {
                                    view.setBackgroundColor(Color.parseColor(Globle.select2));
                                    holder.txtFirstLatter.setText("✓");
                                    crDrInfo.setSelect(true);
                                }
                                crDrInfosList.set(i, crDrInfo);
                            }
                            listener.onItemLongClick(crDrInfo, holder.v);
                            return true;
                        }
                    });

                    // Plays the entry animation once, for the person whose id matches
                    // Globle.crDrPersonAnimId. The id is reset to -1 first so later rebinds do not
                    // replay it. The row grows from zero scale and alpha to full over 600 ms. When
                    // Globle.sound is 1, Globle.mpUpDown starts 500 ms after the animation begins.
                    if (Globle.crDrPersonAnimId == Long.parseLong(crDrInfo.getId())) {
                        Globle.crDrPersonAnimId = -1;
                        holder.v.setAlpha(0);
                        holder.v.setScaleX(0);
                        holder.v.setScaleY(0);
                        holder.v.animate().alpha((float) 1).scaleX(1).scaleY(1).setDuration(600).start();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (Globle.sound == 1) {
                                    Globle.mpUpDown.start();
                                }
                            }
                        }, 500);
                    }
                }
            } catch (IndexOutOfBoundsException e) {

            }
        }
    }

    // Parses a date of the form "dd/MM/yyyy hh:mm am|pm"; falls back to the current time
    public long getDateTimeInMilli(CrDrNameInfo model) {
        // Starts from the current time, so seconds, milliseconds and any field not parsed keep
        // their current values. Text that is not exactly 19 characters, or does not split into the
        // expected pieces, returns the current time.
        Calendar calendar = Calendar.getInstance();
        String time =model.getDate().trim();

        try {
            // For "dd/MM/yyyy hh:mm pm", splitting on "/" gives day, month and "yyyy hh:mm pm".
            // Splitting that last piece on spaces gives year, "hh:mm" and "pm", and splitting
            // "hh:mm" on ":" gives hour and minute. A non-numeric piece throws after earlier
            // fields are set, and the catch keeps those partial changes.
            if (time.length()==19){
                String[] data=time.split("/");
                if (data.length==3){
                    String[] yearAM =data[2].split(" ");
                    if (yearAM.length==3){
                        String[] hours =yearAM[1].split(":");
                        if (hours.length==2){
                            calendar.set(Calendar.DAY_OF_MONTH,Integer.valueOf(data[0]));
                            // Calendar months start at 0, so a month of 03 is stored as 2.
                            calendar.set(Calendar.MONTH,Integer.valueOf(data[1])-1);
                            calendar.set(Calendar.YEAR,Integer.valueOf(yearAM[0]));
                            calendar.set(Calendar.MINUTE,Integer.valueOf(hours[1]));

                            // Calendar.HOUR holds 0 to 11, so 12 maps to 0 and AM_PM decides the
                            // half: "12:30 pm" becomes 12:30 in the day and "12:30 am" becomes
                            // 00:30. Any suffix other than pm, in any letter case, counts as am.
                            if ((yearAM[2].toLowerCase()).equals("pm"))
                            {
                                if (Integer.valueOf(hours[0])==12)
                                {
                                    calendar.set(Calendar.HOUR, 0);

                                } else {
                                    calendar.set(Calendar.HOUR, Integer.valueOf(hours[0]));
                                }
                                calendar.set(Calendar.AM_PM, Calendar.PM);
                            }
                            else {
                                if (Integer.valueOf(hours[0])==12)
                                {
                                    calendar.set(Calendar.HOUR, 0);

                                } else {
                                    calendar.set(Calendar.HOUR, Integer.valueOf(hours[0]));

                                }
                                calendar.set(Calendar.AM_PM, Calendar.AM);
                            }

                        }

                    }

                }

            }
        }catch (Exception ex)
        {

        }
        return calendar.getTimeInMillis();
    }
    /**
     * Sets the person first because saveShasreCrDrChatPdf reads every detail from
     * currentCrDrNameInfoChat. Only the report screen is opened here.
     */
    public void openWhatsApp(CrDrNameInfo crDrInfo) {

        currentCrDrNameInfoChat = crDrInfo;
        saveShasreCrDrChatPdf();

    }

    /**
     * Builds the report as PDF views in the shared Globle.pdfBody, replacing any earlier body. It
     * then starts PdfCreatorActivity with only the target path as the "Path_value" extra, so the
     * body travels through the Globle field rather than the intent.
     */
    public void saveShasreCrDrChatPdf() {
        String extPed = Objects.requireNonNull(c.getExternalFilesDir(null)).getAbsolutePath();
        File reportFolder = new File(extPed + "/My Cash Counter/Person Report");
        // Creates the report folder, with any missing parents, before a path inside it is handed
        // on.
        if (!reportFolder.exists()) {
            reportFolder.mkdirs();
        }
        // File name: the person's name with the first letter upper-cased and the rest lower-cased,
        // then Globle.filename and Globle.filenameextenton separated by spaces, e.g. "aBC dEF"
        // starts the name as "Abc def".
        String pdfPath = extPed + "/My Cash Counter/Person Report/" + (currentCrDrNameInfoChat.getName().substring(0, 1).toUpperCase() + currentCrDrNameInfoChat.getName().substring(1).toLowerCase()) + " " + Globle.filename + " " + Globle.filenameextenton + ".pdf";

        Locale locale = new Locale("en", "IN");
        NumberFormat CurrencyFormat = NumberFormat.getCurrencyInstance(locale);
        Globle.pdfBody = new PDFBody();
        Globle.pdfHeading = "Credit / Debit Report of";

        PDFTextView pdfTitleTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
        pdfTitleTextView.setTextColor(Color.RED);
        pdfTitleTextView.setText("Credit / Debit Report");
        pdfTitleTextView.setGravity(Gravity.CENTER);
        Globle.pdfBody.addView(pdfTitleTextView);

        PDFTextView pdfNameTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
        pdfNameTextView.setTextColor(Color.RED);
        pdfNameTextView.setText("                 Name : " + currentCrDrNameInfoChat.getName());
        pdfNameTextView.setGravity(Gravity.LEFT);
        Globle.pdfBody.addView(pdfNameTextView);

        // The mobile line always appears, with placeholder text when no number is stored.
        if (currentCrDrNameInfoChat.getPhno().length() > 0) {
            PDFTextView pdfPhoneTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
            pdfPhoneTextView.setTextColor(Color.RED);
            pdfPhoneTextView.setText("                 Mobile : " + currentCrDrNameInfoChat.getPhno());
            pdfPhoneTextView.setGravity(Gravity.LEFT);
            Globle.pdfBody.addView(pdfPhoneTextView);
        } else {
            PDFTextView pdfPhoneTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
            pdfPhoneTextView.setTextColor(Color.RED);
            pdfPhoneTextView.setText("                 Mobile : Number Not Added");
            pdfPhoneTextView.setGravity(Gravity.LEFT);
            Globle.pdfBody.addView(pdfPhoneTextView);
        }

        // Two empty text lines space the person details from the table.
        PDFTextView pdfStateTextView = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
        pdfStateTextView.setTextColor(Color.RED);
        pdfStateTextView.setText("");
        pdfStateTextView.setGravity(Gravity.LEFT);
        Globle.pdfBody.addView(pdfStateTextView);

        PDFTextView pdfStateTextView2 = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
        pdfStateTextView2.setTextColor(Color.RED);
        pdfStateTextView2.setText("");
        pdfStateTextView2.setGravity(Gravity.LEFT);
        Globle.pdfBody.addView(pdfStateTextView2);

        // Relative widths for the date, details, credit and debit columns, adding to 100.
        int[] columnWidthUnit = {25, 35, 20, 20};
        PDFTableView.PDFTableRowView tableHeader = new PDFTableView.PDFTableRowView(c);
        tableHeader.addToRow(getTableCell("Date", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, false));
        tableHeader.addToRow(getTableCell("Details", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, false));
        tableHeader.addToRow(getTableCell("Credit (In)", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, false));
        tableHeader.addToRow(getTableCell("Debit (Out)", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, false));

        // An empty row serves as the table footer; the totals go in as an ordinary last row
        // instead.
        PDFTableView.PDFTableRowView tableFooter = new PDFTableView.PDFTableRowView(c);

        PDFTableView quoteItemsTableView = new PDFTableView(c, tableHeader, tableFooter);
        // Transactions are fetched by the trimmed name and printed in the order the database call
        // returns them.
        List<CrDrInfo> list = dbManager.fetchCrDrFromName(currentCrDrNameInfoChat.getName().trim());
        float totalCredit = 0;
        float totalDebit = 0;
        float total = 0;

        for (int i = 0; i < list.size(); i++) {
            PDFTableView.PDFTableRowView tableRow = new PDFTableView.PDFTableRowView(c);
            CrDrInfo currentCrDrInfo = list.get(i);

            // Positive amounts add to the credit total and all others to the debit total, which
            // therefore stays zero or negative; total is the signed sum. E.g. 500, -200 and 0 give
            // credit 500, debit -200 and total 300, and the 0 row shows "-" in both amount
            // columns.
            float amount = Float.parseFloat(currentCrDrInfo.getRs());

            if (amount > 0) {
                totalCredit += amount;
            } else {
                totalDebit += amount;
            }
            total += amount;
            // Date and time are joined with a space in the first cell.
            tableRow.addToRow(getTableCell((currentCrDrInfo.getDate() + " " + currentCrDrInfo.getTime()), Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));

            // A blank remark prints as "-" so the details cell is never empty.
            if (currentCrDrInfo.getRemark().toString().isEmpty() || currentCrDrInfo.getRemark().toString() == "") {
                tableRow.addToRow(getTableCell("-", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));
            } else {
                tableRow.addToRow(getTableCell(currentCrDrInfo.getRemark(), Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));
            }


            float rs = Float.parseFloat((currentCrDrInfo.getRs()));
            String amt = CurrencyFormat.format(rs);

            // Each amount goes in exactly one column by its sign: negatives in red under Debit,
            // positives in green under Credit.
            if (Float.parseFloat(currentCrDrInfo.getRs()) < 0) {

                tableRow.addToRow(getTableCell("-", Color.GREEN, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));

                tableRow.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(amt)), Color.RED, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));

            } else if (Float.parseFloat(currentCrDrInfo.getRs()) > 0) {

                tableRow.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(amt)), Color.GREEN, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));

                tableRow.addToRow(getTableCell("-", Color.RED, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));

            } else {

                tableRow.addToRow(getTableCell("-", Color.GREEN, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));

                tableRow.addToRow(getTableCell("-", Color.RED, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));

            }
            quoteItemsTableView.addRow(tableRow);
        }
        // Totals row: a blank date cell, a "Total" label, then the credit and debit totals
        // formatted like the rows above.
        PDFTableView.PDFTableRowView tableRowtotal = new PDFTableView.PDFTableRowView(c);
        tableRowtotal.addToRow(getTableCell("", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));
        tableRowtotal.addToRow(getTableCell("Total", Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));

        tableRowtotal.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(CurrencyFormat.format(totalCredit))),Color.GREEN, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));

        tableRowtotal.addToRow(getTableCell(Globle.removeRsSymbol(Globle.getRs(CurrencyFormat.format(totalDebit))), Color.RED, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, true));
        quoteItemsTableView.addRow(tableRowtotal);
        quoteItemsTableView.setColumnWidth(columnWidthUnit);
        Globle.pdfBody.addView(quoteItemsTableView);
        // The balance sits in a separate one-column table whose header row is the balance line, so
        // it takes the header cell style rather than the body border.
        String totalAmt = CurrencyFormat.format(total);
        int[] tatalColumnWidthUnit = {100};
        PDFTableView.PDFTableRowView tableRowtotal1 = new PDFTableView.PDFTableRowView(c);
        tableRowtotal1.addToRow(getTableCell("Total Balanced Amount : " + "₹" + " " + Globle.removeRsSymbol(Globle.getRs(totalAmt)), Color.BLACK, PDFTextView.PDF_TEXT_SIZE.H3, Gravity.CENTER, false));
        PDFTableView.PDFTableRowView tableFooter1 = new PDFTableView.PDFTableRowView(c);

        PDFTableView quoteItemsTableView11 = new PDFTableView(c, tableRowtotal1, tableFooter1);
        quoteItemsTableView11.setColumnWidth(tatalColumnWidthUnit);
        Globle.pdfBody.addView(quoteItemsTableView11);

        // The owner's name, company and phone close the report, right-aligned, each only when its
        // Globle field is non-null. The trailing spaces pad them in from the right edge.
        if (Globle.personName != null) {
            PDFTextView pdfTitleTextView22 = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
            pdfTitleTextView22.setTextColor(Color.RED);
            pdfTitleTextView22.setText(Globle.personName + "                   ");
            pdfTitleTextView22.setGravity(Gravity.RIGHT);
            Globle.pdfBody.addView(pdfTitleTextView22);
        }
        if (Globle.companyName != null) {
            PDFTextView pdfTitleTextView2 = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
            pdfTitleTextView2.setTextColor(Color.RED);
            pdfTitleTextView2.setText(Globle.companyName + "                   ");
            pdfTitleTextView2.setGravity(Gravity.RIGHT);
            Globle.pdfBody.addView(pdfTitleTextView2);
        }
        if (Globle.phoneNo != null) {
            PDFTextView pdfTitleTextView23 = new PDFTextView(c, PDFTextView.PDF_TEXT_SIZE.H3);
            pdfTitleTextView23.setTextColor(Color.RED);
            pdfTitleTextView23.setText(Globle.phoneNo + "                   ");
            pdfTitleTextView23.setGravity(Gravity.RIGHT);
            Globle.pdfBody.addView(pdfTitleTextView23);
        }
        Intent intent = new Intent(c, PdfCreatorActivity.class);
        intent.putExtra("Path_value", pdfPath);
        c.startActivity(intent);
    }

    /**
     * Makes one table cell: body cells use setBorder, and header-style cells use setColorBorder,
     * as chosen by isBodyTable.
     */
    PDFTextView getTableCell(String text, int textColor, PDFTextView.PDF_TEXT_SIZE textSize, int alignment, boolean isBodyTable) {
        PDFTextView pdfTextView = new PDFTextView(c, textSize);
        pdfTextView.setText(text);
        pdfTextView.setTextColor(textColor);
        if (isBodyTable) {
            pdfTextView.setBorder();
        } else {
            pdfTextView.setColorBorder();
        }
        pdfTextView.setGravity(alignment);
        return pdfTextView;
    }

    @Override
    public int getItemCount() {
        // Sized by the adapter's own list, so it changes only through the constructor or
        // DataChange.
        return crDrInfosList.size();
    }

    /**
     * Replaces the whole list and redraws every row; any exception from the notify call is
     * swallowed.
     */
    public void DataChange(List<CrDrNameInfo> list) {
        crDrInfosList.clear();
        crDrInfosList.addAll(list);
        try {
            notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }


    /**
     * Callbacks the hosting screen supplies. onItemClick and onItemLongClick fire after this
     * adapter has toggled selection, and onItemEditClick fires from the circle.
     */
    public interface OnItemClickListener {

        void onItemClick(CrDrNameInfo CrDrInfo, View item);

        void onItemLongClick(CrDrNameInfo CrDrInfo, View item);

        void onItemEditClick(CrDrNameInfo CrDrInfo, View item);

    }
}
