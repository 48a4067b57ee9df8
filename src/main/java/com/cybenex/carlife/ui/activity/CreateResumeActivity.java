/*
 * Lets the user create a new job resume or edit an existing one, then posts the whole resume to
 * the server. init() reads the "tag" extra; any value other than the create value loads the saved
 * resume and fills the education and experience rows, the work state, the introduction and the
 * work pictures. Each child screen is opened with its own request code. Its result comes back
 * through onActivityResult, which updates the in-memory lists and rebuilds the matching rows. Work
 * pictures are shown at once and then uploaded to an OSS bucket, whose bucket name and endpoint
 * are fetched at start; worksPicPathMap tracks each picture's local path and its uploaded URL for
 * submitData.
 */
package com.cybenex.carlife.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.alicloud.ActionSheetPicSelectUtils;
import com.cybenex.carlife.alicloud.OSSInfoResult;
import com.cybenex.carlife.alicloud.OSSUtils;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.fastjson.FastJsonHelper;
import com.cybenex.carlife.model.recruit.Educations;
import com.cybenex.carlife.model.recruit.Experiences;
import com.cybenex.carlife.model.recruit.MyResumeDateBean;
import com.cybenex.carlife.model.recruit.ResumeDetails;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.CustomView.CustomItemEduBack;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建/修改简历
 *    以START_TAG的状态判断是创建还是修改简历
 */
public class CreateResumeActivity extends BaseNetCompatActivity implements View.OnClickListener, CustomItemEduBack.onItemClickListener {
    /**
     * CREAT is compared with the "tag" extra. Any other tag is treated as editing when deciding
     * whether to load data, but only "modify" gets the edit labels in initView.
     */
    public static final String CREAT = "create";
    public static final String HASRESUME = "has_resume";
    public static final String MODEL_MY = "model_my";

    /**
     * onActivityResult dispatches on these codes, so each must stay distinct.
     */
    private static final int REQUEST_EDU = 1000;
    private static final int REQUEST_EXP = 1001;
    private static final int REQUEST_STATE = 1002;
    private static final int REQUEST_POPURSE = 1003;
    private static final int REQUEST_INTRODUCTION = 1004;
    private static final int REQUEST_WORKS = 1005;

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_complete)
    TextView mNext;

    @Bind(R.id.rl_education)
    RelativeLayout mRlEdu;
    @Bind(R.id.rl_work_experience)
    RelativeLayout mRlExperience;
    @Bind(R.id.rl_work_state)
    RelativeLayout mRlWorkState;
    @Bind(R.id.ll_edu_back)
    LinearLayout mLlEdu;
    @Bind(R.id.ll_edu_back_item)
    LinearLayout mBackItem;
    @Bind(R.id.ll_work_experience)
    LinearLayout mLlExperience;
    @Bind(R.id.ll_work_experience_item)
    LinearLayout mWorkItem;
    @Bind(R.id.tv_work_state)
    TextView mWorkState;
    @Bind(R.id.rl_add_edu_back)
    RelativeLayout mRlAddEdu;
    @Bind(R.id.rl_add_experience)
    RelativeLayout mRlAddExp;
    @Bind(R.id.tv_self_introduction)
    TextView mIntroduction;

    /**
     * Holds only the most recently built row. addEduItem, addExpItem and onActivityResult all
     * overwrite it.
     */
    private CustomItemEduBack mItem;

    //作品图片
    @Bind(R.id.iv_works)
    ImageView mIvWorks;
    @Bind(R.id.ll_works)
    LinearLineWrapLayout worksLayout;

    @Bind(R.id.sv_resume)
    ScrollView mSvResume;

    /**
     * Set from the "tag" extra in init. It must be set before initView and requstData read it.
     */
    private String START_TAG = "";

    private ArrayList<Educations> educations;
    private ArrayList<Experiences> experiences;
    private MyApplication mApplication;
    /**
     * Sent as work_status_id. It comes from the loaded resume or from the "id" extra returned by
     * WorkStateActivity, which defaults to 0.
     */
    private int work_state_id;
    private String model;

    /**
     * Entries created on this screen have no server id, so they get a local id as their key.
     * Education starts at 100 and experience at 10, and each counter rises by one per new entry.
     * The counters live only as long as this activity instance.
     */
    private int edu_local_id = 100;   //本地创建的及教育经历id
    private int exp_local_id = 10;

    /**
     * Both stay empty until requestOSSBucket succeeds. While either is empty, uploadPic2Alicloud
     * does not upload.
     */
    private String bucket = "";
    private String endpoint = "";
    /**
     * The key is the local path, or the URL for pictures loaded from the server. The value starts
     * equal to the key and is replaced by the remote URL after a successful upload. The map size
     * is also the picture count, checked against the cap of 8, and the index where the next
     * picture view is inserted.
     */
    private Map<String,String> worksPicPathMap = Maps.newHashMap();

    /**
     * Set only after a successful submit in create mode. onBackPressed and exit read it.
     */
    private boolean creat_success = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_create_resume;
    }

    @Override
    protected void init() {
        // The OSS info request goes out first, so the bucket is usually known by the time the user
        // picks a picture. It is asynchronous and its result arrives later.
        requestOSSBucket();
        educations = new ArrayList<Educations>();
        experiences = new ArrayList<Experiences>();
        mApplication = MyApplication.getApplication();
        START_TAG = getIntent().getStringExtra("tag");
        model = getIntent().getStringExtra("model_my");
        initView();
        // Only a non-create screen fetches the existing resume; a new resume starts empty.
        if(!START_TAG.equals(CREAT)){
            requstData();
        }
    }

    /**
     * 请求简历数据
     */
    private void requstData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        String url = "http://m.carapp.example/v2/jobs/resume/self?token=" + mApplication.getToken();
        BaseVolleyRequest<MyResumeDateBean> request = new BaseVolleyRequest<MyResumeDateBean>(Request.Method.GET, url, MyResumeDateBean.class, new Response.Listener<MyResumeDateBean>() {
            @Override
            public void onResponse(MyResumeDateBean bean) {
                dismissLoadingDialog();
                // On success, the resume detail is applied through handleData. A server-side
                // failure shows err_msg. A null bean shows nothing, but the loading dialog is
                // still dismissed.
                if (bean != null && bean.isReturnSuccess()) {
                    if(bean.getData() != null){
                        handleData(bean.getData().getDetail());
                    }
                } else if(bean != null){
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

    /**
     * 提交数据
     */
    private void submitData() {

        // A value that still exists as a local file was never replaced by an uploaded URL, so it
        // is skipped. For example, with a.jpg mapped to its remote URL and b.jpg still mapped to
        // its own path, only a.jpg's URL is sent.
        ArrayList<String> mUrls = new ArrayList<>();
        for (String picUrl : worksPicPathMap.values()) {
            if (!new File(picUrl).exists()) {
                mUrls.add(picUrl);
            }
        }

        // A raw Map is used because the values mix types: a string token and remark, an int status
        // id, and lists of URLs and entries.
        Map params = new HashMap();
        params.put("token", mApplication.getToken());
        params.put("work_status_id", work_state_id);
        params.put("remark", mIntroduction.getText().toString());
        params.put("product_picture_urls", mUrls);
        params.put("educations", educations);
        params.put("experiences", experiences);
        showLoadingDialog();
        String url = "http://m.carapp.example/index-api.php?m=user&a=resume&token=" + mApplication.getToken();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    // Edit mode simply closes. Create mode opens RecruitObjectiveActivity as the
                    // next step with tag "creat". It forwards the MODEL_MY extra and reports
                    // RESULT_OK to the caller only when this screen was opened with that model.
                    if (!START_TAG.equals(CREAT)) {
                        finish();
                    } else {
                        creat_success = true;
                        Intent intent = new Intent(CreateResumeActivity.this, RecruitObjectiveActivity.class);
                        intent.putExtra("tag", "creat");
                        if (model != null && model.equals(MODEL_MY)) {
                            CreateResumeActivity.this.setResult(RESULT_OK);
                            intent.putExtra(MODEL_MY, MODEL_MY);
                        }
                        startActivity(intent);
                        finish();
                    }
                } else if(bean != null){
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), "提交简历失败！", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(request);
    }

    /**
     * 解析数据
     * @param data
     */
    private void handleData(ResumeDetails data) {
        // A null detail leaves the screen as it was.
        if(data != null){
            work_state_id = data.getWork_status_id();
            educations = data.getEducations();
            experiences = data.getExperiences();
            String remark = data.getRemark();
            mIntroduction.setText(remark);
            addEduItem();
            addExpItem();
            mWorkState.setText(data.getWork_status_title());
            // Pictures are replaced only when the server returns at least one URL. Each is added
            // with type 1, so Picasso loads it, and its key and value are both the URL. submitData
            // sends these because a URL is not an existing local file.
            if (data.getProduct_picture_urls() != null && data.getProduct_picture_urls().size() > 0) {
                worksPicPathMap.clear();
                for (int i = 0; worksLayout.getChildCount() > 1 && i < worksLayout.getChildCount() - 1; i++) {
                    worksLayout.removeViewAt(i);
                }
                for(String url : data.getProduct_picture_urls()) {
                    addWorksView(url, 1);
                }
            }
        }
    }

    /**
     * 教育经历，添加item
     */
    private void addEduItem() {
        // The container is rebuilt from scratch, so repeated calls after edits never duplicate
        // rows.
        mBackItem.removeAllViews();
        // A non-empty list hides the empty-state entry row and shows the section. An empty or null
        // list does the reverse.
        if (educations != null && educations.size() >= 1) {
            mRlEdu.setVisibility(View.GONE);
            mLlEdu.setVisibility(View.VISIBLE);
            for (int i = 0; i < educations.size(); i++) {
                mItem = new CustomItemEduBack(this, educations.get(i),0);
                // The tag is the server id, which is null for entries created locally.
                mItem.setTag(educations.get(i).getId());
                mBackItem.addView(mItem);
                // Registers this activity as the row's item listener, so editing goes through
                // onItemClick.
                mItem.setmClick(this);
                mItem.setClickable(false);
            }
        } else {
            mRlEdu.setVisibility(View.VISIBLE);
            mLlEdu.setVisibility(View.GONE);
        }
    }

    /**
     * 工作经历，添加item
     */
    private void addExpItem() {
        mWorkItem.removeAllViews();
        if (experiences != null && experiences.size() >= 1) {
            mRlExperience.setVisibility(View.GONE);
            mLlExperience.setVisibility(View.VISIBLE);
            for (int i = 0; i < experiences.size(); i++) {
                // The last constructor argument marks the row kind: 1 for experience, 0 for
                // education.
                mItem = new CustomItemEduBack(this, experiences.get(i) ,1);
                mItem.setTag(experiences.get(i).getId());
                mWorkItem.addView(mItem);
                mItem.setmClick(this);
                mItem.setClickable(false);
            }
        } else {
            mRlExperience.setVisibility(View.VISIBLE);
            mLlExperience.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化修改界面
     */
    private void initCheckView(){
        // Edit mode shows both sections and their add buttons before any data arrives. addEduItem
        // and addExpItem later toggle the empty-state rows to match the loaded lists.
        mBarTitle.setText("修改简历");
        mNext.setVisibility(View.VISIBLE);
        mLlEdu.setVisibility(View.VISIBLE);
        mRlEdu.setVisibility(View.GONE);
        mLlExperience.setVisibility(View.VISIBLE);
        mRlExperience.setVisibility(View.GONE);
        mRlAddEdu.setVisibility(View.VISIBLE);
        mRlAddExp.setVisibility(View.VISIBLE);
        mRlWorkState.setOnClickListener(this);
        mNext.setText("保存");

    }

    /**
     * 初始化创建界面
     */
    private void initCreateView(){
        mBarTitle.setText("创建简历");
        mNext.setText("下一步");
        mRlWorkState.setOnClickListener(this);
    }

    /**
     * 界面初始化
     */
    private void initView(){
        // The back icon is not a bound field, so it is looked up here. onClick routes it through
        // onBackPressed so the unsaved-changes check still applies.
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        mNext.setOnClickListener(this);
        mRlEdu.setOnClickListener(this);
        mRlExperience.setOnClickListener(this);
        mRlAddEdu.setOnClickListener(this);
        mRlAddExp.setOnClickListener(this);
        mRlWorkState.setOnClickListener(this);
        mIvWorks.setOnClickListener(this);
        mIntroduction.setOnClickListener(this);
        // Only "modify" gets the edit labels; every other tag, including create, gets the create
        // labels.
        if(START_TAG.equals("modify")){
            initCheckView();
        }else {
            initCreateView();
        }
    }

    /**
     * 弹出未保存退出确认窗口
     */
    private void showFinishDialog() {
        final WarningDialog dialog = new WarningDialog();
        dialog.setMessage("操作未保存，是否确认退出？");
        // State 0 only closes the dialog. State 1 leaves without saving.
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog warningDialog, int state) {
                switch (state) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        exit();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "finish");
    }

    private void exit() {
        Intent intent = new Intent();
        if (START_TAG.equals("") && creat_success) {
            intent.getBooleanExtra(HASRESUME, true);
        } else {
            intent.getBooleanExtra(HASRESUME, false);
        }
        // Finishes with result code 513 and returns the intent this screen was started with.
        this.setResult(513, getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation when anything has been entered: a non-empty list, work state or
        // introduction text, or pictures that were not part of a successful create submit.
        if ((educations != null && educations.size() > 0) || (experiences != null && experiences.size() > 0) ||
                !mWorkState.getText().toString().equals("") || !mIntroduction.getText().toString().equals("") || (worksPicPathMap.size() > 0 && !creat_success)) {
            showFinishDialog();
        } else {
            exit();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.rl_education:
                startActivityForResult(new Intent(this, EduBackgroundActivity.class), REQUEST_EDU);
                break;
            case R.id.rl_add_edu_back:
                intent = new Intent(this, EduBackgroundActivity.class);
                intent.putExtra("tag","edu_back");
                startActivityForResult(intent, REQUEST_EDU);
                break;
            case R.id.rl_work_experience:
                startActivityForResult(new Intent(this, RecruitWorkExperienceActivity.class), REQUEST_EXP);
                break;
            case R.id.rl_add_experience:
                intent = new Intent(this, RecruitWorkExperienceActivity.class);
                startActivityForResult(intent, REQUEST_EXP);
                break;
            case R.id.rl_work_state:
                intent = new Intent(this, WorkStateActivity.class);
                intent.putExtra("request_type", WorkStateActivity.RequestType.WORK_STATE);
                startActivityForResult(intent, REQUEST_STATE);
                break;
            case R.id.tv_self_introduction:
                intent = new Intent(this, TextInputActivity.class);
                intent.putExtra("title", "自我介绍");
                intent.putExtra("text", mIntroduction.getText().toString());
                startActivityForResult(intent, REQUEST_INTRODUCTION);
                break;
            case R.id.iv_works:
                // The cap counts every picture in worksPicPathMap, whether loaded, local or
                // uploaded.
                if(worksPicPathMap.size() >= 8){
                    MyToast.showToast("最多添加8张");
                } else {
                    openPicSelect(REQUEST_WORKS);
                }
                break;
            case R.id.tv_complete:
                // Both text fields are required before submitting. Otherwise the first missing one
                // is named in a toast.
                if (!mWorkState.getText().toString().equals("") && !mIntroduction.getText().toString().equals("")) {
                    submitData();
                } else if (mWorkState.getText().toString().equals("")) {
                    MyToast.showToast("请填写工作状态");
                } else if (mIntroduction.getText().toString().equals("")) {
                    MyToast.showToast("请填写自我介绍");
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 打开照片选择窗口
     */
    private void openPicSelect(final int requestId) {
        // The picker's limit is what remains of the 8 allowed. For example, with 3 pictures
        // present, up to 5 more can be picked.
        ImageSelector imageSelector = ImageSelector.getInstance().setSelectModel(1).setShowCamera(true).setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary)).setMaxCount(8 - worksPicPathMap.size());
        imageSelector.startSelect(mContext, requestId);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_EDU) {   //教育经历
                mLlEdu.setVisibility(View.VISIBLE);
                mRlEdu.setVisibility(View.GONE);
                // The child screen returns the entry as JSON under "json" and sets "is_delete"
                // when the entry should be removed.
                String is_delete = data.getStringExtra("is_delete");
                String json = data.getStringExtra("json");
                Educations edu = FastJsonHelper.deserialize(json, Educations.class);
                if (is_delete == null) {//非删除操作
                    // An entry with neither a server id nor a local id is new. It gets the next
                    // local id (the first is 100, the next 101) and its row is appended without
                    // rebuilding the list.
                    if (edu.getId() == null && edu.getLocal_id() == null) {//新增操作
                        edu.setLocal_id(edu_local_id);
                        edu_local_id++;
                        educations.add(edu);
                        mItem = new CustomItemEduBack(this, edu,0);
                        mBackItem.addView(mItem);
                        mItem.setmClick(this);
                    } else if (edu.getId() != null) {//修改已有经历信息
                        for (int i = 0; i < educations.size(); i++) {
                            if (educations.get(i).getId() != null && educations.get(i).getId().equals(edu.getId())) {
                                educations.set(i, edu);
                            }
                        }
                        addEduItem();
                    } else {//修改本地经历信息
                        for (int i = 0; i < educations.size(); i++) {
                            if (educations.get(i).getLocal_id() != null && educations.get(i).getLocal_id().equals(edu.getLocal_id())) {
                                educations.set(i, edu);
                            }
                        }
                        addEduItem();
                    }
                } else {    //删除操作
                    // Deletion uses the same matching as editing: the server id when present,
                    // otherwise the local id.
                    if (edu.getId() != null) {//删除已有经历信息
                        for (int i = 0; i < educations.size(); i++) {
                            if (educations.get(i).getId() != null && educations.get(i).getId().equals(edu.getId())) {
                                educations.remove(i);
                            }
                        }
                        addEduItem();
                    } else {//删除本地经历信息
                        for (int i = 0; i < educations.size(); i++) {
                            if (educations.get(i).getLocal_id() != null && educations.get(i).getLocal_id().equals(edu.getLocal_id())) {
                                educations.remove(i);
                            }
                        }
                        addEduItem();
                    }
                }
            } else if (requestCode == REQUEST_EXP) {    //工作经历
                // Experiences follow the same add, edit and delete rules as education, with local
                // ids starting at 10.
                mLlExperience.setVisibility(View.VISIBLE);
                mRlExperience.setVisibility(View.GONE);
                String is_delete = data.getStringExtra("is_delete");
                String json = data.getStringExtra("json");
                Experiences exp = FastJsonHelper.deserialize(json, Experiences.class);
                if (is_delete == null) {//非删除操作
                    if (exp.getId() == null && exp.getLocal_id() == null) {//新增操作
                        exp.setLocal_id(exp_local_id);
                        exp_local_id++;
                        experiences.add(exp);
                        mItem = new CustomItemEduBack(this, exp,1);
                        mWorkItem.addView(mItem);
                        mItem.setmClick(this);
                    } else if (exp.getId() != null) {//修改已有经历信息
                        for (int i = 0; i < experiences.size(); i++) {
                            if (experiences.get(i).getId() != null && experiences.get(i).getId().equals(exp.getId())) {
                                experiences.set(i, exp);
                            }
                        }
                        addExpItem();
                    } else {//修改本地经历信息
                        for (int i = 0; i < experiences.size(); i++) {
                            if (experiences.get(i).getLocal_id() != null && experiences.get(i).getLocal_id().equals(exp.getLocal_id())) {
                                experiences.set(i, exp);
                            }
                        }
                        addExpItem();
                    }
                } else {    //删除操作
                    if (exp.getId() != null) {//删除已有经历信息
                        for (int i = 0; i < experiences.size(); i++) {
                            if (experiences.get(i).getId() != null && experiences.get(i).getId().equals(exp.getId())) {
                                experiences.remove(i);
                            }
                        }
                        addExpItem();
                    } else {//删除本地经历信息
                        for (int i = 0; i < experiences.size(); i++) {
                            if (experiences.get(i).getLocal_id() != null && experiences.get(i).getLocal_id().equals(exp.getLocal_id())) {
                                experiences.remove(i);
                            }
                        }
                        addExpItem();
                    }
                }
            } else if (requestCode == REQUEST_STATE) {//工作状态
                work_state_id = data.getIntExtra("id",0);
                String title = data.getStringExtra("name");
                mWorkState.setText(title);
            } else if(requestCode == REQUEST_POPURSE){
                String editStr = data.getStringExtra("finish");
                if(editStr.equals("success")){
                    finish();
                }
            }else if (requestCode == REQUEST_INTRODUCTION) {//自我介绍
                // A missing content extra keeps the previous introduction.
                String content = data.getStringExtra("content");
                if (content != null) {
                    mIntroduction.setText(content);
                }
            }else if (requestCode == REQUEST_WORKS) { //作品图片
                // The helper calls back with either a list of paths (multi-select) or a single
                // path.
                ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                    @Override
                    public void callBack(final List<String> pathList, int requestCode) {
                        if(requestCode == REQUEST_WORKS) {
                            // Every selected picture is added to the layout and map first, so its
                            // view exists before its upload starts.
                            for(int i = 0; i < pathList.size(); i++) {
                                String path = pathList.get(i);
                                addWorksView(path, 0);
                            }
                            // Uploads the new pictures one at a time, off the main thread. It
                            // walks worksLayout children by index up to the map size, reads each
                            // image's path tag, and uploads only paths from this selection. For
                            // example, with 2 old and 3 new pictures, indices 2 to 4 match and are
                            // labelled 作品 3 to 作品 5.
                            new Thread(){
                                @Override
                                public void run() {
                                    for(int i = 0; i < worksPicPathMap.size() && !hasDestroyed(); i++){
                                        // The cast requires each picture row's root to be a
                                        // RelativeLayout whose first child is the image tagged in
                                        // addWorksView.
                                        RelativeLayout certificateAddView = (RelativeLayout) worksLayout.getChildAt(i);
                                        final ImageView picView = (ImageView) certificateAddView.getChildAt(0);
                                        final String path = (String) picView.getTag();
                                        if(pathList.contains(path)){
                                            final String msgSuffix = "作品 "+(i+1)+"\n "+path;
                                            // The flag is reset before the upload is posted. The
                                            // wait below ends only when this picture's callback
                                            // sets it or the activity is destroyed.
                                            isUploaded = false;
                                            // The upload is posted to the main thread through
                                            // mHandler, because uploadPic2Alicloud creates and
                                            // shows a dialog.
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    uploadPic2Alicloud(path, msgSuffix, picView);
                                                }
                                            }, 100);
                                            // 等待当前图片上传完成再处理下一张
                                            while(!isUploaded && !hasDestroyed()){

                                            }
                                        }
                                    }
                                }
                            }.start();

                        }
                    }

                    @Override
                    public void callBack(String path, int requestCode) {
                        // A single picture uploads at once. Its number is the map size after
                        // adding, e.g. the third picture is labelled 作品 3.
                        ImageView picView = addWorksView(path, 0);
                        String msgSuffix = "作品 "+worksPicPathMap.size()+"\n "+path;
                        uploadPic2Alicloud(path, msgSuffix, picView);
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(View view, Educations edu, Experiences exp) {
        Intent intent;
        // An education entry is passed as JSON under "edu", and an experience entry as JSON under
        // "exp". The child screen's reply then comes back under REQUEST_EDU or REQUEST_EXP.
        if (edu != null) {
            intent = new Intent(this, EduBackgroundActivity.class);
            String content = FastJsonHelper.serialize(edu);
            intent.putExtra("edu", content);
            startActivityForResult(intent, REQUEST_EDU);
        }
        if (exp != null) {
            intent = new Intent(this, RecruitWorkExperienceActivity.class);
            String content = FastJsonHelper.serialize(exp);
            intent.putExtra("exp", content);
            startActivityForResult(intent, REQUEST_EXP);
        }
    }

    /**
     * The same type is sent when requesting bucket info and used to build each object key.
     */
    String ossBucketType = "normal";
    /**
     * volatile because the upload callbacks write it while the background upload thread polls it.
     */
    volatile boolean isUploaded = false;
    private void uploadPic2Alicloud(final String path, final String msgSuffix, final ImageView picView){
        // Without bucket info, nothing is uploaded. The info is requested again, a toast is shown,
        // and isUploaded is set so a waiting upload thread moves on.
        if(!TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(endpoint)){

            final ProgressDialog pd = createProgressLoadingDialog();
            pd.setProgress(0);
            pd.setMessage("正在上传" + msgSuffix);
            pd.show();

            Timber.d("uploadPic2Alicloud: upload_file_path = %s", path);
            final String objectKey = OSSUtils.getObjectKey(ossBucketType, path);
            final PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);

            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    // Percent of bytes sent: 512 of 2048 gives 25.
                    int progress = (int) (currentSize * 100.0f / totalSize);
                    pd.setProgress(progress);
                    pd.show();
                }
            });

            isUploaded = false;
            OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    VolleyLog.d("uploadPic2Alicloud: PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader().toString(), result.getStatusCode());
                    pd.cancel();
                    // Only status 200 counts as success. The map entry keyed by the image's path
                    // tag then gets the public URL built from bucket, endpoint and object key,
                    // which submitData sends.
                    if (result.getStatusCode() == 200) {
                        String url = "http://" + bucket + "." + endpoint + "/" + objectKey;
                        worksPicPathMap.put((String) picView.getTag(), url);
                        isUploaded = true;
                    } else {
                        MyToast.showToast("上传失败");
                        isUploaded = true;
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    Timber.d("uploadPic2Alicloud: onFailure: " + request.getUploadFilePath() + "\n上传失败");
                    MyToast.showToast(request.getUploadFilePath() + "\n上传失败");

                    pd.cancel();
                    isUploaded = true;

                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        Log.e(TAG, "ErrorCode=" + serviceException.getErrorCode());
                        Log.e(TAG, "RequestId=" + serviceException.getRequestId());
                        Log.e(TAG, "HostId=" + serviceException.getHostId());
                        Log.e(TAG, "RawMessage=" + serviceException.getRawMessage());
                    }
                }
            });
        } else {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("图片上传失败");
            isUploaded = true;
        }
    }

    private void requestOSSBucket() {
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);
        String url = HttpURLAPI.buildGetURL("http://m.carapp.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<>(url, this).setListener(new Response.Listener<OSSInfoResult>() {
            @Override
            public void onResponse(OSSInfoResult result) {
                dismissLoadingDialog();
                if (result == null) {
                    MyToast.showToast("数据解析异常");
                } else {
                    // Status 1 means the bucket info is usable. Any other status shows the
                    // server's message and leaves bucket and endpoint unchanged.
                    if (result.status == 1) {
                        //获取ossInfo成功
                        bucket = result.data.bucket;
                        endpoint = result.data.endpoint;
                    } else {
                        MyToast.showToast(result.err_msg);
                    }
                }
            }
        }).setClazz(OSSInfoResult.class);
        executeRequest(request);
    }

    /**
     * 添加展示选中的作品图片
     * @return 展示图片的ImageView
     */
    private ImageView addWorksView(final String path, int type) {
        // Inflated without a parent; the size comes from the layout params passed to addView
        // below.
        final View certificateView = mLayoutInflater.inflate(R.layout.activity_real_auth_child_layout_certificate_add, null);

        final ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.certificateAddIV);
        // The path tag is the key into worksPicPathMap. The delete button, the upload callback and
        // the upload thread all read it.
        certificateAddIV.setTag(path);
        ImageView certificateDelIV = (ImageView) certificateView.findViewById(R.id.certificateDelIV);
        certificateDelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting removes both the map entry and the view, so the count, the next insert
                // index and the submitted URLs stay in step.
                Object tagKey = certificateAddIV.getTag();
                worksPicPathMap.remove(tagKey);
                worksLayout.removeView(certificateView);
            }
        });

        // Type 0 is a local file and is decoded downscaled. Any other type is treated as a URL and
        // loaded by Picasso.
        if(type == 0) {
            showPic2ImageView(path, certificateAddIV);
        } else {
            Picasso.with(mContext).load(path).into(certificateAddIV);
        }

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(mContext, 70f), DensityUtils.dp2px(mContext, 80f));
        // The view is inserted at the current count before the path is put, so pictures stay in
        // order ahead of any later children. For example, with 2 pictures the new one goes to
        // index 2.
        worksLayout.addView(certificateView, worksPicPathMap.size(), params);
        worksPicPathMap.put(path, path);
        return certificateAddIV;
    }

    /**
     * 展示图片
     * @param path
     * @param picView
     */
    private void showPic2ImageView(String path, ImageView picView) {
        // 对资源的设置进行配置
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;// 只读取图片尺寸
        BitmapFactory.decodeFile(path, options);
        int oldWidth = options.outWidth;
        int oldHeight = options.outHeight;
        int newWidth = 140;
        // Height is scaled to a width of 140 with the aspect kept. For example, 1080 by 1920 gives
        // 140 by 248 in integer arithmetic.
        int newHeight = oldHeight * newWidth / oldWidth;
        // 按目标宽度计算采样率
        options.inSampleSize = oldWidth / newWidth;
        options.inJustDecodeBounds = false;// 读取实际图片内容
        // ARGB_4444 uses half the memory per pixel of the default.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;// 默认ARGB_8888
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 设置缩放比例
        options.outWidth = newWidth;
        options.outHeight = newHeight;
        // 重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        Bitmap bmpReal = BitmapFactory.decodeFile(path, options);
        // 把ImageView的内容换成经过缩放后的图片
        picView.setImageBitmap(bmpReal);
    }
}
