/*
 * Checks that the message tab's badge on MainActivity adds stored push notices and unread IM chats
 * together, and that it stays hidden for a guest. The badge is the private field mCount, which is
 * read by reflection. The first test builds the count in three steps. One stored notice gives 1.
 * Two chat texts from a second IM account make 3. An "ADD_MSG" broadcast sent with the push
 * service's message permission makes 4. The guest test never logs in and expects no request to the
 * push endpoint.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.service.MyPushIntentService;

import java.lang.reflect.Field;

import org.junit.Test;

/** IM notices and stored pushes reaching the message tab's badge. */
public class MainActivityBadgeTest extends StandInTest {

    /**
     * Reads the badge through reflection on the private field mCount, so renaming that field makes
     * every assertion here fail with a NoSuchFieldException.
     */
    private static TextView badge(MainActivity main) throws ReflectiveOperationException {
        Field count = MainActivity.class.getDeclaredField("mCount");
        count.setAccessible(true);
        return (TextView) count.get(main);
    }

    @Test
    public void unreadChatsAndNoticesAddUpOnTheBadge() throws Exception {
        logIn("13800000007", "secret");
        // The database is cleared before storing so the expected counts rest only on the single
        // notice stored below.
        forgetMessageDatabase();
        PushMsgData notice = new PushMsgData();
        notice.message_id = 1;
        notice.type = 3;
        notice.date = "1";
        notice.phone = "13800000007";
        // Type 3 is the same type the message-screen tests use for a system notice; this one
        // notice is what makes the badge read "1".
        MsgBeanManager.getInstance(MyApplication.getApplication()).saveAndUpdateMsg(notice);
        MainActivity main = start(MainActivity.class, new Intent());
        idle(300);
        assertEquals("1", badge(main).getText().toString());
        assertEquals(View.VISIBLE, badge(main).getVisibility());

        // A second IM account, "im9", logs in under the application's app key so it can send chats
        // to "im7" as a different user.
        String appKey = MyApplication.getApplication().getAPP_KEY();
        YWIMKit im9 = YWAPI.getIMKitInstance("im9", appKey);
        im9.getIMCore().getLoginService().login(YWLoginParam.createLoginParam("im9", "pw9"), null);
        YWConversation toIm7 = im9.getConversationService().openP2PConversation("im7", appKey);
        toIm7.getMessageSender().sendMessage(YWMessageChannel.createTextMessage("在吗"), 10, null);
        toIm7.getMessageSender().sendMessage(YWMessageChannel.createTextMessage("有活"), 10, null);
        // Badge arithmetic: 1 stored notice plus 2 unread chats gives "3". The unread total is
        // read from the kit IMUtils holds, so both texts must have arrived there.
        idle(100);
        assertEquals(2, IMUtils.getIMKit().getConversationService().getAllUnreadCount());
        assertEquals("3", badge(main).getText().toString());
        NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("the chat posts a notification after a login in the same run", 1, shadowOf(notices).size());

        // The broadcast carries the message permission and has no extras. The badge still rises by
        // one, from 3 to 4.
        main.sendBroadcast(new Intent("ADD_MSG"), MyPushIntentService.MESSAGE_PERMISSION);
        idle(100);
        assertEquals("4", badge(main).getText().toString());
    }

    @Test
    public void aGuestHasNoBadge() throws Exception {
        forgetMessageDatabase();
        MainActivity main = start(MainActivity.class, new Intent());
        idle(300);
        assertEquals(View.GONE, badge(main).getVisibility());
        // A guest gets a hidden badge, and the screen makes no request to the push-message
        // endpoint.
        assertTrue(requests("/v2/message/push").isEmpty());
    }
}
