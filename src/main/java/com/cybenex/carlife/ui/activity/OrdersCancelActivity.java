/*
 * Collects a reason for cancelling an order and returns it to the caller as the "reason" extra
 * with RESULT_OK. The caller's "tag" extra picks the notice and the checkbox label, and its "type"
 * extra blanks the notice for one status. The confirm button is enabled only while the reason
 * field has text or the checkbox is checked. That rule is applied from both the checkbox listener
 * and afterTextChanged, so either input can change it.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class OrdersCancelActivity extends BaseNetCompatActivity implements TextWatcher {
    @Bind(R.id.et_reason)
    EditText mEtReason;
    @Bind(R.id.cb_orders)
    CheckBox checkBox;
    @Bind(R.id.tv_complete)
    TextView mEnsure;
    @Bind(R.id.tv_msg)
    TextView mMsg;
    @Bind(R.id.tv_bar_title)
    TextView mTitle;

    /**
     * Compared with "1" and "2" in initView by calling equals on it directly, so the caller must
     * supply the "tag" extra.
     */
    private String tag = "";
    private int mType;
    /**
     * Status value for which the notice under tag "1" is left blank.
     */
    private static final int CLIENT_STATUS_BARGAIN_WAIT = 32;  // 发布并议价中


    @Override
    protected int initLayout() {
        return R.layout.activity_orders_cancel;
    }

    @Override
    protected void init() {
        tag = getIntent().getStringExtra("tag");
        mType = getIntent().getIntExtra("type",0);
        initView();
    }

    private void initView() {
        // Starts disabled, since the reason is empty and the checkbox unchecked at first.
        mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
        mEnsure.setText("确认取消");
        mEnsure.setClickable(false);
        if (tag.equals("1")) {
            if(mType == CLIENT_STATUS_BARGAIN_WAIT){

                mMsg.setText("");
            }else {
                mMsg.setText("温馨提示：取消订单需要技师同意后才能成功取消哦！！");
            }
        } else {
            mMsg.setText("温馨提示：取消订单将会影响您的信誉度哦！");
        }

        // Any tag other than "1" or "2" keeps the checkbox's text from the layout.
        if (tag.equals("1"))
            checkBox.setText("不想发了");
        else if (tag.equals("2"))
            checkBox.setText("不想接了");

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rule as afterTextChanged: the button is disabled only when the reason is
                // empty and the box is unchecked.
                if (TextUtil.isEmpty(mEtReason.getText().toString()) && !isChecked) {
                    mEnsure.setClickable(false);
                    mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
                } else {
                    mEnsure.setBackgroundResource(R.drawable.selector_btn_login_blue);
                    mEnsure.setClickable(true);
                }
            }
        });
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mTitle.setText("取消订单原因");
        mEtReason.addTextChangedListener(this);


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String reason = mEtReason.getText().toString();
        if (TextUtil.isEmpty(reason) && !checkBox.isChecked()) {
            mEnsure.setClickable(false);
            mEnsure.setBackgroundResource(R.drawable.shape_cannot_click);
        } else {
            mEnsure.setBackgroundResource(R.drawable.selector_btn_login_blue);
            mEnsure.setClickable(true);
        }
    }

    @Nullable
    @OnClick({R.id.tv_complete, R.id.iv_bar_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.tv_complete:
                // Builds the result. With both filled in, the reason and checkbox label are joined
                // by a comma, so reason "late" plus a checked box gives "late," followed by the
                // label. The checkbox alone gives its label; otherwise the result is only the
                // typed reason.
                String c = checkBox.getText().toString();
                String r = mEtReason.getText().toString();
                String s = "";
                if (checkBox.isChecked() && !TextUtils.isEmpty(r)) {
                    s = r + "," + c;
                } else if (checkBox.isChecked() && TextUtils.isEmpty(r)) {
                    s = c;
                } else {
                    s = r;
                }
                Intent intent = new Intent();
                intent.putExtra("reason", s);
                // The result is set before finish so the caller's onActivityResult receives it.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }


}
