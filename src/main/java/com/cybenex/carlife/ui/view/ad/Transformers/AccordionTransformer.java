/*
 * Squeezes each page horizontally as it moves off center, pinned to the left edge for left pages
 * and to the right edge for right pages.
 */
package com.cybenex.carlife.ui.view.ad.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * The leaving page folds toward its outer edge while the next one unfolds from the other edge.
 */
public class AccordionTransformer extends BaseTransformer{

	@Override
	protected void onTransform(View view, float position) {
		ViewHelper.setPivotX(view, position < 0 ? 0 : view.getWidth());
		// The width scale is 1 at position 0, 0.5 at ±0.5, and 0 at ±1 or beyond.
		ViewHelper.setScaleX(view, Math.max(0f, 1f - Math.abs(position)));
	}

}
