/*
 * Binds the activity's views by resource id into its fields, sends their clicks to its one OnClick
 * handler, and clears those fields again on unbind. bind looks up each required view through the
 * finder and casts it into the matching field. For delete, more, complete, play and light it also
 * attaches a debouncing listener that forwards to target.OnClick. Start, surface, seek bar and
 * message get no listener. The exchange-camera and back views are optional: they have no field and
 * get a listener only when the layout contains them.
 */
package com.cybenex.carlife.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class VideoRecordActivity$$ViewBinder<T extends VideoRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails binding when the id is absent; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.iv_start, "field 'mStart'");
    target.mStart = finder.castView(view, R.id.iv_start, "field 'mStart'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.iv_delete, "field 'mDelete'");
    // The reused view local still refers to the delete view, so this listener lands on it; every
    // listener calls the same target.OnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.tv_more, "field 'mMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_complete, "field 'mComplete'");
    target.mComplete = finder.castView(view, R.id.iv_complete, "field 'mComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.surfaceview, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceview, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mPlay'");
    target.mPlay = finder.castView(view, R.id.iv_play, "field 'mPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.seekbar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.iv_light, "field 'mIvLight'");
    target.mIvLight = finder.castView(view, R.id.iv_light, "field 'mIvLight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.OnClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'mMsg'");
    target.mMsg = finder.castView(view, R.id.tv_msg, "field 'mMsg'");
    // An optional lookup returns null when the layout lacks the view, so the listener is attached
    // only if it exists; no field keeps it, so unbind has nothing to clear for it.
    view = finder.findOptionalView(source, R.id.iv_exchange_camera, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.OnClick(view);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.OnClick(view);
        }
      });
    }
  }

  /**
   * Nulls only the nine fields that bind assigned, so the activity stops holding its views; the
   * listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mStart = null;
    target.mDelete = null;
    target.mMore = null;
    target.mComplete = null;
    target.surfaceView = null;
    target.mPlay = null;
    target.mSeekBar = null;
    target.mIvLight = null;
    target.mMsg = null;
  }
}
