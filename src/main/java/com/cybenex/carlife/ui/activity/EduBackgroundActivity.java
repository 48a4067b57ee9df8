/*
 * Edits one education entry. The entry arrives as JSON in the "edu" extra and goes back to the
 * caller as JSON in the "json" result extra. School name and major come from a text-input
 * activity, degree from a selection activity, and the study period from a picker dialog, each
 * filling a text view. The save view starts disabled and is enabled by a text watcher once school,
 * major and degree are all filled. Save writes the fields into the entry and returns RESULT_OK.
 * Delete either calls the server first, when the entry has an id, or returns the entry marked
 * "is_delete" straight away.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.fastjson.FastJsonHelper;
import com.cybenex.carlife.model.recruit.Educations;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.CustomView.CustomEduTimePicker;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class EduBackgroundActivity extends BaseNetCompatActivity implements View.OnClickListener, TextWatcher {
    @Bind(R.id.rl_degree)
    RelativeLayout mRlDegree;//学历
    @Bind(R.id.tv_name)
    TextView mTvSchName;//学校名称
    @Bind(R.id.rl_time)
    RelativeLayout mRlTime;//在校时间
    @Bind(R.id.tv_major)
    TextView mTvMajor;//专业
    @Bind(R.id.tv_time)
    TextView mTime;//在校时间
    @Bind(R.id.tv_degree)
    TextView mDegree;//学历
    @Bind(R.id.tv_bar_title)
    TextView mTitle;//标题
    @Bind(R.id.tv_complete)
    TextView mComplete;//完成
    @Bind(R.id.rl_school_name)
    RelativeLayout mShName;//学校名称布局
    @Bind(R.id.rl_major)
    RelativeLayout mRlMajor;//专业布局
    @Bind(R.id.tv_bar_right)
    TextView mDelete;//删除
    /**
     * Degree id, kept apart from the degree text. It comes from the existing entry or from the
     * degree picker's "id" result, which defaults to 0, and is written into the entry on save.
     */
    private int degree_id;
    /**
     * Entry being edited. It is null when deserialization yields nothing, which the code treats as
     * a new entry; save then creates one.
     */
    private Educations mEdu;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected int initLayout() {
        return R.layout.activity_edu_background;
    }
    
    @Override
    protected void init() {
        String json = getIntent().getStringExtra("edu");
        // An absent or unparsable extra leaves mEdu as whatever the helper returns, and initView
        // checks for null before prefilling.
        mEdu = FastJsonHelper.deserialize(json, Educations.class);
        initView();
    }
    
    private void initView() {
        mTitle.setText("教育背景");
        mRlDegree.setOnClickListener(this);
        mComplete.setText("保存");
        mRlTime.setOnClickListener(this);
        // Save starts greyed out and not clickable. Its click listener is only attached later in
        // afterTextChanged, so it cannot trigger onClick before then.
        mComplete.setBackgroundResource(R.drawable.shape_cannot_click);
        mComplete.setClickable(false);
        mShName.setOnClickListener(this);
        mRlMajor.setOnClickListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        // Watchers are added before the prefill below. The setText calls then run
        // afterTextChanged, so a complete existing entry enables save right away.
        mTvSchName.addTextChangedListener(this);
        mTvMajor.addTextChangedListener(this);
        mDegree.addTextChangedListener(this);
        // Delete is hidden for a new entry and shown only when an existing entry was passed in.
        mDelete.setVisibility(View.GONE);
        mDelete.setOnClickListener(this);
        if (mEdu != null) {
            mTvSchName.setText(mEdu.getSchool_title());
            mTvMajor.setText(mEdu.getProfession_title());
            mDegree.setText(mEdu.getDegree_title());
            degree_id = mEdu.getDegree_id();
            // Stored times are multiplied by 1000 before being passed to getOnlyYear, and the
            // result is shown as start year, hyphen, end year. Only begin_time is checked: a value
            // of 0 or less leaves the time text empty, whatever end_time holds.
            if (mEdu.getBegin_time() > 0) {
                String str = DateUtils.getOnlyYear(mEdu.getBegin_time() * 1000) + "-" + DateUtils.getOnlyYear(mEdu.getEnd_time() * 1000);
                mTime.setText(str);
            } else {
                mTime.setText("");
            }
            mDelete.setVisibility(View.VISIBLE);
            mDelete.setText("删除");
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back://后退
                finish();
                break;
            case R.id.tv_bar_right://删除
                // mEdu is non-null here, since the delete view is visible only when an entry was
                // passed in. An entry with a server id is deleted remotely. Otherwise the caller
                // gets it back with "is_delete" to drop it locally.
                if (mEdu.getId() != null) {
                    deleteEdu(mEdu.getId());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("is_delete", "delete");
                    String json = FastJsonHelper.serialize(mEdu);
                    intent.putExtra("json", json);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.rl_school_name://学校名称
                Intent intent = new Intent(this, TextInputActivity.class);
                intent.putExtra("text", mTvSchName.getText().toString());
                intent.putExtra("title", "学校名称");
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_time://在校时间
                final WarningDialog dialog = new WarningDialog();
                // The time field has no text watcher, so choosing a period does not affect whether
                // save is enabled.
                dialog.setContentViewType(12);
                final CustomEduTimePicker picker = new CustomEduTimePicker(this, 1000);
                dialog.setmView(picker);
                dialog.setTitle("选择在校时间");
                dialog.show(getSupportFragmentManager(), "select_date");
                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog warningDialog, int type) {
                        switch (type){
                            case 0:
                                dialog.dismiss();
                                break;
                            case 1:
                                // Writes the range as start, hyphen, end, the same form that the
                                // save branch splits apart again.
                                mTime.setText(picker.getStart()+"-"+picker.getEnd());
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_complete://完成
                Intent Cintent = new Intent();
                // mEdu is created here if this is a new entry, so every field below can be set on
                // it.
                if (mEdu == null) {
                    mEdu = new Educations();
                }
                String time = mTime.getText().toString();
                // An empty time keeps the entry's existing times. Otherwise "2010-2014" splits
                // into "2010" and "2014", and each is converted from "2010.01.01" and
                // "2014.01.01".
                if (!time.equals("")) {
                    String[] split = time.split("-");
                    mEdu.setBegin_time(DateUtils.toLong(split[0] + ".01.01"));
                    mEdu.setEnd_time(DateUtils.toLong(split[1] + ".01.01"));
                }
                mEdu.setSchool_title(mTvSchName.getText().toString());
                mEdu.setDegree_title(mDegree.getText().toString());
                mEdu.setDegree_id(degree_id);
                mEdu.setProfession_title(mTvMajor.getText().toString());
                String json = FastJsonHelper.serialize(mEdu);
                Cintent.putExtra("json", json);
                setResult(RESULT_OK, Cintent);
                finish();
                break;
            case R.id.rl_major://专业
                Intent lintent = new Intent(this, TextInputActivity.class);
                lintent.putExtra("text", mTvMajor.getText().toString());
                lintent.putExtra("title", "专业");
                startActivityForResult(lintent, 2);
                break;
            case R.id.rl_degree://学历
                Intent dintent = new Intent(this, WorkStateActivity.class);
                // The degree picker is told this request is for education background. Its result
                // comes back under request code 0 with "name" and "id".
                dintent.putExtra("request_type", WorkStateActivity.RequestType.EDU_BACK);
                startActivityForResult(dintent, 0);
                break;
        }
    }
    
    /**
     * Sends a DELETE carrying the id and token, both in the URL built by buildGetURL and as
     * request params. Only after server success does the caller get the entry with "is_delete". A
     * server error shows err_msg, a network failure shows a fixed message, and both keep the
     * screen open.
     */
    private void deleteEdu(Integer id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(Request.Method.DELETE, HttpURLAPI.buildGetURL("http://m.service.example/index-api.php?m=user&a=resume_education", params), BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if (bean!=null && bean.isReturnSuccess()) {
                    MyToast.showToast("操作成功");
                    Intent intent = new Intent();
                    intent.putExtra("is_delete", "delete");
                    String json = FastJsonHelper.serialize(mEdu);
                    intent.putExtra("json", json);
                    setResult(RESULT_OK, intent);
                    finish();
                }else if (bean != null){
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored. Request 0 reads "name" and "id",
        // while requests 1 and 2 read "content". Setting the text fires the watcher, so a result
        // can enable save.
        if (resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("content");
            switch (requestCode) {
                case 0:
                    String name = data.getStringExtra("name");
                    degree_id = data.getIntExtra("id", 0);//学历
                    mDegree.setText(name);
                    break;
                case 1:
                    mTvSchName.setText(content);
                    break;
                case 2:
                    mTvMajor.setText(content);
                    break;
            }
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Reads all three views, whichever one changed, so the check reflects the whole form.
        String sch_name = mTvSchName.getText().toString();
        String major = mTvMajor.getText().toString();
        String degree = mDegree.getText().toString();
        // For example, school "A", major "B" and degree "" keep save disabled, and filling in the
        // degree enables it. Nothing here disables save again, so clearing a field later leaves it
        // clickable.
        if (!sch_name.equals("") && !major.equals("") && !degree.equals("")) {
            mComplete.setBackgroundResource(R.drawable.selector_btn_login_blue);
            mComplete.setClickable(true);
            mComplete.setOnClickListener(this);
        }
    }
}
