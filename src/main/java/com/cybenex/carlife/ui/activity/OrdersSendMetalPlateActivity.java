/*
 * Lets the user create an order, or edit one passed in by intent, for one of three order types
 * picked by an intent extra. The user gathers the car, damage, date, price, tags, description and
 * two to six photos, then submits and goes on to payment. init sets the screen up for the order
 * type and prefills it from existing data. It also fetches the OSS bucket and endpoint that photo
 * upload needs. onClick opens a picker or input screen for each row, and onActivityResult writes
 * each result into both the on-screen text and orderParams. The confirm button checks orderParams
 * and posts it as JSON. On success the new order id is handed to PayUtils. Photos are tracked in
 * certificatePicPathMap, and isUploaded makes uploads run one at a time.
 */
package com.cybenex.carlife.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.alicloud.ActionSheetPicSelectUtils;
import com.cybenex.carlife.alicloud.OSSInfoResult;
import com.cybenex.carlife.alicloud.OSSUtils;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.forum.CarTypeData;
import com.cybenex.carlife.model.orders.OrdersDetailsData;
import com.cybenex.carlife.model.orders.OrdersDetailsDataBean;
import com.cybenex.carlife.model.orders.OrdersTagsFormat;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.pingpp.PayUtils;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DateUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.TimeSelector;

public class OrdersSendMetalPlateActivity extends OrdersSendBaseActivity {
    /**
     * Tag ids come in two groups. tagA holds oily or water and tagB holds new or old. TAG_NO means
     * nothing is chosen in that group and is left out of the submitted tags.
     */
    private static final int TAG_NO = -1;
    private static final int TAG_OILY = 1;
    private static final int TAG_WATER = 2;
    private static final int TAG_NEW = 3;
    private static final int TAG_OLD = 4;

    // 选择图片请求码
    private static final int SELECT_PIC_REQUEST_CODE = 7001;
    /**
     * Each code sends a returning screen's result to its own branch in onActivityResult. Codes not
     * matched there fall through to the parent class.
     */
    private static final int INPUT_REQUEST_CODE_TYPE = 7002;
    private static final int INPUT_REQUEST_CODE_YEAR = 7003;
    private static final int INPUT_REQUEST_CODE_DAMAGE_PART = 7004;
    private static final int INPUT_REQUEST_CODE_DAMAGE_AREA = 7005;
    private static final int INPUT_REQUEST_CODE_DAMAGE_LEVEL = 7006;
    private static final int INPUT_REQUEST_CODE_DESC = 7008;
    private static final int INPUT_REQUEST_CODE_PRICE = 7009;
    private static final String FORMAT_TIME_STR_ALL = "yyyy.MM.dd  (HH:  mm)";
    /**
     * Used to show the picked service time after the time selector returns.
     */
    private static final String FORMAT_TIME_STR = "MM.dd  (HH:  mm)";
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    @Bind(R.id.order_car_type_tv)
    TextView order_car_type_tv;
    @Bind(R.id.order_car_year_tv)
    TextView order_car_year_tv;
    @Bind(R.id.order_damaged_part_tv)
    TextView order_damaged_part_tv;
    @Bind(R.id.order_damaged_area_tv)
    TextView order_damaged_area_tv;
    @Bind(R.id.order_damaged_level_tv)
    TextView order_damaged_level_tv;
    @Bind(R.id.order_damaged_area_rl)
    View order_damaged_area_rl;
    @Bind(R.id.order_service_date_tv)
    TextView order_service_date_tv;
    @Bind(R.id.order_price_tv)
    TextView order_price_tv;
    @Bind(R.id.oilyCB)
    CheckBox oilyCB;
    @Bind(R.id.waterCB)
    CheckBox waterCB;
    @Bind(R.id.newCB)
    CheckBox newCB;
    @Bind(R.id.oldCB)
    CheckBox oldCB;
    @Bind(R.id.order_desc_tv)
    TextView order_desc_tv;
    @Bind(R.id.enterpriseAddActionRL)
    View enterpriseAddActionRL;
    @Bind(R.id.certificateLayout)
    LinearLineWrapLayout certificateLayout;

    /**
     * Kept as a field so the shared item listener can dismiss the dialog that opened it.
     */
    WarningDialog damagedWd;

    OrdersDetailsData ordersDetailsData;
    /**
     * Serialized with gson as the create request body. It is filled by initUI, the result
     * branches, the time selector and the damage-level dialog.
     */
    OrderSendParams orderParams = new OrderSendParams();
    int tagA = TAG_NO;
    int tagB = TAG_NO;
    /**
     * The key is the path stored as the thumbnail's tag, either a local file path or a network
     * URL. The value starts equal to the key and becomes the uploaded URL after a successful
     * upload. Its size drives the six-photo limit, the add button's visibility and the two-photo
     * minimum.
     */
    private Map<String, String> certificatePicPathMap = Maps.newHashMap();
    private Map<String, View> certificatePicDelViewMap = Maps.newHashMap();
    /**
     * Both stay empty until requestOSSBucket succeeds. uploadPic2Alicloud refuses to upload while
     * either is empty.
     */
    private String bucket = "";
    private String endpoint = "";
    /**
     * Sent as the bucket type query value, and also passed into the object key for each upload.
     */
    String ossBucketType = "normal";

    /**
     * Read from the intent in init. 2, 3 and 4 pick the title, and 3 also hides the damaged-area
     * row and makes car type mandatory.
     */
    int sendType;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_send_banjin_layout;
    }

    /**
     * Prefills both the views and orderParams from an existing order. Nothing happens when data is
     * null.
     */
    private void initUI(OrdersDetailsData data) {
        if (data != null) {
            // Staff status comes from the order's creator. is_staff_set == 1 sets the initial
            // state of the fixed-price checkbox.
            if (data.getCreate_user() != null && data.getCreate_user().getIs_staff() == 1) {
                is_staff = 1;
                if (data.getIs_staff_set() == 1) {// 0，不默认，1，默认
                    is_staff_checked = true;
                } else {
                    is_staff_checked = false;
                }
            } else {
                is_staff = 0;
            }

            order_car_type_tv.setText(data.getCar_type());// 车辆车型
            orderParams.car_type = data.getCar_type();
            orderParams.car_type_id = data.getCar_type_id();
            order_car_year_tv.setText(data.getCar_year());// 车辆年份
            orderParams.car_year = data.getCar_year();
            order_damaged_part_tv.setText(data.getDamaged_part());// 预计受损部位
            orderParams.damaged_part = data.getDamaged_part();
            // For type 3 damaged_area is never copied, so it stays null in the request body.
            if (sendType != 3) {// 机电订单不需要受损面积
                order_damaged_area_tv.setText(String.valueOf(data.getDamaged_area()));// 预计受损面积
                orderParams.damaged_area = String.valueOf(data.getDamaged_area());
            }
            order_damaged_level_tv.setText(data.getDamaged_level());// 受损程度
            orderParams.damaged_level = data.getDamaged_level();
            order_service_date_tv.setText(data.getService_time_format());// 服务时间
            orderParams.service_time = data.getService_time();
            // Prices are held in cents and shown converted to yuan.
            order_price_tv.setText(CommonUtils.cent2YuanStr(data.getPrice_total()));// 竞价底价格
            orderParams.price_total = data.getPrice_total();

            List<OrdersTagsFormat> tags = data.getTags_format();
            // initUI runs before init attaches the checkbox listeners, so setChecked fires nothing
            // here and tagA/tagB must be set by hand. A later tag from the same group overwrites
            // an earlier one.
            for (OrdersTagsFormat ordersTag : tags) {
                // These ids are added here, but requestCommit clears the list and rebuilds it from
                // tagA and tagB before sending.
                orderParams.tags.add(ordersTag.getId());
                switch (ordersTag.getId()) {
                    case TAG_OILY:
                        oilyCB.setChecked(true);
                        tagA = TAG_OILY;
                        break;
                    case TAG_WATER:
                        waterCB.setChecked(true);
                        tagA = TAG_WATER;
                        break;
                    case TAG_NEW:
                        newCB.setChecked(true);
                        tagB = TAG_NEW;
                        break;
                    case TAG_OLD:
                        oldCB.setChecked(true);
                        tagB = TAG_OLD;
                        break;
                }
            }

            order_desc_tv.setText(data.getDescription());// 描述
            // Reads the value back from the view, so a null description ends up as the view's text
            // rather than null.
            orderParams.description = order_desc_tv.getText().toString();

            List<String> images = data.getImages();// 图片
            for (String url : images) {
                // Existing images are network URLs. addCertificateView already maps url to url, so
                // they count as uploaded and need no new upload.
                ImageView picView = addCertificateView(url, 1);// 直接加载网络图片
                certificatePicPathMap.put((String) picView.getTag(), url);
            }
            // Six photos is the cap. The add button is hidden once the cap is reached.
            if (certificatePicPathMap.size() >= 6) {
                enterpriseAddActionRL.setVisibility(View.GONE);
            } else {
                enterpriseAddActionRL.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void init() {
        // Defaults to 0 when the extra is absent. Type 0 matches none of the title branches, so
        // the title is left unset.
        sendType = getIntent().getIntExtra("order_send_type_key", 0);
        if (sendType == 3) {
            order_car_type_tv.setHint("");
            order_damaged_area_rl.setVisibility(View.GONE);
            tv_bar_title.setText("发布机电订单");
        } else {
            order_car_type_tv.setHint("选填");
            order_damaged_area_rl.setVisibility(View.VISIBLE);
            if (sendType == 2) {
                tv_bar_title.setText("发布钣金订单");
            } else if (sendType == 4) {
                tv_bar_title.setText("发布喷漆订单");
            }
        }
        // A serialized "data" extra puts the screen in edit mode. Without it, staff status comes
        // from its own extra.
        ordersDetailsData = (OrdersDetailsData) getIntent().getSerializableExtra("data");
        if (ordersDetailsData != null) {
            initUI(ordersDetailsData);
        } else {
            is_staff = getIntent().getIntExtra("order_send_is_staff_key", 0);
        }
        // The fixed-price row, declared in the base class, is shown only to staff.
        if (is_staff == 1) {
            fixedPriceDivide.setVisibility(View.VISIBLE);
            fixedPriceLayout.setVisibility(View.VISIBLE);
            fixedPriceCB.setChecked(is_staff_checked);
        } else {
            fixedPriceDivide.setVisibility(View.GONE);
            fixedPriceLayout.setVisibility(View.GONE);
        }

        // The listeners keep each pair exclusive. For example, checking oily sets tagA = 1 and
        // unchecks water. Water's listener then sees that oily is checked, so it leaves tagA at 1.
        // Unchecking the only checked box resets its group to TAG_NO.
        oilyCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tagA = TAG_OILY;
                    waterCB.setChecked(false);
                } else {
                    if (!waterCB.isChecked()) {
                        tagA = TAG_NO;
                    }
                }
            }
        });
        waterCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tagA = TAG_WATER;
                    oilyCB.setChecked(false);
                } else {
                    if (!oilyCB.isChecked()) {
                        tagA = TAG_NO;
                    }
                }
            }
        });
        newCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tagB = TAG_NEW;
                    oldCB.setChecked(false);
                } else {
                    if (!oldCB.isChecked()) {
                        tagB = TAG_NO;
                    }
                }
            }
        });
        oldCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tagB = TAG_OLD;
                    newCB.setChecked(false);
                } else {
                    if (!newCB.isChecked()) {
                        tagB = TAG_NO;
                    }
                }
            }
        });

        // The bucket is requested up front so it is ready before the first upload.
        requestOSSBucket();
    }

    // 获取ossbucket
    private void requestOSSBucket() {
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);
        String url = HttpURLAPI.buildGetURL("http://m.app.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<>(url, this).setListener(new Response.Listener<OSSInfoResult>() {
            @Override
            public void onResponse(OSSInfoResult result) {
                dismissLoadingDialog();
                if (result == null) {
                    MyToast.showToast("数据解析异常");
                    return;
                }
                if (result.status == 1) {
                    bucket = result.data.bucket;
                    endpoint = result.data.endpoint;
                } else {
                    MyToast.showToast(result.err_msg);
                }
            }
        }).setClazz(OSSInfoResult.class);
        executeRequest(request);
    }

    /**
     * Builds the final tag list from the two groups. For example, tagA = 2 and tagB = TAG_NO gives
     * [2].
     */
    private void requestCommit() {
        orderParams.tags.clear();
        if (tagA != TAG_NO) {
            orderParams.tags.add(tagA);
        }
        if (tagB != TAG_NO) {
            orderParams.tags.add(tagB);
        }

        // Copies the fixed-price choice as 1 or 0.
        orderParams.is_staff_set = is_staff_checked ? 1 : 0;
        if (checkField()) {
            // The order type is set only after validation passes. Before that it stays at -1.
            orderParams.type = sendType;
            Map<String, String> urlP = new HashMap<>();
            // The token goes in the query string and the order goes in the JSON body.
            urlP.put("token", mApplication.getToken());
            String url = HttpURLAPI.buildGetURL("http://m.app.example/v2/grab/create", urlP);
            BaseVolleyRequest request = new BaseVolleyRequest(Request.Method.POST, url, OrdersDetailsDataBean.class,
                    new Response.Listener<OrdersDetailsDataBean>() {
                        @Override
                        public void onResponse(OrdersDetailsDataBean result) {
                            if (result != null) {
                                // A successful create returns the stored order. Its id and
                                // price_total start the payment flow, with a charge URL built from
                                // the id and the token.
                                if (result.isReturnSuccess()) {
                                    ordersDetailsData = result.getData();
                                    if (ordersDetailsData != null) {
                                        String chargeUrl = String.format("http://m.app.example/v2/grab/%s/pay", ordersDetailsData.getId()) + "?token=" + MyApplication.getApplication().getToken();
                                        PayUtils.requestAccountInfo(ordersDetailsData.getId(), ordersDetailsData.getPrice_total(), 0, chargeUrl, OrdersSendMetalPlateActivity.this);
                                    } else {
                                        MyToast.showToast("发布失败");
                                    }
                                } else {
                                    MyToast.showToast(result.getErr_msg());
                                }
                            } else {
                                MyToast.showToast("发布失败");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dismissLoadingDialog();
                    MyToast.showToast("发布失败");
                }
            }).setRequestBody(gson.toJson(orderParams)).setParamType(BaseVolleyRequest.ParamType.JSON);
            executeRequest(request);
        }
    }

    /**
     * Checks run in a fixed order. The first failure shows its toast and returns false, and the
     * rest are skipped. On success it also rebuilds images from the photo map.
     */
    private boolean checkField() {
        if (sendType == 3 && TextUtils.isEmpty(orderParams.car_type)) {
            MyToast.showToast("请选择车型");
            return false;
        }
        if (TextUtils.isEmpty(orderParams.damaged_part)) {
            MyToast.showToast("请填写受损部位");
            return false;
        }
        if (TextUtils.isEmpty(orderParams.damaged_level)) {
            MyToast.showToast("请选择受损程度");
            return false;
        }
        // -1 means the price is unset or could not be parsed. A price of 0 passes this check.
        if (orderParams.price_total < 0) {
            MyToast.showToast("请填写价格");
            return false;
        }

        // Both values are in cents. The upper limit is skipped when the global config has not been
        // loaded.
        if (mApplication.getGlobalConfigData() != null && orderParams.price_total > mApplication.getGlobalConfigData().max_order_amount) {
            MyToast.showToast("订单价格不能超过" + CommonUtils.cent2YuanStr(mApplication.getGlobalConfigData().max_order_amount));
            return false;
        }

        if (orderParams.service_time <= 0) {
            MyToast.showToast("请选择日期");
            return false;
        }
        // service_time is in seconds and getStartTime is compared in milliseconds, hence the
        // ×1000.
        if (orderParams.service_time * 1000 < CommonUtils.getStartTime()) {
            MyToast.showToast("服务时间不能小于今天");
            return false;
        }
        if (TextUtils.isEmpty(orderParams.description)) {
            MyToast.showToast("请填写描述内容");
            return false;
        }
        // At least two photos are required, counting existing URLs and newly added ones.
        if (certificatePicPathMap.size() < 2) {
            MyToast.showToast("请添加图片");
            return false;
        }

        if (orderParams.images == null) {
            orderParams.images = Lists.newArrayList();
        } else {
            orderParams.images.clear();
        }
        // The images list follows HashMap iteration order, not the on-screen order of the
        // thumbnails.
        for (String key : certificatePicPathMap.keySet()) {
            orderParams.images.add(certificatePicPathMap.get(key));
        }
        return true;
    }

    @OnClick({R.id.iv_bar_back, R.id.order_car_type_rl, R.id.order_car_year_rl, R.id.order_damaged_part_rl,
            R.id.order_damaged_area_rl, R.id.order_damaged_level_rl, R.id.order_service_date_rl, R.id.order_price_rl,
            R.id.oilyCBRl, R.id.waterCBRl, R.id.newCBRl, R.id.oldCBRl, R.id.order_desc_tv, R.id.order_confirm_bt,
            R.id.enterpriseAddActionRL})
    public void onClick(View view) {
        Intent i;
        // A second guard on top of the binder's debouncing. It drops a click that comes too soon
        // after the previous one.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:// 左上角返回
                onBackPressed();
                break;
            case R.id.order_car_type_rl:
                i = new Intent(mContext, ForumSelectCarActivity.class);//选车
                startActivityForResult(i, INPUT_REQUEST_CODE_TYPE);
                break;
            case R.id.order_car_year_rl:
                // car_type_id starts at -1, so the year picker opens only after a car type has
                // been chosen, because years are listed per car type id.
                if (orderParams != null && orderParams.car_type_id >= 0) {
                    i = new Intent(mContext, OrdersInputAndSelectActivity.class);
                    i.putExtra("title", "年份");
                    i.putExtra("text", order_car_year_tv.getText().toString());
                    i.putExtra("color_id_key", orderParams.car_type_id);//根据车型id选年份
                    i.putExtra("select_mode_key", 1);
                    startActivityForResult(i, INPUT_REQUEST_CODE_YEAR);
                } else {
                    MyToast.showToast("请先选择车型");
                }

                break;
            case R.id.order_damaged_part_rl://不允许为空字符串
                TextInputActivity.start2TextInput(this, "受损部位", order_damaged_part_tv.getText().toString(),
                        INPUT_REQUEST_CODE_DAMAGE_PART, TextInputActivity.TextType.TEXT);
                break;
            case R.id.order_damaged_area_rl://允许为空字符串
                TextInputActivity.start2TextInput(this, "受损面积", order_damaged_area_tv.getText().toString(),
                        INPUT_REQUEST_CODE_DAMAGE_AREA, TextInputActivity.TextType.DIGITAL);
                break;
            // Each item's own text becomes the damage level through the listener below, so this
            // dialog does not use INPUT_REQUEST_CODE_DAMAGE_LEVEL.
            case R.id.order_damaged_level_rl:
                damagedWd = new WarningDialog();
                damagedWd.setTitle("受损程度");
                View viewDialog = mLayoutInflater.inflate(R.layout.activity_orders_send_banjin_select_dialog, null);
                viewDialog.findViewById(R.id.mildItem).setOnClickListener(listener);
                viewDialog.findViewById(R.id.moderateItem).setOnClickListener(listener);
                viewDialog.findViewById(R.id.seriousItem).setOnClickListener(listener);
                damagedWd.setmView(viewDialog);
                damagedWd.setHiddenConfirmBtn(true);
                damagedWd.show(getSupportFragmentManager(), "select_damaged_dialog");
                break;
            case R.id.order_service_date_rl:
                // Converts the stored seconds to milliseconds. An unset time of 0 becomes 0. The
                // handler converts back with integer division, so 90,500 ms is stored as 90 s.
                long timestamp = orderParams.service_time * 1000;
                DateUtils.showTimeSelected(this, TimeSelector.MODE.YMDHM, timestamp, new TimeSelector.ResultHandler() {
                    @Override
                    public void timeHandle(String time, long timestamp) {
                        Timber.d("timeHandle: time = %s, timestamp = %s", time, timestamp);
                        orderParams.service_time = timestamp / 1000;
                        order_service_date_tv.setText(CommonUtils.getFormatTimeStr(orderParams.service_time * 1000, OrdersSendMetalPlateActivity.FORMAT_TIME_STR));
                    }
                });
                break;
            // Toggling the box fires its change listener, which updates tagA or tagB and unchecks
            // the partner box.
            case R.id.oilyCBRl:
                oilyCB.setChecked(!oilyCB.isChecked());
                break;
            case R.id.waterCBRl:
                waterCB.setChecked(!waterCB.isChecked());
                break;
            case R.id.newCBRl:
                newCB.setChecked(!newCB.isChecked());
                break;
            case R.id.oldCBRl:
                oldCB.setChecked(!oldCB.isChecked());
                break;
            case R.id.order_desc_tv://描述内容
                TextInputActivity.start2TextInput(this, "描述内容", order_desc_tv.getText().toString(),
                        INPUT_REQUEST_CODE_DESC, TextInputActivity.TextType.TEXT);
                break;
            case R.id.enterpriseAddActionRL:
                if (certificatePicPathMap.size() >= 6) {
                    MyToast.showToast("最多添加6张");
                    break;
                }
                openPicSelect(SELECT_PIC_REQUEST_CODE);
                break;
            case R.id.order_price_rl:
                String priceStr = "";
                if (orderParams.price_total > 0) {
                    priceStr = CommonUtils.cent2YuanStr(orderParams.price_total).replace("\uffe5", "");
                }
                TextInputActivity.start2TextInput(this, "价格（元）", priceStr, INPUT_REQUEST_CODE_PRICE, TextInputActivity.TextType.MONEY);
                break;
            case R.id.order_confirm_bt:// 发布按钮
                requestCommit();
                break;
        }
    }

    /**
     * Every dialog item is a TextView. Its label is stored as damaged_level and shown, then the
     * dialog is closed.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String damagedLevelStr = ((TextView) v).getText().toString();
            orderParams.damaged_level = damagedLevelStr;
            order_damaged_level_tv.setText(orderParams.damaged_level);
            if (damagedWd != null) {
                damagedWd.dismiss();
            }
        }
    };

    // 添加图片
    private void openPicSelect(int requestCode) {
        // Lets the picker return only as many photos as are still allowed. For example, with 4
        // already added the max count is 2.
        ImageSelector imageSelector = ImageSelector.getInstance()
                .setSelectModel(1)
                .setShowCamera(true)
                .setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))
                .setMaxCount(6 - certificatePicPathMap.size());
        imageSelector.startSelect(mContext, requestCode);
    }

    /**
     * Builds one thumbnail and registers it in both maps under path. The path is also stored as
     * the image view's tag, and that tag is the map key used later on delete and after upload.
     */
    private ImageView addCertificateView(String path, int type) {// 0,直接加载文件 1,直接加载网络图片
        final View certificateView = mLayoutInflater.inflate(
                R.layout.activity_real_auth_child_layout_certificate_add, null);

        final ImageView certificateAddIV = (ImageView) certificateView
                .findViewById(R.id.certificateAddIV);
        certificateAddIV.setTag(path);

        ImageView certificateDelIV = (ImageView) certificateView
                .findViewById(R.id.certificateDelIV);
        // Delete removes the entry from both maps and the thumbnail from the layout, then shows
        // the add button again once the count is below six.
        certificateDelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tagKey = certificateAddIV.getTag();
                certificatePicPathMap.remove(tagKey);
                if (certificatePicPathMap.size() >= 6) {
                    enterpriseAddActionRL.setVisibility(View.GONE);
                } else {
                    enterpriseAddActionRL.setVisibility(View.VISIBLE);
                }
                certificatePicDelViewMap.remove(tagKey);
                certificateLayout.removeView(certificateView);
            }
        });

        // type 0 loads a local file. Anything else is loaded as a network image with Picasso,
        // cropped to 60 dp.
        if (type == 0) {
            RealNameAuthenticationActivity.showPic2ImageView(path, certificateAddIV);// 直接加载文件
        } else {
            Picasso.with(mContext).load(path).placeholder(R.drawable.loading_img_s).error(R.drawable.loading_img_s)
                    .resize(DensityUtils.dp2px(mContext, 60), DensityUtils.dp2px(mContext, 60)).centerCrop().into(certificateAddIV);
        }

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                DensityUtils.dp2px(mContext, 80),
                DensityUtils.dp2px(mContext, 95));
        // The index is the current photo count, taken before the map put, so the new thumbnail
        // goes right after the existing ones.
        certificateLayout.addView(certificateView, certificatePicPathMap.size(),
                params);

        certificatePicPathMap.put(path, path);
        certificatePicDelViewMap.put(path, certificateDelIV);

        // The returned view's tag is the map key that the upload callbacks use.
        return certificateAddIV;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Timber.d("onActivityResult: data = %s", data);
        // Every result is also offered to PayUtils once an order exists, since payment screens
        // return here too.
        if (ordersDetailsData != null) {
            PayUtils.onActivityResult(requestCode, resultCode, data, ordersDetailsData.getId(), this);
        }
        if (requestCode == SELECT_PIC_REQUEST_CODE) {
            ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data,
                    new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                        @Override
                        public void callBack(final List<String> pathList, final int requestCode) {
                            if (requestCode == SELECT_PIC_REQUEST_CODE) {
                                // All picked paths get thumbnails first. Uploads then run on a
                                // worker thread, one at a time.
                                for (int i = 0; i < pathList.size(); i++) {
                                    String path = pathList.get(i);
                                    addCertificateView(path, 0);
                                }
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // Walks the thumbnails by child index and uploads only
                                        // those whose tag is in this batch. Each child is assumed
                                        // to be a RelativeLayout with the image as its first
                                        // child.
                                        for (int i = 0; i < certificatePicPathMap.size() && !hasDestroyed(); i++) {
                                            RelativeLayout relativeLayout = (RelativeLayout) certificateLayout.getChildAt(i);
                                            final ImageView picView = (ImageView) relativeLayout.getChildAt(0);
                                            final String path = (String) picView.getTag();
                                            if (pathList.contains(path)) {
                                                final String msgSuffix = "照片 " + (i + 1) + "\n " + path;
                                                isUploaded = false;
                                                // The upload itself is posted to the main thread 100
                                                // ms later. This thread then polls isUploaded every
                                                // 100 ms and moves to the next photo only once a
                                                // callback sets it, or the activity is destroyed.
                                                mHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        uploadPic2Alicloud(path, msgSuffix, picView, requestCode);
                                                    }
                                                }, 100);
                                                // 等待当前图片上传完成
                                                while (!isUploaded && !hasDestroyed()) {
                                                    SystemClock.sleep(100);
                                                }
                                            }
                                        }
                                    }
                                }.start();
                            }
                        }

                        @Override
                        public void callBack(final String path, int requestCode) {
                            final ImageView picView = addCertificateView(path, 0);
                            // A single photo is labelled with the count after it was added, so
                            // adding to three existing photos shows "4".
                            String msgSuffix = "图片" + certificatePicPathMap.size() + "\n " + path;
                            uploadPic2Alicloud(path, msgSuffix, picView, requestCode);
                        }
                    });
        } else {
            if (data != null) {
                // Input screens return trimmed text under "content". A missing value stays null
                // and is stored as null.
                String content = data.getStringExtra("content");
                if (content != null) {
                    content = content.trim();
                }
                switch (requestCode) {
                    case INPUT_REQUEST_CODE_TYPE:
                        CarTypeData carTypeData = (CarTypeData) data.getSerializableExtra("data");
                        if (carTypeData != null) {
                            orderParams.car_type_id = carTypeData.id;
                            // The car label is brand and series joined by a dot, for example "A"
                            // and "B" give "A.B". The id is kept for the year picker.
                            orderParams.car_type = carTypeData.car_brand + "." + carTypeData.car_series;
                            order_car_type_tv.setText(orderParams.car_type);
                        }
                        break;
                    case INPUT_REQUEST_CODE_YEAR:
                        orderParams.car_year = data.getStringExtra("name");
                        order_car_year_tv.setText(orderParams.car_year);
                        break;
                    case INPUT_REQUEST_CODE_DAMAGE_PART:
                        orderParams.damaged_part = content;
                        order_damaged_part_tv.setText(orderParams.damaged_part);
                        break;
                    case INPUT_REQUEST_CODE_DAMAGE_AREA:
                        orderParams.damaged_area = content;
                        order_damaged_area_tv.setText(orderParams.damaged_area);
                        break;
                    case INPUT_REQUEST_CODE_DAMAGE_LEVEL:
                        orderParams.damaged_level = content;
                        order_damaged_level_tv.setText(orderParams.damaged_level);
                        break;
                    case INPUT_REQUEST_CODE_DESC:
                        orderParams.description = content;
                        order_desc_tv.setText(orderParams.description);
                        break;
                    case INPUT_REQUEST_CODE_PRICE:
                        try {
                            // If the input cannot be converted, price_total is reset to -1 and the
                            // text is cleared, so checkField asks for a price again.
                            orderParams.price_total = CommonUtils.yuanStr2Cent(content);
                            order_price_tv.setText(CommonUtils.cent2YuanStr(orderParams.price_total));
                        } catch (Exception e) {
                            orderParams.price_total = -1;
                            order_price_tv.setText("");
                        }
                        break;
                }
            }
            // Reached only for request codes other than the photo picker.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Volatile because the worker thread polls it while the main thread and the upload callbacks
     * write it.
     */
    volatile boolean isUploaded = false;

    private void uploadPic2Alicloud(String path, String msgSuffix, final ImageView picView, final int requestCode) {
        // With no bucket yet, the bucket is requested again and the upload counts as finished (and
        // failed), so a waiting worker loop can move on.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("图片上传失败");
            isUploaded = true;
            return;
        }
        final ProgressDialog pd = createProgressLoadingDialog();
        pd.setProgress(0);
        pd.setMessage("正在上传" + msgSuffix);
        pd.show();

        Timber.d("uploadPic2Alicloud: upload_file_path = %s", path);
        // The object is stored under a key built from the bucket type and the local path.
        final String objectKey = OSSUtils.getObjectKey(ossBucketType, path);
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percent of bytes sent. For example, 512 of 2048 gives 25.
                int progress = (int) (currentSize * 100.0F / totalSize);
                pd.setProgress(progress);
                pd.show();
            }
        });

        isUploaded = false;
        OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Timber.d("uploadPic2Alicloud: PutObjectResult ResponseHeader=%s, StatusCode=%s",
                        result.getResponseHeader().toString(), result.getStatusCode());
                pd.cancel();
                if (result.getStatusCode() == 200) {
                    final String url = "http://" + bucket + "." + endpoint + "/" + objectKey;
                    switch (requestCode) {
                        case SELECT_PIC_REQUEST_CODE:
                            // The map update runs on the main thread, and isUploaded is set only
                            // after it, so the next upload starts after this photo's URL is
                            // stored.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    certificatePicPathMap.put((String) picView.getTag(), url);
                                    if (certificatePicPathMap.size() >= 6) {
                                        enterpriseAddActionRL.setVisibility(View.GONE);
                                    } else {
                                        enterpriseAddActionRL.setVisibility(View.VISIBLE);
                                    }
                                    isUploaded = true;
                                }
                            });
                            break;
                    }
                    MyToast.showToast("上传成功");
                } else {
                    // Any other status still marks the upload finished so a waiting loop does not
                    // stall.
                    isUploaded = true;
                    MyToast.showToast("上传失败");
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Timber.d("uploadPic2Alicloud: onFailure: " + request.getUploadFilePath() + "\n上传失败");
                MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
                // 请求发生异常
                pd.cancel();
                // Failure also releases the waiting loop. The exceptions are logged only.
                isUploaded = true;
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Timber.e("onFailure: ErrorCode=" + serviceException.getErrorCode());
                    Timber.e("onFailure: RequestId=" + serviceException.getRequestId());
                    Timber.e("onFailure: HostId=" + serviceException.getHostId());
                    Timber.e("onFailure: RawMessage=" + serviceException.getRawMessage());
                }
                MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
            }
        });
    }

    // 退出时确认框
    @Override
    public void onBackPressed() {
        // Both the system back key and the back arrow show this confirmation. Only state 1, the
        // abandon button, closes the screen.
        WarningDialog wd = createWarnDialog();
        wd.setCancelable(true);
        wd.setMessage("放弃发布订单？");
        wd.setCancelBtn("取消");
        wd.setmEnsure("放弃");
        wd.setHiddenConfirmBtn(false);
        wd.setConfirmBtnEnable(true);
        wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog warningDialog, int state) {
                if (state == 1) {
                    finish();
                }
            }
        });
        wd.show(getSupportFragmentManager(), "exit_edit");
    }

    /**
     * Serialized by gson, so each field name is a JSON key sent to the server. Renaming a field
     * changes the payload.
     */
    class OrderSendParams {
        int type = -1;// 2 钣金 3 机电 4 喷漆
        String car_type;
        String car_year;
        String damaged_part;
        String damaged_area;
        String damaged_level;
        long service_time; // 服务时间
        /**
         * -1 means unset. checkField rejects negative prices, and the price row shows an empty
         * input for any price that is not positive.
         */
        long price_total = -1; // 竞价底价
        int is_staff_set = 0;

        /**
         * -1 until a car type is chosen. The year picker checks this value.
         */
        int car_type_id = -1;
        List<Integer> tags = Lists.newArrayList(); //标签ID
        String description; // 描述
        List<String> images = Lists.newArrayList(); // 图片
    }
}
