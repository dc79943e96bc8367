/*
 * Shows a list of stones side by side for comparison, one row per stone with a picture and twenty
 * text fields. The adapter keeps the list that the caller passed in. The row count and every bind
 * read that list directly. Each CompareStoneHolder looks up its views once when the row is
 * created. onBindViewHolder then fills them from the model at that position, writing "-" for any
 * field that Utility.isEmpty reports as empty.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.List;

public class CompareStoneAdapter extends RecyclerView.Adapter<CompareStoneAdapter.CompareStoneHolder> {

    private Activity activity;
    private Utility utility;

    private List<Search_Parameter_Model> Arr_Result_List;


    /**
     * Only the list reference is stored; nothing is copied or filtered here, so rows appear in the
     * caller's list order.
     */
    public CompareStoneAdapter(Activity activity, List<Search_Parameter_Model> Arr_Result_List) {

        this.activity = activity;
        this.Arr_Result_List = Arr_Result_List;
        this.utility = new Utility();
    }

    @Override
    public CompareStoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated without a parent, so the RecyclerView's layout manager supplies its
        // layout params when the row is attached.
        @SuppressLint("InflateParams") View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_compare_stone, null);
        return new CompareStoneHolder(mainGroup);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CompareStoneHolder holder, int Pos) {

        Search_Parameter_Model model = Arr_Result_List.get(Pos);

        // A row with no image URL cancels any pending load and is set to the placeholder directly.
        // A recycled holder therefore never keeps the previous stone's picture.
        if (!utility.isEmpty(model.getIMG_L())) {

            // ic_g is shown while the image loads and again if the load fails;
            // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on disk
            // for later binds.
            Glide.with(activity).load(model.getIMG_L()).apply(new RequestOptions().placeholder(R.drawable.ic_g).error(R.drawable.ic_g).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imgStone);
        } else {

            Glide.with(activity).clear(holder.imgStone);
            holder.imgStone.setImageResource(R.drawable.ic_g);
        }

        // Every field below follows the same rule: the model's string if Utility.isEmpty says it
        // is not empty, otherwise "-". For example, a stone whose carat value is empty shows "-"
        // in the carat column while the other columns keep their values.
        holder.txtStoneNo.setText((!utility.isEmpty(model.getSTNO())) ? model.getSTNO() : "-");
        holder.txtShape.setText((!utility.isEmpty(model.getShape())) ? model.getShape() : "-");
        holder.txtCarat.setText((!utility.isEmpty(model.getCarat())) ? model.getCarat() : "-");
        holder.txtColor.setText((!utility.isEmpty(model.getColor())) ? model.getColor() : "-");
        holder.txtClarity.setText((!utility.isEmpty(model.getClarity())) ? model.getClarity() : "-");
        holder.txtCut.setText((!utility.isEmpty(model.getCUT())) ? model.getCUT() : "-");
        // The Polish column is filled from FINISH, Symmetry from SYM, Flue from FLURO and Lab from
        // Cert; these pairings are the only link between the model getters and the row's views.
        holder.txtPolish.setText((!utility.isEmpty(model.getFINISH())) ? model.getFINISH() : "-");
        holder.txtSymm.setText((!utility.isEmpty(model.getSYM())) ? model.getSYM() : "-");
        holder.txtFlue.setText((!utility.isEmpty(model.getFLURO())) ? model.getFLURO() : "-");
        holder.txtLab.setText((!utility.isEmpty(model.getCert())) ? model.getCert() : "-");
        holder.txtCertificateNo.setText((!utility.isEmpty(model.getCERT_NO())) ? model.getCERT_NO() : "-");
        holder.txtTable.setText((!utility.isEmpty(model.getTable_per())) ? model.getTable_per() : "-");
        holder.txtTableDepth.setText((!utility.isEmpty(model.getDepth_per())) ? model.getDepth_per() : "-");
        // Measurement, ratio and the remaining inclusion-style fields are shown exactly as the
        // model stores them, with no formatting or unit added.
        holder.txtMesurment.setText((!utility.isEmpty(model.getMeasure())) ? model.getMeasure() : "-");
        holder.txtRatio.setText((!utility.isEmpty(model.getL_W_RATIO())) ? model.getL_W_RATIO() : "-");
        holder.txtBit.setText((!utility.isEmpty(model.getBIT())) ? model.getBIT() : "-");
        holder.txtBc.setText((!utility.isEmpty(model.getBC())) ? model.getBC() : "-");
        holder.txtWt.setText((!utility.isEmpty(model.getWT())) ? model.getWT() : "-");
        holder.txtWc.setText((!utility.isEmpty(model.getWC())) ? model.getWC() : "-");
        holder.txtMilky.setText((!utility.isEmpty(model.getMILKY())) ? model.getMILKY() : "-");
    }

    @Override
    public int getItemCount() {

        // The count is the current size of the stored list, so the caller's changes to it only
        // appear once the adapter is notified.
        return Arr_Result_List.size();
    }

    /**
     * Holds direct references to the row's image and text views so that binding does not search
     * the view tree again.
     */
    public class CompareStoneHolder extends RecyclerView.ViewHolder {

        ImageView imgStone;
        TextView txtStoneNo, txtShape, txtCarat, txtColor, txtClarity, txtCut, txtPolish, txtSymm, txtFlue, txtLab, txtCertificateNo, txtTable, txtTableDepth
                , txtMesurment, txtBit, txtBc, txtWt, txtWc, txtMilky, txtRatio;

        /**
         * Each findViewById runs once per created row; recycled rows reuse these references, and
         * only their contents change in onBindViewHolder.
         */
        public CompareStoneHolder(View view) {
            super(view);

            imgStone = view.findViewById(R.id.imgStone);

            txtStoneNo = view.findViewById(R.id.txtStoneNo);
            txtShape = view.findViewById(R.id.txtShape);
            txtCarat = view.findViewById(R.id.txtCarat);
            txtColor = view.findViewById(R.id.txtColor);
            txtClarity = view.findViewById(R.id.txtClarity);
            txtCut = view.findViewById(R.id.txtCut);
            txtPolish = view.findViewById(R.id.txtPolish);
            txtSymm = view.findViewById(R.id.txtSymm);
            txtFlue = view.findViewById(R.id.txtFlue);
            txtLab = view.findViewById(R.id.txtLab);
            txtCertificateNo = view.findViewById(R.id.txtCertificateNo);
            txtTable = view.findViewById(R.id.txtTable);
            txtTableDepth = view.findViewById(R.id.txtTableDepth);
            txtMesurment = view.findViewById(R.id.txtMesurment);
            txtBit = view.findViewById(R.id.txtBit);
            txtBc = view.findViewById(R.id.txtBc);
            txtWt = view.findViewById(R.id.txtWt);
            txtWc = view.findViewById(R.id.txtWc);
            txtMilky = view.findViewById(R.id.txtMilky);
            txtRatio = view.findViewById(R.id.txtRatio);
        }
    }
}
