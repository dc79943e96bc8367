/*
 * Binds grading rows of up to four text columns, where the GradingType string picks the visible
 * columns. "White", "Black" and "Open" show all four, "Flur" and "Lab" show only the first two,
 * and any other type shows three. Visibility is set again on every bind, so a recycled holder
 * never keeps a previous row's layout.
 */
package com.selnemex.gloriousdiamond.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Model.Grading_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.List;

public class Grading_Adapter extends RecyclerView.Adapter<Grading_Adapter.Grading_Holder> {

    private Activity activity;
    private List<Grading_Model> arr_Grading_List;
    /**
     * Compared with equals on every bind, so it must not be null.
     */
    private String GradingType;

    public Grading_Adapter(Activity activity, List<Grading_Model> arr_Grading_List, String GradingType) {
        this.activity = activity;
        this.arr_Grading_List = arr_Grading_List;
        this.GradingType = GradingType;
    }

    @Override
    public Grading_Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_grading, null);
        Grading_Holder holder = new Grading_Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Grading_Holder holder, final int pos) {

        //Color Grading
        if (GradingType.equals("White") || GradingType.equals("Black") || GradingType.equals("Open")) {
            holder.txt_Grading_4.setVisibility(View.VISIBLE);
        } else {
            holder.txt_Grading_4.setVisibility(View.GONE);
        }

        //Flur Grading
        if (GradingType.equals("Flur") || GradingType.equals("Lab")) {
            holder.txt_Grading_3.setVisibility(View.GONE);
            holder.txt_Grading_4.setVisibility(View.GONE);
        } else {
            holder.txt_Grading_3.setVisibility(View.VISIBLE);
        }

        // Text is set for all four columns even when some are hidden, so showing a column later
        // needs only a visibility change.
        holder.txt_Grading_1.setText(arr_Grading_List.get(pos).getGradingValue_1());
        holder.txt_Grading_2.setText(arr_Grading_List.get(pos).getGradingValue_2());
        holder.txt_Grading_3.setText(arr_Grading_List.get(pos).getGradingValue_3());
        holder.txt_Grading_4.setText(arr_Grading_List.get(pos).getGradingValue_4());
    }

    @Override
    public int getItemCount() {
        // One row per grading entry, read live from the passed list.
        return arr_Grading_List.size();
    }

    public class Grading_Holder extends RecyclerView.ViewHolder {

        public TextView txt_Grading_1, txt_Grading_2, txt_Grading_3, txt_Grading_4;

        public Grading_Holder(View itemView) {
            super(itemView);

            txt_Grading_1 = itemView.findViewById(R.id.txt_Grading_1);
            txt_Grading_2 = itemView.findViewById(R.id.txt_Grading_2);
            txt_Grading_3 = itemView.findViewById(R.id.txt_Grading_3);
            txt_Grading_4 = itemView.findViewById(R.id.txt_Grading_4);
        }
    }
}
