/*
 * Shows a pageable list of stones and lets the user select rows and act on them through a menu;
 * the "NavigationType" argument picks whether it shows search results or the watchlist.
 * onCreateView builds the action bar and views, then RefreshSearch starts a service call whose
 * response reaches GetSearchStoneList. That method fills Arr_Result_List and binds it to two
 * RecyclerViews, a list and a grid, which an action-bar icon toggles between. Both adapters, the
 * two select-all checkboxes and every menu action share one selection map keyed by stock ID, with
 * GlobalApp.select_counter kept beside it. Load-more callbacks raise the static PageNo and append
 * pages in search mode, while watchlist responses replace the list each time.
 */
package com.selnemex.gloriousdiamond.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Activity.CompareStoneActivity;
import com.selnemex.gloriousdiamond.Activity.DiamondDetailActivity;
import com.selnemex.gloriousdiamond.Activity.NavigationActivity;
import com.selnemex.gloriousdiamond.Adapter.Diamond_ResultGrid_Adapter;
import com.selnemex.gloriousdiamond.Adapter.Diamond_ResultList_Adapter;
import com.selnemex.gloriousdiamond.Custom.FontTextView;
import com.selnemex.gloriousdiamond.Custom.ViewCorner;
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
import com.selnemex.gloriousdiamond.Model.Data_SearchResult_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.AddToWatchlist;
import com.selnemex.gloriousdiamond.Service.GetSearchResultListData;
import com.selnemex.gloriousdiamond.Service.GetWatchListData;
import com.selnemex.gloriousdiamond.Service.RemoveFromWatchlist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements three callbacks: stone-list responses from the services, detail clicks and load-more
 * requests, the last two reaching it through the adapters it creates.
 */
public class Diamond_Result_Fragment extends Fragment implements Glorious_Interface.GetSearchStoneList, Glorious_Interface.OnSearchDetailClick
        ,Glorious_Interface.OnLoadMore {
    private View rootView;
    /**
     * Set once in onCreate from the arguments; ActionBar, RefreshSearch and GetSearchStoneList all
     * branch on it, and only SEARCH_RESULT and MY_WATCHLIST get their own handling.
     */
    private Glorious_Enum.NavigationType navigationType;
    private TextView txtActionBarTitle, txtActionBarSubTitle;
    private ImageView img_ListGrid, imgMore, imgCalcNStock;
    private LinearLayout loutActionBarLeft, loutGridRaw, lout_Selection;
    private RecyclerView rcvSearchResultList, rcv_SearchResultGrid;
    private LinearLayoutManager ListLayoutManager, GridLayoutManager;
    private Diamond_ResultList_Adapter resultListAdapter;
    private Diamond_ResultGrid_Adapter resultGridAdapter;
    private FontTextView txtNoData;
    /**
     * Selection keyed by getSTKDataID. The same instance goes to both adapters and to
     * Summary_Calculation, so it is only ever cleared in place, never replaced, which keeps every
     * holder looking at one map.
     */
    private Map<String, Boolean> MapSelectionList;
    private Utility utilityClass;
    /**
     * Arr_Result_List holds every row loaded so far, across pages in search mode;
     * Arr_ResultOrder_List is rebuilt by AddIntoArrList with only the selected rows and is what
     * the detail and compare screens receive.
     */
    private List<Search_Parameter_Model> Arr_Result_List, Arr_ResultOrder_List;
    private MoreMenuDialog MoreMenu;
    private TextView Txt_Pcs, Txt_Cts, Txt_Disc, Txt_Price, Txt_Amt,btn_Gotit;
    private LinearLayout lout_Summary;
    private RelativeLayout lout_Hint;
    /**
     * Static, so its value outlives this instance and is shared with any other; onCreateView
     * resets it to 1, and OnLoadMore writes the page the adapter asks for.
     */
    public static int PageNo = 1;
    private SharedPreferences prefs;
    /**
     * Server total for a search, trimmed; it feeds the subtitle and both adapters, and stays empty
     * in watchlist mode because only the search branch sets it.
     */
    private String TotalRecord = "";
    private Data_SearchResult_Model data_searchResult_model;
    private DataBaseHandler dataBaseHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the arguments are missing or hold no NavigationType, the exception is only
            // printed and navigationType stays null.
            navigationType = (Glorious_Enum.NavigationType) getArguments().getSerializable("NavigationType");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragement_search_result, container, false);

        // ActionBar can run before the map below is created, since its listeners read
        // MapSelectionList only when clicked.
        ActionBar();
        // initView must come before the checkbox listeners below, because it is what stores the
        // two select-all checkboxes into GlobalApp.
        initView(rootView);
        utilityClass = new Utility();
        // Reset here because PageNo is static and may still hold the last page reached by an
        // earlier instance.
        PageNo = 1;
        GlobalApp.select_counter=0;
        data_searchResult_model = new Data_SearchResult_Model();
        dataBaseHandler = new DataBaseHandler(getActivity());
        // The map and order list must exist before RefreshSearch, which clears the map, and before
        // any adapter is built around them.
        MapSelectionList = new HashMap<>();
        Arr_ResultOrder_List = new ArrayList<>();
        // An empty string means a fresh load: it clears the selection, keeps page 1 and starts an
        // asynchronous fetch.
        RefreshSearch("");


        //----------------Hint Text-----------//
        btn_Gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the first-use hint, shows the list and subtitle, and saves
                // "firstTimeDetail" as true so later responses in GetSearchStoneList skip the
                // hint; commit writes synchronously.
                lout_Hint.setVisibility(View.GONE);
                rcvSearchResultList.setVisibility(View.VISIBLE);
                txtActionBarSubTitle.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("firstTimeDetail", true);
                editor.commit();
            }
        });

        // Checking puts every loaded row's stock ID into the map as true and sets the counter to
        // the row count; unchecking empties both. It also copies its state onto
        // chk_All_SelectionList so the two boxes agree.
        GlobalApp.chk_All_Selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalApp.chk_All_Selection.isChecked()) {
                    for (int i = 0; i < Arr_Result_List.size(); i++) {
                        MapSelectionList.put(Arr_Result_List.get(i).getSTKDataID(), true);
                    }
                    // Counts loaded rows only, for example 40 after two pages of 20, not the
                    // server's TotalRecord.
                    GlobalApp.select_counter = Arr_Result_List.size();
                    GlobalApp.chk_All_SelectionList.setChecked(true);
                } else {
                    MapSelectionList.clear();
                    GlobalApp.select_counter = 0;
                    GlobalApp.chk_All_SelectionList.setChecked(false);
                }
                // Either adapter can still be null if no successful non-empty response has arrived
                // yet.
                if (resultListAdapter != null) {
                    resultListAdapter.notifyDataSetChanged();
                }
                if (resultGridAdapter != null) {
                    resultGridAdapter.notifyDataSetChanged();
                }
                // Summary_Calculation is given the full list and the map after every select-all
                // change, so it sees the updated selection.
                new Summary_Calculation(getActivity(), Arr_Result_List, MapSelectionList);
            }
        });

        // Same select-all logic for the second checkbox, except that it does not copy its state
        // back onto chk_All_Selection.
        GlobalApp.chk_All_SelectionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalApp.chk_All_SelectionList.isChecked()) {
                    for (int i = 0; i < Arr_Result_List.size(); i++) {
                        MapSelectionList.put(Arr_Result_List.get(i).getSTKDataID(), true);
                    }
                    GlobalApp.select_counter = Arr_Result_List.size();
                } else {
                    MapSelectionList.clear();
                    GlobalApp.select_counter = 0;
                }
                if (resultListAdapter != null) {
                    resultListAdapter.notifyDataSetChanged();
                }
                if (resultGridAdapter != null) {
                    resultGridAdapter.notifyDataSetChanged();
                }
                new Summary_Calculation(getActivity(), Arr_Result_List, MapSelectionList);
            }
        });

        return rootView;
    }

    private void initView(View view) {
        rcvSearchResultList = view.findViewById(R.id.rcv_SearchResult);
        rcv_SearchResultGrid = view.findViewById(R.id.rcv_SearchResultGrid);
        ListLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvSearchResultList.setLayoutManager(ListLayoutManager);
        // Despite its name, GridLayoutManager is a vertical LinearLayoutManager, so
        // rcv_SearchResultGrid stacks its items vertically like the list.
        GridLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv_SearchResultGrid.setLayoutManager(GridLayoutManager);
        txtNoData = view.findViewById(R.id.txt_No_Data);
        Txt_Pcs = view.findViewById(R.id.txt_Pcs);
        Txt_Cts = view.findViewById(R.id.txt_Cts);
        Txt_Disc = view.findViewById(R.id.txt_Disc);
        Txt_Price = view.findViewById(R.id.txt_Price);
        Txt_Amt = view.findViewById(R.id.txt_Amount);
        lout_Summary = view.findViewById(R.id.lout_Summary);
        lout_Hint = view.findViewById(R.id.lout_Hint);
        btn_Gotit = view.findViewById(R.id.btn_Gotit);
        loutGridRaw = view.findViewById(R.id.loutGridRaw);
        lout_Selection = view.findViewById(R.id.lout_Selection);
        // Kept in static GlobalApp fields, which RefreshSearch and ClearSelection read, and
        // overwritten each time a new view is created.
        GlobalApp.chk_All_Selection = view.findViewById(R.id.chk_All_Selection);
        GlobalApp.chk_All_SelectionList = view.findViewById(R.id.chk_All_SelectionList);
        new ViewCorner().setCorner(btn_Gotit,getResources().getColor(R.color.CBEZTWD),getResources().getDimension(R.dimen.DP_5dp) , ViewCorner.CornerTypeEnum.C_ALL);

        prefs = getActivity().getSharedPreferences("UserGuide_prefDetail", Context.MODE_PRIVATE);
        // prefs ends up as the default shared preferences, and that is where "firstTimeDetail" is
        // read and written.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    /**
     * Installs a custom action-bar view with a left area that opens the calculator, a list/grid
     * toggle and a more-menu whose items depend on navigationType.
     */
    private void ActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        Glorious_Enum.MoreMenuType moreMenuType = null;
        View customActionBarView = inflater.inflate(R.layout.actionbar, null);
        txtActionBarTitle = customActionBarView.findViewById(R.id.txtActionBarTitle);
        txtActionBarSubTitle = customActionBarView.findViewById(R.id.txtActionBarSubTitle);
        img_ListGrid = customActionBarView.findViewById(R.id.img_ListGrid);
        imgMore = customActionBarView.findViewById(R.id.imgMore);
        imgCalcNStock = customActionBarView.findViewById(R.id.imgCalcNStock);
        loutActionBarLeft = customActionBarView.findViewById(R.id.loutActionBarLeft);
        loutActionBarLeft.setVisibility(View.VISIBLE);
        imgMore.setVisibility(View.VISIBLE);
        imgCalcNStock.setImageResource(R.drawable.ic_rapaport_calc);
        loutActionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens NavigationActivity on the calculator screen with a back-style navigation
                // button and finishes the host activity.
                startActivity(new Intent(getActivity(), NavigationActivity.class)
                        .putExtra("NavigationType", Glorious_Enum.NavigationType.CALCULATOR)
                        .putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_BACK));
                getActivity().finish();
            }
        });

        String Title = "";
        // Watchlist mode hides the left area. Any other navigation type leaves the title empty and
        // moreMenuType null.
        switch (navigationType) {
            case SEARCH_RESULT:
                Title = "Search Result";
                moreMenuType = Glorious_Enum.MoreMenuType.MENU_RESULT;
                loutActionBarLeft.setVisibility(View.VISIBLE);

                break;
            case MY_WATCHLIST:
                Title = "My Watchlist";
                moreMenuType = Glorious_Enum.MoreMenuType.MENU_WATCHLIST;
                loutActionBarLeft.setVisibility(View.GONE);
                break;
        }
        txtActionBarTitle.setText(Title);
        // A final copy is needed because moreMenuType is reassigned in the switch, so the
        // anonymous listener cannot capture it directly.
        final Glorious_Enum.MoreMenuType finalMoreMenuType = moreMenuType;
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu opens only when the map holds at least one entry; otherwise the
                // select-stone toast is shown.
                if (MapSelectionList.size() > 0) {
                    MoreMenu = new MoreMenuDialog(getActivity(), finalMoreMenuType, new Glorious_Interface.OnMoreMenuClickRawInterface() {
                        @Override
                        public void onMenuItemClick(Glorious_Enum.MenuItem menuItem) {
                            switch (menuItem) {
                                case REMOVE_WATCHLIST:
                                    // Every action calls Selected_StoneIDList with the list and
                                    // map first, then re-checks the map and shows the same toast
                                    // when it is empty.
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) {
                                        new RemoveFromWatchlist(getActivity(), new Glorious_Interface.RemoveFromWatchlist() {
                                            @Override
                                            public void removeFromWatchlist(Search_Model response) {
                                                // Status "1" is treated as success: the message is
                                                // shown and RefreshSearch("") reloads the data and
                                                // drops the selection. Any other status only shows
                                                // the message.
                                                if (response.getStatus().equals("1")) {
                                                    utilityClass.toastView(getActivity(), response.getMessage().trim());
                                                    RefreshSearch("");
                                                } else {
                                                    utilityClass.toastView(getActivity(), response.getMessage().trim());
                                                }
                                            }
                                        });
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                case EXPORT_EXCEL:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) {
                                        new Export_PDF_Excel_Dialog(getActivity(), "Excel");
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }

                                    break;
                                case EXPORT_PDF:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) {
                                        new Export_PDF_Excel_Dialog(getActivity(), "PDF");
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                 case ADD_TO_WATCHLIST:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) {
                                        // The server message is shown whatever its status, and no
                                        // reload follows, so the current selection stays.
                                        new AddToWatchlist(getActivity(), new Glorious_Interface.OnAddToWatchlist() {
                                            @Override
                                            public void onAddToWatchlist(Search_Model response) {
                                                utilityClass.toastView(getActivity(), response.getMessage().trim());
                                            }
                                        });
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                case ADD_TO_ORDER:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) {
                                        // Each selected row is copied field by field into orderRow
                                        // and saved through dataBaseHandler.ADDOrderData together
                                        // with its stock ID and GlobalApp.UserID; the one orderRow
                                        // instance is refilled for every selected row.
                                        Search_Parameter_Model orderRow = new Search_Parameter_Model();
                                        // Rows are visited in list order and only IDs mapped to
                                        // true are saved, so list [A, B, C] with A and C selected
                                        // saves A, then C. No toast or refresh follows.
                                        for (int i = 0; i < Arr_Result_List.size(); i++) {
                                            if (MapSelectionList.containsKey(Arr_Result_List.get(i).getSTKDataID())) {
                                                if (MapSelectionList.get(Arr_Result_List.get(i).getSTKDataID())) {
                                                    orderRow.setSTKDataID(Arr_Result_List.get(i).getSTKDataID());
                                                    orderRow.setImageShareLink(Arr_Result_List.get(i).getImageShareLink());
                                                    orderRow.setShape(Arr_Result_List.get(i).getShape());
                                                    orderRow.setSTNO(Arr_Result_List.get(i).getSTNO());
                                                    orderRow.setCert(Arr_Result_List.get(i).getCert());
                                                    orderRow.setCERT_NO(Arr_Result_List.get(i).getCERT_NO());
                                                    orderRow.setRAP(Arr_Result_List.get(i).getRAP());
                                                    orderRow.setDISC(Arr_Result_List.get(i).getDISC());
                                                    orderRow.setRATE(Arr_Result_List.get(i).getRATE());
                                                    orderRow.setAMT(Arr_Result_List.get(i).getAMT());
                                                    orderRow.setCarat(Arr_Result_List.get(i).getCarat());
                                                    orderRow.setColor(Arr_Result_List.get(i).getColor());
                                                    orderRow.setClarity(Arr_Result_List.get(i).getClarity());
                                                    orderRow.setCUT(Arr_Result_List.get(i).getCUT());
                                                    orderRow.setFINISH(Arr_Result_List.get(i).getFINISH());
                                                    orderRow.setSYM(Arr_Result_List.get(i).getSYM());
                                                    orderRow.setFLURO(Arr_Result_List.get(i).getFLURO());
                                                    orderRow.setBIT(Arr_Result_List.get(i).getBIT());
                                                    orderRow.setBC(Arr_Result_List.get(i).getBC());
                                                    orderRow.setWT(Arr_Result_List.get(i).getWT());
                                                    orderRow.setWC(Arr_Result_List.get(i).getWC());
                                                    orderRow.setMILKY(Arr_Result_List.get(i).getMILKY());
                                                    orderRow.setVideoShareLink(Arr_Result_List.get(i).getVideoShareLink());
                                                    orderRow.setCertiShareLink(Arr_Result_List.get(i).getCertiShareLink());
                                                    orderRow.setMeasure(Arr_Result_List.get(i).getMeasure());
                                                    orderRow.setL_W_RATIO(Arr_Result_List.get(i).getL_W_RATIO());
                                                    orderRow.setGirdle(Arr_Result_List.get(i).getGirdle());
                                                    orderRow.setDepth_per(Arr_Result_List.get(i).getDepth_per());
                                                    orderRow.setTable_per(Arr_Result_List.get(i).getTable_per());
                                                    orderRow.setHA(Arr_Result_List.get(i).getHA());
                                                    orderRow.setCR_A(Arr_Result_List.get(i).getCR_A());
                                                    orderRow.setIs_Certi_Avail(Arr_Result_List.get(i).getIs_Certi_Avail());
                                                    orderRow.setIMG_L(Arr_Result_List.get(i).getIMG_L());
                                                    orderRow.setSHARE_CERTIFICATE(Arr_Result_List.get(i).getSHARE_CERTIFICATE());
                                                    orderRow.setSHARE_VIDEO(Arr_Result_List.get(i).getSHARE_VIDEO());
                                                    orderRow.setComment(Arr_Result_List.get(i).getComment());
                                                    orderRow.setIsVisited(Arr_Result_List.get(i).getIsVisited());
                                                    orderRow.setColorShade(Arr_Result_List.get(i).getColorShade());
                                                    dataBaseHandler.ADDOrderData(orderRow,Arr_Result_List.get(i).getSTKDataID(), GlobalApp.UserID);
                                                }
                                            }
                                        }
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                case ENQUIRY:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) {
                                        // Enquiry and email both use SendEmail_Dialog and differ
                                        // only by the mode string; a callback value of "1"
                                        // triggers a fresh reload that clears the selection.
                                        new SendEmail_Dialog(getActivity(), "Enquiry", new Glorious_Interface.OnSubmitData() {
                                            @Override
                                            public void onSubmitData(String response) {
                                                if (response.equals("1")) {
                                                    RefreshSearch("");
                                                }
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
                                            public void onSubmitData(String response) {
                                                if (response.equals("1")) {
                                                    RefreshSearch("");
                                                }
                                            }
                                        });
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                case COMPARE_STONE:
                                    utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
                                    if (!MapSelectionList.isEmpty()) {
                                        // The cast to Serializable holds because AddIntoArrList
                                        // always builds an ArrayList; the selected rows travel
                                        // under the "Result" extra.
                                        AddIntoArrList(Arr_Result_List, MapSelectionList);
                                        Intent intent = new Intent(getActivity(), CompareStoneActivity.class);
                                        intent.putExtra("Result", (Serializable) Arr_ResultOrder_List);
                                        getActivity().startActivity(intent);
                                    } else {
                                        utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                                    }
                                    break;
                                case CLEAR_SELECTED:
                                    // Clearing is done by a full reload from page 1 rather than
                                    // ClearSelection, so the data is fetched again as well.
                                    RefreshSearch("");
                                    break;
                            }
                        }
                    });
                } else {
                    utilityClass.toastView(getActivity(), getActivity().getResources().getString(R.string.Msg_Select_Stone));
                }
            }
        });

        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(customActionBarView);
    }

    /**
     * Empties the map, unchecks both select-all boxes and zeroes the counter, but leaves the
     * loaded rows and page number as they are.
     */
    public void ClearSelection() {
        MapSelectionList.clear();
        if (resultListAdapter != null || resultGridAdapter != null) {
            resultListAdapter.notifyDataSetChanged();
            resultGridAdapter.notifyDataSetChanged();
        }
        GlobalApp.chk_All_Selection.setChecked(false);
        GlobalApp.chk_All_SelectionList.setChecked(false);
        GlobalApp.select_counter = 0;
    }

    /**
     * "Pagination" keeps the selection and the current PageNo; any other value clears the map and
     * counter and returns to page 1. Both checkboxes are unchecked either way, since rows about to
     * be loaded are not in the map.
     */
    public void RefreshSearch(String isLoadMore) {
        if (!isLoadMore.equals("Pagination")) {
            MapSelectionList.clear();
            GlobalApp.select_counter = 0;
            PageNo = 1;
        }
        GlobalApp.chk_All_Selection.setChecked(false);
        GlobalApp.chk_All_SelectionList.setChecked(false);
        switch (navigationType) {
            case SEARCH_RESULT:
                // In search mode the current PageNo is sent as a string, and this fragment is
                // passed as the callback for the result.
                new GetSearchResultListData(getActivity(), String.valueOf(PageNo),this);
                break;
            case MY_WATCHLIST:
                // The watchlist request takes no page number, so each call asks for the whole
                // watchlist.
                new GetWatchListData(getActivity(),this);
                break;
        }
    }

    //------------Get Search result data----------------//
    @Override
    public void GetSearchStoneList(Search_Model response) {
        try {
            // Status "1" means data came back; any other status shows the server message in
            // txtNoData and hides the list, summary, subtitle and menu.
            if (response.getStatus().equals("1")) {
                txtNoData.setVisibility(View.GONE);
                // In grid mode (a later page, or a reload) the list stays hidden behind the grid.
                rcvSearchResultList.setVisibility(rcv_SearchResultGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                img_ListGrid.setVisibility(View.VISIBLE);
                // Only search mode records TotalRecord and can show the first-use hint, which
                // keeps the list hidden until "firstTimeDetail" has been saved.
                if(navigationType == Glorious_Enum.NavigationType.SEARCH_RESULT) {
                    txtActionBarSubTitle.setVisibility(View.VISIBLE);
                    TotalRecord = response.getTotalRecord().trim();
                    if(!prefs.getBoolean("firstTimeDetail", false)) {
                        lout_Hint.setVisibility(View.VISIBLE);
                        txtActionBarSubTitle.setVisibility(View.GONE);
                        rcvSearchResultList.setVisibility(View.GONE);
                    }else{
                        lout_Hint.setVisibility(View.GONE);
                        rcvSearchResultList.setVisibility(rcv_SearchResultGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        txtActionBarSubTitle.setVisibility(View.VISIBLE);
                    }
                }
                if (!response.getData().isEmpty()) {
                    lout_Summary.setVisibility(View.VISIBLE);
                    if(navigationType == Glorious_Enum.NavigationType.SEARCH_RESULT) {
                        // Page 1 builds a new list and new adapters around it. Later pages append
                        // to the same list and only notify the existing adapters, so after
                        // OnLoadMore(2) a first page of 20 rows grows to 40.
                        if (PageNo == 1) {
                            Arr_Result_List = new ArrayList<>();
                            Arr_Result_List.addAll(response.getData());
                            resultListAdapter = new Diamond_ResultList_Adapter(getActivity(), Arr_Result_List, MapSelectionList, navigationType, TotalRecord,this,this);
                            rcvSearchResultList.setAdapter(resultListAdapter);
                            resultGridAdapter = new Diamond_ResultGrid_Adapter(getActivity(), Arr_Result_List, MapSelectionList, navigationType,TotalRecord,this,this );
                            rcv_SearchResultGrid.setAdapter(resultGridAdapter);
                        } else {
                            Arr_Result_List.addAll(response.getData());
                            resultListAdapter.notifyDataSetChanged();
                            resultGridAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // Watchlist responses always replace the list and both adapters, whatever
                        // PageNo holds.
                        Arr_Result_List = new ArrayList<>();
                        Arr_Result_List.addAll(response.getData());
                        resultListAdapter = new Diamond_ResultList_Adapter(getActivity(), Arr_Result_List, MapSelectionList, navigationType,TotalRecord,this,this);
                        rcvSearchResultList.setAdapter(resultListAdapter);
                        resultGridAdapter = new Diamond_ResultGrid_Adapter(getActivity(), Arr_Result_List, MapSelectionList, navigationType,TotalRecord,this,this);
                        rcv_SearchResultGrid.setAdapter(resultGridAdapter);
                    }
                    imgMore.setVisibility(View.VISIBLE);
                    // Summary_Calculation is given every row loaded so far together with the
                    // current selection.
                    new Summary_Calculation(getActivity(), Arr_Result_List, MapSelectionList);
                    // The subtitle joins the Showing and Out_Of strings with the loaded row count
                    // and the server total, for example 40 and 120.
                    if(navigationType == Glorious_Enum.NavigationType.SEARCH_RESULT)
                        txtActionBarSubTitle.setText(getActivity().getResources().getString(R.string.Showing) + " " + Arr_Result_List.size() + " " + getActivity().getResources().getString(R.string.Out_Of) + " " + TotalRecord);
                    // The listener is re-set on each non-empty response. It chooses the mode from
                    // the list's current visibility: grid mode hides lout_Selection and shows
                    // loutGridRaw, and list mode does the reverse.
                    img_ListGrid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Arr_Result_List.size() != 0) {
                                if (rcvSearchResultList.getVisibility() == View.VISIBLE) {
                                    lout_Selection.setVisibility(View.GONE);
                                    img_ListGrid.setImageResource(R.drawable.ic_result_grid);
                                    rcvSearchResultList.setVisibility(View.GONE);
                                    rcv_SearchResultGrid.setVisibility(View.VISIBLE);
                                    loutGridRaw.setVisibility(View.VISIBLE);
                                    if (resultGridAdapter != null) {
                                        resultGridAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    lout_Selection.setVisibility(View.VISIBLE);
                                    img_ListGrid.setImageResource(R.drawable.ic_result_list);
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
                    // An empty data array hides both views, the summary, menu, subtitle, toggle
                    // and grid header, and shows the no-data message.
                    txtNoData.setVisibility(View.VISIBLE);
                    rcvSearchResultList.setVisibility(View.GONE);
                    rcv_SearchResultGrid.setVisibility(View.GONE);
                    txtActionBarSubTitle.setVisibility(View.GONE);
                    imgMore.setVisibility(View.GONE);
                    lout_Summary.setVisibility(View.GONE);
                    txtNoData.setText(getActivity().getResources().getString(R.string.Msg_No_Data));
                    img_ListGrid.setVisibility(View.GONE);
                    loutGridRaw.setVisibility(View.GONE);
                }
            } else {
                txtNoData.setVisibility(View.VISIBLE);
                rcvSearchResultList.setVisibility(View.GONE);
                imgMore.setVisibility(View.GONE);
                txtActionBarSubTitle.setVisibility(View.GONE);
                txtNoData.setText(response.getMessage().trim());
                lout_Summary.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds Arr_ResultOrder_List from the rows whose stock ID maps to true, keeping list order;
     * the parameter shadows the field of the same name. For rows [A, B, C] and map {C: true, A:
     * true, B: false}, the result is [A, C].
     */
    public void AddIntoArrList(List<Search_Parameter_Model> Arr_Result_List, Map<String, Boolean> MapSelection) {
        Arr_ResultOrder_List = new ArrayList<>();
        for (int i = 0; i < Arr_Result_List.size(); i++) {
            if (MapSelection.containsKey(Arr_Result_List.get(i).getSTKDataID())) {
                if (MapSelection.get(Arr_Result_List.get(i).getSTKDataID())) {
                    Arr_ResultOrder_List.add(Arr_Result_List.get(i));
                }
            }
        }
    }

    @Override
    public void onSearchDetailClick() {
        // The progress dialog is shown and stored in GlobalApp.gdProgressDialog; this method does
        // not dismiss it.
        GlobalApp.gdProgressDialog = new GDProgressDialog(getActivity());
        GlobalApp.gdProgressDialog.show();
        // The detail screen receives only the selected rows, in list order, under the "Result"
        // extra.
        utilityClass.Selected_StoneIDList(Arr_Result_List, MapSelectionList);
        AddIntoArrList(Arr_Result_List, MapSelectionList);
        Intent intent = new Intent(getActivity(), DiamondDetailActivity.class);
        intent.putExtra("Result", (Serializable) Arr_ResultOrder_List);
        getActivity().startActivity(intent);
    }

    @Override
    public void OnLoadMore(int PageNo) {
        // Writes the static PageNo through this, and also records the page as the start index on
        // data_searchResult_model.
        this.PageNo = PageNo;
        data_searchResult_model.setStartIndex(String.valueOf(PageNo));
        // "Pagination" keeps the current selection while the next page is fetched;
        // GetSearchStoneList then appends it because PageNo is no longer 1.
        RefreshSearch("Pagination");
    }
}
