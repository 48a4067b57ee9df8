/*
 * Exercises phone-and-password login on LoginActivity and on CommonLoginFragment, which sits
 * inside MainActivity's exam tab. type fills the two fields by id on whatever root view it gets,
 * so one helper serves both screens. Each test clicks tv_login and then checks the login2 request
 * body, the token and IM id kept by MyApplication, the toasts, and the progress dialog.
 * examTabLogin switches the tab host to tag "1" and takes the login fragment out of
 * HTabExamFragment's child fragment manager.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.ui.fragment.CommonLoginFragment;
import com.cybenex.carlife.ui.fragment.HTabExamFragment;
import com.cybenex.carlife.utils.DataSharedPerferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in with phone and password, on LoginActivity and inline on the exam tab. */
public class LoginActivityTest extends StandInTest {

    /**
     * The screen can be the activity's decor view or the fragment's view, because both layouts use
     * the same field ids.
     */
    private static void type(View screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void loggingInKeepsTheAccountAndReportsSuccess() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login.getWindow().getDecorView(), "13800000007", "secret");
        click(login.findViewById(R.id.tv_login));
        // The activity finishing is the sign of success, so the checks below wait for it.
        waitUntil(login::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        String body = requests("m=User&a=login2").get(0).body;
        // Besides the typed phone and password, the body always carries client_type=0.
        assertTrue(body, body.contains("phone=13800000007") && body.contains("password=secret") && body.contains("client_type=0"));
        MyApplication app = MyApplication.getApplication();
        assertEquals("tok-7", app.getToken());
        assertEquals("im7", app.getmIMUserId());
        // The phone is kept in preferences under "user_phone", which is what prefills the field
        // when the screen is opened again.
        assertEquals("13800000007", DataSharedPerferences.getString("user_phone", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The caller started this screen for a result, so success returns RESULT_OK with
        // LOGIN_RESULT_KEY set to true.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra(LoginActivity.LOGIN_RESULT_KEY, false));

        LoginActivity again = start(LoginActivity.class, new Intent());
        assertEquals("13800000007", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
        // Starting the login screen again leaves the token empty while the remembered phone stays
        // filled in.
        assertEquals("", app.getToken());
    }

    @Test
    public void aLoginThatCannotReachTheServerTakesTheSpinnerAway() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login.getWindow().getDecorView(), "13800000007", "secret");
        // Closing the server makes the request fail at the network level instead of through a
        // server reply.
        server.close();
        click(login.findViewById(R.id.tv_login));
        waitUntil(() -> ShadowToast.showedToast("登录失败"));
        assertTrue(ShadowToast.showedToast("登录失败"));
        // The progress dialog must also be dismissed on failure, and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongInputIsRefusedAndTheServersRefusalShown() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // A ten-digit number is rejected on the device before any request is made.
        type(login.getWindow().getDecorView(), "1380000000", "secret");
        click(login.findViewById(R.id.tv_login));
        assertEquals("手机号码长度错误", ShadowToast.getTextOfLatestToast());
        type(login.getWindow().getDecorView(), "13800000007", "");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        idle(300);
        // After the idle, no login2 request is recorded, which shows both rejections happened
        // locally.
        assertTrue(requests("m=User&a=login2").isEmpty());

        // A status of 0 is a refusal, and its err_msg is shown as the toast.
        answer("index-api.php/User/login2.json", "{\"status\":0,\"err_msg\":\"密码错误\"}");
        type(login.getWindow().getDecorView(), "13800000007", "wrong");
        click(login.findViewById(R.id.tv_login));
        waitUntil(() -> ShadowToast.showedToast("密码错误"));
        assertTrue(ShadowToast.showedToast("密码错误"));
        assertFalse(login.isFinishing());
        // A refused login leaves the token empty.
        assertEquals("", MyApplication.getApplication().getToken());

        click(login.findViewById(R.id.tv_forget_password));
        // The reset and register links start activities told apart by the "tag" extra.
        assertEquals("reset", shadowOf(login).getNextStartedActivity().getStringExtra("tag"));
        click(login.findViewById(R.id.tv_to_register));
        assertEquals("register", shadowOf(login).getNextStartedActivity().getStringExtra("tag"));
    }

    @Test
    public void theExamTabOffersTheLoginInlineAndReloadsAfterIt() throws Exception {
        CommonLoginFragment inline = examTabLogin();
        assertTrue(inline.isAdded());
        View screen = inline.getView();
        // Shown inline, the login hides its back arrow.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_bar_back).getVisibility());
        type(screen, "13800000007", "secret");
        click(screen.findViewById(R.id.tv_login));
        // A career request carrying the new token shows that the exam tab reloaded after the
        // login.
        waitUntil(() -> !requests("m=User&a=career").isEmpty());
        assertEquals("tok-7", MyApplication.getApplication().getToken());
        // After a successful login the fragment is removed from the tab.
        assertFalse(inline.isAdded());
        assertTrue(requests("m=User&a=career").get(0).query.contains("token=tok-7"));
    }

    @Test
    public void aFailedInlineLoginTakesTheSpinnerAway() throws Exception {
        // A body that is not JSON fails to parse and ends in the same "登录失败" toast as a network
        // error.
        answer("index-api.php/User/login2.json", "not json");
        View screen = examTabLogin().getView();
        type(screen, "13800000007", "secret");
        click(screen.findViewById(R.id.tv_login));
        // The dialog exists while the request is running. The check below shows it is dismissed
        // after the failure.
        assertNotNull(ShadowDialog.getLatestDialog());
        waitUntil(() -> ShadowToast.showedToast("登录失败"));
        assertTrue(ShadowToast.showedToast("登录失败"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private CommonLoginFragment examTabLogin() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // The idles before and after switching tabs let the tab host and the pager's fragments be
        // created.
        idle(300);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("1");
        idle(300);
        HTabExamFragment exam = null;
        // The exam fragment is found by its type among MainActivity's fragments. If it is missing,
        // exam stays null and the return line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HTabExamFragment) {
                exam = (HTabExamFragment) f;
            }
        }
        // For a guest, CommonLoginFragment is the fragment in the exam tab's fragmentContainer.
        return (CommonLoginFragment) exam.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
