/*
 * Turns a page about its vertical centre axis by 180 degrees per unit of offset and hides it past
 * 90 degrees, e.g. offset 0.6 turns 108 degrees.
 */
package com.cybenex.carlife.ui.view.ad.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FlipHorizontalTransformer extends BaseTransformer{

	@Override
	protected void onTransform(View view, float position) {
		float rotation = 180f * position;
		ViewHelper.setAlpha(view, rotation > 90f || rotation < -90f ? 0 : 1);
        ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ViewHelper.setRotationY(view, rotation);
	}

}
