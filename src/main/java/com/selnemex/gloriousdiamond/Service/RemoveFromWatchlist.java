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

/**
 * Removes the selected stones from the user's watch list, doing all of its work in the
 * constructor. The request carries the GlobalApp user ID and token, set by LoginData, and
 * GlobalApp.Selected_Stone_List as the stock numbers. The Search_Model body goes to the
 * RemoveFromWatchlist listener. A progress dialog covers the call, a failure shows the
 * server-timeout toast, and when offline nothing is sent.
 */
public class RemoveFromWatchlist {
    private Activity activity;
    private Utility utility;
    private GDProgressDialog progressBar;
    private Request_Model request_model;
    private Glorious_Interface.RemoveFromWatchlist removeFromWatchlist;

    public RemoveFromWatchlist(Activity activity, Glorious_Interface.RemoveFromWatchlist removeFromWatchlist) {
        this.activity = activity;
        this.removeFromWatchlist = removeFromWatchlist;
        utility = new Utility();
        request_model = new Request_Model();
        progressBar = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            progressBar.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            request_model.setUserID(GlobalApp.UserID);
            request_model.setToken(GlobalApp.Token);
            // The stock numbers come from shared GlobalApp state rather than a parameter, so the
            // selection must be filled before this object is built.
            request_model.setStockNoList(GlobalApp.Selected_Stone_List);

            apiInterface.RemoveFromWatchlist(request_model).enqueue(new Callback<Search_Model>() {
                @Override
                public void onResponse(Call<Search_Model> call, Response<Search_Model> response) {
                    try {
                        // For a non-success HTTP status body() is null, and the listener receives
                        // null.
                        Search_Model search_model = response.body();
                        removeFromWatchlist.removeFromWatchlist(search_model);
                    } catch (Exception ex) {
                        // Listener exceptions are logged and swallowed so that the dismiss below
                        // always runs once a response arrives.
                        ex.printStackTrace();
                    }
                    progressBar.dismiss();
                }

                @Override
                public void onFailure(Call<Search_Model> call, Throwable t) {
                    progressBar.dismiss();
                    // The listener is not called on failure, so the caller learns of it only
                    // through this toast.
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });

        }
    }
}
