/*
 * Fills a catalogue row holder's five view fields from the row layout through ButterKnife. Each
 * findRequiredView fails when its id is absent, and each castView fails when the view has another
 * type, so the row layout must keep all five ids with these view classes. unbind nulls every field
 * so the holder no longer points at the row's views.
 */
package com.cybenex.carlife.ui.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cybenex.carlife.R;

public class VideoCatalogueFragment$CatalogueRecyclerAdapter$CatalogueViewHolder$$ViewBinder<T extends VideoCatalogueFragment.CatalogueRecyclerAdapter.CatalogueViewHolder> implements ButterKnife.ViewBinder<T> {
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.catalog_root_layout, "field 'catalogRootLayout'");
		// There is no cast here because catalogRootLayout is declared as a plain View and is used
		// only as the row's click target.
		target.catalogRootLayout = view;
		view = (View) finder.findRequiredView(source, R.id.catalog_left_iv, "field 'catalogLeftIv'");
		target.catalogLeftIv = (ImageView) finder.castView(view, R.id.catalog_left_iv, "field 'catalogLeftIv'");
		view = (View) finder.findRequiredView(source, R.id.catalog_item_type, "field 'catalogItemType'");
		target.catalogItemType = (ImageView) finder.castView(view, R.id.catalog_item_type, "field 'catalogItemType'");
		view = (View) finder.findRequiredView(source, R.id.catalog_item_time, "field 'catalogItemTime'");
		target.catalogItemTime = (TextView) finder.castView(view, R.id.catalog_item_time, "field 'catalogItemTime'");
		view = (View) finder.findRequiredView(source, R.id.catalog_title_tv, "field 'catalogTitleTV'");
		target.catalogTitleTV = (TextView) finder.castView(view, R.id.catalog_title_tv, "field 'catalogTitleTV'");
	}

	public void unbind(T target) {
		target.catalogRootLayout = null;
		target.catalogLeftIv = null;
		target.catalogItemType = null;
		target.catalogItemTime = null;
		target.catalogTitleTV = null;
	}
}
