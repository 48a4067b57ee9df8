/*
 * Intercepts clicks on chat messages and opens a matching screen for the custom message kinds in
 * CustomMessageType. The chat library's default handling is skipped only in those cases. A click
 * parses the message content as JSON and reads its kind under
 * MessageSendHelper.CUSTOMIZE_MESSAGE_TYPE_KEY. For a card, position or private image it builds an
 * Intent and starts it from the fragment's activity. Every other message falls through by
 * returning false.
 */
package com.cybenex.carlife.im.advice;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.conversation.YWMessage;
import com.cybenex.carlife.im.custom.CustomMessageType;
import com.cybenex.carlife.im.helper.MessageSendHelper;
import com.cybenex.carlife.ui.activity.ForumImageViewActivity;
import com.cybenex.carlife.ui.activity.ForumTopicUserInfoActivity;
import com.cybenex.carlife.ui.activity.RecruitJobDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 聊天页面的操作定制：点击自定义消息（见 CustomMessageType）时打开消息所指的页面。
 */
public class IMChattingPageOperateionAdvice extends IMChattingPageOperateion {

    public IMChattingPageOperateionAdvice(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 点击聊天页面中的一条消息
     * @return boolean
     * true：拦截后续的操作，默认实现逻辑将不被执行
     * false：执行默认实现逻辑
     */
    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        // 只处理自定义消息（66：单聊自定义，17：群自定义）
        if ((message.getSubType() != 66 && message.getSubType() != 17) || message.getContent() == null) {
            return false;
        }
        JSONObject content;
        try {
            content = new JSONObject(message.getContent());
        } catch (JSONException e) {
            // 不是自定义消息
            return false;
        }
        // optString does not throw on a missing key, so content without a kind matches no branch
        // and ends in the final return false.
        String type = content.optString(MessageSendHelper.CUSTOMIZE_MESSAGE_TYPE_KEY);
        Intent intent;
        if (CustomMessageType.CARD.equals(type)) {
            // 名片：打开该用户的个人主页
            intent = new Intent(fragment.getActivity(), ForumTopicUserInfoActivity.class);
            intent.putExtra("ali_id", content.optString("ali_user_id"));
        } else if (CustomMessageType.P2P_CUS_POSITION.equals(type)) {
            // 职位信息：打开职位详情
            intent = new Intent(fragment.getActivity(), RecruitJobDetailsActivity.class);
            // optInt does not throw when id is missing or not numeric, so the detail screen still
            // opens with the fallback value.
            intent.putExtra("id", content.optInt("id"));
            intent.putExtra("is_chat_scan_key", true);
        } else if (CustomMessageType.PRIVATE_IMAGE.equals(type)) {
            // 阅后即焚图片：查看大图
            ArrayList<String> images = new ArrayList<>();
            // The same url is both the only list entry and the path extra, so the viewer receives
            // a one-image list that starts on that image.
            images.add(content.optString("url"));
            intent = new Intent(fragment.getActivity(), ForumImageViewActivity.class);
            intent.putStringArrayListExtra("images", images);
            intent.putExtra("path", content.optString("url"));
        } else {
            // 打招呼、已读回执等没有可打开的页面
            return false;
        }
        // Returning true after starting the screen keeps the default click handling from running
        // as well.
        fragment.getActivity().startActivity(intent);
        return true;
    }
}
