/*
 * Shifts a page left by its width times a positive offset, e.g. 0.5 moves it half a width;
 * negative offsets get no shift.
 */
package com.cybenex.carlife.ui.view.ad.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class StackTransformer extends BaseTransformer{

	@Override
	protected void onTransform(View view, float position) {
		ViewHelper.setTranslationX(view, position < 0 ? 0f : -view.getWidth() * position);
	}

}
