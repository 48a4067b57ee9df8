// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the contact service of one IMKit. Names and avatars
// come from the app's IYWCrossContactProfileCallback; the in-memory channel itself only knows user ids (a user
// is known once signed in, or once sent a message). It has no friend requests, so the operate-notify listeners
// are kept but never told anything.
package com.alibaba.mobileim.contact;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.lib.model.contact.Contact;

import java.util.ArrayList;
import java.util.List;

public class IYWContactService {
    private final List<IYWContactOperateNotifyListener> operateNotifyListeners = new ArrayList<>();
    private final List<IYWContactCacheUpdateListener> cacheUpdateListeners = new ArrayList<>();
    private IYWContactHeadClickListener headClickListener;
    private IYWCrossContactProfileCallback profileCallback;

    public void addContactOperateNotifyListener(IYWContactOperateNotifyListener listener) {
        if (!operateNotifyListeners.contains(listener)) operateNotifyListeners.add(listener);
    }

    public void removeContactOperateNotifyListener(IYWContactOperateNotifyListener listener) {
        operateNotifyListeners.remove(listener);
    }

    public void addContactCacheUpdateListener(IYWContactCacheUpdateListener listener) {
        if (!cacheUpdateListeners.contains(listener)) cacheUpdateListeners.add(listener);
    }

    public void removeContactCacheUpdateListener(IYWContactCacheUpdateListener listener) {
        cacheUpdateListeners.remove(listener);
    }

    /** The app's profile callback answers first; a known user without one gets a record without a name. */
    public IYWContact getContactProfileInfo(String userId, String appKey) {
        if (profileCallback != null) {
            IYWContact contact = profileCallback.onFetchContactInfo(userId, appKey);
            if (contact != null) return contact;
        }
        return IYWConversationService.isKnownAccount(userId, appKey) ? new Contact(userId, appKey, null, null) : null;
    }

    public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        headClickListener = listener;
    }

    public void setCrossContactProfileCallback(IYWCrossContactProfileCallback callback) {
        profileCallback = callback;
    }

    /** Answers with the profiles of the known users among userIds (their nick is their user id). */
    public void fetchUserProfile(List<String> userIds, String appKey, IWxCallback callback) {
        List<YWProfileInfo> infos = new ArrayList<>();
        for (String userId : userIds) {
            if (IYWConversationService.isKnownAccount(userId, appKey)) {
                YWProfileInfo info = new YWProfileInfo();
                info.userId = userId;
                info.nick = userId;
                infos.add(info);
            }
        }
        if (callback != null) callback.onSuccess(infos);
    }

    /** Reads the profile again from the app's callback, hands it back to it and tells the cache listeners. */
    public void notifyContactProfileUpdate(String userId, String appKey) {
        if (profileCallback != null) {
            IYWContact c = profileCallback.onFetchContactInfo(userId, appKey);
            if (c != null) {
                profileCallback.updateContactInfo(new Contact(c.getUserId(), c.getAppKey(), c.getShowName(), c.getAvatarPath()));
            }
        }
        for (IYWContactCacheUpdateListener l : new ArrayList<>(cacheUpdateListeners)) {
            l.onFriendCacheUpdate(userId, appKey);
        }
    }

    /** Stand-in plumbing: an avatar tapped on an IM page goes to the head-click listener, else to the profile page. */
    public void onHeadClick(Fragment fragment, YWConversation conversation, String userId, String appKey, boolean conversationListPage) {
        YWConversationType type = conversation.getConversationType();
        if (headClickListener != null) {
            if (type == YWConversationType.P2P) {
                headClickListener.onUserHeadClick(fragment, conversation, userId, appKey, conversationListPage);
            } else if (type == YWConversationType.Tribe) {
                long tribeId = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeId();
                headClickListener.onTribeHeadClick(fragment, conversation, tribeId);
            } else {
                headClickListener.onCustomHeadClick(fragment, conversation);
            }
        } else if (profileCallback != null && type == YWConversationType.P2P) {
            Intent intent = profileCallback.onShowProfileActivity(userId, appKey);
            if (intent != null) fragment.startActivity(intent);
        }
    }
}
