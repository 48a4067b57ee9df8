/*
 * Shows the signed-in user's own job resume and sends the user to create or edit it. On init a
 * status check (type 0) opens CreateResumeActivity for a result when no resume exists. When that
 * screen returns, a second check (type 1) closes this screen if there is still no resume. Each
 * onResume fetches the resume details, and handleData fills the header fields and rebuilds the
 * education, experience, intention and works sections. Each section's wrapper is hidden when its
 * list is null or empty.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.recruit.Educations;
import com.cybenex.carlife.model.recruit.Experiences;
import com.cybenex.carlife.model.recruit.JobIntension;
import com.cybenex.carlife.model.recruit.MyResumeDateBean;
import com.cybenex.carlife.model.recruit.ResumeDetails;
import com.cybenex.carlife.model.recruit.ResumeStateData;
import com.cybenex.carlife.model.recruit.ResumeStateDataBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class RecruitMyResumeActivity extends BaseNetCompatActivity
{
    /**
     * The bound view fields are set by the view binder and are null again after unbind, so they
     * are used only while the activity is bound.
     */
    @Bind(R.id.iv_photo)
    PersonalCircleImageView mPhoto;

    @Bind(R.id.tv_grade)
    TextView                mGrade;

    @Bind(R.id.tv_state)
    TextView                mWorkState;

    @Bind(R.id.tv_name)
    TextView                mName;

    @Bind(R.id.tv_location)
    TextView                mLocation;

    @Bind(R.id.tv_years)
    TextView                mYears;

    @Bind(R.id.tv_degree)
    TextView                mDegree;

    /**
     * The mLl fields are containers refilled on every load; the matching mRl fields are the
     * section wrappers whose visibility is toggled.
     */
    @Bind(R.id.ll_intention)
    LinearLayout            mLlIntention;

    @Bind(R.id.ll_edu_back_item)
    LinearLayout            mLlEdu;

    @Bind(R.id.ll_exp_back_item)
    LinearLayout            mLlExp;

    @Bind(R.id.tv_remark)
    TextView                mRemark;

    @Bind(R.id.ll_works_back_item)
    LinearLineWrapLayout    mLlWorks;


    @Bind(R.id.rl_intention)
    RelativeLayout mRlIntention;
    @Bind(R.id.rl_education)
    RelativeLayout mRlEdu;
    @Bind(R.id.rl_exp)
    RelativeLayout mRlExp;
    @Bind(R.id.rl_works)
    RelativeLayout mRlWorks;

    /**
     * Request code for the create-resume screen; onActivityResult rechecks status whatever code or
     * result comes back.
     */
    private static final int REQUEST_CREAT = 100;

    @Override
    protected int initLayout()
    {
        return R.layout.activity_my_resume;
    }

    @Override
    protected void init()
    {
        initView();
       // 先判断先没有简历
        requestState(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the create, edit or objective screens reloads
        // the resume and redraws all sections.
        requstData();
    }
    /**
     * 请求个人简历状态
     */
    private void requestState(final int type) {
        // The token is sent both in the query string and as a request parameter.
        final Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        String url = "https://m.service-host.example/v2/user/check/exists?token=" + mApplication.getToken();
        BaseVolleyRequest<ResumeStateDataBean> request = new BaseVolleyRequest<>(Request.Method.GET, url, ResumeStateDataBean.class,
                new Response.Listener<ResumeStateDataBean>() {
                    @Override
                    public void onResponse(ResumeStateDataBean response) {
                        // Dismissed unconditionally, although this request never shows the dialog
                        // itself.
                        dismissLoadingDialog();
                        if (response != null && response.isReturnSuccess()) {
                            ResumeStateData data = response.getData();
                            // A null data object counts as no resume. For type 0 (from init) the
                            // user is sent to create one; for any other type (after returning) the
                            // screen closes. When a resume exists neither branch runs, and display
                            // is left to requstData.
                            if ((data == null || data.getHas_resume() == 0) && type == 0) {
                               // 跳去创建简历页面
                                Intent intent = new Intent(mContext, CreateResumeActivity.class);
                                intent.putExtra("tag", "create");
                                intent.putExtra("model_my", "model_my");
                                startActivityForResult(intent, REQUEST_CREAT);
                            } else if ((data == null || data.getHas_resume() == 0) && type!=0) {
                                // 创建简历进入我的简历   点击返回就结束
                                finish();
                            }

                        } else {
                            // A failed response with a body shows the server's message; a null
                            // response is ignored silently.
                            if (response != null) {
                                MyToast.showToast(response.getErr_msg());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are only logged here, with no message to the user.
                        Log.e("获取失败","获取失败");
                    }
                })
                .setParams(params);
        executeRequest(request);
    }
    // 在创建简历又返回 再去判断
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // Type 1 makes a still-missing resume finish this screen instead of reopening the
            // create screen.
            requestState(1);
    }

    private void initView() {
    }

    /**
     * Fetches the full resume; the loading dialog shown here is dismissed in both the success and
     * error listeners.
     */
    private void requstData()
    {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        String url = "https://m.service-host.example/v2/jobs/resume/self?token=" + mApplication.getToken();
        BaseVolleyRequest<MyResumeDateBean> request = new BaseVolleyRequest<MyResumeDateBean>(
            Request.Method.GET,
            url,
            MyResumeDateBean.class,
            new Response.Listener<MyResumeDateBean>()
            {
                @Override
                public void onResponse(MyResumeDateBean response) {
                    dismissLoadingDialog();
                    if (response != null && response.isReturnSuccess()) {
                        // With no data the previous views are left as they were.
                        if(response.getData()!=null) {
                            handleData(response.getData().getDetail());
                        }
                    } else {
                        if (response != null) {
                            Toast.makeText(getApplicationContext(), response.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    dismissLoadingDialog();
                    MyToast.showToast(error.getMessage());
                }
            }).setParams(params);
        executeRequest(request);
    }

    // ********************************** private method
    // ****************************************
    private void handleData(ResumeDetails data)
    {
        // Each header field is only set when its source object exists, so missing parts keep their
        // earlier text.
        if(data != null)
        {
            mWorkState.setText(data.getWork_status_title());
            if(data.getUser() != null)
            {
                // The avatar loads only when its URL is non-empty, at a 50dp square, with no_photo
                // shown while loading and on error.
                if(!TextUtil.isEmpty(data.getUser().getAvatar()))
                Picasso.with(mContext).load(data.getUser().getAvatar()).
                        placeholder(R.drawable.no_photo).error(R.drawable.no_photo).
                        resize(DensityUtils.dp2px(mContext, 50), DensityUtils.dp2px(mContext, 50)).
                        into(mPhoto);
                if(data.getUser().getUser_grade_local() != null)
                mGrade.setText("平台等级："+data.getUser().getUser_grade_local().getGrade_title());

                if(data.getUser().getProfile() != null)
                {
                    // Seniority is followed by a unit suffix, e.g. 3 gives "3年".
                    mYears.setText(data.getUser().getProfile().getSeniority()+"年");
                    mName.setText(data.getUser().getProfile().getReal_name());
                }
                // The degree sits inside the user check, so it stays unset whenever the user
                // object is null.
                if(data.getMax_education()!=null) {
                    mDegree.setText(data.getMax_education().getDegree_title());
                }
            }

            mRemark.setText(data.getRemark());

            addEduItem(data.getEducations());
            addExpItem(data.getExperiences());
            addIntention(data.getJob_intentions());
            mWorkState.setText(data.getWork_status_title());
            // With one or more picture URLs the works section is shown and rebuilt with one
            // thumbnail per URL; a null or empty list hides it.
            if(data.getProduct_picture_urls()!=null&&data.getProduct_picture_urls().size()>0)
            {
                mRlWorks.setVisibility(View.VISIBLE);
                mLlWorks.removeAllViews();
                for(String url:data.getProduct_picture_urls())
                {
                    addWorksView(url,1);
                }
            }else
            {
                mRlWorks.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Clearing first keeps repeated loads from stacking duplicate rows.
     */
    private void addExpItem(ArrayList<Experiences> experiences)
    {
        mLlExp.removeAllViews();
        if(experiences!=null&&experiences.size()>0)
        {
            mRlExp.setVisibility(View.VISIBLE);
            for(int i=0;i<experiences.size();i++)
            {
                // Inflating with a null parent drops the row root's layout_ attributes; the
                // education row layout is reused here.
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_edu_back,null);
               TextView title = (TextView)view.findViewById(R.id.tv_title);
                TextView content = (TextView)view.findViewById(R.id.tv_content);
                title.setText(experiences.get(i).getCompany());
                // Times arrive in seconds and are multiplied by 1000 for DateUtils, which takes
                // milliseconds. The row reads "job title  begin-end".
                content.setText(experiences.get(i).getJob_title()+"  "
                   +DateUtils.getYearMonth(experiences.get(i).getBegin_time()*1000l)+"-"+
                        DateUtils.getYearMonth(experiences.get(i).getEnd_time()*1000l));
                mLlExp.addView(view);
            }
        }else{
            mRlExp.setVisibility(View.GONE);
        }
    }


    /**
     * Each row shows the school as title and "degree profession  years" as content.
     */
    private void addEduItem(ArrayList<Educations> educations)
    {
        mLlEdu.removeAllViews();
        if(educations!=null&&educations.size()>0)
        {
            mRlEdu.setVisibility(View.VISIBLE);
            for(int i=0;i<educations.size();i++)
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_edu_back,null);
                TextView title = (TextView)view.findViewById(R.id.tv_title);
                TextView content = (TextView)view.findViewById(R.id.tv_content);
                title.setText(educations.get(i).getSchool_title());
                String time = "";
                // When begin_time is 0 or negative, no year range is added, and the content ends
                // with the two spaces.
                if(educations.get(i).getBegin_time()>0)
                 time = DateUtils.getOnlyYear(educations.get(i).getBegin_time()*1000l)+"-"
                        +DateUtils.getOnlyYear(educations.get(i).getEnd_time()*1000l);
                content.setText(educations.get(i).getDegree_title()+" "+educations.get(i).getProfession_title()+"  "+time);
                mLlEdu.addView(view);
            }
        }else{
            mRlEdu.setVisibility(View.GONE);
        }
    }

    /**
     * Each intention's address is dereferenced, so it is expected to be non-null.
     */
    private void addIntention(ArrayList<JobIntension> job_intensions)
    {
        mLlIntention.removeAllViews();
        if(job_intensions!=null&&job_intensions.size()>0)
        {
            mRlIntention.setVisibility(View.VISIBLE);
            for(int i=0;i<job_intensions.size();i++)
            {
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_resume_intention,null);
                TextView tv_intention_title = (TextView)view.findViewById(R.id.tv_intention_title);
                TextView tv_city = (TextView)view.findViewById(R.id.tv_city);
                TextView tv_salary = (TextView)view.findViewById(R.id.tv_salary);
                // Job type and job title are joined with no separator.
                tv_intention_title.setText(job_intensions.get(i).getJob_type_title()+job_intensions.get(i).getJob_title());
                tv_city.setText(job_intensions.get(i).getAddress().getCity());
                tv_salary.setText(job_intensions.get(i).getSalary_level_title());
                mLlIntention.addView(view);
                // The header location shows the first intention's city.
                if(i==0)
                mLocation.setText(job_intensions.get(i).getAddress().getCity());
            }
        }else{
            mRlIntention.setVisibility(View.GONE);
        }
    }



    /**
     * Adds one 70dp-square thumbnail per URL. The URL is stored as the image's tag, and the delete
     * icon is hidden because the pictures are read-only here.
     */
    private ImageView addWorksView(String path,int type) {
        View certificateView = mLayoutInflater.inflate(R.layout.activity_real_auth_child_layout_certificate_add, null);
        ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.certificateAddIV);
        certificateAddIV.setTag(path);
        ImageView certificateDelIV = (ImageView) certificateView.findViewById(R.id.certificateDelIV);
        certificateDelIV.setVisibility(View.GONE);

        Picasso.with(mContext).load(path).into(certificateAddIV);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(mContext, 70), DensityUtils.dp2px(mContext, 70));
        mLlWorks.addView(certificateView, layoutParams);
        return certificateAddIV;
    }



    /**
     * Back closes the screen and tv_stop opens RecruitObjectiveActivity. tv_get opens
     * CreateResumeActivity with tag "modify" instead of "create", and it is not started for a
     * result.
     */
    @Nullable
    @OnClick({R.id.iv_bar_back,R.id.tv_get,R.id.tv_stop})
    public void OnClick(View view)
    {
        switch(view.getId())
        {
            case R.id.iv_bar_back:
                this.finish();
                break;
            case R.id.tv_stop:
                startActivity(new Intent(RecruitMyResumeActivity.this,
                        RecruitObjectiveActivity.class));
                break;
            case R.id.tv_get:
                Intent intent = new Intent(RecruitMyResumeActivity.this,CreateResumeActivity.class);
                intent.putExtra("tag","modify");
                startActivity(intent);
            // The tv_get case has no break and so continues into default, which only breaks.
            default:
                break;
        }
    }
}
