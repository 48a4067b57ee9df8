/*
 * Binds the comment screen's layout views to fields of ForumAllCommentActivity and sends their
 * clicks to its OnClick method. bind finds each view by id and casts it into the matching field.
 * It puts a debouncing click listener on the send button and, when they exist, on the back, album
 * and photo views. unbind clears the same fields so the views can be released once the screen is
 * torn down.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class ForumAllCommentActivity$$ViewBinder<T extends ForumAllCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local view variable is reused for every lookup, so each listener must be attached
        // right after its own lookup, before view is reassigned.
        View view;
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
        target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
        view = finder.findRequiredView(source, R.id.rv_all_comment, "field 'mRvComment'");
        target.mRvComment = finder.castView(view, R.id.rv_all_comment, "field 'mRvComment'");
        view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment'");
        target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
        view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
        target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'mSend'");
        target.mSend = finder.castView(view, R.id.tv_send, "field 'mSend'");
        // Send is a required view, so its listener goes straight onto the view just found. The
        // debouncing listener drops clicks that arrive in quick succession, so one tap does not
        // send a reply twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_record, "field 'mTvRecord'");
        target.mTvRecord = finder.castView(view, R.id.tv_record, "field 'mTvRecord'");
        view = finder.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto'");
        target.mLlPhoto = finder.castView(view, R.id.ll_photo, "field 'mLlPhoto'");
        view = finder.findRequiredView(source, R.id.iv_record, "field 'mCbRecord'");
        target.mCbRecord = finder.castView(view, R.id.iv_record, "field 'mCbRecord'");
        view = finder.findRequiredView(source, R.id.iv_add, "field 'mCbAdd'");
        target.mCbAdd = finder.castView(view, R.id.iv_add, "field 'mCbAdd'");
        // The back, album and photo views are looked up as optional. A null result only skips the
        // listener, whereas the required lookups above throw when their id is missing from the
        // layout.
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.tv_album, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.tv_photo, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind(T target) {
        // Only the fields assigned in bind are cleared. The optional views were never stored in
        // fields, so their listeners stay on the views and nothing needs resetting for them.
        target.mBarTitle = null;
        target.mRvComment = null;
        target.mEtComment = null;
        target.mNoNet = null;
        target.mSend = null;
        target.mTvRecord = null;
        target.mLlPhoto = null;
        target.mCbRecord = null;
        target.mCbAdd = null;
    }
}
