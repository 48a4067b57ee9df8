// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): one account's IM kit: its services, its conversation
// list page and its chat page.
package com.alibaba.mobileim;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.alibaba.mobileim.kit.conversation.ConversationListFragment;
import com.alibaba.mobileim.ui.contact.ContactsFragment;

public class YWIMKit {
    private String userId;
    private final String appKey;
    private final YWIMCore core;
    private final IYWConversationService conversationService;
    private final IYWContactService contactService;
    private boolean notificationEnabled;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.core = new YWIMCore(this);
        this.conversationService = new IYWConversationService(this);
        this.contactService = new IYWContactService();
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public void setEnableNotification(boolean enable) {
        notificationEnabled = enable;
    }

    public ContactsFragment getContactsFragment() {
        ContactsFragment fragment = new ContactsFragment();
        fragment.setIMKit(this);
        return fragment;
    }

    /** Opens the chat with a user; the Intent's component is this stand-in's ChattingActivity. */
    public Intent getChattingActivityIntent(String userId, String appKey) {
        return ChattingActivity.createIntent(YWAPI.getApplication(), this.userId, this.appKey, userId, appKey);
    }

    public Fragment getConversationFragment() {
        return ConversationListFragment.newInstance(userId, appKey);
    }

    /** Stand-in plumbing: the account's user id. */
    public String getUserId() {
        return userId;
    }

    /** Stand-in plumbing: the account's app key. */
    public String getAppKey() {
        return appKey;
    }

    /** Stand-in plumbing: whether incoming messages post notifications. */
    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    void signIn(String userId) {
        conversationService.setOnline(false);
        this.userId = userId;
        conversationService.setOnline(true);
        YWAPI.signedIn(this);
    }
}
