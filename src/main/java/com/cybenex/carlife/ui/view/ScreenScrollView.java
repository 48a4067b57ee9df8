/*
 * Adds no behaviour to ScrollView; only the two-argument constructor used when inflating from XML
 * exists.
 */
package com.cybenex.carlife.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of a drop-down filter list (筛选) laid out in XML.
 */
public class ScreenScrollView extends ScrollView {

    public ScreenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
