/*
 * Covers MainActivity's launch: tab and pager syncing, the one-time install statistics, the global
 * config with its retry, the version check with its dialog and retry, the centre menu's routing,
 * and the pop-up ad. launch() starts the activity and waits for both the global config request and
 * the version request, so every test begins after these have been recorded. Tests change the
 * answers with answer() before launching, and some reset the static isFirstGetPersonalData so
 * personal data is fetched again in that run.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DataSharedPerferences;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Launch, the centre menu, the upgrade check and the pop-up ad. */
public class MainActivityTest extends StandInTest {

    /**
     * Each test waits for the same two startup requests, so the assertions can read their effects
     * without racing them.
     */
    private MainActivity launch() throws InterruptedException {
        MainActivity main = start(MainActivity.class, new Intent());
        waitUntil(() -> !requests("/v2/app/config/global").isEmpty() && !requests("m=System&a=version").isEmpty());
        idle(300);
        return main;
    }

    @Test
    public void launchShowsTheTabsSendsTheStatisticsOnceAndKeepsTheGlobalConfig() throws Exception {
        MainActivity main = launch();
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        ViewPager pager = (ViewPager) main.findViewById(R.id.contentViewPager);
        // Tab tags "1" to "4" map to pages 0 to 3 in both directions: tag "3" selects page 2, and
        // page 3 selects tag "4".
        assertEquals(4, pager.getAdapter().getCount());
        tabHost.setCurrentTabByTag("3");
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals("4", tabHost.getCurrentTabTag());
        tabHost.setCurrentTabByTag("1");
        assertEquals(1, pager.getCurrentItem());

        assertEquals(1, requests("/v2/count/install").size());
        // The install count is sent once, and isStatistics is then stored as false so later
        // launches skip it.
        assertFalse(DataSharedPerferences.getBoolean("isStatistics", true));
        assertEquals(5000000, MyApplication.getApplication().getGlobalConfigData().max_order_amount);
        // Under the default version answer no update dialog is added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
    }

    @Test
    public void launchCatchesUpOnPushMessagesAndShowsTheUnreadBadge() throws Exception {
        logIn("13800000007", "secret");
        PushMsgData stored = new PushMsgData();
        stored.message_id = 5;
        stored.phone = "13800000007";
        // The stored message has id 5, so the push request asks for newer ones with last_id=5.
        stored.date = "2026-12-01 10:00:00";
        stored.title = "旧消息";
        MsgBeanManager.getInstance(MyApplication.getApplication()).saveAndUpdateMsg(stored);
        answer("v2/message/push.json", "{\"status\": 1, \"data\": [{\"message_id\": 6, \"is_read\": 0,"
                + " \"data\": {\"type\": 100, \"title\": \"新消息\", \"date\": \"2026-12-02 10:00:00\"}}]}");
        MainActivity main = launch();
        waitUntil(() -> !requests("/v2/message/push").isEmpty());
        idle(300);
        assertTrue(requests("/v2/message/push").get(0).query.contains("last_id=5"));
        List<PushMsgData> messages = MsgBeanManager.getInstance(main).getHisMsgList(0, 10, "13800000007");
        // History comes back newest first, so the fetched message 6 is at index 0.
        assertEquals("新消息", messages.get(0).title);
        assertEquals(6, messages.get(0).message_id);

        Field count = MainActivity.class.getDeclaredField("mCount");
        count.setAccessible(true);
        TextView badge = (TextView) count.get(main);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The stored message and the fetched one are both counted, giving 2.
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void withoutNetworkTheHomeTabSaysSoAndAsksNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        // The long idle gives the home tab time to react before the toast and the missing
        // tech_menu request are checked.
        idle(5500);
        assertTrue(ShadowToast.showedToast("网络异常"));
        assertTrue(requests("m=app&a=tech_menu").isEmpty());
    }

    @Test
    public void aFailedGlobalConfigIsAskedAgain() throws Exception {
        // A status of 0 fails the config, so the retry path is taken.
        answer("v2/app/config/global.json", "{\"status\": 0, \"err_msg\": \"busy\"}");
        launch();
        // Idling past ten seconds lets at least one retry be sent. The config stays null because
        // every answer fails.
        idle(10500);
        waitUntil(() -> requests("/v2/app/config/global").size() >= 2);
        assertTrue(requests("/v2/app/config/global").size() >= 2);
        assertNull(MyApplication.getApplication().getGlobalConfigData());
    }

    @Test
    public void theCentreMenuOpensClosesAndSendsAGuestToLogin() throws Exception {
        MainActivity main = launch();
        View bg = main.findViewById(R.id.popBgView);
        click(main.findViewById(R.id.centerMenuLayout));
        assertEquals(View.VISIBLE, bg.getVisibility());
        // The 600 ms idles between clicks let the menu's open and close run before the next click.
        idle(600);
        click(main.findViewById(R.id.closeMenuIV));
        assertEquals(View.GONE, bg.getVisibility());
        idle(600);
        click(main.findViewById(R.id.centerMenuLayout));
        idle(600);
        // A guest choosing the topic item is sent to LoginActivity.
        click(main.findViewById(R.id.topicItemLayout));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCentreMenuLeadsALoggedInUserWithoutCompanyInfoToCreateIt() throws Exception {
        logIn("13800000007", "secret");
        // has_company_info set to 0 sends the order item to company creation first.
        answer("index-api.php/User/info.json", "{\"status\": 1, \"data\": {\"user_id\": \"7\", \"auth_status\": 1, \"has_company_info\": 0}}");
        // isFirstGetPersonalData is static and keeps its value between tests, so it is reset here
        // to make this launch fetch the user info again.
        MainActivity.isFirstGetPersonalData = true;
        MainActivity main = launch();
        click(main.findViewById(R.id.centerMenuLayout));
        idle(600);
        click(main.findViewById(R.id.orderItemLayout));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecruitCreateEnterpriseInfoActivity.class.getName(), next.getComponent().getClassName());
        // The order target is passed along under "target_clazz_key", so company creation can go on
        // to OrdersSendTypeSelectActivity.
        assertEquals(OrdersSendTypeSelectActivity.class, next.getSerializableExtra("target_clazz_key"));
        assertTrue(requests("m=User&a=info").get(0).query.contains("token=tok-7"));

        click(main.findViewById(R.id.centerMenuLayout));
        idle(600);
        click(main.findViewById(R.id.topicItemLayout));
        // Once logged in, the topic item opens ForumQuestionActivity instead of the login.
        assertEquals(ForumQuestionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postingAPositionWaitsForRealNameAuthentication() throws Exception {
        logIn("13800000007", "secret");
        // With this auth_status and the authentication answer below, the position item leads to
        // RealNameAuthenticationActivity.
        answer("index-api.php/User/info.json", "{\"status\": 1, \"data\": {\"user_id\": \"7\", \"auth_status\": -1, \"has_company_info\": 1}}");
        answer("index-api.php/User/authentication.json", "{\"status\": 1, \"data\": {}}");
        MainActivity.isFirstGetPersonalData = true;
        MainActivity main = launch();
        click(main.findViewById(R.id.centerMenuLayout));
        idle(600);
        click(main.findViewById(R.id.positionItemLayout));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RealNameAuthenticationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNewerVersionShowsTheUpgradeDialogWhoseButtonOpensTheDownload() throws Exception {
        answer("index-api.php/System/version.json",
                "{\"status\": 1, \"data\": {\"must\": true, \"version\": 19, \"remark\": \"修复问题\", \"download\": \"http://download.carlife.example/19.apk\"}}");
        MainActivity main = launch();
        WarningDialog dialog = (WarningDialog) main.getSupportFragmentManager().findFragmentByTag("update");
        assertNotNull(dialog);
        assertFalse(dialog.isCancelable());
        // getView() can be null for a dialog fragment, so the dialog window's decor view is used
        // instead.
        View dialogView = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
        assertEquals("修复问题", ((TextView) dialogView.findViewById(R.id.tv_warning_message)).getText().toString());
        assertEquals(View.GONE, dialogView.findViewById(R.id.btn_warning_cancel).getVisibility());
        click(dialogView.findViewById(R.id.btn_warning_commit));
        Intent view = shadowOf(main).getNextStartedActivity();
        // The commit button opens the download URL with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://download.carlife.example/19.apk", view.getDataString());
    }

    @Test
    public void aFailedUpgradeCheckIsAskedAgainFiveMinutesLater() throws Exception {
        answer("index-api.php/System/version.json", "not json");
        MainActivity main = launch();
        assertEquals(1, requests("m=System&a=version").size());
        // Moving the main looper five minutes ahead runs the scheduled retry of the failed check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        waitUntil(() -> requests("m=System&a=version").size() == 2);
        assertEquals(2, requests("m=System&a=version").size());
        // Neither the failed check nor its retry shows the update dialog.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
    }

    @Test
    public void thePopUpAdOpensTheWebPageAsAPopUpWithItsShareSettings() throws Exception {
        answer("index-api.php/adv/popup.json", "{\"status\": 1, \"data\": {\"type\": 2, \"title\": \"活动\", \"extra\": \"http://m.carlife.example/ad\","
                + " \"share_conf\": {\"link\": \"http://m.carlife.example/ad\", \"app_title\": \"活动\"}}}");
        MainActivity main = launch();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent popup = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), popup.getComponent().getClassName());
        // The ad opens CommonWebViewActivity in pop-up mode with the ad's URL. Its share type 2
        // matches the ad's type field.
        assertTrue(popup.getBooleanExtra("is_popup_key", false));
        assertEquals("http://m.carlife.example/ad", popup.getStringExtra("show_url_key"));
        assertEquals(2, popup.getIntExtra("share_type_key", 0));

        CommonWebViewActivity web = start(CommonWebViewActivity.class, popup);
        TextView close = (TextView) web.findViewById(R.id.tv_bar_right);
        // In pop-up mode the right bar text reads "关闭" and the back arrow is hidden. Clicking it
        // finishes the page.
        assertTrue(close.isShown() && "关闭".equals(close.getText().toString()) && !web.findViewById(R.id.iv_bar_back).isShown());
        click(close);
        assertTrue(web.isFinishing());
    }
}
