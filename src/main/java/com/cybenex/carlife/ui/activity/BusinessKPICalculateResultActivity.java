/*
 * Shows the KPI calculation result and base data for one month of an organisation identified by
 * oid. init reads the intent extras and then either draws a model passed in by the caller or
 * fetches one from the server for the selected year and month. Tapping the title picks another
 * month, which refreshes the title, the edit button and the data. The edit button opens the
 * calculate screen with the current model, and a reported change triggers a fresh request.
 * showModel, selectedDate and selectedCalendar are shared by the network callback, the click
 * handlers and the edit launch.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.business.CalculateDataModel;
import com.cybenex.carlife.model.business.CalculateTotalResult;
import com.cybenex.carlife.model.business.ItemBaseDataBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 月度 KPI 计算结果页面
 */

public class BusinessKPICalculateResultActivity extends BaseNetCompatActivity {

    /**
     * Used both for the initial title and for the title after a new month is picked, so the two
     * stay formatted alike.
     */
    private static final String DATE_FORMAT = "yyyy年MM月";
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.resultDataLayout)
    LinearLayout resultDataLayout;
    @Bind(R.id.baseDataLayout)
    LinearLayout baseDataLayout;
    @Bind(R.id.rl_no_content)
    View rl_no_content;
    /**
     * selectedDate and selectedCalendar describe the same moment; each change updates them
     * together before anything reads selectedCalendar.
     */
    long selectedDate;
    int oid;
    boolean isScanHis;
    /**
     * currentCalendar is set to the current time in init; it decides whether editing is allowed
     * and caps the month picker.
     */
    Calendar selectedCalendar = GregorianCalendar.getInstance();
    Calendar currentCalendar = GregorianCalendar.getInstance();
    // 传入进来的来展示的数据
    CalculateDataModel showModel;
    /**
     * Extra keys that callers use to pass the model, the organisation id, history mode and the
     * month timestamp.
     */
    public static final String CALCULATE_DATA_KEY = "calculate_data_key";
    public static final String CALCULATE_RESULT_OID_KEY = "calculate_oid_key";
    public static final String CALCULATE_RESULT_IS_SCAN_HIS_KEY = "calculate_result_is_scan_his_key";
    public static final String CALCULATE_RESULT_DATE_KEY = "calculate_result_date_key";

    @Override
    protected int initLayout() {
        return R.layout.activity_business_kpi_calculate_result_layout;
    }

    @Override
    protected void init() {
        // A missing oid reads as -1. In that case only the empty state is shown, and the date,
        // model and title stay at their defaults.
        oid = getIntent().getIntExtra(CALCULATE_RESULT_OID_KEY, -1);
        if (oid < 0) {
            MyToast.showToast("数据错误");
            rl_no_content.setVisibility(View.VISIBLE);
            return;
        }
        isScanHis = getIntent().getBooleanExtra(CALCULATE_RESULT_IS_SCAN_HIS_KEY, false);
        // With no date extra, the current month is shown.
        selectedDate = getIntent().getLongExtra(CALCULATE_RESULT_DATE_KEY, System.currentTimeMillis());
        selectedCalendar.setTimeInMillis(selectedDate);
        currentCalendar.setTimeInMillis(System.currentTimeMillis());

        // A model passed in is drawn straight away with no request. Choosing another month still
        // fetches from the server.
        showModel = (CalculateDataModel) getIntent().getSerializableExtra(CALCULATE_DATA_KEY);

        tv_bar_right.setText("修改数据");
        initTopRightBt();


        tv_bar_title.setText(CommonUtils.getFormatTimeStr(selectedDate, DATE_FORMAT));
        tv_bar_title.setCompoundDrawablePadding(CommonUtils.dip2px(mContext, 6));
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to
        // its minimum size; without this the arrow would have empty bounds and not appear.
        Drawable drawable_icon = getDrawableResource(R.drawable.pull_up_ic_white);
        drawable_icon.setBounds(0, 0, drawable_icon.getMinimumWidth(), drawable_icon.getMinimumHeight());
        tv_bar_title.setCompoundDrawables(null, null, drawable_icon, null);

        if (showModel == null) {
            requestData(selectedCalendar);
        } else {
            initUI(showModel);
        }
    }

    /**
     * Editing is offered only outside history mode and only for the current month. For example,
     * with the same year and month selected as today the button shows; a past month, or history
     * mode, hides it. Both sides use zero-based MONTH, so the comparison is consistent.
     */
    private void initTopRightBt() {
        if (!isScanHis && (selectedCalendar.get(Calendar.YEAR) == currentCalendar
                .get(Calendar.YEAR) && selectedCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH))) {
            tv_bar_right.setVisibility(View.VISIBLE);
        } else {
            tv_bar_right.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化 界面
     */
    private void initUI(CalculateDataModel model) {
        // The empty state shows only when both sections are absent. Both layouts are cleared
        // first, so a missing section does not keep its earlier views.
        resultDataLayout.removeAllViews();
        baseDataLayout.removeAllViews();
        if (model == null || (model.result == null && model.base == null)) {
            rl_no_content.setVisibility(View.VISIBLE);
        } else {
            rl_no_content.setVisibility(View.GONE);
            if (model.result != null) {
                initUIData(resultDataLayout, model.result.list, true);
            }
            if (model.base != null) {
                initUIData(baseDataLayout, model.base.list, false);
            }
        }
        // Called on every path, including a model taken from the intent, so a request's loading
        // dialog is closed once drawing finishes.
        dismissLoadingDialog();
    }

    /**
     * Rebuilds one section: a 45dp header labelled by isResult, then one row per item in list
     * order. The list must be non-null; an empty list leaves only the header.
     */
    private void initUIData(LinearLayout dataLayout, List<ItemBaseDataBean> base, boolean isResult) {
        dataLayout.removeAllViews();

        TextView dataLabelTV = new TextView(this);
        dataLabelTV.setLayoutParams(
                new LinearLineWrapLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonUtils.dip2px(mContext, 45)));
        dataLabelTV.setGravity(Gravity.CENTER_VERTICAL);
        dataLabelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        dataLabelTV.setTextColor(Color.parseColor("#FF4a4a4a"));
        dataLabelTV.setPadding(CommonUtils.dip2px(mContext, 12), 0, 0, 0);
        if (isResult) {
            dataLabelTV.setText("计算结果");
        } else {
            dataLabelTV.setText("基础数据");
        }

        dataLayout.addView(dataLabelTV);

        int count = base.size();
        for (int i = 0; i < count; i++) {
            final ItemBaseDataBean baseBean = base.get(i);
            View view;
            // Only result rows are clickable. Each opens the details list for this oid and that
            // item's key; baseBean is final so the listener captures that row's bean.
            if (isResult) {
                view = mLayoutInflater.inflate(R.layout.activity_business_kpi_calculate_result_item_view, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BusinessKPIDetailsListActivity.class);
                        intent.putExtra("kpi_details_list_oid_key", oid);
                        intent.putExtra("kpi_details_list_item_key_key", baseBean.key);
                        startActivity(intent);
                    }
                });
            } else {
                view = mLayoutInflater.inflate(R.layout.activity_business_kpi_calculate_result_base_item_view, null);
            }

            view.setBackgroundResource(R.drawable.selector_list_item_common);
            TextView labelTV = (TextView) view.findViewById(R.id.labelTV);
            labelTV.setText(baseBean.name);
            TextView valueTV = (TextView) view.findViewById(R.id.valueTV);
            valueTV.setText(baseBean.text);
            // Result values take their colour from the item. Color.parseColor throws on a null or
            // badly formed string, and in that case the fixed fallback colour is used. Base rows
            // keep the colour from their layout.
            if (isResult) {
                try {
                    valueTV.setTextColor(Color.parseColor(baseBean.color));
                } catch (Exception e) {
                    Timber.d("initUIData: valueTV.setTextColor happened exception");
                    e.printStackTrace();
                    valueTV.setTextColor(Color.parseColor("#FF00C369"));
                }
            }
            valueTV.setTag(baseBean.key);
            dataLayout.addView(view);
        }
    }

    /**
     * 请求网络数据
     */
    private void requestData(Calendar calendar) {
        // The dialog is closed by initUI on success and directly on every failure path.
        showLoadingDialog();
        StringBuilder sBuilder = new StringBuilder("https://m.kpi-service.example/v2/");
        sBuilder.append("organization/kpi/detail");
        // The token and oid go in as query parameters. MONTH is zero-based, so 1 is added: MONTH 0
        // is sent as month=1.
        sBuilder.append("?token=").append(mApplication.getToken());
        sBuilder.append("&oid=").append(oid);
        sBuilder.append("&year=").append(calendar.get(Calendar.YEAR));
        sBuilder.append("&month=").append((calendar.get(Calendar.MONTH)) + 1);

        BaseVolleyRequest<CalculateTotalResult> request = new BaseVolleyRequest<>(
                sBuilder.toString(), CalculateTotalResult.class,
                new Response.Listener<CalculateTotalResult>() {
                    @Override
                    public void onResponse(CalculateTotalResult o) {
                        // A reply counts as successful only if it is non-null, flagged as a
                        // success and carries data. A null detail still reaches initUI, which
                        // shows the empty state.
                        if (o != null && o.isReturnSuccess() && o.data != null) {
                            showModel = o.data.detail;
                            initUI(showModel);
                        } else {
                            MyToast.showToast("网络异常");
                            dismissLoadingDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("网络异常");
            }
        });
        executeRequest(request);
    }

    @OnClick({R.id.iv_bar_back, R.id.tv_bar_title, R.id.tv_bar_right})
    public void onClick(View view) {
        // Taps that follow too quickly are ignored for all three views.
        if (CommonUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_title:
                // 选择日期
                DateUtils.showTimeSelected(mContext, TimeSelector.MODE.YM, "2016-01-01 00:00",
                        CommonUtils.getFormatTimeStr(currentCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss")
                        , selectedDate, new TimeSelector.ResultHandler() {
                            @Override
                            public void timeHandle(String time, long timestamp) {
                                selectedDate = timestamp;
                                tv_bar_title.setText(CommonUtils.getFormatTimeStr(selectedDate, DATE_FORMAT));
                                selectedCalendar.setTimeInMillis(selectedDate);

                                initTopRightBt();
                                requestData(selectedCalendar);
                            }
                        });
                break;
            case R.id.tv_bar_right:
                // Mode 2 opens the calculate screen with the shown model as its default data,
                // together with the oid and the selected month. A null showModel is passed as it
                // is.
                Intent intent = new Intent(mContext, BusinessKPICalculateActivity.class);
                intent.putExtra("kpi_mode_key", 2);
                intent.putExtra("kpi_calculate_oid_key", oid);
                intent.putExtra("kpi_default_data_key", showModel);
                intent.putExtra("kpi_calculate_date_key",
                        selectedCalendar.getTimeInMillis());

                startActivityForResult(intent, REQUEST_CODE_MODIFY_DATA);
                break;
        }
    }

    /**
     * Lets onActivityResult recognise the reply from the calculate screen.
     */
    private static final int REQUEST_CODE_MODIFY_DATA = 3001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Only an is_modify flag set to true in the returned intent
        // causes the month to be reloaded.
        switch (requestCode) {
            case REQUEST_CODE_MODIFY_DATA:
                if (data != null && data.getBooleanExtra("is_modify", false)) { // 修改数据成功
                    requestData(selectedCalendar);
                }
                break;
        }
    }
}
