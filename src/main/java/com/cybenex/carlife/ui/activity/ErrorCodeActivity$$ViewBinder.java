/*
 * Connects an ErrorCodeActivity's view fields and click handling to its inflated layout. bind
 * looks up six views by id, casts each into the matching field of the target, and sends clicks on
 * the no-network layout, and on the cancel view when the layout has one, to target.OnClick through
 * debouncing listeners; unbind sets those six fields back to null.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class ErrorCodeActivity$$ViewBinder<T extends com.cybenex.carlife.ui.activity.ErrorCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent, so all six of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'mTvLetter'");
    target.mTvLetter = finder.castView(view, R.id.tv_letter, "field 'mTvLetter'");
    view = finder.findRequiredView(source, R.id.el_error_code, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.el_error_code, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ll_letter, "field 'mLetter'");
    target.mLetter = finder.castView(view, R.id.ll_letter, "field 'mLetter'");
    view = finder.findRequiredView(source, R.id.et_error_code, "field 'mEtError'");
    target.mEtError = finder.castView(view, R.id.et_error_code, "field 'mEtError'");
    view = finder.findRequiredView(source, R.id.rl_no_content, "field 'mRlNoContent'");
    target.mRlNoContent = finder.castView(view, R.id.rl_no_content, "field 'mRlNoContent'");
    view = finder.findRequiredView(source, R.id.rl_no_network, "field 'mRlNoNet'");
    target.mRlNoNet = finder.castView(view, R.id.rl_no_network, "field 'mRlNoNet'");
    // view still holds the no-network layout from the lookup just above, so this listener is what
    // lets a tap there retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The cancel view is optional: when the layout lacks it, no listener is set and binding goes
    // on.
    view = finder.findOptionalView(source, R.id.tv_cancel, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClick(p0);
        }
      });
    }
  }

  /**
   * Only the six fields are cleared; listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mTvLetter = null;
    target.mListView = null;
    target.mLetter = null;
    target.mEtError = null;
    target.mRlNoContent = null;
    target.mRlNoNet = null;
  }
}
