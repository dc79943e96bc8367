/*
 * Records on the server that the user held in GlobalApp viewed a stone, starting the request in
 * the constructor. The user id and token are read from the static GlobalApp fields, so they must
 * be set before this is built, and only the stone id comes from the caller. Unlike the other
 * request classes it shows no progress dialog, and a failed call reaches neither the caller nor
 * the user.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;

import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserVisitedStone {
    private Activity activity;
    private Utility utility;
    private String StoneID;
    private Glorious_Interface.UserVisitedStone userVisitedStone;
    private Request_Model request_model;

    public UserVisitedStone(Activity activity, String StoneID, final Glorious_Interface.UserVisitedStone userVisitedStone){
        this.activity = activity;
        this.StoneID = StoneID;
        this.userVisitedStone = userVisitedStone;
        utility = new Utility();
        request_model = new Request_Model();

        if(utility.checkInternetConnection(activity)){
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            request_model.setUserID(GlobalApp.UserID);
            request_model.setToken(GlobalApp.Token);
            request_model.setStoneID(StoneID);

            Call<Search_Model> call = api.UserVisitedStoneIns(request_model);

            call.enqueue(new Callback<Search_Model>() {
                @Override
                public void onResponse(Call<Search_Model> call, Response<Search_Model> response) {
                    // The try block keeps an exception thrown by the callback from escaping into
                    // Retrofit's callback dispatch; it is printed and dropped.
                    try{
                        // Null when the server answers with a non-2xx status.
                        Search_Model res = response.body();
                        userVisitedStone.userVisitedStone(res);
                    }catch (Exception e ){e.printStackTrace();}
                }

                @Override
                public void onFailure(Call<Search_Model> call, Throwable t) {

                }
            });
        }
    }
}
