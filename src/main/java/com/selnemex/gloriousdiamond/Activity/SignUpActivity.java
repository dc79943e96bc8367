/*
 * Collects a new user's registration details in a form, checks them one field at a time, and sends
 * them through RegisterService. Country and business type come from the GlobalApp lists through
 * Parameter_Dialog. Each dialog is handed its field, and its callback stores the chosen id in
 * countryId or businessTypeId. onCreate must call initView before it configures the address field
 * or attaches listeners, because both use the views found there. A reply with status "1" clears
 * the form and closes the screen. Any other reply only shows the server's message.
 */
package com.selnemex.gloriousdiamond.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Custom.FontButton;
import com.selnemex.gloriousdiamond.Custom.FontEditText;
import com.selnemex.gloriousdiamond.Custom.FontTextView;
import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Dialog.Parameter_Dialog;
import com.selnemex.gloriousdiamond.Global.App_Constant;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.DataObject_Model;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.RegisterService;

import java.util.HashMap;
import java.util.Map;

public class SignUpActivity extends AppCompatActivity {
    /**
     * Bound once in initView. Every other method uses them without null checks, so none of them
     * may run before onCreate has called initView.
     */
    private FontEditText edtFirstName, edtLastName, edtCompanyName, edtAddress, edtPostalCode, edtWebsiteUrl, edtCountry, edtCity, edtTelehphoneNo, edtMobileNo, edtBusinessType, edtEmail, edtPassword, edtConfirmPassword;
    private FontButton btnSubmit, btnReset;
    private FontTextView txtTermsAndCondition;
    private Utility utilityClass;
    /**
     * One instance for the life of the screen. Each submit that passes validation refills it
     * before handing it to RegisterService, so a second submit overwrites the same object.
     */
    private Request_Model request_model;
    private App_Constant app_constant;
    /**
     * These are filled only by the picker callbacks. countryId stays null until a choice is made;
     * validation checks the text of edtCountry, not countryId. Business type is not among the
     * checked fields, so businessTypeId starts empty: RegisterService cannot send a null part.
     */
    private String countryId, businessTypeId = "";
    /**
     * Null until the terms link is first tapped. Only the cancel image in the dialog sets it back
     * to null.
     */
    private Dialog dialog;
    private CheckBox chkTermsAndCondition;
    /**
     * The same map instance is passed to every Parameter_Dialog opened for its field, so whatever
     * a dialog stores there outlives that dialog. reset() does not clear these maps.
     */
    private Map<String, Boolean> check_State_Country, check_State_BusinessType;

    /**
     * Makes the layout's toolbar the support action bar and hides its built-in title in favour of
     * the txtActionBarTitle view. It wires two back paths: imgBack calls finish directly, while
     * the home-as-up arrow goes through onOptionsItemSelected.
     */
    private void ActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtTitle = (TextView) findViewById(R.id.txtActionBarTitle);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle.setText(getResources().getString(R.string.Sign_Up));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Both calls must follow setContentView, since they look up views in the inflated layout.
        // The address setup and listeners below then use the fields initView has filled.
        ActionBar();
        initView();

        // These helpers are created before any listener is attached, so every click handler below
        // can rely on them being set.
        utilityClass = new Utility();
        request_model = new Request_Model();
        app_constant = new App_Constant();
        check_State_Country = new HashMap<>();
        check_State_BusinessType = new HashMap<>();
        // Lets the address wrap onto up to four lines. Setting the raw input type to plain text
        // without the multi-line flag makes the keyboard show the Next action instead of a newline
        // key.
        edtAddress.setHorizontallyScrolling(false);
        edtAddress.setMaxLines(4);
        edtAddress.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        edtAddress.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Start Set Ul for Terms And Condition Text
        // Only the appended Term_and_Condition text is made clickable. The span starts at total
        // length minus that text's length. For example, a 14-char prefix plus a space and a
        // 20-char link gives 35 chars, so the span covers 15 to 35.
        SpannableStringBuilder spanString = new SpannableStringBuilder(Html.fromHtml(getResources().getString(R.string.I_have_read)) + " ");
        spanString.append(getResources().getString(R.string.Term_and_Condition));
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                TermsANDCondition_Dialog(SignUpActivity.this);
            }

            // Calls super first so the link keeps its default underline, then replaces only the
            // colour with Lab_color.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.Lab_color));//Coloe Set
            }
        }, spanString.length() - getResources().getString(R.string.Term_and_Condition).length(),
                spanString.length(), 0);

        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, so
        // tapping the link would never open the dialog.
        txtTermsAndCondition.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsAndCondition.setText(spanString, TextView.BufferType.SPANNABLE);
        // End Set Ul for Terms And Condition Text

        edtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GlobalApp.arr_Country_List is filled by SplashScreenActivity from the
                // search-parameter reply. While it is empty, a tap does nothing and countryId
                // keeps its previous value.
                if (GlobalApp.arr_Country_List.size() > 0) {
                    // A new dialog is built on every tap, but it always gets the same
                    // check_State_Country map.
                    new Parameter_Dialog(SignUpActivity.this, edtCountry, GlobalApp.arr_Country_List, check_State_Country, "Country", new Glorious_Interface.OnParamIdSelected() {
                        @Override
                        public void onParamIdSelected(String ParamId) {
                            countryId = ParamId;
                        }
                    });
                }
            }
        });

        edtBusinessType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the country picker: nothing opens while arr_BusinessType_List is
                // empty, and each tap builds a new dialog that shares check_State_BusinessType.
                if (GlobalApp.arr_BusinessType_List.size() > 0) {
                    new Parameter_Dialog(SignUpActivity.this, edtBusinessType, GlobalApp.arr_BusinessType_List, check_State_BusinessType, "BusinessType", new Glorious_Interface.OnParamIdSelected() {
                        @Override
                        public void onParamIdSelected(String ParamId) {
                            businessTypeId = ParamId;
                        }
                    });
                }
            }
        });

        // Submitting always goes through signupValidation, which sends the request only when every
        // check passes.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                signupValidation();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
    }

    //    Start Initialise Component----------------------------------------------------------------------------------
    private void initView() {
        edtFirstName = (FontEditText) findViewById(R.id.edtFirstName);
        edtLastName = (FontEditText) findViewById(R.id.edtLastName);
        edtCompanyName = (FontEditText) findViewById(R.id.edtCompanyName);
        edtAddress = (FontEditText) findViewById(R.id.edtAddress);
        edtPostalCode = (FontEditText) findViewById(R.id.edtPostalCode);
        edtWebsiteUrl = (FontEditText) findViewById(R.id.edtWebsiteUrl);
        edtCountry = (FontEditText) findViewById(R.id.edtCountry);
        edtCity = (FontEditText) findViewById(R.id.edtCity);
        edtTelehphoneNo = (FontEditText) findViewById(R.id.edtTelehphoneNo);
        edtMobileNo = (FontEditText) findViewById(R.id.edtMobileNo);
        edtBusinessType = (FontEditText) findViewById(R.id.edtBusinessType);
        edtEmail = (FontEditText) findViewById(R.id.edtEmail);
        edtPassword = (FontEditText) findViewById(R.id.edtPassword);
        edtConfirmPassword = (FontEditText) findViewById(R.id.edtConfirmPassword);
        chkTermsAndCondition = (CheckBox) findViewById(R.id.chkTermsAndCondition);
        txtTermsAndCondition = (FontTextView) findViewById(R.id.txtTermsAndCondition);
        btnSubmit = (FontButton) findViewById(R.id.btnSubmit);
        btnReset = (FontButton) findViewById(R.id.btnReset);

        ViewCorner drawCorner = new ViewCorner();
        drawCorner.setCorner(btnSubmit, getResources().getColor(R.color.CBEZTWD), getResources().getDimension(R.dimen.DP_50dp), ViewCorner.CornerTypeEnum.C_ALL);
        drawCorner.setCorner(btnReset, getResources().getColor(R.color.CBEZTWD), getResources().getDimension(R.dimen.DP_50dp), ViewCorner.CornerTypeEnum.C_ALL);

    }

//    End Initialise Component------------------------------------------------------------------------------------------

    private void signupValidation() {
        // TextView.setError with a Drawable needs the icon's bounds set beforehand, or the icon
        // has no size. The 40 by 40 is in pixels, so its visible size changes with screen density.
        final Drawable errorIcon = getResources().getDrawable(R.drawable.ic_error);
        if (errorIcon != null) {
            errorIcon.setBounds(0, 0, 40, 40);
        }
        // Fields left out here (website, telephone, business type) may be sent empty.
        if (utilityClass.isEmptyEdt(edtFirstName, false)) {
            edtFirstName.setError(getResources().getString(R.string.Msg_Txt_FirstName), errorIcon);
            edtFirstName.requestFocus();
        } else if (utilityClass.isEmptyEdt(edtLastName, true)) {
            edtLastName.setError(getResources().getString(R.string.Msg_Txt_LastName), errorIcon);
            edtLastName.requestFocus();
        } else if (utilityClass.isEmptyEdt(edtCompanyName, true)) {
            edtCompanyName.setError(getResources().getString(R.string.Msg_Txt_Company_Name), errorIcon);
            edtCompanyName.requestFocus();
        } else if (utilityClass.isEmptyEdt(edtAddress, true)) {
            edtAddress.setError(getResources().getString(R.string.Msg_Txt_Address), errorIcon);
            edtAddress.requestFocus();
        } else if (utilityClass.isEmptyEdt(edtPostalCode, true)) {
            edtPostalCode.setError(getResources().getString(R.string.Msg_Txt_PostalCode), errorIcon);
            edtPostalCode.requestFocus();
        } else if (utilityClass.isEmptyEdt(edtCountry, true)) {
            edtCountry.setError(getResources().getString(R.string.Msg_Edt_Country), errorIcon);
            edtCountry.requestFocus();
        } else if (utilityClass.isEmptyEdt(edtCity, true)) {
            edtCity.setError(getResources().getString(R.string.Msg_Edt_City), errorIcon);
            edtCity.requestFocus();
        } else if (utilityClass.isEmptyEdt(edtMobileNo, true)) {
            edtMobileNo.setError(getResources().getString(R.string.Msg_Txt_MobileNo), errorIcon);
            edtMobileNo.requestFocus();
        } else if (utilityClass.isValidLength(edtMobileNo, 10)) {
            edtMobileNo.setError(getResources().getString(R.string.Msg_Txt_MobileNo_Valid), errorIcon);
            edtMobileNo.requestFocus();
        } else if (utilityClass.isEmptyEdt(edtEmail, true)) {
            edtEmail.setError(getResources().getString(R.string.Msg_Txt_Email), errorIcon);
            edtEmail.requestFocus();
        } else if (!utilityClass.isValidEmail(edtEmail.getText().toString().trim())) {
            edtEmail.setError(getResources().getString(R.string.Msg_Txt_Email_Valid), errorIcon);
            edtEmail.requestFocus();
        } else if (utilityClass.isEmptyEdt(edtPassword, true)) {
            edtPassword.setError(getResources().getString(R.string.Msg_Txt_PassWord), errorIcon);
            edtPassword.requestFocus();
        } else if (utilityClass.isEmptyEdt(edtConfirmPassword, true)) {
            edtConfirmPassword.setError(getResources().getString(R.string.Msg_Txt_Confirm_PassWord), errorIcon);
            edtConfirmPassword.requestFocus();
        } else if (!edtConfirmPassword.getText().toString().equals(edtPassword.getText().toString())) {
            edtConfirmPassword.setError(getResources().getString(R.string.Msg_Txt_New_Confirm_Password), errorIcon);
            edtConfirmPassword.requestFocus();
        } else if (!chkTermsAndCondition.isChecked()) {
            // CheckBox is a TextView, so setError shows the icon and message on it the same way as
            // on the edit fields.
            chkTermsAndCondition.setError(getResources().getString(R.string.Msg_Txt_Term_Condition), errorIcon);
            chkTermsAndCondition.requestFocus();
        } else {
            // All typed values are trimmed. Country and business type are sent as the ids stored
            // by the pickers, not as the text shown in their fields.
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
            request_model.setEmail(edtEmail.getText().toString().trim());
            request_model.setPassword(edtPassword.getText().toString().trim());
            // These two values are fixed for every registration and do not depend on anything the
            // user enters.
            request_model.setKnowus("1");
            request_model.setSource(app_constant.Source);
            // RegisterService receives this activity and the filled model, and its reply comes
            // back through onGetRegisterData on this instance.
            new RegisterService(SignUpActivity.this, request_model, new Glorious_Interface.OnGetRegisterData() {
                @Override
                public void onGetRegisterData(DataObject_Model model) {
                    // The status is compared as a string, and "1" is the only success value. Any
                    // other status keeps the typed data on screen so the user can change it and
                    // submit again.
                    if (model.getStatus().equals("1")) {
                        Toast.makeText(SignUpActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        reset();
                        finish();
                    } else {
                        Toast.makeText(SignUpActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    // Start Reset Data
    private void reset() {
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
        chkTermsAndCondition.setChecked(false);
    }
    // End Reset Data

    //    Start Terms And Conditioms Dialog--------------------------------------------------------------------------------
    void TermsANDCondition_Dialog(Activity activity) {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_terms_and_conditions);
            // The transparent window background and the MATCH_PARENT size below replace the
            // default dialog frame, so the rounded panels drawn by ViewCorner define the visible
            // shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(true);
            // Changes to these attributes only take effect once they are written back with
            // setAttributes.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
            WebView webTerms = (WebView) dialog.findViewById(R.id.Wv_Terms);
            LinearLayout loutMain = (LinearLayout) dialog.findViewById(R.id.Lout_Main);
            LinearLayout loutFooter = (LinearLayout) dialog.findViewById(R.id.Lout_Footer);
            ImageView imgCancel = (ImageView) dialog.findViewById(R.id.Img_Cancel);

            imgCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the field rather than a local copy, so clearing it here
                    // makes the next TermsANDCondition_Dialog call rebuild the dialog.
                    dialog.cancel();
                    dialog = null;
                }
            });

            // Set Html
            webTerms.getSettings().setJavaScriptEnabled(true);
            // The HTML text comes from a string resource, so it follows the current resource
            // configuration, including the language.
            webTerms.loadData(getResources().getString(R.string.Terms_Conditions), "text/html; charset=utf-8", "UTF-8");
            // getDimension returns pixels and the cast truncates. For example, 4dp at a density of
            // 2.5 gives 10.0, so the default font size is set to 10.
            webTerms.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.DP_4dp));

            //For Set Corner With
            ViewCorner drawCorner = new ViewCorner();
            // Both panels use the same colour and DP_5dp. The footer gets only its bottom corners
            // rounded, while the main panel gets all four.
            drawCorner.setCorner(loutMain, getResources().getColor(R.color.BG_FAEADTHW),  getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
            drawCorner.setCorner(loutFooter, getResources().getColor(R.color.BG_FAEADTHW),  getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_BOTTOM);

        }
        // Keeps the dialog from being shown twice when the link is tapped while it is already up.
        if (dialog.isShowing() == false) {
            dialog.show();
        }
    }
    //    End Terms And Conditioms Dialog-----------------------------------------------------------------------------------

    //    Start select option in BackTab---------------------------------------------------------------------------------------------
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return (super.onOptionsItemSelected(item));
    }
//    End select option in BackTab-----------------------------------------------------------------------------------------------
}
