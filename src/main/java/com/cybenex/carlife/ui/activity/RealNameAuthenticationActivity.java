/*
 * Runs the real-name authentication form: the user enters a name and ID number, picks front, back
 * and bareheaded ID photos plus up to four certificate photos, chooses a job type and title,
 * enters years of work and submits. init needs an AuthInfoEntity in the intent, fills the form
 * from its mine record and starts fetching the OSS bucket and endpoint, without which every upload
 * returns early. Each picked photo is previewed from its local file and uploaded; on success its
 * path field or certificate map entry is replaced by the public object URL. createParams
 * serializes those fields as the JSON body of the commit POST, and certificate uploads run one at
 * a time from a background thread that waits on the volatile isUploaded flag set by the upload
 * callbacks.
 */
package com.cybenex.carlife.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.android.volley.VolleyLog;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.alicloud.ActionSheetPicSelectUtils;
import com.cybenex.carlife.alicloud.OSSInfoResult;
import com.cybenex.carlife.alicloud.OSSUtils;
import com.cybenex.carlife.model.AuthInfoResult;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.recruit.IdAndNameData;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.RealAuthWorkPositionTypeAdapter;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.ui.view.LinearLineWrapLayout;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.IdCardUtil;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.RegexpUtils;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses mContext, mHandler, gson, mApplication, mLayoutInflater, TAG and executeRequest, none of
 * which are declared here, so they come from the base classes.
 */
public class RealNameAuthenticationActivity extends BaseNetCompatActivity {

    /**
     * Extra key under which callers put the Serializable AuthInfoEntity; init dereferences the
     * entity and its job_types without a null check, so the extra is required.
     */
    public static final String AUTH_INFO_RESULT_KEY = "AuthInfoResultKey";
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    /**
     * 真实姓名
     */
    @Bind(R.id.realNameET)
    EditText realNameET;
    /**
     * 真实身份证号码
     */
    @Bind(R.id.realIdNoET)
    EditText realIdNoET;
    /**
     * 证件照（正）
     */
    @Bind(R.id.frontAddImgIV)
    ImageView frontAddImgIV;
    /**
     * 证件照（正）图片删除按钮
     */
    @Bind(R.id.frontDelImgIV)
    ImageView frontDelImgIV;
    /**
     * 证件照（反）
     */
    @Bind(R.id.behindAddImgIV)
    ImageView behindAddImgIV;
    /**
     * 证件照（反）图片删除按钮
     */
    @Bind(R.id.behindDelImgIV)
    ImageView behindDelImgIV;
    /**
     * 免冠照相
     */
    @Bind(R.id.bareheadedAddImgIV)
    ImageView bareheadedAddImgIV;
    /**
     * 免冠照图片删除按钮
     */
    @Bind(R.id.bareheadedDelImgIV)
    ImageView bareheadedDelImgIV;
    /**
     * 选择工种
     */
    @Bind(R.id.typeOfWorkTV)
    TextView typeOfWorkTV;
    /**
     * 选择职业
     */
    @Bind(R.id.workPositionTV)
    TextView workPositionTV;
    /**
     * 从业年限
     */
    @Bind(R.id.workYearsET)
    EditText workYearsET;
    /**
     * 上传
     */
    @Bind(R.id.certificateLayout)
    LinearLineWrapLayout certificateLayout;
    @Bind(R.id.commitBtTV)
    TextView commitBtTV;
    /**
     * Passed to ImageSelector and matched again in the selection callbacks and in the upload
     * callback, which use it to decide which field gets the uploaded URL.
     */
    private final int REQUEST_CODE_FRONT = 0x1000;//0x1000= 4096
    private final int REQUEST_CODE_BEHIND = 0x1001;
    private final int REQUEST_CODE_BAREHEADED = 0x1002;
    private final int REQUEST_CODE_CERTIFICATE = 0x1003;
    /**
     * realNameStr is filled only by checkField, while realIdNoStr is kept current by the ID
     * field's watcher; createParams reads both.
     */
    private String realNameStr = "";
    private String realIdNoStr = "";
    /**
     * Each photo path starts empty (no photo), holds the local file path after picking, and
     * becomes the remote URL once the upload succeeds; createParams sends whatever is stored.
     */
    private String frontPicPath = "";
    private String behindPicPath = "";
    private String bareheadedPicPath = "";
    /**
     * Ids rather than text; -1 means nothing chosen, and checkField rejects any job type id of 0
     * or below.
     */
    private int typeOfWorkStr = -1;//工种
    private int workPositionStr = -1;//职业
    private String workYearsStr = "";
    /**
     * Key is the path a certificate view was created with, which is also that view's tag; the
     * value starts as the same path and becomes the uploaded URL. Its size doubles as the insert
     * index for new views and as the count for the four-photo limit.
     */
    private Map<String, String> certificatePicPathMap = Maps.newHashMap();
    /**
     * Replaced by the entity's list in init; job_titles is then replaced by the chosen type's own
     * title list.
     */
    public List<IdAndNameData> job_types = Lists.newArrayList();
    public List<IdAndNameData> job_titles = Lists.newArrayList();
    /**
     * Taken from the prefilled record; a value of 2 makes init start with the commit button
     * disabled.
     */
    private int auth_status = -1;//实名认证状态

    @Override
    protected int initLayout() {
        return R.layout.activity_real_auth;
    }

    /**
     * Empty until requestOSSBucket succeeds; uploadPic2Alicloud checks both before any upload.
     */
    private String bucket = "";
    private String endpoint = "";

    /**
     * Fetches the OSS bucket and endpoint for ossBucketType with a GET request and stores them on
     * success; it is called from init and again by any upload that finds them still empty.
     */
    private void requestOSSBucket() {
        showLoadingDialog();
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);
        String url = HttpURLAPI.buildGetURL("https://m.app-service.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<OSSInfoResult>(url, this)
                .setListener(new Response.Listener<OSSInfoResult>() {
                    @Override
                    public void onResponse(OSSInfoResult result) {
                        dismissLoadingDialog();
                        // A null result means the response could not be parsed into OSSInfoResult.
                        if (result == null) {
                            MyToast.showToast("数据解析异常");
                        } else {
                            // Status 1 is success; otherwise the server's err_msg is shown and
                            // bucket and endpoint keep their old values.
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


    @Override
    protected void init() {
        // Started first so the bucket and endpoint can arrive while the user fills the form,
        // before any photo is picked.
        requestOSSBucket();
        tvBarTitle.setText("实名认证");
        realNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit re-enables submitting, even after init disabled it for status 2.
                setCommitBtEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        realNameET.setOnFocusChangeListener(focusChangeListener);
        realIdNoET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-read on every change and upper-cased, so the stored value always matches what
                // is typed, apart from case.
                realIdNoStr = realIdNoET.getText().toString().toUpperCase();
                // Validation runs only at exactly 18 characters, so shorter input never shows the
                // error, and the wrong number is still kept in realIdNoStr.
                if (realIdNoStr.length() == 18) {//输入完成后判定是否是有效的身份证号码
                    if (!IdCardUtil.isIdCard(realIdNoStr)) {
                        MyToast.showToast("身份证号错误");
                    }
                }
                setCommitBtEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        realIdNoET.setOnFocusChangeListener(focusChangeListener);
        typeOfWorkTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCommitBtEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        workPositionTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCommitBtEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        workYearsET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the years field is copied on every change; createParams sends this copy.
                workYearsStr = workYearsET.getText().toString();
                setCommitBtEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        workYearsET.setOnFocusChangeListener(focusChangeListener);
        Intent intent = getIntent();
        // Every field filled below triggers the watchers above, which enable commit; that is why
        // the final enable state is set only after the prefill.
        authInfoEntity = (AuthInfoResult.AuthInfoEntity) intent.getSerializableExtra(AUTH_INFO_RESULT_KEY);
        job_types = authInfoEntity.job_types;
        Timber.d(TAG, "authInfoEntity = " + authInfoEntity);
        if (authInfoEntity.mine != null) {
            auth_status = authInfoEntity.mine.auth_status;
            realNameET.setText(authInfoEntity.mine.real_name);
            realIdNoET.setText(authInfoEntity.mine.id_code);
            // Finds the saved job type by id, takes its title list and then the saved title inside
            // it; if no type matches, typeOfWorkStr stays -1 and job_titles stays an empty list.
            for (IdAndNameData typeBean : job_types) {
                if (typeBean.id == authInfoEntity.mine.job_type) {
                    typeOfWorkTV.setText(typeBean.name);
                    typeOfWorkStr = typeBean.id;
                    job_titles = typeBean.job_titles;
                    if (job_titles != null && !job_titles.isEmpty()) {
                        for (IdAndNameData titleBean : job_titles) {
                            if (titleBean.id == authInfoEntity.mine.job_title) {
                                workPositionTV.setText(titleBean.name);
                                workPositionStr = titleBean.id;
                                break;
                            }
                        }
                    }
                    break;
                }
            }
            workYearsET.setText(authInfoEntity.mine.seniority);
            //load pic2ImageViews
            if (authInfoEntity.mine.id_photos != null) {
                // Server-side photos are stored as given, so an unchanged photo is sent back with
                // its existing URL; each non-empty one is loaded by Picasso and gets its delete
                // button shown.
                frontPicPath = authInfoEntity.mine.id_photos.card_front;
                behindPicPath = authInfoEntity.mine.id_photos.card_back;
                bareheadedPicPath = authInfoEntity.mine.id_photos.head;
                if (!TextUtils.isEmpty(frontPicPath)) {
                    Picasso.with(mContext).load(authInfoEntity.mine.id_photos.card_front)
                            .placeholder(R.drawable.loading_img_s)
                            .error(R.drawable.loading_img_s)
                            .fit()
                            .centerCrop()
                            .into(frontAddImgIV);
                    frontDelImgIV.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(behindPicPath)) {
                    Picasso.with(mContext).load(authInfoEntity.mine.id_photos.card_back)
                            .placeholder(R.drawable.loading_img_s)
                            .error(R.drawable.loading_img_s)
                            .fit()
                            .centerCrop()
                            .into(behindAddImgIV);
                    behindDelImgIV.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(bareheadedPicPath)) {
                    Picasso.with(mContext).load(authInfoEntity.mine.id_photos.head)
                            .placeholder(R.drawable.loading_img_s)
                            .error(R.drawable.loading_img_s)
                            .fit()
                            .centerCrop()
                            .into(bareheadedAddImgIV);
                    bareheadedDelImgIV.setVisibility(View.VISIBLE);
                }
            }
            if (authInfoEntity.mine.cert_photos != null) {
                for (String url : authInfoEntity.mine.cert_photos) {
                    // Type 1 loads the certificate from its URL, and the URL becomes both key and
                    // value in certificatePicPathMap.
                    addCertificateView(url, 1);
                }
            }
        }
        // Runs after the prefill so its setText calls cannot undo it; with status 2 commit stays
        // disabled until the user edits something.
        setCommitBtEnable(auth_status != 2);
        // Moves the cursor to the end of the prefilled name.
        int position = realNameET.getText().length();
        realNameET.setSelection((position >= 0) ? position : 0);
    }

    private void setCommitBtEnable(boolean enable) {
        // Acts only when the state changes, so repeated calls from the watchers do not reset the
        // background each time.
        if (commitBtTV.isEnabled() != enable) {
            commitBtTV.setEnabled(enable);
            if (enable) {
                commitBtTV.setBackgroundResource(R.drawable.selector_btn_login_blue);
            } else {
                // A disabled button gets a flat grey background in place of the blue selector.
                commitBtTV.setBackgroundColor(Color.parseColor("#D2D2D2"));
            }
        }
    }

    /**
     * Builds one certificate tile and inserts it into certificateLayout; type 0 means a local
     * file, any other value a remote URL. The image view is returned so the caller can hand it to
     * the upload.
     */
    private ImageView addCertificateView(final String path, int type) {
        final View certificateView = mLayoutInflater.inflate(R.layout.activity_real_auth_child_layout_certificate_add, null);
        final ImageView certificateAddIV = (ImageView) certificateView.findViewById(R.id.certificateAddIV);
        // The tag carries the map key, so the delete button and the upload callback can find this
        // tile's entry later.
        certificateAddIV.setTag(path);
        ImageView certificateDelIV = (ImageView) certificateView.findViewById(R.id.certificateDelIV);
        certificateDelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tagKey = certificateAddIV.getTag();
                // Deleting removes both the map entry and the tile, which keeps the map size equal
                // to the tile count used as the insert index.
                certificatePicPathMap.remove(tagKey);
                certificateLayout.removeView(certificateView);
            }
        });
        // Local files are decoded at reduced size by showPic2ImageView; remote ones go through
        // Picasso at 60 dp square.
        if (type == 0) {
            showPic2ImageView(path, certificateAddIV);
        } else {
            Picasso.with(mContext).load(path).placeholder(R.drawable.loading_img_s)
                    .error(R.drawable.loading_img_s)
                    .resize(DensityUtils.dp2px(mContext, 60),
                            DensityUtils.dp2px(mContext, 60))
                    .centerCrop().into(certificateAddIV);
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtils.dp2px(mContext, 80),
                DensityUtils.dp2px(mContext, 95)
        );
        // The index is taken before the put, so the tile lands after existing certificates; for
        // example, with 2 entries it goes at index 2. A path already in the map adds another tile
        // but leaves the map size unchanged.
        certificateLayout.addView(certificateView, certificatePicPathMap.size(), params);
        certificatePicPathMap.put(path, path);
        return certificateAddIV;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult: data = %s", data);
        // ActionSheetPicSelectUtils turns the result into one of the two callbacks below; the list
        // form acts only on the certificate request code.
        ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
            @Override
            public void callBack(final List<String> pathList, final int requestCode) {
                // All picked certificates get tiles at once, then a thread uploads them one at a
                // time.
                if (requestCode == REQUEST_CODE_CERTIFICATE) {
                    for (int i = 0; i < pathList.size(); i++) {
                        String path = pathList.get(i);
                        addCertificateView(path, 0);
                    }
                    // A separate thread is used because it blocks while each upload runs; the
                    // uploads themselves are posted back to mHandler.
                    new Thread() {
                        @Override
                        public void run() {
                            // Walks the tiles by child index and uploads only those whose tag is
                            // in the new selection. For example, with 1 existing certificate and 2
                            // picked, index 0 is skipped and indexes 1 and 2 upload as numbers 2
                            // and 3.
                            for (int i = 0; i < certificatePicPathMap.size() && !hasDestroyed(); i++) {
                                RelativeLayout relativeLayout = (RelativeLayout) certificateLayout.getChildAt(i);
                                final ImageView picView = (ImageView) relativeLayout.getChildAt(0);
                                final String path = (String) picView.getTag();
                                if (pathList.contains(path)) {
                                    final String msgSuffix = "证书照 " + (i + 1) + "\n " + path;
                                    // Cleared here as well as in the upload, because the upload
                                    // starts 100 ms later and the wait below would otherwise see
                                    // the previous upload's true and move on.
                                    isUploaded = false;
                                    // After posting, the thread spins until an upload callback
                                    // sets isUploaded or the activity is destroyed, which keeps
                                    // the uploads strictly in order.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadPic2Alicloud(path, msgSuffix, picView, requestCode);
                                        }
                                    }, 100);
                                    // 等待当前图片上传完成
                                    while (!isUploaded && !hasDestroyed()) {
                                    }
                                }
                            }
                            // Re-enabling runs on the main thread because it changes the button's
                            // views.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setCommitBtEnable(true);
                                }
                            });
                        }
                    }.start();
                }
            }

            @Override
            public void callBack(String path, int requestCode) {
                // Plain path as the dialog label for request codes not matched below.
                String msgSuffix = path;
                ImageView picView = null;
                // Picking any photo enables commit before the upload starts.
                setCommitBtEnable(true);
                switch (requestCode) {
                    case REQUEST_CODE_FRONT:
                        frontPicPath = path;
                        showPic2ImageView(path, frontAddImgIV);
                        frontDelImgIV.setVisibility(View.VISIBLE);
                        msgSuffix = "证件照（正）\n " + path;
                        picView = frontAddImgIV;
                        break;
                    case REQUEST_CODE_BEHIND:
                        behindPicPath = path;
                        showPic2ImageView(path, behindAddImgIV);
                        behindDelImgIV.setVisibility(View.VISIBLE);
                        msgSuffix = "证件照（反）\n " + path;
                        picView = behindAddImgIV;
                        break;
                    case REQUEST_CODE_BAREHEADED:
                        bareheadedPicPath = path;
                        showPic2ImageView(path, bareheadedAddImgIV);
                        bareheadedDelImgIV.setVisibility(View.VISIBLE);
                        msgSuffix = "免冠照\n " + path;
                        picView = bareheadedAddImgIV;
                        break;
                    // The label number is the map size after adding the tile; for example, the
                    // third certificate is labelled 3.
                    case REQUEST_CODE_CERTIFICATE:
                        picView = addCertificateView(path, 0);
                        msgSuffix = "证书照 " + certificatePicPathMap.size() + "\n " + path;
                        break;
                }
                // Single photos upload right away on the main thread with no waiting; only the
                // certificate thread uses isUploaded.
                uploadPic2Alicloud(path, msgSuffix, picView, requestCode);
            }
        });
    }

    /**
     * Decodes a local image at reduced size and shows it. It is static, so it uses no activity
     * state.
     */
    public static void showPic2ImageView(String path, ImageView picView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the dimensions into options and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int oldWidth = options.outWidth;
        int oldHeight = options.outHeight;
        int newWidth = 140;
        // Height keeps the aspect ratio at a 140 px width; for example, 4000x3000 gives 105.
        int newHeight = oldHeight * newWidth / oldWidth;
        // The sample size is the integer width ratio; for 4000 px it is 28, which BitmapFactory
        // rounds down to a power of two, 16, giving a bitmap of about 250x187. Images narrower
        // than 140 px get 0 and are decoded at full size.
        options.inSampleSize = oldWidth / newWidth;//计算出需要缩放的比例
        options.inJustDecodeBounds = false;
        // ARGB_4444 uses 2 bytes per pixel instead of the default 4.
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.outWidth = newWidth;
        options.outHeight = newHeight;
        Bitmap bmpReal = BitmapFactory.decodeFile(path, options);
        picView.setImageBitmap(bmpReal);
    }

    private AuthInfoResult.AuthInfoEntity authInfoEntity;

    /**
     * 控件点击事件
     */
    @OnClick({R.id.iv_bar_back, R.id.exampleBt, R.id.typeOfWorkTV, R.id.certificateAddActionIV,
            R.id.typeOfWorkIV,
            R.id.frontAddImgIV, R.id.frontDelImgIV,
            R.id.behindAddImgIV, R.id.behindDelImgIV,
            R.id.bareheadedAddImgIV, R.id.bareheadedDelImgIV,
            R.id.workPositionTV, R.id.workPositionIV,
            R.id.commitBtTV})
    public void onClick(View view) {
        // The keyboard is hidden for every tap before the id is handled.
        hideInputMethod();
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.certificateAddActionIV:
                // Refuses once four certificates are in the map; openPicSelect also caps the
                // picker at the remaining count.
                if (certificatePicPathMap.size() >= 4) {
                    MyToast.showToast("最多添加4张");
                    return;
                }
                openPicSelect(REQUEST_CODE_CERTIFICATE);
                break;
            case R.id.frontAddImgIV:
                openPicSelect(REQUEST_CODE_FRONT);
                break;
            case R.id.frontDelImgIV:
                // Deleting a single photo hides its delete button, restores the add image and
                // clears the path, so createParams sends an empty string for it.
                view.setVisibility(View.INVISIBLE);
                frontAddImgIV.setImageResource(R.drawable.add_img_bt_drawable);
                frontPicPath = "";
                break;
            case R.id.behindAddImgIV:
                openPicSelect(REQUEST_CODE_BEHIND);
                break;
            case R.id.behindDelImgIV:
                view.setVisibility(View.INVISIBLE);
                behindAddImgIV.setImageResource(R.drawable.add_img_bt_drawable);
                behindPicPath = "";
                break;
            case R.id.bareheadedAddImgIV:
                openPicSelect(REQUEST_CODE_BAREHEADED);
                break;
            case R.id.bareheadedDelImgIV:
                view.setVisibility(View.INVISIBLE);
                bareheadedAddImgIV.setImageResource(R.drawable.add_img_bt_drawable);
                bareheadedPicPath = "";
                break;
            case R.id.exampleBt:
                Intent intent = new Intent(mContext, ExampleAuthActivity.class);
                startActivity(intent);
                break;
            case R.id.typeOfWorkIV:
            case R.id.typeOfWorkTV:
                final WarningDialog wd = createWarnDialog();
                wd.setTitle("请选择工种");
                RealAuthWorkPositionTypeAdapter typeOfWorkAdapter = new RealAuthWorkPositionTypeAdapter(job_types, mContext);
                typeOfWorkAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        IdAndNameData typeBean = job_types.get(position);
                        typeOfWorkTV.setText(typeBean.name);
                        typeOfWorkStr = typeBean.id;
                        // Choosing a type replaces the title list and preselects its first title;
                        // a type with no titles clears the title to -1.
                        job_titles = typeBean.job_titles;
                        if (job_titles != null && !job_titles.isEmpty()) {
                            workPositionTV.setText(job_titles.get(0).name);
                            workPositionStr = job_titles.get(0).id;
                        } else {
                            Timber.e("onItemClick:[工种选择]: 此工种下无职位");
                            workPositionTV.setText("");
                            workPositionStr = -1;
                        }
                        wd.dismiss();//选择工种后关闭列表
                    }
                });
                wd.setAdapter(typeOfWorkAdapter);
                wd.show(getSupportFragmentManager(), "call");
                break;
            case R.id.workPositionIV:
            case R.id.workPositionTV:
                // Titles can only be picked after a type with titles is set, either by the prefill
                // or by the type dialog.
                if (job_titles == null || job_titles.isEmpty()) {
                    MyToast.showToast("没有职业可以选择");
                    return;
                }
                final WarningDialog wdP = createWarnDialog();
                wdP.setTitle("请选择职业");
                RealAuthWorkPositionTypeAdapter workPositionAdapter = new RealAuthWorkPositionTypeAdapter(job_titles, mContext);
                workPositionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        workPositionTV.setText(job_titles.get(position).name);
                        workPositionStr = job_titles.get(position).id;
                        wdP.dismiss();//选择职业后关闭列表
                    }
                });
                wdP.setAdapter(workPositionAdapter);
                wdP.show(getSupportFragmentManager(), "call");
                break;
            case R.id.commitBtTV:
                // Submitting first goes through checkField and a confirm dialog in commitAuthInfo.
                commitAuthInfo();
                break;
        }
    }

    private void openPicSelect(int requestCode) {
        // The picker opens in single-select mode with the camera option and a 3-column grid; the
        // result comes back through onActivityResult with the same request code.
        ImageSelector imageSelector = ImageSelector.getInstance()
                .setSelectModel(1)
                .setShowCamera(true)
                .setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary));
        switch (requestCode) {
            case REQUEST_CODE_FRONT:
            case REQUEST_CODE_BEHIND:
            case REQUEST_CODE_BAREHEADED:
                imageSelector.setMaxCount(1);
                break;
            case REQUEST_CODE_CERTIFICATE:
                // The certificate picker allows only the remaining slots; for example, 1
                // certificate present allows 3.
                imageSelector.setMaxCount(4 - certificatePicPathMap.size());
                break;
        }
        imageSelector.startSelect(mContext, requestCode);
    }

    private boolean checkField() {
        // Only the job type and the name are checked; ID number, photos and years are not checked
        // here.
        if (typeOfWorkStr <= 0) {
            MyToast.showToast("请选择工种");
            return false;
        }
        String str = realNameET.getText().toString();
        // The name passes only if filterChinese leaves it unchanged. This also sets realNameStr,
        // so checkField must run before createParams.
        realNameStr = RegexpUtils.filterChinese(str);
        if (!str.equals(realNameStr)) {
            MyToast.showToast("请输入中文姓名");
            return false;
        }
        return true;
    }

    private void commitAuthInfo() {
        if (checkField()) {
            // Nothing is sent until the user confirms in this dialog.
            WarningDialog wDialog = createWarnDialog();
            wDialog.setMessage("请认真核对是否信息是否填写正确。");
            wDialog.setTitle("温馨提示");
            wDialog.setCancelBtn("取消");
            wDialog.setmEnsure("确认提交");
            wDialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog warningDialog, int state) {
                    // State 1 is the confirm button; the dialog is dismissed whichever button was
                    // pressed.
                    if (state == 1) {
                        showLoadingDialog();
                        VolleyLog.d("提交认证信息");
                        Map<String, String> mapP = new HashMap<>();
                        // The token travels in the query string, while the form data goes as the
                        // JSON POST body from createParams.
                        mapP.put("token", mApplication.getToken());
                        String url = HttpURLAPI.buildGetURL("https://m.app-service.example/index-api.php?m=User&a=authentication", mapP);
                        VolleyLog.d("commit authinfo request url = %s", url);
                        String requestBody = createParams();
                        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(
                                Request.Method.POST, url, RealNameAuthenticationActivity.this)
                                .setListener(new Response.Listener<BaseObject>() {
                                    @Override
                                    public void onResponse(BaseObject baseResult) {
                                        dismissLoadingDialog();
                                        if (baseResult != null) {
                                            if (baseResult.status == 1) {
                                                MyToast.showToast("提交成功");
                                                // Success sets isModifyAuth and leaves the screen,
                                                // and onBackPressed passes the flag on; an error
                                                // status shows the server's err_msg and keeps the
                                                // form open.
                                                isModifyAuth = true;
                                                onBackPressed();
                                            } else {
                                                MyToast.showToast(baseResult.err_msg);
                                            }
                                        } else {
                                            MyToast.showToast("提交失败");
                                        }
                                    }
                                })
                                .setClazz(BaseObject.class)
                                .setRequestBody(requestBody);
                        executeRequest(request);
                    }
                    warningDialog.dismiss();
                }
            });
            wDialog.show(getSupportFragmentManager(), "call");
        }
    }

    private String createParams() {
        AuthParamsBean bean = new AuthParamsBean();
        bean.real_name = realNameStr;
        bean.id_code = realIdNoStr;
        bean.id_photos = new AuthParamsPhotosBean();
        bean.id_photos.card_front = frontPicPath;
        bean.id_photos.card_back = behindPicPath;
        bean.id_photos.head = bareheadedPicPath;
        bean.cert_photos = Lists.newArrayList();
        // Certificates are sent as the map values: uploaded URLs, the server's URLs for prefilled
        // tiles, or local paths whose upload never finished. HashMap values do not keep the order
        // of the tiles.
        bean.cert_photos.addAll(certificatePicPathMap.values());
        bean.job_type = typeOfWorkStr;
        bean.job_title = workPositionStr;
        bean.seniority = workYearsStr;
        return gson.toJson(bean);
    }

    /**
     * Written by the upload callback and read by the certificate upload thread, to step through
     * certificate uploads one at a time. It is set true when a certificate upload succeeds, and
     * when any upload fails or is refused.
     */
    volatile boolean isUploaded = false;
    /**
     * Sent as the type when fetching the bucket and used to build each object key.
     */
    String ossBucketType = "passport";//上传图片类型
    private void uploadPic2Alicloud(final String path, final String msgSuffix, final ImageView picView, final int requestCode) {
        // Without a bucket and endpoint no upload is tried: a refetch is started, a failure toast
        // is shown, and isUploaded is set so a waiting certificate thread moves to the next tile.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("图片上传失败");
            isUploaded = true;
            return;
        }
        // 创建上传请求对象
        final ProgressDialog pd = createProgressLoadingDialog();
        pd.setProgress(0);
        pd.setMessage("正在上传" + msgSuffix);
        pd.show();
        Timber.d("uploadPic2Alicloud: upload_file_path = %s", path);
        // The object key comes from OSSUtils for this type and path, and it is reused below to
        // build the public URL.
        final String objectKey = OSSUtils.getObjectKey(ossBucketType, path);
        final PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Float division turns bytes into a whole percentage; for example, 512 of 2048
                // gives 25.
                int progress = (int) (100 * currentSize / (float) totalSize);
                pd.setProgress(progress);
                pd.show();
            }
        });
        // Cleared before the async put starts; the certificate upload thread has cleared it too
        // before posting this upload, so it waits until this upload's callback sets it.
        isUploaded = false;
        OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Timber.d("uploadPic2Alicloud: onSuccess: PutObjectResult ResponseHeader=%s, StatusCode=%s",
                        result.getResponseHeader().toString(), result.getStatusCode());
                pd.cancel();
                // Only HTTP 200 counts as success; any other status falls to the failure toast.
                if (result.getStatusCode() == 200) {
                    // The public URL is built as the bucket as a subdomain of the endpoint,
                    // followed by the object key.
                    String url = "https://" + bucket + "." + endpoint + "/" + objectKey;
                    switch (requestCode) {
                        case REQUEST_CODE_FRONT:
                            frontPicPath = url;
                            break;
                        case REQUEST_CODE_BEHIND:
                            behindPicPath = url;
                            break;
                        case REQUEST_CODE_BAREHEADED:
                            bareheadedPicPath = url;
                            break;
                        case REQUEST_CODE_CERTIFICATE:
                            // The map key is the tile's tag, so only that certificate's value
                            // changes; setting isUploaded then releases the waiting thread.
                            certificatePicPathMap.put((String) picView.getTag(), url);
                            isUploaded = true;
                            break;
                    }
                    MyToast.showToast("上传成功");
                } else {
                    MyToast.showToast("上传失败");
                    // A non-200 status also releases the waiting thread, and the map value stays
                    // the local path.
                    isUploaded = true;
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Timber.d("uploadPic2Alicloud: onFailure: " + request.getUploadFilePath() + "\n上传失败");
                MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
                // On failure the tile's map entry is dropped while the tile stays on screen, so
                // that certificate is not sent; isUploaded then releases the waiting thread.
                certificatePicPathMap.remove(picView.getTag());
                pd.cancel();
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
            }
        });
    }

    /**
     * Set only after a successful commit.
     */
    boolean isModifyAuth = false;

    @Override
    public void onBackPressed() {
        // Every back press writes the static HTabPersonalFragment.isNeedRequest, so leaving
        // without a successful commit sets it to false.
        HTabPersonalFragment.isNeedRequest = isModifyAuth;
        super.onBackPressed();
    }

    View.OnFocusChangeListener focusChangeListener;

    /**
     * Moves an EditText's hint into its tag while it has focus and puts it back when focus is
     * lost.
     */
    View.OnFocusChangeListener focusChangeListener2 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText textView = (EditText) v;
            if (hasFocus) {//获得焦点
                // The blur branch reads the tag written here, so the view must gain focus before
                // it loses it and must not use its tag for anything else.
                String hint = textView.getHint().toString();
                textView.setTag(hint);
                textView.setHint("");
            } else {//失去焦点
                String hint = textView.getTag().toString();
                textView.setHint(hint);
            }
        }
    };
}
