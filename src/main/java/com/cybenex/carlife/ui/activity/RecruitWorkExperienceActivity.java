/*
 * Edits one work-experience entry (company, position, start month and end month) and hands it back
 * to the caller as a JSON result. An entry passed in the "exp" extra prefills the fields and shows
 * a delete button; otherwise the screen starts blank. Company and position come back from
 * TextInputActivity through onActivityResult, and the months come from a picker dialog. Every text
 * change runs afterTextChanged, which enables saving only once all four fields are filled.
 * Deleting an entry that already has a server id calls the delete API first, and both save and
 * delete finish with RESULT_OK.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.fastjson.FastJsonHelper;
import com.cybenex.carlife.model.recruit.Experiences;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.CustomView.CustomEduTimePicker;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class RecruitWorkExperienceActivity extends BaseNetCompatActivity implements View.OnClickListener,
    TextWatcher {

    @Bind(R.id.tv_bar_right)
    TextView mDelete;
    @Bind(R.id.tv_complete)
    TextView mComplete;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_job_type)
    TextView mTvType;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.iv_bar_back)
    ImageView mBack;
    @Bind(R.id.tv_join)
    TextView mStartTime;
    @Bind(R.id.tv_leave)
    TextView mEndTime;

    /**
     * Null for a new entry. When set, saving updates this same object, so fields not edited here,
     * such as its id, go back to the caller with it.
     */
    private Experiences mExp;       // 工作经历

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_work_experience;
    }

    @Override
    protected void init() {
        // The caller passes the entry as JSON; if deserializing yields null, the screen stays in
        // new-entry mode.
        String json = getIntent().getStringExtra("exp");
        mExp = FastJsonHelper.deserialize(json, Experiences.class);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mComplete.setText("保存");
        mBarTitle.setText("工作经历");
        // Saving starts greyed out and unclickable, and tv_complete gets no click listener until
        // afterTextChanged sees all four fields filled.
        mComplete.setBackgroundResource(R.drawable.shape_cannot_click);
        mComplete.setClickable(false);
        findViewById(R.id.rl_company_name).setOnClickListener(this);
        findViewById(R.id.rl_position).setOnClickListener(this);
        findViewById(R.id.rl_join_time).setOnClickListener(this);
        findViewById(R.id.rl_end_time).setOnClickListener(this);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);

        //监听输入变化，全部填写后才能保存
        mTvName.addTextChangedListener(this);
        mTvType.addTextChangedListener(this);
        mStartTime.addTextChangedListener(this);
        mEndTime.addTextChangedListener(this);
        //初始化删除按钮
        mDelete.setVisibility(View.GONE);
        mDelete.setOnClickListener(this);
        // Delete is shown only for an entry passed in; a new entry has nothing to delete yet.
        if(mExp != null){
            mDelete.setVisibility(View.VISIBLE);
            mDelete.setText("删除");
            mTvName.setText(mExp.getCompany());
            mTvType.setText(mExp.getJob_title());
            // The stored times are multiplied by 1000 before formatting, which treats them as
            // seconds and passes milliseconds.
            mStartTime.setText(DateUtils.getYearMonth(mExp.getBegin_time() * 1000l));
            mEndTime.setText(DateUtils.getYearMonth(mExp.getEnd_time() * 1000l));
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            // 有id 就调删除接口

            case R.id.tv_bar_right:
                // The delete button is visible only when mExp was set in init, so mExp is non-null
                // here. An entry with a server id is removed through deleteExp. One without an id
                // was never saved, so the caller is told to drop it locally, using the same
                // is_delete and json extras the API path sends.
                if(mExp.getId() != null){
                    deleteExp(mExp.getId());
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("is_delete", "delete");
                    String json = FastJsonHelper.serialize(this.mExp);
                    intent.putExtra("json", json);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
            case R.id.tv_complete:
                String start = mStartTime.getText().toString();
                String end = mEndTime.getText().toString();
                // The months are compared as text. This orders picker values such as "2015.09" and
                // "2016.01" correctly because the picker zero-pads the month. Equal months pass,
                // so a job that starts and ends in the same month is accepted.
                if (end.compareTo(start) >= 0) {
                    Intent intent = new Intent();
                    //保存这条数据 回调回去
                    if (mExp == null) {
                        mExp = new Experiences();
                    }
                    // Appending ".01" turns each month into a first-of-month date string for
                    // DateUtils.toLong, e.g. "2016.03" becomes "2016.03.01".
                    mExp.setEnd_time(DateUtils.toLong(end + ".01"));
                    mExp.setBegin_time(DateUtils.toLong(start + ".01"));
                    mExp.setJob_title(mTvType.getText().toString());
                    mExp.setCompany(mTvName.getText().toString());
                    intent.putExtra("json", FastJsonHelper.serialize(mExp));
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    MyToast.showToast("离职时间不能比入职时间小哦");
                }
                break;
            case R.id.rl_position:
                Intent intent = new Intent(this, TextInputActivity.class);
                intent.putExtra("text", mTvType.getText().toString());
                intent.putExtra("title", "所在职位");
                // Request codes 0 and 1 tell onActivityResult whether the returned content is the
                // company name or the position.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_company_name:
                intent = new Intent(this, TextInputActivity.class);
                intent.putExtra("text", mTvName.getText().toString());
                intent.putExtra("title", "公司名称");
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_join_time:
                showTimeDialog(0);
                break;
            case R.id.rl_end_time:
                showTimeDialog(1);
                break;
        }
    }
    /************************************************************************************************/
    /******************************** 显示时间对话框 ***************************************************/
    /************************************************************************************************/
    private void showTimeDialog(final int type) {
        // Shows a year-month picker and writes the chosen value into the start field when type is
        // 0, or into the end field for any other type.
        final WarningDialog dialog = new WarningDialog();
        dialog.setContentViewType(12);        //自定义布局类型
        final CustomEduTimePicker picker = new CustomEduTimePicker(this, 1005);
        dialog.setmView(picker);
        if (type == 0) {
            dialog.setTitle("选择入职时间");
        } else {
            dialog.setTitle("选择离职时间");
        }
        dialog.show(getSupportFragmentManager(), "select_date");
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {

            @Override
            public void onClick(WarningDialog warningDialog, int state) {
                // State 0 only dismisses the dialog; state 1 writes the picked month and does not
                // dismiss it here.
                switch (state) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        String month;
                        // getEnd() is the month, zero-padded to two digits so the text comparison
                        // on save works: year 2016 with month 3 gives "2016.03".
                        if (picker.getEnd() < 10) {
                            month = "0" + picker.getEnd();
                        } else {
                            month = picker.getEnd() + "";
                        }
                        String time = picker.getStart() + "." + month;

                        if (type == 0) {
                            mStartTime.setText(time);
                        } else {
                            mEndTime.setText(time);
                        }
                        break;
                }
            }
        });


    }

    /**
     * Sends a DELETE request with the id and token both in the query string and as request params,
     * showing a loading dialog until a response arrives. Success returns the same is_delete result
     * as the local delete path. A server error message or a network failure only shows a toast and
     * leaves the screen open, and a null response just closes the dialog.
     */
    private void deleteExp(final Integer id) {
        Map<String, String> params = new HashMap();
        params.put("id", id + "");
        params.put("token", mApplication.getToken());
        this.showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.DELETE, HttpURLAPI.buildGetURL("http://m.app-host.example/index-api.php?m=user&a=resume_experience", params), BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                RecruitWorkExperienceActivity.this.dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    MyToast.showToast("操作成功");
                    Intent intent = new Intent();
                    intent.putExtra("is_delete", "delete");
                    String json = FastJsonHelper.serialize(RecruitWorkExperienceActivity.this.mExp);
                    intent.putExtra("json", json);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (bean != null) {
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                RecruitWorkExperienceActivity.this.dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        this.executeRequest(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results leave the field unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("content");
            switch (requestCode) {
                case 0:
                    mTvName.setText(content);
                    break;
                case 1:
                    mTvType.setText(content);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs after any of the four watched fields changes and checks all of them, not just the
     * edited one. Once all are non-empty, the save button is styled active and wired to onClick;
     * nothing here turns it off again.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String name = mTvName.getText().toString();
        String type = mTvType.getText().toString();
        String start = mStartTime.getText().toString();
        String end = mEndTime.getText().toString();
        if (!name.equals("") && !type.equals("") && !start.equals("") && !end.equals("")) {
            mComplete.setBackgroundResource(R.drawable.selector_btn_login_blue);
            mComplete.setClickable(true);
            mComplete.setOnClickListener(this);
        }
    }
}
