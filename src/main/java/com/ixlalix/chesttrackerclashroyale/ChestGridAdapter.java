/*
 * Supplies the cells of the chest simulator grid: each cell is a button labelled with the chest's
 * name, set in the shared typeface, next to an image found by the chest's type. Inflated cells
 * keep their child views in a holder stored in the view's tag, so recycled cells skip the lookups.
 * A button tap passes that cell's chest to onChestSelected on the activity given to the
 * constructor, so that activity must be a ChestSimulatorActivity or the cast throws a
 * ClassCastException.
 */
package com.ixlalix.chesttrackerclashroyale;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

public class ChestGridAdapter extends ArrayAdapter {

    static class ChestSimulatorViewHolder {
        public Button button;
        public ImageView image;
    }

    private final Activity activity;
    /**
     * The same list is handed to super, and getCount and getView read it through this reference.
     */
    private ArrayList<ChestItem> chests;
    private Typeface typeface;

    public ChestGridAdapter(Activity context, ArrayList<ChestItem> chests, Typeface typeface) {
        super(context, R.layout.chest_simulator_list_item, chests);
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
        // The id is just the position, so it is not stable if the list is reordered.
        return i;
    }


    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // A null view means nothing can be recycled, so a new cell is inflated and tagged; a
        // non-null view must come from this adapter, since its tag is cast to this holder type.
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.chest_simulator_list_item, null);
            ChestSimulatorViewHolder viewHolder = new ChestSimulatorViewHolder();
            viewHolder.button = (Button) view.findViewById(R.id.action);
            viewHolder.image = (ImageView) view.findViewById(R.id.image);
            view.setTag(viewHolder);
        }

        ChestSimulatorViewHolder holder = (ChestSimulatorViewHolder) view.getTag();
        final ChestItem chest = chests.get(index);

        String chestType = chests.get(index).getType();

        holder.button.setText(chests.get(index).getName());
        holder.button.setTypeface(typeface);

        // The type becomes part of the drawable name: "gold" gives "ic_gold_chest_small".
        // getIdentifier returns 0 when no drawable has that name.
        String drawableName = "ic_" + chestType + "_chest_small";
        int imageResource = activity.getResources().getIdentifier(drawableName, "drawable", activity.getPackageName());
        holder.image.setImageResource(imageResource);

        // A new listener is set on every bind, so a recycled button calls back with the chest now
        // shown, not the one it showed before.
        holder.button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ChestSimulatorActivity)activity).onChestSelected(chest);
            }
        });
        return view;
    }
}
