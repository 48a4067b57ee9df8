/*
 * Shows the user's wallet balance history as a paged list that loads more as the user scrolls to
 * the bottom. init resets the page to 0 and makes the first request, and each successful reply
 * goes through handleData, which stores the page in walletBills and has the adapter take it over
 * or append it. mPage is the shared cursor: it grows by one per non-empty page and becomes
 * NO_DATA_ANY_MORE on an empty one, which stops further loads.
 */
package com.cybenex.carlife.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.orders.WalletBill;
import com.cybenex.carlife.model.orders.WalletBillData;
import com.cybenex.carlife.model.orders.WalletBillDataBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 账户余额变动
 *
 */
public class WalletBillActivity extends BaseNetCompatActivity {
    /**
     * Stored in mPage once the server returns an empty page; the scroll check compares against the
     * literal -1, so the two must stay equal.
     */
    private static final int NO_DATA_ANY_MORE = -1;
    private int mPage;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rv_wallet_bill)
    RecyclerView mRvBill;

    @Bind(R.id.tv_bar_title)
    TextView mTitle;

    /**
     * Holds only the most recently received page, not the whole list; the adapter reads it in
     * setData.
     */
    private ArrayList<WalletBill> walletBills;
    private boolean is_refresh = false;

    private WalletBillAdapter mAdapter;


    @Override
    protected int initLayout() {
        return R.layout.activity_wallet_bill;
    }

    @Override
    protected void init() {
        mPage = 0;
        walletBills = new ArrayList<>();
        initView();
        requestData();
    }
    /**
     * Position of the last item on screen, updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;

    private void initView() {
        mTitle.setText("账单");

        mAdapter = new WalletBillAdapter();
        mRvBill.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvBill.setLayoutManager(layoutManager);

        mRvBill.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //判断状态
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped with the final row visible,
                // no request is running and the end has not been reached. With ten or more bills
                // the final row is the footer, so lastVisibleItem + 1 equals getItemCount exactly
                // when the footer is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount() && !is_refresh && mPage != -1) {
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }


    @OnClick({R.id.iv_bar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
        }
    }

    private void requestData() {
        // Offline, only the no-network panel is shown and nothing is sent, so is_refresh stays
        // false and a later scroll can try again.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            params.put("page", mPage + "");
            String url = "http://m.shop.example/v2/user/account/log" + "?token=" + mApplication.getToken() + "&page=" + mPage;
            BaseVolleyRequest<WalletBillDataBean> request = new BaseVolleyRequest<WalletBillDataBean>(Request.Method.GET, url, WalletBillDataBean.class, new Response.Listener<WalletBillDataBean>() {
                @Override
                public void onResponse(WalletBillDataBean o) {
                    dismissLoadingDialog();
                    // Cleared on any parsed reply, even an unsuccessful one, so the next scroll
                    // can request again.
                    is_refresh = false;
                    if (o != null) {
                        if (o.isReturnSuccess()) {
                            handleData(o.getData());
                        } else {
                            MyToast.showToast(o.getErr_msg());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Cleared here as well; mPage is left unchanged, so the same page is requested
                    // on the next scroll.
                    is_refresh = false;
                    MyToast.showToast("获取数据失败");
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    private void handleData(WalletBillData data) {
        if (data != null) {
            walletBills = data.getList();
            // setData must run before mPage changes, because it reads mPage == 0 to decide whether
            // to replace the list or append to it.
            mAdapter.setData();
            // The empty panel appears only when the very first page is empty; an empty later page
            // just ends paging.
            if (mPage == 0 && (walletBills == null || walletBills.size() < 1)) {
                mRlNoContent.setVisibility(View.VISIBLE);
            } else {
                mRlNoContent.setVisibility(View.GONE);
            }
            // For example, pages 0 and 1 with bills move mPage to 2; an empty page 2 sets it to
            // NO_DATA_ANY_MORE and no further request is made.
            if (walletBills == null || walletBills.size() < 1) {
                mPage = NO_DATA_ANY_MORE;
            } else {
                mPage++;
            }
        }
    }


    /**
     * Feeds the list from mDatas plus an optional trailing footer row that shows either a loading
     * spinner or the end-of-list text.
     */
    class WalletBillAdapter extends RecyclerView.Adapter<WalletBillAdapter.ViewHolder> {
        private static final int IS_NORMAL = 1;
        private static final int IS_FOOTER = 2;

        private ArrayList<WalletBill> mDatas = new ArrayList<>();
        /**
         * Set once setData receives an empty page; it switches the footer from the loading state
         * to the end-of-list text.
         */
        private boolean is_no_data_more = false;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder;
            if (viewType == IS_NORMAL) {
                viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_wallet_bill, parent, false));
            } else {
                viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_footer, parent, false));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() == IS_NORMAL) {
                WalletBill data = mDatas.get(position);
                if (data != null) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    holder.mType.setText(data.getRemark());
                    // The amount arrives in name as a whole number of cents and must parse as a
                    // long; it is shown with two decimals and a plus sign only when positive, so
                    // 1250 gives "+12.50", -300 gives "-3.00" and 0 gives "0.00".
                    long price = Long.parseLong(data.getName());
                    holder.mCount.setText(price > 0 ? "+" + df.format(price /100.0) : df.format(price /100.0));
                    holder.mTime.setText(data.getTime());
                    holder.mBalance.setText("余额：" + CommonUtils.cent2YuanStr(data.getOver()));
                }
            } else {
                if (is_no_data_more) {
                    holder.mProgress.setVisibility(View.GONE);
                    holder.mTvFooter.setText("前方没有路了，好忧桑！");
                } else {
                    holder.mProgress.setVisibility(View.VISIBLE);
                    holder.mTvFooter.setText("正在加载...");
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == mDatas.size()) {
                return IS_FOOTER;
            }
            return IS_NORMAL;
        }

        @Override
        public int getItemCount() {
            // A footer row is added only when at least ten bills are held, so nine bills give nine
            // rows and ten bills give eleven.
            return mDatas == null ? 0 : mDatas.size() < 10 ? mDatas.size() : mDatas.size() + 1;
        }

        public void setData() {
            int old_size = mDatas.size();
            if (walletBills != null && walletBills.size() > 0) {
                // On page 0 the adapter adopts the received list object itself; later pages are
                // appended to it and only the new range is announced.
                if (mPage == 0) {
                    mDatas = walletBills;
                    notifyDataSetChanged();
                } else {
                    mDatas.addAll(walletBills);
                    notifyItemRangeInserted(old_size, walletBills.size());
                }
            } else {
                is_no_data_more = true;
                notifyItemChanged(mDatas.size());
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mType;
            private TextView mCount;
            private TextView mTime;
            private TextView mBalance;
            private ProgressBar mProgress;
            private TextView mTvFooter;

            public ViewHolder(View itemView) {
                super(itemView);
                mType = (TextView) itemView.findViewById(R.id.tv_type);
                mCount = (TextView) itemView.findViewById(R.id.tv_count);
                mTime = (TextView) itemView.findViewById(R.id.tv_time);
                mBalance = (TextView) itemView.findViewById(R.id.tv_balance);
                mProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar_footer);
                mTvFooter = (TextView) itemView.findViewById(R.id.tv_footer);
            }
        }
    }
}
