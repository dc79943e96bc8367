/*
 * Collects the app's callback interfaces as nested types, each with a single method. Callers hand
 * an implementation to a dialog, adapter or request and get back either a result model
 * (Response_Model, DataObject_Model, Search_Model and similar) or a plain UI event.
 */
package com.selnemex.gloriousdiamond.Global;

import com.selnemex.gloriousdiamond.Adapter.Diamond_ResultList_Adapter;
import com.selnemex.gloriousdiamond.Model.DataObject_Model;
import com.selnemex.gloriousdiamond.Model.Data_SearchResult_Model;
import com.selnemex.gloriousdiamond.Model.Gallery_Model;
import com.selnemex.gloriousdiamond.Model.ProfileData_Model;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;

import java.util.ArrayList;
import java.util.List;

public class Glorious_Interface {

    public interface OnNavigationClickInterface {

        void onNavClick(Glorious_Enum.NavigationType navigationType);
    }

    /**
     * GoToFragment passes an implementation to ChangeLanguageDialog that restarts
     * NavigationActivity on the search screen.
     */
    public interface OnChangeLanguage {
        void onChangeLanguage();

    }

    /**
     * Delivers a Glorious_Enum.MenuItem; when built through getStringToMenuItem, an unknown string
     * arrives as CANCEL.
     */
    public interface OnMoreMenuClickRawInterface {

        void onMenuItemClick(Glorious_Enum.MenuItem menuItem);

    }

    public interface GetLoginData {

        void onGetLoginData();

    }


    public interface UserVisitedStone {

        void userVisitedStone(Search_Model search_model);

    }

    public interface OnGetRegisterData {

        void onGetRegisterData(DataObject_Model dataObject_model);

    }

    public interface GetSearchParameter {

        void onGetSearchParameter(Response_Model response_model);
    }

    public interface GetSearchStoneList {
        void GetSearchStoneList(Search_Model search_model);
    }

    public interface OnAddToWatchlist {
        void onAddToWatchlist(Search_Model search_model);

    }

    public interface OnForgotPassword {
        void onForgotPassword(DataObject_Model dataObject_model);
    }

    // This Interface used for removing item from watchlist.
    public interface RemoveFromWatchlist {
        void removeFromWatchlist(Search_Model search_model);
    }

    public interface GetGalleryList {
        /**
         * Receives the full gallery list as an ArrayList rather than a response wrapper.
         */
        void GetGalleryList(ArrayList<Gallery_Model> gallery_models);
    }

    public interface GetOrderList {
        void GetOrderList(Response_Model response_model);
    }

    public interface OnParameterSelected {
        /**
         * Passes both the parameter's id and its value as strings.
         */
        void onParameterSelected(String paramID, String paramValue);
    }

    public interface OnParamIdSelected {
        void onParamIdSelected(String paramID);
    }

    // This Interface used for Profile Image Upload

    public interface OnUploadPhoto {
        void onUploadPhoto(ProfileData_Model profileData_model);
    }

    public interface OnUpdateProfile {
        void onUpdateProfile(DataObject_Model dataObject_model);
    }

    public interface OnExportPdfNExcel {
        void onExportPdfNExcel(Search_Model search_model);
    }

    public interface OnPlaceOrder {
        void onPlaceOrder(Search_Model search_model);
    }

    public interface OnEmailStoneList {
        void onEmailStoneList(DataObject_Model dataObject_model);

    }

    public interface OnSendInquiry {
        void OnSendInquiry(DataObject_Model dataObject_model);

    }

    public interface OnSearchDetailClick {
        void onSearchDetailClick();
    }

    public interface OnLoadMore {
        /**
         * Receives the current position as an int.
         */
        void OnLoadMore(int CurrentPos);
    }

    public interface OnGetUserDetail {
        void onGetUserDetail(Data_SearchResult_Model data_searchResult_model);
    }

    public interface OnSubmitData {

        /**
         * The result arrives only as a status string.
         */
        void onSubmitData(String status);
    }

    public interface OnUserVisitedStone {
        /**
         * Passes the list together with the adapter's row holder and the index of the affected
         * item.
         */
        void onUserVisitedStone(List<Search_Parameter_Model> arrList, Diamond_ResultList_Adapter.Diamond_Result_Holder holder, int position);
    }

    public interface OnCheckRapPortList {
        /**
         * Price date, record count and list status all arrive as strings.
         */
        void onCheckRapPortList(String PriceDate, String TotalRecords, String ListStatus);
    }

}
