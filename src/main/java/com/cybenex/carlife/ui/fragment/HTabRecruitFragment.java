package com.cybenex.carlife.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.activity.MainActivity;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.recruit.EnterpriseHomeFragment;
import com.cybenex.carlife.ui.fragment.recruit.JobWantedHomeFragment;
import com.cybenex.carlife.ui.fragment.recruit.RecruitFunSelectFragment;
import com.cybenex.carlife.ui.fragment.recruit.RecruitLoadingFragment;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

public class HTabRecruitFragment extends BaseFragment {
    public static final int REQUEST_CODE_PERSONAL = 0x0101;
    public static final int RESULT_CODE_PERSONAL = 0x0201;
    public static final int REQUEST_CODE_ENTERPRISE = 0x0102;

    public static final int FUN_SELECT_LOGIN_REQUEST_CODE = 5001;

    RecruitFunSelectFragment selectFragment;
    RecruitLoadingFragment loadingFragment;
    EnterpriseHomeFragment enterpriseFragment;

    public EnterpriseHomeFragment getEnterpriseFragment() {
        return enterpriseFragment;
    }

    public JobWantedHomeFragment getJobWantedFragment() {
        return jobWantedFragment;
    }

    JobWantedHomeFragment jobWantedFragment;
    int containerId;

    public static enum FGState {
        ALL, PERSONAL, ENTERPRISE, NONE
    }

    FGState fgState = FGState.NONE;

    public HTabRecruitFragment() {
    }

    @Override public int getFragmentLayout() {
        return R.layout.fragment_tab_recruit_container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isFirst = true;
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    int targetMode = -1;

    public void setTargetMode(int targetMode) {
        this.targetMode = targetMode;
        MyApplication.getApplication().setAppMode(targetMode);
    }

    boolean isFirst = false;

    @Override public void init() {
        containerId = R.id.fragmentContainer;
        setRetainInstance(true);
        jobWantedFragment = new JobWantedHomeFragment(this);
        enterpriseFragment = new EnterpriseHomeFragment(this);
        selectFragment = new RecruitFunSelectFragment(this);
        selectFragment.setSelectListener(new RecruitFunSelectFragment.FunSelectListener() {
            @Override
            public void onClick(FGState state) {
                switch (state) {
                    case PERSONAL:
                        selectPersonal();
                        break;
                    case ENTERPRISE:
                        selectEnterprise();
                        break;
                }
            }
        });
        loadingFragment = new RecruitLoadingFragment();
        switchFragment(loadingFragment, null);
        int mode = 0;
        if (targetMode == -1) {
            mode = ((BaseNetCompatActivity) mActivity).mApplication.getAppMode();
        } else {
            mode = targetMode;
        }
        firstShow(mode);
    }

    private void selectEnterprise() {
        if (enterpriseFragment == null) {
            enterpriseFragment = new EnterpriseHomeFragment(this);
        }
        switchFragment(enterpriseFragment, selectFragment);
        requestSetAppMode(1);
    }

    private void selectPersonal() {
        if (jobWantedFragment == null) {
            jobWantedFragment = new JobWantedHomeFragment(this);
        }
        switchFragment(jobWantedFragment, selectFragment);
        requestSetAppMode(2);
    }

    @Deprecated private void requestSetAppMode(final int mode) {
        String token = "&token=" + ((BaseNetCompatActivity) mActivity).mApplication.getToken();
        String mmode = "&mode=" + mode;
        String url = "http://m.service.example/index-api.php?m=user&a=app_mode" + token + mmode;
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override public void onResponse(BaseObject baseObjest) {
                Timber.d("requestSetAppMode: result = %s", baseObjest);
                if (baseObjest == null || !baseObjest.isReturnSuccess()) {
                    return;
                }
                ((BaseNetCompatActivity) mActivity).mApplication.setAppMode(mode);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                Timber.d("requestSetAppMode: error = %s", error.getMessage());
            }
        });
        executeRequest(request);
    }

    private void requestAppMode(int mode) {
        if (mode >= 0) {
            selectSwitch(mode);
        } else {
            String token = ((BaseNetCompatActivity) mActivity).mApplication.getToken();
            String url = "http://m.service.example/index-api.php?m=user&a=app_mode" + "&token=" + token;
            BaseVolleyRequest<GetAppModeBean> request = new BaseVolleyRequest<GetAppModeBean>(url, GetAppModeBean.class,
                    new Response.Listener<GetAppModeBean>() {
                        @Override public void onResponse(GetAppModeBean response) {
                            if (response != null && response.isReturnSuccess()) {
                                ((BaseNetCompatActivity) mActivity).mApplication.setAppMode(response.data);
                                selectSwitch(response.data);
                            } else {
                                MyToast.showToast("网络异常");
                                back2LastHomeTab();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override public void onErrorResponse(VolleyError error) {
                    MyToast.showToast("网络异常");
                    back2LastHomeTab();
                }
            });
            executeRequest(request);
        }
    }

    private void selectSwitch(int mode) {
        switch (mode) {
            case 0:
                switchFragment(selectFragment,null);
                break;
            case 1://企业
                switchFragment(enterpriseFragment,null);
                break;
            case 2://求职
                switchFragment(jobWantedFragment,null);
                break;
        }
    }

    private void back2LastHomeTab() {

    }

    class GetAppModeBean extends BaseObject {
        /**
         * 0未选择的,1企业,2求职
         */
        public int data;

        @Override public String toString() {
            return "GetAppModeBean{" +
                    "data=" + data +
                    '}';
        }
    }

    public final void firstShow(int mode) {
        if (TextUtils.isEmpty(((BaseNetCompatActivity) mActivity).mApplication.getToken())) {
            startActivityForResult(new Intent(mActivity, LoginActivity.class), FUN_SELECT_LOGIN_REQUEST_CODE);
        } else {
            requestAppMode(mode);
        }
    }

    public void switchFragment(BaseFragment showFG, BaseFragment hideFG) {
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        if (hideFG != null) {
            tx.hide(hideFG);
        }
        if (showFG == null) {
            fgState = FGState.NONE;
        } else {
            if (showFG instanceof JobWantedHomeFragment) {
                fgState = FGState.PERSONAL;
            } else if (showFG instanceof EnterpriseHomeFragment) {
                fgState = FGState.ENTERPRISE;
            } else if (showFG instanceof RecruitFunSelectFragment) {
                fgState = FGState.ALL;
            } else {
                fgState = FGState.NONE;
            }

            if (showFG.isAdded()) {
                tx.show(showFG);
            } else {
                tx.add(containerId, showFG);
            }
        }
        tx.addToBackStack(null);
        tx.commitAllowingStateLoss();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult: requestCode=%s, resultCode=%s, data=%s", requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ENTERPRISE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getBooleanExtra("is_update_enterprise_info_key", false)) {
                        selectEnterprise();
                    }
                }
                break;
            case REQUEST_CODE_PERSONAL:
                if (resultCode == RESULT_CODE_PERSONAL) {
                    if (data != null && data.getBooleanExtra("has_resume", false)) {
                        selectPersonal();
                    }
                }
                break;
            case FUN_SELECT_LOGIN_REQUEST_CODE:
                if (data != null && data.getBooleanExtra("login_success", false)) {
                    Timber.d("onActivityResult: 登录成功");
                    MainActivity.startMainActivity(mActivity, 4);
                } else {
                    back2LastHomeTab();
                }
                break;
        }
    }

    @Override public boolean onBackPressed() {
        if (enterpriseFragment.onBackPressed() || jobWantedFragment.onBackPressed()) {
            return true;
        } else {
            return super.onBackPressed();
        }
    }
}
