/*
 * Tests WalletModifyPayPwdActivity. The type helper starts a fresh screen and fills the old and
 * new password fields, and the prompt label checks them as they change. A valid change is sent as
 * JSON with both passwords hashed and returns the new hash to the caller, while a refused pair
 * sends nothing. The forgot link hands over to RegisterActivity with the pay-password tag, which
 * resets the password with an SMS code.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change the pay password (old, new) and reset a forgotten one with the SMS code. */
public class WalletModifyPayPwdActivityTest extends StandInTest {

    /**
     * Expected hashes of the typed passwords, compared with the request body and the result
     * intent.
     */
    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
    private static final String MD5_654321 = "c33367701511b4f6020ec61ded352059";

    /**
     * Starts a new activity on every call, so each call checks a separate screen from a clean
     * state.
     */
    private WalletModifyPayPwdActivity type(String old, String now) {
        WalletModifyPayPwdActivity modify = start(WalletModifyPayPwdActivity.class, new Intent());
        ((EditText) modify.findViewById(R.id.firstPwdET)).setText(old);
        ((EditText) modify.findViewById(R.id.secondPwdET)).setText(now);
        return modify;
    }

    @Test
    public void changingSendsTheOldAndNewPasswordsAsMd5() throws Exception {
        logIn("13800000007", "secret");
        WalletModifyPayPwdActivity modify = type("123456", "654321");
        click(modify.findViewById(R.id.confirmBtTV));
        // The change is asynchronous, and the screen closes only once the server has accepted it.
        waitUntil(modify::isFinishing);
        assertTrue(ShadowToast.showedToast("修改支付密码成功"));
        String body = requests("/v2/user/account/pay_password").get(0).body;
        assertTrue(body, body.contains("\"pay_password_old\":\"" + MD5_123456 + "\"")
                && body.contains("\"pay_password_new\":\"" + MD5_654321 + "\""));
        // The caller gets the new password's hash back under md5_pwd_str_key.
        assertEquals(MD5_654321, shadowOf(modify).getResultIntent().getStringExtra("md5_pwd_str_key"));
    }

    @Test
    public void theSamePasswordOrFiveDigitsAreRefusedAndNothingIsSent() throws Exception {
        logIn("13800000007", "secret");
        WalletModifyPayPwdActivity modify = type("123456", "123456");
        // The prompt updates as the fields change: a new password equal to the old one and a
        // five-digit password are both refused before any click.
        assertEquals("新密码不能与原密码相同", ((TextView) modify.findViewById(R.id.promptLabelTV)).getText().toString());
        click(modify.findViewById(R.id.confirmBtTV));
        modify = type("123456", "65432");
        assertEquals("请输入6位数字密码", ((TextView) modify.findViewById(R.id.promptLabelTV)).getText().toString());
        click(modify.findViewById(R.id.confirmBtTV));
        idle(500);
        // Half a second gives any request time to be sent, and none matching pay_password may
        // appear.
        assertTrue(requests("pay_password").isEmpty());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        logIn("13800000007", "secret");
        WalletModifyPayPwdActivity modify = start(WalletModifyPayPwdActivity.class, new Intent());
        click(modify.findViewById(R.id.forgetPwdTV));
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals("password_wallet", next.getStringExtra("tag"));
        RegisterActivity reset = start(RegisterActivity.class, next);
        assertEquals("找回支付密码", ((TextView) reset.findViewById(R.id.tv_bar_title)).getText().toString());
        ((EditText) reset.findViewById(R.id.et_phone)).setText("13800000007");
        ((EditText) reset.findViewById(R.id.et_code)).setText("8888");
        ((EditText) reset.findViewById(R.id.et_password)).setText("654321");
        click(reset.findViewById(R.id.btn_register));
        waitUntil(reset::isFinishing);
        assertTrue(ShadowToast.showedToast("修改密码成功"));
        // The reset uses PUT with a form-encoded body, unlike the JSON body of the change above,
        // and sends the new password hashed.
        assertEquals("PUT", requests("pay_password_reset").get(0).method);
        String body = requests("pay_password_reset").get(0).body;
        assertTrue(body, body.contains("verify_code=8888") && body.contains("pay_password_new=" + MD5_654321));
    }
}
