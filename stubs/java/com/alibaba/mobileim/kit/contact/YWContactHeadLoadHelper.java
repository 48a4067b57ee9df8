// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): puts avatars into the IM pages' rows and hands taps
// on them to the contact service. An avatar path is a picture URL or the decimal id of a drawable; without one
// the row shows a plain grey head.
package com.alibaba.mobileim.kit.contact;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.squareup.picasso.Picasso;

public class YWContactHeadLoadHelper {
    private static final int HEAD_COLOR = 0xFFBDBDBD;

    private final Fragment fragment;
    private final YWIMKit kit;
    private final IMConversationListUI listUI;

    /** Stand-in plumbing: made by the conversation list (listUI gives the group heads) and the chat page (null). */
    public YWContactHeadLoadHelper(Fragment fragment, YWIMKit kit, IMConversationListUI listUI) {
        this.fragment = fragment;
        this.kit = kit;
        this.listUI = listUI;
    }

    public void setHeadView(ImageView view, final YWConversation conversation) {
        final IYWContact contact;
        if (conversation.getConversationType() == YWConversationType.P2P) {
            contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            setHeadView(view, contact.getUserId(), contact.getAppKey(), 0);
        } else {
            contact = null;
            int res = listUI == null ? 0 : listUI.getTribeConversationHead(fragment, conversation);
            if (res != 0) {
                view.setImageResource(res);
            } else {
                view.setImageDrawable(new ColorDrawable(HEAD_COLOR));
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kit.getContactService().onHeadClick(fragment, conversation,
                        contact == null ? null : contact.getUserId(), contact == null ? null : contact.getAppKey(), true);
            }
        });
    }

    /** Stand-in plumbing: a user's avatar; defaultResId (0: grey) when the profile names none. */
    public void setHeadView(ImageView view, String userId, String appKey, int defaultResId) {
        IYWContact profile = kit.getContactService().getContactProfileInfo(userId, appKey);
        String path = profile == null ? null : profile.getAvatarPath();
        if (!TextUtils.isEmpty(path) && TextUtils.isDigitsOnly(path)) {
            view.setImageResource(Integer.parseInt(path));
        } else if (!TextUtils.isEmpty(path)) {
            Picasso.with(view.getContext()).load(path).placeholder(new ColorDrawable(HEAD_COLOR)).into(view);
        } else if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        } else {
            view.setImageDrawable(new ColorDrawable(HEAD_COLOR));
        }
    }

    /** Stand-in plumbing: the name a row shows: the contact's, the profile's, else the user id; a group's name. */
    public String getShowName(YWConversation conversation) {
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            return ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
        }
        if (conversation.getConversationType() != YWConversationType.P2P) {
            return conversation.getConversationId();
        }
        IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
        return getShowName(contact.getUserId(), contact.getAppKey());
    }

    /** Stand-in plumbing: a user's name from the profile, else the user id. */
    public String getShowName(String userId, String appKey) {
        IYWContact profile = kit.getContactService().getContactProfileInfo(userId, appKey);
        return profile == null || TextUtils.isEmpty(profile.getShowName()) ? userId : profile.getShowName();
    }
}
