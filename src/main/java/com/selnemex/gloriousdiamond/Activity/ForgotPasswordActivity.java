/*
 * Lets a user ask for a password reset by email. The reset button first checks that the field is
 * non-empty, then that it matches the platform email pattern, and shows a toast for whichever
 * check fails. Only then does it start the ForgotPassword service call. That call's callback
 * closes the screen when the returned status is "1", and otherwise reports that the user does not
 * exist. The back button and the toolbar home arrow both leave the screen.
 */
package com.selnemex.gloriousdiamond.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Custom.FontButton;
import com.selnemex.gloriousdiamond.Custom.FontEditText;
import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.DataObject_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.ForgotPassword;

public class ForgotPasswordActivity extends AppCompatActivity {

    private FontEditText edtForgotPassword;
    private FontButton btnResetPassword;
    private FontButton btnBackLogin;

    /**
     * One helper instance serves the field checks, reading the value and the toasts.
     */
    private Utility utility = new Utility();

    private void ActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView mTitle = findViewById(R.id.txtActionBarTitle);
        mTitle.setText(getResources().getString(R.string.Forgot_Password));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        ActionBar();
        initView();

        btnResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty check comes before the pattern match, so an empty field gets its own
                // message rather than the invalid-address one.
                if (utility.isEmptyEdt(edtForgotPassword,false)) {
                    Toast.makeText(ForgotPasswordActivity.this, ForgotPasswordActivity.this.getResources().getString(R.string.Msg_Txt_Email), Toast.LENGTH_SHORT).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(utility.getEdtVal(edtForgotPassword)).matches()) {
                    Toast.makeText(ForgotPasswordActivity.this, ForgotPasswordActivity.this.getResources().getString(R.string.Msg_Txt_Email_Valid), Toast.LENGTH_SHORT).show();
                } else {

                    // The field text is sent as typed. The outcome arrives later through the
                    // callback, not as a return value.
                    new ForgotPassword(ForgotPasswordActivity.this, edtForgotPassword.getText().toString(), new Glorious_Interface.OnForgotPassword() {
                        @Override
                        public void onForgotPassword(DataObject_Model model) {

                            // Status "1" is the only value treated as success; any other status,
                            // including an unexpected one, leads to the not-found message.
                            if (model.getStatus().equals("1")) {
                                utility.toastView(ForgotPasswordActivity.this,"Email sent successfully");
                                // Closes this screen after the confirmation toast has been queued,
                                // so the toast still shows over the screen below.
                                finish();

                            } else {
                                utility.toastView(ForgotPasswordActivity.this,"User does not exist");
                            }
                        }
                    });
                }
            }
        });

        btnBackLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        edtForgotPassword = findViewById(R.id.edtForgotPassword);
        btnResetPassword = findViewById(R.id.btnResetPassword);
        btnBackLogin = findViewById(R.id.btnBackLogin);

        // Rounds all four corners of the reset button, using the given colour and a radius taken
        // from the dimension resource.
        new ViewCorner().setCorner(btnResetPassword, getResources().getColor(R.color.CBEZTWD), getResources().getDimension(R.dimen.DP_50dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow calls finish directly, while the back button goes through
                // onBackPressed; both close this screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
