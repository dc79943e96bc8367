/*
 * Runs the more-menu jobs of the results, watchlist and my-order screens against the test
 * StockServer behind AppDriver. Every test logs in, searches by shape, and picks stones by tapping
 * rows found through rows(), which forces the RecyclerView to lay out its children. menu() opens
 * the more sheet and returns any form dialog, and drawer() switches the home screen between
 * search, my order and watchlist. Effects are checked through toasts, the rows shown, and the
 * orders, enquiries and outbox files the server records. The @After step waits out progress
 * dialogs so late replies do not spill into the next test.
 */
package com.selnemex.gloriousdiamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Activity.ExportPdfNExcelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stockserver.StockServer;

/** The stone list jobs of the results, watchlist and my-order screens, started from their more menu. */
@RunWith(RobolectricTestRunner.class)
public class StoneListTest {

    /** On the search screen, taps the shape chips given (on, or off again) and searches; returns the results screen. */
    private static Activity results(Activity home, String... shapes) {
        // The first-use hint overlay covers the search screen; it is dismissed with its button
        // only when it is visible.
        View hint = home.findViewById(R.id.lout_Hint);
        if (hint.getVisibility() == View.VISIBLE) AppDriver.tap(home.findViewById(R.id.btn_Gotit));
        pause();
        // A tap toggles a chip, and the search screen keeps its chips between calls. So the second
        // search in myOrderAddShowRemove, with PEAR and HEART, turns PEAR off and leaves only
        // HEART on.
        for (String shape : shapes) tapRow(home.findViewById(R.id.list_Shape), R.id.txt_Shape, shape, R.id.lout_ShapeRaw);
        AppDriver.tap(home.findViewById(R.id.lout_BtnSearch));
        // Picks up the results screen that the search started from home.
        Activity results = AppDriver.follow(home);
        // Results arrive from the server asynchronously, so this polls until at least one row is
        // bound.
        AppDriver.waitFor(() -> rows(results.findViewById(R.id.rcv_SearchResult)).size() > 0);
        // The results screen has its own hint overlay to dismiss.
        if (results.findViewById(R.id.lout_Hint).getVisibility() == View.VISIBLE) AppDriver.tap(results.findViewById(R.id.btn_Gotit));
        return results;
    }

    /** Lets the screen draw its frames, as it does while the user looks at it. */
    private static void pause() {
        AppDriver.settle(500);
    }

    private static List<View> rows(RecyclerView list) {
        AppDriver.idle();
        // Robolectric gives views no real size, so an exact 8000 by 8000 measure and layout makes
        // the RecyclerView attach as many rows as fit. Only rows that fit in that box are
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Taps the first n rows of the screen's list and returns their stone numbers. */
    private static List<String> select(Activity screen, int n) {
        // subList throws if fewer than n rows are shown; the copy keeps the picked numbers apart
        // from the list that shown() returned.
        List<String> stoneNumbers = new ArrayList<>(shown(screen).subList(0, n));
        select(screen, stoneNumbers);
        return stoneNumbers;
    }

    /** Taps the rows of the given stones. */
    private static void select(Activity screen, List<String> stoneNumbers) {
        // A row's label is '#' followed by the number, the reverse of what stoneNumber strips.
        for (String stoneNumber : stoneNumbers) tapRow(screen.findViewById(R.id.rcv_SearchResult), R.id.txtPacketNo, "#" + stoneNumber, R.id.loutListRaw);
    }

    /** Taps the part of the row whose label reads the text (rows are bound anew after each tap). */
    private static void tapRow(RecyclerView list, int label, String text, int part) {
        // The rows are fetched anew on every call because a tap rebinds them, which would leave
        // earlier views stale.
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(label)).getText().toString().equals(text)) {
                AppDriver.tap(row.findViewById(part));
                return;
            }
        }
        // Fails the test when no bound row carries the text.
        throw new AssertionError("no row " + text);
    }

    private static String stoneNumber(View row) {
        // Strips every non-digit, so a label made as '#' plus a number yields the number alone.
        return ((TextView) row.findViewById(R.id.txtPacketNo)).getText().toString().replaceAll("\\D", "");
    }

    private static List<String> shown(Activity screen) {
        List<String> stoneNumbers = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.rcv_SearchResult);
        // A hidden list, as in grid mode, counts as showing no stones.
        if (list.getVisibility() == View.VISIBLE) for (View row : rows(list)) stoneNumbers.add(stoneNumber(row));
        return stoneNumbers;
    }

    /** Opens the more menu and taps the row with the given title; returns the dialog it opened, if any. */
    private static Dialog menu(Activity screen, int title) {
        AppDriver.tap(screen.findViewById(R.id.imgMore));
        // The more sheet is the latest dialog right after the tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        String text = screen.getString(title);
        for (View row : rows(sheet.findViewById(R.id.list_MoreMenu))) {
            TextView label = row.findViewById(R.id.txt_Title);
            if (label.getText().toString().equals(text)) {
                AppDriver.tap(label);
                Dialog next = ShadowDialog.getLatestDialog();
                // If the latest dialog is still the sheet, the job opened no form and null is
                // returned; otherwise the form dialog is returned.
                return next == sheet ? null : next;
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    /** Opens a drawer row of the home screen (0 search, 1 my order, 2 watchlist). */
    private static void drawer(Activity home, int position) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation so its rows are laid out before the tap; position
        // indexes those rows.
        AppDriver.tap(rows(home.findViewById(R.id.ListNavigation)).get(position).findViewById(R.id.lout_NavRaw));
        AppDriver.idle();
    }

    /** Lets the replies still on their way arrive before the test ends. */
    @After
    public void settle() {
        // Waits until no progress dialog is showing, which marks that pending server replies have
        // been handled.
        AppDriver.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void watchlistAddShowRemove() {
        Activity home = AppDriver.login();
        Activity results = results(home, "PEAR");
        AppDriver.tap(results.findViewById(R.id.imgMore));
        // Opening the menu with nothing selected only shows the select-stone toast.
        assertEquals(home.getString(R.string.Msg_Select_Stone), AppDriver.toast());

        List<String> picked = select(results, 2);
        // Clears earlier toasts so the check below reads the one this job raises.
        ShadowToast.reset();
        menu(results, R.string.Add_To_WatchList);
        // The count in the message matches the two stones selected.
        assertEquals("2 stone(s) added to your watchlist.", AppDriver.toast());

        drawer(home, 2);
        // The watchlist loads from the server, so this polls until both picked stones appear.
        AppDriver.waitFor(() -> shown(home).containsAll(picked));
        assertEquals("My Watchlist", ((TextView) home.findViewById(R.id.txtActionBarTitle)).getText().toString());

        select(home, picked.subList(0, 1));
        ShadowToast.reset();
        menu(home, R.string.Remove_From_WatchList);
        assertEquals("1 stone(s) removed from your watchlist.", AppDriver.toast());
        // Only the first picked stone is removed; the second must stay listed.
        AppDriver.waitFor(() -> !shown(home).contains(picked.get(0)));
        assertTrue(shown(home).contains(picked.get(1)));
    }

    @Test
    public void myOrderAddShowRemove() {
        Activity home = AppDriver.login();
        Activity results = results(home, "PEAR");
        List<String> picked = select(results, 2);
        ShadowToast.reset();
        menu(results, R.string.Add_to_Order);
        assertEquals("Your stones has been successfully added in to orderlist.", AppDriver.toast());

        // the watchlist offers it too
        results = results(home, "PEAR", "HEART");
        // One HEART stone is picked, then added to the watchlist and moved on from there to the
        // order.
        List<String> heart = select(results, 1);
        menu(results, R.string.Add_To_WatchList);
        drawer(home, 2);
        AppDriver.waitFor(() -> shown(home).containsAll(heart));
        select(home, heart);
        menu(home, R.string.Add_to_Order);

        drawer(home, 1);
        assertEquals("My Order", ((TextView) home.findViewById(R.id.txtActionBarTitle)).getText().toString());
        List<String> order = shown(home);
        // The order holds 3 stones: the 2 PEAR stones plus the 1 HEART stone.
        assertEquals(3, order.size());
        assertTrue(order.containsAll(picked) && order.containsAll(heart));

        // a removal in grid mode keeps the grid alone on show
        select(home, order.subList(0, 1));
        // Switches to grid mode before the removal, so the check below sees whether the list view
        // stays hidden.
        AppDriver.tap(home.findViewById(R.id.img_ListGrid));
        menu(home, R.string.Remove_from_Order);
        assertEquals(View.GONE, home.findViewById(R.id.rcv_SearchResult).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rcv_SearchResultGrid).getVisibility());
        // Switching back to the list shows that the first stone went and the other two kept their
        // order.
        AppDriver.tap(home.findViewById(R.id.img_ListGrid));
        assertEquals(order.subList(1, 3), shown(home));

        select(home, 2);
        ShadowToast.reset();
        menu(home, R.string.Remove_from_Order);
        assertEquals("Your Stone removed successfully.", AppDriver.toast());
        assertTrue(shown(home).isEmpty());
        // Once the order is empty, the no-data message takes the list's place.
        assertEquals(home.getString(R.string.Msg_No_Data), ((TextView) home.findViewById(R.id.txt_No_Data)).getText().toString());
    }

    /** From the results, puts stones into My order and shows it; returns the stone numbers. */
    private static List<String> order(Activity home, int stones) {
        Activity results = results(home, "OVAL");
        List<String> picked = select(results, stones);
        menu(results, R.string.Add_to_Order);
        drawer(home, 1);
        // Requires My order to show exactly the picked stones, in the same order.
        assertEquals(picked, shown(home));
        return picked;
    }

    @Test
    public void placeOrderSendsTheCommentAndLeavesTheOthers() {
        Activity home = AppDriver.login();
        List<String> picked = order(home, 2);
        // The record count before the job is the index where the new order will land.
        int before = AppDriver.server.getOrders().size();
        select(home, 1);
        Dialog dialog = menu(home, R.string.Place_Order);
        // Submitting with an empty comment puts an error on the field and sends nothing to the
        // server.
        AppDriver.tap(dialog.findViewById(R.id.Btn_Submit));
        EditText comment = dialog.findViewById(R.id.Edt_Comment);
        assertEquals(home.getString(R.string.Msg_Txt_Comments), comment.getError().toString());
        assertEquals(before, AppDriver.server.getOrders().size());

        comment.setText("Please hold until Friday");
        AppDriver.tap(dialog.findViewById(R.id.Btn_Submit));
        // The dialog closes once the order is placed, so the server record exists after this wait.
        AppDriver.waitFor(() -> !dialog.isShowing());
        StockServer.Recorded placed = AppDriver.server.getOrders().get(before);
        assertEquals("Please hold until Friday", placed.getComment());
        assertEquals(1, placed.getStoneIds().size());
        // Only the unselected second stone is left in My order.
        assertEquals(picked.subList(1, 2), shown(home));
    }

    @Test
    public void enquirySendsTheComment() {
        Activity home = AppDriver.login();
        order(home, 2);
        int before = AppDriver.server.getEnquiries().size();
        select(home, 2);
        Dialog dialog = menu(home, R.string.Enquiry);
        ((EditText) dialog.findViewById(R.id.Edt_Comment)).setText("Better price for both?");
        AppDriver.tap(dialog.findViewById(R.id.Btn_Submit));
        AppDriver.waitFor(() -> !dialog.isShowing());
        StockServer.Recorded enquiry = AppDriver.server.getEnquiries().get(before);
        assertEquals("Better price for both?", enquiry.getComment());
        assertEquals(2, enquiry.getStoneIds().size());
        // An enquiry leaves both stones in My order.
        assertEquals(2, shown(home).size());
    }

    @Test
    public void emailExcelWritesTheMailWithTheSpreadsheet() throws Exception {
        Activity home = AppDriver.login();
        Activity results = results(home, "PEAR");
        List<String> picked = select(results, 2);
        Dialog dialog = menu(results, R.string.Email_Excel);
        EditText address = dialog.findViewById(R.id.Edt_Email);
        address.setText("buyer@example");
        AppDriver.tap(dialog.findViewById(R.id.Btn_Submit));
        // An address with no dot part after the @ is refused with the validity error.
        assertEquals(home.getString(R.string.Msg_Txt_Email_Valid), address.getError().toString());

        File outbox = AppDriver.server.outbox();
        address.setText(" buyer@example.com ");
        AppDriver.tap(dialog.findViewById(R.id.Btn_Submit));
        // The toast shows the address without the surrounding spaces it was typed with.
        assertEquals("The stone list has been sent to buyer@example.com.", AppDriver.toast());
        assertFalse(dialog.isShowing());
        String[] mails = outbox.list((folder, name) -> name.matches("mail-\\d+\\.txt"));
        Arrays.sort(mails);
        String mail = new String(Files.readAllBytes(new File(outbox, mails[mails.length - 1]).toPath()), "UTF-8");
        assertTrue(mail.startsWith("To: buyer@example.com\n"));
        // Extracts the token after 'Attachment: ', which names the spreadsheet file in the outbox.
        String attachment = mail.replaceAll("(?s).*Attachment: (\\S+).*", "$1");
        // ISO-8859-1 maps every byte to a character, so binary spreadsheet bytes decode without
        // error and the stone numbers can be searched.
        String sheet = new String(Files.readAllBytes(new File(outbox, attachment).toPath()), "ISO-8859-1");
        for (String stoneNumber : picked) assertTrue(sheet.contains(stoneNumber));
    }

    @Test
    public void exportPdfOpensTheFileAndDownloadsIt() throws Exception {
        Activity home = AppDriver.login();
        Activity results = results(home, "PEAR");
        select(results, 2);
        Dialog dialog = menu(results, R.string.Export_PDF);
        ((EditText) dialog.findViewById(R.id.Edt_Profit)).setText("5");
        AppDriver.tap(dialog.findViewById(R.id.Btn_Submit));
        EditText rate = dialog.findViewById(R.id.Edt_ExchangeRate);
        // With the profit filled in but no exchange rate, the rate field gets the error.
        assertEquals(home.getString(R.string.Msg_Edt_ExchangeRate), rate.getError().toString());

        rate.setText("36.5");
        AppDriver.tap(dialog.findViewById(R.id.Btn_Submit));
        Activity viewer = AppDriver.follow(results);
        assertTrue(viewer instanceof ExportPdfNExcelActivity);
        String url = viewer.getIntent().getStringExtra("URL");
        assertTrue(url.endsWith(".pdf"));
        HttpURLConnection file = (HttpURLConnection) new URL(url).openConnection();
        // The exported URL must serve the file: HTTP 200 with the PDF header bytes.
        assertEquals(200, file.getResponseCode());
        assertTrue(new String(file.getInputStream().readAllBytes(), "ISO-8859-1").startsWith("%PDF"));

        AppDriver.tap(viewer.findViewById(R.id.imgDownload));
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        // The download button enqueues exactly one request, for the same URL.
        assertEquals(1, shadow.getRequestCount());
        assertEquals(url, shadowOf(shadow.getRequest(0)).getUri().toString());
        shadowOf(shadow.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marks the request done and broadcasts the completion that the viewer listens for.
        viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // The toast names the file by the part of the URL after its last '/', for example
        // 'list.pdf Downloaded successfully'.
        assertEquals(url.substring(url.lastIndexOf('/') + 1) + " Downloaded successfully", AppDriver.toast());
    }
}
