package com.brarofen.addresslinkage.wheelview;

/**
 * Wheel item click listener interface.
 * <p>
 * The onItemClicked() method is called whenever a wheel item is clicked
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * 当前项目点击回调方法
     * @param wheel 滑轮的wheel类，以应用更改
     * @param itemIndex 点击的项目的索引
     */
	void onItemClicked(WheelView wheel, int itemIndex);
}
