/*
 * Plays one course whose starting HisCourseBean comes from the intent. init starts three
 * independent requests: course info overwrites the bean's fields, details fill the brief and
 * catalogue fragments and pick the start lesson, and the evaluation request fills the summary.
 * Type 1 courses play each lesson in the IjkVideoView and move to the next lesson on completion.
 * Other types open ArticleActivity for each lesson. Each started lesson, and the end of the
 * course, is saved into the local record through saveCourse. Leaving always returns RESULT_OK with
 * the exam and favorite flags.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.course.ClassBrief;
import com.cybenex.carlife.model.course.ClassBriefDataBean;
import com.cybenex.carlife.model.course.CourseData;
import com.cybenex.carlife.model.course.CourseDataResult;
import com.cybenex.carlife.model.course.EvaluateDataBean;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.model.course.LessonsData;
import com.cybenex.carlife.model.db_.data_manager.HisCourseBeanManager;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.player.VideoBriefFragment;
import com.cybenex.carlife.ui.fragment.player.VideoCatalogueFragment;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.expand.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 课程播放：视频课程在页面上方播放，图文课程按课打开 ArticleActivity；
 * 下方为简介、目录、评价，可收藏课程。观看进度记入本地课程记录。
 */
public class CourseVideoPlayerActivity extends BaseNetCompatActivity implements View.OnClickListener {

    /**
     * 打开课程的入口
     */
    public enum SkipFrom {
        NORMAL, RECOMMEND, PERSONAL, SEARCH, ERROR_ANALYZE
    }

    /**
     * Both request codes are told apart in onActivityResult: article results mark the lesson
     * reached, and upgrade results reload the details.
     */
    private static final int REQUEST_ARTICLE = 9001;
    private static final int REQUEST_UPGRADE = 9003;

    /**
     * Must be present in the intent, since init reads its title at once. The fields of this same
     * object are overwritten by course info, details and playback, and it is saved to the local
     * record and passed to ArticleActivity.
     */
    private HisCourseBean hisCourseBean;
    /**
     * Null when the extra is absent. It then differs from ERROR_ANALYZE, so the start lesson is
     * taken from the saved record.
     */
    private SkipFrom skipFrom;
    /**
     * Null until details arrive. openLesson and requestFavorite return early while it is null.
     */
    private ClassBrief classBrief;

    private TextView mTitle;
    private IjkVideoView mVideoView;
    private TextView mTabBrief, mTabCatalog, mTabEvaluate;
    private View mEvaluateLayout;
    private TextView mEvaluateSummary;
    private EditText mEvaluateEt;
    private TextView mFavorite;
    private VideoBriefFragment briefFragment;
    private VideoCatalogueFragment catalogueFragment;

    /**
     * Index into the details' lessons; -1 until a lesson is chosen.
     */
    private int mPlayingPosition = -1;
    //返回课程列表的结果：去考试后等级可能变化，收藏了课程
    private boolean isExam = false;
    /**
     * Starts false and is changed only by a successful toggle, so it reports the direction of the
     * last toggle. A course that was already favorited and left untouched returns false.
     */
    private boolean isFavorite = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_course_video_player;
    }

    @Override
    protected void init() {
        hisCourseBean = (HisCourseBean) getIntent().getSerializableExtra("hisCourseBean");
        skipFrom = (SkipFrom) getIntent().getSerializableExtra("skip_from");
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText(hisCourseBean.title);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mTabBrief = (TextView) findViewById(R.id.tv_tab_brief);
        mTabBrief.setOnClickListener(this);
        mTabCatalog = (TextView) findViewById(R.id.tv_tab_catalog);
        mTabCatalog.setOnClickListener(this);
        mTabEvaluate = (TextView) findViewById(R.id.tv_tab_evaluate);
        mTabEvaluate.setOnClickListener(this);
        mEvaluateLayout = findViewById(R.id.ll_evaluate);
        mEvaluateSummary = (TextView) findViewById(R.id.tv_evaluate_summary);
        mEvaluateEt = (EditText) findViewById(R.id.et_evaluate);
        findViewById(R.id.tv_evaluate_submit).setOnClickListener(this);
        mFavorite = (TextView) findViewById(R.id.tv_favorite);
        mFavorite.setOnClickListener(this);

        mVideoView = (IjkVideoView) findViewById(R.id.video_view);
        // Decided first from the intent's type and decided again when course info arrives.
        mVideoView.setVisibility(hisCourseBean.type == 1 ? View.VISIBLE : View.GONE);
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Runs each time a lesson finishes and chains to the next lesson, or records the
                // end of the course.
                onLessonCompleted();
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                MyToast.showToast("视频播放失败");
                // Returning true marks the error as handled by this listener, after a toast.
                return true;
            }
        });

        briefFragment = new VideoBriefFragment();
        catalogueFragment = new VideoCatalogueFragment();
        catalogueFragment.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                openLesson(position);
            }
        });
        // Both fragments share one container, and the catalogue starts hidden. showTab swaps which
        // one is visible.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_player_content, briefFragment)
                .add(R.id.fl_player_content, catalogueFragment)
                .hide(catalogueFragment)
                .commit();

        // The three requests answer in any order. handleDetails branches on hisCourseBean.type,
        // which keeps the intent's value until the course info response overwrites it.
        requestCourseInfo();
        requestCourseDetails();
        requestEvaluateList();
    }

    /**
     * 课程基本信息
     */
    private void requestCourseInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + hisCourseBean.id);
        BaseVolleyRequest<CourseDataResult> request = new BaseVolleyRequest<>(
                HttpURLAPI.buildGetURL(HttpURLAPI.GET_COURSE_INFO_URL, params), CourseDataResult.class,
                new Response.Listener<CourseDataResult>() {
                    @Override
                    public void onResponse(CourseDataResult result) {
                        if (result != null && result.isReturnSuccess() && result.data != null) {
                            CourseData data = result.data;
                            hisCourseBean.type = data.getType();
                            hisCourseBean.job_type = data.getJob_type();
                            // A grade of zero or below is stored as 1, so 0 becomes 1 and 3 stays
                            // 3.
                            hisCourseBean.grade = data.getGrade() <= 0 ? 1 : data.getGrade();
                            hisCourseBean.grade_title = data.getGrade_title();
                            hisCourseBean.is_free = data.getIs_free();
                            hisCourseBean.price = data.getPrice();
                            hisCourseBean.is_private = data.getIs_private();
                            hisCourseBean.owner_name = data.getOwner_name();
                            hisCourseBean.title = data.getTitle();
                            hisCourseBean.thumbnail = data.getThumbnail();
                            mTitle.setText(data.getTitle());
                            // The video view follows the server's type, which can differ from the
                            // type passed in.
                            mVideoView.setVisibility(data.getType() == 1 ? View.VISIBLE : View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        executeRequest(request);
    }

    /**
     * 课程详情：简介、目录（各课）、是否已收藏；无权观看时给出提示
     */
    private void requestCourseDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", "" + hisCourseBean.id);
        // Only the details request shows the loading dialog, and both of its outcomes dismiss it.
        showLoadingDialog();
        BaseVolleyRequest<ClassBriefDataBean> request = new BaseVolleyRequest<>(
                HttpURLAPI.buildGetURL(HttpURLAPI.GET_COURSE_DETAILS_INFO_URL, params), ClassBriefDataBean.class,
                new Response.Listener<ClassBriefDataBean>() {
                    @Override
                    public void onResponse(ClassBriefDataBean bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess() && bean.getData() != null) {
                            handleDetails(bean.getData());
                        } else if (bean != null && !TextUtils.isEmpty(bean.getErr_msg())) {
                            MyToast.showToast(bean.getErr_msg());
                        } else {
                            MyToast.showToast("获取课程信息失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("获取课程信息失败");
            }
        });
        executeRequest(request);
    }

    private void handleDetails(ClassBrief brief) {
        // Stored even when access is refused, so later calls see a non-null brief.
        classBrief = brief;
        // A non-empty err_code means the course cannot be watched. Only the alert is shown, and
        // the brief, catalogue and favorite state stay unfilled.
        if (!TextUtils.isEmpty(brief.getErr_code())) {
            showAlert(brief.getAlert());
            return;
        }
        hisCourseBean.remark = brief.getRemark();
        hisCourseBean.remark_text = brief.getRemark_text();
        briefFragment.changeBrief(brief.getRemark() == null ? "" : Html.fromHtml(brief.getRemark()));
        catalogueFragment.refreshUI(brief);
        showFavorite(brief.getIs_favorite() == 1);
        if (brief.getLessons() == null || brief.getLessons().isEmpty()) {
            return;
        }
        // 从错题解析进入时打开对应的课，否则从上次看到的课继续
        int start = 0;
        // A saved number of -1 after a finished course, or a stale 7 for a 5-lesson course, falls
        // outside the range below and restarts at lesson 0.
        if (skipFrom == SkipFrom.ERROR_ANALYZE) {
            start = hisCourseBean.number;
        } else {
            HisCourseBean his = HisCourseBeanManager.getInstance(mContext).queryHisCourse(hisCourseBean.id + "");
            if (his != null) {
                start = his.number;
            }
        }
        if (start < 0 || start >= brief.getLessons().size()) {
            start = 0;
        }
        // A video course plays the start lesson, possibly after the mobile-data prompt. Other
        // types only mark and scroll to that lesson without opening ArticleActivity.
        if (hisCourseBean.type == 1) {
            playLesson(start);
        } else {
            mPlayingPosition = start;
            catalogueFragment.getAdapter().setPlayingPosition(start);
            catalogueFragment.scrollToPosition(start);
        }
    }

    /**
     * 无权观看（如等级不够）：提示后可去晋升考试
     */
    private void showAlert(String alert) {
        WarningDialog dialog = new WarningDialog();
        dialog.setMessage(alert);
        dialog.setCancelBtn("返回");
        dialog.setmEnsure("去考试");
        // The dialog cannot be dismissed without a choice, so the user either leaves or goes to
        // the exam.
        dialog.setCancelable(false);
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog warningDialog, int which) {
                if (which == WarningDialog.WarningDialogClickListner.BTN_CONFIRM) {
                    warningDialog.dismiss();
                    // Set before leaving so the result returned later reports that the exam page
                    // was visited. On return, REQUEST_UPGRADE reloads the details to check access
                    // again.
                    isExam = true;
                    startActivityForResult(new Intent(mContext, UpGradeTreeActivity.class), REQUEST_UPGRADE);
                } else {
                    // Leaving goes through onBackPressed, so the result flags are still set.
                    onBackPressed();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "course_alert");
    }

    private void openLesson(int position) {
        // Taps that arrive before the details response are ignored.
        if (classBrief == null) {
            return;
        }
        if (hisCourseBean.type == 1) {
            playLesson(position);
        } else {
            Intent intent = new Intent(mContext, ArticleActivity.class);
            // ArticleActivity receives the brief, the course record and the tapped index. Its
            // result comes back under REQUEST_ARTICLE.
            intent.putExtra("classBriefBean", classBrief);
            intent.putExtra("hisCourseBean", hisCourseBean);
            intent.putExtra("position", position);
            startActivityForResult(intent, REQUEST_ARTICLE);
        }
    }

    /**
     * 播放某一课；非WIFI网络下未允许时先询问
     */
    private void playLesson(final int position) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
        } else if (NetworkUtil.isWIFI(mContext) || SettingsActivity.readWifiMode()) {
            realPlay(position);
        } else {
            WarningDialog dialog = new WarningDialog();
            dialog.setMessage("当前为非WIFI网络，继续播放将消耗流量，是否继续？");
            dialog.setmEnsure("继续播放");
            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog warningDialog, int which) {
                    if (which == WarningDialog.WarningDialogClickListner.BTN_CONFIRM) {
                        warningDialog.dismiss();
                        realPlay(position);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "net_warning");
        }
    }

    private void realPlay(int position) {
        // position must be a valid index: handleDetails clamps it, onLessonCompleted checks the
        // bound, and catalogue taps come from the adapter's rows.
        LessonsData lesson = classBrief.getLessons().get(position);
        mPlayingPosition = position;
        catalogueFragment.getAdapter().setPlayingPosition(position);
        mVideoView.setVideoPath(lesson.getUrl());
        mVideoView.start();
        // Set before saving so the record points at the lesson that just started.
        hisCourseBean.child_course_id = lesson.getId();
        // Records the index at the start of each lesson, not at its end.
        saveCourse(position);
    }

    private void onLessonCompleted() {
        // With 4 lessons, finishing index 2 plays index 3, and finishing index 3 saves -1.
        if (classBrief != null && mPlayingPosition < classBrief.getLessons().size() - 1) {
            realPlay(mPlayingPosition + 1);
        } else {
            // 全部看完，课程记录显示"观看结束"
            saveCourse(-1);
        }
    }

    /**
     * 记入本地课程记录
     */
    private void saveCourse(int number) {
        hisCourseBean.number = number;
        // Milliseconds since the epoch, stored as a String.
        hisCourseBean.last_time = System.currentTimeMillis() + "";
        HisCourseBeanManager.getInstance(mContext).saveAndUpdateHisCourse(hisCourseBean);
    }

    private void showFavorite(boolean favorite) {
        // Writes the state back into classBrief so the next toggle reads it. classBrief must
        // already be non-null.
        classBrief.setIs_favorite(favorite ? 1 : 0);
        mFavorite.setText(favorite ? "已收藏" : "收藏");
        mFavorite.setTextColor(Color.parseColor(favorite ? "#FF7D12" : "#4A4A4A"));
    }

    /**
     * 收藏 / 取消收藏
     */
    private void requestFavorite() {
        if (classBrief == null) {
            return;
        }
        // Any value other than 1 counts as not favorited, so the tap adds the course.
        final boolean add = classBrief.getIs_favorite() != 1;
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", "" + hisCourseBean.id);
        // Adding posts to FAVORITE_COURSE_URL. Removing posts to MY_CURRICULUM_DELETE_URL with the
        // token appended to the URL. In both cases the token and id also go in the form body.
        String url = add ? HttpURLAPI.FAVORITE_COURSE_URL : HttpURLAPI.MY_CURRICULUM_DELETE_URL + mApplication.getToken();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject result) {
                        if (result != null && result.isReturnSuccess()) {
                            isFavorite = add;
                            showFavorite(add);
                            MyToast.showToast(add ? "收藏成功" : "已取消收藏");
                        } else if (result != null) {
                            MyToast.showToast(result.getErr_msg());
                        }
                    }
                }, this).setParams(params);
        executeRequest(request);
    }

    /**
     * 评价：好评数与评价总数
     */
    private void requestEvaluateList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", "" + hisCourseBean.id);
        BaseVolleyRequest<EvaluateDataBean> request = new BaseVolleyRequest<>(
                HttpURLAPI.buildGetURL(HttpURLAPI.GET_EVALUATE_LIST_URL, params), EvaluateDataBean.class,
                new Response.Listener<EvaluateDataBean>() {
                    @Override
                    public void onResponse(EvaluateDataBean bean) {
                        if (bean != null && bean.isReturnSuccess() && bean.getData() != null) {
                            // Shows getHaopin and getTotal from the reply. A failure leaves the
                            // previous text in place.
                            mEvaluateSummary.setText("好评 " + bean.getData().getHaopin() + "   共 " + bean.getData().getTotal() + " 条评价");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        executeRequest(request);
    }

    private void submitEvaluate() {
        // Trimmed first, so input made only of whitespace is rejected.
        String content = mEvaluateEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            MyToast.showToast("请输入评价内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", "" + hisCourseBean.id);
        params.put("content", content);
        showLoadingDialog();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, HttpURLAPI.SUBMIT_EVA_URL,
                BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject result) {
                dismissLoadingDialog();
                if (result != null && result.isReturnSuccess()) {
                    mEvaluateEt.setText("");
                    hideInputMethod();
                    MyToast.showToast("评价成功");
                    // After a successful submit, the input is cleared, the keyboard is hidden and
                    // the summary is reloaded to include the new evaluation.
                    requestEvaluateList();
                } else if (result != null) {
                    MyToast.showToast(result.getErr_msg());
                }
            }
        }, this).setParams(params);
        executeRequest(request);
    }

    private void showTab(int tab) {
        // Tab 0 is the brief, 1 the catalogue and 2 the evaluation.
        TextView[] tabs = {mTabBrief, mTabCatalog, mTabEvaluate};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(Color.parseColor(i == tab ? "#00AEDF" : "#4A4A4A"));
        }
        // For tab 2, the catalogue is the fragment shown, but the container is hidden below, so
        // only the evaluation layout is visible.
        getSupportFragmentManager().beginTransaction()
                .show(tab == 0 ? briefFragment : catalogueFragment)
                .hide(tab == 0 ? catalogueFragment : briefFragment)
                .commit();
        findViewById(R.id.fl_player_content).setVisibility(tab == 2 ? View.GONE : View.VISIBLE);
        mEvaluateLayout.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_tab_brief:
                showTab(0);
                break;
            case R.id.tv_tab_catalog:
                showTab(1);
                break;
            case R.id.tv_tab_evaluate:
                showTab(2);
                break;
            case R.id.tv_favorite:
                requestFavorite();
                break;
            case R.id.tv_evaluate_submit:
                submitEvaluate();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only article results that carry data are used, whatever the result code. The position
        // stays as it was if the extra is absent.
        if (requestCode == REQUEST_ARTICLE && data != null) {
            // 图文课程：ArticleActivity 已记入课程记录，这里标出看到的课
            mPlayingPosition = data.getIntExtra(ArticleActivity.HTML_COURSE_CURRENT_POSITION_KEY, mPlayingPosition);
            catalogueFragment.getAdapter().setPlayingPosition(mPlayingPosition);
        } else if (requestCode == REQUEST_UPGRADE) {
            requestCourseDetails();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the page leaves the foreground.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class is destroyed.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back button in the bar, the system back and the alert's return button all pass
        // through here, so the result is always RESULT_OK with both flags.
        Intent intent = new Intent();
        intent.putExtra("exam", isExam);
        intent.putExtra("favorite", isFavorite);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
