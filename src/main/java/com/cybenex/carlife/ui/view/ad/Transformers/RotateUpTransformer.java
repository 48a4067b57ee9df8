/*
 * Swings a page about its top-centre point by -15 degrees per unit of offset, so offset 1 tilts it
 * -15 degrees, with no horizontal shift.
 */
package com.cybenex.carlife.ui.view.ad.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateUpTransformer extends BaseTransformer{
	private static final float ROT_MOD = -15f;

	@Override
	protected void onTransform(View view, float position) {
		final float width = view.getWidth();
		final float rotation = ROT_MOD * position;

		ViewHelper.setPivotX(view, width * 0.5f);
		// With the pivot on the top edge, the page swings from its top rather than spinning about
		// its middle.
		ViewHelper.setPivotY(view, 0.0f);
		ViewHelper.setTranslationX(view, 0.0f);
		ViewHelper.setRotation(view, rotation);
	}

	@Override
	protected boolean isPagingEnabled() {
		return true;
	}
	
}
