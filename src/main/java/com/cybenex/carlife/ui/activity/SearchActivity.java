/*
 * Search screen with a course page and a forum-topic page in a two-page ViewPager. init registers
 * a receiver for "REFRESH" broadcasts that put result counts on the tab labels, loads up to 20
 * "main" history entries sorted newest first, and builds the views. A query submitted from the
 * keyboard or picked from the history list hides the history, is saved with a timestamp, and is
 * handed to both fragments through setmCondition. With no network, a no-network layout appears
 * instead, and tapping it retries the last query. Touching the search box reloads the history and
 * shows it again, and the receiver is unregistered in onDestroy.
 */
package com.cybenex.carlife.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.SearchHis;
import com.cybenex.carlife.model.db_.data_manager.HisForumSearchDataBeanManager;
import com.cybenex.carlife.ui.adapter.SearchHistoryAdapter;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.CourseSearchFragment;
import com.cybenex.carlife.ui.fragment.ForumSearchFragment;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索的Activity
 */
public class SearchActivity extends BaseNetCompatActivity implements View.OnTouchListener,
        TextView.OnEditorActionListener {

    /**
     * These fields are filled by SearchActivity$$ViewBinder, which assigns them directly, so they
     * must not be private.
     */
    @Bind(R.id.et_search)
    EditText mSearch;
    @Bind(R.id.id_tab_line_iv)
    ImageView mTabLineIv;
    @Bind(R.id.v_course_bottom)
    View mCourse;
    @Bind(R.id.v_forum_bottom)
    View mForum;
    @Bind(R.id.tv_forum)
    TextView mTvForum;
    @Bind(R.id.tv_course)
    TextView mTvCourse;
    @Bind(R.id.rl_course)
    RelativeLayout mRlCourse;
    @Bind(R.id.rl_forum)
    RelativeLayout mRlForum;
    @Bind(R.id.vp_search)
    ViewPager mPageVp;
    @Bind(R.id.tv_search_cancel)
    TextView mCancel;//取消按钮
    @Bind(R.id.rv_search_history)
    RecyclerView mRcvHistory;//搜索历史的列表
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;//重加载的布局
    /**
     * Page index as of the last onPageSelected, which updates it only after restyling the tabs;
     * onPageScrolled uses it to tell which way a swipe started.
     */
    private int currentIndex;// 当前页卡编号
    /**
     * Zero until initTabLineWidth runs; the underline width and all its margins are thirds of this
     * value.
     */
    private int screenWidth;//屏幕宽度
    private InputMethodManager mInputManager;// 输入法管理器
    /**
     * The adapter gets the list loaded in init, and onTouch later replaces this field and passes
     * the new list to the adapter.
     */
    private ArrayList<SearchHis> mSearchHistory = Lists.newArrayList();//搜索历史
    /**
     * Last submitted query, kept so the no-network retry can search it again; it stays empty until
     * the first search.
     */
    private  String mCondition="";//搜索条件
    private CourseSearchFragment courseSearchFragment;
    private ForumSearchFragment forumSearchFragment;
    private SearchHistoryAdapter mSearchHis;//搜索历史适配器
    private HisForumSearchDataBeanManager hisForumSearchDataBeanManager;//存储搜索历史
   /**
    * Index 0 is the course page and 1 the forum page, matching the tab indices used by
    * MyOnClickListener and onPageSelected.
    */
   private  List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();
    private FragmentPagerAdapter mFragmentAdapter;
    private RefreshReceiver mReceive;

    @Override
    protected int initLayout() {
        return R.layout.activity_search_course_and_forum;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        mReceive =new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter("REFRESH");
        registerReceiver(mReceive,intentFilter);

        hisForumSearchDataBeanManager = HisForumSearchDataBeanManager.getInstance(mContext);
        // The cast needs the returned list to be an ArrayList at runtime, otherwise a
        // ClassCastException is thrown; "main" is the same type that search() writes.
        mSearchHistory = (ArrayList<SearchHis>) hisForumSearchDataBeanManager.getHisForumSearchList(0, 20, "main");//只取前20条搜索历史

        // Reverse comparison puts later dates first: for lhs "1000" and rhs "2000",
        // rhs.compareTo(lhs) is positive, so lhs sorts after rhs.
        Collections.sort(mSearchHistory , new Comparator<SearchHis>() {
            @Override
            public int compare(SearchHis lhs, SearchHis rhs) {
                return rhs.getDate().compareTo(lhs.getDate());
            }
        });

        // initView must run first, since it builds the fragments and pager that the rest of the
        // screen relies on; initTabLineWidth then sets the screenWidth that onPageScrolled reads.
        initView();
        initTabLineWidth();
    }

    @Override
    protected void onResume() {
        super.onResume();
       // The pager's current item, 0 or 1, picks which fragment in mFragmentList is marked
       // visible.
       mFragmentList.get(mPageVp.getCurrentItem()).setUserVisibleHint(true);
    }

    @OnClick({R.id.tv_search_cancel,R.id.rl_no_network})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel://取消

                onBackPressed();
                break;
            case R.id.rl_no_network://重加载
                // Repeats the search with the query stored when it was last submitted.
                search(mCondition);
                break;
            default:
                break;
        }
    }


    private void initView() {
        courseSearchFragment = new CourseSearchFragment();
        forumSearchFragment = new ForumSearchFragment();


        // The box takes focus at once, and the keyboard is shown 300 ms later from the Timer's
        // background thread, which also fills mInputManager.
        mSearch.requestFocus();
        mSearch.setOnTouchListener(this);

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager = (InputMethodManager) mSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.showSoftInput(mSearch, 0);
            }
        }, 300);
        mSearch.setOnEditorActionListener(this);

        mSearchHis = new SearchHistoryAdapter(mSearchHistory, mContext);
        mSearchHis.setmClick(new SearchHistoryAdapter.HistoryClickListener() {
            @Override
            public void onItemClick(View view, String condition) {
                // A tapped history entry behaves like a keyboard submit: the list and keyboard are
                // hidden, the text is placed in the box with the cursor at the end, and the search
                // runs.
                mRcvHistory.setVisibility(View.GONE);
                mInputManager = (InputMethodManager) mSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
                mCondition=condition;
                mSearch.setText(mCondition);
                mSearch.setSelection(mSearch.getText().toString().length());
                search(mCondition);
            }
        });
        mRcvHistory.setLayoutManager(new LinearLayoutManager(mContext));
        mRcvHistory.setAdapter(mSearchHis);


        // The order of these two calls sets the page indices.
        mFragmentList.add(courseSearchFragment);
        mFragmentList.add(forumSearchFragment);

        mPageVp.setCurrentItem(0);
        // With only two pages, this keeps both fragments loaded while swiping.
        mPageVp.setOffscreenPageLimit(2);

        // Tapping a tab header jumps the pager to that page, and onPageSelected then restyles the
        // tabs.
        mRlCourse.setOnClickListener(new MyOnClickListener(0));
        mRlForum.setOnClickListener(new MyOnClickListener(1));

        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                // Returns the instances built in initView rather than creating new ones.
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        };
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);
        mPageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int arg2) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                        .getLayoutParams();
                // Worked with screenWidth 1080 (one third is 360): starting on page 0 at offset
                // 0.5, leftMargin = 0.5*360 + 0 = 180. Starting on page 1 and swiping back, where
                // position is 0, at offset 0.25, leftMargin = -0.75*360 + 360 = 90.
                if (currentIndex == 0 && position == 0) {
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));

                } else if (currentIndex == 1 && position == 0) {
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + currentIndex
                            * (screenWidth / 3));

                } else {
                    // Any other state places the underline from the reported position and offset.
                    lp.leftMargin = (int) ((position + positionOffset) * (screenWidth * 1.0 / 3));
                }
                mTabLineIv.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // Clears both tabs first, then highlights the new one; currentIndex is set last so
                // the next scroll measures from the newly selected page.
                resetTextView(currentIndex);
                switch (position) {

                    //课程
                    case 0:
                        mCourse.setVisibility(View.VISIBLE);
                        mTvCourse.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                    //论坛
                    case 1:
                        mForum.setVisibility(View.VISIBLE);
                        mTvForum.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                    default:
                        break;
                }
                currentIndex = position;

            }
        });

    }




    /**
     * 初始化tabLine的长度
     */
    private void initTabLineWidth() {
        // Screen width comes from the default display metrics, and the underline is one third of
        // it.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                .getLayoutParams();
        lp.width = screenWidth / 3;
        mTabLineIv.setLayoutParams(lp);
    }
    /**
     * 重置颜色
     */
    private void resetTextView(int mCurrentFragmentNumber) {
        // Both labels turn gray and unbolded and both indicators hide; the caller highlights only
        // the selected tab.
        mTvCourse.setTextColor(Color.parseColor("#9B9B9B"));
        mTvCourse.getPaint().setFakeBoldText(false);
        mTvForum.setTextColor(Color.parseColor("#9B9B9B"));
        mTvForum.getPaint().setFakeBoldText(false);
        mCourse.setVisibility(View.INVISIBLE);
        mForum.setVisibility(View.INVISIBLE);
    }

    public class MyOnClickListener implements View.OnClickListener {
        /**
         * The page index this listener switches to, fixed when the listener is built.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPageVp.setCurrentItem(index);
        }

    };


    /**
     * 搜索数据
     *
     * @param mCondition
     */
    private void search(String mCondition) {
        // While offline, only the no-network layout is shown: nothing is saved and neither
        // fragment receives the query.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            SearchHis searchHis = new SearchHis();
            searchHis.setTitle(mCondition);
            searchHis.setType("main");
            // The date is stored as a decimal string of epoch milliseconds, which is the value the
            // history sort compares.
            searchHis.setDate(System.currentTimeMillis() + "");
            // The record is saved before the fragments receive the condition.
            hisForumSearchDataBeanManager.saveAndUpdateHisSearch(searchHis);


            courseSearchFragment.setmCondition(mCondition);
            forumSearchFragment.setmCondition(mCondition);
        }

    }


    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // Reloading on each touch makes searches saved since init appear in the list.
        mSearch.setSelection(mSearch.getText().toString().length());//光标放到最后
        //搜索数据的获取
        mSearchHistory = (ArrayList<SearchHis>) hisForumSearchDataBeanManager.getHisForumSearchList(0, 20, "main");//只取前20条搜索历史

        Collections.sort(mSearchHistory , new Comparator<SearchHis>() {
            @Override
            public int compare(SearchHis lhs, SearchHis rhs) {
                return rhs.getDate().compareTo(lhs.getDate());
            }
        });
        // The field now refers to a new list, so that list is passed to the adapter's own refresh
        // method.
        mSearchHis.notifyDataSetChange(mSearchHistory);
        mRcvHistory.setVisibility(View.VISIBLE);

        // Each touch creates a new Timer to show the keyboard 300 ms later.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager = (InputMethodManager) mSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.showSoftInput(mSearch, 0);
            }
        }, 300);
        // Returning true consumes the touch, so the EditText's own touch handling does not run,
        // which is why the cursor and keyboard are handled by hand above.
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This handles the keyboard's search action, and also an Enter key when a KeyEvent is
        // present; for plain editor actions the event can be null.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            mCondition = mSearch.getText().toString();
            // An empty box only shows a toast; text made only of spaces is not empty and is
            // searched.
            if (!mCondition.equals("")) {
                mRcvHistory.setVisibility(View.GONE);
                // mInputManager is fetched here as well, so this does not wait on the timer task.
                mInputManager = (InputMethodManager) mSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
                search(mCondition);
            } else {
                MyToast.showToast("搜索内容不能为空");
            }

        }
        // Returns true for every action, search or not.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceive);
    }

    /**
     * Puts result counts on the tab labels from "REFRESH" broadcasts, using the extra "count"
     * (default 0) and "action" ("course" or "forum"). A count of 0 leaves the plain label, 100 or
     * more shows 99+, and any other value is shown as it is: count 5 gives "课程（5）" and 150 gives
     * "课程（99+）".
     */
    public class RefreshReceiver extends  BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if("REFRESH".equals(intent.getAction())){
                int count = intent.getIntExtra("count",0);
                String action = intent.getStringExtra("action");
                // A broadcast with no "action" extra changes neither label.
                if(action!=null){
                    switch (action) {
                        // 课程
                        case "course":
                            if(count!=0&&count<100){
                                mTvCourse.setText("课程（"+count+"）");
                            }else if(count>=100){
                                mTvCourse.setText("课程（99+）");
                            }else{
                                mTvCourse.setText("课程");
                            }

                            break;
                        // 话题
                        case "forum":
                            if(count!=0&&count<100){
                                mTvForum.setText("话题（"+count+"）");
                            }else if(count>=100){
                                mTvForum.setText("话题（99+）");
                            }else{
                                mTvForum.setText("话题");
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }
}
