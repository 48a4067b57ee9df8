/*
 * Shows the user's saved addresses in a pull-to-refresh list and keeps it in step with the edit
 * screen. init wires the adapter, scroll and refresh listeners, then starts the first fetch.
 * requestData asks for one page; its callback replaces the list for page 0 or appends later pages,
 * then advances mPage or parks it at the NO_LOAD_ANY_MORE sentinel. Row taps and the add button
 * open AddressEditActivity for a result, and onActivityResult applies the returned delete, modify
 * or add to the adapter's list in place. currentScanPosition carries the tapped row from click to
 * result.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.cybenex.carlife.model.personal.MyAddressBean;
import com.cybenex.carlife.model.personal.MyAddressResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;

import java.util.List;

public class AddressManageActivity extends BaseNetCompatActivity {

    /**
     * Sentinel held in mPage once a later page comes back empty; the scroll listener stops loading
     * while it is set, and only pull-to-refresh puts mPage back to 0.
     */
    private static final int NO_LOAD_ANY_MORE = -9999;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rl_no_network)
    View rl_no_network;

    /**
     * One request code for every editor launch, create or modify; onActivityResult tells them
     * apart by the returned result value.
     */
    public static final int REQUEST_CODE_EDIT_ADDRESS_INFO = 3001;

    AddressManagerAdapter mAdapter;
    /**
     * Adapter position of the last visible row, refreshed on each scroll so the idle check can see
     * whether the end is on screen.
     */
    int lastVisibleItem;
    /**
     * Next page to request, counting from 0; it grows by one only after a non-empty page. A first
     * load with results leaves it at 1, so load-more then asks for page 1.
     */
    int mPage = 0;
    int mPageSize = 99;
    LinearLayoutManager linearLayoutManager;
    /**
     * Row last opened for editing; stays -1 until a row is tapped, so the DELETE and MODIFY
     * branches skip the list change.
     */
    int currentScanPosition = -1;

    @Override
    protected int initLayout() {
        return R.layout.activity_address_manage_layout;
    }

    @Override
    protected void init() {
        tvBarTitle.setText("我的地址");
        tv_bar_right.setText("添加");

        mAdapter = new AddressManagerAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (CommonUtils.isFastDoubleClick()) { //防止快速点击
                    return;
                } else {
                    // Recorded before the editor opens so onActivityResult knows which row a
                    // DELETE or MODIFY refers to.
                    currentScanPosition = position;
                    Intent intent = new Intent(mContext, AddressEditActivity.class);
                    intent.putExtra("position_info_mode_key", AddressEditActivity.AddressInfoMode.MODIFY);
                    intent.putExtra("position_bean_key", (MyAddressBean) mAdapter.getDatas().get(position));
                    startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS_INFO);
                }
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
                // Loads more only when scrolling has stopped with the last adapter position
                // visible; with getItemCount() of 11, lastVisibleItem must be 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == mAdapter.getItemCount() - 1) {
                    // Also requires the adapter's load-more flag and a non-sentinel mPage, so
                    // nothing is requested after an empty page.
                    if (mAdapter.isLoadMore() && mPage != NO_LOAD_ANY_MORE) {
                        requestData(mPage);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 0 also clears the sentinel, and page 0's reply replaces the
                // whole list.
                mPage = 0;
                requestData(mPage);
            }
        });

        // First fetch runs 200 ms later through mHandler, with the spinner shown and mPage still
        // 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData(mPage);
            }
        }, 200);
    }

    /**
     * 请求数据
     */
    private void requestData(final int page) {
        // Only page 0 checks connectivity; load-more requests go straight out and report failure
        // through the error callback.
        if (page == 0 && !NetworkUtil.isNetworkAvailable(mContext)) { //判断网络异常
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        } else {
            rl_no_network.setVisibility(View.GONE);
        }

        // Set before sending and cleared in both callbacks, so it stays on only while a request is
        // pending.
        mAdapter.setLoadding(true);
        String token = "?token=" + mApplication.getToken();
        String apiPage = "&page=" + page;
        String apiPageSize = "&page_size=" + mPageSize;
        // The query carries token, page and page size; for page 2 it ends in &page=2&page_size=99.
        String url = "https://m.autoshop.example/v2/user/address" + token + apiPage + apiPageSize;
        BaseVolleyRequest<MyAddressResult> request = new BaseVolleyRequest<>(
                url,
                MyAddressResult.class,
                new Response.Listener<MyAddressResult>() {

                    @Override
                    public void onResponse(MyAddressResult result) {
                        Timber.d("onResponse: result = %s",
                                result);
                        mAdapter.setLoadding(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A null result, a failed status or missing data only shows a toast; the
                        // list stays as it was.
                        if (result != null && result.isReturnSuccess() && result.data != null) {
                            List<MyAddressBean> list = result.data.list;
                            if (list != null && !list.isEmpty()) {
                                mAdapter.setNoAnyMore(false);
                                // Tests the page that was requested, not mPage, so a page-0 reply
                                // always replaces the list.
                                if (page == 0) {
                                    mAdapter.bindDatas(list);
                                } else {
                                    mAdapter.appendDatas2End(list);
                                }
                                mPage += 1;
                            } else {
                                if (page == 0) { //如果地址数量为零，则跳到添加地址界面
                                    Intent addressI = new Intent(mContext, AddressEditActivity.class);
                                    addressI.putExtra("position_info_mode_key", AddressEditActivity.AddressInfoMode.CREATE);
                                    startActivityForResult(addressI, REQUEST_CODE_EDIT_ADDRESS_INFO);
                                } else {
                                    // An empty later page ends paging: the sentinel blocks further
                                    // scroll loads and the adapter is told there is no more.
                                    mPage = NO_LOAD_ANY_MORE;
                                    mAdapter.setNoAnyMore(true);
                                }
                            }
                        } else {
                            showErrorMsg();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mAdapter.setLoadding(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                        showErrorMsg();
                    }
                });
        executeRequest(request);
    }

    private void showErrorMsg() {
        // mPage of 0, or the -9999 sentinel, gives the fetch-failed toast; a positive mPage, such
        // as 2 after two loaded pages, gives the load-failed toast.
        if (mPage <= 0) {
            MyToast.showToast("获取数据失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }

    @OnClick({R.id.iv_bar_back, R.id.tv_bar_right, R.id.rl_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right: {
                Intent addressI = new Intent(mContext, AddressEditActivity.class);
                addressI.putExtra("position_info_mode_key", AddressEditActivity.AddressInfoMode.CREATE);
                startActivityForResult(addressI, REQUEST_CODE_EDIT_ADDRESS_INFO);
            }
            break;
            // Retries the current mPage, which is 0 after a failed first load, through the same
            // connectivity check.
            case R.id.rl_no_network:
                mSwipeRefreshLayout.setRefreshing(true);
                requestData(mPage);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_EDIT_ADDRESS_INFO:
                // Nothing changes when the editor comes back without data.
                if (data != null) {
                    AddressEditActivity.AddressEditResult resultValue = (AddressEditActivity.AddressEditResult) data.getSerializableExtra("address_edit_result_key");
                    MyAddressBean addressBean = (MyAddressBean) data.getSerializableExtra("position_bean_key");
                    // Edits the adapter's own list and notifies only the affected row instead of
                    // reloading.
                    switch (resultValue) {
                        case DELETE: {
                            if (currentScanPosition >= 0 && currentScanPosition <= mAdapter.getItemCount()) {
                                mAdapter.getDatas().remove(currentScanPosition);
                                mAdapter.notifyItemRemoved(currentScanPosition);
                            }
                        }
                        break;
                        case MODIFY: {
                            if (currentScanPosition >= 0 && currentScanPosition <= mAdapter.getItemCount()) {
                                mAdapter.getDatas().set(currentScanPosition, addressBean);
                                mAdapter.notifyItemChanged(currentScanPosition);
                            }
                        }
                        break;
                        case ADD: {
                            mAdapter.getDatas().add(0, addressBean);
                            mAdapter.notifyItemInserted(0);
                        }
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field is null until the views are bound; stopping here leaves no spinner running
        // while the screen is paused.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Supplies the row layout and a holder per view type; the list data and flags used above come
     * from BaseRecyclerViewAdapter.
     */
    class AddressManagerAdapter extends BaseRecyclerViewAdapter {

        public AddressManagerAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getItemLayout() {
            return R.layout.activity_address_manage_item_view;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // view type 1 is the list footer
            return viewType == 1 ?
                    new CommonFooterViewHolder(itemLayoutRootView, mOnItemClickListener,
                            mOnItemLongClickListener)
                    : (new AddressViewHolder(itemLayoutRootView, mOnItemClickListener,
                    mOnItemLongClickListener));
        }

        class AddressViewHolder extends BaseViewHolder {
            @Bind(R.id.nameTV)
            TextView nameTV;
            @Bind(R.id.phoneTV)
            TextView phoneTV;
            @Bind(R.id.addressTV)
            TextView addressTV;

            /**
             * ButterKnife fills the fields from the row view here, which is why findView stays
             * empty.
             */
            public AddressViewHolder(View itemLayoutRootView, OnItemClickListener mItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(itemLayoutRootView, mItemClickListener, onItemLongClickListener);
                ButterKnife.bind(this, itemLayoutRootView);
            }

            @Override
            protected void findView(View itemLayoutRootView) {

            }

            @Override
            public void bindItemData(Object object, int position) {
                MyAddressBean bean = (MyAddressBean) object;
                nameTV.setText(bean.receiver);
                phoneTV.setText(bean.phone);
                // Joins the four address parts with no separator, so parts A, B, C and D display
                // as ABCD.
                addressTV.setText(String.valueOf(bean.province + bean.city + bean.county + bean.street));
            }
        }
    }
}
