/*
 * Binds the fragment's widget fields to views in an inflated layout and later clears them. bind
 * looks up each id through the ButterKnife finder as a required view, casts it to the field's
 * widget type and stores it on the target. unbind sets every one of those fields back to null. The
 * two methods must cover the same fields, and bind must run before the fragment touches any of
 * them.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

/**
 * The type parameter lets any subclass of JobWantedHomeFragment be bound through this same code,
 * since it only needs the listed fields to exist on the target.
 */
public class JobWantedHomeFragment$$ViewBinder<T extends JobWantedHomeFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The single view local is reused for every lookup. Each pair first finds the view by id, then
    // casts it with the same id and description, so a widget of the wrong type is reported against
    // this field.
    View view = (View)finder.findRequiredView(source, R.id.rb_company, "field 'mRbCompany'");
    target.mRbCompany = ((RadioButton)finder.castView(view, R.id.rb_company, "field 'mRbCompany'"));
    view = (View)finder.findRequiredView(source, R.id.rb_position, "field 'mRbPosition'");
    target.mRbPosition = ((RadioButton)finder.castView(view, R.id.rb_position, "field 'mRbPosition'"));
    view = (View)finder.findRequiredView(source, R.id.rg, "field 'mRg'");
    target.mRg = ((RadioGroup)finder.castView(view, R.id.rg, "field 'mRg'"));
    view = (View)finder.findRequiredView(source, R.id.rv_recruit, "field 'mRvRecruit'");
    target.mRvRecruit = ((RecyclerView)finder.castView(view, R.id.rv_recruit, "field 'mRvRecruit'"));
    view = (View)finder.findRequiredView(source, R.id.tv_manager, "field 'mManager'");
    target.mManager = ((TextView)finder.castView(view, R.id.tv_manager, "field 'mManager'"));
    view = (View)finder.findRequiredView(source, R.id.rl_sort_default, "field 'mRlSortDefault'");
    target.mRlSortDefault = ((RelativeLayout)finder.castView(view, R.id.rl_sort_default, "field 'mRlSortDefault'"));
    view = (View)finder.findRequiredView(source, R.id.ll_filter, "field 'mLlFilter'");
    target.mLlFilter = ((LinearLayout)finder.castView(view, R.id.ll_filter, "field 'mLlFilter'"));
    view = (View)finder.findRequiredView(source, R.id.ll_back, "field 'mBackDefault'");
    target.mBackDefault = ((LinearLayout)finder.castView(view, R.id.ll_back, "field 'mBackDefault'"));
    view = (View)finder.findRequiredView(source, R.id.ll_sort, "field 'mLlSort'");
    target.mLlSort = ((LinearLayout)finder.castView(view, R.id.ll_sort, "field 'mLlSort'"));
    view = (View)finder.findRequiredView(source, R.id.tv_by_salary, "field 'mBySalary'");
    target.mBySalary = ((TextView)finder.castView(view, R.id.tv_by_salary, "field 'mBySalary'"));
    view = (View)finder.findRequiredView(source, R.id.tv_by_experience, "field 'mByExperience'");
    target.mByExperience = ((TextView)finder.castView(view, R.id.tv_by_experience, "field 'mByExperience'"));
    view = (View)finder.findRequiredView(source, R.id.tv_by_grade, "field 'mByGrade'");
    target.mByGrade = ((TextView)finder.castView(view, R.id.tv_by_grade, "field 'mByGrade'"));
    // rv_screen is the drop-down list of filter options, and ll_screen below is the panel that
    // holds it. They are separate fields, so the fragment can show or hide the panel and animate
    // the list independently.
    view = (View)finder.findRequiredView(source, R.id.rv_screen, "field 'mRvScreen'");
    target.mRvScreen = ((RecyclerView)finder.castView(view, R.id.rv_screen, "field 'mRvScreen'"));
    view = (View)finder.findRequiredView(source, R.id.ll_screen, "field 'mLlScreen'");
    target.mLlScreen = ((LinearLayout)finder.castView(view, R.id.ll_screen, "field 'mLlScreen'"));
    view = (View)finder.findRequiredView(source, R.id.tv_job_type, "field 'mChangeJobType'");
    target.mChangeJobType = ((TextView)finder.castView(view, R.id.tv_job_type, "field 'mChangeJobType'"));
    view = (View)finder.findRequiredView(source, R.id.rv_recruit_com, "field 'mRvCom'");
    target.mRvCom = ((RecyclerView)finder.castView(view, R.id.rv_recruit_com, "field 'mRvCom'"));
    view = (View)finder.findRequiredView(source, R.id.rb_default, "field 'mRbDefault'");
    target.mRbDefault = ((RadioButton)finder.castView(view, R.id.rb_default, "field 'mRbDefault'"));
    view = (View)finder.findRequiredView(source, R.id.rb_new, "field 'mRbNew'");
    target.mRbNew = ((RadioButton)finder.castView(view, R.id.rb_new, "field 'mRbNew'"));
    view = (View)finder.findRequiredView(source, R.id.rb_hot, "field 'mRbHeat'");
    target.mRbHeat = ((RadioButton)finder.castView(view, R.id.rb_hot, "field 'mRbHeat'"));
    view = (View)finder.findRequiredView(source, R.id.fl_sort, "field 'mFlSort'");
    target.mFlSort = ((FrameLayout)finder.castView(view, R.id.fl_sort, "field 'mFlSort'"));
    // Field names and ids need not match, as with tv_complete bound to mToIntention. Renaming
    // either the id or the field must be mirrored in both the lookup and the description string.
    view = (View)finder.findRequiredView(source, R.id.tv_complete, "field 'mToIntention'");
    target.mToIntention = ((TextView)finder.castView(view, R.id.tv_complete, "field 'mToIntention'"));
    view = (View)finder.findRequiredView(source, R.id.iv_bar_back, "field 'mBack'");
    target.mBack = ((ImageView)finder.castView(view, R.id.iv_bar_back, "field 'mBack'"));
    view = (View)finder.findRequiredView(source, R.id.tv_msg, "field 'mMsg'");
    target.mMsg = ((TextView)finder.castView(view, R.id.tv_msg, "field 'mMsg'"));
    view = (View)finder.findRequiredView(source, R.id.rl_no_content, "field 'mNoContent'");
    target.mNoContent = ((RelativeLayout)finder.castView(view, R.id.rl_no_content, "field 'mNoContent'"));
    view = (View)finder.findRequiredView(source, R.id.rl_no_network, "field 'mNoNet'");
    target.mNoNet = ((RelativeLayout)finder.castView(view, R.id.rl_no_network, "field 'mNoNet'"));
    view = (View)finder.findRequiredView(source, R.id.rl_no_intention, "field 'mNoIntention'");
    target.mNoIntention = ((RelativeLayout)finder.castView(view, R.id.rl_no_intention, "field 'mNoIntention'"));
    // Last required lookup. If any id above is missing, this field and every one after that id
    // stay unset.
    view = (View)finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = ((SwipeRefreshLayout)finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.mRbCompany = null;
    target.mRbPosition = null;
    target.mRg = null;
    target.mRvRecruit = null;
    target.mManager = null;
    target.mRlSortDefault = null;
    target.mLlFilter = null;
    target.mBackDefault = null;
    target.mLlSort = null;
    target.mBySalary = null;
    target.mByExperience = null;
    target.mByGrade = null;
    target.mRvScreen = null;
    target.mLlScreen = null;
    target.mChangeJobType = null;
    target.mRvCom = null;
    target.mRbDefault = null;
    target.mRbNew = null;
    target.mRbHeat = null;
    target.mFlSort = null;
    target.mToIntention = null;
    target.mBack = null;
    target.mMsg = null;
    target.mNoContent = null;
    target.mNoNet = null;
    target.mNoIntention = null;
    target.swipeRefreshLayout = null;
  }
}
