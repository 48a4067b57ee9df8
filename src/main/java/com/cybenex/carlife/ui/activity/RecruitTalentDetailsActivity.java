/*
 * Shows one job candidate, from a resume bean or a captured-contact bean passed in the intent, or
 * from a resume fetched from the server when the screen is opened from chat. init reads the
 * extras, sets mode and the bottom action bar, then calls updateUI directly or through requestData
 * once the fetch succeeds. updateUI fills the views from whichever bean is present, with
 * talentBean taking precedence. The bottom button dials the candidate (mode 1) or loads position
 * info and opens an IM chat (mode 0). The favorite button switches between an add and a delete
 * request that share getId and mode, and the resulting isDelete flag is handed back to the caller
 * in onBackPressed.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.cybenex.carlife.R;
import com.cybenex.carlife.im.advice.IMChattingPageUIAdvice;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.course.AdvShareConfig;
import com.cybenex.carlife.model.recruit.Educations;
import com.cybenex.carlife.model.recruit.Experiences;
import com.cybenex.carlife.model.recruit.IMPositionInfoResult;
import com.cybenex.carlife.model.recruit.MyResumeDateBean;
import com.cybenex.carlife.model.recruit.RecruitItems;
import com.cybenex.carlife.model.recruit.ResumeCaptureDetails;
import com.cybenex.carlife.model.recruit.ResumeDetails;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.TextAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.ui.view.dialog.EchiPopupWindow;
import com.cybenex.carlife.umeng.ShareActionUtils;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 人才详情界面
 */
public class RecruitTalentDetailsActivity extends BaseNetCompatActivity {
    /**
     * This intent extra may hold a ResumeDetails or a ResumeCaptureDetails. init tells them apart
     * with instanceof.
     */
    public static final String RESUME_BEAN_KEY = "resume_bean_key_key";//Bean
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.talentNameTV)
    TextView talentNameTV;
    @Bind(R.id.avatarLayout)
    View avatarLayout;
    @Bind(R.id.phoneTV)
    TextView phoneTV;
    @Bind(R.id.isAuthentication)
    ImageView isAuthentication;
    @Bind(R.id.talentAvatarCIV)
    PersonalCircleImageView talentAvatarCIV;
    @Bind(R.id.talentStatusTV)
    TextView talentStatusTV;
    @Bind(R.id.addressValueTV)
    TextView addressValueTV;
    @Bind(R.id.experienceValueTV)
    TextView experienceValueTV;
    @Bind(R.id.educationValueTV)
    TextView educationValueTV;
    @Bind(R.id.expectPositionTV)
    TextView expectPositionTV;
    @Bind(R.id.expectSalaryTV)
    TextView expectSalaryTV;
    @Bind(R.id.personalIntroduceExpandableTV)
    ExpandableTextView personalIntroduceExpandableTV;
    @Bind(R.id.workUndergoRL)
    LinearLayout workUndergoRL;
    @Bind(R.id.divide2)
    View divide2;
    @Bind(R.id.divide3)
    View divide3;
    @Bind(R.id.noExperienceLabelTV)
    TextView noExperienceLabelTV;
    @Bind(R.id.educationBkgRL)
    LinearLayout educationBkgRL;
    @Bind(R.id.noEducationLabelTV)
    TextView noEducationLabelTV;
    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;
    @Bind(R.id.bottomBtIconIV)
    ImageView bottomBtIconIV;
    @Bind(R.id.bottomBtTV)
    TextView bottomBtTV;
    @Bind(R.id.iv_bar_right)
    ImageView mIvRight;
    @Bind(R.id.tv_favorite)
    TextView mTvFavo;
    @Bind(R.id.iv_favorite)
    ImageView mIvFavo;

    /**
     * -1 means no recognised bean was passed, which keeps the bottom bar hidden. 0 selects chat
     * and 1 selects a phone call. The value is also sent as the mode query parameter of both
     * favorite requests.
     */
    int mode = -1;
    /**
     * Chooses which favorite request the favorite button sends. Only setFavoriteBtUI changes it,
     * so it stays in step with the label.
     */
    boolean isFavorite = true;
    ResumeDetails talentBean;//简历信息人才
    ResumeCaptureDetails talentCaptureBean;//抓逗信息人才
    /**
     * Set from the "is_chat_scan_key" extra. When true it hides the bottom bar, makes init fetch
     * the resume, and turns setFavoriteBtUI into a no-op.
     */
    boolean isChatScan = false;//是否来自聊天
    /**
     * Always the inverse of the favorite state last shown. It is returned to the caller on back so
     * it can tell the resume was unfavorited.
     */
    private boolean isDelete = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_talent_details_layout;
    }

    @Override
    protected void init() {
        tvBarTitle.setText("人才详情");
        mIvRight.setImageResource(R.drawable.selector_more_ic);
        mIvRight.setVisibility(View.VISIBLE);
        // Any other extra, or none, leaves both beans null and mode at -1. In that case updateUI
        // shows a failure toast unless the chat path loads a resume.
        Serializable bean = getIntent().getSerializableExtra(RESUME_BEAN_KEY);
        if (bean instanceof ResumeDetails) {
            talentBean = (ResumeDetails) bean;
            mode = talentBean.getMode();
        } else if (bean instanceof ResumeCaptureDetails) {
            talentCaptureBean = (ResumeCaptureDetails) bean;
            mode = talentCaptureBean.mode;
        }

        isChatScan = getIntent().getBooleanExtra("is_chat_scan_key", false);

        // A mode other than 0 or 1 still shows the bar, but keeps the layout's default icon and
        // text.
        if (mode != -1 && !isChatScan) {
            bottomBtLayout.setVisibility(View.VISIBLE);
            if (mode == 0) {
                bottomBtIconIV.setImageResource(R.drawable.selector_message);
                bottomBtTV.setText("立即沟通");
            } else if (mode == 1) {
                bottomBtIconIV.setImageResource(R.drawable.white_phone_ic);
                bottomBtTV.setText("拨打电话");
            }
            //收藏
            findViewById(R.id.shareBt).setOnClickListener(new View.OnClickListener() {
                // The choice is made at click time, so it follows whatever setFavoriteBtUI last
                // set after loading or after a request. This listener is attached only when the
                // bar is visible.
                @Override
                public void onClick(View v) {
                    //收藏
                    if (isFavorite) {
                        //取消收藏
                        requestDelFavorite();
                    } else {
                        //收藏
                        requestAddFavorite();
                    }
                }
            });
        } else {
            bottomBtLayout.setVisibility(View.GONE);
        }
        // In chat mode the id comes from RESUME_ID_PARAM_KEY, and talentBean is filled by the
        // response. mode stays as the bean set it, or -1 if there was no bean.
        if (isChatScan) {
            chatAliId = getIntent().getStringExtra(RESUME_ID_PARAM_KEY);
            requestData(chatAliId);
        } else {
            updateUI();
        }
    }

    /**
     * Sends the token and the given ali id as query parameters. On success it replaces talentBean
     * and redraws. On any failure it only shows a toast and dismisses the dialog.
     */
    private void requestData(String aliId) {
        showLoadingDialog();
        StringBuilder urlBuilder = new StringBuilder("http://m.carapp.example/v2/");
        urlBuilder.append("jobs/resume/match2");
        urlBuilder.append("?token=").append(mApplication.getToken());
        urlBuilder.append("&ali_id=").append(aliId);
        showLoadingDialog();
        BaseVolleyRequest<MyResumeDateBean> request = new BaseVolleyRequest<>(urlBuilder.toString(),
                MyResumeDateBean.class, new Response.Listener<MyResumeDateBean>() {
            @Override
            public void onResponse(MyResumeDateBean result) {
                dismissLoadingDialog();
                // When isReturnSuccess is true, the code expects getData() and getDetail() to be
                // non-null.
                if (result != null && result.isReturnSuccess()) {
                    talentBean = result.getData().getDetail();
                    updateUI();
                } else {
                    MyToast.showToast("获取失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("获取失败");
            }
        });
        executeRequest(request);
    }

    /**
     * The full resume shows the avatar, status, experience and education, and hides the phone. The
     * captured contact does the reverse and shows only summary fields. With neither bean present,
     * nothing is filled in.
     */
    private void updateUI() {
        if (talentBean != null) {
            avatarLayout.setVisibility(View.VISIBLE);
            talentStatusTV.setVisibility(View.VISIBLE);
            phoneTV.setVisibility(View.GONE);
            workUndergoRL.setVisibility(View.VISIBLE);
            educationBkgRL.setVisibility(View.VISIBLE);
            divide2.setVisibility(View.VISIBLE);
            divide3.setVisibility(View.VISIBLE);
            // Any auth level above 0 shows the verified badge.
            if (talentBean.getUser().getProfile().getAuth_level() > 0) {
                isAuthentication.setVisibility(View.VISIBLE);
            } else {
                isAuthentication.setVisibility(View.GONE);
            }
            //状态
            talentStatusTV.setText(talentBean.getWork_status_title());
            // The avatar is scaled to 44dp square, with no_photo used both while loading and on
            // error; an empty URL shows no_photo straight away.
            if (!TextUtil.isEmpty(talentBean.getUser().getAvatar())) {
                Picasso.with(mContext)
                        .load(talentBean.getUser().getAvatar())
                        .resize(DensityUtils.dp2px(mContext, 44), DensityUtils.dp2px(mContext, 44))
                        .placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                        .into(talentAvatarCIV);
            } else {
                talentAvatarCIV.setImageResource(R.drawable.no_photo);
            }
            // Only is_favorite == 1 counts as favorited; any other value shows the unfavorited
            // state.
            setFavoriteBtUI(talentBean.getIs_favorite() == 1);
            talentNameTV.setText(talentBean.getUser().getProfile().getReal_name());
            // With no address, the address view keeps whatever text it had. A city longer than
            // four characters is cut: a five-character name keeps its first three plus "...",
            // while a four-character name is shown whole.
            if (talentBean.getJob_intention().getAddress() != null) {
                String city = talentBean.getJob_intention().getAddress().getCity();
                if (city.length() > 4) {
                    //截取前3个字并加省略号
                    city = city.substring(0, 3) + "...";
                }
                addressValueTV.setText(city);
            }
            // The seniority value is turned into text and given the year suffix 年 unless it
            // already contains it, so 3 becomes "3年".
            String experienceStr = String.valueOf(talentBean.getUser().getProfile().getSeniority());
            if (!TextUtils.isEmpty(experienceStr) && !experienceStr.contains("年")) {
                experienceStr += "年";
            }
            experienceValueTV.setText(experienceStr);
            educationValueTV.setText(talentBean.getMax_education().getDegree_title());
            expectPositionTV.setText(talentBean.getJob_intention().getTitle());
            // The salary level title is wrapped in full-width parentheses, for example "（title）".
            expectSalaryTV.setText(String.valueOf("（" + talentBean.getJob_intention().getSalary_level_title() + "）"));
            personalIntroduceExpandableTV.setText(talentBean.getRemark());
            // Each experience inflates a new row and appends it to workUndergoRL. Nothing removes
            // earlier rows, so every call adds rows to those already in the container.
            if (talentBean.getExperiences() != null && !talentBean.getExperiences().isEmpty()) {
                //加载工作经历
                for (Experiences experienceBean : talentBean.getExperiences()) {
                    View experienceView = mLayoutInflater.inflate(R.layout.activity_recruit_talent_details_inner_experience_layout, null);
                    workUndergoRL.addView(experienceView);
                    TextView experienceCompanyTV = (TextView) experienceView.findViewById(R.id.experienceCompanyTV);
                    experienceCompanyTV.setText(experienceBean.getCompany());
                    TextView experiencePositionTV = (TextView) experienceView.findViewById(R.id.experiencePositionTV);
                    experiencePositionTV.setText(experienceBean.getJob_title());
                    TextView experienceTimeTV = (TextView) experienceView.findViewById(R.id.experienceTimeTV);
                    // Begin and end times are multiplied by 1000 before year-month formatting, so
                    // they are treated as seconds. Using 1000L makes the product a long, so a
                    // seconds value such as 1500000000 cannot overflow int.
                    experienceTimeTV.setText(String.valueOf(DateUtils.getYearMonth(experienceBean.getBegin_time() * 1000L)
                            + "-" + DateUtils.getYearMonth(experienceBean.getEnd_time() * 1000L)));
                }
                noExperienceLabelTV.setVisibility(View.GONE);
            } else {
                noExperienceLabelTV.setVisibility(View.VISIBLE);
            }
            if (talentBean.getEducations() != null && !talentBean.getEducations().isEmpty()) {
                //教育背景
                for (Educations educationBean : talentBean.getEducations()) {
                    View experienceView = mLayoutInflater.inflate(R.layout.activity_recruit_talent_details_inner_education_layout, null);
                    educationBkgRL.addView(experienceView);
                    TextView educationSchoolTV = (TextView) experienceView.findViewById(R.id.educationSchoolTV);
                    educationSchoolTV.setText(educationBean.getSchool_title());
                    TextView educationTimeTV = (TextView) experienceView.findViewById(R.id.educationTimeTV);
                    // Education rows show years only, and the degree and profession on one line
                    // separated by four spaces.
                    educationTimeTV.setText(String.valueOf(DateUtils.getOnlyYear(educationBean.getBegin_time() * 1000L)
                            + "-" + DateUtils.getOnlyYear(educationBean.getEnd_time() * 1000L)));
                    TextView educationSpecialtyTV = (TextView) experienceView.findViewById(R.id.educationSpecialtyTV);
                    educationSpecialtyTV.setText(String.valueOf(educationBean.getDegree_title() + "    " + educationBean.getProfession_title()));
                }
                noEducationLabelTV.setVisibility(View.GONE);
            } else {
                noEducationLabelTV.setVisibility(View.VISIBLE);
            }
        } else if (talentCaptureBean != null) {
            avatarLayout.setVisibility(View.GONE);
            talentStatusTV.setVisibility(View.GONE);
            phoneTV.setVisibility(View.VISIBLE);
            workUndergoRL.setVisibility(View.GONE);
            educationBkgRL.setVisibility(View.GONE);
            divide2.setVisibility(View.GONE);
            divide3.setVisibility(View.GONE);
            setFavoriteBtUI(talentCaptureBean.is_favorite == 1);
            talentNameTV.setText(talentCaptureBean.user_name);
            phoneTV.setText(String.valueOf(talentCaptureBean.user_phone));
            addressValueTV.setText(talentCaptureBean.job_area);
            String experienceStr = String.valueOf(talentCaptureBean.user_seniority);
            if (!TextUtils.isEmpty(experienceStr) && !experienceStr.contains("年")) {
                experienceStr += "年";
            }
            experienceValueTV.setText(experienceStr);
            educationValueTV.setText(talentCaptureBean.max_education);
            expectPositionTV.setText(talentCaptureBean.job_title);
            expectSalaryTV.setText(String.valueOf("（" + talentCaptureBean.job_salary_level_title + "）"));
            personalIntroduceExpandableTV.setText(talentCaptureBean.remark);
        } else {
            // Reached when the intent carried no recognised bean and this is not the chat path.
            MyToast.showToast("获取数据失败");
        }
    }

    /**
     * 设置收藏数据
     *
     * @param hasCollect 是否已收藏
     */
    private void setFavoriteBtUI(boolean hasCollect) {
        // In chat mode this changes nothing, so the button, isFavorite and isDelete keep their
        // defaults.
        if (!isChatScan) {
            if (hasCollect) {//已收藏
                isFavorite = true;
                mTvFavo.setText("已收藏");
                mIvFavo.setImageResource(R.drawable.favorites_btn_s);
                isDelete = false;
            } else {//未收藏
                isFavorite = false;
                mTvFavo.setText("收藏");
                mIvFavo.setImageResource(R.drawable.favorites_btn);
                isDelete = true;
            }
        }
    }

    /**
     * CommonUtils.isFastDoubleClick is checked first, and when it reports a fast repeat the click
     * is ignored.
     */
    @OnClick({R.id.iv_bar_back, R.id.communicationBt, R.id.iv_bar_right})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.iv_bar_right:
                // The popup's listener switches on the item text, so the labels added to datas
                // must match the case labels exactly.
                final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
                ArrayList<String> datas = new ArrayList<>();
                datas.add("分享");
                datas.add("举报");
                TextAdapter adapter = new TextAdapter(datas, mContext, 1);
                adapter.setmClick(new TextAdapter.OnTextClickListener() {
                    @Override
                    public void onTextClick(View view, String text, int position) {
                        popupWindow.dismiss();
                        switch (text) {
                            case "分享":
                                // The share config comes from whichever bean is loaded, talentBean
                                // first. An empty description falls back to a fixed text, and an
                                // empty title falls back to the description. So with both empty,
                                // both become the fixed text.
                                AdvShareConfig shareConfig = null;
                                if (talentBean != null) {
                                    shareConfig = talentBean.getShare_config();
                                } else if (talentCaptureBean != null) {
                                    shareConfig = talentCaptureBean.share_config;
                                }
                                if (shareConfig != null) {
                                    String shareUrl = shareConfig.link;
                                    String shareText = shareConfig.app_desc;
                                    String shareTitle = shareConfig.app_title;
                                    String thumbUrl = shareConfig.app_img_url;
                                    if (TextUtils.isEmpty(shareText)) {
                                        shareText = "来自 @创业车生活 的人才分享";
                                    }
                                    if (TextUtils.isEmpty(shareTitle)) {
                                        shareTitle = shareText;
                                    }
                                    ShareActionUtils.requestShared(RecruitTalentDetailsActivity.this, shareUrl, shareTitle, shareText, thumbUrl);
                                } else {
                                    MyToast.showToast("分享出问题啦~~");
                                }
                                break;
                            case "举报":
                                // The report screen opens with only the REPORT request type; no
                                // candidate id is passed to it.
                                Intent intent1 = new Intent(mContext, WorkStateActivity.class);
                                intent1.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                                startActivity(intent1);
                                break;
                        }
                    }
                });
                popupWindow.setmAdapter(adapter);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.communicationBt:
                // ACTION_CALL places the call directly rather than opening the dialer, which
                // Android allows only with the CALL_PHONE permission. The number is always read
                // from talentCaptureBean.
                if (mode == 1) {
                    //拨打电话
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.CALL");
                    Uri uri = Uri.parse("tel:" + talentCaptureBean.user_phone);
                    intent.setData(uri);
                    startActivity(intent);
                } else if (mode == 0) {
                    //聊天
                    if (talentBean == null || talentBean.getUser() == null
                            || TextUtil.isEmpty(talentBean.getUser().getAli_user_id())) {
                        MyToast.showToast("打开聊天失败");
                        return;
                    }
                    // Chat needs the candidate's ali user id, which is checked just above. The
                    // request asks the server for the matching recruit position for that user.
                    final String ali_user_id = talentBean.getUser().getAli_user_id();
                    final String url = "http://m.carapp.example/v2/" + "jobs/recruit/match?token=" + mApplication.getToken()
                            + "&to_user_id=" + ali_user_id;
                    BaseVolleyRequest<IMPositionInfoResult> request = new BaseVolleyRequest<>(url, IMPositionInfoResult.class,
                            new Response.Listener<IMPositionInfoResult>() {
                                @Override
                                public void onResponse(IMPositionInfoResult o) {
                                    dismissLoadingDialog();
                                    // The position is stored on IMChattingPageUIAdvice's static
                                    // fields before the chat opens, so the chat page can read it.
                                    // A missing recruit is replaced with an empty RecruitItems, so
                                    // setting imType to 2 always has an object to write to.
                                    if (o != null && o.data != null && o.data.recruit != null) {
                                        IMChattingPageUIAdvice.positionBean = o.data.recruit;
                                    } else {
                                        IMChattingPageUIAdvice.positionBean = new RecruitItems();
                                    }
                                    IMChattingPageUIAdvice.positionBean.imType = 2;
                                    //标识此时进入的是招聘页面
                                    IMChattingPageUIAdvice.IM_OPEN_TYPE = 1;
                                    // The chat intent is built for the candidate's ali user id and
                                    // the application's app key, and is started only after the
                                    // response arrives.
                                    final Intent intent = IMUtils.getIMKit().getChattingActivityIntent(ali_user_id, mApplication.getAPP_KEY());
                                    startActivity(intent);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            dismissLoadingDialog();
                            MyToast.showToast("网络异常");
                        }
                    }
                    );
                    executeRequest(request);

                }
                break;
        }
    }

    /**
     * 添加收藏请求
     */
    private void requestAddFavorite() {
        // Sends a POST to the favorite endpoint with id and mode in the query and the id again in
        // a JSON body; an id of 42 gives {"id":42}. On success the button shows favorited. On
        // failure the button is left as it was and isDelete is set to true, which matches the
        // unfavorited state still shown.
        StringBuilder urlBuilder = new StringBuilder("http://m.carapp.example/v2/");

        urlBuilder.append("jobs/resume/favorite");
        urlBuilder.append("?token=").append(mApplication.getToken());
        urlBuilder.append("&id=").append(getId());
        urlBuilder.append("&mode=").append(mode);
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(
                Request.Method.POST, urlBuilder.toString(),
                BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject baseObjest) {
                if (baseObjest != null && baseObjest.isReturnSuccess()) {
                    MyToast.showToast("收藏成功");
                    setFavoriteBtUI(true);
                    isDelete = false;
                } else {
                    MyToast.showToast("收藏失败");
                    isDelete = true;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("收藏失败");
                isDelete = true;
            }
        }).setRequestBody("{\"id\":" + getId() + "}");
        executeRequest(request);
    }

    /**
     * Reads the id from talentBean first, then from talentCaptureBean, and returns -1 when neither
     * is loaded.
     */
    private int getId() {
        int id = -1;
        if (talentBean != null) {
            id = talentBean.getId();
        } else if (talentCaptureBean != null) {
            id = talentCaptureBean.id;
        }
        return id;
    }

    /**
     * 取消收藏请求
     */
    private void requestDelFavorite() {
        // Same URL and body as requestAddFavorite but sent with DELETE. On success the button
        // shows unfavorited. On failure isDelete is set back to false, which matches the favorited
        // state still shown.
        StringBuilder urlBuilder = new StringBuilder("http://m.carapp.example/v2/");
        urlBuilder.append("jobs/resume/favorite");
        urlBuilder.append("?token=").append(mApplication.getToken());
        urlBuilder.append("&id=").append(getId());
        urlBuilder.append("&mode=").append(mode);
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(
                Request.Method.DELETE, urlBuilder.toString(),
                BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject baseObjest) {
                if (baseObjest != null && baseObjest.isReturnSuccess()) {
                    MyToast.showToast("取消收藏成功");
                    setFavoriteBtUI(false);
                    isDelete = true;
                } else {
                    MyToast.showToast("取消收藏失败");
                    isDelete = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("取消收藏失败");
                isDelete = false;
            }
        }).setRequestBody("{\"id\":" + getId() + "}");
        executeRequest(request);
    }

    /**
     * Filled only in init, and only on the chat path, from RESUME_ID_PARAM_KEY.
     */
    String chatAliId;

    public static final String RESUME_ID_PARAM_KEY = "resume_id_param_key_key";//ali_id
    /**
     * The caller reads this boolean result, which holds isDelete, to learn whether the resume was
     * unfavorited.
     */
    public static final String IS_DELETE_RESUME_KEY = "is_delete_resume_key";//是否在人才中心删除简历

    /**
     * Reuses the launching intent, so its original extras go back along with isDelete, and the
     * result is always RESULT_OK. setResult must come before super.onBackPressed, which finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra(IS_DELETE_RESUME_KEY, isDelete);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
