/*
 * Shows gallery thumbnails in a RecyclerView and opens a full-screen zoom dialog when one is
 * tapped. A thumbnail loads from link plus PathCrop through Glide with disk caching, while the
 * zoomed image loads from link plus Path through Picasso with its caches bypassed. One dialog is
 * kept in dialogZoom and reused across taps; its cancel button dismisses it and drops the
 * reference, so the next tap builds a new one.
 */
package com.selnemex.gloriousdiamond.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnemex.gloriousdiamond.Custom.TouchImageView;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Gallery_Model;
import com.selnemex.gloriousdiamond.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Gallery_List_Adapter extends RecyclerView.Adapter<Gallery_List_Adapter.Gallery_List_Holder> {

    private Activity activity;
    private ArrayList<Gallery_Model> Arr_Gallery_List;
    private Utility utilityClass;
    /**
     * Null until the first zoom and reset to null by the cancel button; closing by back press or
     * an outside touch leaves it set, so the next zoom reuses the same window.
     */
    private Dialog dialogZoom;

    public Gallery_List_Adapter(Activity activity, ArrayList<Gallery_Model> Arr_Gallery_List) {
        this.activity = activity;
        this.Arr_Gallery_List = Arr_Gallery_List;
        this.utilityClass = new Utility();
    }

    @Override
    public Gallery_List_Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_gallary_list, null);
        Gallery_List_Holder holder = new Gallery_List_Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Gallery_List_Holder holder, final int pos) {

        // The check is on the joined link and crop path, the same string Glide then loads.
        if (!utilityClass.isEmpty(Arr_Gallery_List.get(pos).getLink()+Arr_Gallery_List.get(pos).getPathCrop())) {
            Glide.with(activity).load(Arr_Gallery_List.get(pos).getLink()+Arr_Gallery_List.get(pos).getPathCrop()).apply(new RequestOptions()
                    .placeholder(R.drawable.ic_g)
                    .error(R.drawable.ic_g)
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.img_gallery);
        } else {
            // Cancels a pending load and clears the image, so a recycled holder does not show the
            // previous thumbnail.
            Glide.with(activity).clear(holder.img_gallery);
            holder.img_gallery.setImageResource(0);
        }

        //Click Event
        holder.img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom uses the full Path rather than the PathCrop used for the thumbnail.
                Zoom_Dialog(activity, Arr_Gallery_List.get(pos).getLink()+Arr_Gallery_List.get(pos).getPath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return Arr_Gallery_List.size();
    }

    public class Gallery_List_Holder extends RecyclerView.ViewHolder {

        public ImageView img_gallery;

        public Gallery_List_Holder(View itemView) {
            super(itemView);

            img_gallery = itemView.findViewById(R.id.img_gallery);
        }
    }

    /**
     * The window setup runs only while dialogZoom is null; the image, the cancel listener and the
     * show step run on every call, so a reused dialog shows the newly tapped image.
     */
    void Zoom_Dialog(Activity activity, final String gallery_url) {
        if (dialogZoom == null) {
            dialogZoom = new Dialog(activity);
            dialogZoom.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent ColorDrawable, so only the layout's own content is drawn.
            dialogZoom.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogZoom.setContentView(R.layout.dialog_gallery_zoom);
            WindowManager.LayoutParams mLParams = dialogZoom.getWindow().getAttributes();
            // MATCH_PARENT in both directions makes the dialog window fill the screen.
            mLParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogZoom.getWindow().setAttributes(mLParams);
        }
        dialogZoom.setCancelable(true);
        dialogZoom.setCanceledOnTouchOutside(true);

        TouchImageView img_Zoom = dialogZoom.findViewById(R.id.Img_Zoom);
        ImageView img_Cancel = dialogZoom.findViewById(R.id.Img_Cancel);


        if (!utilityClass.isEmpty(gallery_url)) {
            // NetworkPolicy.NO_CACHE and MemoryPolicy.NO_CACHE skip Picasso's disk and memory
            // cache lookups, so each zoom fetches the image again.
            Picasso.get().load(gallery_url).error(R.drawable.ic_g).placeholder(R.drawable.ic_g).networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_Zoom);
        } else {
            img_Zoom.setImageResource(R.drawable.ic_g);
        }

        img_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogZoom.dismiss();
                // Clearing the field makes the next Zoom_Dialog call build and configure a new
                // dialog.
                dialogZoom = null;
            }
        });
        // Showing only when not already showing lets a second tap on an open dialog just swap the
        // image.
        if (!dialogZoom.isShowing())
            dialogZoom.show();
    }
}
