/*
 * Calls the search-result-count endpoint for one page of results, and does all of its work in the
 * constructor. It copies the user ID, token and IP address from GlobalApp, and the filters from
 * the static fields of SetSearchParameter, into a Data_Search_Model. That model is nested inside a
 * Data_SearchResult_Model along with the start index, and the request is enqueued through
 * Retrofit. A progress dialog is shown before the call and dismissed in both callbacks, and the
 * Search_Model body is handed to the GetSearchStoneList listener.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.SetSearchParameter;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.Data_SearchResult_Model;
import com.selnemex.gloriousdiamond.Model.Data_Search_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.Model.Size_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSearchResultListDataCount {
    private Activity activity;
    private Data_Search_Model data_search_model;
    private Data_SearchResult_Model data_SearchResult_Model;
    private Utility utility;
    private GDProgressDialog progressBar;
    private Glorious_Interface.GetSearchStoneList getSearchStoneList;
    /**
     * Start index for the page, sent to the server as a string exactly as the caller passed it,
     * with no parsing or range check.
     */
    private String PageNo = "";

    public GetSearchResultListDataCount(Activity activity, String PageNo, Glorious_Interface.GetSearchStoneList getSearchStoneList) {
        this.activity = activity;
        this.getSearchStoneList = getSearchStoneList;
        this.PageNo = PageNo;
        utility = new Utility();
        utility.IpAddress(activity);
        data_SearchResult_Model = new Data_SearchResult_Model();
        data_search_model = new Data_Search_Model();
        progressBar = new GDProgressDialog(activity);

        // When there is no connection the request is skipped, so the listener is never called and
        // the caller gets no result and no toast.
        if (utility.checkInternetConnection(activity)) {
            progressBar.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            List<String> DefaultList = new ArrayList<>();
            // One list holding a single empty string, sent in place of an empty shape, cut, polish
            // or symmetry list. For example, an empty ShapeList goes out as SHAPE [""] rather than
            // []. The same list object is shared by all four fields.
            DefaultList.add("");

            data_SearchResult_Model.setUserID(GlobalApp.UserID);
            data_SearchResult_Model.setToken(GlobalApp.Token);
            data_SearchResult_Model.setStartIndex(PageNo);
            data_SearchResult_Model.setIpAddress(GlobalApp.IPAddress);

            data_search_model.setKeyword(SetSearchParameter.Keyword);
            data_search_model.setSHAPE(SetSearchParameter.ShapeList.size() != 0 ? SetSearchParameter.ShapeList : DefaultList);
            // Size and every other list set without a ternary are sent as they stand, so an empty
            // list goes out empty rather than replaced by DefaultList.
            data_search_model.setSIZE(SetSearchParameter.SizeList);
            if (SetSearchParameter.CaratList.size() != 0) {
                data_search_model.setCARAT(SetSearchParameter.CaratList);
            } else {
                // Unlike the other defaults, an empty CaratList is replaced inside
                // SetSearchParameter itself. Later readers then see [empty Size_Model], whose size() is 1, so
                // the next call takes the first branch.
                SetSearchParameter.CaratList = new ArrayList<>(Arrays.asList(new Size_Model()));
                data_search_model.setCARAT(SetSearchParameter.CaratList);
            }
            data_search_model.setCOLOR(SetSearchParameter.ColorList);
            data_search_model.setFANCY_COLOR(SetSearchParameter.FancyList);
            data_search_model.setINTENSITY(SetSearchParameter.IntensityList);
            data_search_model.setOVERTONE(SetSearchParameter.OvertoneList);
            data_search_model.setCLARITY(SetSearchParameter.ClarityList);
            data_search_model.setFL(SetSearchParameter.FlourList);
            data_search_model.setCOLOR_SHADE(SetSearchParameter.ColorShadeList);
            data_search_model.setLAB(SetSearchParameter.LabList);
            data_search_model.setRAPDIS(SetSearchParameter.RapDiscount);
            data_search_model.setPR_CT(SetSearchParameter.PricePerCarat);
            data_search_model.setEXITEM(SetSearchParameter.EXITEM);
            data_search_model.setIsNOBGM(SetSearchParameter.isNOBGM);
            data_search_model.setCUT(SetSearchParameter.CatList.size() != 0 ? SetSearchParameter.CatList : DefaultList);
            data_search_model.setPOLISH(SetSearchParameter.PolishList.size() != 0 ? SetSearchParameter.PolishList : DefaultList);
            data_search_model.setSYMMETRY(SetSearchParameter.SymmetryList.size() != 0 ? SetSearchParameter.SymmetryList : DefaultList);
            //Advance Search
            data_search_model.setBIT(SetSearchParameter.BlackInTableList);
            data_search_model.setBIC(SetSearchParameter.BlackInCrownList);
            data_search_model.setWIT(SetSearchParameter.WhiteInTableList);
            data_search_model.setWIC(SetSearchParameter.WhiteInCrownList);
            data_search_model.setMILKY(SetSearchParameter.MilkyList);
            data_search_model.setTD(SetSearchParameter.TDList);
            data_search_model.setTAB(SetSearchParameter.TABList);
            data_search_model.setDIA_MN(SetSearchParameter.DIA_MNList);
            data_search_model.setPV_ANG(SetSearchParameter.PV_ANGList);
            data_search_model.setCR_ANG(SetSearchParameter.CR_ANGList);
            data_search_model.setGIRDLE(SetSearchParameter.GIRDLEList);
            data_search_model.setDIA_MX(SetSearchParameter.DIA_MXList);
            data_search_model.setRATIO(SetSearchParameter.RatioList);
            data_search_model.setOPEN_TABLE(SetSearchParameter.OpenTableList);
            data_search_model.setOPEN_CROWN(SetSearchParameter.OpenCrownList);
            data_search_model.setOPEN_PAVILION(SetSearchParameter.OpenPavilionList);
            data_search_model.setEYE_CLEAN(SetSearchParameter.EyeCleanList);
            data_search_model.setHA(SetSearchParameter.HAList);
            data_search_model.setPAIR(SetSearchParameter.Pair);
            // Attached only after every filter is set; the outer model, holding user, token, start
            // index and IP address, is the request body.
            data_SearchResult_Model.setData(data_search_model);


            /*
             * ServiceCall
             * */

            apiInterface.GetSearchSearchResultCount(data_SearchResult_Model).enqueue(new Callback<Search_Model>() {
                // Retrofit on Android delivers this callback on the main thread, which lets the
                // listener and the dialog work with the UI directly.
                @Override
                public void onResponse(Call<Search_Model> call, Response<Search_Model> response) {
                    try {
                        // For a non-success HTTP status body() returns null, and that null is
                        // passed to the listener unchanged.
                        Search_Model search_model = response.body();
                        getSearchStoneList.GetSearchStoneList(search_model);
                    } catch (Exception ex) {
                        // An exception thrown by the listener is only logged, so the dismiss below
                        // still runs and the dialog cannot stay on screen.
                        ex.printStackTrace();
                    }
                    progressBar.dismiss();
                }

                @Override
                public void onFailure(Call<Search_Model> call, Throwable t) {
                    progressBar.dismiss();
                    // Any failure Retrofit reports, whether a network error or another exception,
                    // gets the same server-timeout message, and the listener is not called.
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });

        } else {
            progressBar.dismiss();
        }
    }
}
