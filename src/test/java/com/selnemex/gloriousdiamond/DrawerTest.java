/*
 * Robolectric tests that drive the logged-in home screen through its navigation drawer and the
 * screens it opens. The row helper opens the drawer and binds one row, open taps that row and lets
 * the drawer finish sliding, and shown reads the fragment placed in the content frame. Back
 * presses go through back, which first waits out any progress dialog with free. Started intents
 * are pulled from the activity's shadow by started, which consumes every intent it passes over.
 * That covers the language dialog and its stored choice, the grading tables, the gallery zoom, the
 * call permission flow and sharing.
 */
package com.selnemex.gloriousdiamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Custom.TouchImageView;
import com.selnemex.gloriousdiamond.Fragment.AboutUs_Fragment;
import com.selnemex.gloriousdiamond.Fragment.ContactUs_Fragment;
import com.selnemex.gloriousdiamond.Fragment.DiamondCalcFragment;
import com.selnemex.gloriousdiamond.Fragment.Diamond_Result_Fragment;
import com.selnemex.gloriousdiamond.Fragment.Grading_Fragment;
import com.selnemex.gloriousdiamond.Fragment.MyAccount_Fragment;
import com.selnemex.gloriousdiamond.Fragment.MyGallery_Fragment;
import com.selnemex.gloriousdiamond.Fragment.MyOrder_Fragment;
import com.selnemex.gloriousdiamond.Fragment.Search_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The drawer and the information screens: navigation and back, language, grading, gallery, about, contact, share. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Lets the drawer's slide run to its end, frame by frame as the screen draws it. */
    private static void slide(Activity activity) {
        // Sixty rounds, each settling 16 and then advancing the drawer's scroll, are enough for
        // the open or close animation to reach its end before the state is read.
        for (int frame = 0; frame < 60; frame++) {
            AppDriver.settle(16);
            // computeScroll is what moves the drawer's dragger one step along its animation, so it
            // is called by hand after each settle.
            drawer(activity).computeScroll();
        }
        // A final idle runs whatever the end of the slide posted, such as the drawer's closed
        // callback.
        AppDriver.idle();
    }

    /**
     * The fragment in the content frame R.id.loutFrame, looked up through the platform
     * FragmentManager that these screens use; null if nothing has been placed there.
     */
    private static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.loutFrame);
    }

    private static DrawerLayout drawer(Activity activity) {
        return activity.findViewById(R.id.drawer_layout);
    }

    /** Opens the drawer and returns its row at the position, laid out. */
    private static View row(Activity home, int position) {
        // Opening with animate false makes the drawer open at once, so the row can be tapped
        // without waiting for a slide.
        drawer(home).openDrawer(GravityCompat.START, false);
        RecyclerView list = home.findViewById(R.id.ListNavigation);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled to it and settled first.
        list.scrollToPosition(position);
        AppDriver.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the drawer, taps the row and lets the screen come up. */
    private static Fragment open(Activity home, int position) {
        // The tap goes to lout_NavRaw inside the row, the view that carries the row's click
        // handling.
        AppDriver.tap(row(home, position).findViewById(R.id.lout_NavRaw));
        // The row's tap starts the drawer closing, so the slide is run to its end before the
        // fragment is read; the first test asserts the drawer is then closed.
        slide(home);
        return shown(home);
    }

    private static Intent started(Activity activity, String action) {
        // getNextStartedActivity removes each intent it returns, so intents skipped while
        // searching for the action are gone for later calls.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) return intent;
        }
        // Fails the test when the queue empties without an intent of this action.
        throw new AssertionError("no " + action);
    }

    /** Waits until no "please wait" dialog covers the screen (they cannot be cancelled). */
    private static void free() {
        // Done when no dialog has been shown at all or the latest one has been hidden.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void back(Activity activity) {
        // Waiting first means back is only pressed once the screen is free of a progress dialog.
        free();
        activity.onBackPressed();
    }

    @Test
    public void drawerRowsOpenTheirScreensAndBackReturnsToSearch() {
        Activity home = AppDriver.login();
        // The array index is the drawer position; positions 8 and 9 hold null because they open no
        // fragment (the language dialog and the share chooser), and position 11, sign out, lies
        // past the end and is tried separately below.
        Class<?>[] screens = {Search_Fragment.class, MyOrder_Fragment.class, Diamond_Result_Fragment.class,
                DiamondCalcFragment.class, Grading_Fragment.class, MyGallery_Fragment.class, AboutUs_Fragment.class,
                MyAccount_Fragment.class, null, null, ContactUs_Fragment.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            Fragment screen = open(home, i);
            // The message carries the position and the fragment found, to tell which row failed.
            assertTrue(i + " " + screen, screens[i].isInstance(screen));
            assertFalse(drawer(home).isDrawerOpen(GravityCompat.START));
            // After every screen a back press must return to Search, so each iteration starts from
            // the same home state.
            back(home);
            AppDriver.settle(100);
            assertTrue(shown(home) instanceof Search_Fragment);
        }
        // Position 8 opens the language dialog; Cancel closes it without switching.
        open(home, 8);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Thai));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.Btn_Cancel));
        // Position 11 asks for confirmation to sign out; the negative button must leave the home
        // activity running.
        open(home, 11);
        AlertDialog signOut = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.Msg_SignOut), shadowOf(signOut).getMessage());
        AppDriver.tap(signOut.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(home.isFinishing());

        // a screen opened from My Account has the up arrow, which goes back
        AppDriver.tap(open(home, 7).getView().findViewById(R.id.lout_Gallery));
        Activity gallery = AppDriver.follow(home);
        ActionBar bar = ((AppCompatActivity) gallery).getSupportActionBar();
        // DISPLAY_HOME_AS_UP is one bit of the display options, so it is masked out of the whole
        // set.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // On this screen the drawer is locked closed, leaving the up arrow as the way back.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer(gallery).getDrawerLockMode(GravityCompat.START));
        free();
        // Clicking android.R.id.home is how the up arrow arrives at the activity as a menu item.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
        // Back then leaves My Account for Search on the home activity.
        back(home);
        AppDriver.idle();

        // back closes an open drawer; on Search a second back within a second leaves
        drawer(home).openDrawer(GravityCompat.START, false);
        // With the drawer open, this first back only closes it; the fragment stays Search.
        back(home);
        slide(home);
        assertFalse(drawer(home).isDrawerOpen(GravityCompat.START));
        assertTrue(shown(home) instanceof Search_Fragment);
        // On Search with the drawer closed, the first back only shows the press-again toast.
        home.onBackPressed();
        assertEquals(home.getString(R.string.Msg_Back_Again), ShadowToast.getTextOfLatestToast());
        // Settling 1100, more than a second, lets the window expire, so the back that follows
        // counts as a first press again and does not finish.
        AppDriver.settle(1100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This press falls within a second of the previous one, so the activity finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * The preference file that holds the chosen language under the key ChangeLanguage, read back
     * to check what was saved.
     */
    private static SharedPreferences language() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ChangeLanguage_pref", Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowTitle(Activity home, int position) {
        return ((TextView) row(home, position).findViewById(R.id.txt_Title)).getText().toString();
    }

    @Test
    public void languageSwitchesTheAppAndIsKeptForTheNextStart() {
        Activity login = AppDriver.start();
        // Tapping the Thai option finishes the login screen and starts it again in the new
        // language.
        AppDriver.tap(login.findViewById(R.id.txt_Thai));
        assertTrue(login.isFinishing());
        Activity thai = AppDriver.follow(login);
        assertEquals("เข้าสู่ระบบ", text(thai, R.id.btnLogin));
        // The choice is written as the code "th", which the next start reads.
        assertEquals("th", language().getString("ChangeLanguage", ""));

        // the next start, in a new process that begins in English, opens in Thai
        RuntimeEnvironment.setQualifiers("en");
        // Confirms the resources are English before logging in, so the Thai titles that follow can
        // only come from the stored choice.
        assertEquals("Login", RuntimeEnvironment.getApplication().getString(R.string.lbl_login));
        Activity home = AppDriver.login();
        assertEquals("หน้าหลัก", rowTitle(home, 0));
        // The Search button's label is the first child of the lout_BtnSearch group.
        assertEquals("ค้นหา", ((TextView) ((ViewGroup) home.findViewById(R.id.lout_BtnSearch)).getChildAt(0)).getText().toString());

        // the drawer's dialog switches back to English
        open(home, 8);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing English only marks it in the dialog; Btn_Change applies it, which finishes and
        // restarts home.
        AppDriver.tap(dialog.findViewById(R.id.Btn_English));
        AppDriver.tap(dialog.findViewById(R.id.Btn_Change));
        assertTrue(home.isFinishing());
        Activity english = AppDriver.follow(home);
        // The restarted home opens on Search, with row titles and the stored code both English.
        assertTrue(shown(english) instanceof Search_Fragment);
        assertEquals("Home", rowTitle(english, 0));
        assertEquals("en", language().getString("ChangeLanguage", ""));
    }

    @Test
    public void gradingShowsEachTableWithItsColumns() {
        Activity home = AppDriver.login();
        // Position 4 of the drawer is the grading screen.
        View screen = open(home, 4).getView();
        // The title sits in the action bar's custom view, which title reads.
        assertEquals(home.getString(R.string.Grading), title(home));
        // four columns for the inclusion tables, three for cut, two for fluorescence and labs
        assertColumns(screen, R.id.list_WIB, 9, View.VISIBLE, View.VISIBLE);
        assertColumns(screen, R.id.list_Cut, 5, View.VISIBLE, View.GONE);
        assertColumns(screen, R.id.list_Flur, 6, View.GONE, View.GONE);
        View lab = assertColumns(screen, R.id.list_Lab, 4, View.GONE, View.GONE);
        // The first row of the lab table is its header row, with the labels Grade and Description.
        assertEquals("Grade", ((TextView) lab.findViewById(R.id.txt_Grading_1)).getText().toString());
        assertEquals("Description", ((TextView) lab.findViewById(R.id.txt_Grading_2)).getText().toString());
    }

    /**
     * Checks row 0 only, which needs no scroll as the first row is laid out with the list; returns
     * that row for further checks.
     */
    private static View assertColumns(View screen, int listId, int rows, int third, int fourth) {
        RecyclerView list = screen.findViewById(listId);
        assertEquals(rows, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The second column must be visible in every table, so it is not a parameter.
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_Grading_2).getVisibility());
        assertEquals(third, row.findViewById(R.id.txt_Grading_3).getVisibility());
        assertEquals(fourth, row.findViewById(R.id.txt_Grading_4).getVisibility());
        return row;
    }

    private static String title(Activity activity) {
        // Reads txtActionBarTitle from the support action bar's custom view; a screen that sets no
        // custom view would fail here.
        View bar = ((AppCompatActivity) activity).getSupportActionBar().getCustomView();
        return ((TextView) bar.findViewById(R.id.txtActionBarTitle)).getText().toString();
    }

    @Test
    public void aboutUsShowsTheCompanyText() {
        Activity home = AppDriver.login();
        // Position 6 of the drawer is the about screen; only the start of its text is compared.
        View screen = open(home, 6).getView();
        assertEquals(home.getString(R.string.AboutUs), title(home));
        assertTrue(((TextView) screen.findViewById(R.id.txt_AboutUs)).getText().toString().startsWith("Started in 1999"));
    }

    @Test
    public void galleryListsTheServersPicturesAndZoomsOne() {
        Activity home = AppDriver.login();
        // Position 5 of the drawer is the gallery.
        RecyclerView grid = open(home, 5).getView().findViewById(R.id.list_MyGallery);
        // The adapter is only set once the server's list has arrived, so the count is read after
        // that.
        AppDriver.waitFor(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Settling lets the grid lay out its rows so the holder for position 1 exists.
        AppDriver.settle(100);
        // Tapping the second picture opens a zoom dialog showing that picture.
        AppDriver.tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_gallery));
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        TouchImageView picture = zoom.findViewById(R.id.Img_Zoom);
        // the full-size picture (640 x 400) comes from the server, not the thumbnail or the placeholder
        AppDriver.waitFor(() -> {
            AppDriver.settle(50); // Picasso hands its pictures over in timed batches
            return picture.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 640;
        });
        // The cancel image closes the zoom dialog.
        AppDriver.tap(zoom.findViewById(R.id.Img_Cancel));
        assertFalse(zoom.isShowing());
    }

    /** Answers the app's permission request as the system does once the user has chosen. */
    private static void answer(Activity activity, Intent request, int result) {
        // The reply carries parallel arrays, one permission name and one result, in the extras the
        // permission request hands back.
        Intent reply = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // receiveResult pairs the reply with the request intent it was started for, so the
        // activity gets the answer as its permission result.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, reply);
        AppDriver.idle();
    }

    @Test
    public void contactUsShowsTheMapAndTheCallRowsDial() {
        Activity home = AppDriver.login();
        // Position 10 of the drawer is the contact screen, which holds a map view.
        View screen = open(home, 10).getView();
        assertNotNull(screen.findViewById(R.id.mapView));
        assertEquals(home.getString(R.string.ContactUS), title(home));

        // without the permission a tap asks for it: refused, it says so; granted, it dials
        AppDriver.tap(screen.findViewById(R.id.lout_calloffice));
        // A refused request makes the screen show the Permission_Denied toast instead of dialling.
        answer(home, started(home, PackageManager.ACTION_REQUEST_PERMISSIONS), PackageManager.PERMISSION_DENIED);
        assertEquals(home.getString(R.string.Permission_Denied), ShadowToast.getTextOfLatestToast());
        AppDriver.tap(screen.findViewById(R.id.lout_calloffice));
        Intent request = started(home, PackageManager.ACTION_REQUEST_PERMISSIONS);
        // The permission is granted on the application before the answer arrives, so the screen's
        // own permission check passes when it dials.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(home, request, PackageManager.PERMISSION_GRANTED);
        // The granted answer makes the screen go on to dial the office number it was asked for.
        assertEquals(Uri.parse("tel:+15550100001"), started(home, Intent.ACTION_CALL).getData());

        // with the permission the other row dials at once
        AppDriver.tap(screen.findViewById(R.id.lout_callhiren));
        // Once granted, the second row starts its call without another request.
        assertEquals(Uri.parse("tel:+15550100002"), started(home, Intent.ACTION_CALL).getData());
    }

    @Test
    public void shareAppAndTheWebsiteLinkPointAtTheWebsite() {
        Activity login = AppDriver.start();
        // The website link on the login screen opens a view intent for the site.
        AppDriver.tap(login.findViewById(R.id.txt_WebSide));
        assertEquals(Uri.parse("http://gemtrader.example"), started(login, Intent.ACTION_VIEW).getData());

        Activity home = AppDriver.login();
        // Position 9 of the drawer shares the app through a chooser rather than opening a screen.
        open(home, 9);
        Intent share = started(home, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the app name, a newline, and then the site address.
        assertEquals(home.getString(R.string.app_name) + "\nhttp://gemtrader.example", share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing leaves the content frame on Search.
        assertTrue(shown(home) instanceof Search_Fragment);
    }
}
