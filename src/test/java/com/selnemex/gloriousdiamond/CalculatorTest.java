package com.selnemex.gloriousdiamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Activity.NavigationActivity;
import com.selnemex.gloriousdiamond.Custom.WheelPicker.WheelPicker;
import com.selnemex.gloriousdiamond.Fragment.DiamondCalcFragment;
import com.selnemex.gloriousdiamond.Fragment.Diamond_Result_Fragment;
import com.selnemex.gloriousdiamond.Fragment.Search_Fragment;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Locale;

/** The Rap calculator: rate-list sync over SOAP, prices, the stone count and the matching stock, reset. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private static final int CALCULATOR_ROW = 3;

    /** Opens the calculator from the drawer and waits until the rate-list sync it starts is over. */
    private static View openCalculator(Activity home) {
        Dialog before = ShadowDialog.getLatestDialog();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        RecyclerView drawer = home.findViewById(R.id.ListNavigation);
        AppDriver.settle(100);
        AppDriver.tap(drawer.findViewHolderForAdapterPosition(CALCULATOR_ROW).itemView.findViewById(R.id.lout_NavRaw));
        Fragment calculator = home.getFragmentManager().findFragmentById(R.id.loutFrame);
        assertTrue(calculator instanceof DiamondCalcFragment);
        // online, every step of the sync shows its dialog when the one before ends: the last one closed ends it
        if (((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        return calculator.getView();
    }

    private static SharedPreferences saved(Activity activity) {
        return activity.getSharedPreferences("SaveInfo", Context.MODE_PRIVATE);
    }

    /** The local rate list the calculator keeps (GD.db in the app's external files folder). */
    private static SQLiteDatabase rates(Activity activity) {
        File[] dirs = activity.getExternalFilesDirs(null);
        return SQLiteDatabase.openDatabase(new File(dirs[dirs.length >= 2 ? 1 : 0], "GD.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private static int count(Activity activity, String query) {
        try (SQLiteDatabase db = rates(activity); Cursor cursor = db.rawQuery(query, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** Asserts that the local list holds every row the server announced, each once. */
    private static void assertWholeList(Activity activity, String status, String version) {
        SharedPreferences saved = saved(activity);
        assertEquals(status, saved.getString("ListStatus", null));
        assertEquals(version, saved.getString("DataBaseVer", null));
        int total = Integer.parseInt(saved.getString("TotalRecords", null));
        assertTrue(total > 1000);
        assertEquals(total, count(activity, "SELECT count(*) FROM RapDetails"));
        assertEquals(total, count(activity, "SELECT count(*) FROM (SELECT DISTINCT Shape, Clarity, Color, FromSize FROM RapDetails)"));
    }

    /**
     * Robolectric's Activity.getCurrentFocus() tells only what the test set, where Android's tells the
     * window's focus (the fields' watchers ask it): hand it the view that holds the focus, or none.
     */
    private static void focus(View view, boolean held) {
        shadowOf((Activity) view.getContext()).setCurrentFocus(held ? view.getRootView().findFocus() : null);
    }

    /** Drags the wheel by whole rows (up = the rows below come to the centre), lets go and lets it settle. */
    private static void turn(WheelPicker wheel, int rows) {
        focus(wheel, false); // a field keeps no focus in touch mode once a wheel is touched
        // one row of the wheel is twice its 18sp text high
        int row = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics()) * 2);
        long time = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        touch(wheel, time, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= Math.abs(rows); i++) {
            touch(wheel, time + 100L * i, MotionEvent.ACTION_MOVE, x, y - Integer.signum(rows) * row * i);
        }
        float end = y - rows * row;
        touch(wheel, time + 100L * Math.abs(rows) + 500, MotionEvent.ACTION_MOVE, x, end);
        touch(wheel, time + 100L * Math.abs(rows) + 600, MotionEvent.ACTION_UP, x, end);
        AppDriver.settle(1000);
    }

    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Touches the end of a field (as the user does to put the caret there) and types on the keypad; '<' is DEL. */
    private static void type(View calculator, int field, String keys) {
        View box = calculator.findViewById(field);
        long time = SystemClock.uptimeMillis();
        touch(box, time, MotionEvent.ACTION_DOWN, box.getWidth() - 1, box.getHeight() / 2f);
        touch(box, time + 50, MotionEvent.ACTION_UP, box.getWidth() - 1, box.getHeight() / 2f);
        focus(box, true);
        KeyboardView keypad = calculator.findViewById(R.id.keypad);
        KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(keypad, "getOnKeyboardActionListener");
        for (char c : keys.toCharArray()) {
            String label = c == '<' ? "DEL" : String.valueOf(c);
            for (Keyboard.Key key : keypad.getKeyboard().getKeys()) {
                if (label.equals(String.valueOf(key.label))) listener.onKey(key.codes[0], key.codes);
            }
            AppDriver.idle();
        }
    }

    /** The next screen the activity started (a permission request is none). */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        return next;
    }

    private static String text(View calculator, int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }

    private static String selected(View calculator, int wheel) {
        return ((WheelPicker) calculator.findViewById(wheel)).getSelectedItem();
    }

    @Test
    public void syncKeepsTheWholeRateListAcrossOpenings() {
        Activity home = AppDriver.login();
        openCalculator(home);
        assertWholeList(home, "New", "1");

        openCalculator(home);
        assertWholeList(home, "Current", "1");

        // the server's list has a newer price date than the one kept here: it is loaded anew
        saved(home).edit().putString("PriceDate", "2001-01-01").commit();
        openCalculator(home);
        assertWholeList(home, "New", "1");

        // rows missing at the end are fetched from the local count on
        try (SQLiteDatabase db = rates(home)) {
            db.execSQL("DELETE FROM RapDetails WHERE rowid IN (SELECT rowid FROM RapDetails ORDER BY rowid DESC LIMIT 30)");
        }
        openCalculator(home);
        assertWholeList(home, "Update", "2");

        // a new list after updates goes back to version 1
        saved(home).edit().putString("PriceDate", "2001-01-01").commit();
        openCalculator(home);
        assertWholeList(home, "New", "1");

        // offline, the list kept here still prices a stone (ROUND D IF 1.00-1.49)
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View calculator = openCalculator(home);
        type(calculator, R.id.edt_Carat, "1.20");
        assertEquals("16,000.00", text(calculator, R.id.edt_Rap));
    }

    @Test
    public void wheelsAndKeypadPriceTheStoneAndCountTheMatchingStock() {
        Activity home = AppDriver.login();
        View calculator = openCalculator(home);
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a comma for the decimal point
        // a pear, J, VS1 of 1.20 ct: rate list row "Other 1.00-1.49 J VS1" is 4200 a carat
        turn(calculator.findViewById(R.id.wp_Shape), 2);
        turn(calculator.findViewById(R.id.wp_Color), 6);
        turn(calculator.findViewById(R.id.wp_Clarity), 3);
        assertEquals("", text(calculator, R.id.edt_Rap));
        type(calculator, R.id.edt_Carat, "1.20");
        assertEquals("PEAR J VS1", selected(calculator, R.id.wp_Shape) + " " + selected(calculator, R.id.wp_Color) + " " + selected(calculator, R.id.wp_Clarity));
        assertEquals("4,200.00", text(calculator, R.id.edt_Rap));
        assertEquals("2,940.00", text(calculator, R.id.edt_Price));
        assertEquals("3,528.00", text(calculator, R.id.edt_Amount));

        turn(calculator.findViewById(R.id.wp_Disc), 10);
        assertEquals("-20.00", selected(calculator, R.id.wp_Disc));
        assertEquals("3,360.00", text(calculator, R.id.edt_Price));
        assertEquals("4,032.00", text(calculator, R.id.edt_Amount));

        type(calculator, R.id.edt_Price, "<<<<<<<<3780");
        assertEquals("4,536.00", text(calculator, R.id.edt_Amount));
        assertEquals("-10.00", selected(calculator, R.id.wp_Disc));
        type(calculator, R.id.edt_Amount, "<<<<<<<<2520");
        assertEquals("2,100.00", text(calculator, R.id.edt_Price));
        assertEquals("-50.00", selected(calculator, R.id.wp_Disc));

        // the stock holds two such stones; tapping the count shows them
        TextView found = calculator.findViewById(R.id.btn_StoneFound);
        AppDriver.waitFor(() -> found.getText().toString().equals("2 Stone Found"));
        AppDriver.tap(found);
        Activity results = AppDriver.follow(home);
        assertTrue(results.getFragmentManager().findFragmentById(R.id.loutFrame) instanceof Diamond_Result_Fragment);
        AppDriver.waitFor(() -> results.findViewById(R.id.lout_Summary).getVisibility() == View.VISIBLE);
        AppDriver.tap(results.findViewById(R.id.btn_Gotit));
        assertEquals("Showing 2 out of 2", ((TextView) results.findViewById(R.id.txtActionBarSubTitle)).getText().toString());
        RecyclerView list = results.findViewById(R.id.rcv_SearchResult);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 4000);
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("PEAR J VS1", ((TextView) row.findViewById(R.id.txtShape)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txtColor)).getText() + " " + ((TextView) row.findViewById(R.id.txtClarity)).getText());
            double carat = Double.parseDouble(((TextView) row.findViewById(R.id.txtCarat)).getText().toString());
            assertTrue(carat >= 1.00 && carat <= 1.49);
        }
        Locale.setDefault(before);
    }

    @Test
    public void resetClearsTheCalculatorAndTheActionBarGoesBackToSearch() {
        Activity home = AppDriver.login();
        View calculator = openCalculator(home);
        turn(calculator.findViewById(R.id.wp_Shape), 1);
        type(calculator, R.id.edt_Carat, "2");
        AppDriver.waitFor(() -> text(calculator, R.id.btn_StoneFound).endsWith("Stone Found"));

        AppDriver.tap(calculator.findViewById(R.id.btn_Reset));
        for (int field : new int[]{R.id.edt_Carat, R.id.edt_Rap, R.id.edt_Price, R.id.edt_Amount}) {
            assertEquals("", text(calculator, field));
        }
        assertEquals("ROUND D IF -30.00", selected(calculator, R.id.wp_Shape) + " " + selected(calculator, R.id.wp_Color) + " "
                + selected(calculator, R.id.wp_Clarity) + " " + selected(calculator, R.id.wp_Disc));
        assertEquals("Search", text(calculator, R.id.btn_StoneFound));
        AppDriver.tap(calculator.findViewById(R.id.btn_StoneFound));
        assertNull(nextScreen(home));

        AppDriver.tap(home.findViewById(R.id.loutActionBarLeft));
        assertTrue(home.isFinishing());
        Intent next = nextScreen(home);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Glorious_Enum.NavigationType.SEARCH, next.getSerializableExtra("NavigationType"));
        Activity search = AppDriver.open(next);
        assertTrue(search.getFragmentManager().findFragmentById(R.id.loutFrame) instanceof Search_Fragment);
    }

    @Test
    public void aLonePointForCaratClearsThePrices() {
        Activity home = AppDriver.login();
        View calculator = openCalculator(home);
        type(calculator, R.id.edt_Carat, ".");
        assertEquals(".", text(calculator, R.id.edt_Carat));
        for (int field : new int[]{R.id.edt_Rap, R.id.edt_Price, R.id.edt_Amount}) {
            assertEquals("", text(calculator, field));
        }
        assertFalse(calculator.findViewById(R.id.wp_Disc).isEnabled());
        assertEquals("Search", text(calculator, R.id.btn_StoneFound));
        AppDriver.tap(calculator.findViewById(R.id.btn_StoneFound));
        assertNull(nextScreen(home));
    }
}
