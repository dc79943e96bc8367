/*
 * Shows a dialog anchored to the bottom of the screen that lists actions for a list screen, with
 * the items built by getArrMenuList from the menu type. Each item is a Response_Model whose raw id
 * string is turned into a Glorious_Enum.MenuItem and passed to the callback when its row is
 * tapped, after which the dialog closes. The inner MoreMenuAdapter draws the rows and hides the
 * divider under the last one. Back presses and outside touches are turned off, so only Cancel or
 * an item closes the dialog.
 */
package com.selnemex.gloriousdiamond.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Custom.ViewCorner;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuDialog {
    private Activity activity;
    private Dialog dialog;
    private RecyclerView ListMoreMenu;
    private Button btnCancel;
    private MoreMenuAdapter moreMenuAdapter;
    private Glorious_Enum.MoreMenuType moreMenuType;
    private Glorious_Interface.OnMoreMenuClickRawInterface onMoreMenuClickRawInterface;


    /**
     * A null type gives an empty list, so no adapter is set and only the Cancel button is usable.
     */
    public MoreMenuDialog(Activity activity, Glorious_Enum.MoreMenuType moreMenuType, Glorious_Interface.OnMoreMenuClickRawInterface onMoreMenuClickRawInterface) {
        this.activity = activity;
        this.moreMenuType = moreMenuType;
        this.onMoreMenuClickRawInterface = onMoreMenuClickRawInterface;

        List<Response_Model> Arr_MoreMenu = new ArrayList<>();
        if (moreMenuType!=null){
            Arr_MoreMenu.addAll(getArrMenuList(moreMenuType));
        }

        // The field is always null on a new instance, so each construction builds a fresh Dialog.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the rounded corners set below show through.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_more_menu);

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width and wrapped height, together with bottom gravity, make the menu sit as a
            // sheet along the bottom edge.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }

        ListMoreMenu = dialog.findViewById(R.id.list_MoreMenu);
        btnCancel = dialog.findViewById(R.id.btnCancel);

        ListMoreMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        ViewCorner viewCorner = new ViewCorner();
        viewCorner.setCorner(ListMoreMenu, activity.getResources().getColor(R.color.White), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);
        viewCorner.setCorner(btnCancel, activity.getResources().getColor(R.color.White), activity.getResources().getDimension(R.dimen.DP_5dp), ViewCorner.CornerTypeEnum.C_ALL);

        // The adapter is attached only when there are items to show.
        if (Arr_MoreMenu.size() != 0) {
            moreMenuAdapter = new MoreMenuAdapter(activity,Arr_MoreMenu);
            ListMoreMenu.setAdapter(moreMenuAdapter);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // setCancelable(false) blocks the back key as well as outside touches, leaving Cancel as
        // the only way to close without choosing.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        if (dialog != null) dialog.show();
    }

    /**
     * Only MENU_RESULT, MENU_WATCHLIST and MENU_ORDER produce items; any other type returns an
     * empty list. MENU_ORDER gives nine items: the four shared ones, Add To WatchList, Remove from
     * Order, Place Order, Enquiry and Clear Selection. MENU_WATCHLIST gives seven, with Remove
     * From WatchList and Add to Order. MENU_RESULT also gives seven, with Add To WatchList and Add
     * to Order.
     */
    private List<Response_Model> getArrMenuList(Glorious_Enum.MoreMenuType moreMenuType){
        List<Response_Model> Arr_MoreMenu = new ArrayList<>();

        switch (moreMenuType){

            case MENU_RESULT:
            case MENU_WATCHLIST:
            case MENU_ORDER:

                    Response_Model emailExcel = new Response_Model();
                    // Raw ids are the strings the adapter hands to getStringToMenuItem, so
                    // renaming one here changes which menu item the click reports.
                    emailExcel.setRawId("EMAIL_EXCEL");
                    emailExcel.setTitle(activity.getResources().getString(R.string.Email_Excel));
                    Arr_MoreMenu.add(emailExcel);

                    Response_Model exportPdf =new Response_Model();
                    exportPdf.setRawId("EXPORT_PDF");
                    exportPdf.setTitle(activity.getResources().getString(R.string.Export_PDF));
                    Arr_MoreMenu.add(exportPdf);

                    Response_Model exportExcel=new Response_Model();
                    exportExcel.setRawId("EXPORT_EXCEL");
                    exportExcel.setTitle(activity.getResources().getString(R.string.Export_Excel));
                    Arr_MoreMenu.add(exportExcel);

                    Response_Model compareStone=new Response_Model();
                    compareStone.setRawId("COMPARE_STONE");
                    compareStone.setTitle(activity.getResources().getString(R.string.Compare_Stones));
                    Arr_MoreMenu.add(compareStone);

                    // The watchlist screen offers removal in place of adding, and every other type
                    // offers adding.
                    if (moreMenuType == Glorious_Enum.MoreMenuType.MENU_WATCHLIST)
                    {
                        Response_Model removeWatchlist =new Response_Model();
                        removeWatchlist.setRawId("REMOVE_WATCHLIST");
                        removeWatchlist.setTitle(activity.getResources().getString(R.string.Remove_From_WatchList));
                        Arr_MoreMenu.add(removeWatchlist);
                    }else {
                        Response_Model addToWatchlist=new Response_Model();
                        addToWatchlist.setRawId("ADD_TO_WATCHLIST");
                        addToWatchlist.setTitle(activity.getResources().getString(R.string.Add_To_WatchList));
                        Arr_MoreMenu.add(addToWatchlist);
                    }

                    // The order screen swaps Add to Order for order actions, so MENU_ORDER is the
                    // only type with Place Order and Enquiry.
                    if (moreMenuType == Glorious_Enum.MoreMenuType.MENU_ORDER) {
                        Response_Model removeToOrder = new Response_Model();
                        removeToOrder.setRawId("REMOVE_TO_ORDER");
                        removeToOrder.setTitle(activity.getResources().getString(R.string.Remove_from_Order));
                        Arr_MoreMenu.add(removeToOrder);

                        Response_Model placeOrder =new Response_Model();
                        placeOrder.setRawId("PLACE_ORDER");
                        placeOrder.setTitle(activity.getResources().getString(R.string.Place_Order));
                        Arr_MoreMenu.add(placeOrder);

                        Response_Model enquiry =new Response_Model();
                        enquiry.setRawId("ENQUIRY");
                        enquiry.setTitle(activity.getResources().getString(R.string.Enquiry));
                        Arr_MoreMenu.add(enquiry);
                    }
                    else
                    {
                        Response_Model addToOrder=new Response_Model();
                        addToOrder.setRawId("ADD_TO_ORDER");
                        addToOrder.setTitle(activity.getResources().getString(R.string.Add_to_Order));
                        Arr_MoreMenu.add(addToOrder);
                    }

                    Response_Model clearSelection =new Response_Model();
                    clearSelection.setRawId("CLEAR_SELECTED");
                    clearSelection.setTitle(activity.getResources().getString(R.string.Clear_Selection));
                    Arr_MoreMenu.add(clearSelection);

                break;
            default:
                break;
        }

        return Arr_MoreMenu;
    }


     /**
      * A non-static inner class, so row clicks can reach the outer onMoreMenuClickRawInterface and
      * dialog.
      */
     class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.MoreMenuHolder> {

        private List<Response_Model> Arr_More_Menu;
        private Activity activity;

        public MoreMenuAdapter(Activity activity, List<Response_Model> Arr_More_Menu) {
            this.activity = activity;
            this.Arr_More_Menu = Arr_More_Menu;
        }


        @Override
        public MoreMenuHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated without a parent, so the row root's layout_ attributes are not applied and
            // the layout manager supplies default params.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_moremenu, null);
            return new MoreMenuHolder(view);
        }

        @Override
        public void onBindViewHolder(MoreMenuHolder viewHolder, int position) {
            final Response_Model arrItem = Arr_More_Menu.get(position);

            // Hides the divider under the last row only; with nine items, position 8 has none.
            if (position == Arr_More_Menu.size() - 1) {
                viewHolder.View_MoreMenu.setVisibility(View.GONE);
            } else {
                viewHolder.View_MoreMenu.setVisibility(View.VISIBLE);
            }

            viewHolder.Txt_Title.setText(arrItem.getTitle());
            viewHolder.Txt_Title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the title text listens for taps; the callback runs first, then the
                    // dialog closes.
                    onMoreMenuClickRawInterface.onMenuItemClick(Glorious_Enum.MenuItem.getStringToMenuItem(arrItem.getRawId()));
                    dialog.dismiss();
                }
            });

        }

        @Override
        public int getItemCount() {
            return (Arr_More_Menu.size());
        }

        public class MoreMenuHolder extends RecyclerView.ViewHolder {
            public TextView Txt_Title;
            public View View_MoreMenu;

            public MoreMenuHolder(View view) {
                super(view);
                this.Txt_Title = view.findViewById(R.id.txt_Title);
                this.View_MoreMenu = view.findViewById(R.id.View_MoreMenu);

            }

        }

    }

}
