/*
 * Shows a paged list of favorited resumes in a RecyclerView, fetched with Volley twenty at a time.
 * init sets up the adapter and a scroll listener, then posts the first request 200 ms later. Each
 * non-empty response appends rows and advances mPage, and the scroll listener asks for the next
 * page when scrolling settles on the last row. An empty later page ends paging by setting mPage to
 * a sentinel. When the details screen returns with its delete flag set, the clicked row is removed
 * from the list.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.recruit.TalentListBean;
import com.cybenex.carlife.model.recruit.TalentListResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.RecruitTalentDetailsActivity;
import com.cybenex.carlife.ui.adapter.CollectResumeAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.io.Serializable;
import java.util.List;

public class RecruitCollectResumeListFragment extends BaseFragment {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.rl_no_network)
    View rl_no_network;
    @Bind(R.id.rl_no_content)
    View rl_no_content;


    CollectResumeAdapter mAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Index of the next page to request, starting at 0. It becomes NO_LOAD_ANY_MORE once a later
     * page comes back empty, which blocks further scroll-triggered loads.
     */
    int mPage = 0;
    int mPageSize = 20;
    /**
     * Last visible adapter position, refreshed on every scroll so the idle check can compare it
     * with the final row.
     */
    int lastVisibleItem;
    private static final int REQUEST_CODE_TALENT_INFO = 1101;
    private static final int NO_LOAD_ANY_MORE = -9999;
    /**
     * Adapter position of the most recently opened row, kept so onActivityResult removes the same
     * row; -1 until a row is tapped.
     */
    int mCurrentPosition = -1;
    private MyApplication mApplication;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_recruit_collect_resume_list_layout;
    }

    @Override
    public void init() {
        mApplication = MyApplication.getApplication();
        mAdapter = new CollectResumeAdapter(getContext());
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        // The same page size that requestData sends as page_size.
        mAdapter.setPageTotal(mPageSize);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (!CommonUtils.isFastDoubleClick()) {
                    // The position is stored before the details screen starts, because the result
                    // handler needs it later.
                    mCurrentPosition = position;
                    Intent intent = new Intent(getContext(), RecruitTalentDetailsActivity.class);
                    // The cast requires the adapter's items to be Serializable for the extra.
                    intent.putExtra("resume_bean_key_key", (Serializable) mAdapter.getDatas().get(position));
                    startActivityForResult(intent, REQUEST_CODE_TALENT_INFO);
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped, the last visible row is the adapter's
                // final item, the adapter reports isLoadMore, and paging has not ended. For
                // example, with getItemCount 21, lastVisibleItem must be 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.isLoadMore() && mPage != NO_LOAD_ANY_MORE) {
                    requestData(mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The first page is requested through the base class's handler after 200 ms rather than
        // directly inside init.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(mPage);
            }
        }, 200);
    }

    private void requestData(final int page) {
        // Only the first page is blocked when there is no network, and it shows the no-network
        // view. Later pages go ahead, and a failure reaches the error listener.
        if (page == 0 && !NetworkUtil.isNetworkAvailable(getContext())) {
            MyToast.showToast("网络异常");
            rl_no_network.setVisibility(View.VISIBLE);
            return;
        } else {
            rl_no_network.setVisibility(View.GONE);
        }
        // Marks the adapter busy; the success and error listeners both clear the flag.
        mAdapter.setLoadding(true);
        String token = "?token=" + mApplication.getToken();
        String mPageInfo = "&page=" + page;
        String mPageSizeInfo = "&page_size=" + mPageSize;
        // The token, page and page size are appended to the URL as query parameters.
        BaseVolleyRequest<TalentListResult> stringRequest = new BaseVolleyRequest<TalentListResult>("http://m.recruit-service.example/v2/jobs/resume/favorite" + token + mPageInfo + mPageSizeInfo,
                TalentListResult.class,
                new Response.Listener<TalentListResult>() {
                    @Override
                    public void onResponse(TalentListResult response) {
                        mAdapter.setLoadding(false);
                        // The loading flag is cleared first, but views are left alone once the
                        // fragment is detached or being removed, or its activity is destroyed.
                        if (isDetached() || isRemoving() || mActivity.hasDestroyed())
                            return;
                        rl_no_network.setVisibility(View.GONE);
                        if (response == null || !response.isReturnSuccess() || response.data == null) {
                            showErrorMsg();
                        } else {
                            // parseList runs on response.data before realList is read here.
                            EnterpriseHomeFragment.parseList(response.data);
                            List<TalentListBean> talents = response.data.realList;
                            // An empty first page shows the no-content view. An empty later page
                            // marks the end of paging.
                            if (talents == null || talents.isEmpty()) {
                                if (page == 0)
                                    handNoData(true);
                                else {
                                    handNoData(false);
                                    mPage = NO_LOAD_ANY_MORE;//设置为NO_LOAD_ANY_MORE代表加载完毕
                                    mAdapter.setNoAnyMore(true);
                                }
                            } else {
                                handNoData(false);
                                mAdapter.setNoAnyMore(false);
                                // Page 0 replaces the list and later pages are appended. mPage
                                // advances only after a non-empty page, so a failed or
                                // empty-then-retried request asks for the same page again.
                                if (page == 0)
                                    mAdapter.bindDatas(talents);
                                else
                                    mAdapter.appendDatas2End(talents);
                                mPage += 1;
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mAdapter.setLoadding(false);
                        // mPage is left unchanged, so the next qualifying scroll retries the same
                        // page.
                        showErrorMsg();
                    }
                }
        );
        executeRequest(stringRequest);
    }


    private void showErrorMsg() {
        // mPage is 0 until a page has loaded, so the first message is for the initial load. The
        // NO_LOAD_ANY_MORE sentinel is negative, so it also takes this branch.
        if (mPage <= 0) {
            MyToast.showToast("获取数据失败");
        } else {
            MyToast.showToast("加载失败");
        }
    }


    private void handNoData(boolean show) {
        if (show)
            rl_no_content.setVisibility(View.VISIBLE);
        else
            rl_no_content.setVisibility(View.GONE);
    }


    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_TALENT_INFO:
                    //  返回删除结果
                    boolean isDelete = data.getBooleanExtra("is_delete_resume_key", false);
                    // The details screen reports a deletion through a boolean extra. The stored
                    // row is then removed from the adapter's list, and the removal is animated.
                    if (isDelete && mCurrentPosition >= 0 && mCurrentPosition <= mAdapter.getItemCount()) {
                        mAdapter.getDatas().remove(mCurrentPosition);
                        mAdapter.notifyItemRemoved(mCurrentPosition);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


}
