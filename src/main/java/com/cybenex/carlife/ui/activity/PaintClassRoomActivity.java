/*
 * Shows a paged list of course categories for a job type or an organization, and, when entered by
 * job type, a second tab listing organizations that have courses. Both tabs share one
 * RecyclerView. showTab swaps in the matching adapter and loads page 0 the first time that tab is
 * shown. After that, the scroll listener asks for the next page of the visible tab whenever the
 * list comes to rest on its last row. Each tab keeps its own page counter and no-more flag, while
 * the single mLoading flag blocks any scroll-triggered request while a request is in flight.
 */
package com.cybenex.carlife.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.ClassListData;
import com.cybenex.carlife.model.course.ClassListDataBean;
import com.cybenex.carlife.model.course.ComCourseData;
import com.cybenex.carlife.model.course.ComCourseDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.PaintAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 课堂：某一工种（job_type）或某一企业（organization_id）的课程分类列表，点击进入 ClassRoomActivity。
 * 按工种进入时另有"企业课程"一栏，列出有课程的企业，点击进入该企业的课程分类
 */
public class PaintClassRoomActivity extends BaseNetCompatActivity implements View.OnClickListener {

    /**
     * Rows asked for per request; a reply with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;

    private int mJobType;
    private int mOrganizationId;
    private RecyclerView mRvPaint;
    private LinearLayoutManager mLayoutManager;
    private View mNoContent;
    private TextView mTabAll, mTabCom;

    //课程分类
    private PaintAdapter mClassAdapter;
    /**
     * Next category page to request; 0 means nothing has loaded yet, which makes showTab fetch
     * instead of reusing the kept rows.
     */
    private int mClassPage = 0;
    /**
     * Set once a category reply brings fewer than PAGE_SIZE rows, which stops further scroll loads
     * for that tab.
     */
    private boolean mClassNoMore = false;
    //企业课程
    private PaintAdapter mComAdapter;
    private int mComPage = 0;
    private boolean mComNoMore = false;

    /**
     * True while the organization tab is on screen; replies read it to decide whether to touch the
     * empty view.
     */
    private boolean mShowCom = false;
    /**
     * Shared by both tabs, so while a request of either tab is in flight the scroll listener sends
     * nothing.
     */
    private boolean mLoading = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_paint_classroom;
    }

    @Override
    protected void init() {
        mJobType = getIntent().getIntExtra("job_type", 0);
        mOrganizationId = getIntent().getIntExtra("organization_id", 0);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_bar_title)).setText(title == null ? "课堂" : title);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mNoContent = findViewById(R.id.rl_no_content);
        mTabAll = (TextView) findViewById(R.id.tv_tab_all);
        mTabAll.setOnClickListener(this);
        mTabCom = (TextView) findViewById(R.id.tv_tab_com);
        mTabCom.setOnClickListener(this);
        // 企业自己的课程分类不再列出企业
        findViewById(R.id.ll_paint_tabs).setVisibility(isOrganization() ? View.GONE : View.VISIBLE);

        // Both adapters are created up front and kept, so switching tabs keeps each tab's loaded
        // rows and page counter.
        mClassAdapter = new PaintAdapter(new ArrayList<ClassListData>(), this);
        mComAdapter = new PaintAdapter(new ArrayList<ComCourseData>(), this, PaintAdapter.TYPE_COM);
        mRvPaint = (RecyclerView) findViewById(R.id.rv_paint);
        mLayoutManager = new LinearLayoutManager(this);
        mRvPaint.setLayoutManager(mLayoutManager);
        mRvPaint.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑到底部且空闲时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !mLoading
                        && mLayoutManager.findLastVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) {
                    // With an empty list the item count is 0 and the last visible position is -1,
                    // so an idle list with no rows also triggers a load unless that tab's no-more
                    // flag is set.
                    if (mShowCom && !mComNoMore) {
                        requestComCourses();
                    } else if (!mShowCom && !mClassNoMore) {
                        requestClassList();
                    }
                }
            }
        });
        // Starts on the category tab, which also loads its first page.
        showTab(false);
    }

    private boolean isOrganization() {
        // Only the presence of the extra counts, so an organization_id of 0 still selects the
        // organization path, while mOrganizationId falls back to 0 when the extra is absent.
        return getIntent().hasExtra("organization_id");
    }

    private void showTab(boolean showCom) {
        mShowCom = showCom;
        // The selected tab's text takes the accent color and the other tab's text turns grey.
        mTabAll.setTextColor(Color.parseColor(showCom ? "#4A4A4A" : "#00AEDF"));
        mTabCom.setTextColor(Color.parseColor(showCom ? "#00AEDF" : "#4A4A4A"));
        mRvPaint.setAdapter(showCom ? mComAdapter : mClassAdapter);
        // Hidden first so an empty view left over from the other tab does not show while this tab
        // loads.
        mNoContent.setVisibility(View.GONE);
        // A tab already loaded (page counter above 0) shows its kept rows and only recomputes the
        // empty view; a tab never loaded fetches page 0.
        if (showCom && mComPage == 0) {
            requestComCourses();
        } else if (!showCom && mClassPage == 0) {
            requestClassList();
        } else {
            mNoContent.setVisibility(mRvPaint.getAdapter().getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 课程分类列表
     */
    private void requestClassList() {
        // With no network nothing is sent and mLoading keeps its current value.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            return;
        }
        // The page is captured so the reply stores page + 1 for the page it actually asked for.
        final int page = mClassPage;
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        // An organization's categories are requested by organization_id, otherwise by job_type,
        // never both.
        if (isOrganization()) {
            params.put("organization_id", mOrganizationId + "");
        } else {
            params.put("job_type", mJobType + "");
        }
        params.put("page", page + "");
        params.put("page_size", PAGE_SIZE + "");
        mLoading = true;
        // Only the first page shows the blocking dialog; later pages load while the user scrolls.
        if (page == 0) {
            showLoadingDialog();
        }
        BaseVolleyRequest<ClassListDataBean> request = new BaseVolleyRequest<>(
                HttpURLAPI.buildGetURL(HttpURLAPI.GET_CLASS_LIST_URL, params), ClassListDataBean.class,
                new Response.Listener<ClassListDataBean>() {
                    @Override
                    public void onResponse(ClassListDataBean bean) {
                        dismissLoadingDialog();
                        mLoading = false;
                        if (bean != null && bean.isReturnSuccess()) {
                            ArrayList<ClassListData> list = bean.getData() == null ? null : bean.getData().getList();
                            // Example: 10 rows means another page may exist, while 7 rows or a
                            // null list ends paging for this tab.
                            mClassNoMore = list == null || list.size() < PAGE_SIZE;
                            mClassPage = page + 1;
                            // The request's page goes along so the adapter can tell the first page
                            // from later ones.
                            mClassAdapter.setmDates(list, page);
                            // The reply may arrive after the user has switched tabs, so the empty
                            // view only follows this list while its tab is visible.
                            if (!mShowCom) {
                                mNoContent.setVisibility(mClassAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                            }
                        } else if (bean != null) {
                            MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                mLoading = false;
                // On failure the page counter and no-more flag stay unchanged, so the next idle
                // stop at the bottom retries the same page.
                MyToast.showToast("获取数据失败");
            }
        });
        executeRequest(request);
    }

    /**
     * 企业课程：有课程的企业列表
     */
    private void requestComCourses() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            return;
        }
        // Same page capture as requestClassList; this list takes no job type or organization.
        final int page = mComPage;
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("page", page + "");
        params.put("page_size", PAGE_SIZE + "");
        mLoading = true;
        if (page == 0) {
            showLoadingDialog();
        }
        BaseVolleyRequest<ComCourseDataBean> request = new BaseVolleyRequest<>(
                HttpURLAPI.buildGetURL(HttpURLAPI.COM_COURSE_LIST, params), ComCourseDataBean.class,
                new Response.Listener<ComCourseDataBean>() {
                    @Override
                    public void onResponse(ComCourseDataBean bean) {
                        dismissLoadingDialog();
                        mLoading = false;
                        if (bean != null && bean.isReturnSuccess()) {
                            ArrayList<ComCourseData> list = bean.getData();
                            // Same end-of-paging rule as the category list, with PAGE_SIZE 10.
                            mComNoMore = list == null || list.size() < PAGE_SIZE;
                            mComPage = page + 1;
                            // Unlike the category list, no page number is passed to the adapter
                            // here.
                            mComAdapter.setCommDates(list);
                            if (mShowCom) {
                                mNoContent.setVisibility(mComAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                            }
                        } else if (bean != null) {
                            MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                mLoading = false;
                MyToast.showToast("获取数据失败");
            }
        });
        executeRequest(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_tab_all:
                // A tap on the tab already shown does nothing, so it never reloads or resets that
                // tab.
                if (mShowCom) {
                    showTab(false);
                }
                break;
            case R.id.tv_tab_com:
                if (!mShowCom) {
                    showTab(true);
                }
                break;
        }
    }
}
