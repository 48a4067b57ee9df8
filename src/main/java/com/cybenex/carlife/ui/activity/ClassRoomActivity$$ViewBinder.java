/*
 * Looks up the required sv_screen view, casts it to ScrollView and stores it in the activity's
 * mSvScreen field; unbind clears that reference again.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class ClassRoomActivity$$ViewBinder<T extends ClassRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.sv_screen, "field 'mSvScreen'");
    target.mSvScreen = (ScrollView) finder.castView(view, R.id.sv_screen, "field 'mSvScreen'");
  }

  @Override public void unbind(T target) {
    target.mSvScreen = null;
  }
}
