/*
 * Lists IdAndNameData entries by name on top of BaseRecyclerViewAdapter. The base supplies the
 * inflated row root and the click listeners; this subclass names the row layout and builds holders
 * that show each entry's name.
 */
package com.cybenex.carlife.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;

import java.util.List;

public class RealAuthWorkPositionTypeAdapter extends BaseRecyclerViewAdapter {

    public RealAuthWorkPositionTypeAdapter(List<?> itemList, Context mContext) {
        super(itemList, mContext);
    }

    @Override
    public int getItemLayout() {
        return R.layout.common_list_item_simple;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType) {
        // The holder is built from base-class fields, so viewType is not used and every row shares
        // one layout.
        return new RealAuthWorkTypeViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
    }

    public class RealAuthWorkTypeViewHolder extends BaseViewHolder {

        @Bind(R.id.itemName)
        TextView itemName;

        public RealAuthWorkTypeViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            // ButterKnife.bind fills itemName from itemView; bindItemData relies on it being set
            // here.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void findView(View itemLayoutRootView) {
            // The holder itself is registered for clicks and long clicks, so BaseViewHolder's
            // handlers receive the events.
            itemLayoutRootView.setOnClickListener(this);
            itemLayoutRootView.setOnLongClickListener(this);
        }

        @Override
        public void bindItemData(Object object, int position) {
            // Items must be IdAndNameData; any other type fails this cast with a
            // ClassCastException.
            IdAndNameData bean = (IdAndNameData) object;
            itemName.setText(bean.name);
        }
    }

}
