/*
 * Customizes taps and long presses on rows of the IM conversation list, depending on the
 * conversation type. A P2P tap falls through to the kit's default handling, while a Tribe tap
 * deletes the conversation and consumes the event. A P2P long press opens a two-entry
 * WarningDialog whose choice toggles pinning or deletes the conversation. Returning true from
 * either callback stops the kit's default behaviour for that event.
 */
package com.cybenex.carlife.im.advice;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.ui.adapter.TextAdapter;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import java.util.ArrayList;

/**
 * IM会话列表的相关操作实现及回调。
 */
public class IMConversationListOperationCustomAdvice extends IMConversationListOperation {

    public IMConversationListOperationCustomAdvice(Pointcut pointcut) {
        super(pointcut);
    }


    /**
     * 点击会话列表内一行item事件回调
     * @param fragment 会话列表所在的Fragment
     * @param conversation 点击到的会话对象
     * @return boolean
     * true：拦截后续的操作，默认实现逻辑将不被执行
     * false：执行默认实现逻辑
     */
	@Override
	public boolean onItemClick(Fragment fragment, final YWConversation conversation) {
    	YWConversationType type = conversation.getConversationType();
    	if(type == YWConversationType.P2P){
			return false;
    	}else if(type == YWConversationType.Tribe){
    		//删除群会话
    		IYWConversationService conversationService = IMUtils.getIMKit().getConversationService();
    		// Deleting here and returning true means a tapped group conversation is removed from
    		// the list instead of being opened.
    		conversationService.deleteConversation(conversation);
    		return true;
    	}else if(type == YWConversationType.Custom){
			// Custom conversations, and any type not matched above, return false so the kit's
			// default click handling still runs.
			return false;
		}
		return false;
	}

    /**
     * 会话列表内一行item的长按事件
     * @param fragment 会话列表所在的Fragment
     * @param conversation 长按的会话对象
     * @return boolean
     * true：拦截后续的操作，默认实现逻辑将不被执行
     * false：执行默认实现逻辑
     */
    @Override
    public boolean onConversationItemLongClick(Fragment fragment, final YWConversation conversation) {
        YWConversationType conversationType = conversation.getConversationType();
        boolean bCustomMenuList = false;
        if (conversationType == YWConversationType.P2P) {
            final IYWConversationService conversationService = IMUtils.getIMKit().getConversationService();
			WarningDialog dialog = new WarningDialog();
			ArrayList<String> mDatas = new ArrayList<>();
			// Entry 0 depends on the pin state when the dialog is built: a pinned conversation
			// offers "取消置顶" and an unpinned one offers "置顶会话". Entry 1 is always delete.
			mDatas.add(conversation.isTop() ? "取消置顶" : "置顶会话");
			mDatas.add("删除会话");
			TextAdapter adapter = new TextAdapter(mDatas,fragment.getContext(),1);
			dialog.setAdapter(adapter);
			dialog.setHiddenConfirmBtn(true);
			dialog.setCancelBtn("取消");
			dialog.setHideTitle(true);
			dialog.show(fragment.getFragmentManager(), "chat");
			adapter.setmClick(new TextAdapter.OnTextClickListener() {
				@Override
				public void onTextClick(View v, String data, int position) {
					dialog.dismiss();
					switch (position) {
						case 0:
							// The pin state is read again at tap time, so the toggle acts on the
							// current state rather than on the state shown when the dialog was
							// built.
							if(conversation.isTop()) {
								conversationService.removeTopConversation(conversation);
							} else {
								conversationService.setTopConversation(conversation);
							}
							break;
						case 1:
							conversationService.deleteConversation(conversation);
							break;
					}
				}
			});
            bCustomMenuList = true;
        } else if (conversationType == YWConversationType.Tribe) {
            // Tribe and Custom long presses return true without showing anything, so the kit's
            // default long-press menu is suppressed for them.
            bCustomMenuList = true;
        } else if (conversationType == YWConversationType.Custom) {
            bCustomMenuList = true;
        } else{
			// Any other conversation type returns false, so the default long-press behaviour still
			// applies.
			return false;
		}
		return bCustomMenuList;
	}

}
