/*
 * Calls the CheckRapaportList SOAP web method through ksoap2 inside an AsyncTask, passing a last
 * price date and a start index. onPreExecute shows a progress dialog on the UI thread.
 * doInBackground builds and sends the request and stores the raw reply text in RESULTS.
 * onPostExecute dismisses the dialog, parses RESULTS with Gson into a Response_Model and passes
 * the first table row's price date, total records and list status to the OnCheckRapPortList
 * listener. Transport errors, parse errors and a non-success status end in a toast instead of the
 * callback.
 */
package com.selnemex.gloriousdiamond.Service;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CheckRapaportList extends AsyncTask<String, Void, String> {
    private Activity activity;
    private Utility utility;
    private GDProgressDialog progressBar;

    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute, which uses this field rather than its argument (both hold the same value).
     */
    private String RESULTS;

    private SoapObject REQUEST;
    private SoapPrimitive RESPONSE;

    private Glorious_Interface.OnCheckRapPortList onCheckRapPortList;

    public CheckRapaportList(Activity activity, Glorious_Interface.OnCheckRapPortList onCheckRapPortList) {
        this.activity = activity;
        this.onCheckRapPortList = onCheckRapPortList;

        utility = new Utility();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressBar = new GDProgressDialog(activity);
        progressBar.show();
    }

    @Override
    protected String doInBackground(String... params) {
        // Called with the web method name before GlobalApp's namespace, method name and SOAP
        // action are read below.
        utility.Init_Web_Methods("CheckRapaportList");

        REQUEST = new SoapObject(GlobalApp.Connection_NameSpace, GlobalApp.Connection_Method_Name);
        REQUEST.addProperty("Token", "YOUR_API_TOKEN");
        // Callers must pass at least two strings to execute. These lines are outside the try
        // block, so fewer arguments throw ArrayIndexOutOfBoundsException in the background thread.
        REQUEST.addProperty("LastPricedate", params[0]);
        REQUEST.addProperty("StartIndex", params[1]);

        try {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
            // The dotNet flag makes ksoap2 encode the envelope in the form ASP.NET web services
            // expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(REQUEST);

            // The second argument is the timeout in milliseconds, here 90 seconds.
            HttpTransportSE httpTransportSE = new HttpTransportSE(GlobalApp.URL, 90000);

            httpTransportSE.call(GlobalApp.Connection_Soap_Action, envelope);
            // The cast expects a single primitive reply. A complex reply throws
            // ClassCastException, which the last catch turns into an empty result.
            RESPONSE = (SoapPrimitive) envelope.getResponse();
            RESULTS = RESPONSE.toString();
        } catch (SocketTimeoutException e) {
            RESULTS = "";
            e.printStackTrace();
        } catch (SoapFault e) {
            RESULTS = "";
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            RESULTS = "";
            e.printStackTrace();
        } catch (IOException e) {
            RESULTS = "";
            e.printStackTrace();
        } catch (Exception e) {
            RESULTS = "";
            e.printStackTrace();
        }

        return RESULTS;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        progressBar.dismiss();

        // Whitespace-only text counts as empty after trim, so it also takes the time-out branch.
        if (RESULTS.trim().equals("")) {
            Toast.makeText(activity, activity.getResources().getString(R.string.Server_Time_Out), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Convert JSON string to Java object
                Gson gson = new Gson();
                Response_Model responseModel = gson.fromJson(String.valueOf(RESULTS), Response_Model.class);

                // Only status "1" is treated as success. Any other status shows the server's
                // message. A null status throws NullPointerException and reaches the catch below.
                if (responseModel.getStatus().equals("1")) {
                    // Only the first row of Table is used. An empty table throws, and the catch
                    // below shows the time-out message with no callback.
                    String LastPriceDate = responseModel.getData().getTable().get(0).getPricedate();
                    String TotalRecords = responseModel.getData().getTable().get(0).getTotalRecords();
                    String ListStatus = responseModel.getData().getTable().get(0).getListStatus();
                    onCheckRapPortList.onCheckRapPortList(LastPriceDate, TotalRecords, ListStatus);
                } else {
                    Toast.makeText(activity, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, activity.getResources().getString(R.string.Server_Time_Out), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
