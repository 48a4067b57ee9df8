/*
 * Binds the rv_catalog view into VideoCatalogueFragment.mRecyclerView when bind runs. It fails if
 * the view is missing or is not a RecyclerView, and unbind clears that field again.
 */
package com.cybenex.carlife.ui.fragment.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class VideoCatalogueFragment$$ViewBinder<T extends VideoCatalogueFragment> implements ButterKnife.ViewBinder<T> {
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.rv_catalog, "field 'mRecyclerView'");
		target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_catalog, "field 'mRecyclerView'");
	}

	public void unbind(T target) {
		target.mRecyclerView = null;
	}
}
