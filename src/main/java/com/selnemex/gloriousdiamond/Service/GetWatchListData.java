/*
 * Requests the user's watch list, doing all of its work in the constructor, identified by the
 * GlobalApp user ID and token that LoginData stores on login. The Search_Model body is passed to a
 * GetSearchStoneList listener, the same interface the search-count class uses, so one handler can
 * receive both kinds of result. A progress dialog is shown before the call and dismissed in both
 * callbacks, and a failure shows the server-timeout toast. When offline no request is made and the
 * listener is never called.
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

public class GetWatchListData {
    private Activity activity;
    private Utility utility;
    private GDProgressDialog progressBar;
    private Request_Model request_model;
    private Glorious_Interface.GetSearchStoneList getSearchStoneList;

    public GetWatchListData(Activity activity, Glorious_Interface.GetSearchStoneList getSearchStoneList) {
        this.activity = activity;
        this.getSearchStoneList = getSearchStoneList;
        utility = new Utility();
        request_model = new Request_Model();
        progressBar = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            progressBar.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The user ID and token are copied when the object is built, so a later login does not
            // change this request.
            request_model.setUserID(GlobalApp.UserID);
            request_model.setToken(GlobalApp.Token);

            apiInterface.GetWatchList(request_model).enqueue(new Callback<Search_Model>() {
                @Override
                public void onResponse(Call<Search_Model> call, Response<Search_Model> response) {
                    try {
                        // A non-success HTTP status leaves body() null, and that null reaches the
                        // listener.
                        Search_Model search_model = response.body();
                        getSearchStoneList.GetSearchStoneList(search_model);
                    } catch (Exception ex) {
                        // Listener exceptions are logged and swallowed so that the dismiss below
                        // is not skipped.
                        ex.printStackTrace();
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
