/*
 * Fills the fifteen view fields of CollectResumeAdapterViewHolder from a source view by id, and
 * nulls them on unbind. ButterKnife finds this binder by name when the holder's constructor calls
 * ButterKnife.bind. findRequiredView throws, naming the field, when an id is missing, so a layout
 * without one of these views fails at bind time instead of at the first use.
 */
package com.cybenex.carlife.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class CollectResumeAdapter$CollectResumeAdapterViewHolder$$ViewBinder<T extends CollectResumeAdapter.CollectResumeAdapterViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * castView casts each view to the field's declared type and reports the field name if the cast
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.talentNameTV, "field 'talentNameTV'");
    target.talentNameTV = finder.castView(view, R.id.talentNameTV, "field 'talentNameTV'");
    view = finder.findRequiredView(source, R.id.isAuthentication, "field 'isAuthentication'");
    target.isAuthentication = finder.castView(view, R.id.isAuthentication, "field 'isAuthentication'");
    view = finder.findRequiredView(source, R.id.talentAvatarCIV, "field 'talentAvatarCIV'");
    target.talentAvatarCIV = finder.castView(view, R.id.talentAvatarCIV, "field 'talentAvatarCIV'");
    view = finder.findRequiredView(source, R.id.talentStatusTV, "field 'talentStatusTV'");
    target.talentStatusTV = finder.castView(view, R.id.talentStatusTV, "field 'talentStatusTV'");
    view = finder.findRequiredView(source, R.id.positionNameTV, "field 'positionNameTV'");
    target.positionNameTV = finder.castView(view, R.id.positionNameTV, "field 'positionNameTV'");
    view = finder.findRequiredView(source, R.id.expectSalaryTV, "field 'expectSalaryTV'");
    target.expectSalaryTV = finder.castView(view, R.id.expectSalaryTV, "field 'expectSalaryTV'");
    view = finder.findRequiredView(source, R.id.addressValueIntentionTV, "field 'addressValueIntentionTV'");
    target.addressValueIntentionTV = finder.castView(view, R.id.addressValueIntentionTV, "field 'addressValueIntentionTV'");
    view = finder.findRequiredView(source, R.id.phoneTV, "field 'phoneTV'");
    target.phoneTV = finder.castView(view, R.id.phoneTV, "field 'phoneTV'");
    view = finder.findRequiredView(source, R.id.positionNameTV2, "field 'positionNameTV2'");
    target.positionNameTV2 = finder.castView(view, R.id.positionNameTV2, "field 'positionNameTV2'");
    view = finder.findRequiredView(source, R.id.expectSalaryTV2, "field 'expectSalaryTV2'");
    target.expectSalaryTV2 = finder.castView(view, R.id.expectSalaryTV2, "field 'expectSalaryTV2'");
    view = finder.findRequiredView(source, R.id.addressValueTV, "field 'addressValueTV'");
    target.addressValueTV = finder.castView(view, R.id.addressValueTV, "field 'addressValueTV'");
    view = finder.findRequiredView(source, R.id.experienceValueTV, "field 'experienceValueTV'");
    target.experienceValueTV = finder.castView(view, R.id.experienceValueTV, "field 'experienceValueTV'");
    view = finder.findRequiredView(source, R.id.educationValueTV, "field 'educationValueTV'");
    target.educationValueTV = finder.castView(view, R.id.educationValueTV, "field 'educationValueTV'");
    // layout1 and layout2 are plain View fields, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = view;
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = view;
  }

  /**
   * Drops every view reference so the holder no longer keeps the row's views; nothing else on the
   * target changes.
   */
  @Override public void unbind(T target) {
    target.talentNameTV = null;
    target.isAuthentication = null;
    target.talentAvatarCIV = null;
    target.talentStatusTV = null;
    target.positionNameTV = null;
    target.expectSalaryTV = null;
    target.addressValueIntentionTV = null;
    target.phoneTV = null;
    target.positionNameTV2 = null;
    target.expectSalaryTV2 = null;
    target.addressValueTV = null;
    target.experienceValueTV = null;
    target.educationValueTV = null;
    target.layout1 = null;
    target.layout2 = null;
  }
}
