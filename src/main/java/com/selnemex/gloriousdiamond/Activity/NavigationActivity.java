/*
 * Hosts one screen whose toolbar, drawer behaviour and first content are chosen by two enum extras
 * read from the launching Intent. onCreate binds the views and shows the global user name. It
 * hands GetUserDetailList a callback that loads the profile photo with caching off. It then sets
 * up the drawer for the button type and finally asks GoToFragment to show the content for the
 * navigation type. Only slider mode builds the drawer menu list and attaches a toggle; back and
 * blank modes lock the drawer closed. In slider mode the back key first returns to the search
 * content, then needs a second press within one second to exit.
 */
package com.selnemex.gloriousdiamond.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gloriousdiamond.Adapter.NavigationAdapter;
import com.selnemex.gloriousdiamond.Fragment.Search_Fragment;
import com.selnemex.gloriousdiamond.Global.GlobalApp;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum.NavigationBtnType;
import com.selnemex.gloriousdiamond.Global.Glorious_Enum.NavigationType;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface.OnGetUserDetail;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface.OnNavigationClickInterface;
import com.selnemex.gloriousdiamond.Global.GoToFragment;
import com.selnemex.gloriousdiamond.Model.Data_SearchResult_Model;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.GetUserDetailList;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar toolbar;
    /**
     * Read from the Intent in onCreate; it picks the drawer setup there and is read again in
     * onBackPressed to choose the back behaviour.
     */
    private NavigationBtnType navigationBtnType;
    private NavigationType navigationType;
    /**
     * Set by the first back press while search content is shown, and cleared by a delayed runnable
     * 1000 ms later.
     */
    private boolean doubleBackToExitPressedOnce;
    private RecyclerView ListNavigation;
    private NavigationAdapter navigationAdapter;
    /**
     * Filled only in slider mode, by SetNavigationData. It is recreated on every onCreate, so
     * entries never pile up across launches.
     */
    private List<Response_Model> Arr_Navigation_List;
    private GoToFragment goToFragment;
    private DrawerLayout drawer;
    private RelativeLayout lout_Header;
    private TextView txt_Name;
    private ImageView img_Profile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Must follow setContentView, because both helpers look views up in the inflated layout.
        // ActionBar also installs the toolbar that getSupportActionBar returns in the NAV_BACK and
        // NAV_BLANK branches.
        ActionBar();
        FindViewByID();
        goToFragment = new GoToFragment();
        try{
            // The keys must match the ones used when launching this activity, as the header click
            // below does. If a cast fails, the stack trace is printed and any field not yet
            // assigned keeps its previous value.
            navigationType = (NavigationType) getIntent().getSerializableExtra("NavigationType");
            navigationBtnType = (NavigationBtnType) getIntent().getSerializableExtra("NavigationBtnType");
        }catch (Exception ex){
            ex.printStackTrace();
        }

        Arr_Navigation_List = new ArrayList<>();
        //set Name
        txt_Name.setText(GlobalApp.Name);
        // The callback acts only on the model it receives. The photo is loaded only when the
        // status string equals "1"; any other status shows the default drawable instead.
        new GetUserDetailList(NavigationActivity.this, new OnGetUserDetail() {
            @Override
            public void onGetUserDetail(Data_SearchResult_Model data_searchResult_model) {
                if (data_searchResult_model.getStatus().equals("1")) {
                    // Clears the current image and evicts Picasso's entry for this URL, so a photo
                    // changed at the same URL is fetched again. The NO_CACHE policies below also
                    // skip both caches for this load.
                    img_Profile.invalidate();
                    img_Profile.setImageResource(0);
                    Picasso.get().invalidate(data_searchResult_model.getData().getPhotoProfile());
                    Picasso.get().load(data_searchResult_model.getData().getPhotoProfile())
                            .error(R.drawable.ic_g).placeholder(R.drawable.ic_g)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(img_Profile);
                } else {
                    img_Profile.setImageResource(R.drawable.ic_g);
                }
            }
        });

        // Click on Header
        lout_Header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh instance of this same activity showing the account content in
                // slider mode. finish then removes the current instance, so back does not return
                // to it.
                startActivity(new Intent(NavigationActivity.this, NavigationActivity.class)
                        .putExtra("NavigationType",NavigationType.MY_ACCOUNT)
                        .putExtra("NavigationBtnType",NavigationBtnType.NAV_SLIDER));
                finish();
            }
        });



        switch (navigationBtnType){
            case NAV_SLIDER:
                // The menu list is built before the toggle is attached, so the drawer has its
                // entries from the first time it opens.
                SetNavigationData();
                // Puts the drawer icon on the toolbar and opens or closes the drawer when it is
                // tapped. syncState matches the icon to the drawer's current state. Both overrides
                // only defer to the superclass.
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                    @Override
                    public void onDrawerOpened(View view) {
                        super.onDrawerOpened(view);
                    }

                    @Override
                    public void onDrawerClosed(View view) {
                        super.onDrawerClosed(view);
                    }
                };
                drawer.addDrawerListener(toggle);
                toggle.syncState();
                break;
            case NAV_BACK:
                // Locks the drawer closed and shows the up arrow. Tapping the arrow arrives in
                // onOptionsItemSelected as android.R.id.home and is passed on to onBackPressed.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                break;
            case NAV_BLANK:
                // Same as NAV_BACK, but without the up arrow.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                break;
        }

        // Runs for every button type, after the drawer has been configured.
        goToFragment.goFragment(NavigationActivity.this,navigationType);

    }

    private void FindViewByID() {
        ListNavigation = (RecyclerView)findViewById(R.id.ListNavigation);
        txt_Name = (TextView)findViewById(R.id.txt_Name);
        img_Profile = (ImageView) findViewById(R.id.img_Profile);
        // Vertical and not reversed, so the menu entries appear top to bottom in the order they
        // were added.
        ListNavigation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        lout_Header = (RelativeLayout)findViewById(R.id.lout_Header);
    }

    private void ActionBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onBackPressed() {
        // Only slider mode gets the custom flow: close an open drawer, else go to search, else
        // confirm the exit.
        if (navigationBtnType == NavigationBtnType.NAV_SLIDER) {
            // Check if drawer is open
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                // Close drawer
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // Looks in the loutFrame container through the framework fragment manager. If the
                // container holds anything other than a Search_Fragment, or nothing at all, back
                // goes to the search content instead of exiting.
                if (getFragmentManager().findFragmentById(R.id.loutFrame) instanceof Search_Fragment) {
                    if (doubleBackToExitPressedOnce) {
                        finishAffinity();
                        return;
                    }
                    this.doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, getResources().getString(R.string.Msg_Back_Again), Toast.LENGTH_SHORT).show();
                    // Example: a press at 0 s shows the toast. A second press at 0.6 s calls
                    // finishAffinity, closing this task's activities. A second press at 1.2 s
                    // finds the flag cleared and shows the toast again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 1000);
                } else {
                    goToFragment.goFragment(NavigationActivity.this, NavigationType.SEARCH);
                }
            }
        } else {
            // Back and blank modes use the default back handling.
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Gives the toolbar's up arrow the same path as the hardware back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only closes the drawer; it does not switch content. Returning true marks the item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds twelve entries in a fixed order from Home to Sign Out. Each entry has a localized
     * title, an upper-case raw id string and an icon, where the drawable resource id is stored as
     * its decimal string.
     */
    private void SetNavigationData() {

        Response_Model response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.Home));
        response_model.setRawId("SEARCH");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_home));
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.My_Order));
        response_model.setRawId("MY_ORDER");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_my_order));
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.WatchList));
        response_model.setRawId("MY_WATCHLIST");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_watch_list));
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.Calculator));
        response_model.setRawId("CALCULATOR");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_calc));
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.Grading));
        response_model.setRawId("GRADING");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_grading));
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.Gallery));
        response_model.setRawId("GALLERY");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_gallery));
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.AboutUs));
        response_model.setRawId("ABOUT_US");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_about_us));
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.My_Account));
        response_model.setRawId("MY_ACCOUNT");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_my_account));
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.Change_Language));
        response_model.setRawId("CHANGE_LANGUAGE");
        // The language entry shows the Thai icon only when GlobalApp.Language_Code equals "th";
        // every other code shows the English icon.
        if(GlobalApp.Language_Code.equals("th")){
            response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_lan_th));
        }else {
            response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_lan_eng));
        }
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.ShareAPP));
        response_model.setRawId("SHARE_APP");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_share));
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.ContactUS));
        response_model.setRawId("CONTACT_US");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_contact_us));
        Arr_Navigation_List.add(response_model);

        response_model = new Response_Model();
        response_model.setTitle(getResources().getString(R.string.SignOut));
        response_model.setRawId("SIGNOUT");
        response_model.setImageIcon(String.valueOf(R.drawable.ic_nav_logout));
        Arr_Navigation_List.add(response_model);

        // Twelve entries have been added just above, so this check always passes and the adapter
        // is always attached.
        if(Arr_Navigation_List.size() != 0)
        {
            // The adapter receives this activity, the shared list and a click callback.
            navigationAdapter = new NavigationAdapter(this, Arr_Navigation_List, new OnNavigationClickInterface() {
                @Override
                public void onNavClick(NavigationType navigationType) {
                }
            });
            ListNavigation.setAdapter(navigationAdapter);
        }
    }
}
