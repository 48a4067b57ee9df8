/*
 * The lifecycle runs in order: onAttach takes the host activity and its refresh colors,
 * onCreateView inflates, binds and calls init(), onDestroyView unbinds, and onDestroy drops
 * pending handler work. Every delegating method goes through mActivity, so none of them works
 * before onAttach.
 */
package com.cybenex.carlife.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Request;

/**
 * Fragment 基类: 与 BaseNetCompatActivity 对应, 布局由 getFragmentLayout() 给出,
 * 绑定视图后调用 init(); 网络请求与加载框都交给所在的 Activity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity; every screen that shows these fragments is a BaseNetCompatActivity.
     */
    public BaseNetCompatActivity mActivity;
    /**
     * Created with the fragment, on the looper of the thread that builds it.
     */
    public Handler mHandler = new Handler();
    public int[] refreshLayoutColors;

    public abstract int getFragmentLayout();

    public abstract void init();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws for a host of any other type.
        mActivity = (BaseNetCompatActivity) context;
        refreshLayoutColors = mActivity.refreshLayoutColors;
    }

    /**
     * Same order as the activity: the layout is inflated, ButterKnife binds against it, then init() runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        // Binding comes before init(), so init() can use the bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be rebuilt while the fragment lives; unbinding here lets go of the old
        // views, and onCreateView binds the new ones.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Null removes every pending callback and message, so nothing posted on mHandler runs
        // after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Requests go out through the activity, so they are cancelled when the activity is destroyed.
     */
    public boolean executeRequest(Request request) {
        return mActivity.executeRequest(request);
    }

    public boolean executeRequest(Request request, String sign) {
        // sign is passed on unchanged.
        return mActivity.executeRequest(request, sign);
    }

    public void showLoadingDialog() {
        mActivity.showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        mActivity.dismissLoadingDialog();
    }

    public int getColor(int id) {
        return getResources().getColor(id);
    }

    public Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * @return true if the fragment handled the back key itself
     */
    public boolean onBackPressed() {
        return false;
    }
}
