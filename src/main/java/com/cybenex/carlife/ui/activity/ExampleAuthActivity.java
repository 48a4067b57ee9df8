/*
 * Displays the activity_example_auth layout as a static page: init only sets the bar title and
 * makes the back arrow finish the activity, with no extras read and no requests made.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;

/**
 * 实名认证示例：身份证正反面与免冠照片的拍摄示例
 */
public class ExampleAuthActivity extends BaseNetCompatActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_example_auth;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("示例");
        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
