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

/**
 * Registers a new account by sending the caller's Request_Model as a multipart form, doing all of
 * its work in the constructor. Fifteen text parts, from email to source, are added in a fixed
 * order, and the finished body is enqueued through the Register call. The DataObject_Model body is
 * passed to the OnGetRegisterData listener, and the progress dialog is dismissed afterwards. A
 * failure shows the server-timeout toast, and when offline nothing is sent. Unlike the other
 * service classes, this one reads no GlobalApp session values.
 */
public class RegisterService {

    private Activity activity;
    private Request_Model request_model;
    private Utility utility;
    private GDProgressDialog progressDialog;
    private Glorious_Interface.OnGetRegisterData onGetRegisterData;


    public RegisterService(Activity activity, Request_Model requestModel, Glorious_Interface.OnGetRegisterData onGetRegisterData) {
        this.activity = activity;
        this.onGetRegisterData = onGetRegisterData;
        request_model = requestModel;
        utility = new Utility();
        progressDialog = new GDProgressDialog(activity);

        // When there is no connection the form is never built and the listener is never called.
        if (utility.checkInternetConnection(activity)) {
            progressDialog.show();

            MultipartBody.Builder builder = new MultipartBody.Builder();
            // FORM sets the multipart/form-data content type, so each part below is sent as a
            // named form field.
            builder.setType(MultipartBody.FORM);
            // Each part name is sent exactly as written, including its casing, and each value is
            // taken from the model as it stands, without trimming or checks.
            builder.addFormDataPart("Email", request_model.getEmail());
            builder.addFormDataPart("Password", request_model.getPassword());
            builder.addFormDataPart("FirstName", request_model.getFirstName());
            builder.addFormDataPart("LastName", request_model.getLastName());
            builder.addFormDataPart("CompanyName", request_model.getCompanyName());
            builder.addFormDataPart("Address", request_model.getAddress());
            builder.addFormDataPart("PostalCode", request_model.getPostalCode());
            builder.addFormDataPart("Website", request_model.getWebsite());
            builder.addFormDataPart("Country", request_model.getCountry());
            builder.addFormDataPart("CityState", request_model.getCityState());
            builder.addFormDataPart("TelephoneNo", request_model.getTelephoneNo());
            builder.addFormDataPart("MobileNo", request_model.getMobileNo());
            builder.addFormDataPart("BusinessType", request_model.getBusinessType());
            builder.addFormDataPart("Knowus", request_model.getKnowus());
            builder.addFormDataPart("Source", request_model.getSource());

            // The body is built once, after all fifteen parts are added, and is passed directly to
            // Register instead of a model object.
            MultipartBody requestBody = builder.build();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.Register(requestBody).enqueue(new Callback<DataObject_Model>() {
                @Override
                public void onResponse(Call<DataObject_Model> call, Response<DataObject_Model> response) {
                    // body() is null for a non-success HTTP status, and that null goes to the
                    // listener.
                    DataObject_Model response_model = response.body();
                    onGetRegisterData.onGetRegisterData(response_model);
                    // With no try/catch here, the dismiss runs only if the listener returns
                    // normally.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<DataObject_Model> call, Throwable t) {
                    progressDialog.dismiss();
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        }
    }
}
