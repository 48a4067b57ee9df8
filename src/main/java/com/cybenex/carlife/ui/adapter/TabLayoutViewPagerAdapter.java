/*
 * Holds two parallel lists that the setters replace independently, each followed by
 * notifyDataSetChanged so the pager and its tabs refresh; the page count comes from the fragments
 * alone.
 */
package com.cybenex.carlife.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments whose titles a TabLayout shows; fragment i goes with title i.
 */
public class TabLayoutViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabTitles = new ArrayList<>();

    public TabLayoutViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // The caller's list itself is kept, not copied.
        mFragments = fragments;
        notifyDataSetChanged();
    }

    public void setTabTitles(List<String> tabTitles) {
        mTabTitles = tabTitles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only at positions it has none for yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With 3 fragments and 2 titles, position 2 gets null instead of an out-of-range error.
        return position < mTabTitles.size() ? mTabTitles.get(position) : null;
    }
}
