/*
 * Sends a Request_Model built by the caller to the EmailStoneListExcel endpoint as soon as the
 * object is constructed, and passes the resulting DataObject_Model to the OnEmailStoneList
 * listener. The constructor checks the connection, shows a progress dialog and enqueues the
 * Retrofit call. The dialog is dismissed after the listener returns, or on failure together with
 * the Server_Time_Out toast. With no connection no request is made and the listener is never
 * called.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.DataObject_Model;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailStoneListExcel {
    private Activity activity;
    private Utility utility;
    private Request_Model request_model;
    private GDProgressDialog progressBar;
    private Glorious_Interface.OnEmailStoneList onEmailStoneList;

    public EmailStoneListExcel(Activity activity, Request_Model request_model, Glorious_Interface.OnEmailStoneList onEmailStoneList) {
        this.activity = activity;
        this.request_model = request_model;
        this.onEmailStoneList = onEmailStoneList;

        utility = new Utility();

        progressBar = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            progressBar.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            // The request goes out exactly as the caller filled it. This class adds no user ID or
            // token of its own.
            Call<DataObject_Model> call = apiInterface.EmailStoneListExcel(request_model);

            call.enqueue(new Callback<DataObject_Model>() {
                @Override
                public void onResponse(Call<DataObject_Model> call, Response<DataObject_Model> response) {
                    try {
                        DataObject_Model responseObject = response.body();
                        // For a non-success HTTP status the body is null and reaches the listener
                        // as null. A listener exception is printed and swallowed, so the dialog
                        // still closes.
                        onEmailStoneList.onEmailStoneList(responseObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    progressBar.dismiss();
                }

                @Override
                public void onFailure(Call<DataObject_Model> call, Throwable t) {
                    progressBar.dismiss();
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        }
    }
}
