package com.brarofen.addresslinkage.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface.
 */

public interface WheelViewAdapter {

    /**
     * 获取wheel格子数量
     *
     * @return the wheel格子数量
     */
    int getItemsCount();

    /**
     * Get a View that displays the data at the specified position in the data set
     * 获取在数据设置的指定位置显示数据的视图
     * @param index        the item index
     * @param convertView  回收视图
     * @param parent 此视图附加到视图组
     * @return the wheel item View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Get a View that displays an empty wheel item placed before the first or after
     * 最后显示空项目的视图
     * the last wheel item.
     *
     * @param convertView 回收视图
     * @param parent      The parent that this view will eventually be attached to
     * @return the empty item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * 寄存器一个观察者。当改变发生这个数据时，这个适配器调用
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
