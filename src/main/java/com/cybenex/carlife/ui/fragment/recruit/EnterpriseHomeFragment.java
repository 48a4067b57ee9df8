/*
 * Shows an enterprise user a paged list of talent resumes, filtered by work type, salary,
 * experience and education and ordered by recommend, newest or hottest. init wires the widgets and
 * then calls initRequestData, which loads the three filter lists and either asks for company info
 * or fetches work types; the first work type becomes the default filter and starts loading page 0.
 * Every filter choice is stored in conditionsMap, which requestTalensData appends to the list URL.
 * mPage holds the next page to fetch and goes back to 0 whenever a filter changes or the user
 * refreshes. Responses that arrive after the fragment is detached or removing, or after its
 * activity is destroyed, are dropped.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.model.recruit.DegreeDataBean;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.model.recruit.ResumeCaptureDetails;
import com.cybenex.carlife.model.recruit.ResumeDetails;
import com.cybenex.carlife.model.recruit.TalentListResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.activity.MainActivity;
import com.cybenex.carlife.ui.activity.RecruitCreateEnterpriseInfoActivity;
import com.cybenex.carlife.ui.activity.RecruitPositionInfoEditActivity;
import com.cybenex.carlife.ui.activity.RecruitPositionManagerActivity;
import com.cybenex.carlife.ui.activity.RecruitTalentDetailsActivity;
import com.cybenex.carlife.ui.adapter.CollectResumeAdapter;
import com.cybenex.carlife.ui.adapter.OnlyTextAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseViewHolder;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabRecruitFragment;
import com.cybenex.carlife.ui.view.SyLinearLayoutManager;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.AnimationController;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 招聘模块-企业端-人才列表界面
 */

public class EnterpriseHomeFragment extends RecruitHomeBaseFragment {

    /**
     * These values are sent as the "type" query parameter; the radio group chooses one of them and
     * init starts with DATA_TYPE_NEWEST.
     */
    private static final int DATA_TYPE_RECOM = 1; // 推荐
    private static final int DATA_TYPE_NEWEST = 2; // 最新
    private static final int DATA_TYPE_HOTTEST = 3; // 最热

    /**
     * Runs the slide animations of the filter panel (conditionsTwoLayout) and of the condition
     * list.
     */
    private AnimationController ac = new AnimationController();

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView tvBarRight;
    @Bind(R.id.workTypeTV)
    TextView workTypeTV;
    @Bind(R.id.conditionsTwoLayout)
    View conditionsTwoLayout;
    @Bind(R.id.salaryConditionTV)
    TextView salaryConditionTV;
    @Bind(R.id.experienceConditionTV)
    TextView experienceConditionTV;
    @Bind(R.id.educationConditionTV)
    TextView educationConditionTV;

    @Bind(R.id.conditionListLayout)
    View conditionListLayout;
    @Bind(R.id.mConditionRecyclerView)
    RecyclerView mConditionRecyclerView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mPositionRecyclerView)
    RecyclerView mPositionRecyclerView;
    @Bind(R.id.rl_no_content)
    View rl_no_content;
    @Bind(R.id.rl_no_network)
    View rl_no_network;

    @Bind(R.id.noTalentLayout)
    View noTalentLayout;
    @Bind(R.id.properConditionRG)
    RadioGroup properConditionRG;
    @Bind(R.id.recommendRB)
    RadioButton recommendRB;
    @Bind(R.id.newestRB)
    RadioButton newestRB;
    @Bind(R.id.hottestRB)
    RadioButton hottestRB;

    /**
     * Besides the rows, mConditionAdapter records which filter type is open and whether the list
     * is showing; both onClick and hideConditionDialog read these values.
     */
    ConditionSelectAdapter mConditionAdapter;
    CollectResumeAdapter mAdapter; // 列表适配器
    /**
     * Kept in a field so onResume can close the company-info prompt once the info has been filled
     * in.
     */
    WarningDialog infoWd; // 企业信息填写提示弹窗

    /**
     * onScrolled updates this on every scroll, and the idle check compares it with the adapter's
     * last position to detect the bottom of the list.
     */
    private int lastVisibleItem; // 最后一个可见item的位置
    private LinearLayoutManager linearLayoutManager;
    
    /**
     * These lists are filled from server responses and stay empty until a request returns a
     * non-empty list; an empty list is what makes a later tap or refresh fetch it again.
     */
    private List<IdAndNameData> workTypeList = Lists.newArrayList();
    private List<IdAndNameData> salaryList = Lists.newArrayList();
    private List<IdAndNameData> experienceList = Lists.newArrayList();
    private List<IdAndNameData> educationList = Lists.newArrayList();

    /**
     * Holds type, job_grade_id and the salary, experience and education ids; requestTalensData
     * appends every entry to the URL as &key=value.
     */
    private Map<String, Object> conditionsMap = Maps.newHashMap(); // 请求发送人才列表参数

    /**
     * Starts at 0 and goes up by one only after a non-empty page. It is set to NO_LOAD_ANY_MORE
     * after an empty later page, and refresh or any filter change sets it back to 0.
     */
    private int mPage = 0; // 当前页
    private int mPageSize = 10; // 页面大小
    /**
     * Real pages are never negative, so this value cannot clash with one; the scroll listener
     * checks for it before loading more.
     */
    private static final int NO_LOAD_ANY_MORE = -9999; // 禁止继续加载更多标识符

    /**
     * Identifies the result of RecruitTalentDetailsActivity in onActivityResult.
     */
    private static final int REQUEST_CODE_TALENT_INFO = 1101; // 跳转人才详情请求码
    /**
     * Adapter position of the last talent that was opened, read back in onActivityResult; -1 means
     * none has been opened yet.
     */
    private int mCurrentPosition = -1; // 当前item的位置

    /**
     * Android needs a public no-argument constructor to recreate a fragment.
     */
    public EnterpriseHomeFragment() {
    }

    /**
     * Hands the parent tab fragment to the base class and also stores it in parentFragment.
     */
    public EnterpriseHomeFragment(HTabRecruitFragment fragment) {
        super(fragment);
        this.parentFragment = fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_recruit_enterprise_home_layout;
    }

    @Override
    public void init() {
        tvBarTitle.setText("人才列表");
        tvBarRight.setText("职位管理");
        rl_no_content.setVisibility(View.GONE); // 默认隐藏暂无内容
        rl_no_network.setVisibility(View.GONE); // 默认隐藏网络异常

        // Default ordering; the radio listener overwrites this key when the user picks another
        // one.
        conditionsMap.put("type", DATA_TYPE_NEWEST); // 默认取最新数据

        // 分类
        properConditionRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Timber.d("onCheckedChanged: checkedId = %s", checkedId);
                // The checked button turns bold, the other two go back to the normal style, and
                // the matching type is stored. An unknown id changes neither styles nor type, but
                // the list still reloads.
                switch (checkedId) {
                    case R.id.recommendRB: // 推荐
                        recommendRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style_bold);
                        newestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);
                        hottestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);

                        conditionsMap.put("type", DATA_TYPE_RECOM);
                        break;
                    case R.id.newestRB: // 最新
                        newestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style_bold);
                        recommendRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);
                        hottestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);

                        conditionsMap.put("type", DATA_TYPE_NEWEST);
                        break;
                    case R.id.hottestRB: // 最热
                        hottestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style_bold);
                        recommendRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);
                        newestRB.setTextAppearance(mActivity, R.style.recruit_radio_button_style);

                        conditionsMap.put("type", DATA_TYPE_HOTTEST);
                        break;
                }

                // A new ordering always reloads from page 0 with the old rows cleared.
                executeRequestTalentData();
            }
        });

        // Tapping a filter row applies that row and then reloads the talents.
        mConditionAdapter = new ConditionSelectAdapter(mActivity);
        mConditionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The row id goes into conditionsMap here, using the adapter's current type to
                // choose salary, experience or education. This has to happen before the request,
                // because the URL is built from conditionsMap.
                hideConditionDialog(position);

                // 重新查询人才
                executeRequestTalentData();
            }
        });
        SyLinearLayoutManager mConditionLLM = new SyLinearLayoutManager(mActivity);
        mConditionLLM.setOrientation(LinearLayoutManager.VERTICAL);
        mConditionRecyclerView.setLayoutManager(mConditionLLM);
        mConditionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mConditionRecyclerView.setAdapter(mConditionAdapter);

        // 人才列表
        mAdapter = new CollectResumeAdapter(mActivity);
        mAdapter.setFooterLayoutId(R.layout.list_footer);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Rapid repeat taps are ignored. The tapped position is kept so that its favourite
                // state can be updated when the details screen returns.
                if (!CommonUtils.isFastDoubleClick()) {
                    // 记录当前点击的位置
                    mCurrentPosition = position;

                    Intent intent = new Intent(mActivity, RecruitTalentDetailsActivity.class);
                    // 传递简历实体类
                    intent.putExtra("resume_bean_key_key", (Serializable) mAdapter.getDatas().get(position));

                    // The result comes back to onActivityResult under REQUEST_CODE_TALENT_INFO.
                    startActivityForResult(intent, REQUEST_CODE_TALENT_INFO);
                }
            }
        });
        // lastVisibleItem is read from this layout manager, so the scroll listener depends on it
        // being the one attached here.
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPositionRecyclerView.setLayoutManager(linearLayoutManager);
        mPositionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPositionRecyclerView.setAdapter(mAdapter);
        mPositionRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动到底时自动加载更多的数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == mAdapter.getItemCount() - 1 && mAdapter.isLoadMore() && mPage != NO_LOAD_ANY_MORE) {
                    // A new page loads only when scrolling has stopped, the last visible row is
                    // the adapter's last item, the adapter allows loading more, and the sentinel
                    // is not set. Example: page 0 succeeded, so mPage is 1 and page 1 is
                    // requested.
                    requestTalensData(mPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll so the idle check always sees the latest position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(refreshLayoutColors);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh first retries any filter list that is still empty; these
                // requests run separately from the talent request.
                if (salaryList == null || salaryList.isEmpty()) {
                    requestTalentConditionList("http://m.recruit-api.example/index-api.php?m=System&a=salary_level", ConditionType.SALARY);
                }
                if (experienceList == null || experienceList.isEmpty()) {
                    requestTalentConditionList("http://m.recruit-api.example/index-api.php?m=System&a=experience_levels", ConditionType.EXPERIENCE);
                }
                if (educationList == null || educationList.isEmpty()) {
                    requestTalentConditionList("http://m.recruit-api.example/v2/app/defined/degrees_filter", ConditionType.EDUCATION);
                }

                // Without work types there is no job_grade_id, so those are fetched first and
                // their response starts page 0 itself. Otherwise the current filters reload from
                // page 0.
                if (workTypeList == null || workTypeList.isEmpty()) {
                    // 获取人才筛选工种
                    requestTalentWorkType();
                } else {
                    // 查询人才
                    mPage = 0; // 重置页码
                    // The old rows are not cleared here; the page-0 response replaces them through
                    // bindDatas.
                    requestTalensData(mPage);
                }
            }
        });

        // Runs after all listeners are in place, because its responses touch the adapters and
        // views set up above.
        initRequestData();

        // 如果是发布职位成功后跳转到人才列表界面，弹窗提示
        if (mActivity.getIntent().getBooleanExtra("is_from_send_position_key", false)) {
            // Shown only when the hosting activity was started with is_from_send_position_key set
            // to true. The extra is then set to false on the same intent, so a later init, for
            // example after the view is recreated, does not show the dialog again.
            WarningDialog wd = new WarningDialog();
            wd.setMessage("职位发布成功，在我的中点击“职位管理”即可查看发布的职位哦！");
            wd.setHiddenCancelBtn(true);
            wd.setmEnsure("我知道了");
            wd.show(getChildFragmentManager(), "show_tips");

            // 重置标记，只提示一次
            mActivity.getIntent().putExtra("is_from_send_position_key", false);
        }
    }

    /**
     * Only REQUEST_CODE_TALENT_INFO is handled; any other code only reaches super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TALENT_INFO:
                // 人才详情界面返回时，更新该条人才的收藏状态
                if (data != null && mCurrentPosition >= 0 && mCurrentPosition <= mAdapter.getItemCount()) {
                    // 如果是取消收藏，则为true
                    boolean isCancelFavorite = data.getBooleanExtra("is_delete_resume_key", false);

                    // Requires data and a recorded position. The details screen puts true in
                    // is_delete_resume_key when the favourite was removed, so true gives
                    // is_favorite 0 and false gives 1.
                    Object object = mAdapter.getDatas().get(mCurrentPosition);
                    // 更新列表某条人才的收藏状态，并刷新列表
                    if (object instanceof ResumeDetails) {
                        // The list can hold both resume models (see parseList), so each one is
                        // updated through its own setter or field.
                        ResumeDetails details = ((ResumeDetails) object);
                        details.setIs_favorite(isCancelFavorite ? 0 : 1);
                    } else if (object instanceof ResumeCaptureDetails) {
                        ResumeCaptureDetails details = ((ResumeCaptureDetails) object);
                        details.is_favorite = isCancelFavorite ? 0 : 1;
                    }

                    // Passing the object as payload lets the adapter rebind only this row.
                    mAdapter.notifyItemChanged(mCurrentPosition, object);
                }
                break;
        }
    }

    /**
     * The three filter lists load independently and their results only fill the fields. The talent
     * list itself waits on checkCompanyInfo.
     */
    private void initRequestData() {
        requestTalentConditionList("http://m.recruit-api.example/index-api.php?m=System&a=salary_level", ConditionType.SALARY);
        requestTalentConditionList("http://m.recruit-api.example/index-api.php?m=System&a=experience_levels", ConditionType.EXPERIENCE);
        requestTalentConditionList("http://m.recruit-api.example/v2/app/defined/degrees_filter", ConditionType.EDUCATION);

        // 检查企业信息是否填写
        checkCompanyInfo();
    }

    /**
     * When the cached personal data reports has_company_info 1, for example after the user returns
     * from the create screen, the prompt is closed and dropped. Nothing else is loaded here.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 回到界面时如果已经完善企业信息，则关闭提示信息
        if (((BaseNetCompatActivity) mActivity).mApplication.getPersonalData() != null
                && ((BaseNetCompatActivity) mActivity).mApplication.getPersonalData().getHas_company_info() == 1
                && infoWd != null && infoWd.isVisible()) {
            infoWd.dismiss();
            infoWd = null;
        }
    }

    /**
     * 检查是否已填写企业信息，如果没有填写，则弹出填写提示
     */
    private void checkCompanyInfo() {
        // The prompt appears only when personal data is loaded and has_company_info is not 1. If
        // the data is null or the info exists, the else branch starts loading.
        if (((BaseNetCompatActivity) mActivity).mApplication.getPersonalData() != null
                && ((BaseNetCompatActivity) mActivity).mApplication.getPersonalData().getHas_company_info() != 1) {

            // 显示暂无内容
            noTalentLayout.setVisibility(View.VISIBLE);

            // The dialog cannot be cancelled, so the user has to choose one of its two buttons.
            infoWd = new WarningDialog();
            infoWd.setCancelable(false);
            infoWd.setMessage("请先填写您的公司信息！");
            infoWd.setmEnsure("马上填写");
            infoWd.setCancelBtn("取消");
            infoWd.setIsUpdateCancel(false);
            infoWd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog warningDialog, int state) {
                    // State 1 opens the enterprise creation screen in CREATE mode, with target
                    // mode 3 and RecruitPositionInfoEditActivity as the target class. Any other
                    // state leaves this screen through onBackPressed.
                    if (state == 1) {
                        // 去填写公司信息
                        Intent intent = new Intent(mActivity, RecruitCreateEnterpriseInfoActivity.class);
                        intent.putExtra("enterprise_info_mode_key", RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.CREATE);
                        intent.putExtra("target_mode_key", 3);
                        intent.putExtra("target_clazz_key", RecruitPositionInfoEditActivity.class);
                        startActivity(intent);
                    } else {
                        // 取消
                        mActivity.onBackPressed();
                    }
                }
            });
            infoWd.show(getChildFragmentManager(), "show_alert_");
        } else {
            // 稍作延迟后显示刷新并请求数据
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the 20 ms delay the spinner is shown and work types are requested;
                    // when that request succeeds it loads page 0 of the talents.
                    mSwipeRefreshLayout.setRefreshing(true);
                    // 获取人才筛选工种
                    requestTalentWorkType();
                }
            }, 20);
        }
    }

    /**
     * 获取人才筛选工种
     */
    private void requestTalentWorkType() {
        // 接口请求地址
        String url = "http://m.recruit-api.example/index-api.php?m=Company&a=get_grade&token=" + ((BaseNetCompatActivity) mActivity).mApplication.getToken();
        // The session token from the application is appended to the URL, and the response is
        // parsed into TalentWorkTypeResult.
        BaseVolleyRequest<TalentWorkTypeResult> request = new BaseVolleyRequest<>(url, TalentWorkTypeResult.class,
                new Response.Listener<TalentWorkTypeResult>() {
                    @Override
                    public void onResponse(TalentWorkTypeResult result) {

                        // 界面已分离、移除或销毁时不处理返回结果
                        if (isDetached() || isRemoving() || mActivity.hasDestroyed())
                            return;

                        // There are three outcomes. A non-empty list selects its first entry and
                        // loads page 0. An empty list stops the spinner and shows noTalentLayout.
                        // A failed result or network error stops the spinner, shows rl_no_content
                        // and shows a toast.
                        if (result != null && result.isReturnSuccess()) {
                            if (result.data != null && result.data.list != null && !result.data.list.isEmpty()) {
                                // A new ArrayList copy; the workTypeTV click later casts this
                                // field to ArrayList.
                                workTypeList = Lists.newArrayList(result.data.list);
                                // The first entry becomes the default filter. For example, a list
                                // starting with {id 5, name A} sets job_grade_id to 5 and the
                                // label to A.
                                IdAndNameData typeBean = workTypeList.get(0); // 默认选中第一个

                                workTypeTV.setText(typeBean.name);
                                conditionsMap.put("job_grade_id", typeBean.id);

                                // 查询人才
                                mPage = 0; // 重置页码
                                requestTalensData(mPage);

                                // 隐藏暂无内容
                                rl_no_content.setVisibility(View.GONE);
                                noTalentLayout.setVisibility(View.GONE);
                            } else {
                                Timber.d("requestTalentWorkType: 获取人才筛选工种为空");
                                mSwipeRefreshLayout.setRefreshing(false);
                                noTalentLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // 如果获取工种列表失败，则不响应查询
                            Timber.d("requestTalentWorkType: 获取人才筛选工种失败");
                            mSwipeRefreshLayout.setRefreshing(false);
                            // 显示暂无内容（获取请求错误）
                            rl_no_content.setVisibility(View.VISIBLE);
                            MyToast.showToast("获取数据失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestTalentWorkType: 获取人才筛选工种网络异常");
                mSwipeRefreshLayout.setRefreshing(false);
                // 显示暂无内容（获取请求错误）
                rl_no_content.setVisibility(View.VISIBLE);
                MyToast.showToast("网络异常");
            }
        });
        executeRequest(request);
    }

    /**
     * Loads one filter list, chosen by type, into its field; the listeners capture type. Only a
     * successful non-empty response replaces the list. Empty, failed or network-error results are
     * only logged and leave the list empty, so a later tap or refresh fetches it again.
     */
    private void requestTalentConditionList(String url, ConditionType type) {
        BaseVolleyRequest<DegreeDataBean> request = new BaseVolleyRequest<DegreeDataBean>(url, DegreeDataBean.class,
                new Response.Listener<DegreeDataBean>() {
                    @Override
                    public void onResponse(DegreeDataBean result) {
                        // 界面已分离、移除或销毁时不处理返回结果
                        if (isDetached() || isRemoving() || mActivity.hasDestroyed())
                            return;

                        if (result != null && result.isReturnSuccess()) {
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                // NONE has no list and falls through to the default log.
                                switch (type) {
                                    case SALARY:
                                        salaryList = Lists.newArrayList(result.getData());
                                        break;
                                    case EXPERIENCE:
                                        experienceList = Lists.newArrayList(result.getData());
                                        break;
                                    case EDUCATION:
                                        educationList = Lists.newArrayList(result.getData());
                                        break;
                                    default:
                                        Timber.d("requestTalentConditionList: 获取条件列表类型错误");
                                        break;
                                }

                            } else {
                                Timber.d("requestTalentConditionList: 获取人才筛选条件 " + type + " 为空");
                            }
                        } else {
                            Timber.d("requestTalentConditionList: 获取人才筛选条件 " + type + " 失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.d("requestTalentConditionList: 获取人才筛选条件 " + type + " 网络异常");
            }
        });
        executeRequest(request);
    }


    /**
     * 请求人才列表数据
     */
    private void requestTalensData(int page) {
        // The network check runs only for page 0. When offline on page 0 it shows rl_no_network
        // and stops the spinner without sending anything, while later pages go straight to the
        // request.
        if (page == 0 && !NetworkUtil.isNetworkAvailable(mActivity)) {
            // 没有网络
            MyToast.showToast("网络异常");
            mSwipeRefreshLayout.setRefreshing(false);
            // 网络异常提示
            rl_no_network.setVisibility(View.VISIBLE);
        } else {
            // 隐藏网络异常提示
            rl_no_network.setVisibility(View.GONE);
            // The adapter's loading flag is set before sending and cleared in both listeners.
            mAdapter.setLoadding(true);
            // 拼接请求链接
            StringBuilder urlBuilder = new StringBuilder("http://m.recruit-api.example/v2/jobs/resume/list");
            // The URL is the list path, then token, page and page_size (10), then the buildParams
            // output. Example: page=0&page_size=10&type=2&job_grade_id=5.
            urlBuilder.append("?token=").append(((BaseNetCompatActivity) mActivity).mApplication.getToken());
            urlBuilder.append("&page=").append(page);
            urlBuilder.append("&page_size=").append(mPageSize);
            // 拼接请求条件
            urlBuilder.append(buildParams(conditionsMap));

            BaseVolleyRequest<TalentListResult> request = new BaseVolleyRequest<TalentListResult>(urlBuilder.toString(),
                    TalentListResult.class, new Response.Listener<TalentListResult>() {
                @Override
                public void onResponse(TalentListResult result) {

                    // This is cleared before the lifecycle check, so the flag resets even when the
                    // result is dropped.
                    mAdapter.setLoadding(false);

                    // 界面已分离、移除或销毁时不处理返回结果
                    if (isDetached() || isRemoving() || mActivity.hasDestroyed())
                        return;

                    mSwipeRefreshLayout.setRefreshing(false);
                    // 隐藏网络异常提示
                    rl_no_network.setVisibility(View.GONE);

                    if (result != null && result.isReturnSuccess() && result.data != null) {
                        // parseList turns the raw elements into realList, which is the list that
                        // gets displayed.
                        parseList(result.data);
                        List<?> list = result.data.realList;

                        if (list != null && !list.isEmpty()) {
                            // 有数据时隐藏无内容
                            handNoData(false);

                            mAdapter.setNoAnyMore(false);
                            // Page 0 replaces the adapter's rows and later pages append to them;
                            // only then does mPage move forward.
                            if (page == 0) {
                                mAdapter.bindDatas(list);
                            } else {
                                mAdapter.appendDatas2End(list);
                            }
                            // 加载成功，页码加1
                            mPage++;
                        } else {
                            // An empty page 0 shows the empty view. An empty later page keeps the
                            // rows, sets the sentinel and tells the adapter there is nothing more.
                            // Example: pages 0 and 1 were full and page 2 is empty, so mPage
                            // becomes -9999 until a refresh or filter change.
                            if (page == 0) {
                                // 首页无内容
                                handNoData(true);
                            } else {
                                // 非首页无内容
                                handNoData(false);

                                // 禁止继续加载更多
                                mPage = NO_LOAD_ANY_MORE;
                                mAdapter.setNoAnyMore(true);
                            }
                        }
                    } else {
                        // A response without data or without a success flag counts as an error;
                        // mPage stays the same so the same page can be requested again.
                        showErrorMsg();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // This listener runs without the lifecycle check that the success path uses.
                    mAdapter.setLoadding(false);
                    mSwipeRefreshLayout.setRefreshing(false);

                    showErrorMsg();
                }
            });
            executeRequest(request);
        }
    }

    /**
     * 将JsonArray类型的list中的JsonObject元素按mode解析成ResumeDetails或ResumeCaptureDetails对象，放入realList
     */
    public static void parseList(TalentListResult.TalentDataBean dataBean) {
        // Elements with mode 0 become ResumeDetails and mode 1 become ResumeCaptureDetails; null
        // elements and other modes are skipped. Results are appended to realList, which is created
        // if it is null.
        Timber.d("parseList: dataBean.list = %s", dataBean.list);
        // Any exception, such as an element that is not a JsonObject or has no "mode", ends the
        // loop; rows parsed before it stay in realList.
        try {
            JsonArray list = dataBean.list;
            if (dataBean.realList == null) {
                dataBean.realList = Lists.newArrayList();
            }

            Gson gson = new Gson();
            for (int i = 0; i < list.size(); i++) {
                JsonObject jsonObject = (JsonObject) list.get(i);
                if (jsonObject != null) {
                    if (jsonObject.get("mode").getAsInt() == 0) {
                        ResumeDetails details = gson.fromJson(jsonObject.toString(), ResumeDetails.class);
                        dataBean.realList.add(details);
                    } else if (jsonObject.get("mode").getAsInt() == 1) {
                        ResumeCaptureDetails details = gson.fromJson(jsonObject.toString(), ResumeCaptureDetails.class);
                        dataBean.realList.add(details);
                    }
                }
            }

        } catch (Exception e) {
            Timber.d("parseList: dataBean.list parse error.");
            e.printStackTrace();
        }
    }

    /**
     * 网络请求错误
     */
    private void showErrorMsg() {
        // mPage grows only after a successful page, so a value of 0 or below means the first page
        // never loaded, and the first-page message is shown.
        if (mPage <= 0) {
            // 页码第0页，则表示获取数据失败
            MyToast.showToast("获取数据失败");

        } else {
            // 非第0页加载失败
            MyToast.showToast("加载失败");
        }
    }

    /**
     * 是否显示暂无内容
     */
    private void handNoData(boolean hasNoData) {
        // Only rl_no_content is toggled; noTalentLayout and rl_no_network are handled elsewhere.
        if (hasNoData) {
            // 显示暂无内容
            rl_no_content.setVisibility(View.VISIBLE);
        } else {
            // 隐藏
            rl_no_content.setVisibility(View.GONE);
        }
    }

    /**
     * Produces one "&key=value" pair per entry, using the value's string form, in HashMap
     * iteration order. A null or empty map gives an empty string. Example: {type=2,
     * job_grade_id=5} gives "&type=2&job_grade_id=5", in some order.
     */
    private String buildParams(Map<String, Object> map) {
        StringBuilder param = new StringBuilder();
        if (map != null && !map.isEmpty()) {
            for (String key : map.keySet()) {
                param.append("&").append(key).append("=").append(map.get(key));
            }
        }
        return param.toString();
    }

    /**
     * 执行请求人才数据（重置数据，从第0页请求）
     */
    private void executeRequestTalentData() {
        // 重置页码
        mPage = 0;
        // 清空原数据源
        mAdapter.clearDatas();
        // The rows are cleared first so results from the old filters do not stay on screen during
        // the request; the page-0 response then fills the list again.
        mSwipeRefreshLayout.setRefreshing(true);
        // 获取人才列表数据
        requestTalensData(mPage);
    }

    /**
     * These ids match the click listeners set in the ViewBinder's bind, and isFastDoubleClick adds
     * a second debounce. noTalentLayout and conditionsTwoLayout have no case, so their clicks end
     * here without any action.
     */
    @OnClick({R.id.iv_bar_back, R.id.switchConditionBt1, R.id.salaryConditionTV, R.id.experienceConditionTV,
            R.id.tv_bar_right, R.id.tv_complete, R.id.workTypeTV, R.id.educationConditionTV, R.id.iv_add, R.id.switchConditionBt2, R.id.conditionListLayout,
            R.id.conditionsTwoLayout, R.id.noTalentLayout})
    public void onClick(View view) {
        if (!CommonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                // Without a token this opens login. With a token it checks the real-name status
                // and then the enterprise info before creating a position.
                case R.id.iv_add://发布职位
                    if (TextUtil.isEmpty(MyApplication.getApplication().getToken())) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                    } else {
                        // While MainActivity.isFirstGetPersonalData is set, personal data is
                        // fetched first and checked in the callback. Otherwise the data cached in
                        // the application is used directly. In both paths auth_status below 0
                        // shows the real-name prompt.
                        if (MainActivity.isFirstGetPersonalData) {
                            // 检查企业信息填写情况
                            MainActivity.requestPersonalData(mActivity, new MainActivity.PersonalCallback() {
                                @Override
                                public void onSuccess(PersonalData personalData) {
                                    if (personalData != null) {
                                        if (personalData.getAuth_status() < 0) {
                                            // 未实名认证，则弹出实名认证提示
                                            MainActivity.requestRealNameAuthInfo(mActivity);
                                        } else {
                                            // 检查企业信息
                                            MainActivity.checkEnterpriseInfo(mActivity, personalData, RecruitPositionInfoEditActivity.class);
                                        }
                                    } else {
                                        Timber.d("MainActivity.onClick: 个人信息为空, 无法判断实名认证状态");
                                    }
                                }
                            });
                        } else {
                            // 实名认证状态
                            if (MyApplication.getApplication().getPersonalData().getAuth_status() < 0) {
                                // 未实名认证，则弹出实名认证提示
                                MainActivity.requestRealNameAuthInfo(mActivity);
                            } else {
                                // 检查企业信息
                                MainActivity.checkEnterpriseInfo(mActivity, MyApplication.getApplication().getPersonalData(), RecruitPositionInfoEditActivity.class);
                            }
                        }
                    }
                    break;
                case R.id.tv_bar_right:
                    // 跳转职位管理界面
                    Intent intent = new Intent(mActivity, RecruitPositionManagerActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_complete: {
                    // 跳转发布职位界面
                    Intent createIntent = new Intent(mActivity, RecruitPositionInfoEditActivity.class);
                    createIntent.putExtra("position_info_mode_key", RecruitPositionInfoEditActivity.PositionInfoMode.CREATE);
                    startActivity(createIntent);
                    break;
                }
                // job_grade_id is only set after work types load, so a tap before that does
                // nothing.
                case R.id.workTypeTV:
                    if (conditionsMap.get("job_grade_id") == null) {
                        // 工种尚未加载
                        break;
                    }
                    // The dialog lists workTypeList and marks the current id.
                    final WarningDialog dialog = new WarningDialog();
                    OnlyTextAdapter adapter = new OnlyTextAdapter((ArrayList<IdAndNameData>) workTypeList,
                            mActivity, (int) conditionsMap.get("job_grade_id"), 200);
                    adapter.setmClick(new OnlyTextAdapter.ItemChoseClickListener() {
                        @Override
                        public void onItemClick(View view, String content, int content_id) {
                            // content_id -1 opens position management instead of filtering. Any
                            // other id becomes the new filter and reloads page 0, and the dialog
                            // closes in both cases.
                            if (content_id == -1) {
                                // 职位管理界面
                                Intent intent = new Intent(mActivity, RecruitPositionManagerActivity.class);
                                startActivity(intent);
                            } else {
                                workTypeTV.setText(content);

                                // 放入工种参数
                                conditionsMap.put("job_grade_id", content_id);
                                // 重新查询人才
                                executeRequestTalentData();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setAdapter(adapter);
                    dialog.setTitle("选择工种");
                    dialog.show(getFragmentManager(), "job_type");
                    break;
                // Slides the filter panel in from the right over 200 ms.
                case R.id.switchConditionBt1:// 打开筛选条件列表
                    ac.slideInRightX(conditionsTwoLayout, 200, 0);
                    break;

                // Each filter label works as a toggle. If its list is still empty, the tap only
                // fetches it and the next tap opens it. If another type is open or nothing is
                // showing, this one opens. If this type is already showing, it closes without
                // changing the filter.
                case R.id.salaryConditionTV:
                    if (salaryList.isEmpty()) {
                        requestTalentConditionList("http://m.recruit-api.example/index-api.php?m=System&a=salary_level", ConditionType.SALARY);
                    } else if (mConditionAdapter.getType() != ConditionType.SALARY
                            || !mConditionAdapter.isShowing()) {
                        showConditionDialog(salaryList, ConditionType.SALARY);
                    } else {
                        // 动画收起
                        hideConditionDialog(-1);
                    }
                    break;

                case R.id.experienceConditionTV:
                    if (experienceList.isEmpty()) {
                        requestTalentConditionList("http://m.recruit-api.example/index-api.php?m=System&a=experience_levels", ConditionType.EXPERIENCE);
                    } else if (mConditionAdapter.getType() != ConditionType.EXPERIENCE
                            || !mConditionAdapter.isShowing()) {
                        showConditionDialog(experienceList, ConditionType.EXPERIENCE);
                    } else {
                        // 动画收起
                        hideConditionDialog(-1);
                    }
                    break;

                case R.id.educationConditionTV:
                    if (educationList.isEmpty()) {
                        requestTalentConditionList("http://m.recruit-api.example/v2/app/defined/degrees_filter", ConditionType.EDUCATION);
                    } else if (mConditionAdapter.getType() != ConditionType.EDUCATION
                            || !mConditionAdapter.isShowing()) {
                        showConditionDialog(educationList, ConditionType.EDUCATION);
                    } else {
                        // 动画收起
                        hideConditionDialog(-1);
                    }
                    break;

                // Closes the panel and also any open condition list, leaving the selected filters
                // unchanged.
                case R.id.switchConditionBt2:// 关闭筛选条件列表
                    ac.slideOutRightX(conditionsTwoLayout, 200, 0);
                    // 动画收起
                    hideConditionDialog(-1);
                    break;

                // Tapping the overlay outside the rows closes the list without selecting anything.
                case R.id.conditionListLayout:
                    // 动画收起
                    hideConditionDialog(-1);
                    break;
                case R.id.iv_bar_back:
                    mActivity.onBackPressed();
                    break;
            }
        }
    }

    /**
     * setCompoundDrawables draws with the bounds already set on a drawable, so each arrow's bounds
     * are set to its minimum size first.
     */
    private void showConditionDialog(List<?> mDatas, ConditionType type) {

        Drawable rightDrawableUp = getDrawable(R.drawable.pull_up_ic);
        rightDrawableUp.setBounds(0, 0, rightDrawableUp.getMinimumWidth(), rightDrawableUp.getMinimumHeight());
        Drawable rightDrawableDown = getDrawable(R.drawable.pull_down_ic);
        rightDrawableDown.setBounds(0, 0, rightDrawableDown.getMinimumWidth(), rightDrawableDown.getMinimumHeight());

        // The chosen label turns blue with an up arrow, and the other two turn medium black with a
        // down arrow.
        switch (type) {
            case SALARY:
                // 薪资条件
                salaryConditionTV.setTextColor(getColor(R.color.color_title_bar_blue));
                salaryConditionTV.setCompoundDrawables(null, null, rightDrawableUp, null);

                experienceConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                experienceConditionTV.setCompoundDrawables(null, null, rightDrawableDown, null);

                educationConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                educationConditionTV.setCompoundDrawables(null, null, rightDrawableDown, null);
                break;
            case EXPERIENCE:
                // 经验条件
                experienceConditionTV.setTextColor(getColor(R.color.color_title_bar_blue));
                experienceConditionTV.setCompoundDrawables(null, null, rightDrawableUp, null);

                salaryConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                salaryConditionTV.setCompoundDrawables(null, null, rightDrawableDown, null);

                educationConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                educationConditionTV.setCompoundDrawables(null, null, rightDrawableDown, null);
                break;
            case EDUCATION:
                // 学历条件
                educationConditionTV.setTextColor(getColor(R.color.color_title_bar_blue));
                educationConditionTV.setCompoundDrawables(null, null, rightDrawableUp, null);

                salaryConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                salaryConditionTV.setCompoundDrawables(null, null, rightDrawableDown, null);

                experienceConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                experienceConditionTV.setCompoundDrawables(null, null, rightDrawableDown, null);
                break;
        }

        // 设置适配器数据
        mConditionAdapter.bindDatas(mDatas);
        // The type must be stored here, because hideConditionDialog reads it later to know which
        // list a tapped position belongs to.
        mConditionAdapter.setType(type);
        mConditionAdapter.setIsShowing(true);
        // 显示条件选择列表
        conditionListLayout.setVisibility(View.VISIBLE);
        // The overlay is made visible before the list slides up into it.
        ac.slideInUpY(mConditionRecyclerView, 200, 5);
    }


    /**
     * With position -1 the label only gets its normal style back. With a position of 0 or more,
     * the chosen item's id is also stored as a String under that type's key and its name becomes
     * the label. Example: salary is open and row 2 is tapped, so salary_level_id becomes "" +
     * salaryList.get(2).id.
     */
    private void hideConditionDialog(int position) {

        Drawable rightDrawable = getDrawable(R.drawable.pull_down_ic);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

        // When the type is still NONE, no case matches and only the overlay is hidden.
        switch (mConditionAdapter.getType()) {
            case SALARY:
                // 放入薪资参数
                if (position >= 0) {
                    IdAndNameData bean = salaryList.get(position);
                    conditionsMap.put("salary_level_id", "" + bean.id);
                    salaryConditionTV.setText(bean.name);
                }

                salaryConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                salaryConditionTV.setCompoundDrawables(null, null, rightDrawable, null);
                break;
            case EXPERIENCE:
                // 放入经验参数
                if (position >= 0) {
                    IdAndNameData bean = experienceList.get(position);
                    conditionsMap.put("experience_level_id", "" + bean.id);
                    experienceConditionTV.setText(bean.name);
                }

                experienceConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                experienceConditionTV.setCompoundDrawables(null, null, rightDrawable, null);
                break;
            case EDUCATION:
                // 放入学历参数
                if (position >= 0) {
                    IdAndNameData bean = educationList.get(position);
                    conditionsMap.put("education_level_id", "" + bean.id);
                    educationConditionTV.setText(bean.name);
                }

                educationConditionTV.setTextColor(getColor(R.color.color_black_Medium));
                educationConditionTV.setCompoundDrawables(null, null, rightDrawable, null);
                break;
        }

        // Clearing this flag makes the next tap on any filter label open its list again.
        mConditionAdapter.setIsShowing(false);

        conditionListLayout.setVisibility(View.GONE);
        ac.slideOutUpY(mConditionRecyclerView, 200, 5);
    }

    /**
     * Returns true when the back press only closed an open condition list; otherwise the base
     * class decides. The null check covers calls made while the views are not bound.
     */
    @Override
    public boolean onBackPressed() {
        if (conditionListLayout != null && conditionListLayout.getVisibility() != View.GONE) {
            // 动画隐藏条件
            hideConditionDialog(-1);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Stops the refresh spinner so it is not still spinning when the screen comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 筛选条件列表适配器
     */
    class ConditionSelectAdapter extends BaseRecyclerViewAdapter {

        /**
         * Toggle state read by onClick and hideConditionDialog; type is NONE until a list is first
         * shown.
         */
        ConditionType type = ConditionType.NONE;
        boolean isShowing = false;

        public ConditionSelectAdapter(Context mContext) {
            super(mContext);
        }

        public void setIsShowing(boolean isShowing) {
            this.isShowing = isShowing;
        }

        public boolean isShowing() {
            return isShowing;
        }

        public void setType(ConditionType type) {
            this.type = type;
        }

        public ConditionType getType() {
            return this.type;
        }

        @Override
        public int getItemLayout() {
            return R.layout.common_list_item_simple;
        }

        /**
         * itemLayoutRootView and both listener fields come from BaseRecyclerViewAdapter, so row
         * taps reach the listener set in init.
         */
        @Override
        public BaseViewHolder createViewHolder(int viewType) {
            return new ConditionSelectViewHolder(itemLayoutRootView, mOnItemClickListener, mOnItemLongClickListener);
        }

        class ConditionSelectViewHolder extends BaseViewHolder {

            @Bind(R.id.itemName)
            TextView itemName;

            public ConditionSelectViewHolder(View itemLayoutRootView, OnItemClickListener mItemClickListener, OnItemLongClickListener onItemLongClickListener) {
                super(itemLayoutRootView, mItemClickListener, onItemLongClickListener);
                // ButterKnife fills itemName from the row root here, which is why findView is
                // empty.
                ButterKnife.bind(this, itemLayoutRootView);
            }

            @Override
            protected void findView(View itemLayoutRootView) {

            }

            /**
             * Rows always hold IdAndNameData, because showConditionDialog only binds the three
             * filter lists.
             */
            @Override
            public void bindItemData(Object object, int position) {
                IdAndNameData bean = (IdAndNameData) object;
                itemName.setText(bean.name);
            }
        }
    }

    /**
     * NONE is only the adapter's starting value and never matches a filter list.
     */
    enum ConditionType {
        NONE, SALARY, EXPERIENCE, EDUCATION
    }

    /**
     * 人才工种筛选列表
     */
    public class TalentWorkTypeResult extends BaseObject implements Serializable {

        /**
         * Filled from the work type response; requestTalentWorkType checks for null before reading
         * list.
         */
        public TalentWorkTypeBean data;

        public class TalentWorkTypeBean {
            /**
             * Starts as an empty list, and the response handler treats an empty list as "no work
             * types".
             */
            public List<IdAndNameData> list = Lists.newArrayList();
        }
    }
}
