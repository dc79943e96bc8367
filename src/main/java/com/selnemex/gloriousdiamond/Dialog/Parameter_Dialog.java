/*
 * Builds and immediately shows a bottom sheet that lists parameter values under one of three
 * titles (Country, business type, or otherwise the know-us list), so the user can pick one into an
 * EditText. The caller's check_State_List map is shared with Parameter_Adapter and rewritten here.
 * Entries whose value equals the field's text are marked true and all others false. The choice is
 * held in parameterId and parameterName until Done writes the name back and passes the id to
 * onParamIdSelected. All of this runs in the constructor, so creating the object is what shows the
 * dialog.
 */
package com.selnemex.gloriousdiamond.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Adapter.Parameter_Adapter;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Model.Parameter_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.List;
import java.util.Map;

/**
 * Bottom-anchored picker over a list of parameter values. A tap in the list, or else the entry
 * pre-checked from the field, is only held in parameterId and parameterName. Done writes the
 * name into editText and reports the id; Back reports nothing.
 */
public class Parameter_Dialog {

    private Activity activity;
    private ListView lvData;
    private TextView txtBack, txtDone, txtTitle;
    private Parameter_Adapter parameterAdapter;
    private Glorious_Interface.OnParamIdSelected onParamIdSelected;
    private List<Parameter_Model> arr_Parameter_List;
    /**
     * Owned by the caller and also handed to the adapter; keyed by Para_Value_ID, and every id in
     * the list gets an explicit true or false whenever the field is non-empty at construction or
     * Back is pressed.
     */
    private Map<String, Boolean> check_State_List;
    /**
     * type picks the title; parameterId and parameterName are written by row taps, the pre-check
     * and Back, and read only by Done.
     */
    private String type, parameterId, parameterName;
    private EditText editText;
    private View viewCountry;

    public Parameter_Dialog(Activity activity, final EditText editText, final List<Parameter_Model> arr_Parameter_List, final Map<String, Boolean> check_State_List, String type, Glorious_Interface.OnParamIdSelected onParamIdSelected) {
        this.activity = activity;
        this.editText = editText;
        this.arr_Parameter_List = arr_Parameter_List;
        this.check_State_List = check_State_List;
        this.type = type;
        this.onParamIdSelected = onParamIdSelected;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_parameter);
        // A transparent window background means only the layout's own drawing shows, without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        lvData = (ListView) dialog.findViewById(R.id.lvData);
        txtBack = (TextView) dialog.findViewById(R.id.txtBack);
        txtDone = (TextView) dialog.findViewById(R.id.txtDone);
        txtTitle = (TextView) dialog.findViewById(R.id.dialogTitle);
        viewCountry = dialog.findViewById(R.id.viewCountry);

        // Exact, case-sensitive match; any type other than these two strings falls through to the
        // Know_Us title.
        if (type.equals("Country")) {
            txtTitle.setText(activity.getResources().getString(R.string.Country));

        } else if (type.equals("BusinessType")) {
            txtTitle.setText(activity.getResources().getString(R.string.Business_Type));

        } else {
            txtTitle.setText(activity.getResources().getString(R.string.Know_Us));
        }

        // The adapter reports row taps through this callback, which only records the choice;
        // nothing reaches the caller until Done.
        parameterAdapter = new Parameter_Adapter(activity, arr_Parameter_List, check_State_List, new Glorious_Interface.OnParameterSelected() {
            @Override
            public void onParameterSelected(String id, String name) {

                parameterId = id;
                parameterName = name;
            }
        });
        lvData.setAdapter(parameterAdapter);

        // With an empty field nothing is pre-checked and the map keeps whatever state the caller
        // passed in. Otherwise each entry is marked by exact string match: text "Spain" checks
        // only rows whose Para_Value is "Spain" and seeds parameterId with that row's id.
        if (editText.getText().toString().length() != 0) {
            String val = editText.getText().toString();

            for (int i = 0; i < arr_Parameter_List.size(); i++) {

                if (arr_Parameter_List.get(i).getPara_Value().equals(val)) {
                    check_State_List.put(arr_Parameter_List.get(i).getPara_Value_ID(), true);
                    parameterId = arr_Parameter_List.get(i).getPara_Value_ID();
                    parameterName = val;
                } else {
                    check_State_List.put(arr_Parameter_List.get(i).getPara_Value_ID(), false);
                }

            }
            // Redraws the visible rows now that the map given to the adapter has changed.
            lvData.invalidateViews();
        }


        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back discards any tapped choice: the name reverts to the field's current text,
                // and the map is rebuilt against that text the same way as the pre-check.
                parameterName = editText.getText().toString();

                for (int i = 0; i < arr_Parameter_List.size(); i++) {

                    if (editText.getText().toString().equals(arr_Parameter_List.get(i).getPara_Value())) {
                        check_State_List.put(arr_Parameter_List.get(i).getPara_Value_ID(), true);
                        parameterId = arr_Parameter_List.get(i).getPara_Value_ID();


                    } else {
                        check_State_List.put(arr_Parameter_List.get(i).getPara_Value_ID(), false);
                        parameterId = "";

                    }

                }

                editText.setText(parameterName);
                dialog.dismiss();

            }
        });

        // If no row was tapped and Back was never used, parameterName and parameterId hold the
        // pre-checked entry, or are still null when the field matched none.
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(parameterName);
                onParamIdSelected.onParamIdSelected(parameterId);
                dialog.dismiss();

            }
        });

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;


        // More than ten rows let the window wrap its content; ten or fewer get a fixed 70% of the
        // screen height, e.g. a 1920 px screen gives 1920 - 576 = 1344 px.
        if (arr_Parameter_List.size() > 10) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = (int) (height - (height * 0.3));

        }

        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
        // Anchors the sheet to the bottom edge; the MaterialDialogSheetAnimation style supplies
        // the enter and exit motion.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }
}
