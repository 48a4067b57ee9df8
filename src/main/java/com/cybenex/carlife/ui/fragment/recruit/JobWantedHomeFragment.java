/*
 * Shows a job-seeker screen that switches between a paged list of job postings and a paged list of
 * companies, with sort buttons and three filter drop-downs for the postings. init resets every
 * filter and page counter and wires the views. Then, when a network is available, it fetches the
 * user's resume state, the job types, the salary levels and the experience levels. The job-type
 * response picks the current job type and only then starts the first posting request. Paging
 * counters, the in-flight flags and the filter values are shared by the scroll listeners, the
 * click handlers and the Volley callbacks. Every posting reload that should start over sets mPage
 * to 0 before calling requestPositionData.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.recruit.CompanyListDataBean;
import com.cybenex.carlife.model.recruit.DegreeDataBean;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.model.recruit.RecruitPositionDataBean;
import com.cybenex.carlife.model.recruit.ResumeStateData;
import com.cybenex.carlife.model.recruit.ResumeStateDataBean;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.CreateResumeActivity;
import com.cybenex.carlife.ui.activity.RecruitObjectiveActivity;
import com.cybenex.carlife.ui.adapter.FullyLinearLayoutManager;
import com.cybenex.carlife.ui.adapter.OnlyTextAdapter;
import com.cybenex.carlife.ui.adapter.RecruitCompanyAdapter;
import com.cybenex.carlife.ui.adapter.RecruitPositionAdapter;
import com.cybenex.carlife.ui.fragment.HTabRecruitFragment;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.AnimationController;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 求职职位Fragment
 */

public class JobWantedHomeFragment extends RecruitHomeBaseFragment implements View.OnClickListener, OnlyTextAdapter.ItemChoseClickListener {
    /**
     * Page marker set when a later page comes back empty. The scroll listeners stop loading until
     * a reset puts the page back to 0.
     */
    private static final int NO_LOAD_ANY_MORE = -1;
    /**
     * Values of screen_type telling which option list the filter drop-down is showing. They are
     * also the argument to screen().
     */
    private static final int SCREEN_SALARY = 100;
    private static final int SCREEN_EXP = 200;
    private static final int SCREEN_GRADE = 300;
    /**
     * Means no choice has been made for job_type, salary, exp or grade. requestPositionData leaves
     * out the matching query parameter for each of these, except job type, which falls back to
     * "1".
     */
    private static final int DEFAULT_SORT = -100;
    /**
     * Request code passed when opening the create-resume or intention screen from the prompt
     * panel.
     */
    private static final int TAG_INTENTION = 400;
    /**
     * Values of request_type. They decide which list a pull-to-refresh reloads.
     */
    private static final int REQUEST_POSI = 20000;
    private static final int REQUEST_COM = 100000;
    /**
     * Values of mState mapped to the order_by parameter. Any other value, such as the -1 set by
     * the default-sort button, sends "sys".
     */
    private static final int STATE_NEW=1000;
    private static final int STATE_HEAT=2000;
    /**
     * Widgets filled by the generated view binder. They are null before binding and after unbind,
     * so methods here must only run while the view exists.
     */
    @Bind(R.id.rb_company)
    RadioButton mRbCompany;
    @Bind(R.id.rb_position)
    RadioButton mRbPosition;
    @Bind(R.id.rg)
    RadioGroup mRg;
    @Bind(R.id.rv_recruit)
    RecyclerView mRvRecruit;
    @Bind(R.id.tv_manager)
    TextView mManager;
    @Bind(R.id.rl_sort_default)
    RelativeLayout mRlSortDefault;
    @Bind(R.id.ll_filter)
    LinearLayout mLlFilter;
    @Bind(R.id.ll_back)
    LinearLayout mBackDefault;
    @Bind(R.id.ll_sort)
    LinearLayout mLlSort;
    @Bind(R.id.tv_by_salary)
    TextView mBySalary;
    @Bind(R.id.tv_by_experience)
    TextView mByExperience;
    @Bind(R.id.tv_by_grade)
    TextView mByGrade;
    @Bind(R.id.rv_screen)
    RecyclerView mRvScreen;
    @Bind(R.id.ll_screen)
    LinearLayout mLlScreen;
    @Bind(R.id.tv_job_type)
    TextView mChangeJobType;
    @Bind(R.id.rv_recruit_com)
    RecyclerView mRvCom;
    @Bind(R.id.rb_default)
    RadioButton mRbDefault;
    @Bind(R.id.rb_new)
    RadioButton mRbNew;
    @Bind(R.id.rb_hot)
    RadioButton mRbHeat;
    @Bind(R.id.fl_sort)
    FrameLayout mFlSort;
    @Bind(R.id.tv_complete)
    TextView mToIntention;
    @Bind(R.id.iv_bar_back)
    ImageView mBack;
    @Bind(R.id.tv_msg)
    TextView mMsg;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;
    @Bind(R.id.rl_no_network)
    RelativeLayout mNoNet;
    @Bind(R.id.rl_no_intention)
    RelativeLayout mNoIntention;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Option lists for the three filter drop-downs and for the job-type dialog. Each is replaced
     * wholesale by its response, and a filter opened before its response arrives shows the initial
     * empty list.
     */
    private ArrayList<IdAndNameData> mSalarys;
    private ArrayList<IdAndNameData> mGrades;
    private ArrayList<IdAndNameData> mExps;
    private ArrayList<IdAndNameData> mJobDatas;
    private Context mContext;
    /**
     * Supplies the slide animations for the sort bar and the filter drop-down.
     */
    private AnimationController animationController=new AnimationController();
    private RecruitCompanyAdapter mComAdapter;
    /**
     * Next page to request for companies (mPageCom) and postings (mPage). 0 means start over, and
     * NO_LOAD_ANY_MORE means stop paging.
     */
    private int mPageCom;
    private int mPage;
    /**
     * Sort order for postings; starts as newest first.
     */
    private int mState=STATE_NEW;
    /**
     * Index of the last visible row, written in onScrolled by both lists' scroll listeners and
     * read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Arrow icons shown on the filter buttons: the up arrow marks the open drop-down, the down
     * arrow the closed ones.
     */
    private Drawable mDrawDown;
    private Drawable mDrawUp;
    /**
     * Tracks which filter drop-down is open. The click handlers keep at most one of them true.
     */
    private boolean show_salary;
    private boolean show_grade;
    private boolean show_exp;
    private OnlyTextAdapter mScreenAdapter;
    /**
     * Selected filter ids sent with posting requests, each DEFAULT_SORT until chosen.
     */
    private int job_type;
    private int salary;
    private int exp;
    private int grade;
    /**
     * Which option list the drop-down shows. It stays 0 until a filter is first opened, and in
     * that case onItemClick only reloads.
     */
    private int screen_type;
    private MyApplication mApplication;
    private RecruitPositionAdapter mAdapter;
    /**
     * Which list is on screen, REQUEST_POSI or REQUEST_COM. Pull-to-refresh reads it to pick what
     * to reload.
     */
    private int request_type;
    /**
     * Set when the intention manager is opened, so that the next onResume reloads job types and
     * postings from page 0.
     */
    private boolean need_reload=false;
    /**
     * True while a posting or company request is in flight. The scroll listeners skip loading
     * while it is set, so each list has at most one page request going at a time.
     */
    private boolean p_refresh=false;
    private boolean c_refresh=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Locks the host activity to portrait before the base class builds the view.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public JobWantedHomeFragment() {
    }

    /**
     * The parent tab fragment is handed to the base constructor and also stored in parentFragment.
     */
    public JobWantedHomeFragment(HTabRecruitFragment parentFragment) {
        super(parentFragment);
        this.parentFragment=parentFragment;
    }

    @Override
    public int getFragmentLayout() {
        // Layout whose ids the view binder looks up.
        return R.layout.fragment_recruit_not_first;
    }

    @Override
    public void init() {
        show_salary=false;
        show_exp=false;
        show_grade=false;
        // setCompoundDrawables draws with each drawable's own bounds, so the bounds are set once
        // here from the minimum size; without this the arrows would draw with no size.
        mDrawUp=getResources().getDrawable(R.drawable.pull_up_ic);
        mDrawDown=getResources().getDrawable(R.drawable.pull_down_ic);
        mDrawUp.setBounds(0,0,mDrawUp.getMinimumWidth(),mDrawUp.getMinimumHeight());
        mDrawDown.setBounds(0,0,mDrawDown.getMinimumWidth(),mDrawDown.getMinimumHeight());
        job_type=DEFAULT_SORT;
        salary=DEFAULT_SORT;
        exp=DEFAULT_SORT;
        grade=DEFAULT_SORT;
        mPage=0;
        mPageCom=0;
        screen_type=0;
        // Cached context used by the toasts, intents and adapters throughout.
        mContext=getContext();
        mSalarys=new ArrayList<>();
        mGrades=new ArrayList<>();
        mExps=new ArrayList<>();
        mJobDatas=new ArrayList<>();
        mApplication=MyApplication.getApplication();
        request_type=REQUEST_POSI;
        initView();
        // Offline start only shows the no-network panel. Tapping that panel retries the job-type,
        // salary and experience requests.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else {
            // requestJobType is what leads to the first posting request. The salary and experience
            // requests only fill the filter option lists.
            requestState();
            requestJobType();
            requestSalary();
            requestExp();
        }
    }

    /**
     * Asks the server whether the user has a resume and a job intention, then sets up the prompt
     * panel to match. The token goes both into the URL and into the request params.
     */
    private void requestState() {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        String url = "http://api.carservice.example/v2/user/check/exists?token=" + mApplication.getToken();
        BaseVolleyRequest<ResumeStateDataBean> volleyRequest = null;
        volleyRequest = new BaseVolleyRequest<>(Request.Method.GET, url, ResumeStateDataBean.class, new Response.Listener<ResumeStateDataBean>() {
            @Override
            public void onResponse(ResumeStateDataBean bean) {
                dismissLoadingDialog();
                // A failed response that still carries a bean shows the server's message. A null
                // bean changes nothing, and the panel keeps its previous state.
                if (bean != null && bean.isReturnSuccess()) {
                    ResumeStateData data = bean.getData();
                    if (data != null) {
                        // Both present hides the prompt. Example: has_resume 1 with has_intention
                        // 0 falls past this check and the next one, reaching the fill-intention
                        // branch.
                        if (data.getHas_resume() == 1 && data.getHas_intention() == 1) {
                            mNoIntention.setVisibility(View.GONE);
                            return;
                        }
                        // Without a resume the intention value is not checked; the user is sent to
                        // create a resume first.
                        if (data.getHas_resume() == 0) {
                            mNoIntention.setVisibility(View.VISIBLE);
                            mMsg.setText("您的简历尚未填写，无法给您匹配优质的工作哦！赶快去填写吧！");
                            mToIntention.setText("创建简历");
                            // The button's listener is replaced on every response, so it always
                            // opens the screen for the latest state.
                            mToIntention.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, CreateResumeActivity.class);
                                    intent.putExtra("tag", "create");
                                    startActivityForResult(intent, TAG_INTENTION);
                                }
                            });
                            return;
                        }
                        mNoIntention.setVisibility(View.VISIBLE);
                        mMsg.setText("您的求职意向未填写，无法给您匹配优质的工作哦！赶快去填写吧！");
                        mToIntention.setText("填写求职意向");
                        mToIntention.setOnClickListener(new View.OnClickListener() {//填写求职意向
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, RecruitObjectiveActivity.class);
                                intent.putExtra("tag", "creat");
                                startActivityForResult(intent, TAG_INTENTION);
                            }
                        });
                        return;
                    }
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(volleyRequest);
    }

    @Override
    public void onResume() {
        // requestState runs on every resume, so the prompt reflects changes made in the resume or
        // intention screens.
        super.onResume();
        // Reload after returning from the intention manager: scroll to the top, start at page 0,
        // and refetch job types. The job-type response picks the type again and then requests
        // postings.
        if (need_reload){
            need_reload=false;
            mRvRecruit.scrollTo(0,0);
            mPage=0;
            requestJobType();
        }
        requestState();
    }

    @Override
    public void onPause() {
        // Closes the filter drop-down and resets all three filter buttons to their idle colour and
        // arrow. The selected filter values are kept, so the next reload still applies them.
        super.onPause();
        show_grade=false;
        show_exp=false;
        show_salary=false;
        mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
        mBySalary.setCompoundDrawables(null,null,mDrawDown,null);
        mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
        mByExperience.setCompoundDrawables(null,null,mDrawDown,null);
        mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
        mByGrade.setCompoundDrawables(null,null,mDrawDown,null);
        mLlScreen.setVisibility(View.GONE);
    }

    /**
     * 请求职位信息，默认或者筛选、排序后
     */
    private void requestPositionData() {
        // When offline no request is sent and p_refresh is left unchanged.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else{
            // Set before sending, so an idle scroll event during the request does not start a
            // second load of the same page.
            p_refresh=true;
            mNoNet.setVisibility(View.GONE);
            Map<String, String> params = new HashMap<>();
            // Maps the sort state to order_by: STATE_NEW sends "new", STATE_HEAT sends "hit", and
            // anything else sends "sys".
            if (mState==STATE_NEW){
                params.put("order_by","new");
            }else if (mState==STATE_HEAT){
                params.put("order_by","hit");
            }else {
                params.put("order_by","sys");
            }
            params.put("token",mApplication.getToken());
            // Job type is always sent. When none has been chosen it falls back to id "1".
            if (job_type!=DEFAULT_SORT){
                params.put("job_type_id",job_type+"");
            }else {
                params.put("job_type_id","1");//默认工种
            }
            // The other filters are only sent once chosen. Example: salary 5 adds
            // salary_level_id=5, while exp left at DEFAULT_SORT adds nothing.
            if (salary!=DEFAULT_SORT){
                params.put("salary_level_id",salary+"");
            }
            if (exp!=DEFAULT_SORT){
                params.put("experience_level_year_min",exp+"");
            }
            if (grade!=DEFAULT_SORT){
                params.put("job_title_id",grade+"");
            }
            // Requests the page held in mPage, which the success branch advances.
            params.put("page",mPage+"");
            // The same params map builds the GET query string and is also attached to the request.
            BaseVolleyRequest<RecruitPositionDataBean> volleyRequest = new BaseVolleyRequest<>(Request.Method.GET, HttpURLAPI.buildGetURL("http://api.carservice.example/v2/jobs/recruit/list",params), RecruitPositionDataBean.class, new Response.Listener<RecruitPositionDataBean>() {
                @Override
                public void onResponse(RecruitPositionDataBean bean) {
                     // Cleared before the detach check, so a response arriving after the view is
                     // gone still unblocks paging.
                     p_refresh=false;
                    // Stops here if the fragment is detached or being removed, before any view is
                    // touched.
                    if (isDetached() || isRemoving()) return;
                    dismissLoadingDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    if (bean != null && bean.isReturnSuccess()) {
                        // Passes the page that was just requested, before mPage changes, and
                        // passes null items when the data part is missing.
                        mAdapter.setmDatas(bean.getData()!=null?bean.getData().getItems():null,mPage);
                        // Example: mPage 0 returns 20 items, so the adapter gets them with page 0
                        // and mPage becomes 1; the next scroll to the end asks for page 1.
                        if (bean.getData()!=null&&bean.getData().getItems()!=null&&bean.getData().getItems().size()>0){
                            mPage++;
                            mNoContent.setVisibility(View.GONE);
                        }else {
                            // An empty later page marks the end, and paging stops. An empty first
                            // page instead shows the no-content panel.
                            if (mPage!=0){
                                mPage=NO_LOAD_ANY_MORE;
                            }else {
                                mNoContent.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (bean != null) {
                        Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                     // On a network error the flag is cleared and mPage is left as it was, so the
                     // next scroll to the end asks for the same page again.
                     p_refresh=false;
                    mNoContent.setVisibility(View.VISIBLE);
                }
            }).setParams(params);
            executeRequest(volleyRequest);
        }
    }

    /**
     * 加载公司信息
     * @param page
     */
    private void requestComData(int page) {
        // Same flow as requestPositionData, but for companies, using the page passed in and the
        // mPageCom counter.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mNoNet.setVisibility(View.VISIBLE);
        } else{
            // Blocks the company list's scroll listener from starting another load until this one
            // finishes.
            c_refresh=true;
            mNoNet.setVisibility(View.GONE);
            Map<String,String> params=new HashMap<>();
            params.put("token",mApplication.getToken());
            params.put("page",page+"");
            // The token and page are written straight into the URL and are also set as params.
            String url = "http://api.carservice.example/v2/jobs/company/list?token=" + mApplication.getToken()+"&page="+page;
            BaseVolleyRequest<CompanyListDataBean> volleyRequest=null;
            volleyRequest=new BaseVolleyRequest<CompanyListDataBean>(Request.Method.GET,url, CompanyListDataBean.class, new Response.Listener<CompanyListDataBean>() {
                @Override
                public void onResponse(CompanyListDataBean bean) {
                     c_refresh=false;
                    // Stops here if the fragment is detached or being removed; the flag above is
                    // already cleared so paging is not left blocked.
                    if (isDetached() || isRemoving()) return;
                    dismissLoadingDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    if (bean != null && bean.isReturnSuccess()) {
                        // Gets the page that was requested, before mPageCom is advanced.
                        mComAdapter.setmDatas(bean.getData()!=null?bean.getData().getList():null,mPageCom);
                        if (bean.getData()!=null&&bean.getData().getList().size()>0){
                            mPageCom++;
                            mNoContent.setVisibility(View.GONE);
                        }else {
                            // Example: page 2 comes back empty, so mPageCom becomes
                            // NO_LOAD_ANY_MORE. Page 0 empty shows the no-content panel instead.
                            if (mPageCom!=0){
                                mPageCom=NO_LOAD_ANY_MORE;
                            }else {
                                mNoContent.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (bean != null) {
                        MyToast.showToast(bean.getErr_msg());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On error the flag is cleared and the page is kept, so the same page is asked
                    // for again on the next scroll to the end.
                    c_refresh=false;
                    MyToast.showToast("获取数据失败");
                }
            }).setParams(params);
            executeRequest(volleyRequest);
        }

    }

    /**
     * 初始化View
     */
    private void initView() {
        // Both list tabs and every button below route to onClick on this fragment.
        mRbCompany.setOnClickListener(this);
        mRbPosition.setOnClickListener(this);
        // Both adapters start empty and are filled by the responses.
        mAdapter=new RecruitPositionAdapter(new ArrayList<>(),mContext);
        mComAdapter=new RecruitCompanyAdapter(new ArrayList<>(),mContext);
        mRvRecruit.setAdapter(mAdapter);
        // Kept final so the scroll listener can ask it for the last visible row.
        final LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        mRvRecruit.setLayoutManager(layoutManager);
        mRvCom.setAdapter(mComAdapter);
        final LinearLayoutManager layoutManager1=new LinearLayoutManager(getContext());
        mRvCom.setLayoutManager(layoutManager1);
        // The posting list is shown first; the company list stays hidden until the company tab is
        // chosen.
        mRvCom.setVisibility(View.GONE);
        mManager.setOnClickListener(this);
        mLlFilter.setOnClickListener(this);
        mBackDefault.setOnClickListener(this);
        mChangeJobType.setOnClickListener(this);
        mRvRecruit.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once scrolling stops with the last row visible and no
                // request in flight. Example: 20 rows with the last visible index 19 gives 19+1 ==
                // 20, which triggers a load.
                if (RecyclerView.SCROLL_STATE_IDLE==newState&&lastVisibleItem+1==recyclerView.getAdapter().getItemCount()&&!p_refresh){
                    // No more loads after an empty later page.
                    if (mPage!=NO_LOAD_ANY_MORE){
                        requestPositionData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible row on each scroll step, for use when scrolling stops.
                lastVisibleItem=layoutManager.findLastVisibleItemPosition();
            }
        });
        mRvCom.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same trigger as the posting list, but guarded by c_refresh and mPageCom.
                if (RecyclerView.SCROLL_STATE_IDLE==newState&&lastVisibleItem+1==recyclerView.getAdapter().getItemCount()&&!c_refresh){
                    if (mPageCom!=NO_LOAD_ANY_MORE){
                        requestComData(mPageCom);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem=layoutManager1.findLastVisibleItemPosition();
            }
        });
        mRbDefault.setOnClickListener(this);
        mRbNew.setOnClickListener(this);
        mRbHeat.setOnClickListener(this);
        // Single adapter reused for all three filters. screen() swaps in the option list, and
        // selections come back to this fragment's onItemClick.
        mScreenAdapter=new OnlyTextAdapter(new ArrayList<IdAndNameData>(),mContext);
        mRvScreen.setAdapter(mScreenAdapter);
        mRvScreen.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mScreenAdapter.setmClick(this);
        mByExperience.setOnClickListener(this);
        mByGrade.setOnClickListener(this);
        mBySalary.setOnClickListener(this);
        mLlScreen.setOnClickListener(this);
        mNoNet.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // Pull-to-refresh always rechecks the resume state, then restarts whichever list is
        // showing from page 0.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestState();
                if (request_type==REQUEST_COM){
                    mPageCom=0;
                    requestComData(mPageCom);
                }else {
                    //刷新list
                    mPage=0;
                    // With no job type chosen yet, it refetches job types, which pick one and then
                    // request postings.
                    if (job_type!=DEFAULT_SORT){
                        requestPositionData();
                    }else {
                        requestJobType();
                    }
                }
            }

        });
        // Spinner colours come from the host activity.
        swipeRefreshLayout.setColorSchemeResources(mActivity.refreshLayoutColors);
    }

    @Override
    public void onClick(View view) {
        // Taps that CommonUtils counts as a fast double click are ignored.
        if (!CommonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.rb_company:
                    // Switching to companies closes any open filter drop-down, hides the sort bar
                    // and posting list, and shows the company list.
                    request_type=REQUEST_COM;
                    show_salary=false;
                    show_grade=false;
                    show_exp=false;
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setCompoundDrawables(null,null,mDrawDown,null);
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByExperience.setCompoundDrawables(null,null,mDrawDown,null);
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mByGrade.setCompoundDrawables(null,null,mDrawDown,null);
                    mLlScreen.setVisibility(View.GONE);
                    mNoContent.setVisibility(View.GONE);
                    mFlSort.setVisibility(View.GONE);
                    mRvRecruit.setVisibility(View.GONE);
                    mRvCom.setVisibility(View.VISIBLE);
                    mRg.setBackgroundResource(R.drawable.title_change_bg2);
                    // Loads only on the first visit to this tab. Example: after two pages have
                    // been loaded, mPageCom is 2, so switching back shows the kept list with no
                    // new request.
                    if (mPageCom==0){
                        requestComData(mPageCom);
                    }
                    break;
                case R.id.rb_position:
                    request_type=REQUEST_POSI;
                    mNoContent.setVisibility(View.GONE);
                    mFlSort.setVisibility(View.VISIBLE);
                    mRvRecruit.setVisibility(View.VISIBLE);
                    mRvCom.setVisibility(View.GONE);
                    mRg.setBackgroundResource(R.drawable.title_change_bg1);
                    // Requests postings only when mPage is 0; otherwise the existing list is kept
                    // as it is.
                    if (mPage==0) {
                        requestPositionData();
                    }
                    break;
                case R.id.tv_manager:
                    // Makes onResume reload job types and postings when the user comes back from
                    // the intention screen.
                    need_reload = true;
                    startActivity(new Intent(mContext, RecruitObjectiveActivity.class));
                    break;
                case R.id.ll_filter:
                    // Slides the default header out to the left and the filter bar in from the
                    // right.
                    animationController.slideOutLeftX(mRlSortDefault,300,0);
                    animationController.slideInRightX(mLlSort,300,0);
                    break;
                case R.id.ll_back:
                    // Closing the filter bar also closes any open drop-down and resets the three
                    // buttons before the header slides back.
                    show_salary=false;
                    show_grade=false;
                    show_exp=false;
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setCompoundDrawables(null,null,mDrawDown,null);
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByExperience.setCompoundDrawables(null,null,mDrawDown,null);
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mByGrade.setCompoundDrawables(null,null,mDrawDown,null);
                    mLlScreen.setVisibility(View.GONE);
                    animationController.slideInLeftX(mRlSortDefault,300,0);
                    animationController.slideOutRightX(mLlSort,300,0);
                    break;
                case R.id.tv_by_salary:
                    // Toggles the salary drop-down. Opening it while another filter is open
                    // switches the arrows and colours over to salary and loads the salary options
                    // in its place.
                    if (show_salary){
                        mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                        mBySalary.setCompoundDrawables(null,null,mDrawDown,null);
                        show_salary=false;
                        mLlScreen.setVisibility(View.GONE);
                    }else{
                        mBySalary.setCompoundDrawables(null,null,mDrawUp,null);
                        mByGrade.setCompoundDrawables(null,null,mDrawDown,null);
                        mByExperience.setCompoundDrawables(null,null,mDrawDown,null);
                        mBySalary.setTextColor(Color.parseColor("#00AEDF"));
                        mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                        mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                        screen(SCREEN_SALARY);
                        show_salary=true;
                        show_exp=false;
                        show_grade=false;
                    }
                    break;
                case R.id.tv_by_experience:
                    // Same toggle for experience, showing the experience options.
                    if (show_exp){
                        mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                        mByExperience.setCompoundDrawables(null,null,mDrawDown,null);
                        show_exp=false;
                        mLlScreen.setVisibility(View.GONE);
                    }else{
                        mByExperience.setCompoundDrawables(null,null,mDrawUp,null);
                        mByGrade.setCompoundDrawables(null,null,mDrawDown,null);
                        mBySalary.setCompoundDrawables(null,null,mDrawDown,null);
                        mByExperience.setTextColor(Color.parseColor("#00AEDF"));
                        mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                        mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                        screen(SCREEN_EXP);
                        show_salary=false;
                        show_exp=true;
                        show_grade=false;
                    }
                    break;
                case R.id.tv_by_grade:
                    // Same toggle for grade. The grade options come from the current job type's
                    // titles.
                    if (show_grade){
                        mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                        mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                        show_grade=false;
                        mLlScreen.setVisibility(View.GONE);
                    }else{
                        mByGrade.setCompoundDrawables(null,null,mDrawUp,null);
                        mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                        mByExperience.setCompoundDrawables(null,null,mDrawDown,null);
                        mByGrade.setTextColor(Color.parseColor("#00AEDF"));
                        mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                        mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                        screen(SCREEN_GRADE);
                        show_salary=false;
                        show_exp=false;
                        show_grade=true;
                    }
                    break;
                case R.id.ll_screen:
                    // Tapping the dim area around the drop-down closes it without changing any
                    // filter.
                    show_grade=false;
                    show_exp=false;
                    show_salary=false;
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setCompoundDrawables(null,null,mDrawDown,null);
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByExperience.setCompoundDrawables(null,null,mDrawDown,null);
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mByGrade.setCompoundDrawables(null,null,mDrawDown,null);
                    mLlScreen.setVisibility(View.GONE);
                    animationController.slideOutUpY(mRvScreen,350,0);
                    break;
                case R.id.rl_no_network:
                    // Retry from the no-network panel. The panel hides only when the network is
                    // back; job types then lead on to postings.
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        mNoNet.setVisibility(View.VISIBLE);
                    } else{
                        requestJobType();
                        requestSalary();
                        requestExp();
                        mNoNet.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rb_default:
                    // Each sort button restarts at page 0 with the new order. Setting mState to -1
                    // makes the request send "sys".
                    mPage=0;
                    mState=-1;
                    requestPositionData();
                    break;
                case R.id.rb_new:
                    mPage=0;
                    mState=STATE_NEW;
                    requestPositionData();
                    break;
                case R.id.rb_hot:
                    mPage=0;
                    mState=STATE_HEAT;
                    requestPositionData();
                    break;
                case R.id.iv_bar_back:
                    // Back arrow hands control to the host activity's back handling.
                    mActivity.onBackPressed();
                    break;
                case R.id.tv_job_type:
                    showJobTypeDialog();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Slides the option list in, shows the panel and fills the shared adapter with the list for
     * the given type, remembering the type for onItemClick. Any other type value only shows the
     * panel with its previous options.
     */
    private void screen(int type){
        animationController.slideInUpY(mRvScreen,300,0);
        mLlScreen.setVisibility(View.VISIBLE);
        switch (type){
            case SCREEN_SALARY:
                show_salary=true;
                screen_type=SCREEN_SALARY;
                mScreenAdapter.setmDatas(mSalarys);
                break;
            case SCREEN_EXP:
                show_exp=true;
                screen_type=SCREEN_EXP;
                mScreenAdapter.setmDatas(mExps);
                break;
            case SCREEN_GRADE:
                show_grade=true;
                screen_type=SCREEN_GRADE;
                mScreenAdapter.setmDatas(mGrades);
                break;
        }
    }

    /**
     * Fills mExps, the experience filter's options, by replacing the whole list with the response
     * data.
     */
    private void requestExp() {
        Map<String,String> params=new HashMap<>();
        params.put("token",mApplication.getToken());
        BaseVolleyRequest<DegreeDataBean> volleyRequest=null;
        volleyRequest=new BaseVolleyRequest<>(Request.Method.GET, "http://api.carservice.example/index-api.php?m=System&a=experience_levels", DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    mExps=bean.getData();
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(volleyRequest);
    }

    /**
     * Fills mSalarys, the salary filter's options, in the same way.
     */
    private void requestSalary() {
        Map<String,String> params=new HashMap<>();
        params.put("token",mApplication.getToken());
        BaseVolleyRequest<DegreeDataBean> volleyRequest=null;
        volleyRequest=new BaseVolleyRequest<DegreeDataBean>(Request.Method.GET, "http://api.carservice.example/v2/app/defined/salary", DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                   mSalarys=bean.getData();
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(volleyRequest);
    }

    /**
     * 请求职业类型
     */
    private void requestJobType() {
        // Fetches job types. A successful response goes to handleJobTypeData, which chooses the
        // type and starts the posting request.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        BaseVolleyRequest<DegreeDataBean> volleyRequest = new BaseVolleyRequest<>(Request.Method.GET, HttpURLAPI.buildGetURL("http://api.carservice.example/index-api.php?m=user&a=job_type", params), DegreeDataBean.class, new Response.Listener<DegreeDataBean>() {
            @Override
            public void onResponse(DegreeDataBean bean) {
                // Stops here if the fragment is detached or being removed.
                if (isDetached() || isRemoving()) return;
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    handleJobTypeData(bean);
                } else if (bean != null) {
                    Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        executeRequest(volleyRequest);
    }

    /**
     * 处理职业类型
     *
     * @param bean
     */
    private void handleJobTypeData(DegreeDataBean bean) {
        // Keeps the full list for the job-type dialog. An empty or null list changes nothing else
        // and starts no posting request.
        mJobDatas = bean.getData();
        if (mJobDatas != null && mJobDatas.size() > 0) {
            // With personal data loaded, the type is picked by matching its name to the user's job
            // type title. The loop does not stop at a match, so the last match wins; with no
            // match, job_type keeps its previous value.
            if (mApplication.getPersonalData() != null) {
                for (int i = 0; i < mJobDatas.size(); i++) {
                    if (TextUtils.equals(mJobDatas.get(i).getName(), mApplication.getPersonalData().getJob_type_title())) {
                        String s = mJobDatas.get(i).getName() == null ? "" : mJobDatas.get(i).getName();
                        mChangeJobType.setText(s);
                        job_type = mJobDatas.get(i).getId();
                        mGrades = mJobDatas.get(i).getJob_titles();
                    }
                }
            }else {
                // Without personal data the first type is used, together with its grade options.
                mGrades=mJobDatas.get(0).getJob_titles();
                mChangeJobType.setText(mJobDatas.get(0).getName());
                job_type=mJobDatas.get(0).getId();
            }
            // Postings are requested only when a token is present.
            if (!TextUtils.isEmpty(mApplication.getToken())){
                requestPositionData();
            }
        }
    }

    /**
     * 显示职业类型选择dialog
     */
    private void showJobTypeDialog() {
        // Opens a picker over mJobDatas with the current job_type passed to the adapter.
        final WarningDialog dialog = new WarningDialog();
        OnlyTextAdapter adapter = new OnlyTextAdapter(mJobDatas, mContext, job_type, 100);
        adapter.setmClick(new OnlyTextAdapter.ItemChoseClickListener() {
            @Override
            public void onItemClick(View view, String content, int content_id) {
                //具体选择，刷新岗位
                job_type = content_id;
                for (int i = 0; i < mJobDatas.size(); i++) {
                    if (mJobDatas.get(i).getId() == content_id) {
                        mGrades = mJobDatas.get(i).getJob_titles();
                    }
                }
                // Restarts the postings from page 0 under the new type before the dialog closes.
                mPage=0;
                requestPositionData();
                mChangeJobType.setText(content);
                dialog.dismiss();
            }
        });
        dialog.setAdapter(adapter);
        dialog.setTitle("选择工种");
        dialog.show(getFragmentManager(), "job_type");
    }

    //响应筛选的item点击
    @Override
    public void onItemClick(View view, String content, int content_id) {
        // A filter option was picked: the drop-down closes and the postings restart from page 0.
        mLlScreen.setVisibility(View.GONE);
        mPage = 0;
        // screen_type says which filter the option belongs to. While it is still 0, no filter
        // value changes and only the reload below runs.
        if (screen_type!=0) {
            switch (screen_type) {
                case SCREEN_SALARY:
                    show_salary = false;
                    mBySalary.setTextColor(Color.parseColor("#4A4A4A"));
                    mBySalary.setCompoundDrawables(null, null, mDrawDown, null);
                    // One fixed option label puts the button back to its default title; any other
                    // option's text becomes the button label.
                    mBySalary.setText(content.equals("不限") ? "薪资" : content);
                    // Stores whatever id the adapter reports, and requestPositionData sends it as
                    // salary_level_id.
                    salary = content_id;
                    break;
                case SCREEN_EXP:
                    show_exp=false;
                    mByExperience.setTextColor(Color.parseColor("#4A4A4A"));
                    mByExperience.setCompoundDrawables(null, null, mDrawDown, null);
                    mByExperience.setText(content.equals("不限") ? "经验" : content);
                    exp = content_id;
                    break;
                case SCREEN_GRADE:
                    show_grade=false;
                    mByGrade.setTextColor(Color.parseColor("#4A4A4A"));
                    mByGrade.setCompoundDrawables(null, null, mDrawDown, null);
                    mByGrade.setText(content.equals("不限") ? "级别" : content);
                    grade = content_id;
                    break;
            }
        }
        // Reloads with the new filter, then scrolls the posting list back to the top.
        requestPositionData();
        mRvRecruit.scrollTo(0, 0);
    }
}
