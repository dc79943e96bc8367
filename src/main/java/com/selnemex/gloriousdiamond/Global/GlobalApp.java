/*
 * Keeps process-wide static state: the logged-in user's session, search option lists, device
 * details, web-service settings and some shared UI references. Session values are written to the
 * "Session_pref" SharedPreferences file by setLogin_Session. getLogin_Session reads them back into
 * the static fields after first resetting those fields through ClearUserInfo. clearLoginSession
 * blanks both the stored file and the fields. The profile photo lives in a separate preferences
 * file with its own setter and getter. Every field is public and static, so any screen reads and
 * changes the same values directly.
 */
package com.selnemex.gloriousdiamond.Global;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Model.Parameter_Model;
import com.selnemex.gloriousdiamond.Model.Response_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalApp {

    // Login & user detail information

    public static boolean ISLoggedIn;
    public static String Token = "";
    public static String UserID = "";
    public static String EmailID = "";
    public static String Name = "";
    public static String Password = "";
    public static String PREFNAME = "Session_pref";

    /**
     * Saves the login response's flag, name, token and ID, plus the typed username as EmailID,
     * then reloads the static fields from the file so they match what was stored.
     * response_model.getData() must be non-null, or the first put throws.
     */
    public static void setLogin_Session(Activity activity, Response_Model response_model, String Username, String Password) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(GlobalApp.PREFNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ISLoggedIn", response_model.getData().getLoggedIn());
        editor.putString("Name", response_model.getData().getName());
        editor.putString("Token", response_model.getData().getToken());
        editor.putString("UserID", response_model.getData().getID());
        editor.putString("EmailID", Username);
        // The password is kept on the device only for a remembered login, which fills it in again.
        editor.putString("Password", response_model.getData().getLoggedIn() ? Password : "");
        // commit writes synchronously, so the stored values are already in place when
        // getLogin_Session reads them on the next line.
        editor.commit();
        getLogin_Session(activity);
        // Runs after the reload so the in-memory password is the one just entered, even when the
        // stored copy was saved as "" because the login flag was false.
        GlobalApp.Password = Password;
    }

    // Save profile photo
    public static void setProfilePhoto(Activity activity, String profilePhoto) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ProfilePhoto_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ProfilePhoto", profilePhoto);
        editor.commit();
    }

    // Get profile photo
    public static void getProfilePhoto(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("ProfilePhoto_pref", Context.MODE_PRIVATE);
        sharedPreferences.edit();
        // Falls back to "" when no photo has been saved.
        GlobalApp.ProfilePhoto = sharedPreferences.getString("ProfilePhoto", "");
    }

    // Get Login detail
    public static void getLogin_Session(Activity activity) {

        SharedPreferences sharedPreferences = activity.getSharedPreferences(GlobalApp.PREFNAME, Context.MODE_PRIVATE);
        ClearUserInfo();
        GlobalApp.ISLoggedIn = sharedPreferences.getBoolean("ISLoggedIn", false);
        GlobalApp.Name = sharedPreferences.getString("Name", "");
        GlobalApp.Token = sharedPreferences.getString("Token", "");
        GlobalApp.UserID = sharedPreferences.getString("UserID", "");
        GlobalApp.EmailID = sharedPreferences.getString("EmailID", "");
        GlobalApp.Password = sharedPreferences.getString("Password", "");
    }

    public static String Connection_Method_Name = "";

    // Clear Login Session
    public static void clearLoginSession(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(GlobalApp.PREFNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ISLoggedIn", false);
        editor.putString("Name", "");
        editor.putString("Token", "");
        editor.putString("UserID", "");
        editor.putString("EmailID", "");
        editor.putString("Password", "");
        editor.commit();
        ClearUserInfo();
    }

    // Clear logged-in user info
    public static void ClearUserInfo() {
        GlobalApp.ISLoggedIn = false;
        GlobalApp.Name = "";
        GlobalApp.Token = "";
        GlobalApp.UserID = "";
        GlobalApp.EmailID = "";
        GlobalApp.Password = "";
    }

    // Selected Stone Parameter

    public static List<String> Selected_Stone_List = new ArrayList<>();
    public static String Stone_List = "";
    public static int select_counter = 0;

    //Device Information.

    public static String IPAddress = "";
    public static String AndroidVersion = "";
    public static int finalWidth = 0;
    public static int finalHeight = 0;
    public static String ProfilePhoto = "";


    // Web-Service setup
    public static String Language_Code = "en";
    public static String Person_Mobile = "";
    public static String Connection_NameSpace = "";
    public static String Connection_Soap_Action = "";
    /**
     * Endpoint the web-service settings below are used with.
     */
    public static String URL = "https://stockservice.example/appservice.asmx";

    // Search paramater List Values

    public static List<Parameter_Model> arr_Shape_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Size_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Color_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Fancy_Color_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Fancy_Intensity_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Fancy_Overtone_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Clarity_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Fluorscence_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Color_Shade_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Lab_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Cut_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Polish_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Symmetry_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Black_In_Table_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Black_In_Crown_List = new ArrayList<>();
    public static List<Parameter_Model> arr_White_In_Table_List = new ArrayList<>();
    public static List<Parameter_Model> arr_White_In_Crown_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Milky_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Table_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Crown_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Pavilion_List = new ArrayList<>();
    public static List<Parameter_Model> arr_EyeClean_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Heart_Arrow_List = new ArrayList<>();

    /**
     * Option lists for registration-style choices, also starting empty.
     */
    public static List<Parameter_Model> arr_Country_List = new ArrayList<>();
    public static List<Parameter_Model> arr_BusinessType_List = new ArrayList<>();
    public static List<Parameter_Model> arr_Knowus_List = new ArrayList<>();

    // CheckAll Stone in List.
    public static GDProgressDialog gdProgressDialog;
    public static CheckBox chk_All_Selection;
    public static CheckBox chk_All_SelectionList;
    /**
     * Per-key selection flags shared across screens; starts empty.
     */
    public static Map<String, Boolean> MapSelectiongrey = new HashMap<>();


}
