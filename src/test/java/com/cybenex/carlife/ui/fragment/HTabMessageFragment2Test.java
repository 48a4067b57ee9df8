/*
 * Opens MainActivity on the tab tagged 3 and checks the message tab in both login states. It
 * covers the notice and order summaries, the list of IM conversations, the long-press dialog that
 * pins and deletes a conversation, and the message screens the summaries open. Before the tab
 * opens, the logged-in test stores an order push message in the local database and sends a text in
 * a P2P conversation, so both show up. Helpers read text from any view, pick a row in the chat
 * dialog, and search a view tree for its ListView.
 */
package com.cybenex.carlife.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.ui.activity.MainActivity;
import com.cybenex.carlife.ui.activity.MessageActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import org.junit.Test;

/** The message tab. */
public class HTabMessageFragment2Test extends StandInTest {

    private MainActivity openMessageTab() throws InterruptedException {
        MainActivity main = start(MainActivity.class, new Intent());
        waitUntil(() -> !requests("m=System&a=version").isEmpty());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("3");
        idle(500);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void chooseInDialog(MainActivity main, int position) throws Exception {
        idle(100);
        WarningDialog dialog = (WarningDialog) main.getSupportFragmentManager().findFragmentByTag("chat");
        View view = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_content);
        // A new holder of the row's own view type is bound to the position and clicked. The short
        // idles around it let the dialog appear and the choice take effect.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        click(row.itemView);
        idle(100);
    }

    @Test
    public void loggedInTheTabListsTheConversationsWithTheServersLabelAndNameAndPinsAndDeletesThem() throws Exception {
        // The message database is cleared first, so the order summary and the conversation list
        // hold only what this test adds.
        forgetMessageDatabase();
        logIn("13800000007", "secret");
        PushMsgData order = new PushMsgData();
        order.message_id = 1;
        order.type = 2;
        order.date = "1";
        order.phone = "13800000007";
        // The push message is saved for the logged-in user's phone. After it, the order summary
        // reports a new order message.
        MsgBeanManager.getInstance(MyApplication.getApplication()).saveAndUpdateMsg(order);
        YWConversation withIm9 = IMUtils.getIMKit().getConversationService()
                .openP2PConversation("im9", MyApplication.getApplication().getAPP_KEY());
        // Sending a text to im9 creates the single conversation the list shows, with that text as
        // its last content.
        withIm9.getMessageSender().sendMessage(YWMessageChannel.createTextMessage("你好"), 10, null);

        MainActivity main = openMessageTab();
        View tab = main.findViewById(R.id.topMsgBtLayout).getRootView();
        assertEquals("暂无系统消息", text(tab, R.id.noticeAlertLabelTV));
        assertEquals("您有新的订单消息", text(tab, R.id.orders_count));
        assertEquals(View.GONE, main.findViewById(R.id.rl_no_content).getVisibility());
        Fragment conversations = main.getSupportFragmentManager().findFragmentByTag("conversationFragment");
        ListView list = findList(conversations.getView());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row's name arrives after a name request for im9, so the test polls the same row view
        // until it changes.
        waitUntil(() -> "王师傅".equals(text(row, R.id.tv_name)));
        assertEquals("王师傅", text(row, R.id.tv_name));
        assertEquals("求职招聘", text(row, R.id.tv_type));
        assertEquals("你好", text(row, R.id.tv_content));
        // The type label comes from a config request keyed by both IM ids. The name comes from a
        // user request keyed by the peer's id.
        assertTrue(requests("/v2/app/config/get").get(0).query.contains("token=tok-7&key=im7-im9"));
        assertTrue(requests("/v2/user/name").get(0).query.contains("token=tok-7&key=im9"));

        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // Position 0 of the dialog toggles pinning: the first choice pins, and the same choice on
        // the next long press unpins.
        chooseInDialog(main, 0);
        assertTrue(withIm9.isTop());
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        chooseInDialog(main, 0);
        assertFalse(withIm9.isTop());
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // Position 1 deletes the conversation, which leaves the adapter empty.
        chooseInDialog(main, 1);
        assertEquals(0, list.getAdapter().getCount());

        click(main.findViewById(R.id.orders_msg));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        // The order summary opens MessageActivity with message_type 200. The notice summary opens
        // it with 100, as the guest test shows.
        assertEquals(200, next.getIntExtra("message_type", 0));
    }

    @Test
    public void loggedOutTheTabShowsTheEmptyText() throws Exception {
        forgetMessageDatabase();
        MainActivity main = openMessageTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_no_content).getVisibility());
        assertEquals("还没有会话哦，快去找人聊聊吧!", ((TextView) main.findViewById(R.id.tv_no_content)).getText().toString());
        // A guest gets no conversation fragment at all, only the empty text.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("conversationFragment"));
        assertEquals("暂无订单消息", ((TextView) main.findViewById(R.id.orders_count)).getText().toString());
        click(main.findViewById(R.id.topMsgBtLayout));
        assertEquals(100, shadowOf(main).getNextStartedActivity().getIntExtra("message_type", 0));
    }

    /**
     * Depth-first search for the first ListView at or under the given view. It gives null when
     * none is found.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
