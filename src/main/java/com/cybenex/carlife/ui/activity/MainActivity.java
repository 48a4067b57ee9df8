/*
 * Runs the app's main screen: a ViewPager of four fragment pages kept in step with a five-tab
 * TabHost whose middle tab is hidden under a pop-up publish menu. On start, init reports install
 * statistics until one call succeeds, fetches push messages newer than the newest stored one,
 * registers a receiver for message broadcasts, checks for an app update, and after two seconds
 * requests a pop-up advert. onResume loads the global config if it is missing, retrying every ten
 * seconds, and refreshes the unread badge. The badge on the message tab shows count (unread stored
 * push messages) plus chat (IM unread); getCount and the receiver both write these fields. The
 * static helpers for personal data, real-name auth, enterprise checks and forum results take a
 * BaseNetCompatActivity or Context, so other screens can call them too.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.model.AuthInfoResult;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.UpdateVersionResult;
import com.cybenex.carlife.model.course.AdvData;
import com.cybenex.carlife.model.course.MainAdvPopResult;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.MessageMain;
import com.cybenex.carlife.model.message.PushMsg;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.model.orders.GlobalConfigResult;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.model.personal.PersonalDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.service.MyPushIntentService;
import com.cybenex.carlife.ui.base.BaseCompatActivity;
import com.cybenex.carlife.ui.base.BaseFragment;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabExamFragment;
import com.cybenex.carlife.ui.fragment.HTabMessageFragment2;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.ui.fragment.HTabTeachingFragment;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.AnimationController;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 主界面
 */
public class MainActivity extends BaseNetCompatActivity {
    PagerAdapter adapter;
    /**
     * Drives the slide-in and slide-out of popMenuLayout, both run with 200 and 0 passed to the
     * animation calls.
     */
    private AnimationController ac = new AnimationController();
    @Bind(android.R.id.tabhost)
    protected TabHost tabHost;
    @Bind(R.id.contentViewPager)
    protected ViewPager contentViewPager;
    @Bind(R.id.popBgView)
    View popBgView;
    @Bind(R.id.popMenuLayout)
    View popMenuLayout;
    /**
     * Badge TextView taken from the message tab's indicator, assigned only when getTabItemView
     * builds tab 3; every badge update dereferences it.
     */
    private TextView mCount;
    /**
     * chat is the IM unread total and count is the number of unread stored push messages; the
     * badge always shows their sum.
     */
    private int chat, count;
    /**
     * Assigned in init before requestPush runs; requestPush, handlePush and getCount all read the
     * message store through it.
     */
    private MsgBeanManager msgBeanManager;

    /**
     * Activities above an existing MainActivity are cleared by FLAG_ACTIVITY_CLEAR_TOP, and the
     * wanted tab index travels as an extra that onNewIntent reads.
     */
    public static final void startMainActivity(BaseCompatActivity mContext, int tabIndex) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(HOME_SHOW_TAB_INDEX_KEY, tabIndex);
        mContext.startActivity(intent);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras rather than the launch intent.
        setIntent(intent);
        // The default of -1 fails the range check, so an intent without the extra leaves the tab
        // unchanged; for example, index 3 selects the message tab, which onTabChanged maps to page
        // 2.
        int index = intent.getIntExtra(HOME_SHOW_TAB_INDEX_KEY, -1);
        if (index >= 0 && index < tabHost.getTabWidget().getTabCount()) {
            // Index 2 is the hidden centre tab and is never selected from here.
            if (index != TAB_INDEX_HIDE) {
                tabHost.setCurrentTab(index);
            }
        }
    }

    /**
     * Registered in init and unregistered in onDestroy.
     */
    private AddMsgReceiverMain mReceive;

    /**
     * Asks the server only for pushes newer than the newest stored message of the current user;
     * with no saved phone or an empty local history, no request is made.
     */
    private void requestPush() {
        String mUserPhone = DataSharedPerferences.getString("user_phone", "");
        if (!TextUtil.isEmpty(mUserPhone)) {
            List<PushMsgData> msgList = msgBeanManager.getHisMsgList(0, Integer.MAX_VALUE, mUserPhone);
            if (msgList != null && msgList.size() > 0) {
                // The cast requires the manager to return an ArrayList; any other List type would
                // throw ClassCastException.
                ArrayList<PushMsgData> ds = (ArrayList<PushMsgData>) msgList;
                PushMsgData newestOne = ds.get(0);// 最新的一条消息
                // The token and last_id are appended directly to the query string.
                String url = "http://m.autoapp.example/v2/message/push?token=" + mApplication.getToken() + "&last_id=" + newestOne.message_id;
                BaseVolleyRequest request = new BaseVolleyRequest<MessageMain>(Request.Method.GET,
                        url, MessageMain.class,
                        new Response.Listener<MessageMain>() {
                            @Override
                            public void onResponse(MessageMain response) {
                                if (response != null) {
                                    if (response.isReturnSuccess()) {
                                        handlePush(response.getData());
                                    }
                                }
                            }

                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("key", "tag");
                    }
                }).setParams(null);

                executeRequest(request);
            }
        }
    }

    /**
     * Copies is_read and message_id from each wrapper onto its inner data, tags it with the
     * current phone so per-user queries find it, and saves it; the badge is recounted once after
     * the whole batch, and a null or empty list changes nothing.
     */
    private void handlePush(ArrayList<PushMsg> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                PushMsgData pushMsgData = data.get(i).getData();
                pushMsgData.setIs_read(data.get(i).getIs_read());
                pushMsgData.setMessage_id(data.get(i).getMessage_id());
                pushMsgData.phone = DataSharedPerferences.getString("user_phone", "");
                msgBeanManager.saveAndUpdateMsg(pushMsgData);
            }
            getCount();
        }
    }

    @Override
    protected void init() {
        // The flag defaults to true, so the install call repeats on each launch until one response
        // succeeds and callStatistics clears it.
        if (DataSharedPerferences.getBoolean("isStatistics", true)) {
            callStatistics();
        }

        mReceive = new AddMsgReceiverMain();
        // Must be assigned before requestPush, which reads the store straight away.
        msgBeanManager = MsgBeanManager.getInstance(mContext);
        requestPush();
        IntentFilter intentFilter = new IntentFilter("ADD_MSG");
        intentFilter.addAction("un_read_message_total_change_action");
        // Delivery is limited to broadcasters holding MyPushIntentService.MESSAGE_PERMISSION.
        registerReceiver(mReceive, intentFilter, MyPushIntentService.MESSAGE_PERMISSION, null);
        // 检测当前App需要升级
        requestUpdateApp();

        // Page order matters: pages 0 to 3 are teaching, exam, message and personal, and the tab
        // listeners below rely on it.
        fragments.add(new HTabTeachingFragment());
        fragments.add(new HTabExamFragment());
        fragments.add(new HTabMessageFragment2());
        fragments.add(new HTabPersonalFragment());

        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not rebuild them.
        contentViewPager.setOffscreenPageLimit(fragments.size());
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // POSITION_NONE makes the adapter treat every page as changed whenever
            // notifyDataSetChanged is called.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        contentViewPager.setAdapter(adapter);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is required before addTab when the TabHost is not hosted by a TabActivity.
        tabHost.setup();

        // Tab ids are the strings "0" to "4" so onTabChanged can parse them back to indexes; each
        // tab's content is a placeholder, because the real pages live in the ViewPager.
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator(getTabItemView(0)).setContent(R.id.emptyContentView));
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator(getTabItemView(1)).setContent(R.id.emptyContentView));
        tabHost.addTab(tabHost.newTabSpec("2").setIndicator(getTabItemView(2)).setContent(R.id.emptyContentView));
        tabHost.addTab(tabHost.newTabSpec("3").setIndicator(getTabItemView(3)).setContent(R.id.emptyContentView));
        tabHost.addTab(tabHost.newTabSpec("4").setIndicator(getTabItemView(4)).setContent(R.id.emptyContentView));
        tabHost.getTabWidget().setDividerDrawable(null);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Tabs map to pages as 0→0, 1→1, 3→2 and 4→3, skipping the hidden tab 2.
                int index = Integer.parseInt(tabId);
                switch (index) {
                    case 0:
                    case 1:
                        contentViewPager.setCurrentItem(index);
                        break;
                    case 2:
                        // 中间按钮不执行任何操作
                        break;
                    case 3:
                    case 4:
                        contentViewPager.setCurrentItem(index - 1);
                        break;

                }
            }
        });


        contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the inverse mapping: a swipe to page 2 selects tab 3, whose listener
                // sets page 3 − 1 = 2 again, so the two listeners settle on the same page.
                if (tabHost != null) {
                    switch (position) {
                        case 0:
                        case 1:
                            tabHost.setCurrentTab(position);
                            break;
                        case 2:
                        case 3:
                            tabHost.setCurrentTab(position + 1);
                            break;

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 首页弹出广告
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs two seconds after init through mHandler, so the advert is requested after
                // the main screen is set up.
                requestPopData();
            }
        }, 2000);

    }

    /**
     * On a successful response with data, opens CommonWebViewActivity with the advert URL from
     * getExtra and its share type and config; a failure is only logged and is not retried.
     */
    private void requestPopData() {
        String url = "http://m.autoapp.example/index-api.php?m=adv&a=popup&token=" + mApplication.getToken()
                + "&device_union_id=" + mApplication.getLocalAppInfo().imei;

        BaseVolleyRequest request = new BaseVolleyRequest<MainAdvPopResult>(url, MainAdvPopResult.class,
                new Response.Listener<MainAdvPopResult>() {
                    @Override
                    public void onResponse(MainAdvPopResult result) {
                        if (result != null && result.isReturnSuccess() && result.data != null) {
                            // 分享配置
                            AdvData shareConfig = result.data;

                            Intent i = new Intent(mContext, CommonWebViewActivity.class);
                            i.putExtra("show_url_key", shareConfig.getExtra());
                            i.putExtra("is_share_key", 1);// 1、需要分享;
                            i.putExtra("is_popup_key", true);// 弹窗广告
                            i.putExtra("share_type_key", shareConfig.getType());// 分享类型
                            i.putExtra("share_config_key", shareConfig.getShare_conf());// 分享配置
                            startActivity(i);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestPopData: " + volleyError.getMessage());
            }
        });

        executeRequest(request);
    }

    /**
     * Sends the device id once per launch while the isStatistics flag is true; only a successful
     * response clears the flag, and errors are ignored.
     */
    private void callStatistics() {
        // 调用统计接口
        String url = "http://m.autoapp.example/v2/count/install?device_union_id=" + mApplication.getLocalAppInfo().imei;
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject baseObject) {
                        if (baseObject != null && baseObject.isReturnSuccess()) {
                            DataSharedPerferences.setBoolean("isStatistics", false);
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
     * Both arrays are indexed by tab index 0 to 4 and must stay five entries long; index 2 has an
     * empty label for the hidden centre tab.
     */
    private int[] mImageArray = {R.drawable.selector_tab_home, R.drawable.selector_tab_exam,
            R.drawable.selector_tab_center, R.drawable.selector_tab_message,
            R.drawable.selector_tab_personal};
    private String[] mTextArray = {"首页", "考试", "", "消息", "我的"};


    @Override
    protected void onResume() {
        super.onResume();
        // The config is requested only when the application holds none, so a resume after a
        // successful load makes no request.
        if (mApplication.getGlobalConfigData() == null) {
            requestGlobalConfig();
        }
        // With no token, the push count is reset and the badge hidden, while chat keeps its last
        // value.
        if (TextUtils.isEmpty(mApplication.getToken())) {
            count = 0;
            mCount.setVisibility(View.GONE);
        } else {
            getCount();
        }
    }

    @OnClick({R.id.centerMenuLayout, R.id.popBgView, R.id.orderItemLayout, R.id.positionItemLayout, R.id.topicItemLayout, R.id.closeMenuIV, R.id.popMenuLayout})
    public void onClick(View view) {
        // isFastDoubleClick drops rapid repeat taps, so one tap cannot open a screen twice.
        if (!CommonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.centerMenuLayout:
                    showBottomMenu();// 展示菜单
                    break;
                case R.id.popBgView:
                case R.id.closeMenuIV:
                    hideBottomMenu();// 点击关闭
                    break;
                case R.id.orderItemLayout:// 发单
                    hideBottomMenu();
                    // Each publish item closes the menu first and sends logged-out users to
                    // LoginActivity.
                    if (TextUtil.isEmpty(mApplication.getToken())) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {

                        // While the static flag is false, the cached personal data in the
                        // application is used; this branch relies on getPersonalData being
                        // non-null after the first successful fetch.
                        if (!isFirstGetPersonalData) {
                            // 其次进入下单页面
                            checkEnterpriseInfo(mContext, mApplication.getPersonalData(),
                                    OrdersSendTypeSelectActivity.class);
                        } else {
                            // 先从网络请求个人中心数据进行判断
                            requestPersonalData(this, new PersonalCallback() {
                                @Override
                                public void onSuccess(PersonalData personalData) {
                                    if (personalData != null) {
                                        // 其次进入下单页面
                                        checkEnterpriseInfo(mContext, personalData,
                                                OrdersSendTypeSelectActivity.class);
                                    } else {
                                        Timber.d("MainActivity.onClick: 个人信息为空, 无法判断实名认证状态");
                                    }
                                }
                            });
                        }

                    }
                    break;
                case R.id.positionItemLayout:// 招聘
                    hideBottomMenu();
                    if (TextUtil.isEmpty(mApplication.getToken())) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {

                        if (!isFirstGetPersonalData) {
                            // A negative auth_status sends the user to real-name authentication
                            // first; zero or above goes on to the enterprise check for recruiting.
                            if (mApplication.getPersonalData().getAuth_status() < 0) {
                                // 先认证
                                requestRealNameAuthInfo(this);
                            } else {
                                // 其次进入发布招聘，判断企业信息
                                checkEnterpriseInfo(mContext, mApplication.getPersonalData(),
                                        RecruitPositionInfoEditActivity.class);
                            }

                        } else {
                            // 先判断是否认证?
                            requestPersonalData(this, new PersonalCallback() {
                                @Override
                                public void onSuccess(PersonalData personalData) {
                                    if (personalData != null) {
                                        if (personalData.getAuth_status() < 0) {
                                            // 先认证
                                            requestRealNameAuthInfo(MainActivity.this);
                                        } else {
                                            // 其次进入发布招聘，判断企业信息
                                            checkEnterpriseInfo(mContext, personalData,
                                                    RecruitPositionInfoEditActivity.class);
                                        }
                                    } else {
                                        Timber.d("MainActivity.onClick: 个人信息为空, 无法判断实名认证状态");
                                    }
                                }
                            });
                        }

                    }
                    break;
                case R.id.topicItemLayout:// 话题
                    hideBottomMenu();
                    if (TextUtil.isEmpty(mApplication.getToken())) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(mContext, ForumQuestionActivity.class);
                        // The result comes back to onActivityResult under REQUEST_FORUM.
                        startActivityForResult(intent, REQUEST_FORUM);
                    }
                    break;
            }
        }
    }

    /**
     * Invoked only on a successful personal-data response, and the data passed may still be null.
     */
    public interface PersonalCallback {
        void onSuccess(PersonalData personalData);
    }

    /**
     * Static, so it is shared by every caller of requestPersonalData and stays false for the life
     * of the process after the first successful fetch.
     */
    public static boolean isFirstGetPersonalData = true;

    /**
     * Shows a loading dialog and fetches personal data from the URL built by
     * HTabPersonalFragment.buildPersonalDataCacheKey; the dialog is dismissed on every response
     * and error path.
     */
    public static final void requestPersonalData(final BaseNetCompatActivity mContext, final PersonalCallback callback) {
        mContext.showLoadingDialog();

        String url = HTabPersonalFragment.buildPersonalDataCacheKey();
        BaseVolleyRequest request = new BaseVolleyRequest<PersonalDataBean>(url, PersonalDataBean.class,
                new Response.Listener<PersonalDataBean>() {
                    @Override
                    public void onResponse(PersonalDataBean personalDataBean) {
                        mContext.dismissLoadingDialog();
                        if (personalDataBean != null) {
                            if (personalDataBean.isReturnSuccess()) {
                                // The data is stored in the application before the callback runs,
                                // and the flag is cleared only after the callback returns.
                                MyApplication.getApplication().setPersonalData(personalDataBean.getData());
                                callback.onSuccess(personalDataBean.getData());
                                isFirstGetPersonalData = false;
                            } else {
                                // Error code 10001 sends the user to LoginActivity; any other
                                // error code is shown as a toast with the server message.
                                if (personalDataBean.getErr_code() == 10001) {
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                } else {
                                    MyToast.showToast(personalDataBean.getErr_msg());
                                }
                            }
                        } else {
                            MyToast.showToast("数据异常");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mContext.dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });
        mContext.executeRequest(request);
    }

    /**
     * Requests real-name auth info with the token as a query parameter; on success it opens
     * RealNameAuthenticationActivity with the returned data.
     */
    public static void requestRealNameAuthInfo(final BaseNetCompatActivity mContext) {
        mContext.showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", MyApplication.getApplication().getToken());
        String url = HttpURLAPI.buildGetURL("http://m.autoapp.example/index-api.php?m=User&a=authentication", params);
        BaseVolleyRequest<AuthInfoResult> result = new BaseVolleyRequest<AuthInfoResult>(url, AuthInfoResult.class,
                new Response.Listener<AuthInfoResult>() {
                    @Override
                    public void onResponse(AuthInfoResult authInfoResult) {
                        // The response is ignored once the activity is destroyed, but the error
                        // listener still dismisses the dialog.
                        if (!mContext.hasDestroyed()) {
                            mContext.dismissLoadingDialog();
                            if (authInfoResult != null) {
                                if (authInfoResult.isReturnSuccess()) {

                                    Intent intent = new Intent(mContext, RealNameAuthenticationActivity.class);
                                    intent.putExtra("AuthInfoResultKey", authInfoResult.data);
                                    mContext.startActivity(intent);

                                } else {
                                    MyToast.showToast(authInfoResult.err_msg);
                                }
                            } else {
                                MyToast.showToast("网络异常");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mContext.dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });
        mContext.executeRequest(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the forum request is handled; other results and request codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FORUM:// 发布问题
                    executeSendFourmResult(mContext);
                    break;
            }
        }
    }

    /**
     * On the first successful post, first_question is 0: it is set to 1 before the one-button,
     * non-cancelable dialog appears, so the tip shows only once, and later posts open
     * ForumMainActivity directly.
     */
    public static void executeSendFourmResult(final Context mContext) {
        if (DataSharedPerferences.getInt("first_question", 0) == 0) {
            DataSharedPerferences.setInt("first_question", 1);
            WarningDialog dialog = new WarningDialog();
            dialog.setConfirmBtnEnable(true);
            dialog.setHiddenCancelBtn(true);
            dialog.setCancelable(false);
            dialog.setMessage("话题发布成功，在我的点击“我的聊吧”即可查看发布的话题哦！");
            dialog.setmEnsure("我知道了");
            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog dialog2, int state) {
                    switch (state) {
                        // State 1 is the confirm button of the tip dialog and opens the forum.
                        case 1:
                            Intent intent = new Intent(mContext, ForumMainActivity.class);
                            mContext.startActivity(intent);
                            break;
                    }
                }
            });
            // The cast requires mContext to be a BaseCompatActivity whenever the first-post dialog
            // is shown.
            dialog.show(((BaseCompatActivity) mContext).getSupportFragmentManager(), "first_question");
        } else {
            Intent intent = new Intent(mContext, ForumMainActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * 检测企业信息
     */
    public static void checkEnterpriseInfo(Context mContext, PersonalData personalData, Class targetClazz) {
        // A has_company_info value other than 1 routes to enterprise-info creation, passing
        // targetClazz and mode 3 along; otherwise targetClazz opens directly.
        if (personalData != null) {
            if (personalData.getHas_company_info() != 1) {// 尚无企业信息
                Intent intent = new Intent(mContext, RecruitCreateEnterpriseInfoActivity.class);
                intent.putExtra("enterprise_info_mode_key",
                        RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.CREATE);
                intent.putExtra("target_mode_key", 3);
                intent.putExtra("target_clazz_key", targetClazz);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, targetClazz);
                // Only the recruit editor is given a CREATE mode; any other target opens with no
                // extra.
                if (targetClazz.equals(RecruitPositionInfoEditActivity.class)) {
                    // 新建职位信息
                    intent.putExtra("position_info_mode_key", RecruitPositionInfoEditActivity.PositionInfoMode.CREATE);
                }
                mContext.startActivity(intent);
            }
        } else {
            MyToast.showToast("checkEnterpriseInfo: personalData == null");
        }
    }

    /**
     * popBgView is shown behind the menu, and a tap on it closes the menu through onClick.
     */
    private void showBottomMenu() {
        popBgView.setVisibility(View.VISIBLE);
        ac.slideInDownY(popMenuLayout, 200, 0);
    }

    /**
     * Hiding popBgView at once lets taps reach the tabs while the menu slides out.
     */
    private void hideBottomMenu() {
        popBgView.setVisibility(View.GONE);
        ac.slideOutDownY(popMenuLayout, 200, 0);
    }


    /**
     * A null response, a failed status, missing data or a network error each schedule another
     * attempt, so the request repeats every ten seconds until a config is stored.
     */
    private void requestGlobalConfig() {
        Timber.d("requestGlobalConfig: 请求全局配置");
        BaseVolleyRequest<GlobalConfigResult> request = new BaseVolleyRequest<GlobalConfigResult>("http://m.autoapp.example/v2/app/config/global",
                GlobalConfigResult.class, new Response.Listener<GlobalConfigResult>() {
            @Override
            public void onResponse(GlobalConfigResult globalConfigResult) {
                if (globalConfigResult != null) {
                    if (globalConfigResult.isReturnSuccess() && globalConfigResult.data != null) {
                        mApplication.setGlobalConfigData(globalConfigResult.data);
                    } else {
                        againRequestGlobalConfig();
                    }
                } else {
                    againRequestGlobalConfig();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                againRequestGlobalConfig();
            }
        });
        executeRequest(request);
    }

    /**
     * 再次请求全局配置接口
     */
    private void againRequestGlobalConfig() {
        // The delay is 1000 × 10 = 10,000 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestGlobalConfig();
            }
        }, 1000 * 10);
    }

    /**
     * Gets the IM unread total, using 0 if the IM kit throws, then recounts stored messages of the
     * current phone whose is_read is 0; for example, 2 unread pushes plus 3 chats show "5", and a
     * total of 0 hides the badge.
     */
    public void getCount() {
        try {
            chat = IMUtils.getIMKit().getConversationService().getAllUnreadCount();
        } catch (Exception e) {
            e.printStackTrace();
            chat = 0;
        }
        // Resetting count before the loop makes each call a full recount rather than adding to the
        // previous value.
        count = 0;
        String mUserPhone = DataSharedPerferences.getString("user_phone", "");
        List<PushMsgData> msgList = msgBeanManager.getHisMsgList(0, Integer.MAX_VALUE, mUserPhone);
        if (msgList != null && msgList.size() > 0) {
            ArrayList<PushMsgData> ds = (ArrayList<PushMsgData>) msgList;
            for (int i = 0; i < ds.size(); i++) {
                if (ds.get(i).getIs_read() == 0) {
                    count++;
                }
            }
        }

        int i = count + chat;
        mCount.setText(i + "");
        mCount.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Tab indexes: page index equals tab index for tabs 0 and 1, and is tab − 1 for tabs 3 and 4.
     */
    public static final int TAB_INDEX_TEACHING = 0;
    public static final int TAB_INDEX_COMPANY = 1;
    public static final int TAB_INDEX_HIDE = 2;
    public static final int TAB_INDEX_MESSAGE = 3;
    public static final int TAB_INDEX_PERSONAL = 4;


    /**
     * Filled in init in page order; the adapter and the offscreen limit both read its size.
     */
    private List<BaseFragment> fragments = Lists.newArrayList();

    /**
     * Builds a tab indicator from the icon and label at the same index in the two arrays, and
     * captures the badge view when building tab 3.
     */
    private View getTabItemView(int index) {
        View view = mLayoutInflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageArray[index]);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTextArray[index]);
        if (index == 3) {
            mCount = (TextView) view.findViewById(R.id.tv_count);
        }

        if (index == TAB_INDEX_HIDE) {// 隐藏
            // INVISIBLE rather than GONE keeps the hidden tab's space, so the centre menu button
            // keeps its place among the four visible tabs.
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Extra key for the wanted tab index, read by onNewIntent.
     */
    public static final String HOME_SHOW_TAB_INDEX_KEY = "home_show_tab_index_key";

    /**
     * Sends the current versionCode and shows a dialog only when the server version is higher, for
     * example 12 against 13; a forced update hides the cancel button and blocks dismissal.
     */
    private void requestUpdateApp() {
        final int currentCode = mApplication.getLocalAppInfo().versionCode;
        String url = "http://m.autoapp.example/index-api.php?m=System&a=version&version=" + currentCode;
        Request<UpdateVersionResult> request = new BaseVolleyRequest<UpdateVersionResult>(url, UpdateVersionResult.class,
                new Response.Listener<UpdateVersionResult>() {
                    @Override
                    public void onResponse(UpdateVersionResult updateVersionResult) {
                        if (updateVersionResult != null && updateVersionResult.isReturnSuccess()) {
                            if (updateVersionResult.data != null) {
                                final UpdateVersionResult.UpdateVersionEntity data = updateVersionResult.data;
                                if (currentCode < data.version) {
                                    WarningDialog dialog = createWarnDialog();
                                    dialog.setTitle("检测到新版本");
                                    dialog.setMessage("" + data.remark);
                                    dialog.setmEnsure("马上升级");
                                    dialog.setCancelBtn("以后再说");
                                    if (data.must) {// 强制更新
                                        dialog.setHiddenCancelBtn(true);
                                        dialog.setCancelable(false);
                                        dialog.setIsUpdateCancel(false);
                                    } else {
                                        dialog.setHiddenCancelBtn(false);
                                        dialog.setCancelable(true);
                                        dialog.setIsUpdateCancel(true);
                                    }
                                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                        @Override
                                        public void onClick(WarningDialog dialog, int state) {
                                            if (CommonUtils.isFastDoubleClick()) {
                                                return;
                                            }
                                            switch (state) {
                                                // State 1 is the upgrade button, which opens the
                                                // download address with ACTION_VIEW so another app
                                                // handles it.
                                                case 1:// 履行升级动作
                                                    Intent intent = new Intent();
                                                    intent.setAction("android.intent.action.VIEW");
                                                    Uri content_url = Uri.parse(data.download);
                                                    intent.setData(content_url);
                                                    startActivity(intent);
                                                    break;
                                            }
                                        }
                                    });
                                    dialog.show(getSupportFragmentManager(), "update");
                                } else {
                                    Timber.d("requestUpdateApp.onResponse: 无新版本");
                                }
                            } else {
                                Timber.d("requestUpdateApp.onResponse: 无新版本");
                            }
                        } else {
                            Timber.d("解析对象为null");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestUpdateApp.onErrorResponse: 网络异常");
                // 如果失败，则5分钟后重试
                mHandler.postDelayed(updateR, 5 * 60 * 1000);
            }
        });
        executeRequest(request);
    }

    /**
     * 升级当前的App
     */
    private void upgradeApp(String download, File saveDir) {
        new Thread(new Runnable() {
            @Override
            public void run() {

            }
        }).start();
    }

    /**
     * A single runnable posted by the update error handler, which calls requestUpdateApp again.
     */
    Runnable updateR = new Runnable() {
        @Override
        public void run() {
            requestUpdateApp();
        }
    };

    @Override
    public void onBackPressed() {
        // Back first closes an open publish menu; only with the menu hidden does it count towards
        // leaving.
        if (popMenuLayout.getVisibility() == View.VISIBLE) {
            hideBottomMenu();
        } else {
            exitApp();
        }
    }

    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    long firstTime = 0;

    /**
     * A press more than 2,000 ms after the last toast shows the toast again; for example, presses
     * at 10,000 and 11,500 ms send the user to the home screen, while a second press at 12,500 ms
     * only shows the toast again.
     */
    private void exitApp() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {// 如果两次按键时间间隔大于2秒，则不退出
            MyToast.showToast("再按一次退出程序");
            firstTime = secondTime;// 更新firstTime
        } else {// 两次按键小于2秒时，回到桌面
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startMain.addCategory(Intent.CATEGORY_HOME);
            // This returns to the home screen without finishing the activity, so MainActivity
            // stays in its task.
            startActivity(startMain);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        unregisterReceiver(mReceive);
    }

    public static final int REQUEST_FORUM = 100;

    /**
     * Handles the two actions registered in init and updates the badge from count and chat.
     */
    public class AddMsgReceiverMain extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if ("ADD_MSG".equals(intent.getAction())) {
                // A "delete" action recounts from the store, while any other ADD_MSG adds one to
                // count without reading the store.
                if (action != null && action.equals("delete")) {
                    getCount();
                } else {
                    count++;
                    int all = count + chat;
                    mCount.setText(all + "");
                    mCount.setVisibility(all > 0 ? View.VISIBLE : View.GONE);
                }
            }
            if ("un_read_message_total_change_action".equals(intent.getAction())) {
                // The IM total arrives as an extra and replaces chat, with 0 when the extra is
                // missing.
                chat = intent.getIntExtra("un_read_message_total_key",
                        0);
                int all = count + chat;
                mCount.setText(all + "");
                mCount.setVisibility(all > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

}
