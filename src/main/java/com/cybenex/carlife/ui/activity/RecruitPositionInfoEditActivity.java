/*
 * Shows, creates or edits one job posting, depending on the mode passed in the launching intent.
 * init reads the mode and the posting, and changeMode switches the title, buttons and row arrows.
 * In edit or create mode, row taps open picker screens whose results land in onActivityResult and
 * are written into tempBean. Saving validates tempBean, posts it as JSON and on success copies it
 * into bean. The separate status request opens, closes or deletes bean. Leaving the screen through
 * exitPage returns resultVal, and for modifications the updated bean, to the caller.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.recruit.Address;
import com.cybenex.carlife.model.recruit.PositionBean;
import com.cybenex.carlife.model.recruit.WelfareBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * <p>    此Activity在不同的模式下职责是不同的<br/>
 * SCAN：此模式负责展示一个指定的{@link PositionBean}。其中有一个按钮提供了删除方法，会展示一个对话框，用户确定后，会调用删除方法。<br/>
 * MODIFY：同SCAN，用来展示一个指定的{@link PositionBean}。但区别于SCAN的地方是，此界面提供了对{@link PositionBean}的编辑功能，所以增加了保存按钮，<br/>
 * 点击保存按钮后，会调用保存方法，将修改提交到服务器<br/>
 * CREATE：初始化一个空的{@link PositionBean}，用户的编辑动作会被自动更新到这个对象。点击发布后，调用发布方法。<br/>
 * </p>
 */
public class RecruitPositionInfoEditActivity extends BaseNetCompatActivity {

    /**
     * {@link PositionInfoMode} 模式枚举
     */
    public enum PositionInfoMode implements Serializable {
        /**
         * The enum is Serializable so it can travel as an intent extra under
         * RECRUIT_POSITION_INFO_MODE_KEY.
         */
        CREATE, MODIFY, SCAN
    }

    /**
     * These status codes are sent to the server and compared with bean.status. Any value other
     * than 0 or 1 is treated as deleted by updateUI and the open/close button.
     */
    public static final int STATUS_DEL = -1;//删除
    public static final int STATUS_CLOSE = 0;//关闭
    public static final int STATUS_OPEN = 1;//打开

    public static final String RECRUIT_POSITION_INFO_MODE_KEY = "position_info_mode_key";
    public static final String RECRUIT_POSITION_BEAN_KEY = "position_bean_key";


    /**
     * This default is overwritten in init by the intent extra, so the launching intent decides the
     * starting mode.
     */
    PositionInfoMode mode = PositionInfoMode.SCAN;

    /**
     * The posting as last loaded or saved. Scan mode displays it, and the status request uses its
     * id.
     */
    PositionBean bean;
    /**
     * The edit buffer. It is a fresh object in create mode and a clone of bean in modify mode, so
     * picker results never touch bean until a save succeeds.
     */
    PositionBean tempBean;

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_bar_right)
    TextView tvBarRightTV;

    @Bind(R.id.newPositionWorkTypeTV)
    TextView newPositionWorkTypeTV;
    @Bind(R.id.newPositionWorkTypeGradeTV)
    TextView newPositionWorkTypeGradeTV;
    @Bind(R.id.newPositionSalartRangeTV)
    TextView newPositionSalartRangeTV;
    @Bind(R.id.newPositionExperienceTV)
    TextView newPositionExperienceTV;
    @Bind(R.id.newPositionEducationTV)
    TextView newPositionEducationTV;
    @Bind(R.id.newPositionCityTV)
    TextView newPositionCityTV;
    @Bind(R.id.newPositionWelfareTV)
    TextView newPositionWelfareTV;
    @Bind(R.id.newPositionDescTV)
    TextView newPositionDescTV;
    @Bind(R.id.newPositionReleaseBT)
    View newPositionReleaseBT;

    @Bind(R.id.otherOperBtLayout)
    View otherOperBtLayout;
    @Bind(R.id.operPositionBtTV)
    TextView operPositionBtTV;

    /**
     * Holds one of the RESULT_VALUE_* codes. exitPage reports it to the caller, and it keeps the
     * last successful operation's value, so it stays at 0 when nothing was saved.
     */
    private int resultVal = 0;//返回给上一页的结果数值

    /**
     * 返回给上一页的结果数值设置
     */
    public static final String RESULT_VALUE_KEY = "RESULT_VALUE_KEY";
    public static final int RESULT_VALUE_NOTHING = 0;//没有操作
    public static final int RESULT_VALUE_ADD = 1;//添加操作成功
    public static final int RESULT_VALUE_MODIFY = 2;//修改操作成功
    public static final int RESULT_VALUE_DEL = 3;//删除操作成功

    public static final String IS_FROM_SEND_POSITION_KEY = "is_from_send_position_key";


    /**
     * Each picker gets its own request code so onActivityResult can tell which field a returned
     * Intent fills.
     */
    private static final int REQUEST_CODE_WORK_TYPE = 3001;
    private static final int REQUEST_CODE_WORK_TYPE_GRADE = 3002;
    private static final int REQUEST_CODE_SALARTRANGE = 3003;
    private static final int REQUEST_CODE_EXPERIENCE = 3004;
    private static final int REQUEST_CODE_EDUCATION = 3005;
    private static final int REQUEST_CODE_WELFARE = 3006;
    private static final int REQUEST_CODE_CITY = 3007;
    private static final int REQUEST_CODE_DESC = 3008;

    /**
     * When this boolean extra is true, a successful create returns to the caller through exitPage
     * instead of opening the recruit entry screen.
     */
    public static final String IS_POSITION_MANAGER_KEY = "is_position_manager_key";

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_create_new_position_layout;
    }

    @Override
    protected void init() {

        // Both extras must be present for the later steps. changeMode switches on mode, and MODIFY
        // and SCAN read bean.
        mode = (PositionInfoMode) getIntent().getSerializableExtra(RECRUIT_POSITION_INFO_MODE_KEY);
        bean = (PositionBean) getIntent().getSerializableExtra(RECRUIT_POSITION_BEAN_KEY);

        changeMode(mode);
    }

    /**
     * 依照传入的职位数据对显示进行刷新
     *
     * @param bean 要展示的职位
     */
    private void updateUI(PositionBean bean) {

        // Name fields are set as they are. Only address and welfare are null-checked, because they
        // need a method call or a loop.
        newPositionWorkTypeTV.setText(bean.job_type_name);
        newPositionWorkTypeGradeTV.setText(bean.job_title_name);
        newPositionSalartRangeTV.setText(bean.salary_level_name);
        newPositionExperienceTV.setText(bean.experience_level_name);
        newPositionEducationTV.setText(bean.education_level_name);
        if (bean.address != null) {
            newPositionCityTV.setText(bean.address.getCity());
        }


        // Welfare names are joined with the enumeration comma. For example, names A and B first
        // build "A、B、", then the trailing separator is deleted to give "A、B". An empty list leaves
        // the builder empty, so the deletion is skipped and the text becomes empty.
        if (bean.welfare != null) {
            StringBuilder welfareStr = new StringBuilder();
            for (WelfareBean welfareBean : bean.welfare) {
                welfareStr.append(welfareBean.name).append("、");
            }
            if (!TextUtils.isEmpty(welfareStr)) {
                welfareStr = welfareStr.deleteCharAt(welfareStr.length() - 1);
            }
            newPositionWelfareTV.setText(welfareStr.toString());
        }

        newPositionDescTV.setText(bean.remark);

        // The button offers the opposite of the current status: status 1 (open) offers closing,
        // status 0 offers opening, and anything else reports the posting as deleted.
        if (bean.status == 1) {
            operPositionBtTV.setText("关闭该职位");
        } else if (bean.status == 0) {
            operPositionBtTV.setText("打开该职位");
        } else {
            operPositionBtTV.setText("该职位已删除");
        }
    }


    /**
     * 根据参数来对UI进行刷新，并准备 {@link #tempBean} 对于模式的依据如下:<br/>
     * <p>{@link PositionInfoMode#CREATE}:<br/>
     * 1、初始化一个空的{@link #tempBean}<br/>
     * 2、改变标题为"发布新职位"<br/>
     * 3、隐藏删除键，关闭键，显示发布职位的按钮<br/>
     * 4、展示后面的箭头<br/></p>
     * <p>{@link PositionInfoMode#MODIFY}:<br/>
     * 1、复制{@link #bean}到{@link #tempBean}<br/>
     * 2、改变标题为"修改职位"<br/>
     * 3、隐藏关闭键，右上角显示保存<br/>
     * 4、显示后面的箭头
     * </p>
     * <p>{@link PositionInfoMode#SCAN}:<br/>
     * 1、陈列{@link #bean}数据<br/>
     * 2、改变标题为"职位信息"<br/>
     * 3、右上角显示删除，显示关闭键，隐藏发布按钮<br/>
     * 4、隐藏后面的箭头
     * </p>
     *
     * @param mode 修改模式
     */
    private void changeMode(PositionInfoMode mode) {
        // Switching to MODIFY re-clones bean each time, so edits discarded on an earlier exit from
        // edit mode never carry over. SCAN leaves tempBean unchanged and redraws only from bean.
        switch (mode) {
            case CREATE:
                tvBarTitle.setText("发布新职位");
                tvBarRightTV.setVisibility(View.GONE);
                newPositionReleaseBT.setVisibility(View.VISIBLE);
                otherOperBtLayout.setVisibility(View.GONE);

                showArrowIcon(true);
                // A new PositionBean starts with no picks. checkParams therefore rejects
                // publishing until every row has been filled through its picker.
                tempBean = new PositionBean();

                break;
            case MODIFY:
                tvBarTitle.setText("修改职位");
                tvBarRightTV.setText("保存");
                newPositionReleaseBT.setVisibility(View.GONE);
                otherOperBtLayout.setVisibility(View.GONE);

                showArrowIcon(true);
                tempBean = bean.clone();
                break;
            case SCAN:
                tvBarTitle.setText("职位信息");
                tvBarRightTV.setText("删除");
                newPositionReleaseBT.setVisibility(View.GONE);
                otherOperBtLayout.setVisibility(View.VISIBLE);

                showArrowIcon(false);
                // Returning to SCAN after a save or a cancelled edit redraws every row from bean.
                // This also replaces any text that the pickers wrote to the views in edit mode.
                if (bean != null) {
                    updateUI(bean);
                }
                break;
        }
    }

    /**
     * Adds or removes the right-hand arrow on all seven picker rows. The arrows show that rows are
     * tappable only in CREATE and MODIFY.
     */
    private void showArrowIcon(boolean show) {
        Drawable rightDrawable = null;
        if (show) {
            rightDrawable = getDrawableResource(R.drawable.next_ic);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // here to its minimum size. One Drawable instance is shared by all seven views.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        }
        // Passing null as the right drawable removes any arrow set earlier, which is how SCAN
        // hides them.
        newPositionWorkTypeTV.setCompoundDrawables(null, null, rightDrawable, null);
        newPositionWorkTypeGradeTV.setCompoundDrawables(null, null, rightDrawable, null);
        newPositionSalartRangeTV.setCompoundDrawables(null, null, rightDrawable, null);
        newPositionExperienceTV.setCompoundDrawables(null, null, rightDrawable, null);
        newPositionEducationTV.setCompoundDrawables(null, null, rightDrawable, null);
        newPositionCityTV.setCompoundDrawables(null, null, rightDrawable, null);
        newPositionWelfareTV.setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * Every bound click target reaches this one method, which dispatches on the view id. Picker
     * rows fall through to the default branch, which acts only in MODIFY or CREATE, so row taps
     * are ignored while just viewing.
     */
    @OnClick({R.id.iv_bar_back, R.id.tv_bar_right, R.id.newPositionReleaseBT,
            R.id.newPositionWorkTypeRL, R.id.newPositionWorkTypeGradeRL,
            R.id.newPositionSalartRangeRL, R.id.newPositionExperienceRL,
            R.id.newPositionEducationRL, R.id.newPositionCityRL,
            R.id.newPositionWelfareRL, R.id.newPositionDescTV, R.id.operPositionBtTV,
            R.id.modifyPositionBtTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            // The right-hand bar button means save in MODIFY and delete in SCAN. In CREATE it is
            // hidden and does nothing.
            case R.id.tv_bar_right:
                //如果修改模式，点击执行保存修改动作
                if (mode == PositionInfoMode.MODIFY) {
                    updatePositionRequest();
                } else if (mode == PositionInfoMode.SCAN) {

                    WarningDialog wd = createWarnDialog();
                    wd.setMessage("职位即将被删除");
                    wd.setCancelBtn("保留");
                    wd.setmEnsure("删除");
                    wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog warningDialog, int state) {
                            // The delete request is sent only when the dialog reports state 1. Any
                            // other state leaves the posting as it is.
                            if (state == 1) {
                                modifyStatusPositionRequest(STATUS_DEL);
                            }
                        }
                    });
                    wd.show(getSupportFragmentManager(), "del_alert_dialog");

                } else if (mode == PositionInfoMode.CREATE) {

                }
                break;
            // Publishing is guarded by mode, even though the button is visible only in CREATE.
            case R.id.newPositionReleaseBT:
                if (mode == PositionInfoMode.CREATE) {
                    updatePositionRequest();
                }
                break;
            // Status 0 sends a request to open and status 1 a request to close. Any other status
            // only shows a toast, because the posting is already deleted.
            case R.id.operPositionBtTV:

                //关闭或打开职位
                if (bean != null) {
                    if (bean.status == STATUS_CLOSE) {
                        modifyStatusPositionRequest(STATUS_OPEN);
                    } else if (bean.status == STATUS_OPEN) {
                        modifyStatusPositionRequest(STATUS_CLOSE);
                    } else {
                        MyToast.showToast("该职位已经被删除");
                    }
                }

                break;
            case R.id.modifyPositionBtTV:
                // The mode field must be updated before changeMode. The click handlers and
                // onBackPressed read the field, not the argument.
                mode = PositionInfoMode.MODIFY;
                changeMode(mode);
                break;
            default:
                if (mode == PositionInfoMode.MODIFY || mode == PositionInfoMode.CREATE) {
                    Intent workStateIntent = new Intent(mContext, WorkStateActivity.class);
                    switch (view.getId()) {
                        case R.id.newPositionWorkTypeRL:
                            workStateIntent.putExtra("request_type", WorkStateActivity.RequestType.POSITION_WORK_TYPE);
                            startActivityForResult(workStateIntent, REQUEST_CODE_WORK_TYPE);
                            break;
                        case R.id.newPositionWorkTypeGradeRL:
                            // A grade can be picked only after a work type. The current type id is
                            // passed along, presumably so the grade list belongs to that type. A
                            // tap without a chosen type is silently ignored.
                            if (!TextUtils.isEmpty(tempBean.job_type_name) && tempBean.job_type_id > 0) {
                                workStateIntent.putExtra("request_type", WorkStateActivity.RequestType.GRADE_TYPE);
                                workStateIntent.putExtra("work_type", tempBean.job_type_id);
                                startActivityForResult(workStateIntent, REQUEST_CODE_WORK_TYPE_GRADE);
                            }
                            break;
                        case R.id.newPositionSalartRangeRL:
                            workStateIntent.putExtra("request_type", WorkStateActivity.RequestType.POSITION_SALARY_LEVEL);
                            startActivityForResult(workStateIntent, REQUEST_CODE_SALARTRANGE);
                            break;
                        case R.id.newPositionExperienceRL:
                            workStateIntent.putExtra("request_type", WorkStateActivity.RequestType.POSITION_WORK_EXPERICENT);
                            startActivityForResult(workStateIntent, REQUEST_CODE_EXPERIENCE);
                            break;
                        case R.id.newPositionEducationRL:
                            workStateIntent.putExtra("request_type", WorkStateActivity.RequestType.POSITION_EDU_LIST_UNLIMITED);
                            startActivityForResult(workStateIntent, REQUEST_CODE_EDUCATION);
                            break;
                        case R.id.newPositionCityRL:
                            startActivityForResult(new Intent(mContext, RecruitSelectCityActivity.class), REQUEST_CODE_CITY);
                            break;
                        case R.id.newPositionWelfareRL:
                            Intent welfareIntent = new Intent(mContext, RecruitWelfareSelectActivity.class);
                            // The current selection is passed as a new ArrayList so the welfare
                            // screen can start from it. Without a list, it starts with no extra.
                            if (tempBean.welfare != null) {
                                welfareIntent.putExtra("welfare_list_key", Lists.newArrayList(tempBean.welfare));
                            }
                            startActivityForResult(welfareIntent, REQUEST_CODE_WELFARE);
                            break;
                        // The description editor opens with the current remark and returns its
                        // text under "content" for REQUEST_CODE_DESC.
                        case R.id.newPositionDescTV:
                            //职位描述
                            TextInputActivity.start2TextInput(this, "职位描述", tempBean.remark, REQUEST_CODE_DESC, null);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked, so any returned Intent is applied, while a missing one is
        // only logged. Extras absent from the Intent fall back to -1 for ids and null for names.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE_WORK_TYPE:
                    //工种
                    tempBean.job_type_id = data.getIntExtra("id", -1);
                    tempBean.job_type_name = data.getStringExtra("name");
                    newPositionWorkTypeTV.setText(tempBean.job_type_name);
                    tempBean.job_title_id = data.getIntExtra("grade_id", -1);
                    tempBean.job_title_name = data.getStringExtra("grade");
                    newPositionWorkTypeGradeTV.setText(tempBean.job_title_name);

                    break;
                case REQUEST_CODE_WORK_TYPE_GRADE:
                    tempBean.job_title_id = data.getIntExtra("id", -1);
                    tempBean.job_title_name = data.getStringExtra("name");
                    newPositionWorkTypeGradeTV.setText(tempBean.job_title_name);
                    break;
                case REQUEST_CODE_SALARTRANGE:
                    tempBean.salary_level_id = data.getIntExtra("id", -1);
                    tempBean.salary_level_name = data.getStringExtra("name");
                    newPositionSalartRangeTV.setText(tempBean.salary_level_name);
                    break;
                case REQUEST_CODE_EXPERIENCE:
                    tempBean.experience_level_id = data.getIntExtra("id", -1);
                    tempBean.experience_level_name = data.getStringExtra("name");
                    newPositionExperienceTV.setText(tempBean.experience_level_name);
                    break;
                case REQUEST_CODE_EDUCATION:
                    tempBean.education_level_id = data.getIntExtra("id", -1);
                    tempBean.education_level_name = data.getStringExtra("name");
                    newPositionEducationTV.setText(tempBean.education_level_name);
                    break;
                // The returned list replaces tempBean.welfare even when it is null. In that case
                // the row text keeps its earlier value.
                case REQUEST_CODE_WELFARE:
                    //福利待遇
                    List<WelfareBean> list = (List<WelfareBean>) data.getSerializableExtra("welfare_list_key");
                    tempBean.welfare = list;
                    if (tempBean.welfare != null) {
                        StringBuilder welfareStr = new StringBuilder();
                        for (WelfareBean welfareBean : tempBean.welfare) {
                            welfareStr.append(welfareBean.name).append("、");
                        }
                        if (!TextUtils.isEmpty(welfareStr)) {
                            welfareStr = welfareStr.deleteCharAt(welfareStr.length() - 1);
                        }
                        newPositionWelfareTV.setText(welfareStr.toString());
                    }

                    break;
                case REQUEST_CODE_CITY:

                    // The address is created on first use so a create-mode bean can hold a city.
                    if (tempBean.address == null)
                        tempBean.address = new Address();
                    tempBean.address.setCity(data.getStringExtra("city"));
                    // xzcode arrives as a string. If it is missing or not numeric, the exception
                    // is printed and the previous code is kept. A new address therefore keeps its
                    // default, which checkParams rejects unless it is above 0.
                    try {
                        tempBean.address.setXzcode(Integer.valueOf(data.getStringExtra("xzcode")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    newPositionCityTV.setText(tempBean.address.getCity());

                    break;
                case REQUEST_CODE_DESC:

                    tempBean.remark = data.getStringExtra("content");
                    newPositionDescTV.setText(tempBean.remark);

                    break;
            }
        } else {
            Timber.d("onActivityResult: data is null.");
        }
    }

    private boolean checkParams() {
        boolean flag = false;

        // Checks run in row order, and only the first failure is toasted, so the user fixes one
        // row at a time. The work type id must be above 0, while the other ids only need to be 0
        // or more.
        if (TextUtils.isEmpty(tempBean.job_type_name) || tempBean.job_type_id <= 0) {
            MyToast.showToast("请选择职位工种");
        } else if (TextUtils.isEmpty(tempBean.job_title_name) || tempBean.job_title_id < 0) {
            MyToast.showToast("请选择职位名称");
        } else if (TextUtils.isEmpty(tempBean.salary_level_name) || tempBean.salary_level_id < 0) {
            MyToast.showToast("请选择薪资范围");
        } else if (TextUtils.isEmpty(tempBean.experience_level_name) || tempBean.experience_level_id < 0) {
            MyToast.showToast("请选择经验要求");
        } else if (TextUtils.isEmpty(tempBean.education_level_name) || tempBean.education_level_id < 0) {
            MyToast.showToast("请选择学历要求");
        } else if (tempBean.address == null || TextUtils.isEmpty(tempBean.address.getCity()) || tempBean.address.getXzcode() <= 0) {
            MyToast.showToast("请选择工作城市");
        } else if (tempBean.welfare == null || tempBean.welfare.isEmpty()) {
            MyToast.showToast("请选择福利待遇");
        } else if (TextUtils.isEmpty(tempBean.remark)) {
            MyToast.showToast("请填写职位描述");
        } else {
            flag = true;
        }
        return flag;
    }

    private void updatePositionRequest() {
        if (!checkParams()) {
            return;
        }
        // The session token goes into the query string, while the posting itself goes in the POST
        // body as JSON built from tempBean.
        final StringBuilder urlBuilder = new StringBuilder("http://m.api.example/index-api.php?m=Company&a=jobs_update");
        urlBuilder.append("&token=").append(mApplication.getToken());

        // created_at is stored in whole seconds. For example, 12,345 ms becomes 12.
        tempBean.created_at = System.currentTimeMillis() / 1000;

        String paramsJson = gson.toJson(tempBean);
        showLoadingDialog();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, urlBuilder.toString(), BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject baseObjest) {
                        dismissLoadingDialog();
                        if (baseObjest == null || !baseObjest.isReturnSuccess()) {
                            showUpdateError();
                        } else {
                            // 保存成功修改职位
                            bean = tempBean.clone();
                            if (mode == PositionInfoMode.CREATE) {
                                MyToast.showToast("发布成功");
                                resultVal = RESULT_VALUE_ADD;
                                // Without the manager flag, the entry screen opens with CLEAR_TOP
                                // and this activity finishes. In that case no result is set for
                                // the caller.
                                if (getIntent().getBooleanExtra(IS_POSITION_MANAGER_KEY, false)) {
                                    exitPage();
                                } else {
                                    Intent intent = new Intent(mContext, RecruitEntryActivity.class);
                                    intent.putExtra("target_mode_key", 1);
                                    intent.putExtra(IS_FROM_SEND_POSITION_KEY, true);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (mode == PositionInfoMode.MODIFY) {
                                MyToast.showToast("保存成功");
                                resultVal = RESULT_VALUE_MODIFY;
                                // A successful save drops back to SCAN, which redraws from the new
                                // bean. resultVal stays MODIFY so exitPage will return the bean.
                                mode = PositionInfoMode.SCAN;
                                changeMode(mode);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                showUpdateError();
            }
        }).setRequestBody(paramsJson);

        executeRequest(request);
    }

    private void showUpdateError() {
        if (mode == PositionInfoMode.CREATE) {
            MyToast.showToast("发布失败");
        } else if (mode == PositionInfoMode.MODIFY) {
            MyToast.showToast("保存失败");
        }
    }

    private void modifyStatusPositionRequest(final int status) {
        final StringBuilder urlBuilder = new StringBuilder("http://m.api.example/index-api.php?m=Company&a=jobs_status");
        urlBuilder.append("&token=").append(mApplication.getToken());


        Map<String, String> params = Maps.newHashMap();
        // The request uses bean's id and the numeric status as form parameters. Unlike the save
        // request, it shows no loading dialog.
        params.put("id", bean.id);
        params.put("status", status + "");


        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, urlBuilder.toString(), BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject baseObjest) {
                        if (baseObjest == null || !baseObjest.isReturnSuccess()) {
                            showError(status);
                        } else {
                            // bean.status is updated only on success, so the open/close button's
                            // next tap sends the opposite request.
                            bean.status = status;
                            switch (status) {
                                case STATUS_DEL:
                                    MyToast.showToast("删除职位成功");
                                    resultVal = RESULT_VALUE_DEL;
                                    WarningDialog wd = createWarnDialog();
                                    wd.setTitle("删除成功");
                                    wd.setMessage("点击“确定”回到职位管理");
                                    wd.setmEnsure("确认");
                                    // The dialog cannot be dismissed and has no cancel button, so
                                    // the user must confirm. onBackPressed then runs in SCAN mode
                                    // and ends in exitPage with RESULT_VALUE_DEL.
                                    wd.setCancelable(false);
                                    wd.setHiddenCancelBtn(true);
                                    wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                                        @Override
                                        public void onClick(WarningDialog warningDialog, int state) {
                                            if (state == 1) {
                                                onBackPressed();
                                            }
                                        }
                                    });
                                    wd.show(getSupportFragmentManager(), "del_label_dialog");
                                    break;
                                case STATUS_CLOSE:
                                    MyToast.showToast("关闭职位成功");
                                    operPositionBtTV.setText("打开该职位");
                                    resultVal = RESULT_VALUE_MODIFY;
                                    break;
                                case STATUS_OPEN:
                                    MyToast.showToast("打开职位成功");
                                    operPositionBtTV.setText("关闭该职位");
                                    resultVal = RESULT_VALUE_MODIFY;
                                    break;
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showError(status);
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void showError(int status) {
        switch (status) {
            case STATUS_DEL:
                MyToast.showToast("删除职位失败");
                break;
            case STATUS_CLOSE:
                MyToast.showToast("关闭职位失败");
                break;
            case STATUS_OPEN:
                MyToast.showToast("打开职位失败");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back in MODIFY asks to discard the edits and returns to SCAN instead of leaving. Back in
        // CREATE asks before exiting. Back in SCAN exits directly.
        if (mode == PositionInfoMode.MODIFY) {
            WarningDialog wd = createWarnDialog();
            wd.setMessage("确认退出编辑模式？");
            wd.setCancelBtn("取消");
            wd.setmEnsure("确认");
            wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog warningDialog, int state) {
                    if (state == 1) {
                        // Returning to SCAN redraws from bean, which drops every change held only
                        // in tempBean.
                        mode = PositionInfoMode.SCAN;
                        changeMode(mode);
                    }
                }
            });
            wd.show(getSupportFragmentManager(), "exit_edit");
        } else if (mode == PositionInfoMode.CREATE) {
            WarningDialog wd = createWarnDialog();
            wd.setMessage("放弃发布新职位？");
            wd.setCancelBtn("取消");
            wd.setmEnsure("放弃");
            wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog warningDialog, int state) {
                    if (state == 1) {
                        exitPage();
                    }
                }
            });
            wd.show(getSupportFragmentManager(), "exit_edit");
        } else {
            exitPage();
        }
    }

    private void exitPage() {
        Intent intent = getIntent();
        // The launching Intent is reused as the result, so its original extras go back along with
        // the result value.
        intent.putExtra(RESULT_VALUE_KEY, resultVal);
        if (resultVal == RESULT_VALUE_MODIFY) {
            // The bean is attached only for RESULT_VALUE_MODIFY, which covers both saved edits and
            // open/close changes. Its created_at is refreshed in seconds before it is returned.
            bean.created_at = System.currentTimeMillis() / 1000;
            intent.putExtra(RECRUIT_POSITION_BEAN_KEY, bean);
        }
        // The result code is always 2002, whatever happened. Callers learn what happened from
        // RESULT_VALUE_KEY.
        setResult(2002, intent);
        finish();
    }

}
