/*
 * Fetches the bytes at the URL passed first to execute, on the AsyncTask worker thread. The worker
 * blocks on a Volley RequestFuture while a BaseVolleyRequest tagged "gif" runs; a null URL or a
 * failed request yields null.
 */
package com.cybenex.carlife.utils;

import android.os.AsyncTask;

import com.android.volley.toolbox.RequestFuture;
import com.cybenex.carlife.net.VolleyManager;
import com.cybenex.carlife.net.request.BaseVolleyRequest;

public class GifDataDownloader extends AsyncTask<String, Void, byte[]> {

    private static final String TAG = "GifDataDownloader";

    @Override
    protected byte[] doInBackground(String... params) {
        String gifUrl = params[0];

        if (gifUrl == null) {
            return null;
        }

        return getBytes(gifUrl);
    }

    private byte[] getBytes(String gifUrl) {
        byte[] bytes = null;
        RequestFuture<byte[]> requestFuture = RequestFuture.newFuture();
        // The future serves as both success and error listener, so get returns the body or throws
        // when Volley reports an error.
        BaseVolleyRequest<byte[]> volleyRequest = new BaseVolleyRequest<>(gifUrl, byte[].class, requestFuture, requestFuture);
        VolleyManager.addToRequestQueue(volleyRequest, "gif");
        try {
            bytes = requestFuture.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
