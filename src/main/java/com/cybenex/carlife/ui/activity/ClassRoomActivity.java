/*
 * Shows a paged list of courses for one curriculum, whose id comes from the intent's class_id,
 * with three drop-down filters for grade, type and fee. Filter choices live in mScreenCondition,
 * and requestDatas turns them into query parameters; its Volley response hands each page to the
 * adapter and advances mPage. Scrolling idle onto the last item fetches the next page, while any
 * filter change restarts at page 0. Tapping a course opens the video player for a result, and that
 * result can trigger a full reload or an adapter refresh.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.course.ClassRoomDataBean;
import com.cybenex.carlife.model.course.ClassRoomGrades;
import com.cybenex.carlife.model.course.CourseData;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.ClassAdapter;
import com.cybenex.carlife.ui.adapter.DividerItemDecoration;
import com.cybenex.carlife.ui.adapter.FullyLinearLayoutManager;
import com.cybenex.carlife.ui.adapter.ScreenAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ClassRoomActivity extends BaseNetCompatActivity implements View.OnClickListener, ClassAdapter.OnItemClickListener {
    @Bind(R.id.sv_screen)
    ScrollView mSvScreen;

    //无更多数据
    private static final int NO_LOAD_ANY_MORE = -1;
    //查看全部
    private static final int ALL_GRADES = -2;
    //是否正在刷新
    private boolean is_refresh = false;
    //获取网络数据的页数
    private int mPage;

    private RecyclerView mRvClass;
    private ClassAdapter mClassAdapter;
    /**
     * Holds only the most recent page returned by the server, not the accumulated list; each page
     * reaches the adapter through setmDates together with its page number.
     */
    private ArrayList<CourseData> mClass;

    //课程适合的级别
    private ArrayList<ClassRoomGrades> grades;

    /**
     * 筛选列表
     */
    private RecyclerView mRvScreen;
    private ScreenAdapter mScreenAdapter;
    /**
     * Overlay holding the filter list; it is visible only while one of the three tab lists is
     * open, and tapping its background closes it.
     */
    private LinearLayout mLlScreen;
    //筛选列表
    private ArrayList<String> mScreenType;
    // 0:level 1:type 2:money
    private ArrayList<Integer> mScreenCondition;
    //获取MyApplication
    private MyApplication mApplication;
    //被选中课程ID
    private int mClassId;
    //筛选栏
    private TextView mGrade, mType, mMoney;
    /**
     * Arrow icons for the filter tabs: the open tab shows mDrawUp and the others show mDrawDown.
     */
    private Drawable mDrawUp, mDrawDown;
    /**
     * True means a tap on that tab opens its list; false means its list is open and the next tap
     * closes it. Opening one tab sets the other two back to true.
     */
    private boolean mIsShowGrade, mIsShowType, mIsShowMoney;
    //最后一个可见的item
    private int lastVisibleItem;

    private RelativeLayout mRlNoCourse;
    private RelativeLayout mNoNet;

    //标题
    private TextView mTitle;
    private ImageView mBack;
    private ArrayList<CourseData> mLists;
    /**
     * Request code for the video player, matched in onActivityResult.
     */
    private static final int REQUEST_VIDEO = 100;

    /**
     * Drops view, list and adapter references after the base class finishes its teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRvScreen = null;
        mRvClass = null;
        mScreenType = null;
        mClass = null;
        mLists = null;
        mLlScreen = null;
        mClassAdapter = null;
        mScreenAdapter = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_classroom;
    }

    /**
     * The order matters: drawables and filter slots are prepared first, initView then creates the
     * views and adapter, and only then is page 0 requested, because requestDatas touches mNoNet,
     * mRvClass and the screen conditions.
     */
    @Override
    protected void init() {
        //获取MyApplication
        mApplication = MyApplication.getApplication();
        mDrawUp = getDrawableResource(R.drawable.pull_up_ic);
        mDrawDown = getDrawableResource(R.drawable.pull_down_ic);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so each arrow
        // is given its intrinsic minimum size once here.
        mDrawUp.setBounds(0, 0, mDrawUp.getMinimumWidth(), mDrawUp.getMinimumHeight());
        mDrawDown.setBounds(0, 0, mDrawDown.getMinimumWidth(), mDrawDown.getMinimumHeight());
        // Defaults to 0 when the extra is missing; it is used as curriculum_id in every request
        // and as the key when the last opened course is stored.
        mClassId = getIntent().getIntExtra("class_id", 0);
        mPage = 0;
        mClass = new ArrayList<>();
        mLists = new ArrayList<>();
        grades = new ArrayList<>();
        mScreenCondition = new ArrayList<>();
        // Three slots, index 0 grade, 1 type, 2 fee, all starting at ALL_GRADES so that the first
        // request carries no filter.
        for (int i = 0; i < 3; i++) {
            mScreenCondition.add(ALL_GRADES);
        }
        initView();
        requestDatas(mClassId, mPage);
    }

    /**
     * Only RESULT_OK with non-null data is handled, and only for REQUEST_VIDEO; other request
     * codes fall through the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            boolean is_exam = data.getBooleanExtra("exam", false);
            boolean is_favorite = data.getBooleanExtra("favorite", false);
            switch (requestCode) {
                case REQUEST_VIDEO:
                    // When the player reports an exam, the adapter is cleared and the list is
                    // reloaded from page 0 with the current filters.
                    if (is_exam) {
                        mPage = 0;
                        mClassAdapter.clearData();
                        requestDatas(mClassId, mPage);
                    }
                    // A favorite change only refreshes the adapter and does not refetch; onResume
                    // calls the same method with false.
                    if (is_favorite) {
                        mClassAdapter.refresh(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the player closes, so the adapter is
        // refreshed even when onActivityResult reloaded nothing.
        mClassAdapter.refresh(false);
    }

    /**
     * Builds a filtered GET for one page of courses. Offline, it only shows the no-network layout,
     * and tapping that layout calls here again with the current page.
     */
    private void requestDatas(int class_id, int page) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            // Set before the request and cleared in both listeners; while it is true the scroll
            // listener will not start another page load.
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            int grade = mScreenCondition.get(0);
            int type = mScreenCondition.get(1);
            int money = mScreenCondition.get(2);
            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            params.put("curriculum_id", class_id + "");
            params.put("page_size", "10");
            // ALL_GRADES in a slot means the parameter is left out. Example: grade id 3, type
            // ALL_GRADES, fee 1 gives grade=3 and is_free=1, with no type parameter.
            if (grade != ALL_GRADES) {
                params.put("grade", grade + "");
            }
            if (money != ALL_GRADES) {
                params.put("is_free", money + "");
            }
            if (type != ALL_GRADES) {
                params.put("type", type + "");
            }
            params.put("page", page + "");
            // A first-page load jumps the list back to the top and shows the blocking loading
            // dialog; later pages load silently.
            if (page == 0) {
                mRvClass.smoothScrollToPosition(0);
                showLoadingDialog();
            }
            // The parameters are encoded into the URL by buildGetURL and also attached with
            // setParams.
            BaseVolleyRequest<ClassRoomDataBean> request = new BaseVolleyRequest<>(Request.Method.GET,
                    HttpURLAPI.buildGetURL("http://m.course-site.example/index-api.php?m=Course&a=filter", params), ClassRoomDataBean.class,
                    new Response.Listener<ClassRoomDataBean>() {
                        @Override
                        public void onResponse(ClassRoomDataBean bean) {
                            dismissLoadingDialog();
                            is_refresh = false;
                            if (bean != null && bean.isReturnSuccess()) {
                                // The received page replaces mClass rather than being appended to
                                // it.
                                mClass = bean.getData().getItems();
                                // The grade options offered in the grade filter are taken only
                                // from page-0 responses, so they follow the latest filtered first
                                // page.
                                if (page == 0) {
                                    grades = bean.getData().getGrades();
                                }
                                // The empty-state layout appears only when the first page comes
                                // back empty; an empty later page just hides it.
                                if (mPage == 0 && (mClass == null || mClass.size() < 1)) {
                                    mRlNoCourse.setVisibility(View.VISIBLE);
                                } else {
                                    mRlNoCourse.setVisibility(View.GONE);
                                }
                                // Orders the page by ascending grade before it reaches the
                                // adapter, so sorting happens within one page and not across
                                // pages.
                                Collections.sort(mClass, new Comparator<CourseData>() {
                                    @Override
                                    public int compare(CourseData lhs, CourseData rhs) {
                                        return lhs.getGrade() >= rhs.getGrade() ? 1 : -1;
                                    }
                                });
                                // Passes the page number so the adapter can tell a first page from
                                // a later one, along with the user's grade from the response.
                                mClassAdapter.setmDates(mClass,page,bean.getData().getUser_grade());
                                // Paging cursor: each non-empty page advances mPage, and an empty
                                // page sets NO_LOAD_ANY_MORE (-1). Example: pages 0 and 1 have
                                // items and page 2 is empty, so mPage goes 1, 2, then -1 and
                                // scrolling stops loading until a filter change or exam result
                                // resets it to 0.
                                if (mClass != null && mClass.size() > 0) {
                                    mPage++;
                                } else {
                                    mPage = NO_LOAD_ANY_MORE;
                                }
                            } else if (bean != null) {
                                MyToast.showToast(bean.getErr_msg());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoadingDialog();
                    is_refresh = false;
                    // On a network or parse error the empty-state layout is shown, and mPage is
                    // left unchanged so a later scroll retries the same page.
                    mRlNoCourse.setVisibility(View.VISIBLE);
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    /**
     * Creates the course list with its load-more listener, wires the three filter tabs and the
     * overlay, sets the title from the intent, and builds the filter list.
     */
    private void initView() {
        //用来实现筛选列表开关
        //按等级筛选
        mIsShowGrade = true;
        //按费用筛选
        mIsShowMoney = true;
        //按类型筛选
        mIsShowType = true;
        //初始化筛选列表数据
        mScreenType = new ArrayList<>();
        //课程列表
        mClassAdapter = new ClassAdapter(mClass, this,mClassId);
        // The activity receives course taps through its own onItemClick.
        mClassAdapter.setmClick(this);
        mRvClass = (RecyclerView) findViewById(R.id.rv_class);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvClass.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(this, 1);
        ((DividerItemDecoration) decoration).setLeft(25);
        ((DividerItemDecoration) decoration).setRight(25);
        mRvClass.setAdapter(mClassAdapter);

        // Endless paging: onScrolled keeps the last visible position, and when scrolling settles
        // on the final adapter item with no request in flight, the next page is fetched. Example:
        // 10 items with position 9 visible gives 9 + 1 == 10, so mPage is requested.
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑到底部且空闲时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mClassAdapter.getItemCount() && !is_refresh) {
                    // NO_LOAD_ANY_MORE stops the scroll listener from fetching once an empty page
                    // has been seen.
                    if (mPage != NO_LOAD_ANY_MORE) {
                        requestDatas(mClassId, mPage);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滚动过程中，获取最后一个可见的item的位置
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        };
        mRvClass.addOnScrollListener(scrollListener);

        mGrade = (TextView) findViewById(R.id.tv_by_grade);
        mGrade.setOnClickListener(this);
        mMoney = (TextView) findViewById(R.id.tv_by_money);
        mMoney.setOnClickListener(this);
        mType = (TextView) findViewById(R.id.tv_by_type);
        mType.setOnClickListener(this);
        mLlScreen = (LinearLayout) findViewById(R.id.ll_screen);
        // Taps on the ScrollView or the overlay background go to the shared close-all case in
        // onClick.
        mSvScreen.setOnClickListener(this);
        mLlScreen.setOnClickListener(this);
        //标题
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            mTitle.setText(title);
        }
        //返回键
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);
        //筛选列表
        mScreenAdapter = new ScreenAdapter(mScreenType, this);
        mRvScreen = (RecyclerView) findViewById(R.id.rv_screen);
        mRvScreen.setLayoutManager(new FullyLinearLayoutManager(this));
        mRvScreen.setAdapter(mScreenAdapter);
        mRvScreen.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRlNoCourse = (RelativeLayout) findViewById(R.id.rl_no_content);
        mNoNet = (RelativeLayout) findViewById(R.id.rl_no_network);
        // Tapping the no-network layout retries the request.
        mNoNet.setOnClickListener(this);
    }

    //点击事件函数
    @Override
    public void onClick(View view) {
        // The three tab cases open their list when the flag is true and close it when false;
        // opening highlights that tab and resets the other two tabs' color, arrow and flag.
        switch (view.getId()) {
            case R.id.tv_by_grade:
                if (mIsShowGrade) {
                    showScreen(1);
                    mGrade.setTextColor(Color.parseColor("#00AEDF"));
                    mGrade.setCompoundDrawables(null, null, mDrawUp, null);
                    mType.setTextColor(Color.parseColor("#4A4A4A"));
                    mType.setCompoundDrawables(null, null, mDrawDown, null);
                    mMoney.setTextColor(Color.parseColor("#4A4A4A"));
                    mMoney.setCompoundDrawables(null, null, mDrawDown, null);
                    mIsShowMoney = true;
                    mIsShowGrade = false;
                    mIsShowType = true;
                } else {
                    mGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mGrade.setCompoundDrawables(null, null, mDrawDown, null);
                    // Closing hides the whole overlay and restores only this tab's styling, since
                    // it was the only open one.
                    mLlScreen.setVisibility(View.GONE);
                    mIsShowGrade = true;
                }
                break;
            case R.id.tv_by_type:
                if (mIsShowType) {
                    mType.setTextColor(Color.parseColor("#00AEDF"));
                    mType.setCompoundDrawables(null, null, mDrawUp, null);
                    mGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mGrade.setCompoundDrawables(null, null, mDrawDown, null);
                    mMoney.setTextColor(Color.parseColor("#4A4A4A"));
                    mMoney.setCompoundDrawables(null, null, mDrawDown, null);
                    mIsShowMoney = true;
                    mIsShowGrade = true;
                    mIsShowType = false;
                    showScreen(2);
                } else {
                    mType.setTextColor(Color.parseColor("#4A4A4A"));
                    mType.setCompoundDrawables(null, null, mDrawDown, null);
                    mLlScreen.setVisibility(View.GONE);
                    mIsShowType = true;
                }
                break;
            case R.id.tv_by_money:
                if (mIsShowMoney) {
                    mGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mGrade.setCompoundDrawables(null, null, mDrawDown, null);
                    mMoney.setTextColor(Color.parseColor("#00AEDF"));
                    mMoney.setCompoundDrawables(null, null, mDrawUp, null);
                    mType.setTextColor(Color.parseColor("#4A4A4A"));
                    mType.setCompoundDrawables(null, null, mDrawDown, null);
                    mIsShowMoney = false;
                    mIsShowGrade = true;
                    mIsShowType = true;
                    showScreen(3);
                } else {
                    mMoney.setTextColor(Color.parseColor("#4A4A4A"));
                    mMoney.setCompoundDrawables(null, null, mDrawDown, null);
                    mLlScreen.setVisibility(View.GONE);
                    mIsShowMoney = true;
                }
                break;
            // A background tap closes whichever list is open and resets all three tabs and flags
            // without changing any filter.
            case R.id.sv_screen:
            case R.id.ll_screen:
                mType.setTextColor(Color.parseColor("#4A4A4A"));
                mType.setCompoundDrawables(null, null, mDrawDown, null);
                mGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mMoney.setTextColor(Color.parseColor("#4A4A4A"));
                mMoney.setCompoundDrawables(null, null, mDrawDown, null);
                mLlScreen.setVisibility(View.GONE);
                mIsShowMoney = true;
                mIsShowGrade = true;
                mIsShowType = true;
                break;
            case R.id.iv_bar_back:
                finish();
            break;
            // Retries with the current page, so after a mid-list failure the same page is
            // requested again.
            case R.id.rl_no_network:
                requestDatas(mClassId, mPage);
            break;
        }
    }

    //筛选列表
    private void showScreen(int type) {
        //当前显示内容
        String contain = "";
        //1代表按级别 2代表按类型 3代表按费用
        switch (type) {
            // The grade options come from the server's grades, always headed by the all entry;
            // type and fee use fixed lists.
            case 1:
                mScreenType.clear();
                mScreenType.add("全部");
                // A null title becomes an empty string; screenClass applies the same substitution,
                // so such entries can still be matched.
                for (int i = 0; i < grades.size(); i++){
                    mScreenType.add(grades.get(i).getTitle() == null ? "" : grades.get(i).getTitle());
                }
                contain = mGrade.getText().toString();
                break;
            case 2:
                mScreenType.clear();
                mScreenType.add("全部");
                mScreenType.add("培训视频");
                mScreenType.add("培训资料");
                contain = mType.getText().toString();
                break;
            case 3:
                mScreenType.clear();
                mScreenType.add("全部");
                mScreenType.add("付费");
                mScreenType.add("免费");
                contain = mMoney.getText().toString();
                break;
        }
        // The tab's current label is passed together with the options, so the adapter receives
        // both the list and the tab's present choice.
        mScreenAdapter.notifyDataSetChange(mScreenType, contain);
        // The listener is replaced on every open and captures this call's type, so a pick is
        // always applied to the tab that opened the list.
        mScreenAdapter.setmClick(new ScreenAdapter.ScreenClickListener() {
            @Override
            public void onItemClick(View view, String condition) {
                mLlScreen.setVisibility(View.GONE);
                mType.setTextColor(Color.parseColor("#4A4A4A"));
                mType.setCompoundDrawables(null, null, mDrawDown, null);
                mGrade.setTextColor(Color.parseColor("#4A4A4A"));
                mGrade.setCompoundDrawables(null, null, mDrawDown, null);
                mMoney.setTextColor(Color.parseColor("#4A4A4A"));
                mMoney.setCompoundDrawables(null, null, mDrawDown, null);
                mLlScreen.setVisibility(View.GONE);
                mIsShowMoney = true;
                mIsShowGrade = true;
                mIsShowType = true;
                // screenClass already resets mPage and requests page 0; the assignment after it
                // sets mPage to 0 again.
                screenClass(condition, type);
                mPage = 0;
            }
        });
        mLlScreen.setVisibility(View.VISIBLE);
        //动画
        Animation mAnimation =  new ScaleAnimation(1.0f, 1.0f, 0, 1.0f);
        // Scales the list vertically from 0 to full height over 300 ms; fillAfter keeps the final
        // full-size state once the animation ends.
        mAnimation.setDuration(300);
        mAnimation.setFillAfter(true);
        mRvScreen.startAnimation(mAnimation);
    }

    /**
     * Turns a picked label into a condition value and a tab label, then reloads from page 0. Grade
     * is handled apart from the rest because its options and ids come from the server.
     */
    private void screenClass(String condition, int type) {
        // 0:level 1:type 2:money
        if (type == 1) {
            // The all entry restores the slot to ALL_GRADES and puts back the tab's default
            // caption.
            if (condition.equals("全部")) {
                mScreenCondition.set(0, ALL_GRADES);
                mGrade.setText("按等级");
            } else {
                // The picked title is compared against every grade, and the id of a matching entry
                // is stored; when several titles match, the last one wins.
                for (int i = 0; i < grades.size(); i++){
                    if(condition.equals(grades.get(i).getTitle() == null ? "" : grades.get(i).getTitle())){
                        mScreenCondition.set(0, grades.get(i).getId());
                    }
                }
                mGrade.setText(condition);
            }
        } else {
            // Only type and fee reach this branch, so the all case uses type to tell which slot
            // and caption to reset.
            switch (condition) {
                case "全部":
                    switch (type) {
                        case 2:
                            mScreenCondition.set(1, ALL_GRADES);
                            mType.setText("按类型");
                            break;
                        case 3:
                            mMoney.setText("按费用");
                            mScreenCondition.set(2, ALL_GRADES);
                            break;
                    }
                    break;
                case "培训视频":
                    // Fixed codes sent to the server: the training-video option is type 1 and
                    // training material is type 2, while paid is is_free 0 and free is is_free 1.
                    mScreenCondition.set(1, 1);
                    mType.setText("培训视频");
                    break;
                case "培训资料":
                    mScreenCondition.set(1, 2);
                    mType.setText("培训资料");
                    break;
                case "付费":
                    mScreenCondition.set(2, 0);
                    mMoney.setText("付费");
                    break;
                case "免费":
                    mScreenCondition.set(2, 1);
                    mMoney.setText("免费");
                    break;
            }
        }
        // Any filter change restarts paging, so a list that had reached NO_LOAD_ANY_MORE can load
        // again.
        mPage = 0;
        requestDatas(mClassId, mPage);
    }



    //ViewHolder的回调函数
    @Override
    public void onItemClick(View view, int position, CourseData data) {
        // Copies the tapped course into a HisCourseBean and opens the player for a result under
        // REQUEST_VIDEO.
        Intent intent = new Intent(mContext, CourseVideoPlayerActivity.class);
        HisCourseBean hisBean = new HisCourseBean();
        hisBean.id = data.getId();
        hisBean.type = data.getType();
        hisBean.job_type = data.getJob_type();
        // A grade of zero or less is sent as 1. Example: grade 0 becomes 1, and grade 3 stays 3.
        hisBean.grade = data.getGrade() <= 0? 1 : data.getGrade();
        hisBean.grade_title = data.getGrade_title();
        hisBean.is_free = data.getIs_free();
        hisBean.price = data.getPrice();
        hisBean.is_private = data.getIs_private();
        hisBean.owner_name = data.getOwner_name();
        hisBean.title = data.getTitle();
        hisBean.thumbnail = data.getThumbnail();
        intent.putExtra("hisCourseBean", hisBean);
        intent.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.NORMAL);
        startActivityForResult(intent, REQUEST_VIDEO);

        // Raises the view count locally and pushes the changed item to the adapter at its
        // position, so the list updates without a new request.
        data.setViews(data.getViews() + 1);
        mClassAdapter.setPositionData(data, position);
        // Stores the tapped course id as the last course, keyed by this screen's class id as a
        // string.
        DataSharedPerferences.setLastCourse(mClassId + "", data.getId());
    }
}
