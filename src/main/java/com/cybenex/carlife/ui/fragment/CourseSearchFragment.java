/*
 * Searches courses by keyword and shows the results in a paged RecyclerView. setmCondition starts
 * a new search at page 0, scrolling to the last item while idle asks for the next page, and
 * tapping the no-network view retries the current page. searchLessons sends a GET with token,
 * page, words and a page size of 100, and is_refresh blocks overlapping scroll loads. handleDate
 * broadcasts the result count and replaces the list on page 0, appends on later pages, then
 * advances mPage. An empty later page sets mPage to NO_LOAD_ANY_MORE instead.
 */
package com.cybenex.carlife.ui.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.course.CourseData;
import com.cybenex.carlife.model.course.SearchDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.SearchResultAdapter;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CourseSearchFragment extends BaseFragment {

    @Bind(R.id.rv_search_class)
    RecyclerView mRcvClass;

    @Bind(R.id.rl_no_data)
    RelativeLayout mNoResult;

    /**
     * Given to the adapter at construction; new results reach the list only through the adapter's
     * notify methods.
     */
    private ArrayList<CourseData> mDates = Lists.newArrayList();

    /**
     * Next page to request; it starts at 0, rises by one after each handled page, and becomes
     * NO_LOAD_ANY_MORE when paging ends.
     */
    private int mPage;

    /**
     * Refreshed on every scroll from the layout manager and compared with the item count to detect
     * reaching the end.
     */
    private int lastVisibleItem;

    private String mCondition = "";

    /**
     * True while a request is in flight, so scroll-triggered loads are skipped until it finishes.
     */
    private boolean is_refresh = false;

    private static final int NO_LOAD_ANY_MORE = -1;

    private SearchResultAdapter mResultAdapter;

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        mPage = 0;
        initView();
    }

    private void initView() {
        mResultAdapter = new SearchResultAdapter(mDates, getContext());
        mRcvClass.setAdapter(mResultAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRcvClass.setLayoutManager(layoutManager);
        mNoResult.setVisibility(View.GONE);
        mRcvClass.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // E.g. with 20 items, a load fires when scrolling stops with position 19 as the
                // last visible item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mResultAdapter.getItemCount()
                        && !is_refresh && mPage != NO_LOAD_ANY_MORE) {
                    searchLessons(mCondition, mPage);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    public void setmCondition(String condition) {
        mCondition = condition;
        // Resetting to page 0 makes the new keyword's results replace the list instead of being
        // appended.
        mPage = 0;
        searchLessons(mCondition, mPage);
    }

    @Nullable
    @OnClick(R.id.rl_no_network)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_network:
                searchLessons(mCondition, mPage);
                break;
        }
    }

    /**
     * 搜索课程列表
     */
    private void searchLessons(final String condition, final int page) {

        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.getApplication().getToken());
        params.put("page", page + "");
        params.put("words", condition);
        params.put("page_size", "100");

        is_refresh = true;
        // Only the first page shows a blocking dialog; later pages load quietly while the user
        // scrolls.
        if (page == 0) {
           showLoadingDialog();
        }
        BaseVolleyRequest request = new BaseVolleyRequest<>(
                Request.Method.GET,
                HttpURLAPI.buildGetURL("https://m.carservice.example/index-api.php?m=Course&a=query", params),
                SearchDataBean.class,new Response.Listener<SearchDataBean>() {

            @Override
            public void onResponse(SearchDataBean searchDataBean) {
                // A page asked for before the keyword or page moved on no longer fits the list
                if (page != mPage || !condition.equals(mCondition)) {
                    return;
                }
                dismissLoadingDialog();
                is_refresh = false;
                if (searchDataBean != null && searchDataBean.isReturnSuccess()) {
                    handleDate(searchDataBean, condition);
                } else {
                    if (searchDataBean != null) {
                        MyToast.showToast(searchDataBean.getErr_msg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // mPage is unchanged, so the same page is retried on the next scroll.
                dismissLoadingDialog();
                is_refresh = false;
                MyToast.showToast("获取数据失败");
            }
        });
        request.setParams(params);
        executeRequest(request);
    }

    private void handleDate(SearchDataBean searchDataBean, String condition) {
        // When getData() is null nothing changes, not even mPage, so the next scroll asks for the
        // same page again.
        if (searchDataBean.getData() != null) {
            ArrayList<CourseData> lessonDatas = searchDataBean.getData().getItems();

            //第一页时广播课程数量
            if (mPage == 0) {
                // A null item list is broadcast as a count of 0.
                int count = lessonDatas == null ? 0 : lessonDatas.size();
                Intent intent = new Intent();
                intent.setAction("REFRESH");
                intent.putExtra("action", "course");
                intent.putExtra("count", count);
                getContext().sendBroadcast(intent);
            }

            if (lessonDatas == null || lessonDatas.size() < 1) {
                // An empty page 0 only shows the no-result view; mPage stays 0 here and then moves
                // to 1 below.
                if (mPage == 0) {
                    //刷新无数据
                    mNoResult.setVisibility(View.VISIBLE);
                } else {
                    //无更多数据
                    Timber.e("search", "没有更多课程");
                    mPage = NO_LOAD_ANY_MORE;
                }
            } else {
                mNoResult.setVisibility(View.GONE);
            }

            if (mPage == 0) {
                //刷新
                mResultAdapter.notifyDataSetChange(lessonDatas, condition);
            } else {
                //增加
                mResultAdapter.notifyDataSetAdd(lessonDatas, condition);
            }

            // E.g. after page 0 is handled mPage becomes 1; once NO_LOAD_ANY_MORE is set it stays
            // at -1, and the scroll check stops loading.
            if (mPage != NO_LOAD_ANY_MORE) {
                mPage = mPage + 1;
            }
        }
    }
}
