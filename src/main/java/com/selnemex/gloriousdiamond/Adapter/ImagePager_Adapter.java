/*
 * Shows one image per model in a ViewPager. Each page inflates row_pager_item, and Glide fills its
 * ImageView from the model's getIMG_L URL, or the ic_g drawable is used when that URL is empty.
 * The inflated page view is also the page key, which is why isViewFromObject compares identity and
 * destroyItem removes that same object from the container.
 */
package com.selnemex.gloriousdiamond.Adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selnemex.gloriousdiamond.Global.Utility;
import com.selnemex.gloriousdiamond.Model.Search_Parameter_Model;
import com.selnemex.gloriousdiamond.R;

import java.util.List;

public class ImagePager_Adapter extends PagerAdapter
{
    /**
     * Page source, kept as the caller's list; getCount reads its size on each call, so it must not
     * be null.
     */
    private List<Search_Parameter_Model> Arr_ImageList;
    private ImageView Img_Pager;
    private Activity activity;
    private Utility utility;

    public ImagePager_Adapter(Activity activity, List<Search_Parameter_Model> arr_ImageList)
    {
        this.activity = activity;
        this.Arr_ImageList = arr_ImageList;
        utility = new Utility();

    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public int getCount()
    {
        return Arr_ImageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View view = layoutInflater.inflate(R.layout.row_pager_item, container, false);

        Img_Pager = (ImageView) view.findViewById(R.id.Img_List);

        if (!utility.isEmpty(Arr_ImageList.get(position).getIMG_L()))
        {
            // ic_g shows while the image loads and again if loading fails; DiskCacheStrategy.ALL
            // keeps both the fetched source and the resized result on disk.
            Glide.with(activity)
                    .load(Arr_ImageList.get(position).getIMG_L())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_g)
                            .error(R.drawable.ic_g)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(Img_Pager);
        }
        else
        {
            Img_Pager.setImageResource(R.drawable.ic_g);
        }

        // The pager expects instantiateItem to attach the page itself before it returns the page's
        // key.
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((LinearLayout) object);
    }
}
