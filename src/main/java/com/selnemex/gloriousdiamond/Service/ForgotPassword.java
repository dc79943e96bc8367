/*
 * Requests a password reset for the given email address as soon as the object is constructed, and
 * passes the server's DataObject_Model to the OnForgotPassword listener. The constructor checks
 * the connection, shows a progress dialog, puts the email into a new Request_Model and enqueues
 * the Retrofit call. The dialog closes after the listener returns, or on failure together with the
 * Server_Time_Out toast. With no connection nothing is sent and the listener is not called.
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

public class ForgotPassword {
    private Activity activity;
    private Utility utility;
    private String emailID;
    private Request_Model request_model;
    private GDProgressDialog progressBar;
    private Glorious_Interface.OnForgotPassword onForgotPassword;

    public ForgotPassword(Activity activity, String emailID, Glorious_Interface.OnForgotPassword onForgotPassword) {
        this.activity = activity;
        this.emailID = emailID;
        this.onForgotPassword = onForgotPassword;

        utility = new Utility();
        request_model = new Request_Model();

        progressBar = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            progressBar.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            // Only the email is set on this new Request_Model. The address is sent without any
            // check here, even if it is empty or null.
            request_model.setEmail(emailID);

            Call<DataObject_Model> call = apiInterface.ForgotPassword(request_model);

            call.enqueue(new Callback<DataObject_Model>() {
                @Override
                public void onResponse(Call<DataObject_Model> call, Response<DataObject_Model> response) {

                    try {
                        DataObject_Model responseObject = response.body();
                        // A non-success HTTP status gives a null body, which the listener receives
                        // as null. A listener exception is caught and printed, so the dialog below
                        // is still dismissed.
                        onForgotPassword.onForgotPassword(responseObject);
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
