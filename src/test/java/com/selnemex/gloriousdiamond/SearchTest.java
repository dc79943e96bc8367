/*
 * Robolectric tests of the search flow against the test server: the form and the counts its
 * criteria return, the results list with its paging and summary, the stone detail and media
 * viewers, and the comparison. Helpers tap views and settle, bind rows by scrolling to them, pick
 * list rows and type into boxes. search presses Search and returns either the results activity or
 * null when a toast answered instead. heartResults is the shared starting point for most result
 * tests: the 95 heart stones with the first-use hint dismissed. lastRowWhileLoading holds the
 * server's lock so taps happen while a page is still on its way.
 */
package com.selnemex.gloriousdiamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Activity.ViewImgVdCertiActivity;
import com.selnemex.gloriousdiamond.Custom.TouchImageView;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.SetSearchParameter;
import com.selnemex.gloriousdiamond.Global.Summary_Calculation;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/** The search form and its count, the results, the stone detail, one stone's media and the comparison. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Toast shown when a search matches too many stones to list.
     */
    private static final String MANY = "Total results are more than 1500, Kindly refine your search criteria!";
    /**
     * Toast shown when a search matches nothing.
     */
    private static final String NONE = "We found 0 stones in your search criteria.";

    private static void frames() {
        AppDriver.settle(100);
    }

    private static void tap(View view) {
        // performClick goes straight to the view's click handler; the settle after it lets what
        // the click posted run.
        view.performClick();
        frames();
    }

    /** The text of a view in a screen or a row. */
    private static String text(Object in, int id) {
        // Accepts either an activity or a row view, so the same helper reads screen titles and row
        // fields.
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first binds the row; without it findViewHolderForAdapterPosition returns null
        // for a row off screen.
        list.scrollToPosition(position);
        frames();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps these rows of a shape or criteria list on the search form. */
    private static void pick(Activity home, int listId, int... positions) {
        for (int position : positions) {
            View row = row((RecyclerView) home.findViewById(listId), position);
            // Shape rows take the tap on lout_ShapeRaw, every other criteria list on
            // Txt_DiamondParam.
            tap(row.findViewById(listId == R.id.list_Shape ? R.id.lout_ShapeRaw : R.id.Txt_DiamondParam));
        }
    }

    /** Types these texts into the boxes with these ids (id, text, id, text...). */
    private static void type(Activity home, Object... idsAndTexts) {
        // Arguments come in id-text pairs; an odd count reads past the end and throws.
        for (int i = 0; i < idsAndTexts.length; i += 2) ((EditText) home.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /** Types into the box key by key, as a soft keyboard does; '<' deletes the last character. */
    private static void keys(Activity home, int id, String keys) {
        // Unlike setText, each key is one edit of the Editable, so the box's text watchers see
        // every step: "9.<000" goes 9, 9., 9, 90, 900, 9000.
        EditText box = home.findViewById(id);
        for (char key : keys.toCharArray()) {
            // Deletes the last character; on an empty box the start index would be -1 and the
            // delete fails.
            if (key == '<') box.getText().delete(box.length() - 1, box.length());
            else box.getText().append(key);
        }
    }

    /** Taps Search: the results screen it opens, or null when it shows a message instead. */
    private static Activity search(Activity home) {
        while (shadowOf(home).getNextStartedActivity() != null) ; // permission requests
        // The toast count before the tap tells a new toast apart from one an earlier search left.
        int toasts = ShadowToast.shownToastCount();
        AppDriver.tap(home.findViewById(R.id.lout_BtnSearch));
        // A search ends either in a started results activity or in a toast, so either one ends the
        // wait.
        AppDriver.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        // peek leaves the intent queued, so follow can still take it when a screen was started.
        if (shadowOf(home).peekNextStartedActivity() == null) return null;
        Activity result = AppDriver.follow(home);
        // The subtitle gains the Out_Of word only once the first page has arrived, so the results
        // are loaded when this returns.
        AppDriver.waitFor(() -> text(result, R.id.txtActionBarSubTitle).contains(result.getString(R.string.Out_Of)));
        return result;
    }

    /** The whole count the results screen shows ("Showing 20 out of 95" -> 95). */
    private static int total(Activity result) {
        String[] words = text(result, R.id.txtActionBarSubTitle).split(" ");
        // The count is the last word of the subtitle; a subtitle not ending in a number makes
        // parseInt throw.
        return Integer.parseInt(words[words.length - 1]);
    }

    private static Activity home() {
        Activity home = AppDriver.login();
        // The first-use hint hides the search form until its Got it button is tapped.
        tap(home.findViewById(R.id.btn_Gotit));
        return home;
    }

    /** The results for hearts: 95 stones, first 10013 (image, video, HRD certificate), then 10024 (no video). */
    private static Activity heartResults() {
        Activity home = home();
        // Position 1 of the shape list is hearts, as the shape list test confirms.
        pick(home, R.id.list_Shape, 1);
        Activity result = search(home);
        // The results screen shows its own first-use hint, which is dismissed before the list is
        // used.
        assertEquals(View.VISIBLE, result.findViewById(R.id.lout_Hint).getVisibility()); // first use
        tap(result.findViewById(R.id.btn_Gotit));
        return result;
    }

    /**
     * Scrolls to the last loaded row, which asks for the next page, and taps that row twice (select, unselect)
     * while the page is slow to come; returns once every page asked for is in.
     */
    private static void lastRowWhileLoading(RecyclerView list, int rowId) {
        synchronized (AppDriver.server) { // the server answers only after the taps
            // The last loaded row is the one whose scroll asks for the next page.
            int last = list.getAdapter().getItemCount() - 1;
            tap(row(list, last).findViewById(rowId));
            // Tapping twice selects and then unselects the row, so the selection ends as it began.
            tap(row(list, last).findViewById(rowId));
        }
        // The page load shows a progress dialog, so no dialog showing means every page asked for
        // has arrived.
        AppDriver.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Opens the more menu of the results and taps its row at this position (-1: the last). */
    private static void menu(Activity result, int position) {
        // The more button opens a dialog holding the menu list.
        tap(result.findViewById(R.id.imgMore));
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list_MoreMenu);
        // A negative position maps to the last row, count minus one.
        tap(row(menu, position < 0 ? menu.getAdapter().getItemCount() - 1 : position).findViewById(R.id.txt_Title));
    }

    private static String served(String path) {
        // Points a path at the server's host by replacing the service endpoint name in
        // GlobalApp.URL.
        return GlobalApp.URL.replace("appservice.asmx", path);
    }

    @Test
    public void searchFormCountsWithEveryChoice() {
        Activity home = AppDriver.login();
        // The form stays hidden until the first-use hint is dismissed.
        assertEquals(View.GONE, home.findViewById(R.id.lout_Search).getVisibility());
        tap(home.findViewById(R.id.btn_Gotit));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lout_Search).getVisibility());
        // With no criteria the match is too large to list, so a toast answers and search returns
        // null.
        assertNull(search(home));
        assertEquals(MANY, ShadowToast.getTextOfLatestToast());
        // A stone id the server does not know matches nothing.
        type(home, R.id.edt_Stone_ID, "424242");
        assertNull(search(home));
        assertEquals(NONE, ShadowToast.getTextOfLatestToast());

        tap(home.findViewById(R.id.lout_BtnReset));
        pick(home, R.id.list_Shape, 0);
        type(home, R.id.edt_Size_From, "1.00", R.id.edt_Size_To, "1.49");
        // img_Max reveals the second size range, which only then can be typed into.
        tap(home.findViewById(R.id.img_Max));
        assertEquals(View.VISIBLE, home.findViewById(R.id.loutSizeFromTo1).getVisibility());
        type(home, R.id.edt_Size_From1, "2.00", R.id.edt_Size_To1, "2.99");
        pick(home, R.id.list_Size_Group, 6);
        pick(home, R.id.list_Color, 1, 2, 3, 4, 5);
        pick(home, R.id.list_Clarity, 4, 5, 6);
        pick(home, R.id.list_Fluor, 1, 2);
        pick(home, R.id.list_Lab, 1);
        tap(home.findViewById(R.id.chk_3VGPlus));
        tap(home.findViewById(R.id.btn_Advance_search));
        type(home, R.id.edt_TD_From, "59", R.id.edt_TD_To, "63");
        // round, 0.90-0.99, 1.00-1.49 or 2.00-2.99 ct, D-H, VS1-SI1, no or faint fluorescence, GIA, 3VG+, depth 59-63
        assertEquals(13, total(search(home)));

        // Reset clears every choice before the fancy colour search.
        tap(home.findViewById(R.id.lout_BtnReset));
        tap(home.findViewById(R.id.txt_Fancy));
        pick(home, R.id.list_Fancy, 1);
        // Fancy colour row 1 alone matches 19 stones on the test server.
        assertEquals(19, total(search(home)));

        // a lone point that is cleared, or a point taken back, leaves the whole number free
        keys(home, R.id.edt_PricePerCarat_From, ".5000");
        // Typing a point and deleting it leaves the plain 9000.
        keys(home, R.id.edt_PricePerCarat_To, "9.<000");
        assertEquals("5000-9000", text(home, R.id.edt_PricePerCarat_From) + "-" + text(home, R.id.edt_PricePerCarat_To));
    }

    @Test
    public void shapeListCarriesOnlyTheSelectedShapes() {
        Activity home = home();
        // Round is tapped on and then off again, so pear alone is sent and matches 73.
        pick(home, R.id.list_Shape, 0, 2, 0);
        assertEquals(73, total(search(home)));
        // The shape list sent to the server holds only PEAR, with no trace of the round that was
        // unselected.
        assertEquals(Collections.singletonList("PEAR"), SetSearchParameter.ShapeList);
        tap(home.findViewById(R.id.lout_BtnReset));
        pick(home, R.id.list_Shape, 1);
        assertEquals(95, total(search(home)));
        assertEquals(Collections.singletonList("HEART"), SetSearchParameter.ShapeList);
    }

    @Test
    public void resetAndSearchSkipACriteriaListTheServerLeftEmpty() {
        Activity login = AppDriver.start();
        // The milky grades are emptied after start but before login, so the home screen is built
        // with that list empty.
        GlobalApp.arr_Milky_List = new ArrayList<>(); // the server offered no milky grades
        Activity home = AppDriver.login(login, "demo@example.com", "demo123");
        tap(home.findViewById(R.id.btn_Gotit));
        tap(home.findViewById(R.id.lout_BtnReset));
        pick(home, R.id.list_Shape, 1);
        tap(home.findViewById(R.id.btn_Advance_search));
        type(home, R.id.edt_TD_From, "59", R.id.edt_TD_To, "63");
        // The search must get through in spite of the empty list; the TD range typed before it is
        // what it sent.
        search(home);
        assertEquals("59", SetSearchParameter.TDList.get(0).getFrom_Size());
        assertEquals(Collections.singletonList("ALL"), SetSearchParameter.HAList); // its first grade, picked at reset
    }

    @Test
    public void presetsExcludeEachOtherAndAllMeansAny() {
        Activity home = home();
        pick(home, R.id.list_Shape, 0);
        CheckBox threeEx = home.findViewById(R.id.chk_3Ex), twoEx = home.findViewById(R.id.chk_2EX);
        // The three-excellent preset on round stones matches 102.
        tap(threeEx);
        assertEquals(102, total(search(home)));
        // Checking the two-excellent preset unchecks the three-excellent one; 212 is its own
        // count.
        tap(twoEx);
        assertFalse(threeEx.isChecked());
        assertEquals(212, total(search(home)));
        // A second tap clears the preset, leaving round with no preset at 862.
        tap(twoEx);
        assertEquals(862, total(search(home)));
        tap(home.findViewById(R.id.chk_NoBGM));
        assertEquals(449, total(search(home)));
        // Unchecking the no-BGM box brings the count back to 862 before colours are picked.
        tap(home.findViewById(R.id.chk_NoBGM));
        // Picking row 1 and then row 0 matches 862 again, the same as no colour choice.
        pick(home, R.id.list_Color, 1, 0);
        assertEquals(862, total(search(home)));
    }

    @Test
    public void resultsPageSelectAndSum() {
        Activity result = heartResults();
        RecyclerView list = result.findViewById(R.id.rcv_SearchResult);
        assertEquals(View.GONE, result.findViewById(R.id.lout_Hint).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Pages come in twenties: counts 20, 40, 60 and 80 each trigger one more page, and the
        // fifth brings the last 15 for 95.
        for (int loaded = 20; loaded < 95; loaded += 20) {
            assertEquals(loaded, list.getAdapter().getItemCount());
            lastRowWhileLoading(list, R.id.loutListRaw); // one page for each time the end is reached
        }
        frames();
        assertEquals(95, list.getAdapter().getItemCount());
        assertTrue(text(result, R.id.txtActionBarSubTitle).endsWith("95 " + result.getString(R.string.Out_Of) + " 95"));
        // Before any selection the piece count shows all 95.
        assertEquals("95", text(result, R.id.txt_Pcs));

        double amount = 0;
        for (int position : new int[]{0, 1}) {
            View stone = row(list, position);
            // Keeps only digits and points of the row's amount so the two can be summed and
            // compared with the summary.
            amount += Double.parseDouble(text(stone, R.id.txtAmount).replaceAll("[^0-9.]", ""));
            tap(stone.findViewById(R.id.loutListRaw));
        }
        assertEquals("2", text(result, R.id.txt_Pcs));
        // 2.59 is the carat sum of the first two heart stones.
        assertEquals("2.59", text(result, R.id.txt_Cts));
        // The summary formats the amount with a dollar sign, thousands separators and two
        // decimals.
        assertEquals(String.format("$ %,.2f", amount), text(result, R.id.txt_Amount));
        // Select all in list mode selects all 95 stones.
        tap(result.findViewById(R.id.chk_All_SelectionList));
        assertEquals("95", text(result, R.id.txt_Pcs));

        tap(result.findViewById(R.id.img_ListGrid));
        RecyclerView grid = result.findViewById(R.id.rcv_SearchResultGrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Tapping a grid row unselects one stone, giving 94, and the grid's own select-all box
        // unchecks.
        tap(row(grid, 0).findViewById(R.id.loutGridRaw));
        assertEquals("94", text(result, R.id.txt_Pcs));
        assertFalse(((CheckBox) result.findViewById(R.id.chk_All_Selection)).isChecked());

        // a stone at its rap price (discount 0.00) summed last still counts in the total discount
        new Summary_Calculation(result, Arrays.asList(stone("1", "-20.00", "800"), stone("2", "0.00", "1000")), new HashMap<>());
        assertEquals("-10.00%", text(result, R.id.txt_Disc));
    }

    /** A one-carat stone with a rap price of 1000. */
    private static Search_Parameter_Model stone(String id, String discount, String amount) {
        Search_Parameter_Model stone = new Search_Parameter_Model();
        stone.setSTKDataID(id);
        stone.setCarat("1.00");
        stone.setRAP("1000");
        stone.setDISC(discount);
        stone.setAMT(amount);
        return stone;
    }

    @Test
    public void clearingInGridModeKeepsTheGridAndTheSelectAllBox() {
        Activity result = heartResults();
        tap(result.findViewById(R.id.img_ListGrid));
        RecyclerView grid = result.findViewById(R.id.rcv_SearchResultGrid);
        // One page is loaded in grid mode, so the grid holds 40 rows.
        lastRowWhileLoading(grid, R.id.loutGridRaw);
        assertEquals(40, grid.getAdapter().getItemCount());
        CheckBox all = result.findViewById(R.id.chk_All_Selection);
        tap(all);
        // The adapter is kept to detect the rebuild the menu row causes.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        // Taps the more menu's last row, then waits until the grid has a new adapter.
        menu(result, -1);
        AppDriver.waitFor(() -> grid.getAdapter() != before);
        frames();
        // The list stays hidden after the rebuild, so grid mode is kept.
        assertEquals(View.GONE, result.findViewById(R.id.rcv_SearchResult).getVisibility());
        tap(row(grid, 0).findViewById(R.id.loutGridRaw));
        // Selecting and unselecting the first row must leave the select-all box unchecked.
        tap(row(grid, 0).findViewById(R.id.loutGridRaw));
        assertFalse(all.isChecked());
    }

    @Test
    public void stoneDetailShowsItsMediaAndShares() {
        Activity result = heartResults();
        // The detail button of the first row opens stone 10013.
        tap(row((RecyclerView) result.findViewById(R.id.rcv_SearchResult), 0).findViewById(R.id.imgDetail));
        Activity detail = AppDriver.follow(result);
        assertEquals("#10013", text(detail, R.id.txtStoneNo));
        assertEquals("HRD #437561251", text(detail, R.id.txtGiaNo));
        // One page indicator means this stone has one image.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.indicator)).getChildCount());

        tap(detail.findViewById(R.id.imgZoom));
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing() && zoom.findViewById(R.id.Img_Zoom) instanceof TouchImageView);
        // The minus image closes the zoom dialog.
        tap(zoom.findViewById(R.id.Img_Minus));
        assertFalse(zoom.isShowing());

        String image = served("files/pictures/stone-1.png");
        tap(detail.findViewById(R.id.imgShare));
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the link to the stone's image on the server.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Please click here for Images : " + image));

        tap(detail.findViewById(R.id.img_Download));
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download manager gets one request for that same image URL.
        assertEquals(image, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor queued = downloads.query(new DownloadManager.Query());
        queued.moveToFirst();
        // The id the download manager gave the request is read back so the completion broadcast
        // can name it.
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        detail.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The completion broadcast makes the screen toast the downloaded file's name.
        assertEquals("stone-1.png Downloaded successfully", AppDriver.toast());

        // The video tab shows the web view, hides the download button and loads the stone's video
        // page.
        tap(detail.findViewById(R.id.rbnVideo));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.loutWeb).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.img_Download).getVisibility());
        assertEquals(served("files/video/10013.html"), shadowOf((WebView) detail.findViewById(R.id.wvVideo)).getLastLoadedUrl());
        // The certificate tab loads the stone's certificate page in its own web view.
        tap(detail.findViewById(R.id.rbnCertificate));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.loutCerti).getVisibility());
        assertEquals(served("files/certificate/10013.html"), shadowOf((WebView) detail.findViewById(R.id.wvCerti)).getLastLoadedUrl());

        tap(detail.findViewById(R.id.txtGiaNo));
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        // The certificate number opens the lab's report page with the number and the stone's 0.55
        // carat weight in the query.
        assertEquals("https://my.hrdantwerp.com/?record_number=437561251&weight=0.55&L=", report.getDataString());
    }

    @Test
    public void gridRowOpensItsImageVideoAndCertificate() {
        Activity result = heartResults();
        tap(result.findViewById(R.id.img_ListGrid));
        RecyclerView grid = result.findViewById(R.id.rcv_SearchResultGrid);
        // The three grid buttons map, in order, to the viewer titles below.
        int[] buttons = {R.id.imgImage, R.id.imgVideo, R.id.imgCertificate};
        String[] titles = {"Image", "Video", "Certificate"};
        // Each pass opens the viewer for the first grid row, stone 10013, and checks its title;
        // the video and certificate passes also check the loaded page.
        for (int i = 0; i < 3; i++) {
            tap(row(grid, 0).findViewById(buttons[i]));
            Activity viewer = AppDriver.follow(result);
            assertEquals(titles[i], text(viewer, R.id.txtActionBarTitle));
            if (i == 1) assertEquals(served("files/video/10013.html"), shadowOf((WebView) viewer.findViewById(R.id.wvVideo)).getLastLoadedUrl());
            if (i == 2) assertEquals(served("files/certificate/10013.html"), shadowOf((WebView) viewer.findViewById(R.id.wvCerti)).getLastLoadedUrl());
        }
        tap(row(grid, 1).findViewById(R.id.imgVideo));
        // Stone 10024 has no video, so its video button starts nothing.
        assertNull(shadowOf(result).getNextStartedActivity());
        // a certificate flag that comes without its link opens the viewer all the same
        Activity viewer = AppDriver.open(new Intent(result, ViewImgVdCertiActivity.class).putExtra("URL", "").putExtra("Title", "Certificate"));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.loutCerti).getVisibility());
    }

    @Test
    public void compareShowsTheSelectedStonesSideBySide() {
        Activity result = heartResults();
        tap(result.findViewById(R.id.imgMore));
        // With no stone selected, the more button only shows a toast.
        assertEquals(result.getString(R.string.Msg_Select_Stone), ShadowToast.getTextOfLatestToast());
        RecyclerView list = result.findViewById(R.id.rcv_SearchResult);
        tap(row(list, 0).findViewById(R.id.loutListRaw));
        tap(row(list, 1).findViewById(R.id.loutListRaw));
        // Menu row 3 opens the comparison for the selected stones.
        menu(result, 3);
        Activity compare = AppDriver.follow(result);
        RecyclerView stones = compare.findViewById(R.id.Rcv_CompareStoneList);
        assertEquals(2, stones.getAdapter().getItemCount());
        // The stones appear in the order selected, 10013 and then 10024.
        assertEquals(Arrays.asList("10013", "10024"), Arrays.asList(text(row(stones, 0), R.id.txtStoneNo), text(row(stones, 1), R.id.txtStoneNo)));
    }
}
