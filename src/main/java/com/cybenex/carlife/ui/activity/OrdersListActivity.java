/*
 * An order management screen with four tabs, each an OrdersAlreadyFragment for status 0 to 3 and
 * the owner type read from the Intent. The owner type picks the title and the label of the first
 * tab. The fragment list and the title list are filled in the same order and handed to
 * TabLayoutViewPagerAdapter. The tab layout then follows the pager. Tapping the title scrolls the
 * visible tab to the top, and a result for request code 1101 resets every fragment's init flag.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.adapter.TabLayoutViewPagerAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.orders.OrdersAlreadyFragment;

import java.util.List;

/**
 * 订单管理
 * 第一个页面：发布中（我发布的）或已报价（我接到的）；
 * 其后依次为服务中、已完成、已取消。
 */
public class OrdersListActivity extends BaseNetCompatActivity {


    public static final String ORDER_OWNER_TYPE_KEY = "order_owner_type_key";

    public static final int OWNER_TYPE_MINE_RELEASE = 1;//我发布的
    public static final int OWNER_TYPE_ACCEPT = 2;//我接到的
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    private List<Fragment> mFragmentList = Lists.newArrayList();
    private List<String> mPagerTitles = Lists.newArrayList();
    int ownerType;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_list;
    }

    @Override
    protected void init() {
        // A missing extra defaults to 1, which is OWNER_TYPE_MINE_RELEASE. Any value other than 1
        // gets the "received" title and first tab.
        ownerType = getIntent().getIntExtra(ORDER_OWNER_TYPE_KEY, 1);
        if (ownerType == OWNER_TYPE_MINE_RELEASE) {
            mBarTitle.setText("我发布的");
            mFragmentList.add(new OrdersAlreadyFragment(0, ownerType));
            mPagerTitles.add("发布中");
        } else {
            mBarTitle.setText("我接到的");
            mFragmentList.add(new OrdersAlreadyFragment(0, ownerType));
            mPagerTitles.add("已报价");
        }
        // Explicit indices 1 to 3 keep each fragment at the same position as its title. Both
        // adapters rely on that pairing.
        mFragmentList.add(1, new OrdersAlreadyFragment(1, ownerType));
        mPagerTitles.add(1, "服务中");
        mFragmentList.add(2, new OrdersAlreadyFragment(2, ownerType));
        mPagerTitles.add(2, "已完成");
        mFragmentList.add(3, new OrdersAlreadyFragment(3, ownerType));
        mPagerTitles.add(3, "已取消");

        TabLayoutViewPagerAdapter pagerAdapter = new TabLayoutViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(mFragmentList);
        pagerAdapter.setTabTitles(mPagerTitles);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 5 with only 4 pages keeps every page's fragment alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(5);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the page currently shown as visible again whenever the screen resumes.
        mFragmentList.get(mViewPager.getCurrentItem()).setUserVisibleHint(true);
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_bar_title})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_title:
                ((OrdersAlreadyFragment) mFragmentList.get(mViewPager.getCurrentItem())).scrollToTop();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code affects the pages. Other results are passed to the superclass
        // alone.
        if (requestCode == 1101) {
            for (Fragment l : mFragmentList) {//刷新所有列表
                ((OrdersAlreadyFragment) l).init = false;
            }
        }
    }
}
