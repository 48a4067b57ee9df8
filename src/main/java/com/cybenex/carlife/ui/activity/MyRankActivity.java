/*
 * Shows the rank as a web page: the id extra and the user token are appended to EXAM_MY_RANK and
 * loaded in a WebView.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.net.HttpURLAPI;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;

/**
 * 企业考试的我的排名（网页）
 */
public class MyRankActivity extends BaseNetCompatActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_my_rank;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("我的排名");
        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to 0 when the launcher passes no id.
        int id = getIntent().getIntExtra("id", 0);
        WebView webView = (WebView) findViewById(R.id.web_my_rank);
        // JavaScript is enabled so the page's scripts run; the WebChromeClient is a default one
        // with no overrides.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(HttpURLAPI.EXAM_MY_RANK + id + "&token=" + mApplication.getToken());
    }
}
