/*
 * Builds a stone search request from the static filter lists in SetSearchParameter, plus the user
 * ID, token, IP address and page index, and posts it as soon as the object is constructed. The
 * filters are copied into a Data_Search_Model, which is nested in a Data_SearchResult_Model
 * carrying the credentials and paging. The resulting Search_Model is passed to the
 * GetSearchStoneList listener. Shape, cut, polish, symmetry and carat get a one-element
 * placeholder when empty, while every other filter is sent as it is. A progress dialog covers the
 * call, and with no connection nothing is sent.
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

public class GetSearchResultListData {
    private Activity activity;
    private Utility utility;
    private String PageNo = "";
    private GDProgressDialog progressBar;
    private Data_SearchResult_Model data_SearchResult_Model;
    private Data_Search_Model data_search_model;
    private Glorious_Interface.GetSearchStoneList getSearchStoneList;

    public GetSearchResultListData(Activity activity, String PageNo, Glorious_Interface.GetSearchStoneList getSearchStoneList) {
        this.activity = activity;
        this.getSearchStoneList = getSearchStoneList;
        this.PageNo = PageNo;

        utility = new Utility();
        // This runs before GlobalApp.IPAddress is copied into the request.
        utility.IpAddress(activity);

        data_SearchResult_Model = new Data_SearchResult_Model();
        data_search_model = new Data_Search_Model();

        progressBar = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            progressBar.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // This is a one-element list holding an empty string. It replaces an empty shape, cut,
            // polish or symmetry list, so those fields carry [""] rather than []. The same
            // instance is shared by all four fields, and the SetSearchParameter lists themselves
            // stay empty.
            List<String> EmptyList = new ArrayList<>();
            EmptyList.add("");

            data_SearchResult_Model.setUserID(GlobalApp.UserID);
            data_SearchResult_Model.setToken(GlobalApp.Token);
            // PageNo goes into StartIndex unchanged, as a string.
            data_SearchResult_Model.setStartIndex(PageNo);
            data_SearchResult_Model.setIpAddress(GlobalApp.IPAddress);

            data_search_model.setKeyword(SetSearchParameter.Keyword);
            data_search_model.setSHAPE(SetSearchParameter.ShapeList.size() != 0 ? SetSearchParameter.ShapeList : EmptyList);
            // SIZE and the filters below carry no empty check, so an empty selection is handed
            // over as it is.
            data_search_model.setSIZE(SetSearchParameter.SizeList);

            if (SetSearchParameter.CaratList.size() != 0)
                data_search_model.setCARAT(SetSearchParameter.CaratList);
            else {
                // Unlike the other lists, carat writes its [empty Size_Model] placeholder back into
                // SetSearchParameter.CaratList. Later searches then see a size-1 list and send it
                // unchanged. The mutable ArrayList copy is used rather than the fixed-size
                // Arrays.asList view.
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

            // CUT is filled from CatList and follows the same rule as SHAPE. For example, an empty
            // PolishList sends [""], while a list with two entries is sent unchanged.
            data_search_model.setCUT(SetSearchParameter.CatList.size() != 0 ? SetSearchParameter.CatList : EmptyList);
            data_search_model.setPOLISH(SetSearchParameter.PolishList.size() != 0 ? SetSearchParameter.PolishList : EmptyList);
            data_search_model.setSYMMETRY(SetSearchParameter.SymmetryList.size() != 0 ? SetSearchParameter.SymmetryList : EmptyList);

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

            // The filter model is attached only after all its fields are set. The outer model
            // carries the credentials and paging, and the inner one the search criteria.
            data_SearchResult_Model.setData(data_search_model);

            Call<Search_Model> call = apiInterface.GetSearchSearchResult(data_SearchResult_Model);

            call.enqueue(new Callback<Search_Model>() {
                @Override
                public void onResponse(Call<Search_Model> call, Response<Search_Model> response) {
                    try {
                        Search_Model responseObject = response.body();
                        // A null body from a non-success status reaches the listener as null. A
                        // listener exception is printed, and the dismiss below still runs.
                        getSearchStoneList.GetSearchStoneList(responseObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressBar.dismiss();
                }

                @Override
                public void onFailure(Call<Search_Model> call, Throwable t) {
                    progressBar.dismiss();
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        } else {
            // On this branch the dialog was never shown and the listener is not called.
            progressBar.dismiss();
        }
    }
}
