/*
 * Looks up the footer's progress bar and text view in the footer layout through ButterKnife's
 * finder and stores them on the holder, then clears both fields again when the holder is unbound.
 */
package com.cybenex.carlife.ui.adapter.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class BaseRecyclerViewAdapter$CommonFooterViewHolder$$ViewBinder<T extends BaseRecyclerViewAdapter.CommonFooterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the id is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.progress_bar_footer, "field 'progresBarFooter'");
        target.progresBarFooter = finder.castView(view, R.id.progress_bar_footer, "field 'progresBarFooter'");
        view = finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'");
        target.tvFooter = finder.castView(view, R.id.tv_footer, "field 'tvFooter'");
    }

    @Override
    public void unbind(T target) {
        target.progresBarFooter = null;
        target.tvFooter = null;
    }
}
