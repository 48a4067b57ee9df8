/*
 * Forwards ScrollView's onScrollChanged callback to a single listener of its own, set through
 * setOnMyScrollChangeListener, which replaces any earlier one.
 */
package com.cybenex.carlife.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that reports every change of its scroll position to its listener.
 */
public class MyScrollView extends ScrollView {

    private OnScrollChangeListener mOnMyScrollChangeListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMyScrollChangeListener(OnScrollChangeListener listener) {
        mOnMyScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after ScrollView has done its own handling; l and t are the new horizontal and
        // vertical offsets, oldl and oldt the previous ones, and with no listener nothing happens.
        if (mOnMyScrollChangeListener != null)
            mOnMyScrollChangeListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    public interface OnScrollChangeListener {
        void onScrollChanged(View v, int l, int t, int oldl, int oldt);
    }
}
