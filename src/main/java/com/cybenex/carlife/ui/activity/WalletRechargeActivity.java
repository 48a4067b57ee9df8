/*
 * Lets the user type a recharge amount, checks it after every edit, and hands a valid amount to
 * PayUtils to start a Ping++ payment. The outcome comes back through onActivityResult.
 * afterTextChanged calls setLabel, which updates both the prompt label and isAgreed.
 * requestRecharge reads isAgreed, so the confirm button does nothing unless the latest text passed
 * the check. rechargeMoney keeps the amount that was sent so the success dialog can show it. On
 * success the activity closes with RESULT_OK and the extra "wallet_is_change_key" set to true.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pingplusplus.android.Pingpp;
import com.cybenex.carlife.R;
import com.cybenex.carlife.pingpp.PayUtils;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.IdCardUtil;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

public class WalletRechargeActivity extends BaseNetCompatActivity {
    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.rechargeMoneyET)
    EditText rechargeMoneyET;
    @Bind(R.id.promptLabelTV)
    TextView promptLabelTV;


    /**
     * True only while the most recent edit passed validation; it is written only through setLabel.
     */
    boolean isAgreed = false;
    /**
     * 10 × 100,000,000 = 1,000,000,000 cents, which is the 10,000,000.00 yuan shown in the
     * over-limit label.
     */
    private final static long MAX_RECHARGE_VALUE = 10L * 100000000;
    /**
     * The converted amount from the last confirmed recharge; it stays 0 until requestRecharge
     * runs.
     */
    long rechargeMoney;

    @Override
    protected int initLayout() {
        return R.layout.activity_wallet_recharge_layout;
    }


    @Override
    protected void init() {
        tv_bar_title.setText("充值");

        rechargeMoneyET.requestFocus();
    }

    @OnTextChanged(value = R.id.rechargeMoneyET, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(Editable editable) {
        Timber.d("onTextChanged: ...");


    }

    @OnTextChanged(value = R.id.rechargeMoneyET, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        Timber.d("afterTextChanged: ...");
        String money = editable.toString();
        // && short-circuits, so parseDouble only runs on text that isMoney accepted; for example,
        // "0" passes isMoney but fails the > 0 test and gets the error label.
        if (IdCardUtil.isMoney(money) && Double.parseDouble(money) > 0) {
            // Only an amount strictly greater than the limit is rejected, so an amount exactly at
            // the limit passes.
            if (CommonUtils.yuanStr2Cent(money) > MAX_RECHARGE_VALUE) {
                setLabel("最大充值金额 ￥10000000.00", false);
            } else {
                // Echoes the text as typed, without reformatting it.
                setLabel("您充值的金额为 ￥" + money, true);
            }
        } else {
            setLabel("请输入正确的金额", false);
        }

    }

    /**
     * Sets the text, the colour and isAgreed together, so the visible verdict and the confirm
     * gating never disagree.
     */
    private void setLabel(String label, boolean isPass) {
        promptLabelTV.setText(label);
        if (isPass) {
            promptLabelTV.setTextColor(getColorResource(R.color.color_green));
        } else {
            promptLabelTV.setTextColor(getColorResource(R.color.color_red));
        }
        isAgreed = isPass;
    }

    private void requestRecharge() {
        //检查当前状态
        if (isAgreed) {
            // Reads the field again at confirm time; because isAgreed tracks the latest edit, this
            // is the text that was just validated.
            rechargeMoney = CommonUtils.yuanStr2Cent(rechargeMoneyET.getText().toString());

            // The payment flow is started from this activity; its result is handled in
            // onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
            PayUtils.requestRecharge(this, rechargeMoney);
        }
    }


    /**
     * 接收支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls super first so the base activity's own result handling still runs.
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is handled; any other result code leaves the screen unchanged.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装
                 * 其他      - 未知结果
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                Timber.d("onActivityResult: PayUtils: pay_result = %s, error_msg = %s, extra_msg = %s", result, errorMsg, extraMsg);
                // Hides the loading dialog before any toast or dialog is shown.
                dismissLoadingDialog();
                // Maps the result string to a code, and -1 stays for anything unrecognised; for
                // example, "cancel" becomes 2 and shows the cancel toast.
                int r = -1;
                switch (result) {
                    case "success":
                        r = 0;
                        break;
                    case "fail":
                        r = 1;
                        break;
                    case "cancel":
                        r = 2;
                        break;
                    case "invalid":
                        r = 3;
                        break;
                    default:
                        break;
                }
                switch (r) {
                    case 0:
                        MyToast.showToast("支付成功");
                        // Clearing the field fires afterTextChanged again, which is why the label
                        // text is blanked on the next line, after that check has run.
                        rechargeMoneyET.setText("");
                        promptLabelTV.setText("");
                        //充值成功
                        WarningDialog wd = new WarningDialog();
                        wd.setTitle("充值成功");
                        // With cancel disabled and the cancel button hidden, the dialog's click
                        // listener is the only way out, and it finishes the activity.
                        wd.setCancelable(false);
                        // rechargeMoney is the amount sent to PayUtils, formatted back for display
                        // by cent2YuanStr.
                        wd.setMessage("充值金额 " + CommonUtils.cent2YuanStr(rechargeMoney));
                        wd.setHiddenCancelBtn(true);
                        wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                            @Override
                            public void onClick(WarningDialog warningDialog, int state) {
                                Intent intent = new Intent();
                                intent.putExtra("wallet_is_change_key", true);
                                // The caller gets RESULT_OK and the extra, which tell it the
                                // wallet changed.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        wd.show(getSupportFragmentManager(), "recharge_success");

                        break;
                    case 1:
                        MyToast.showToast("支付失败");
                        break;
                    case 2:
                        MyToast.showToast("取消支付");
                        break;
                    case 3:
                        MyToast.showToast("未安装");
                        break;
                    default:
                        MyToast.showToast("未知支付结果, 请前往订单中心查看");
                        break;
                }
            }
        }
    }

    @OnClick({R.id.iv_bar_back, R.id.confirmBtTV})
    void OnClick(View view) {
        // Both bound ids arrive here, so dispatch is by view id.
        switch (view.getId()) {
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.confirmBtTV:
                requestRecharge();
                break;
        }
    }


    public static class RechargeParams {
        public long pay_total;
        public String pay_type;
    }
}
