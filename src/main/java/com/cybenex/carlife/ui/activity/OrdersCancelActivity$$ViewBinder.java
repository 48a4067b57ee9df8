/*
 * Connects OrdersCancelActivity's title, reason field, checkbox, message text and confirm button
 * to the layout by id. Clicks on the confirm button and, when it exists, the back arrow are sent
 * to target.OnClick. A required id missing from the layout makes the lookup fail, and unbind nulls
 * the five fields afterwards.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class OrdersCancelActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.OrdersCancelActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.et_reason, "field 'mEtReason'");
        target.mEtReason = finder.castView(view, R.id.et_reason, "field 'mEtReason'");
        view = finder.findRequiredView(source, R.id.cb_orders, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.cb_orders, "field 'checkBox'");
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'mMsg'");
        target.mMsg = finder.castView(view, R.id.tv_msg, "field 'mMsg'");
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'mEnsure'");
        target.mEnsure = finder.castView(view, R.id.tv_complete, "field 'mEnsure'");
        // The debouncing listener ignores repeated taps until the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The back arrow is optional; without it, OnClick only ever sees tv_complete.
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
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
        target.mTitle = null;
        target.mEtReason = null;
        target.checkBox = null;
        target.mMsg = null;
        target.mEnsure = null;
    }
}
