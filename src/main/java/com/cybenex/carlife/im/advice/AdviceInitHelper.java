package com.cybenex.carlife.im.advice;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * IM切面编程工具类
 */

public class AdviceInitHelper {

	/**
	 * 绑定所有Advice，建议在Application或者是初始化的位置调用
	 */
	public static void bindAllAdvice(){
		//定制通知栏功能，对应类为：IMNotificationAdvice
		AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, IMNotificationAdvice.class);
	
		//定制聊天UI，对应类为：IMChattingPageUIAdvice
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUIAdvice.class);
		
		//定制聊天页面操作定制，对应类为：IMChattingPageOperateionAdvice
		AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMChattingPageOperateionAdvice.class);
	
		//定制会话列表UI，对应类为：IMConversationListUICustomAdvice
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUICustomAdvice.class);
	
		//定制会话列表操作定制，对应类为：IMConversationListOperationCustomAdvice
		AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMConversationListOperationCustomAdvice.class);
		
	}

}
