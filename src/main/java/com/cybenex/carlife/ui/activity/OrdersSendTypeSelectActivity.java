/*
 * Lets the user pick one of four order types, then asks the server whether they can create an
 * order before opening a send page. Each tap runs through onClick, requestCheck and toSendPage in
 * turn; the chosen type travels as a parameter and reaches the next page as ORDER_SEND_TYPE_KEY.
 * If the returned company lacks a contact name or phone, the user is first sent to
 * OrdersCompanyInfoActivity, which is handed the page class to open afterwards.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.orders.CheckCreateResult;
import com.cybenex.carlife.model.orders.OrdersComInfo;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;

/**
 * 发单：选择订单类型（调色 / 钣金 / 机电 / 喷漆），
 * 先检查能否发单，缺少联系信息时先填写联系信息，再进入对应的发单页面
 */
public class OrdersSendTypeSelectActivity extends BaseNetCompatActivity implements View.OnClickListener {

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_send_type_select;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("选择类型");
        findViewById(R.id.iv_bar_back).setOnClickListener(this);
        findViewById(R.id.tv_type_toning).setOnClickListener(this);
        findViewById(R.id.tv_type_metal_plate).setOnClickListener(this);
        findViewById(R.id.tv_type_electrical).setOnClickListener(this);
        findViewById(R.id.tv_type_painting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the double-click guard, so it is never swallowed by it.
        if (v.getId() == R.id.iv_bar_back) {
            finish();
            return;
        }
        // Rapid repeated taps on a type are ignored when CommonUtils reports a fast double click.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_type_toning:
                requestCheck(OrdersSendBaseActivity.ORDER_SEND_TYPE_TONING);
                break;
            case R.id.tv_type_metal_plate:
                requestCheck(OrdersSendBaseActivity.ORDER_SEND_TYPE_METAL_PLATE);
                break;
            case R.id.tv_type_electrical:
                requestCheck(OrdersSendBaseActivity.ORDER_SEND_TYPE_ELECTRICAL);
                break;
            case R.id.tv_type_painting:
                requestCheck(OrdersSendBaseActivity.ORDER_SEND_TYPE_PAINTING);
                break;
        }
    }

    /**
     * 发单前检查：返回是否为员工（一口价）以及企业联系信息
     */
    private void requestCheck(final int sendType) {
        showLoadingDialog();
        // The check does not depend on the chosen type; sendType is kept only for the callback.
        String url = HttpURLAPI.ORDERS_CREATE_CHECT_URL + "?token=" + mApplication.getToken();
        BaseVolleyRequest<CheckCreateResult> request = new BaseVolleyRequest<>(url, CheckCreateResult.class,
                new Response.Listener<CheckCreateResult>() {
                    @Override
                    public void onResponse(CheckCreateResult result) {
                        dismissLoadingDialog();
                        if (result != null && result.isReturnSuccess() && result.data != null) {
                            toSendPage(sendType, result.data.is_staff, result.data.company);
                        } else if (result != null && !TextUtils.isEmpty(result.getErr_msg())) {
                            MyToast.showToast(result.getErr_msg());
                        } else {
                            MyToast.showToast("获取数据失败");
                        }
                    }
                }, this);
        executeRequest(request);
    }

    private void toSendPage(int sendType, int isStaff, OrdersComInfo company) {
        // Toning has its own page; metal plate, electrical and painting all share
        // OrdersSendMetalPlateActivity, which tells them apart by ORDER_SEND_TYPE_KEY. For
        // painting, it opens that page with the painting type.
        Class nextClazz = sendType == OrdersSendBaseActivity.ORDER_SEND_TYPE_TONING ?
                OrdersSendToningActivity.class : OrdersSendMetalPlateActivity.class;
        Intent intent;
        if (company == null || TextUtils.isEmpty(company.getContact_name()) || TextUtils.isEmpty(company.getContact_tel())) {
            // 联系人或联系电话未填写：先填写联系信息
            intent = new Intent(mContext, OrdersCompanyInfoActivity.class);
            intent.putExtra(OrdersCompanyInfoActivity.COMPANY_INFO_BEAN_KEY, company);
            intent.putExtra(OrdersCompanyInfoActivity.NEXT_CLASS_KEY, nextClazz);
            intent.putExtra(OrdersCompanyInfoActivity.IS_STAFF_KEY, isStaff);
            // Forwards this activity's own enterprise_info_key extra unchanged, along with the
            // next page class and the is_staff value from the check.
            intent.putExtra("enterprise_info_key", getIntent().getSerializableExtra("enterprise_info_key"));
        } else {
            intent = new Intent(mContext, nextClazz);
            intent.putExtra(OrdersSendBaseActivity.ORDER_SEND_IS_STAFF_KEY, isStaff);
        }
        // Added on both branches, so the type reaches either the company info page or the send
        // page.
        intent.putExtra(OrdersSendBaseActivity.ORDER_SEND_TYPE_KEY, sendType);
        startActivity(intent);
    }
}
