/*
 * Tests withdrawal to an Alipay account in WalletWithdrawActivity, reached through openWithdraw
 * the way a user goes: personal tab, wallet, then the withdraw button. Amounts are checked against
 * the available sum as they are typed. Confirming a valid amount reveals the pay-password field,
 * and a complete password sends the cash_apply request and closes the screen. The account shown
 * can be deleted and a new one added through WalletAddWithdrawAccountActivity, whose result is fed
 * back by hand. A separate test starts the screen directly with a locked sum above the balance to
 * reach the error dialog.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Withdraw to Alipay, with the account added or deleted (WalletAddWithdrawAccountActivity). */
public class WalletWithdrawActivityTest extends StandInTest {

    /** Personal tab → wallet → 提现, as the user goes. */
    private WalletWithdrawActivity openWithdraw() throws Exception {
        // The helper walks the same screens a user does, so the wallet and withdraw screens
        // receive the extras their callers put on them.
        logIn("13800000007", "secret");
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(3);
        // The test waits for the user info request of the personal tab and lets its reply settle
        // before tapping the wallet.
        waitUntil(() -> !requests("m=User&a=info").isEmpty());
        idle(300);
        click(main.findViewById(R.id.walletLayout));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        WalletActivity wallet = start(WalletActivity.class, shadowOf(main).getNextStartedActivity());
        click(wallet.findViewById(R.id.tv_get));
        // The withdraw screen is started only after the tap is handled, so the test polls for the
        // started intent here too.
        waitUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent w = shadowOf(wallet).getNextStartedActivity();
        return start(WalletWithdrawActivity.class, w);
    }

    /**
     * Reads a TextView's text by id from the given activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theApplicationIsSentWithTheMd5PayPassword() throws Exception {
        WalletWithdrawActivity withdraw = openWithdraw();
        // The available amount and the current account come from the wallet's replies.
        assertEquals("本次可提现金额为 ￥120.00", text(withdraw, R.id.withdrawLabelTV));
        assertEquals("zs@pay.example", text(withdraw, R.id.accountTV));
        ((EditText) withdraw.findViewById(R.id.withdrawMoneyET)).setText("100");
        click(withdraw.findViewById(R.id.confirmBtTV));
        // Confirming a valid amount sends nothing yet; it only reveals the pay-password field.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.payPwdLayout).getVisibility());
        ((EditText) withdraw.findViewById(R.id.payPwdET)).setText("123456");
        // No second click is needed: entering six digits submits the application, and the screen
        // closes once it is accepted.
        waitUntil(withdraw::isFinishing);
        assertTrue(ShadowToast.showedToast("已发起提现申请，请耐心等待！"));
        // The body carries the account, the holder's name, the hashed pay password and the amount,
        // with 100 yuan sent as 10000, in hundredths.
        String body = requests("/v2/user/account/cash_apply").get(0).body;
        assertTrue(body, body.contains("\"account\":\"zs@pay.example\"") && body.contains("\"name\":\"张三\"")
                && body.contains("\"pay_password\":\"e14fcd72fc01736928c70c08a0328de5\"") && body.contains("\"total\":10000"));
        // The result tells the wallet its balance changed.
        assertTrue(shadowOf(withdraw).getResultIntent().getBooleanExtra("wallet_is_change_key", false));
    }

    @Test
    public void wrongAmountsAreRefusedAndAnAccountIsDeletedAndAdded() throws Exception {
        WalletWithdrawActivity withdraw = openWithdraw();
        EditText amount = (EditText) withdraw.findViewById(R.id.withdrawMoneyET);
        // 120.01 is one hundredth above the available 120.00, so the label warns and confirming
        // only raises a toast.
        amount.setText("120.01");
        assertEquals("输入金额超过可提现金额总数", text(withdraw, R.id.promptLabelTV));
        click(withdraw.findViewById(R.id.confirmBtTV));
        assertEquals("金额错误", ShadowToast.getTextOfLatestToast());
        // Zero is refused too, and the pay-password field stays hidden.
        amount.setText("0");
        assertEquals("输入金额必须大于 0", text(withdraw, R.id.promptLabelTV));
        assertEquals(View.GONE, withdraw.findViewById(R.id.payPwdLayout).getVisibility());

        // Deleting sends a DELETE for the current account's id, 5, and switches the screen to its
        // no-account layout.
        click(withdraw.findViewById(R.id.delAccountIV));
        waitUntil(() -> withdraw.findViewById(R.id.noAccountLayout).getVisibility() == View.VISIBLE);
        assertEquals("DELETE", requests("/v2/user/account/cash/5").get(0).method);
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.noAccountLayout).getVisibility());
        amount.setText("100");
        // With no account, confirming a valid amount asks for one instead.
        click(withdraw.findViewById(R.id.confirmBtTV));
        assertEquals("请输入提现的支付宝账号", ShadowToast.getTextOfLatestToast());

        click(withdraw.findViewById(R.id.noAccountLayout));
        Intent addIntent = shadowOf(withdraw).getNextStartedActivity();
        WalletAddWithdrawAccountActivity add = start(WalletAddWithdrawAccountActivity.class, addIntent);
        // An empty form is refused with a toast and sends nothing: the account-cash path still has
        // only the request made before the form was filled.
        click(add.findViewById(R.id.confirmBtTV));
        assertEquals("请填写账户信息", ShadowToast.getTextOfLatestToast());
        idle(200);
        assertEquals(1, requests("/v2/user/account/cash?").size());
        ((EditText) add.findViewById(R.id.accountET)).setText("ls@pay.example");
        ((EditText) add.findViewById(R.id.realNameET)).setText("李四");
        click(add.findViewById(R.id.confirmBtTV));
        waitUntil(add::isFinishing);
        // The second request on that path adds the new account with its holder's name.
        String body = requests("/v2/user/account/cash?").get(1).body;
        assertTrue(body, body.contains("\"account\":\"ls@pay.example\"") && body.contains("\"name\":\"李四\""));
        // The add screen's result is handed to the withdraw screen by hand, which then shows the
        // new account's name and layout.
        shadowOf(withdraw).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("李四", text(withdraw, R.id.nameTV));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.hasAccountLayout).getVisibility());
        idle(300);
        // No withdrawal is applied anywhere in this flow.
        assertTrue(requests("cash_apply").isEmpty());
    }

    @Test
    public void aNegativeAvailableAmountOffersTheHotlineOrFeedback() throws Exception {
        logIn("13800000007", "secret");
        // A balance of 100 with 200 locked leaves 100 - 200 = -100 available, so the screen opens
        // the error dialog and disables confirming.
        Intent intent = new Intent().putExtra("blance_key", 100L).putExtra("blance_locked_key", 200L);
        WalletWithdrawActivity withdraw = start(WalletWithdrawActivity.class, intent);
        idle(100);
        WarningDialog error = (WarningDialog) withdraw.getSupportFragmentManager().findFragmentByTag("show_error_dialog");
        assertTrue(!withdraw.findViewById(R.id.confirmBtTV).isEnabled());
        // The error dialog's cancel button leads to the feedback screen.
        click(view(error).findViewById(R.id.btn_warning_cancel));
        assertEquals(SuggestFeedbackActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        // The click dismissed the dialog, so it is shown again to test its other button.
        error.show(withdraw.getSupportFragmentManager(), "show_error_dialog");
        idle(100);
        click(view(error).findViewById(R.id.btn_warning_commit));
        idle(100);
        // Confirming the error dialog opens a second dialog tagged call, whose confirm button
        // dials the hotline with ACTION_CALL.
        WarningDialog call = (WarningDialog) withdraw.getSupportFragmentManager().findFragmentByTag("call");
        click(view(call).findViewById(R.id.btn_warning_commit));
        Intent dial = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /**
     * A WarningDialog without a fragment view is read through its window's decor view, as in the
     * other tests.
     */
    private static View view(WarningDialog dialog) {
        return dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
    }
}
