/*
 * The constructor wires the listeners, then bindView and findView run, so a subclass has its views
 * before bindItemData is called for each row. Clicks become header or data callbacks by view type:
 * footer rows are ignored, and data rows get getDataPosition, which asks mBaseAdapter, or failing
 * that the parent RecyclerView's adapter, whether a header row shifts the positions.
 */
package com.cybenex.carlife.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of BaseRecyclerViewAdapter: binds its views, then hands clicks and long clicks on the row
 * to the adapter's listeners with the position in the adapter's data (the header row is not counted).
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Null when the first constructor is used, until setBaseAdapter sets it.
     */
    protected BaseRecyclerViewAdapter mBaseAdapter;
    protected BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener;
    protected BaseRecyclerViewAdapter.OnItemLongClickListener mOnItemLongClickListener;

    public BaseViewHolder(View itemView, BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                          BaseRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        this(itemView, null, onItemClickListener, onItemLongClickListener);
    }

    public BaseViewHolder(View itemView, BaseRecyclerViewAdapter baseAdapter,
                          BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this(itemView, baseAdapter, onItemClickListener, null);
    }

    public BaseViewHolder(View itemView, BaseRecyclerViewAdapter baseAdapter,
                          BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                          BaseRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
        super(itemView);
        mBaseAdapter = baseAdapter;
        mOnItemClickListener = onItemClickListener;
        mOnItemLongClickListener = onItemLongClickListener;
        // A row only becomes clickable or long-clickable when the matching listener is given.
        if (onItemClickListener != null)
            itemView.setOnClickListener(this);
        if (onItemLongClickListener != null)
            itemView.setOnLongClickListener(this);
        // Both run inside this superclass constructor, before a subclass's own field initializers,
        // so a subclass field that has its own initializer is reset after they return.
        bindView(itemView);
        findView(itemView);
    }

    /**
     * Binds the row's views (subclasses call ButterKnife here); runs once, from the constructor.
     */
    public void bindView(View itemLayoutRootView) {
    }

    protected abstract void findView(View itemLayoutRootView);

    public abstract void bindItemData(Object data, int position);

    public void setBaseAdapter(BaseRecyclerViewAdapter baseAdapter) {
        mBaseAdapter = baseAdapter;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener == null)
            return;
        // A header click carries no position; footer clicks and clicks on a row with no data
        // position reach no listener.
        int type = getItemViewType();
        if (type == BaseRecyclerViewAdapter.ITEM_TYPE_HEADER)
            mOnItemClickListener.onHeaderItemClick(v);
        else if (type != BaseRecyclerViewAdapter.ITEM_TYPE_FOOTER && getDataPosition() >= 0)
            mOnItemClickListener.onItemClick(v, getDataPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemLongClickListener == null)
            return false;
        int type = getItemViewType();
        if (type == BaseRecyclerViewAdapter.ITEM_TYPE_HEADER) {
            mOnItemLongClickListener.onHeaderItemLongClick(v);
            return true;
        }
        // Footer rows and rows with no data position return false, leaving the long click
        // unconsumed; otherwise the listener's own return value decides.
        return type != BaseRecyclerViewAdapter.ITEM_TYPE_FOOTER && getDataPosition() >= 0
                && mOnItemLongClickListener.onItemLongClick(v, getDataPosition());
    }

    /**
     * The adapter position less the header row, if the adapter shows one; -1 while the row is not bound.
     */
    private int getDataPosition() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION)
            return -1;
        // With no adapter set here, the adapter of the parent RecyclerView is used if it is a
        // BaseRecyclerViewAdapter; with neither, positions are left unshifted.
        BaseRecyclerViewAdapter adapter = mBaseAdapter;
        if (adapter == null && itemView.getParent() instanceof RecyclerView
                && ((RecyclerView) itemView.getParent()).getAdapter() instanceof BaseRecyclerViewAdapter)
            adapter = (BaseRecyclerViewAdapter) ((RecyclerView) itemView.getParent()).getAdapter();
        // With a header shown, adapter position 3 becomes data position 2; the header row itself
        // never gets here, as its clicks go to the header callbacks.
        return adapter != null && adapter.isHeaderIsEnable() ? position - 1 : position;
    }
}
