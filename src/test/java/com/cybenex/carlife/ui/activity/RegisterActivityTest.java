/*
 * Covers the account screen in the two modes chosen by the tag extra the login screen sets.
 * Register mode loads trades, sends an SMS code and on success stores the token and phone. Reset
 * mode hides the trade field and replaces the password without logging in. Form checks run before
 * any request, and a failed code request must dismiss its progress dialog.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.utils.DataSharedPerferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering with an SMS code, and recovering a forgotten password. */
public class RegisterActivityTest extends StandInTest {

    /**
     * Reaches the screen through the login screen, as a user would, and checks the tag that screen
     * put on the intent before starting it.
     */
    private RegisterActivity open(String tag) throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login.findViewById("register".equals(tag) ? R.id.tv_to_register : R.id.tv_forget_password));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tag, intent.getStringExtra("tag"));
        return start(RegisterActivity.class, intent);
    }

    /**
     * Sets all three fields at once; an empty string leaves a field blank for the check under
     * test.
     */
    private static void type(RegisterActivity screen, String phone, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void registeringSendsTheCodeTheChosenTradeAndLogsIn() throws Exception {
        RegisterActivity register = open("register");
        assertEquals("账号注册", ((TextView) register.findViewById(R.id.tv_bar_title)).getText().toString());
        // Register mode fetches the trade list on opening; reset mode must not fetch it.
        waitUntil(() -> !requests("m=System&a=job_type").isEmpty());
        idle(200);

        type(register, "13800000008", "", "");
        click(register.findViewById(R.id.tv_get_code));
        waitUntil(() -> ShadowToast.showedToast("验证码已发送"));
        assertTrue(ShadowToast.showedToast("验证码已发送"));
        assertTrue(requests("m=User&a=send_vcode").get(0).body.contains("phone=13800000008"));
        // The code button stays disabled once a code has been sent.
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());

        click(register.findViewById(R.id.tv_job_type));
        RecyclerView jobs = (RecyclerView) register.findViewById(R.id.rv_job_type);
        jobs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        jobs.layout(0, 0, 480, jobs.getMeasuredHeight());
        assertEquals(2, jobs.getAdapter().getItemCount());
        click(jobs.getChildAt(1));
        // The label shows the trade name, while the register request later sends its id,
        // job_type=3, for the same choice.
        assertEquals("钣金", ((TextView) register.findViewById(R.id.tv_job_type)).getText().toString());

        type(register, "13800000008", "5678", "secret8");
        click(register.findViewById(R.id.btn_register));
        waitUntil(register::isFinishing);
        assertTrue(ShadowToast.showedToast("注册成功"));
        String body = requests("m=User&a=register2").get(0).body;
        assertTrue(body, body.contains("phone=13800000008") && body.contains("password=secret8")
                && body.contains("vcode=5678") && body.contains("job_type=3") && body.contains("client_type=0"));
        assertEquals("tok-8", MyApplication.getApplication().getToken());
        assertEquals("13800000008", DataSharedPerferences.getString("user_phone", ""));
        // The caller reads the register extra to learn that registration succeeded.
        assertEquals("success", shadowOf(register).getResultIntent().getStringExtra("register"));
    }

    @Test
    public void incompleteFormsAreRefusedWithoutSending() throws Exception {
        RegisterActivity register = open("register");
        // Ten digits fail the length check before any code request is sent.
        type(register, "1380000000", "", "");
        click(register.findViewById(R.id.tv_get_code));
        assertEquals("手机号码长度错误", ShadowToast.getTextOfLatestToast());
        type(register, "13800000008", "5678", "secret8");
        click(register.findViewById(R.id.btn_register));
        assertEquals("请选择工种", ShadowToast.getTextOfLatestToast());
        ((TextView) register.findViewById(R.id.tv_job_type)).setText("钣金");
        // Five characters are under the six-character minimum.
        type(register, "13800000008", "5678", "12345");
        click(register.findViewById(R.id.btn_register));
        assertEquals("密码不能小于6位哦", ShadowToast.getTextOfLatestToast());
        type(register, "13800000008", "", "secret8");
        click(register.findViewById(R.id.btn_register));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        idle(300);
        // None of the refused attempts reached the server.
        assertTrue(requests("m=User&a=send_vcode").isEmpty());
        assertTrue(requests("m=User&a=register2").isEmpty());
    }

    @Test
    public void aForgottenPasswordIsReplacedWithTheCode() throws Exception {
        // A phone saved earlier is prefilled in reset mode.
        DataSharedPerferences.setString("user_phone", "13800000008");
        RegisterActivity reset = open("reset");
        assertEquals("找回密码", ((TextView) reset.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals(View.GONE, reset.findViewById(R.id.tv_job_type).getVisibility());
        assertEquals("13800000008", ((EditText) reset.findViewById(R.id.et_phone)).getText().toString());
        type(reset, "13800000008", "4321", "newpass");
        click(reset.findViewById(R.id.btn_register));
        waitUntil(() -> ShadowToast.showedToast("密码找回成功"));
        idle(400);
        assertTrue(reset.isFinishing());
        String body = requests("m=User&a=password").get(0).body;
        assertTrue(body, body.contains("phone=13800000008") && body.contains("password=newpass") && body.contains("vcode=4321"));
        assertTrue(requests("m=System&a=job_type").isEmpty());
        // Resetting the password does not log in, so no token is stored.
        assertEquals("", MyApplication.getApplication().getToken());
    }

    @Test
    public void aFailedCodeRequestTakesTheSpinnerAwayAndSaysSo() throws Exception {
        RegisterActivity reset = open("reset");
        // Closing the server makes the code request fail.
        server.close();
        type(reset, "13800000008", "", "");
        click(reset.findViewById(R.id.tv_get_code));
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog);
        waitUntil(() -> ShadowToast.showedToast("操作失败"));
        assertTrue(ShadowToast.showedToast("操作失败"));
        // The progress dialog captured at the click must be gone once the failure toast has
        // appeared.
        assertFalse(spinner.isShowing());
    }
}
