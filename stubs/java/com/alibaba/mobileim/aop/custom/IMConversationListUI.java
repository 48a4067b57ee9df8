// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): base of the conversation list's UI advice, which the
// list asks for its title, rows, empty view and background. The defaults describe the stand-in's plain list.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

public class IMConversationListUI {

    public IMConversationListUI(Pointcut pointcut) {
    }

    public boolean needHideTitleView(Fragment fragment) {
        return false;
    }

    public boolean needHideNullNetWarn(Fragment fragment) {
        return false;
    }

    public boolean getPullToRefreshEnabled() {
        return false;
    }

    /** 0: a plain grey head. */
    public int getTribeConversationHead(Fragment fragment, YWConversation conversation) {
        return 0;
    }

    public String getCustomTopConversationColor() {
        return "#f0f0f0";
    }

    /** The stand-in's list has no search box. */
    public boolean enableSearchConversations(Fragment fragment) {
        return false;
    }

    /** null: the list's own title. */
    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        return null;
    }

    public void onDestroy(Fragment fragment) {
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
    }

    public void onResume(Fragment fragment) {
    }

    public void setCustomTitleProgressBar(Fragment fragment, View customTitleView, boolean isVisible) {
    }

    /** null: the list's own empty text. */
    public View getCustomEmptyViewInConversationUI(Context context) {
        return null;
    }

    /** 0: no background. */
    public int getCustomBackgroundResId() {
        return 0;
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    /** -1: the list's own row. */
    public int getCustomItemViewType(YWConversation conversation) {
        return -1;
    }

    /** The list's own row: head, name, latest content and unread count. */
    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int customViewType,
                                  YWContactHeadLoadHelper helper, ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout row;
        if (convertView instanceof DefaultRow) {
            row = (LinearLayout) convertView;
        } else {
            row = new DefaultRow(context);
        }
        helper.setHeadView((ImageView) row.getChildAt(0), conversation);
        ((TextView) row.getChildAt(1)).setText(helper.getShowName(conversation) + "\n" + conversation.getLatestContent());
        int unread = conversation.getUnreadCount();
        TextView unreadView = (TextView) row.getChildAt(2);
        unreadView.setText(unread > 0 ? String.valueOf(unread) : "");
        return row;
    }

    private static class DefaultRow extends LinearLayout {
        DefaultRow(Context context) {
            super(context);
            int pad = dp(context, 8);
            setPadding(pad, pad, pad, pad);
            setGravity(Gravity.CENTER_VERTICAL);
            addView(new ImageView(context), new LayoutParams(dp(context, 40), dp(context, 40)));
            TextView text = new TextView(context);
            text.setPadding(pad, 0, pad, 0);
            text.setMaxLines(2);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView unread = new TextView(context);
            unread.setTextColor(0xFFD32F2F);
            addView(unread);
        }
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
