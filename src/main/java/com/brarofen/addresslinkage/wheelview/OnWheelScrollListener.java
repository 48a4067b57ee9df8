package com.brarofen.addresslinkage.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel starts scrolling
 * <p>
 * The onScrollingFinished() method is called when the wheel finished scrolling
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * 滚动开始时调用的回调方法。
     * @param wheel 滑轮的wheel类，以应用更改
     */
	void onScrollingStarted(WheelView wheel);
	
    /**
     * Callback method to be invoked when scrolling ended.
     * 滚动结束时调用的回调方法。
     * @param wheel 滑轮的wheel类，以应用更改
     */
	void onScrollingFinished(WheelView wheel);
}
