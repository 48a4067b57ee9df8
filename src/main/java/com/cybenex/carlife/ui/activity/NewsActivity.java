/*
 * Shows a paged list of news articles filtered by a category chosen from a horizontal tab strip,
 * plus a dialog for push subscriptions. init builds both lists and then requests the categories;
 * the first category returned becomes category_id and triggers the first page. Paging runs on
 * mPage: requestData sends it, handleData advances it or sets NO_DATA_ANY_MORE, the scroll
 * listener asks for the next page, and a tab click resets it to 0. Push settings pass through the
 * shared datas list: getPush fills it, showPushSetting edits it and submitPush sends it back.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.news.NewsMainData;
import com.cybenex.carlife.model.news.NewsMainDataBean;
import com.cybenex.carlife.model.news.NewsMainItem;
import com.cybenex.carlife.model.news.NewsPushDataBean;
import com.cybenex.carlife.model.recruit.DegreeDataBean;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.NewsAdapter;
import com.cybenex.carlife.ui.adapter.NewsTypeAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.CustomView.CustomPushSet;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class NewsActivity extends BaseNetCompatActivity implements NewsTypeAdapter.OnViewClickListener {
    @Bind(R.id.rv_news)
    RecyclerView mRvNews;
    @Bind(R.id.top_left_layout)
    RelativeLayout mBack;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;

    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_content)
    RelativeLayout mRlNoContent;

    @Bind(R.id.tv_bar_right)
    TextView mRight;

    private NewsAdapter mAdapter;
    private MyApplication mApplication;
    /**
     * The next page to request, starting at 0. It grows by one after each non-empty page, and
     * NO_DATA_ANY_MORE (-1) stops further loading.
     */
    private int mPage;
    private ArrayList<NewsMainItem> mDatas;
    /**
     * Refreshed on every scroll and compared with the item count to tell that the end of the list
     * is in view.
     */
    private int lastVisibleItem;

    /**
     * True while a list request is in flight, so reaching the end of the list does not send a
     * second request for the same page.
     */
    private boolean is_refresh = false;
    private static final int NO_DATA_ANY_MORE = -1;
    /**
     * Push subscription entries. Replaced by getPush's response, and by the dialog's edited copy
     * just before submitPush sends them.
     */
    private ArrayList<IdAndNameData> datas;

    @Bind(R.id.id_recyclerview_horizontal)
    RecyclerView mRvType;
    private LinearLayoutManager mTypeManager;
    private NewsTypeAdapter newsTypeAdapter;
    /**
     * Category of the list being shown. Set from the first category when categories load, and from
     * tab clicks afterwards.
     */
    private int category_id;

    @Override
    protected int initLayout() {
        return R.layout.activity_news;
    }


    @Override
    public void init() {
        // initView must run before requestCategory, because the category and list responses write
        // into newsTypeAdapter and mAdapter, which are both created there.
        DataSharedPerferences.InitDataShared(mContext);
        mPage = 0;
        mDatas = new ArrayList<>();
        datas = new ArrayList<>();
        mApplication = MyApplication.getApplication();
        initView();

        requestCategory();
    }

    private void submitPush() {
        // Sends the current datas as the JSON body of a PUT to the subscription config. The
        // outcome is only reported by toast; datas keeps the edited entries either way.
        NewsPushDataBean newsPushDataBean = new NewsPushDataBean();
        newsPushDataBean.setData(datas);
        String url = "http://m.carnews.example/v2/news/subscribe/config?token=" + mApplication.getToken();


        BaseVolleyRequest request = new BaseVolleyRequest(
                com.android.volley.Request.Method.PUT,
                url,
                BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            MyToast.showToast("设置成功");
                        } else {
                            if (bean != null) {
                                Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                            }
                            MyToast.showToast("设置失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        MyToast.showToast("设置失败");
                    }
                }).setRequestBody(gson.toJson(newsPushDataBean));

        executeRequest(request);
    }

    //获取推送配置
    private void getPush() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        String url = "http://m.carnews.example/v2/news/subscribe/config?token=" + mApplication.getToken();


        BaseVolleyRequest request = new BaseVolleyRequest(
                com.android.volley.Request.Method.GET,
                url,
                NewsPushDataBean.class,
                new Response.Listener<NewsPushDataBean>() {
                    @Override
                    public void onResponse(NewsPushDataBean bean) {
                        dismissLoadingDialog();
                        // The dialog opens only on a successful reply whose data list is non-null;
                        // any other reply leaves it closed.
                        if (bean != null && bean.isReturnSuccess()) {
                            datas = bean.getData();
                            if (datas != null) {
                                showPushSetting();
                            }
                        } else {
                            if (bean != null) {
                                Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("request", "获取数据失败");
                    }
                }).setParams(params);

        executeRequest(request);
    }

    private void showPushSetting() {
        final WarningDialog dialog = new WarningDialog();
        dialog.setHideTitle(true);
        dialog.setConfirmBtnEnable(true);
        final CustomPushSet set = new CustomPushSet(mContext, datas);
        dialog.setmView(set);
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog warningDialog, int state) {
                dialog.dismiss();
                // State 1 confirms: the dialog's edited entries are copied into datas first,
                // because submitPush reads that field. State 2 closes without changes.
                switch (state) {
                    case 1:
                        //提交
                        datas = set.getmDatas();
                        submitPush();
                        break;
                    case 2:
                        break;
                    default:

                }
            }
        });
        dialog.show(getSupportFragmentManager(), "news_push");
    }

    //获取分类
    private void requestCategory() {
        // Without a network, only the no-network banner is shown and no category request is sent.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);

            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            String url = "http://m.carnews.example/v2/news/category?token=" + mApplication.getToken();


            BaseVolleyRequest request = new BaseVolleyRequest(
                    com.android.volley.Request.Method.GET,
                    url,
                    DegreeDataBean.class,
                    new Response.Listener<DegreeDataBean>() {
                        @Override
                        public void onResponse(DegreeDataBean bean) {
                            dismissLoadingDialog();
                            if (bean != null && bean.isReturnSuccess()) {

                                mRlNoContent.setVisibility(View.GONE);

                                newsTypeAdapter.setmDatas(bean.getData());
                                // When the category list is empty, the tabs stay empty and no
                                // articles are ever requested. Otherwise the first category is
                                // chosen, so ids [5, 8] select 5.
                                if (bean.getData()!=null&&bean.getData().size()>0){
                                    category_id = bean.getData().get(0).getId();
                                    requestData();
                                }
                            } else {
                                mRlNoContent.setVisibility(View.VISIBLE);
                                if (bean != null) {
                                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mRlNoContent.setVisibility(View.VISIBLE);
                        }
                    }).setParams(params);

            executeRequest(request);
        }
    }

    private void requestData() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            //存在网络
            is_refresh = true;
            // Only the first page shows the blocking loading dialog; later pages load while the
            // user keeps scrolling.
            if (mPage == 0) {
                showLoadingDialog();
            }

            mNoNet.setVisibility(View.GONE);
        } else {
            mNoNet.setVisibility(View.VISIBLE);
            //没有网络
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        String url = "http://m.carnews.example/v2/news/list?token=" + mApplication.getToken()
                + "&page=" + mPage + "&category_id=" + category_id;
        // Captured so the callbacks can drop a reply that no longer matches. If a tab click moves
        // category_id from 3 to 7, or resets mPage, while this page is loading, the late reply
        // returns without touching the list or is_refresh.
        final int requestCategoryId = category_id;
        final int requestPage = mPage;


        BaseVolleyRequest request = new BaseVolleyRequest(
                com.android.volley.Request.Method.GET,
                url,
                NewsMainDataBean.class,
                new Response.Listener<NewsMainDataBean>() {
                    @Override
                    public void onResponse(NewsMainDataBean bean) {
                        if (requestCategoryId != category_id || requestPage != mPage) {
                            return;
                        }
                        dismissLoadingDialog();
                        is_refresh = false;

                        if (bean != null && bean.isReturnSuccess()) {
                            mRlNoContent.setVisibility(View.GONE);
                            handleData(bean.getData());
                        } else {
                            mRlNoContent.setVisibility(View.VISIBLE);
                            if (bean != null) {
                                Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (requestCategoryId != category_id || requestPage != mPage) {
                            return;
                        }
                        dismissLoadingDialog();
                        is_refresh = false;
                        mRlNoContent.setVisibility(View.VISIBLE);
                    }
                }).setParams(params);

        executeRequest(request);
    }

    private void handleData(NewsMainData bean) {
        if (bean != null) {
            mDatas = bean.getList();
            // The page number travels with the list so the adapter knows which page it received.
            // Only an empty first page shows the no-content view. A null bean leaves mPage
            // unchanged.
            mAdapter.setmDatas(mDatas, mPage);
            if (mPage == 0 && (mDatas == null || mDatas.size() < 1)) {
                mRlNoContent.setVisibility(View.VISIBLE);
            } else {
                mRlNoContent.setVisibility(View.GONE);
            }

            //下次要请求的页数
            if (mDatas != null && mDatas.size() >= 1) {
                mPage++;
            } else {
                mPage = NO_DATA_ANY_MORE;
            }
        }
    }

    private LinearLayoutManager layoutManager;

    private void initView() {

        // The shared-preferences flag makes the push dialog open by itself only once, and only for
        // a user with a non-empty token. The flag is set before the request, so a failed fetch is
        // not retried on a later start.
        if (DataSharedPerferences.getInt("first_start_news", 0) == 0 && !TextUtil.isEmpty(mApplication.getToken())) {
            DataSharedPerferences.setInt("first_start_news", 1);
            getPush();
        }

        mRight.setText("推送设置");
        mBarTitle.setText("行业资讯");
        mAdapter = new NewsAdapter(mDatas, mContext);
        layoutManager = new LinearLayoutManager(mContext);
        mRvNews.setLayoutManager(layoutManager);
        mRvNews.setAdapter(mAdapter);
        mRvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page when scrolling stops with the last item visible: with 10
                // items, lastVisibleItem 9 gives 9 + 1 == 10. A count of 9 or fewer never asks for
                // more, and an in-flight request or NO_DATA_ANY_MORE also blocks the request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (!is_refresh && mPage != NO_DATA_ANY_MORE && mAdapter.getItemCount() > 9) {
                        //上拉加载
                        requestData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stored here because onScrollStateChanged does not receive the last visible
                // position itself.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        mTypeManager = new LinearLayoutManager(mContext);
        mTypeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvType.setLayoutManager(mTypeManager);
        newsTypeAdapter = new NewsTypeAdapter(new ArrayList<IdAndNameData>(), mContext);
        newsTypeAdapter.setmClick(this);
        mRvType.setAdapter(newsTypeAdapter);
    }

    @Nullable
    @OnClick({R.id.tv_bar_right, R.id.top_left_layout})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bar_right:
                // Push settings need a token, so a user without one is sent to LoginActivity
                // instead.
                if (!TextUtil.isEmpty(mApplication.getToken())) {
                    getPush();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.top_left_layout:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onViewClick(View view, int id, String name, int position) {
        // Restarts paging at page 0 for the chosen category. The values requestData captures make
        // any reply still pending for the old tab be discarded.
        mPage = 0;
        category_id = id;
        requestData();
        mRvNews.scrollToPosition(0);
        // Brings the chosen tab near the left edge. For position 3 with first visible tab 1, it
        // scrolls to position 2, reads child index 2 (position minus first, with first taken
        // before scrolling) and scrolls by that child's left offset. Tabs 0 and 1 just return the
        // strip to its start.
        int first = mTypeManager.findFirstVisibleItemPosition();
        if (position >= 2) {
            mRvType.scrollToPosition(position - 1);
            int childLeft = mRvType.getChildAt(position - first).getLeft();
            mRvType.scrollBy(childLeft, 0);
        } else {
            mRvType.scrollToPosition(0);
        }
    }
}
