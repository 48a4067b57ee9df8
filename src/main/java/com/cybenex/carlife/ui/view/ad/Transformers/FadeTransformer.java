/*
 * Sets a page's alpha from its offset: outside -1 to 1 it is 0.6, inside it fades linearly toward
 * the edges, e.g. 0.25 gives 0.75.
 */
package com.cybenex.carlife.ui.view.ad.Transformers;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class FadeTransformer extends BaseTransformer{

	@Override
	protected void onTransform(View view, float position) {
		if(position < -1 || position > 1){
			ViewHelper.setAlpha(view, 0.6f);
		} else if(position <= 0 || position <= 1) {
			ViewHelper.setAlpha(view, position <= 0 ? position + 1 : 1 - position);
		} else if(position == 0) {
			ViewHelper.setAlpha(view, 1);
		}	
	}

}
