/*
 * Shows a rating profile for one of two roles, worker or employer company, chosen by an int extra.
 * init wires a RecyclerView whose adapter puts a header holder above rating rows, hooks swipe
 * refresh and scroll-to-bottom paging to requestData, and posts the first load. requestData calls
 * one of two endpoints through Volley; on success it stores the response in myInfoBean and binds
 * or appends its list, and failures go to showErrorMsg. The header holder waits for myInfoBean by
 * reposting itself on mHandler until a response arrives, then fills the section that matches mode.
 * mPage, mode and myInfoBean are shared by the listeners, callbacks and holders.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.orders.OrdersMyInfoBean;
import com.cybenex.carlife.model.orders.OrdersMyInfoResult;
import com.cybenex.carlife.model.orders.OrdersUserInfo;
import com.cybenex.carlife.model.orders.RatingReputation;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 文件名：OrdersMyInfoActivity.java
 * <p/>
 * 是否可复用：否
 * <p/>
 * 用途：
 * 抢单平台用户评价数据展示界面
 * <p/>
 */
public class OrdersMyInfoActivity extends BaseNetCompatActivity {

    /**
     * 页面模式配置
     */
    public static final String INFO_MODE_KEY = "info_mode_key";

    /**
     * 未定义
     */
    public static final int INFO_MODE_NO = 0;

    /**
     * 个人
     */
    public static final int INFO_MODE_PERSONAL = 1;

    /**
     * 公司
     */
    public static final int INFO_MODE_COMPANY = 2;

    /**
     * 页面更新数据标识
     */
    public static final String IS_MODIFY_KEY = "is_modify_key";

    /**
     * 当前页面模式
     */
    int mode = -1;

    /**
     * 修改公司信息请求码
     */
    private static final int REQUEST_CODE_MODIFY_COMPANY_INFO = 7001;

    /**
     * 下拉刷新容器布局
     */
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * RecyclerView
     */
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * 用户信息
     */
    OrdersMyInfoBean myInfoBean;

    /**
     * 自定义的RecyclerView Adapter实现类
     */
    OrdersMyInfoRecyclerAdapter mAdapter;

    /**
     * RecyclerView Adapter 数据数目
     */
    int mPageSize = 99999;

    /**
     * RecyclerView 滑动方向线性布局管理器
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * Adapter position of the last row on screen, refreshed on every scroll callback and read when
     * scrolling stops to decide whether the list has reached its final item.
     */
    int lastVisibleItem;

    /**
     * RecyclerView 垂直滑动逻辑Y轴方向数值
     */
    int currentScrolledY = 0;

    /**
     * 当前加载第几页数据
     */
    int mPage = 0;

    /**
     * 已经没有更多数据
     */
    private static final int NO_LOAD_ANY_MORE = -9999;

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    /**
     * Its background colour is set once in init, and its alpha is changed on every scroll
     * callback.
     */
    @Bind(R.id.common_top_bar_layout)
    View common_top_bar_layout;

    /**
     * Returns the content layout id; it must hold every id that the ViewBinder looks up, or
     * binding stops with an error.
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_orders_myinfo_layout;
    }

    @Override
    protected void init() {
        /**
         * 创建系统半透明
         */
        common_top_bar_layout.setBackgroundColor(Color.parseColor("#0000AEDF"));
        // A missing extra yields INFO_MODE_NO, which ends init right after the toast, before the
        // adapter or any listener is set, so mAdapter stays null and no load is ever requested.
        mode = getIntent().getIntExtra(INFO_MODE_KEY, INFO_MODE_NO);

        if (mode == INFO_MODE_NO) {
            MyToast.showToast("页面错误");
            return;
        }
        /**
         * 创建RecyclerView Adapter实现类，配置下拉加载框和HeaderView资源id
         */
        mAdapter = new OrdersMyInfoRecyclerAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setHeaderLayoutId(R.layout.activity_orders_myinfo_header_view, true);
        // mPageSize is both the page_size sent to the server and the page total given to the
        // adapter.
        mAdapter.setPageTotal(mPageSize);

        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                Timber.d("onItemClick: item %s is onClick.", position);
            }
        });

        /**
         * RecyclerView ScrollListener滑动时触发的事件处理逻辑
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging fires only when scrolling has stopped, the last adapter item is on
                // screen, the adapter reports isLoadMore and mPage is not the NO_LOAD_ANY_MORE
                // marker. Example: with 11 items at positions 0 to 10, lastVisibleItem must be 10;
                // mPage then holds the next page number, which is counted up once per non-empty
                // response.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.isLoadMore()
                        && mPage != NO_LOAD_ANY_MORE) {
                    requestData(mode, mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Timber.d("onScrolled: dx = %s, dy = %s", dx, dy);
                // dy is the change since the previous callback, so this running sum holds the
                // total vertical scroll reported since init.
                currentScrolledY += dy;
                // Integer division by 200 turns the scrolled distance into the drawable alpha: 450
                // pixels gives 2, and 199 gives 0.
                common_top_bar_layout.getBackground().setAlpha(currentScrolledY / 200);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        /**
         * 配置下拉刷新样式
         */
        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A user pull resets paging to page 0, so the response replaces the list instead
                // of appending to it, and any NO_LOAD_ANY_MORE marker is cleared.
                mPage = 0;
                requestData(mode, mPage);
            }
        });

        /**
         * 延迟执行刷新并初始化数据加载
         */
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // setRefreshing(true) only shows the spinner and does not call the refresh
                // listener, so the first load is requested here directly; this runs 50 ms after
                // init through mHandler.
                mSwipeRefreshLayout.setRefreshing(true);
                mPage = 0;
                requestData(mode, mPage);
            }
        }, 50);
    }

    /**
     * 请求数据
     *
     * @param mode 页面模式
     * @param page 请求页数
     */
    private void requestData(int mode, final int page) {

        // The adapter is flagged as loading before the call, and both the success and the error
        // callbacks clear that flag and the spinner first, whatever the outcome.
        mAdapter.setLoadding(true);

        Map<String, String> params = Maps.newHashMap();
        params.put("token", mApplication.getToken());
        // page is the caller's value, not the field mPage; the callbacks test this captured page
        // against 0 to choose between replacing and appending.
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(mPageSize));

        String url = "";
        // mode picks the worker or the employer endpoint; the same token and paging parameters go
        // to either one.
        if (mode == INFO_MODE_PERSONAL) {
            url = HttpURLAPI.buildGetURL("https://m.orders.example/v2/grab/worker/self", params);
        } else if (mode == INFO_MODE_COMPANY) {
            url = HttpURLAPI.buildGetURL("https://m.orders.example/v2/grab/employer/self", params);
        }

        BaseVolleyRequest<OrdersMyInfoResult> request = new BaseVolleyRequest<>(url,
                OrdersMyInfoResult.class,
                new Response.Listener<OrdersMyInfoResult>() {

                    @Override
                    public void onResponse(OrdersMyInfoResult result) {
                        mAdapter.setLoadding(false);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A response counts as success only when it parsed, isReturnSuccess is
                        // true and data is present; anything else is shown as an error.
                        if (result != null
                                && result.isReturnSuccess()
                                && result.data != null) {
                            mRecyclerView.setVisibility(View.VISIBLE);

                            // myInfoBean is replaced by every successful response, including later
                            // pages, so the header reads the user and rating of the latest one.
                            myInfoBean = result.data;
                            List<RatingReputation> list = myInfoBean.list;
                            if (list != null && !list.isEmpty()) {
                                mAdapter.setNoAnyMore(false);
                                // Page 0 replaces the adapter's list and later pages are appended;
                                // in both cases mPage then steps by one, so after pages 0 and 1
                                // have loaded the next request asks for page 2.
                                if (page == 0) {
                                    mAdapter.bindDatas(list);
                                } else {
                                    mAdapter.appendDatas2End(list);
                                }
                                mPage += 1;
                            } else {
                                // An empty page 0 only redraws, leaving mPage at 0, and the header
                                // then shows its empty-content view; an empty later page sets the
                                // NO_LOAD_ANY_MORE marker, so the scroll listener stops requesting
                                // until a refresh resets mPage.
                                if (page == 0) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mPage = NO_LOAD_ANY_MORE;
                                    mAdapter.setNoAnyMore(true);
                                }
                            }

                        } else {
                            showErrorMsg();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mAdapter.setLoadding(false);
                mSwipeRefreshLayout.setRefreshing(false);
                showErrorMsg();
            }
        });
        executeRequest(request);
    }

    /**
     * 请求提交数据失败显示错误信息
     */
    private void showErrorMsg() {
        // The check uses whether any data has arrived, not the failed page; before any page has
        // succeeded the whole list is hidden, and after that only a toast appears.
        if (myInfoBean == null) {
            // The list stays hidden until a later successful response sets it visible again at the
            // top of onResponse.
            MyToast.showToast("获取评价失败");
            mRecyclerView.setVisibility(View.GONE);
        } else {
            MyToast.showToast("加载失败");
        }
    }

    /**
     * The ViewBinder wires the listed ids through a debouncing click listener; only the back icon
     * is handled, by delegating to onBackPressed.
     */
    @OnClick({R.id.iv_bar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * onActivityResult
     *
     * @param requestCode 请求码
     * @param resultCode  结果返回码
     * @param data        操作返回的Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored; for the modify request code, a reload from page 0
        // happens only when the returned IS_MODIFY_KEY extra is true, and otherwise the screen
        // keeps its data.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_MODIFY_COMPANY_INFO:
                    /**
                     * 页面数据刷新
                     */
                    if (data.getBooleanExtra(IS_MODIFY_KEY, false)) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        mPage = 0;
                        requestData(mode, mPage);
                    }
                    break;
            }
        }
    }

    /**
     * 自定义的RecyclerView Adapter实现类
     */
    public class OrdersMyInfoRecyclerAdapter extends BaseRecyclerViewAdapter {

        /**
         * @param context 上下文
         */
        public OrdersMyInfoRecyclerAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_orders_reputation;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {

            // 2: header view type
            if (viewType == 2) {
                return new OrdersMyInfoHeaderViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            } else {
                // Any viewType other than 2 gets a rating row holder; both holder kinds wrap
                // itemLayoutRootView and share the adapter's click listeners.
                return new OrdersMyInfoViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
            }
        }

        /**
         * item视图数据绑定
         */
        class OrdersMyInfoViewHolder extends BaseViewHolder {

            @Bind(R.id.iv_photo)
            PersonalCircleImageView iv_photo;

            @Bind(R.id.tv_name)
            TextView tv_name;

            @Bind(R.id.tv_time)
            TextView tv_time;

            @Bind(R.id.tv_type)
            TextView tv_type;

            @Bind(R.id.tv_content)
            TextView tv_content;

            /**
             * One formatter per row holder, with a fixed CHINA locale and a year.month.day
             * pattern; it formats in the device's default time zone.
             */
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

            /**
             * @param itemLayoutRootView  item布局视图
             * @param mItemClickListener  Item单击事件
             * @param onItemLongClickListener item长按事件
             */
            public OrdersMyInfoViewHolder(View itemLayoutRootView,
                                          OnItemClickListener mItemClickListener,
                                          OnItemLongClickListener onItemLongClickListener) {
                super(itemLayoutRootView, mItemClickListener, onItemLongClickListener);
            }

            @Override
            public void bindView(View itemLayoutRootView) {
                super.bindView(itemLayoutRootView);
                // findView stays empty because ButterKnife fills the fields here.
                ButterKnife.bind(this, itemLayoutRootView);
            }

            @Override
            protected void findView(View itemLayoutRootView) {
            }

            @Override
            public void bindItemData(Object itemDate, int position) {

                // itemDate must be a RatingReputation; any other object throws ClassCastException
                // here.
                final RatingReputation bean = (RatingReputation) itemDate;
                OrdersUserInfo user = bean.getCreate_user();
                if (user != null) {
                    /**
                     * 异步加载用户头像
                     */
                    if (!TextUtil.isEmpty(user.getAvatar())) {
                        Picasso.with(mContext)
                                .load(user.getAvatar())
                                .placeholder(R.drawable.no_photo)
                                .error(R.drawable.no_photo)
                                .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))
                                .centerCrop()
                                .into(iv_photo);
                    } else {
                        iv_photo.setImageResource(R.drawable.no_photo);
                    }
                    tv_name.setText(user.getNickname());
                }
                // Created time is in seconds; the L suffix makes the multiplication long, so
                // values above 2,147,483 seconds do not wrap as int arithmetic would before they
                // become Date's milliseconds.
                tv_time.setText(sdf.format(new Date(bean.getCreated_time() * 1000L)));
                tv_type.setText(bean.getInfo());
                tv_content.setText(bean.getRemark());
            }
        }

        /**
         * Header holder: it binds its views in the constructor rather than in bindView, and fills
         * them only from myInfoBean, ignoring the item passed to bindItemData.
         */
        public class OrdersMyInfoHeaderViewHolder extends BaseRecyclerViewAdapter.CommonHeaderViewHolder {

            /**
             * 个人信息
             */
            @Bind(R.id.personalTopLayout)
            View personalTopLayout;

            @Bind(R.id.personalAvatarIV)
            ImageView personalAvatarIV;

            @Bind(R.id.personalNameTV)
            TextView personalNameTV;

            @Bind(R.id.personalPhoneTV)
            TextView personalPhoneTV;

            /**
             * 公司信息
             */
            @Bind(R.id.companyTopLayout)
            View companyTopLayout;

            @Bind(R.id.companyAvatarIV)
            ImageView companyAvatarIV;

            @Bind(R.id.companyNameTV)
            TextView companyNameTV;

            @Bind(R.id.companyPhoneTV)
            TextView companyPhoneTV;

            @Bind(R.id.companyFullNameTV)
            TextView companyFullNameTV;

            @Bind(R.id.companyAddressTV)
            TextView companyAddressTV;

            @Bind(R.id.totalOrderNumTV)
            TextView totalOrderNumTV;

            @Bind(R.id.totalOrderNumLabelTV)
            TextView totalOrderNumLabelTV;

            @Bind(R.id.finishRateLabelTV)
            TextView finishRateLabelTV;

            @Bind(R.id.finishRateTV)
            TextView finishRateTV;

            @Bind(R.id.qualityRB)
            RatingBar qualityRB;

            @Bind(R.id.efficiencyRB)
            RatingBar efficiencyRB;

            @Bind(R.id.attitudeRB)
            RatingBar attitudeRB;

            @Bind(R.id.rl_no_content)
            View rl_no_content;

            /**
             * @param itemView            Header视图绑定数据item
             * @param onItemClickListener 单击事件
             */
            public OrdersMyInfoHeaderViewHolder(View itemView,
                                                OnItemClickListener onItemClickListener,
                                                OnItemLongClickListener onItemLongClickListener) {
                super(itemView, onItemClickListener, onItemLongClickListener);
                ButterKnife.bind(this, itemView);
            }

            /**
             * @param itemLayoutRootView item布局视图
             */
            @Override
            protected void findView(View itemLayoutRootView) {

            }

            /**
             * 头视图绑定数据
             */
            @Override
            public void bindItemData(Object itemDate, int position) {
                // mode decides which top section is visible; any other value leaves both sections
                // as the layout set them.
                if (mode == INFO_MODE_PERSONAL) {
                    personalTopLayout.setVisibility(View.VISIBLE);
                    companyTopLayout.setVisibility(View.GONE);
                } else if (mode == INFO_MODE_COMPANY) {
                    companyTopLayout.setVisibility(View.VISIBLE);
                    personalTopLayout.setVisibility(View.GONE);
                }

                // The data is filled through setHeaderR on mHandler, so the header can be bound
                // before the first response has arrived.
                mHandler.post(setHeaderR);
            }

            Runnable setHeaderR = new Runnable() {

                @Override
                public void run() {

                    // Until the first response sets myInfoBean, the runnable reposts itself every
                    // 500 ms: bound at 0 ms with data arriving at 1.2 s, it runs at 0, 500, 1000
                    // and 1500 ms and fills the header on the fourth run.
                    if (myInfoBean != null) {

                        // An absent or empty rating list in the latest response shows the
                        // empty-content view inside the header.
                        if (myInfoBean.list == null || myInfoBean.list.isEmpty()) {
                            rl_no_content.setVisibility(View.VISIBLE);
                        }

                        OrdersUserInfo user = myInfoBean.user;
                        if (user != null) {

                            /**
                             * 个人信息
                             */
                            if (mode == INFO_MODE_PERSONAL) {

                                // Same avatar rule as the rows, but at 50 dp: an empty URL gives
                                // no_photo directly, and otherwise Picasso loads and crops the
                                // image.
                                if (!TextUtil.isEmpty(user.getAvatar())) {
                                    Picasso.with(mContext)
                                            .load(user.getAvatar())
                                            .placeholder(R.drawable.no_photo)
                                            .error(R.drawable.no_photo)
                                            .resize(DensityUtils.dp2px(mContext, 50), DensityUtils.dp2px(mContext, 50))
                                            .centerCrop()
                                            .into(personalAvatarIV);
                                } else {
                                    personalAvatarIV.setImageResource(R.drawable.no_photo);
                                }
                                personalNameTV.setText(user.getNickname());
                                personalPhoneTV.setText(user.getPhone());
                            }
                            /**
                             * 公司信息
                             */
                            else if (mode == INFO_MODE_COMPANY) {

                                if (!TextUtil.isEmpty(user.getAvatar())) {
                                    Picasso.with(mContext)
                                            .load(user.getAvatar())
                                            .placeholder(R.drawable.no_photo)
                                            .error(R.drawable.no_photo)
                                            .resize(DensityUtils.dp2px(mContext, 50), DensityUtils.dp2px(mContext, 50))
                                            .centerCrop()
                                            .into(companyAvatarIV);
                                } else {
                                    companyAvatarIV.setImageResource(R.drawable.no_photo);
                                }
                                // Company fields come from the nested company object; when it or
                                // its address is null, those text views keep their previous text.
                                if(user.getCompany() != null){
                                    companyNameTV.setText(user.getCompany().getContact_name());
                                    companyPhoneTV.setText(user.getCompany().getContact_tel());
                                    companyFullNameTV.setText(user.getCompany().getName());
                                    if(user.getCompany().getAddress() != null){
                                        companyAddressTV.setText(user.getCompany().getAddress().getStreet());
                                    }
                                }
                            }
                        }

                        finishRateLabelTV.setText("完成率");
                        // The count and the rate need a user, and each mode reads its own pair of
                        // values; the count is turned into text by concatenation, and the rate
                        // gets a percent sign appended.
                        if (user != null && mode == INFO_MODE_PERSONAL) {
                            totalOrderNumLabelTV.setText("接单");
                            totalOrderNumTV.setText(myInfoBean.user.getGrab_worker_count() + "");
                            finishRateTV.setText(myInfoBean.user.getGrab_worker_percent() + "%");
                        } else if (user != null && mode == INFO_MODE_COMPANY) {
                            totalOrderNumLabelTV.setText("发单");
                            totalOrderNumTV.setText(myInfoBean.user.getGrab_employer_count() + "");
                            finishRateTV.setText(myInfoBean.user.getGrab_employer_percent() + "%");
                        }

                        // The three server star values map in order to the quality, efficiency and
                        // attitude bars; with no rating object, the bars keep their current
                        // values.
                        if (myInfoBean.rating != null) {
                            qualityRB.setRating(myInfoBean.rating.getStar1());
                            efficiencyRB.setRating(myInfoBean.rating.getStar2());
                            attitudeRB.setRating(myInfoBean.rating.getStar3());
                        }

                    } else {
                        mHandler.postDelayed(this, 500);
                    }
                }

            };

        }
    }
}
