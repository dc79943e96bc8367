package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.RequestModel_Enquiry;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Places an order for the RequestModel_Enquiry that the caller builds, doing all of its work in
 * the constructor. It shows a progress dialog, enqueues the PlaceOrder call, and passes the
 * Search_Model body to the OnPlaceOrder listener. No session fields are added here, so the
 * caller's model must already carry what the endpoint needs. A failure shows the server-timeout
 * toast, and when offline no request is made and the listener is never called.
 */
public class PlaceOrder {
    private Activity activity;
    private RequestModel_Enquiry request_model;
    private Utility utility;
    private GDProgressDialog progressBar;
    private Glorious_Interface.OnPlaceOrder onPlaceOrder;

    public PlaceOrder(Activity activity,RequestModel_Enquiry request_model, Glorious_Interface.OnPlaceOrder onPlaceOrder) {
        this.activity = activity;
        this.request_model = request_model;
        this.onPlaceOrder = onPlaceOrder;
        utility = new Utility();
        progressBar = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            progressBar.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.PlaceOrder(request_model).enqueue(new Callback<Search_Model>() {
                @Override
                public void onResponse(Call<Search_Model> call, Response<Search_Model> response) {
                    try {
                        // A non-success HTTP status makes body() null, and the listener then gets
                        // null.
                        Search_Model search_model = response.body();
                        onPlaceOrder.onPlaceOrder(search_model);
                    } catch (Exception ex) {
                        // A listener exception is only logged, so the dismiss below still runs
                        // after any response.
                        ex.printStackTrace();
                    }
                    progressBar.dismiss();
                }

                @Override
                public void onFailure(Call<Search_Model> call, Throwable t) {
                    progressBar.dismiss();
                    // The listener is not told about a failure; only the toast reports it.
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        }
    }
}
