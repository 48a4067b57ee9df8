/*
 * Runs one exam, timed or untimed: it fetches the paper's questions by the paper_id extra, shows
 * them one at a time through ExamOptionsAdapter, and records each confirmed answer in mAnswers in
 * question order. mPosition indexes both lists, so the answer for question n always sits at index
 * n. When a time limit is set, mTick counts down on mHandler once a second. Either the last answer
 * or the timer calls submitAnswers, which posts paper_id and the answers; on success it returns an
 * upgrade result to the caller, opens ExamResultActivity and finishes.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.personal.ExamQuestion;
import com.cybenex.carlife.model.personal.ExamQuestionData;
import com.cybenex.carlife.model.personal.ExamQuestionDataBean;
import com.cybenex.carlife.model.personal.Options;
import com.cybenex.carlife.model.personal.SubmitAnswer;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.ExamOptionsAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabExamFragment;
import com.cybenex.carlife.utils.MyToast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 考试答题：逐题作答，答完（或限时到）后提交，进入考试成绩页面
 */
public class ExamingActivity extends BaseNetCompatActivity implements ExamOptionsAdapter.SubmitAnswerClickListener {

    private TextView mTitle;
    private TextView mTime;
    private TextView mProgress;
    private ExamOptionsAdapter mAdapter;

    private int paper_id;
    private ArrayList<ExamQuestion> mQuestions = new ArrayList<>();
    private ArrayList<SubmitAnswer> mAnswers = new ArrayList<>();
    /**
     * Index of the question on screen; it also equals how many answers were recorded before it.
     */
    private int mPosition;
    //剩余秒数
    private int mSecondsLeft;
    /**
     * Set before the submit request is sent, so the timer and the last-question button cannot both
     * post; cleared again when the submission fails.
     */
    private boolean mSubmitted = false;

    /**
     * Each tick first decrements, then redraws, so the first change shows one second after
     * startExam posts it; at zero it submits instead of rescheduling itself, which ends the loop.
     */
    private Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            showTime();
            if (mSecondsLeft <= 0) {
                MyToast.showToast("考试时间到");
                submitAnswers();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_examing;
    }

    @Override
    protected void init() {
        paper_id = getIntent().getIntExtra("paper_id", 0);
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText("考试");
        mTime = (TextView) findViewById(R.id.tv_bar_right);
        mProgress = (TextView) findViewById(R.id.tv_exam_progress);
        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new ExamOptionsAdapter(new ArrayList<Options>(), this);
        mAdapter.setmClick(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_exam_options);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        requestQuestions();
    }

    /**
     * A response counts as success only with a non-empty question list, because showQuestion reads
     * index 0 unconditionally. The paper_id is appended straight onto GET_QUESTIONS_URL, followed
     * by the token as a query parameter.
     */
    private void requestQuestions() {
        showLoadingDialog();
        String url = HttpURLAPI.GET_QUESTIONS_URL + paper_id + "&token=" + mApplication.getToken();
        BaseVolleyRequest<ExamQuestionDataBean> request = new BaseVolleyRequest<>(url, ExamQuestionDataBean.class,
                new Response.Listener<ExamQuestionDataBean>() {
                    @Override
                    public void onResponse(ExamQuestionDataBean bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess() && bean.getData() != null
                                && bean.getData().getQuestions() != null && !bean.getData().getQuestions().isEmpty()) {
                            startExam(bean.getData());
                        } else if (bean != null && bean.getErr_msg() != null) {
                            MyToast.showToast(bean.getErr_msg());
                        } else {
                            MyToast.showToast("获取试题失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("获取试题失败");
            }
        });
        executeRequest(request);
    }

    /**
     * Replaces the question list and restarts at the first question. A limit of 30 minutes gives
     * 1800 seconds, shown as 30:00, and the time view is made visible only in this limited case.
     */
    private void startExam(ExamQuestionData data) {
        mQuestions = data.getQuestions();
        mPosition = 0;
        showQuestion();
        // 限时（分钟）为 0 表示不限时
        if (data.getTime_limit() > 0) {
            mSecondsLeft = data.getTime_limit() * 60;
            mTime.setVisibility(View.VISIBLE);
            showTime();
            mHandler.postDelayed(mTick, 1000);
        }
    }

    private void showQuestion() {
        ExamQuestion question = mQuestions.get(mPosition);
        mProgress.setText("第" + (mPosition + 1) + "/" + mQuestions.size() + "题");
        // Only an is_multiple value of exactly 1 enables multiple choice; the question id goes to
        // the adapter so that it comes back in onItemClick.
        mAdapter.notifyDataSetChange(question.getOptions(), question.getBody(), question.getIs_multiple() == 1, question.getId());
    }

    private void showTime() {
        // Minutes and seconds with two digits each: 90 seconds left shows 01:30.
        mTime.setText(String.format("%02d:%02d", mSecondsLeft / 60, mSecondsLeft % 60));
    }

    /**
     * 选项下方的提交按钮：记录本题所选选项的序号，进入下一题，最后一题后提交
     */
    @Override
    public void onItemClick(View view, ArrayList<Options> data, int question_id) {
        // Records option positions in the list, not option ids: with four options and the second
        // and fourth selected, the answer is [1, 3].
        ArrayList<Integer> selected = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIs_select()) {
                selected.add(i);
            }
        }
        if (selected.isEmpty()) {
            MyToast.showToast("请选择答案");
            return;
        }
        SubmitAnswer answer = new SubmitAnswer();
        answer.setId(question_id);
        answer.setSubmit_answer(selected);
        // 提交失败后再次提交：先去掉本题已记下的答案
        mAnswers.subList(mPosition, mAnswers.size()).clear();
        mAnswers.add(answer);
        if (mPosition < mQuestions.size() - 1) {
            mPosition++;
            showQuestion();
        } else {
            submitAnswers();
        }
    }

    private void submitAnswers() {
        if (mSubmitted) {
            return;
        }
        mSubmitted = true;
        // Stops the countdown for both triggers; after a failed submit the timer is not restarted.
        mHandler.removeCallbacks(mTick);
        Map<String, Object> body = new HashMap<>();
        body.put("paper_id", paper_id);
        // Only answers recorded so far are sent, so a timeout sends fewer entries than there are
        // questions.
        body.put("answers", mAnswers);
        showLoadingDialog();
        BaseVolleyRequest<JSONObject> request = new BaseVolleyRequest<>(Request.Method.POST,
                HttpURLAPI.SUBMIT_ANSWER_URL + mApplication.getToken(), JSONObject.class,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        dismissLoadingDialog();
                        // Success needs a status of exactly 1; any other response re-enables
                        // submitting and shows the server's err_msg, falling back to the default
                        // failure text.
                        if (result != null && result.optInt("status") == 1) {
                            showResult(result);
                        } else {
                            mSubmitted = false;
                            MyToast.showToast(result != null ? result.optString("err_msg", "提交失败") : "提交失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                mSubmitted = false;
                MyToast.showToast("提交失败");
            }
        }).setRequestBody(gson.toJson(body));
        executeRequest(request);
    }

    private void showResult(JSONObject result) {
        // Set through a static field, so the value stays set after this activity is gone.
        HTabExamFragment.isNeedRequest = true;
        JSONObject data = result.optJSONObject("data");
        // 考试列表页据此提示升级
        Intent back = new Intent();
        // up_grade is true only when data exists and is_upgraded is exactly 1; greeting_msg falls
        // back to an empty string when there is no data.
        back.putExtra("up_grade", data != null && data.optInt("is_upgraded") == 1);
        back.putExtra("greeting_msg", data != null ? data.optString("greeting_msg") : "");
        setResult(RESULT_OK, back);

        Intent intent = new Intent(mContext, ExamResultActivity.class);
        // The whole response is passed on as a string for the result page to parse again; the
        // finish that follows removes the exam from the back stack.
        intent.putExtra("json", result.toString());
        intent.putExtra("paper_id", paper_id);
        startActivity(intent);
        finish();
    }
}
