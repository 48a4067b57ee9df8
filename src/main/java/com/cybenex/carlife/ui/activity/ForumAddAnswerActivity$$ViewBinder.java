/*
 * Connects the answer screen's view fields and click handling to the inflated layout. bind looks
 * up five required views by resource id and casts each into the matching field of the target.
 * Clicks on the submit text, the add-picture image and, when the layout has it, the back arrow all
 * go to the target's single OnClick method. unbind clears those five fields so the target stops
 * holding the views.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;

import com.cybenex.carlife.R;

public class ForumAddAnswerActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.ForumAddAnswerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given field description when the id is absent, so each
        // view looked up this way must exist in the layout.
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
        target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'mEnsure'");
        target.mEnsure = finder.castView(view, R.id.tv_complete, "field 'mEnsure'");
        // The listener goes on the view just cast, and the debouncing base class drops rapid
        // repeat clicks before doClick runs.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_answer, "field 'mAnswer'");
        target.mAnswer = finder.castView(view, R.id.et_answer, "field 'mAnswer'");
        view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvAdd'");
        target.mIvAdd = finder.castView(view, R.id.iv_picture, "field 'mIvAdd'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_picture, "field 'topicsLayout'");
        target.topicsLayout = finder.castView(view, R.id.ll_picture, "field 'topicsLayout'");
        // The back arrow is optional: when the layout lacks it, no listener is set and no field is
        // written, so unbind has nothing to clear for it.
        view = finder.findOptionalView(source, R.id.iv_bar_back, null);
        if (view != null) {
            view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View p0) {
                    target.OnClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind(T target) {
        target.mBarTitle = null;
        target.mEnsure = null;
        target.mAnswer = null;
        target.mIvAdd = null;
        target.topicsLayout = null;
    }
}
