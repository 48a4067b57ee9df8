/*
 * Shows one recruitment post, fetched from the server by id, and lets the user call its phone
 * numbers, share it, report it, or toggle it as a favorite. init reads the id extra and calls
 * requestData. A successful response stores the RecruitItems in data and calls initView, which
 * fills the bound views. The click handlers all read data, so before that response arrives they
 * either do nothing or show an error toast. is_favorite and data's favorite field are kept in step
 * by initView and by the add/delete favorite callbacks. Both back paths return data as the
 * activity result.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.ShareConfig;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.model.recruit.JobDetailsDataBean;
import com.cybenex.carlife.model.recruit.RecruitItems;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.TextAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.EchiPopupWindow;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.umeng.ShareActionUtils;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class PositionDetailsActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.tv_time)
    TextView mTime;
    @Bind(R.id.tv_salary)
    TextView mSalary;
    @Bind(R.id.tv_company)
    TextView mCompany;
    @Bind(R.id.tv_location)
    TextView mLocation;
    @Bind(R.id.tv_name)
    TextView mName;
    @Bind(R.id.tv_phone_number)
    TextView mNumber;
    @Bind(R.id.tv_remark)
    TextView mRemark;
    @Bind(R.id.tv_favorite)
    TextView mFavorite;
    @Bind(R.id.iv_favorite)
    ImageView mIvFavorite;
    @Bind(R.id.iv_bar_right)
    ImageView mIvRight;

    /**
     * Starts as the id extra, or 0 if that extra is absent. initView then overwrites it with the
     * id reported by the server.
     */
    private int id = 0;
    /**
     * Decides whether the favorite button adds or deletes the favorite. It changes only after the
     * server confirms.
     */
    private boolean is_favorite;
    /**
     * Stays null until the first successful detail response. It is sent back to the caller in
     * saveData.
     */
    private RecruitItems data;

    @Override
    protected int initLayout() {
        return R.layout.activity_position_details;
    }

    @Override
    protected void init() {
        is_favorite = false;
        // A missing extra still sends a request, with id 0.
        id = getIntent().getIntExtra("id", 0);
        requestData();
    }

    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        // job_type is fixed at 1. The id and token are also put in the query string, and the
        // params map is attached to the request as well.
        String url = "http://m.jobsite.example" + "/v2/jobs/recruit/get?job_type="+1+"&id=" + id+"&token="+mApplication.getToken();
        showLoadingDialog();
        BaseVolleyRequest<JobDetailsDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, url, JobDetailsDataBean.class, new Response.Listener<JobDetailsDataBean>() {
            @Override
            public void onResponse(JobDetailsDataBean bean) {
                dismissLoadingDialog();
                // A null bean gets no toast and no view update. The loading dialog has already
                // been dismissed either way.
                if (bean != null && bean.isReturnSuccess()) {
                    data = bean.getData();
                    initView();
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void initView() {
        // The bar icon and title are set only here, so a failed load leaves the bar as the layout
        // defines it.
        mIvRight.setImageResource(R.drawable.more_ic);
        mIvRight.setVisibility(View.VISIBLE);
        mBarTitle.setText("职位详情");
        if (data != null) {
            // This id is the one the later favorite requests use.
            id = data.getId();
            // The server time is in seconds; multiplying by 1000L turns it into milliseconds in
            // long arithmetic. For example, 1500000000 becomes 1500000000000.
            String time = DateUtils.toDate(data.getUpdate_time_unix() * 1000L);
            // The formatted date is compared as a string against today's and yesterday's dates,
            // which picks a relative label. Any other day shows the date itself.
            if (DateUtils.getDate().equals(time)) {
                mTime.setText("今天");
            } else if (DateUtils.getLastDay().equals(time)) {
                mTime.setText("昨天");
            } else {
                mTime.setText(time);
            }
            mTitle.setText(data.getTitle());
            mLocation.setText(data.getStreet());
            mSalary.setText(data.getSalary_level_title());
            mName.setText(data.getUser_name());
            mCompany.setText(data.getOrganization_title());
            // The numbers are joined with a blank line between them, so ["a","b"] becomes
            // "a\n\nb". A null or empty list leaves the text empty.
            ArrayList<String> phone = data.getPhone();
            String number = "";
            if (phone != null && phone.size() > 0) {
                for (int i = 0; i < phone.size(); i++) {
                    if (i == 0) {
                        number += phone.get(i);
                    } else {
                        number += "\n\n" + phone.get(i);
                    }
                }
            }
            mNumber.setText(number);
            // Only the exact value 1 counts as favorited. Any other value shows the unfavorited
            // label and icon.
            if (data.getIs_favorite() == 1) {
                is_favorite = true;
                mFavorite.setText("已收藏");
                mIvFavorite.setImageResource(R.drawable.favorites_btn_s);
            } else {
                is_favorite = false;
                mFavorite.setText("收藏");
                mIvFavorite.setImageResource(R.drawable.favorites_btn);
            }
            String remark = data.getRemark();
            // A non-empty remark is rendered as HTML. A null or empty remark shows a fixed
            // placeholder instead.
            if (remark != null && !remark.equals("")) {
                mRemark.setText(Html.fromHtml(remark));
            } else {
                mRemark.setText("无");
            }
        }
    }

    @Nullable
    @OnClick({R.id.rl_phone, R.id.iv_bar_right, R.id.iv_bar_back, R.id.share_bt_layout,R.id.tv_share})
    public void OnClick(View view) {
        // The binder routes every bound click here, and the branch is chosen by the view id.
        switch (view.getId()) {
            case R.id.rl_phone:
                // Before the details load, tapping the phone row does nothing.
                if (data == null) {
                    break;
                }
                // The dialog lists the same phone list that initView joined. Tapping an entry
                // hands its text to the call intent below.
                final TextAdapter adapter = new TextAdapter(data.getPhone(), mContext, 2);
                WarningDialog dialog = new WarningDialog();
                dialog.setAdapter(adapter);
                dialog.setTitle("拨打电话");
                adapter.setmClick(new TextAdapter.OnTextClickListener() {
                    @Override
                    public void onTextClick(View view, String text, int postion) {
                        Intent intent = new Intent();
                        // ACTION_CALL places the call at once instead of opening the dialer.
                        // Android allows this only when the app holds the call-phone permission.
                        intent.setAction(Intent.ACTION_CALL);
                        Uri uri = Uri.parse("tel:" + text);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                // Both buttons are hidden, so tapping a number is the only action the dialog
                // offers.
                dialog.setHiddenCancelBtn(true);
                dialog.setHiddenConfirmBtn(true);
                dialog.show(getSupportFragmentManager(), "call");
                break;
            case R.id.tv_share:
                // Loaded data with no share config does nothing at all. Data that has not loaded
                // shows an error toast.
                if (data != null){
                    ShareConfig shareConfig = data.getShare_config();
                    if (shareConfig != null){
                        String app_title = shareConfig.getApp_title();
                        // An empty title or description from the server falls back to fixed
                        // default text.
                        if(TextUtil.isEmpty(app_title)){
                            app_title = "来自 @示例平台 的招聘信息";
                        }
                        String app_des = shareConfig.getApp_desc();
                        if(TextUtil.isEmpty(app_des)){
                            app_des = "来自 @示例平台 的招聘信息";
                        }
                        ShareActionUtils.requestShared(
                                this,shareConfig.getLink(),
                                app_title,
                                app_des,
                                shareConfig.getApp_img_url());
                    }
                }else{
                    MyToast.showToast("不好意思，出错啦~");
                }
                break;
            case R.id.iv_bar_back:
                // Behaves exactly like the hardware back key.
                saveData();
                break;
            case R.id.iv_bar_right:
                // The popup lists a single report entry. Position 0 opens WorkStateActivity in
                // REPORT mode.
                final EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
                ArrayList<String> datas = new ArrayList<>();
                datas.add("举报");
                TextAdapter textAdapter = new TextAdapter(datas, mContext, 1);
                textAdapter.setmClick(new TextAdapter.OnTextClickListener() {
                    @Override
                    public void onTextClick(View view, String text, int postion) {
                        popupWindow.dismiss();
                        switch (postion) {
                            case 0:
                                Intent intent = new Intent(mContext, WorkStateActivity.class);
                                intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                popupWindow.setmAdapter(textAdapter);
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.share_bt_layout:
                // The current flag picks between the POST and DELETE requests. Since the flag
                // changes only on success, a failed request leaves the button unchanged.
                if (is_favorite) {
                    deleteFavorite();
                } else {
                    addFavorite();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called. saveData sets the result and then finishes.
        saveData();
    }

    private void saveData() {
        Intent intent = new Intent();
        // Because the favorite callbacks update data, the caller sees the current favorite state.
        // If loading never succeeded, this extra is null.
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends a POST to the favorite endpoint with the current id. On success the label, the icon,
     * is_favorite and data are all switched to favorited together.
     */
    private void addFavorite() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        params.put("job_type", 1 + "");
        String url = "http://m.jobsite.example" + "/v2/jobs/recruit/favorite?token="+ mApplication.getToken()+"&id=" + id + "&job_type=1";
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    is_favorite = true;
                    MyToast.showToast("收藏成功");
                    mFavorite.setText("已收藏");
                    mIvFavorite.setImageResource(R.drawable.favorites_btn_s);
                    data.setIs_favorite(1);
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "收藏失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Uses the same URL as addFavorite but with DELETE. On success the label, icon, flag and data
     * are all reset to unfavorited.
     */
    private void deleteFavorite() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("id", id + "");
        params.put("job_type", 1 + "");
        String url = "http://m.jobsite.example" + "/v2/jobs/recruit/favorite?token="+ mApplication.getToken()+"&id=" + id + "&job_type=1";
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.DELETE, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    MyToast.showToast("已取消收藏");
                    is_favorite = false;
                    mFavorite.setText("收藏");
                    mIvFavorite.setImageResource(R.drawable.favorites_btn);
                    data.setIs_favorite(0);
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * Serializes the personal data to JSON with gson, logs it, and writes it to disk under the
     * given key.
     */
    private void saveCachePersonalData(String key, PersonalData mData) {
        String json = gson.toJson(mData);
        Timber.d("saveCachePersonalData(): json = %s", json);
        writeJsonToDisk(key, json);
    }
}
