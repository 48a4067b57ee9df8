/*
 * Uploads a local file to OSS in steps that callers chain. requestOSSBucket asks the server for a
 * bucket and endpoint. uploadPic2Alicloud then builds an object key and starts an async put
 * through a client from getOSSClient. That client's credential provider calls requestSignature, so
 * every request is signed by the server and no keys are held here. Results reach callers through
 * BucketCallbackListener and OSSCompletedCallbackListener, while failures are only logged or shown
 * as toasts.
 */
package com.cybenex.carlife.alicloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.net.VolleyManager;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 阿里云 OSS 上传: bucket 与 endpoint 由服务端 oss_init 接口给出, 签名由服务端 oss_signature 接口计算
 */
public class OSSUtils {

    /**
     * 对象名: 类型/日期/随机名.扩展名
     */
    public static String getObjectKey(String type, String path) {
        String suffix = "";
        int dot = path == null ? -1 : path.lastIndexOf('.');
        // The extension is kept only when the last dot comes after the last slash. "/a/p.jpg"
        // gives ".jpg", but "/a.b/p" gives none because its dot belongs to a folder. A null path
        // gives no extension.
        if (dot >= 0 && dot > path.lastIndexOf('/')) {
            suffix = path.substring(dot);
        }
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // The UUID loses its dashes, leaving 32 hex characters, which keeps names under the same
        // type and day apart.
        return type + "/" + date + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
    }

    public static OSS getOSSClient(Context context, String endpoint) {
        // A new client is built on each call. Every request it signs goes to the server through
        // requestSignature.
        return new OSSClient(context.getApplicationContext(),
                VolleyManager.rewriteServer("http://" + endpoint), new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return requestSignature(content);
            }
        });
    }

    /**
     * 在 OSS 的工作线程中同步向服务端请求签名
     */
    private static String requestSignature(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.getApplication().getToken());
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // The token goes in the URL query and the text to sign goes in the POST form. The same
        // future serves as both the success and the error listener.
        BaseVolleyRequest<JSONObject> request = new BaseVolleyRequest<>(Request.Method.POST,
                HttpURLAPI.buildGetURL(HttpURLAPI.SIGNATURE_STR_URL, params), JSONObject.class, future, future);
        Map<String, String> form = new HashMap<>();
        form.put("content", content);
        VolleyManager.addToRequestQueue(request.setParams(form), "oss_signature");
        try {
            // get() blocks the calling thread with no timeout until the request answers or fails.
            // Status 1 means data holds the signature. Any other status, or an exception, returns
            // null.
            JSONObject result = future.get();
            if (result.optInt("status") == 1) {
                return result.optString("data");
            }
            Timber.e("requestSignature: %s", result.optString("err_msg"));
        } catch (Exception e) {
            Timber.e("requestSignature: %s", e);
        }
        return null;
    }

    public static void requestOSSBucket(Context context, String type, final BucketCallbackListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        BaseVolleyRequest<OSSInfoResult> request = new BaseVolleyRequest<>(
                HttpURLAPI.buildGetURL(HttpURLAPI.GET_OSS_INFO_URL, params), OSSInfoResult.class,
                new Response.Listener<OSSInfoResult>() {
                    @Override
                    public void onResponse(OSSInfoResult result) {
                        // The listener is called only on status 1 with data. A non-success result
                        // shows err_msg, while a null result or a network error is only logged,
                        // and the listener hears nothing in either case.
                        if (result != null && result.status == 1 && result.data != null) {
                            listener.onSuccess(result.data.bucket, result.data.endpoint);
                        } else if (result != null) {
                            MyToast.showToast(result.err_msg);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.e("requestOSSBucket: %s", volleyError);
            }
        });
        VolleyManager.addToRequestQueue(request, "oss_init");
    }

    /**
     * 上传图片; bucket 或 endpoint 为空时回调 onParamsNull. 成功时在主线程回调图片地址
     */
    public static void uploadPic2Alicloud(Context context, String type, String path, final String msgSuffix,
                                          final String bucket, final String endpoint,
                                          final OSSCompletedCallbackListener listener) {
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(endpoint)) {
            listener.onParamsNull();
            return;
        }
        final String objectKey = getObjectKey(type, path);
        // The SDK calls back off the main thread, so a success is posted to the main looper before
        // it reaches the listener.
        final Handler handler = new Handler(Looper.getMainLooper());
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        getOSSClient(context, endpoint).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // An SDK success still needs HTTP 200. Any other code shows the same failure
                // toast, and the listener is not called.
                if (result.getStatusCode() == 200) {
                    final String url = "http://" + bucket + "." + endpoint + "/" + objectKey;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url);
                        }
                    });
                } else {
                    MyToast.showToast("上传失败\n" + msgSuffix);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null, and whichever is present is logged. The listener
                // gets no call on failure.
                if (clientException != null) {
                    Timber.e("uploadPic2Alicloud: %s", clientException);
                }
                if (serviceException != null) {
                    Timber.e("uploadPic2Alicloud: ErrorCode=%s, RawMessage=%s",
                            serviceException.getErrorCode(), serviceException.getRawMessage());
                }
                MyToast.showToast("上传失败\n" + msgSuffix);
            }
        });
    }
}
