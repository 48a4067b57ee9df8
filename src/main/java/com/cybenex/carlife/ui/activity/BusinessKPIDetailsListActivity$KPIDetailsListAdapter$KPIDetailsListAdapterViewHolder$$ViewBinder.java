/*
 * Fills a row holder's labelTV and valueTV from the row view passed as source, failing if either
 * id is missing, and clears both on unbind; the holder runs this by calling ButterKnife.bind on
 * itself in bindView.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class BusinessKPIDetailsListActivity$KPIDetailsListAdapter$KPIDetailsListAdapterViewHolder$$ViewBinder<T extends BusinessKPIDetailsListActivity.KPIDetailsListAdapter.KPIDetailsListAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.labelTV, "field 'labelTV'");
        target.labelTV = finder.castView(view, R.id.labelTV, "field 'labelTV'");
        view = finder.findRequiredView(source, R.id.valueTV, "field 'valueTV'");
        target.valueTV = finder.castView(view, R.id.valueTV, "field 'valueTV'");
    }

    @Override public void unbind(T target) {
        target.labelTV = null;
        target.valueTV = null;
    }
}
