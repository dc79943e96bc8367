/*
 * Shows the diamond shapes as a multi-select list of tappable rows, each with an image and a
 * label. Selection is kept in Map_Select, keyed by adapter position. Each tap toggles that
 * position and calls notifyDataSetChanged, so every row is rebound. Each bind recolours its row
 * from the map and rebuilds the public Selected_Items list. Callers read that list to learn the
 * chosen shapes.
 */
package com.selnemex.gloriousdiamond.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Parameter_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Diamond_Image_Adapter extends RecyclerView.Adapter<Diamond_Image_Adapter.Diamond_Image_Holder> {

    /**
     * Holds only true values: deselecting removes the key instead of storing false, so a position
     * is selected exactly when its key is present.
     */
    public Map<Integer, Boolean> Map_Select = new HashMap<>();
    /**
     * Stays null until the first row is bound, since the constructor does not create it.
     */
    public List<String> Selected_Items;
    private Activity activity;
    private Utility utility;
    private List<Parameter_Model> Arr_Shape_List;

    public Diamond_Image_Adapter(Activity activity, List<Parameter_Model> Arr_Shape_List) {

        this.activity = activity;
        this.Arr_Shape_List = Arr_Shape_List;
        this.utility = new Utility();
    }

    @NonNull
    @Override
    public Diamond_Image_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        @SuppressLint("InflateParams") View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_diamond_shape, null);
        return new Diamond_Image_Holder(mainGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull final Diamond_Image_Holder holder, final int pos) {

        // containsKey is checked first so get never returns null and fails while being unboxed to
        // a boolean.
        if (Map_Select.containsKey(pos) && Map_Select.get(pos)) {

            // The view's selected flag is set here to match the map, and the click listener reads
            // it to decide whether the tap selects or deselects.
            holder.lout_ShapeRaw.setSelected(true);
            holder.txt_Shape.setTextColor(activity.getResources().getColor(R.color.White));
            holder.lout_ShapeRaw.setBackgroundResource(R.color.colorPrimary);
            holder.img_Shape.setColorFilter(activity.getResources().getColor(R.color.White));

        } else {

            // Unselected rows get a white background and THTWTHTWTHTW-coloured text and icon; the
            // icon is tinted by a colour filter, not swapped.
            holder.lout_ShapeRaw.setSelected(false);
            holder.txt_Shape.setTextColor(activity.getResources().getColor(R.color.THTWTHTWTHTW));
            holder.lout_ShapeRaw.setBackgroundResource(R.color.White);
            holder.img_Shape.setColorFilter(activity.getResources().getColor(R.color.THTWTHTWTHTW));
        }

        // Rebuilds the Para_Value list of every selected position, in list order, not just this row's.
        Selected_Items = new ArrayList<>();
        for (int i = 0; i < Arr_Shape_List.size(); i++) {

            if (Map_Select.containsKey(i) && Map_Select.get(i)) {

                Selected_Items.add(Arr_Shape_List.get(i).getPara_Value());
            }
        }

        // The listener captures pos from this bind, so it always toggles the position this row was
        // last bound to.
        holder.lout_ShapeRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view.isSelected()) {

                    view.setSelected(false);
                    Map_Select.remove(pos);

                } else {

                    view.setSelected(true);
                    Map_Select.put(pos, true);
                }

                // A full refresh rebinds every row, which repaints the colours and rebuilds
                // Selected_Items from the updated map.
                notifyDataSetChanged();
            }
        });

        holder.txt_Shape.setText(Arr_Shape_List.get(pos).getPara_Value());

        // The image URL comes from getApp_Shape_Image2; if it is empty, resource 0 is set, which
        // removes the drawable and leaves the icon area blank.
        if (!utility.isEmpty(Arr_Shape_List.get(pos).getApp_Shape_Image2())) {

            Glide.with(activity).load(Arr_Shape_List.get(pos).getApp_Shape_Image2()).apply(new RequestOptions().placeholder(R.drawable.ic_g).error(R.drawable.ic_g).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.img_Shape);

        } else {

            holder.img_Shape.setImageResource(0);
        }
    }

    @Override
    public int getItemCount() {

        return Arr_Shape_List.size();
    }

    public class Diamond_Image_Holder extends RecyclerView.ViewHolder {

        public LinearLayout lout_ShapeRaw;
        public ImageView img_Shape;
        public TextView txt_Shape;

        public Diamond_Image_Holder(View view) {
            super(view);

            lout_ShapeRaw = view.findViewById(R.id.lout_ShapeRaw);

            img_Shape = view.findViewById(R.id.img_Shape);

            txt_Shape = view.findViewById(R.id.txt_Shape);
        }
    }
}
