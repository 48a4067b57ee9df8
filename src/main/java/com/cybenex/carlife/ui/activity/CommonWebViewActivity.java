/*
 * Shows a web page in a ScrollWebView with a title bar, an optional bottom share button and, in
 * news mode, a comment bar with comment submission. init reads the intent extras to pick a mode
 * (mTaskType) and sets which controls are visible. It may start Volley requests that fill
 * mSharedBean, then configures the WebView and loads url with the heads map. mSharedBean is shared
 * state: it is set from the intent, may be replaced by the paint, share-link or news-detail
 * responses, and is read by both the share button and the more menu. Comments go out through
 * TextInputActivity and come back in onActivityResult.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.course.AdvShareConfig;
import com.cybenex.carlife.model.news.NewsDetailsDataBean;
import com.cybenex.carlife.model.orders.RedPacketSharedResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.adapter.TextAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.ScrollWebView;
import com.cybenex.carlife.ui.view.dialog.EchiPopupWindow;
import com.cybenex.carlife.umeng.ShareActionUtils;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 包含共享、WebView的通用页面
 */
public class CommonWebViewActivity extends BaseNetCompatActivity {

    /**
     * These are filled by the generated ViewBinder and are null until binding has run.
     */
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.iv_bar_back)
    ImageView iv_bar_back;
    @Bind(R.id.mWebView)
    ScrollWebView mWebView;
    @Bind(R.id.shareBtTV)
    TextView mShareBtTV;
    @Bind(R.id.bottomBtLayout)
    View bottomBtLayout;
    @Bind(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.iv_bar_right)
    ImageView mIvRight;
    @Bind(R.id.rl_comment)
    RelativeLayout mRlComment;

    // 任务分享方式 0 微信朋友圈 1 QQ空间
    private int mTaskType = -1;
    /**
     * These are the intent extra keys read in init. TYPE_KEY selects mTaskType, and the others
     * control the URL, share config, popup look and bottom bar.
     */
    public static final String TYPE_KEY = "type_key";
    public static final String SHOW_URL_KEY = "show_url_key";
    public static final String POST_ID_KEY = "post_id";
    public static final String SHARE_CONFIG_KEY = "share_config_key";
    public static final String IS_POPUP_KEY = "is_popup_key";// 是否作为弹窗使用
    public static final String SHARE_TYPE_KEY = "share_type_key";// 点击分享后的分享类型 0为默认 3时请求红包分享链接
    public static final String IS_SHARE_KEY = "is_share_key";// 是否是有底部分享栏

    // key on mTaskType 表示新闻详情
    public static final int TYPE_NEWS = 2000;
    /**
     * TYPE_PAINT mode fetches its share config through requestPaintShare and shows the more icon
     * without the comment bar.
     */
    public static final int TYPE_PAINT = 3000;
    /**
     * This is the request code for TextInputActivity; onActivityResult only acts when it matches.
     */
    private static final int REQUEST_COMMENT = 100;
    /**
     * mSharedBean stays null until the intent or a response supplies it. While it is null, both
     * share paths show an error toast instead of sharing.
     */
    AdvShareConfig mSharedBean;
    /**
     * init always reassigns this from the extra and falls back to the same address when the extra
     * is missing or empty.
     */
    String url = "http://www.carlife-home.example/index.php"; // 不是null时就用存过来的
    String titleStr = "";
    /**
     * Only the value 3 changes behaviour, and only when the intent carried no share config.
     */
    int type;   // 分享的类型，默认0
    /**
     * Extra headers passed on every loadUrl. The map stays empty on API 19 and above, and holds
     * the UserAgent entry on older levels.
     */
    Map<String, String> heads = Maps.newHashMap();
    /**
     * This comes from POST_ID_KEY and is 0 when absent. It is sent with the news-detail and
     * comment requests.
     */
    private int post_id; // 新闻ID

    @Override
    protected int initLayout() {
        return R.layout.activity_common_webview;
    }

    @SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored"})
    @Override
    protected void init() {
        // The more icon is hidden by default; only the TYPE_NEWS and TYPE_PAINT branches show it
        // again.
        mIvRight.setVisibility(View.GONE);
        mSharedBean = (AdvShareConfig) getIntent().getSerializableExtra(SHARE_CONFIG_KEY);
        // A missing extra gives -1, which falls through to the final else and hides the comment
        // bar.
        mTaskType = getIntent().getIntExtra(TYPE_KEY, -1);
        if (mTaskType == 0) {
            mRlComment.setVisibility(View.GONE);
            mShareBtTV.setText("分享到微信朋友圈");
        } else if (mTaskType == 1) {
            mRlComment.setVisibility(View.GONE);
            mShareBtTV.setText("分享到QQ空间");
        } else if (mTaskType == TYPE_NEWS) {
            post_id = getIntent().getIntExtra(POST_ID_KEY, 0);
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(R.drawable.selector_more_ic);
            tv_bar_right.setVisibility(View.GONE);
            // The comment bar appears once the page is scrolled away from the top and hides again
            // at scrollY 0. For example, scrolling to 120 shows it, and scrolling back to 0 hides
            // it.
            mWebView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY == 0) {
                    mRlComment.setVisibility(View.GONE);
                } else {
                    mRlComment.setVisibility(View.VISIBLE);
                }
            });
            // The response replaces url with the article's content address and reloads, so the
            // load at the end of init is shown first.
            getNewsDetails();
        } else if (mTaskType == TYPE_PAINT) {
            // Starts fetching the share config. Its response sets mSharedBean and enables the
            // share button.
            requestPaintShare();
            mRlComment.setVisibility(View.GONE);
            mIvRight.setImageResource(R.drawable.selector_more_ic);
            mIvRight.setVisibility(View.VISIBLE);
        } else {
            mRlComment.setVisibility(View.GONE);
        }
        type = getIntent().getIntExtra(SHARE_TYPE_KEY, 0);
        // The share button stays disabled until requestData succeeds with a non-null result. On a
        // network error it remains disabled.
        if (mSharedBean == null && type == 3) {
            mShareBtTV.setEnabled(false);
            requestData();
        }
        // In popup mode the back arrow is hidden and the right text becomes a close label. Both
        // controls lead to onBackPressed in onClick.
        if (getIntent().getBooleanExtra(IS_POPUP_KEY, false)) {
            iv_bar_back.setVisibility(View.GONE);
            tv_bar_right.setText("关闭");
        }

        // IS_SHARE_KEY is read as an int. Only 1 shows the bottom share bar; a missing extra or
        // any other value hides it.
        if (getIntent().getIntExtra(IS_SHARE_KEY, 0) == 1) {
            bottomBtLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBtLayout.setVisibility(View.GONE);
        }

        url = getIntent().getStringExtra(SHOW_URL_KEY);
        if (TextUtil.isEmpty(url))
            url = "http://www.carlife-home.example/index.php"; // 没有传入地址时打开首页
        // Used as the bar title whenever the page reports an empty title.
        titleStr = getIntent().getStringExtra("title");
        WebSettings webSettings = mWebView.getSettings();
        // Appends a marker to the WebView's default user agent so pages can tell they run inside
        // this app.
        String ua = webSettings.getUserAgentString() + " yizhibrowser";  // 在浏览器中加个标识
        Timber.d("User-Agent = %s", ua);

        // On API 19 and above the agent is set on the settings. Below that it is sent instead as a
        // "UserAgent" header through heads on each loadUrl.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setUserAgentString(ua);
        } else {
            heads.put("UserAgent", ua);
        }
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setJavaScriptEnabled(true);  // 设置 webview 支持 JavaScript
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Chrome callbacks can arrive after the activity is destroyed. hasDestroyed skips
                // the view updates in that case.
                if (!hasDestroyed())
                    if (TextUtils.isEmpty(title)) tv_bar_title.setText(titleStr);
                    else tv_bar_title.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and is copied straight into the bar.
                if (hasDestroyed() || mProgressBar == null) return;
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown when a page starts and hidden when it finishes. These are the
                // only places that change its visibility.
                if (hasDestroyed() || mProgressBar == null) return;
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (hasDestroyed() || mProgressBar == null) return;
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded again through loadUrl with heads, so the extra header
                // also goes with followed links. Returning true stops the WebView from loading the
                // URL itself.
                view.loadUrl(url, heads);  // 加上header
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load instead of proceeding.
                handler.cancel();  // 证书有误时不继续加载
            }
        });
        // This is the initial load. In news mode getNewsDetails later replaces it with the article
        // URL.
        mWebView.loadUrl(url, heads);
    }

    /**
     * 请求旧版红包分享
     */
    private void requestPaintShare() {
        // The loading dialog is closed in both the success and error callbacks.
        showLoadingDialog();
        String url = "http://m.carlife-api.example/v2/app/home/cp";
        BaseVolleyRequest<RedPacketSharedResult> request = new BaseVolleyRequest<>(url
                , RedPacketSharedResult.class
                , new Response.Listener<RedPacketSharedResult>() {
            @Override
            public void onResponse(RedPacketSharedResult bean) {
                Timber.d("onResponse: 获取旧版红包分享成功");
                dismissLoadingDialog();
                // A null bean leaves mSharedBean and the button untouched. A non-null bean copies
                // its data field even when that field is null.
                if (bean != null) {
                    mSharedBean = bean.data;
                    mShareBtTV.setEnabled(true);
                }
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Timber.d("onErrorResponse: 获取旧版红包分享链接失败");
            }
        });
        executeRequest(request);
    }

    private void getNewsDetails() {
        Map<String, String> params = new HashMap<>();
        // The token is sent both in the params map and in the query string.
        params.put("token", mApplication.getToken());
        // A GET request that carries the token and post_id in the query; post_id is 0 when none
        // was passed.
        String request_url = "http://m.carlife-api.example/v2/news/detail?token=" + mApplication.getToken() + "&id=" + post_id;
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET,
                request_url,
                NewsDetailsDataBean.class,
                new Response.Listener<NewsDetailsDataBean>() {
                    @Override
                    public void onResponse(NewsDetailsDataBean bean) {
                        dismissLoadingDialog();
                        // On success with data, the share config and url are replaced and the page
                        // reloads with heads. On a reported failure, the server's error message is
                        // toasted.
                        if (bean != null && bean.isReturnSuccess()) {
                            if (bean.getData() != null) {
                                mSharedBean = bean.getData().getShare_config();
                                url = bean.getData().getContent_url();
                                mWebView.loadUrl(url, heads);
                            }
                        } else {
                            if (bean != null) {
                                Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are only logged; the page keeps the initial URL.
                Log.e("request", "获取数据失败");
            }
        }).setParams(params);
        executeRequest(request);
    }


    private void requestData() {
        showLoadingDialog();
        // The query carries the token, the user id from getUserId_2 and the imei from the local
        // app info.
        String url = "http://m.carlife-api.example/v2/user/share/link?token=" + mApplication.getToken()
                + "&uid=" + mApplication.getUserId_2()
                + "&device_union_id=" + mApplication.getLocalAppInfo().imei;
        BaseVolleyRequest<RedPacketSharedResult> request = new BaseVolleyRequest<>(url
                , RedPacketSharedResult.class
                , new Response.Listener<RedPacketSharedResult>() {
            @Override
            public void onResponse(RedPacketSharedResult bean) {
                Timber.d("onResponse: 获取旧版红包分享成功");
                dismissLoadingDialog();
                if (bean != null) {
                    mSharedBean = bean.data;
                    mShareBtTV.setEnabled(true);
                }
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Timber.d("onErrorResponse: 获取旧版红包分享链接失败");
            }
        });
        executeRequest(request);
    }


    @OnClick({R.id.tv_bar_right, R.id.iv_bar_back, R.id.shareBtTV, R.id.tv_comment, R.id.iv_bar_right})
    public void onClick(View view) {
        // An app-wide fast-double-click check on top of the binder's debouncing. A rapid repeat
        // returns here without acting.
        if (CommonUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_bar_right:
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.iv_bar_right:
                showMoreDialog();
                break;
            case R.id.shareBtTV:
                // Sharing needs mSharedBean. Its link, title, description and image URL are passed
                // on as they are.
                if (mSharedBean != null) {
                    String link = mSharedBean.link;
                    String app_desc = mSharedBean.app_desc;
                    String app_title = mSharedBean.app_title;
                    String app_img_url = mSharedBean.app_img_url;

                    // An empty description gets a default text, and an empty title falls back to
                    // the description. For example, when both are empty, title and description
                    // both become the default text.
                    if (TextUtils.isEmpty(app_desc)) {
                        app_desc = "来自 @创业车生活 的分享";
                    }
                    if (TextUtils.isEmpty(app_title)) {
                        app_title = app_desc;
                    }

                    // Modes 0 and 1 first report the task with id mTaskType + 1 (1 or 2) and then
                    // share to one fixed target. Every other mode opens the general share chooser.
                    switch (mTaskType) {
                        case 0: // 微信朋友圈
                            submitTask(mTaskType + 1);
                            ShareActionUtils.requestSharedTarget(SHARE_MEDIA.WEIXIN_CIRCLE, this, link, app_title, app_desc, app_img_url);
                            break;
                        case 1: // QQ空间
                            submitTask(mTaskType + 1);
                            ShareActionUtils.requestSharedTarget(SHARE_MEDIA.QZONE, this, link, app_title, app_desc, app_img_url);
                            break;
                        default:
                            ShareActionUtils.requestShared(this, link, app_title, app_desc, app_img_url);
                            break;
                    }
                } else {
                    MyToast.showToast("分享出问题啦~~");
                }
                break;
            case R.id.tv_comment:
                // Commenting needs a login token. Without one, a toast is shown and LoginActivity
                // opens instead of the input screen.
                if (!TextUtil.isEmpty(mApplication.getToken()))
                    startActivityForResult(new Intent(this, TextInputActivity.class), REQUEST_COMMENT);
                else {
                    MyToast.showToast("请登录后重试");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 显示分享和举报的对话框
     */
    private void showMoreDialog() {
        // The share item is always listed; the report item is added only in news mode.
        EchiPopupWindow popupWindow = new EchiPopupWindow(mContext, EchiPopupWindow.TYPE_TOPIC);
        ArrayList<String> datas = new ArrayList<>();
        datas.add("分享");
        if (mTaskType == TYPE_NEWS) {
            datas.add("举报");
        }
        TextAdapter adapter = new TextAdapter(datas, mContext, 1);
        adapter.setmClick((view, text, position) -> {
            popupWindow.dismiss();
            // The switch compares the displayed text, so these case labels must stay identical to
            // the strings added above.
            switch (text) {
                case "分享":
                    if (mSharedBean != null) {
                        String link = mSharedBean.link;
                        String app_desc = mSharedBean.app_desc;
                        String app_title = mSharedBean.app_title;
                        String app_img_url = mSharedBean.app_img_url;

                        if (TextUtils.isEmpty(app_desc)) {
                            app_desc = "来自 @创业车生活 的红包分享";
                        }
                        if (TextUtils.isEmpty(app_title)) {
                            app_title = app_desc;
                        }
                        // Inside the lambda, this still refers to the activity, which the share
                        // helper receives as its context.
                        ShareActionUtils.requestShared(this, link, app_title, app_desc, app_img_url);
                    } else {
                        MyToast.showToast("分享出问题啦~~");
                    }
                    break;
                case "举报":
                    // The report item opens WorkStateActivity with the REPORT request type.
                    Intent intent = new Intent(mContext, WorkStateActivity.class);
                    intent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                    startActivity(intent);
                    break;
            }
        });
        popupWindow.setmAdapter(adapter);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Reports a finished share task as a GET request with the task id in the query. Any server
     * response triggers the NEWBIE_TASK broadcast, while a network error only closes the dialog
     * and logs.
     */
    public void submitTask(int task_type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", mApplication.getToken());
        showLoadingDialog();
        String url = "http://m.carlife-api.example/v2/user/task/receive?token=" + mApplication.getToken() + "&id=" + task_type;
        BaseVolleyRequest request = new BaseVolleyRequest<>(Request.Method.GET,
                url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        // The broadcast is sent before bean is checked, so receivers are notified
                        // even when the server reports failure.
                        Intent intent = new Intent();  //Intent就是我们要发送的内容
                        intent.setAction("NEWBIE_TASK");   //设置广播的action，只有和这个action一样的接收者才能接收广播
                        getApplicationContext().sendBroadcast(intent);    //发送广播
                        if (bean != null && bean.isReturnSuccess()) {
                            Log.e("成功", "成功");
                        } else {
                            Log.e("失败", "失败");

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                Log.e("失败", "失败");
            }
        }).setParams(params);

        executeRequest(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle so the WebView pauses and resumes along with the activity;
        // onPause does the reverse.
        mWebView.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null intent is handled, and an empty comment text is dropped.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_COMMENT:
                    String content = data.getStringExtra("content");
                    if (!TextUtil.isEmpty(content))
                        submitComment(content);
                    break;
            }
        }
    }

    /**
     * Posts the comment with the token, text and post_id. A raw Map is used so the int post_id can
     * go in alongside the strings.
     */
    private void submitComment(String content) {
        Map params = new HashMap();
        params.put("token", mApplication.getToken());
        params.put("content", content);
        params.put("post_id", post_id);
        String url = "http://m.carlife-api.example/v2/news/comment?token=" + mApplication.getToken();
        BaseVolleyRequest request = new BaseVolleyRequest<>(com.android.volley.Request.Method.POST,
                url, BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                dismissLoadingDialog();
                if (bean != null && bean.isReturnSuccess()) {
                    MyToast.showToast("评论成功");
                    // Reloads the current page so the new comment appears.
                    mWebView.reload();
                } else {
                    if (bean != null) {
                        Toast.makeText(mContext, bean.getErr_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyToast.showToast("评论失败");
            }
        }).setParams(params);
        executeRequest(request);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }
}
