/*
 * Shows a paged list of forum posts tied to the user's comments, fetched with Volley for the id
 * passed in at construction. requestData sends a GET for page mPage, passes the list and page
 * number to ForumAdapter, then either advances mPage or sets it to NO_DATA_ANY_MORE. A scroll
 * listener calls requestData again when scrolling stops on the last item, guarded by is_refresh
 * and the end marker. onResume restarts from page 0. A click opens either the comment list or the
 * topic details for a result, and an OK result with data triggers another load.
 */
package com.cybenex.carlife.ui.fragment.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.forum.ForumHomeDataBean;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.ForumAllCommentActivity;
import com.cybenex.carlife.ui.activity.ForumTopicDetailsActivity;
import com.cybenex.carlife.ui.adapter.ForumAdapter;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyReplyFragment extends BaseFragment implements ForumAdapter.OnItemClickListener {
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rv_forum)
    RecyclerView mRvForum;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;
    private Context mContext;
    private ForumAdapter mAdapter;

    /**
     * Page index sent to the server: 0 is the first page, it goes up by one after each non-empty
     * page, and it becomes NO_DATA_ANY_MORE once a page comes back empty, which stops scroll
     * loading until onResume resets it.
     */
    private int mPage = 0;
    /**
     * True while a request is in flight; the scroll listener checks it so a second load does not
     * start before the first returns or fails.
     */
    private boolean is_refresh = false;
    private ArrayList<ForumItem> mDatas;
    private MyApplication mApplication;
    /**
     * Updated in onScrolled and compared with the adapter's item count when scrolling stops.
     */
    private int lastVisibleItem;
    private String id;
    /**
     * Sentinel for mPage; -1 is never a real page because pages start at 0 and only count up.
     */
    private final static int NO_DATA_ANY_MORE = -1;

    /**
     * Used by the system when it recreates the fragment; the id comes back with the arguments.
     */
    public MyReplyFragment() {
    }

    /**
     * The id also goes into the arguments, which init reads back, so the value is kept if the
     * fragment is recreated through the no-argument constructor.
     */
    public MyReplyFragment(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back reloads the list from its first page
        mPage = 0;
        requestData();
        mAdapter.refresh();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_my_reply;
    }

    @Override
    public void init() {
        id = getArguments().getString("id");
        mApplication = MyApplication.getApplication();
        mContext = getContext();
        mDatas = new ArrayList<>();
        initView();
    }

    private void requestData() {
        // When offline, only the no-network view is shown; nothing is sent, and mPage and
        // is_refresh stay as they were.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }
        // Set before sending; both the success and the error listener clear it again.
        is_refresh = true;
        mNoNet.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        String url = "http://m.api.example/v2/forum/user/comments-posts" + "?" + "token=" + mApplication.getToken() + "&" + "id=" + id + "&" + "ofid=" + 0 + "&" + "page=" + mPage;
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url, ForumHomeDataBean.class, new Response.Listener<ForumHomeDataBean>() {
            @Override
            public void onResponse(ForumHomeDataBean bean) {
                dismissLoadingDialog();
                is_refresh = false;
                if (bean != null && bean.isReturnSuccess()) {
                    if (bean.getData() != null) {
                        mDatas = bean.getData().getList();
                        // The adapter gets the page number with the list; mPage here is still the
                        // page just fetched, because it is only advanced further down.
                        mAdapter.setmDatas(mDatas, mPage);

                        // The empty-state view shows only for an empty first page; an empty later
                        // page just ends paging.
                        if (mPage == 0 && (mDatas == null || mDatas.size() < 1)) {
                            mRlNoContent.setVisibility(View.VISIBLE);
                        } else {
                            mRlNoContent.setVisibility(View.GONE);
                        }
                        // Example: page 0 returns 10 items, so mPage becomes 1; page 1 returns
                        // none, so mPage becomes -1 and no further loads start.
                        if (mDatas == null || mDatas.size() < 1) {
                            mPage = NO_DATA_ANY_MORE;
                        } else {
                            mPage++;
                        }
                    } else {
                        // A missing data object is handled like an empty page.
                        if (mPage == 0) {
                            mRlNoContent.setVisibility(View.VISIBLE);
                        }
                        mPage = NO_DATA_ANY_MORE;
                    }
                } else {
                    // On a failed result mPage is unchanged, so the next trigger asks for the same
                    // page again.
                    if (bean != null) {
                        MyToast.showToast(bean.getErr_msg());
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors also leave mPage unchanged and only close the dialog.
                is_refresh = false;
                dismissLoadingDialog();

            }
        }).setParams(params);
        executeRequest(request);


    }

    private void initView() {
        // mDatas is still empty at this point; the adapter receives each page later through
        // setmDatas.
        mAdapter = new ForumAdapter(mDatas, mContext, 200);
        mAdapter.setmClick(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvForum.setLayoutManager(layoutManager);
        mRvForum.setAdapter(mAdapter);
        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动到列表最后一个item  && 不在刷新  &&  不是最后一页  && item 数据大于9
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == mAdapter.getItemCount() && !is_refresh && mPage != NO_DATA_ANY_MORE && mAdapter.getItemCount() > 9) {

                    // Because of the check for more than 9 items, a list with fewer than ten
                    // adapter items never asks for another page.
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个item的索引
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads using the current mPage, not page 0, and only when the result is OK and an
        // intent came back.
        if (resultCode == Activity.RESULT_OK && data != null) {
            requestData();
        }
    }

    @Override
    public void onForumItemClick(View view, int positon, ForumItem data, boolean delete) {
        Intent intent = new Intent();
        intent.putExtra("id", data.getId());
        // A nonzero badge comment id opens the all-comments screen and passes that id as "fid";
        // otherwise the topic details screen opens.
        if (data.getBadge_comments_id() != 0) {
            intent.putExtra("fid", data.getBadge_comments_id());
            intent.setClass(mContext, ForumAllCommentActivity.class);
        } else {
            intent.setClass(mContext, ForumTopicDetailsActivity.class);
        }

        // Request code 0; onActivityResult does not check the code, only the result and data.
        startActivityForResult(intent, 0);
    }
}
