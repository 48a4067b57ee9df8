/*
 * Binds the four views that ComPositionActivity marks with @Bind. bind finds each one by resource
 * id in source, casts it to the field's type and stores it on the target, and unbind clears the
 * same fields.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class ComPositionActivity$$ViewBinder<T extends ComPositionActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The text after each id names the field, so a missing view yields an error that says
        // which binding failed.
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
        target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
        view = finder.findRequiredView(source, R.id.rv_favorite_job, "field 'mRvJob'");
        target.mRvJob = finder.castView(view, R.id.rv_favorite_job, "field 'mRvJob'");
        view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
        target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
        view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
        target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
    }

    /**
     * Must stay in step with bind: any field bound there has to be nulled here so the activity
     * lets go of its views.
     */
    @Override public void unbind(T target) {
        target.mBarTitle = null;
        target.mRvJob = null;
        target.mNoNet = null;
        target.mNoContent = null;
    }
}
