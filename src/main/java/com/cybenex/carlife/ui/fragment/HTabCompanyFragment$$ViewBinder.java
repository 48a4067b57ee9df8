/*
 * Wires HTabCompanyFragment's views after inflation. The title, company list, no-network and
 * no-content containers and the swipe-refresh layout are all required, so a missing id fails
 * binding; each view is stored in the target's fields, and unbind nulls all five.
 */
package com.cybenex.carlife.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class HTabCompanyFragment$$ViewBinder<T extends HTabCompanyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.rv_com, "field 'mRvCom'");
    target.mRvCom = finder.castView(view, R.id.rv_com, "field 'mRvCom'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    // view still holds rl_no_network here, so its debounced clicks go to the target's OnClick. The
    // listener stays on the view after unbind, which only clears the fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Because view is reused, the listener above must be set before this lookup overwrites it.
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = finder.castView(view, R.id.rl_no_content, "field 'mNoContent'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mBarTitle = null;
    target.mRvCom = null;
    target.mNoNet = null;
    target.mNoContent = null;
    target.mSwipeRefreshLayout = null;
  }
}
