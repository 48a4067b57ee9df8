/*
 * Lets the user enter or edit one month's KPI base data for an organization and submit it to a
 * server. init reads the organization id, month, mode and default data from the intent. It then
 * builds one labelled input row per base-data item in formLayout, followed by a submit button.
 * Clicking the button copies the rows into formList and posts them as JSON. On success the screen
 * either opens the result screen or returns RESULT_OK to its caller, then finishes.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.ActivitysManager;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.business.CalculateBaseData;
import com.cybenex.carlife.model.business.CalculateDataModel;
import com.cybenex.carlife.model.business.ItemBaseDataBean;
import com.cybenex.carlife.model.business.UIModule;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class BusinessKPICalculateActivity extends BaseNetCompatActivity {
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.funLabelTV)
    TextView funLabelTV;
    @Bind(R.id.formLayout)
    LinearLayout formLayout;
    TextView tv_complete;
    private static final String DATE_FORMAT = "yyyy年MM月";
    @Bind(R.id.rootLayout)
    View rootLayout;
    /**
     * Holds one entry per inflated row, in the same order as the incoming item list; checkField
     * reads the entered values back from here.
     */
    List<UIModule> etList = Lists.newArrayList();
    /**
     * Reused across submissions: checkField clears and refills it, and calculateKPI hands this
     * same list to the request model.
     */
    List<ItemBaseDataBean> formList = Lists.newArrayList();
    /**
     * Organization id from the intent; it stays -1 when the extra is missing, which stops init
     * early.
     */
    int oid;
    int mode;
    public static final String KPI_CALCULATE_OID_KEY = "kpi_calculate_oid_key";
    public static final String KPI_CALCULATE_DATE_KEY = "kpi_calculate_date_key";
    public static final String KPI_DEFAULT_DATA_KEY = "kpi_default_data_key";
    public static final String KPI_MODE_KEY = "kpi_mode_key";
    public static final int KPI_MODE_INPUT = 1;
    public static final int KPI_MODE_MODIFY = 2;
    /**
     * The chosen month as epoch milliseconds; it defaults to the moment init runs, and the request
     * sends only its year and month.
     */
    long currentDate;
    CalculateDataModel defaultModel;

    @Override
    protected int initLayout() {
        return R.layout.activity_business_kpi_calculate_layout;
    }

    @Override
    protected void init() {
        oid = getIntent().getIntExtra(KPI_CALCULATE_OID_KEY, -1);
        // With no id, init shows a toast and stops, so the title, mode and form are never set up
        // and the screen stays empty.
        if (oid < 0) {
            MyToast.showToast("数据错误");
        } else {
            currentDate = getIntent().getLongExtra(KPI_CALCULATE_DATE_KEY, System.currentTimeMillis());
            tv_bar_title.setText(CommonUtils.getFormatTimeStr(currentDate, DATE_FORMAT));
            rootLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideInputMethod();
                    // Returning false lets the touch keep its normal handling after the keyboard
                    // is hidden.
                    return false;
                }
            });
            // This runs once: the first keyboard show or hide enables the submit button, then the
            // listener removes itself. initUI already creates the button enabled.
            addOnSoftKeyBoardVisibleListener(new KeyBoardVisibleChangeCallBack() {

                @Override
                public void callBack(boolean isShow, int keyBoardHeight) {
                    if (tv_complete != null)
                        tv_complete.setEnabled(true);
                    removeSoftKeyBoardVisibleListener();
                }
            });
            // A mode value other than the two constants leaves the label and the right bar text as
            // the layout set them.
            mode = getIntent().getIntExtra(KPI_MODE_KEY, KPI_MODE_INPUT);
            if (mode == KPI_MODE_INPUT) {
                funLabelTV.setText("请输入基础数据");
                tv_bar_right.setText("历史数据");
            } else if (mode == KPI_MODE_MODIFY) {
                funLabelTV.setText("修改基础数据");
                tv_bar_right.setVisibility(View.GONE);
            }
            defaultModel = (CalculateDataModel) getIntent().getSerializableExtra(KPI_DEFAULT_DATA_KEY);
            // The form needs at least one item; a missing model, base or list, or an empty list,
            // shows a toast and builds nothing.
            if (defaultModel == null || defaultModel.base == null || defaultModel.base.list == null || defaultModel.base.list.isEmpty()) {
                MyToast.showToast("数据错误");
            } else {
                showLoadingDialog();
                // Posting the build to the handler lets the loading dialog appear before the rows
                // are inflated; the dialog is dismissed once the last row and the button are
                // added.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initUI(defaultModel.base.list);
                        dismissLoadingDialog();
                    }
                }, 10);
            }
        }
    }

    private void initUI(List<ItemBaseDataBean> datas) {
        ItemBaseDataBean bean;
        for (int i = 0, count = datas.size(); i < count; i++) {
            bean = datas.get(i);
            View view = mLayoutInflater.inflate(R.layout.activity_business_kpi_calculate_item_view, null);
            TextView labelTV = (TextView) view.findViewById(R.id.labelTV);
            labelTV.setText(bean.name);
            EditText valueET = (EditText) view.findViewById(R.id.valueET);
            // Only modify mode pre-fills the field with the stored value; input mode starts every
            // field empty.
            if (mode == KPI_MODE_MODIFY) {
                valueET.setText(String.valueOf(bean.value));
            }
            // The item key travels on the EditText tag so that checkField can rebuild each item
            // from the row alone.
            valueET.setTag(bean.key);
            formLayout.addView(view);
            UIModule ui = new UIModule(labelTV, valueET);
            etList.add(ui);
        }
        // The button is added after all the rows so it sits at the bottom of the form.
        View buttonView = mLayoutInflater.inflate(R.layout.btn_blue_44, null);
        tv_complete = (TextView) buttonView.findViewById(R.id.tv_complete);
        tv_complete.setText("开始计算");
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateKPI();
            }
        });
        // Enabled right away so the form can be submitted whether or not the keyboard is shown.
        tv_complete.setEnabled(true);
        formLayout.addView(buttonView);
    }

    @OnClick({R.id.iv_bar_back, R.id.tv_bar_right})
    public void onClick(View view) {
        // Adds a second guard against repeated taps on top of the debouncing listener set by the
        // binder.
        if (!CommonUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.iv_bar_back:
                    onBackPressed();
                    break;
                case R.id.tv_bar_right:
                    // Opens the result screen in history mode (true); the bar text is hidden in
                    // modify mode, so this tap is not offered there.
                    jump2KPIResult(oid, currentDate, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The three extras go under literal key strings rather than the constants declared above.
     */
    private void jump2KPIResult(int oid, long currentDate, boolean isScanHis) {
        Intent intent = new Intent(mContext, BusinessKPICalculateResultActivity.class);
        intent.putExtra("calculate_oid_key", oid);
        intent.putExtra("calculate_result_date_key", currentDate);
        intent.putExtra("calculate_result_is_scan_his_key", isScanHis);
        startActivity(intent);
    }

    private void calculateKPI() {
        if (checkField()) {
            CalculateDataModel params = new CalculateDataModel();
            params.organization_id = oid;
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTimeInMillis(currentDate);
            params.year = cal.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so a date in March gives 2 and is sent as month 3.
            params.month = cal.get(Calendar.MONTH) + 1;
            params.base = new CalculateBaseData();
            // Shares formList as checkField just filled it; gson turns it into the request body
            // before the request is queued.
            params.base.list = formList;
            showLoadingDialog();
            String url = "https://m.service.example/v2/organization/kpi/create?token=" + mApplication.getToken();
            BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, url, BaseObject.class,
                    new Response.Listener<BaseObject>() {
                        @Override
                        public void onResponse(BaseObject response) {
                            dismissLoadingDialog();
                            // A null response, or one that does not report success, is handled
                            // like a network error: a toast appears and the screen stays open for
                            // another try.
                            if (response != null && response.isReturnSuccess()) {
                                if (mode == KPI_MODE_INPUT) {
                                    jump2KPIResult(oid, currentDate, false);
                                } else {
                                    // Any mode other than input returns to the caller with
                                    // is_modify set instead of opening the result screen.
                                    Intent intent = new Intent();
                                    intent.putExtra("is_modify", true);
                                    setResult(Activity.RESULT_OK, intent);
                                }
                                // Finishes this screen in both success branches, after the result
                                // screen has been started or the result has been set.
                                ActivitysManager.getAppManager().finishTargetActivity(BusinessKPICalculateActivity.this);
                            } else {
                                MyToast.showToast("计算失败");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is dismissed on both paths, so a failed request leaves the form
                    // usable.
                    dismissLoadingDialog();
                    MyToast.showToast("计算失败");
                }
            }).setRequestBody(gson.toJson(params));
            executeRequest(request);
        }
    }

    private boolean checkField() {
        ItemBaseDataBean bean;
        String v;
        String nameStr;
        // rebuilt from the form on every attempt
        formList.clear();
        for (UIModule ui : etList) {
            v = ui.valueET.getText().toString();
            nameStr = ui.labelTV.getText().toString();
            if (TextUtil.isEmpty(v)) {
            }
            // Each row becomes one item carrying the key from its tag, its label text and the
            // entered text as typed, in row order.
            bean = new ItemBaseDataBean();
            bean.key = (String) ui.valueET.getTag();
            bean.value = v;
            bean.name = nameStr;
            formList.add(bean);
        }
        return true;
    }
}
