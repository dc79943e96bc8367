package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the order list for a Request_Model that the caller builds and passes in, doing all of
 * its work in the constructor. It shows a progress dialog, enqueues GetOrderList, hands the
 * Response_Model body to the GetOrderList listener, and then dismisses the dialog. A failure
 * dismisses the dialog and shows the server-timeout toast, and when offline nothing is sent.
 */
public class OrderList {
    private Activity activity;
    private Utility utility;
    private Request_Model request_model;
    private Glorious_Interface.GetOrderList getOrderList;
    private GDProgressDialog gdProgressDialog;

    /**
     * The caller's request model is sent as given; no user ID or token is added here, so the
     * caller must fill whatever the endpoint needs.
     */
    public OrderList(Activity activity, Glorious_Interface.GetOrderList getOrderList, Request_Model request_model) {
        this.activity = activity;
        this.getOrderList = getOrderList;
        this.request_model = request_model;
        utility = new Utility();
        gdProgressDialog = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            gdProgressDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.GetOrderList(request_model).enqueue(new Callback<Response_Model>() {
                @Override
                public void onResponse(Call<Response_Model> call, Response<Response_Model> response) {
                    // body() is null for a non-success HTTP status, and the listener receives that
                    // null.
                    Response_Model orderdata = response.body();
                    getOrderList.GetOrderList(orderdata);
                    // There is no try/catch here, so the dismiss runs only if the listener returns
                    // normally.
                    gdProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Response_Model> call, Throwable t) {
                    gdProgressDialog.dismiss();
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        }
    }
}
