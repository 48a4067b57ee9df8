/*
 * Connects a SiteMapActivity's views to its fields and to its click handler. bind finds each view
 * by resource id in the source and casts it into the matching field. For the bar's right text, the
 * location image and the back image, it also attaches a debouncing listener that passes the click
 * to target.onClick. unbind sets the seven view fields to null but leaves the listeners on the
 * views.
 */
package com.cybenex.carlife.map.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.cybenex.carlife.R;

public class SiteMapActivity$$ViewBinder<T extends SiteMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if this id is missing from the view tree,
    // so every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title'");
    target.tv_bar_title = finder.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'");
    view = finder.findRequiredView(source, R.id.tv_bar_right, "field 'tv_bar_right' and method 'onClick'");
    target.tv_bar_right = finder.castView(view, R.id.tv_bar_right, "field 'tv_bar_right'");
    // The listener is attached to the view just found, so this must come after the tv_bar_right
    // lookup and before view is reassigned.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addressLabelTV, "field 'addressLabelTV'");
    target.addressLabelTV = finder.castView(view, R.id.addressLabelTV, "field 'addressLabelTV'");
    view = finder.findRequiredView(source, R.id.mMapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mMapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.locationBtIV, "field 'locationBtIV' and method 'onClick'");
    target.locationBtIV = finder.castView(view, R.id.locationBtIV, "field 'locationBtIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchET, "field 'searchET'");
    target.searchET = finder.castView(view, R.id.searchET, "field 'searchET'");
    view = finder.findRequiredView(source, R.id.searchResultRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.searchResultRecyclerView, "field 'mRecyclerView'");
    // The back image has no field and is looked up only to attach its listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_bar_title = null;
    target.tv_bar_right = null;
    target.addressLabelTV = null;
    target.mapView = null;
    target.locationBtIV = null;
    target.searchET = null;
    target.mRecyclerView = null;
  }
}
