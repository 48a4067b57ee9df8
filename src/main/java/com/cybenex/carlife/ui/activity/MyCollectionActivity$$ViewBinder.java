/*
 * Attaches the collection screen's views to the fields of a MyCollectionActivity and detaches them
 * again. bind finds each required id in source through the ButterKnife Finder, casts it where the
 * field has a narrower type, and stores it on the target. The back button is optional: when it is
 * present, its clicks are debounced and passed to target.OnClick. unbind sets every field it
 * filled back to null, so the activity must not touch those views once unbind has run.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cybenex.carlife.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, so a layout without any of these
   * ids stops binding at that line. The description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tab rows, labels, the title, the pager and the tab line are cast to their field types,
    // while the plain View fields are stored directly.
    view = finder.findRequiredView(source, R.id.rl_class, "field 'mRlClass'");
    target.mRlClass = finder.castView(view, R.id.rl_class, "field 'mRlClass'");
    view = finder.findRequiredView(source, R.id.v_class, "field 'mVclass'");
    target.mVclass = view;
    view = finder.findRequiredView(source, R.id.v_class_bottom, "field 'mVclassBottom'");
    target.mVclassBottom = view;
    view = finder.findRequiredView(source, R.id.tv_class, "field 'mTvClass'");
    target.mTvClass = finder.castView(view, R.id.tv_class, "field 'mTvClass'");
    view = finder.findRequiredView(source, R.id.rl_topic, "field 'mRlTopic'");
    target.mRlTopic = finder.castView(view, R.id.rl_topic, "field 'mRlTopic'");
    view = finder.findRequiredView(source, R.id.v_topic, "field 'mVtopic'");
    target.mVtopic = view;
    view = finder.findRequiredView(source, R.id.v_topic_bottom, "field 'mVtopicBottom'");
    target.mVtopicBottom = view;
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'mTvTopic'");
    target.mTvTopic = finder.castView(view, R.id.tv_topic, "field 'mTvTopic'");
    view = finder.findRequiredView(source, R.id.rl_job, "field 'mRlJob'");
    target.mRlJob = finder.castView(view, R.id.rl_job, "field 'mRlJob'");
    view = finder.findRequiredView(source, R.id.v_job, "field 'mVjob'");
    target.mVjob = view;
    view = finder.findRequiredView(source, R.id.v_job_bottom, "field 'mVjobBottom'");
    target.mVjobBottom = view;
    view = finder.findRequiredView(source, R.id.tv_job, "field 'mTvJob'");
    target.mTvJob = finder.castView(view, R.id.tv_job, "field 'mTvJob'");
    view = finder.findRequiredView(source, R.id.rl_resume, "field 'mRlResume'");
    target.mRlResume = finder.castView(view, R.id.rl_resume, "field 'mRlResume'");
    view = finder.findRequiredView(source, R.id.v_resume, "field 'mVresume'");
    target.mVresume = view;
    view = finder.findRequiredView(source, R.id.v_resume_bottom, "field 'mVresumeBottom'");
    target.mVresumeBottom = view;
    view = finder.findRequiredView(source, R.id.tv_resume, "field 'mTvResume'");
    target.mTvResume = finder.castView(view, R.id.tv_resume, "field 'mTvResume'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_bar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mPageVp'");
    target.mPageVp = finder.castView(view, R.id.viewPager, "field 'mPageVp'");
    view = finder.findRequiredView(source, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    target.mTabLineIv = finder.castView(view, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    // Passing null as the description means a layout without iv_bar_back just skips the listener
    // instead of failing.
    view = finder.findOptionalView(source, R.id.iv_bar_back, null);
    if (view != null) {
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
      // back calls OnClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed along so OnClick can switch on its id.
          target.OnClick(p0);
        }
      });
    }
  }

  /**
   * Only the fields set in bind are cleared. The back button's listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mRlClass = null;
    target.mVclass = null;
    target.mVclassBottom = null;
    target.mTvClass = null;
    target.mRlTopic = null;
    target.mVtopic = null;
    target.mVtopicBottom = null;
    target.mTvTopic = null;
    target.mRlJob = null;
    target.mVjob = null;
    target.mVjobBottom = null;
    target.mTvJob = null;
    target.mRlResume = null;
    target.mVresume = null;
    target.mVresumeBottom = null;
    target.mTvResume = null;
    target.mTitle = null;
    target.mPageVp = null;
    target.mTabLineIv = null;
  }
}
