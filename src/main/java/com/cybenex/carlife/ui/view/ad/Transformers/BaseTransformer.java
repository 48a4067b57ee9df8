/*
 * Stacks every page over the current one, then hands it to the subclass's onTransform, which draws
 * the whole effect. A subclass that returns true from isPagingEnabled keeps the pager's normal
 * sliding instead.
 */
package com.cybenex.carlife.ui.view.ad.Transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * Page transformer of the slider. Unless a transformer pages itself (isPagingEnabled), every page is
 * held where the current one stands, so onTransform alone draws the change from one page to the next.
 * position is the page's offset from the current one: 0 current, -1 one to the left, 1 one to the right.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

	protected abstract void onTransform(View view, float position);

	protected boolean isPagingEnabled() {
		return false;
	}

	@Override
	public void transformPage(View view, float position) {
		if (isPagingEnabled()) {
			ViewHelper.setTranslationX(view, 0f);
		} else {
			// Cancels the pager's own offset. A page at position 0.5 sits half a width to the
			// right, so a shift of -0.5 width puts it back over the current page.
			ViewHelper.setTranslationX(view, -view.getWidth() * position);
			// a held page that is wholly off would cover the current one
			ViewHelper.setAlpha(view, position <= -1f || position >= 1f ? 0f : 1f);
		}
		onTransform(view, position);
	}

}
