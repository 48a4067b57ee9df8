/*
 * Drives ShareActionUtils from the red-packet details screen. Registering com.tencent.mm with
 * Robolectric's package manager lets that target succeed, while Weibo, not registered, fails and
 * no activity is started. The ShareConfig is parsed from JSON and passed in the starting Intent;
 * its title, description and link make up the shared text. A second test checks that the Weibo
 * callback activity is declared and finishes as soon as it starts.
 */
package com.cybenex.carlife.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.WBShareActivity;
import com.cybenex.carlife.model.orders.ShareConfig;
import com.cybenex.carlife.ui.activity.RedPacketDetailsActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing through ShareActionUtils (here from a red packet, as the packet list opens it): the result toasts; the Weibo callback. */
public class ShareActionUtilsTest extends StandInTest {

    @Test
    public void aShareToAnInstalledAppSaysSharedAndToAMissingOneSaysFailed() throws Exception {
        logIn("13800000007", "secret");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Only the package name is set, and that alone makes the WeChat share succeed below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ShareConfig config = new Gson().fromJson("{\"link\": \"http://share.example/r\", \"app_title\": \"红包\", \"app_desc\": \"领红包\"}", ShareConfig.class);
        RedPacketDetailsActivity packet = start(RedPacketDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedPacketDetailsActivity.class).putExtra("shareConfig", config));

        click(packet.findViewById(R.id.tv_share));
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share panel lists five targets; going by the toasts, item 0 shares to 朋友圈 and item 4
        // to 微博.
        assertEquals(5, panel.getListView().getCount());
        shadowOf(panel).clickOnItem(0);
        Intent send = shadowOf(packet).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        // The text is title, description and link on separate lines, with uid=7 added to the link;
        // startsWith leaves room for anything after that.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith("红包\n领红包\nhttp://share.example/r?uid=7"));
        assertEquals("朋友圈 分享成功啦", ShadowToast.getTextOfLatestToast());

        click(packet.findViewById(R.id.tv_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        // With Weibo not installed, no Intent is started and a failure toast is shown instead.
        assertNull(shadowOf(packet).getNextStartedActivity());
        assertEquals("微博 分享失败啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWeiboCallbackScreenIsDeclaredAndCloses() {
        Intent back = new Intent(RuntimeEnvironment.getApplication(), WBShareActivity.class);
        // resolveActivity gives null for an activity missing from the manifest, so this proves the
        // declaration; after start, the activity must already be finishing.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0));
        assertTrue(start(WBShareActivity.class, back).isFinishing());
    }
}
