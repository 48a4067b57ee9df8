/*
 * Shows and edits a user's list of job intentions, each made of a job type, a job title, a salary
 * level and a city, and keeps that list on a server. init reads the launch extras, builds the
 * views through initView and loads the list with requestData. handleData then replaces mDatas and
 * switches between the list and the mLlFirst form. Adapter callbacks fill the form for adding or
 * modifying, picker activities return ids and names through onActivityResult, and afterTextChanged
 * enables confirm once all four fields have text. Confirming writes the form into mDatas and posts
 * the whole list, while delete either drops an unsaved entry locally or sends a DELETE request.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.recruit.Address;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.model.recruit.JobIntension;
import com.cybenex.carlife.model.recruit.JobIntensionDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.DividerItemDecoration;
import com.cybenex.carlife.ui.adapter.JobIntensionAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 求职意向
 */
public class RecruitObjectiveActivity extends BaseNetCompatActivity implements View.OnClickListener, TextWatcher, JobIntensionAdapter.onViewClick {

    //工种选择
    private static final int REQUEST_TYPE = 1000;
    //职业类型选择
    private static final int REQUEST_GRADE = 1001;
    //城市选择
    private static final int REQUEST_CITY = 1002;
    //薪酬水平选择
    private static final int REQUEST_SALARY = 1003;

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;

    @Bind(R.id.tv_ensure)
    TextView mEnsure;

    @Bind(R.id.tv_position)
    TextView mTvPosition;

    @Bind(R.id.tv_name)
    TextView mTvName;

    @Bind(R.id.tv_city)
    TextView mCity;

    @Bind(R.id.tv_money)
    TextView mMoney;

    //没有求职意向的时候展示这个
    @Bind(R.id.ll_for_first)
    LinearLayout mLlFirst;

    @Bind(R.id.rv_job_intention)
    RecyclerView mRvIntension;

    //删除按钮
    @Bind(R.id.tv_bar_right)
    TextView mDelete;

    //工种id
    private int work_type_id;
    //职业id
    private int type_grade_id;
    //薪酬水平id
    private int salary_id;
    //城市id
    private int city_id;

    /**
     * Action codes that JobIntensionAdapter passes to onClick(View, int, int). handle_tag keeps
     * TAG_ADD or TAG_MODIFY so the confirm button knows whether to append to mDatas or replace an
     * entry in it.
     */
    public static final int TAG_ADD = 100;
    public static final int TAG_MODIFY = 101;
    public static final int TAG_ENSURE = 103;
    public static final String TAG_CREAT = "creat";
    //处理数据的分类，增加100，修改101
    private int handle_tag;

    private JobIntensionAdapter mAdapter;

    /**
     * The list shown by mAdapter and sent whole by submitData. handleData replaces this reference,
     * so every change is pushed to the adapter again with setmDatas.
     */
    private ArrayList<JobIntension> mDatas;

    /**
     * 模式标记，决定完成或返回后的跳转
     */
    public static final String MODEL_MY = "model_my";

    /**
     * 是否是修改模式
     */
    private boolean is_modify;
    private ArrayList<IdAndNameData> data;

    //该项求职意向的信息
    private JobIntension jobIntensionData = new JobIntension();

    //点击修改时的position
    private int position = 0;

    /**
     * Holds the MODEL_MY extra. When it equals MODEL_MY, the create-flow jump to
     * RecruitEntryActivity is skipped even if tag is "creat".
     */
    private String model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_objective;
    }

    /**
     * The "tag" launch extra. The value "creat" marks the create flow, which goes on to
     * RecruitEntryActivity with target_mode_key 2 after a successful submit or on back, instead of
     * returning to the caller.
     */
    private String tag;

    @Override
    protected void init() {
        // Extras are read and state is reset before initView. initView must run before requestData
        // so that mAdapter and the views exist when the response reaches handleData.
        model = getIntent().getStringExtra(MODEL_MY);
        //标记是否为创建流程
        tag = getIntent().getStringExtra("tag");
        city_id = 0;
        // A fresh screen starts in add mode, so confirming without opening a list entry appends a
        // new intention.
        handle_tag = TAG_ADD;
        is_modify = false;
        mDatas = new ArrayList<>();
        initView();
        requestData();
    }

    private void requestData() {
        Map<String, String> params = new HashMap<>();
        // The token goes into the GET query built by buildGetURL and also into the request params.
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        BaseVolleyRequest<JobIntensionDataBean> request = new BaseVolleyRequest<JobIntensionDataBean>(Request.Method.GET, HttpURLAPI.buildGetURL("http://m.jobs-api.example/index-api.php?m=user&a=job_intention", params), JobIntensionDataBean.class, new Response.Listener<JobIntensionDataBean>() {
            @Override
            public void onResponse(JobIntensionDataBean bean) {
                dismissLoadingDialog();
                // The loading dialog is dismissed in every case. A null bean is ignored silently,
                // and only a non-null failed bean shows its server error message.
                if (bean != null && bean.isReturnSuccess()) {
                    handleData(bean);
                } else if (bean != null) {
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * 将最新数据发送给服务器
     */
    private void submitData() {
        // The POST sends the whole mDatas list under items, so the server receives every intention
        // and not only the one just added or changed. The token is also appended to the URL.
        Map<String, Object> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("items", mDatas);
        showLoadingDialog();
        String url="http://m.jobs-api.example/index-api.php?m=user&a=job_intention&token=" + mApplication.getToken();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST,url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    // On success the create flow leaves for RecruitEntryActivity and finishes.
                    // Otherwise the list is reloaded, so the local entries are replaced by the
                    // server's copy.
                    if (tag != null && tag.equals("creat") && (model == null || !model.equals(MODEL_MY))) {
                        Intent intent = new Intent(mContext, RecruitEntryActivity.class);
                        intent.putExtra("target_mode_key", 2);
                        startActivity(intent);
                        finish();
                    } else {
                        requestData();
                    }
                } else if (bean != null) {
                    // After a failed submit, the entry that was already placed in mDatas stays in
                    // the list.
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void handleData(JobIntensionDataBean bean) {
        // getData() is used without a check, so the bean must carry a data object. A null list
        // becomes an empty one so that later add and remove calls on mDatas still work.
        mDatas = bean.getData().getJob_intensions();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Example: two returned entries hide the form and show the list. Zero entries show the
        // mLlFirst form so the first intention can be entered directly.
        if (mDatas != null && mDatas.size() > 0) {
            mLlFirst.setVisibility(View.GONE);
            mAdapter.setmDatas(mDatas);
            mRvIntension.setVisibility(View.VISIBLE);
        } else {
            mLlFirst.setVisibility(View.VISIBLE);
            mRvIntension.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mDelete.setOnClickListener(this);
        // The delete button stays hidden until an existing entry is opened for modification.
        mDelete.setVisibility(View.GONE);
        mDelete.setText("删除");
        mBarTitle.setText("求职意向");
        mEnsure.setText("完成");
        // Confirm starts greyed and unclickable. It gets its click listener only in
        // afterTextChanged, so it cannot be pressed before all four fields have text.
        mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
        mEnsure.setClickable(false);
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        findViewById(R.id.rl_position).setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_city).setOnClickListener(this);
        findViewById(R.id.rl_money).setOnClickListener(this);
        // All four TextViews report to this activity's TextWatcher. Setting any of them from a
        // picker, or clearing the form, re-evaluates whether confirm is enabled.
        mTvName.addTextChangedListener(this);
        mTvPosition.addTextChangedListener(this);
        mCity.addTextChangedListener(this);
        mMoney.addTextChangedListener(this);

        mAdapter = new JobIntensionAdapter(mDatas, this);
        mAdapter.setmClick(this);
        mRvIntension.setAdapter(mAdapter);
        mRvIntension.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration d = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        d.setLeft(20);
        d.setRight(20);
        mRvIntension.addItemDecoration(d);
    }

    @Override
    public void onBackPressed() {
        // While the form is open for adding or modifying, back only closes it and hides delete. It
        // does not leave the screen or undo anything in mDatas.
        if (is_modify) {
            is_modify = false;
            mDelete.setVisibility(View.GONE);
            mLlFirst.setVisibility(View.GONE);
        } else {
            if (tag != null && tag.equals("creat") && (model == null || !model.equals(MODEL_MY))) {
                Intent intent = new Intent(mContext, RecruitEntryActivity.class);
                intent.putExtra("target_mode_key", 2);
                startActivity(intent);
            } else {
                // Outside the create flow the caller receives RESULT_OK whether or not anything
                // changed.
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_ensure:
                // Confirm closes the edit mode first. handle_tag, set by the adapter callback,
                // decides whether the form becomes a new entry or overwrites the entry at
                // position.
                is_modify = false;
                mDelete.setVisibility(View.GONE);
                switch (handle_tag) {
                    case TAG_ADD:
                        // The form's ids and displayed titles are copied into a new entry, and the
                        // city id and city name go into a fresh Address.
                        JobIntension newData = new JobIntension();
                        newData.setJob_type_id(work_type_id);
                        newData.setJob_title_id(type_grade_id);
                        newData.setSalary_level_id(salary_id);
                        newData.setJob_type_title(mTvPosition.getText().toString());
                        newData.setJob_title(mTvName.getText().toString());
                        newData.setSalary_level_title(mMoney.getText().toString());
                        Address address = new Address();
                        address.setXzcode(city_id);
                        address.setCity(mCity.getText().toString());
                        newData.setAddress(address);
                        // The entry is added and shown locally before the server answers.
                        mDatas.add(newData);
                        mAdapter.setmDatas(mDatas);
                        mRvIntension.setVisibility(View.VISIBLE);
                        mLlFirst.setVisibility(View.GONE);
                        submitData();
                        break;
                    case TAG_MODIFY:
                        jobIntensionData.setJob_type_id(work_type_id);
                        jobIntensionData.setJob_title_id(type_grade_id);
                        jobIntensionData.setSalary_level_id(salary_id);
                        jobIntensionData.setJob_type_title(mTvPosition.getText().toString());
                        jobIntensionData.setJob_title(mTvName.getText().toString());
                        jobIntensionData.setSalary_level_title(mMoney.getText().toString());
                        Address address1 = new Address();
                        address1.setXzcode(city_id);
                        address1.setCity(mCity.getText().toString());
                        jobIntensionData.setAddress(address1);
                        // jobIntensionData is the object taken from mDatas at position, so it is
                        // changed in place and set back at the same index. position must still
                        // point at that entry.
                        mDatas.set(position, jobIntensionData);
                        mAdapter.setmDatas(mDatas);
                        mLlFirst.setVisibility(View.GONE);
                        submitData();
                        break;
                    default:
                        JobIntension newData2 = new JobIntension();
                        newData2.setJob_type_id(work_type_id);
                        newData2.setJob_title_id(type_grade_id);
                        newData2.setSalary_level_id(salary_id);
                        newData2.setJob_type_title(mTvPosition.getText().toString());
                        newData2.setJob_title(mTvName.getText().toString());
                        newData2.setSalary_level_title(mMoney.getText().toString());
                        Address address2 = new Address();
                        address2.setXzcode(city_id);
                        address2.setCity(mCity.getText().toString());
                        jobIntensionData.setAddress(address2);
                        mDatas.add(newData2);
                        mAdapter.setmDatas(mDatas);
                        mRvIntension.setVisibility(View.VISIBLE);
                        mLlFirst.setVisibility(View.GONE);
                        break;
                }

                break;
            case R.id.tv_bar_right:
                deleteIntension();
                break;
            case R.id.rl_position:
                Intent intent = new Intent(this, WorkStateActivity.class);
                // Each picker is the same WorkStateActivity, told by request_type what to list.
                // The request code routes its result in onActivityResult.
                intent.putExtra("request_type", WorkStateActivity.RequestType.WORK_TYPE);
                startActivityForResult(intent, REQUEST_TYPE);
                break;
            case R.id.rl_name:
                // A job title depends on the chosen job type, so its picker receives work_type_id
                // and opens only once the position field has text.
                if (!mTvPosition.getText().toString().equals("")) {//选择了工种后，职业才可选
                    Intent intent1 = new Intent(this, WorkStateActivity.class);
                    intent1.putExtra("request_type", WorkStateActivity.RequestType.GRADE_TYPE);
                    intent1.putExtra("work_type", work_type_id);
                    startActivityForResult(intent1, REQUEST_GRADE);
                } else {
                    MyToast.showToast("请先选择工种");
                }
                break;
            case R.id.rl_city:
                Intent city_intent = new Intent(this, RecruitSelectCityActivity.class);
                startActivityForResult(city_intent, REQUEST_CITY);
                break;
            case R.id.rl_money:
                Intent s_intent = new Intent(this, WorkStateActivity.class);
                s_intent.putExtra("request_type", WorkStateActivity.RequestType.SALARY_LEVEL);
                startActivityForResult(s_intent, REQUEST_SALARY);
                break;
        }
    }


    //删除操作
    private void deleteIntension() {
        //如果是没添加成功的求职意向  直接删除链表中点击的对象
        if (jobIntensionData.getId() == null) {
            // position and jobIntensionData come from the last TAG_MODIFY callback, since the
            // delete button is shown only there.
            MyToast.showToast("操作成功");
            mDatas.remove(position);
            mAdapter.setmDatas(mDatas);
            mLlFirst.setVisibility(View.GONE);
            mDelete.setVisibility(View.GONE);
            is_modify = false;
        } else {
            // A saved entry may be deleted only while more than one remains. For example, with
            // mDatas of size 1 no request is sent and the user is told to keep at least one.
            if (mDatas != null && mDatas.size() > 1) {
                final Map<String, String> params = new HashMap<>();
                // The id and token travel in the DELETE URL query built by buildGetURL.
                params.put("id", jobIntensionData.getId() + "");
                params.put("token", mApplication.getToken());
                showLoadingDialog();
                BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.DELETE, HttpURLAPI.buildGetURL("http://m.jobs-api.example/index-api.php?m=user&a=job_intention", params), BaseObject.class, new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        if (bean != null && bean.isReturnSuccess()) {
                            MyToast.showToast("操作成功");
                            // The local list drops the entry only after the server confirms, using
                            // the position captured when the entry was opened.
                            mDatas.remove(position);
                            mAdapter.setmDatas(mDatas);
                            mLlFirst.setVisibility(View.GONE);
                            mDelete.setVisibility(View.GONE);
                            is_modify = false;
                        } else if (bean != null) {
                            Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }).setParams(params);
                executeRequest(request);
            } else {
                MyToast.showToast("至少要保留一个求职意向哦");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without an Intent, leaves the form unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_TYPE:
                    // Missing int extras fall back to 0.
                    int id = data.getIntExtra("id", 0);
                    String name = data.getStringExtra("name");
                    //职业id
                    int grade_id = data.getIntExtra("grade_id", 0);
                    //职业名称
                    String grade = data.getStringExtra("grade");
                    // The job type picker also returns a job title, so both ids and both fields
                    // are replaced together. Picking a new type this way resets the title to the
                    // one that came back.
                    type_grade_id = grade_id;
                    mTvName.setText(grade);
                    work_type_id = id;
                    mTvPosition.setText(name);
                    break;
                case REQUEST_GRADE:
                    int g_id = data.getIntExtra("id", 0);
                    //职业名称
                    String g_name = data.getStringExtra("name");
                    type_grade_id = g_id;
                    mTvName.setText(g_name);
                    break;
                case REQUEST_CITY:
                    // xzcode comes back as a string. If it is missing or not a number, the parse
                    // fails, the exception is printed and city_id keeps its old value, while the
                    // city name still updates.
                    try {
                        city_id = Integer.parseInt(data.getStringExtra("xzcode"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final String city = data.getStringExtra("city");
                    mCity.setText(city);
                    break;
                case REQUEST_SALARY:
                    int s_id = data.getIntExtra("id", 0);
                    //薪酬水平
                    String money = data.getStringExtra("name");
                    salary_id = s_id;
                    mMoney.setText(money);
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
        // All four fields are checked no matter which one changed. For example, filling the city
        // last while the other three are set enables confirm.
        String p = mTvPosition.getText().toString();
        String n = mTvName.getText().toString();
        String c = mCity.getText().toString();
        String m = mMoney.getText().toString();
        if (!p.equals("") && !n.equals("") && !m.equals("") && !c.equals("")) {
            mEnsure.setBackgroundResource(R.drawable.selector_btn_login_blue);
            mEnsure.setClickable(true);
            // setOnClickListener replaces any earlier listener, so repeating it on every change
            // still leaves a single listener.
            mEnsure.setOnClickListener(this);
        } else {
            // Disabling only clears the background and clickability, and the listener set earlier
            // stays attached.
            mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
            mEnsure.setClickable(false);
        }
    }

    @Override
    public void onClick(View v, int v_tag, int posi) {
        switch (v_tag) {
            case TAG_ADD://增加求职意向
                is_modify = true;
                handle_tag = TAG_ADD;
                mLlFirst.setVisibility(View.VISIBLE);
                // Clearing the four fields runs afterTextChanged again, which disables confirm.
                // The ids from the previous selection stay until new picks replace them.
                mTvPosition.setText("");
                mTvName.setText("");
                mMoney.setText("");
                mCity.setText("");
                break;
            case TAG_MODIFY://修改求职意向
                is_modify = true;
                handle_tag = TAG_MODIFY;
                position = posi;
                // The entry is kept by reference so the confirm branch edits the same object. Its
                // ids and titles are loaded into the form. The city fields change only when the
                // entry has an address; otherwise the previous city stays in the form.
                jobIntensionData = mDatas.get(position);
                if (jobIntensionData != null) {
                    mDelete.setVisibility(View.VISIBLE);
                    work_type_id = jobIntensionData.getJob_type_id();
                    type_grade_id = jobIntensionData.getJob_title_id();
                    salary_id = jobIntensionData.getSalary_level_id();
                    if (jobIntensionData.getAddress() != null) {
                        city_id = jobIntensionData.getAddress().getXzcode();
                        mCity.setText(jobIntensionData.getAddress().getCity());
                    }
                    mTvPosition.setText(jobIntensionData.getJob_type_title());
                    mTvName.setText(jobIntensionData.getJob_title());
                    mMoney.setText(jobIntensionData.getSalary_level_title());
                }
                mLlFirst.setVisibility(View.VISIBLE);
                break;
        }
    }
}
