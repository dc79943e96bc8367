/*
 * Binds stone search results to RecyclerView rows, showing a shape image, identifiers, prices and
 * grading fields, with "-" for any empty value. Selection is kept in the MapSelection map keyed by
 * STKDataID, together with the global GlobalApp.select_counter and the global
 * GlobalApp.MapSelectiongrey, which gains an id each time a stone is selected and keeps it on
 * deselect. Each row's background comes from these maps and the row's isVisited value. Tapping a
 * row toggles its selection, reports a visit on select, builds a Summary_Calculation, syncs both
 * global select-all checkboxes and rebinds every row. Binding the last row in SEARCH_RESULT mode
 * can ask the fragment for the next page through OnLoadMore.
 */
package com.selnemex.gloriousdiamond.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnemex.gloriousdiamond.Custom.FontTextView;
import com.selnemex.gloriousdiamond.Fragment.Diamond_Result_Fragment;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Summary_Calculation;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.UserVisitedStone;

import java.util.List;
import java.util.Map;

public class Diamond_ResultList_Adapter extends RecyclerView.Adapter<Diamond_ResultList_Adapter.Diamond_Result_Holder> {

    private Activity activity;
    /**
     * Rows in display order; position indexes this list directly, and its size is compared with
     * TotalPcs and GlobalApp.select_counter.
     */
    private List<Search_Parameter_Model> Arr_Result_List;
    /**
     * Selected stone ids mapped to true, stored by reference, so every change made here is seen by
     * whoever passed the map in.
     */
    private Map<String, Boolean> MapSelection;
    private Utility utility;
    /**
     * Total result count as text; it is parsed with Integer.parseInt on last-row binds in
     * SEARCH_RESULT mode, so a non-numeric value throws NumberFormatException there.
     */
    private String TotalPcs;
    private Glorious_Interface.OnSearchDetailClick onSearchDetailClick;
    /**
     * Only SEARCH_RESULT turns on the load-more check in onBindViewHolder.
     */
    private Glorious_Enum.NavigationType navigationType;
    private Glorious_Interface.OnLoadMore onLoadMore;
    /**
     * One flag for the whole adapter, set when any UserVisitedStone callback returns status "1",
     * then read by the deselect branch of every row.
     */
    private boolean isVisited = false;
    // The row count at which the next page was last asked for, so a rebind asks no second page.
    private int PageAskedAt = 0;

    public Diamond_ResultList_Adapter(Activity activity, List<Search_Parameter_Model> arr_Result_List, Map<String, Boolean> mapSelection, Glorious_Enum.NavigationType navigationType, String TotalPcs, Glorious_Interface.OnSearchDetailClick onSearchDetailClick, Glorious_Interface.OnLoadMore onLoadMore) {
        this.activity = activity;
        this.Arr_Result_List = arr_Result_List;
        this.MapSelection = mapSelection;
        this.TotalPcs = TotalPcs;
        this.navigationType = navigationType;
        this.onSearchDetailClick = onSearchDetailClick;
        this.onLoadMore = onLoadMore;
        utility = new Utility();
    }

    @Override
    public Diamond_Result_Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_diamond_resultlist, null);
        Diamond_Result_Holder holder = new Diamond_Result_Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Diamond_Result_Holder holder, final int position) {

        // A row is shown selected, with the C_FEE9D3 background, only when its id maps to true;
        // the containsKey check keeps the unboxing of get from running on a missing key.
        if (MapSelection.containsKey(Arr_Result_List.get(position).getSTKDataID()) && MapSelection.get(Arr_Result_List.get(position).getSTKDataID())) {
            holder.loutListRaw.setSelected(true);
            MapSelection.put(Arr_Result_List.get(position).getSTKDataID(), true);
            holder.loutListRaw.setBackgroundResource(R.color.C_FEE9D3);
        } else {
            holder.loutListRaw.setSelected(false);

            if (GlobalApp.MapSelectiongrey.containsKey(Arr_Result_List.get(position).getSTKDataID())) {

                if (holder.loutListRaw.isSelected())
                    holder.loutListRaw.setBackgroundResource(R.color.C_FEE9D3);

                // Set BG Color Grey
                holder.loutListRaw.setBackgroundResource(R.color.C_E1E1E1);
            } else {
                holder.loutListRaw.setBackgroundResource(R.color.White);
            }

            // For an unselected row this block sets the background that is finally shown, so the
            // row is grey when its isVisited text is "true" or its id is in MapSelectiongrey, and
            // white otherwise; getIsVisited must not return null, since equals is called on it.
            if (Arr_Result_List.get(position).getIsVisited().equals("true")) {
                // Set BG Color Grey
                holder.loutListRaw.setBackgroundResource(R.color.C_E1E1E1);
            } else {
                if (GlobalApp.MapSelectiongrey.containsKey(Arr_Result_List.get(position).getSTKDataID())) {
                    // Set BG Color Grey
                    holder.loutListRaw.setBackgroundResource(R.color.C_E1E1E1);
                } else {
                    holder.loutListRaw.setBackgroundResource(R.color.White);
                }
            }
        }

        // Glide loads IMG_L and shows ic_g while loading and on error; DiskCacheStrategy.ALL keeps
        // both the source and the resized image on disk, and a row with no URL gets ic_g directly.
        if (!utility.isEmpty(Arr_Result_List.get(position).getIMG_L())) {
            Glide.with(activity).load(Arr_Result_List.get(position).getIMG_L()).apply(new RequestOptions()
                    .placeholder(R.drawable.ic_g)
                    .error(R.drawable.ic_g)
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.imgShape);
        } else {
            holder.imgShape.setImageResource(R.drawable.ic_g);
        }

        //Set Data
        holder.txtShape.setText(!utility.isEmpty(Arr_Result_List.get(position).getShape()) ? Arr_Result_List.get(position).getShape() : "-");
        // Packet and certificate numbers get a "#" prefix only when present, so an empty STNO
        // shows "-" rather than "#".
        holder.txtPacketNo.setText(!utility.isEmpty(Arr_Result_List.get(position).getSTNO()) ? "#" + Arr_Result_List.get(position).getSTNO() : "-");
        holder.txtLab.setText(!utility.isEmpty(Arr_Result_List.get(position).getCert()) ? Arr_Result_List.get(position).getCert() : "-");
        holder.txtLabNumber.setText(!utility.isEmpty(Arr_Result_List.get(position).getCERT_NO()) ? "#" + Arr_Result_List.get(position).getCERT_NO() : "-");

        // Price fields put a label string from resources before the value, and discount also gets
        // a "%" suffix, so a DISC of "4.5" shows as the Dis label, a space and "4.5%".
        holder.txtRapPrice.setText(this.activity.getResources().getString(R.string.Rap_Price) + " " + (!utility.isEmpty(Arr_Result_List.get(position).getRAP()) ? Arr_Result_List.get(position).getRAP() : "-"));
        holder.txtDiscount.setText(this.activity.getResources().getString(R.string.Dis) + " " + (!utility.isEmpty(Arr_Result_List.get(position).getDISC()) ? Arr_Result_List.get(position).getDISC() + "%" : "-"));
        holder.txtPricePerCts.setText(this.activity.getResources().getString(R.string.PrPerCts) + " " + (!utility.isEmpty(Arr_Result_List.get(position).getRATE()) ? Arr_Result_List.get(position).getRATE() : "-"));
        holder.txtAmount.setText(this.activity.getResources().getString(R.string.Amt_Dollar) + " " + (!utility.isEmpty(Arr_Result_List.get(position).getAMT()) ? Arr_Result_List.get(position).getAMT() : "-"));

        holder.txtCarat.setText(!utility.isEmpty(Arr_Result_List.get(position).getCarat()) ? Arr_Result_List.get(position).getCarat() : "-");
        holder.txtColor.setText(!utility.isEmpty(Arr_Result_List.get(position).getColor()) ? Arr_Result_List.get(position).getColor() : "-");
        holder.txtClarity.setText(!utility.isEmpty(Arr_Result_List.get(position).getClarity()) ? Arr_Result_List.get(position).getClarity() : "-");
        holder.txtColorShade.setText(!utility.isEmpty(Arr_Result_List.get(position).getColorShade()) ? Arr_Result_List.get(position).getColorShade() : "-");
        holder.txtCut.setText(!utility.isEmpty(Arr_Result_List.get(position).getCUT()) ? Arr_Result_List.get(position).getCUT() : "-");
        holder.txtPolish.setText(!utility.isEmpty(Arr_Result_List.get(position).getFINISH()) ? Arr_Result_List.get(position).getFINISH() : "-");
        holder.txtSymm.setText(!utility.isEmpty(Arr_Result_List.get(position).getSYM()) ? Arr_Result_List.get(position).getSYM() : "-");
        holder.txtFlue.setText(!utility.isEmpty(Arr_Result_List.get(position).getFLURO()) ? Arr_Result_List.get(position).getFLURO() : "-");
        holder.txtBInTable.setText(!utility.isEmpty(Arr_Result_List.get(position).getBIT()) ? Arr_Result_List.get(position).getBIT() : "-");
        holder.txtBInCrown.setText(!utility.isEmpty(Arr_Result_List.get(position).getBC()) ? Arr_Result_List.get(position).getBC() : "-");
        holder.txtWInTable.setText(!utility.isEmpty(Arr_Result_List.get(position).getWT()) ? Arr_Result_List.get(position).getWT() : "-");
        holder.txtWInCrown.setText(!utility.isEmpty(Arr_Result_List.get(position).getWC()) ? Arr_Result_List.get(position).getWC() : "-");
        holder.txtMilky.setText(!utility.isEmpty(Arr_Result_List.get(position).getMILKY()) ? Arr_Result_List.get(position).getMILKY() : "-");


        //Click Event
        holder.loutListRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the position from the bind it was set in, and each
                // notifyDataSetChanged rebind replaces it, so it indexes the list as it stood
                // then.
                LinearLayout loutMain = (LinearLayout) v;
                // Deselect path: the view's selected state was set from MapSelection during bind,
                // so removing the id here and lowering the global counter keeps the map, the
                // counter and the view in step.
                if (loutMain.isSelected()) {
                    loutMain.setSelected(false);
                    MapSelection.remove(Arr_Result_List.get(position).getSTKDataID());
                    // Set BG Color Grey
                    holder.loutListRaw.setBackgroundResource(R.color.C_E1E1E1);
                    --GlobalApp.select_counter;

                    if (isVisited) {
                        holder.loutListRaw.setBackgroundResource(R.color.C_E1E1E1);
                    } else {
                        if (Arr_Result_List.get(position).getIsVisited().equals("true")) {
                            // Set BG Color Grey
                            holder.loutListRaw.setBackgroundResource(R.color.C_E1E1E1);
                        } else {
                            if (GlobalApp.MapSelectiongrey.containsKey(Arr_Result_List.get(position).getSTKDataID())) {
                                // Set BG Color Grey
                                holder.loutListRaw.setBackgroundResource(R.color.C_E1E1E1);
                            } else {
                                holder.loutListRaw.setBackgroundResource(R.color.White);
                            }
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // Select path: the id goes into MapSelectiongrey so the row turns grey after a
                    // later deselect, the counter rises, and a visit for this stone's STNO is
                    // reported whose callback can set isVisited.
                    loutMain.setSelected(true);
                    GlobalApp.MapSelectiongrey.put(Arr_Result_List.get(position).getSTKDataID(), true);
                    ++GlobalApp.select_counter;
                    MapSelection.put(Arr_Result_List.get(position).getSTKDataID(), true);
                    holder.loutListRaw.setBackgroundResource(R.color.C_FEE9D3);
                    new UserVisitedStone(activity, Arr_Result_List.get(position).getSTNO(), new Glorious_Interface.UserVisitedStone() {
                        @Override
                        public void userVisitedStone(Search_Model result_model) {
                            if (result_model.getStatus().equals("1")) {
                                isVisited = true;
                            }
                        }
                    });
                }

                // The new Summary_Calculation is not kept, so whatever it does with the list and
                // the updated selection happens in its constructor.
                new Summary_Calculation(activity, Arr_Result_List, MapSelection);

                // Both select-all checkboxes are checked only when the global counter equals the
                // row count, for example 20 rows with 20 selected; at 19 selected they are
                // cleared.
                if (Arr_Result_List.size() == GlobalApp.select_counter) {
                    GlobalApp.chk_All_Selection.setChecked(true);
                    GlobalApp.chk_All_SelectionList.setChecked(true);
                } else {
                    GlobalApp.chk_All_Selection.setChecked(false);
                    GlobalApp.chk_All_SelectionList.setChecked(false);
                }

                // Rebinding every row recomputes all backgrounds from the maps, including rows
                // whose ids this click changed.
                notifyDataSetChanged();
            }
        });

        holder.imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the whole selection with this one stone before the callback, so the
                // detail screen sees exactly one id, and the counter follows.
                MapSelection.clear();
                MapSelection.put(Arr_Result_List.get(position).getSTKDataID(), true);
                GlobalApp.select_counter = 1;
                onSearchDetailClick.onSearchDetailClick();
            }
        });

        // Runs on every bind of the last row in SEARCH_RESULT mode, including rebinds from
        // notifyDataSetChanged(). TotalPcs must parse as an int. The next page is requested only
        // while fewer rows are loaded than TotalPcs, and once for each row count, so a rebind
        // asks no second page. PageNo is static on the fragment and advances only when a
        // connection is present.
        if (navigationType == Glorious_Enum.NavigationType.SEARCH_RESULT && position == getItemCount() - 1) {
            // With TotalPcs "50": at 20 rows and PageAskedAt 0 the last-row bind asks for a page;
            // once rows reach 40 it asks again, and at 50 rows it stops.
            if (Integer.parseInt(TotalPcs) != getItemCount() && Integer.valueOf(TotalPcs) != getItemCount() && PageAskedAt != getItemCount()) {
                if (utility.checkInternetConnection(activity)) {
                    // PageAskedAt is stored only after the connection check passes, so while
                    // offline every rebind of the last row shows the toast again and the request
                    // is retried on a later bind.
                    PageAskedAt = getItemCount();
                    ++Diamond_Result_Fragment.PageNo;
                    onLoadMore.OnLoadMore(Diamond_Result_Fragment.PageNo);
                } else {
                    utility.toastView(activity, activity.getResources().getString(R.string.Please_check_internet_connection));
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the list, so rows appended to the same list appear once the
        // adapter is notified.
        return Arr_Result_List.size();
    }

    @Override
    public int getItemViewType(int Position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position, and onCreateViewHolder ignores the type.
        return Position;
    }

    public class Diamond_Result_Holder extends RecyclerView.ViewHolder {

        public LinearLayout loutListRaw, loutBtnResult, loutMoveToDetail;
        private ImageView imgShape, imgDetail;
        private FontTextView txtShape, txtPacketNo, txtLab, txtLabNumber, txtRapPrice, txtDiscount, txtPricePerCts, txtAmount, txtCarat, txtColor, txtClarity, txtColorShade, txtCut, txtPolish, txtSymm, txtFlue, txtBInTable, txtBInCrown, txtWInTable, txtWInCrown, txtMilky, gDetail;


        /**
         * Finds every view of the row once per inflated holder, so binds only set values and
         * listeners.
         */
        public Diamond_Result_Holder(View itemView) {
            super(itemView);
            loutListRaw = itemView.findViewById(R.id.loutListRaw);
            imgShape = itemView.findViewById(R.id.imgShape);
            txtShape = itemView.findViewById(R.id.txtShape);
            txtPacketNo = itemView.findViewById(R.id.txtPacketNo);
            txtLab = itemView.findViewById(R.id.txtLab);
            txtLabNumber = itemView.findViewById(R.id.txtLabNumber);

            loutBtnResult = itemView.findViewById(R.id.loutBtnResult);
            txtRapPrice = itemView.findViewById(R.id.txtRapPrice);
            txtDiscount = itemView.findViewById(R.id.txtDiscount);
            txtPricePerCts = itemView.findViewById(R.id.txtPricePerCts);
            txtAmount = itemView.findViewById(R.id.txtAmount);

            loutMoveToDetail = itemView.findViewById(R.id.loutMoveToDetail);
            txtCarat = itemView.findViewById(R.id.txtCarat);
            txtColor = itemView.findViewById(R.id.txtColor);
            txtClarity = itemView.findViewById(R.id.txtClarity);
            txtColorShade = itemView.findViewById(R.id.txtColorShade);
            txtCut = itemView.findViewById(R.id.txtCut);
            txtPolish = itemView.findViewById(R.id.txtPolish);
            txtSymm = itemView.findViewById(R.id.txtSymm);
            txtFlue = itemView.findViewById(R.id.txtFlue);
            txtBInTable = itemView.findViewById(R.id.txtBInTable);
            txtBInCrown = itemView.findViewById(R.id.txtBInCrown);
            txtWInTable = itemView.findViewById(R.id.txtWInTable);
            txtWInCrown = itemView.findViewById(R.id.txtWInCrown);
            txtMilky = itemView.findViewById(R.id.txtMilky);

            imgDetail = itemView.findViewById(R.id.imgDetail);

        }
    }
}
