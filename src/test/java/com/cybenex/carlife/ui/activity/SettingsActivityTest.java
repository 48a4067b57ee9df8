/*
 * Drives the settings screen through the StandInTest helpers: log in, start an activity, click
 * views, then read back started intents, toasts, recorded network requests and stored state. The
 * password test follows control from SettingsActivity into RegisterActivity and on to
 * LoginActivity. The logout test confirms a WarningDialog, then reopens settings to check the
 * logged-out layout. The cache and video-switch test works on the application cache directory and
 * on the value SettingsActivity.readWifiMode reports, and the last test checks which screen each
 * entry starts.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Changing the login password and logging out, both from Settings; the settings themselves. */
public class SettingsActivityTest extends StandInTest {

    @Test
    public void changingThePasswordAsksForLoginAgain() throws Exception {
        logIn("13800000007", "secret");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        // The change-password entry is shown only while logged in; the logout test below sees it
        // GONE afterwards.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.modifyPwdBtLayout).getVisibility());
        click(settings.findViewById(R.id.modifyPwdBtLayout));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // RegisterActivity serves several flows and picks this one from the tag extra; the
        // forgotten pay-password test passes a different tag.
        assertEquals("exchange", intent.getStringExtra("tag"));

        // Robolectric records the started intent but does not launch it, so the next screen is
        // started by hand from that same intent.
        RegisterActivity change = start(RegisterActivity.class, intent);
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.tv_bar_title)).getText().toString());
        // The phone field comes prefilled with the logged-in number.
        assertEquals("13800000007", ((EditText) change.findViewById(R.id.et_phone)).getText().toString());
        ((EditText) change.findViewById(R.id.et_code)).setText("2468");
        ((EditText) change.findViewById(R.id.et_password)).setText("newsecret");
        click(change.findViewById(R.id.btn_register));
        // The request runs asynchronously, so the test polls until the activity finishes before it
        // looks at the results.
        waitUntil(change::isFinishing);
        assertTrue(ShadowToast.showedToast("修改密码成功,请重新登录"));
        // A successful change logs the user out: the token is cleared and the login screen is the
        // next started activity.
        assertEquals("", MyApplication.getApplication().getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // requests filters the recorded calls by a substring of their URL; the first match is the
        // password change, and its body must carry the phone, the new password and the SMS code.
        String body = requests("m=User&a=password").get(0).body;
        assertTrue(body, body.contains("phone=13800000007") && body.contains("password=newsecret") && body.contains("vcode=2468"));
    }

    @Test
    public void loggingOutAfterConfirmingHidesTheAccountEntries() throws Exception {
        logIn("13800000007", "secret");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        click(settings.findViewById(R.id.tv_quit));
        // The confirmation dialog is a fragment committed after the click, so the looper runs
        // briefly before the dialog is looked up by tag.
        idle(100);
        WarningDialog dialog = (WarningDialog) settings.getSupportFragmentManager().findFragmentByTag("logout_show");
        // A WarningDialog that builds its content as a dialog has no fragment view, so the lookup
        // falls back to the dialog window's decor view.
        View dialogView = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
        assertEquals("确认退出？", ((TextView) dialogView.findViewById(R.id.tv_warning_message)).getText().toString());
        click(dialogView.findViewById(R.id.btn_warning_commit));
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", MyApplication.getApplication().getToken());
        // The activity is checked for finishing only after 400 ms have passed, so a delayed close
        // has time to run.
        idle(400);
        assertTrue(settings.isFinishing());

        // A fresh settings screen after logout hides logout, password change and profile editing,
        // because no account is logged in.
        SettingsActivity again = start(SettingsActivity.class, new Intent());
        assertEquals(View.GONE, again.findViewById(R.id.tv_quit).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.modifyPwdBtLayout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.modifyInfoBtLayout).getVisibility());
    }

    @Test
    public void theVideoSwitchAsksFirstAndClearingTheCacheShowsZero() throws Exception {
        File cached = new File(MyApplication.getApplication().getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        // A file of 3072 bytes in the cache directory should read back as 3072 / 1024 = 3, shown
        // as 3.00KB.
        Files.write(cached.toPath(), new byte[3072]);
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        TextView size = (TextView) settings.findViewById(R.id.tv_clear);
        // The size is not set straight away, so the label stays empty until it arrives and the
        // test polls for it.
        waitUntil(() -> size.getText().length() > 0);
        assertEquals("3.00KB", size.getText().toString());
        // Clearing takes effect at once as seen from the test: right after the click the label
        // reads 0.00KB and the file is gone.
        click(settings.findViewById(R.id.rl_clear));
        assertEquals("0.00KB", size.getText().toString());
        assertFalse(cached.exists());

        SwitchCompat video = (SwitchCompat) settings.findViewById(R.id.swi_wifi);
        click(video);
        // Turning the switch on opens a confirmation tagged alert; cancelling leaves both the
        // switch and the stored mode off.
        View ask = dialogView(settings, "alert");
        assertEquals("是否允许非WIFI网络可以播放视频？", ((TextView) ask.findViewById(R.id.tv_warning_message)).getText().toString());
        click(ask.findViewById(R.id.btn_warning_cancel));
        assertFalse(video.isChecked());
        assertFalse(SettingsActivity.readWifiMode());
        click(video);
        click(dialogView(settings, "alert").findViewById(R.id.btn_warning_commit));
        assertTrue(video.isChecked());
        assertTrue(SettingsActivity.readWifiMode());
        // Switching off again takes effect at once, with no dialog.
        click(video);
        assertFalse(SettingsActivity.readWifiMode());
    }

    @Test
    public void theEntriesOpenTheirScreens() throws Exception {
        logIn("13800000007", "secret");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        click(settings.findViewById(R.id.rl_disclaimer_layout));
        Intent disclaimer = shadowOf(settings).getNextStartedActivity();
        CommonWebViewActivity web = start(CommonWebViewActivity.class, disclaimer);
        assertEquals("http://m.carapp.example/index-api.php?m=html&a=copyright",
                ((org.robolectric.shadows.ShadowWebView) shadowOf(web.findViewById(R.id.mWebView))).getLastLoadedUrl());
        // entries and screens are paired by index, so the two arrays must keep the same length and
        // order.
        int[] entries = {R.id.rl_about_us, R.id.addressManagerLayout, R.id.modifyInfoBtLayout};
        Class<?>[] screens = {AboutUsActivity.class, AddressManageActivity.class, PersonalMessageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(settings.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
