/*
 * Builds and sends the app's custom IM messages. Each sender wraps a JSON string in a custom
 * message body whose "messageType" field carries a CustomMessageType constant. It sets a summary,
 * creates a single-chat or group message and passes it to the conversation's sender with the value
 * 120. sendGeoMessage instead hands the conversation to the map screen through a static field and
 * opens that screen. selectContactListener turns a contact selection into one card message per
 * contact.
 */
package com.cybenex.carlife.im.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.custom.CustomMessageType;
import com.cybenex.carlife.im.listener.ISelectContactListener;
import com.cybenex.carlife.map.ui.SiteMapActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSendHelper {

    public static final String CUSTOMIZE_MESSAGE_TYPE_KEY = "messageType";

    /**
     * 发送名片自定义消息
     */
    public static void sendP2PCustomMessage(String userId, YWConversation mConversation) {
        // The card content names the contact being shared; for user u1 it is
        // {"messageType":"CallingCard","ali_user_id":"u1"}.
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        JSONObject object = new JSONObject();
        try {
            object.put(CUSTOMIZE_MESSAGE_TYPE_KEY, CustomMessageType.CARD);
            object.put("ali_user_id", userId);
        } catch (JSONException e) {
        }
        messageBody.setContent(object.toString());
        messageBody.setSummary("[名片]");

        //以创建自定义消息体为例创建YWMessage
        YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
        //发送消息
        mConversation.getMessageSender().sendMessage(message, 120, null);
    }

    /**
     * Sends the caller-built JSON unchanged, so the caller must put the messageType key in it. The
     * callback receives the send result.
     */
    public static void sendP2PCustomMessage(YWConversation mConversation, String contentJson, String summary, final IWxCallback callback) {
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        messageBody.setContent(contentJson);
        messageBody.setSummary(summary);

        //以创建自定义消息体为例创建YWMessage
        YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
        //发送消息
        mConversation.getMessageSender().sendMessage(message, 120, callback);
    }

    /**
     * 打开地图选择位置并发送
     */
    public static void sendGeoMessage(YWConversation conversation) {
        // The conversation reaches the map screen through this static field rather than through
        // the intent, so it is set before the activity is started.
        SiteMapActivity.conversation = conversation;
        Context mContext = MyApplication.getApplication().getApplicationContext();
        Intent intent = new Intent(mContext, SiteMapActivity.class);
        intent.putExtra("is_chat_key", true);
        intent.putExtra("title_param_key", "位置选择");
        intent.putExtra("mode_param_key", 2);
        // On Android, starting an activity from the application context rather than from an
        // Activity requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 群战
     * 发送自定义类型群消息
     */
    public static void sendTribeCustomMessage(YWConversation conversation) {
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        JSONObject object = new JSONObject();
        try {
            object.put(CUSTOMIZE_MESSAGE_TYPE_KEY, CustomMessageType.GREETING);
        } catch (JSONException e) {
        }
        messageBody.setContent(object.toString());
        messageBody.setSummary("您收到一个招呼");

        // Uses the group-message factory, unlike the single-chat senders. The content holds only
        // the Greeting type and no other fields.
        YWMessage message = YWMessageChannel.createTribeCustomMessage(messageBody);
        conversation.getMessageSender().sendMessage(message, 120, null);
    }

    /**
     * 发送"阅后即焚"(透明)消息
     */
    private void sendTransparentMessage(String msg, YWConversation mConversation) {
        // The content carries the image address under "url" together with the PrivateImage type,
        // as in {"messageType":"PrivateImage","url":"..."}.
        JSONObject object = new JSONObject();
        try {
            object.put(CUSTOMIZE_MESSAGE_TYPE_KEY, CustomMessageType.PRIVATE_IMAGE);
            object.put("url", msg);
        } catch (JSONException e) {
        }
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        messageBody.setContent(object.toString());
        messageBody.setSummary("阅后即焚");
        //设置阅后即焚属性
        messageBody.setTransparentFlag(1);
        YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
        //设置为保留
        message.setNeedSave(true);
        //发送消息
        mConversation.getMessageSender().sendMessage(message, 120, null);
    }

    public static void uploadImage(Fragment fragment) {
    }

    private String getImageFilePathFromUrl(String url) {
        String name = url.substring(url.lastIndexOf("/") + 1);
        String path = "/openim-cache" + name;
        return path;
    }

    public static ISelectContactListener selectContactListener = new ISelectContactListener() {
        @Override
        public void onSelectCompleted(List<IYWContact> contacts, YWConversation mConversation) {
            // A null or empty selection sends nothing. Otherwise each selected contact becomes its
            // own card message in the same conversation, so three contacts give three messages.
            if (contacts != null && contacts.size() > 0) {
                for (IYWContact cc : contacts) {
                    //给每个选中的联系人发送名片消息
                    sendP2PCustomMessage(cc.getUserId(), mConversation);
                }
            }

        }
    };


}
