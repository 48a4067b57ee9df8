/*
 * Lets the user create or edit one address and returns the outcome to the caller. init reads the
 * mode and an optional bean from the launching intent and fills the form. Name and phone are
 * edited in TextInputActivity and come back through onActivityResult, the region comes from a
 * SelectAddressPopWindow whose data is loaded on a worker thread, and street text is copied into
 * the bean on each keystroke. All edits accumulate in addressBean, which saveAddress validates and
 * posts as JSON or deleteAddress removes by id. exitPage then puts an AddressEditResult, plus the
 * bean for add and modify, into the result and finishes.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.addresslinkage.ui.SelectAddressPopWindow;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.db_.data_manager.AddressLocalDataManager;
import com.cybenex.carlife.model.personal.MyAddressBean;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.IdCardUtil;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.NetworkUtil;
import com.cybenex.carlife.utils.Timber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressEditActivity extends BaseNetCompatActivity {

    /**
     * Extra keys shared with callers: the mode and bean go in, and the bean and an
     * AddressEditResult come back under ADDRESS_BEAN_KEY and ADDRESS_EDIT_RESULT_KEY.
     */
    public static final String ADDRESS_INFO_MODE_KEY = "position_info_mode_key";
    public static final String ADDRESS_BEAN_KEY = "position_bean_key";
    public static final String ADDRESS_EDIT_RESULT_KEY = "address_edit_result_key";

    /**
     * Request codes that onActivityResult uses to tell which field the returned text belongs to.
     */
    private static final int INPUT_REQUEST_CODE_NAME = 5001;
    private static final int INPUT_REQUEST_CODE_PHONE = 5002;

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.nameTV)
    TextView nameTV;
    @Bind(R.id.phoneTV)
    TextView phoneTV;
    @Bind(R.id.areaLayout)
    View areaLayout;
    @Bind(R.id.areaTV)
    TextView areaTV;
    @Bind(R.id.streetET)
    TextView streetET;

    AddressInfoMode mode;

    /**
     * Working copy of the address; it is never null after init when the mode is CREATE or MODIFY,
     * and every edit writes into it before save.
     */
    MyAddressBean addressBean;
    /**
     * Region lists cached across picker openings; each is reloaded only while null or empty.
     * cityMap is keyed by province and countyMap by city name.
     */
    List<String> provinceList;
    Map<String, List<String>> cityMap;
    Map<String, List<String>> countyMap;
    /**
     * Set by any edit; decides whether back asks for confirmation before leaving.
     */
    boolean isChange = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_address_edit_layout;
    }

    @Override
    protected void init() {
        // The mode decides the title, whether the right bar text offers delete, and which result
        // save reports. When the mode is missing, neither branch runs and addressBean keeps
        // whatever came in the intent.
        mode = (AddressInfoMode) getIntent().getSerializableExtra(ADDRESS_INFO_MODE_KEY);
        addressBean = (MyAddressBean) getIntent().getSerializableExtra(ADDRESS_BEAN_KEY);
        if (mode == AddressInfoMode.CREATE) {
            tv_bar_title.setText("添加新地址");
            addressBean = new MyAddressBean();
        } else if (mode == AddressInfoMode.MODIFY) {
            tv_bar_title.setText("编辑地址");
            tv_bar_right.setText("删除");
            // A MODIFY launch without a bean still gets an empty one, so later field writes have a
            // target.
            if (addressBean == null) {
                addressBean = new MyAddressBean();
            } else {
                nameTV.setText(addressBean.receiver);
                phoneTV.setText(addressBean.phone);
                areaTV.setText(
                        String.valueOf(addressBean.province + " " + addressBean.city + " " + addressBean.county)
                );
                streetET.setText(addressBean.street);
            }
        }
        // The watcher is added after streetET.setText, so filling in an existing street does not
        // mark the form as changed.
        streetET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies every keystroke into the bean, so save always sends the current street
                // text.
                isChange = true;
                addressBean.street = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.nameLayout, R.id.phoneLayout, R.id.areaLayout, R.id.saveBt, R.id.iv_bar_back, R.id.tv_bar_right})
    public void onClick(View view) {
        // A second tap within the utility's short window is ignored before any case runs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.nameLayout:
                // Opening the editor counts as a change even if the user returns the same text.
                isChange = true;
                TextInputActivity.start2TextInput(AddressEditActivity.this, "联系人",
                        addressBean.receiver, INPUT_REQUEST_CODE_NAME, TextInputActivity.TextType.TEXT);
                break;
            case R.id.phoneLayout:
                isChange = true;
                TextInputActivity.start2TextInput(AddressEditActivity.this, "联系电话",
                        addressBean.phone, INPUT_REQUEST_CODE_PHONE, TextInputActivity.TextType.DIGITAL);
                break;
            case R.id.areaLayout:
                isChange = true;
                // A fresh popup is built on each tap; only the region lists are kept between taps.
                final SelectAddressPopWindow mSelectAddressPopWindow = new SelectAddressPopWindow(mContext);
                showLoadingDialog();
                // load the region data off the UI thread, then show the picker
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mSelectAddressPopWindow.setAddressSelectedListener(new SelectAddressPopWindow.OnAddressSelectedListener() {
                            @Override
                            public void onCallBack(String province, String city, String county) {
                                // Runs when the user confirms a region; it writes all three parts
                                // into the bean and refreshes the label, joined by single spaces.
                                addressBean.province = province;
                                addressBean.city = city;
                                addressBean.county = county;
                                areaTV.setText(
                                        String.valueOf(addressBean.province + " " + addressBean.city + " " + addressBean.county)
                                );
                            }
                        });
                        // Preselects a fixed province, city and district before any data is
                        // supplied.
                        mSelectAddressPopWindow.setSelectedAddress("四川省", "成都市", "高新区");
                        if (provinceList == null || provinceList.isEmpty()) {
                            provinceList = getProvinceList();
                        }
                        if (cityMap == null || cityMap.isEmpty()) {
                            cityMap = getCityMap(provinceList);
                        }
                        // Flattens every province's city list into one list so each city gets its
                        // county list; for example, two provinces with 3 and 2 cities give 5
                        // county lookups.
                        List<String> allCityList = new ArrayList<>();
                        for (List<String> cList : cityMap.values()) {
                            allCityList.addAll(cList);
                        }
                        if (countyMap == null || countyMap.isEmpty()) {
                            countyMap = getCountyMap(allCityList);
                        }
                        mSelectAddressPopWindow.initData(provinceList, cityMap, countyMap);
                        // Dismissing the loading dialog and showing the popup touch views, so both
                        // go back to the UI thread once all lists are ready.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                hideInputMethod();
                                mSelectAddressPopWindow.showAtLocation(areaLayout, Gravity.BOTTOM, 0, 0);
                            }
                        });
                    }
                }).start();
                break;
            case R.id.saveBt:
                saveAddress();
                break;
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_bar_right:
                // The right bar text is labelled for delete only in MODIFY mode, so the tap does
                // nothing when creating.
                if (mode == AddressInfoMode.MODIFY) {
                    final WarningDialog wd = new WarningDialog();
                    wd.setMessage("确认要删除次地址？");
                    wd.setmEnsure("删除");
                    wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog warningDialog, int state) {
                            // Only state 1 triggers the delete; any other state leaves the address
                            // in place.
                            if (state == 1) {
                                deleteAddress(addressBean.id);
                            }
                        }
                    });
                    wd.show(getSupportFragmentManager(), "delete_address");
                }
                break;
        }

    }

    private List<String> getProvinceList() {
        AddressLocalDataManager dataManager = AddressLocalDataManager.getInstance(mContext);
        return dataManager.getProvinceList();
    }

    /**
     * Returns null, not an empty map, when there are no provinces; otherwise it holds one entry
     * per province, queried one at a time. getCountyMap below does the same per city.
     */
    private Map<String, List<String>> getCityMap(List<String> provinceList) {
        Map<String, List<String>> map = null;
        if (provinceList != null && !provinceList.isEmpty()) {
            AddressLocalDataManager dataManager = AddressLocalDataManager.getInstance(mContext);
            map = new HashMap<>();
            for (String province : provinceList) {
                map.put(province, dataManager.getCityList(province));
            }
        }
        return map;
    }

    private Map<String, List<String>> getCountyMap(List<String> allCityList) {
        Map<String, List<String>> map = null;
        if (allCityList != null && !allCityList.isEmpty()) {
            AddressLocalDataManager dataManager = AddressLocalDataManager.getInstance(mContext);
            map = new HashMap<>();
            for (String city : allCityList) {
                map.put(city, dataManager.getCountyList(city));
            }
        }
        return map;
    }

    /**
     * Sends the token and the address id as query parameters of a DELETE; for example, id 42
     * appends &id=42 after the token. Success closes the page with DELETE, while any failure only
     * shows a toast and keeps the page open.
     */
    private void deleteAddress(int id) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            return;
        }
        String query = "?token=" + mApplication.getToken();
        String idQuery = "&id=" + id;
        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.DELETE,
                "http://api.service.example/v2/user/address" + query + idQuery,
                BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject result) {
                        Timber.d("onResponse: result = %s", result);
                        dismissLoadingDialog();
                        if (result != null && result.isReturnSuccess()) {
                            MyToast.showToast("删除成功");
                            exitPage(AddressEditResult.DELETE);
                        } else {
                            MyToast.showToast("删除失败");

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("删除失败");
            }
        });
        executeRequest(request);
    }

    /**
     * Network is checked before the fields, so an offline user sees the network toast even with an
     * invalid form. The same POST serves both modes, and after success the result is chosen from
     * the mode.
     */
    private void saveAddress() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            MyToast.showToast("网络异常");
            return;
        }
        if (!checkField()) {
            return;
        }
        String query = "?token=" + mApplication.getToken();
        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.POST,
                "http://api.service.example/v2/user/address" + query,
                BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject result) {
                        Timber.d("onResponse: result = %s", result);
                        dismissLoadingDialog();
                        if (result != null && result.isReturnSuccess()) {
                            MyToast.showToast("保存成功");
                            if (mode == AddressInfoMode.CREATE) {
                                exitPage(AddressEditResult.ADD);
                            } else if (mode == AddressInfoMode.MODIFY) {
                                exitPage(AddressEditResult.MODIFY);
                            }
                        } else {
                            MyToast.showToast("保存失败");

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("保存失败");
            }
        });
        // The whole bean is serialized as the body, so every field set on this page, including
        // region and street, goes to the server.
        String data = gson.toJson(addressBean);
        request.setRequestBody(data);
        executeRequest(request);
    }

    /**
     * Checks run in order and stop at the first failure, which gets its own toast; for example, an
     * empty receiver is reported even if the phone is also wrong. The street must be at least 5
     * characters, so "1234" fails and "12345" passes.
     */
    private boolean checkField() {
        boolean pass = false;
        if (TextUtils.isEmpty(addressBean.receiver)) {
            MyToast.showToast("请填写联系人");
        } else if (TextUtils.isEmpty(addressBean.phone)
                || !IdCardUtil.isPhoneNo(addressBean.phone)) {
            MyToast.showToast("请输入正确的联系电话");
        } else if (TextUtils.isEmpty(addressBean.province)
                || TextUtils.isEmpty(addressBean.city)
                || TextUtils.isEmpty(addressBean.county)) {
            MyToast.showToast("请选择所在地区");
        } else if (TextUtils.isEmpty(addressBean.street) || addressBean.street.length() < 5) {
            MyToast.showToast("详细地址不少于5字");
        } else {
            pass = true;
        }
        return pass;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not the result code, so any returned content
        // overwrites the field; a missing extra sets it to null.
        if (data != null) {
            String content = data.getStringExtra("content");
            switch (requestCode) {
                case INPUT_REQUEST_CODE_NAME:
                    addressBean.receiver = content;
                    nameTV.setText(content);
                    break;
                case INPUT_REQUEST_CODE_PHONE:
                    addressBean.phone = content;
                    phoneTV.setText(content);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no edits, back leaves at once without setting a result; otherwise, confirming the
        // dialog exits with NONE.
        if (!isChange) {
            super.onBackPressed();
        } else {
            WarningDialog wd = createWarnDialog();
            if (mode == AddressInfoMode.MODIFY) {
                wd.setMessage("确认退出编辑模式？");
                wd.setmEnsure("确认");
            } else {
                wd.setMessage("放弃发布新职位？");
                wd.setmEnsure("放弃");
            }
            wd.setCancelBtn("取消");
            wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog warningDialog, int state) {
                    if (state == 1) {
                        exitPage(AddressEditResult.NONE);
                    }
                }
            });
            wd.show(getSupportFragmentManager(), "exit_edit");
        }
    }

    private void exitPage(AddressEditResult editResult) {
        // Reuses the launching intent as the result, so its original extras come back too. For ADD
        // and MODIFY the edited bean replaces the bean extra, while for DELETE and NONE any bean
        // passed in comes back unchanged.
        Intent intent = getIntent();
        intent.putExtra(ADDRESS_EDIT_RESULT_KEY, editResult);
        if (editResult == AddressEditResult.ADD || editResult == AddressEditResult.MODIFY) {
            intent.putExtra(ADDRESS_BEAN_KEY, addressBean);
        }
        // RESULT_OK is used for every outcome, including NONE, so callers read
        // ADDRESS_EDIT_RESULT_KEY to tell them apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    public enum AddressInfoMode implements Serializable {
        CREATE,
        MODIFY,
    }

    /**
     * NONE is sent when the user leaves after confirming the exit dialog, with no request made to
     * the server.
     */
    public enum AddressEditResult implements Serializable {
        ADD,
        MODIFY,
        DELETE,
        NONE,
    }
}
