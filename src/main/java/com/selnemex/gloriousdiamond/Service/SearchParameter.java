/*
 * Fetches the search parameters from the server as soon as a SearchParameter is constructed, so
 * creating the object is the whole call. The constructor checks connectivity, shows a progress
 * dialog and enqueues an asynchronous Retrofit request whose result goes to the GetSearchParameter
 * callback, after which the dialog is dismissed. When the device is offline nothing is sent, no
 * dialog appears and the callback is not called at all.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchParameter {
    private Activity activity;
    private Glorious_Interface.GetSearchParameter getSearchParameter;
    private Utility utility;
    private GDProgressDialog gdProgressDialog;

    public SearchParameter(Activity activity,final Glorious_Interface.GetSearchParameter getSearchParameter){
        this.activity = activity;
        this.getSearchParameter = getSearchParameter;
        this.utility = new Utility();
        gdProgressDialog = new GDProgressDialog(activity);

        if(utility.checkInternetConnection(activity)) {
            gdProgressDialog.show();

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

            Call<Response_Model> call = api.GetSearchParameter();

            call.enqueue(new Callback<Response_Model>() {
                @Override
                public void onResponse(Call<Response_Model> call, Response<Response_Model> response) {
                    // Retrofit gives a null body for a non-2xx response, so the callback can get
                    // null here too, not only from onFailure.
                    Response_Model res=response.body();
                    getSearchParameter.onGetSearchParameter(res);
                    // Dismissed only after the callback returns, so the dialog covers any work the
                    // callback does synchronously.
                    gdProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Response_Model> call, Throwable t) {
                    gdProgressDialog.dismiss();
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                    // The caller hears of it as of a reply without parameters.
                    getSearchParameter.onGetSearchParameter(null);
                }
            });
        }
    }
}
