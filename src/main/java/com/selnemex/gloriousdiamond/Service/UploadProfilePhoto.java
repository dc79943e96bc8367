/*
 * Uploads a profile photo as soon as an UploadProfilePhoto is constructed. The image is not passed
 * in but read from the static Profile_Choose_Dialog.Str_ImageConvert, so that dialog must have set
 * it before this constructor runs. The token and user id come from the Request_Model, all three
 * parts go as one multipart body, and the server's ProfileData_Model reply is handed to
 * OnUploadPhoto while the progress dialog is dismissed.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Dialog.Profile_Choose_Dialog;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.ProfileData_Model;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadProfilePhoto {
    private Activity activity;
    private Utility utility;
    private Request_Model request_model;
    private Glorious_Interface.OnUploadPhoto onUploadPhoto;
    private GDProgressDialog progressBar;

    public UploadProfilePhoto(Activity activity, Request_Model request_model, final Glorious_Interface.OnUploadPhoto onUploadPhoto){
        this.activity = activity;
        this.request_model = request_model;
        this.onUploadPhoto = onUploadPhoto;
        utility =  new Utility();
        progressBar =  new GDProgressDialog(activity);

        if(utility.checkInternetConnection(activity)){
            progressBar.show();

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // Token and UserID must be non-null strings, since OkHttp throws NullPointerException
            // on a null form value.
            builder.addFormDataPart("Token",request_model.getToken());
            builder.addFormDataPart("UserID",request_model.getUserID());
            // The file's own name becomes the part's filename and its whole content the part body;
            // a null static field throws NullPointerException here, before any request is made.
            builder.addFormDataPart("PhotoProfile",Profile_Choose_Dialog.Str_ImageConvert.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), Profile_Choose_Dialog.Str_ImageConvert));

            MultipartBody reqBody = builder.build();

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<ProfileData_Model> call = api.UploadPhoto(reqBody);

            call.enqueue(new Callback<ProfileData_Model>() {
                @Override
                public void onResponse(Call<ProfileData_Model> call, Response<ProfileData_Model> response) {
                    ProfileData_Model res = response.body();
                    onUploadPhoto.onUploadPhoto(res);
                    progressBar.dismiss();
                }

                @Override
                public void onFailure(Call<ProfileData_Model> call, Throwable t) {
                    // Failure only hides the dialog and shows a toast; onUploadPhoto is not
                    // called.
                    progressBar.dismiss();
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        }
    }
}
