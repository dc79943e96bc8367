/*
 * Drives the account features through the app's real screens under Robolectric, with AppDriver
 * starting each flow at the launcher and following every activity the app starts. The helpers find
 * views by id, type text, tap, and pick entries from the list dialogs. Each test chains these
 * helpers and waits on the main looper until the server's replies arrive. The stock server is
 * static in AppDriver and is reused once started, so its accounts and mail outbox carry over
 * between tests. GlobalApp's static fields and the shared preferences likewise keep what earlier
 * steps wrote.
 */
package com.selnemex.gloriousdiamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Activity.LoginActivity;
import com.selnemex.gloriousdiamond.Activity.NavigationActivity;
import com.selnemex.gloriousdiamond.Activity.UserInfoActivity;
import com.selnemex.gloriousdiamond.Fragment.MyAccount_Fragment;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum.NavigationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Account jobs: sign up, forgot password, remembered login, my account, profile photo, user info, sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The generic findViewById infers EditText from the return type, so a wrong id gives null or a
     * ClassCastException at the caller.
     */
    private static EditText field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * This sets the text directly rather than through key events, so the field's text watchers
     * still see the change.
     */
    private static void type(Activity activity, int id, String text) {
        field(activity, id).setText(text);
    }

    /**
     * AppDriver.tap clicks and then idles the main looper, so work the click posts has run before
     * the next step.
     */
    private static void tap(Activity activity, int id) {
        AppDriver.tap(activity.findViewById(id));
    }

    /**
     * This works for EditText fields too, since EditText is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is compared, so a matching toast that another toast replaced before a
     * poll is never seen; this times out after AppDriver.waitFor's 20 seconds.
     */
    private static void waitForToast(String text) {
        AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the picker field, scrolls to the entry, taps it and Done. */
    private static void pick(Activity activity, int id, String name) {
        // Tapping the field opens the picker dialog, and getLatestDialog takes the newest one.
        AppDriver.tap(activity.findViewById(id));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.lvData);
        // The label lets a match in the inner loop leave both loops at once.
        search:
        for (int i = 0; i < list.getCount(); i++) {
            // The ListView holds child views only for rows on screen, so each position is scrolled
            // into view and laid out by idling before its children are compared by text.
            list.setSelection(i);
            AppDriver.idle();
            for (int child = 0; child < list.getChildCount(); child++) {
                TextView row = list.getChildAt(child).findViewById(R.id.txtData);
                if (row.getText().toString().equals(name)) {
                    AppDriver.tap(list.getChildAt(child).findViewById(R.id.loutData));
                    break search;
                }
            }
        }
        // Done is tapped even if no row matched, in which case the field's text differs from the
        // name and the assertion fails.
        AppDriver.tap(picker.findViewById(R.id.txtDone));
        assertEquals(name, text(activity, id));
    }

    private static void fillSignUp(Activity signUp, String email, boolean businessType) {
        // The ids and values are parallel arrays of ten entries paired by index, and the password
        // equals its confirmation so validation passes.
        int[] ids = {R.id.edtFirstName, R.id.edtLastName, R.id.edtCompanyName, R.id.edtAddress, R.id.edtPostalCode, R.id.edtCity,
                R.id.edtMobileNo, R.id.edtEmail, R.id.edtPassword, R.id.edtConfirmPassword};
        String[] values = {"Nina", "Example", "Example Gems", "1 Test Road", "10500", "Bangkok", "0891234567", email, "secret1", "secret1"};
        for (int i = 0; i < ids.length; i++) type(signUp, ids[i], values[i]);
        // Country and business type are set through picker dialogs, not typed.
        pick(signUp, R.id.edtCountry, "Thailand");
        if (businessType) pick(signUp, R.id.edtBusinessType, "Retailer");
        ((CheckBox) signUp.findViewById(R.id.chkTermsAndCondition)).setChecked(true);
    }

    private static Activity openSignUp() {
        Activity login = AppDriver.start();
        // Login starts the sign-up screen, which follow waits for and opens.
        tap(login, R.id.btnSignUp);
        return AppDriver.follow(login);
    }

    /** Opens the drawer, taps its row at the position and returns the screen then shown. */
    private static Fragment drawerRow(Activity home, int position) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer opens without animation, but the row's view holder exists only after the list
        // scrolls and lays out, which the 100 ms settle allows; otherwise
        // findViewHolderForAdapterPosition returns null.
        RecyclerView list = home.findViewById(R.id.ListNavigation);
        list.scrollToPosition(position);
        AppDriver.settle(100);
        AppDriver.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lout_NavRaw));
        // The result is the fragment now in home's frame, so this only suits rows that swap the
        // fragment in place.
        return home.getFragmentManager().findFragmentById(R.id.loutFrame);
    }

    @Test
    public void signUpMakesAnAccountThatLogsInAndRefusesTheSameEmailAgain() {
        Activity signUp = openSignUp();
        tap(signUp, R.id.btnSubmit);
        // An empty submit sets the first-name error and stays on the screen.
        assertEquals(signUp.getString(R.string.Msg_Txt_FirstName), field(signUp, R.id.edtFirstName).getError().toString());

        TextView terms = signUp.findViewById(R.id.txtTermsAndCondition);
        Spanned spanned = (Spanned) terms.getText();
        // The first ClickableSpan must cover the trailing terms text: for example, with 40
        // characters of text and an 18-character terms string, the span starts at 22.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertTrue(spanned.toString().endsWith(signUp.getString(R.string.Term_and_Condition)));
        assertEquals(spanned.length() - signUp.getString(R.string.Term_and_Condition).length(), spanned.getSpanStart(link));
        // The span's onClick is called directly, because a plain click on the TextView does not
        // reach a span.
        link.onClick(terms);
        Dialog termsDialog = ShadowDialog.getLatestDialog();
        assertTrue(termsDialog.isShowing());
        AppDriver.tap(termsDialog.findViewById(R.id.Img_Cancel));
        assertFalse(termsDialog.isShowing());

        fillSignUp(signUp, "nina@example.com", true);
        tap(signUp, R.id.btnReset);
        // Reset empties the typed fields and both picker fields, and it clears the checkbox.
        for (int id : new int[]{R.id.edtFirstName, R.id.edtCountry, R.id.edtBusinessType}) assertEquals("", text(signUp, id));
        assertFalse(((CheckBox) signUp.findViewById(R.id.chkTermsAndCondition)).isChecked());

        fillSignUp(signUp, "nina@example.com", true);
        tap(signUp, R.id.btnSubmit);
        // A successful submit finishes the sign-up screen, after which a fresh start logs in with
        // the new account.
        AppDriver.waitFor(signUp::isFinishing);
        assertTrue(AppDriver.login("nina@example.com", "secret1") instanceof NavigationActivity);
        // GlobalApp.Name is filled with the first and last names joined by a space.
        assertEquals("Nina Example", GlobalApp.Name);

        Activity again = openSignUp();
        fillSignUp(again, "nina@example.com", false); // business type is not required
        tap(again, R.id.btnSubmit);
        // The refusal comes back from the server as a toast, and the screen stays open.
        waitForToast("This e-mail address is already registered.");
        assertFalse(again.isFinishing());
    }

    @Test
    public void forgotPasswordMailsOnlyAKnownAddress() throws Exception {
        Activity login = AppDriver.start();
        tap(login, R.id.txtForgotPassword);
        Activity forgot = AppDriver.follow(login);
        tap(forgot, R.id.btnResetPassword);
        // An empty address is refused locally with a toast, before any request.
        assertEquals(forgot.getString(R.string.Msg_Txt_Email), AppDriver.toast());

        // This takes a snapshot of the outbox's file names, since the shared server may already
        // hold mail from earlier tests.
        List<String> mails = Arrays.asList(AppDriver.server.outbox().list());
        type(forgot, R.id.edtForgotPassword, "nobody@example.com");
        tap(forgot, R.id.btnResetPassword);
        waitForToast("User does not exist");
        // An unknown address must add no file to the outbox.
        assertEquals(mails.size(), AppDriver.server.outbox().list().length);

        type(forgot, R.id.edtForgotPassword, "demo@example.com");
        tap(forgot, R.id.btnResetPassword);
        AppDriver.waitFor(forgot::isFinishing);
        assertEquals("Email sent successfully", AppDriver.toast());
        // Only files absent from the snapshot count as sent by this test.
        File[] sent = AppDriver.server.outbox().listFiles((folder, name) -> !mails.contains(name));
        assertEquals(1, sent.length);
        // The mail file begins with its To header, which names the recipient.
        assertTrue(new String(Files.readAllBytes(sent[0].toPath()), "UTF-8").startsWith("To: demo@example.com"));
    }

    private static Activity loginRemembering(boolean remember) {
        Activity login = AppDriver.start();
        type(login, R.id.edtUsername, "demo@example.com");
        type(login, R.id.edtPassword, "demo123");
        ((CheckBox) login.findViewById(R.id.chkRememberMe)).setChecked(remember);
        tap(login, R.id.btnLogin);
        // This returns the screen that opens after a successful login.
        return AppDriver.follow(login);
    }

    @Test
    public void rememberMeFillsTheNextLoginOnlyWhenChecked() {
        loginRemembering(false);
        // A new start builds a fresh splash and login screen, while the preferences written by the
        // last login stay in place.
        Activity next = AppDriver.start();
        assertEquals("", text(next, R.id.edtUsername));
        assertEquals("", next.getSharedPreferences(GlobalApp.PREFNAME, Context.MODE_PRIVATE).getString("Password", "")); // not kept on the device
        loginRemembering(true);
        next = AppDriver.start();
        assertEquals("demo@example.com", text(next, R.id.edtUsername));
        assertEquals("demo123", text(next, R.id.edtPassword));
        assertTrue(((CheckBox) next.findViewById(R.id.chkRememberMe)).isChecked());
    }

    @Test
    public void myAccountFromTheDrawerHeaderShowsTheNameAndOpensItsRows() {
        Activity home = AppDriver.login();
        // Tapping the drawer header starts a separate activity that holds the My account fragment.
        tap(home, R.id.lout_Header);
        Activity account = AppDriver.follow(home);
        Fragment screen = account.getFragmentManager().findFragmentById(R.id.loutFrame);
        assertTrue(screen instanceof MyAccount_Fragment);
        assertEquals("Demo Trader", ((TextView) screen.getView().findViewById(R.id.txt_Name)).getText().toString());

        AppDriver.tap(screen.getView().findViewById(R.id.lout_Userinfo));
        // getNextStartedActivity removes intents in order, so each read gets the one started by
        // the tap just before.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        int[] rows = {R.id.lout_Mycart, R.id.lout_MyWatchList, R.id.lout_Gallery, R.id.lout_ContactUs};
        NavigationType[] types = {NavigationType.MY_ORDER, NavigationType.MY_WATCHLIST, NavigationType.GALLERY, NavigationType.CONTACT_US};
        for (int i = 0; i < rows.length; i++) {
            AppDriver.tap(screen.getView().findViewById(rows[i]));
            // Each row starts an activity whose NavigationType extra names the matching screen.
            assertEquals(types[i], shadowOf(account).getNextStartedActivity().getSerializableExtra("NavigationType"));
        }
    }

    /** Answers the permission request the screen started as the system would. */
    private static void answerPermissions(Activity activity, int result) {
        // This pops started intents until it reaches the platform's permission request; if there
        // is none, request becomes null and the loop throws NullPointerException.
        Intent request;
        do request = shadowOf(activity).getNextStartedActivity();
        while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction()));
        String[] names = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // The permissions are granted in the application's shadow only on success, so later
        // permission checks agree with the answer.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        // The names and results are paired by index, three of each, as the platform delivers a
        // permission reply.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result, result}));
        // Idling lets the screen's reaction to the permission result, such as a toast or the
        // chooser dialog, run.
        AppDriver.idle();
    }

    @Test
    public void aCameraPhotoIsUploadedAndShownOnMyAccount() {
        Activity home = AppDriver.login();
        // Row 7 puts the My account fragment into home's frame.
        Fragment screen = drawerRow(home, 7);
        AppDriver.tap(screen.getView().findViewById(R.id.img_Upload));
        answerPermissions(home, PackageManager.PERMISSION_DENIED);
        assertEquals("You have no permission...", AppDriver.toast());

        AppDriver.tap(screen.getView().findViewById(R.id.img_Upload));
        answerPermissions(home, PackageManager.PERMISSION_GRANTED);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());

        // Robolectric's package manager resolves no camera by default, so one is registered for
        // the capture intent to find.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ShadowResolveInfo.newResolveInfo("Camera", "camera.app", "camera.app.Capture"));
        AppDriver.tap(chooser.findViewById(R.id.txt_Take_Photo));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());

        // The 30 by 20 size lets the shown image be told apart by its dimensions.
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The bitmap goes in the "data" extra, where a camera capture returns its thumbnail.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // After the upload, home starts a new activity showing My account.
        Activity account = AppDriver.follow(home);
        ImageView shown = account.getFragmentManager().findFragmentById(R.id.loutFrame).getView().findViewById(R.id.img_Profile);
        // This polls until the view holds a bitmap 20 pixels high, and then the width is checked
        // as 30.
        AppDriver.waitFor(() -> {
            AppDriver.settle(250); // Picasso delivers its decoded images in batches after a delay
            Drawable drawable = shown.getDrawable();
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getHeight() == 20;
        });
        assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    }

    /** Opens User info from My account and waits for the profile to arrive. */
    private static Activity openUserInfo(Activity home) {
        // Tapping User info starts its own activity.
        AppDriver.tap(drawerRow(home, 7).getView().findViewById(R.id.lout_Userinfo));
        Activity info = AppDriver.follow(home);
        // The email field stays empty until the profile reply arrives from the server.
        AppDriver.waitFor(() -> text(info, R.id.edtEmail).length() > 0);
        return info;
    }

    /** Updates the profile (the current password enables the new ones); returns the search screen that opens. */
    private static Activity update(Activity info, String current, String next, String city) {
        type(info, R.id.edtPassword, current);
        // The new-password field is enabled exactly when the current password is non-empty.
        assertEquals(!current.isEmpty(), field(info, R.id.edtNewPassword).isEnabled());
        type(info, R.id.edtNewPassword, next);
        type(info, R.id.edtConfirmPassword, next);
        type(info, R.id.edtCity, city);
        tap(info, R.id.btnUpdate);
        // A successful update finishes the info screen and starts the next one.
        AppDriver.waitFor(info::isFinishing);
        return AppDriver.follow(info);
    }

    @Test
    public void userInfoShowsAndUpdatesTheProfileAndTheNewPasswordLogsIn() {
        Activity info = openUserInfo(loginRemembering(true));
        assertEquals("demo@example.com", text(info, R.id.edtEmail));
        assertEquals("Thailand", text(info, R.id.edtCountry));
        assertEquals("Wholesaler", text(info, R.id.edtBusinessType));
        assertFalse(field(info, R.id.edtNewPassword).isEnabled());
        tap(info, R.id.edtCountry);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txtDone)); // Done without a tap keeps the country
        assertEquals("Thailand", text(info, R.id.edtCountry));

        type(info, R.id.edtPassword, "demo123");
        type(info, R.id.edtNewPassword, "demo456");
        // A confirmation that differs from the new password puts an error on the confirmation
        // field, and no request is sent.
        type(info, R.id.edtConfirmPassword, "demo457");
        tap(info, R.id.btnUpdate);
        assertEquals(info.getString(R.string.Msg_Txt_Compare_Password), field(info, R.id.edtConfirmPassword).getError().toString());

        // An empty current password updates only the profile, as the toast shows.
        Activity home = update(info, "", "", "Chiang Mai");
        assertEquals("Your profile has been updated.", AppDriver.toast());
        info = openUserInfo(home);
        assertEquals("Chiang Mai", text(info, R.id.edtCity));
        assertEquals("Thailand", text(info, R.id.edtCountry));
        // Giving the current password also changes it, and the toast names both changes.
        update(info, "demo123", "demo456", "Chiang Mai");
        assertEquals("Your profile and password have been updated.", AppDriver.toast());
        Activity login = AppDriver.start(); // the remembered login fills in the new password
        assertEquals("demo456", text(login, R.id.edtPassword));
        tap(login, R.id.btnLogin);
        // This restores demo123 and Bangkok, so the shared server's demo account again matches
        // what AppDriver.login and the other tests expect.
        update(openUserInfo(AppDriver.follow(login)), "demo456", "demo123", "Bangkok");
    }

    @Test
    public void signOutAsksThenClearsTheSavedSessionAndReturnsToLogin() {
        Activity home = loginRemembering(true);
        // Row 11 asks for confirmation, and the negative button keeps the session and the screen.
        drawerRow(home, 11);
        AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(home.isFinishing());
        assertEquals("demo@example.com", GlobalApp.EmailID);

        // The logout button in My account asks the same way, and the positive button finishes home
        // and starts Login.
        AppDriver.tap(drawerRow(home, 7).getView().findViewById(R.id.btn_logout));
        AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(home.isFinishing());
        Activity login = AppDriver.follow(home);
        assertTrue(login instanceof LoginActivity);
        // Signing out clears the remembered username and GlobalApp.Token.
        assertEquals("", text(login, R.id.edtUsername));
        assertEquals("", GlobalApp.Token);
    }
}
