/*
 * A forum topic search screen that shows stored search history plus hot keywords, then runs a
 * paged keyword search against the server. Typing a keyword and pressing search, or tapping a
 * history entry, saves the keyword to the local history store, resets the page to 0, and calls
 * `searchForum`. `searchForum` and `handleData` share `mPage` and `is_refresh`. A successful page
 * is handed to the adapter and advances `mPage`, while an empty page stops paging. The scroll
 * listener asks for the next page when the list is idle at its last item.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.course.SearchHis;
import com.cybenex.carlife.model.db_.data_manager.HisForumSearchDataBeanManager;
import com.cybenex.carlife.model.forum.ForumHomeDataBean;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.model.recruit.DegreeDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.ForumAdapter;
import com.cybenex.carlife.ui.adapter.ForumSearchHisAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 论坛话题搜索Activity
 */
public class ForumSearchActivity extends BaseNetCompatActivity implements TextView.OnEditorActionListener, ForumSearchHisAdapter.HistoryClickListener, View.OnTouchListener, ForumAdapter.OnItemClickListener {
    /**
     * Assigned only inside the delayed timer tasks. It is later used to hide the keyboard when a
     * search starts.
     */
    private InputMethodManager mInputManager;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.rv_search_history)
    RecyclerView mRvHis;
    @Bind(R.id.rl_no_data)
    RelativeLayout mRlNoContent;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rv_search_forum)
    RecyclerView mRvForum;
    @Bind(R.id.noDataLabelTV)
    TextView mMsg;
    private HisForumSearchDataBeanManager hisForumSearchDataBeanManager;
    private ArrayList<SearchHis> mSearchHistory;
    private ForumSearchHisAdapter mAdapterHis;
    /**
     * The current keyword, sent as the `key` parameter on every page request, including
     * scroll-triggered ones.
     */
    private String mCondition = "";
    private ForumAdapter mAdapter;
    private ArrayList<ForumItem> mDatas;
    /**
     * The page to request next. It is 0 for a new search, rises by one after each non-empty page,
     * and becomes `NO_LOAD_ANY_MORE` once a page comes back empty.
     */
    private int mPage;
    public static final String START_TAG = "ofid";
    /**
     * True while a search request is in flight. It stops the scroll listener from sending a second
     * request for the same page.
     */
    private boolean is_refresh = false;
    private static final int NO_LOAD_ANY_MORE = -1;
    private int lastVisibleItem;
    /**
     * Comes from the `START_TAG` extra, or -1 if that is absent. At -1 the `ofid` parameter is
     * left out of both requests.
     */
    private int ofid;

    @Override
    protected int initLayout() {
        return R.layout.activity_forum_search;
    }

    @Override
    protected void init() {
        ofid = getIntent().getIntExtra(START_TAG, -1);
        mPage = 0;
        hisForumSearchDataBeanManager = HisForumSearchDataBeanManager.getInstance(mContext);
        mSearchHistory = new ArrayList<>();
        mDatas = new ArrayList<>();
        initView();
        requestHot();
    }

    private void initView() {
        mMsg.setText("暂无相关话题哦！");
        // Fills the history list from the local store with entries of type "forum", using the
        // bounds 0 and 20.
        mSearchHistory = (ArrayList<SearchHis>) hisForumSearchDataBeanManager.getHisForumSearchList(0, 20, "forum");
        mAdapterHis = new ForumSearchHisAdapter(mSearchHistory, this);
        mAdapterHis.setmClick(this);
        mRvHis.setAdapter(mAdapterHis);
        mRvHis.setLayoutManager(new LinearLayoutManager(this));
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        mEtSearch.setOnTouchListener(this);
        // The keyboard is shown 300 ms after setup on a timer task, which is also the point where
        // `mInputManager` gets its value.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.showSoftInput(mEtSearch, 0);
            }
        }, 300);
        mAdapter = new ForumAdapter(mDatas, mContext, 500);
        mRvForum.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvForum.setLayoutManager(layoutManager);
        mAdapter.setmClick(this);
        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when all of these hold: scrolling has stopped, the last item is
                // visible, no request is pending, paging has not ended, and more than 9 items are
                // shown. For example, with 10 items and `lastVisibleItem` at 9, 9 + 1 == 10, so
                // page `mPage` is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount() && !is_refresh && mPage != NO_LOAD_ANY_MORE && mAdapter.getItemCount() > 9) {
                    searchForum();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the last visible position current, so the idle check above compares
                // against where scrolling actually stopped.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Fetches the hot search keywords and sets them as the history adapter's header. The request
     * reuses the `ofid` and token parameters.
     */
    private void requestHot() {
        Map params = new HashMap<>();
        if (ofid != -1) params.put("ofid", "" + ofid);
        params.put("token", MyApplication.getApplication().getToken());
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET, HttpURLAPI.buildGetURL("http://m.forumapp.example/index-api.php?m=Forum&a=search_keys", params), DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean bean) {
                dismissLoadingDialog();
                // A failed result with a body shows the server's message. A null body gets no
                // feedback.
                if (bean != null && bean.isReturnSuccess()) {
                    mAdapterHis.setHeader(bean.getData());
                } else if (bean != null) {
                    MyToast.showToast(bean.getErr_msg());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void searchForum() {
        // When offline, only the no-network layout is shown. Tapping it calls `searchForum` again
        // through `OnClick`.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            // Set before the request is queued, so scroll events during loading cannot trigger a
            // duplicate page request.
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            Map params = new HashMap<>();
            if (ofid != -1) params.put("ofid", "" + ofid);
            params.put("token", mApplication.getToken());
            params.put("key", mCondition);
            params.put("page", "" + mPage);
            BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.GET, HttpURLAPI.buildGetURL("http://m.forumapp.example/v2/forum/post/search", params), ForumHomeDataBean.class, new Response.Listener<ForumHomeDataBean>() {
                @Override
                public void onResponse(ForumHomeDataBean bean) {
                    dismissLoadingDialog();
                    // Cleared on every response so later scroll loads are possible again. The
                    // error path below clears it too.
                    is_refresh = false;
                    if (bean != null && bean.isReturnSuccess()) {
                        handleData(bean);
                    } else if (bean != null) {
                        Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    is_refresh = false;
                    // Any network error shows the no-content layout, whatever the page.
                    mRlNoContent.setVisibility(View.VISIBLE);
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    private void handleData(ForumHomeDataBean bean) {
        // `mDatas` is replaced by this page's list rather than appended to. The adapter gets the
        // list together with `mPage` and decides how to merge it.
        mDatas = bean.getData().getList();
        if (mDatas != null && mDatas.size() > 0) {
            mRlNoContent.setVisibility(View.GONE);
            mRvForum.setVisibility(View.VISIBLE);
            mAdapter.setmDatas(mDatas, mPage);
            mPage++;
        } else {
            // An empty first page means nothing matched, so the no-content layout is shown. An
            // empty later page keeps earlier results visible. For example, if pages 0 and 1 had
            // results (`mPage` = 2) and page 2 is empty, the layout stays hidden and `mPage`
            // becomes -1.
            if (mPage == 0) {
                mRlNoContent.setVisibility(View.VISIBLE);
            } else {
                mRlNoContent.setVisibility(View.GONE);
            }
            mPage = NO_LOAD_ANY_MORE;
        }
    }

    @Nullable
    @OnClick({R.id.tv_search_cancel, R.id.rl_no_network})
    public void OnClick(View view) {
        // Cancel closes the screen, and the no-network layout retries the same keyword and page.
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.rl_no_network:
                searchForum();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reacts to the keyboard's search action or to an Enter key event. `event` can be null for
        // IME actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            mCondition = mEtSearch.getText().toString();
            // Only an exactly empty string is rejected; text made only of spaces is still
            // searched.
            if (!mCondition.equals("")) {
                mRvHis.setVisibility(View.GONE);
                SearchHis searchHis = new SearchHis();
                searchHis.setTitle(mCondition);
                searchHis.setType("forum");
                searchHis.setDate("" + System.currentTimeMillis());
                // The keyword is stored with a millisecond timestamp as its date. The returned row
                // id is only logged.
                long rowId = hisForumSearchDataBeanManager.saveAndUpdateHisSearch(searchHis);
                Timber.d("saveHisPlayInfo: rowId = %s", rowId);
                // A new keyword always starts from page 0, so paging also resumes even after an
                // earlier search set `NO_LOAD_ANY_MORE`.
                mPage = 0;
                mInputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                searchForum();
            } else {
                Toast.makeText(this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
            }
        }
        // Returns true for every action, so the editor never applies its default handling, even
        // for actions other than search.
        return true;
    }

    @Override
    public void onItemClick(View view, String condition, int id) {
        mInputManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        mPage = 0;
        mRvHis.setVisibility(View.GONE);
        mCondition = condition;
        SearchHis searchHis = new SearchHis();
        mEtSearch.setText(mCondition);
        searchHis.setTitle(condition);
        searchHis.setType("forum");
        searchHis.setDate("" + System.currentTimeMillis());
        long rowId = hisForumSearchDataBeanManager.saveAndUpdateHisSearch(searchHis);
        Timber.d("saveHisPlayInfo: rowId = %s", rowId);
        searchForum();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch moves the cursor to the end, reloads the history from the store, shows the
        // history list again, and re-shows the keyboard after 300 ms.
        mEtSearch.setSelection(mEtSearch.getText().toString().length());
        mSearchHistory = (ArrayList<SearchHis>) hisForumSearchDataBeanManager.getHisForumSearchList(0, 20, "forum");
        mAdapterHis.setmDates(mSearchHistory);
        mRvHis.setVisibility(View.VISIBLE);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.showSoftInput(mEtSearch, 0);
            }
        }, 300);
        // Returning true consumes the touch, so the `EditText`'s own touch handling does not run.
        return true;
    }

    @Override
    public void onForumItemClick(View view, int positon, ForumItem data, boolean delete) {
        // Opens the topic detail screen, passing both the item's id and the item itself.
        Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
        intent.putExtra("id", data.getId());
        intent.putExtra("data", data);
        startActivity(intent);
    }
}
