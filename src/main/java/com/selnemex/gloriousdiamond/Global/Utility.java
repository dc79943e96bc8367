package com.selnemex.gloriousdiamond.Global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Patterns;
import android.webkit.SslErrorHandler;
import android.widget.EditText;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Activity.LoginActivity;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;
import com.selnemex.gloriousdiamond.R;

import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers shared by the screens and services: language, validation, network, SOAP set-up,
 * dialogs and number formatting.
 */
public class Utility {

    // Sets the app language and saves the code where SplashScreenActivity reads it back.
    // An empty code (nothing saved yet) keeps the device language.
    public void Change_Language(Activity activity, String languageCode) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("ChangeLanguage_pref", Context.MODE_PRIVATE).edit();
        editor.putString("ChangeLanguage", languageCode);
        editor.commit();

        Locale locale = languageCode == null || languageCode.equals("") ? Locale.getDefault() : new Locale(languageCode);
        Locale.setDefault(locale);
        updateLocale(activity.getResources(), locale);
        updateLocale(activity.getApplicationContext().getResources(), locale);
    }

    private void updateLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // True when the field is empty. With trim true, a field holding only spaces counts as empty.
    // The callers set their own error message and focus.
    public boolean isEmptyEdt(EditText editText, boolean trim) {
        String value = editText.getText().toString();
        return (trim ? value.trim() : value).length() == 0;
    }

    // The field's text without surrounding spaces.
    public String getEdtVal(EditText editText) {
        return editText.getText().toString().trim();
    }

    // True when the field is shorter than the given length, that is when the error must be shown.
    public boolean isValidLength(EditText editText, int length) {
        return editText.getText().toString().trim().length() < length;
    }

    public boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // True for null, "" and text made only of spaces.
    public boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public void toastView(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public boolean checkInternetConnection(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // Fills GlobalApp.IPAddress with the first IPv4 address of this device that is not loopback.
    public void IpAddress(Activity activity) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        GlobalApp.IPAddress = address.getHostAddress();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Names the SOAP method about to be called; the callers read the three GlobalApp values.
    public void Init_Web_Methods(String methodName) {
        GlobalApp.Connection_NameSpace = "http://tempuri.org/";
        GlobalApp.Connection_Method_Name = methodName;
        GlobalApp.Connection_Soap_Action = GlobalApp.Connection_NameSpace + methodName;
    }

    // Asks first; on yes the session is cleared and Login opens as the only screen.
    public void LogoutDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.SignOut))
                .setMessage(activity.getResources().getString(R.string.Msg_SignOut))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GlobalApp.clearLoginSession(activity);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void ShareApp(Activity activity) {
        String appName = activity.getResources().getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + "\nhttp://gemtrader.example");
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.ShareAPP)));
    }

    // Puts the STKDataID of every row selected in the map into GlobalApp.Selected_Stone_List,
    // in list order.
    public void Selected_StoneIDList(List<Search_Parameter_Model> resultList, Map<String, Boolean> mapSelection) {
        GlobalApp.Selected_Stone_List.clear();
        for (Search_Parameter_Model model : resultList) {
            Boolean selected = mapSelection.get(model.getSTKDataID());
            if (selected != null && selected) {
                GlobalApp.Selected_Stone_List.add(model.getSTKDataID());
            }
        }
    }

    // "4200.5" -> "4,200.50". For whole numbers below 1000 this equals String.format("%.2f").
    public String setTwoPointFormatter(String value) {
        return format("#,##0.00", value);
    }

    // "1.234" -> "1.23", no grouping.
    public String setTwoPointDecimalFormatter(String value) {
        return format("0.00", value);
    }

    // Money: "12345.6" -> "12,345.60".
    public String setDecimalFormatter(String value) {
        return format("#,##0.00", value);
    }

    private String format(String pattern, String value) {
        try {
            DecimalFormat decimalFormat = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    // The last path segment of the URL, e.g. ".../files/List%2001.pdf?x=1" -> "List 01.pdf".
    public String getFileNameFromURL(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name != null ? name : url.substring(url.lastIndexOf('/') + 1);
    }

    // Asks whether to load a page whose certificate failed the check.
    public static void onSSLErrorDialog(Activity activity, final SslErrorHandler handler) {
        if (activity.isFinishing()) {
            handler.cancel();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getResources().getString(R.string.Msg_SSL_Untrusted))
                .setPositiveButton(activity.getResources().getString(R.string.Continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
