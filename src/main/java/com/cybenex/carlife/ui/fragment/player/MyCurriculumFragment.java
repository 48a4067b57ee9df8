/*
 * Lists the user's favorited courses and opens the video player when one is tapped. requestData
 * fetches the list with the saved token and, on success, hands it to MyCourseListAdapter or shows
 * the empty panel. A network failure shows the no-network banner, and clicking that banner
 * retries. mDates holds the rows shown: the click handler reads the tapped course from it, builds
 * a HisCourseBean for the player and bumps the local view count. Data is loaded from init and
 * again on every onResume, which first empties mDates.
 */
package com.cybenex.carlife.ui.fragment.player;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.course.CourseData;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.model.course.MyCourseData;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.CourseVideoPlayerActivity;
import com.cybenex.carlife.ui.adapter.MyCourseListAdapter;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCurriculumFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.rv_history)
    RecyclerView mRcvHistory;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoCourse;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.tv_no_content)
    TextView textView;

    private MyCourseListAdapter mAdapter;

    /**
     * Backing list for the rows. Each successful response replaces it, and the item click handler
     * reads it by position.
     */
    private ArrayList<CourseData> mDates = Lists.newArrayList();

    private boolean mSelectAll;


    private boolean mIsSelect;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_my_curriculum;
    }

    @Override
    public void init() {
        initView();
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            requestData();
        }
    }

    private void initView() {
        mNoNet.setOnClickListener(this);
        // Empty-state text, meaning there are no favorited courses yet.
        textView.setText("暂无收藏课程哦！");
        // mDates is still empty here, so the empty panel starts visible until a response arrives.
        if (mDates == null || mDates.size() < 1) {
            mNoCourse.setVisibility(View.VISIBLE);
        } else {
            mNoCourse.setVisibility(View.GONE);
        }
        mAdapter = new MyCourseListAdapter(mDates, getContext());
        mRcvHistory.setAdapter(mAdapter);
        mRcvHistory.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter.setmItemClick(new MyCourseListAdapter.HistoryItemClick() {
            @Override
            public void onClick(View view, int position, boolean dismiss) {
                // The position indexes mDates, so that list has to match the rows the adapter
                // shows.
                CourseData mData = mDates.get(position);
                Intent intent = new Intent(getContext(), CourseVideoPlayerActivity.class);
                HisCourseBean hisBean = new HisCourseBean();
                hisBean.id = mData.getId();
                hisBean.type = mData.getType();
                hisBean.job_type = mData.getJob_type();
                // A grade of zero or below is sent as 1; for example, grade 0 becomes 1 and grade
                // 3 stays 3.
                hisBean.grade = mData.getGrade() <= 0 ? 1 : mData.getGrade();
                hisBean.grade_title = mData.getGrade_title();
                hisBean.is_free = mData.getIs_free();
                hisBean.price = mData.getPrice();
                hisBean.is_private = mData.getIs_private();
                hisBean.owner_name = mData.getOwner_name();
                hisBean.title = mData.getTitle();
                hisBean.thumbnail = mData.getThumbnail();
                intent.putExtra("hisCourseBean", hisBean);
                // Tells the player the course was opened from the personal area.
                intent.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.PERSONAL);
                startActivity(intent);
                ///本地更新view数据
                mData.setViews(mData.getViews() + 1);
                mDates.set(position, mData);
                mAdapter.setPositionData(mData, position);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        mIsSelect = true;
        mSelectAll = true;
        mDates.clear();
        requestData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The no-network banner doubles as a retry button.
            case R.id.rl_no_network:
                requestData();
                break;
        }
    }


    private void requestData() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mNoNet.setVisibility(View.VISIBLE);
            return;
        }
        mNoNet.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.getApplication().getToken());
        // Both listeners dismiss this dialog, so it closes whether the request succeeds or fails.
        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET,
            HttpURLAPI.buildGetURL("http://m.api.example/index-api.php?m=Course&a=favorite&token=", params), MyCourseData.class,
            new Response.Listener<MyCourseData>() {
                @Override
                public void onResponse(MyCourseData bean) {
                    dismissLoadingDialog();
                    if (bean != null && bean.isReturnSuccess()) {

                        // A missing data field becomes an empty list, so the check below treats it
                        // as no courses.
                        mDates = bean.getData() != null ? bean.getData() : new ArrayList<CourseData>();
                        //判空与列表显示切换
                        if (mDates == null || mDates.size() < 1) {
                            mNoCourse.setVisibility(View.VISIBLE);
                        } else {
                            mAdapter.setmDates(mDates);
                            mNoCourse.setVisibility(View.GONE);
                        }
                    } else {
                        if (bean != null) {
                            // On a server-side failure only the error message is shown, and the
                            // current rows and panels stay as they are.
                            MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                // Any transport error shows the no-network banner, which the user can tap to
                // retry.
                mNoNet.setVisibility(View.VISIBLE);
            }
        }).setParams(params);
        executeRequest(request);
    }

}
