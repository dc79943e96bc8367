/*
 * Posts a Request_Model built by the caller to the ExportPdfExcel endpoint as soon as the object
 * is constructed, and passes the resulting Search_Model to the OnExportPdfNExcel listener. The
 * constructor checks the connection, shows a progress dialog and enqueues the Retrofit call. The
 * dialog is dismissed after the listener returns, or on failure together with the Server_Time_Out
 * toast. With no connection nothing is sent and the listener is not called.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExportPdfNExcel {
    private Activity activity;
    private Utility utility;
    private GDProgressDialog progressBar;
    private Request_Model request_model;
    private Glorious_Interface.OnExportPdfNExcel onExportPdfNExcel;

    public ExportPdfNExcel(Activity activity, Request_Model request_model, Glorious_Interface.OnExportPdfNExcel onExportPdfNExcel) {
        this.activity = activity;
        this.request_model = request_model;
        this.onExportPdfNExcel = onExportPdfNExcel;

        utility = new Utility();
        progressBar = new GDProgressDialog(activity);

        if (utility.checkInternetConnection(activity)) {
            progressBar.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The request is sent unchanged, so the caller must fill every field the export needs
            // before constructing this object.
            Call<Search_Model> call = apiInterface.ExportPdfExcel(request_model);

            call.enqueue(new Callback<Search_Model>() {
                @Override
                public void onResponse(Call<Search_Model> call, Response<Search_Model> response) {
                    try {
                        Search_Model responseObject = response.body();
                        // A null body, as on a non-success HTTP status, is passed on as null. Any
                        // exception from the listener is printed, and the dismiss below still
                        // runs.
                        onExportPdfNExcel.onExportPdfNExcel(responseObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    progressBar.dismiss();
                }

                @Override
                public void onFailure(Call<Search_Model> call, Throwable t) {
                    progressBar.dismiss();
                    utility.toastView(activity, activity.getResources().getString(R.string.Server_Time_Out));
                }
            });
        }
    }
}
