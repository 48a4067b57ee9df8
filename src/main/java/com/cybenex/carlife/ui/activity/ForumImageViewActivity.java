/*
 * Shows a swipeable pager of images, one zoomable PhotoView per entry of the "images" extra. It
 * opens at the entry equal to the "path" extra and keeps a "current/total" counter in the title.
 * initView builds all the views up front, and onPageSelected updates the counter as pages change.
 * Each view starts with a placeholder drawable and carries its path as its tag.
 */
package com.cybenex.carlife.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.adapter.ImageAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ForumImageViewActivity extends BaseNetCompatActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.vp_image)
    ViewPager mVp;
    @Bind(R.id.tv_title)
    TextView mTitle;
    private ImageAdapter mAdapter;
    private int size;
    private int curIndex;
    private ArrayList<String> mImages;
    private ArrayList<ImageView> views;

    @Override
    protected int initLayout() {
        return R.layout.activity_imageview;
    }

    @Override
    protected void init() {
        mImages = new ArrayList<>();
        views = new ArrayList<>();
        initView();
    }

    private void initView() {
        // getExtras is read without a null check, so this screen must be started with an intent
        // that has extras.
        Bundle bundle = getIntent().getExtras();
        mImages = bundle.getStringArrayList("images");
        size = mImages == null ?
                0 :
                mImages.size();
        String path = bundle.getString("path");
        // If several entries equal path the last one wins, and if none match, curIndex stays 0.
        // For images [a, b, c] with path b, curIndex becomes 1 and the title reads "2/3".
        for (int i = 0; mImages != null && i < mImages.size(); i++) {
            if (mImages != null && mImages.get(i).equals(path)) {
                curIndex = i;
            }
        }
        // When the "images" extra is missing, size is 0, the title is left unchanged and the pager
        // gets no pages.
        if (mImages != null) {
            mTitle.setText((curIndex + 1) + "/" + size);
        }
        for (int i = 0; mImages != null && i < mImages.size(); i++) {
            if (mImages != null) {
                PhotoView imageView = new PhotoView(this);
                imageView.setImageResource(R.drawable.loading_img_s);
                imageView.setTag(mImages.get(i));
                views.add(imageView);
            }
        }

        mAdapter = new ImageAdapter(views, this);
        mVp.setAdapter(mAdapter);
        mVp.setCurrentItem(curIndex);
        mVp.addOnPageChangeListener(this);
    }


    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes the bitmap as PNG into memory. PNG is lossless, so the quality value of 100 has
        // no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions start at 0, so one is added to show the page number from 1.
        mTitle.setText((position + 1) + "/" + size);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
