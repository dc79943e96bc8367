/*
 * Signs a user in with a username and password, and is also where the display language is switched
 * and storage and location permissions are requested. onCreate fills the fields from the stored
 * session when GlobalApp reports a logged-in user, wires the buttons, colours the language labels
 * from GlobalApp.Language_Code, and finally asks for permissions. Login goes through
 * loginValidation, which checks both fields before handing them to the LoginData service. Its
 * callback opens the navigation screen on the search page and closes this one. Picking a language
 * restarts the activity with its own intent so that the new locale takes effect.
 */
package com.selnemex.gloriousdiamond.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Custom.FontButton;
import com.selnemex.gloriousdiamond.Custom.FontCheckBox;
import com.selnemex.gloriousdiamond.Custom.FontEditText;
import com.selnemex.gloriousdiamond.Custom.FontTextView;
import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.LoginData;

public class LoginActivity extends AppCompatActivity {

    private FontEditText edtUsername ;
    private FontEditText edtPassword ;
    private FontCheckBox chkRememberMe ;
    private FontTextView txtForgotPassword ;
    private FontButton btnLogin ;
    private FontButton btnSignUp ;
    private TextView txtThai ;
    private TextView txtEnglish ;
    private TextView txtWebSide ;

    /**
     * One shared helper for field checks, toasts and changing the locale.
     */
    private Utility utility = new Utility();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();

        // FROM_HTML_MODE_LEGACY needs API 24. Older devices use the one-argument fromHtml to turn
        // the same markup into styled text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            btnSignUp.setText(Html.fromHtml(getResources().getString(R.string.SignUp_U),Html.FROM_HTML_MODE_LEGACY));
        } else {
            btnSignUp.setText(Html.fromHtml(getResources().getString(R.string.SignUp_U)));
        }

        // Loads the saved session into GlobalApp's static fields. It has to run before ISLoggedIn,
        // EmailID and Password are read just below.
        GlobalApp.getLogin_Session(this);

        if (GlobalApp.ISLoggedIn) {
            edtUsername.setText(GlobalApp.EmailID);
            edtPassword.setText(GlobalApp.Password);
            // The box is ticked whenever saved credentials are restored, so the remember choice
            // carries over to the next login unless the user clears it.
            chkRememberMe.setChecked(true);
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginValidation();
            }
        });

        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            }
        });

        txtWebSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://gemtrader.example")));
            }
        });

        // Any code other than "th" marks the English label as the active one.
        if (GlobalApp.Language_Code.equals("th")) {
            txtEnglish.setTextColor(getResources().getColor(R.color.THTWTHTWTHTW));
            txtThai.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            txtEnglish.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtThai.setTextColor(getResources().getColor(R.color.THTWTHTWTHTW));
        }

        txtEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtEnglish.setTextColor(getResources().getColor(R.color.colorPrimary));
                // The locale and GlobalApp.Language_Code are updated before the restart.
                // Relaunching with getIntent() rebuilds the screen so its texts load in the new
                // language, which means the colour just set on the tapped label shows only until
                // then.
                utility.Change_Language(LoginActivity.this,"en");
                GlobalApp.Language_Code = "en";
                final Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        txtThai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtThai.setTextColor(getResources().getColor(R.color.colorPrimary));
                utility.Change_Language(LoginActivity.this,"th");
                GlobalApp.Language_Code = "th";
                final Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });

        // The return value is ignored here; the call matters only because it shows the system
        // prompt when a permission is missing.
        isWriteStoragePermissionGranted();
    }

    private void initView() {
        edtUsername = findViewById(R.id.edtUsername);
        edtPassword = findViewById(R.id.edtPassword);
        chkRememberMe = findViewById(R.id.chkRememberMe);
        txtForgotPassword = findViewById(R.id.txtForgotPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnSignUp = findViewById(R.id.btnSignUp);
        txtThai = findViewById(R.id.txt_Thai);
        txtEnglish = findViewById(R.id.txt_English);
        txtWebSide = findViewById(R.id.txt_WebSide);

        new ViewCorner().setCorner(btnLogin, getResources().getColor(R.color.CBEZTWD), getResources().getDimension(R.dimen.DP_40dp), ViewCorner.CornerTypeEnum.C_ALL);
    }

    private void loginValidation() {
        // The username is checked before the password, so when both are empty only the username
        // message shows and that field gets focus.
        if (utility.isEmptyEdt(edtUsername,false)) {
            utility.toastView(this, getResources().getString(R.string.Msg_Txt_UserName));
            edtUsername.requestFocus();
        } else if (utility.isEmptyEdt(edtPassword,false)) {
            utility.toastView(this, getResources().getString(R.string.Msg_Txt_PassWord));
            edtPassword.requestFocus();
        } else {
            // Both values are trimmed, so leading or trailing spaces typed in either field are not
            // sent with the credentials.
            String UserNamEdtVal = edtUsername.getText().toString().trim();
            String PasswordEdtVal = edtPassword.getText().toString().trim();

            // The checkbox itself is passed rather than its state, so LoginData reads the remember
            // choice whenever it checks the box.
            new LoginData(this, UserNamEdtVal, PasswordEdtVal, chkRememberMe, new Glorious_Interface.GetLoginData() {
                @Override
                public void onGetLoginData() {
                    // Opens the navigation screen on the search section with the slider button
                    // type. finish then takes the login screen off the back stack, so Back does
                    // not return to it.
                    startActivity(new Intent(LoginActivity.this, NavigationActivity.class).putExtra("NavigationType", Glorious_Enum.NavigationType.SEARCH).putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_SLIDER));
                    finish();
                }
            });
        }
    }

    /**
     * Runtime checks apply only from API 23; older versions return true. Both permissions have to
     * be granted for true. Otherwise both are requested together with request code 2, which
     * onRequestPermissionsResult matches, and false is returned while the prompt is pending.
     */
    public boolean isWriteStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ask again while the storage permission is still denied and the system still asks the user
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            // Only grantResults[0], the storage result, decides whether to ask again, so a denied
            // location permission on its own does not bring the prompt back.
            isWriteStoragePermissionGranted();
        }
    }

}
