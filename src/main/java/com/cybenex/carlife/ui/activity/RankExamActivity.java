/*
 * Lists the user's exam papers for a ranking exam and starts an exam when the user asks. The list
 * is reloaded on every onResume. handleData puts papers that have a pass value first, sorted in
 * descending order, and puts those without one at the end. It also gives the adapter the index of
 * the first paper not passed. Starting an online paper that has attempts left opens
 * ExamingActivity with request code 100. When that activity returns up_grade, a blocking message
 * is shown and the activity closes once the user confirms.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.personal.Paper;
import com.cybenex.carlife.model.personal.RankExamDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.DividerItemDecoration;
import com.cybenex.carlife.ui.adapter.RankExamAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class RankExamActivity extends BaseNetCompatActivity implements View.OnClickListener, RankExamAdapter.OnStartClickListener {
    /**
     * Set in init and used only to read the token.
     */
    private MyApplication mApplication;
    private RecyclerView mRcvExam;
    private TextView mTitle;
    private ImageView mBack;
    /**
     * Read from the intent extra, defaulting to 0, and sent with every request.
     */
    private int is_org;
    /**
     * This empty list is the one handed to the adapter in initView. Later data reaches the adapter
     * through notifyDataSetChange, not through this field.
     */
    private ArrayList<Paper> mDatas = Lists.newArrayList();
    private RankExamAdapter mAdapter;
    private boolean up_grade;
    @Override
    protected int initLayout() {
        return R.layout.activity_rank_exam;
    }

    @Override
    protected void init() {
        is_org = getIntent().getIntExtra("is_org",0);
        up_grade = false;
        mApplication = MyApplication.getApplication();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on first start, after init has built the views. It refreshes the list
        // after returning from an exam.
        requestData();
    }


    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        params.put("is_org", is_org+"");
        String url_web = "http://m.jobsite.example" + "/index-api.php?m=User&a=exam&token=";
        showLoadingDialog();
        // buildGetURL builds the GET URL from the params, and the same map is attached with
        // setParams.
        BaseVolleyRequest<RankExamDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, HttpURLAPI.buildGetURL(url_web, params), RankExamDataBean.class, new Response.Listener<RankExamDataBean>() {
            @Override
            public void onResponse(RankExamDataBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    handleData(bean);
                } else if (bean != null) {
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void handleData(RankExamDataBean bean){
        // Assumes the response carries a non-null data object and paper list.
        mDatas = bean.getData().getPapers();
        Integer sort_position = null;
        ArrayList<Paper> list = new ArrayList<>();
        ArrayList<Paper> list_null = new ArrayList<>();
        // Papers are split by whether is_passed is null. Null ones skip sorting and are appended
        // at the end.
        for (int i = 0;i<mDatas.size();i++){
            if (mDatas.get(i).getIs_passed() != null){
                list.add(mDatas.get(i));
            }else{
                list_null.add(mDatas.get(i));
            }
        }

        Collections.sort(list, new Comparator<Paper>() {
            @Override
            public int compare(Paper lhs, Paper rhs) {
                // Sorts in descending order. For example, values 0,1,0 become 1,0,0.
                return rhs.getIs_passed() > lhs.getIs_passed()?1:(rhs.getIs_passed() < lhs.getIs_passed()?-1:0);
            }
        });
        if (list.size() > 0){
            for (int i = 0;i<list.size();i++){
                // sort_position records the first index whose is_passed is 0. For example,
                // [1,1,0,0] gives 2, and an all-passed list [1,1] gives 2, its size. If no paper
                // has a value, it stays null.
                if (list.get(i).getIs_passed() == 0 && sort_position ==null) sort_position = i;
            }
            if (sort_position == null) sort_position = list.size();
        }
        // The null-valued papers go after the sorted ones, so sort_position still marks the
        // boundary in the combined list.
        list.addAll(list_null);
        mTitle.setText(bean.getData().getTitle());
        mAdapter.notifyDataSetChange(list,bean.getData().getRemark(),sort_position);
    }

    private void initView(){
        mRcvExam = (RecyclerView) findViewById(R.id.rv_exam);
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);
        mAdapter = new RankExamAdapter(mDatas,this,getSupportFragmentManager());
        mRcvExam.setAdapter(mAdapter);
        mRcvExam.setLayoutManager(new LinearLayoutManager(this));
        // The second argument selects the divider orientation used by DividerItemDecoration.
        mRcvExam.addItemDecoration(new DividerItemDecoration(this,
                1));
        mAdapter.setmClick(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon registers this listener, so every click here closes the screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null intent is handled. Request code 100 matches the exam
        // launch in onSatrt.
        switch (resultCode){
            case Activity.RESULT_OK:
                if (data!= null) {
                    up_grade = data.getBooleanExtra("up_grade", false);
                    String msg = data.getStringExtra("greeting_msg");
                    switch (requestCode){
                        case 100:
                            if (up_grade){
                                // This static flag tells the personal tab to reload its data.
                                HTabPersonalFragment.isNeedRequest = true;
                                WarningDialog dialog=new WarningDialog();
                                dialog.setMessage(msg);
                                dialog.setHiddenCancelBtn(true);
                                // The dialog cannot be dismissed by back or by an outside tap.
                                // Only state 1 from its button finishes the activity.
                                dialog.setCancelable(false);
                                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                    @Override
                                    public void onClick(WarningDialog warningDialog, int state) {
                                        if (state == 1){
                                            RankExamActivity.this.finish();
                                        }
                                    }
                                });
                                dialog.show(getSupportFragmentManager(),"up_grade");
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onSatrt(View view, final Paper data) {
        final WarningDialog dialog = new WarningDialog();
        dialog.setHiddenCancelBtn(true);
        dialog.setmEnsure("确认");
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog warningDialog, int state) {
                    // Any button state just closes the dialog.
                    dialog.dismiss();
            }
        });
        // A paper with is_online 0 cannot be started, so its remark is shown as HTML instead.
        if (data.getIs_online() == 0) {
            dialog.setHtml5Msg(data.getRemark());
            dialog.show(getSupportFragmentManager(), "exam_not_onlion");
        }else {
            // Only a positive remaining count launches the exam. Zero or less shows the
            // no-attempts-left message.
            if (data.getCount()>0){
                Intent intent = new Intent(mContext,ExamingActivity.class);
                intent.putExtra("paper_id",data.getId());
                startActivityForResult(intent,100);
            }else{
                dialog.setMessage("次数已用完，不能再次答题");
                dialog.show(getSupportFragmentManager(), "exam_not_onlion");
            }
        }
    }
}
