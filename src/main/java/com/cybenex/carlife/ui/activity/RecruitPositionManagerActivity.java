/*
 * Shows the employer's own job positions as a paged list with pull-to-refresh and load-more, and
 * opens screens to create, view and edit them. init builds the adapter and list, then starts
 * loading page 0 after a short delay. requestData fetches one page and either replaces or appends
 * rows, then moves mPage forward or stops paging. A tapped row's index is stored in
 * currentScanPosition and the editor opens for a result. onActivityResult then reloads, replaces
 * or removes that row and sets isNeedRefresh, which onBackPressed passes back to the caller.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.EnterpriseManagerPositionResult;
import com.cybenex.carlife.model.recruit.PositionBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.List;

public class RecruitPositionManagerActivity extends BaseNetCompatActivity {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.noPositionLayout)
    View noPositionLayout;
    @Bind(R.id.rl_no_network)
    View rl_no_network;

    PositionManagerAdapter mAdapter;

    LinearLayoutManager linearLayoutManager;
    /**
     * Updated on every scroll and read when scrolling stops, to decide whether the end of the list
     * was reached.
     */
    int lastVisibleItem;

    /**
     * Next page to request: starts at 0, grows by one after each non-empty page, and becomes
     * NO_LOAD_ANY_MORE after an empty later page; pull-to-refresh and creating a position reset it
     * to 0.
     */
    int mPage = 0;
    int mPageSize = 20;
    private static final int NO_LOAD_ANY_MORE = -9999;

    /**
     * Adapter index of the row last opened; -1 until a row is tapped, and onActivityResult uses it
     * to edit the list.
     */
    int currentScanPosition = -1;
    /**
     * Set after a position is created or deleted; returned to the caller in onBackPressed.
     */
    boolean isNeedRefresh = false;

    public static final int REQUEST_CODE_EDIT_POSITION_INFO = 2001;
    public static final int RESULT_CODE_EDIT_POSITION_INFO = 2002;

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_position_manager_layout;
    }

    @Override
    protected void init() {
        tvBarTitle.setText("职位管理");
        mAdapter = new PositionManagerAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        // Taps filtered by isFastDoubleClick are ignored; otherwise the position indexes
        // getDatas() and the bean opens in SCAN mode.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if(!CommonUtils.isFastDoubleClick()){
                    currentScanPosition = position;
                    Intent intent = new Intent(mContext,RecruitPositionInfoEditActivity.class);
                    intent.putExtra("position_info_mode_key",RecruitPositionInfoEditActivity.PositionInfoMode.SCAN);
                    intent.putExtra("position_bean_key",(PositionBean) mAdapter.getDatas().get(position));
                    startActivityForResult(intent,REQUEST_CODE_EDIT_POSITION_INFO);
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Load-more starts only when scrolling is idle, the last visible position equals the last
        // adapter index and isLoadMore() allows it. For example, with getItemCount() of 21,
        // position 20 must be visible. NO_LOAD_ANY_MORE blocks further requests.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == (mAdapter.getItemCount() - 1)
                        && mAdapter.isLoadMore()) {
                    if (mPage != NO_LOAD_ANY_MORE)
                        requestData(mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        // Resetting mPage to 0 makes the response replace the list rather than append to it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                requestData(mPage);
            }
        });
        // Posted 200 ms later to show the refresh spinner and load the first page; mPage is still
        // 0 at that point.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                requestData(mPage);
            }
        },200);
    }

    /**
     * Only page 0 checks connectivity; later pages go straight to the request, and a failure ends
     * up in the error listener.
     */
    private void requestData(final int page) {
        // Without a network, the spinner stops and the no-network view appears; tapping it retries
        // through onClick.
        if(page == 0 && !NetworkUtil.isNetworkAvailable(mContext)){
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        }else{
            rl_no_network.setVisibility(View.GONE);
            mAdapter.setLoadding(true);
            // Each parameter begins with '&', so the base URL must already contain a query.
            String tokenParam = "&token=" + mApplication.getToken();
            String pageParam = "&page=" + page;
            String pageSizeParam = "&page_size=" + mPageSize;
            BaseVolleyRequest request = new BaseVolleyRequest<EnterpriseManagerPositionResult>("http://m.recruit.example/index-api.php?m=Company&a=jobs" + tokenParam + pageParam + pageSizeParam,
                    EnterpriseManagerPositionResult.class, new Response.Listener<EnterpriseManagerPositionResult>() {
                @Override
                public void onResponse(EnterpriseManagerPositionResult data) {
                    mAdapter.setLoadding(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A reply counts only when it is non-null, reports success and carries data;
                    // anything else shows the same error toast as a network failure.
                    if (data != null && data.isReturnSuccess() && data.data!=null) {
                        List<PositionBean> mData = data.data.list;
                        if (mData != null && !mData.isEmpty()) {
                            handNoData(false);
                            mAdapter.setNoAnyMore(false);
                            // Page 0 replaces the rows and later pages append. mPage++ then points
                            // at the next page: after pages 0 and 1 load, mPage is 2.
                            if (page == 0) {
                                mAdapter.bindDatas(mData);
                            } else {
                                mAdapter.appendDatas2End(mData);
                            }
                            mPage++;
                        }else{
                            // An empty first page shows the no-position layout. An empty later
                            // page keeps the rows, marks the adapter as having no more, and sets
                            // mPage to stop load-more.
                            if(page == 0){
                                handNoData(true);
                            }else{
                                handNoData(false);
                                mPage = NO_LOAD_ANY_MORE;
                                mAdapter.setNoAnyMore(true);
                            }
                        }
                    }else{
                        showErrorMsg();
                    }
                }
            }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mAdapter.setLoadding(false);
                    mSwipeRefreshLayout.setRefreshing(false);
                    showErrorMsg();
                }
            }
            );
            executeRequest(request);
        }
    }

    /**
     * mPage <= 0 covers a failure on the first page and also a failure after paging stopped, since
     * NO_LOAD_ANY_MORE is negative. For example, failing page 0 gives the first message and
     * failing page 2 gives the second.
     */
    private void showErrorMsg() {
        if(mPage<=0){
            MyToast.showToast("获取职位失败");
        }else{
            MyToast.showToast("加载失败");
        }
    }

    private void handNoData(boolean isNoData) {
        if (isNoData) {
            noPositionLayout.setVisibility(View.VISIBLE);
        }else{
            noPositionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * tv_bar_right and noPositionLayout are routed here but have no case, so tapping them does
     * nothing.
     */
    @OnClick({R.id.iv_bar_back,R.id.tv_bar_right,R.id.confirmBtTV,R.id.noPositionLayout,R.id.rl_no_network})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.confirmBtTV:
                //判断是否已创建了企业信息
                if(mApplication.getPersonalData() != null){
                    // If has_company_info is anything other than 1, the company-info screen opens
                    // in CREATE mode with 3 and the editor class as extras. It is started without
                    // a result, so its return does not refresh this list.
                    if(mApplication.getPersonalData().getHas_company_info() != 1){
                        Intent intent = new Intent(mContext,RecruitCreateEnterpriseInfoActivity.class);
                        //企业信息创建模式
                        intent.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.CREATE);
                        intent.putExtra("target_mode_key",3);
                        //跳转到编辑职位信息
                        intent.putExtra("target_clazz_key",RecruitPositionInfoEditActivity.class);
                        startActivity(intent);
                    }else{
                        //属于创建编辑模式
                        Intent intent = new Intent(mContext,RecruitPositionInfoEditActivity.class);
                        intent.putExtra("position_info_mode_key",RecruitPositionInfoEditActivity.PositionInfoMode.CREATE);
                        //标识是从职位管理进入的创建
                        intent.putExtra("is_position_manager_key", true);
                        // Started for a result so that a returned value of 1 reloads the list.
                        startActivityForResult(intent,REQUEST_CODE_EDIT_POSITION_INFO);
                    }
                }else{
                    MyToast.showToast("获取获取失败，请稍后再试");
                }
                break;
            case R.id.rl_no_network:
                // Retries with the current mPage, which is 0 whenever the no-network view was
                // shown by requestData.
                mSwipeRefreshLayout.setRefreshing(true);
                requestData(mPage);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_EDIT_POSITION_INFO:
                if(data != null){
                    int resultValue =  data.getIntExtra("RESULT_VALUE_KEY",-1);
                    switch (resultValue){
                        case 1:
                            //创建发布职位信息
                            mPage = 0;
                            requestData(mPage);
                            isNeedRefresh = true;
                            break;
                        case 2:
                            //编辑职位信息
                            PositionBean mBean = (PositionBean)data.getSerializableExtra("position_bean_key");
                            if(currentScanPosition>=0 && currentScanPosition<=mAdapter.getItemCount()){
                                mAdapter.getDatas().remove(currentScanPosition);
                                mAdapter.getDatas().add(currentScanPosition,mBean);
                                mAdapter.notifyItemChanged(currentScanPosition);
                            }
                            break;
                        case 3:
                            //删除职位信息
                            if(currentScanPosition>=0 && currentScanPosition<=mAdapter.getItemCount()){
                                // Removes the row and animates only its removal instead of
                                // rebinding the whole list.
                                mAdapter.getDatas().remove(currentScanPosition);
                                mAdapter.notifyItemRemoved(currentScanPosition);
                            }
                            isNeedRefresh = true;
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, so the caller
        // receives is_need_refresh along with RESULT_OK.
        Intent intent = getIntent();
        intent.putExtra("is_need_refresh",isNeedRefresh);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the spinner when the screen is paused; the null check covers a view that was never
        // bound.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Every row uses one item layout; the holder type depends on viewType.
     */
    class PositionManagerAdapter extends BaseRecyclerViewAdapter{

        public PositionManagerAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getItemLayout() {
            return R.layout.activity_recruit_position_manager_item_view;
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            // view type 1 is the footer
            return viewType == 1
                    ? new CommonFooterViewHolder(itemLayoutRootView ,mOnItemClickListener,mOnItemLongClickListener)
                    : new PositionViewHolder(itemLayoutRootView,mOnItemClickListener,mOnItemLongClickListener);
        }

        class PositionViewHolder extends BaseViewHolder{
            @Bind(R.id.positionNameTV) TextView positionNameTV;
            @Bind(R.id.timeTV) TextView timeTV;
            @Bind(R.id.positionStateTV) TextView positionStateTV;
            @Bind(R.id.salaryValueTV) TextView salaryValueTV;
            @Bind(R.id.addressValueTV) TextView addressValueTV;
            @Bind(R.id.experienceValueTV) TextView experienceValueTV;
            @Bind(R.id.educationValueTV) TextView educationValueTV;
            @Bind(R.id.companyIntroTV) TextView companyIntroTV;
            @Bind(R.id.collectNumTV) TextView collectNumTV;
            @Bind(R.id.skimNumTV) TextView skimNumTV;

            public PositionViewHolder(View itemLayoutRootView,
                                      OnItemClickListener mItemClickListener,
                                      OnItemLongClickListener onItemLongClickListener) {
                super(itemLayoutRootView, mItemClickListener, onItemLongClickListener);
                // ButterKnife fills the annotated fields here, so findView has nothing to do.
                ButterKnife.bind(this,itemLayoutRootView);
            }

            @Override
            protected void findView(View itemLayoutRootView) {
            }

            @Override
            public void bindItemData(Object object, int position) {
                // created_at is in seconds and is multiplied by 1000 into milliseconds, so 1
                // becomes 1000. The label checks today, then yesterday, then the date two days
                // back, and otherwise shows the formatted date.
                PositionBean bean = (PositionBean)object;
                positionNameTV.setText(String.valueOf(bean.job_type_name+bean.job_title_name));
                long createdTime = bean.created_at * 1000L;
                long currentTime = System.currentTimeMillis();
                if(DateUtils.isToday(DateUtils.toDate(createdTime))){
                    timeTV.setText("今天");
                }else if(DateUtils.isYestoday(DateUtils.toDate(createdTime))){
                    timeTV.setText("昨天");
                }else if(DateUtils.getOffsetDay(currentTime, -2).equals(DateUtils.toDate(createdTime))){
                    timeTV.setText("前天");
                }else{
                    timeTV.setText(DateUtils.toDate(createdTime));
                }
                // Only status 1 shows the recruiting text in green; any other value shows the
                // closed text in grey.
                if(bean.status == 1){
                    positionStateTV.setText("招聘中");
                    positionStateTV.setTextColor(Color.parseColor("#22D784"));
                }else{
                    positionStateTV.setText("已关闭");
                    positionStateTV.setTextColor(Color.parseColor("#9B9B9B"));
                }
                salaryValueTV.setText(bean.salary_level_name);
                if(bean.address!=null){
                    String city = bean.address.getCity();
                    // A city longer than four characters keeps its first three plus "...", so a
                    // five-character city shows as three characters and an ellipsis.
                    if(city.length()>4){
                        city = city.substring(0,3)+"...";
                    }
                    addressValueTV.setText(city);
                }
                experienceValueTV.setText(bean.experience_level_name);
                educationValueTV.setText(bean.education_level_name);
                companyIntroTV.setText(bean.company);
                // Concatenating with "" turns the numeric counts into text, because setText with
                // an int would be read as a resource id.
                collectNumTV.setText(""+bean.favorites);
                skimNumTV.setText(""+bean.views);
            }
        }
    }
}
