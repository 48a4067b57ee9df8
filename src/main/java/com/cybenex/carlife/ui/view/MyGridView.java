/*
 * Changes only the height spec passed to GridView; the width is measured as usual.
 */
package com.cybenex.carlife.ui.view;

import android.content.Context;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows, for use inside a scroll view or a dialog.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two so the size fits in the bits a MeasureSpec leaves beside its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
