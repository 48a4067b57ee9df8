/*
 * Tests the pay-password gate. A user with no pay password who taps the wallet on the personal tab
 * is sent to WalletSettingPayPwdActivity first. Setting two equal 6-digit passwords sends a PUT
 * with the new password hashed and the old one empty. The set screen's result, delivered back to
 * MainActivity, then starts WalletActivity with the new hash in its WalletMainData. The type
 * helper starts a fresh screen for each pair of inputs so the prompt label's refusals can be
 * checked.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.model.orders.WalletMainData;

import org.junit.Test;

/** The wallet's pay-password gate and setting the 6-digit pay password. */
public class WalletSettingPayPwdActivityTest extends StandInTest {

    /**
     * Expected hash sent for the typed 123456 and carried on into the wallet data.
     */
    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    private WalletSettingPayPwdActivity type(String first, String second) throws Exception {
        WalletSettingPayPwdActivity set = start(WalletSettingPayPwdActivity.class, new Intent());
        ((EditText) set.findViewById(R.id.firstPwdET)).setText(first);
        ((EditText) set.findViewById(R.id.secondPwdET)).setText(second);
        return set;
    }

    @Test
    public void withoutAPayPasswordTheWalletAsksForOneFirstAndOpensOnceItIsSet() throws Exception {
        logIn("13800000007", "secret");
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(3);
        idle(300);
        click(main.findViewById(R.id.walletLayout));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent gate = shadowOf(main).getNextStartedActivity();
        // Without a pay password, the wallet tap starts the setting screen rather than the wallet.
        assertEquals(WalletSettingPayPwdActivity.class.getName(), gate.getComponent().getClassName());

        WalletSettingPayPwdActivity set = start(WalletSettingPayPwdActivity.class, gate);
        ((EditText) set.findViewById(R.id.firstPwdET)).setText("123456");
        ((EditText) set.findViewById(R.id.secondPwdET)).setText("123456");
        // The prompt label confirms matching entries before the button is pressed.
        assertEquals("密码输入一致", ((TextView) set.findViewById(R.id.promptLabelTV)).getText().toString());
        click(set.findViewById(R.id.confirmBtTV));
        waitUntil(set::isFinishing);
        assertEquals("PUT", requests("/v2/user/account/pay_password").get(0).method);
        String body = requests("/v2/user/account/pay_password").get(0).body;
        // Setting a password for the first time sends an empty old password alongside the new
        // hash.
        assertTrue(body, body.contains("\"pay_password_new\":\"" + MD5_123456 + "\"") && body.contains("\"pay_password_old\":\"\""));
        assertTrue(requests("/v2/user/account/pay_password").get(0).query.contains("token=tok-7"));

        // Robolectric does not deliver results by itself, so the set screen's result is handed to
        // MainActivity by hand; only then does it start the wallet.
        shadowOf(main).receiveResult(gate, Activity.RESULT_OK, shadowOf(set).getResultIntent());
        Intent wallet = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(MD5_123456, ((WalletMainData) wallet.getSerializableExtra("wallet_key")).getPay_password());
    }

    @Test
    public void aShortOrUnequalPasswordIsRefusedAndNothingIsSent() throws Exception {
        logIn("13800000007", "secret");
        WalletSettingPayPwdActivity set = type("12345", "12345");
        assertEquals("请输入6位数字密码", ((TextView) set.findViewById(R.id.promptLabelTV)).getText().toString());
        click(set.findViewById(R.id.confirmBtTV));
        set = type("123456", "123457");
        assertEquals("两次密码输入不一致", ((TextView) set.findViewById(R.id.promptLabelTV)).getText().toString());
        click(set.findViewById(R.id.confirmBtTV));
        idle(500);
        // Five digits and unequal entries are both refused in the label, and after half a second
        // no pay_password request exists.
        assertTrue(requests("pay_password").isEmpty());
    }
}
