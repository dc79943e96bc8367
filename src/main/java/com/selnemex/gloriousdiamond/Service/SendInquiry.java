/*
 * Posts an enquiry to the server when a SendInquiry is constructed and hands the reply to the
 * OnSendInquiry callback. The request model goes straight into the Retrofit call, and a progress
 * dialog stays up from just before enqueueing until either callback branch finishes. Without a
 * connection the constructor does nothing further and the callback is never called.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.DataObject_Model;
import com.selnemex.gloriousdiamond.Model.RequestModel_Enquiry;
import com.selnemex.gloriousdiamond.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendInquiry {
    private Utility utility;
    private Activity activity;
    private Glorious_Interface.OnSendInquiry onSendInquiry;
    private RequestModel_Enquiry request_model;
    private GDProgressDialog progressBar;

    public SendInquiry(Activity activity, RequestModel_Enquiry request_model, final Glorious_Interface.OnSendInquiry onSendInquiry){
        this.activity = activity;
        this.request_model = request_model;
        this.onSendInquiry = onSendInquiry;
        utility = new Utility();
        progressBar = new GDProgressDialog(activity);

        if(utility.checkInternetConnection(activity)){
            progressBar.show();

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<DataObject_Model> call = api.SendInquiry(request_model);

            call.enqueue(new Callback<DataObject_Model>() {
                @Override
                public void onResponse(Call<DataObject_Model> call, Response<DataObject_Model> response) {
                    // The try block means an exception thrown by the callback is only logged, so
                    // the dismiss below still runs and the dialog is not left open.
                    try{
                        // Null for a non-2xx response, and then passed on to the callback as null.
                        DataObject_Model res = response.body();
                        onSendInquiry.OnSendInquiry(res);

                    }catch (Exception e){e.printStackTrace();}

                    progressBar.dismiss();
                }

                @Override
                public void onFailure(Call<DataObject_Model> call, Throwable t) {
                    // On a network or conversion failure the caller's callback is never invoked;
                    // only the timeout toast is shown.
                    progressBar.dismiss();
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        }
    }

}
