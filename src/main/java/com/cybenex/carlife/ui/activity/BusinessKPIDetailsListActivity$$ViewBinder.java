/*
 * Connects BusinessKPIDetailsListActivity's annotated fields to views found in the source by id,
 * and sends back-button clicks to its onClick. bind looks up each required view, casts it to the
 * field's type and stores it, and unbind sets the same fields back to null.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class BusinessKPIDetailsListActivity$$ViewBinder<T extends BusinessKPIDetailsListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted description if its id is absent, so the
     * layout must contain all seven ids.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
        target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
        view = finder.findRequiredView(source, R.id.funLabelTV, "field 'funLabelTV'");
        target.funLabelTV = finder.castView(view, R.id.funLabelTV, "field 'funLabelTV'");
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.rl_no_network, "field 'rl_no_network'");
        // The two empty-state containers are typed as plain View, so they are stored without a
        // cast.
        target.rl_no_network = view;
        view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
        target.rl_no_content = view;
        // The back button is not kept in a field; it only gets a listener that passes each click
        // to target.onClick.
        view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the six fields; the back-button listener set in bind stays attached.
     */
    @Override public void unbind(T target) {
        target.tv_bar_title = null;
        target.funLabelTV = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.rl_no_network = null;
        target.rl_no_content = null;
    }
}
