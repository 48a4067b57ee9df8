package com.brarofen.addresslinkage.wheelview;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * <ul>
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 * </ul>
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed
	 * 回调方法，当滚轮停止时项目改变
	 * @param wheel 滑轮的wheel类，以应用更改
	 * @param oldValue 以前项目的索引
	 * @param newValue 新项目索引
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
