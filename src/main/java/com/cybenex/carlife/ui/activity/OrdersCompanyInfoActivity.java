/*
 * Collects a company's contact name and phone, filled in from intent extras where possible, then
 * submits the company record and moves on to a screen the caller chooses. init builds
 * companyEntity, the one object every later step edits. onClick opens TextInputActivity for a
 * field, and onActivityResult writes the returned text into companyEntity and shows it. The submit
 * button runs checkParams and then sends a PUT with companyEntity as JSON. On success the class
 * passed under NEXT_CLASS_KEY is started, with the send type and staff flag passed along.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.OrdersComInfo;
import com.cybenex.carlife.model.recruit.Address;
import com.cybenex.carlife.model.recruit.EnterpriseInfoBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.IdCardUtil;
import com.cybenex.carlife.utils.MyToast;

public class OrdersCompanyInfoActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    @Bind(R.id.enterprise_name_tv)
    TextView enterprise_name_tv;
    @Bind(R.id.enterprise_address_tv)
    TextView enterprise_address_tv;
    @Bind(R.id.enterprise_contact_tv)
    TextView enterprise_contact_tv;
    @Bind(R.id.enterprise_phone_tv)
    TextView enterprise_phone_tv;

    /**
     * Each code links a TextInputActivity launch to the field its result updates in
     * onActivityResult, so the four values must stay distinct.
     */
    private static final int REQUEST_CODE_NAME = 8001;
    private static final int REQUEST_CODE_ADDRESS = 8002;
    private static final int REQUEST_CODE_CONTACT = 8003;
    private static final int REQUEST_CODE_PHONE = 8004;

    OrdersComInfo companyEntity;
    EnterpriseInfoBean enterpriseInfoBean;

    /**
     * The screen opened after a successful submit, read from the NEXT_CLASS_KEY extra in init.
     */
    Class nextClazz;
    int sendType;

    /**
     * Callers must use these exact key strings, spelling included, or the extras are not found.
     */
    public static final String COMPANY_INFO_BEAN_KEY = "companu_info_bean";
    public static final String NEXT_CLASS_KEY = "next_class_key";
    public static final String IS_STAFF_KEY = "is_staff_key";


    @Override
    protected int initLayout() {
        return R.layout.activity_orders_company_info_layout;
    }

    @Override
    protected void init() {
        tv_bar_title.setText("联系信息");

        // A ready OrdersComInfo extra takes priority; the EnterpriseInfoBean extra is read only
        // when it is absent.
        companyEntity = (OrdersComInfo) getIntent().getSerializableExtra(COMPANY_INFO_BEAN_KEY);
        nextClazz = (Class) getIntent().getSerializableExtra(NEXT_CLASS_KEY);
        // Defaults to 0 when the caller leaves it out; this screen only passes it on to the next
        // one.
        sendType = getIntent().getIntExtra("order_send_type_key", 0);

        if (companyEntity != null) {
            enterprise_name_tv.setText(companyEntity.getName());
            // The street is shown only when an address exists; otherwise the view keeps its layout
            // text.
            if (companyEntity.getAddress() != null) {
                enterprise_address_tv.setText(companyEntity.getAddress().getStreet());
            }
            enterprise_contact_tv.setText(companyEntity.getContact_name());
            enterprise_phone_tv.setText(companyEntity.getContact_tel());
        } else {
            // An empty object keeps companyEntity non-null even with no extras, because
            // checkParams and onActivityResult use it without a null check. Only the name and
            // address are copied from the bean, so the contact fields start empty and checkParams
            // rejects a submit until the user fills them in.
            companyEntity = new OrdersComInfo();
            enterpriseInfoBean = (EnterpriseInfoBean) getIntent().getSerializableExtra("enterprise_info_key");
            if (enterpriseInfoBean != null) {
                companyEntity.setName(enterpriseInfoBean.title);
                companyEntity.setAddress(enterpriseInfoBean.address);

                enterprise_name_tv.setText(companyEntity.getName());
                if (companyEntity.getAddress() != null) {
                    enterprise_address_tv.setText(companyEntity.getAddress().getStreet());
                }
            }
        }
    }

    @OnClick({R.id.next_bt_bt, R.id.iv_bar_back, R.id.enterprise_name_rl, R.id.enterprise_address_rl, R.id.enterprise_contact_rl, R.id.enterprise_phone_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back: //返回
                onBackPressed();
                break;
            case R.id.enterprise_contact_rl: //联系人
                // The current text is passed as the starting value, and the result comes back
                // under REQUEST_CODE_CONTACT; the phone case below asks for DIGITAL input instead.
                TextInputActivity.start2TextInput(this, "联系人", enterprise_contact_tv.getText().toString(), REQUEST_CODE_CONTACT, TextInputActivity.TextType.TEXT);
                break;
            case R.id.enterprise_phone_rl: //联系电话
                TextInputActivity.start2TextInput(this, "联系电话", enterprise_phone_tv.getText().toString(), REQUEST_CODE_PHONE, TextInputActivity.TextType.DIGITAL);
                break;
            case R.id.next_bt_bt:
                requestCommit();
                break;
            default:
                break;
        }
    }

    private void requestCommit() {
        // No request is built when validation fails; checkParams has already shown the reason.
        if (checkParams()) {
            StringBuilder urlBuilder = new StringBuilder("http://m.api-host.example/v2/user/company");
            // The session token goes in the query string, not the JSON body.
            urlBuilder.append("?token=").append(mApplication.getToken());
            BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(Request.Method.PUT, urlBuilder.toString(), BaseObject.class, new Response.Listener<BaseObject>() {
                @Override
                public void onResponse(BaseObject baseObjest) {
                    // A reply counts as success only when it is non-null and isReturnSuccess
                    // holds; anything else gets the same toast as a network error. This activity
                    // stays open under the next one.
                    if (baseObjest != null && baseObjest.isReturnSuccess()) {
                        Intent intent = new Intent(mContext, nextClazz);

                        intent.putExtra("order_send_type_key", sendType);
                        // The staff flag is read again from this activity's intent, defaulting to
                        // 0, and sent on under a different key name.
                        intent.putExtra("order_send_is_staff_key", getIntent().getIntExtra(IS_STAFF_KEY, 0));
                        startActivity(intent);
                    } else {
                        MyToast.showToast("提交失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    MyToast.showToast("提交失败");
                }
            }).setRequestBody(gson.toJson(companyEntity));
            executeRequest(request);
        }
    }

    /**
     * Checks run in order: contact name, then an empty phone, then the phone format. The first
     * failure shows its toast and stops, so at most one message appears. For example, an empty
     * name and an empty phone show only the name message. The company name and address are never
     * checked.
     */
    private boolean checkParams() {
        boolean isOk = false;
        if (TextUtils.isEmpty(companyEntity.getContact_name())) {
            MyToast.showToast("请填写联系人");
        } else if (TextUtils.isEmpty(companyEntity.getContact_tel())){
            MyToast.showToast("请输入联系电话");
        } else if(!IdCardUtil.isPhoneNo(companyEntity.getContact_tel())) {
            MyToast.showToast("请输入正确的联系电话");
        } else {
            isOk = true;
        }

        return isOk;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data changes nothing. resultCode is not checked, so any returned data
        // is applied. content is read once for the text cases, and the address case reads its own
        // extra.
        if (data != null) {
            String content = data.getStringExtra("content");
            switch (requestCode) {
                case REQUEST_CODE_NAME: //修改企业名称
                    companyEntity.setName(content);
                    enterprise_name_tv.setText(companyEntity.getName());
                    break;
                case REQUEST_CODE_ADDRESS: //修改企业地址
                    Address address = (Address) data.getSerializableExtra("address_param_key");
                    companyEntity.setAddress(address);
                    // The stored address is replaced even when the extra is null, but the street
                    // text is updated only when the address is non-null.
                    if (companyEntity.getAddress() != null) {
                        enterprise_address_tv.setText(companyEntity.getAddress().getStreet());
                    }
                    break;
                case REQUEST_CODE_CONTACT: //联系人
                    companyEntity.setContact_name(content);
                    enterprise_contact_tv.setText(companyEntity.getContact_name());
                    break;
                case REQUEST_CODE_PHONE:
                    companyEntity.setContact_tel(content);
                    enterprise_phone_tv.setText(companyEntity.getContact_tel());
                    break;
                default:
                    break;
            }
        }

        // The base class is called after the fields are updated, so it sees every result as well.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
