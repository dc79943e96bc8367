/*
 * Drives the app through start-up and login under Robolectric with the AppDriver helper. It checks
 * which screen is reached, what the shared static GlobalApp lists and name hold afterwards, and
 * which toasts appear. The permission reply and the splash callback are fed in by hand through
 * Robolectric shadows rather than by user taps.
 */
package com.selnemex.gloriousdiamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.selnemex.gloriousdiamond.Activity.LoginActivity;
import com.selnemex.gloriousdiamond.Activity.NavigationActivity;
import com.selnemex.gloriousdiamond.Activity.SplashScreenActivity;
import com.selnemex.gloriousdiamond.Fragment.Search_Fragment;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Model.Response_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The start (splash, parameter load, Login) and logging in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLoadsTheParametersAndOpensLogin() {
        // The GlobalApp lists are static, so clearing two of them first makes the checks below
        // depend on what this start loaded, not on values left from earlier.
        GlobalApp.arr_Shape_List.clear();
        GlobalApp.arr_Country_List.clear();
        Activity screen = AppDriver.start();
        assertTrue(screen instanceof LoginActivity);
        // The shape list must have been filled in the server's order, with ROUND first.
        assertEquals("ROUND", GlobalApp.arr_Shape_List.get(0).getPara_Value());
        assertTrue(GlobalApp.arr_Size_List.size() > 3);
        assertFalse(GlobalApp.arr_Country_List.isEmpty());
        assertFalse(GlobalApp.arr_BusinessType_List.isEmpty());

        // storage denied for good (the system asks the user no more): Login does not ask again
        Intent request = shadowOf(screen).getNextStartedActivity();
        // The next started intent is Login's permission request; replying with both storage and
        // location denied simulates a user who refused for good.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
        // Null here means Login started nothing more after the denial, so it did not ask again.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // a reply without parameters still opens Login
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // A fresh Response_Model carries no parameters, and it is handed straight to the splash
        // callback without any network reply.
        splash.onGetSearchParameter(new Response_Model());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodLoginOpensTheSearchScreen() {
        Activity home = AppDriver.login();
        assertTrue(home instanceof NavigationActivity);
        // After login, the home screen's frame must hold the search fragment.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.loutFrame) instanceof Search_Fragment);
        // The display name comes from the server's login reply.
        assertEquals("Demo Trader", GlobalApp.Name);
    }

    @Test
    public void wrongPasswordAndEmptyFieldsStayOnLogin() {
        Activity login = AppDriver.start();
        ((EditText) login.findViewById(R.id.edtUsername)).setText("");
        // With the username empty, validation stops at the first field and shows the username
        // message.
        AppDriver.tap(login.findViewById(R.id.btnLogin));
        assertEquals(login.getString(R.string.Msg_Txt_UserName), AppDriver.toast());

        ((EditText) login.findViewById(R.id.edtUsername)).setText("demo@example.com");
        // With a username but no password, the password message comes next.
        AppDriver.tap(login.findViewById(R.id.btnLogin));
        assertEquals(login.getString(R.string.Msg_Txt_PassWord), AppDriver.toast());

        ((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
        // A wrong password passes local checks, so the error toast only appears after the server
        // answers; waitFor polls until it does.
        AppDriver.tap(login.findViewById(R.id.btnLogin));
        AppDriver.waitFor(() -> login.getString(R.string.Err_Login).equals(AppDriver.toast()));
        assertFalse(login.isFinishing());
        // Drains every queued started intent; each must have no explicit component, so no screen
        // class was opened.
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
    }
}
