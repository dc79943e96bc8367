/*
 * Robolectric checks that each activity opens from an explicit intent carrying the extras its
 * callers pass, and that a view its code binds is present. Each test begins with
 * AppDriver.prepare, and open builds the intent and hands it to AppDriver.open. The compare and
 * detail screens get a one-stone result list built by stones, and the file and media viewers get
 * URLs made from GlobalApp.URL.
 */
package com.selnemex.gloriousdiamond;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnemex.gloriousdiamond.Activity.CompareStoneActivity;
import com.selnemex.gloriousdiamond.Activity.DiamondDetailActivity;
import com.selnemex.gloriousdiamond.Activity.ExportPdfNExcelActivity;
import com.selnemex.gloriousdiamond.Activity.ForgotPasswordActivity;
import com.selnemex.gloriousdiamond.Activity.LoginActivity;
import com.selnemex.gloriousdiamond.Activity.NavigationActivity;
import com.selnemex.gloriousdiamond.Activity.SignUpActivity;
import com.selnemex.gloriousdiamond.Activity.SplashScreenActivity;
import com.selnemex.gloriousdiamond.Activity.UserInfoActivity;
import com.selnemex.gloriousdiamond.Activity.ViewImgVdCertiActivity;
import com.selnemex.gloriousdiamond.Custom.FontTextView;
import com.selnemex.gloriousdiamond.Dialog.GDProgressDialog;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Every screen opens with the extras its callers give and holds the views its code binds. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Runs before each test so every screen opened below starts from the state AppDriver.prepare
     * sets up.
     */
    @Before
    public void server() {
        AppDriver.prepare();
    }

    private static Activity open(Class<? extends Activity> cls, Intent extras) {
        // An explicit intent to the class; extras are copied in only when given, and null means
        // the screen opens with none.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) intent.putExtras(extras);
        return AppDriver.open(intent);
    }

    private static ArrayList<Search_Parameter_Model> stones() {
        ArrayList<Search_Parameter_Model> list = new ArrayList<>();
        // Gson maps each JSON key to the model field of that name, so the keys must match
        // Search_Parameter_Model exactly; numbers are given as strings.
        list.add(new Gson().fromJson("{\"STNO\":\"10001\",\"STKDataID\":\"1\",\"Shape\":\"PEAR\",\"Carat\":\"0.58\","
                + "\"Color\":\"I\",\"Clarity\":\"IF\",\"RAP\":\"4000\",\"RATE\":\"2918\",\"AMT\":\"1692\",\"DISC\":\"-27.04\","
                + "\"Cert\":\"GIA\",\"CERT_NO\":\"1410943916\",\"Is_Certi_Avail\":\"true\",\"IsVisited\":\"false\"}",
                Search_Parameter_Model.class));
        return list;
    }

    @Test
    public void everyScreenOpensWithItsViews() {
        // The splash screen is built straight through Robolectric's controller, whose setup runs
        // create, start, resume and makes it visible.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(splash.getWindow().getDecorView());

        assertNotNull(open(LoginActivity.class, null).findViewById(R.id.btnLogin));
        assertNotNull(open(ForgotPasswordActivity.class, null).findViewById(R.id.btnResetPassword));
        assertNotNull(open(SignUpActivity.class, null).findViewById(R.id.edtBusinessType));
        assertNotNull(open(UserInfoActivity.class, null).findViewById(R.id.edtNewPassword));

        Intent nav = new Intent();
        // The two enum extras tell the navigation screen to open on Search with the drawer button.
        nav.putExtra("NavigationType", Glorious_Enum.NavigationType.SEARCH);
        nav.putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_SLIDER);
        Activity home = open(NavigationActivity.class, nav);
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // Twelve drawer rows, the positions 0 to 11 that DrawerTest taps.
        assertTrue(((RecyclerView) home.findViewById(R.id.ListNavigation)).getAdapter().getItemCount() == 12);
        assertNotNull(home.findViewById(R.id.lout_BtnSearch));

        Intent result = new Intent();
        // The same one-stone list under the key "Result" serves both the compare screen and the
        // detail screen.
        result.putExtra("Result", stones());
        assertNotNull(((RecyclerView) open(CompareStoneActivity.class, result).findViewById(R.id.Rcv_CompareStoneList)).getAdapter());

        // A progress dialog is stored in the shared GlobalApp field and shown before the detail
        // screen opens, so the detail screen finds a live dialog there.
        GlobalApp.gdProgressDialog = new GDProgressDialog(home);
        GlobalApp.gdProgressDialog.show();
        Activity detail = open(DiamondDetailActivity.class, result);
        // The stone number from the JSON, 10001, appears in the detail title text.
        assertTrue(((FontTextView) detail.findViewById(R.id.txtStoneNo)).getText().toString().contains("10001"));

        Intent file = new Intent();
        // Replacing the service endpoint name with a file path points the viewer at a file on the
        // same host.
        file.putExtra("URL", GlobalApp.URL.replace("appservice.asmx", "files/none.pdf"));
        file.putExtra("Title", "PDF");
        assertTrue(open(ExportPdfNExcelActivity.class, file).findViewById(R.id.wv_Pdf_Excel) instanceof WebView);

        Intent media = new Intent();
        media.putExtra("URL", GlobalApp.URL.replace("appservice.asmx", "files/none.png"));
        media.putExtra("Title", "Image");
        Activity viewer = open(ViewImgVdCertiActivity.class, media);
        // The viewer puts the Title extra into its action bar title.
        assertTrue(((TextView) viewer.findViewById(R.id.txtActionBarTitle)).getText().toString().contains("Image"));
    }
}
