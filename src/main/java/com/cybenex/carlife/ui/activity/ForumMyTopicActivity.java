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

import com.cybenex.carlife.R;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.forum.MyIssueFragment;
import com.cybenex.carlife.ui.fragment.forum.MyReplyFragment;
import com.cybenex.carlife.utils.DataSharedPerferences;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ForumMyTopicActivity extends BaseNetCompatActivity {
    @Bind(R.id.vp_forum)
    ViewPager mPageVp;//页卡内容
    @Bind(R.id.id_tab_line_iv)
    ImageView mTabLineIv;//动画图片
    @Bind(R.id.v_show_bottom)
    View mShow;
    @Bind(R.id.v_reply_bottom)
    View mVreply;
    @Bind(R.id.tv_my_show)
    TextView mTvShow;
    @Bind(R.id.tv_my_reply)
    TextView mTvReply;
    @Bind(R.id.rl_my_show)
    RelativeLayout mRlShow;
    @Bind(R.id.rl_my_reply)
    RelativeLayout mRlReply;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.v_show)
    View mPost;//我发布的新消息的红点
    @Bind(R.id.v_reply)
    View mReply;//我回复的新消息的红点


    private FragmentPagerAdapter mFragmentAdapter;
    private int screenWidth;
    private int currentIndex;

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private String id = "0";
    private int my_posts;//我发布的 -》未读消息数
    private int my_comment;//我回复的 -》未读消息数
    public static final String ID_KEY = "id";
    public boolean is_self = false;
    @Override
    protected int initLayout() {
        return R.layout.activity_my_topic;
    }

    @Override
    protected void init() {
        is_self = getIntent().getBooleanExtra("is_self",false);
        id = getIntent().getStringExtra(ID_KEY);
        if (TextUtil.isEmpty(id))
            id = "0";
        initTabLineWidth();//初始化动画指示器长度
        initView();
    }

    @Nullable
    @OnClick({R.id.iv_bar_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        my_posts = 0;
        my_comment = 0;
        //查询数据库是否有消息未读
        List<PushMsgData> mDatas = MsgBeanManager.getInstance(this).getHisMsgList(0, Integer.MAX_VALUE,
                DataSharedPerferences.getString("user_phone", ""));
        if (mDatas == null || mDatas.size() <= 0) {
            mPost.setVisibility(View.GONE);
            mReply.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getIs_read() == 0) {
                    if (mDatas.get(i).getMy_posts() != 0) {
                        my_posts++;
                    }
                    if (mDatas.get(i).getIs_read() == 0) {
                        if (mDatas.get(i).getMy_comments() != 0) {
                            my_comment++;
                        }
                    }
                }
            }

        }
        if (my_posts > 0) {
            mPost.setVisibility(View.VISIBLE);
        } else {
            mPost.setVisibility(View.GONE);
        }
        if (my_comment > 0) {
            mReply.setVisibility(View.VISIBLE);
        } else {
            mReply.setVisibility(View.GONE);
        }
    }

    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        lp.width = screenWidth / 3;
        mTabLineIv.setLayoutParams(lp);

    }

    private void initView() {
        if (TextUtil.isEmpty(id) || "0".equals(id) || mApplication.getUserId_2().equals(id)) {
            mBarTitle.setText("我的话题");
            mTvShow.setText("我发布的");
            mTvReply.setText("我回复的");
        } else {
            mBarTitle.setText("TA的话题");
            mTvShow.setText("TA发布的");
            mTvReply.setText("TA回复的");
        }
        mFragmentList.add(new MyIssueFragment(id));
        mFragmentList.add(new MyReplyFragment(id));

        mRlShow.setOnClickListener(new MyOnClickListener(0));
        mRlReply.setOnClickListener(new MyOnClickListener(1));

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
        mPageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                if (currentIndex == 0 && position == 0) {
                    lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
                } else if (currentIndex == 1 && position == 0) {
                    lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 3) + currentIndex * (screenWidth / 3));
                } else {
                    lp.leftMargin = 0;
                }
                mTabLineIv.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                resetTextView(currentIndex);
                switch (position) {
                    case 0:
                        mShow.setVisibility(View.VISIBLE);
                        mTvShow.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                    case 1:
                        mVreply.setVisibility(View.VISIBLE);
                        mTvReply.setTextColor(Color.parseColor("#00AEDF"));
                        break;
                }
                currentIndex = position;
            }

        });
    }

    private void resetTextView(int lastIndex) {
        mTvShow.setTextColor(Color.parseColor("#9B9B9B"));
        mTvShow.getPaint().setFakeBoldText(false);

        mTvReply.setTextColor(Color.parseColor("#9B9B9B"));
        mTvReply.getPaint().setFakeBoldText(false);

        mShow.setVisibility(View.INVISIBLE);
        mVreply.setVisibility(View.INVISIBLE);
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            mPageVp.setCurrentItem(index);
        }
    }

}
