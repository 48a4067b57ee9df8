/*
 * Adapts a list of items to a RecyclerView, with an optional header at position 0 and an optional
 * footer after the last item. The footer appears only once the list holds at least pageTotal
 * items. getItemCount, getItemViewType and onBindViewHolder share this position arithmetic, so
 * data indexes shift by one whenever the header is enabled. Subclasses supply the item layout and
 * holders, while the footer and default header holders are built here. Load-more callers pair
 * isLoadMore with setLoadding, and setNoAnyMore switches the footer to its end message.
 */
package com.cybenex.carlife.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.utils.Timber;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<V, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected static final int ITEM_TYPE_NORMAL = 0;
    protected static final int ITEM_TYPE_FOOTER = 1;
    protected static final int ITEM_TYPE_HEADER = 2;
    /**
     * Layout ids for the header and footer rows; their setters turn the matching enable flag on
     * for any id of zero or more and never turn it off.
     */
    protected int headerLayoutId;
    protected int footerLayoutId;
    /**
     * Replaced by a copy in bindDatas and returned as-is by getDatas, so edits to the returned
     * list reach the adapter but trigger no change notification.
     */
    protected List<V> mDatas = Lists.newArrayList();
    /**
     * Minimum item count before the footer shows; with the default 10, a list of 9 items has no
     * footer and one of 10 has.
     */
    protected int pageTotal = 10;
    protected boolean footerIsEnable = false;
    protected boolean headerIsEnable = false;
    protected boolean isCustomHeaderViewHolder = false;

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;
    protected Context mContext;
    /**
     * Overwritten with the newly inflated root on every onCreateViewHolder call, right before
     * createViewHolder runs for normal rows and custom headers.
     */
    protected View itemLayoutRootView;
    RecyclerView mRecyclerView;

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * <p>设置HeaderId</p>
     *
     * @param isCustomHeaderViewHolder 是否自定义HeaderView的ViewHolder
     * @see #createViewHolder(int viewType)
     */
    public void setHeaderLayoutId(int headerLayoutId, boolean isCustomHeaderViewHolder) {
        this.headerLayoutId = headerLayoutId;
        this.isCustomHeaderViewHolder = isCustomHeaderViewHolder;
        if (headerLayoutId >= 0)
            headerIsEnable = true;
    }

    public int getHeaderLayoutId() {
        return headerLayoutId;
    }

    public boolean isHeaderIsEnable() {
        return headerIsEnable;
    }

    public boolean isFooterIsEnable() {
        return footerIsEnable;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public void setFooterLayoutId(int footerLayoutId) {
        this.footerLayoutId = footerLayoutId;
        if (footerLayoutId >= 0)
            footerIsEnable = true;
    }

    private int getFooterLayoutId() {
        return footerLayoutId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public abstract int getItemLayout();

    public abstract VH createViewHolder(int viewType);

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public BaseRecyclerViewAdapter(List<V> datas, Context context) {
        this.mContext = context;
        bindDatas(datas);
    }

    public void bindDatas(List<V> datas) {
        // A null list empties the current list in place; otherwise a new list is copied from the
        // argument, so later changes to the caller's list do not reach the adapter.
        if (datas == null)
            this.mDatas.clear();
        else
            this.mDatas = Lists.newArrayList(datas);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        if (mDatas != null)
            mDatas.clear();
        else
            mDatas = Lists.newArrayList();
        notifyDataSetChanged();
    }

    public void appendDatas2End(List<V> datas) {
        if (datas != null) {
            // Footer presence is read before adding because the new items can lift the size to
            // pageTotal. With the header on, pageTotal 10, 8 items and 4 appended, start becomes
            // 9, the footer appears, and 5 rows are reported inserted at 9.
            boolean hadFooter = hasLoadMore();
            int start = mDatas.size();
            mDatas.addAll(datas);

            if (headerIsEnable)
                start++;

            notifyItemRangeInserted(start, datas.size() + (!hadFooter && hasLoadMore() ? 1 : 0));
        }
    }

    public void appendDatas2Head(List<V> datas) {
        if (datas != null) {
            // Adds the current items to the end of the caller's list, changing that list, then
            // rebinds the whole set with a full refresh.
            datas.addAll(mDatas);
            bindDatas(datas);
        }
    }


    public List<V> getDatas() {
        return this.mDatas;
    }

    protected boolean noAnyMore;

    public void setNoAnyMore(boolean noAnyMore) {
        this.noAnyMore = noAnyMore;
        // When the footer is shown it is the last row, so this rebinds it with the new message.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder;
        // Header rows are inflated from the header layout whether or not a custom holder is used;
        // a custom one comes from createViewHolder with ITEM_TYPE_HEADER.
        if (viewType == ITEM_TYPE_HEADER) {
            itemLayoutRootView = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayoutId(), parent, false);
            if (isCustomHeaderViewHolder)
                viewHolder = createViewHolder(viewType);
            else
                viewHolder = (VH) new CommonHeaderViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            itemLayoutRootView = LayoutInflater.from(parent.getContext()).inflate(getFooterLayoutId(), parent, false);
            viewHolder = (VH) new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        } else {
            itemLayoutRootView = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
            viewHolder = createViewHolder(viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Only rows that are neither the header nor the shown footer get data; with the header on,
        // position 3 binds mDatas index 2. Header and footer holders get null and their adapter
        // position.
        if (!(headerIsEnable && position == 0) && !(hasLoadMore() && position == getItemCount() - 1)) {
            int realPosition = position;
            if (headerIsEnable)
                // 考虑到headerEnable的作用参与了position的计算,这里需要做一次判定,来获取Datas的真实下标
                realPosition--;

            holder.bindItemData(mDatas.get(realPosition), realPosition);
        } else
            holder.bindItemData(null, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The header test wins at position 0, then the last position is the footer if shown, and
        // every other row asks getItemNormalContentType.
        return headerIsEnable && position == 0 ? ITEM_TYPE_HEADER : hasLoadMore()
                && position == getItemCount() - 1 ? ITEM_TYPE_FOOTER : getItemNormalContentType(position);
    }

    /**
     * 如果您的普通item没有固定的的样式，则请重写此方法
     * 参考{@link #createViewHolder(int)}
     */
    public int getItemNormalContentType(int position) {
        // An override should not return 1 or 2, because onCreateViewHolder treats those values as
        // the footer and header types.
        return ITEM_TYPE_NORMAL;
    }

    /**
     * 是否加载更多
     * 当前所有内容不少于每页数量(pageTotal)且不在加载中，则可加载更多
     * <p>与{@link BaseRecyclerViewAdapter#setLoadding(boolean)} 搭配使用</p>
     */
    public synchronized boolean isLoadMore() {
        // Shares the adapter's lock with setLoadding, and is true only while the footer is shown
        // and no load is marked in progress.
        return hasLoadMore() && !isLoading();
    }

    /**
     * 当前所有内容是否不少于每页数量(pageTotal),是则显示Footer
     */
    private boolean hasLoadMore() {
        // Tested against the current size on each call, so clearing or shrinking the list below
        // pageTotal hides the footer again.
        return footerIsEnable && mDatas.size() >= pageTotal;
    }

    /**
     * <p>设置是否正在加载多数据</p>
     * 与{@link #isLoadMore()}联合使用，用以预防多次调用onLoadMore()
     */
    private boolean isLoading = false;

    public synchronized void setLoadding(boolean isLoading) {
        this.isLoading = isLoading;
    }

    private boolean isLoading() {
        Timber.d("isLoading = %s", isLoading);
        return isLoading;
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with pageTotal 10 and both header and footer enabled give 12 rows.
        int size = mDatas.size();
        if (hasLoadMore())
            size++;
        if (headerIsEnable)
            size++;
        return size;
    }

    public int getLastFullVisiblePosition() {
        // Returns -1 when no RecyclerView was set or its layout manager is not a
        // LinearLayoutManager.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)
            return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
        return -1;
    }

    public class CommonFooterViewHolder extends BaseViewHolder {
        @Bind(R.id.progress_bar_footer)
        ProgressBar progresBarFooter;

        @Bind(R.id.tv_footer)
        TextView tvFooter;

        public CommonFooterViewHolder(View itemView,
                                      OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, null, onItemClickListener, onItemLongClickListener);
            ButterKnife.bind(this, itemView);
            this.setBaseAdapter(BaseRecyclerViewAdapter.this);
        }

        @Override
        protected void findView(View itemLayoutRootView) {

        }

        @Override
        public void bindItemData(Object data, int position) {
            // Reads the enclosing adapter's noAnyMore flag: shows the spinner with a loading
            // message while more may come, or hides it and shows an end-of-list message once
            // setNoAnyMore(true) was called.
            if (!noAnyMore) {
                progresBarFooter.setVisibility(View.VISIBLE);
                tvFooter.setText("正在加载...");
            } else {
                progresBarFooter.setVisibility(View.GONE);
                tvFooter.setText("前方没有路了，好忧桑!");
            }
        }

    }

    public class CommonHeaderViewHolder extends BaseViewHolder {

        /**
         * Binds no views and ignores bind calls, so the header layout shows whatever it was
         * inflated with.
         */
        public CommonHeaderViewHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, null, onItemClickListener, onItemLongClickListener);
            ButterKnife.bind(this, itemView);
            this.setBaseAdapter(BaseRecyclerViewAdapter.this);
        }

        @Override
        protected void findView(View itemLayoutRootView) {

        }

        @Override
        public void bindItemData(Object data, int position) {

        }
    }

    /**
     * Subclasses must implement item clicks; header clicks default to doing nothing.
     */
    public static abstract class OnItemClickListener {

        /**
         * 一般item的点击事件
         *
         * @param itemView item的根布局
         * @param position 点击位置
         */
        public abstract void onItemClick(View itemView, int position);

        /**
         * HeaderView的点击事件
         *
         * @param itemView HeaderView的根布局
         */
        public void onHeaderItemClick(View itemView) {

        }
    }

    public static abstract class OnItemLongClickListener {

        /**
         * 一般item的长按事件
         *
         * @param itemView item的根布局
         * @param position 长按位置
         */
        public abstract boolean onItemLongClick(View itemView, int position);

        /**
         * HeaderView的长按事件
         *
         * @param itemView HeaderView的根布局
         */
        public void onHeaderItemLongClick(View itemView) {

        }
    }

}
