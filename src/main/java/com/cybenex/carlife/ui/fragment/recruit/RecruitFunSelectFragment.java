/*
 * Shows two buttons and turns a tap into an FGState for the listener, PERSONAL for one and
 * ENTERPRISE for the other; the fragment changes nothing else itself.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.fragment.HTabRecruitFragment;

/**
 * 招聘求职功能选择：尚未选择身份（app_mode 0）时显示，选择"我要求职"或"我要招聘"
 */
@SuppressLint("ValidFragment")
public class RecruitFunSelectFragment extends RecruitHomeBaseFragment implements View.OnClickListener {

    private FunSelectListener selectListener;

    public RecruitFunSelectFragment() {
    }

    public RecruitFunSelectFragment(HTabRecruitFragment parentFragment) {
        super(parentFragment);
    }

    public void setSelectListener(FunSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_recruit_fun_select;
    }

    /**
     * Nothing to do here: the buttons are wired in onViewCreated, which runs after the view is
     * built.
     */
    @Override
    public void init() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.fun_select_personal_bt).setOnClickListener(this);
        view.findViewById(R.id.fun_select_enterprise_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, or for any other view id, a tap does nothing.
        if (selectListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.fun_select_personal_bt:
                selectListener.onClick(HTabRecruitFragment.FGState.PERSONAL);
                break;
            case R.id.fun_select_enterprise_bt:
                selectListener.onClick(HTabRecruitFragment.FGState.ENTERPRISE);
                break;
        }
    }

    public interface FunSelectListener {
        void onClick(HTabRecruitFragment.FGState state);
    }
}
