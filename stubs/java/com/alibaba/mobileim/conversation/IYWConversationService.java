// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the conversation service of one IMKit, in memory.
// Each account (app key + user id) keeps its conversations, shared by the kits signed in to it. A one-to-one
// message goes into the sender's conversation and into the receiver's conversation with the sender, where it
// counts as unread; the receiver's signed-in kits then call their push, unread and conversation listeners and,
// with notifications enabled, post a notification shaped by the bound IMNotification advice.
package com.alibaba.mobileim.conversation;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.alibaba.mobileim.utility.IMSmilyCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IYWConversationService {
    /** Error code of a send while no kit is signed in to the conversation's account. */
    static final int ERR_NOT_LOGGED_IN = 1;

    private static final Map<String, List<YWConversation>> STORES = new HashMap<>();
    private static final List<IYWConversationService> ONLINE = new ArrayList<>();
    private static long topSequence;

    private final YWIMKit kit;
    private final List<IYWP2PPushListener> pushListeners = new ArrayList<>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new ArrayList<>();
    private final List<IYWConversationListener> conversationListeners = new ArrayList<>();

    public IYWConversationService(YWIMKit kit) {
        this.kit = kit;
    }

    public void addP2PPushListener(IYWP2PPushListener listener) {
        if (!pushListeners.contains(listener)) pushListeners.add(listener);
    }

    public void removeP2PPushListener(IYWP2PPushListener listener) {
        pushListeners.remove(listener);
    }

    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        if (!unreadListeners.contains(listener)) unreadListeners.add(listener);
    }

    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.remove(listener);
    }

    public void addConversationListener(IYWConversationListener listener) {
        if (!conversationListeners.contains(listener)) conversationListeners.add(listener);
    }

    public void removeConversationListener(IYWConversationListener listener) {
        conversationListeners.remove(listener);
    }

    public int getAllUnreadCount() {
        int count = 0;
        for (YWConversation c : conversations(account())) {
            count += c.unreadCount;
        }
        return count;
    }

    public void deleteConversation(YWConversation conversation) {
        if (conversations(account()).remove(conversation)) {
            changed(account(), conversation.unreadCount > 0);
        }
    }

    public void setTopConversation(YWConversation conversation) {
        conversation.topTime = ++topSequence;
        changed(account(), false);
    }

    public void removeTopConversation(YWConversation conversation) {
        conversation.topTime = 0;
        changed(account(), false);
    }

    public YWConversation getConversationByConversationId(String conversationId) {
        for (YWConversation c : conversations(account())) {
            if (c.conversationId.equals(conversationId)) return c;
        }
        return null;
    }

    /** Stand-in plumbing: forgets every account, for a new start of the app (YWAPI.init). */
    public static void clearAll() {
        STORES.clear();
        ONLINE.clear();
    }

    /** Stand-in plumbing: whether any kit has signed in to, or received a message for, the account. */
    public static boolean isKnownAccount(String userId, String appKey) {
        return STORES.containsKey(account(userId, appKey));
    }

    /** Stand-in plumbing: the kit signed in (true) or out (false). */
    public void setOnline(boolean online) {
        ONLINE.remove(this);
        if (online) {
            ONLINE.add(this);
            store(account());
        }
    }

    /** Stand-in plumbing: the conversations, pinned ones first, then the latest first. */
    public List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<>(conversations(account()));
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                if (a.topTime != b.topTime) return a.topTime > b.topTime ? -1 : 1;
                return a.latestTime == b.latestTime ? 0 : (a.latestTime > b.latestTime ? -1 : 1);
            }
        });
        return list;
    }

    /** Stand-in plumbing: the one-to-one conversation with a user, made when there is none yet. */
    public YWConversation openP2PConversation(String userId, String appKey) {
        return p2p(account(), userId, appKey);
    }

    /** Stand-in plumbing: the chat page shows the conversation, so its messages are read. */
    public void markRead(YWConversation conversation) {
        if (conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            for (YWMessage m : conversation.messages) {
                m.setMsgReadStatus(1);
            }
            changed(conversation.account, true);
        }
    }

    /**
     * Messages go only between kits signed in within this process, and the receiver's copy is
     * stored even when none of its kits is signed in. The real SDK instead sends messages through
     * its servers to the other side's devices.
     */
    static void send(YWConversation conversation, YWMessage message, IWxCallback callback) {
        List<IYWConversationService> senders = online(conversation.account);
        if (senders.isEmpty()) {
            if (callback != null) callback.onError(ERR_NOT_LOGGED_IN, "未登录");
            return;
        }
        YWIMKit self = senders.get(0).kit;
        message.authorUserId = self.getUserId();
        message.authorAppKey = self.getAppKey();
        message.time = System.currentTimeMillis();
        conversation.add(message);
        changed(conversation.account, false);
        if (conversation.type == YWConversationType.P2P) {
            IYWContact to = ((YWP2PConversationBody) conversation.body).getContact();
            String toAccount = account(to.getUserId(), to.getAppKey());
            if (!toAccount.equals(conversation.account)) {
                YWConversation theirs = p2p(toAccount, message.authorUserId, message.authorAppKey);
                YWMessage received = message.copy();
                theirs.add(received);
                theirs.unreadCount++;
                for (IYWConversationService s : online(toAccount)) {
                    s.received(theirs, received);
                }
            }
        }
        if (callback != null) callback.onSuccess();
    }

    private void received(YWConversation conversation, YWMessage message) {
        IYWContact from = kit.getContactService().getContactProfileInfo(message.authorUserId, message.authorAppKey);
        if (from == null) from = ((YWP2PConversationBody) conversation.body).getContact();
        for (IYWP2PPushListener l : new ArrayList<>(pushListeners)) {
            l.onPushMessage(from, message);
        }
        fire(true);
        if (kit.isNotificationEnabled()) {
            notify(conversation, message, from);
        }
    }

    private void notify(YWConversation conversation, YWMessage message, IYWContact from) {
        Context context = YWAPI.getApplication();
        IMNotification advice = AdviceBinder.getAdvice(PointCutEnum.NOTIFICATION_POINTCUT, IMNotification.class);
        if (advice == null) advice = new IMNotification(null);
        int total = getAllUnreadCount();
        Intent open = advice.getCustomNotificationIntent(conversation, message, total);
        if (open == null) {
            open = advice.getCustomNotificationIntent(kit.getChattingActivityIntent(from.getUserId(), from.getAppKey()),
                    conversation, message, total);
        }
        int defaults = 0;
        if (!advice.needQuiet(conversation, message)) {
            if (advice.needSound(conversation, message)) defaults |= android.app.Notification.DEFAULT_SOUND;
            if (advice.needVibrator(conversation, message)) defaults |= android.app.Notification.DEFAULT_VIBRATE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(advice.getNotificationIconResID())
                .setContentTitle(advice.getAppName())
                .setContentText(advice.getNotificationTips(conversation, message, total, IMSmilyCache.getInstance()))
                .setTicker(advice.getTicker(conversation, message, total))
                .setWhen(message.time)
                .setDefaults(defaults)
                .setAutoCancel(true);
        if (open != null) {
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, conversation.conversationId.hashCode(), open,
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(conversation.conversationId, 0, builder.build());
    }

    private void fire(boolean unreadChanged) {
        if (unreadChanged) {
            for (IYWConversationUnreadChangeListener l : new ArrayList<>(unreadListeners)) {
                l.onUnreadChange();
            }
        }
        for (IYWConversationListener l : new ArrayList<>(conversationListeners)) {
            l.onItemUpdated();
        }
    }

    private static void changed(String account, boolean unreadChanged) {
        for (IYWConversationService s : online(account)) {
            s.fire(unreadChanged);
        }
    }

    private String account() {
        return account(kit.getUserId(), kit.getAppKey());
    }

    private static String account(String userId, String appKey) {
        return appKey + "/" + userId;
    }

    private static List<IYWConversationService> online(String account) {
        List<IYWConversationService> list = new ArrayList<>();
        for (IYWConversationService s : ONLINE) {
            if (s.account().equals(account)) list.add(s);
        }
        return list;
    }

    private static List<YWConversation> conversations(String account) {
        List<YWConversation> list = STORES.get(account);
        return list == null ? Collections.<YWConversation>emptyList() : list;
    }

    private static List<YWConversation> store(String account) {
        List<YWConversation> list = STORES.get(account);
        if (list == null) {
            list = new ArrayList<>();
            STORES.put(account, list);
        }
        return list;
    }

    private static YWConversation p2p(String account, String userId, String appKey) {
        String id = AccountUtils.getLongUserID(userId);
        List<YWConversation> list = store(account);
        for (YWConversation c : list) {
            if (c.conversationId.equals(id)) return c;
        }
        YWConversation c = new YWConversation(account, id, YWConversationType.P2P,
                new YWP2PConversationBody(new Contact(userId, appKey, null, null)));
        list.add(c);
        return c;
    }
}
