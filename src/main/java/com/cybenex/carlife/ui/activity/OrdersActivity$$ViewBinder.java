/*
 * Connects OrdersActivity's view fields and click handling to its inflated layout. bind looks up
 * each view by id, casts it to the field's type and stores it on the target. Clicks on the title,
 * right-hand bar text, add button, back arrow and city row all go to the single target.OnClick
 * method, which tells them apart by id. unbind clears the same fields so the views are not held
 * after teardown, and bind must run before any of those fields are read.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class OrdersActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.OrdersActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted field name
        // is used in that failure's message.
        view = finder.findRequiredView(source, R.id.rv_orders, "field 'mRvOrders'");
        target.mRvOrders = finder.castView(view, R.id.rv_orders, "field 'mRvOrders'");
        view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'");
        target.mRlNoContent = finder.castView(view, R.id.rl_no_content, "field 'mRlNoContent'");
        view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
        target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
        target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
        // Each listener wraps DebouncingOnClickListener, which ignores a repeated tap until the
        // first has been handled, so a quick double tap does not open the dialog or next screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mRight'");
        target.mRight = finder.castView(view, R.id.tv_bar_right, "field 'mRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add, "field 'sendTV'");
        target.sendTV = finder.castView(view, R.id.iv_add, "field 'sendTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'mCity'");
        target.mCity = finder.castView(view, R.id.tv_city, "field 'mCity'");
        // The back arrow and city row are optional. If the layout lacks them, no listener is set
        // and no field is assigned, so OnClick never sees those ids.
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rl_now, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
    }

    @Override
    public void unbind(T target) {
        // Only fields assigned in bind are cleared; the optional views were never stored on the
        // target, so there is nothing to null for them.
        target.mRvOrders = null;
        target.mRlNoContent = null;
        target.mNoNet = null;
        target.mBarTitle = null;
        target.mRight = null;
        target.sendTV = null;
        target.mSwipeRefreshLayout = null;
        target.mCity = null;
    }
}
