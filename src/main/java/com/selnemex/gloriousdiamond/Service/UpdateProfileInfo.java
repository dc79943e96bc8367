/*
 * Sends the user's edited profile to the server as a multipart form when an UpdateProfileInfo is
 * constructed. Each value is copied from the Request_Model into a named text part, the finished
 * body goes to the UpdateProfile endpoint, and the reply reaches the OnUpdateProfile callback. A
 * progress dialog is shown before the body is built and dismissed in both response branches; with
 * no connection nothing happens and the callback is not called.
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

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileInfo {
    private Activity activity;
    private Glorious_Interface.OnUpdateProfile onUpdateProfile;
    private Utility utility;
    private Request_Model request_model;
    private GDProgressDialog progressBar;

    public UpdateProfileInfo(Activity activity, Request_Model request_model, final Glorious_Interface.OnUpdateProfile onUpdateProfile){
        this.activity = activity;
        this.onUpdateProfile = onUpdateProfile;
        this.request_model = request_model;
        utility = new Utility();
        progressBar = new GDProgressDialog(activity);

        if(utility.checkInternetConnection(activity)){
            progressBar.show();

                // FORM gives the body the multipart/form-data type; parts keep the order in which
                // they are added.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                // Every getter from here on must return a non-null string, because OkHttp encodes
                // each value's bytes and throws NullPointerException on null; an empty string is
                // sent as an empty field instead.
                builder.addFormDataPart("Token",request_model.getToken());
                builder.addFormDataPart("Email",request_model.getEmail());
                builder.addFormDataPart("Password",request_model.getPassword());
                builder.addFormDataPart("ConfirmPassword",request_model.getConfirmPassword());
                builder.addFormDataPart("FirstName",request_model.getFirstName());
                builder.addFormDataPart("LastName",request_model.getLastName());
                builder.addFormDataPart("CompanyName",request_model.getCompanyName());
                builder.addFormDataPart("Address",request_model.getAddress());
                builder.addFormDataPart("PostalCode",request_model.getPostalCode());
                builder.addFormDataPart("Website",request_model.getWebsite());
                builder.addFormDataPart("Country",request_model.getCountry());
                builder.addFormDataPart("CityState", request_model.getCityState());
                builder.addFormDataPart("TelephoneNo",request_model.getTelephoneNo());
                builder.addFormDataPart("MobileNo",request_model.getMobileNo());
                builder.addFormDataPart("BusinessType",request_model.getBusinessType());
                builder.addFormDataPart("Knowus",request_model.getKnowus());
                builder.addFormDataPart("Source",request_model.getSource());
                // Sent as a plain text field like the rest, not as a file part, so it carries
                // whatever string the model holds.
                builder.addFormDataPart("PhotoIdProff", request_model.getPhotoIdProff());
                MultipartBody reqBody = builder.build();

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<DataObject_Model> call = api.UpdateProfile(reqBody);

            call.enqueue(new Callback<DataObject_Model>() {
                @Override
                public void onResponse(Call<DataObject_Model> call, Response<DataObject_Model> response) {
                    // Null for a non-2xx response; the callback gets it as is.
                    DataObject_Model res = response.body();

                    onUpdateProfile.onUpdateProfile(res);
                    progressBar.dismiss();
                }

                @Override
                public void onFailure(Call<DataObject_Model> call, Throwable t) {
                    // The callback is not told of a failure; the user sees only the timeout toast.
                    progressBar.dismiss();
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        }
    }
}
