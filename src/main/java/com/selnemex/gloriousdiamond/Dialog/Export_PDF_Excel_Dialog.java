/*
 * Shows a full-screen dialog that asks for a profit value and an exchange rate, then exports the
 * stones in GlobalApp.Selected_Stone_List as Excel or PDF. The type string sets both the title and
 * the export type sent; only the exact string "Excel" chooses Excel, and any other value chooses
 * PDF. On submit, Check_Validation requires an exchange rate, builds a Request_Model from the
 * GlobalApp user, token and selected stones plus the two fields, and hands it to ExportPdfNExcel.
 * When the callback reports status "1", the dialog closes and ExportPdfNExcelActivity opens with
 * the returned file URL and the type as its title.
 */
package com.selnemex.gloriousdiamond.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Activity.ExportPdfNExcelActivity;
import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.ExportPdfNExcel;

public class Export_PDF_Excel_Dialog {

    private Activity activity;
    private String type;
    private Utility utility;
    private Request_Model request_model;
    private TextView Txt_Title;
    private EditText Edt_Profit,Edt_ExchangeRate;
    private Button Btn_Submit,Btn_Cancel;
    private LinearLayout Lout_Footer,Lout_Main;
    /**
     * The Dialog is a final local, so the click listeners and Check_Validation share it; the
     * instance keeps no reference to it.
     */
    public Export_PDF_Excel_Dialog(Activity activity,String type){

        this.activity = activity;
        this.type = type;
        final Dialog dialog = new Dialog(activity);
        utility =new Utility();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_export_pdf_excel);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        Txt_Title = dialog.findViewById(R.id.Txt_Title);
        Edt_Profit = dialog.findViewById(R.id.Edt_Profit);
        Edt_ExchangeRate = dialog.findViewById(R.id.Edt_ExchangeRate);
        Btn_Submit = dialog.findViewById(R.id.Btn_Submit);
        Btn_Cancel = dialog.findViewById(R.id.Btn_Cancel);
        Lout_Footer = dialog.findViewById(R.id.Lout_Footer);
        Lout_Main = dialog.findViewById(R.id.Lout_Main);

        Edt_Profit.setHorizontallyScrolling(false);
        // Together with turning off horizontal scrolling, this lets the text wrap while the
        // keyboard offers a Done action.
        Edt_Profit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        Edt_ExchangeRate.setHorizontallyScrolling(false);
        Edt_ExchangeRate.setImeOptions(EditorInfo.IME_ACTION_DONE);

        if (type.equals("Excel")){
            Txt_Title.setText(activity.getResources().getString(R.string.Excel));
        }else {
            Txt_Title.setText(activity.getResources().getString(R.string.PDF));
        }

        Btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });

        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Check_Validation(dialog);
            }
        });

        ViewCorner viewCorner = new ViewCorner();
        viewCorner.setCorner(Lout_Main,activity.getResources().getColor(R.color.White), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        viewCorner.setCorner(Txt_Title, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        viewCorner.setCorner(Lout_Footer, activity.getResources().getColor(R.color.FFIFFIFFI), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_BOTTOM);


        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);

        if (!dialog.isShowing()) dialog.show();
    }

    private void Check_Validation(final Dialog dialog) {
        // Only the exchange rate is required; an empty profit is sent as an empty string.
        if (utility.isEmptyEdt(Edt_ExchangeRate,true)) {
            Edt_ExchangeRate.setError(activity.getResources().getString(R.string.Msg_Edt_ExchangeRate));
            Edt_ExchangeRate.requestFocus();
        } else {
            request_model =new Request_Model();
            request_model.setUserID(GlobalApp.UserID);
            request_model.setToken(GlobalApp.Token);
            request_model.setStockNoList(GlobalApp.Selected_Stone_List);
            request_model.setYourProfit(Edt_Profit.getText().toString().trim());
            request_model.setEXCHANGERATEUSD(Edt_ExchangeRate.getText().toString().trim());
            // For a type of "PDF" the request gets "Pdf", while the activity still receives the
            // original "PDF" as its title.
            if (type.equals("Excel")){
                request_model.setExportType("Excel");
            }else {
                request_model.setExportType("Pdf");
            }

            new ExportPdfNExcel(activity,request_model, new Glorious_Interface.OnExportPdfNExcel() {
                @Override
                public void onExportPdfNExcel(Search_Model search_model) {
                    // For any other status the dialog stays open and nothing more happens here.
                    if (search_model.getStatus().equals("1")){
                        dialog.dismiss();
                        activity.startActivity(new Intent(activity, ExportPdfNExcelActivity.class).putExtra("URL",search_model.getFile_Url()).putExtra("Title",type));
                    }
                }
            });
        }
    }
}
