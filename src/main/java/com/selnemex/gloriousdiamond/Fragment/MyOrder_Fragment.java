/*
 * Shows the stones saved in the local order list as a list or a grid, lets the user select them,
 * and runs actions on that selection from the action bar's more menu. onCreate reads the
 * navigation type. onCreateView builds the custom action bar and the views, then RefreshSearch
 * loads the orders from DataBaseHandler and attaches new list and grid adapters. Selection is held
 * in one map from STKDataID to Boolean, which the adapters, the select-all box and the menu all
 * use, along with the static checkbox and counter in GlobalApp. Actions that change the order list
 * end by calling RefreshSearch, which clears the selection and reloads.
 */
package com.selnemex.gloriousdiamond.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Activity.CompareStoneActivity;
import com.selnemex.gloriousdiamond.Activity.DiamondDetailActivity;
import com.selnemex.gloriousdiamond.Adapter.Diamond_ResultGrid_Adapter;
import com.selnemex.gloriousdiamond.Adapter.Diamond_ResultList_Adapter;
import com.selnemex.gloriousdiamond.Custom.FontTextView;
import com.selnemex.gloriousdiamond.DataBase.DataBaseHandler;
import com.selnemex.gloriousdiamond.Dialog.Export_PDF_Excel_Dialog;
import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Dialog.MoreMenuDialog;
import com.selnemex.gloriousdiamond.Dialog.SendEmail_Dialog;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Summary_Calculation;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.AddToWatchlist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrder_Fragment extends Fragment implements Glorious_Interface.OnLoadMore, Glorious_Interface.OnSearchDetailClick{
    private View rootView;
    private TextView txtActionBarTitle, txtActionBarSubTitle, Txt_Pcs, Txt_Cts, Txt_Disc, Txt_Price, Txt_Amt;
    private ImageView img_ListGrid, imgMore;
    /**
     * loutGridRaw is shown only while the grid view is the visible one.
     */
    private LinearLayout lout_Summary, loutGridRaw;
    private MoreMenuDialog MoreMenu;
    private FontTextView txtNoData;
    private RecyclerView rcvSearchResultList, rcv_SearchResultGrid;

    private Diamond_ResultList_Adapter resultListAdapter;
    private Diamond_ResultGrid_Adapter resultGridAdapter;

    private LinearLayoutManager ListLayoutManager, GridLayoutManager;
    /**
     * Arr_Result_List is replaced on every refresh by the rows from GetOrderData.
     * Arr_ResultOrder_List holds only the selected subset, rebuilt by AddIntoArrList before it is
     * sent to another activity.
     */
    private List<Search_Parameter_Model> Arr_Result_List, Arr_ResultOrder_List;
    /**
     * Maps STKDataID to whether that stone is selected. The same map instance is handed to both
     * adapters and to Summary_Calculation, so all of them see one selection.
     */
    private Map<String, Boolean> MapSelectionList;
    private Utility utilityClass;
    /**
     * Read from the fragment arguments in onCreate. It picks the title, the menu type and the data
     * source in ActionBar and RefreshSearch.
     */
    private Glorious_Enum.NavigationType navigationType;
    private DataBaseHandler dataBaseHandler;

    /**
     * Passed unchanged to both adapters. Nothing in this fragment assigns it a value other than
     * the empty string.
     */
    private String TotalRecord = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any failure here, such as missing arguments, is printed and leaves navigationType
            // null.
            navigationType = (Glorious_Enum.NavigationType) getArguments().getSerializable("NavigationType");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragement_search_result, container, false);
        // The order of these calls matters. ActionBar creates imgMore, img_ListGrid and the
        // subtitle view, and initView finds the list views. RefreshSearch uses all of these, and
        // it also needs dataBaseHandler and MapSelectionList, which are created just before it
        // runs.
        ActionBar();
        initView(rootView);

        utilityClass = new Utility();
        dataBaseHandler = new DataBaseHandler(getActivity());
        MapSelectionList = new HashMap<>();
        Arr_ResultOrder_List = new ArrayList<>();
        RefreshSearch();

        // The select-all box is stored in GlobalApp by initView, so this listener is attached to
        // the box of this view. Example: with 4 orders, checking it puts 4 STKDataIDs mapped to
        // true and sets select_counter to 4. Unchecking it empties the map and sets the counter to
        // 0.
        GlobalApp.chk_All_Selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalApp.chk_All_Selection.isChecked()) {
                    for (int position = 0; position < Arr_Result_List.size(); position++) {
                        MapSelectionList.put(Arr_Result_List.get(position).getSTKDataID(), true);
                    }
                    GlobalApp.select_counter = Arr_Result_List.size();
                } else {
                    MapSelectionList.clear();
                    GlobalApp.select_counter = 0;
                }
                if (resultGridAdapter != null)
                    resultGridAdapter.notifyDataSetChanged();
                // After either branch, Summary_Calculation is given the full list and the changed
                // selection map.
                new Summary_Calculation(getActivity(), Arr_Result_List, MapSelectionList);
            }
        });

        return rootView;
    }

    private void initView(View rootView) {
        rcvSearchResultList = rootView.findViewById(R.id.rcv_SearchResult);
        rcv_SearchResultGrid = rootView.findViewById(R.id.rcv_SearchResultGrid);
        // Each RecyclerView needs its own layout manager instance. The grid view also gets a
        // vertical linear manager here, despite the field name.
        ListLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvSearchResultList.setLayoutManager(ListLayoutManager);
        GridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv_SearchResultGrid.setLayoutManager(GridLayoutManager);

        txtNoData = rootView.findViewById(R.id.txt_No_Data);
        Txt_Pcs = rootView.findViewById(R.id.txt_Pcs);
        Txt_Cts = rootView.findViewById(R.id.txt_Cts);
        Txt_Disc = rootView.findViewById(R.id.txt_Disc);
        Txt_Price = rootView.findViewById(R.id.txt_Price);
        Txt_Amt = rootView.findViewById(R.id.txt_Amount);

        loutGridRaw = rootView.findViewById(R.id.loutGridRaw);
        lout_Summary = rootView.findViewById(R.id.lout_Summary);

        // These checkboxes are kept in static GlobalApp fields, so code outside this fragment
        // reaches the same views.
        GlobalApp.chk_All_Selection = rootView.findViewById(R.id.chk_All_Selection);
        GlobalApp.chk_All_SelectionList = rootView.findViewById(R.id.chk_All_SelectionList);

    }

    /**
     * Inflates the custom action bar layout and wires the title and the more-menu icon. The
     * listeners it sets read fields such as utilityClass and MapSelectionList only when clicked,
     * which happens after onCreateView has created them.
     */
    private void ActionBar() {
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View customActionBarView = mInflater.inflate(R.layout.actionbar, null);
        txtActionBarTitle = customActionBarView.findViewById(R.id.txtActionBarTitle);
        txtActionBarSubTitle = customActionBarView.findViewById(R.id.txtActionBarSubTitle);
        imgMore = customActionBarView.findViewById(R.id.imgMore);
        imgMore.setVisibility(View.VISIBLE);
        img_ListGrid = customActionBarView.findViewById(R.id.img_ListGrid);

        String title = "";
        Glorious_Enum.MoreMenuType moreMenuType = null;

        // Only MY_ORDER is handled. For any other type the title stays empty and moreMenuType
        // stays null.
        switch (navigationType) {
            case MY_ORDER:
                title = "My Order";
                moreMenuType = Glorious_Enum.MoreMenuType.MENU_ORDER;
                break;
        }
        txtActionBarTitle.setText(title);

        // Copied into a final local so the anonymous listener below can capture it.
        final Glorious_Enum.MoreMenuType finalMoreMenuType = moreMenuType;
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu opens only when the selection map has at least one entry; otherwise the
                // select-a-stone message is shown.
                if (MapSelectionList.size() > 0) {
                    MoreMenu = new MoreMenuDialog(getActivity(), finalMoreMenuType, new Glorious_Interface.OnMoreMenuClickRawInterface() {
                        @Override
                        public void onMenuItemClick(Glorious_Enum.MenuItem menuItem) {
                            // Every case except CLEAR_SELECTED first calls Selected_StoneIDList
                            // with the current list and selection, then checks the map again
                            // before acting.
                            switch (menuItem) {
                                case ADD_TO_WATCHLIST:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) { // do not empty
                                        new AddToWatchlist(getActivity(), new Glorious_Interface.OnAddToWatchlist() {
                                            @Override
                                            public void onAddToWatchlist(Search_Model search_model) {
                                                utilityClass.toastView(getActivity(), search_model.getMessage().trim());
                                            }
                                        });

                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                case EMAIL_EXCEL:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) {
                                        new SendEmail_Dialog(getActivity(), "Email", new Glorious_Interface.OnSubmitData() {
                                            @Override
                                            public void onSubmitData(String status) {
                                                // A status of "1" from the dialog triggers a reload,
                                                // which also clears the selection.
                                                if (status.equals("1")) {
                                                    RefreshSearch();
                                                }
                                            }
                                        });

                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                case COMPARE_STONE:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) { // do not empty
                                        // The selected stones are collected into
                                        // Arr_ResultOrder_List before the intent is built. The
                                        // cast to Serializable holds because AddIntoArrList always
                                        // assigns an ArrayList.
                                        AddIntoArrList(Arr_Result_List, MapSelectionList);
                                        Intent compareStoneIntent = new Intent(getActivity(), CompareStoneActivity.class);
                                        compareStoneIntent.putExtra("Result", (Serializable) Arr_ResultOrder_List);
                                        getActivity().startActivity(compareStoneIntent);
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }

                                    break;
                                case CLEAR_SELECTED:
                                    ClearSelection();
                                    // The summary is recalculated with the now-empty selection
                                    // map.
                                    new Summary_Calculation(getActivity(), Arr_Result_List, MapSelectionList);
                                    break;
                                case ENQUIRY:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) {
                                        new SendEmail_Dialog(getActivity(), "Enquiry", new Glorious_Interface.OnSubmitData() {
                                            @Override
                                            public void onSubmitData(String status) {
                                                if (status.equals("1")) {
                                                    RefreshSearch();
                                                }
                                            }
                                        });

                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                case PLACE_ORDER:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) {
                                        new SendEmail_Dialog(getActivity(), "Place_Order", new Glorious_Interface.OnSubmitData() {
                                            @Override
                                            public void onSubmitData(String status) {
                                                if (status.equals("1")) {
                                                    // The stones are removed from the stored order list
                                                    // before RefreshSearch reloads it, so the reload no
                                                    // longer shows them. This happens only after the
                                                    // dialog reports status "1".
                                                    dataBaseHandler.RemoveFromOrderList(GlobalApp.Selected_Stone_List);
                                                    RefreshSearch();
                                                }
                                            }
                                        });
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                case REMOVE_TO_ORDER:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) { // do not empty
                                        // Unlike PLACE_ORDER, the removal happens at once with no
                                        // dialog. Then a confirmation toast is shown and the list
                                        // is reloaded.
                                        dataBaseHandler.RemoveFromOrderList(GlobalApp.Selected_Stone_List);
                                        Toast.makeText(getActivity(), "Your Stone removed successfully.", Toast.LENGTH_SHORT).show();
                                        RefreshSearch();
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }

                                    break;
                                case EXPORT_EXCEL:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) { // do not empty
                                        // The export dialog gets only the format string.
                                        // Selected_StoneIDList has already run with the current
                                        // selection just before it.
                                        new Export_PDF_Excel_Dialog(getActivity(), "Excel");
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                case EXPORT_PDF:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) { // do not empty
                                        new Export_PDF_Excel_Dialog(getActivity(), "PDF");
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                            }
                        }
                    });

                } else {
                    utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                }

            }
        });
        ((AppCompatActivity)getActivity()).getSupportActionBar().setCustomView(customActionBarView);

    }

    /**
     * Empties the shared selection map, redraws both adapters, unchecks the select-all box and
     * resets GlobalApp.select_counter to 0.
     */
    public void ClearSelection() {
        MapSelectionList.clear();

        if (resultListAdapter != null || resultGridAdapter != null) {
            resultListAdapter.notifyDataSetChanged();
            resultGridAdapter.notifyDataSetChanged();
        }
        GlobalApp.chk_All_Selection.setChecked(false);
        GlobalApp.select_counter = 0;

    }

    public void RefreshSearch() {
        // The selection is cleared before the list is reloaded, so stale STKDataIDs from removed
        // stones never stay marked; the select-all box and counter follow.
        ClearSelection();
        switch (navigationType) {
            case MY_ORDER:
                // The whole order list comes from the local database in one call.
                Arr_Result_List = dataBaseHandler.GetOrderData();

                if (Arr_Result_List.size() != 0) {

                    lout_Summary.setVisibility(View.VISIBLE);
                    // Keeps the current display mode across a reload. If the grid is visible, the
                    // list stays hidden; otherwise the list is shown.
                    rcvSearchResultList.setVisibility(rcv_SearchResultGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    txtNoData.setVisibility(View.GONE);
                    imgMore.setVisibility(View.VISIBLE);
                    img_ListGrid.setVisibility(View.VISIBLE);

                    // New adapters are built on every refresh around the new Arr_Result_List and
                    // the same selection map, and each one replaces the adapter its view had
                    // before.
                    resultListAdapter = new Diamond_ResultList_Adapter(getActivity(), Arr_Result_List, MapSelectionList, navigationType,TotalRecord, MyOrder_Fragment.this, this);
                    rcvSearchResultList.setAdapter(resultListAdapter);

                    resultGridAdapter = new Diamond_ResultGrid_Adapter(getActivity(), Arr_Result_List, MapSelectionList, navigationType, TotalRecord, MyOrder_Fragment.this, this);
                    rcv_SearchResultGrid.setAdapter(resultGridAdapter);

                    // The summary is deferred with post, so it runs on the UI thread after the
                    // current work, once the new adapters are set. Each of the two views queues
                    // one run.
                    rcvSearchResultList.post(new Runnable() {
                        @Override
                        public void run() {
                            new Summary_Calculation(getActivity(), Arr_Result_List, MapSelectionList);
                        }
                    });


                    rcv_SearchResultGrid.post(new Runnable() {
                        @Override
                        public void run() {
                            new Summary_Calculation(getActivity(), Arr_Result_List, MapSelectionList);
                        }
                    });


                    // A new click listener is set on each refresh and replaces the previous one.
                    // Example: if the list is visible, a click hides it, shows the grid and its
                    // header row, and sets the icon to ic_result_list. The next click reverses
                    // this and sets the icon back to ic_result_grid.
                    img_ListGrid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When there are no orders, nothing changes on a click.
                            if (Arr_Result_List.size() != 0) {

                                if (rcvSearchResultList.getVisibility() == View.VISIBLE) {
                                    img_ListGrid.setImageResource(R.drawable.ic_result_list);
                                    rcvSearchResultList.setVisibility(View.GONE);
                                    rcv_SearchResultGrid.setVisibility(View.VISIBLE);
                                    loutGridRaw.setVisibility(View.VISIBLE);

                                    if (resultGridAdapter != null) {
                                        resultGridAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    img_ListGrid.setImageResource(R.drawable.ic_result_grid);
                                    rcvSearchResultList.setVisibility(View.VISIBLE);
                                    rcv_SearchResultGrid.setVisibility(View.GONE);
                                    loutGridRaw.setVisibility(View.GONE);

                                    if (resultListAdapter != null) {
                                        resultListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });


                } else {
                    // This is the empty state, also reached after the last stone is removed or
                    // ordered. The menu and toggle icons, the summary, both lists and the subtitle
                    // are hidden, and the no-data message is shown instead.
                    img_ListGrid.setVisibility(View.GONE);
                    imgMore.setVisibility(View.GONE);
                    lout_Summary.setVisibility(View.GONE);
                    rcvSearchResultList.setVisibility(View.GONE);
                    rcv_SearchResultGrid.setVisibility(View.GONE);
                    txtActionBarSubTitle.setVisibility(View.GONE);
                    rcvSearchResultList.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                    txtNoData.setText(getActivity().getResources().getString(R.string.Msg_No_Data));
                    loutGridRaw.setVisibility(View.GONE);

                }
                break;
        }

    }

    /**
     * Builds a new Arr_ResultOrder_List holding, in list order, each stone whose STKDataID is
     * mapped to true. Example: with stones A, B, C and the map {A: true, C: false}, the result is
     * [A]. B has no entry, and C is mapped to false, so both are left out.
     */
    public void AddIntoArrList(List<Search_Parameter_Model> arr_Result_List, Map<String, Boolean> mapSelectionList) {
        Arr_ResultOrder_List = new ArrayList<>();
        for (int s = 0; s < arr_Result_List.size(); s++) {
            if (mapSelectionList.containsKey(arr_Result_List.get(s).getSTKDataID())) {
                if (mapSelectionList.get(arr_Result_List.get(s).getSTKDataID())) {
                    Arr_ResultOrder_List.add(arr_Result_List.get(s));
                }
            }
        }

    }

    @Override
    public void OnLoadMore(int position) {

    }

    /**
     * Called through the OnSearchDetailClick interface that this fragment passes to both adapters.
     * It shows a progress dialog kept in GlobalApp.gdProgressDialog, then opens the detail screen
     * with the currently selected stones.
     */
    @Override
    public void onSearchDetailClick() {
        GlobalApp.gdProgressDialog = new GDProgressDialog(getActivity());
        GlobalApp.gdProgressDialog.show();

        // Selected_StoneIDList runs first, then AddIntoArrList, so the intent carries the selected
        // subset rather than the whole order list.
        utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
        AddIntoArrList(Arr_Result_List, MapSelectionList);

        Intent detailIntent = new Intent(getActivity(), DiamondDetailActivity.class);
        detailIntent.putExtra("Result", (Serializable) Arr_ResultOrder_List);
        getActivity().startActivity(detailIntent);
    }

}
