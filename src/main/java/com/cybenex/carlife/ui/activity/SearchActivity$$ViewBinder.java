/*
 * Binds the search screen's views from the layout into the fields of a SearchActivity and attaches
 * its click handling; unbind clears those same fields. bind looks up each id in source with
 * findRequiredView and, where the field has a narrower type, casts the result with castView. The
 * two clickable views, cancel and no-network, send their clicks to the target's single OnClick
 * method. Call bind before the activity reads any of these fields, and after unbind they are all
 * null again.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // A single local is reused for every lookup, so each castView or listener call applies to
        // the view found just before it.
        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'mSearch'");
        // The quoted field name is passed along so that a failed lookup or cast can name the field
        // it was filling.
        target.mSearch = finder.castView(view, R.id.et_search, "field 'mSearch'");

        view = finder.findRequiredView(source, R.id.id_tab_line_iv, "field 'mTabLineIv'");
        target.mTabLineIv = finder.castView(view, R.id.id_tab_line_iv, "field 'mTabLineIv'");

        view = finder.findRequiredView(source, R.id.v_course_bottom, "field 'mCourse'");
        // mCourse and mForum are declared as plain View, so they take the found view with no cast.
        target.mCourse = view;

        view = finder.findRequiredView(source, R.id.v_forum_bottom, "field 'mForum'");
        target.mForum = view;

        view = finder.findRequiredView(source, R.id.tv_forum, "field 'mTvForum'");
        target.mTvForum = finder.castView(view, R.id.tv_forum, "field 'mTvForum'");

        view = finder.findRequiredView(source, R.id.tv_course, "field 'mTvCourse'");
        target.mTvCourse = finder.castView(view, R.id.tv_course, "field 'mTvCourse'");

        view = finder.findRequiredView(source, R.id.rl_course, "field 'mRlCourse'");
        target.mRlCourse = finder.castView(view, R.id.rl_course, "field 'mRlCourse'");

        view = finder.findRequiredView(source, R.id.rl_forum, "field 'mRlForum'");
        target.mRlForum = finder.castView(view, R.id.rl_forum, "field 'mRlForum'");

        view = finder.findRequiredView(source, R.id.vp_search, "field 'mPageVp'");
        target.mPageVp = finder.castView(view, R.id.vp_search, "field 'mPageVp'");

        view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'mCancel'");
        target.mCancel = finder.castView(view, R.id.tv_search_cancel, "field 'mCancel'");
        // DebouncingOnClickListener drops rapid repeat clicks, and the target's OnClick then tells
        // the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick((p0));
            }
        });

        view = finder.findRequiredView(source, R.id.rv_search_history, "field 'mRcvHistory'");
        target.mRcvHistory = finder.castView(view, R.id.rv_search_history, "field 'mRcvHistory'");

        view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
        target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick((p0));
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind so the activity stops holding these views; the fields
        // must not be used again until the next bind.
        target.mSearch = null;
        target.mTabLineIv = null;
        target.mCourse = null;
        target.mForum = null;
        target.mTvForum = null;
        target.mTvCourse = null;
        target.mRlCourse = null;
        target.mRlForum = null;
        target.mPageVp = null;
        target.mCancel = null;
        target.mRcvHistory = null;
        target.mNoNet = null;
    }
}
