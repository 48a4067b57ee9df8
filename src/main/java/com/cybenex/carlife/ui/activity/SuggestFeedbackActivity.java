/*
 * Feedback screen that posts free text to the server. Views are looked up by hand in initView and
 * both clickable ones share onClick. Sending rejects empty input with a warning dialog; otherwise
 * sendSuggest shows a loading dialog, issues a Volley POST with the text as a form field and the
 * session token in the URL, and reports the outcome with a toast.
 */
package com.cybenex.carlife.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
@Deprecated
public class SuggestFeedbackActivity extends BaseNetCompatActivity implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mBack;
    private Button mConfirmSuggest;
    private EditText mSuggestContent;

    @Override
    protected int initLayout() {
        return R.layout.activity_suggest_feedback;
    }

    @Override
    protected void init() {

        initView();
    }

    /**
     * Views are found with findViewById rather than binding, so this must run after the layout is
     * set.
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTitle.setText("意见反馈");
        mBack = (ImageView) findViewById(R.id.iv_bar_back);
        mBack.setOnClickListener(this);
        mSuggestContent = (EditText) findViewById(R.id.et_suggest);
        mConfirmSuggest = (Button) findViewById(R.id.btn_send_suggest);
        mConfirmSuggest.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.btn_send_suggest:
                // Only exactly empty text is rejected; whitespace-only input is not trimmed and is
                // sent.
                if (mSuggestContent.getText().toString().equals("")) {
                    final WarningDialog dialog = new WarningDialog();
                    dialog.setMessage("反馈意见不能为空哦！");
                    dialog.setHiddenCancelBtn(true);
                    dialog.setmEnsure("我知道了");
                    dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                        @Override
                        public void onClick(WarningDialog warningDialog, int state) {
                            // The dialog closes only on the confirm state; the cancel button is
                            // hidden, so that is the only button shown.
                            if (state == 1) {
                                warningDialog.dismiss();
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "suggest");
                } else {
                    sendSuggest();
                }
        }
    }

    /**
     * 发送意见
     */
    private void sendSuggest() {
        // The typed text travels as the "content" form parameter of the POST body.
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", mSuggestContent.getText().toString());
        //显示加载动画
        this.showLoadingDialog();
        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<BaseObject>(Request.Method.POST,
                "http://m.carapp.example/index-api.php?m=User&a=proposal" +
                "&token=" + mApplication.getToken(),
                BaseObject.class, new Response.Listener<BaseObject>() {
            @Override
            public void onResponse(BaseObject bean) {
                SuggestFeedbackActivity.this.dismissLoadingDialog();
                // Success clears the input so the same text is not sent twice; a null response
                // only removes the loading dialog and shows nothing.
                if (bean != null && bean.isReturnSuccess()) {
                    //发送成功
                    mSuggestContent.setText("");
                    Toast.makeText(SuggestFeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                } else if (bean != null) {
                    //反馈失败
                    Toast.makeText(getApplicationContext(), bean.getErr_msg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                SuggestFeedbackActivity.this.dismissLoadingDialog();
                //反馈失败
                Toast.makeText(getApplicationContext(), "反馈失败", Toast.LENGTH_SHORT).show();
            }
        }).setParams(params);
        // The base class runs the request; the listeners are called back on the main thread by
        // Volley.
        this.executeRequest(request);
    }
}
