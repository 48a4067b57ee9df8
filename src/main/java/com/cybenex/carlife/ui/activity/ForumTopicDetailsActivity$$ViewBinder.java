/*
 * Wires ForumTopicDetailsActivity to its layout. bind looks up each view by resource id in source,
 * casts it to the field's type and stores it on the target. It then attaches click listeners that
 * all forward to target.OnClick, which switches on the clicked view's id. unbind clears the stored
 * view fields but leaves the listeners attached to their views.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class ForumTopicDetailsActivity$$ViewBinder<T extends ForumTopicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required lookups make the finder report an error naming the quoted field when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.common_top_bar_layout, "field 'common_top_bar_layout'");
    target.common_top_bar_layout = view;
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = (RelativeLayout) finder.castView(view, R.id.rl_no_network, "field 'mNoNet'");
    view = finder.findRequiredView(source, R.id.rv_answer, "field 'mRvAnswer'");
    target.mRvAnswer = (RecyclerView) finder.castView(view, R.id.rv_answer, "field 'mRvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'mFavorite'");
    target.mFavorite = (TextView) finder.castView(view, R.id.tv_favorite, "field 'mFavorite'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite'");
    target.mIvFavorite = (ImageView) finder.castView(view, R.id.iv_favorite, "field 'mIvFavorite'");
    view = finder.findRequiredView(source, R.id.iv_bar_right, "field 'mIvRight'");
    target.mIvRight = (ImageView) finder.castView(view, R.id.iv_bar_right, "field 'mIvRight'");
    // view still holds the iv_bar_right view at this point, so this listener goes on mIvRight.
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three ids have no field, so they are looked up optionally and get a listener only when
    // the layout contains them; a missing view is skipped without error.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_answer, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.share_bt_layout, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are nulled, so the activity no longer holds references to the layout's
    // views.
    target.common_top_bar_layout = null;
    target.mNoNet = null;
    target.mRvAnswer = null;
    target.mBarTitle = null;
    target.mFavorite = null;
    target.mIvFavorite = null;
    target.mIvRight = null;
  }
}
