/*
 * Drives the colour-panel screen from its launch intent and checks two things: the WebView loads
 * the given URL with the comment bar hidden, and the more menu's share row behaves as expected.
 * panel() builds the intent and waits for the panel's cp request, so every test starts after the
 * share data has been asked for. moreMenu() then opens the popup and pulls out its list. The first
 * test installs a package so the share dialog can target it; the second answers cp with status 0
 * and expects a refusal toast and nothing started.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The paint colour panel (CommonWebViewActivity type 3000) and its share. */
public class CommonWebViewActivityTest extends StandInTest {

    /** The screen as the home tab's 色板 button starts it. */
    private CommonWebViewActivity panel() throws InterruptedException {
        // type_key 3000 selects the panel behaviour, and the URL must match the first test's
        // loaded-URL assertion character for character.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("show_url_key", "http://m.autoschool.example/v2/cp/panel").putExtra("type_key", 3000);
        CommonWebViewActivity web = start(CommonWebViewActivity.class, intent);
        // The share text depends on this response, as the second test shows by changing it, so
        // tests must not reach the menu before the request is recorded.
        waitUntil(() -> !requests("/v2/app/home/cp").isEmpty());
        // A recorded request only means it was sent; the short idle lets its response reach the
        // screen before anything is asserted.
        idle(300);
        return web;
    }

    /** Opens the more menu and gives its list. */
    private static RecyclerView moreMenu(CommonWebViewActivity web) throws ReflectiveOperationException {
        click(web.findViewById(R.id.iv_bar_right));
        // Reads the application's latest popup, so this must follow the click directly; any other
        // popup opened in between would be returned instead.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The list is taken as the first child of ll_content, so a layout that puts another view
        // first breaks this cast.
        return (RecyclerView) ((LinearLayout) content.findViewById(R.id.ll_content)).getChildAt(0);
    }

    @Test
    public void thePanelLoadsAndSharesTheServersLink() throws Exception {
        CommonWebViewActivity web = panel();
        assertEquals("http://m.autoschool.example/v2/cp/panel",
                ((ShadowWebView) shadowOf(web.findViewById(R.id.mWebView))).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.rl_comment).getVisibility());
        // The share dialog's second item is expected to launch an intent bound to this package,
        // which only works once the package manager reports it installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        RecyclerView menu = moreMenu(web);
        // For type 3000 the menu holds exactly one row, the share entry.
        assertEquals(1, menu.getAdapter().getItemCount());
        View share = rowAt(menu, 0);
        assertEquals("分享", ((TextView) share.findViewById(R.id.tv_title)).getText().toString());
        click(share);
        // Position 1 of the latest alert dialog's list is the entry that should start the send
        // intent checked below.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent send = shadowOf(web).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message so a mismatch shows the actual share text;
        // only the prefix is fixed because a uid value follows.
        assertTrue(text, text.startsWith("汽车色板\n查漆色\nhttp://m.carlife.example/cp/share?uid="));
    }

    @Test
    public void withoutAShareLinkSharingIsRefused() throws Exception {
        // Replaces the cp response before panel() starts, so the screen never receives a share
        // link.
        answer("v2/app/home/cp.json", "{\"status\":0,\"err_msg\":\"无\"}");
        CommonWebViewActivity web = panel();
        click(rowAt(moreMenu(web), 0));
        assertEquals("分享出问题啦~~", ShadowToast.getTextOfLatestToast());
        // A null next activity confirms that refusing the share started nothing.
        assertEquals(null, shadowOf(web).getNextStartedActivity());
    }
}
