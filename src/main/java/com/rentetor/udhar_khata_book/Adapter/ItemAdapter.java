/*
 * Shows a list of items in a RecyclerView, one row per item, with the item's capitalised first
 * letter in a coloured circle, its name and a delete button. The adapter keeps its own copy of the
 * list, filled by the constructor and replaced by DataChange. Pressing delete opens a confirmation
 * dialog. On "Yes" it hands the item and its row position to the OnItemClickListener, which does
 * the actual removal, and then shows a custom centred toast. The adapter itself only reads from
 * the list and never calls dbManager.
 */
package com.rentetor.udhar_khata_book.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.udhar_khata_book.Database.DBManager;
import com.rentetor.udhar_khata_book.Database.Item;
import com.rentetor.udhar_khata_book.Globle;
import com.rentetor.udhar_khata_book.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

    long count = 0;
    Context c;
    DBManager dbManager;
    /**
     * Index into colorList that is carried over from one bind to the next. It is reset to 0 when
     * position 0 is bound, moves up by one on every other bind, and wraps after the last drawable.
     */
    int ColorIndex = 0;
    /**
     * Private copy of the rows, so changes to the caller's list have no effect until DataChange is
     * called.
     */
    private List<Item> itemList = new ArrayList<>();

    private ItemAdapter.OnItemClickListener listener;

    int[] colorList = {
            R.drawable.circle1,
            R.drawable.circle2,
            R.drawable.circle3,
            R.drawable.circle4,
            R.drawable.circle5,
    };

    public ItemAdapter(List<Item> items, DBManager dbManager, ItemAdapter.OnItemClickListener listener, Context c) {
        // Copies the elements rather than keeping the caller's list.
        this.itemList.addAll(items);
        this.dbManager = dbManager;
        this.c = c;
        this.listener = listener;

    }

    @Override
    public ItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itrm_item, parent, false);
        return new ItemAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemAdapter.MyViewHolder holder, final int position) {

        if (position < itemList.size()) {
            try {
                // The colour comes from the order of binds, not from the position alone. Binding
                // positions 0 to 6 in order gives indexes 0,1,2,3,4,0,1, but a row rebound after
                // scrolling can get a different colour.
                if (position == 0) {
                    ColorIndex = 0;
                } else {
                    if (ColorIndex == colorList.length - 1) {
                        ColorIndex = 0;
                    } else {
                        ColorIndex = ColorIndex + 1;
                    }
                }
                if (position <= itemList.size()-1) {

                    Item itemInfo = itemList.get(position);

                    // An empty name makes substring throw StringIndexOutOfBoundsException. That is
                    // an IndexOutOfBoundsException, so the catch below swallows it and leaves the
                    // row partly bound.
                    holder.txtFirstLatter.setText(itemInfo.getName().substring(0, 1).toUpperCase());
                    holder.txtItemName.setText(itemInfo.getName());

                    holder.LayoutCircle.setBackground(ContextCompat.getDrawable(c, colorList[ColorIndex]));
                    // Holders are recycled, so the background is set again on every bind.
                    holder.v.setBackgroundColor(Color.parseColor(Globle.Unselect));

                    // A new listener replaces the old one on each bind. It captures itemInfo and
                    // position as they were at bind time.
                    holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Globle.vibrstion == 1) {
                                Globle.vibe.vibrate(30);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(c);
                            builder.setMessage("Sure to delete this item ?" + "\n\n" + itemInfo.getName())
                                    .setCancelable(true)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The listener does the deletion. The adapter's own
                                            // list keeps the item until DataChange supplies a new
                                            // list.
                                            listener.onItemDeleteClick(itemInfo, position);
                                            LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                            // The root is looked up under the tapped button view.
                                            // If no view with that id is found, the root is null
                                            // and the toast layout is inflated without a parent.
                                            View layout = inflater.inflate(R.layout.toast, v.findViewById(R.id.toast_layout_root));

                                            TextView text = layout.findViewById(R.id.text);
                                            text.setText("Item Deleted successfully.");

                                            // The application context is used so the toast does
                                            // not depend on the dialog's context.
                                            final Toast toast = new Toast(c.getApplicationContext());
                                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

                                            toast.setDuration(Toast.LENGTH_SHORT);
                                            toast.setView(layout);
                                            toast.show();

                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (Globle.vibrstion == 1) {
                                                Globle.vibe.vibrate(30);
                                            }
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });


                }
            } catch (IndexOutOfBoundsException e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Replaces every row with the given list and redraws all of them. Any exception from the
     * notification is ignored.
     */
    public void DataChange(List<Item> items) {
        this.itemList.clear();
        this.itemList.addAll(items);
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Caches the row's views once, so binding does not repeat findViewById. v is the whole row,
     * used for its background.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtFirstLatter;
        TextView txtItemName;
        RelativeLayout LayoutCircle;
        Button btnDelete;
        View v;

        public MyViewHolder(View view) {

            super(view);

            txtFirstLatter = view.findViewById(R.id.txtFirstLatterItem);
            txtItemName = view.findViewById(R.id.tctItemName);
            btnDelete = view.findViewById(R.id.btnDelete);
            LayoutCircle = view.findViewById(R.id.layoutLeft);
            v = view;
        }
    }

    /**
     * Implemented by the screen that owns the list, which does the real delete for the confirmed
     * item and position.
     */
    public interface OnItemClickListener {
        void onItemDeleteClick(Item item, int pos);
    }
}
