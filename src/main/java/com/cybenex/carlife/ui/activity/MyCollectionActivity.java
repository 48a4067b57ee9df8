/*
 * Shows the user's saved items as four swipeable pages: courses, topics, jobs and resumes, with a
 * clickable tab header above them. A tapped header tells the ViewPager which page to show. The
 * pager's callbacks then slide an underline image under the tabs while swiping and recolour the
 * tab labels when a page settles. currentIndex is shared between these callbacks and always holds
 * the last settled page. screenWidth must be measured before any scrolling, because both the
 * underline's width and its offset are quarters of it.
 */
package com.cybenex.carlife.ui.activity;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.forum.FavoriteTopicFragment;
import com.cybenex.carlife.ui.fragment.player.MyCurriculumFragment;
import com.cybenex.carlife.ui.fragment.recruit.FavoriteJobFragment;
import com.cybenex.carlife.ui.fragment.recruit.RecruitCollectResumeListFragment;

import java.util.List;

public class MyCollectionActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView mTitle;
    @Bind(R.id.rl_class)
    RelativeLayout mRlClass;
    @Bind(R.id.v_class)
    View mVclass;
    @Bind(R.id.v_class_bottom)
    View mVclassBottom;
    @Bind(R.id.tv_class)
    TextView mTvClass;
    @Bind(R.id.rl_topic)
    RelativeLayout mRlTopic;
    @Bind(R.id.v_topic)
    View mVtopic;
    @Bind(R.id.v_topic_bottom)
    View mVtopicBottom;
    @Bind(R.id.tv_topic)
    TextView mTvTopic;
    @Bind(R.id.rl_job)
    RelativeLayout mRlJob;
    @Bind(R.id.v_job)
    View mVjob;
    @Bind(R.id.v_job_bottom)
    View mVjobBottom;
    @Bind(R.id.tv_job)
    TextView mTvJob;
    @Bind(R.id.rl_resume)
    RelativeLayout mRlResume;
    @Bind(R.id.v_resume)
    View mVresume;
    @Bind(R.id.v_resume_bottom)
    View mVresumeBottom;
    @Bind(R.id.tv_resume)
    TextView mTvResume;

    @Bind(R.id.viewPager)
    ViewPager mPageVp;
    @Bind(R.id.id_tab_line_iv)
    ImageView mTabLineIv;

    /**
     * Page index of the last page reported by onPageSelected. It starts at 0 to match
     * setCurrentItem(0).
     */
    private int currentIndex;
    private int screenWidth;
    /**
     * List position equals page index equals tab index, so fragments must be added in the same
     * order as the headers.
     */
    private List<BaseFragment> mFragmentList = Lists.newArrayList();
    private FragmentPagerAdapter mFragmentAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_collection;
    }

    /**
     * initTabLineWidth runs first so screenWidth is set before the pager listener can use it.
     */
    @Override
    protected void init() {
        initTabLineWidth();
        initView();
    }

    private void initView() {
        mTitle.setText("我的收藏");

        mFragmentList.add(new MyCurriculumFragment());
        mFragmentList.add(new FavoriteTopicFragment());
        mFragmentList.add(new FavoriteJobFragment());
        mFragmentList.add(new RecruitCollectResumeListFragment());

        // Each header is given the index of its page. The same indices drive the switch in
        // onPageSelected.
        mRlClass.setOnClickListener(new MyOnClickListener(0));
        mRlTopic.setOnClickListener(new MyOnClickListener(1));
        mRlJob.setOnClickListener(new MyOnClickListener(2));
        mRlResume.setOnClickListener(new MyOnClickListener(3));

        // getItem returns the same instance held in the list each time rather than making a new
        // fragment.
        mFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public BaseFragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        };

        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);
        // A limit of 5 is above the four pages, so every fragment stays alive once it has been
        // created.
        mPageVp.setOffscreenPageLimit(5);
        // The listener is added after setCurrentItem(0), so no onPageSelected call runs for the
        // first page here.
        mPageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                //position 第几个页面 ；positionOffset偏移

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                // The underline moves from the current tab toward the next one. With screenWidth
                // 1080 each tab is 270px wide, so with currentIndex 1, position 1 and offset 0.5,
                // leftMargin = 0.5*270 + 1*270 = 405.
                if (currentIndex <= position) {
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 4) + currentIndex * (screenWidth / 4));
                } else if (currentIndex > position) {
                    // When swiping back, position is one below currentIndex. With currentIndex 2,
                    // position 1 and offset 0.25, leftMargin = -(0.75)*270 + 2*270 = 337, which is
                    // left of tab 2.
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 4) + currentIndex * (screenWidth / 4));
                } else {
                    lp.leftMargin = 0;
                }
                mTabLineIv.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // All four tabs are cleared first, so only the case below ends up highlighted.
                // Positions outside 0–3 leave every tab plain.
                resetTextView(currentIndex);
                switch (position) {
                    case 0:
                        mVclassBottom.setVisibility(View.VISIBLE);
                        mTvClass.setTextColor(Color.parseColor("#00AEDF"));

                        break;
                    case 1:
                        mVtopicBottom.setVisibility(View.VISIBLE);
                        mTvTopic.setTextColor(Color.parseColor("#00AEDF"));

                        break;
                    case 2:
                        mVjobBottom.setVisibility(View.VISIBLE);
                        mTvJob.setTextColor(Color.parseColor("#00AEDF"));

                        break;
                    case 3:
                        mVresumeBottom.setVisibility(View.VISIBLE);
                        mTvResume.setTextColor(Color.parseColor("#00AEDF"));

                        break;
                }
                // Updated last, so the next onPageScrolled measures the underline from the page
                // just chosen.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化滑动线宽度
     */
    private void initTabLineWidth() {
        // 获取屏幕的大小
        DisplayMetrics dpMetrics = new DisplayMetrics();
        // Uses the full display width in pixels, which assumes the tab row spans the whole screen.
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv
                .getLayoutParams();
        // One quarter of the width because there are four tabs. Integer division drops any
        // remainder pixels.
        lp.width = screenWidth / 4;
        mTabLineIv.setLayoutParams(lp);
    }

    /**
     * 重置底部文字颜色和下划线
     */
    private void resetTextView(int index) {

        // Sets every label to the plain grey and turns off fake bold, whatever the index argument
        // is.
        mTvClass.setTextColor(Color.parseColor("#9B9B9B"));
        mTvClass.getPaint().setFakeBoldText(false);
        mTvJob.setTextColor(Color.parseColor("#9B9B9B"));
        mTvJob.getPaint().setFakeBoldText(false);
        mTvResume.setTextColor(Color.parseColor("#9B9B9B"));
        mTvResume.getPaint().setFakeBoldText(false);
        mTvTopic.setTextColor(Color.parseColor("#9B9B9B"));
        mTvTopic.getPaint().setFakeBoldText(false);

        // INVISIBLE rather than GONE keeps each tab's layout from shifting when its bottom bar
        // hides.
        mVclassBottom.setVisibility(View.INVISIBLE);
        mVjobBottom.setVisibility(View.INVISIBLE);
        mVresumeBottom.setVisibility(View.INVISIBLE);
        mVtopicBottom.setVisibility(View.INVISIBLE);
    }


    @Nullable
    @OnClick(R.id.iv_bar_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
        }
    }

    /**
     * Links a header to its page. Changing the pager's item then triggers onPageSelected, which
     * updates the highlight.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPageVp.setCurrentItem(index);
        }
    }
}
