/*
 * Binds and clears the itemName text view of a RealAuthWorkTypeViewHolder: bind finds the required
 * view by id and casts it into the field, and unbind sets the field back to null.
 */
package com.cybenex.carlife.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class RealAuthWorkPositionTypeAdapter$RealAuthWorkTypeViewHolder$$ViewBinder<T extends RealAuthWorkPositionTypeAdapter.RealAuthWorkTypeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.itemName, "field 'itemName'");
        target.itemName = finder.castView(view, R.id.itemName, "field 'itemName'");
    }

    @Override
    public void unbind(T target) {
        target.itemName = null;
    }
}
