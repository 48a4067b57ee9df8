/*
 * Shows a paged feed of forum posts in a RecyclerView, narrowed by the user's followed topics, a
 * sort choice and three filters (type, brand, series). init reads the circle id and brand from the
 * intent and builds the views, then requestTopicList fetches the followed topics. Only when some
 * exist does requestDatas load page 0; otherwise the topic picker opens and its result restarts
 * the flow. Paging state lives in mPage, and every sort or filter change resets it to 0 and
 * reloads. The filter tabs share the show_* flags and screen_type, which screen sets and
 * onItemClick and onCarClick read back to decide which id a chosen item updates.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.db_.data_manager.CarDataBeanManager;
import com.cybenex.carlife.model.forum.CarDataBean;
import com.cybenex.carlife.model.forum.CarTypeData;
import com.cybenex.carlife.model.forum.ForumHomeDataBean;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.model.forum.ForumTopicDataBean;
import com.cybenex.carlife.model.recruit.DegreeDataBean;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.ExpandListAdapter;
import com.cybenex.carlife.ui.adapter.ForumMainAdapter;
import com.cybenex.carlife.ui.adapter.FullyLinearLayoutManager;
import com.cybenex.carlife.ui.adapter.OnlyTextAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.CustomView.CustomMyLetterListView;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.AnimationController;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.waynell.videolist.visibility.calculator.SingleListViewItemActiveCalculator;
import com.waynell.videolist.visibility.scroll.RecyclerViewItemPositionGetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * desc: 车友圈
 */
public class ForumMainActivity extends BaseNetCompatActivity implements OnlyTextAdapter.ItemChoseClickListener, CustomMyLetterListView.OnTouchingLetterChangedListener, ExpandListAdapter.OnCarSelectClcikListener {
    /**
     * Intent extra key for the circle id; the same string is the query parameter name sent to the
     * server and the extra passed on to child screens.
     */
    public static final String START_TAG = "ofid";
    //启动时指定的品牌
    public static final String START_CAR_BRAND = "car_brand";
    //车友圈详情标识
    public static final int REQUEST_DETAILS = 0x00c8;
    //选择关注的话题
    private static final int REQUEST_FIRST = 0x0064;
    //发帖
    private static final int REQUEST_FORUM = 0x0069;
    /**
     * Request code for posting from rl_question; a RESULT_OK may show a one-time hint and always
     * reloads the topics.
     */
    private static final int REQUEST_ADD_QUESTION = 0x012c;

    @Bind(R.id.tv_bar_title)
    TextView mTitle;

    @Bind(R.id.rv_forum)
    RecyclerView mRvForum;

    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;

    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;

    //排序
    @Bind(R.id.rl_sort_default)
    RelativeLayout mRlSortDefault;

    //筛选
    @Bind(R.id.ll_filter)
    LinearLayout mLlFilter;
    //类型
    @Bind(R.id.tv_by_salary)
    TextView mBySalary;
    //品牌
    @Bind(R.id.tv_by_experience)
    TextView mByExperience;
    //车系
    @Bind(R.id.tv_by_grade)
    TextView mByGrade;

    //筛选弹窗工具
    @Bind(R.id.rv_screen)
    RecyclerView mRvScreen;

    @Bind(R.id.ll_screen)
    LinearLayout mLlScreen;

    @Bind(R.id.sv_screen)
    ScrollView mSvScreen;

    //首字母滑动对照
    @Bind(R.id.v_letter)
    CustomMyLetterListView mLetter;

    //车型列表
    @Bind(R.id.el_screen_car)
    ExpandableListView mListView;
    //显示首字母
    @Bind(R.id.tv_letter)
    TextView mTvLetter;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.ll_forum_bottom)
    LinearLayout mLlBottom;

    /**
     * Adapter position of the last visible row, refreshed on every scroll and compared with the
     * item count to decide when to fetch the next page.
     */
    int lastVisibleItem;

    /**
     * Sent as page_size and also given to the adapter as its page total, so both sides agree on a
     * full page of 15.
     */
    int mPageSize = 15;

    /**
     * Next page to request: 0 means a fresh load that replaces the list, a positive value means
     * append, and NO_LOAD_ANY_MORE (-1) blocks further loading until something resets it to 0.
     */
    int mPage = 0;

    //刷新的位置
    int mPosition = -1;

    /**
     * Shared by the RecyclerView, the visibility calculator's position getter and the scroll
     * listener that reads the last visible position.
     */
    LinearLayoutManager linearLayoutManager;

    /**
     * Holds the rows shown in the feed; mPosition indexes into its data list when a detail screen
     * returns.
     */
    ForumMainAdapter mAdapter;
    //汽车品牌
    private ArrayList<CarDataBean> carDataBeans;

    //分类
    private int type = 1;
    //默认 最新 最热
    private static final int DEFAULT_SORT = -1;    //默认(入口)
    /**
     * OnClick passes the literals 100, 200 and 300 to screen, so these constants must keep those
     * values.
     */
    private static final int SCREEN_TYPE = 100;    //类型
    private static final int SCREEN_BRAND = 200;    //品牌
    private static final int SCREEN_CAR = 300;    //车系
    //全部已经加载完毕
    private static final int NO_LOAD_ANY_MORE = -1;
    //车友圈类型
    private int ofid;
    private ArrayList<ForumItem> mDatas = Lists.newArrayList();
    //操作动画
    private AnimationController animationController = new AnimationController();
    //显示类型筛选
    private boolean show_salary = false;
    //显示品牌筛选
    private boolean show_exp = false;
    //显示车系筛选
    private boolean show_grade = false;
    //筛选点击条目标识
    private int screen_type = 0;
    //车系ID
    private int car_id = -1;
    //品牌ID
    private int brand_id;
    //类型ID
    private int type_id = -1;
    //车系列表
    private ArrayList<IdAndNameData> idAndNameDatas = Lists.newArrayList();

    /**
     * 是否是第一次订阅
     */
    private boolean is_first;

    //过滤弹窗工具
    private OnlyTextAdapter mScreenAdapter;
    //车型列表工具
    private ExpandListAdapter mAdapterCar;

    //升序降序 图标
    private Drawable mDrawUp, mDrawDown;

    //首字母显示
    private OverlayThread overlayThread;

    //车型数据
    private CarDataBeanManager manager;

    //页面可见性辅助器
    private SingleListViewItemActiveCalculator mCalculator;

    /**
     * 隐藏首字母
     */
    private final class OverlayThread implements Runnable {

        /**
         * Hides the floating letter; onTouchingLetterChanged posts this with a one-second delay,
         * and the null check covers a run after the views were unbound.
         */
        @Override
        public void run() {
            if (mTvLetter != null)
                mTvLetter.setVisibility(View.GONE);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_forum;
    }


    /**
     * The order matters: ofid and brand_id must be read before initView, which uses both to show
     * the bottom bar and prefill the series list, and requestTopicList runs last so the adapter it
     * eventually fills already exists.
     */
    @Override
    public void init() {
        // Sort 1 matches the rb_new button; rb_default sends 0 and rb_hot sends 2.
        type = 1;
        ofid = getIntent().getIntExtra(START_TAG, -1);
        overlayThread = new OverlayThread();
        manager = new CarDataBeanManager(this);
        brand_id = getIntent().getIntExtra(START_CAR_BRAND, -1);
        initView();
        requestTopicList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the visibility calculation with scroll state 0 so the on-screen item becomes
        // active again after returning; onPause tells the calculator its active state is lost.
        if (mCalculator != null)
            mCalculator.onScrolled(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCalculator != null)
            mCalculator.onStateLost();
    }

    /**
     * 获取关注的话题
     */
    private void requestTopicList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        // -1 means no circle was given, so the id is left out of the query.
        if (ofid != -1) {
            params.put(START_TAG, ofid + "");
        }
        // The dialog is dismissed in both the success and error listeners.
        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, HttpURLAPI.buildGetURL("http://m.app-host.example/index-api.php?m=Forum&a=topic_follow", params),
                DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean bean) {
                dismissLoadingDialog();
                // A failed reply with a body shows the server's message; a null body shows nothing
                // and leaves the feed unloaded.
                if (bean != null && bean.isReturnSuccess()) {
                    handleTopics(bean.getData());
                } else if (bean != null)
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Builds the title from the followed topic names: ["A"] gives "A", ["A","B"] gives "A·B", and
     * three or more give "A·B..." with the rest left out. A non-empty list then loads the feed; an
     * empty or null list sets is_first and opens ForumFirstActivity, whose cancelled result makes
     * onActivityResult finish this screen.
     */
    private void handleTopics(ArrayList<IdAndNameData> data) {
        //有数据
        if (null != data && data.size() > 0) {
            is_first = false;
            switch (data.size()) {
                case 1:
                    mTitle.setText(data.get(0).getName());
                    break;
                case 2:
                    mTitle.setText(data.get(0).getName() + "·" + data.get(1).getName());
                    break;
                default:
                    mTitle.setText(data.get(0).getName() + "·" + data.get(1).getName() + "...");
                    break;
            }
            requestDatas();
        } else {
            is_first = true;
            Intent intent = new Intent(this, ForumFirstActivity.class);
            intent.putExtra(START_TAG, ofid);
            startActivityForResult(intent, REQUEST_FIRST);
        }
    }

    /**
     * 获取数据
     */
    private void requestDatas() {
        //如果是第一页且无网络,直接返回
        if (mPage == 0 && !NetworkUtil.isNetworkAvailable(mContext)) {
            // Only a first-page load is stopped when offline; a load-more attempt without network
            // still sends the request and ends in the error listener.
            MyToast.showToast("网络异常");
            swipeRefreshLayout.setRefreshing(false);
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            // Before page 0 replaces the list, the calculator drops its active item so no old row
            // stays marked active.
            if (mPage == 0 && mCalculator != null) {
                mCalculator.onStateLost();
            }
            mNoNet.setVisibility(View.GONE);
            // Marks a load in progress; both listeners clear it, and the scroll listener consults
            // the adapter before asking for more.
            mAdapter.setLoadding(true);
            // Example: page 2 of the hot sort with brand 5 chosen and no type or series sends
            // cate=2, page=2, page_size=15 and brand=5, plus the circle id and com=1 when a circle
            // id exists.
            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            params.put("cate", type + "");
            params.put("page", mPage + "");
            params.put("page_size", mPageSize + "");
            if (ofid != -1) {
                params.put(START_TAG, ofid + "");
                params.put("com", "1");
            }
            // Each filter id is sent only when set; -1 means that filter is off.
            if (type_id != -1)
                params.put("type", type_id + "");
            if (brand_id != -1)
                params.put("brand", brand_id + "");
            if (car_id != -1)
                params.put("line", car_id + "");

            String url = HttpURLAPI.buildGetURL("http://m.app-host.example/v2/forum", params);
            //初始数据，开启弹窗
            if (mPage == 0) {
                // Only a fresh load shows the blocking dialog and returns the list to the top;
                // load-more stays silent.
                showLoadingDialog();
                mRvForum.smoothScrollToPosition(0);
            }
            BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url, ForumHomeDataBean.class,
                    new Response.Listener<ForumHomeDataBean>() {
                        @Override
                        public void onResponse(ForumHomeDataBean bean) {
                            //停止loadMore
                            mAdapter.setLoadding(false);
                            dismissLoadingDialog();
                            swipeRefreshLayout.setRefreshing(false);
                            // Anything but a successful reply with a data object counts as an
                            // error, and the list is left as it was.
                            if (bean != null && bean.isReturnSuccess() && bean.getData() != null) {
                                //有数据
                                List<ForumItem> list = bean.getData().getList();
                                if (list != null && !list.isEmpty()) {
                                    // Rows arrived, so the empty placeholder is hidden and the
                                    // adapter is told more may follow.
                                    handNoData(false);
                                    mAdapter.setNoAnyMore(false);
                                    if (mPage == 0) {
                                        //第一页
                                        mAdapter.bindDatas(list);
                                        // The calculator runs 200 ms after binding, giving the
                                        // list time to lay out the new rows before visibility is
                                        // measured.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mCalculator != null) {
                                                    mCalculator.onScrolled(0);
                                                }
                                            }
                                        }, 200);

                                    } else {
                                        // Later pages are appended; in both branches mPage then
                                        // advances, so page 0 with rows makes the next request
                                        // page 1.
                                        mAdapter.appendDatas2End(list);
                                    }
                                    //页码加一
                                    mPage++;
                                } else {
                                    //数据为空
                                    if (mPage == 0) {
                                        //第一页无数据
                                        handNoData(true);
                                    } else {
                                        // An empty later page means the end: the sentinel stops
                                        // the scroll listener from asking again and the adapter is
                                        // told there is no more.
                                        handNoData(false);
                                        mPage = NO_LOAD_ANY_MORE;
                                        mAdapter.setNoAnyMore(true);
                                    }
                                }
                            } else {
                                //数据异常
                                showErrorMsg();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Resets the same three states as the success path so neither spinner nor
                    // loading flag stays stuck.
                    mAdapter.setLoadding(false);
                    dismissLoadingDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    showErrorMsg();
                }
            }).setRequestBody(gson.toJson(params));
            executeRequest(request);
        }
    }

    /**
     * 加载错误
     */
    private void showErrorMsg() {
        // mPage <= 0 covers both a first load and the exhausted sentinel, and both pick the
        // first-load message.
        if (mPage <= 0)
            MyToast.showToast("获取职位失败");
        else
            MyToast.showToast("加载失败");
    }

    /**
     * true makes the empty-content placeholder visible and false hides it; callers pass true only
     * when page 0 came back empty.
     */
    private void handNoData(boolean hasData) {
        if (hasData) {
            mNoContent.setVisibility(View.VISIBLE);
        } else {
            mNoContent.setVisibility(View.GONE);
        }
    }


    private void initView() {
        // A stored flag shows the intro dialog only while the value is 0, writing 1 first so it
        // does not show again.
        if (DataSharedPerferences.getInt("first_start_forum", 0) == 0) {
            DataSharedPerferences.setInt("first_start_forum", 1);
            showFirstDialog();
        }

        // The bottom bar appears only when a circle id was given.
        if (ofid != -1) {
            mLlBottom.setVisibility(View.VISIBLE);
        } else {
            mLlBottom.setVisibility(View.GONE);
        }
        carDataBeans = manager.getCarBrandList();
        // Sorting by word keeps brands grouped by letter, which the letter index relies on: words
        // B, A, B become A, B, B, so touching B jumps to group 1.
        Collections.sort(carDataBeans, new Comparator<CarDataBean>() {
            @Override
            public int compare(CarDataBean lhs, CarDataBean rhs) {
                return lhs.word.compareTo(rhs.word);
            }
        });
        mAdapterCar = new ExpandListAdapter(carDataBeans, this, 100, -1);
        mAdapterCar.setmClick(this);
        mListView.setAdapter(mAdapterCar);
        // A null group indicator removes the list's default expand arrow.
        mListView.setGroupIndicator(null);


        mDrawUp = getDrawableResource(R.drawable.pull_up_ic);
        mDrawDown = getDrawableResource(R.drawable.pull_down_ic);
        // setCompoundDrawables draws a drawable only within its bounds, so both arrows get bounds
        // from their minimum size once here and are reused by every tab.
        mDrawUp.setBounds(0, 0, mDrawUp.getMinimumWidth(), mDrawUp.getMinimumHeight());
        mDrawDown.setBounds(0, 0, mDrawDown.getMinimumWidth(), mDrawDown.getMinimumHeight());

        mAdapter = new ForumMainAdapter(mContext);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setPageTotal(mPageSize);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Fast repeated taps are ignored, and mPosition is remembered so the detail
                // screen's result can update this row's view count.
                if (!CommonUtils.isFastDoubleClick()) {
                    mPosition = position;
                    Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
                    intent.putExtra("id", mAdapter.getDatas().get(position).getId());
                    intent.putExtra("data", mAdapter.getDatas().get(position));
                    intent.putExtra(START_TAG, ofid);
                    startActivityForResult(intent, REQUEST_DETAILS);
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The calculator reads positions through the layout manager and list, and must exist
        // before the scroll listener below calls it.
        mCalculator = new SingleListViewItemActiveCalculator(mAdapter, new RecyclerViewItemPositionGetter(linearLayoutManager, mRvForum));
        mRvForum.setLayoutManager(linearLayoutManager);
        mRvForum.setItemAnimator(new DefaultItemAnimator());
        mRvForum.setAdapter(mAdapter);
        mAdapter.setRecyclerView(mRvForum);
        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last scroll state, handed to the calculator from onScrolled.
            int mScrollState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling stops with the last position visible, for example 16
                // items with lastVisibleItem at 15, the adapter reports isLoadMore, and paging has
                // not hit the sentinel.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == mAdapter.getItemCount() - 1
                        && mAdapter.isLoadMore()
                        && mPage != NO_LOAD_ANY_MORE    //防止数据全部加载完毕,继续加载
                        ) {
                    requestDatas();
                }
                mScrollState = newState;
                // The item-count check keeps the calculator from running on an empty list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter.getItemCount() > 0) {
                    mCalculator.onScrollStateIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                mCalculator.onScrolled(mScrollState);
            }
        });
        //过滤弹窗工具
        mScreenAdapter = new OnlyTextAdapter(new ArrayList<IdAndNameData>(), mContext);
        mRvScreen.setAdapter(mScreenAdapter);
        mRvScreen.setLayoutManager(new FullyLinearLayoutManager(mContext));
        // Option taps in the filter panel arrive at onItemClick.
        mScreenAdapter.setmClick(this);

        mLetter.setOnTouchingLetterChanged(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 0 and keeps the current sort and filters.
                mPage = 0;
                requestDatas();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        //如果是启动车系列，分下类
        if (brand_id != -1) {
            //分车系
            for (int i = 0; i < carDataBeans.size(); i++) {
                // When started with a brand, the brand tab shows that brand, is made unclickable
                // and greyed out, and the series options are prefilled from its car types, so the
                // series tab works without a brand being picked.
                if (carDataBeans.get(i).id == brand_id) {
                    //如果匹配上
                    mByExperience.setText(carDataBeans.get(i).car_brand);
                    mByExperience.setClickable(false);
                    mByExperience.setTextColor(Color.parseColor("#D2D2D2"));

                    ArrayList<CarTypeData> datas = carDataBeans.get(i).getDatas();
                    // A brand with null car types leaves the series list empty.
                    for (int j = 0; null != datas && j < datas.size(); j++) {
                        IdAndNameData idAndNameData = new IdAndNameData();
                        idAndNameData.setId(datas.get(j).id);
                        idAndNameData.setName(datas.get(j).car_series);
                        idAndNameDatas.add(idAndNameData);
                    }
                    // Stops at the first brand whose id matches; with no match the tab keeps its
                    // text and the list stays empty, though brand_id is still sent as a filter.
                    break;
                }
            }
        }

    }

    /**
     * 显示首次启动弹窗
     */
    private void showFirstDialog() {
        // One-button dialog with the intro layout and no title; its listener only dismisses it.
        final WarningDialog dialog = new WarningDialog();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_forum_first_start, null);
        dialog.setHideTitle(true);
        dialog.setmView(view);
        dialog.setHiddenCancelBtn(true);
        dialog.setConfirmBtnEnable(true);
        dialog.setmEnsure("我知道了");
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog warningDialog, int state) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "first_waring");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act; a cancelled child leaves everything as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FIRST:
                    //提交分类
                    if (data != null) {
                        // A confirmed topic choice reloads the topics from page 0, which in turn
                        // reloads the feed; a failed first subscription finishes the screen, since
                        // the feed loads only once topics exist.
                        boolean success = data.getBooleanExtra("success", false);
                        if (success) {
                            mPage = 0;
                            requestTopicList();
                        } else {
                            //第一次提交如果取消，结束页面
                            if (is_first)
                                finish();
                        }
                    }
                    break;
                case REQUEST_DETAILS:
                    //点击跳转刷新
                    int viewers = mAdapter.getDatas().get(mPosition).getViews();
                    mAdapter.getDatas().get(mPosition).setViews(viewers + 1);
                    mAdapter.notifyItemChanged(mPosition);
                    break;
                case REQUEST_FORUM:
                    MainActivity.executeSendFourmResult(mContext);
                    break;
                case REQUEST_ADD_QUESTION:
                    // The hint about where to find posted topics shows once, guarded by a stored
                    // flag like the intro dialog.
                    if (DataSharedPerferences.getInt("first_question", 0) == 0) {
                        DataSharedPerferences.setInt("first_question", 1);
                        WarningDialog dialog = new WarningDialog();
                        dialog.setMessage("话题发布成功，在我的点击“我的聊吧”即可查看发布的话题哦！");
                        dialog.setHiddenCancelBtn(true);
                        dialog.setConfirmBtnEnable(true);
                        dialog.setmEnsure("我知道了");
                        dialog.show(getSupportFragmentManager(), "forum_success");
                    }
                    mPage = 0;
                    requestTopicList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求单个话题
     *
     * @param id
     */
    private void requestTopic(int id) {
        // Fetches one post by id: success replaces the row at mPosition, any other reply removes
        // it, and a network error is only logged.
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", "" + id);
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, HttpURLAPI.buildGetURL("http://m.app-host.example/v2/forum/post/detail", params),
                ForumTopicDataBean.class, new Response.Listener<ForumTopicDataBean>() {
            @Override
            public void onResponse(ForumTopicDataBean bean) {
                if (null != bean && bean.isReturnSuccess()) {
                    ForumItem item = bean.getData();
                    //更新状态
                    mAdapter.getDatas().set(mPosition, item);
                    mAdapter.notifyItemChanged(mPosition);
                } else {
                    //删除
                    mAdapter.getDatas().remove(mPosition);
                    mAdapter.notifyItemRemoved(mPosition);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("key", "tag");
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Single dispatcher for every clickable id, reached through the binder's listeners; an id
     * missing from the layout simply never arrives here.
     */
    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_bar_title, R.id.iv_add, R.id.fl_my,
            R.id.iv_back, R.id.iv_filter, R.id.rb_default, R.id.rb_hot, R.id.rb_new,
            R.id.rl_question, R.id.ll_screen, R.id.tv_by_experience, R.id.tv_by_grade, R.id.tv_by_salary,
            R.id.iv_bar_right, R.id.rl_no_network})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_title:
                // Tapping the title reopens the topic picker, whose result comes back as
                // REQUEST_FIRST.
                Intent intent = new Intent(this, ForumFirstActivity.class);
                intent.putExtra(START_TAG, ofid);
                startActivityForResult(intent, REQUEST_FIRST);
                break;
            // An empty token means the user is not logged in, so the login screen opens instead,
            // with no result to act on.
            case R.id.iv_add:
                //未登录先登录
                if (!TextUtil.isEmpty(mApplication.getToken()))
                    startActivityForResult(new Intent(mContext, ForumQuestionActivity.class), REQUEST_FORUM);
                else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.iv_bar_right:
                Intent searchI = new Intent(this, ForumSearchActivity.class);
                searchI.putExtra(START_TAG, ofid);
                startActivity(searchI);
                break;
            case R.id.fl_my:
                Intent myI = new Intent(this, ForumMyTopicActivity.class);
                startActivity(myI);
                break;
            case R.id.tv_by_salary:
                // Each filter tab toggles: a second tap closes its panel, and opening one
                // highlights it, resets the other tabs' arrows and colours, and clears their flags
                // so only one panel is marked open.
                if (show_salary) {
                    //关闭
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                    show_salary = false;
                    mLlScreen.setVisibility(View.GONE);
                } else {
                    mBySalary.setCompoundDrawables(null, null, mDrawUp, null);
                    mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                    // The brand tab's colour and arrow are reset only when no circle id was given.
                    if (ofid == -1) {
                        mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                        mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    }
                    mBySalary.setTextColor(Color.parseColor("#00AEDF"));
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));

                    // 100 is SCREEN_TYPE, which fetches the type options from the server.
                    screen(100);

                    show_salary = true;
                    show_exp = false;
                    show_grade = false;
                }
                break;
            case R.id.tv_by_experience:
                if (show_exp) {
                    //关闭
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                    show_exp = false;
                    // Closing the brand tab hides the brand list and letter index, not the option
                    // overlay.
                    mListView.setVisibility(View.GONE);
                    mLetter.setVisibility(View.GONE);
                } else {
                    mByExperience.setCompoundDrawables(null, null, mDrawUp, null);
                    mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                    mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                    mByExperience.setTextColor(Color.parseColor("#00AEDF"));
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));

                    screen(200);

                    show_salary = false;
                    show_exp = true;
                    show_grade = false;

                }
                break;
            case R.id.tv_by_grade:
                // Series options exist only for a chosen brand, so the tab shows a toast until
                // brand_id is set.
                if (brand_id != -1) {
                    if (show_grade) {
                        //关闭
                        mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                        mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                        show_grade = false;
                        mLlScreen.setVisibility(View.GONE);
                    } else {
                        mByGrade.setCompoundDrawables(null, null, mDrawUp, null);
                        mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                        if (ofid == -1) {
                            mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                            mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                        }
                        mByGrade.setTextColor(Color.parseColor("#00AEDF"));
                        mBySalary.setTextColor(Color.parseColor("#4A4A4A"));

                        screen(300);

                        show_salary = false;
                        show_exp = false;
                        show_grade = true;
                    }
                } else {
                    MyToast.showToast("请先选择品牌");
                }

                break;
            case R.id.ll_screen:
                // A tap on the overlay closes every panel and resets all three tabs to their
                // closed look.
                show_grade = false;
                show_exp = false;
                show_salary = false;
                mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mLlScreen.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                // Leaves filter mode: clears all panels and flags, then slides the sort bar back
                // in and the filter bar out over 300 ms.
                show_salary = false;
                show_grade = false;
                show_exp = false;
                mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                if (ofid == -1) {
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                }
                mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mLlScreen.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mLetter.setVisibility(View.GONE);
                //显示排序
                animationController.slideInLeftX(mRlSortDefault, 300, 0);
                animationController.slideOutRightX(mLlFilter, 300, 0);
                break;
            case R.id.rb_default:
                // Changing the sort restarts paging at 0 with the filters kept and jumps the list
                // to the top.
                type = 0;
                mPage = 0;
                requestDatas();
                mRvForum.scrollTo(0, 0);
                break;
            case R.id.rb_hot:
                type = 2;
                mPage = 0;
                requestDatas();
                mRvForum.scrollTo(0, 0);
                break;
            case R.id.rb_new:
                type = 1;
                mPage = 0;
                requestDatas();
                mRvForum.scrollTo(0, 0);
                break;
            case R.id.iv_filter:
                // The reverse of iv_back: slides the sort bar out and the filter bar in.
                animationController.slideOutLeftX(mRlSortDefault, 300, 0);
                animationController.slideInRightX(mLlFilter, 300, 0);
                break;
            case R.id.rl_question:
                Intent intent1 = new Intent(this, ForumQuestionActivity.class);
                // Passes the circle id and current brand on to the posting screen.
                intent1.putExtra(START_TAG, ofid);
                intent1.putExtra(START_CAR_BRAND, brand_id);
                startActivityForResult(intent1, REQUEST_ADD_QUESTION);
                break;
            case R.id.rl_no_network:
                // Retries the feed load from whatever page mPage currently holds.
                requestDatas();
                break;
            default:
                break;
        }
    }

    /**
     * 数据初始化过滤
     */
    private void screen(int type) {
        // Opens the panel for the given code and records screen_type so the next onItemClick knows
        // which filter the choice belongs to; the parameter named type shadows the sort field.
        switch (type) {
            case SCREEN_TYPE:
                //类型
                mListView.setVisibility(View.GONE);
                mLetter.setVisibility(View.GONE);
                // The option panel starts scrolled to the top each time it opens.
                mSvScreen.scrollTo(0, 0);
                animationController.slideInUpY(mSvScreen, 300, 0);
                mLlScreen.setVisibility(View.VISIBLE);
                show_salary = true;
                screen_type = SCREEN_TYPE;
                // Type options are fetched anew each time this panel opens.
                requestScreen(0);
                break;
            case SCREEN_BRAND:
                //品牌
                mListView.setSelectedGroup(0);
                mListView.setVisibility(View.VISIBLE);
                mLetter.setVisibility(View.VISIBLE);
                animationController.slideInUpY(mListView, 300, 0);
                mLlScreen.setVisibility(View.GONE);
                show_exp = true;
                screen_type = SCREEN_BRAND;
                break;
            case SCREEN_CAR:
                //车系
                mListView.setVisibility(View.GONE);
                mLetter.setVisibility(View.GONE);
                mSvScreen.scrollTo(0, 0);
                animationController.slideInUpY(mSvScreen, 300, 0);
                mLlScreen.setVisibility(View.VISIBLE);
                show_grade = true;
                screen_type = SCREEN_CAR;
                // Series options come from the local list built in initView or onCarClick, with no
                // request.
                mScreenAdapter.setmDatas(idAndNameDatas);
                break;
            default:
                break;
        }
    }

    /**
     * 载入筛选条目
     */
    private void requestScreen(int type) {
        // Offline, the no-network placeholder is shown and no options are requested.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            params.put("type", type + "");

            BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, HttpURLAPI.buildGetURL("http://m.app-host.example/index-api.php?m=Forum&a=home_filter", params),
                    DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
                @Override
                public void onResponse(DegreeDataBean bean) {
                    dismissLoadingDialog();
                    if (bean != null && bean.isReturnSuccess()) {
                        // A successful reply replaces the panel's options.
                        mScreenAdapter.setmDatas(bean.getData());
                    } else if (bean != null) {
                        MyToast.showToast(bean.getErr_msg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoadingDialog();
                    mNoNet.setVisibility(View.VISIBLE);
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    /**
     * 类型选择完毕
     *
     * @param view
     * @param content
     * @param content_id
     */
    @Override
    public void onItemClick(View view, String content, int content_id) {
        // Applies the chosen option: closes the panel, resets to page 0, stores the id in the
        // field matching screen_type, and reloads; choosing "不限" puts the tab's default title back
        // while its id is stored as sent.
        mLlScreen.setVisibility(View.GONE);
        //重置页码
        mPage = 0;
        // screen_type stays 0 until a panel has been opened once, and in that case the feed still
        // reloads with unchanged filters.
        if (screen_type != 0) {
            switch (screen_type) {
                case SCREEN_TYPE:
                    //类型
                    mLetter.setVisibility(View.GONE);
                    show_salary = false;
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                    mBySalary.setText(content.equals("不限") ? "类型" : content);
                    type_id = content_id;
                    break;
                case SCREEN_BRAND:
                    //品牌
                    show_exp = false;
                    if (ofid != -1) {
                        mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                        mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                        mByExperience.setText(content.equals("不限") ? "品牌" : content);
                    }

                    brand_id = content_id;
                    // A new brand clears the series filter and its label, since the old series
                    // belonged to the previous brand.
                    car_id = -1;
                    mByGrade.setText("车系");
                    mLetter.setVisibility(View.GONE);
                    break;
                case SCREEN_CAR:
                    //车系
                    show_grade = false;
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                    mByGrade.setText(content.equals("不限") ? "车系" : content);
                    car_id = content_id;
                    mLetter.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        requestDatas();
        mRvForum.scrollTo(0, 0);
    }

    /**
     * Shows the touched letter and reschedules the hide for one second after the last touch;
     * removing the pending hide first keeps the letter visible during a drag. A linear search then
     * jumps to the first group with that word, and no match means no jump.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        //计算位置
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(s);
        if (mHandler != null) {
            mHandler.removeCallbacks(overlayThread);
            mHandler.postDelayed(overlayThread, 1000);
        }
        for (int i = 0; i < carDataBeans.size(); i++) {
            if (carDataBeans.get(i).getWord().equals(s)) {
                mListView.setSelectedGroup(i);
                break;
            }
        }
    }

    /**
     * 车型选择完毕
     *
     * @param view
     * @param name
     * @param carbrand_id
     * @param datas
     */
    @Override
    public void onCarClick(View view, CarTypeData data, String name, int carbrand_id, ArrayList<CarTypeData> datas) {
        // Brands without series are ignored. Otherwise the series options are rebuilt from the
        // brand's car types (a brand with 3 types gives 3 options), the brand is set, the series
        // is cleared, the list is hidden, and the feed reloads from page 0.
        if (null != datas && datas.size() > 0) {
            //清除上次数据记录
            idAndNameDatas.clear();
            show_exp = false;
            mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
            mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
            mByExperience.setText(name.equals("不限") ? "品牌" : name);
            brand_id = carbrand_id;
            car_id = -1;
            mByGrade.setText("车系");
            mLetter.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            mLetter.setVisibility(View.GONE);
            for (int i = 0; i < datas.size(); i++) {
                IdAndNameData idAndNameData = new IdAndNameData();
                idAndNameData.setId(datas.get(i).id);
                idAndNameData.setName(datas.get(i).car_series);
                idAndNameDatas.add(idAndNameData);
            }
            mPage = 0;
            requestDatas();
        }
    }

}
