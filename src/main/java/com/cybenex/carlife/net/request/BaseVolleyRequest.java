package com.cybenex.carlife.net.request;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 项目通用的 Volley 请求: 默认 GET; setParams 设置表单参数(GET/DELETE 时拼到 url 上),
 * setRequestBody 设置 JSON 请求体; 返回的 JSON 用 Gson 解析为 clazz,
 * clazz 为 byte[] 或 JSONObject 时原样交给 listener
 */
public class BaseVolleyRequest<T> extends Request<T> {
    private static final Gson gson = new Gson();
    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";

    public enum ParamType {
        FORM, JSON
    }

    private Class<T> clazz;
    private Response.Listener<T> listener;
    private Map<String, String> params;
    private String requestBody;
    private ParamType paramType = ParamType.FORM;

    public BaseVolleyRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    public BaseVolleyRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                             Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, listener, errorListener);
    }

    /**
     * 之后须调用 setListener(..).setClazz(..)
     */
    public BaseVolleyRequest(int method, String url, Response.ErrorListener errorListener) {
        this(method, url, null, null, errorListener);
    }

    public BaseVolleyRequest(String url, Response.ErrorListener errorListener) {
        this(Method.GET, url, null, null, errorListener);
    }

    @SuppressWarnings("unchecked")
    public <R> BaseVolleyRequest<R> setListener(Response.Listener<R> listener) {
        BaseVolleyRequest<R> request = (BaseVolleyRequest<R>) this;
        request.listener = listener;
        return request;
    }

    @SuppressWarnings("unchecked")
    public <R> BaseVolleyRequest<R> setClazz(Class<R> clazz) {
        BaseVolleyRequest<R> request = (BaseVolleyRequest<R>) this;
        request.clazz = clazz;
        return request;
    }

    public BaseVolleyRequest<T> setParams(Map<String, ?> params) {
        if (params == null) {
            this.params = null;
        } else {
            this.params = new HashMap<>();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue() instanceof java.util.Collection
                        ? gson.toJson(entry.getValue()) : String.valueOf(entry.getValue()));
            }
        }
        return this;
    }

    /**
     * JSON 请求体, 设置后以 application/json 发送
     */
    public BaseVolleyRequest<T> setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        this.paramType = ParamType.JSON;
        return this;
    }

    public BaseVolleyRequest<T> setParamType(ParamType paramType) {
        this.paramType = paramType;
        return this;
    }

    /**
     * GET 与 DELETE 没有请求体, 表单参数拼到 url 上(url 中已有的参数不重复)
     */
    @Override
    public String getUrl() {
        String url = super.getUrl();
        int method = getMethod();
        if (params == null || params.isEmpty() || (method != Method.GET && method != Method.DELETE)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public String getBodyContentType() {
        if (paramType == ParamType.JSON) {
            return JSON_CONTENT_TYPE;
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (paramType == ParamType.JSON) {
            try {
                return requestBody == null ? null : requestBody.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        return super.getBody();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T result;
            if (clazz == byte[].class) {
                result = (T) response.data;
            } else {
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                if (clazz == JSONObject.class) {
                    result = (T) new JSONObject(json);
                } else {
                    result = gson.fromJson(json, clazz);
                }
            }
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
