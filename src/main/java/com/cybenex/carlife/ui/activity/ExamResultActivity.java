/*
 * Shows an exam score sheet and lets the user step through the questions answered wrongly. init
 * takes the result either as JSON passed in the Intent or, when that is absent, fetches it using
 * the id extra. Either way, data fills the grid adapter, the ranking button appears only when
 * is_org is 1, and mNoPass receives the wrong answers. Tapping a result item either restarts the
 * exam with paper_id or fades in an error-analysis overlay at that question, and back closes the
 * overlay before it closes the screen. From the overlay, a linked lesson can be fetched and opened
 * in the video player.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.CourseData;
import com.cybenex.carlife.model.course.CourseDataResult;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.model.fastjson.FastJsonHelper;
import com.cybenex.carlife.model.personal.MyExamResultData;
import com.cybenex.carlife.model.personal.MyExamResultDataBean;
import com.cybenex.carlife.model.personal.NoPass;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.ErrorAnalyzeAdapter;
import com.cybenex.carlife.ui.adapter.ExamResultAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.UpGradeDialog;
import com.cybenex.carlife.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 考试成绩页面
 */
public class ExamResultActivity extends BaseNetCompatActivity implements View.OnClickListener, ExamResultAdapter.ErrorAnalyzeClickListener, ErrorAnalyzeAdapter.OnClickListener {
    private RelativeLayout mBack;
    private TextView mTitle;
    private TextView mRight;
    private RecyclerView mRcvResult;
    private ExamResultAdapter mAdapterResult;
    private RecyclerView mRcvError;
    private RelativeLayout mErrorRl;
    private ErrorAnalyzeAdapter mErrorAdapter;
    private TextView mLastPro;
    private TextView mNextPro;
    /**
     * Index into mNoPass of the question shown in the error-analysis overlay; it is set from the
     * tapped item and moved by the previous and next buttons, which keep it within the list.
     */
    private int mPosition;
    //存储回答错误的题目
    private ArrayList<NoPass> mNoPass;
    //错误解析
    private boolean mIs_error;
    //试卷id
    private int id;
    //重新考试用的试卷id
    private int paper_id;
    //存储成绩单对象
    private MyExamResultData data;

    @Override
    protected int initLayout() {
        return R.layout.activity_exam_result;
    }

    @Override
    protected void init() {
        mPosition = 0;
        mNoPass = new ArrayList<NoPass>();
        mIs_error = false;
        id = getIntent().getIntExtra("id", 0);
        paper_id = getIntent().getIntExtra("paper_id", 0);
        String json = getIntent().getStringExtra("json");
        initView();
        // The JSON path uses the result handed over directly and sends no request. The upgrade
        // dialog is offered only on this path, when is_upgraded is 1.
        if (json != null) {
            MyExamResultDataBean bean = FastJsonHelper.deserialize(json, MyExamResultDataBean.class);
            data = bean.getData();
            mAdapterResult.notifyDataSetChange(data);
            if (data.getIs_org() == 1) {
                mRight.setVisibility(View.VISIBLE);
            } else {
                mRight.setVisibility(View.GONE);
            }
            mNoPass = data.getNo_pass();
            if (data.getIs_upgraded() == 1) {
                showUpgrade();
            }
        } else {
            requestDatas();
        }
    }

    private void showUpgrade() {
        final UpGradeDialog dialog = new UpGradeDialog();
        dialog.setGrade(data.getGrade_title());
        dialog.setMsg(data.getGreeting_msg());
        dialog.setmOnClickListener(new UpGradeDialog.EvaluateClickListener() {
            @Override
            public void onClick(int state) {
                // State 0 only closes the dialog; state 1 opens the upgrade tree screen first,
                // then closes it. Any other state leaves the dialog open.
                switch (state) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        startActivity(new Intent(ExamResultActivity.this, UpGradeTreeActivity.class));
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "to_upgrade");
    }

    private void requestDatas() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", mApplication.getToken());
        // The same map builds the GET query through buildGetURL and is also attached with
        // setParams, carrying both the token and the id.
        params.put("id", "" + id);
        showLoadingDialog();
        String url = HttpURLAPI.buildGetURL("https://m.autoservice.example/index-api.php?m=User&a=exam_paper", params);
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET, url, MyExamResultDataBean.class, new Response.Listener<MyExamResultDataBean>() {
            @Override
            public void onResponse(MyExamResultDataBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    data = bean.getData();
                    if (data != null) mAdapterResult.notifyDataSetChange(data);
                    if (data != null && data.getIs_org() == 1) {
                        mRight.setVisibility(View.VISIBLE);
                    } else {
                        mRight.setVisibility(View.GONE);
                    }
                    // When the response has no data, the previous mNoPass is kept, so an earlier
                    // list still drives the overlay.
                    mNoPass = data != null ? data.getNo_pass() : mNoPass;
                } else if (bean != null) {
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText("考试成绩");
        mRight = (TextView) findViewById(R.id.tv_bar_right);
        mRight.setText("我的排名");
        mRight.setVisibility(View.GONE);
        mRight.setOnClickListener(this);
        mBack = (RelativeLayout) findViewById(R.id.top_left_layout);
        mBack.setOnClickListener(this);
        mRcvResult = (RecyclerView) findViewById(R.id.rv_exam_result);
        // Starts with an empty list; notifyDataSetChange later supplies the score data.
        mAdapterResult = new ExamResultAdapter(new ArrayList<>(), this);
        mRcvResult.setAdapter(mAdapterResult);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        //首尾两项占满宽度
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has two columns. With 6 items, positions 0 and 5 span both columns, and
                // positions 1 to 4 fill two rows of two.
                return (position == 0 || position == (mAdapterResult.getItemCount() - 1)) ? 2 : 1;
            }
        });
        mRcvResult.setLayoutManager(manager);
        mAdapterResult.setmClick(this);
        mErrorRl = (RelativeLayout) findViewById(R.id.rl_error);
        // The overlay stays hidden until an item click shows it; its adapter reports lesson clicks
        // back through onClickListener.
        mErrorRl.setVisibility(View.GONE);
        //初始化错题解析的adapter
        mErrorAdapter = new ErrorAnalyzeAdapter(this);
        mErrorAdapter.setmClick(this);
        mRcvError = (RecyclerView) findViewById(R.id.rv_error_analyze);
        mRcvError.setAdapter(mErrorAdapter);
        mRcvError.setLayoutManager(new LinearLayoutManager(this));
        mLastPro = (TextView) findViewById(R.id.tv_last_problem);
        mLastPro.setOnClickListener(this);
        mNextPro = (TextView) findViewById(R.id.tv_next_problem);
        mNextPro.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left_layout:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                //排行榜
                Intent intent = new Intent(this, MyRankActivity.class);
                // Prefers the id from the loaded result; before any data arrives, it falls back to
                // the id from the Intent.
                intent.putExtra("id", data != null ? data.getId() : id);
                startActivity(intent);
                break;
            case R.id.tv_last_problem:
                // Example: with three wrong answers, positions run 0 to 2. At 0, previous only
                // shows a toast; at 2, next only shows a toast; otherwise the index moves by one
                // and the adapter is given that NoPass.
                if (mPosition == 0) {
                    Toast.makeText(this, "已经到第一题", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPosition--;
                mErrorAdapter.notifyDataSetChange(mNoPass.get(mPosition));
                break;
            case R.id.tv_next_problem:
                if (mPosition == mNoPass.size() - 1) {
                    Toast.makeText(this, "已经到最后一题", Toast.LENGTH_SHORT).show();
                    return;
                }
                mPosition++;
                mErrorAdapter.notifyDataSetChange(mNoPass.get(mPosition));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay is open, back only closes it. The fill-after alpha animation is
        // cleared before the overlay is hidden, the title returns to the score-sheet title, and
        // the ranking button comes back if is_org is 1.
        if (mIs_error) {
            mIs_error = false;
            mErrorRl.clearAnimation();
            mTitle.setText("考试成绩");
            if (data != null && data.getIs_org() == 1) {
                mRight.setVisibility(View.VISIBLE);
            }
            mErrorRl.setVisibility(View.GONE);
        } else {
            finish();
        }
    }


    /**
     * 成绩列表项的点击事件
     *
     * @param view
     * @param position
     * @param is_again 重新考试时为 true,否则显示错题解析
     */
    @Override
    public void onResultItemClick(View view, int position, boolean is_again) {
        // Restarting opens the exam screen with paper_id and finishes this one, so back from the
        // exam does not return here.
        if (is_again) {
            Intent intent = new Intent(this, ExamingActivity.class);
            intent.putExtra("paper_id", paper_id);
            startActivity(intent);
            finish();
        } else {
            // The tapped position is used directly as an index into mNoPass, so item positions
            // must line up with the wrong-answer list.
            this.mPosition = position;
            mErrorAdapter.notifyDataSetChange(mNoPass.get(position));
            mTitle.setText("错题解析");
            mIs_error = true;
            //延时淡入错题解析
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                    mErrorRl.setVisibility(View.VISIBLE);
                    alphaAnimation.setDuration(250);
                    alphaAnimation.setFillAfter(true);
                    mErrorRl.startAnimation(alphaAnimation);
                    mRight.setVisibility(View.GONE);
                }
            }, 250);
        }
    }

    @Override
    public void onClickListener(View view, int course_id, int lesson_number) {
        requestCourseInfo(course_id, lesson_number);
    }

    /**
     * 请求课程详细信息
     */
    private void requestCourseInfo(int courseId, final int lesson_number) {
        // Only the course id is sent; no token is added to this request.
        Map<String, String> param = Maps.newHashMap();
        param.put("id", "" + courseId);
        String url = HttpURLAPI.buildGetURL("https://m.autoservice.example/index-api.php?m=Course&a=info", param);
        BaseVolleyRequest request = new BaseVolleyRequest<>(url, CourseDataResult.class, new Response.Listener<CourseDataResult>() {
            @Override
            public void onResponse(CourseDataResult result) {
                if (result != null && result.isReturnSuccess()) {
                    CourseData data = result.data;
                    Intent intent = new Intent(mContext, CourseVideoPlayerActivity.class);
                    HisCourseBean hisBean = new HisCourseBean();
                    hisBean.id = data.getId();
                    hisBean.type = data.getType();
                    hisBean.job_type = data.getJob_type();
                    // A grade of 0 or below is stored as 1; the other fields are copied as they
                    // are.
                    hisBean.grade = data.getGrade() <= 0 ? 1 : data.getGrade();
                    hisBean.grade_title = data.getGrade_title();
                    hisBean.is_free = data.getIs_free();
                    hisBean.price = data.getPrice();
                    hisBean.is_private = data.getIs_private();
                    hisBean.owner_name = data.getOwner_name();
                    hisBean.title = data.getTitle();
                    hisBean.thumbnail =data.getThumbnail();
                    // lesson_number from the overlay click selects the lesson to open, and
                    // skip_from tells the player it was opened from error analysis.
                    hisBean.number = lesson_number;
                    intent.putExtra("hisCourseBean", hisBean);
                    intent.putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.ERROR_ANALYZE);
                    mContext.startActivity(intent);
                } else {
                    // A failed result and a network error show the same message.
                    MyToast.showToast("获取课程信息失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("获取课程信息失败");
            }
        });
        executeRequest(request);
    }
}
