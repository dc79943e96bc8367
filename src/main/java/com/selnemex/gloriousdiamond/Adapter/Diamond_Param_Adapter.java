/*
 * Shows text chips for one diamond search parameter, with the behaviour chosen by the IsFrom
 * string. For "Size" the label is the size name, and for anything else it is Para_Value. "Size",
 * "Cut", "Polish" and "Symmetry" toggle freely. For any other IsFrom, position 0 is exclusive and
 * becomes selected again when the last other choice is cleared. Every bind rebuilds two public
 * lists from MapSelect in list order. They are the selected values and their From/To size ranges,
 * and callers read them.
 */
package com.selnemex.gloriousdiamond.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Parameter_Model;
import com.selnemex.gloriousdiamond.Model.Size_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Diamond_Param_Adapter extends RecyclerView.Adapter<Diamond_Param_Adapter.Diamond_Image_Holder> {

    /**
     * Keyed by adapter position and holding only true values; a missing key means not selected.
     */
    public Map<Integer, Boolean> MapSelect = new HashMap<>();
    /**
     * Selected_Items and Size_Selected_Items are parallel: entry k of each comes from the same
     * selected position. Both stay null until the first bind.
     */
    public List<String> Selected_Items;
    public List<Size_Model> Size_Selected_Items;
    private Activity activity;
    private Utility utility;
    private Size_Model size_model;

    private boolean LimitSelectionFlag;
    private String IsFrom = "";

    private List<Parameter_Model> Arr_Data_List;


    public Diamond_Param_Adapter(Activity activity, List<Parameter_Model> Arr_Data_List, boolean LimitSelectionFlag, String IsFrom) {

        this.activity = activity;
        this.Arr_Data_List = Arr_Data_List;
        this.LimitSelectionFlag = LimitSelectionFlag;
        this.IsFrom = IsFrom;
        this.utility = new Utility();
    }

    @NonNull
    @Override
    public Diamond_Image_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        @SuppressLint("InflateParams") View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_diamond_param, null);
        return new Diamond_Image_Holder(mainGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull Diamond_Image_Holder holder, final int Pos) {

        Parameter_Model Model = Arr_Data_List.get(Pos);

        if (IsFrom.equals("Size")) {

            holder.Txt_DiamondParam.setText(Model.getSize_Name());

        } else {

            holder.Txt_DiamondParam.setText(Model.getPara_Value());
        }

        // If the position is selected, the same true value is stored again; if not, its key is
        // removed, so the map keeps only selected positions.
        if (MapSelect.containsKey(Pos) && MapSelect.get(Pos)) {

            MapSelect.put(Pos, true);

            holder.Txt_DiamondParam.setSelected(true);
            holder.Txt_DiamondParam.setTextColor(activity.getResources().getColor(R.color.White));
            holder.Txt_DiamondParam.setBackgroundResource(R.color.colorPrimary);

        } else {

            MapSelect.remove(Pos);

            holder.Txt_DiamondParam.setSelected(false);
            holder.Txt_DiamondParam.setTextColor(activity.getResources().getColor(R.color.THTWTHTWTHTW));
            holder.Txt_DiamondParam.setBackgroundResource(R.color.White);
        }

        holder.Txt_DiamondParam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These four parameter types treat every position alike, with no special role for
                // position 0.
                if (IsFrom.equals("Size") || IsFrom.equals("Cut") || IsFrom.equals("Polish") || IsFrom.equals("Symmetry")) {

                    if (view.isSelected()) {

                        view.setSelected(false);
                        MapSelect.remove(Pos);

                    } else {

                        view.setSelected(true);
                        MapSelect.put(Pos, true);
                    }

                    notifyDataSetChanged();

                } else {

                    // Position 0 is exclusive: choosing it clears every other selection
                    if (Pos == 0) {

                        MapSelect.clear();
                        MapSelect.put(0, true);
                        notifyDataSetChanged();

                    } else {

                        // Example with MapSelect {0}: tapping position 2 gives {2}; tapping 5
                        // gives {2,5}; tapping 2 and then 5 again empties the map, so it falls
                        // back to {0}.
                        if (view.isSelected()) {

                            view.setSelected(false);

                            MapSelect.remove(Pos);
                            MapSelect.remove(0);

                            if (MapSelect.isEmpty()) {

                                MapSelect.put(0, true);
                            }

                        } else {

                            view.setSelected(true);

                            MapSelect.put(Pos, true);
                            // Choosing any other position drops position 0, so it is never
                            // selected alongside another item in this mode.
                            MapSelect.remove(0);
                        }

                        notifyDataSetChanged();
                    }
                }
            }
        });

        Selected_Items = new ArrayList<>();
        Size_Selected_Items = new ArrayList<>();

        // A Size_Model is built for every selected item, whatever IsFrom is, copying From_Size and
        // To_Size as the model holds them. For example, with positions 1 and 3 selected, both
        // lists get two entries, position 1's first.
        for (int i = 0; i < Arr_Data_List.size(); i++) {

            if (MapSelect.containsKey(i) && MapSelect.get(i)) {

                Selected_Items.add(Arr_Data_List.get(i).getPara_Value());

                size_model = new Size_Model();
                size_model.setFrom_Size(Arr_Data_List.get(i).getFrom_Size());
                size_model.setTo_Size(Arr_Data_List.get(i).getTo_Size());

                Size_Selected_Items.add(size_model);
            }
        }
    }

    @Override
    public int getItemCount() {

        return Arr_Data_List.size();
    }

    public class Diamond_Image_Holder extends RecyclerView.ViewHolder {

        public TextView Txt_DiamondParam;

        public Diamond_Image_Holder(View view) {
            super(view);

            Txt_DiamondParam = view.findViewById(R.id.Txt_DiamondParam);
        }
    }
}
