/*
 * Runs OrdersDetailsActivity for order 17 as worker and as employer, and checks where each button
 * leads: quoting, real-name checks, wallet and channel payment, finishing, sharing, reporting,
 * photos, map, call and chat. Every test goes through openOrder17. It logs in as the user whose
 * token is tok-7 and starts MainActivity first, so the global config with the quote cap is loaded
 * before the details open. A test that needs another order state registers its own order JSON
 * before calling openOrder17. Outcomes are read back from toasts, tagged dialogs, started intents
 * and the recorded requests.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.utils.MD5Utils;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** An order's details: a worker quotes behind the level check, the order paid from its details, done, share and report. */
public class OrdersDetailsActivityTest extends StandInTest {

    /** Logs in and lets MainActivity fetch the global config (the price caps), as the app does on start. */
    private OrdersDetailsActivity openOrder17() throws Exception {
        logIn("13800000007", "secret");
        start(MainActivity.class, new Intent());
        // Without the config, the quote cap has nothing to compare with, so this wait must finish
        // before the details start.
        waitUntil(() -> MyApplication.getApplication().getGlobalConfigData() != null);
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 17));
        TextView price = (TextView) details.findViewById(R.id.tv_price);
        waitUntil(() -> price.getText().toString().startsWith("￥"));
        return details;
    }

    @Test
    public void aVerifiedWorkerQuotesWithinTheMaximum() throws Exception {
        OrdersDetailsActivity details = openOrder17();
        // The token given at login travels in the query string of the order fetch, as it does
        // later for the bargain and done requests.
        assertTrue(requests("/v2/grab/17").get(0).query.contains("token=tok-7"));
        click(details.findViewById(R.id.tv_get));
        // Pressing tv_get first runs a verification check at level 2, and only when it passes does
        // the quote panel rl_rob become visible.
        waitUntil(() -> details.findViewById(R.id.rl_rob).getVisibility() == View.VISIBLE);
        assertTrue(requests("/v2/user/verify/check").get(0).query.contains("level=2"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_rob).getVisibility());

        EditText remarks = (EditText) details.findViewById(R.id.et_remarks);
        // Masking the IME options with IME_MASK_ACTION gives the field's own action id, so this
        // acts like pressing the keyboard's action key; with no price it only raises a toast.
        remarks.onEditorAction(remarks.getImeOptions() & EditorInfo.IME_MASK_ACTION); // no price typed
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.et_price)).setText("20000");
        remarks.onEditorAction(remarks.getImeOptions() & EditorInfo.IME_MASK_ACTION); // the keyboard's action key
        // 20000 is above the cap from the global config, shown as ￥10000.00, so the quote is
        // refused before any bargain request is made.
        assertEquals("报价不能高于￥10000.00", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("/bargain").isEmpty());

        ((EditText) details.findViewById(R.id.et_price)).setText("150.5");
        remarks.setText("明早到");
        click(details.findViewById(R.id.tv_ensure));
        // Waiting for the dialog tagged orders_details first makes sure the bargain POST has been
        // recorded before the list is read.
        dialogView(details, "orders_details");
        String query = requests("/v2/grab/17/bargain").get(0).query;
        assertEquals("POST", requests("/v2/grab/17/bargain").get(0).method);
        // Prices are typed in yuan and sent in cents: 150.5 × 100 = 15050.
        assertTrue(query, query.contains("price=15050"));
        assertTrue(query, query.contains("token=tok-7"));
        View tip = dialogView(details, "orders_details");
        assertEquals("请等待公司选择技师，可到“我的-我接到的”中查看哦！",
                ((TextView) tip.findViewById(R.id.tv_warning_message)).getText().toString());
    }

    @Test
    public void anUnverifiedWorkerIsLedToRealNameAuthentication() throws Exception {
        // The verify check answers 0 and the authentication state -1, which makes tv_get open the
        // cer dialog instead of the quote panel.
        answer("v2/user/verify/check.json", "{\"status\": 1, \"data\": 0}");
        answer("index-api.php/User/authentication.json", "{\"status\": 1, \"data\": {\"status\": -1}}");
        OrdersDetailsActivity details = openOrder17();
        click(details.findViewById(R.id.tv_get));
        dialogView(details, "cer");
        assertEquals(View.GONE, details.findViewById(R.id.rl_rob).getVisibility());
        click(dialogView(details, "cer").findViewById(R.id.btn_warning_commit));
        // Peeking leaves the intent in place, so getNextStartedActivity can still take it below.
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(RealNameAuthenticationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheWalletWithThePayPassword() throws Exception {
        // Status 31 makes tv_get open the pay dialog, and price_total 20000 cents shows as
        // ￥200.00.
        answer("v2/grab/17.json", "{\"status\": 1, \"data\": {\"id\": 17, \"type\": 2, \"status\": 31, \"user_role\": 1, \"price_total\": 20000, \"images\": [],"
                + " \"tags_format\": [], \"create_user\": {\"user_id\": 7, \"company\": {\"address\": {\"street\": \"中山路1号\"}}}}}");
        answer("PUT/v2/grab/17/pay.json", "{\"status\": 1}");
        OrdersDetailsActivity details = openOrder17();
        click(details.findViewById(R.id.tv_get));
        dialogView(details, "pay_dialog");
        View pay = dialogView(details, "pay_dialog");
        assertEquals("￥200.00", ((TextView) pay.findViewById(R.id.priceTV)).getText().toString());
        // The balance comes from the account answer, which the next test overrides to 0.
        assertEquals("￥500.00", ((TextView) pay.findViewById(R.id.balanceTV)).getText().toString());
        click(pay.findViewById(R.id.btn_warning_commit));
        // Committing opens the password entry in the window's decor view rather than the activity
        // layout, so after the pause it is looked up there.
        idle(300);
        EditText password = (EditText) details.getWindow().getDecorView().findViewById(R.id.payPwdET);
        // Five digits send nothing; the pay request goes out only once the sixth digit is typed.
        password.setText("12345");
        idle(200);
        assertTrue(requests("/v2/grab/17/pay").isEmpty());
        password.setText("123456");
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        String body = requests("/v2/grab/17/pay").get(0).body;
        assertEquals("PUT", requests("/v2/grab/17/pay").get(0).method);
        // The password is sent as the MD5 of its bytes, not as typed.
        assertTrue(body, body.contains("\"pay_password\":\"" + MD5Utils.MD5EncodeString("123456".getBytes()) + "\""));
        // The wallet pays the whole price here: balance equals the 20000 price_total.
        assertTrue(body, body.contains("\"pay_type\":\"wallet_balance\"") && body.contains("\"balance\":20000"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent hall = shadowOf(details).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), hall.getComponent().getClassName());
        // After paying, the order hall opens with type 200.
        assertEquals(200, hall.getIntExtra("type", 0));
    }

    @Test
    public void aChannelPaymentStaysUnpaidUntilThePaymentAppSaysPaid() throws Exception {
        answer("v2/grab/17.json", "{\"status\": 1, \"data\": {\"id\": 17, \"type\": 2, \"status\": 31, \"user_role\": 1, \"price_total\": 20000, \"images\": [],"
                + " \"tags_format\": [], \"create_user\": {\"user_id\": 7, \"company\": {\"address\": {\"street\": \"中山路1号\"}}}}}");
        // A zero balance moves the payment to a channel, and the pay answer carries the charge id
        // and channel.
        answer("v2/user/account.json", "{\"status\": 1, \"data\": {\"balance\": 0}}");
        answer("PUT/v2/grab/17/pay.json", "{\"status\": 1, \"data\": {\"id\": \"ch_1\", \"channel\": \"alipay\"}}");
        OrdersDetailsActivity details = openOrder17();
        click(details.findViewById(R.id.tv_get));
        dialogView(details, "pay_dialog");
        click(dialogView(details, "pay_dialog").findViewById(R.id.alipayItemRl));
        // With no result queued for the payment app, the attempt ends as cancelled: a toast, no
        // new screen and the order still unpaid.
        waitUntil(() -> ShadowToast.showedToast("取消支付"));
        String body = requests("/v2/grab/17/pay").get(0).body;
        // A channel payment sends pay_total instead of balance, with pay_type naming the chosen
        // channel.
        assertTrue(body, body.contains("\"pay_type\":\"alipay\"") && body.contains("\"pay_total\":20000"));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());

        // Queues "success" as the payment app's next result, so the second attempt, through
        // WeChat, counts as paid.
        Pingpp.setNextAnswerForTest("success");
        click(details.findViewById(R.id.tv_get));
        dialogView(details, "pay_dialog");
        click(dialogView(details, "pay_dialog").findViewById(R.id.wechatItemRl));
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        // The second pay request is index 1; index 0 was the cancelled Alipay attempt.
        assertTrue(requests("/v2/grab/17/pay").get(1).body.contains("\"pay_type\":\"wx\""));
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals(OrdersActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEmployerConfirmsAnOrderInServiceAsDone() throws Exception {
        // Status 34 with a selected bargain makes tv_get open the finish_orders confirmation.
        answer("v2/grab/17.json", "{\"status\": 1, \"data\": {\"id\": 17, \"type\": 2, \"status\": 34, \"user_role\": 1, \"price_total\": 20000, \"images\": [],"
                + " \"tags_format\": [], \"bargain_selected\": {\"price\": 20000}, \"create_user\": {\"user_id\": 7, \"company\": {\"address\": {\"street\": \"中山路1号\"}}}}}");
        OrdersDetailsActivity details = openOrder17();
        click(details.findViewById(R.id.tv_get));
        dialogView(details, "finish_orders");
        View confirm = dialogView(details, "finish_orders");
        assertEquals("确认完成后，系统将自动把费用转给技师！是否确认完成？",
                ((TextView) confirm.findViewById(R.id.tv_warning_message)).getText().toString());
        click(confirm.findViewById(R.id.btn_warning_commit));
        // A second fetch of the order marks that done was answered and the order reloaded.
        waitUntil(() -> requests("/v2/grab/17?").size() == 2);
        assertEquals("PUT", requests("/v2/grab/17/status/done").get(0).method);
        assertTrue(requests("/v2/grab/17/status/done").get(0).query.contains("token=tok-7"));
    }

    @Test
    public void theWorkerSharesTheOrderToWeChatWithHisIdAndCanReportIt() throws Exception {
        // user_role 2 opens the order as the worker, and share_config supplies the link, title and
        // description that are shared.
        answer("v2/grab/17.json", "{\"status\": 1, \"data\": {\"id\": 17, \"type\": 2, \"status\": 6, \"user_role\": 2, \"price_total\": 20000, \"images\": [],"
                + " \"tags_format\": [], \"bargain_selected\": {\"price\": 20000}, \"create_user\": {\"user_id\": 9, \"company\": {\"address\": {\"street\": \"中山路1号\"}}},"
                + " \"share_config\": {\"link\": \"http://m.carlife.example/order/17\", \"app_title\": \"钣金订单\", \"app_desc\": \"前杠\"}}}");
        // The WeChat package is installed on the shadow package manager after the details open,
        // before the share list is built from the popup.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        OrdersDetailsActivity details = openOrder17();
        shadowOf(details.getPackageManager()).installPackage(weChat);
        click(details.findViewById(R.id.iv_more));
        click(shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share));
        AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the platform list is the entry whose intent targets com.tencent.mm.
        shadowOf(platforms).clickOnItem(1);
        Intent send = shadowOf(details).getNextStartedActivity();
        assertEquals("com.tencent.mm", send.getPackage());
        // The shared link gets uid=7, the logged-in user, and not the poster's user_id 9.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.carlife.example/order/17?uid=7"));

        click(details.findViewById(R.id.iv_more));
        click(shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report));
        Intent report = shadowOf(details).getNextStartedActivity();
        assertEquals(WorkStateActivity.class.getName(), report.getComponent().getClassName());
        // Report reuses WorkStateActivity, which is told its job through the request_type extra.
        assertEquals(WorkStateActivity.RequestType.REPORT, report.getSerializableExtra("request_type"));
    }

    @Test
    public void theWorkersChatWithTheOrderPosterShowsHisRealNameAndSavesItAsAnOrderChatHeStarted() throws Exception {
        OrdersDetailsActivity details = openOrder17();
        click(details.findViewById(R.id.share_bt_layout));
        // chatTitleAndSource reads the chat intent; the first entry is the title, and the rest
        // include the key-value writes made on opening the chat.
        java.util.List<String> chat = chatTitleAndSource(shadowOf(details).getNextStartedActivity());
        assertEquals("赵老板", chat.get(0));
        // Two writes are expected: the pair key im7-im9 with the value "抢单", and the same key with
        // a -grab suffix holding im9.
        assertTrue(chat.toString(), chat.contains("PUT {\"key\":\"im7-im9\",\"value\":\"抢单\"}"));
        assertTrue(chat.toString(), chat.contains("PUT {\"key\":\"im7-im9-grab\",\"value\":\"im9\"}"));
    }

    /**
     * The worker's view of order 17, filled with status and allow_bargain_modify. It carries one
     * image, the company phone and the poster's IM id im9, which the photo, call and chat actions
     * use.
     */
    private static final String WORKERS_VIEW = "{\"status\": 1, \"data\": {\"id\": 17, \"type\": 2, \"status\": %d, \"user_role\": 2,"
            + " \"price_total\": 20000, \"is_bargain\": 1, \"allow_bargain_modify\": %d, \"bargain\": {\"price\": 15000},"
            + " \"images\": [\"http://img.example/1.jpg\"], \"tags_format\": [], \"bargain_selected\": {\"price\": 20000},"
            + " \"create_user\": {\"id\": 9, \"ali_user_id\": \"im9\", \"company\": {\"contact_tel\": \"13800000009\","
            + " \"address\": {\"street\": \"中山路1号\"}}}}}";

    @Test
    public void theWorkerOpensThePhotosAndTheMapAndCallsAndChatsWithTheCompany() throws Exception {
        answer("v2/grab/17.json", String.format(WORKERS_VIEW, 1, 0));
        OrdersDetailsActivity details = openOrder17();
        com.cybenex.carlife.ui.view.ad.SliderLayout slider = (com.cybenex.carlife.ui.view.ad.SliderLayout) details.findViewById(R.id.slider);
        // The first slider page is built through the pager's adapter and clicked, as a tap on the
        // photo would do.
        click((View) slider.getViewPager().getAdapter().instantiateItem(slider.getViewPager(), 0));
        Intent photos = shadowOf(details).getNextStartedActivity();
        assertEquals(ForumImageViewActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("http://img.example/1.jpg", photos.getStringExtra("path"));
        // The viewer gets the tapped path and the whole image list.
        assertEquals("[http://img.example/1.jpg]", photos.getStringArrayListExtra("images").toString());

        click(details.findViewById(R.id.rl_location));
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(com.cybenex.carlife.map.ui.SiteMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen gets mode 1 and the order's address.
        assertEquals(1, map.getIntExtra("mode_param_key", 0));
        assertEquals("中山路1号", ((com.cybenex.carlife.model.recruit.Address) map.getSerializableExtra("address_param_key")).getStreet());

        click(details.findViewById(R.id.iv_call_com));
        dialogView(details, "call");
        assertEquals("13800000009", ((TextView) dialogView(details, "call").findViewById(R.id.tv_warning_message)).getText().toString());
        // The call starts only after the dialog showing the number is confirmed, as ACTION_CALL
        // with a tel: URI.
        click(dialogView(details, "call").findViewById(R.id.btn_warning_commit));
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000009", call.getDataString());

        click(details.findViewById(R.id.share_bt_layout));
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(com.alibaba.mobileim.kit.chat.ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im9", chat.getStringExtra("user_id"));
    }

    @Test
    public void aQuoteIsChangedOnceAfterTheTip() throws Exception {
        // Status 3 with allow_bargain_modify 1 shows the modify link, and its tip dialog must be
        // confirmed before the quote panel opens.
        answer("v2/grab/17.json", String.format(WORKERS_VIEW, 3, 1));
        OrdersDetailsActivity details = openOrder17();
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_modify_price).getVisibility());
        click(details.findViewById(R.id.tv_modify_price));
        dialogView(details, "modify_price");
        assertEquals("报价之后只有一次修改报价的机会，亲！好好珍惜哦！^_^",
                ((TextView) dialogView(details, "modify_price").findViewById(R.id.tv_warning_message)).getText().toString());
        click(dialogView(details, "modify_price").findViewById(R.id.btn_warning_commit));
        waitUntil(() -> details.findViewById(R.id.rl_rob).getVisibility() == View.VISIBLE);

        // The reload after the new quote must return allow_bargain_modify 0, which is what hides
        // the link, so it is answered before the quote is sent.
        answer("v2/grab/17.json", String.format(WORKERS_VIEW, 3, 0));
        EditText price = (EditText) details.findViewById(R.id.et_price);
        price.setText("160");
        // IME_ACTION_GO on the price field submits the quote without the confirm button.
        price.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitUntil(() -> requests("/v2/grab/17?").size() == 2 && details.findViewById(R.id.tv_modify_price).getVisibility() == View.GONE);
        // 160 yuan goes out as price=16000.
        assertTrue(requests("/v2/grab/17/bargain").get(0).query.contains("price=16000"));
        assertEquals(View.GONE, details.findViewById(R.id.tv_modify_price).getVisibility());
    }
}
