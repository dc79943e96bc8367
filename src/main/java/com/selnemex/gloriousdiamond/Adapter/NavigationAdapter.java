/*
 * Lists navigation menu entries in a RecyclerView, each row showing a title and an icon taken from
 * a Response_Model. A row tap turns the model's raw id into a Glorious_Enum.NavigationType. It
 * reports that type to the supplied OnNavigationClickInterface and then hands the same type to
 * GoToFragment to switch the screen, so the listener always runs before the fragment change.
 */
package com.selnemex.gloriousdiamond.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Global.Glorious_Enum;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Global.GoToFragment;
import com.selnemex.gloriousdiamond.Model.Response_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.List;
import java.util.Locale;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationHolder>
{
    private List<Response_Model> Arr_Nav_Menu;
    private Activity activity;
    /**
     * Callback supplied by the caller; it is told of each tap before navigation happens.
     */
    private Glorious_Interface.OnNavigationClickInterface onNavigationClickInterface;

    public NavigationAdapter(Activity activity, List<Response_Model> Arr_Nav_Menu, Glorious_Interface.OnNavigationClickInterface onNavigationClickInterface)
    {
        this.activity = activity;
        this.Arr_Nav_Menu = Arr_Nav_Menu;
        this.onNavigationClickInterface = onNavigationClickInterface;
    }


    @Override
    public NavigationHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.raw_navigation, null);
        return new NavigationHolder(v);
    }

    @Override
    public void onBindViewHolder(NavigationHolder holder, final int pos)
    {
        holder.txt_Title.setText(Arr_Nav_Menu.get(pos).getTitle());
        // getImageIcon holds a drawable resource id as text; a value that is not a decimal integer
        // makes parseInt throw NumberFormatException while the row binds.
        holder.img_Icon.setImageResource(Integer.parseInt(Arr_Nav_Menu.get(pos).getImageIcon()));

        // A fresh listener is set on every bind, replacing the one left from the row's previous
        // position.
        holder.lout_NavRaw.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The raw id is upper-cased in the root locale before it is mapped, so neither its
                // case in the model nor the device's language affects the NavigationType chosen.
                Glorious_Enum.NavigationType navigationType =
                        Glorious_Enum.NavigationType.getStringToNavigationType(Arr_Nav_Menu.get(pos).getRawId().toUpperCase(Locale.ROOT));

                onNavigationClickInterface.onNavClick(navigationType);

                // Creates a new GoToFragment for each tap and passes it the hosting activity along
                // with the chosen type.
                new GoToFragment().goFragment(activity, navigationType);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        // The row count follows the list handed in; the adapter stores that list rather than
        // copying it, so changes to it appear once the adapter is notified.
        return Arr_Nav_Menu.size();
    }

    /**
     * Caches the row's click area, icon and title, so binding avoids repeated findViewById
     * lookups.
     */
    public class NavigationHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout lout_NavRaw;
        public ImageView img_Icon;
        public TextView txt_Title;

        public NavigationHolder(View itemView)
        {
            super(itemView);

            lout_NavRaw = (RelativeLayout) itemView.findViewById(R.id.lout_NavRaw);
            img_Icon = (ImageView) itemView.findViewById(R.id.img_Icon);
            txt_Title = (TextView) itemView.findViewById(R.id.txt_Title);

        }
    }
}
