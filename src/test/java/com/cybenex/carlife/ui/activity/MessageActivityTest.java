/*
 * Tests MessageActivity for two values of the "message_type" extra: 100 lists system and forum
 * notices, and 200 lists order notices. A shared setup logs in and stores four PushMsgData
 * records. Two are type 1 forum replies, one of them carrying a comment id. One is a type 3 system
 * notice and one is a type 2 order notice. The tests open rows and check which screen starts and
 * with which extras, and check that opened rows count as read. They also clear the list through
 * the warning dialog, feed a push through MyPushIntentService, send a broadcast from a package
 * without the permission, and open the screen as a guest.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.service.MyPushIntentService;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The system and order notices. */
public class MessageActivityTest extends StandInTest {

    /**
     * Saves one notice for the logged-in phone through MsgBeanManager. Each date is a fixed base
     * plus the id, so every notice gets its own timestamp and a higher id is later: id 4 is
     * 1700000000004.
     */
    private static void store(int id, int type, int posts, int comments, int order, String text) {
        PushMsgData data = new PushMsgData();
        data.message_id = id;
        data.type = type;
        data.posts_id = posts;
        data.comments_id = comments;
        data.order_id = order;
        data.message = text;
        data.date = String.valueOf(1700000000000L + id);
        data.phone = "13800000007";
        MsgBeanManager.getInstance(MyApplication.getApplication()).saveAndUpdateMsg(data);
    }

    /**
     * Creates and binds a new holder for the position rather than reading a laid-out child. A row
     * must therefore be fetched again after a click to see the state it was re-bound with.
     */
    private static View row(MessageActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_sys_msg);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void loggedInWithNotices() throws Exception {
        logIn("13800000007", "secret");
        forgetMessageDatabase();
        // The first two notices differ only in comments_id. Zero leads to the topic screen; 9
        // leads to the comment screen with both ids.
        store(1, 1, 5, 0, 0, "有人回复了你的帖子");
        store(2, 1, 5, 9, 0, "有人回复了你的评论");
        store(3, 3, 0, 0, 0, "欢迎使用");
        store(4, 2, 0, 0, 11, "订单已接单");
    }

    @Test
    public void systemNoticesOpenTheirTopicOrCommentAreMarkedReadAndCleared() throws Exception {
        loggedInWithNotices();
        // Type 100 gives the system-notice title. The adapter then reports four items.
        MessageActivity activity = start(MessageActivity.class, new Intent().putExtra("message_type", 100));
        assertEquals("系统消息", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_sys_msg);
        assertEquals(4, list.getAdapter().getItemCount());
        View system = row(activity, 0);
        assertEquals("欢迎使用", text(system, R.id.tv_content));
        assertEquals("系统通知", text(system, R.id.tv_type));
        // The v_reply marker is visible before the click and gone on a fresh bind afterwards,
        // which is how the read state shows in the row.
        assertEquals(View.VISIBLE, system.findViewById(R.id.v_reply).getVisibility());
        click(system.findViewById(R.id.rl_msg_content));
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.v_reply).getVisibility());

        View comment = row(activity, 1);
        assertEquals("聊吧通知", text(comment, R.id.tv_type));
        click(comment.findViewById(R.id.rl_msg_content));
        // getNextStartedActivity takes the queued intent, so each click's intent is checked before
        // the next click queues another.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumAllCommentActivity.class.getName(), next.getComponent().getClassName());
        // A comment notice passes its post id as "id" (5) and its comment id as "fid" (9).
        assertEquals(5, next.getIntExtra("id", 0));
        assertEquals(9, next.getIntExtra("fid", 0));
        click(row(activity, 2).findViewById(R.id.rl_msg_content));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumTopicDetailsActivity.class.getName(), next.getComponent().getClassName());
        // A topic notice passes the whole PushMsgData as the serializable "message" extra rather
        // than bare ids.
        assertEquals(5, ((PushMsgData) next.getSerializableExtra("message")).getPosts_id());

        click(activity.findViewById(R.id.tv_bar_right));
        idle(100);
        WarningDialog dialog = (WarningDialog) activity.getSupportFragmentManager().findFragmentByTag("delete_msg");
        // The dialog's content may be the fragment's own view or only the dialog window's decor
        // view, so both are tried before finding the message text.
        View dialogView = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
        assertEquals("确认清空系统消息？", text(dialogView, R.id.tv_warning_message));
        click(dialogView.findViewById(R.id.btn_warning_commit));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_bar_right).getVisibility());
        List<Intent> sent = shadowOf(MyApplication.getApplication()).getBroadcastIntents();
        // Clearing ends by broadcasting an intent whose "action" extra is "delete"; only the
        // latest broadcast is checked.
        assertEquals("delete", sent.get(sent.size() - 1).getStringExtra("action"));
        // Clearing the system list removes the type 1 and type 3 notices from the database and
        // keeps the single type 2 order notice.
        List<PushMsgData> left = MsgBeanManager.getInstance(activity).getHisMsgList(0, Integer.MAX_VALUE, "13800000007");
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getType());
    }

    @Test
    public void anOrderNoticeOpensTheOrderAndIsMarkedRead() throws Exception {
        loggedInWithNotices();
        // Type 200 gives the order title, and row 0 is the order notice with order_id 11.
        MessageActivity activity = start(MessageActivity.class, new Intent().putExtra("message_type", 200));
        assertEquals("订单消息", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        View order = row(activity, 0);
        assertEquals("订单已接单", text(order, R.id.tv_content));
        click(order.findViewById(R.id.rl_msg_content));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrdersDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The order id 11 travels to OrdersDetailsActivity as the "id" extra.
        assertEquals(11, next.getIntExtra("id", 0));
        List<PushMsgData> stored = MsgBeanManager.getInstance(activity).getHisMsgList(0, Integer.MAX_VALUE, "13800000007");
        // Only the opened order notice is marked read (1); the three others keep 0.
        for (PushMsgData data : stored) {
            assertEquals(data.getType() == 2 ? 1 : 0, data.getIs_read());
        }
    }

    @Test
    public void aPushArrivingWhileOpenIsListedButAnotherAppsBroadcastIsNot() throws Exception {
        loggedInWithNotices();
        MessageActivity activity = start(MessageActivity.class, new Intent().putExtra("message_type", 100));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_sys_msg);
        int shown = list.getAdapter().getItemCount();
        // The push body nests a JSON string in extra.data. Its type "1" places it in the system
        // list.
        String body = "{\"body\": {\"title\": \"车生活\", \"text\": \"有人回复了你\", \"custom\": \"\"}, "
                + "\"extra\": {\"data\": \"{\\\"posts_id\\\": 5}\", \"message_id\": \"5\", \"type\": \"1\"}}";
        // Runs the push service on this intent directly, as if the push had just arrived while the
        // screen is open.
        Robolectric.buildIntentService(MyPushIntentService.class, new Intent().putExtra("body", body)).create().handleIntent();
        idle(100);
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        // The new push is shown at position 0, above the stored notices.
        assertEquals("有人回复了你", text(row(activity, 0), R.id.tv_content));

        PushMsgData foreign = new PushMsgData();
        foreign.message = "别的应用发来的";
        foreign.date = "1";
        // sent as another app would: one that requests no message permission
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).requestedPermissions = new String[0];
        // With no permission requested, the broadcast is not delivered to the screen's receiver,
        // and the count stays at shown + 1.
        activity.sendBroadcast(new Intent("ADD_MSG").putExtra("message", foreign));
        idle(100);
        assertEquals(shown + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void aGuestSeesNoNotices() throws Exception {
        forgetMessageDatabase();
        MessageActivity activity = start(MessageActivity.class, new Intent().putExtra("message_type", 100));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_no_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_bar_right).getVisibility());
        // A guest sees the empty view and no clear button, and nothing at all is sent to the
        // server.
        assertTrue(server.requests().isEmpty());
    }
}
