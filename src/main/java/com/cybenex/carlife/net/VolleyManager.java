/*
 * Keeps one lazily created Volley RequestQueue for the whole app, built on a HurlStack whose
 * UrlRewriter passes every URL through rewriteServer. Callers tag each request through
 * addToRequestQueue and later cancel all requests with that tag through cancelPendingRequests. If
 * no request has been queued yet, the queue does not exist and cancelling does nothing.
 */
package com.cybenex.carlife.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.cybenex.carlife.app.MyApplication;

import java.util.regex.Matcher;

/**
 * 全局唯一的 Volley 请求队列, 请求按 tag 取消
 */
public class VolleyManager {
    /**
     * JVM 系统属性: 设置时(如 http://127.0.0.1:8642)所有请求的 scheme 与 host 换成它
     */
    public static final String SERVER_PROPERTY = "carlife.server";

    private static RequestQueue mRequestQueue;

    /**
     * Synchronized so that two threads arriving at once cannot each build a queue. The queue is
     * built on the application context, not on an activity.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(MyApplication.getApplication().getApplicationContext(),
                    new HurlStack(new HurlStack.UrlRewriter() {
                        @Override
                        public String rewriteUrl(String originalUrl) {
                            return rewriteServer(originalUrl);
                        }
                    }));
        }
        return mRequestQueue;
    }

    /**
     * 把 url 的 scheme 与 host(含端口)换成 carlife.server; 未设置时原样返回
     */
    public static String rewriteServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server));
    }

    public static <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public static void cancelPendingRequests(String tag) {
        // Reads the field instead of calling getRequestQueue, so cancelling never creates a queue.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
