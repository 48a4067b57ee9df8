/*
 * Runs the in-app payment flow for orders and for wallet recharge. requestAccountInfo fetches the
 * wallet balance and shows a dialog offering balance-only payment, balance plus a channel, or a
 * channel alone. requestPayCharge splits the amount between balance and channel, and any
 * balance-backed payment first collects a six-character password in an overlay.
 * requestPayChannelCharge then sends the charge to the caller's URL and either finishes at once or
 * passes the returned data to Pingpp.createPayment, whose outcome the host activity must forward
 * to onActivityResult. onPayResult turns every outcome into a toast and navigation, and the static
 * isWindowClose flag ties it to the overlay's dismissal.
 */
package com.cybenex.carlife.pingpp;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pingplusplus.android.Pingpp;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.orders.AccountInfoBean;
import com.cybenex.carlife.model.orders.AccountInfoResult;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.OrdersActivity;
import com.cybenex.carlife.ui.activity.OrdersDetailsActivity;
import com.cybenex.carlife.ui.activity.OrdersListNeedPayActivity;
import com.cybenex.carlife.ui.activity.OrdersOfferActivity;
import com.cybenex.carlife.ui.activity.OrdersOfferDetailActivity;
import com.cybenex.carlife.ui.activity.OrdersSendBaseActivity;
import com.cybenex.carlife.ui.activity.OrdersSendToningActivity;
import com.cybenex.carlife.ui.activity.WalletRechargeActivity;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MD5Utils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import org.json.JSONObject;

public class PayUtils {

    /**
     * Channel identifiers written into pay_type of the charge and recharge request bodies.
     */
    public static final String CHANNEL_WECHAT = "wx";
    public static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_UPACP = "upacp";
    private static final String CHANNEL_BFB = "bfb";
    private static final String CHANNEL_JDPAY_WAP = "jdpay_wap";

    /**
     * Local selectors for balance-backed payment: requestPayCharge sends wallet_balance as
     * pay_type unchanged, but rewrites the two mixed selectors to alipay or wx before the body is
     * built, while still passing the mixed selector on as payChannel.
     */
    private static final String CHANNEL_BALANCE = "wallet_balance";
    private static final String CHANNEL_MIX_BALANCE_ALIPAY = "wallet_mix_balance_alipay";
    private static final String CHANNEL_MIX_BALANCE_WECHAT = "wallet_mix_balance_wechat";

    /**
     * Chooses only the title shown in the payment dialog; any other value leaves the layout's own
     * title text in place.
     */
    public static final int PAY_PRICE_TYPE_SEND_ORDER = 0;
    public static final int PAY_PRICE_TYPE_DIFF_PRICE = 1;

    /**
     * Shows the loading dialog, fetches account info for the current token and, on success, builds
     * the payment dialog for payTotalPrice. payTotalPrice and the balance are compared and
     * subtracted directly, so both must use the unit that cent2YuanStr formats. Nothing is paid
     * here; every payment starts from a click handler in the dialog. A failed fetch only dismisses
     * the loading dialog and shows a toast.
     */
    public static void requestAccountInfo(final int orderId, final long payTotalPrice, final int payPriceType, final String chargeUrl, final BaseNetCompatActivity mContext) {
        mContext.showLoadingDialog();
        String url = "https://m.app-server.example/v2/user/account?token=" + MyApplication.getApplication().getToken();
        BaseVolleyRequest<AccountInfoResult> request = new BaseVolleyRequest<>(url, AccountInfoResult.class, new Response.Listener<AccountInfoResult>() {
                @Override
                public void onResponse(AccountInfoResult result) {
                    mContext.dismissLoadingDialog();
                    // A null result, a non-success flag or missing data all count as a failed
                    // fetch and fall through to the toast at the end.
                    if (result != null && result.isReturnSuccess() && result.data != null) {
                        final AccountInfoBean accountInfoBean = result.data;
                        final WarningDialog wd = new WarningDialog();
                        View view = View.inflate(mContext, R.layout.activity_orders_send_pay_view, null);
                        final PayViewHolder viewHolder = new PayViewHolder();
                        viewHolder.dialogTitleTV = (TextView) view.findViewById(R.id.dialogTitleTV);
                        viewHolder.priceTV = (TextView) view.findViewById(R.id.priceTV);
                        viewHolder.balanceLayout = view.findViewById(R.id.balanceLayout);
                        viewHolder.balanceTV = (TextView) view.findViewById(R.id.balanceTV);
                        viewHolder.balanceCB = (CheckBox) view.findViewById(R.id.balanceCB);
                        viewHolder.payAliDiffPriceTV = (TextView) view.findViewById(R.id.payAliDiffPriceTV);
                        viewHolder.payWxDiffPriceTV = (TextView) view.findViewById(R.id.payWxDiffPriceTV);
                        viewHolder.alipayItemRl = view.findViewById(R.id.alipayItemRl);
                        viewHolder.wechatItemRl = view.findViewById(R.id.wechatItemRl);

                        if (payPriceType == PAY_PRICE_TYPE_SEND_ORDER) {
                            viewHolder.dialogTitleTV.setText("支付金额");
                        } else if (payPriceType == PAY_PRICE_TYPE_DIFF_PRICE) {
                            viewHolder.dialogTitleTV.setText("支付差价");
                        }

                        // The dialog shows the full price and the current balance; the two
                        // difference labels are filled in later by the checkbox listener.
                        String priceStr = CommonUtils.cent2YuanStr(payTotalPrice);
                        viewHolder.priceTV.setText(priceStr);
                        String balanceStr = CommonUtils.cent2YuanStr(accountInfoBean.balance);
                        viewHolder.balanceTV.setText(balanceStr);

                        // The mixed channel is chosen only when the balance box is both visible
                        // and checked. When the balance is zero the box is hidden but still set
                        // checked below, and the visibility test keeps that case on the plain
                        // channel.
                        viewHolder.alipayItemRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String payType; //支付渠道
                                if (viewHolder.balanceCB.getVisibility() == View.VISIBLE && viewHolder.balanceCB.isChecked()) {
                                    payType = CHANNEL_MIX_BALANCE_ALIPAY;
                                } else {
                                    payType = CHANNEL_ALIPAY;
                                }
                                requestPayCharge(accountInfoBean,orderId, payTotalPrice, payType, chargeUrl, mContext);
                                wd.dismiss();
                            }
                        });
                        // Same selection as the Alipay row, mapped to the WeChat pair of channels.
                        viewHolder.wechatItemRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String payType; //支付渠道
                                if (viewHolder.balanceCB.getVisibility() == View.VISIBLE && viewHolder.balanceCB.isChecked()) {
                                    payType = CHANNEL_MIX_BALANCE_WECHAT;
                                } else {
                                    payType = CHANNEL_WECHAT;
                                }
                                requestPayCharge(accountInfoBean,orderId, payTotalPrice, payType, chargeUrl, mContext);
                                wd.dismiss();
                            }
                        });

                        // Keeps the dialog consistent with the balance choice. If the box is
                        // checked with price 5000 and balance 3000, the balance cannot cover the
                        // price, so confirm is disabled and both channel rows stay enabled showing
                        // the difference 2000. If it is checked with balance 6000, confirm is
                        // enabled, the rows are disabled and their labels are cleared, so only
                        // balance-only payment remains. If it is unchecked, confirm is disabled
                        // and the rows show the full price.
                        viewHolder.balanceCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    if (payTotalPrice > accountInfoBean.balance) {
                                        wd.setConfirmBtnEnable(false);
                                        viewHolder.alipayItemRl.setEnabled(true);
                                        viewHolder.wechatItemRl.setEnabled(true);
                                        long diffPrice = payTotalPrice - accountInfoBean.balance;
                                        String diffPriceStr = CommonUtils.cent2YuanStr(diffPrice);
                                        viewHolder.payAliDiffPriceTV.setText(diffPriceStr);
                                        viewHolder.payWxDiffPriceTV.setText(diffPriceStr);
                                    } else {
                                        wd.setConfirmBtnEnable(true);
                                        viewHolder.alipayItemRl.setEnabled(false);
                                        viewHolder.wechatItemRl.setEnabled(false);
                                        viewHolder.payAliDiffPriceTV.setText("");
                                        viewHolder.payWxDiffPriceTV.setText("");
                                    }
                                } else {
                                    wd.setConfirmBtnEnable(false);
                                    viewHolder.alipayItemRl.setEnabled(true);
                                    viewHolder.wechatItemRl.setEnabled(true);
                                    long diffPrice = payTotalPrice;
                                    String diffPriceStr = CommonUtils.cent2YuanStr(diffPrice);
                                    viewHolder.payAliDiffPriceTV.setText(diffPriceStr);
                                    viewHolder.payWxDiffPriceTV.setText(diffPriceStr);
                                }
                            }
                        });

                        // With a positive balance, tapping anywhere on the balance row toggles the
                        // box. Otherwise the box is hidden and balance-only confirmation is
                        // disabled from the start.
                        if (accountInfoBean.balance > 0) { //余额大于零
                            viewHolder.balanceLayout.setEnabled(true);
                            viewHolder.balanceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    viewHolder.balanceCB.setChecked(!viewHolder.balanceCB.isChecked());
                                }
                            });
                            viewHolder.balanceCB.setVisibility(View.VISIBLE);
                        } else { //余额小于等于零
                            viewHolder.balanceLayout.setEnabled(false);
                            viewHolder.balanceCB.setVisibility(View.GONE);
                            wd.setConfirmBtnEnable(false);
                        }
                        // Set after all listeners are attached so that, if the box starts
                        // unchecked, the change listener runs and applies the initial enabled
                        // states and difference labels.
                        viewHolder.balanceCB.setChecked(true);

                        wd.setCancelable(false);
                        wd.setHideTitle(true);
                        wd.setmView(view);
                        // State 1 is the confirm button, which pays from the balance alone. Any
                        // other state counts as cancel, and only an order-sending screen is then
                        // redirected through onPayResult.
                        wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                            @Override
                            public void onClick(WarningDialog warningDialog, int state) {
                                if (state == 1) {
                                    requestPayCharge(accountInfoBean,orderId, payTotalPrice, CHANNEL_BALANCE, chargeUrl, mContext);
                                } else {
                                    if (mContext instanceof OrdersSendBaseActivity) {
                                        onPayResult(orderId, "取消支付", mContext,false);
                                    }
                                }
                                warningDialog.dismiss();
                            }
                        });
                        wd.show(mContext.getSupportFragmentManager(), "pay_dialog");
                    } else {
                        MyToast.showToast("拉取信息失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mContext.dismissLoadingDialog();
                    MyToast.showToast("拉取信息失败");
                }
            }
        );
        mContext.executeRequest(request);
    }

    /**
     * Fills ChargeParams for the chosen channel and routes it. For balance-only payment, balance
     * is the full price and pay_total is 0. For mixed payment the whole balance is used and the
     * rest goes to the channel: price 5000 with balance 3000 gives balance 3000 and pay_total
     * 2000, with pay_type rewritten to alipay or wx. Both of these need the payment password
     * first. Plain channels get balance 0 and pay_total equal to the full price, and their request
     * is sent at once with no password.
     */
    private static void requestPayCharge(final AccountInfoBean accountInfoBean, final int orderId, final long payTotalPrice, final String payChannel, final String chargeUrl, final BaseNetCompatActivity mContext) {
        final OrdersSendToningActivity.ChargeParams chargeParams = new OrdersSendToningActivity.ChargeParams();
        chargeParams.pay_type = payChannel;
        switch (payChannel) {
            case CHANNEL_BALANCE:
                chargeParams.balance = payTotalPrice;
                chargeParams.pay_total = 0;
                showPayPwdLayout(chargeParams, orderId, payChannel, chargeUrl, mContext);
                break;
            case CHANNEL_MIX_BALANCE_ALIPAY:
            case CHANNEL_MIX_BALANCE_WECHAT:
                // pay_total stays positive here only because the dialog disables both channel rows
                // whenever the balance alone covers the price.
                chargeParams.balance = accountInfoBean.balance;
                chargeParams.pay_total = payTotalPrice - chargeParams.balance;
                switch (payChannel) {
                    case CHANNEL_MIX_BALANCE_ALIPAY:
                        chargeParams.pay_type = CHANNEL_ALIPAY;
                        break;
                    case CHANNEL_MIX_BALANCE_WECHAT:
                        chargeParams.pay_type = CHANNEL_WECHAT;
                        break;
                }
                // payChannel, not the rewritten pay_type, is passed on, so the response handler
                // treats this as a channel payment and opens the Pingpp flow.
                showPayPwdLayout(chargeParams, orderId, payChannel, chargeUrl, mContext);
                break;
            default:
                chargeParams.balance = 0;
                chargeParams.pay_total = payTotalPrice;
                requestPayChannelCharge(chargeParams, orderId, payChannel, chargeUrl, mContext);
                break;
        }
    }

    /**
     * Set by a successful onPayResult on order-sending or order-detail screens and consumed by the
     * next overlay removal. This keeps closing the overlay after a success from also redirecting
     * to the unpaid-orders list. Because it is static, every activity using this class shares it.
     */
    static boolean isWindowClose = false; //判断是否是pwd dialog 正常返回
    /**
     * Removes the password overlay. It is called both when the outer area is tapped and when the
     * keyboard hides, so it can run more than once per overlay. Without the success flag, an
     * order-sending screen treats the close as an abandoned payment, opens the unpaid-orders list
     * and finishes.
     */
    private static void hidePwdLayoutEvent(BaseNetCompatActivity mContext, ViewGroup decorView, View view) {
        decorView.removeViewInLayout(view);
        if (isWindowClose) {
            isWindowClose = false;
        } else {
            if (mContext instanceof OrdersSendBaseActivity) {
                mContext.startActivity(new Intent(mContext, OrdersListNeedPayActivity.class));
                mContext.finish();
            }
        }
    }

    //显示密码输入layout
    private static void showPayPwdLayout(final OrdersSendToningActivity.ChargeParams chargeParams, final int orderId, final String payChannel, final String chargeUrl, final BaseNetCompatActivity mContext) {
        // The overlay is added straight to the window's decor view instead of being shown as a
        // dialog, so it covers the whole activity until hidePwdLayoutEvent removes it.
        final ViewGroup decorView = (ViewGroup) mContext.getWindow().getDecorView();
        final View view = mContext.mLayoutInflater.inflate(R.layout.activity_a_pay_pwd_view_in_decorview, null);
        final EditText payPwdET = (EditText) view.findViewById(R.id.payPwdET);
        final View payPwdLayout = view.findViewById(R.id.payPwdLayout);
        // Tapping the outer layout hides the keyboard and closes the overlay, which counts as
        // cancelling unless a payment has just succeeded.
        payPwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.hideInputMethod();
                hidePwdLayoutEvent(mContext,decorView,view);
            }
        });
        payPwdET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Timber.d("afterTextChanged: payPwdET ...");
                String msdStr = editable.toString();
                // The charge request fires each time the text becomes exactly six characters long,
                // so deleting and retyping a character sends another request; shorter or longer
                // input sends nothing. Only the MD5 string of the entered bytes goes into
                // pay_password.
                if (msdStr.length() == 6) {
                    chargeParams.pay_password = MD5Utils.MD5EncodeString(msdStr.getBytes());
                    requestPayChannelCharge(chargeParams, orderId, payChannel, chargeUrl, mContext);
                }
            }
        });

        // Any earlier keyboard listener is removed first, so only this overlay reacts to keyboard
        // changes. While the keyboard shows, bottom padding equal to its height keeps the password
        // field above it. When the keyboard hides, the overlay closes, so dismissing the keyboard
        // acts like cancelling.
        mContext.removeSoftKeyBoardVisibleListener();
        mContext.addOnSoftKeyBoardVisibleListener(new BaseNetCompatActivity.KeyBoardVisibleChangeCallBack() {
            @Override
            public void callBack(boolean visible, int height) {
                if (!visible) {
                    payPwdLayout.setPadding(0, 0, 0, 0);
                    hidePwdLayoutEvent(mContext,decorView,view);
                } else {
                    payPwdLayout.setPadding(0, 0, 0, height);
                }
            }
        });

        decorView.addView(view);
        // The input method is requested through the activity's handler 180 ms after the overlay
        // has been added.
        mContext.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mContext.showInputMethod(payPwdET);
            }
        }, 180);
    }

    /**
     * Sends chargeParams as a JSON body in a PUT to chargeUrl. Status 1 on the balance-only
     * channel ends the payment at once; on any other channel the data object goes to
     * Pingpp.createPayment, and the final outcome arrives later through onActivityResult. Any
     * other status reports err_msg, and a missing field or malformed response is caught and
     * reported as a failure.
     */
    private static void requestPayChannelCharge(OrdersSendToningActivity.ChargeParams chargeParams, final int orderId, final String payChannel, String chargeUrl, final BaseNetCompatActivity mContext) {
        mContext.showLoadingDialog();
        // An empty URL is reported as a failed payment and no request is sent.
        if (TextUtils.isEmpty(chargeUrl)) {
            Timber.d("PayUtils.requestPayCharge: charge url is null. url = %s",chargeUrl);
            onPayResult(orderId,"获取支付信息失败",mContext,false);
        } else {
            BaseVolleyRequest<JSONObject> request = new BaseVolleyRequest<>(Request.Method.PUT, chargeUrl, JSONObject.class, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        mContext.dismissLoadingDialog();
                        try {
                            if (result != null) {
                                if (result.getInt("status") == 1) {
                                    if (payChannel == CHANNEL_BALANCE) {
                                        Timber.d("PayUtils.requestPayCharge: 余额支付成功");
                                        onPayResult(orderId, "支付成功", mContext,true);
                                    } else {
                                        JSONObject obj = result.getJSONObject("data");
                                        if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                                            Timber.d("PayUtils.requestPayCharge: 发起渠道支付");
                                            Pingpp.createPayment(mContext, obj.toString());
                                        } else {
                                            onPayResult(orderId, "支付失败", mContext,false);
                                        }
                                    }
                                } else {
                                    // Error code 90001 only shows the server's message and skips
                                    // onPayResult, so the screen stays where it is; every other
                                    // error code goes through the failure path and its navigation.
                                    if (result.getInt("err_code") == 90001) {
                                        MyToast.showToast(result.getString("err_msg"));
                                    } else {
                                        onPayResult(orderId, result.getString("err_msg"), mContext,false);
                                    }
                                }
                            } else {
                                onPayResult(orderId, "支付失败", mContext,false);
                            }
                        } catch (Exception e) {
                            onPayResult(orderId, "支付失败", mContext,false);
                        }
                    }
                }, new Response.ErrorListener() {
                    // A network error only shows a toast. Unlike the failure responses above, it
                    // never calls onPayResult, so no navigation happens.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mContext.dismissLoadingDialog();
                        MyToast.showToast("获取支付信息失败");
                    }
                }
            ).setRequestBody(mContext.gson.toJson(chargeParams));
            mContext.executeRequest(request);
        }
    }

    /**
     * The host activity must call this from its own onActivityResult so the Pingpp outcome reaches
     * onPayResult; other request codes and non-OK result codes are ignored. The pay_result extra
     * picks the message, and only success counts as paid.
     */
    public final static void onActivityResult(int requestCode, int resultCode, Intent data, int orderId, BaseNetCompatActivity mContext) {
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                /*  结果说明：
                 *  success  -- 支付成功
                 *  fail     -- 支付失败
                 *  cancel   -- 用户取消
                 *  invalid  -- 未安装支付软件
                 */
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                Timber.d("onActivityResult: PayUtils: pay_result = %s, error_msg = %s, extra_msg = %s", result, errorMsg, extraMsg);

                mContext.dismissLoadingDialog();
                // Any result string not listed falls to the default branch and is reported as an
                // unknown, unsuccessful result.
                switch (result) {
                    case "success":
                        onPayResult(orderId, "支付成功", mContext,true);
                        break;
                    case "fail":
                        onPayResult(orderId, "支付失败", mContext,false);
                        break;
                    case "cancel":
                        onPayResult(orderId, "取消支付", mContext,false);
                        break;
                    case "invalid":
                        onPayResult(orderId, "未安装支付软件", mContext,false);
                        break;
                    default:
                        onPayResult(orderId, "未知支付结果", mContext,false);
                        break;
                }
            }
        }
    }

    /**
     * Shows the message when it is non-empty, hides the keyboard and navigates according to the
     * host activity's type. On order-sending or order-detail screens, success marks the personal
     * tab for refresh, sets isWindowClose and opens the orders screen with type 200, clearing
     * activities above it. On offer screens it shows a dialog whose button opens the order's
     * details. Failure redirects only an order-sending screen to the unpaid-orders list and
     * finishes it; other screens stay put.
     */
    public static final void onPayResult(final int orderId, String toastStr, final BaseNetCompatActivity mContext,boolean isSuccess) {
        if (!TextUtils.isEmpty(toastStr)) {
            MyToast.showToast(toastStr);
        }

        mContext.hideInputMethod();
        if (isSuccess) {
            if (mContext instanceof OrdersSendBaseActivity || mContext instanceof OrdersDetailsActivity) {
                HTabPersonalFragment.isNeedRequest = true;
                // Lets the next overlay removal skip the cancel redirect that would otherwise
                // follow this success.
                isWindowClose = true;
                Intent intent = new Intent(mContext, OrdersActivity.class);
                intent.putExtra("type", 200);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            } else if (mContext instanceof OrdersOfferActivity || mContext instanceof OrdersOfferDetailActivity) {
                final WarningDialog wd = new WarningDialog();
                wd.setTitle("支付成功");
                wd.setMessage("订单生效，请及时联系技师开始服务！");
                wd.setHiddenConfirmBtn(true);
                wd.setCancelBtn("我知道了");
                wd.setCancelable(false);
                wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog warningDialog, int state) {
                        Intent intent = new Intent(mContext, OrdersDetailsActivity.class);
                        intent.putExtra("id", orderId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        warningDialog.dismiss();
                    }
                });
                wd.show(mContext.getSupportFragmentManager(), "select_success_dialog");
            }
        } else { //支付失败
            if (mContext instanceof OrdersSendBaseActivity) { //发单页
                mContext.hideInputMethod();
                mContext.startActivity(new Intent(mContext, OrdersListNeedPayActivity.class));
                mContext.finish();
            } else {
                Timber.d("PayUtils: onPayResult: false: 非发单页支付失败or取消时不跳转页面");
            }
        }
    }

    /**
     * Holds the views of the inflated payment layout so the anonymous listeners can reach them;
     * requestRecharge fills only some fields and leaves balanceTV and balanceCB null.
     */
    static class PayViewHolder {
        public TextView dialogTitleTV;
        public TextView priceTV;
        public View balanceLayout;
        public TextView balanceTV;
        public CheckBox balanceCB;
        public TextView payAliDiffPriceTV;
        public TextView payWxDiffPriceTV;
        public View alipayItemRl;
        public View wechatItemRl;
    }

    /**
     * Shows a recharge dialog for rechargeMoney on the same payment layout, with the balance row,
     * difference labels and confirm button hidden, so the two channel rows are the only actions.
     * Picking a row sets pay_type on the shared RechargeParams and requests the payment data; no
     * password or balance is involved.
     */
    public static final void requestRecharge(final BaseNetCompatActivity mContext, final long rechargeMoney) {
        final WalletRechargeActivity.RechargeParams rechargeParams = new WalletRechargeActivity.RechargeParams();
        rechargeParams.pay_total = rechargeMoney;
        final WarningDialog wd = new WarningDialog();
        View view = View.inflate(mContext, R.layout.activity_orders_send_pay_view, null);
        PayViewHolder viewHolder = new PayViewHolder();
        viewHolder.dialogTitleTV = (TextView) view.findViewById(R.id.dialogTitleTV);
        viewHolder.dialogTitleTV.setText("充值金额");
        viewHolder.priceTV = (TextView) view.findViewById(R.id.priceTV);
        viewHolder.priceTV.setText(CommonUtils.cent2YuanStr(rechargeMoney));
        viewHolder.balanceLayout = view.findViewById(R.id.balanceLayout);
        viewHolder.balanceLayout.setVisibility(View.GONE);
        viewHolder.payAliDiffPriceTV = (TextView) view.findViewById(R.id.payAliDiffPriceTV);
        viewHolder.payAliDiffPriceTV.setVisibility(View.GONE);
        viewHolder.payWxDiffPriceTV = (TextView) view.findViewById(R.id.payWxDiffPriceTV);
        viewHolder.payWxDiffPriceTV.setVisibility(View.GONE);
        viewHolder.alipayItemRl = view.findViewById(R.id.alipayItemRl);
        viewHolder.wechatItemRl = view.findViewById(R.id.wechatItemRl);
        viewHolder.alipayItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeParams.pay_type = CHANNEL_ALIPAY;
                requestRechargePayParams(mContext, rechargeParams);
                wd.dismiss();
            }
        });
        viewHolder.wechatItemRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeParams.pay_type = CHANNEL_WECHAT;
                requestRechargePayParams(mContext, rechargeParams);
                wd.dismiss();
            }
        });

        wd.setCancelable(false);
        wd.setHideTitle(true);
        wd.setmView(view);
        wd.setHiddenConfirmBtn(true);
        wd.show(mContext.getSupportFragmentManager(), "pay_dialog");
    }

    /**
     * POSTs the recharge parameters with the current token and passes the returned data object to
     * Pingpp.createPayment. Every failure, whether a status other than 1, missing data, a parse
     * error or a network error, only shows the same toast and never navigates.
     */
    private static final void requestRechargePayParams(final BaseNetCompatActivity mContext, final WalletRechargeActivity.RechargeParams rechargeParams) {
        mContext.showLoadingDialog();
        String url = "https://m.app-server.example/v2/user/account/pay?token=" + MyApplication.getApplication().getToken();
        BaseVolleyRequest<JSONObject> request = new BaseVolleyRequest<>(Request.Method.POST, url, JSONObject.class, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    mContext.dismissLoadingDialog();
                    try {
                        if (result != null && result.getInt("status") == 1) {
                            JSONObject obj = result.getJSONObject("data");
                            if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                                Timber.d("PayUtils.requestRechargePayParams: 发起渠道支付");
                                Pingpp.createPayment(mContext, obj.toString());
                            } else {
                                MyToast.showToast("获取支付信息失败");
                            }
                        } else {
                            MyToast.showToast("获取支付信息失败");
                        }
                    } catch (Exception e) {
                        MyToast.showToast("获取支付信息失败");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    mContext.dismissLoadingDialog();
                    MyToast.showToast("获取支付信息失败");
                }
            }
        ).setRequestBody(mContext.gson.toJson(rechargeParams));
        mContext.executeRequest(request);
    }

}
