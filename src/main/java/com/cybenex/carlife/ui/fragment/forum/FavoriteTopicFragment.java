/*
 * Shows the user's favorited forum topics as a paged list. init builds the adapter and scroll
 * listener, then loads page 0. Each successful non-empty response moves mPage on by one, and
 * scrolling to the bottom asks for the next page until an empty page sets mPage to
 * NO_DATA_ANY_MORE. is_refresh is set while a request is in flight and blocks scroll loads.
 * Tapping a topic opens its details for a result, and coming back with favorite false passes the
 * tapped position to the adapter.
 */
package com.cybenex.carlife.ui.fragment.forum;

import android.app.Activity;
import android.content.Context;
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
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.forum.ForumHomeDataBean;
import com.cybenex.carlife.model.forum.ForumItem;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.ForumTopicDetailsActivity;
import com.cybenex.carlife.ui.adapter.ForumAdapter;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoriteTopicFragment extends BaseFragment implements ForumAdapter.OnItemClickListener {

    @Bind(R.id.rv_forum)
    RecyclerView mRvForum;

    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;

    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;

    private Context mContext;

    private ArrayList<ForumItem> mDatas;

    private ForumAdapter               mAdapter;

    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem;

    /**
     * Next page to request, starting at 0; set to NO_DATA_ANY_MORE once the server returns no
     * items.
     */
    private int mPage = 0;

    // 没有更多内容啦
    private static final int NO_DATA_ANY_MORE = -1;

    private MyApplication mApplication;

    /**
     * Position of the last tapped topic, -1 until one is tapped; read back in onActivityResult.
     */
    private int mPosition = -1;

    /**
     * True from sending a request until its response or error arrives, which keeps a second scroll
     * load from starting meanwhile.
     */
    private boolean is_refresh = false;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_my_favorite;
    }

    @Override
    public void init() {

        mApplication = MyApplication.getApplication();

        mContext = getContext();
        // The list must exist before initView hands it to the adapter.
        mDatas = new ArrayList<>();

        initView();

        requestData();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //获取数据
    private void requestData() {

        // Without a network only the no-network view is shown; tapping it calls requestData again.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            params.put("type", "2");
            // The page goes in the URL; for a GET the params map (token, type) is added to its query
            // string.
            String url = "https://m.carforum.example/v2/forum/post/favorite?token=" + mApplication.getToken() + "&page=" + mPage;
            BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url, ForumHomeDataBean.class,
                    new Response.Listener<ForumHomeDataBean>() {

                        @Override
                        public void onResponse(ForumHomeDataBean bean) {
                            dismissLoadingDialog();
                            is_refresh = false;
                            if (bean != null && bean.isReturnSuccess()) {
                                if (bean.getData() != null){
                                    // The adapter gets this page's list together with the page
                                    // number it was requested for.
                                    mDatas = bean.getData().getList();
                                    mAdapter.setmDatas(mDatas, mPage);
                                    // The empty view shows only when page 0 has no items; any
                                    // other outcome hides it.
                                    if (mPage == 0 && (mDatas == null || mDatas.size() < 1)) {
                                        mRlNoContent.setVisibility(View.VISIBLE);
                                    } else {
                                        mRlNoContent.setVisibility(View.GONE);
                                    }
                                    // Example: page 0 with 10 items sets mPage to 1; a later empty
                                    // or null list sets it to -1 and stops scroll loading.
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
                                // A failure the server reports shows its message and leaves mPage
                                // unchanged, so the same page is asked for next time.
                                if (bean != null)
                                    MyToast.showToast(bean.getErr_msg());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network error mPage stays the same, so the next scroll load retries
                    // that page.
                    is_refresh = false;
                    dismissLoadingDialog();
                }
            }).setParams(params);
            executeRequest(request);
        }

    }

    private void initView() {

        mAdapter = new ForumAdapter(mDatas, mContext, 300);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

        mRvForum.setLayoutManager(layoutManager);

        mRvForum.setAdapter(mAdapter);

        mAdapter.setmClick(this);

        //上推加载更多
        mRvForum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last row visible, nothing is
                // loading, pages remain and the adapter holds more than nine rows. Example: with
                // 12 rows and last visible position 11, 11 + 1 == 12, so page mPage is fetched.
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

    @Nullable
    @OnClick({R.id.rl_no_network})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_network:
                requestData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one used in onForumItemClick.
        if (resultCode == Activity.RESULT_OK && data != null)
            switch (requestCode) {
                case 0:
                    // A missing extra counts as still favorite, so nothing changes.
                    boolean favorite = data.getBooleanExtra("favorite", true);
                    if (!favorite) {
                        // mPosition holds the row tapped before the details screen opened; if the
                        // adapter then has no rows, the empty view appears.
                        mAdapter.setmPosition(mPosition);
                        if (mAdapter.getItemCount() == 0){
                            mRlNoContent.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }

    }

    @Override
    public void onForumItemClick(View view, int positon, ForumItem data, boolean delete) {
        mPosition = positon;
        Intent intent = new Intent(mContext, ForumTopicDetailsActivity.class);
        intent.putExtra("id", data.getId());
        intent.putExtra("data", data);
        startActivityForResult(intent, 0);
    }
}
