/*
 * Looks up the activity's views in the source by id, casts each into its field on the target, and
 * routes clicks from the confirm, back and right-bar views to the target's OnClick. The nine field
 * views are required: findRequiredView fails if an id is absent, naming the quoted field in its
 * message. The back and right-bar views are optional and get a listener only when present. unbind
 * clears the same nine fields so the target no longer holds them.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class OrdersEvaluateActivity$$ViewBinder<T extends OrdersEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each castView works on the view returned by the lookup just before
    // it, so the pairs must stay in this order.
    View view;
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mEnsure'");
    target.mEnsure = finder.castView(view, R.id.tv_complete, "field 'mEnsure'");
    // The listener goes on the same view that became mEnsure; DebouncingOnClickListener ignores a
    // click that follows another too closely, so a fast double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_eva, "field 'mEtEva'");
    target.mEtEva = finder.castView(view, R.id.et_eva, "field 'mEtEva'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mBarTitle'");
    target.mBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'mBarTitle'");
    view = finder.findRequiredView(source, R.id.rb_reputation, "field 'mRbRepu'");
    target.mRbRepu = finder.castView(view, R.id.rb_reputation, "field 'mRbRepu'");
    view = finder.findRequiredView(source, R.id.rb_speed, "field 'mRbSpeed'");
    target.mRbSpeed = finder.castView(view, R.id.rb_speed, "field 'mRbSpeed'");
    view = finder.findRequiredView(source, R.id.rb_fail, "field 'mRbFail'");
    target.mRbFail = finder.castView(view, R.id.rb_fail, "field 'mRbFail'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.tv_1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.tv_2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.tv_3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.tv_3, "field 'textView3'");
    // The optional lookup returns null instead of failing, so a layout without a back button still
    // binds and simply gets no listener here.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_bar_right, null);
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
    // Only the fields are cleared; click listeners set in bind stay on their views.
    target.mEnsure = null;
    target.mEtEva = null;
    target.mBarTitle = null;
    target.mRbRepu = null;
    target.mRbSpeed = null;
    target.mRbFail = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
  }
}
