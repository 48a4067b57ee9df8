/*
 * Shows a paged, pull-to-refresh list of orders fetched from a remote service, filtered by an
 * order category and a region code. init reads the saved category and region from shared
 * preferences, builds the views and loads page 0. requestData is the single loader, and its
 * response handler either advances mPage or sets it to NO_DATA_ANY_MORE, which the scroll listener
 * checks before loading the next page. Pull-to-refresh, picking a category in the title dialog and
 * returning from the city picker all reset mPage to 0 and reload. is_refresh is shared between the
 * loader and the scroll listener so a scroll cannot start a second load while one is running.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.orders.OrdersMainList;
import com.cybenex.carlife.model.orders.OrdersMainListDataBean;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.OrdersAdapter;
import com.cybenex.carlife.ui.adapter.TextAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class OrdersActivity extends BaseNetCompatActivity implements OrdersAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String START_TYPE_KEY = "type";
    public static final int START_TYPE_MAIN = 100;
    public static final int START_TYPE_SEND = 200;
    /**
     * Stored in mPage once a page comes back empty or without data. It stops scroll loading until
     * something resets mPage to 0.
     */
    private static final int NO_DATA_ANY_MORE = -1;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the details
     * screen and the city picker apart.
     */
    private static final int REQUEST_DETAILS = 100;
    private static final int REQEUST_CITY = 300;
    @Bind(R.id.rv_orders)
    RecyclerView mRvOrders;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView mRight;
    @Bind(R.id.iv_add)
    TextView sendTV;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.tv_city)
    TextView mCity;
    /**
     * Replaced by the list from each response, so it holds only the most recent page rather than
     * everything shown.
     */
    private ArrayList<OrdersMainList> mDatas;
    /**
     * Zero-based page to request next, or NO_DATA_ANY_MORE.
     */
    private int mPage;
    /**
     * Category index 0 to 4, equal to the position chosen in the title dialog and sent as the type
     * parameter.
     */
    private int mType;
    private OrdersAdapter mAdapter;
    private int mStartType;
    /**
     * Adapter position of the order last opened, so the details result can update that row.
     */
    private int mPosition;
    /**
     * Region code sent as xzcode. It starts from the saved preference and is replaced by the city
     * picker result, but the preference is only read in init.
     */
    private String xzcode = "";
    /**
     * Updated on every scroll event so the idle check can tell whether the last row is on screen.
     */
    private int lastVisibleItem;
    /**
     * True while a request is outstanding; set in requestData and cleared in both the success and
     * error callbacks.
     */
    private boolean is_refresh = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_main;
    }

    @Override
    protected void init() {
        // Falls back to START_TYPE_MAIN when the caller passes no type extra.
        mStartType = getIntent().getIntExtra(START_TYPE_KEY, START_TYPE_MAIN);
        // Preferences must be initialised before the getInt and getString calls below and in
        // initView.
        DataSharedPerferences.InitDataShared(mContext);
        mType = DataSharedPerferences.getInt("orders_type", 0);
        xzcode = DataSharedPerferences.getString("recruit_city_code_str", "");
        mDatas = new ArrayList<>();
        mPage = 0;
        initView();
        requestType();
        // initView must run first, because requestData touches mNoNet and mSwipeRefreshLayout.
        requestData();
    }
    
    private void requestType() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mCity.setText(DataSharedPerferences.getString("recruit_city", "…"));
        if (mStartType == OrdersActivity.START_TYPE_SEND) {

        }
        sendTV.setBackgroundDrawable(addStateListDrawable(R.drawable.send_order_btn, R.drawable.send_order_btn_p, 0, 0));
        mBarTitle.setText(DataSharedPerferences.getString("orders_type_name", "全部"));
        mRight.setText("提醒设置");
        // The adapter starts empty; rows only arrive through setmDatas once a response comes in.
        mAdapter = new OrdersAdapter(new ArrayList<OrdersMainList>(), OrdersActivity.this, 600);
        mAdapter.setmClick(OrdersActivity.this);
        mRvOrders.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(OrdersActivity.this);
        mRvOrders.setLayoutManager(layoutManager);
        mRvOrders.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 rows loaded, lastVisibleItem 9 plus 1 equals the item count of
                // 10, so stopping at the bottom can trigger the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {//滑动到底部自动加载
                    // Loads only when no request is running, more pages may exist, and at least 10
                    // rows are shown. A first page shorter than page_size therefore never asks for
                    // page 1 by scrolling.
                    if (!is_refresh && mPage != NO_DATA_ANY_MORE && mAdapter.getItemCount() > 9) {
                        requestData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
    }

    /**
     * Handles every bound click, dispatching on the view id. tv_bar_title, tv_bar_right and iv_add
     * are always bound; iv_bar_back and rl_now only when they exist in the layout.
     */
    @Nullable
    @OnClick({R.id.tv_bar_title, R.id.rl_now, R.id.tv_bar_right, R.id.iv_bar_back, R.id.iv_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_title:
                final WarningDialog wd = new WarningDialog();
                wd.setHideTitle(true);
                ArrayList<String> datas = new ArrayList<>();
                datas.add("全部");
                datas.add("调色");
                datas.add("钣金");
                datas.add("机电");
                datas.add("喷漆");
                TextAdapter adapter = new TextAdapter(datas, mContext, 1);
                adapter.setmClick(new TextAdapter.OnTextClickListener() {
                    @Override
                    public void onTextClick(View view, String text, int position) {
                        wd.dismiss();
                        mBarTitle.setText(text);
                        // The list position is sent unchanged as the type parameter, so reordering
                        // the five labels above changes which type each label requests.
                        mType = position;
                        mPage = 0;
                        requestData();
                        mRvOrders.scrollToPosition(0);
                        // Saving both the index and the label lets init and initView restore the
                        // same filter and title on the next launch.
                        DataSharedPerferences.setInt("orders_type", mType);
                        DataSharedPerferences.setString("orders_type_name", text);
                    }
                });
                wd.setAdapter(adapter);
                wd.setHiddenConfirmBtn(true);
                wd.setHiddenCancelBtn(true);
                wd.show(getSupportFragmentManager(), "select_dialog");
                break;
            case R.id.tv_bar_right: {
                Intent intent = new Intent(this, OrdersSettingsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_add:
                // Without a token the user is sent to log in instead of going on to create an
                // order.
                if (TextUtil.isEmpty(mApplication.getToken())) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // When MainActivity's flag shows personal data was already fetched, the cached
                    // copy is checked. Otherwise the data is requested first and checked in the
                    // callback.
                    if (!MainActivity.isFirstGetPersonalData) {
                        MainActivity.checkEnterpriseInfo(mContext, mApplication.getPersonalData(), OrdersSendTypeSelectActivity.class);
                    } else {
                        MainActivity.requestPersonalData(this, new MainActivity.PersonalCallback() {
                            @Override
                            public void onSuccess(PersonalData personalData) {
                                if (personalData != null) {
                                    MainActivity.checkEnterpriseInfo(mContext, personalData, OrdersSendTypeSelectActivity.class);
                                } else {
                                    Timber.d("MainActivity.onClick: 个人信息为空, 无法判断实名认证状态");
                                }
                            }
                        });
                    }
                }

                break;
            case R.id.rl_now:
                startActivityForResult(new Intent(mContext, RecruitSelectCityActivity.class), REQEUST_CITY);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so this screen is not finished here; back always navigates to
        // MainActivity with argument 0.
        MainActivity.startMainActivity(this, 0);
    }

    /**
     * Without network it only shows the no-network view and stops the spinner, leaving mPage and
     * is_refresh unchanged.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<String, String>();
            params.put("token", mApplication.getToken());
            params.put("page_size", "10");
            params.put("page", "" + mPage);
            params.put("type", "" + mType);
            params.put("xzcode", xzcode);
            // The blocking loading dialog is shown only for the first page; later pages load
            // behind the visible list.
            if (mPage == 0) {
                showLoadingDialog();
            }
            // The same values go into the query string and, through setParams, into the request's
            // parameter map. The token and region code are URL-encoded because they may contain
            // reserved characters.
            String url = "http://m.orders-service.example/v2/grab?" +
                    "token=" + encodeQueryValue(mApplication.getToken()) +
                    "&page=" + mPage + "&page_size=10" +
                    "&type=" + mType +
                    "&xzcode=" + encodeQueryValue(xzcode);

            BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url, OrdersMainListDataBean.class,
                    new Response.Listener<OrdersMainListDataBean>() {
                        @Override
                        public void onResponse(OrdersMainListDataBean response) {
                            dismissLoadingDialog();
                            is_refresh = false;
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (response != null && response.isReturnSuccess()) {
                                if (response.getData() != null) {
                                    mDatas = response.getData().getList();
                                    // Called before mPage changes, so the adapter receives the
                                    // page number this list belongs to.
                                    mAdapter.setmDatas(mDatas, mPage);
                                    // The empty view appears only for an empty first page; an
                                    // empty later page just ends paging.
                                    if (mPage == 0 && (mDatas == null || mDatas.size() < 1)) {
                                        mRlNoContent.setVisibility(View.VISIBLE);
                                    } else {
                                        mRlNoContent.setVisibility(View.GONE);
                                    }
                                    // Example: page 0 returns 10 rows, so mPage becomes 1. Page 1
                                    // then returns none, so mPage becomes -1 and scrolling stops
                                    // loading.
                                    if (mDatas == null || mDatas.size() < 1) {
                                        mPage = NO_DATA_ANY_MORE;
                                    } else {
                                        mPage++;
                                    }
                                } else {
                                    if (mPage == 0) mRlNoContent.setVisibility(View.VISIBLE);
                                    mPage = NO_DATA_ANY_MORE;
                                }
                            } else if (response != null) {
                                // A failure response shows the server's message and leaves mPage
                                // as it was, so the same page is requested again next time.
                                MyToast.showToast(response.getErr_msg());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network or parse errors also leave mPage unchanged, so the next scroll or
                    // refresh retries the same page.
                    dismissLoadingDialog();
                    is_refresh = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                    MyToast.showToast("获取数据失败");
                }
            });
            request.setParams(params);
            executeRequest(request);
        }
    }

    /**
     * String.valueOf turns null into the text "null" instead of throwing. The catch only returns
     * the raw text if UTF-8 were unsupported, and Java platforms always support it.
     */
    private static String encodeQueryValue(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or missing data are ignored for both request codes.
        if (data == null || resultCode != Activity.RESULT_OK)
            return;
        // Defaults to -1 when the details screen sends no status.
        int status = data.getIntExtra("status", -1);
        switch (requestCode) {
            case REQUEST_DETAILS:
                mAdapter.setPositionData(mPosition, status);
                break;
            case REQEUST_CITY:
                String city = data.getStringExtra("city");
                // Scrolls to the top before reloading from page 0 with the new region. The city
                // label only changes when a non-empty name comes back.
                mRvOrders.scrollToPosition(0);
                xzcode = data.getStringExtra("xzcode");
                mPage = 0;
                requestData();
                if (!TextUtil.isEmpty(city)) {
                    mCity.setText(city);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, OrdersMainList data) {
        mPosition = position;
        Intent intent = new Intent(mContext, OrdersDetailsActivity.class);
        intent.putExtra("id", data.getId());
        startActivityForResult(intent, REQUEST_DETAILS);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 0, even after paging ended at NO_DATA_ANY_MORE.
        mPage = 0;
        requestData();
    }
}
