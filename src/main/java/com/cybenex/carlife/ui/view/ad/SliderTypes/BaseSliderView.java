/*
 * Holds the settings of one slide, filled through chained setters, and leaves building its view to
 * subclasses. A subclass's getView creates the views and calls bindEventAndShow, which applies the
 * stored description, scale type and picture and routes clicks to the listener. The picture comes
 * from the address when that is non-empty, otherwise from the drawable id when that is non-zero,
 * otherwise nothing is loaded.
 */
package com.cybenex.carlife.ui.view.ad.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * One slide of SliderLayout: a picture (an address or a drawable), a description, the caller's bundle
 * and a click listener. The setters return the slide so they can be chained.
 */
public abstract class BaseSliderView {

	protected Context mContext;
	private Bundle mBundle;
	private String mDescription;
	private String mUrl;
	/**
	 * 0 means no drawable. A non-empty address always wins over this id, whatever order
	 * image(String) and image(int) were called in.
	 */
	private int mRes;
	/**
	 * Fit is the only value. With it the picture is stretched to fill the view through FIT_XY,
	 * ignoring its aspect ratio.
	 */
	private ScaleType mScaleType = ScaleType.Fit;
	private OnSliderClickListener mOnSliderClickListener;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView description(String description) {
		mDescription = description;
		return this;
	}

	public BaseSliderView image(String url) {
		mUrl = url;
		return this;
	}

	public BaseSliderView image(int res) {
		mRes = res;
		return this;
	}

	public BaseSliderView setScaleType(ScaleType type) {
		mScaleType = type;
		return this;
	}

	public BaseSliderView bundle(Bundle bundle) {
		mBundle = bundle;
		return this;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
		mOnSliderClickListener = l;
		return this;
	}

	/**
	 * The slide's view; SliderLayout asks for it each time the slide comes into its pager.
	 */
	public abstract View getView();

	/**
	 * Loads the picture into target and reports a click on v to the listener.
	 */
	protected void bindEventAndShow(View v, ImageView target) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is read at click time, so one set after getView still receives
				// clicks; with none set, the click is dropped.
				if (mOnSliderClickListener != null) {
					mOnSliderClickListener.onSliderClick(BaseSliderView.this);
				}
			}
		});
		target.setContentDescription(mDescription);
		if (mScaleType == ScaleType.Fit) {
			target.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		if (!TextUtils.isEmpty(mUrl)) {
			Picasso.with(mContext).load(mUrl).into(target);
		} else if (mRes != 0) {
			Picasso.with(mContext).load(mRes).into(target);
		}
	}

	public enum ScaleType {
		Fit
	}

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}
}
