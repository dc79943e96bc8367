/*
 * Shows gallery images in a two-column staggered grid. onCreateView binds the RecyclerView and its
 * layout manager, sets the action bar title and starts GalleryList with this fragment as the
 * listener; the list arrives later through GetGalleryList, which builds and attaches an adapter.
 * Because the layout manager is set before the request starts, the adapter can be attached
 * whenever the callback comes.
 */
package com.selnemex.gloriousdiamond.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnemex.gloriousdiamond.Adapter.Gallery_List_Adapter;
import com.selnemex.gloriousdiamond.Global.Glorious_Interface;
import com.selnemex.gloriousdiamond.Model.Gallery_Model;
import com.selnemex.gloriousdiamond.R;
import com.selnemex.gloriousdiamond.Service.GalleryList;

import java.util.ArrayList;

public class MyGallery_Fragment extends Fragment implements Glorious_Interface.GetGalleryList {
    /*---------------------------------------------------------------------------------------
       * Class & Objects
       * -------------------------------------------------------------------------------------*/
    private View rootView;
    /**
     * Two spans in vertical orientation: items of different heights fill two columns, with each
     * item placed in the span that currently ends highest.
     */
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /*---------------------------------------------------------------------------------------
     * Control's
     * -------------------------------------------------------------------------------------*/
    private RecyclerView list_MyGallery;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragement_mygallery, container, false);
        // initView runs first so the RecyclerView has its layout manager before any result can
        // arrive.
        initView(rootView);
        ActionBar();
        // The instance is not kept; this fragment receives the result through the GetGalleryList
        // callback.
        new GalleryList(getActivity(), this);
        return rootView;
    }

    /*------------------------------------------------------------------
     Custom ActionBar
    ------------------------------------------------------------------*/
    private void ActionBar() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        View mCustomView = mInflater.inflate(R.layout.actionbar, null);
        TextView txtActionBarTtitle = (TextView) mCustomView.findViewById(R.id.txtActionBarTitle);
        txtActionBarTtitle.setText(getActivity().getResources().getString(R.string.Gallery));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(mCustomView);
    }

    /**---------------------------------------------------------------------------------------
     * initView - Initialize layout views
     * @param view Take screen view
     * ---------------------------------------------------------------------------------------*/
    private void initView(View view) {
        list_MyGallery = (RecyclerView) view.findViewById(R.id.list_MyGallery);
        staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        list_MyGallery.setLayoutManager(staggeredGridLayoutManager);
    }

    @Override
    public void GetGalleryList(ArrayList<Gallery_Model> gallery_model_ArrayList) {
        try {
            // An empty list attaches no adapter, so the grid stays blank; any exception here is
            // only printed.
            if (gallery_model_ArrayList.size() != 0) {
                // A new adapter is built for each result and replaces any previous one.
                Gallery_List_Adapter gallery_list_adapter = new Gallery_List_Adapter(getActivity(), gallery_model_ArrayList);
                list_MyGallery.setAdapter(gallery_list_adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
