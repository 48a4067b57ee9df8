/*
 * Binds the job list, the no-network panel and the no-content panel into FavoriteJobFragment,
 * failing if any id is missing or has another view type. Only the no-network panel gets a click
 * listener, which forwards to target.onClick. ButterKnife's DebouncingOnClickListener drops clicks
 * that arrive in rapid succession. unbind clears the three fields but leaves that listener on the
 * view.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class FavoriteJobFragment$$ViewBinder<T extends FavoriteJobFragment> implements ButterKnife.ViewBinder<T> {
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.rv_favorite_job, "field 'mRvJob'");
		target.mRvJob = (RecyclerView) finder.castView(view, R.id.rv_favorite_job, "field 'mRvJob'");
		view = (View) finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
		target.mNoNet = (RelativeLayout) finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
		target.mNoContent = (RelativeLayout) finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
	}

	public void unbind(T target) {
		target.mRvJob = null;
		target.mNoNet = null;
		target.mNoContent = null;
	}
}
