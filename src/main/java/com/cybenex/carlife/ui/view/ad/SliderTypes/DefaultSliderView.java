/*
 * Builds a new bare ImageView on every getView call, and uses that one view as both the click
 * target and the picture target.
 */
package com.cybenex.carlife.ui.view.ad.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A slide that shows its picture only.
 */
public class DefaultSliderView extends BaseSliderView {

	public DefaultSliderView(Context context) {
		super(context);
	}

	@Override
	public View getView() {
		ImageView view = new ImageView(mContext);
		bindEventAndShow(view, view);
		return view;
	}
}
