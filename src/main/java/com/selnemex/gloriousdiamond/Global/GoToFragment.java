/*
 * Turns a NavigationType into a screen action. Most values create a fragment that replaces the
 * contents of R.id.loutFrame. SIGNOUT, SHARE_APP and CHANGE_LANGUAGE instead call Utility or open
 * a dialog and leave the current fragment in place. MY_ORDER, MY_WATCHLIST, SEARCH_RESULT and
 * CALCULATOR also receive the navigation type as a "NavigationType" argument, which lets
 * Diamond_Result_Fragment serve both the watchlist and search results. The navigation drawer is
 * closed afterwards whenever the layout has one.
 */
package com.selnemex.gloriousdiamond.Global;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.selnemex.gloriousdiamond.Activity.NavigationActivity;
import com.selnemex.gloriousdiamond.Dialog.ChangeLanguageDialog;
import com.selnemex.gloriousdiamond.Fragment.AboutUs_Fragment;
import com.selnemex.gloriousdiamond.Fragment.ContactUs_Fragment;
import com.selnemex.gloriousdiamond.Fragment.DiamondCalcFragment;
import com.selnemex.gloriousdiamond.Fragment.Diamond_Result_Fragment;
import com.selnemex.gloriousdiamond.Fragment.Grading_Fragment;
import com.selnemex.gloriousdiamond.Fragment.MyAccount_Fragment;
import com.selnemex.gloriousdiamond.Fragment.MyGallery_Fragment;
import com.selnemex.gloriousdiamond.Fragment.MyOrder_Fragment;
import com.selnemex.gloriousdiamond.Fragment.Search_Fragment;
import com.selnemex.gloriousdiamond.R;

public class GoToFragment {
    /**
     * Recreated on every goFragment call.
     */
    Utility utility;

    public void goFragment(final Activity activity, Glorious_Enum.NavigationType navigationType) {
        utility = new Utility();
        Fragment fragment = null;
        Bundle bundle = null;

        // A null navigationType throws here; MY_CART matches no case, so for it only the drawer is
        // closed.
        switch (navigationType) {

            case SEARCH:
                fragment = new Search_Fragment();
                break;
            case MY_ORDER:
                fragment = new MyOrder_Fragment();
                bundle = new Bundle();
                bundle.putSerializable("NavigationType", navigationType);
                break;
            // Falls through, so both types open the same fragment, told apart by the argument.
            case MY_WATCHLIST:
            case SEARCH_RESULT:
                fragment = new Diamond_Result_Fragment();
                bundle = new Bundle();
                bundle.putSerializable("NavigationType", navigationType);
                break;
            // Leaves fragment null, so no replacement happens and only the logout dialog is
            // involved.
            case SIGNOUT:
                utility.LogoutDialog(activity);
                break;
            case ABOUT_US:
                fragment = new AboutUs_Fragment();
                break;
            case CONTACT_US:
                fragment = new ContactUs_Fragment();
                break;
            case MY_ACCOUNT:
                fragment = new MyAccount_Fragment();
                break;
            case SHARE_APP:
                utility.ShareApp(activity);
                break;
            case GRADING:
                fragment = new Grading_Fragment();
                break;
            case GALLERY:
                fragment = new MyGallery_Fragment();
                break;
            case CHANGE_LANGUAGE:
                new ChangeLanguageDialog(activity, new Glorious_Interface.OnChangeLanguage() {
                    @Override
                    public void onChangeLanguage() {
                        // Starts a fresh NavigationActivity on the search screen with the slider
                        // button, then finishes this one so it is not left behind it.
                        activity.startActivity(new Intent(activity, NavigationActivity.class)
                                .putExtra("NavigationType", Glorious_Enum.NavigationType.SEARCH)
                                .putExtra("NavigationBtnType", Glorious_Enum.NavigationBtnType.NAV_SLIDER));
                        activity.finish();

                    }
                });
                break;
            case CALCULATOR:
                fragment = new DiamondCalcFragment();
                bundle = new Bundle();
                bundle.putSerializable("NavigationType", navigationType);
                break;
        }

        // A bundle is only created together with a fragment, so fragment is never null here.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        if (fragment != null) {
            // No back-stack entry is added, so Back does not return to the previous fragment.
            activity.getFragmentManager().beginTransaction().replace(R.id.loutFrame, fragment).commit();
        }

        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

        // findViewById gives null when the layout has no drawer; the check avoids a
        // NullPointerException there.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }

    }
}
