/*
 * Connects NewsActivity's view fields to the views in its layout. bind looks up each view by
 * resource id, casts it to the field's type and stores it on the target. It also routes clicks on
 * the back layout and on the right title-bar text to the target's OnClick, and unbind clears the
 * same fields.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted field name is used
    // only in that error message.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.top_left_layout, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.top_left_layout, "field 'mBack'");
    // Both click listeners call the same OnClick, which tells the two views apart by id. The
    // debouncing base class drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.tv_bar_right, "field 'mRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_news, "field 'mRvNews'");
    target.mRvNews = finder.castView(view, R.id.rv_news, "field 'mRvNews'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_content, "field 'mRlNoContent'");
    view = finder.findRequiredView(source, R.id.id_recyclerview_horizontal, "field 'mRvType'");
    target.mRvType = finder.castView(view, R.id.id_recyclerview_horizontal, "field 'mRvType'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field leaves the target holding no references to the layout's views
    // after unbinding.
    target.mBarTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mRvNews = null;
    target.mNoNet = null;
    target.mRlNoContent = null;
    target.mRvType = null;
  }
}
