/*
 * Shows one recruitment posting fetched by its numeric id and lets the user share, report,
 * favorite it, open the company's other postings or start a chat. init and onNewIntent read the id
 * and call requestData, whose GET response is handed to handleData to fill the bound views and
 * keep the posting in data. onClick routes all taps; the favorite button sends either a DELETE or
 * a POST depending on is_favorite, which flips only after a successful reply. onBackPressed
 * returns the final favorite state to the caller. In chat-scan mode the bottom bar is hidden and
 * favorite labels are never updated.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.im.advice.IMChattingPageUIAdvice;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.ShareConfig;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.model.recruit.JobDetailsDataBean;
import com.cybenex.carlife.model.recruit.RecruitItems;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.TextAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.ui.view.dialog.EchiPopupWindow;
import com.cybenex.carlife.umeng.ShareActionUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Description: 企业招聘
 */
public class RecruitJobDetailsActivity extends BaseNetCompatActivity implements View.OnClickListener {

    @Bind(R.id.tv_position_name)
    TextView mJobName;
    @Bind(R.id.tv_years)
    TextView mYears;
    @Bind(R.id.tv_degree)
    TextView mDegree;
    @Bind(R.id.tv_salary)
    TextView mSalary;
    @Bind(R.id.tv_company)
    TextView mCompany;
    @Bind(R.id.tv_location)
    TextView mLocation;
    @Bind(R.id.tv_name_position)
    TextView mDirector;
    @Bind(R.id.tv_size)
    TextView mSize;
    @Bind(R.id.tv_position_count)
    TextView mCount;
    @Bind(R.id.tv_remark)
    TextView mRemark;
    @Bind(R.id.tv_com_intro)
    TextView mIntroduction;
    @Bind(R.id.iv_photo)
    PersonalCircleImageView mPhoto;
    @Bind(R.id.tv_favorite)
    TextView mFavorite;
    @Bind(R.id.iv_favorite)
    ImageView mIvFavorite;
    @Bind(R.id.rl_pull_down)
    RelativeLayout mRlPull;
    @Bind(R.id.iv_pull_down)
    ImageView mIvPull;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_com_position)
    RelativeLayout mRlComPosition;
    @Bind(R.id.tv_welfare)
    TextView mTvWelfare;

    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;

    /**
     * Posting id from the "id" extra; 0 when the extra is missing, and it is sent unchanged in
     * both the fetch and favorite requests.
     */
    private int id;
    /**
     * Poster's user id taken from the loaded posting; stays 0 until handleData runs and is passed
     * to ComPositionActivity.
     */
    private int user_id;
    /**
     * Whether the remark is currently expanded; toggled by the pull-down row and used to pick the
     * icon and line limit.
     */
    private boolean is_down = false;
    /**
     * Server-side favorite state as last confirmed: set by handleData (outside chat-scan mode) and
     * flipped after a successful favorite request, then chooses DELETE versus POST.
     */
    private boolean is_favorite;
    /**
     * Set from the "is_chat_scan_key" extra; hides the bottom bar and suppresses favorite label
     * changes.
     */
    private boolean isChatScan = false;
    /**
     * Last loaded posting, null until the first successful fetch; share and chat both check for
     * null before use.
     */
    private RecruitItems data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_job_details;
    }

    @Override
    protected void init() {
        // initView attaches click listeners to mNoNet and mRlComPosition, so those bound fields
        // must already be set when init runs.
        initView();
        id = getIntent().getIntExtra("id", 0);
        isChatScan=getIntent().getBooleanExtra("is_chat_scan_key",false);
        // Chat-scan mode is read only here; onNewIntent keeps the value from the first intent.
        if(isChatScan)
            bottomBtLayout.setVisibility(View.GONE);
        else
            bottomBtLayout.setVisibility(View.VISIBLE);
        requestData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance loads the new posting in place; data, user_id and the view contents
        // are replaced only if the new fetch succeeds.
        id = intent.getIntExtra("id", 0);
        requestData();
    }

    private void requestData() {
        // Offline, only the no-network row is shown and nothing is requested; tapping that row
        // calls requestData again.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            mNoNet.setVisibility(View.GONE);
            // The same token and id appear both in the query string and in the params map given to
            // setParams.
            Map<String, String> params = new HashMap<>();
            params.put("token", mApplication.getToken());
            params.put("id", id + "");
            String url = "https://m.app.example/v2/jobs/recruit/get?job_type=0&id=" + id + "&token=" + mApplication.getToken();
            // The loading dialog is dismissed in both listeners of this request, on success or
            // failure.
            showLoadingDialog();
            BaseVolleyRequest<JobDetailsDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, url, JobDetailsDataBean.class, new Response.Listener<JobDetailsDataBean>() {
                @Override
                public void onResponse(JobDetailsDataBean bean) {
                    dismissLoadingDialog();
                    // Only a non-null bean with a success flag reaches handleData; a failed bean
                    // shows its error message, and a null bean closes the dialog silently.
                    if (bean != null && bean.isReturnSuccess()) {
                        handleData(bean);
                    } else {
                        if (bean != null)
                            Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The loading dialog is dismissed on this path too.
                    dismissLoadingDialog();
                    Toast.makeText(mContext, "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            }).setParams(params);
            executeRequest(request);
        }
    }

    private void handleData(JobDetailsDataBean bean) {
        String welfare = "";
        data = bean.getData();
        if (data != null) {
            // Joins welfare names with the escaped separator: for names A, B, C the loop yields A,
            // then A+sep+B, then A+sep+B+sep+C. An empty or null list leaves the label as an empty
            // string.
            if (data.getWelfare() != null && data.getWelfare().size() > 0) {
                for (int i = 0; i < data.getWelfare().size(); i++) {
                    if (i == 0)
                        welfare = welfare + ((IdAndNameData) data.getWelfare().get(0)).getName();
                    else
                        welfare = welfare + "\u3001" + ((IdAndNameData) data.getWelfare().get(i)).getName();
                }
            }
            mTvWelfare.setText(welfare);
            user_id = data.getUser_id();
            mJobName.setText(data.getTitle());
            mCompany.setText(data.getOrganization_title());
            // A null education title falls back to a fixed escaped label; the experience title on
            // the next lines has no such fallback.
            mDegree.setText(data.getEducation_level_title() == null ? "\u4e0d\u9650" : data.getEducation_level_title());
            String years = data.getExperience_level_title();
            mYears.setText(years);
            // The poster name is always followed by a space, then the job title or nothing when it
            // is null.
            mDirector.setText(data.getUser_name() + " " + (data.getUser_job_title() == null ? "" : data.getUser_job_title()));
            mIntroduction.setText(data.getOrganization_remark());
            // Prefers the company's address street and falls back to the posting's own street only
            // when the company or its address is null.
            if (data.getCompany() != null && data.getCompany().getAddress() != null)
                mLocation.setText(data.getCompany().getAddress().getStreet());
            else
                mLocation.setText(data.getStreet());
            mSize.setText("\u516c\u53f8\u89c4\u6a21" + data.getOrganization_size_level_title());
            mRemark.setText(data.getRemark());
            mSalary.setText(data.getSalary_level_title());
            // With an avatar URL, Picasso loads it resized to 40dp square, showing no_photo while
            // loading and on error; without one no_photo is set directly.
            if (!TextUtil.isEmpty(data.getUser_avatar()))
                Picasso.with(mContext).load(data.getUser_avatar())
                        .placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                        .resize(DensityUtils.dp2px(mContext, 40.0F), DensityUtils.dp2px(mContext, 40.0F)).into(mPhoto);
            else
                mPhoto.setImageResource(R.drawable.no_photo);
            mCount.setText("\u5171\u6709" + data.getUser_recruit_count() + "\u4e2a\u804c\u4f4d");
            // In chat-scan mode this block is skipped, so is_favorite keeps its previous value,
            // false on a fresh activity.
            if(!isChatScan){
                // The server flags favorites with 1; any other value counts as not favorited.
                if (data.getIs_favorite() == 1) {
                    mFavorite.setText("\u5df2\u6536\u85cf");
                    mIvFavorite.setImageResource(R.drawable.favorites_btn_s);
                    is_favorite = true;
                } else {
                    mFavorite.setText("\u6536\u85cf");
                    mIvFavorite.setImageResource(R.drawable.favorites_btn);
                    is_favorite = false;
                }
            }
        }
        // Runs even when data is null; the pull-down row only appears when the remark needs more
        // than four lines, the same limit the collapse branch in onClick restores.
        if (mRemark.getLineCount() > 4) {
            mRlPull.setVisibility(View.VISIBLE);
            mRlPull.setOnClickListener(this);
        } else
            mRlPull.setVisibility(View.GONE);
    }

    private void initView() {
        findViewById(R.id.share_bt_layout).setOnClickListener(this);
        findViewById(R.id.rl_communicate).setOnClickListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        findViewById(R.id.iv_bar_right).setOnClickListener(this);
        mNoNet.setOnClickListener(this);
        mRlComPosition.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            //更多
            case R.id.iv_bar_right:
                // Builds a centered popup listing two escaped entries; list position 0 maps to
                // share and position 1 to report in the callback below.
                final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
                ArrayList<String> datas = new ArrayList<>();
                datas.add("\u5206\u4eab");
                datas.add("\u4e3e\u62a5");
                TextAdapter adapter = new TextAdapter(datas, mContext, 1);
                adapter.setmClick(new TextAdapter.OnTextClickListener() {
                    @Override
                    public void onTextClick(View view, String text, int position) {
                        // The popup is closed before acting, so both entries leave it dismissed.
                        popupWindow.dismiss();
                        switch (position) {
                            //分享
                            case 0:
                                // Sharing needs a loaded posting with a share config; a missing
                                // config does nothing, while a missing posting shows a toast.
                                if (data != null) {
                                    ShareConfig shareConfig = data.getShare_config();
                                    if (shareConfig != null) {
                                        ShareActionUtils.requestShared(RecruitJobDetailsActivity.this, shareConfig.getLink(), shareConfig.getApp_title(),
                                                shareConfig.getApp_desc(), shareConfig.getApp_img_url());
                                    }
                                } else
                                    MyToast.showToast("\u6570\u636e\u9519\u8bef");
                                break;
                            //举报
                            case 1:
                                Intent intent = new Intent(mContext, WorkStateActivity.class);
                                intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                popupWindow.setmAdapter(adapter);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            //公司职位
            case R.id.rl_com_position:
                Intent intent2 = new Intent(this, ComPositionActivity.class);
                intent2.putExtra("user_id", user_id);
                startActivity(intent2);
                break;
            //点击下拉
            case R.id.rl_pull_down:
                // Expanding lifts the line limit to Integer.MAX_VALUE; collapsing returns it to
                // four lines and swaps the icon back.
                if (!is_down) {
                    is_down = true;
                    mIvPull.setBackgroundResource(R.drawable.retract_ic);
                    mRemark.setMaxLines(Integer.MAX_VALUE);
                } else {
                    is_down = false;
                    mIvPull.setBackgroundResource(R.drawable.expand_ic);
                    mRemark.setMaxLines(4);
                }
                break;
            //点击收藏
            case R.id.share_bt_layout:
                // Sends the opposite of the confirmed state: true here leads favoriteJob to remove
                // the favorite, false to add it.
                favoriteJob(is_favorite);
                break;
            //点击交流
            case R.id.rl_communicate:
                // Chat needs a loaded posting with a non-empty ali user id; otherwise a toast is
                // shown and nothing opens.
                if(data == null || TextUtil.isEmpty(data.getAli_user_id())){
                    MyToast.showToast("\u6253\u5f00\u804a\u5929\u5931\u8d25");
                    return;
                }
                // positionBean is the same object as data, so setting imType also changes this
                // activity's posting; both static values stay set after this activity ends.
                IMChattingPageUIAdvice.positionBean = data;
                IMChattingPageUIAdvice.positionBean.imType = 1;
                IMChattingPageUIAdvice.IM_OPEN_TYPE = 2;
                Intent intent = IMUtils.getIMKit().getChattingActivityIntent(data.getAli_user_id(), mApplication.getAPP_KEY());
                startActivity(intent);
                break;
            case R.id.rl_no_network:
                requestData();
                break;
        }
    }

    /**
     * Back always reports RESULT_OK with the current favorite flag under "favorite", so the caller
     * can update its list without refetching.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("favorite", is_favorite);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * favorite is the current state: true sends DELETE, false sends POST, to the same URL with
     * job_type 0 and identical params.
     */
    private void favoriteJob(boolean favorite) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        params.put("job_type", "0");
        String url = "https://m.app.example/v2/jobs/recruit/favorite?token=" + mApplication.getToken() + "&id=" + id + "&job_type=0";
        if (favorite) {
            BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.DELETE, url, BaseObject.class, new Response.Listener<BaseObject>() {
                @Override
                public void onResponse(BaseObject bean) {
                    dismissLoadingDialog();
                    if (bean != null && bean.isReturnSuccess()) {
                        if(!isChatScan){
                            mFavorite.setText("\u6536\u85cf");
                            mIvFavorite.setImageResource(R.drawable.favorites_btn);
                            MyToast.showToast("\u5df2\u53d6\u6d88\u6536\u85cf");
                        }
                        // Flipped only on a successful reply and even in chat-scan mode, so the
                        // next tap sends the opposite request.
                        is_favorite = !is_favorite;
                    } else {
                        if (bean != null)
                            Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Failure paths here do not dismiss the loading dialog.
                    Toast.makeText(mContext, "\u53d6\u6d88\u6536\u85cf\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            }).setParams(params);
            executeRequest(request);
        } else {
            BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
                @Override
                public void onResponse(BaseObject bean) {
                    dismissLoadingDialog();
                    if (bean != null && bean.isReturnSuccess()) {
                        if(!isChatScan){
                            mFavorite.setText("\u5df2\u6536\u85cf");
                            mIvFavorite.setImageResource(R.drawable.favorites_btn_s);
                            MyToast.showToast("\u6536\u85cf\u6210\u529f");
                        }
                        // Same rule as the DELETE branch: the flag changes only after the server
                        // accepts the POST.
                        is_favorite = !is_favorite;
                    } else {
                        if (bean != null)
                            Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(mContext, "\u64cd\u4f5c\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            }).setParams(params);
            executeRequest(request);
        }
    }
}
