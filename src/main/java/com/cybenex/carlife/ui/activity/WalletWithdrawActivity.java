/*
 * Lets the user withdraw part of a wallet balance to a saved account. init reads the balance,
 * locked balance and account from the launching Intent, works out the withdrawable amount and
 * shows either the account or an add-account prompt. Each amount edit is checked and stored in
 * withdrawBalance and isAgreed; confirm opens a pay password panel, and typing the sixth password
 * character sends the withdraw request. Account add and delete update accountEntity and redraw
 * through initUI. A successful withdraw finishes with RESULT_OK and a change flag.
 */
package com.cybenex.carlife.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cybenex.carlife.R;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.orders.WithdrawAccountEntity;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.PersonalCircleImageView;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.DensityUtils;
import com.cybenex.carlife.utils.IdCardUtil;
import com.cybenex.carlife.utils.MD5Utils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;
import com.squareup.picasso.Picasso;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class WalletWithdrawActivity extends BaseNetCompatActivity {
    /**
     * Intent extra keys. Both balances are read as long with default 0, and the account is read as
     * a Serializable, so a caller that omits it gets the no-account layout.
     */
    public static final String BALANCE_KEY = "blance_key";
    public static final String BALANCE_LOCKED_KEY = "blance_locked_key";
    public static final String WITHDRAW_ACCOUNT_KEY = "withdraw_account_key";

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;

    @Bind(R.id.noAccountLayout)
    View noAccountLayout;
    @Bind(R.id.hasAccountLayout)
    View hasAccountLayout;
    @Bind(R.id.avatarIV)
    PersonalCircleImageView avatarIV;
    @Bind(R.id.nameTV)
    TextView nameTV;
    @Bind(R.id.accountTV)
    TextView accountTV;
    @Bind(R.id.delAccountIV)
    ImageView delAccountTV;
    @Bind(R.id.withdrawMoneyET)
    EditText withdrawMoneyET;
    @Bind(R.id.promptLabelTV)
    TextView promptLabelTV;
    @Bind(R.id.withdrawLabelTV)
    TextView withdrawLabelTV;
    @Bind(R.id.confirmBtTV)
    TextView confirmBtTV;

    @Bind(R.id.payPwdLayout)
    View payPwdLayout;
    @Bind(R.id.payPwdET)
    EditText payPwdET;

    /**
     * Only their difference matters: init stores balance minus balanceLocked in
     * withdrawMoneyEnable.
     */
    long balance; //提现余额
    long balanceLocked; //锁定余额

    private static final int REQUEST_CODE_ADD_ACCOUNT = 5001;

    /**
     * 提现金额
     */
    long withdrawBalance = -1;
    /**
     * 输入金额是否符合要求
     */
    boolean isAgreed = false;

    /**
     * 可提现金额
     */
    long withdrawMoneyEnable;

    /**
     * 钱包是否有更改
     */
    boolean walletIsChange = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_wallet_withdraw_layout;
    }

    WithdrawAccountEntity accountEntity;


    /**
     * Chooses the layout from accountEntity alone and is called again after an account is added or
     * deleted. The null branch also clears the avatar and texts, so a deleted account leaves
     * nothing visible behind.
     */
    private void initUI() {
        if (accountEntity == null) {
            noAccountLayout.setVisibility(View.VISIBLE);
            hasAccountLayout.setVisibility(View.GONE);

            avatarIV.setImageDrawable(null);
            nameTV.setText("");
            accountTV.setText("");
        } else {
            hasAccountLayout.setVisibility(View.VISIBLE);
            noAccountLayout.setVisibility(View.GONE);

            // The avatar comes from the user's personal data, not from the account entity. It is
            // loaded at 40dp square with no_photo as placeholder and error image, or set directly
            // when there is no avatar.
            if (!TextUtil.isEmpty(mApplication.getPersonalData().getAvatar())) {
                Picasso.with(mContext)
                        .load(mApplication.getPersonalData().getAvatar())
                        .placeholder(R.drawable.no_photo)
                        .error(R.drawable.no_photo)
                        .resize(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40))
                        .into(avatarIV);
            } else {
                avatarIV.setImageResource(R.drawable.no_photo);
            }
            nameTV.setText(accountEntity.name);
            accountTV.setText(accountEntity.account);
        }

    }

    @Override
    protected void init() {
        tv_bar_title.setText("提现");
        balance = getIntent().getLongExtra(BALANCE_KEY, 0);
        balanceLocked= getIntent().getLongExtra(BALANCE_LOCKED_KEY, 0);
        accountEntity = (WithdrawAccountEntity) getIntent().getSerializableExtra(WITHDRAW_ACCOUNT_KEY);
        // initUI runs before the balance check, so the account area is filled even when the
        // data-error path below returns early.
        initUI();

        withdrawMoneyEnable = balance - balanceLocked;
        // Example: balance 10000 and locked 2500 give 7500, which becomes the upper limit. Locked
        // 300 against balance 100 gives -200, which disables amount entry and confirm, shows the
        // error dialog and returns, so the label and keyboard listener are never set up.
        if (withdrawMoneyEnable < 0) {
            //数据错误
            withdrawMoneyET.setEnabled(false);
            confirmBtTV.setEnabled(false);
            WarningDialog wd = createWarnDialog();
            wd.setCancelable(true);
            wd.setMessage("数据错误，给您带来不便，请谅解！\n请联系客服（400-000-0000）或者进行反馈，谢谢！");
            wd.setCancelBtn("反馈");
            wd.setmEnsure("联系客服");

            wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                @Override
                public void onClick(WarningDialog warningDialog, int state) {

                    // State 1 is taken as the ensure button labelled for contacting support; any
                    // other state opens the feedback screen.
                    if (state == 1) {
                        AboutUsActivity.call(WalletWithdrawActivity.this, 0, "400-000-0000");

                    } else {
                        startActivity(new Intent(mContext, SuggestFeedbackActivity.class));
                    }
                }
            });
            wd.show(getSupportFragmentManager(), "show_error_dialog");
            return;
        }


        withdrawLabelTV.setText("本次可提现金额为 " + CommonUtils.cent2YuanStr(withdrawMoneyEnable));

        // Whenever the soft keyboard closes, the password panel is hidden and its text cleared, so
        // the panel never stays open without a keyboard.
        addOnSoftKeyBoardVisibleListener(new KeyBoardVisibleChangeCallBack() {
            @Override
            public void callBack(boolean visible, int dHeight) {
                if (!visible) {
                    hidePayPwdLayout();
                }
            }
        });
    }

    @OnTextChanged(value = R.id.withdrawMoneyET, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        Timber.d("afterTextChanged: ...");
        String moneyStr = editable.toString();
        if (!IdCardUtil.isMoney(moneyStr)) {
            setLabel("请输入正确的金额", false);
        } else {
            String money = withdrawMoneyET.getText().toString();
            long tempMoney = CommonUtils.yuanStr2Cent(money);
            if (tempMoney <= 0) {
                withdrawBalance = -1;
                setLabel("输入金额必须大于 0", false);
            } else if (tempMoney <= withdrawMoneyEnable) {
                withdrawBalance = tempMoney;
                setLabel(" ", true);
            } else {
                withdrawBalance = -1;
                setLabel("输入金额超过可提现金额总数", false);
            }
        }
    }

    /**
     * The only place isAgreed is written, so the label color and the confirm check always agree
     * with the last validation.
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

    @OnClick({R.id.payPwdLayout, R.id.iv_bar_back, R.id.noAccountLayout, R.id.delAccountIV, R.id.confirmBtTV})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.payPwdLayout:
                hidePayPwdLayout();
                break;
            case R.id.iv_bar_back:
                onBackPressed();
                break;
            case R.id.confirmBtTV:
                // Only confirm is guarded against fast repeated clicks, because it can open the
                // password panel.
                if (!CommonUtils.isFastDoubleClick()) {
                    if (accountEntity == null) {
                        MyToast.showToast("请输入提现的支付宝账号");
                        return;
                    }

                    if (!isAgreed || withdrawBalance < 0) {
                        MyToast.showToast("金额错误");
                        return;
                    }
                    // Confirm does not send anything; the request starts only once the password
                    // reaches six characters.
                    showPayPwdLayout();
                }
                break;
            case R.id.noAccountLayout:
                startActivityForResult(new Intent(mContext, WalletAddWithdrawAccountActivity.class),
                        REQUEST_CODE_ADD_ACCOUNT);
                break;
            case R.id.delAccountIV:
                requestDelAccount();
                break;
        }
    }

    private void showPayPwdLayout() {
        payPwdLayout.setVisibility(View.VISIBLE);
        showInputMethod(payPwdET);
    }

    /**
     * Clearing the text first re-enters afterTextChangedPwd with an empty string, which does
     * nothing because its length is not 6.
     */
    private void hidePayPwdLayout() {
        payPwdET.setText("");
        payPwdLayout.setVisibility(View.GONE);
        hideInputMethod();
    }

    @OnTextChanged(value = R.id.payPwdET, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedPwd(Editable editable) {
        Timber.d("afterTextChanged: payPwdET ...");

        String msdStr = editable.toString();
        // Fires on exactly six characters. The panel is hidden first, which clears the field, but
        // msdStr was already captured, and only its MD5 string is passed on.
        if (msdStr.length() == 6) {
            hidePayPwdLayout();
            requestWithdraw(MD5Utils.MD5EncodeString(msdStr.getBytes()));
        }
    }


    /**
     * Uses accountEntity and withdrawBalance as they stand at send time. The body is the gson JSON
     * of WithdrawParam, and the token goes in the query string.
     */
    private void requestWithdraw(String msd) {
        showLoadingDialog();
        WithdrawParam param = new WithdrawParam();
        param.account = accountEntity.account;
        param.name = accountEntity.name;
        param.pay_password = msd;
        param.total = withdrawBalance;

        String url = "https://m.api.example/v2/user/account/cash_apply?token=" + mApplication.getToken();

        BaseVolleyRequest<BaseObject> request = new BaseVolleyRequest<>(
                Request.Method.POST,
                url,
                BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject baseObject) {
                        // The loading dialog shown before the request is dismissed on every
                        // response and error path.
                        dismissLoadingDialog();
                        if (baseObject != null) {
                            if (baseObject.isReturnSuccess()) {
                                // Only a successful reply leaves the screen; a server error
                                // message or a failure keeps the user here to retry.
                                happendWithdrawFinish();
                                MyToast.showToast("已发起提现申请，请耐心等待！", Toast.LENGTH_LONG, Gravity.CENTER);
                            } else {
                                MyToast.showToast(baseObject.getErr_msg());
                            }
                        } else {
                            MyToast.showToast("提现失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        dismissLoadingDialog();
                        MyToast.showToast("提现失败");
                    }
                }
        ).setRequestBody(gson.toJson(param));
        executeRequest(request);

    }

    /**
     * The account id is placed in the URL path, and no loading dialog is shown. On success
     * accountEntity becomes null and initUI switches to the add-account layout.
     */
    private void requestDelAccount() {
        String url = String.format("https://m.api.example/v2/user/account/cash/%s", accountEntity.id) + "?token=" +
                mApplication.getToken();

        BaseVolleyRequest request = new BaseVolleyRequest<>(
                Request.Method.DELETE, url, BaseObject.class,
                new Response.Listener<BaseObject>() {
                    @Override
                    public void onResponse(BaseObject o) {
                        if (o != null) {
                            if (o.isReturnSuccess()) {
                                accountEntity = null;
                                initUI();
                            } else {
                                MyToast.showToast(o.getErr_msg());
                            }
                        } else {
                            MyToast.showToast("删除账户失败");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        MyToast.showToast("删除账户失败");
                    }
                }
        );
        executeRequest(request);
    }

    /**
     * Reports a changed wallet to the caller through the wallet_is_change_key extra and RESULT_OK,
     * then closes.
     */
    private void happendWithdrawFinish() {
        Intent intent = new Intent();
        intent.putExtra("wallet_is_change_key", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // An open password panel is closed first, so back never leaves the screen while the panel
        // is showing.
        if (payPwdLayout.getVisibility() == View.VISIBLE) {
            hidePayPwdLayout();
        } else if (!walletIsChange) {
            super.onBackPressed();
        } else {
            happendWithdrawFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is checked, not resultCode. An account that arrives in data
        // replaces the current one and redraws the layout.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_ADD_ACCOUNT:
                accountEntity = (WithdrawAccountEntity) data.getSerializableExtra(WITHDRAW_ACCOUNT_KEY);
                initUI();
                break;
        }
    }

    /**
     * gson serializes these field names as the JSON keys of the cash apply request; total is in
     * the same unit as withdrawBalance.
     */
    class WithdrawParam {
        public String account;
        public String name;
        public String pay_password;
        public long total;
    }
}
