/*
 * Runs AboutUsActivity against the backend and checks its entries. The phone and website rows ask
 * in a "call" dialog before starting any activity, and the WeChat row only shows a toast. The
 * update row queries the version endpoint, and the test covers three answers: already up to date,
 * a newer version, and a body that cannot be parsed.
 */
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

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** About us, as Settings' 关于我们 opens it. */
public class AboutUsActivityTest extends StandInTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the entry, checks the confirm dialog, confirms and gives what it started. */
    private static Intent confirmed(AboutUsActivity about, int entry, String message, String button) throws Exception {
        click(about.findViewById(entry));
        // The phone and website rows share the dialog tag "call".
        View dialog = dialogView(about, "call");
        assertEquals(message, text(dialog, R.id.tv_warning_message));
        assertEquals(button, text(dialog, R.id.btn_warning_commit));
        click(dialog.findViewById(R.id.btn_warning_commit));
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void thePhoneAndTheWebsiteOpenOnlyAfterConfirmingAndWeChatIsMissing() throws Exception {
        AboutUsActivity about = start(AboutUsActivity.class, new Intent());
        // The label text is checked as displayed; the version number sent to the update check is
        // asserted separately as version=18.
        assertEquals("v1.01", text(about.getWindow().getDecorView(), R.id.tv_version_label));
        click(about.findViewById(R.id.rl_phone));
        // Cancelling the dialog must start nothing.
        click(dialogView(about, "call").findViewById(R.id.btn_warning_cancel));
        assertNull(shadowOf(about).getNextStartedActivity());
        Intent dial = confirmed(about, R.id.rl_phone, "400-000-0000", "确认拨打");
        // ACTION_CALL dials the number directly once the user confirms.
        assertEquals(Intent.ACTION_CALL + " tel:400-000-0000", dial.getAction() + " " + dial.getDataString());
        // The website row and the link text both lead to the same confirm dialog and URL.
        for (int link : new int[]{R.id.rl_web, R.id.linkTV}) {
            Intent browse = confirmed(about, link, "www.carlife.example", "确认跳转");
            assertEquals(Intent.ACTION_VIEW + " http://www.carlife.example", browse.getAction() + " " + browse.getDataString());
        }
        click(about.findViewById(R.id.rl_weixin));
        assertEquals("未微信安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
        // None of these entries contacts the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void theUpdateCheckSaysItIsTheLatestOffersTheDownloadOrFails() throws Exception {
        AboutUsActivity about = start(AboutUsActivity.class, new Intent());
        // With the default canned answer, the check only toasts that the app is up to date.
        click(about.findViewById(R.id.rl_check_update_layout));
        waitUntil(() -> ShadowToast.showedToast("当前已是最新版本"));
        assertTrue(ShadowToast.showedToast("当前已是最新版本"));
        assertTrue(requests("m=System&a=version").get(0).query.contains("version=18"));

        // A newer version 19 with must false is offered in an "update" dialog; committing opens
        // the download URL.
        answer("index-api.php/System/version.json", "{\"status\": 1, \"data\": {\"must\": false, \"version\": 19,"
                + " \"remark\": \"新增功能\", \"download\": \"http://download.carlife.example/19.apk\"}}");
        click(about.findViewById(R.id.rl_check_update_layout));
        waitUntil(() -> about.getSupportFragmentManager().findFragmentByTag("update") != null);
        View update = dialogView(about, "update");
        assertEquals("检测到新版本 新增功能", text(update, R.id.tv_warning_title) + " " + text(update, R.id.tv_warning_message));
        // With must false the dialog keeps its cancel button.
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_warning_cancel).getVisibility());
        click(update.findViewById(R.id.btn_warning_commit));
        assertEquals("http://download.carlife.example/19.apk", shadowOf(about).getNextStartedActivity().getDataString());

        // A body that is not JSON ends in the 网络异常 toast, and no dialog appears.
        answer("index-api.php/System/version.json", "not json");
        click(about.findViewById(R.id.rl_check_update_layout));
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
