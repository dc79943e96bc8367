/*
 * Shows stone search results as grid rows in a RecyclerView, filling each field from its model and
 * showing "-" where the value is empty. Selection is kept in the caller's MapSelection, keyed by
 * STKDataID, together with the static GlobalApp.MapSelectiongrey and GlobalApp.select_counter. A
 * row tap changes these, reruns Summary_Calculation, updates both GlobalApp select-all checkboxes
 * and then rebinds every row. The detail icon narrows the selection to one stone before calling
 * onSearchDetailClick, and the video, image and certificate icons open ViewImgVdCertiActivity with
 * a URL. When the last row of a search result is bound, the adapter increments
 * Diamond_Result_Fragment.PageNo and passes it to the OnLoadMore callback.
 */
package com.selnemex.gloriousdiamond.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnemex.gloriousdiamond.Activity.ViewImgVdCertiActivity;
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

public class Diamond_ResultGrid_Adapter extends RecyclerView.Adapter<Diamond_ResultGrid_Adapter.Diamond_ResultGrid_Holder> {

    private Activity activity;
    private Utility utility;
    /**
     * A stone counts as selected only when its key maps to true. Deselecting removes the key
     * instead of storing false. The same map object is passed to Summary_Calculation, so the
     * totals read these changes directly.
     */
    private Map<String, Boolean> MapSelection;
    /**
     * One flag serves the whole adapter, not each row. It is set to true once any UserVisitedStone
     * reply has status "1" and is never set back to false here. After that, deselecting any row
     * paints it C_E1E1E1 right away.
     */
    private boolean isVisited = false;
    // The row count at which the next page was last asked for, so a rebind asks no second page.
    private int PageAskedAt = 0;
    /**
     * getItemCount reads this list's size on every call. The paging check at the last row
     * therefore counts rows the caller has appended to this same list.
     */
    private List<Search_Parameter_Model> Arr_Result_List;

    /**
     * Only SEARCH_RESULT turns on paging; with any other type the list is shown as given.
     */
    private Glorious_Enum.NavigationType navigationType;
    /**
     * This holds the total stone count as text. It is parsed each time the last search-result row
     * is bound, so it must be a decimal integer or parseInt throws NumberFormatException.
     */
    private String TotalPcs;
    private Glorious_Interface.OnSearchDetailClick onSearchDetailClick;
    /**
     * This callback receives the incremented page number.
     */
    private Glorious_Interface.OnLoadMore onLoadMore;

    /**
     * The list and map are stored by reference, so any change the caller or this adapter makes to
     * them is seen by both.
     */
    public Diamond_ResultGrid_Adapter(Activity activity, List<Search_Parameter_Model> Arr_Result_List, Map<String, Boolean> MapSelection, Glorious_Enum.NavigationType navigationType, String totalPcs, Glorious_Interface.OnSearchDetailClick onSearchDetailClick, Glorious_Interface.OnLoadMore onLoadMore) {
        this.activity = activity;
        this.Arr_Result_List = Arr_Result_List;
        this.MapSelection = MapSelection;
        this.TotalPcs = totalPcs;
        this.navigationType = navigationType;
        this.onSearchDetailClick = onSearchDetailClick;
        this.onLoadMore = onLoadMore;
        utility = new Utility();
    }

    @Override
    public Diamond_ResultGrid_Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Because the parent passed here is null, the root element's layout_ attributes in
        // row_diamond_resultgrid are not applied to the inflated row.
        View vRawResultGrid = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_diamond_resultgrid,
                null);
        return new Diamond_ResultGrid_Holder(vRawResultGrid);
    }

    @Override
    public void onBindViewHolder(final Diamond_ResultGrid_Holder holder, final int position) {

        // A selected row always gets C_FEE9D3 and a checked box, whatever its visited or grey
        // state.
        if (MapSelection.containsKey(Arr_Result_List.get(position).getSTKDataID()) && (MapSelection.get(Arr_Result_List.get(position).getSTKDataID()))) {
            holder.loutGridRaw.setSelected(true);
            holder.chk_Selection.setChecked(true);
            MapSelection.put(Arr_Result_List.get(position).getSTKDataID(), true);
            holder.loutGridRaw.setBackgroundResource(R.color.C_FEE9D3);
        } else {

            // Both the checked state and the selected state are reset here, because a holder
            // rebound after a deselect still carries its old state.
            holder.chk_Selection.setChecked(false);
            holder.loutGridRaw.setSelected(false);

            if (GlobalApp.MapSelectiongrey.containsKey(Arr_Result_List.get(position).getSTKDataID())) {
                if (holder.loutGridRaw.isSelected()) {
                    holder.loutGridRaw.setBackgroundResource(R.color.C_FEE9D3);
                }
                holder.loutGridRaw.setBackgroundResource(R.color.C_E1E1E1);
            } else {
                holder.loutGridRaw.setBackgroundResource(R.color.White);
            }
            // The background set last wins: C_E1E1E1 when IsVisited is "true" or the id is in the
            // grey map, otherwise White. For example, a stone selected and then deselected earlier
            // is in the grey map, so it stays C_E1E1E1 even when IsVisited is "false".
            // getIsVisited must not return null, since equals is called on it.
            if (Arr_Result_List.get(position).getIsVisited().equals("true")) {
                holder.loutGridRaw.setBackgroundResource(R.color.C_E1E1E1);
            } else {
                if (GlobalApp.MapSelectiongrey.containsKey(Arr_Result_List.get(position).getSTKDataID())) {
                    holder.loutGridRaw.setBackgroundResource(R.color.C_E1E1E1);
                } else {
                    holder.loutGridRaw.setBackgroundResource(R.color.White);
                }
            }

        }

        // Each field uses utility.isEmpty to choose between its value and "-". Packet and
        // certificate numbers get a "#" prefix and the discount gets a "%" suffix, so a DISC of
        // "12.5" shows "12.5%" and an empty DISC shows "-".
        holder.txtPacketNo.setText(!utility.isEmpty(Arr_Result_List.get(position).getSTNO()) ? "#" + Arr_Result_List.get(position).getSTNO() : "-");
        holder.txtShape.setText(!utility.isEmpty(Arr_Result_List.get(position).getShape()) ? Arr_Result_List.get(position).getShape() : "-");
        holder.txtCarat.setText(!utility.isEmpty(Arr_Result_List.get(position).getCarat()) ? Arr_Result_List.get(position).getCarat() : "-");
        holder.txtColor.setText(!utility.isEmpty(Arr_Result_List.get(position).getColor()) ? Arr_Result_List.get(position).getColor() : "-");
        holder.txtClarity.setText(!utility.isEmpty(Arr_Result_List.get(position).getClarity()) ? Arr_Result_List.get(position).getClarity() : "-");
        holder.txtColorShade.setText(!utility.isEmpty(Arr_Result_List.get(position).getColorShade()) ? Arr_Result_List.get(position).getColorShade() : "-");
        holder.txtRapPrice.setText(!utility.isEmpty(Arr_Result_List.get(position).getRAP()) ? Arr_Result_List.get(position).getRAP() : "-");
        holder.txtDiscount.setText(!utility.isEmpty(Arr_Result_List.get(position).getDISC()) ? Arr_Result_List.get(position).getDISC() + "%" : "-");
        holder.txtPricePerCts.setText(!utility.isEmpty(Arr_Result_List.get(position).getRATE()) ? Arr_Result_List.get(position).getRATE() : "-");
        holder.txtAmount.setText(!utility.isEmpty(Arr_Result_List.get(position).getAMT()) ? Arr_Result_List.get(position).getAMT() : "-");
        holder.txtCut.setText(!utility.isEmpty(Arr_Result_List.get(position).getCUT()) ? Arr_Result_List.get(position).getCUT() : "-");
        holder.txtPolish.setText(!utility.isEmpty(Arr_Result_List.get(position).getFINISH()) ? Arr_Result_List.get(position).getFINISH() : "-");
        holder.txtSymm.setText(!utility.isEmpty(Arr_Result_List.get(position).getSYM()) ? Arr_Result_List.get(position).getSYM() : "-");
        holder.txtFlue.setText(!utility.isEmpty(Arr_Result_List.get(position).getFLURO()) ? Arr_Result_List.get(position).getFLURO() : "-");
        holder.txtLab.setText(!utility.isEmpty(Arr_Result_List.get(position).getCert()) ? Arr_Result_List.get(position).getCert() : "-");
        holder.txtLabNumber.setText(!utility.isEmpty(Arr_Result_List.get(position).getCERT_NO()) ? "#" + Arr_Result_List.get(position).getCERT_NO() : "-");

        holder.txt_Table_Per.setText(!utility.isEmpty(Arr_Result_List.get(position).getTable_per()) ? Arr_Result_List.get(position).getTable_per() : "-");
        holder.txt_TotalDepth_Per.setText(!utility.isEmpty(Arr_Result_List.get(position).getDepth_per()) ? Arr_Result_List.get(position).getDepth_per() : "-");
        holder.txt_Measurement.setText(!utility.isEmpty(Arr_Result_List.get(position).getMeasure()) ? Arr_Result_List.get(position).getMeasure() : "-");
        holder.txtBInTable.setText(!utility.isEmpty(Arr_Result_List.get(position).getBIT()) ? Arr_Result_List.get(position).getBIT() : "-");
        holder.txtBInCrown.setText(!utility.isEmpty(Arr_Result_List.get(position).getBC()) ? Arr_Result_List.get(position).getBC() : "-");
        holder.txtWInTable.setText(!utility.isEmpty(Arr_Result_List.get(position).getWT()) ? Arr_Result_List.get(position).getWT() : "-");
        holder.txtWInCrown.setText(!utility.isEmpty(Arr_Result_List.get(position).getWC()) ? Arr_Result_List.get(position).getWC() : "-");
        holder.txtMilky.setText(!utility.isEmpty(Arr_Result_List.get(position).getMILKY()) ? Arr_Result_List.get(position).getMILKY() : "-");
        holder.txt_Girdle.setText(!utility.isEmpty(Arr_Result_List.get(position).getGirdle()) ? Arr_Result_List.get(position).getGirdle() : "-");
        holder.txt_Ratio.setText(!utility.isEmpty(Arr_Result_List.get(position).getL_W_RATIO()) ? Arr_Result_List.get(position).getL_W_RATIO() : "-");

        // Every listener below captures position at bind time and looks the row up by that index
        // when it fires.
        holder.loutGridRaw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is attached to loutGridRaw, so v is that LinearLayout, and the
                // checkbox is found inside it.
                LinearLayout raw_ly = (LinearLayout) v;
                CheckBox chk_box = (CheckBox) v.findViewById(R.id.chk_Selection);

                // The toggle reads the view's selected state, which onBindViewHolder set from
                // MapSelection, rather than reading the map again.
                if (raw_ly.isSelected()) {
                    raw_ly.setSelected(false);
                    chk_box.setChecked(false);
                    // Once the key is removed, Summary_Calculation and the rebind treat the stone
                    // as unselected. The grey map still holds its id, so the rebind paints it
                    // C_E1E1E1.
                    MapSelection.remove(Arr_Result_List.get(position).getSTKDataID());
                    holder.loutGridRaw.setBackgroundResource(R.color.C_E1E1E1);
                    // select_counter is static and shared. This handler lowers it on deselect and
                    // raises it on select, and the detail icon sets it to 1. The select-all check
                    // below compares it with the number of loaded rows.
                    GlobalApp.select_counter--;

                    // The colour chosen here shows only until notifyDataSetChanged, which repaints
                    // the row using onBindViewHolder's rules.
                    if (isVisited) {
                        holder.loutGridRaw.setBackgroundResource(R.color.C_E1E1E1);
                    } else {
                        if (Arr_Result_List.get(position).getIsVisited().equals("true")) {
                            holder.loutGridRaw.setBackgroundResource(R.color.C_E1E1E1);
                        } else {

                            if (GlobalApp.MapSelectiongrey.containsKey(Arr_Result_List.get(position).getSTKDataID())) {
                                holder.loutGridRaw.setBackgroundResource(R.color.C_E1E1E1);
                            } else {
                                holder.loutGridRaw.setBackgroundResource(R.color.White);
                            }
                        }
                    }

                    notifyDataSetChanged();
                } else {
                    // Selecting adds the id to both maps. This class never removes an entry from
                    // the grey map, so a stone selected once keeps the grey background after a
                    // later deselect.
                    raw_ly.setSelected(true);
                    chk_box.setChecked(true);
                    GlobalApp.MapSelectiongrey.put(Arr_Result_List.get(position).getSTKDataID(), true);
                    GlobalApp.select_counter++;
                    MapSelection.put(Arr_Result_List.get(position).getSTKDataID(), true);
                    holder.loutGridRaw.setBackgroundResource(R.color.C_FEE9D3);
                    // The request is keyed by STNO, not STKDataID. Its callback only sets
                    // isVisited and starts no rebind, so the flag takes effect at the next
                    // deselect.
                    new UserVisitedStone(activity, Arr_Result_List.get(position).getSTNO(), new Glorious_Interface.UserVisitedStone() {
                        @Override
                        public void userVisitedStone(Search_Model User_Visited_Stone) {
                            // Any status other than "1" leaves isVisited unchanged.
                            if (User_Visited_Stone.getStatus().equals("1")) {
                                isVisited = true;
                            }
                        }
                    });
                }

                // The totals follow the new selection, as in list mode.
                new Summary_Calculation(activity, Arr_Result_List, MapSelection);

                // Both select-all boxes are checked only when the counter equals the number of
                // loaded rows, not TotalPcs. For example, with 50 rows loaded and the counter at
                // 50, both are checked; deselecting one drops it to 49 and clears both.
                if (Arr_Result_List.size() == GlobalApp.select_counter) {
                    GlobalApp.chk_All_Selection.setChecked(true);
                    GlobalApp.chk_All_SelectionList.setChecked(true);
                } else {
                    GlobalApp.chk_All_Selection.setChecked(false);
                    GlobalApp.chk_All_SelectionList.setChecked(false);
                }
                // Every row is rebound so its checkbox and background follow the map changes.
                // Rebinding the last row runs the paging check again, and PageAskedAt stops it
                // from asking for a second page.
                notifyDataSetChanged();
            }
        });

        // The detail icon overrides any multi-selection, so onSearchDetailClick runs with only
        // this row selected.
        holder.imgDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen sees exactly one selected stone. Any earlier multi-selection
                // in the shared map is dropped and the counter follows; the grey map is not changed.
                MapSelection.clear();
                MapSelection.put(Arr_Result_List.get(position).getSTKDataID(), true);
                GlobalApp.select_counter = 1;
                onSearchDetailClick.onSearchDetailClick();
            }
        });

        // Paging is triggered when the last row is bound, and only for search results. Example:
        // TotalPcs "120" with 50 rows loaded; binding row 49 bumps the static PageNo and asks for
        // that page. Rebinding row 49 while those 50 rows are loaded asks nothing more. Once 120
        // rows are loaded, no further request is made.
        if (navigationType == Glorious_Enum.NavigationType.SEARCH_RESULT) {
            // Only binding the final row can start a request, and an empty list binds no rows, so
            // it never pages.
            if (position == getItemCount() - 1) {
                if (Integer.parseInt(TotalPcs) != getItemCount() && Integer.valueOf(TotalPcs) != getItemCount() && PageAskedAt != getItemCount()) {
                    if (utility.checkInternetConnection(activity)) {
                        // PageAskedAt is recorded before the callback runs, so a rebind during the
                        // load finds it equal to the count and asks for nothing more.
                        PageAskedAt = getItemCount();
                        // PageNo is a static field of Diamond_Result_Fragment, shared with that
                        // fragment. It is incremented here, and the new value is what OnLoadMore
                        // receives.
                        Diamond_Result_Fragment.PageNo = Diamond_Result_Fragment.PageNo + 1;
                        onLoadMore.OnLoadMore(Diamond_Result_Fragment.PageNo);
                    } else {
                        // When offline, only a toast is shown and neither PageAskedAt nor PageNo
                        // changes. The next bind of the last row tries again and shows the toast
                        // again if still offline.
                        utility.toastView(activity, activity.getResources().getString(R.string.Please_check_internet_connection));
                    }
                }
            }
        }

        holder.imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer opens only when SHARE_VIDEO is non-empty. It gets the URL under "URL"
                // and a fixed label under "Title".
                if (!utility.isEmpty(Arr_Result_List.get(position).getSHARE_VIDEO())) {
                    Intent intent = new Intent(activity, ViewImgVdCertiActivity.class);
                    intent.putExtra("URL", Arr_Result_List.get(position).getSHARE_VIDEO());
                    intent.putExtra("Title", "Video");
                    activity.startActivity(intent);
                }
            }
        });

        holder.imgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The large image URL from IMG_L is the one passed, and only when it is non-empty.
                if (!utility.isEmpty(Arr_Result_List.get(position).getIMG_L())) {
                    Intent intent = new Intent(activity, ViewImgVdCertiActivity.class);
                    intent.putExtra("URL", Arr_Result_List.get(position).getIMG_L());
                    intent.putExtra("Title", "Image");
                    activity.startActivity(intent);
                }
            }
        });

        holder.imgCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check ignores case, so "TRUE" also opens the viewer. SHARE_CERTIFICATE is
                // passed without an emptiness check, and getIs_Certi_Avail must not return null.
                if (Arr_Result_List.get(position).getIs_Certi_Avail().equalsIgnoreCase("true")) {
                    Intent intent = new Intent(activity, ViewImgVdCertiActivity.class);
                    intent.putExtra("URL", Arr_Result_List.get(position).getSHARE_CERTIFICATE());
                    intent.putExtra("Title", "Certificate");
                    activity.startActivity(intent);
                }
            }
        });

        // These blocks run after the listeners above because View.setOnClickListener makes a view
        // clickable. setClickable(false) has to come later to leave unavailable icons unclickable.
        // Available icons are tinted SFTFOS and unavailable ones INSIXINSIXINSIX.
        if (Arr_Result_List.get(position).getIs_Certi_Avail().equalsIgnoreCase("true")) {
            holder.imgCertificate.setColorFilter(activity.getResources().getColor(R.color.SFTFOS));
            holder.imgCertificate.setClickable(true);
        } else {
            holder.imgCertificate.setClickable(false);
            holder.imgCertificate.setColorFilter(activity.getResources().getColor(R.color.INSIXINSIXINSIX));
        }

        // Image availability is judged by the same IMG_L field that the image listener opens.
        if (!utility.isEmpty(Arr_Result_List.get(position).getIMG_L())) {
            holder.imgImage.setColorFilter(activity.getResources().getColor(R.color.SFTFOS));
            holder.imgImage.setClickable(true);
        } else {
            holder.imgImage.setClickable(false);
            holder.imgImage.setColorFilter(activity.getResources().getColor(R.color.INSIXINSIXINSIX));
        }

        // Video availability is judged by the same SHARE_VIDEO field that the video listener
        // opens.
        if (!utility.isEmpty(Arr_Result_List.get(position).getSHARE_VIDEO())) {
            holder.imgVideo.setColorFilter(activity.getResources().getColor(R.color.SFTFOS));
            holder.imgVideo.setClickable(true);
        } else {
            holder.imgVideo.setClickable(false);
            holder.imgVideo.setColorFilter(activity.getResources().getColor(R.color.INSIXINSIXINSIX));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the row at the same index. onCreateViewHolder ignores the type and always
        // inflates the same layout.
        return position;
    }

    @Override
    public int getItemCount() {
        // The size is read live from the shared list, which both the select-all check and the
        // paging check rely on.
        return Arr_Result_List.size();
    }

    /**
     * The holder looks up its views once. The enclosing adapter reads its private fields directly,
     * which Java allows for an inner class.
     */
    public class Diamond_ResultGrid_Holder extends RecyclerView.ViewHolder {

        private LinearLayout loutGridRaw;
        private ImageView imgDetail, imgVideo, imgImage, imgCertificate;
        private CheckBox chk_Selection;
        private FontTextView
                txtPacketNo, txtShape, txtCarat, txtColor, txtClarity, txtColorShade, txtRapPrice, txtRapPricePer, gDetail,
                txtPricePerCts, txtAmount, txtCut, txtPolish, txtSymm, txtFlue,
                txtLab, txtLabNumber, txtDiscount,
                txt_Table_Per, txt_TotalDepth_Per, txt_Measurement,
                txtBInTable, txtBInCrown, txtWInTable, txtWInCrown, txtMilky, txt_Girdle, txt_Ratio;


        /**
         * Each cast must match the view type declared in row_diamond_resultgrid for that id, or a
         * ClassCastException is thrown when the holder is created.
         */
        public Diamond_ResultGrid_Holder(View view) {
            super(view);

            loutGridRaw = (LinearLayout) view.findViewById(R.id.loutGridRaw);
            imgDetail = (ImageView) view.findViewById(R.id.imgDetail);
            imgVideo = (ImageView) view.findViewById(R.id.imgVideo);
            imgImage = (ImageView) view.findViewById(R.id.imgImage);
            imgCertificate = (ImageView) view.findViewById(R.id.imgCertificate);

            chk_Selection = (CheckBox) view.findViewById(R.id.chk_Selection);
            txtPacketNo = (FontTextView) view.findViewById(R.id.txtPacketNo);
            txtShape = (FontTextView) view.findViewById(R.id.txtShape);
            txtCarat = (FontTextView) view.findViewById(R.id.txtCarat);
            txtColor = (FontTextView) view.findViewById(R.id.txtColor);
            txtClarity = (FontTextView) view.findViewById(R.id.txtClarity);
            txtColorShade = (FontTextView) view.findViewById(R.id.txtColorShade);
            txtRapPrice = (FontTextView) view.findViewById(R.id.txtRapPrice);
            txtPricePerCts = (FontTextView) view.findViewById(R.id.txtPricePerCts);
            txtAmount = (FontTextView) view.findViewById(R.id.txtAmount);
            txtCut = (FontTextView) view.findViewById(R.id.txtCut);
            txtPolish = (FontTextView) view.findViewById(R.id.txtPolish);
            txtSymm = (FontTextView) view.findViewById(R.id.txtSymm);
            txtFlue = (FontTextView) view.findViewById(R.id.txtFlue);
            txtLab = (FontTextView) view.findViewById(R.id.txtLab);
            txtLabNumber = (FontTextView) view.findViewById(R.id.txtLabNumber);

            txt_Table_Per = (FontTextView) view.findViewById(R.id.txt_Table_Per);
            txt_TotalDepth_Per = (FontTextView) view.findViewById(R.id.txt_TotalDepth_Per);
            txt_Measurement = (FontTextView) view.findViewById(R.id.txt_Measurement);

            txtDiscount = (FontTextView) view.findViewById(R.id.txtDiscount);
            txtBInTable = (FontTextView) view.findViewById(R.id.txtBInTable);
            txtBInCrown = (FontTextView) view.findViewById(R.id.txtBInCrown);
            txtWInTable = (FontTextView) view.findViewById(R.id.txtWInTable);
            txtWInCrown = (FontTextView) view.findViewById(R.id.txtWInCrown);
            txtMilky = (FontTextView) view.findViewById(R.id.txtMilky);
            txt_Girdle = (FontTextView) view.findViewById(R.id.txt_Girdle);
            txt_Ratio = (FontTextView) view.findViewById(R.id.txt_Ratio);

            txtDiscount = (FontTextView) view.findViewById(R.id.txtDiscount);
        }
    }

}
