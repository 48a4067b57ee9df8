/*
 * Edits the signed-in user's avatar and nickname. On start it reads the cached personal data from
 * the application object, asks the API for the OSS bucket and endpoint of the "avatar" type, and
 * fills the views. A picked image is compressed and uploaded to Alibaba Cloud OSS, and its public
 * URL is kept in photoPath, while a nickname change comes back from TextInputActivity through
 * onActivityResult. Any returned result enables the complete button, which also makes back ask
 * before leaving. Submitting posts the token, photoPath and nickname, and on success writes them
 * back to the application, the disk cache and HTabPersonalFragment.isNeedRefresh.
 */
package com.cybenex.carlife.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.alicloud.ActionSheetPicSelectUtils;
import com.cybenex.carlife.alicloud.OSSInfoResult;
import com.cybenex.carlife.alicloud.OSSUtils;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.BitmapUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import io.github.lijunguan.imgselector.ImageSelector;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料
 */
public class PersonalMessageActivity extends BaseNetCompatActivity {
    @Bind(R.id.rl_photo)
    RelativeLayout mRlPhoto;
    @Bind(R.id.iv_photo)
    PersonalCircleImageView mIvPhoto;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.et_name)
    TextView mEtName;
    @Bind(R.id.tv_complete)
    TextView tv_complete;

    /**
     * Request code handed to the image selector and matched in onActivityResult, which routes the
     * picked path into compression and upload.
     */
    private final int REQUEST_CODE_PHOTO = 1003;
    /**
     * Taken from the application in init and replaced by an empty PersonalData when absent, so
     * submitData's success path always has an object to update.
     */
    private PersonalData personalData;
    /**
     * Set only by a successful OSS info response, and uploadPic2Alicloud refuses to upload while
     * either bucket or endpoint is still empty.
     */
    private String bucket = "";
    private String endpoint = "";
    /**
     * Avatar value sent on submit: it starts as the stored avatar, becomes the public object URL
     * after a successful upload, and stays empty when no avatar exists.
     */
    private String photoPath = "";
    /**
     * Request code for the nickname editor; its result is applied only when it carries data and
     * RESULT_OK.
     */
    public static final int QEQUEST_NICK_NAME = 1004;

    @Override
    protected int initLayout() {
        return R.layout.activity_personal_message;
    }

    //获取阿里云oss的bucket信息
    String ossBucketType = "avatar";

    /**
     * Sends ossBucketType as the "type" query parameter and shows the loading dialog until the
     * response arrives. A null result means parsing failed, status 1 stores bucket and endpoint,
     * and any other status only shows err_msg and leaves both unchanged.
     */
    private void requestOSSBucket() {
        showLoadingDialog();
        Map<String, String> params = Maps.newHashMap();
        params.put("type", ossBucketType);
        String urlRequestOss = HttpURLAPI.buildGetURL("http://m.carlife-api.example/index-api.php?m=system&a=oss_init", params);
        BaseVolleyRequest request = new BaseVolleyRequest<OSSInfoResult>(urlRequestOss, this)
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
                }).setClazz(OSSInfoResult.class);
        executeRequest(request);
    }

    @Override
    protected void init() {
        // Starts disabled so that leaving before any change closes at once; the OSS request runs
        // asynchronously and is not awaited before the views are filled.
        tv_complete.setEnabled(false);
        personalData = mApplication.getPersonalData();
        requestOSSBucket();
        initView();
    }

    private void initView() {
        if (personalData != null) {
            photoPath = personalData.getAvatar();
            mEtName.setText(personalData.getNickname());
        } else {
            personalData = new PersonalData();
        }
        // Only a non-empty avatar path is loaded, so otherwise mIvPhoto keeps what the layout
        // gives it.
        if (photoPath != null && !photoPath.equals("")) {
            loadAvatarImage(mIvPhoto, photoPath);
        }
        mBarTitle.setText("个人信息");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Enabled on every return, whatever the request or result code, which also switches
        // onBackPressed to asking before discarding.
        tv_complete.setEnabled(true);
        if (requestCode == REQUEST_CODE_PHOTO) {
            // The picked file is compressed and rotated by BitmapUtils first, and the upload uses
            // the new file's path, not the picked one.
            ActionSheetPicSelectUtils.onSelectCallBack(requestCode, resultCode, data, new ActionSheetPicSelectUtils.OnSelectCallBackListener() {
                @Override
                public void callBack(String path, int requestCode) {
                    //压缩
                    String upload_file_path = BitmapUtils.smallBitmap$Rotate(path);
                    uploadPic2Alicloud(upload_file_path);
                }
            });
        } else if (requestCode == QEQUEST_NICK_NAME && data != null && resultCode == RESULT_OK) {
            // The text returned under "content" replaces the shown nickname; it reaches the server
            // only when complete is pressed.
            String name = data.getStringExtra("content");
            mEtName.setText(name);
        }
    }


    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.rl_photo, R.id.rl_name, R.id.tv_complete})
    public void OnClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.rl_photo:
                openPicSelect(REQUEST_CODE_PHOTO);
                break;
            case R.id.rl_name:
                intent = new Intent(this, TextInputActivity.class);
                // The current nickname goes in as "text" so the editor starts with it, and the
                // edited value returns under "content".
                intent.putExtra("text", mEtName.getText().toString());
                intent.putExtra("title", "昵称");
                startActivityForResult(intent, QEQUEST_NICK_NAME);
                break;
            case R.id.tv_complete:
                String name = mEtName.getText().toString();
                // A blank nickname blocks submission with a prompt; the avatar is not checked, so
                // an empty photoPath is sent as it is.
                if (!TextUtils.isEmpty(name)) {
                    submitData();
                } else
                    MyToast.showToast("请输入昵称");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A disabled complete button means nothing changed since opening, so back closes at once;
        // otherwise a WarningDialog asks first.
        if (!tv_complete.isEnabled()) {
            super.onBackPressed();
        } else {
            final WarningDialog dialog = new WarningDialog();
            dialog.setMessage("确认放弃修改？");
            dialog.setmEnsure("确认");
            dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog warningDialog, int state) {
                    // State 0 only closes the dialog, state 1 also finishes the activity, and any
                    // other state does nothing.
                    switch (state) {
                        case 0:
                            dialog.dismiss();
                            break;
                        case 1:
                            dialog.dismiss();
                            finish();
                            break;
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "personal_data");
        }
    }

    /**
     * 上传图片-- 异步
     *
     * @param upload_file_path 文件路径
     */
    private void uploadPic2Alicloud(final String upload_file_path) {
        // Without an upload target it requests one again, reports failure and returns, so the
        // image has to be picked again once the info has arrived.
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            VolleyLog.d("uploadPic2Alicloud: bucket=%s, endpoint=%s", bucket, endpoint);
            requestOSSBucket();
            MyToast.showToast("头像上传失败");
            return;
        }
        final ProgressDialog pd = createProgressLoadingDialog();
        pd.setProgress(0);
        pd.setMessage("正在上传头像\n" + upload_file_path);
        pd.show();

        Timber.d("uploadPic2Alicloud: upload_file_path = %s", upload_file_path);
        // OSSUtils builds the key from the "avatar" type and the local path, and the same key
        // later forms the public URL.
        final String objectKey = OSSUtils.getObjectKey(ossBucketType, upload_file_path);
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, upload_file_path);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Percentage of bytes sent: 512 of 2048 bytes gives 25.0, which is set as 25.
                float percent = (currentSize * 100.0f) / totalSize;
                pd.setProgress((int) percent);
                pd.show();
            }
        });

        // A client is built for each upload from the current endpoint; results arrive later in
        // callbacks, so UI work inside them is posted through mHandler.
        OSSUtils.getOSSClient(mContext, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Timber.d("UploadSuccess:PutObjectResult ResponseHeader=%s, StatusCode=%s", result.getResponseHeader().toString(), result.getStatusCode());
                pd.cancel();
                if (result.getStatusCode() == 200) {
                    //生成外链
                    String url = "http://" + bucket + "." + endpoint + "/" + objectKey;
                    // photoPath changes right away, but the server profile keeps the old avatar
                    // until submitData succeeds.
                    photoPath = url;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("上传成功");
                            // The preview shows the local compressed file instead of downloading
                            // the new URL.
                            RealNameAuthenticationActivity.showPic2ImageView(upload_file_path, mIvPhoto);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.showToast("上传失败");
                        }
                    });
                }
            }

            @Override
            public void onFailure(final PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null: client errors are only printed, service errors log
                // their code and ids, and the user sees the failing file path.
                pd.cancel();
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Timber.e("onFailure: ErrorCode=" + serviceException.getErrorCode());
                    Timber.e("onFailure: RequestId=" + serviceException.getRequestId());
                    Timber.e("onFailure: HostId=" + serviceException.getHostId());
                    Timber.e("onFailure: RawMessage=" + serviceException.getRawMessage());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.showToast(request.getUploadFilePath() + "\n上传失败");
                    }
                });
            }
        });
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Captured up front so the success handler stores exactly the nickname that was sent.
        final String nickName = mEtName.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        // Sent as POST form parameters: the application's token, the current photoPath and the
        // nickname.
        params.put("token", mApplication.getToken());
        params.put("avatar", photoPath);
        params.put("nickname", nickName);
        String url = "http://m.carlife-api.example/index-api.php?m=User&a=info";
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.POST, url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                // A null response only dismisses the dialog with no message, and a failed status
                // shows the server's err_msg; local data stays untouched in both cases.
                if (bean == null || !bean.isReturnSuccess()) {
                    if (bean != null)
                        MyToast.showToast(bean.getErr_msg());
                } else {
                    // On success the shared PersonalData, the application copy and the disk cache
                    // under the fragment's key are updated and the fragment is flagged for refresh
                    // before closing.
                    personalData.setAvatar(photoPath);
                    personalData.setNickname(nickName);
                    mApplication.setPersonalData(personalData);
                    saveCachePersonalData(HTabPersonalFragment.buildPersonalDataCacheKey(), personalData);
                    HTabPersonalFragment.isNeedRefresh = true;
                    MyToast.showToast("保存成功");
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or parsing errors show a generic toast and leave the activity open, so
                // the user can retry.
                MyToast.showToast("修改失败");
            }
        }).setParams(params);
        executeRequest(request);
    }

    private void loadAvatarImage(ImageView avatarIV, String avatarUrl) {
        // The avatar is resized to a 44dp square, and no_photo shows while loading and when
        // loading fails.
        Picasso.with(mContext).load(avatarUrl)
                .resize(DensityUtils.dp2px(mContext, 44), DensityUtils.dp2px(mContext, 44))
                .placeholder(R.drawable.no_photo).error(R.drawable.no_photo)
                .into(avatarIV);
    }

    private void openPicSelect(int requestCode) {
        ImageSelector imageSelector = ImageSelector.getInstance();
        // Single-select mode 0 with a camera entry and a three-column grid; the choice returns to
        // onActivityResult under the given request code.
        imageSelector.setSelectModel(0)
                .setShowCamera(true)
                .setGridColumns(3)
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.primary));
        imageSelector.startSelect(mContext, requestCode);
    }

    /**
     * 保存个人信息到文件
     *
     * @param key
     * @param mData
     */
    private void saveCachePersonalData(String key, PersonalData mData) {
        // Serialized with the inherited gson and written by writeJsonToDisk under the given key.
        String jsonStr = gson.toJson(mData);
        Timber.d("saveCachePersonalData(): json = %s", jsonStr);
        writeJsonToDisk(key, jsonStr);
    }
}
