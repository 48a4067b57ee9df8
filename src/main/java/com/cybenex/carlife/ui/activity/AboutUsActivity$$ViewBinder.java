/*
 * ButterKnife binder for AboutUsActivity. bind looks up the version label, the link text and the
 * update row by id, casting to TextView where the field needs it. unbind clears the same three
 * fields. findRequiredView fails when an id is missing from the layout.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_version_label, "field 'tv_version_label'");
        target.tv_version_label = finder.castView(view, R.id.tv_version_label, "field 'tv_version_label'");
        view = finder.findRequiredView(source, R.id.linkTV, "field 'linkTV'");
        target.linkTV = finder.castView(view, R.id.linkTV, "field 'linkTV'");
        view = finder.findRequiredView(source, R.id.rl_check_update_layout, "field 'rl_check_update_layout'");
        target.rl_check_update_layout = view;

    }

    @Override
    public void unbind(T target) {
        target.tv_version_label = null;
        target.linkTV = null;
        target.rl_check_update_layout = null;
    }
}
