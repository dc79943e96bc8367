/*
 * Shows the signed-in user's profile and sends edits back to the server. onCreate binds the views
 * and asks GetUserDetailList for the stored profile. The callback fills the form and turns the
 * stored country and business type ids into display names through the cached lists in GlobalApp.
 * Tapping the country or business type field opens Parameter_Dialog, whose callback replaces
 * countryId or businessTypeId, so the server gets ids rather than the visible text. The Update
 * button runs profileValidation, which stops at the first failing field; when every check passes
 * it fills request_model and sends it with UpdateProfileInfo. A status of "1" clears the form,
 * updates the cached password and moves on to NavigationActivity.
 */
package com.selnemex.gloriousdiamond.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Custom.FontButton;
import com.selnemex.gloriousdiamond.Custom.FontEditText;
import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Dialog.Parameter_Dialog;
import com.selnemex.gloriousdiamond.Global.App_Constant;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.DataObject_Model;
import com.selnemex.gloriousdiamond.Model.Data_SearchResult_Model;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.GetUserDetailList;
import com.selnemex.gloriousdiamond.Service.UpdateProfileInfo;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends AppCompatActivity {

    /**
     * FindViewById assigns these views once. Every listener attached in onCreate reads them, so
     * FindViewById has to run before any listener is set.
     */
    private FontEditText edtEmail,edtPassword,edtNewPassword,edtConfirmPassword,edtFirstName,edtLastName,edtCompanyName,
            edtAddress,edtPostalCode,edtWebsiteUrl,edtCountry,edtCity,edtTelehphoneNo,edtMobileNo,edtBusinessType;
    private FontButton btnUpdate;


    /**
     * Both maps are created once in onCreate. Each time the matching field opens Parameter_Dialog,
     * it passes the same map instance.
     */
    private Map<String, Boolean> check_State_Country, check_State_BusinessType;

    private Utility utility;
    private Request_Model request_model;
    private App_Constant app_constant;

    /**
     * Ids of the chosen country and business type, sent in place of the text shown in edtCountry
     * and edtBusinessType. They are set from the loaded profile and overwritten by dialog picks.
     * They stay null until one of those happens.
     */
    private String countryId, businessTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Both helpers look up views in the inflated layout, so they have to follow
        // setContentView.
        ActionBar();
        FindViewById();

        // The helpers are created before any listener is attached, because the callbacks below
        // call utility and fill request_model.
        utility  = new Utility();
        request_model = new Request_Model();
        app_constant = new App_Constant();

        check_State_Country = new HashMap<>();
        check_State_BusinessType = new HashMap<>();

        // New password fields are only enabled once the current password has been entered correctly
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is compared with the cached password on every change.
                // With a stored password "abcd", typing "abc" keeps the new-password fields
                // disabled, and the fourth character enables them. Typing past a match disables
                // them again.
                if (GlobalApp.Password.equals(edtPassword.getText().toString())) {
                    edtNewPassword.setEnabled(true);
                    edtConfirmPassword.setEnabled(true);
                    edtNewPassword.setBackgroundResource(R.drawable.bg_edt_signup);
                    edtConfirmPassword.setBackgroundResource(R.drawable.bg_edt_signup);
                } else {
                    edtNewPassword.setEnabled(false);
                    edtConfirmPassword.setEnabled(false);
                    edtNewPassword.setBackgroundResource(R.drawable.bg_edt_signup_disable);
                    edtConfirmPassword.setBackgroundResource(R.drawable.bg_edt_signup_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The profile fills the form only when its status is "1"; any other status leaves the
        // fields as they are. Each text field gets the returned value, or "" when utility.isEmpty
        // reports it empty.
        new GetUserDetailList(UserInfoActivity.this, new Glorious_Interface.OnGetUserDetail() {
            @Override
            public void onGetUserDetail(Data_SearchResult_Model data_searchResult_model) {
                if (data_searchResult_model.getStatus().equals("1")){
                    edtEmail.setText(!utility.isEmpty(data_searchResult_model.getData().getEmail()) ? data_searchResult_model.getData().getEmail() : "");
                    edtFirstName.setText(!utility.isEmpty(data_searchResult_model.getData().getFirstName()) ? data_searchResult_model.getData().getFirstName() : "");
                    edtLastName.setText(!utility.isEmpty(data_searchResult_model.getData().getLastName()) ? data_searchResult_model.getData().getLastName() : "");
                    edtCompanyName.setText(!utility.isEmpty(data_searchResult_model.getData().getCompanyName()) ? data_searchResult_model.getData().getCompanyName() : "");
                    edtAddress.setText(!utility.isEmpty(data_searchResult_model.getData().getAddress()) ? data_searchResult_model.getData().getAddress() : "");
                    edtPostalCode.setText(!utility.isEmpty(data_searchResult_model.getData().getPostalCode()) ? data_searchResult_model.getData().getPostalCode() : "");
                    edtWebsiteUrl.setText(!utility.isEmpty(data_searchResult_model.getData().getWebsite()) ? data_searchResult_model.getData().getWebsite() : "");
                    // The raw ids are kept even when empty. Saving without touching the dialogs
                    // therefore sends the same country and business type back.
                    countryId = data_searchResult_model.getData().getCountry();
                    businessTypeId = data_searchResult_model.getData().getBusinessType();
                    if (!utility.isEmpty(data_searchResult_model.getData().getCountry())){
                        // This is a linear scan of the cached country list with no break, so when
                        // several entries share the id, the last one sets the text. If the list is
                        // empty or nothing matches, edtCountry keeps its previous text while
                        // countryId still holds the id.
                        for (int i = 0; i < GlobalApp.arr_Country_List.size(); i++) {
                            if (GlobalApp.arr_Country_List.get(i).getPara_Value_ID().equals(data_searchResult_model.getData().getCountry())){
                                edtCountry.setText(GlobalApp.arr_Country_List.get(i).getPara_Value());
                            }
                        }
                    } else {
                        edtCountry.setText("");
                    }

                    edtCity.setText(!utility.isEmpty(data_searchResult_model.getData().getCityState()) ? data_searchResult_model.getData().getCityState() : "");
                    edtTelehphoneNo.setText(!utility.isEmpty(data_searchResult_model.getData().getTelephoneNo()) ? data_searchResult_model.getData().getTelephoneNo() : "");
                    edtMobileNo.setText(!utility.isEmpty(data_searchResult_model.getData().getMobileNo()) ? data_searchResult_model.getData().getMobileNo() : "");
                    if (!utility.isEmpty(data_searchResult_model.getData().getBusinessType())){
                        // The business type lookup works like the country one: full scan, last
                        // match wins, and no match leaves the text unchanged.
                        for (int i = 0; i < GlobalApp.arr_BusinessType_List.size(); i++){
                            if (GlobalApp.arr_BusinessType_List.get(i).getPara_Value_ID().equals(data_searchResult_model.getData().getBusinessType())){
                                edtBusinessType.setText(GlobalApp.arr_BusinessType_List.get(i).getPara_Value());
                            }
                        }
                    } else {
                        edtBusinessType.setText("");
                    }
                }
            }
        });

        edtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when the cached country list has entries; with an empty
                // list the tap does nothing.
                if (GlobalApp.arr_Country_List.size() > 0) {
                    // The dialog gets the edit text and the shared selection map. The callback
                    // only records the chosen id, which is used later when building the request.
                    new Parameter_Dialog(UserInfoActivity.this, edtCountry, GlobalApp.arr_Country_List, check_State_Country, "Country", new Glorious_Interface.OnParamIdSelected() {
                        @Override
                        public void onParamIdSelected(String id) {
                            countryId = id;
                        }
                    });
                }
            }
        });
        edtBusinessType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalApp.arr_BusinessType_List.size() > 0) {
                    // This works like the country picker, but over the business type list with its
                    // own selection map and id field.
                    new Parameter_Dialog(UserInfoActivity.this, edtBusinessType, GlobalApp.arr_BusinessType_List, check_State_BusinessType, "BusinessType", new Glorious_Interface.OnParamIdSelected() {
                        @Override
                        public void onParamIdSelected(String id) {
                            businessTypeId = id;
                        }
                    });
                }
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent from here directly; the request goes out only inside
                // profileValidation, after every check passes.
                profileValidation();
            }
        });
    }

    private void FindViewById(){
        edtEmail = (FontEditText)findViewById(R.id.edtEmail);
        edtPassword = (FontEditText)findViewById(R.id.edtPassword);
        edtNewPassword = (FontEditText)findViewById(R.id.edtNewPassword);
        edtConfirmPassword = (FontEditText)findViewById(R.id.edtConfirmPassword);
        edtFirstName = (FontEditText)findViewById(R.id.edtFirstName);
        edtLastName = (FontEditText)findViewById(R.id.edtLastName);
        edtCompanyName = (FontEditText)findViewById(R.id.edtCompanyName);
        edtAddress = (FontEditText)findViewById(R.id.edtAddress);
        edtPostalCode = (FontEditText)findViewById(R.id.edtPostalCode);
        edtWebsiteUrl = (FontEditText)findViewById(R.id.edtWebsiteUrl);
        edtCountry = (FontEditText)findViewById(R.id.edtCountry);
        edtCity = (FontEditText)findViewById(R.id.edtCity);
        edtTelehphoneNo = (FontEditText)findViewById(R.id.edtTelehphoneNo);
        edtMobileNo = (FontEditText)findViewById(R.id.edtMobileNo);
        edtBusinessType = (FontEditText)findViewById(R.id.edtBusinessType);

        btnUpdate = (FontButton)findViewById(R.id.btnUpdate);

        // Gives the Update button rounded corners on all sides, with the colour and radius taken
        // from resources.
        new ViewCorner().setCorner(btnUpdate,getResources().getColor(R.color.CBEZTWD), getResources().getDimension(R.dimen.DP_40dp),ViewCorner.CornerTypeEnum.C_ALL);
    }

    private void ActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtActionBarTitle = (TextView) findViewById(R.id.txtActionBarTitle);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        setSupportActionBar(toolbar);
        // The default title is hidden because txtActionBarTitle shows it. Home-as-up is enabled so
        // the up arrow reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtActionBarTitle.setText(getResources().getString(R.string.UserInfo));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void profileValidation(){
        // One error icon, sized 40 by 40 pixels, is shared by every setError call below.
        // TextView.setError with a drawable expects the bounds to be set already.
        Drawable dAlert = getResources().getDrawable(R.drawable.ic_error);
        if (dAlert != null) {
            dAlert.setBounds(0, 0, 40, 40);
        }
        // The checks run in a fixed order, and only the first failure gets an error and focus.
        // Example: with a blank last name and a bad email, only the last name is flagged on that
        // tap.
        if (utility.isEmptyEdt(edtFirstName, false)) {
            edtFirstName.setError(getResources().getString(R.string.Msg_Txt_FirstName), dAlert);
            edtFirstName.requestFocus();
        }else if (utility.isEmptyEdt(edtLastName, true)) {
            edtLastName.setError(getResources().getString(R.string.Msg_Txt_LastName), dAlert);
            edtLastName.requestFocus();
        }
        else if (utility.isEmptyEdt(edtCompanyName, true)) {
            edtCompanyName.setError(getResources().getString(R.string.Msg_Txt_Company_Name), dAlert);
            edtCompanyName.requestFocus();
        }
        else if (utility.isEmptyEdt(edtCountry, true)) {
            edtCountry.setError(getResources().getString(R.string.Msg_Edt_State), dAlert);
            edtCountry.requestFocus();
        }
        else if (utility.isEmptyEdt(edtCity, true)) {
            edtCity.setError(getResources().getString(R.string.Msg_Edt_City), dAlert);
            edtCity.requestFocus();
        } else if (utility.isEmptyEdt(edtEmail, true)) {
            edtEmail.setError(getResources().getString(R.string.Msg_Txt_Email), dAlert);
            edtEmail.requestFocus();
        } else if (!utility.isValidEmail(edtEmail.getText().toString().trim())) {
            edtEmail.setError(getResources().getString(R.string.Msg_Txt_Email_Valid), dAlert);
            edtEmail.requestFocus();
        }
        else if (!utility.isEmptyEdt(edtPassword, true) && !GlobalApp.Password.equals(edtPassword.getText().toString())) {
            edtPassword.setError(getResources().getString(R.string.Msg_Txt_PassWord), dAlert);
            edtPassword.requestFocus();
        } else if (!utility.isEmptyEdt(edtPassword, true) && edtNewPassword.getText().toString().equals(edtPassword.getText().toString())) {
            edtNewPassword.setError(getResources().getString(R.string.Msg_Txt_Compare_Password), dAlert);
            edtNewPassword.requestFocus();
        } else if (!utility.isEmptyEdt(edtPassword, true) && utility.isEmptyEdt(edtNewPassword, true)) {
            edtConfirmPassword.setError(getResources().getString(R.string.Msg_Txt_New_Password), dAlert);
            edtConfirmPassword.requestFocus();
        } else if (!utility.isEmptyEdt(edtPassword, true) && utility.isEmptyEdt(edtConfirmPassword, true)) {
            edtConfirmPassword.setError(getResources().getString(R.string.Msg_Txt_Confirm_PassWord), dAlert);
            edtConfirmPassword.requestFocus();
        } else if (!utility.isEmptyEdt(edtPassword, true) && !edtNewPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
            edtConfirmPassword.setError(getResources().getString(R.string.Msg_Txt_Compare_Password), dAlert);
            edtConfirmPassword.requestFocus();
        }
        else {
            // Text fields are sent trimmed, and country and business type go as the stored ids.
            // Password and ConfirmPassword carry the new password pair, empty when no change is
            // asked for. Knowus and PhotoIdProff are sent as empty strings, and Source comes from
            // App_Constant.
            request_model.setToken(GlobalApp.Token);
            request_model.setEmail(edtEmail.getText().toString().trim());
            request_model.setPassword(edtNewPassword.getText().toString().trim());
            request_model.setConfirmPassword(edtConfirmPassword.getText().toString().trim());
            request_model.setFirstName(edtFirstName.getText().toString().trim());
            request_model.setLastName(edtLastName.getText().toString().trim());
            request_model.setCompanyName(edtCompanyName.getText().toString().trim());
            request_model.setAddress(edtAddress.getText().toString().trim());
            request_model.setPostalCode(edtPostalCode.getText().toString().trim());
            request_model.setWebsite(edtWebsiteUrl.getText().toString().trim());
            request_model.setCountry(countryId);
            request_model.setCityState(edtCity.getText().toString().trim());
            request_model.setTelephoneNo(edtTelehphoneNo.getText().toString().trim());
            request_model.setMobileNo(edtMobileNo.getText().toString().trim());
            request_model.setBusinessType(businessTypeId);
            request_model.setKnowus("");
            request_model.setSource(app_constant.Source);
            request_model.setPhotoIdProff("");
            // The callback decides the next step. On any status other than "1", only the server
            // message is shown and the form stays filled, so the user can correct it and tap
            // Update again.
            new UpdateProfileInfo(UserInfoActivity.this, request_model, new Glorious_Interface.OnUpdateProfile() {
                @Override
                public void onUpdateProfile(DataObject_Model dataObjectModel) {
                    if (dataObjectModel.getStatus().equals("1")) {
                        Toast.makeText(UserInfoActivity.this, dataObjectModel.getMessage(), Toast.LENGTH_SHORT).show();
                        // reset leaves edtNewPassword untouched, so the next lines can still read
                        // the new password after the other fields are cleared. A blank new
                        // password leaves the password unchanged, so GlobalApp keeps it.
                        reset();
                        if (!utility.isEmptyEdt(edtNewPassword, true))
                            GlobalApp.Password = edtNewPassword.getText().toString().trim();
                        // A remembered login fills in the new password at the next start.
                        if (GlobalApp.ISLoggedIn)
                            getSharedPreferences(GlobalApp.PREFNAME, Context.MODE_PRIVATE).edit().putString("Password", GlobalApp.Password).commit();
                        // Opens the search screen with the slider navigation button. finish() then
                        // removes this screen so Back does not return to the cleared form.
                        startActivity(new Intent(UserInfoActivity.this,NavigationActivity.class)
                        .putExtra("NavigationType", Glorious_Enum.NavigationType.SEARCH)
                        .putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_SLIDER)
                        );
                        finish();
                    } else {
                        Toast.makeText(UserInfoActivity.this, dataObjectModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Clearing edtPassword fires the TextWatcher from onCreate. It re-compares the now-empty text
     * with GlobalApp.Password and updates the new-password fields' enabled state and background.
     * countryId and businessTypeId are not cleared here.
     */
    private void reset(){
        edtFirstName.setText("");
        edtLastName.setText("");
        edtCompanyName.setText("");
        edtAddress.setText("");
        edtPostalCode.setText("");
        edtWebsiteUrl.setText("");
        edtCountry.setText("");
        edtCity.setText("");
        edtTelehphoneNo.setText("");
        edtMobileNo.setText("");
        edtBusinessType.setText("");
        edtEmail.setText("");
        edtPassword.setText("");
        edtConfirmPassword.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes back the same way the imgBack view does; all other items are
        // left to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
