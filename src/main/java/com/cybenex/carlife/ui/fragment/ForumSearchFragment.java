/*
 * Runs forum post searches for a keyword and shows the paged results in a RecyclerView.
 * setmCondition starts a new search at page 0, and searchForum sends a GET with the current
 * keyword and page. handleData gives each non-empty page to the adapter and advances mPage; an
 * empty page sets mPage to NO_LOAD_ANY_MORE instead. Scrolling to the bottom asks for the next
 * page, and is_refresh stops a second load while one is pending. The first page's result count is
 * broadcast, and tapping a post opens its details screen.
 */
package com.cybenex.carlife.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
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
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.forum.ForumHomeDataBean;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.ForumTopicDetailsActivity;
import com.cybenex.carlife.ui.adapter.ForumAdapter;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ForumSearchFragment extends BaseFragment implements
        ForumAdapter.OnItemClickListener {
    /**
     * Value mPage takes once an empty page arrives; the scroll listener will not load while mPage
     * holds it, until setmCondition resets it to 0.
     */
    private static final int NO_LOAD_ANY_MORE = -1;
    @Bind(R.id.rv_search_forum)
    RecyclerView mRvForum;
    private ArrayList<ForumItem> mDatas;
    private ForumAdapter mAdapter;
    /**
     * Updated on every scroll so the idle-state check can tell whether the list's last row is on
     * screen.
     */
    private int lastVisibleItem;
    private String mCondition = "";
    private int mPage;
    @Bind(R.id.rl_no_data)
    RelativeLayout mRlNoContent;
    @Bind(R.id.noDataLabelTV)
    TextView mMsg;
    /**
     * True from when a request is sent until its response or error is handled, so scrolling cannot
     * start another load meanwhile.
     */
    private boolean is_refresh = false;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_forum_search;
    }

    @Override
    public void init() {
        mPage = 0;
        mDatas = new ArrayList<>();
        initView();
    }


    private void initView() {
        mMsg.setText("暂无相关话题哦！");

        mAdapter = new ForumAdapter(mDatas, getContext(), 400);
        mRvForum.setAdapter(mAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        mRvForum.setLayoutManager(layoutManager);
        mAdapter.setmClick(this);
        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 rows loaded and row index 9 visible when scrolling stops, 9 + 1
                // equals the count of 10, so the next page is requested; with 9 rows or fewer,
                // nothing more is fetched by scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount() && !is_refresh && mPage != NO_LOAD_ANY_MORE && mAdapter.getItemCount() > 9) {
                    searchForum();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }


    private void searchForum() {
        // Page and keyword as they were when the request was sent, for the check in onResponse.
        final int page = mPage;
        final String condition = mCondition;
        is_refresh = true;
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.getApplication().getToken());
        String url = "http://m.app.example/v2/forum/post/search?token=" + MyApplication.getApplication().getToken() + "&key=" + Uri.encode(mCondition) + "&page=" + mPage + "&page_size=100";
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url,
                ForumHomeDataBean.class, new Response.Listener<ForumHomeDataBean>() {
            @Override
            public void onResponse(ForumHomeDataBean forumHomeDataBean) {
                // A page asked for before the keyword or page moved on no longer fits the list
                if (page != mPage || !condition.equals(mCondition)) {
                    return;
                }
                dismissLoadingDialog();
                is_refresh = false;
                if (forumHomeDataBean != null) {
                    if (forumHomeDataBean.isReturnSuccess()) {
                        handleData(forumHomeDataBean);
                    } else {
                        MyToast.showToast(forumHomeDataBean.getErr_msg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                is_refresh = false;
                // A failed request shows the empty-state layout even when rows from earlier pages
                // are already listed.
                mRlNoContent.setVisibility(View.VISIBLE);
            }
        }).setParams(params);


        executeRequest(request);
    }

    private void handleData(ForumHomeDataBean forumHomeDataBean) {
        if (forumHomeDataBean.getData() != null) {
            // mDatas now holds only this page's list and is not appended to; the adapter gets the
            // page number with it in setmDatas.
            mDatas = forumHomeDataBean.getData().getList();

            if (mPage == 0) {
                int count = 0;
                if (mDatas != null) {
                    count = mDatas.size();
                }

                // Only page 0 reports its count, through a broadcast with action REFRESH, so
                // listeners hear once per new keyword; a null list reports 0.
                Intent intent = new Intent();
                intent.setAction("REFRESH");
                intent.putExtra("action", "forum");
                intent.putExtra("count", count);
                getContext().sendBroadcast(intent);
            }

            if (mDatas != null && mDatas.size() > 0) {
                mRlNoContent.setVisibility(View.GONE);
                mRvForum.setVisibility(View.VISIBLE);
                mAdapter.setmDatas(mDatas, mPage);
                // The page number moves on only after a non-empty result, so the next scroll load
                // asks for the following page.
                mPage++;
            } else {
                // An empty first page means no matches, so the empty-state layout shows; an empty
                // later page only ends paging and leaves the listed rows in place.
                if (mPage == 0) {
                    mRlNoContent.setVisibility(View.VISIBLE);
                } else {
                    mRlNoContent.setVisibility(View.GONE);
                }
                mPage = NO_LOAD_ANY_MORE;
            }
        }
    }

    @Nullable
    @OnClick(R.id.rl_no_network)
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_network:
                // Retries the search with the keyword and page already stored.
                searchForum();
                break;
        }
    }

    @Override
    public void onForumItemClick(View v, int positon, ForumItem data, boolean delete) {
        // The tapped post is passed to the details screen both by id and as the whole item.
        Intent intent = new Intent(getContext(), ForumTopicDetailsActivity.class);
        intent.putExtra("id", data.getId());
        intent.putExtra("data", data);
        startActivity(intent);
    }


    /**
     * Entry point for a new keyword: resetting mPage to 0 also clears NO_LOAD_ANY_MORE, and a
     * response still pending for the old keyword is dropped by the check in onResponse.
     */
    public void setmCondition(String mCondition) {
        this.mCondition = mCondition;
        mPage = 0;
        searchForum();
    }
}
