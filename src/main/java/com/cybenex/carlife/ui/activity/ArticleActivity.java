/*
 * Opens one lesson of a course in a WebView, taking the lesson list and starting index from the
 * launching intent, and moves between lessons with previous and next buttons or a sliding catalog
 * list. mPosition is the current index; each move updates mLesson, the title and the loaded page
 * together. On back, the index is saved into the course history record and handed back to the
 * caller with result code 9002.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.course.ClassBrief;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.model.course.LessonsData;
import com.cybenex.carlife.model.db_.data_manager.HisCourseBeanManager;
import com.cybenex.carlife.ui.adapter.ArticalCatalogAdapter;
import com.cybenex.carlife.ui.adapter.DividerItemDecoration;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.AnimationController;
import com.cybenex.carlife.utils.MyToast;

import java.util.ArrayList;

public class ArticleActivity extends BaseNetCompatActivity implements View.OnClickListener, ArticalCatalogAdapter.CataLogItemClickListener {
    private TextView mTitle;
    private TextView mTvRight;
    private ImageView mBack;
    private TextView mNext;
    private TextView mLast;
    private WebView mWeb;
    private FrameLayout mFlCata;
    private RecyclerView mRcvCata;

    private ArticalCatalogAdapter mAdapter;
    /**
     * Starts empty and is replaced by the course's lessons when the intent carries classBriefBean.
     */
    private ArrayList<LessonsData> mDatas;
    private LessonsData mLesson;
    private ClassBrief classBriefBean;

    /**
     * Whether the catalog overlay is open, so the right bar button can toggle it.
     */
    private boolean show_cata = false;
    private AnimationController controller = new AnimationController();
    private HisCourseBean hisCourseBean;
    private int mPosition;
    public static final String HTML_COURSE_CURRENT_POSITION_KEY = "html_course_current_position_key";

    @Override
    protected int initLayout() {
        return R.layout.activity_article;
    }

    @Override
    protected void init() {
        mDatas = new ArrayList<>();
        classBriefBean = (ClassBrief) getIntent().getSerializableExtra("classBriefBean");
        hisCourseBean = (HisCourseBean) getIntent().getSerializableExtra("hisCourseBean");
        if (classBriefBean != null) {
            mDatas = classBriefBean.getLessons();
        }
        mPosition = getIntent().getIntExtra("position", 0);
        // mLesson must be chosen here, before initView reads its URL and title.
        if (mDatas != null) {
            mLesson = mDatas.get(mPosition);
        }
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTvRight = (TextView) findViewById(R.id.tv_bar_right);
        mTvRight.setText("目录");
        mTvRight.setOnClickListener(this);
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);
        mNext = (TextView) findViewById(R.id.tv_next_artical);
        mNext.setOnClickListener(this);
        mLast = (TextView) findViewById(R.id.tv_last_artical);
        mLast.setOnClickListener(this);
        mWeb = (WebView) findViewById(R.id.web_artical);
        WebSettings mWebSettings = mWeb.getSettings();
        // Built-in zoom with display controls off gives pinch zoom without on-screen zoom buttons.
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setJavaScriptEnabled(true); //加载JS
        mWebSettings.setAllowFileAccess(true); //允许访问文件
        mWebSettings.setBuiltInZoomControls(true); //允许使用缩放工具
        mWeb.loadUrl(mLesson.getUrl());
        mWeb.setWebChromeClient(new WebChromeClient());
        mFlCata = (FrameLayout) findViewById(R.id.fl_catalog);
        mFlCata.setVisibility(View.GONE);
        findViewById(R.id.v_black).setOnClickListener(this);
        mAdapter = new ArticalCatalogAdapter(mDatas, this);
        // Given the starting index; the previous and next buttons keep it in step.
        mAdapter.setmPosition(mPosition);
        mAdapter.setmClick(this);
        mRcvCata = (RecyclerView) findViewById(R.id.rv_catalog);
        mRcvCata.setAdapter(mAdapter);
        mRcvCata.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, 1);
        decoration.setLeft(40);
        decoration.setRight(10);
        mRcvCata.addItemDecoration(decoration);
        mTitle.setText(mLesson.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_black:
                show_cata = false;
                // clearAnimation stops a slide-in still running before the overlay hides.
                mFlCata.clearAnimation();
                mFlCata.setVisibility(View.GONE);
                break;
            case R.id.tv_last_artical:
                // At index 0 only a toast shows; otherwise the index drops by one before the
                // lookup.
                if (mPosition > 0) {
                    mLesson = mDatas.get(--mPosition);
                    mAdapter.setmPosition(mPosition);
                    mTitle.setText(mLesson.getTitle());
                    mWeb.loadUrl(mLesson.getUrl());
                } else {
                    MyToast.showToast("已经到达第一课");
                }
                break;
            case R.id.tv_next_artical:
                // Stops at size - 1; with 5 lessons, position 4 only shows a toast.
                if (mPosition < mDatas.size() - 1) {
                    mLesson = mDatas.get(++mPosition);
                    mAdapter.setmPosition(mPosition);
                    mTitle.setText(mLesson.getTitle());
                    mWeb.loadUrl(mLesson.getUrl());
                } else {
                    MyToast.showToast("已经到达最后一课");
                }
                break;
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                if (show_cata) {
                    show_cata = false;
                    mFlCata.clearAnimation();
                    mFlCata.setVisibility(View.GONE);
                } else {
                    show_cata = true;
                    mFlCata.setVisibility(View.VISIBLE);
                    // Only the list slides in; the surrounding frame simply becomes visible.
                    controller.slideInRightX(mRcvCata, 300L, 0L);
                }
                break;
        }
    }

    private void saveCourse() {
        // Stores the current index and the time in milliseconds as text, then saves or updates the
        // record through the manager.
        hisCourseBean.number = mPosition;
        hisCourseBean.last_time = System.currentTimeMillis() + "";
        HisCourseBeanManager.getInstance(mContext).saveAndUpdateHisCourse(hisCourseBean);
    }

    @Override
    public void onBackPressed() {
        // Saving and setResult come before super.onBackPressed, since a result set after the
        // screen finishes does not reach the caller.
        saveCourse();
        Intent intent = getIntent();
        // The launching intent is reused as the result, so the caller gets its own extras back
        // plus the new index.
        intent.putExtra(HTML_COURSE_CURRENT_POSITION_KEY, mPosition);
        setResult(9002, intent);
        super.onBackPressed();
    }

    @Override
    public void onItemClick(View view, int id) {
        mFlCata.clearAnimation();
        mFlCata.setVisibility(View.GONE);
        show_cata = false;
        // Matches by lesson id, not by clicked position; every entry is checked, so with duplicate
        // ids the last wins, and with no match the current lesson just reloads.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId() == id) {
                mLesson = mDatas.get(mPosition = i);
            }
        }
        mTitle.setText(mLesson.getTitle());
        mWeb.loadUrl(mLesson.getUrl());
    }

}
