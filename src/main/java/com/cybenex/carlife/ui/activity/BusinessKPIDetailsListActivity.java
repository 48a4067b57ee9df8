/*
 * Shows a paged list of KPI detail rows for one organization id and item key taken from the
 * launching Intent, loaded over Volley. init wires up the RecyclerView, swipe-to-refresh and
 * scroll-to-end listeners, then a delayed task loads page 0. requestData builds the query, and its
 * success callback either replaces or appends rows and advances mPage. mPage is the shared cursor:
 * a refresh resets it to 0, each non-empty page increments it, and an empty later page sets it to
 * NO_LOAD_ANY_MORE to stop loading. The nested adapter and holder show each row as a title and
 * text pair.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.business.CalculateResultDetailsItemBean;
import com.cybenex.carlife.model.business.CalculateResultDetailsResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.List;

public class BusinessKPIDetailsListActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.funLabelTV)
    TextView funLabelTV;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created in init; the row holder also reads it to look up each row's bean.
     */
    KPIDetailsListAdapter mAdapter;

    @Bind(R.id.rl_no_network)
    View rl_no_network;
    @Bind(R.id.rl_no_content)
    View rl_no_content;

    /**
     * Value mPage takes after an empty non-first page; the scroll listener checks for it, so no
     * further page is requested until a refresh resets mPage.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;

    private static final String DATE_FORMAT = "yyyy年MM月";

    /**
     * Intent extra names read in init; the key must be put as a String and the oid as an int.
     */
    public static final String KPI_DETAILS_LIST_ITEM_KEY_KEY = "kpi_details_list_item_key_key";
    public static final String KPI_DETAILS_LIST_OID_KEY = "kpi_details_list_oid_key";

    /**
     * Next page to request, starting at 0.
     */
    int mPage = 0;
    /**
     * Sent as page_size on every request and also given to the adapter as its page total.
     */
    int mPageSize = 9999;

    int oid;
    String key;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_kpi_details_list_layout;
    }

    @Override
    protected void init() {
        // A missing extra leaves oid at -1, which is still sent as-is in the query.
        this.oid = getIntent().getIntExtra(KPI_DETAILS_LIST_OID_KEY, -1);
        this.key = getIntent().getStringExtra(KPI_DETAILS_LIST_ITEM_KEY_KEY);
        tv_bar_title.setText("项目详情");

        mAdapter = new KPIDetailsListAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(mPageSize);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped with the adapter's last
                // position visible, the adapter reports load-more and the list is not exhausted;
                // e.g. after pages 0 and 1 load, mPage is 2, so this requests page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.isLoadMore() &&
                        mPage != NO_LOAD_ANY_MORE) {
                    requestData(mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept in a field so the idle-state check above can use the last position seen
                // while scrolling.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the reply replace the rows and clears an exhausted state.
                mPage = 0;
                requestData(mPage);
            }
        });

        // The first load runs 200 ms later on mHandler with the spinner shown; mPage is still 0
        // here unless a refresh ran first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData(mPage);
            }
        }, 200);
    }

    int lastVisibleItem;
    LinearLayoutManager linearLayoutManager;

    private void requestData(final int page) {
        // Connectivity is checked only for page 0; with no network the no-network view is shown
        // and nothing is sent, while later pages are requested regardless.
        if (page == 0 && !NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        } else {
            rl_no_network.setVisibility(View.GONE);
        }
        mAdapter.setLoadding(true);

        // Query parameters are joined in this order; only key is URL-encoded, the others being
        // numbers or the stored token.
        String tokenStr = "?token=" + mApplication.getToken();
        String oidStr = "&oid=" + oid;
        String keyStr = "&key=" + Uri.encode(key);
        String pageStr = "&page=" + page;
        String pageSizeStr = "&page_size=" + mPageSize;

        BaseVolleyRequest<CalculateResultDetailsResult> request = new BaseVolleyRequest<>(
                "https://api.example/v2/organization/kpi/list" + tokenStr + oidStr + keyStr + pageStr + pageSizeStr, CalculateResultDetailsResult.class, new Response.Listener<CalculateResultDetailsResult>() {
            @Override
            public void onResponse(CalculateResultDetailsResult dataObject) {

                // Loading and spinner state are reset before the payload is checked, so they also
                // clear on a failed or empty reply.
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                rl_no_network.setVisibility(View.GONE);

                if (dataObject != null && dataObject.isReturnSuccess() && dataObject.data != null) {

                    funLabelTV.setText(dataObject.data.title);
                    List<CalculateResultDetailsItemBean> lists = dataObject.data.list;
                    // An empty page 0 shows the no-content view; an empty later page means the end
                    // was reached, so mPage becomes the stop value and the adapter is told there
                    // is no more.
                    if (lists == null || lists.isEmpty()) {
                        if (page == 0) {
                            handNoData(true);
                        } else {
                            handNoData(false);
                            mPage = NO_LOAD_ANY_MORE;
                            mAdapter.setNoAnyMore(true);
                        }
                    } else {
                        handNoData(false);
                        mAdapter.setNoAnyMore(false);
                        // Page 0 replaces the rows and later pages append; afterwards mPage is one
                        // past the page just loaded.
                        if (page == 0) {
                            mAdapter.bindDatas(lists);
                        } else {
                            mAdapter.appendDatas2End(lists);
                        }
                        mPage++;
                    }

                } else {
                    showErrorMsg();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors leave mPage unchanged, so the next scroll to the end asks for the same
                // page again.
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                showErrorMsg();

            }
        });
        executeRequest(request);
    }

    private void showErrorMsg() {
        // Picks the first-load message when mPage is 0 or the stop value, and the load-more
        // message once at least one page has loaded.
        if (mPage <= 0) {
            MyToast.showToast("获取数据失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }

    //根据情况显示隐藏暂无数据
    private void handNoData(boolean isShow) {
        if (isShow) {
            rl_no_content.setVisibility(View.VISIBLE);
        } else {
            rl_no_content.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_bar_back})
    public void onClick(View view) {
        // Taps that CommonUtils.isFastDoubleClick flags are ignored, on top of the binder's
        // debouncing listener.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    public class KPIDetailsListAdapter extends BaseRecyclerViewAdapter {

        public KPIDetailsListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getItemLayout() {
            return R.layout.activity_business_kpi_details_item;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // view type 1 is the footer
            if (viewType == 1) {
                return new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            }
            // Every other view type gets a row holder; both kinds reuse itemLayoutRootView and the
            // adapter's click listeners.
            return new KPIDetailsListAdapterViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        class KPIDetailsListAdapterViewHolder extends BaseViewHolder {

            @Bind(R.id.labelTV)
            TextView labelTV;
            @Bind(R.id.valueTV)
            TextView valueTV;

            public KPIDetailsListAdapterViewHolder(View itemLayoutRootView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(itemLayoutRootView, onItemClickListener, onItemLongClickListener);
            }

            @Override
            protected void findView(View itemLayoutRootView) {
            }

            @Override
            public void bindView(View itemLayoutRootView) {
                super.bindView(itemLayoutRootView);
                // Fields are bound here, after the base setup, instead of in findView, which is
                // left empty.
                ButterKnife.bind(this, itemLayoutRootView);
            }

            @Override
            public void bindItemData(Object item, int position) {

                // The item argument is ignored; the bean is read from the activity's mAdapter by
                // position, so position must index its data list.
                CalculateResultDetailsItemBean data = (CalculateResultDetailsItemBean) mAdapter.getDatas().get(position);
                labelTV.setText(data.title);
                valueTV.setText(data.text);

            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the spinner when the activity pauses; the null check skips this if the field is
        // not bound.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

}
