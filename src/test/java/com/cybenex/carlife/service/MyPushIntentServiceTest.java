/*
 * Feeds push payloads straight into MyPushIntentService and checks what a logged-in user gets: two
 * broadcasts, a notification whose tap opens a screen chosen by the message type, and a stored
 * unread message. A second test covers the catch-up at launch, where MainActivity asks the server
 * for messages after the newest stored id and stores them. A third test shows that a guest gets
 * none of these effects.
 */
package com.cybenex.carlife.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.ui.activity.ForumAllCommentActivity;
import com.cybenex.carlife.ui.activity.MainActivity;
import com.cybenex.carlife.ui.activity.OrdersDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push message. */
public class MyPushIntentServiceTest extends StandInTest {

    /**
     * Embeds the custom data as an escaped JSON string in extra.data, with message_id and type as
     * strings; body.text becomes both the notification text and the stored message. handleIntent
     * runs synchronously, so every effect is visible when push returns.
     */
    private static void push(String data, int id, int type) {
        String body = "{\"body\": {\"title\": \"车生活\", \"text\": \"有人回复了你\", \"custom\": \"\"}, \"extra\": {\"data\": \""
                + data.replace("\"", "\\\"") + "\", \"message_id\": \"" + id + "\", \"type\": \"" + type + "\"}}";
        Robolectric.buildIntentService(MyPushIntentService.class, new Intent().putExtra("body", body)).create().handleIntent();
    }

    private static List<Notification> notifications() {
        // Robolectric's shadow of the NotificationManager keeps every posted notification for
        // inspection.
        NotificationManager nm = (NotificationManager) MyApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void aPushIsStoredBroadcastAndShownAsANotificationThatOpensTheComment() throws Exception {
        logIn("13800000007", "secret");
        // Starts from an empty message store, so exactly one stored message is expected below.
        forgetMessageDatabase();
        push("{\"posts_id\": 5, \"comments_id\": 9, \"refresh_account\": 1}", 21, 1);

        // The last two broadcasts must be REFRESH_COUNT followed by ADD_MSG; ADD_MSG carries the
        // parsed PushMsgData as its "message" extra.
        List<Intent> sent = shadowOf(MyApplication.getApplication()).getBroadcastIntents();
        assertEquals("REFRESH_COUNT", sent.get(sent.size() - 2).getAction());
        Intent added = sent.get(sent.size() - 1);
        assertEquals("ADD_MSG", added.getAction());
        assertEquals(21, ((PushMsgData) added.getSerializableExtra("message")).getMessage_id());
        Notification notification = notifications().get(0);
        assertEquals("温馨提示", shadowOf(notification).getContentTitle().toString());
        assertEquals("有人回复了你", shadowOf(notification).getContentText().toString());
        // Type 1 opens ForumAllCommentActivity, with posts_id passed as "id" and comments_id as
        // "fid".
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ForumAllCommentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5, open.getIntExtra("id", 0));
        assertEquals(9, open.getIntExtra("fid", 0));
        List<PushMsgData> stored = MsgBeanManager.getInstance(MyApplication.getApplication()).getHisMsgList(0, 10, "13800000007");
        assertEquals(1, stored.size());
        assertEquals("有人回复了你", stored.get(0).getMessage());
        assertEquals(0, stored.get(0).getIs_read());

        // Type 2 opens OrdersDetailsActivity with order_id passed as "id"; the first notification
        // in the list is taken to be this new one.
        push("{\"order_id\": 11}", 22, 2);
        Intent order = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(OrdersDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(11, order.getIntExtra("id", 0));
    }

    @Test
    public void onLaunchTheAppCatchesUpOnThePushesAfterTheNewestStoredOne() throws Exception {
        logIn("13800000007", "secret");
        forgetMessageDatabase();
        push("{\"posts_id\": 5}", 21, 1);
        // The canned push list holds message 30, newer than the stored 21.
        answer("v2/message/push.json", "{\"status\": 1, \"data\": [{\"message_id\": 30, \"is_read\": 0, \"data\": "
                + "{\"type\": 2, \"order_id\": 11, \"message\": \"订单已完成\", \"date\": \"1800000000000\"}}]}");
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        waitUntil(() -> MsgBeanManager.getInstance(MyApplication.getApplication()).getHisMsgList(0, 10, "13800000007").size() == 2);
        // last_id is the newest stored message_id, 21, so only later pushes are fetched; message
        // 30 then lists first.
        assertTrue(requests("/v2/message/push").get(0).query.contains("token=tok-7&last_id=21"));
        PushMsgData caughtUp = MsgBeanManager.getInstance(MyApplication.getApplication()).getHisMsgList(0, 10, "13800000007").get(0);
        assertEquals(30, caughtUp.getMessage_id());
        assertEquals("订单已完成", caughtUp.getMessage());
    }

    @Test
    public void aGuestGetsNoBroadcastNoNotificationAndNothingStored() throws Exception {
        // No logIn here, so the user is a guest; nothing is stored, not even under the empty
        // phone.
        forgetMessageDatabase();
        push("{\"posts_id\": 5}", 23, 1);
        assertTrue(shadowOf(MyApplication.getApplication()).getBroadcastIntents().isEmpty());
        assertTrue(notifications().isEmpty());
        assertTrue(MsgBeanManager.getInstance(MyApplication.getApplication()).getHisMsgList(0, 10, "").isEmpty());
    }
}
