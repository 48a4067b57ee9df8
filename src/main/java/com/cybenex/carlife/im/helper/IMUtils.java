/*
 * Holds the process's IM kit and core in static fields and attaches the app's listeners to them.
 * init fetches the kit for a user id and app key and registers the connection listener on the
 * core. It then adds the message, unread-count and conversation listeners on the conversation
 * service, and the contact listeners on the contact service. The getters expose the stored kit and
 * core, which are null before init has run.
 */
package com.cybenex.carlife.im.helper;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.cybenex.carlife.im.listener.impl.IMConnectionListenerImpl;
import com.cybenex.carlife.im.listener.impl.IMContactCacheUpdateListenerImpl;
import com.cybenex.carlife.im.listener.impl.IMContactOperateNotifyListenerImpl;
import com.cybenex.carlife.im.listener.impl.IMConversationListenerImpl;
import com.cybenex.carlife.im.listener.impl.IMP2PAndTribePushListenerImpl;
import com.cybenex.carlife.im.listener.impl.IMTotalUnreadChangeListenerImpl;
import com.cybenex.carlife.utils.Timber;

public class IMUtils {

    /**
     * Set only after every listener is attached, so a call whose kit lookup failed leaves it false
     * and a later call tries again. Once it is true, later calls are ignored even with a different
     * user id.
     */
    private static boolean isInit = false;
    private static YWIMKit mIMKit;
    private static YWIMCore imCore;

    /**
     * Each listener object is created once with the class and reused, so each remove call before
     * an add targets the same instance, and a repeated registration removes the earlier copy
     * before adding it again.
     */
    private static IMP2PAndTribePushListenerImpl imMessagePushListener = new IMP2PAndTribePushListenerImpl();
    private static IMConnectionListenerImpl imConnectionListener = new IMConnectionListenerImpl();
    private static IMTotalUnreadChangeListenerImpl imTotalUnreadChangeListener = new IMTotalUnreadChangeListenerImpl();
    private static IMConversationListenerImpl imConversationListener = new IMConversationListenerImpl();
    private static IMContactOperateNotifyListenerImpl imContactOperateNotifyListener = new IMContactOperateNotifyListenerImpl();
    private static IMContactCacheUpdateListenerImpl imContactCacheUpdateListener = new IMContactCacheUpdateListenerImpl();


    public static void init(String userId, String APP_KEY) {
        if (!isInit) {
            try {
                mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userId, APP_KEY);
                imCore = mIMKit.getIMCore();

                // 应用层连接状态监听器
                imCore.removeConnectionListener(imConnectionListener);
                imCore.addConnectionListener(imConnectionListener);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.d("im_: IMUtils.init(): 获取IMKit 实例失败");
                return;
            }
            // add 消息监听事件
            addPushMessageListener();

            // add 联系人监听事件
            addContactListener();

            isInit = true;
        }
    }

    /**
     * 消息监听事件
     * 启动通用消息监听，包括点对点(p2p)消息、未读数变化消息、会话变化等
     */
    private static final void addPushMessageListener() {
        // Relies on mIMKit already being set by init; both add methods are private and are called
        // only from init.
        IYWConversationService service = getIMKit().getConversationService();

        service.removeP2PPushListener(imMessagePushListener);
        service.addP2PPushListener(imMessagePushListener);
        // 会话总未读数监听器
        service.removeTotalUnreadChangeListener(imTotalUnreadChangeListener);
        service.addTotalUnreadChangeListener(imTotalUnreadChangeListener);

        service.removeConversationListener(imConversationListener);
        service.addConversationListener(imConversationListener);
    }

    /**
     * 联系人监听事件
     */
    private static final void addContactListener() {
        IYWContactService service = getIMKit().getContactService();

        service.removeContactOperateNotifyListener(imContactOperateNotifyListener);
        service.addContactOperateNotifyListener(imContactOperateNotifyListener);
        service.removeContactCacheUpdateListener(imContactCacheUpdateListener);
        service.addContactCacheUpdateListener(imContactCacheUpdateListener);
    }

    public static YWIMKit getIMKit() {
        return mIMKit;
    }

    public static YWIMCore getImCore() {
        return imCore;
    }

}
