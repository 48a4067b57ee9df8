/*
 * Binds the bound fields and click handlers of PositionDetailsActivity to the views of the
 * inflated layout, and clears those fields again when unbinding. bind first resolves twelve
 * required views and stores each one, cast to its field type, on the target. It then routes clicks
 * from the top-bar right icon and from four optional views to the single target.OnClick method.
 * Each listener is a ButterKnife DebouncingOnClickListener, which drops a second click that
 * arrives before the first one has been handled.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

/**
 * The type parameter lets this binder serve PositionDetailsActivity and any subclass of it.
 */
public class PositionDetailsActivity$$ViewBinder<T extends PositionDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout. The quoted field name
        // appears only in that error message.
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
        target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.tv_salary, "field 'mSalary'");
        target.mSalary = finder.castView(view, R.id.tv_salary, "field 'mSalary'");
        view = finder.findRequiredView(source, R.id.tv_company, "field 'mCompany'");
        target.mCompany = finder.castView(view, R.id.tv_company, "field 'mCompany'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'mLocation'");
        target.mLocation = finder.castView(view, R.id.tv_location, "field 'mLocation'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
        target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
        view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'mNumber'");
        target.mNumber = finder.castView(view, R.id.tv_phone_number, "field 'mNumber'");
        view = finder.findRequiredView(source, R.id.tv_remark, "field 'mRemark'");
        target.mRemark = finder.castView(view, R.id.tv_remark, "field 'mRemark'");
        view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mFavorite'");
        target.mFavorite = finder.castView(view, R.id.tv_favorite, "field 'mFavorite'");
        view = finder.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite'");
        target.mIvFavorite = finder.castView(view, R.id.iv_favorite, "field 'mIvFavorite'");
        view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'mIvRight'");
        target.mIvRight = finder.castView(view, R.id.iv_bar_right, "field 'mIvRight'");
        // At this point view still holds the iv_bar_right lookup, so this listener goes on the
        // more icon.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        // Optional views are looked up with no description. When the layout lacks one, that click
        // is simply never wired and no error is raised.
        view = finder.findOptionalView(source, R.id.rl_phone, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.OnClick(view);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.OnClick(view);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.share_bt_layout, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.OnClick(view);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.tv_share, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.OnClick(view);
                }
            });
        }
    }

    /**
     * Only the field references are cleared. The click listeners set in bind remain attached to
     * their views.
     */
    @Override
    public void unbind(T target) {
        target.mBarTitle = null;
        target.mTitle = null;
        target.mTime = null;
        target.mSalary = null;
        target.mCompany = null;
        target.mLocation = null;
        target.mName = null;
        target.mNumber = null;
        target.mRemark = null;
        target.mFavorite = null;
        target.mIvFavorite = null;
        target.mIvRight = null;
    }
}
