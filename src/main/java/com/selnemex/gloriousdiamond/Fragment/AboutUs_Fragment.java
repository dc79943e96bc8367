/*
 * Shows a fixed company description. onCreateView inflates the layout, replaces the host's support
 * action bar content with a custom title view, binds the text view and fills it with a hard-coded
 * multi-paragraph string before returning the view. The action bar step casts the host to
 * AppCompatActivity and uses its support action bar, so the fragment needs a host that is an
 * AppCompatActivity with an action bar.
 */
package com.selnemex.gloriousdiamond.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Custom.FontTextView;
import com.selnemex.gloriousdiamond.R;

/**
 * Has no state beyond the inflated root and its single text view, both set up again on every
 * onCreateView.
 */
public class AboutUs_Fragment extends Fragment {

    /*---------------------------------------------------------------------------------------
   * Class & Objects
   * -------------------------------------------------------------------------------------*/
    private View rootView;

    /*---------------------------------------------------------------------------------------
    * Control's
    * -------------------------------------------------------------------------------------*/
    private FontTextView txt_AboutUs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; passing container still lets the layout's root layout params be resolved.
        this.rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        ActionBar();
        // Must run before the setText call below, since txt_AboutUs stays null until initView
        // looks it up.
        initView(rootView);
        // Paragraphs are separated by "\n\n", so each one shows after a blank line. The text is a
        // literal rather than a string resource, so it is not translated with the app's resources.
        txt_AboutUs.setText("Started in 1999, the vision of Mr. Sample was, and still remains, to deliver pristine diamonds to Customers around the world." +
                "\n\nSince being formed, Example Gem Traders has succeeded in becoming one of the leaders of sourcing diamonds in the ever-expanding global Diamond Industry." +
                "\n\nFor over a decade, we have supplied all qualities of diamonds with top quality service to Retailers, Traders, and prestigious Clients around the globe." +
                "\n\nWe believe that a large part of our success has stemmed from the honest relationship with all of our Clients. One of our core belief is that in order to achieve " +
                "outstanding Customer Service, and to establish long lasting relationships, we must work closely with all of our Clients to ensure mutual understanding, and maximize shared " +
                "opportunities through constant innovation and world-class service." +
                "\n\nLooking to the future, Example Gem Traders is totally committed to continuing to provide all qualities of diamonds with world-class unsurpassed Client satisfaction." +
                "\n\nTo learn more, or to have a detailed discussion regarding your requirements, please visit our office or contact us for an appointment. We are confident that our " +
                "expertise and commitment to Client satisfaction will transform your dreams into a golden reality." +
                "\n\nFrom our office in the world-renowned Bangkok jewelry district, Example Gem Traders can supply the very best quality" +
                " -diamonds at reasonable price points, and we are proud of our track record and well-deserved reputation as a reliable source for all qualities diamonds.\n");
        return rootView;
    }

    /**---------------------------------------------------------------------------------------
     * initView - Initialize layout views
     * @param view Take screen view
     * ---------------------------------------------------------------------------------------*/
    private void initView(View view) {
        // The typed findViewById result is assigned without a cast; a missing id in the layout
        // leaves the field null and the setText call then fails.
        txt_AboutUs = view.findViewById(R.id.txt_AboutUs);
    }

    /*------------------------------------------------------------------
      Custom ActionBar
     ------------------------------------------------------------------*/
    private void ActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        // The inflater comes from the activity, so the custom view is styled with the activity's
        // theme.
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // Inflated with no parent, so attributes that depend on a parent layout in the root of the
        // actionbar layout are not applied.
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView txtActionBarTtitle = mCustomView.findViewById(R.id.txtActionBarTitle);
        // The title comes from a string resource, unlike the body text, so it follows the device
        // locale.
        txtActionBarTtitle.setText(getActivity().getResources().getString(R.string.AboutUs));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
    }


}
