/*
 * Wires the edit activity's views to its fields and routes their clicks to its single onClick
 * handler. bind looks up every required id in source through the ButterKnife Finder. It stores the
 * views the activity reads as fields and attaches a debouncing listener to each clickable view
 * that forwards to target.onClick. unbind later clears only those fields. bind must run after the
 * layout exists, and every id it looks up must be present in that layout.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

/**
 * T may be the activity or any subclass, so bind can write the activity's package-private fields
 * directly.
 */
public class RecruitPositionInfoEditActivity$$ViewBinder<T extends RecruitPositionInfoEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is followed right away by any cast and listener for that same view. The local
     * variable view is reused, so the order of steps within each block must stay together.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only names the field or method for the failure that
        // findRequiredView raises when the id is absent from source.
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
        // castView converts the found View to the field's declared type, here TextView, and uses
        // the same description if the cast does not fit.
        target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
        // This view is both a stored field and a click source, so one lookup serves both purposes.
        view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tvBarRightTV' and method 'onClick'");
        target.tvBarRightTV = finder.castView(view, R.id.tv_bar_right, "field 'tvBarRightTV'");
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself.
        // Quick double taps on save or delete therefore reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.newPositionWorkTypeTV, "field 'newPositionWorkTypeTV'");
        target.newPositionWorkTypeTV = finder.castView(view, R.id.newPositionWorkTypeTV, "field 'newPositionWorkTypeTV'");
        view = finder.findRequiredView(source, R.id.newPositionWorkTypeGradeTV, "field 'newPositionWorkTypeGradeTV'");
        target.newPositionWorkTypeGradeTV = finder.castView(view, R.id.newPositionWorkTypeGradeTV, "field 'newPositionWorkTypeGradeTV'");
        view = finder.findRequiredView(source, R.id.newPositionSalartRangeTV, "field 'newPositionSalartRangeTV'");
        target.newPositionSalartRangeTV = finder.castView(view, R.id.newPositionSalartRangeTV, "field 'newPositionSalartRangeTV'");
        view = finder.findRequiredView(source, R.id.newPositionExperienceTV, "field 'newPositionExperienceTV'");
        target.newPositionExperienceTV = finder.castView(view, R.id.newPositionExperienceTV, "field 'newPositionExperienceTV'");
        view = finder.findRequiredView(source, R.id.newPositionEducationTV, "field 'newPositionEducationTV'");
        target.newPositionEducationTV = finder.castView(view, R.id.newPositionEducationTV, "field 'newPositionEducationTV'");
        view = finder.findRequiredView(source, R.id.newPositionCityTV, "field 'newPositionCityTV'");
        target.newPositionCityTV = finder.castView(view, R.id.newPositionCityTV, "field 'newPositionCityTV'");
        view = finder.findRequiredView(source, R.id.newPositionWelfareTV, "field 'newPositionWelfareTV'");
        target.newPositionWelfareTV = finder.castView(view, R.id.newPositionWelfareTV, "field 'newPositionWelfareTV'");
        view = finder.findRequiredView(source, R.id.newPositionDescTV, "field 'newPositionDescTV' and method 'onClick'");
        target.newPositionDescTV = finder.castView(view, R.id.newPositionDescTV, "field 'newPositionDescTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.newPositionReleaseBT, "field 'newPositionReleaseBT' and method 'onClick'");
        // The release button's field is declared as a plain View, so it is assigned without a
        // cast.
        target.newPositionReleaseBT = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        // This container is only shown or hidden by the activity, so it gets no click listener.
        view = finder.findRequiredView(source, R.id.otherOperBtLayout, "field 'otherOperBtLayout'");
        target.otherOperBtLayout = view;
        view = finder.findRequiredView(source, R.id.operPositionBtTV, "field 'operPositionBtTV' and method 'onClick'");
        target.operPositionBtTV = finder.castView(view, R.id.operPositionBtTV, "field 'operPositionBtTV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        // The back icon gets no field. It is looked up only to attach the shared onClick
        // forwarder, and onClick tells it apart by id.
        view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        // The row layouts below, like the back icon, exist here only as click targets. Their
        // values are shown in the matching TextView fields bound above.
        view = finder.findRequiredView(source, R.id.newPositionWorkTypeRL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.newPositionWorkTypeGradeRL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.newPositionSalartRangeRL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.newPositionExperienceRL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.newPositionEducationRL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.newPositionWelfareRL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.newPositionCityRL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
        // The modify button also has no field. Its clicks switch the activity into edit mode
        // through onClick.
        view = finder.findRequiredView(source, R.id.modifyPositionBtTV, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the stored fields are nulled. Listeners set in bind stay attached to their views, and
     * views that were bound only for clicks are not touched.
     */
    @Override public void unbind(T target) {
        target.tvBarTitle = null;
        target.tvBarRightTV = null;
        target.newPositionWorkTypeTV = null;
        target.newPositionWorkTypeGradeTV = null;
        target.newPositionSalartRangeTV = null;
        target.newPositionExperienceTV = null;
        target.newPositionEducationTV = null;
        target.newPositionCityTV = null;
        target.newPositionWelfareTV = null;
        target.newPositionDescTV = null;
        target.newPositionReleaseBT = null;
        target.otherOperBtLayout = null;
        target.operPositionBtTV = null;
    }
}
