/*
 * Pages through image URLs that are carried as String tags on the supplied ImageViews. A URL
 * ending in .gif gets a new GifImageView, filled by a background GifDataDownloader and animated
 * once the bytes arrive. Any other URL is loaded by Picasso into the supplied ImageView, resized
 * to the screen and centred inside it. Each page object is the view itself, which is how
 * isViewFromObject and destroyItem match pages.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.cybenex.carlife.R;
import com.cybenex.carlife.utils.GifDataDownloader;
import com.cybenex.carlife.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    private ArrayList<ImageView> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;

    public ImageAdapter(ArrayList<ImageView> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        final ImageView mImageView = mDatas.get(position);
        // Every ImageView's tag must be a non-null String URL. The check trims and lowercases it
        // first, so "a.GIF " counts as a GIF.
        final String url = (String) mImageView.getTag();
        if (url.trim().toLowerCase().endsWith(".gif")) {
            final GifImageView gifImageView = new GifImageView(mContext);
            view = gifImageView;
            new GifDataDownloader() {
                @Override
                protected void onPostExecute(byte[] bytes) {
                    // A page destroyed before its download finishes has already been removed from
                    // the container, so its bytes are dropped instead of being shown.
                    if (gifImageView.getParent() == null) return;
                    gifImageView.setBytes(bytes);
                    gifImageView.startAnimation();
                }
            }.execute(url);
            container.addView(view);
        } else {
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.loading_img_s)
                    .error(R.drawable.loading_img_s)
                    .resize(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext))
                    .centerInside()
                    .into(mImageView);
            view = mImageView;
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // GIF pages stop animating before their view is removed.
        if (object instanceof GifImageView) {
            ((GifImageView) object).stopAnimation();
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity check is enough here.
        return view == o;
    }

    public void setmDatas(ArrayList<ImageView> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}
