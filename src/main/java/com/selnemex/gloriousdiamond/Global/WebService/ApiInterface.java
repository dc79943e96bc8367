/*
 * Declares the service calls for Retrofit, which builds their implementation from these
 * annotations, while ApiClient supplies the base URL, timeouts and Gson converter. Each method
 * returns a Call that is run once, and the Call's type parameter decides which model Gson fills
 * from the reply, so it must match the JSON the server sends.
 */
package com.selnemex.gloriousdiamond.Global.WebService;

import com.selnemex.gloriousdiamond.Model.DataObject_Model;
import com.selnemex.gloriousdiamond.Model.Data_SearchResult_Model;
import com.selnemex.gloriousdiamond.Model.Gallery_Model;
import com.selnemex.gloriousdiamond.Model.ProfileData_Model;
import com.selnemex.gloriousdiamond.Model.RequestModel_Enquiry;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The stock service methods. Each one is a POST to the method of the same name; a model goes as
 * the JSON body, a MultipartBody as built.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("Login")
    Call<Response_Model> Login(@Field("Email") String email, @Field("Password") String password,
                               @Field("Device_Id") String deviceId, @Field("Source") String source);

    /**
     * No parameters, so the POST carries an empty body.
     */
    @POST("GetSearchParameter")
    Call<Response_Model> GetSearchParameter();

    /**
     * The reply is a JSON array, read straight into a list of gallery entries.
     */
    @POST("GetGalleryList")
    Call<ArrayList<Gallery_Model>> GetGalleryList();

    /**
     * Register, UpdateProfile and UploadPhoto send multipart bodies, so files can travel with the
     * fields; UploadPhoto alone replies with ProfileData_Model.
     */
    @POST("Register")
    Call<DataObject_Model> Register(@Body MultipartBody body);

    @POST("UpdateProfile")
    Call<DataObject_Model> UpdateProfile(@Body MultipartBody body);

    @POST("UploadPhoto")
    Call<ProfileData_Model> UploadPhoto(@Body MultipartBody body);

    @POST("UserDetails")
    Call<Data_SearchResult_Model> UserDetails(@Body Request_Model request_model);

    @POST("ForgotPassword")
    Call<DataObject_Model> ForgotPassword(@Body Request_Model request_model);

    /**
     * The three search calls share one request model and all reply with Search_Model.
     */
    @POST("GetSearchSearchResult")
    Call<Search_Model> GetSearchSearchResult(@Body Data_SearchResult_Model data_searchResult_model);

    @POST("GetSearchSearchResultCount")
    Call<Search_Model> GetSearchSearchResultCount(@Body Data_SearchResult_Model data_searchResult_model);

    @POST("GetStoneCountFromRapCalc")
    Call<Search_Model> GetStoneCountFromRapCalc(@Body Data_SearchResult_Model data_searchResult_model);

    @POST("GetWatchList")
    Call<Search_Model> GetWatchList(@Body Request_Model request_model);

    @POST("AddToWatchList")
    Call<Search_Model> AddToWatchList(@Body Request_Model request_model);

    @POST("RemoveFromWatchlist")
    Call<Search_Model> RemoveFromWatchlist(@Body Request_Model request_model);

    @POST("UserVisitedStoneIns")
    Call<Search_Model> UserVisitedStoneIns(@Body Request_Model request_model);

    @POST("ExportPdfExcel")
    Call<Search_Model> ExportPdfExcel(@Body Request_Model request_model);

    @POST("EmailStoneListExcel")
    Call<DataObject_Model> EmailStoneListExcel(@Body Request_Model request_model);

    @POST("GetOrderList")
    Call<Response_Model> GetOrderList(@Body Request_Model request_model);

    /**
     * The order and the enquiry share one request model but reply with different types.
     */
    @POST("PlaceOrder")
    Call<Search_Model> PlaceOrder(@Body RequestModel_Enquiry requestModel_enquiry);

    @POST("SendInquiry")
    Call<DataObject_Model> SendInquiry(@Body RequestModel_Enquiry requestModel_enquiry);
}
