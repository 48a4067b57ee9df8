/*
 * Only forwards the context, so it behaves exactly as FullyLinearLayoutManager and, through it,
 * LinearLayoutManager.
 */
package com.cybenex.carlife.ui.view;

import android.content.Context;

import com.cybenex.carlife.ui.adapter.FullyLinearLayoutManager;

/**
 * The same layout manager as FullyLinearLayoutManager, for lists that size to all their rows.
 */
public class SyLinearLayoutManager extends FullyLinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        super(context);
    }
}
