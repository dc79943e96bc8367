/*
 * Fetches the signed-in user's details and does all of its work in the constructor. It builds a
 * Request_Model from GlobalApp.UserID and GlobalApp.Token, which LoginData fills on a successful
 * login, and enqueues the UserDetails call. The Data_SearchResult_Model body goes to the
 * OnGetUserDetail listener, a progress dialog covers the call, and a failure shows the
 * server-timeout toast. When offline nothing is sent and no callback fires.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.Data_SearchResult_Model;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserDetailList {
    private Activity activity;
    private Utility utility;
    private GDProgressDialog progressBar;
    private Request_Model request_model;
    private Glorious_Interface.OnGetUserDetail onGetUserDetail;

    public GetUserDetailList(Activity activity, Glorious_Interface.OnGetUserDetail onGetUserDetail) {
        this.activity = activity;
        this.onGetUserDetail = onGetUserDetail;
        utility = new Utility();
        request_model = new Request_Model();
        progressBar = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            progressBar.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Read at construction time, so a login must have completed first; otherwise whatever
            // GlobalApp holds at that moment is sent.
            request_model.setUserID(GlobalApp.UserID);
            request_model.setToken(GlobalApp.Token);

            apiInterface.UserDetails(request_model).enqueue(new Callback<Data_SearchResult_Model>() {
                @Override
                public void onResponse(Call<Data_SearchResult_Model> call, Response<Data_SearchResult_Model> response) {
                    try {
                        Data_SearchResult_Model response_model = response.body();
                        // body() is null for a non-success HTTP status, and the listener then
                        // receives null.
                        onGetUserDetail.onGetUserDetail(response_model);
                    } catch (Exception ex) {
                        // A listener exception is only logged, so the dismiss that follows always
                        // runs once a response arrives.
                        ex.printStackTrace();
                    }
                    progressBar.dismiss();
                }

                @Override
                public void onFailure(Call<Data_SearchResult_Model> call, Throwable t) {
                    progressBar.dismiss();
                    // The listener is not called on failure, only the toast is shown.
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        }
    }
}
