/*
 * Tests WalletRechargeActivity. The payWithAlipay helper logs in, types an amount, confirms, picks
 * Alipay in pay_dialog and waits for either a toast or the recharge_success dialog. The charge
 * request goes to the account pay path, and the outcome comes from Pingpp, whose next answer a
 * test can set beforehand; by default the payment ends with the cancel toast. Amounts that fail
 * the label's checks never open the pay dialog or send a request.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Recharge the wallet through the Ping++ stand-in. */
public class WalletRechargeActivityTest extends StandInTest {

    /**
     * Callers pass 12.5 or 12.50, and the price label must show ￥12.50 for either.
     */
    private WalletRechargeActivity payWithAlipay(String amount) throws Exception {
        logIn("13800000007", "secret");
        WalletRechargeActivity recharge = start(WalletRechargeActivity.class, new Intent());
        ((EditText) recharge.findViewById(R.id.rechargeMoneyET)).setText(amount);
        click(recharge.findViewById(R.id.confirmBtTV));
        idle(100);
        WarningDialog pay = (WarningDialog) recharge.getSupportFragmentManager().findFragmentByTag("pay_dialog");
        assertEquals("￥12.50", ((TextView) dialogView(pay).findViewById(R.id.priceTV)).getText().toString());
        // Earlier toasts are cleared so that the wait below ends only on a toast raised by the
        // payment.
        ShadowToast.reset();
        click(dialogView(pay).findViewById(R.id.alipayItemRl));
        // Either end state stops the wait: a toast for an unfinished payment or the success dialog
        // for a paid one.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                || recharge.getSupportFragmentManager().findFragmentByTag("recharge_success") != null);
        return recharge;
    }

    /**
     * A WarningDialog whose content lives in the dialog window has no fragment view, so its decor
     * view is used instead.
     */
    private static View dialogView(WarningDialog dialog) {
        return dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void theChargeIsAskedAndTheUnpaidAnswerIsShown() throws Exception {
        WalletRechargeActivity recharge = payWithAlipay("12.5");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals("POST", requests("/v2/user/account/pay").get(0).method);
        assertTrue(requests("/v2/user/account/pay").get(0).query.contains("token=tok-7"));
        String body = requests("/v2/user/account/pay").get(0).body;
        // 12.5 yuan is sent as 1250, the amount in hundredths, together with the chosen channel.
        assertTrue(body, body.contains("\"pay_total\":1250") && body.contains("\"pay_type\":\"alipay\""));
        assertNull(recharge.getSupportFragmentManager().findFragmentByTag("recharge_success"));
    }

    @Test
    public void aPaidChargeShowsTheAmountAndTellsTheWalletToRefresh() throws Exception {
        // Makes the next payment report success instead of the default cancel.
        Pingpp.setNextAnswerForTest("success");
        WalletRechargeActivity recharge = payWithAlipay("12.50");
        WarningDialog done = (WarningDialog) recharge.getSupportFragmentManager().findFragmentByTag("recharge_success");
        assertEquals("充值金额 ￥12.50", ((TextView) dialogView(done).findViewById(R.id.tv_warning_message)).getText().toString());
        click(dialogView(done).findViewById(R.id.btn_warning_commit));
        idle(100);
        assertTrue(recharge.isFinishing());
        // The result tells the wallet its balance changed, so it can reload.
        assertTrue(shadowOf(recharge).getResultIntent().getBooleanExtra("wallet_is_change_key", false));
    }

    @Test
    public void aWrongOrTooLargeAmountIsRefusedAndNothingIsSent() throws Exception {
        logIn("13800000007", "secret");
        WalletRechargeActivity recharge = start(WalletRechargeActivity.class, new Intent());
        EditText amount = (EditText) recharge.findViewById(R.id.rechargeMoneyET);
        TextView label = (TextView) recharge.findViewById(R.id.promptLabelTV);
        amount.setText("abc");
        // Text that is not a number is refused in the prompt label.
        assertEquals("请输入正确的金额", label.getText().toString());
        click(recharge.findViewById(R.id.confirmBtTV));
        amount.setText("10000000.01");
        // 10000000.01 is one hundredth over the limit of 10000000.00 and is refused, while exactly
        // 10000000 is accepted.
        assertEquals("最大充值金额 ￥10000000.00", label.getText().toString());
        click(recharge.findViewById(R.id.confirmBtTV));
        amount.setText("10000000");
        assertEquals("您充值的金额为 ￥10000000", label.getText().toString());
        idle(300);
        // Neither refused amount opened the pay dialog or sent a charge; the accepted amount is
        // never confirmed.
        assertNull(recharge.getSupportFragmentManager().findFragmentByTag("pay_dialog"));
        assertTrue(requests("/v2/user/account/pay").isEmpty());
    }
}
