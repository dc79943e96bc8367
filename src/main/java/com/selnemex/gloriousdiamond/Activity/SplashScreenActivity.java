/*
 * Shows a splash layout and applies the language code saved in preferences. Three seconds later it
 * requests the search parameters through SearchParameter, with this activity as the listener. When
 * the reply arrives, onGetSearchParameter copies each non-null list from the reply's data into the
 * matching static list in GlobalApp, where SignUpActivity's pickers read the country and
 * business-type lists. It then opens LoginActivity and closes itself. The Handler field connects
 * onCreate and onDestroy, so the delayed request runs only while the activity is alive.
 */
package com.selnemex.gloriousdiamond.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.SearchParameter;

import java.util.ArrayList;

/**
 * Acts as its own GetSearchParameter listener, so the reply is handled by onGetSearchParameter on
 * this same instance.
 */
public class SplashScreenActivity extends AppCompatActivity implements Glorious_Interface.GetSearchParameter
{

    private Utility utility;
    /**
     * Kept as a field so onDestroy can remove the delayed request posted in onCreate.
     */
    private Handler handle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        utility = new Utility();
        // Any failure while reading or applying the saved language is only logged. Startup then
        // continues with whatever GlobalApp.Language_Code holds.
        try {
            SharedPreferences preferences = getSharedPreferences("ChangeLanguage_pref",
                    Context.MODE_PRIVATE);
            // The code is stored in the static GlobalApp.Language_Code, not only passed to
            // Change_Language.
            GlobalApp.Language_Code =
                    preferences
                            .getString("ChangeLanguage", "");
            utility.Change_Language(SplashScreenActivity.this, GlobalApp.Language_Code);
        } catch (Exception e) {
            e.printStackTrace();
        }


        handle = new Handler();
        // The parameter request starts 3000 ms after creation, so the splash layout stays on
        // screen for at least that long before the reply can open Login.
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity is passed both as the context and as the GetSearchParameter
                // listener.
                new SearchParameter(SplashScreenActivity.this, SplashScreenActivity.this);
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the 3 s are over drops the request and the Login screen it would open.
        handle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onGetSearchParameter(Response_Model model) {
        // Each GlobalApp list is replaced by a fresh ArrayList only when the reply contains it,
        // and a null entry leaves the earlier list in place. For example, a reply with SHAPE and
        // COUNTRY but no SIZE swaps in new shape and country lists and keeps the old size list.
        try {
            // model.getData() is read again for every list. If it returns null, this first call
            // throws, the catch logs the exception, and no list changes.
            if (model.getData().getSHAPE() != null) {
                GlobalApp.arr_Shape_List = new ArrayList<>();
                GlobalApp.arr_Shape_List.addAll(model.getData().getSHAPE());
            }

            if (model.getData().getSIZE() != null) {
                GlobalApp.arr_Size_List = new ArrayList<>();
                GlobalApp.arr_Size_List.addAll(model.getData().getSIZE());
            }

            if (model.getData().getCOLOR() != null) {
                GlobalApp.arr_Color_List = new ArrayList<>();
                GlobalApp.arr_Color_List.addAll(model.getData().getCOLOR());
            }

            if (model.getData().getFANCY_COLOR() != null) {
                GlobalApp.arr_Fancy_Color_List = new ArrayList<>();
                GlobalApp.arr_Fancy_Color_List.addAll(model.getData().getFANCY_COLOR());
            }

            if (model.getData().getINTENSITY() != null) {
                GlobalApp.arr_Fancy_Intensity_List = new ArrayList<>();
                GlobalApp.arr_Fancy_Intensity_List.addAll(model.getData().getINTENSITY());
            }

            if (model.getData().getOVERTONE() != null) {
                GlobalApp.arr_Fancy_Overtone_List = new ArrayList<>();
                GlobalApp.arr_Fancy_Overtone_List.addAll(model.getData().getOVERTONE());
            }

            if (model.getData().getCLARITY() != null) {
                GlobalApp.arr_Clarity_List = new ArrayList<>();
                GlobalApp.arr_Clarity_List.addAll(model.getData().getCLARITY());
            }

            if (model.getData().getFL() != null) {
                GlobalApp.arr_Fluorscence_List = new ArrayList<>();
                GlobalApp.arr_Fluorscence_List.addAll(model.getData().getFL());
            }

            if (model.getData().getCOLOR_SHADE() != null) {
                GlobalApp.arr_Color_Shade_List = new ArrayList<>();
                GlobalApp.arr_Color_Shade_List.addAll(model.getData().getCOLOR_SHADE());
            }

            if (model.getData().getLAB() != null) {
                GlobalApp.arr_Lab_List = new ArrayList<>();
                GlobalApp.arr_Lab_List.addAll(model.getData().getLAB());
            }

            if (model.getData().getCUT() != null) {
                GlobalApp.arr_Cut_List = new ArrayList<>();
                GlobalApp.arr_Cut_List.addAll(model.getData().getCUT());
            }

            if (model.getData().getPOLISH() != null) {
                GlobalApp.arr_Polish_List = new ArrayList<>();
                GlobalApp.arr_Polish_List.addAll(model.getData().getPOLISH());
            }

            if (model.getData().getSYMMETRY() != null) {
                GlobalApp.arr_Symmetry_List = new ArrayList<>();
                GlobalApp.arr_Symmetry_List.addAll(model.getData().getSYMMETRY());
            }

            if (model.getData().getBIT() != null) {
                GlobalApp.arr_Black_In_Table_List = new ArrayList<>();
                GlobalApp.arr_Black_In_Table_List.addAll(model.getData().getBIT());
            }

            if (model.getData().getBIC() != null) {
                GlobalApp.arr_Black_In_Crown_List = new ArrayList<>();
                GlobalApp.arr_Black_In_Crown_List.addAll(model.getData().getBIC());
            }

            if (model.getData().getWIT() != null) {
                GlobalApp.arr_White_In_Table_List = new ArrayList<>();
                GlobalApp.arr_White_In_Table_List.addAll(model.getData().getWIT());
            }

            if (model.getData().getWIC() != null) {
                GlobalApp.arr_White_In_Crown_List = new ArrayList<>();
                GlobalApp.arr_White_In_Crown_List.addAll(model.getData().getWIC());
            }

            if (model.getData().getMILKY() != null) {
                GlobalApp.arr_Milky_List = new ArrayList<>();
                GlobalApp.arr_Milky_List.addAll(model.getData().getMILKY());
            }

            if (model.getData().getOPEN_TABLE() != null) {
                GlobalApp.arr_Table_List = new ArrayList<>();
                GlobalApp.arr_Table_List.addAll(model.getData().getOPEN_TABLE());
            }

            if (model.getData().getOPEN_CROWN() != null) {
                GlobalApp.arr_Crown_List = new ArrayList<>();
                GlobalApp.arr_Crown_List.addAll(model.getData().getOPEN_CROWN());
            }

            if (model.getData().getOPEN_PAVILION() != null) {
                GlobalApp.arr_Pavilion_List = new ArrayList<>();
                GlobalApp.arr_Pavilion_List.addAll(model.getData().getOPEN_PAVILION());
            }

            if (model.getData().getEYE_CLEAN() != null) {
                GlobalApp.arr_EyeClean_List = new ArrayList<>();
                GlobalApp.arr_EyeClean_List.addAll(model.getData().getEYE_CLEAN());
            }

            if (model.getData().getHA() != null) {
                GlobalApp.arr_Heart_Arrow_List = new ArrayList<>();
                GlobalApp.arr_Heart_Arrow_List.addAll(model.getData().getHA());
            }

            // These two lists feed SignUpActivity's country and business-type pickers, which open
            // only when the matching list is non-empty.
            if (model.getData().getCOUNTRY() != null) {
                GlobalApp.arr_Country_List = new ArrayList<>();
                GlobalApp.arr_Country_List.addAll(model.getData().getCOUNTRY());
            }

            if (model.getData().getBusinessType() != null) {
                GlobalApp.arr_BusinessType_List = new ArrayList<>();
                GlobalApp.arr_BusinessType_List.addAll(model.getData().getBusinessType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Login opens after the lists are copied, and also when a reply without parameters or a
        // failed copy leaves the earlier lists in place.
        startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
        finish();
    }
}
