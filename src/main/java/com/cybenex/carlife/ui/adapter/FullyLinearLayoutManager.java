/*
 * Only passes the context on to LinearLayoutManager, so the list is vertical and keeps the
 * superclass's default auto-measuring; nothing is overridden and every sizing rule comes from
 * there.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager for a list that shows all its rows at once (inside a scroll view or a dialog).
 * LinearLayoutManager measures itself from its rows (auto-measure, on by default), and with no height
 * limit it lays out every row, so the list's wrap_content height is that of all the rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
