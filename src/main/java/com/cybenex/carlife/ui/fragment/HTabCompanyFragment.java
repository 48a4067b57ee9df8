/*
 * Lists organizations in a pull-to-refresh RecyclerView and, when one is tapped, shows its forums
 * in a dialog grid that opens ForumMainActivity. Loading starts from three places: becoming
 * visible, pulling to refresh and tapping the no-network view. All three end in requestData, which
 * checks connectivity, fetches the organizations in one request and swaps them into the adapter.
 * Tapping an organization needs a token: with one, requestForumList fetches that organization's
 * forums and handleData builds the dialog; without one, the login screen opens. Every outcome of
 * requestData must stop mSwipeRefreshLayout's spinner, and each branch does so.
 */
package com.cybenex.carlife.ui.fragment;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.cybenex.carlife.model.business.BusinessMainDataBean;
import com.cybenex.carlife.model.business.BusinessMainList;
import com.cybenex.carlife.model.business.ForumListData;
import com.cybenex.carlife.model.business.ForumListDataBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.ForumMainActivity;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.adapter.HtabComAdapter;
import com.cybenex.carlife.ui.adapter.HtabComForumAdapter;
import com.cybenex.carlife.ui.view.MyGridView;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Serves as the click listener for list rows and as the refresh listener of its own swipe layout;
 * initView registers both.
 */
public class HTabCompanyFragment extends HTabBaseFragment
        implements HtabComAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;

    @Bind(R.id.rv_com)
    RecyclerView mRvCom;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private ArrayList<BusinessMainList> mDatas;
    private HtabComAdapter mAdapter;
    /**
     * Cached in init and read for the token on every request and on item taps.
     */
    private MyApplication mApplication;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_htab_company;
    }

    @Override
    public void init() {
        mApplication = MyApplication.getApplication();
        mDatas = new ArrayList<>();
        initView();
    }

    /**
     * The load runs only when the inherited init flag is set. The spinner is shown at once, and
     * requestData is posted 50 ms later through the inherited mHandler.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (init) {
                mSwipeRefreshLayout.setRefreshing(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, 50);
            }
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // refreshLayoutColors comes from the host activity held in the inherited mActivity.
        mSwipeRefreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);

        mBarTitle.setText("企业用户");

        mAdapter = new HtabComAdapter(mDatas, mActivity);
        mRvCom.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvCom.setAdapter(mAdapter);
        mAdapter.setmClick(this);
    }

    /**
     * Without a network no request is sent: the no-network view is shown and the spinner stopped,
     * and the current list stays in place.
     */
    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {

            mNoNet.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);

        } else {
            mNoNet.setVisibility(View.GONE);

            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            // Asks for a page size of 100 and sends no page number, so this list has no further
            // paging.
            String url = "http://m.app.example/v2/organization/list?token=" + mApplication.getToken() + "&page_size=100";
            BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url,
                    BusinessMainDataBean.class, new Response.Listener<BusinessMainDataBean>() {
                @Override
                public void onResponse(BusinessMainDataBean businessMainDataBean) {
                    dismissLoadingDialog();
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (businessMainDataBean != null) {
                        if (businessMainDataBean.isReturnSuccess()) {
                            if (businessMainDataBean.getData() != null) {
                                // On success the fetched list replaces mDatas and goes to the
                                // adapter with page 0. An empty or null list shows the no-content
                                // view instead, and a null data block changes nothing.
                                mDatas = businessMainDataBean.getData().getList();
                                if (mDatas != null && mDatas.size() > 0) {
                                    mAdapter.setmDatas(businessMainDataBean.getData().getList(), 0);
                                    mNoContent.setVisibility(View.GONE);
                                } else {
                                    mNoContent.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), businessMainDataBean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failure only stops the spinner and logs; the list and both placeholder
                    // views keep their last state.
                    mSwipeRefreshLayout.setRefreshing(false);
                    Log.e("获取数据失败", "获取数据失败");
                }
            }).setParams(params);


            executeRequest(request);
        }
    }


    /**
     * Fetches the forums of one organization. car_brand is not sent; it is carried through to
     * handleData for the launch intent.
     */
    private void requestForumList(int id, final int car_brand) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        String url = "http://m.app.example/v2/organization/forum?token=" + mApplication.getToken() + "&id=" + id;
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url,
                ForumListDataBean.class, new Response.Listener<ForumListDataBean>() {
            @Override
            public void onResponse(ForumListDataBean forumListDataBean) {
                dismissLoadingDialog();

                if (forumListDataBean != null) {
                    if (forumListDataBean.isReturnSuccess()) {
                        handleData(forumListDataBean.getData(), car_brand);

                    } else {
                        Toast.makeText(getContext(), forumListDataBean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed request only logs, so the tap gives no visible result.
                Log.e("获取数据失败", "获取数据失败");
            }
        }).setParams(params);


        executeRequest(request);
    }

    /**
     * Builds the dialog only when the list has entries; otherwise a toast reports that the
     * organization has no forums.
     */
    private void handleData(ForumListData data, final int car_brand) {
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            // A three-column grid is the dialog's whole content, and the confirm button and title
            // are hidden.
            final MyGridView gridView = new MyGridView(getContext());
            gridView.setNumColumns(3);
            final HtabComForumAdapter htabComForumAdapter = new HtabComForumAdapter(data.getList(), getContext());
            gridView.setAdapter(htabComForumAdapter);

            WarningDialog dialog = new WarningDialog();
            dialog.setmView(gridView);
            dialog.setHiddenConfirmBtn(true);
            dialog.setHideTitle(true);

            final WarningDialog finalDialog = dialog;
            // Any dialog button click simply dismisses the dialog.
            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog dialog, int btnType) {
                    finalDialog.dismiss();
                }
            });

            final WarningDialog finalDialog1 = dialog;
            htabComForumAdapter.setmClick(new HtabComForumAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int ofid) {
                    finalDialog1.dismiss();

                    Intent intent = new Intent(getContext(), ForumMainActivity.class);
                    intent.putExtra("ofid", ofid);
                    // A car_brand of 0 is sent as -1 and other values pass unchanged, so 0 becomes
                    // -1 and 5 stays 5.
                    intent.putExtra("car_brand", car_brand == 0 ? -1 : car_brand);
                    startActivity(intent);
                }
            });
            dialog.show(getFragmentManager(), "forum_list");

        } else {
            MyToast.showToast("该企业暂时没有交流吧哦");
        }


    }

    @Nullable
    @OnClick({R.id.rl_no_network})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_network:
                mSwipeRefreshLayout.setRefreshing(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, 50);
                break;
        }
    }

    @Override
    public void onItemClick(View view, BusinessMainList data) {
        // An empty token sends the user to LoginActivity instead of fetching the organization's
        // forums.
        if (!TextUtil.isEmpty(mApplication.getToken())) {
            requestForumList(data.getId(), data.getCar_brand());
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        requestData();
    }
}
