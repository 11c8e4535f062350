/*
 * Supplies the numbered rows of a chest list, each showing "#n name" in the shared typeface, with
 * an icon and text colour chosen from the chest's type code. Rows keep their views in a holder
 * stored in the view's tag, so recycled rows skip the lookups. A tap on the title is passed back
 * to the parent list as an item click at that row's position. For example, index 0 named "Silver"
 * with type "0" shows "#1 Silver" in grey with the silver icon.
 */
package com.ixlalix.chesttrackerclashroyale;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Numbered chest list. Each row's type code picks its icon and text colour.
 */
public class ChestListAdapter extends ArrayAdapter {

    /**
     * Caches the title and icon views found once when the row is inflated.
     */
    static class ChestListViewHolder {
        public TextView titleView;
        public ImageView iconView;
    }

    private final Activity activity;
    private ArrayList<ChestItem> chests;
    private Typeface typeface;

    public ChestListAdapter(Activity context, ArrayList<ChestItem> chests, Typeface typeface) {
        super(context, R.layout.chest_list_item, chests);
        this.activity = context;
        this.chests = chests;
        this.typeface = typeface;
    }

    public ChestItem getChest(int index){
        return chests.get(index);
    }

    @Override
    public int getCount() {
        return chests.size();
    }

    @Override
    public Object getItem(int index) {
        return getChest(index);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, and it is also the id passed with the forwarded click.
        return i;
    }


    @Override
    public View getView(final int index, View view, final ViewGroup parent) {
        // Recycled views must come from this adapter, since their tag is cast to this holder type.
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.chest_list_item, null);
            ChestListViewHolder viewHolder = new ChestListViewHolder();
            viewHolder.titleView = (TextView) view.findViewById(R.id.text);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
            view.setTag(viewHolder);
        }

        ChestListViewHolder holder = (ChestListViewHolder) view.getTag();
        // The position is shown counting from one, so index 4 reads "#5 ".
        holder.titleView.setText("#" + (index + 1) + " " + chests.get(index).getName());
        holder.titleView.setTypeface(typeface);

        final ChestItem chest = chests.get(index);
        String chestType = chests.get(index).getType();
        // "0", "1" and "2" map to silver, gold and giant. Every other value, such as "3", falls
        // through to magic. A null type throws here.
        if (chestType.equals("0")) {
            holder.iconView.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_silver_chest_small));
            // Each branch sets both the colour and the icon, so a recycled row never keeps the
            // last row's look.
            holder.titleView.setTextColor(Color.parseColor("#cccccc"));
        } else if (chestType.equals("1")) {
            holder.titleView.setTextColor(Color.parseColor("#e0bb11"));
            holder.iconView.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_gold_chest_small));
        } else if (chestType.equals("2")) {
            holder.titleView.setTextColor(Color.parseColor("#38e448"));
            holder.iconView.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_giant_chest_small));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#86079d"));
            holder.iconView.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.ic_magic_chest_small));
        }

        // Setting a listener makes the title clickable, so it takes the tap itself. The tap is
        // then sent on as an item click using the title's parent as the row view, which needs the
        // title to sit directly in the row and the parent to be an AdapterView.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((AdapterView) parent).performItemClick((View) v.getParent(), index, getItemId(index));
            }
        });
        return view;
    }
}
