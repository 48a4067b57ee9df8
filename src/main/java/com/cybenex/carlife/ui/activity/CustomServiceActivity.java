/*
 * Feedback screen where the user types text and sends it to the server, or opens a dialog to phone
 * customer service. The base class supplies the layout through initLayout and then runs init,
 * which relies on the bound fields already being set. A text watcher on the input switches the
 * send button's background between grey for empty text and blue otherwise. Sending shows a loading
 * dialog, and both request callbacks dismiss it. The activity closes after the server reports
 * success.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * ================================================
 * description：意见反馈
 * ================================================
 */

public class CustomServiceActivity extends BaseNetCompatActivity implements TextWatcher {

    /**
     * The number is shown as the dialog message and also used to build the tel: URI for the call.
     */
    public static final String PHONE_NUMBER = "400-0000-000";
    @Bind(R.id.tv_bar_title)
    TextView mTitle;//标题
    @Bind(R.id.tv_send)
    TextView mSend;//发送
    @Bind(R.id.tv_service)
    TextView mService;//联系客服
    @Bind(R.id.et_service)
    EditText mEtService;//反馈内容
    
    @Override
    protected int initLayout() {
        return R.layout.activity_custom_service;
    }
    
    @Override
    protected void init() {
        initView();
    }
    
    private void initView() {
        // The activity watches its own input field, so afterTextChanged runs on every edit.
        mEtService.addTextChangedListener(this);
        mTitle.setText("客服帮助");
    }
    
    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_send, R.id.tv_service})
    public void OnClick(View view) {
        // One handler serves the back, send and service views, told apart by id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_send:
                // Send is never disabled, only recoloured, so empty text is posted as well.
                submit(mEtService.getText().toString());
                break;
            case R.id.tv_service:
                callService();
                break;
        }
    }
    
    /**
     * Posts the content as a form parameter, with the session token appended to the URL query
     * rather than sent in the body.
     */
    private void submit(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        showLoadingDialog();
        BaseVolleyRequest request = new BaseVolleyRequest<BaseObject>(Request.Method.POST, "http://m.service.example/v2/app/report/post?token=" + mApplication.getToken(), BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject bean) {
                        dismissLoadingDialog();
                        // On success the field is cleared and the screen closes. If the server
                        // reports failure, its err_msg is shown. A null response only dismisses
                        // the loading dialog, with no message.
                        if (bean!=null && bean.isReturnSuccess()) {
                            mEtService.setText("");
                            MyToast.showToast("已发送成功，等待客服处理");
                            finish();
                        }else if (bean!=null){
                            MyToast.showToast(bean.getErr_msg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoadingDialog();
                MyToast.showToast("发送失败，请重新发送");
            }
        }).setParams(params);
        executeRequest(request);
    }
    
    /**
     * Asks for confirmation before calling. A callback type of 0 only dismisses the dialog. A type
     * of 1 starts an ACTION_CALL intent, which places the call directly and on Android needs the
     * CALL_PHONE permission, then dismisses.
     */
    private void callService(){
        final WarningDialog dialog = new WarningDialog();
        dialog.setMessage(PHONE_NUMBER);
        dialog.setmEnsure("确认拨打");
        dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog warningDialog, int type) {
                switch (type){
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:"+PHONE_NUMBER);
                        intent.setData(data);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                        break;
                }
            }
        });
        // The click listener is set before show, so the dialog has its callback from its first
        // display.
        dialog.show(getSupportFragmentManager(),"call");
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Reads the whole field rather than s. For example, typing "a" turns the button blue, and
        // deleting back to "" turns it grey again.
        if (mEtService.getText().toString().equals("")) {
            mSend.setBackgroundResource(R.drawable.shape_orders_bottom_get_gray);
        } else {
            mSend.setBackgroundResource(R.drawable.selector_btn_login_blue);
        }
    }
}
