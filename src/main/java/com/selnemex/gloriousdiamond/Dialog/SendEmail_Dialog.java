/*
 * One full-screen dialog serves three actions chosen by type. "Email" collects an address and
 * emails the selected stones, "Enquiry" collects a comment and sends an inquiry, and any other
 * value collects a comment and places an order. The constructor shows the matching field and
 * titles, then displays the dialog. Submit runs Check_Validation, which marks the first invalid
 * field or else builds a request from GlobalApp.UserID, Token and Selected_Stone_List and hands it
 * to EmailStoneListExcel, SendInquiry or PlaceOrder. On status "1" the service's message is
 * toasted, onSubmitData receives the status and the dialog closes; any other status only toasts
 * and leaves the dialog open.
 */
package com.selnemex.gloriousdiamond.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.DataObject_Model;
import com.selnemex.gloriousdiamond.Model.RequestModel_Enquiry;
import com.selnemex.gloriousdiamond.Model.Request_Model;
import com.selnemex.gloriousdiamond.Model.Search_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.EmailStoneListExcel;
import com.selnemex.gloriousdiamond.Service.PlaceOrder;
import com.selnemex.gloriousdiamond.Service.SendInquiry;

public class SendEmail_Dialog {

    private EditText Edt_Email, Edt_Comment;
    private TextView Txt_Title, Txt_SubTitle;
    private Button Btn_Submit, Btn_Cancel;
    private LinearLayout Lout_Footer, Lout_Search;
    private Activity activity;
    private Request_Model request_model;
    private StringBuffer LocalStringBuffer;
    private String type;
    private Utility utility;
    private Glorious_Interface.OnSubmitData onSubmitData;

    public SendEmail_Dialog(Activity activity, String type, Glorious_Interface.OnSubmitData onSubmitData) {
        this.activity = activity;
        this.type = type;
        this.onSubmitData = onSubmitData;
        final Dialog dialog = new Dialog(activity);
        LocalStringBuffer = new StringBuffer();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_send_email);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        Txt_Title = (TextView) dialog.findViewById(R.id.Txt_Title);
        Txt_SubTitle = (TextView) dialog.findViewById(R.id.Txt_SubTitle);
        Edt_Email = (EditText) dialog.findViewById(R.id.Edt_Email);
        Edt_Comment = (EditText) dialog.findViewById(R.id.Edt_Comment);
        Btn_Submit = (Button) dialog.findViewById(R.id.Btn_Submit);
        Btn_Cancel = (Button) dialog.findViewById(R.id.Btn_Cancel);
        Lout_Footer = (LinearLayout) dialog.findViewById(R.id.Lout_Footer);
        Lout_Search = (LinearLayout) dialog.findViewById(R.id.Lout_Search);

        // Together these let the comment wrap over up to three visible lines while the keyboard
        // shows a Done key: the raw input type omits the multi-line flag that would turn that key
        // into a newline.
        Edt_Comment.setHorizontallyScrolling(false);
        Edt_Comment.setMaxLines(3);
        Edt_Comment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        Edt_Comment.setRawInputType(InputType.TYPE_CLASS_TEXT);



        // Exact, case-sensitive match; every type other than "Email" and "Enquiry" is treated as
        // an order.
        if (type.equals("Email")) {
            Edt_Email.setVisibility(View.VISIBLE);
            Edt_Comment.setVisibility(View.GONE);
            Txt_Title.setText(activity.getResources().getString(R.string.EmailStone));
            Txt_SubTitle.setText(activity.getResources().getString(R.string.Email));
        } else if (type.equals("Enquiry")) {
            Edt_Email.setVisibility(View.GONE);
            Edt_Comment.setVisibility(View.VISIBLE);
            Txt_Title.setText(activity.getResources().getString(R.string.Enquiry));
            Txt_SubTitle.setText(activity.getResources().getString(R.string.Comment));

        } else {
            Edt_Email.setVisibility(View.GONE);
            Edt_Comment.setVisibility(View.VISIBLE);
            Txt_Title.setText(activity.getResources().getString(R.string.Add_To_Order));
            Txt_SubTitle.setText(activity.getResources().getString(R.string.Comment));

        }

        // Initial instances; Check_Validation builds a fresh Request_Model on each email submit,
        // so no earlier values carry over.
        request_model = new Request_Model();
        utility = new Utility();

        Btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        Btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is passed in so the service callbacks can close it, and only after a
                // successful response.
                Check_Validation(dialog);

            }
        });

        // Rounded backgrounds: the title bar in the primary colour rounded at the top, the footer
        // rounded at the bottom.
        new ViewCorner().setCorner(Txt_Title, activity.getResources().getColor(R.color.colorPrimary), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_TOP);
        new ViewCorner().setCorner(Lout_Footer, activity.getResources().getColor(R.color.FFIFFIFFI), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_BOTTOM);


        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Both dimensions fill the screen; with the transparent window background, the layout
        // draws its own card.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
        if (!dialog.isShowing()) {
            dialog.show();
        }


    }

    private void Check_Validation(final Dialog dialog) {

        // setError with an icon needs the drawable's bounds set first, otherwise it has no size to
        // draw at; here it is 40 x 40 px.
        Drawable Erroricon = activity.getResources().getDrawable(R.drawable.ic_error);

        if (Erroricon != null) {
            Erroricon.setBounds(0, 0, 40, 40);
        }

        if (type.equals("Email")) {
            // Checks stop at the first failure: an empty address, then a malformed one; only a
            // trimmed, valid address reaches the request.
            if (utility.isEmptyEdt(Edt_Email, true)) {
                Edt_Email.setError(activity.getResources().getString(R.string.Msg_Txt_Email), Erroricon);
                Edt_Email.requestFocus();

            } else if (!utility.isValidEmail(Edt_Email.getText().toString().trim())) {
                Edt_Email.setError(activity.getResources().getString(R.string.Msg_Txt_Email_Valid), Erroricon);
                Edt_Email.requestFocus();

            } else {

                // Fill request model
                request_model = new Request_Model();
                request_model.setUserID(GlobalApp.UserID);
                request_model.setToken(GlobalApp.Token);
                // The email request takes Selected_Stone_List as it is, while the inquiry and
                // order request below takes its toString() form.
                request_model.setStockNoList(GlobalApp.Selected_Stone_List);
                request_model.setToEmailID(Edt_Email.getText().toString().trim());

                // The response arrives through this callback; only status "1" counts as success.
                new EmailStoneListExcel(activity, request_model, new Glorious_Interface.OnEmailStoneList() {
                    @Override
                    public void onEmailStoneList(DataObject_Model objectModel) {
                        if (objectModel.getStatus().equals("1")) {
                            utility.toastView(activity, objectModel.getMessage().trim());
                            // On this path the caller is notified before the dismiss; the inquiry
                            // and order paths dismiss first.
                            onSubmitData.onSubmitData(objectModel.getStatus().trim());
                            dialog.dismiss();
                        } else {
                            utility.toastView(activity, objectModel.getMessage().trim());
                        }

                    }
                });
            }
        } else {

            // Inquiry and order share one validation and one request model; only the service
            // called differs.
            if (utility.isEmptyEdt(Edt_Comment, true)) {
                Edt_Comment.setError(activity.getResources().getString(R.string.Msg_Txt_Comments), Erroricon);
                Edt_Comment.requestFocus();

            } else {

                RequestModel_Enquiry model_enquiry = new RequestModel_Enquiry();
                model_enquiry.setUserID(GlobalApp.UserID);
                model_enquiry.setToken(GlobalApp.Token);
                model_enquiry.setStockNoList(GlobalApp.Selected_Stone_List.toString());
                // The comment is sent untrimmed, unlike the email address.
                model_enquiry.setComment(Edt_Comment.getText().toString());

                if (type.equals("Enquiry")) {
                    new SendInquiry(activity, model_enquiry, new Glorious_Interface.OnSendInquiry() {
                        @Override
                        public void OnSendInquiry(DataObject_Model objectModel) {
                            if (objectModel.getStatus().equals("1")) {
                                utility.toastView(activity, objectModel.getMessage().trim());
                                dialog.dismiss();
                                onSubmitData.onSubmitData(objectModel.getStatus().trim());
                            } else {
                                utility.toastView(activity, objectModel.getMessage().trim());
                            }

                        }
                    });
                } else {
                    // PlaceOrder answers with a Search_Model rather than a DataObject_Model, but
                    // the same status and message fields decide the outcome.
                    new PlaceOrder(activity, model_enquiry, new Glorious_Interface.OnPlaceOrder() {
                        @Override
                        public void onPlaceOrder(Search_Model objectModel) {
                            if (objectModel.getStatus().equals("1")) {
                                utility.toastView(activity, objectModel.getMessage().trim());
                                dialog.dismiss();
                                onSubmitData.onSubmitData(objectModel.getStatus().trim());
                            } else {
                                utility.toastView(activity, objectModel.getMessage().trim());
                            }

                        }
                    });
                }
            }
        }


    }
}
