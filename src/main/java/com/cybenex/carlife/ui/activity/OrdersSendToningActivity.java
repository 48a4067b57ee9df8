/*
 * Builds and submits a paint-toning order through a form whose values live in orderParams,
 * starting blank or prefilled from an OrdersDetailsData passed as the "data" extra. Each row opens
 * a picker or text-input screen with its own request code, and onActivityResult writes the
 * returned value into both orderParams and the matching TextView; choosing a brand clears color
 * and code, and choosing a color clears code. Pictures go into certificatePicPathMap and the wrap
 * layout and are uploaded to OSS with a bucket and endpoint fetched at start, which turns each map
 * value from a local path into a URL. requestCommit rebuilds the tags, validates through
 * checkField, posts JSON and passes the created order to PayUtils.
 */
package com.cybenex.carlife.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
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

public class OrdersSendToningActivity extends OrdersSendBaseActivity {

    /**
     * Request codes 7001 to 7009 tell returning screens apart in onActivityResult. The picture
     * code is handled by the selector utility and is never passed on to super.onActivityResult;
     * all the other codes are.
     */
    private static final int SELECT_PIC_REQUEST_CODE = 7001;
    private static final int INPUT_REQUEST_CODE_TYPE = 7002;
    private static final int INPUT_REQUEST_CODE_YEAR = 7003;
    private static final int INPUT_REQUEST_CODE_PAINT_BRAND = 7004;
    private static final int INPUT_REQUEST_CODE_PAINT_COLOR = 7005;
    private static final int INPUT_REQUEST_CODE_PAINT_COLOR_NUM = 7006;
    private static final int INPUT_REQUEST_CODE_PAINT_NUMBER = 7007;
    private static final int INPUT_REQUEST_CODE_DESC = 7008;
    private static final int INPUT_REQUEST_CODE_PRICE = 7009;
    /**
     * Used for the date row after a new time is picked; it shows month, day, hour and minute but
     * no year.
     */
    private static final String FORMAT_TIME_STR = "MM.dd  (HH:  mm)";
    private static final String FORMAT_TIME_STR_ALL = "yyyy.MM.dd  (HH:  mm)";
    /**
     * Assigned by OrdersSendToningActivity$$ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.order_car_type_tv)
    TextView order_car_type_tv;
    @Bind(R.id.order_car_year_tv)
    TextView order_car_year_tv;
    @Bind(R.id.order_paint_brand_tv)
    TextView order_paint_brand_tv;
    @Bind(R.id.order_paint_color_tv)
    TextView order_paint_color_tv;
    @Bind(R.id.order_paint_color_num_tv)
    TextView order_paint_color_num_tv;
    @Bind(R.id.order_paint_number_tv)
    TextView order_paint_number_tv;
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
     * Holds the order being edited when the "data" extra is present, and is replaced by the
     * server's created order in requestCommit. While it is non-null, onActivityResult passes every
     * result and this id to PayUtils.
     */
    OrdersDetailsData ordersDetailsData;
    /**
     * The only source of the submitted request body; the TextViews just mirror its fields.
     */
    OrderSendParams orderParams = new OrderSendParams();
    /**
     * Tag ids 1 to 4 are the same ids read from getTags_format in initUI and sent in
     * orderParams.tags. tagA holds the oily/water choice and tagB the new/old choice; TAG_NO means
     * nothing is chosen in that pair.
     */
    private static final int TAG_NO = -1;
    private static final int TAG_OILY = 1;
    private static final int TAG_WATER = 2;
    private static final int TAG_NEW = 3;
    private static final int TAG_OLD = 4;
    int tagA = TAG_NO;
    int tagB = TAG_NO;
    /**
     * Keyed by the path or URL each picture was added with, which is also its ImageView's tag. The
     * value equals the key until an upload succeeds, then becomes the OSS URL. Its size is the
     * picture count used for the six-picture cap, the add-row visibility and the insert index in
     * certificateLayout.
     */
    private Map<String, String> certificatePicPathMap = Maps.newHashMap();
    /**
     * Maps the same keys to each cell's delete icon; it is updated in step with
     * certificatePicPathMap when cells are added or deleted.
     */
    private Map<String, View> certificatePicDelViewMap = Maps.newHashMap();

    /**
     * Both stay empty until requestOSSBucket succeeds, and uploadPic2Alicloud will not upload
     * while either is empty.
     */
    private String bucket = "", endpoint = "";
    /**
     * Sent as the "type" parameter of the bucket request and passed to OSSUtils.getObjectKey when
     * building each object key.
     */
    String ossBucketType = "normal";

    /**
     * Set false when an upload starts and true once it has finished, succeeded or not; the
     * sequential upload thread spins on it.
     */
    volatile boolean isUploaded = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_orders_send_toning_layout;
    }

    /**
     * Copies an existing order into the views and orderParams. It runs from init before the
     * checkbox listeners are attached, so the setChecked calls here fire nothing, and tagA and
     * tagB are set directly instead. is_staff_checked is changed only when the creator is staff;
     * otherwise it keeps its inherited value.
     */
    private void initUI(OrdersDetailsData data) {
        if (data != null) {

            if (data.getCreate_user() != null && data.getCreate_user().getIs_staff() == 1) {
                //是经纪人
                is_staff = 1;
                if (data.getIs_staff_set() == 1) {//已设置
                    is_staff_checked = true;
                } else {
                    is_staff_checked = false;
                }
            } else {
                is_staff = 0;
            }
            order_car_type_tv.setText(data.getCar_type());
            orderParams.car_type = data.getCar_type();
            orderParams.car_type_id = data.getCar_type_id();
            order_car_year_tv.setText(data.getCar_year());
            orderParams.car_year = data.getCar_year();
            order_paint_brand_tv.setText(data.getLacquer_brand());
            orderParams.lacquer_brand = data.getLacquer_brand();
            orderParams.lacquer_brand_id = data.getLacquer_brand_id();
            order_paint_color_tv.setText(data.getLacquer_color());
            orderParams.lacquer_color = data.getLacquer_color();
            orderParams.lacquer_color_id = data.getLacquer_color_id();
            order_paint_color_num_tv.setText(data.getLacquer_code());
            orderParams.lacquer_code = data.getLacquer_code();
            orderParams.lacquer_code_id = data.getLacquer_code_id();

            order_paint_number_tv.setText(String.valueOf(data.getCount()));
            orderParams.count = data.getCount();

            orderParams.service_time = data.getService_time();
            order_service_date_tv.setText(data.getService_time_format());
            // The view shows the value formatted by cent2YuanStr, while orderParams keeps the raw
            // number that is later submitted and compared in checkField.
            order_price_tv.setText(CommonUtils.cent2YuanStr(data.getPrice_total()));
            orderParams.price_total = data.getPrice_total();
            // Every id is appended to orderParams.tags, but requestCommit clears that list and
            // rebuilds it from tagA and tagB, so only ids 1 to 4 reach the server. If both ids of
            // a pair are present, the later one decides tagA or tagB, though both boxes are left
            // checked.
            List<OrdersTagsFormat> tags = data.getTags_format();
            for (OrdersTagsFormat ordersTag : tags
                    ) {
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
                    default:
                }
            }
            // The description is read back from the TextView rather than from data, so the two
            // always match when the order is submitted.
            order_desc_tv.setText(data.getDescription());
            orderParams.description = order_desc_tv.getText().toString();
            List<String> images = data.getImages();
            // Existing pictures are added as network cells (type 1). Their key and value are both
            // the URL, so they count as already uploaded in checkField when they begin with
            // "http".
            for (String url : images) {
                ImageView picView = addCertificateView(url, 1);
                certificatePicPathMap.put((String) picView.getTag(), url);//覆盖原单据图片url
            }
            // The add row is hidden once six pictures are present, matching the cap checked in
            // onClick.
            if (certificatePicPathMap.size() >= 6) {
                enterpriseAddActionRL.setVisibility(View.GONE);
            } else {
                enterpriseAddActionRL.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void init() {
        tv_bar_title.setText("发布调色订单");
        ordersDetailsData = (OrdersDetailsData) getIntent().getSerializableExtra("data");
        if (ordersDetailsData != null) {
            initUI(ordersDetailsData);
        } else {
            is_staff = getIntent().getIntExtra("order_send_is_staff_key", 0);//默认0
        }
        if (is_staff == 1) {
            fixedPriceDivide.setVisibility(View.VISIBLE);
            fixedPriceLayout.setVisibility(View.VISIBLE);
            fixedPriceCB.setChecked(is_staff_checked);
        } else {
            fixedPriceDivide.setVisibility(View.GONE);
            fixedPriceLayout.setVisibility(View.GONE);
        }
        // Makes each pair behave like radio buttons that can also both be off. For example, with
        // oily checked, checking water sets tagA to TAG_WATER and unchecks oily; oily's listener
        // then sees water still checked and leaves tagA alone. Unchecking the only checked box of
        // a pair resets its tag to TAG_NO.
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


        // The bucket is requested once here. If an upload starts before the reply arrives,
        // uploadPic2Alicloud asks for it again and reports that upload as failed.
        requestOSSBucket();
    }

    /**
     * GET request carrying the bucket type. A status of 1 stores bucket and endpoint from
     * result.data, another status shows the server's message, and a null result shows a
     * parse-error toast. In every case the loading dialog is dismissed first.
     */
    private void requestOSSBucket() {
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);
        String url = HttpURLAPI.buildGetURL("https://m.app.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<OSSInfoResult>(url, this)
                .setListener(new Response.Listener<OSSInfoResult>() {
                    @Override
                    public void onResponse(OSSInfoResult result) {
                        dismissLoadingDialog();
                        if (result == null) {
                            MyToast.showToast("数据解析异常");

                        } else {
                            if (result.status == 1) {
                                bucket = result.data.bucket;
                                endpoint = result.data.endpoint;
                            } else {
                                MyToast.showToast(result.err_msg);
                            }
                        }
                    }
                })
                .setClazz(OSSInfoResult.class);

        executeRequest(request);
    }

    /**
     * Rebuilds tags from the two pair choices, e.g. oily plus old gives [1, 4] and no choice gives
     * []. It then copies the fixed-price checkbox state as 1 or 0. checkField also fills
     * orderParams.images, so it must run before the body is serialised; type is set to 1 only once
     * checks pass.
     */
    private void requestCommit() {
        orderParams.tags.clear();
        if (tagA != TAG_NO) {
            orderParams.tags.add(tagA);
        }
        if (tagB != TAG_NO) {
            orderParams.tags.add(tagB);
        }

        orderParams.is_staff_set = is_staff_checked ? 1 : 0;
        if (checkField()) {
            orderParams.type = 1;
            Map<String, String> urlP = new HashMap<String, String>();
            urlP.put("token", mApplication.getToken());

            // The token goes in the query string, while the order itself is sent as a JSON body
            // built by gson from OrderSendParams, so its field names are the JSON keys.
            String url = HttpURLAPI.buildGetURL("https://m.app.example/v2/grab/create", urlP);
            BaseVolleyRequest request = new BaseVolleyRequest<OrdersDetailsDataBean>(Request.Method.POST, url, OrdersDetailsDataBean.class,
                    new Response.Listener<OrdersDetailsDataBean>() {
                        @Override
                        public void onResponse(OrdersDetailsDataBean result) {

                            // A null result and a result without data both show the generic
                            // failure toast; a result that is not successful shows the server's
                            // err_msg.
                            if (result != null) {
                                if (result.isReturnSuccess()) {
                                    ordersDetailsData = result.getData();
                                    if (ordersDetailsData != null) {

                                        // The pay URL is built from the new order id plus the
                                        // token, and PayUtils.requestAccountInfo receives the id,
                                        // the total and 0. Its outcome returns through
                                        // onActivityResult, where PayUtils gets the result because
                                        // ordersDetailsData is now set.
                                        String chargeUrl = String.format("https://m.app.example/v2/grab/%s/pay",
                                                ordersDetailsData.getId()) + "?token=" + MyApplication.getApplication().getToken();
                                        PayUtils.requestAccountInfo(ordersDetailsData.getId(), ordersDetailsData.getPrice_total(), 0, chargeUrl, OrdersSendToningActivity.this);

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
            });
            request.setRequestBody(gson.toJson(orderParams)).setParamType(BaseVolleyRequest.ParamType.JSON);
            executeRequest(request);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false, so the
     * user sees one message at a time. count and price_total start at -1 and are set back to -1
     * when parsing fails, which these checks reject; 0 passes both.
     */
    private boolean checkField() {
        if (TextUtils.isEmpty(orderParams.lacquer_brand)) {
            MyToast.showToast("请填写油漆品牌");
            return false;
        }
        if (TextUtils.isEmpty(orderParams.lacquer_color)) {
            MyToast.showToast("请填写颜色");
            return false;
        }
        if (orderParams.count < 0) {
            MyToast.showToast("请填写数量");
            return false;
        }
        if (orderParams.price_total < 0) {
            MyToast.showToast("请填写价格");
            return false;
        }
        // The cap is checked only once global config has loaded; both sides are raw values of the
        // same unit that cent2YuanStr formats.
        if (mApplication.getGlobalConfigData() != null && orderParams.price_total > mApplication.getGlobalConfigData().max_order_amount) {
            MyToast.showToast("订单价格不能超过" + CommonUtils.cent2YuanStr(mApplication.getGlobalConfigData().max_order_amount));
            return false;
        }
        // service_time is in seconds and 0 means no date was picked. It is multiplied by 1000L to
        // compare with getStartTime in milliseconds, e.g. 1,700,000,000 s becomes
        // 1,700,000,000,000 ms.
        if (orderParams.service_time <= 0) {
            MyToast.showToast("请选择日期");
            return false;
        }
        if ((orderParams.service_time * 1000L) < CommonUtils.getStartTime()) {//服务时间不能早于今天
            MyToast.showToast("服务时间不能小于今天");
            return false;
        }
        if (TextUtils.isEmpty(orderParams.description)) {
            MyToast.showToast("请填写描述内容");
            return false;
        }

        // At least two pictures are required; the upper limit of six is enforced when pictures are
        // added.
        if (certificatePicPathMap.size() < 2) {
            MyToast.showToast("请添加图片");
            return false;
        }
        // images is emptied first so repeated submit attempts do not pile up duplicates. It is
        // refilled in HashMap key order, which is not necessarily the order shown on screen.
        if (orderParams.images == null) {
            orderParams.images = Lists.newArrayList();
        } else {
            orderParams.images.clear();
        }
        // Values may still be local paths if an upload failed or has not finished; the order is
        // not sent then.
        for (String key : certificatePicPathMap.keySet()) {
            String value = certificatePicPathMap.get(key);
            if (value == null || !value.startsWith("http")) {
                MyToast.showToast("图片未上传完成");
                return false;
            }
            orderParams.images.add(value);
        }
        return true;
    }

    @OnClick({R.id.iv_bar_back, R.id.order_car_type_rl, R.id.oilyCBRl, R.id.waterCBRl, R.id.newCBRl, R.id.oldCBRl,
            R.id.order_car_year_rl, R.id.order_paint_brand_rl, R.id.order_paint_color_rl, R.id.order_paint_color_num_rl,
            R.id.order_paint_number_rl, R.id.order_service_date_rl, R.id.order_price_rl, R.id.enterpriseAddActionRL,
            R.id.order_confirm_bt, R.id.order_desc_tv})
    public void onClick(View view) {
        // A second guard on top of the binder's debouncing; any click it rejects is dropped before
        // the id switch.
        if (CommonUtils.isFastDoubleClick()) {
            // 双击
            return;
        }
        Intent i;
        switch (view.getId()) {

            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.order_confirm_bt:
                requestCommit();
                break;
            case R.id.order_desc_tv:
                TextInputActivity.start2TextInput(this, "描述内容",
                        order_desc_tv.getText().toString(), INPUT_REQUEST_CODE_DESC, TextInputActivity.TextType.TEXT);
                break;
            // These rows only flip their checkbox; the pair listener attached in init then updates
            // tagA or tagB.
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
            case R.id.order_car_type_rl:
                i = new Intent(mContext, ForumSelectCarActivity.class);
                startActivityForResult(i, INPUT_REQUEST_CODE_TYPE);
                break;
            case R.id.order_car_year_rl:
                // The year picker needs a car type, since car_type_id stays -1 until one is
                // chosen. The id is sent under the "color_id_key" extra with select mode 1.
                if (orderParams != null && orderParams.car_type_id >= 0) {
                    i = new Intent(mContext, OrdersInputAndSelectActivity.class);
                    i.putExtra("title", "年份");
                    i.putExtra("text", order_car_year_tv.getText().toString());
                    i.putExtra("color_id_key", orderParams.car_type_id);
                    i.putExtra("select_mode_key", 1);
                    startActivityForResult(i, INPUT_REQUEST_CODE_YEAR);
                } else {
                    MyToast.showToast("请先选择车型");
                }
                break;
            case R.id.order_paint_brand_rl:
                // The brand row has no prerequisite; mode 4 with the current text prefilled.
                i = new Intent(mContext, OrdersInputAndSelectActivity.class);
                i.putExtra("title", "油漆品牌");
                i.putExtra("text", order_paint_brand_tv.getText().toString());
                i.putExtra("select_mode_key", 4);
                startActivityForResult(i, INPUT_REQUEST_CODE_PAINT_BRAND);
                break;
            case R.id.order_paint_color_rl:
                // The color picker needs a brand; lacquer_brand_id is -1 until one is chosen and
                // is reset to -1 only by a new brand result.
                if (orderParams != null && orderParams.lacquer_brand_id >= 0) {
                    i = new Intent(mContext, OrdersInputAndSelectActivity.class);
                    i.putExtra("title", "颜色");
                    i.putExtra("text", order_paint_color_tv.getText().toString());
                    i.putExtra("color_id_key", orderParams.lacquer_brand_id);
                    i.putExtra("select_mode_key", 3);
                    startActivityForResult(i, INPUT_REQUEST_CODE_PAINT_COLOR);
                } else {
                    MyToast.showToast("请先选择油漆品牌");
                }
                break;
            case R.id.order_paint_color_num_rl:
                // There is no guard here; lacquer_color_id is sent as -1 when no color has been
                // chosen.
                i = new Intent(mContext, OrdersInputAndSelectActivity.class);
                i.putExtra("title", "色号");
                i.putExtra("text", order_paint_color_num_tv.getText().toString());
                i.putExtra("color_id_key", orderParams.lacquer_color_id);
                i.putExtra("select_mode_key", 2);
                startActivityForResult(i, INPUT_REQUEST_CODE_PAINT_COLOR_NUM);
                break;
            case R.id.order_paint_number_rl:
                TextInputActivity.start2TextInput(this, "数量",
                        order_paint_number_tv.getText().toString(), INPUT_REQUEST_CODE_PAINT_NUMBER, TextInputActivity.TextType.DIGITAL);
                break;
            case R.id.order_service_date_rl:
                // The stored value is in seconds while the selector works in milliseconds, so the
                // value is scaled up here and divided back down in the handler, dropping the
                // sub-second part: 1,700,000,123,456 ms is stored as 1,700,000,123.
                long timestamp = orderParams.service_time * 1000L;
                DateUtils.showTimeSelected(this,
                        TimeSelector.MODE.YMDHM,
                        timestamp, new TimeSelector.ResultHandler() {
                            @Override
                            public void timeHandle(String time, long timestamp) {
                                Timber.d("timeHandle: time = %s, timestamp = %s", time, timestamp);
                                orderParams.service_time = (timestamp / 1000L);

                                order_service_date_tv.setText(CommonUtils.getFormatTimeStr(orderParams.service_time * 1000L, FORMAT_TIME_STR));
                            }
                        });
                break;
            case R.id.order_price_rl:
                // The field is prefilled only for a positive price, since the -1 default and 0
                // both give a blank field. The currency sign is stripped so the input screen
                // receives just the number.
                String priceStr = "";
                if (orderParams.price_total > 0) {
                    priceStr = CommonUtils.cent2YuanStr(orderParams.price_total).replace("￥", "");
                }
                TextInputActivity.start2TextInput(this, "价格（元）",
                        priceStr, INPUT_REQUEST_CODE_PRICE, TextInputActivity.TextType.MONEY);
                break;
            case R.id.enterpriseAddActionRL:
                // Same six-picture limit as in initUI and the upload callback; openPicSelect is
                // also told how many slots remain.
                if (certificatePicPathMap.size() >= 6) {
                    MyToast.showToast("最多添加6张");
                } else {
                    openPicSelect(SELECT_PIC_REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }

    /*打开图片选择器*/
    private void openPicSelect(final int requestCode) {

        // The selector's limit is the number of free slots, e.g. four pictures already present
        // allow two more.
        ImageSelector imageSelector = ImageSelector.getInstance()
                .setSelectModel(1)
                .setShowCamera(true)
                .setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary))
                .setMaxCount(6 - certificatePicPathMap.size()); //最多选择6张

        imageSelector.startSelect(mContext, requestCode);

    }

    /*往添加证书布局中添加一个证书*/
    private ImageView addCertificateView(String path, int type) {
        // Builds one picture cell. The path set as the image's tag is the key into both maps. Type
        // 0 decodes a local file, and any other type loads a URL with Picasso, center-cropped to
        // 60 dp square. The cell is inserted at the index given by the map size before the put
        // below, so it follows the existing pictures and comes before any later children.
        final View certificateView = mLayoutInflater.inflate(R.layout.activity_real_auth_child_layout_certificate_add, null);
        final ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.certificateAddIV);
        certificateAddIV.setTag(path);
        final ImageView certificateDelIV = (ImageView) certificateView.findViewById(R.id.certificateDelIV);

        certificateDelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete icon removes its entry by the image's tag, updates the add row
                // against the new count and drops the cell. A pending upload for that path is
                // skipped by the check in the upload thread.
                Object tagKey = certificateAddIV.getTag();
                certificatePicPathMap.remove(tagKey);
                if (certificatePicPathMap.size() >= 6) {//达到6张
                    enterpriseAddActionRL.setVisibility(View.GONE);
                } else {//小于6张
                    enterpriseAddActionRL.setVisibility(View.VISIBLE);
                }
                certificatePicDelViewMap.remove(tagKey);
                certificateLayout.removeView(certificateView);
            }
        });
        if (type == 0) {//本地路径
            RealNameAuthenticationActivity.showPic2ImageView(path, certificateAddIV);
        } else {//网络路径
            Picasso.with(mContext)
                    .load(path)
                    .placeholder(R.drawable.loading_img_s)
                    .error(R.drawable.loading_img_s)

                    .resize(DensityUtils.dp2px(mContext, 60), DensityUtils.dp2px(mContext, 60))
                    .centerCrop()
                    .into(certificateAddIV);
        }

        // Each cell is 80 dp wide and 95 dp tall.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(mContext, 80)
                , DensityUtils.dp2px(mContext, 95));
        certificateLayout.addView(certificateView, certificatePicPathMap.size(), params);
        // The put comes after addView because the insert index relies on the count before this
        // picture.
        certificatePicPathMap.put(path, path);
        certificatePicDelViewMap.put(path, certificateDelIV);
        return certificateAddIV;
    }

    /**
     * When an order exists, PayUtils sees every result first. Picture results then go to
     * ActionSheetPicSelectUtils; any other result is handled only when data is non-null, and only
     * non-picture codes reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult: data = %s", data);
        if (ordersDetailsData != null) {
            PayUtils.onActivityResult(requestCode, resultCode, data, ordersDetailsData.getId(), this);
        }

        if (requestCode == SELECT_PIC_REQUEST_CODE) {
            // The selector utility reports either a list of paths or a single path, each through
            // its own callback below.
            ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                @Override
                public void callBack(List<String> pathList, int requestCode) {
                    if (requestCode == SELECT_PIC_REQUEST_CODE) {
                        // All picked paths get local cells first. Then the image view of every
                        // current cell is collected on the main thread, in layout order, for as
                        // many cells as the map counts; each cell root is cast to RelativeLayout
                        // with the picture as child 0.
                        for (int i = 0; i < pathList.size(); i++) {
                            String path = pathList.get(i);
                            addCertificateView(path, 0);
                        }

                        final List<ImageView> picViews = Lists.newArrayList();
                        for (int i = 0; i < certificatePicPathMap.size(); i++) {
                            RelativeLayout rl = (RelativeLayout) certificateLayout.getChildAt(i);
                            picViews.add((ImageView) rl.getChildAt(0));
                        }

                        // 逐张上传，等待上一张完成后再上传下一张
                        new Thread() {
                            @Override
                            public void run() {
                                // Runs on a worker thread and uploads the newly picked pictures
                                // one at a time, using views collected on the main thread before
                                // it started. Each upload is posted to the main handler, which
                                // skips pictures deleted meanwhile, then the loop busy-waits until
                                // isUploaded or the activity is destroyed. A failed or refused
                                // upload also sets isUploaded, so the loop moves on.
                                for (int i = 0; i < picViews.size(); i++) {
                                    if (hasDestroyed()) {
                                        break;
                                    }
                                    final ImageView picView = picViews.get(i);
                                    final String path = (String) picView.getTag();
                                    // Only paths from this pick are uploaded; earlier cells are
                                    // skipped. For example, with two pictures already present and
                                    // three picked, indices 2 to 4 upload and their messages are
                                    // numbered 3 to 5.
                                    if (pathList.contains(path)) {
                                        final String msgSuffix = "照片 " + (i + 1) + "\n " + path;
                                        // Reset before posting, so the wait below cannot see the
                                        // true left over from the previous upload.
                                        isUploaded = false;
                                        // Posted to the main handler because the upload shows a
                                        // progress dialog and updates views; the runnable runs 100
                                        // ms later.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!certificatePicPathMap.containsKey(path)) {
                                                    isUploaded = true;
                                                    return;
                                                }
                                                uploadPic2Alicloud(path, msgSuffix, picView, requestCode);
                                            }
                                        }, 100);
                                        while (!isUploaded && !hasDestroyed()) {

                                        }
                                    }
                                }
                            }
                        }.start();
                    }
                }

                @Override
                public void callBack(String path, int requestCode) {
                    // A single picked path is added and uploaded at once, without the sequential
                    // wait used for lists.
                    ImageView picView = addCertificateView(path, 0);
                    final String msgSuffix = "订单图片\n " + path;
                    uploadPic2Alicloud(path, msgSuffix, picView, requestCode);
                }
            });
        } else if (data != null) {
            // Trimmed content feeds the text inputs below; a missing extra stays null, and the
            // parse cases then fall into their catch blocks.
            String content = data.getStringExtra("content");
            if (content != null) {
                content = content.trim();
            }
            switch (requestCode) {

                case INPUT_REQUEST_CODE_TYPE:
                    CarTypeData carTypeData = (CarTypeData) data.getSerializableExtra("data");
                    if (carTypeData != null) {
                        orderParams.car_type_id = carTypeData.id;
                        // The display text joins brand and series with a dot.
                        orderParams.car_type = carTypeData.car_brand + "." + carTypeData.car_series;
                        order_car_type_tv.setText(orderParams.car_type);
                    }
                    break;
                case INPUT_REQUEST_CODE_YEAR:
                    orderParams.car_year = data.getStringExtra("name");
                    order_car_year_tv.setText(orderParams.car_year);
                    break;
                case INPUT_REQUEST_CODE_PAINT_BRAND:
                    // A new brand clears color and code, ids to -1 and texts to empty, so choices
                    // made under the previous brand cannot be submitted with it.
                    orderParams.lacquer_brand_id = data.getIntExtra("id", -1);
                    orderParams.lacquer_brand = data.getStringExtra("name");
                    order_paint_brand_tv.setText(orderParams.lacquer_brand);

                    //重置颜色参数
                    orderParams.lacquer_color_id = -1;
                    orderParams.lacquer_color = "";
                    order_paint_color_tv.setText("");

                    //重置色号参数
                    orderParams.lacquer_code_id = -1;
                    orderParams.lacquer_code = "";
                    order_paint_color_num_tv.setText("");
                    break;
                case INPUT_REQUEST_CODE_PAINT_COLOR:
                    // A new color clears only the code in the same way.
                    orderParams.lacquer_color_id = data.getIntExtra("id", -1);
                    orderParams.lacquer_color = data.getStringExtra("name");
                    order_paint_color_tv.setText(orderParams.lacquer_color);
                    //重置色号参数
                    orderParams.lacquer_code_id = -1;
                    orderParams.lacquer_code = "";
                    order_paint_color_num_tv.setText("");
                    break;
                case INPUT_REQUEST_CODE_PAINT_COLOR_NUM:
                    orderParams.lacquer_code_id = data.getIntExtra("id", -1);
                    orderParams.lacquer_code = data.getStringExtra("name");
                    order_paint_color_num_tv.setText(orderParams.lacquer_code);
                    break;
                case INPUT_REQUEST_CODE_PAINT_NUMBER:
                    // "12" gives 12, while "1.5", empty or null input throws and sets count to -1,
                    // which checkField rejects with the quantity prompt.
                    try {
                        orderParams.count = Integer.parseInt(content);
                        order_paint_number_tv.setText(orderParams.count + "");
                    } catch (Exception e) {
                        orderParams.count = -1;
                        order_paint_number_tv.setText("");
                    }
                    break;
                case INPUT_REQUEST_CODE_DESC:
                    orderParams.description = content;
                    order_desc_tv.setText(orderParams.description);
                    break;
                case INPUT_REQUEST_CODE_PRICE:
                    try {
                        // Text is converted by yuanStr2Cent and shown again through cent2YuanStr;
                        // any exception sets -1 and blanks the view, which checkField then
                        // rejects.
                        orderParams.price_total = CommonUtils.yuanStr2Cent(content);
                        order_price_tv.setText(CommonUtils.cent2YuanStr(orderParams.price_total));
                    } catch (Exception e) {
                        orderParams.price_total = -1;
                        order_price_tv.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
        if (requestCode != SELECT_PIC_REQUEST_CODE) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传图片到阿里云
     *
     * @param path         图片路径
     */
    private void uploadPic2Alicloud(String path, final String
            msgSuffix, final ImageView picView, final int requestCode) {
        // Without a bucket or endpoint, no upload starts: the bucket is requested again, a failure
        // toast is shown and isUploaded is set so the sequential loop moves on to the next
        // picture.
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

        // The object key comes from the bucket type and the local path, and the same key is used
        // later to build the public URL.
        final String objectKey = OSSUtils.getObjectKey(ossBucketType, path);
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);

// 文件上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // 计算上传百分比
                int progress = (int) (currentSize * 100.0F / totalSize);
                // e.g. 512 of 2048 bytes gives 25.
                pd.setProgress(progress);
                pd.show();
            }
        });

        isUploaded = false;
        OSSUtils.getOSSClient(mContext, endpoint)
                .asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Timber.d("uploadPic2Alicloud: PutObjectResult ResponseHeader=%s, StatusCode=%s",
                                result.getResponseHeader().toString(),
                                result.getStatusCode());
                        pd.cancel();
                        if (result.getStatusCode() == 200) {
                            final String url = "http://" + bucket + "." + endpoint + "/" + objectKey;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    switch (requestCode) {
                                        case SELECT_PIC_REQUEST_CODE:
                                            certificatePicPathMap.put((String) picView.getTag(), url);
                                            isUploaded = true;
                                            if (certificatePicPathMap.size() >= 6) {//达到6张
                                                enterpriseAddActionRL.setVisibility(View.GONE);
                                            } else {//小于6张
                                                enterpriseAddActionRL.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                    }
                                }
                            });

                            MyToast.showToast("上传成功");
                        } else {
                            // The map value stays the local path, so checkField refuses to submit
                            // until that picture is deleted and added again.
                            MyToast.showToast("上传失败");
                            isUploaded = true;
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        Timber.d("uploadPic2Alicloud: onFailure: " + request.getUploadFilePath() + "\n上传失败");
                        MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
                        pd.cancel();
                        // A failure also marks the upload as finished so the sequential loop is
                        // not left waiting; details go only to the log.
                        isUploaded = true;
                        // 请求异常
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

    @Override
    public void onBackPressed() {
        // The back arrow also leads here. Only a dialog callback with state 1 finishes the
        // activity; any other state leaves the form open with its data.
        final WarningDialog wd = createWarnDialog();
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
                    finish();// 如果是确认关闭的按钮点击事件的话，点击之后要让操作销毁
                }
            }
        });
        wd.show(getSupportFragmentManager(), "exit_edit");

    }

    /**
     * Serialised by gson as the order body, so field names are the JSON keys. -1 means not set for
     * ids, count and price; service_time 0 and null strings mean not set as well.
     */
    class OrderSendParams {
        int car_type_id = -1;
        String car_type;
        String car_year;
        String lacquer_brand;
        String lacquer_color;
        String lacquer_code;
        long price_total = -1;
        long service_time;
        int is_staff_set = 0;
        int type = -1;
        String description;
        int lacquer_brand_id = -1;
        int lacquer_color_id = -1;
        int lacquer_code_id = -1;
        int count = -1;
        List<Integer> tags = Lists.newArrayList();
        List<String> images = Lists.newArrayList();
    }

    public static class ChargeParams {
        public String pay_password;
        public String pay_type;
        public long pay_total;
        public long balance;
    }
}
