/*
 * Logs a user in and fills the shared session state that the other service classes read. The
 * constructor sends the email, password, device ANDROID_ID and a source value to the Login
 * endpoint. When the response status is "1" it resets GlobalApp, stores the name, token, user ID,
 * app version and credentials there, and saves the session with a logged-in flag taken from the
 * remember-me checkbox. Only then does it call the listener. Any other status, an exception while
 * reading the response, or a failed call shows the login-error toast instead.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;
import android.provider.Settings;
import android.widget.CheckBox;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.App_Constant;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Global.WebService.ApiClient;
import com.selnemex.gloriousdiamond.Global.WebService.ApiInterface;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginData {
    private GDProgressDialog gdProgressDialog;
    private Activity activity;
    private Utility utility;
    private CheckBox chk_RememberMe;
    private App_Constant appConstant;
    private String userName = "";
    private String passWord = "";
    private Glorious_Interface.GetLoginData onGetLoginData;

    public LoginData(Activity activity, String eMail, String password, CheckBox chk_RememberMe, Glorious_Interface.GetLoginData onGetLoginData) {
        this.activity = activity;
        this.userName = eMail;
        this.passWord = password;
        this.chk_RememberMe = chk_RememberMe;
        this.onGetLoginData = onGetLoginData;
        utility = new Utility();
        appConstant = new App_Constant();
        gdProgressDialog = new GDProgressDialog(activity);
        // The device ID is read before the call is built because it is sent as one of the Login
        // parameters.
        appConstant.Device_Id = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // When offline nothing is sent, no toast is shown and the listener is never called.
        if (utility.checkInternetConnection(activity)) {
            gdProgressDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.Login(userName, passWord, appConstant.Device_Id, appConstant.Source).enqueue(new Callback<Response_Model>() {
                @Override
                public void onResponse(Call<Response_Model> call, Response<Response_Model> response) {

                    try {
                        Response_Model logindata = response.body();
                        // Only the exact string "1" counts as success. A null body, status or data
                        // throws here and lands in the catch, which shows the same login error.
                        if (logindata.getStatus().equals("1")) {
                            // The reset runs before the new values are assigned, so it cannot
                            // overwrite them.
                            GlobalApp.ClearUserInfo();
                            // Values are trimmed so that stray spaces from the server do not reach
                            // GlobalApp, where later requests read the token and user ID.
                            GlobalApp.AndroidVersion = logindata.getData().getAndroidVersion().trim();
                            GlobalApp.Name = logindata.getData().getName().trim();
                            GlobalApp.Token = logindata.getData().getToken().trim();
                            GlobalApp.UserID = logindata.getData().getID().trim();
                            GlobalApp.EmailID = userName;
                            GlobalApp.Password = passWord;
                            // Both branches save the session with the same arguments; only the
                            // LoggedIn flag on the response data differs, true when remember-me is
                            // checked.
                            if (chk_RememberMe.isChecked()) {
                                logindata.getData().setLoggedIn(true);
                                GlobalApp.setLogin_Session(activity, logindata, GlobalApp.EmailID, GlobalApp.Password);
                            } else {
                                logindata.getData().setLoggedIn(false);
                                GlobalApp.setLogin_Session(activity, logindata, GlobalApp.EmailID, GlobalApp.Password);
                            }
                            // Called only on success, with no arguments, so the receiver reads the
                            // results from GlobalApp.
                            onGetLoginData.onGetLoginData();
                        } else {
                            utility.toastView(activity, activity.getResources().getString(R.string.Err_Login));
                        }

                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // An exception, including one thrown by the listener, shows the
                        // login-error toast, and the dismiss below still runs.
                        utility.toastView(activity, activity.getResources().getString(R.string.Err_Login));
                    }
                    gdProgressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Response_Model> call, Throwable t) {
                    gdProgressDialog.dismiss();
                    // Network and other call failures show the login error rather than the
                    // server-timeout message used by the other service classes.
                    utility.toastView(activity, activity.getResources().getString(R.string.Err_Login));
                }
            });
        }
    }
}
