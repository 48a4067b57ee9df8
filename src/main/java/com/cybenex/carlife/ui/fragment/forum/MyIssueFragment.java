/*
 * Lists, page by page, the forum posts of the user whose id the fragment holds, and lets entries
 * be opened or deleted. init only builds the list. onResume and an OK result from the details
 * screen reset mPage to 0 and call requestData, and scrolling to the bottom asks for the next
 * page. Each non-empty response advances mPage, an empty one sets NO_DATA_ANY_MORE, and is_refresh
 * blocks new loads while one is pending. Deleting sends a DELETE request and, on success, hands
 * the row's position to the adapter.
 */
package com.cybenex.carlife.ui.fragment.forum;

import android.annotation.SuppressLint;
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
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.forum.ForumHomeDataBean;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.ForumTopicDetailsActivity;
import com.cybenex.carlife.ui.adapter.ForumAdapter;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 他的发帖
 */
@SuppressLint("ValidFragment")
public class MyIssueFragment extends BaseFragment implements ForumAdapter.OnItemClickListener {

    @Bind(R.id.rv_forum)
    RecyclerView mRvForum;

    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;

    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;

    private Context mContext;

    private ArrayList<ForumItem> mDatas;

    private ForumAdapter mAdapter;

    /**
     * Position of the last visible row, refreshed on every scroll.
     */
    private int lastVisibleItem;

    /**
     * Next page to ask for; 0 after every resume or OK result, -1 once a page comes back empty.
     */
    private int mPage = 0;

    // 没有更多内容啦
    private static final int NO_DATA_ANY_MORE = -1;

    private MyApplication mApplication;

    /**
     * Set while a list request is pending; onResume, onActivityResult and the scroll listener all
     * skip loading while it is true. deleteTopic does not touch it.
     */
    private boolean is_refresh = false;

    /**
     * Id of the user whose posts are listed; it goes into the query string.
     */
    private String id;

    /**
     * Used by the system when it recreates the fragment; the id comes back with the arguments.
     */
    public MyIssueFragment() {
    }

    /**
     * Also stores the id in the arguments, because init reads it from there rather than from the
     * field.
     */
    public MyIssueFragment(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, which includes the first show, since init does not load anything.
        // The list restarts at page 0 unless a request is already in flight.
        if (!is_refresh) {
            mPage = 0;
            requestData();
        }

        // Called on every resume, whether or not a load started.
        mAdapter.refresh();

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_my_issue;
    }

    @Override
    public void init() {

        // Expects arguments carrying the id, as the one-argument constructor sets up.
        id = getArguments().getString("id");
        mApplication = MyApplication.getApplication();

        mContext = getContext();
        // Created before initView so the adapter starts with an empty list.
        mDatas = new ArrayList<>();

        initView();
    }

    private void initView() {

        mAdapter = new ForumAdapter(mDatas, mContext, ForumAdapter.TYPE_MY_ISSUE);
        mAdapter.setmClick(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        mRvForum.setLayoutManager(layoutManager);
        mRvForum.setAdapter(mAdapter);

//上推加载更多
        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads under the same conditions as the favorites list: idle, last row visible,
                // nothing loading, pages left and more than nine rows. Example: with 10 rows and
                // last visible position 9, page mPage loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && !is_refresh
                        && (mPage != NO_DATA_ANY_MORE)
                        && mAdapter.getItemCount() > 9) {
                    requestData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

    }

    //获取数据
    private void requestData() {

        // With no network only the no-network view appears; it has no listener here, so the next
        // resume retries.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            // mPage goes into the query string, so each successful non-empty response moves on to
            // the next page. A resume restarts at page 0.
            String url = "https://m.carforum.example/v2/forum/user/posts?token=" + mApplication.getToken() + "&id=" + id + "&ofid=0&page=" + mPage;
            BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url, ForumHomeDataBean.class,
                    new Response.Listener<ForumHomeDataBean>() {

                        @Override
                        public void onResponse(ForumHomeDataBean bean) {
                            dismissLoadingDialog();
                            is_refresh = false;
                            if (bean != null && bean.isReturnSuccess()) {
                                if (bean.getData() != null){
                                    mDatas = bean.getData().getList();
                                    // The adapter gets the list along with the page it was asked
                                    // for.
                                    mAdapter.setmDatas(mDatas, mPage);
                                    // Only an empty page 0 shows the empty view; every other list
                                    // hides it.
                                    if (mPage == 0 && (mDatas == null || mDatas.size() < 1)) {
                                        mRlNoContent.setVisibility(View.VISIBLE);
                                    } else {
                                        mRlNoContent.setVisibility(View.GONE);
                                    }
                                    // Example: a resume loads page 0 with 10 posts and mPage
                                    // becomes 1; if the next scroll load returns none, mPage
                                    // becomes -1 and scrolling stops loading until the next
                                    // resume.
                                    if (mDatas != null && mDatas.size() >= 1) {
                                        ++mPage;
                                    } else {
                                        mPage = NO_DATA_ANY_MORE;
                                    }
                                }else {
                                    if (mPage == 0) {
                                        mRlNoContent.setVisibility(View.VISIBLE);
                                    }
                                    mPage = NO_DATA_ANY_MORE;
                                }
                            } else {
                                // A failure reported by the server shows its message and leaves
                                // mPage as it was.
                                if (bean != null)
                                    MyToast.showToast(bean.getErr_msg());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Clearing the flag lets the next resume or scroll retry the same page.
                    is_refresh = false;
                    dismissLoadingDialog();
                }
            }).setParams(params);
            executeRequest(request);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Any OK result with data reloads from page 0 unless a request is already in flight.
            if (!is_refresh) {
                mPage = 0;
                requestData();
            }
        }
    }

    @Override
    public void onForumItemClick(View view, int positon, ForumItem data, boolean delete) {
        // The adapter's delete flag picks between deleting the post and opening it; both use the
        // tapped item.
        if (delete) {
            deleteTopic(data.getId(), positon);
        } else {
            Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
            intent.putExtra("id", data.getId());
            intent.putExtra("data", data);
            // Request code 0; onActivityResult reloads on any OK result carrying data, whatever
            // the code.
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 删除文章
     */
    private void deleteTopic(int id, final int position) {
        // Token and post id go into the URL through buildGetURL and are also set as request
        // params.
        Map params = new HashMap();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.DELETE,
                HttpURLAPI.buildGetURL("https://m.carforum.example/index-api.php?m=Forum&a=posts", params), BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        // On success the tapped position is passed to the adapter, and if no rows
                        // remain the empty view shows; the list is not reloaded.
                        if (bean != null && bean.isReturnSuccess()) {
                            MyToast.showToast("删除成功");
                            mAdapter.setDelete(position);
                            if (mAdapter.getItemCount() == 0){
                                mRlNoContent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (bean != null)
                                MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On error only the loading dialog is dismissed; no message is shown.
                dismissLoadingDialog();
            }
        }).setParams(params);
        executeRequest(request);
    }

}
