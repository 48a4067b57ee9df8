/*
 * Lists the user's favorited jobs page by page from a server request and opens a job's details on
 * tap. init creates the data holders, sets up the list and loads page 0. Scrolling to the last row
 * loads the next page, and requestData either advances mPage or sets it to NO_DATA_ANY_MORE to
 * stop paging. is_refresh blocks a second load while one is in flight. Tapping the no-network
 * panel retries the load, and when a details screen reports the job is no longer a favorite, the
 * adapter is told through setmPosition.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.recruit.FavoriteDataBean;
import com.cybenex.carlife.model.recruit.RecruitItems;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.activity.RecruitJobDetailsActivity;
import com.cybenex.carlife.ui.adapter.RecruitPositionAdapter;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoriteJobFragment extends BaseFragment implements RecruitPositionAdapter.OnItemClickListener {

    @Bind(R.id.rv_favorite_job)
    RecyclerView mRvJob;

    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;

    private RecruitPositionAdapter mAdapter;

    /**
     * Sentinel stored in mPage once a page comes back empty; after that the scroll listener never
     * asks for more.
     */
    private static final int NO_DATA_ANY_MORE = -1;

    private ArrayList<RecruitItems> mDatas;

    /**
     * Zero-based page sent with the next request; it advances only after a non-empty page.
     */
    private int mPage = 0;

    /**
     * True from sending a request until its response or error arrives, so the scroll listener does
     * not start a duplicate load.
     */
    private boolean is_refresh = false;

    private MyApplication mApplication;

    @Override
    public int getFragmentLayout() {

        return R.layout.fragment_favorite_job_list;
    }

    @Override
    public void init() {
        mDatas = new ArrayList<RecruitItems>();
        // mApplication must be set before requestData, which reads the token from it.
        mApplication = MyApplication.getApplication();
        initView();
        requestData();
    }

    private void initView() {
        mAdapter = new RecruitPositionAdapter(new ArrayList<RecruitItems>(), getContext());
        mRvJob.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvJob.setLayoutManager(layoutManager);
        mAdapter.setmClick(this);
        mRvJob.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when scrolling has stopped with the last row visible. For
                // example, with 10 rows, lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !is_refresh) {
                    // The adapter needs more than 9 rows, so a list of 9 or fewer rows never loads
                    // more by scrolling.
                    if (mPage != NO_DATA_ANY_MORE && mAdapter.getItemCount() > 9) {
                        requestData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so that onScrollStateChanged can compare it with the
                // item count when scrolling stops.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

    }

    private int lastVisibleItem;

    @Override
    public void onResume() {
        super.onResume();
    }

    int changeCount = 0;

    private void requestData() {
        // Without a network only the retry panel is shown, and is_refresh and mPage stay as they
        // were.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            is_refresh = true;
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            params.put("page", mPage + "");

            String url = "http://m.carapp.example/v2/jobs/recruit/favorite" + "?token=" + mApplication.getToken() + "&page=" + mPage;
            BaseVolleyRequest<FavoriteDataBean> request = new BaseVolleyRequest<FavoriteDataBean>(Request.Method.GET, url, FavoriteDataBean.class, new Response.Listener<FavoriteDataBean>() {
                @Override
                public void onResponse(FavoriteDataBean bean) {
                    dismissLoadingDialog();
                    is_refresh = false;
                    if (bean != null && bean.isReturnSuccess()) {
                        if (bean.getData() != null) {
                            // mDatas is replaced by the latest page only, and setmDatas receives
                            // the page number along with it.
                            mDatas = bean.getData().getList();
                            mAdapter.setmDatas(mDatas, mPage);
                            // Only an empty page 0 shows the no-content panel; any other result
                            // hides it.
                            if (mPage == 0 && (mDatas == null || mDatas.size() < 1)) {
                                //显示没有单位信息
                                mNoContent.setVisibility(View.VISIBLE);
                            } else {
                                mNoContent.setVisibility(View.GONE);
                            }
                            // A non-empty page moves on to the next page, while an empty or null
                            // list sets the sentinel; for example, an empty page 2 makes mPage -1.
                            if (mDatas != null && mDatas.size() >= 1) {
                                mPage++;
                            } else {
                                mPage = NO_DATA_ANY_MORE;
                            }
                        } else {
                            if (mPage == 0) {
                                mNoContent.setVisibility(View.VISIBLE);
                            }
                            mPage = NO_DATA_ANY_MORE;
                        }
                    } else {
                        // A failed or null response shows the no-content panel and keeps mPage, so
                        // the same page is requested next time.
                        mNoContent.setVisibility(View.VISIBLE);
                        if (bean != null) {
                            MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Only the in-flight flag is cleared here. mPage is unchanged, so a later
                    // scroll to the end asks for the same page again.
                    is_refresh = false;
                    MyToast.showToast("获取数据失败");
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    @Nullable
    @OnClick({R.id.rl_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_network:
                requestData();
                break;
        }
    }

    @Override
    public void OnItemClick(View view, int id) {
        // A non-empty token is required to open details. The job id goes along as the id extra,
        // and the result comes back under request code 0.
        if (!TextUtils.isEmpty(MyApplication.getApplication().getToken())) {
            Intent i = new Intent(getContext(), RecruitJobDetailsActivity.class);
            i.putExtra("id", id);
            startActivityForResult(i, 0);
        } else {
            MyToast.showToast("登录后才能查看详情哦");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 0:
                    // A missing favorite extra counts as true, so only an explicit false changes
                    // the list.
                    boolean is_favorite = data.getBooleanExtra("favorite", true);
                    if (!is_favorite) {
                        mAdapter.setmPosition();
                        // The no-content panel is shown when the adapter then reports exactly one
                        // item.
                        if (mAdapter.getItemCount() == 1) {
                            mNoContent.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
