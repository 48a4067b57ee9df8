/*
 * Connects BusinessKPICalculateResultActivity to its layout through ButterKnife. bind looks up
 * each view by id in the source, stores the typed views in the target's fields, and sends clicks
 * on the title, the right-hand text and the back icon to the target's onClick. unbind clears those
 * fields so the target no longer holds the views after the layout is released.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class BusinessKPICalculateResultActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.BusinessKPICalculateResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so the layout
        // must contain every id looked up here.
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title' and method 'onClick'");
        target.tv_bar_title = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
        // The debouncing listener drops a click that closely follows another one; onClick also
        // applies its own fast double-click guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
        target.tv_bar_right = (TextView) finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.resultDataLayout, "field 'resultDataLayout'");
        target.resultDataLayout = (LinearLayout) finder.castView(view, R.id.resultDataLayout, "field 'resultDataLayout'");
        view = finder.findRequiredView(source, R.id.baseDataLayout, "field 'baseDataLayout'");
        target.baseDataLayout = (LinearLayout) finder.castView(view, R.id.baseDataLayout, "field 'baseDataLayout'");
        view = finder.findRequiredView(source, R.id.rl_no_content, "field 'rl_no_content'");
        // rl_no_content is declared as a plain View, so it is stored without a cast.
        target.rl_no_content = view;
        // The back icon has no field, so it is only wired for clicks and unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_bar_title = null;
        target.tv_bar_right = null;
        target.resultDataLayout = null;
        target.baseDataLayout = null;
        target.rl_no_content = null;
    }
}
