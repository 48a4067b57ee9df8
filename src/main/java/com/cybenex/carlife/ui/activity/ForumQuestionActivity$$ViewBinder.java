/*
 * Connects ForumQuestionActivity's view fields and click handling to its inflated layout. bind
 * looks up eight required views by id and casts each into the target's field. It also attaches a
 * debouncing click listener to the submit button and to six optional views, and all of them route
 * to the target's single OnClick method. unbind clears the same eight fields once the activity no
 * longer needs them.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;

public class ForumQuestionActivity$$ViewBinder<T extends ForumQuestionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted description names the field
        // in the error; the same view object then receives the submit click listener.
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'mEnsure'");
        target.mEnsure = finder.castView(view, R.id.tv_complete, "field 'mEnsure'");
        // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double
        // tap on the submit button reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_label, "field 'mLabel'");
        target.mLabel = finder.castView(view, R.id.tv_label, "field 'mLabel'");
        view = finder.findRequiredView(source, R.id.tv_car, "field 'mCar'");
        target.mCar = finder.castView(view, R.id.tv_car, "field 'mCar'");
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
        target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
        view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
        target.mEtTitle = finder.castView(view, R.id.et_title, "field 'mEtTitle'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
        target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
        view = finder.findRequiredView(source, R.id.rl_add, "field 'mRlAdd'");
        target.mRlAdd = finder.castView(view, R.id.rl_add, "field 'mRlAdd'");
        view = finder.findRequiredView(source, R.id.ll_topics, "field 'topicsLayout'");
        target.topicsLayout = finder.castView(view, R.id.ll_topics, "field 'topicsLayout'");
        // Optional views get only a click listener and no field; when the layout lacks the id,
        // findOptionalView returns null and the click is simply not wired.
        view = finder.findOptionalView(source, R.id.rb_skill, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rb_not_skill, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rl_label, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.rl_car, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.certificateAddActionIV, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }

    /**
     * Only the fields are cleared here; listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mEnsure = null;
        target.mLabel = null;
        target.mCar = null;
        target.mBarTitle = null;
        target.mEtTitle = null;
        target.mEtContent = null;
        target.mRlAdd = null;
        target.topicsLayout = null;
    }
}
