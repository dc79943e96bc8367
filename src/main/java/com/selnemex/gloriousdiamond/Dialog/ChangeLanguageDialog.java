/*
 * Builds and at once shows a full-screen dialog with two radio buttons for choosing English or
 * Thai. Tapping a button applies that language straight away through Utility.Change_Language and
 * stores its code in GlobalApp.Language_Code, so the choice is in force even if the user then
 * cancels. Change only dismisses and calls the callback. The starting selection comes from
 * GlobalApp.Language_Code, where any code other than "th" counts as English.
 */
package com.selnemex.gloriousdiamond.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.R;

public class ChangeLanguageDialog {

    private Utility utility;
    private Activity activity;
    private Glorious_Interface.OnChangeLanguage onChangeLanguage;
    private Dialog dialog;

    private TextView Dialog_Title;
    private RadioButton Btn_English,Btn_Thai;
    private LinearLayout Lout_Footer,Lout_Main;
    private Button Btn_Cancel,Btn_Change;

    /**
     * All setup and showing happen here; creating the object is what displays the dialog.
     */
    public ChangeLanguageDialog(Activity activity, Glorious_Interface.OnChangeLanguage onChangeLanguage){
        this.activity = activity;
        this.onChangeLanguage = onChangeLanguage;
        utility = new Utility();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_language);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        Lout_Footer = dialog.findViewById(R.id.Lout_Footer);
        Lout_Main = dialog.findViewById(R.id.Lout_Main);
        Dialog_Title = dialog.findViewById(R.id.Dialog_Title);
        Btn_English = dialog.findViewById(R.id.Btn_English);
        Btn_Thai = dialog.findViewById(R.id.Btn_Thai);
        Btn_Cancel = dialog.findViewById(R.id.Btn_Cancel);
        Btn_Change = dialog.findViewById(R.id.Btn_Change);

        Btn_English.setText("English");
        Btn_Thai.setText("ไทย");

        // Calling Toggle_RadioButton on open also reapplies the current language before the user
        // touches anything.
        if (GlobalApp.Language_Code.equals("th")){
            Btn_Thai.setChecked(true);
            Btn_English.setChecked(false);
            Toggle_RadioButton(Btn_Thai);
        }else {
            Btn_English.setChecked(true);
            Btn_Thai.setChecked(false);
            Toggle_RadioButton(Btn_English);
        }

        Btn_English.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toggle_RadioButton(Btn_English);
            }
        });
        Btn_Thai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toggle_RadioButton(Btn_Thai);
            }
        });

        Btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog=null;
            }
        });

        Btn_Change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback carries no value, so the chosen code is only available through
                // GlobalApp.Language_Code, set in Toggle_RadioButton.
                dialog.dismiss();
                dialog=null;
                onChangeLanguage.onChangeLanguage();
            }
        });

        // The window fills the screen while its background stays transparent, so the rounded
        // layouts below form the visible card.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);

        ViewCorner viewCorner = new ViewCorner();
        // Title gets top corners, body all corners and footer bottom corners, so the three pieces
        // read as one rounded card.
        viewCorner.setCorner(Dialog_Title, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        viewCorner.setCorner(Lout_Main,activity.getResources().getColor(R.color.White), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        viewCorner.setCorner(Lout_Footer,activity.getResources().getColor(R.color.FFIFFIFFI), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_BOTTOM);

        if (!dialog.isShowing())dialog.show();
    }


    /**
     * Clears the selection and colour of both buttons, then highlights the source; any source
     * other than Btn_English is treated as Thai.
     */
    public void Toggle_RadioButton(RadioButton source) {
        Btn_English.setSelected(false);
        Btn_English.setTextColor(activity.getResources().getColor(R.color.THTWTHTWTHTW));

        Btn_Thai.setSelected(false);
        Btn_Thai.setTextColor(activity.getResources().getColor(R.color.THTWTHTWTHTW));

        if (source == Btn_English) {
            Btn_English.setSelected(true);
            Btn_English.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            // The language is changed on every toggle, not only when Change is pressed.
            utility.Change_Language(activity, "en");
            GlobalApp.Language_Code = "en";
        } else {
            Btn_Thai.setSelected(true);
            Btn_Thai.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            utility.Change_Language(activity, "th");
            GlobalApp.Language_Code = "th";
        }

    }
}
