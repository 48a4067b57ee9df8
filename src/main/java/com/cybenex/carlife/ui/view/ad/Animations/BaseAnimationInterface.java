/*
 * Callbacks for moving the current view off screen and bringing the next one in.
 */
package com.cybenex.carlife.ui.view.ad.Animations;

import android.view.View;

public interface BaseAnimationInterface {

	void onPrepareCurrentItemLeaveScreen(View current);
	void onPrepareNextItemShowInScreen(View next);
	void onCurrentItemDisappear(View view);
	void onNextItemAppear(View view);
	
}
