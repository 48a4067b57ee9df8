/*
 * Shows AMap PoiItem search results as list rows, each with the item's title and snippet.
 * getItemLayout names the row layout. createViewHolder wraps the adapter's current row root view
 * and click listener in a holder. The holder attaches its two text views in bindView, and
 * bindItemData fills them for each position.
 */
package com.cybenex.carlife.map.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;

/**
 * @package com.cybenex.carlife.map.ui
 */
public class PoiListAdapter extends BaseRecyclerViewAdapter<PoiItem, BaseViewHolder> {

    public PoiListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemLayout() {
        return R.layout.activity_site_map_poi_list_item_view;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        // Passes the inherited itemLayoutRootView and mOnItemClickListener fields, so the holder
        // receives whatever root view and listener the adapter holds when this runs.
        return new PoiListViewHolder(itemLayoutRootView, this, mOnItemClickListener);
    }

    public class PoiListViewHolder extends BaseViewHolder {

        @Bind(R.id.mainTextTV)
        TextView mainTextTV;
        @Bind(R.id.secondTextTV)
        TextView secondTextTV;

        public PoiListViewHolder(View itemLayoutRootView, BaseRecyclerViewAdapter mBaseAdapter, OnItemClickListener mItemClickListener) {
            super(itemLayoutRootView, mBaseAdapter, mItemClickListener);
        }

        @Override
        public void bindView(View itemLayoutRootView) {
            ButterKnife.bind(this, itemLayoutRootView);
        }

        @Override
        protected void findView(View itemLayoutRootView) {

        }

        @Override
        public void bindItemData(Object object, int position) {
            // The cast expects each list item to be a PoiItem, matching the adapter's type
            // parameter; any other object throws ClassCastException.
            PoiItem poiItem = (PoiItem) object;
            mainTextTV.setText(poiItem.getTitle());
            secondTextTV.setText(poiItem.getSnippet());
        }
    }
}
