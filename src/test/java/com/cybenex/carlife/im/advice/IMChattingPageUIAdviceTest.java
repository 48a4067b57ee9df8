/*
 * Drives the chat screen and the contact-card picker after a login, checking both what the screens
 * show and the HTTP requests read back through requests(path). The chat pages come from the IM
 * kit, and their input, send button, list and avatars have no ids the test can use. The find
 * helper reaches them by walking the view tree for the first view of a type. State crosses screens
 * through two static fields: IMChattingPageUIAdvice.IM_OPEN_TYPE, which the first test waits on,
 * and SelectContactToSendCardActivity.mConversation, which chatWithIm40ToSendACardInto must set
 * before any picker starts.
 */
package com.cybenex.carlife.im.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.im.ui.SelectContactToSendCardActivity;
import com.cybenex.carlife.ui.activity.ForumTopicUserInfoActivity;
import com.cybenex.carlife.ui.activity.RecruitChatSetActivity;
import com.cybenex.carlife.ui.activity.WorkStateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A chat opened from the conversation list (title, text, a head tapped, its settings) and a forum user; a contact card. */
public class IMChattingPageUIAdviceTest extends StandInTest {

    /**
     * Depth-first, pre-order search: the view itself wins if it matches, otherwise the children
     * are tried in child order and the first hit is returned. With several views of one type, the
     * one earliest in the tree is the one found. Null means no view of that type anywhere below.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theChatShowsTheNickNameSendsATextAndItsSettingsPinAndReport() throws Exception {
        logIn("13800000007", "secret");
        String appKey = MyApplication.getApplication().getAPP_KEY();
        ActivityController<ChattingActivity> controller =
                Robolectric.buildActivity(ChattingActivity.class, IMUtils.getIMKit().getChattingActivityIntent("im9", appKey)).setup();
        ChattingActivity chat = controller.get();
        // The nickname comes back from the /v2/user/name request after the screen is up, so the
        // title is polled rather than read at once.
        waitUntil(() -> "老王".equals(((TextView) chat.findViewById(R.id.tv_bar_title)).getText().toString()));
        assertEquals("老王", ((TextView) chat.findViewById(R.id.tv_bar_title)).getText().toString());
        // The config key joins the logged-in user's IM id and the peer's, im7 and im9, into
        // "im7-im9"; the same key is written in the forum test below.
        assertTrue(requests("/v2/app/config/get").get(0).query.contains("token=tok-7&key=im7-im9"));
        assertTrue(requests("/v2/user/name").get(0).query.contains("key=im9"));

        // The open type is set only after the config/get answer arrives, so the test waits for it
        // before relying on the forum-chat layout.
        waitUntil(() -> IMChattingPageUIAdvice.IM_OPEN_TYPE == 3);
        assertEquals("the server's label 聊吧 makes it a forum chat", 3, IMChattingPageUIAdvice.IM_OPEN_TYPE);
        View page = chat.findViewById(android.R.id.content);
        // On this page the first EditText and the first Button in tree order are the message field
        // and its send button.
        find(page, EditText.class).setText("明天到店");
        click(find(page, Button.class));
        YWConversation conversation = IMUtils.getIMKit().getConversationService()
                .getConversationList().get(0);
        // Sending makes the text the conversation's latest content and empties the field, so both
        // are checked.
        assertEquals("明天到店", conversation.getLatestContent());
        assertEquals("", find(page, EditText.class).getText().toString());
        ListView messages = find(page, ListView.class);
        // getView with a null convertView inflates a fresh row for message 0; its first ImageView
        // is the sender's head, and tapping it opens the profile of im7, who sent the message.
        click(find(messages.getAdapter().getView(0, null, messages), ImageView.class));
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ForumTopicUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("im7", profile.getStringExtra("ali_id"));

        // The right bar icon leads to the chat settings, which are then started from the captured
        // intent.
        click(chat.findViewById(R.id.iv_bar_right));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(RecruitChatSetActivity.class.getName(), next.getComponent().getClassName());
        RecruitChatSetActivity settings = start(RecruitChatSetActivity.class, next);
        assertEquals("聊天设置", ((TextView) settings.findViewById(R.id.tv_bar_title)).getText().toString());
        ((SwitchCompat) settings.findViewById(R.id.sc_top)).setChecked(true);
        // Checking the pin switch pins the conversation at once, with no separate save step.
        assertTrue(conversation.isTop());
        click(settings.findViewById(R.id.rl_report));
        Intent report = shadowOf(settings).getNextStartedActivity();
        assertEquals(WorkStateActivity.class.getName(), report.getComponent().getClassName());
        // The report row reuses WorkStateActivity, told apart by its request_type extra.
        assertEquals(WorkStateActivity.RequestType.REPORT, report.getSerializableExtra("request_type"));
        controller.destroy();
    }

    @Test
    public void aChatStartedFromAForumUserSavesItsSourceLabel() throws Exception {
        logIn("13800000007", "secret");
        ForumTopicUserInfoActivity user = start(ForumTopicUserInfoActivity.class, new Intent().putExtra("id", "9"));
        // The profile request is awaited and its answer given time to settle before the chat
        // button is tapped.
        waitUntil(() -> !requests("/v2/forum/user?").isEmpty());
        idle(300);
        click(user.findViewById(R.id.communicationBt));
        ActivityController<ChattingActivity> controller =
                Robolectric.buildActivity(ChattingActivity.class, shadowOf(user).getNextStartedActivity()).setup();
        waitUntil(() -> requests("/v2/app/config/set").size() == 1);
        assertEquals("PUT", requests("/v2/app/config/set").get(0).method);
        assertEquals("{\"key\":\"im7-im9\",\"value\":\"聊吧\"}", requests("/v2/app/config/set").get(0).body);
        // A chat opened from a forum user writes its label instead of reading it: one PUT carrying
        // key im7-im9 and value 聊吧, and no config/get at all.
        assertTrue(requests("/v2/app/config/get").isEmpty());
        controller.destroy();
    }

    @Test
    public void aContactCardPickedIsSentIntoTheChatAndOpensThatUsersPage() throws Exception {
        YWConversation chat = chatWithIm40ToSendACardInto();
        String appKey = MyApplication.getApplication().getAPP_KEY();
        SelectContactToSendCardActivity select = start(SelectContactToSendCardActivity.class, new Intent());
        assertEquals("选择联系人", ((TextView) select.findViewById(R.id.tv_bar_title)).getText().toString());
        click(select.findViewById(R.id.tv_bar_right));
        // Tapping send with no contact chosen must leave the picker open.
        assertFalse("nothing picked: nothing sent", select.isFinishing());
        pickAndSend(select, "im9");
        assertTrue(select.isFinishing());
        YWMessage card = chat.getMessages().get(0);
        assertEquals(1, chat.getMessages().size());
        assertEquals("[名片]", card.getSummary());
        // Exactly one message reaches the im40 chat, summarised as [名片] and carrying the picked
        // user id in its JSON content.
        assertEquals("{\"messageType\":\"CallingCard\",\"ali_user_id\":\"im9\"}", card.getContent());

        ActivityController<ChattingActivity> controller =
                Robolectric.buildActivity(ChattingActivity.class, IMUtils.getIMKit().getChattingActivityIntent("im40", appKey)).setup();
        ListView messages = find(controller.get().findViewById(android.R.id.content), ListView.class);
        // The card row's first TextView is the card itself, and tapping it opens the profile of
        // the user on the card, im9, not of the sender.
        click(find(messages.getAdapter().getView(0, null, messages), TextView.class));
        Intent user = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ForumTopicUserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("im9", user.getStringExtra("ali_id"));
        controller.destroy();
    }

    @Test
    public void aCardPickedAfterTheScreenTurnsStillGoesIntoTheChat() throws Exception {
        YWConversation chat = chatWithIm40ToSendACardInto();
        ActivityController<SelectContactToSendCardActivity> select =
                Robolectric.buildActivity(SelectContactToSendCardActivity.class, new Intent()).setup();
        // recreate tears the picker down and builds it again as a screen turn would, and the pick
        // that follows must still land in the conversation set before.
        select.recreate();
        pickAndSend(select.get(), "im9");
        assertEquals(1, chat.getMessages().size());
    }

    /** Logged in with im9 among the contacts; the card picker is handed the chat with im40. */
    private YWConversation chatWithIm40ToSendACardInto() throws Exception {
        logIn("13800000007", "secret");
        String appKey = MyApplication.getApplication().getAPP_KEY();
        IMUtils.getIMKit().getConversationService().openP2PConversation("im9", appKey);
        YWConversation chat = IMUtils.getIMKit().getConversationService().openP2PConversation("im40", appKey);
        // The picker is started with an empty intent, so this static field is its only source for
        // the target chat and must be set before start or build.
        SelectContactToSendCardActivity.mConversation = chat;
        return chat;
    }

    /**
     * Every row whose user id matches is clicked, so duplicate entries would each be clicked.
     * performItemClick passes no view and the position as the id. If nothing matches, only the
     * send tap happens, which leaves the picker open as shown above.
     */
    private static void pickAndSend(SelectContactToSendCardActivity select, String userId) throws Exception {
        ListView contacts = find(select.findViewById(R.id.contact_list_container), ListView.class);
        for (int i = 0; i < contacts.getCount(); i++) {
            if (userId.equals(((IYWContact) contacts.getItemAtPosition(i)).getUserId())) {
                contacts.performItemClick(null, i, i);
            }
        }
        click(select.findViewById(R.id.tv_bar_right));
    }
}
