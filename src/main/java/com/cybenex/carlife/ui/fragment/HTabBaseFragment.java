/*
 * Extends the base creation step by raising a flag once the view exists, and gives each tab its
 * own Gson for parsing.
 */
package com.cybenex.carlife.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.cybenex.carlife.ui.base.BaseFragment;

/**
 * 首页各 Tab 的基类
 */
public abstract class HTabBaseFragment extends BaseFragment {

    /**
     * Set once the view is built and init() has run; the tabs read it when they become visible
     * (a tab may be told it is visible before its view exists) and clear it after their first load.
     */
    protected boolean init = false;
    protected Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // super.onCreateView has already run init() by this point, so init() itself still sees
        // false on first creation.
        init = true;
        return view;
    }
}
