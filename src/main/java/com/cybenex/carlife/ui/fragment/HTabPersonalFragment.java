/*
 * Runs the personal tab: it shows the logged-in user's profile, exam ranking and badge counts, or
 * a logged-out header, and routes taps to the related screens. Profile data reaches the same
 * handleData renderer from two sources: a JSON copy on disk keyed by the token-bearing request
 * URL, drawn as soon as the tab becomes visible, and a network request that replaces it and
 * rewrites that copy. The static flags isNeedRefresh and isNeedRequest, together with the
 * application's token and its PersonalData copy, are shared with other screens and decide in
 * onResume whether to refetch, re-render or clear. Badge counts come from a separate request, and
 * a broadcast receiver plus a preference flag keep the wallet badge across restarts.
 */
package com.cybenex.carlife.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.orders.WalletMainData;
import com.cybenex.carlife.model.orders.WalletMainDataBean;
import com.cybenex.carlife.model.personal.BadgeListBean;
import com.cybenex.carlife.model.personal.BadgeListResult;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.model.personal.PersonalDataBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.CourseHistoryActivity;
import com.cybenex.carlife.ui.activity.CustomServiceActivity;
import com.cybenex.carlife.ui.activity.EnterpriseInfoScanActivity;
import com.cybenex.carlife.ui.activity.ForumTopicUserInfoActivity;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.activity.MainActivity;
import com.cybenex.carlife.ui.activity.MyAchievementActivity;
import com.cybenex.carlife.ui.activity.MyCollectionActivity;
import com.cybenex.carlife.ui.activity.OrdersListActivity;
import com.cybenex.carlife.ui.activity.OrdersListNeedPayActivity;
import com.cybenex.carlife.ui.activity.OrdersMyInfoActivity;
import com.cybenex.carlife.ui.activity.PersonalMessageActivity;
import com.cybenex.carlife.ui.activity.RecruitCreateEnterpriseInfoActivity;
import com.cybenex.carlife.ui.activity.RecruitMyResumeActivity;
import com.cybenex.carlife.ui.activity.RecruitPositionManagerActivity;
import com.cybenex.carlife.ui.activity.RecruitShieldCompanyActivity;
import com.cybenex.carlife.ui.activity.RedPacketActivity;
import com.cybenex.carlife.ui.activity.SettingsActivity;
import com.cybenex.carlife.ui.activity.UpGradeTreeActivity;
import com.cybenex.carlife.ui.activity.WalletActivity;
import com.cybenex.carlife.ui.activity.WalletSettingPayPwdActivity;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HTabPersonalFragment extends HTabBaseFragment {
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, and any
     * code not listed there falls into its default branch, which refetches the profile when a
     * token exists.
     */
    private final static int REQUEST_PACKET = 1008;
    private final static int REQUEST_CODE_SETTINGS = 1001;
    private final static int REQUEST_CODE_EXAM = 1006;
    private final static int REQUEST_CODE_TOPIC_ = 1012;
    private final static int REQUEST_CODE_WALLET_ = 1010;

    private final static int REQUEST_CODE_SETTING_SETTING_PWD = 1009;
    /**
     * Each bound field is assigned in the binder's bind and nulled in unbind, so the fields are
     * only usable between those two calls.
     */
    @Bind(R.id.avatarIV)
    PersonalCircleImageView avatarIV;
    @Bind(R.id.isAuthentication)
    ImageView isAuthentication;
    @Bind(R.id.workTypeLabel)
    TextView workTypeLabel;
    @Bind(R.id.workExpressionLabel)
    TextView workExpressionLabel;
    @Bind(R.id.userNameAndLabelTV)
    TextView userNameAndLabelTV;
    @Bind(R.id.noLoginNameTV)
    TextView noLoginNameTV;
    @Bind(R.id.examDataLayout)
    View examDataLayout;
    @Bind(R.id.examBtLayout)
    View examBtLayout;
    @Bind(R.id.examTotalPeopleTV)
    TextView examTotalPeopleTV;
    @Bind(R.id.examTotalPeopleLabel)
    TextView examTotalPeopleLabel;
    @Bind(R.id.examRankTV)
    TextView examRankTV;
    @Bind(R.id.examLevelTV)
    TextView examLevelTV;
    @Bind(R.id.examBeatPercentTV)
    TextView examBeatPercentTV;
    @Bind(R.id.examBtIV)
    PersonalCircleImageView examBtIV;
    @Bind(R.id.topDataLayout)
    View topDataLayout;
    @Bind(R.id.noLoginLayout)
    View noLoginLayout;
    @Bind(R.id.realNameAuthLabelIV)
    ImageView realNameAuthLabelIV;
    @Bind(R.id.redPacketLabelIV)
    ImageView redPacketLabelIV;
    @Bind(R.id.myNeedPayOrderLabel)
    TextView myNeedPayOrderLabel;
    @Bind(R.id.myTopicLabel)
    ImageView myTopicLabel;
    @Bind(R.id.accountIv)
    ImageView mIvAccount;

    @Bind(R.id.personalScrollLayout)
    ScrollView personalScrollLayout;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Static, so shared by every instance and settable from elsewhere without a reference to this
     * fragment. isNeedRequest forces a full refetch in onResume and setUserVisibleHint and stays
     * true until a profile request succeeds; isNeedRefresh asks onResume to re-render from the
     * application's copy and is cleared after one such pass.
     */
    public static boolean isNeedRefresh = false;
    public static boolean isNeedRequest = false;
    /**
     * Last profile rendered; null after clearLoginInfo, and read by the exam and topic click
     * handlers, which fall back when it is null.
     */
    private PersonalData personalData;

    private RefreshCountReceiver mReceive;
    private MyApplication mApplication;
    /**
     * Preference key for whether the wallet badge should show: set true by RefreshCountReceiver,
     * reset by openWallet, and read on every requestBadgeList call.
     */
    public static final String WALLET_RED_BADGE_KEY = "wallet_red_badge_key";

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_personal;
    }

    @Override
    public void init() {
        // Pull-to-refresh triggers a full requestData. The scroll listener below enables the
        // gesture only while the scroll view is at the top, so a downward swipe inside scrolled
        // content scrolls instead of refreshing.
        mSwipeRefreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        personalScrollLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                mSwipeRefreshLayout.setEnabled(personalScrollLayout.getScrollY() == 0);
            }
        });
        //注册通知
        mReceive = new RefreshCountReceiver();
        // The receiver is registered on the host activity and unregistered in onDestroy through
        // the same mReceive reference, so replacing that field between the two calls would leave
        // the first receiver registered.
        mActivity.registerReceiver(mReceive, new IntentFilter("REFRESH_COUNT"));
        // mApplication has to be set before clearLoginInfo, which writes the cleared profile into
        // it.
        mApplication = ((BaseNetCompatActivity)mActivity).mApplication;
        // Every new view starts in the blank state until cached or fetched data arrives.
        clearLoginInfo();
    }

    private void requestBadgeList() {
        // The wallet badge follows the local preference, not the server, so it is set before the
        // request is sent and regardless of its outcome.
        boolean walletBatch = DataSharedPerferences.getBoolean(WALLET_RED_BADGE_KEY,false);
        if (walletBatch){
            mIvAccount.setVisibility(View.VISIBLE);
        }else {
            mIvAccount.setVisibility(View.GONE);
        }
        // No token check is made here; callers decide whether the request is worth sending.
        String token = "?token=" + ((BaseNetCompatActivity)mActivity).mApplication.getToken();
        String url = "http://m.app-service.example/v2/message/badge" + token;
        BaseVolleyRequest request = new BaseVolleyRequest(url,
                BadgeListResult.class, new Response.Listener<BadgeListResult>() {
            @Override
            public void onResponse(BadgeListResult response) {
                if (response != null && response.isReturnSuccess() && response.data != null) {
                    BadgeListBean badgeBean = response.data;
                    // Counts above 99 are clamped, so 150 waiting orders shows "99"; zero or a
                    // negative count hides the label and resets its text to "0".
                    int waitPayNum = badgeBean.grab_wait_pay_total;
                    if (waitPayNum > 99) {
                        waitPayNum = 99;
                    }
                    if (waitPayNum > 0) {
                        myNeedPayOrderLabel.setText(String.valueOf(waitPayNum));
                        myNeedPayOrderLabel.setVisibility(View.VISIBLE);
                    } else {
                        myNeedPayOrderLabel.setText("0");
                        myNeedPayOrderLabel.setVisibility(View.GONE);
                    }

                    // The forum, red-packet and real-name badges are plain markers: any positive
                    // count shows the first two, while profile_msg shows its marker only when it
                    // is exactly 1.
                    int forumMsgNum = badgeBean.forum_msg;
                    if (forumMsgNum > 0) {
                        myTopicLabel.setVisibility(View.VISIBLE);
                    } else {
                        myTopicLabel.setVisibility(View.GONE);
                    }

                    int packetNum = badgeBean.redpack_msg;
                    if (packetNum > 0) {
                        redPacketLabelIV.setVisibility(View.VISIBLE);
                    } else {
                        redPacketLabelIV.setVisibility(View.GONE);
                    }

                    if (badgeBean.profile_msg == 1) {
                        realNameAuthLabelIV.setVisibility(View.VISIBLE);
                    } else {
                        realNameAuthLabelIV.setVisibility(View.GONE);
                    }
                } else {
                    // A response that is missing, unsuccessful or without data hides all server
                    // badges, whereas a network error below only logs and leaves the badges as
                    // they were.
                    clearBadge();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Timber.d("requestBadgeList: " + error.getMessage());
            }
        });
        executeRequest(request);
    }

    /**
     * Leaves the wallet badge mIvAccount alone, since that one follows the preference flag rather
     * than the server.
     */
    private void clearBadge() {
        realNameAuthLabelIV.setVisibility(View.GONE);
        redPacketLabelIV.setVisibility(View.GONE);
        myNeedPayOrderLabel.setText("");
        myNeedPayOrderLabel.setVisibility(View.GONE);
        myTopicLabel.setVisibility(View.GONE);
    }

    /**
     * Only visibility changes here, so the texts must come from handleData or clearLoginInfo. The
     * logged-out state shows topDataLayout and the no-login name and hides the name, job labels
     * and verified mark; the logged-in state does the reverse. Logging out also scrolls back to
     * the top so the header is in view.
     */
    public void setIsLoginedUI(boolean isLogined) {
        if (isLogined) {
            topDataLayout.setVisibility(View.GONE);
            noLoginNameTV.setVisibility(View.GONE);
            userNameAndLabelTV.setVisibility(View.VISIBLE);
            workTypeLabel.setVisibility(View.VISIBLE);
            workExpressionLabel.setVisibility(View.VISIBLE);
            isAuthentication.setVisibility(View.VISIBLE);
        } else {
            topDataLayout.setVisibility(View.VISIBLE);
            noLoginNameTV.setVisibility(View.VISIBLE);
            userNameAndLabelTV.setVisibility(View.GONE);
            workTypeLabel.setVisibility(View.GONE);
            workExpressionLabel.setVisibility(View.GONE);
            isAuthentication.setVisibility(View.GONE);
            personalScrollLayout.scrollTo(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume: isNeedRefresh = %s", isNeedRefresh);
        Timber.d("onResume: isNeedRequest = %s", isNeedRequest);
        // isNeedRequest takes priority: the screen is cleared, shown as logged in and refetched.
        // Otherwise isNeedRefresh either re-renders from the application's PersonalData copy
        // without a profile request, or clears to the logged-out state when the token is gone.
        if (isNeedRequest) {
            clearLoginInfo();
            setIsLoginedUI(true);
            requestData();
        } else if (isNeedRefresh) {
            if (TextUtils.isEmpty(mApplication.getToken())) {
                clearLoginInfo();
                setIsLoginedUI(false);
            } else {
                requestBadgeList();
                personalData = mApplication.getPersonalData();
                handleData(personalData);
            }
            // Cleared after one pass, so later resumes do nothing until something sets the flag
            // again.
            isNeedRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a refresh spinner left running by a request still in flight; the null check covers
        // a stop after the views have been unbound.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With a token, the cached profile is drawn first, and a network fetch follows only while
        // the inherited init flag is still set or when isNeedRequest is set.
        if (isVisibleToUser) {
            if (TextUtils.isEmpty(mApplication.getToken())) {
                setIsLoginedUI(false);
            } else {
                setIsLoginedUI(true);
                loadCachePersonalData();
                if (init || isNeedRequest) {
                    init = false;
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The spinner is shown immediately, while the fetch itself is posted 800 ms
                    // later through the inherited handler.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestData();
                        }
                    }, 800);
                }
            }
        }
    }

    private void clearLoginInfo() {
        // Resets both the fragment's and the application's profile to null and puts every profile
        // view back to its placeholder, with dashes for the exam figures. The name line falls back
        // to the string stored under user_phone, or to empty when none is stored. Header
        // visibility is not changed here, so callers pair this with setIsLoginedUI.
        personalData = null;
        mApplication.setPersonalData(personalData);
        avatarIV.setImageResource(R.drawable.no_photo);
        workTypeLabel.setText("    ");
        workTypeLabel.setVisibility(View.GONE);

        workExpressionLabel.setText(String.valueOf("    "));
        workExpressionLabel.setVisibility(View.GONE);
        userNameAndLabelTV.setText(DataSharedPerferences.getString("user_phone", ""));
        userNameAndLabelTV.setCompoundDrawables(null, null, null, null);
        examTotalPeopleTV.setText("- -");

        examLevelTV.setText("");
        examRankTV.setText("- -");
        examBeatPercentTV.setText("- -");
        examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.text_main_color));
        examBtIV.setImageResource(R.drawable.no_photo);
        isAuthentication.setVisibility(View.GONE);
        clearBadge();
    }

    private void requestData() {
        // Without a network, the spinner is stopped and nothing is sent, badges included;
        // otherwise the badge and profile requests are sent one after the other without waiting
        // for each other.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mSwipeRefreshLayout.setRefreshing(false);
            MyToast.showToast("网络异常");
            return;
        }
        requestBadgeList();
        Class<PersonalDataBean> personalDataBeanClass = PersonalDataBean.class;
        // The same URL serves as the request address and the disk cache key, so the cache entry is
        // tied to the token it contains.
        final String url = buildPersonalDataCacheKey();
        BaseVolleyRequest<PersonalDataBean> request = new BaseVolleyRequest<>(
                url, personalDataBeanClass, new Response.Listener<PersonalDataBean>() {
            @Override
            public void onResponse(PersonalDataBean personalDataBean) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (personalDataBean != null) {
                    // Only a successful response clears both static flags and rewrites the disk
                    // copy, so after a failure isNeedRequest stays set and the next resume or tab
                    // selection tries again.
                    if (personalDataBean.isReturnSuccess()) {
                        isNeedRequest = false;
                        isNeedRefresh = false;
                        personalData = personalDataBean.getData();
                        saveCachePersonalData(url, personalData);
                        handleData(personalData);
                    } else {
                        // Error code 10001 logs the user out and switches to the logged-out view;
                        // any other error only shows the server's message. A null body stops the
                        // spinner and changes nothing else.
                        if (personalDataBean.getErr_code() == 10001) {
                            mApplication.logout();
                            clearLoginInfo();
                            setIsLoginedUI(false);
                        } else {
                            MyToast.showToast(personalDataBean.getErr_msg());
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeRefreshLayout.setRefreshing(false);
                MyToast.showToast("获取数据失败");
            }
        });
        mActivity.executeRequest(request);
    }

    public static String buildPersonalDataCacheKey() {
        // Being public and static, it can be called without a fragment instance, and the key
        // changes with the token, so each login has its own cache entry.
        return "http://m.app-service.example/index-api.php?m=User&a=info&token=" + MyApplication.getApplication().getToken();
    }

    private void saveCachePersonalData(String url, PersonalData mData) {
        // Serializes the profile with the inherited gson, which is the form loadCachePersonalData
        // parses back.
        String personalDataJson = gson.toJson(mData);
        Timber.d("saveCachePersonalData(): json = %s", personalDataJson);
        mActivity.writeJsonToDisk(url, personalDataJson);
    }

    private void loadCachePersonalData() {
        String personalDataJson = mActivity.getJsonStringFromDisk(buildPersonalDataCacheKey());
        Timber.d("loadCacheData(): personalDataJson = %s", personalDataJson);
        // A missing or empty cache entry leaves the screen untouched; otherwise the stored JSON is
        // parsed and drawn as if it had come from the network.
        if (!TextUtils.isEmpty(personalDataJson)) {
            personalData = gson.fromJson(personalDataJson, PersonalData.class);
            handleData(personalData);
        }
    }

    private void handleData(PersonalData personalData) {
        // Shared renderer for cached and fetched data alike. A non-null profile is published to
        // the application and MainActivity.isFirstGetPersonalData is set false before the views
        // are filled; a null profile falls through to clearLoginInfo.
        if (personalData != null) {
            mApplication.setPersonalData(personalData);
            MainActivity.isFirstGetPersonalData = false;
            setIsLoginedUI(true);
            if (!TextUtil.isEmpty(personalData.getAvatar())) {
                // Picasso loads the avatar into a 74 dp square, showing no_photo while loading and
                // on failure.
                Picasso.with(mActivity).load(personalData.getAvatar()).placeholder(R.drawable.no_photo).
                        error(R.drawable.no_photo).resize(DensityUtils.dp2px(mActivity, 74), DensityUtils.dp2px(mActivity, 74)).into(avatarIV);
            } else {
                avatarIV.setImageResource(R.drawable.no_photo);
            }
            workTypeLabel.setVisibility(View.VISIBLE);
            workTypeLabel.setText(String.valueOf(personalData.getJob_type_title() + "技师"));

            workExpressionLabel.setVisibility(View.VISIBLE);
            workExpressionLabel.setText(String.valueOf(personalData.getSeniority() + "年经验"));

            userNameAndLabelTV.setText(personalData.getNickname());
            // A non-zero organization id adds the enterprise icon to the right of the name.
            // setCompoundDrawables uses the bounds already set on the drawable, so the setBounds
            // call is needed for the icon to take any space.
            if (personalData.getOrganization_id() != 0) {
                Drawable drawable = mActivity.getDrawableResource(R.drawable.enterprise_ic);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                userNameAndLabelTV.setCompoundDrawables(null, null, drawable, null);
            } else {
                userNameAndLabelTV.setCompoundDrawables(null, null, null, null);
            }

            examTotalPeopleLabel.setText(String.valueOf(personalData.getJob_type_title() + "总人数"));
            examTotalPeopleTV.setText(String.valueOf(personalData.getTotal_users()));

            examLevelTV.setText(personalData.getGrade_title());

            // has_grade_exam 0 greys out the exam button and shows dashes; the button's click
            // handler checks the same field before opening anything.
            if (personalData.getHas_grade_exam() == 0) {
                examBtLayout.setBackgroundDrawable(mActivity.getDrawableResource(R.drawable.selector_to_public_gray));

                examRankTV.setText("- -");
                examBeatPercentTV.setText("- -");
                examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.text_main_color));
            } else {
                if (-1 == personalData.getPlace()) {
                    examRankTV.setText("- -");
                    examBeatPercentTV.setText("- -");
                    examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.text_main_color));
                } else {

                    examRankTV.setText(String.valueOf(personalData.getPlace()));
                    // The beat percentage is |total − place| × 100 / total in integer arithmetic,
                    // with a total of 0 replaced by 1 to avoid a division by zero. Example: total
                    // 200 and place 50 give 150 × 100 / 200 = 75%, shown green since it is 60 or
                    // more; place 120 gives 40%, shown red. A place of −1 is handled above as no
                    // rank.
                    int totalSum = personalData.getTotal_users() == 0 ? 1 : personalData.getTotal_users();
                    int beatCount = Math.abs(personalData.getTotal_users() - personalData.getPlace()) * 100 / totalSum;
                    examBeatPercentTV.setText(beatCount + "%");
                    if (beatCount >= 60) {
                        examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.color_beat_green));
                    } else {
                        examBeatPercentTV.setTextColor(mActivity.getColorResource(R.color.color_red));
                    }
                }
                examBtLayout.setBackgroundDrawable(mActivity.getDrawableResource(R.drawable.selector_to_public));
            }
            if (TextUtil.isEmpty(personalData.getGrade_thumbnail())) {
                examBtIV.setImageResource(R.drawable.no_photo);
            } else {
                // The grade thumbnail is loaded the same way as the avatar, but into a 33 dp
                // square.
                Picasso.with(mActivity).load(personalData.getGrade_thumbnail()).placeholder(R.drawable.no_photo).
                        error(R.drawable.no_photo).resize(DensityUtils.dp2px(mActivity, 33), DensityUtils.dp2px(mActivity, 33)).into(examBtIV);
            }
            //auth_status	int	实名认证状态(-1:待认证；0-待审核；1-审核不通过；2-审核通过)
            if (personalData.getAuth_status() == -1) {
                // Statuses −1, 0 and 1 all show the real-name prompt and hide the verified mark;
                // only 2 does the reverse, and any other value leaves both views as they were.
                realNameAuthLabelIV.setVisibility(View.VISIBLE);
                isAuthentication.setVisibility(View.GONE);
            } else if (personalData.getAuth_status() == 0) {
                realNameAuthLabelIV.setVisibility(View.VISIBLE);
                isAuthentication.setVisibility(View.GONE);
            } else if (personalData.getAuth_status() == 1) {
                realNameAuthLabelIV.setVisibility(View.VISIBLE);
                isAuthentication.setVisibility(View.GONE);
            } else if (personalData.getAuth_status() == 2) {
                realNameAuthLabelIV.setVisibility(View.GONE);
                isAuthentication.setVisibility(View.VISIBLE);
            }
        } else {
            Timber.d("handleData: PersonalData is null.");
            clearLoginInfo();
        }
    }

    @OnClick({R.id.loginBT, R.id.settingBT, R.id.avatarLayout, R.id.examBtLayout,
            R.id.collectLayout, R.id.redPacketLayout, R.id.playHisLayout,
            R.id.realNameAuthLayout, R.id.examResultLayout, R.id.walletLayout,
            R.id.mySendOrderLayout, R.id.myReceiveOrderLayout, R.id.myNeedPayOrderLayout,
            R.id.myCompanyInfoBtLayout, R.id.myResumeBtLayout, R.id.myTopicBtLayout,
            R.id.myPositionManagerBtLayout, R.id.orderCreditBt, R.id.recruitShieldCompanyBt,
            R.id.tv_service})
    public void onClick(View v) {
        // This check runs before any branch, on top of the binder's debouncing, so a click it
        // rejects is dropped entirely.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.loginBT://去登录
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            case R.id.settingBT://设置
                startActivityForResult(new Intent(getActivity(), SettingsActivity.class), REQUEST_CODE_SETTINGS);
                return;
           case R.id.playHisLayout://课程记录
                startActivity(new Intent(mActivity, CourseHistoryActivity.class));
                return;
        }

        // Every id past the first switch needs a token; without one the login screen opens instead
        // of the requested target.
        if (TextUtil.isEmpty(mApplication.getToken())) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_service://客户service
                startActivity(new Intent(mActivity, CustomServiceActivity.class));
                break;
            case R.id.avatarLayout://个人资料
                startActivity(new Intent(getContext(), PersonalMessageActivity.class));
                break;
            case R.id.examResultLayout://晋升考试
                startActivity(new Intent(getActivity(), MyAchievementActivity.class));
                break;
            // Without profile data, or with no exam at the current grade, only a toast is shown;
            // otherwise the upgrade tree opens, and its result can trigger a refetch in
            // onActivityResult.
            case R.id.examBtLayout://晋升树
                //"has_grade_exam":0//当前等级是否存在考试，0为不存在，1：存在
                if (personalData == null || personalData.getHas_grade_exam() == 0) {
                    MyToast.showToast("暂无考试");
                } else {
                    Intent intentExam = new Intent(getContext(), UpGradeTreeActivity.class);
                    startActivityForResult(intentExam, REQUEST_CODE_EXAM);
                }
                break;
            case R.id.realNameAuthLayout://实名认证
                MainActivity.requestRealNameAuthInfo(mActivity);
                break;
            case R.id.walletLayout://我的钱包
                // The wallet screen opens only after its data has been fetched; see
                // requesWallettData.
                requesWallettData();
                break;
            case R.id.collectLayout://我的收藏
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                break;
            case R.id.redPacketLayout://我的红包
                startActivityForResult(new Intent(getActivity(), RedPacketActivity.class), REQUEST_PACKET);
                break;
           case R.id.myTopicBtLayout://我的话题
                Intent intentMyTopicInfo = new Intent(mActivity, ForumTopicUserInfoActivity.class);
                // The user id is passed as a string and only when a profile is loaded; without
                // one, the topic screen opens with no id.
                if (personalData != null) {
                    intentMyTopicInfo.putExtra("id", "" + personalData.getUser_id());
                }
                startActivityForResult(intentMyTopicInfo, REQUEST_CODE_TOPIC_);
                break;
            case R.id.recruitShieldCompanyBt://屏蔽公司
                startActivity(new Intent(mActivity, RecruitShieldCompanyActivity.class));
                break;
            case R.id.myResumeBtLayout://我的简历
                // Sends a fresh profile request rather than reading personalData, and decides from
                // the returned auth status: below 0 starts real-name verification, otherwise the
                // resume opens. This response is neither cached nor rendered, and a null body or
                // null data is ignored without feedback.
                String cacheUrl = buildPersonalDataCacheKey();
                Class<PersonalDataBean> personalDataBeanClass = PersonalDataBean.class;
                BaseVolleyRequest<PersonalDataBean> mRequest = new BaseVolleyRequest<>(
                        cacheUrl, personalDataBeanClass, new Response.Listener<PersonalDataBean>() {
                    @Override
                    public void onResponse(PersonalDataBean personalDataBean) {
                        if (personalDataBean == null || personalDataBean.getData() == null) {
                            return;
                        }
                        if (personalDataBean.getData().getAuth_status() < 0) {
                            //未认证
                            MainActivity.requestRealNameAuthInfo(mActivity);
                        } else {
                            // 我的简历
                            Intent intent = new Intent(getContext(), RecruitMyResumeActivity.class);
                            startActivity(intent);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MyToast.showToast("网络异常");
                    }
                });
                mActivity.executeRequest(mRequest);
                break;
            case R.id.myCompanyInfoBtLayout://公司信息
                // Relies on the application's profile copy and only shows a toast when none is
                // loaded. has_company_info 1 opens the existing company info; any other value
                // opens the form in CREATE mode.
                if (mApplication.getPersonalData() != null) {
                    if (mApplication.getPersonalData().getHas_company_info() == 1) {
                        Intent intentCIF = new Intent(mActivity, EnterpriseInfoScanActivity.class);
                        startActivity(intentCIF);
                    } else {
                        Intent intentCIF = new Intent(mActivity, RecruitCreateEnterpriseInfoActivity.class);
                        intentCIF.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.CREATE);
                        startActivity(intentCIF);
                    }
                } else {
                    MyToast.showToast("获取数据失败，请稍后再试");
                }
                break;
            case R.id.myPositionManagerBtLayout://招聘管理
                startActivity(new Intent(mActivity, RecruitPositionManagerActivity.class));
                break;
            case R.id.orderCreditBt:
                Intent orderCreditIntent = new Intent(mActivity, OrdersMyInfoActivity.class);
                orderCreditIntent.putExtra("info_mode_key", 1);
                startActivity(orderCreditIntent);
                break;
            case R.id.myReceiveOrderLayout://接到的订单
                Intent receiverIntent = new Intent(getContext(), OrdersListActivity.class);
                // The same list screen opens with owner type 2 for myReceiveOrderLayout and 1 for
                // mySendOrderLayout.
                receiverIntent.putExtra("order_owner_type_key", 2);
                startActivity(receiverIntent);
                break;
            case R.id.mySendOrderLayout://发出的订单
                Intent senderIntent = new Intent(getContext(), OrdersListActivity.class);
                senderIntent.putExtra("order_owner_type_key", 1);
                startActivity(senderIntent);
                break;
            case R.id.myNeedPayOrderLayout://待付款
                startActivity(new Intent(mActivity, OrdersListNeedPayActivity.class));
                break;
        }
    }

    /**
     * Kept between the wallet fetch and the pay-password result, so onActivityResult can open the
     * wallet with data already fetched.
     */
    WalletMainData mWalletMainData;

    private void requesWallettData() {
        // The loading dialog is dismissed on every outcome. The token is sent both in the URL and
        // as a request parameter.
        showLoadingDialog();
        final BaseVolleyRequest request;
        final Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        final String cacheURL = "http://m.app-service.example/v2/user/account/?token=" + mApplication.getToken();
        request = new BaseVolleyRequest(Request.Method.GET, cacheURL,
                WalletMainDataBean.class, new Response.Listener<WalletMainDataBean>() {
            @Override
            public void onResponse(WalletMainDataBean response) {
                dismissLoadingDialog();
                if (response != null && response.isReturnSuccess() && response.getData() != null) {
                    WalletMainData mainData = (WalletMainData) response.getData();
                    mWalletMainData = mainData;
                    //如果用户没有设置支付密码 先设置支付密码
                    if (TextUtils.isEmpty(mainData.getPay_password())) {
                        Intent intent = new Intent(mActivity, WalletSettingPayPwdActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SETTING_SETTING_PWD);
                    } else {
                        openWallet(mainData);
                    }
                } else {
                    MyToast.showToast("获取数据失败");
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                MyToast.showToast("获取数据失败");
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void openWallet(WalletMainData mainData) {
        // Opening the wallet clears the badge: the preference flag and the marker are reset before
        // the wallet screen starts with the fetched data as an extra.
        DataSharedPerferences.setBoolean(WALLET_RED_BADGE_KEY,false);
        mIvAccount.setVisibility(View.GONE);
        Intent intent = new Intent(getActivity(), WalletActivity.class);
        intent.putExtra("wallet_key", mainData);
        startActivityForResult(intent, REQUEST_CODE_WALLET_);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is never checked; each branch decides from the request code and extras alone.
        switch (requestCode) {
            case REQUEST_CODE_EXAM:
                if (data != null && data.getBooleanExtra("is_refresh_key", false)) {
                    requestData();
                }
                break;
            case REQUEST_PACKET://红包返回
            // The red-packet and topic screens share this branch, which refetches only the badges.
            case REQUEST_CODE_TOPIC_:
                requestBadgeList();
                break;
            case REQUEST_CODE_SETTINGS://设置
                // With no token left after settings, the profile is cleared and the logged-out
                // header is shown; with a token, nothing changes.
                if (TextUtils.isEmpty(mApplication.getToken())) {
                    clearLoginInfo();
                    setIsLoginedUI(false);
                }
                break;
            case REQUEST_CODE_SETTING_SETTING_PWD://设置 支付密码
                if (data != null) {
                    String pwdStr = data.getStringExtra("md5_pwd_str_key");
                    // The returned password string is stored on the kept wallet data before
                    // opening it, so the wallet receives a password even though the data was
                    // fetched before one was set. Nothing opens if the extra is empty or no wallet
                    // data is kept.
                    if (!TextUtils.isEmpty(pwdStr) && mWalletMainData != null) {
                        mWalletMainData.setPay_password(pwdStr);
                        openWallet(mWalletMainData);
                    }
                }
                break;
            case REQUEST_CODE_WALLET_:
                // Every return from the wallet refetches the full profile and the badges.
                requestData();
                break;
            default:
                if (!TextUtils.isEmpty(mApplication.getToken())) {
                    requestData();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init on the host activity.
        super.onDestroy();
        //activity销毁时  销毁通知
        getActivity().unregisterReceiver(mReceive);
    }

    /**
     * Marks the wallet badge as pending: it shows the marker at once and persists the flag, so
     * later requestBadgeList calls keep it visible until openWallet clears it. Other actions are
     * ignored, although the filter registered in init only admits REFRESH_COUNT.
     */
    public class RefreshCountReceiver extends BroadcastReceiver {
        @Override

        public void onReceive(Context context, Intent intent) {
            //更新UI的操作
            if("REFRESH_COUNT".equals(intent.getAction())) {
                mIvAccount.setVisibility(View.VISIBLE);
                DataSharedPerferences.setBoolean(WALLET_RED_BADGE_KEY,true);
            }
        }
    }
}
