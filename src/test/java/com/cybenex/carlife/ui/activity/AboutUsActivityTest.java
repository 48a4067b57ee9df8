package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Area M2: about us, as Settings' 关于我们 opens it. */
public class AboutUsActivityTest extends StandInTest {

    private static AboutUsActivity open() {
        return start(AboutUsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class));
    }

    private static View dialogView(AboutUsActivity about, String tag) throws InterruptedException {
        idle(100);
        WarningDialog dialog = (WarningDialog) about.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void thePhoneAndTheWebsiteOpenOnlyAfterConfirmingAndWeChatIsMissing() throws Exception {
        AboutUsActivity about = open();
        assertEquals("v1.01", text(about.getWindow().getDecorView(), R.id.tv_version_label));
        assertEquals("v1.01", text(about.getWindow().getDecorView(), R.id.tv_version));

        click(about.findViewById(R.id.rl_phone));
        View call = dialogView(about, "call");
        assertEquals("400-000-0000", text(call, R.id.tv_warning_message));
        assertEquals("确认拨打", text(call, R.id.btn_warning_commit));
        click(call.findViewById(R.id.btn_warning_cancel));
        assertNull(shadowOf(about).getNextStartedActivity());
        click(about.findViewById(R.id.rl_phone));
        click(dialogView(about, "call").findViewById(R.id.btn_warning_commit));
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        int[] links = {R.id.rl_web, R.id.linkTV};
        for (int link : links) {
            click(about.findViewById(link));
            View web = dialogView(about, "call");
            assertEquals("www.carlife.example", text(web, R.id.tv_warning_message));
            assertEquals("确认跳转", text(web, R.id.btn_warning_commit));
            click(web.findViewById(R.id.btn_warning_commit));
            Intent browse = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals("http://www.carlife.example", browse.getDataString());
        }

        click(about.findViewById(R.id.rl_weixin));
        assertEquals("未微信安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void theUpdateCheckSaysItIsTheLatestOffersTheDownloadOrFails() throws Exception {
        AboutUsActivity about = open();
        click(about.findViewById(R.id.rl_check_update_layout));
        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("m=System&a=version").get(0).query.contains("version=18"));

        answer("index-api.php/System/version.json", "{\"status\": 1, \"data\": {\"must\": false, \"version\": 19,"
                + " \"remark\": \"新增功能\", \"download\": \"http://download.carlife.example/19.apk\"}}");
        click(about.findViewById(R.id.rl_check_update_layout));
        waitUntil(() -> about.getSupportFragmentManager().findFragmentByTag("update") != null);
        View update = dialogView(about, "update");
        assertEquals("检测到新版本", text(update, R.id.tv_warning_title));
        assertEquals("新增功能", text(update, R.id.tv_warning_message));
        assertEquals("以后再说", text(update, R.id.btn_warning_cancel));
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_warning_cancel).getVisibility());
        click(update.findViewById(R.id.btn_warning_commit));
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.carlife.example/19.apk", download.getDataString());


        answer("index-api.php/System/version.json", "not json");
        click(about.findViewById(R.id.rl_check_update_layout));
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
