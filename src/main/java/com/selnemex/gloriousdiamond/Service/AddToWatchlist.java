/*
 * Sends the stones in GlobalApp.Selected_Stone_List, with the user ID and token from GlobalApp, to
 * the watchlist endpoint as soon as the object is constructed. The constructor does all the work:
 * it checks the connection, shows a progress dialog and enqueues the Retrofit call. The callback
 * then passes the parsed Search_Model to the OnAddToWatchlist listener and dismisses the dialog. A
 * failed call shows the Server_Time_Out toast and does not call the listener. With no connection
 * no request is made and the dialog is never shown.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddToWatchlist {
    private Activity activity;
    private Utility utility;
    private Request_Model request_model;
    private GDProgressDialog progressBar;
    private Glorious_Interface.OnAddToWatchlist onAddToWatchlist;

    public AddToWatchlist(Activity activity, Glorious_Interface.OnAddToWatchlist onAddToWatchlist) {
        this.activity = activity;
        this.onAddToWatchlist = onAddToWatchlist;

        utility = new Utility();
        request_model = new Request_Model();

        progressBar = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            progressBar.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            request_model.setUserID(GlobalApp.UserID);
            request_model.setToken(GlobalApp.Token);
            // The GlobalApp fields are read once, here, so the selection must be set before this
            // object is created.
            request_model.setStockNoList(GlobalApp.Selected_Stone_List);

            Call<Search_Model> call = apiInterface.AddToWatchList(request_model);

            call.enqueue(new Callback<Search_Model>() {
                @Override
                public void onResponse(Call<Search_Model> call, Response<Search_Model> response) {
                    try {
                        Search_Model responseObject = response.body();
                        // For a non-success HTTP status, response.body() is null, and the listener
                        // then receives null. An exception thrown by the listener is caught and
                        // printed, so the dialog below is still dismissed.
                        onAddToWatchlist.onAddToWatchlist(responseObject);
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
        }
    }
}
