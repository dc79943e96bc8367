/*
 * Fetches the gallery list with a body-less Retrofit call as soon as the object is constructed,
 * and passes the returned list of Gallery_Model to the GetGalleryList listener. A progress dialog
 * is shown while the call runs. It is dismissed after the listener returns, or on failure together
 * with the Server_Time_Out toast. With no connection nothing is requested and the listener is not
 * called.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.Gallery_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryList {
    private Activity activity;
    private Utility utility;
    private Glorious_Interface.GetGalleryList getGalleryList;
    private GDProgressDialog gdProgressDialog;

    public GalleryList(Activity activity, Glorious_Interface.GetGalleryList getGalleryList) {
        this.activity = activity;
        this.getGalleryList = getGalleryList;

        utility = new Utility();
        gdProgressDialog = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            gdProgressDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Call<ArrayList<Gallery_Model>> call = apiInterface.GetGalleryList();

            call.enqueue(new Callback<ArrayList<Gallery_Model>>() {
                @Override
                public void onResponse(Call<ArrayList<Gallery_Model>> call, Response<ArrayList<Gallery_Model>> response) {
                    // This callback has no try/catch, so the dialog is dismissed only if the
                    // listener returns normally. A non-success status yields a null list, which is
                    // passed on as null.
                    ArrayList<Gallery_Model> responseObject = response.body();
                    getGalleryList.GetGalleryList(responseObject);

                    gdProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<ArrayList<Gallery_Model>> call, Throwable t) {
                    gdProgressDialog.dismiss();
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        }
    }
}
