// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the chat page's body: the one-to-one conversation's
// messages and a text reply bar. It tells the bound chatting UI advice of its life cycle and asks it for its
// title, custom view, bubbles, heads, colours and reply bar; a tapped message goes to the bound operation advice;
// while it shows, the conversation is read.
package com.alibaba.mobileim.kit.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingBizService;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.kit.chat.presenter.ChattingDetailPresenter;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the whole chat page in code from the arguments' extras: it opens the one-to-one
 * conversation and falls back to unbound default advices when none is bound. While resumed, each
 * conversation update marks the conversation read and reloads all its messages. The reply bar
 * sends only text. A row counts as the account's own when its author's user id equals the kit's.
 */
public class ChattingFragment extends Fragment implements IYWConversationListener, IYWContactCacheUpdateListener {
    static final String EXTRA_SELF_USER_ID = "self_user_id";
    static final String EXTRA_SELF_APP_KEY = "self_app_key";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_APP_KEY = "app_key";
    private static final int HEAD_ID = 1;
    private static final int BUBBLE_ID = 2;

    private YWIMKit kit;
    private String appKey;
    private YWConversation conversation;
    private IMChattingPageUI ui;
    private IMChattingPageOperateion operation;
    private YWContactHeadLoadHelper helper;
    private final ChattingDetailPresenter presenter = new ChattingDetailPresenter();
    private final List<YWMessage> messages = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        kit = YWAPI.getIMKitInstance(args.getString(EXTRA_SELF_USER_ID), args.getString(EXTRA_SELF_APP_KEY));
        appKey = args.getString(EXTRA_APP_KEY);
        conversation = kit.getConversationService().openP2PConversation(args.getString(EXTRA_USER_ID), appKey);
        ui = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUI.class);
        if (ui == null) ui = new IMChattingPageUI(null);
        operation = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMChattingPageOperateion.class);
        if (operation == null) operation = new IMChattingPageOperateion(null);
        helper = new YWContactHeadLoadHelper(this, kit, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEEEEEE);
        if (ui.getChattingBackgroundResId() != 0) root.setBackgroundResource(ui.getChattingBackgroundResId());
        if (!ui.needHideTitleView(this, conversation)) {
            View title = ui.getCustomTitleView(this, context, inflater, conversation);
            if (title == null) {
                TextView text = new TextView(context);
                text.setText(helper.getShowName(conversation));
                text.setGravity(Gravity.CENTER);
                text.setPadding(0, dp(12), 0, dp(12));
                title = text;
            }
            root.addView(title);
        }
        Intent intent = getActivity().getIntent();
        if (ui.isUseChattingCustomViewAdvice(this, intent)) {
            View custom = ui.getChattingFragmentCustomViewAdvice(this, intent);
            if (custom != null) root.addView(custom);
        }
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (!ui.needHideChattingReplyBar() && !ui.needHideChattingReplyBar(conversation)) {
            root.addView(replyBar(context));
        }
        return root;
    }

    private View replyBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFFFFFFF);
        bar.setPadding(dp(8), dp(4), dp(8), dp(4));
        int barHeight = ui.getCustomChattingReplyBarHeight();
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                barHeight > 0 ? barHeight : LinearLayout.LayoutParams.WRAP_CONTENT));
        final EditText input = new EditText(context);
        input.setHint("请输入消息");
        int inputHeight = ui.getCustomChattingInputEditTextHeight();
        bar.addView(input, new LinearLayout.LayoutParams(0, inputHeight > 0 ? inputHeight : LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        if (ui.getSendButtonBgId() != 0) send.setBackgroundResource(ui.getSendButtonBgId());
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().length() == 0) return;
                conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(text), 120, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        input.setText("");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String info) {
                        Toast.makeText(input.getContext(), "发送失败：" + info, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        bar.addView(send);
        return bar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ui.onActivityCreated(savedInstanceState, this, conversation);
        ui.onInitFinished(new IMChattingBizService());
    }

    @Override
    public void onStart() {
        super.onStart();
        ui.onStart(this, getActivity().getIntent(), presenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        kit.getConversationService().addConversationListener(this);
        kit.getContactService().addContactCacheUpdateListener(this);
        onItemUpdated();
        ui.onResume(this, conversation);
    }

    @Override
    public void onPause() {
        super.onPause();
        kit.getConversationService().removeConversationListener(this);
        kit.getContactService().removeContactCacheUpdateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ui.onDestroy(this, conversation);
    }

    boolean onBackPressed() {
        return ui.onBackPressed(this);
    }

    @Override
    public void onItemUpdated() {
        kit.getConversationService().markRead(conversation);
        messages.clear();
        messages.addAll(conversation.getMessages());
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onFriendCacheUpdate(String userId, String appKey) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** Rows: the sender's head and the message's bubble, the account's own on the right. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isSelf(messages.get(position)) ? 1 : 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final YWMessage message = messages.get(position);
            final boolean self = isSelf(message);
            RelativeLayout row = convertView instanceof RelativeLayout ? (RelativeLayout) convertView : newRow(parent.getContext(), self);
            final String authorAppKey = self ? kit.getAppKey() : appKey;
            ImageView head = (ImageView) row.findViewById(HEAD_ID);
            helper.setHeadView(head, message.getAuthorUserId(), authorAppKey, ui.getDefaultHeadImageResId());
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kit.getContactService().onHeadClick(ChattingFragment.this, conversation, message.getAuthorUserId(), authorAppKey, false);
                }
            });
            TextView bubble = (TextView) row.findViewById(BUBBLE_ID);
            bubble.setText(message.getSummary());
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operation.onMessageClick(ChattingFragment.this, message);
                }
            });
            int bg = ui.getMsgBackgroundResId(conversation, message, self);
            if (bg != 0) {
                bubble.setBackgroundResource(bg);
            } else {
                GradientDrawable plain = new GradientDrawable();
                plain.setColor(self ? 0xFFC8E6C9 : 0xFFFFFFFF);
                plain.setCornerRadius(dp(6));
                bubble.setBackgroundDrawable(plain);
            }
            int color = ui.getCustomTextColor(conversation, self, position);
            bubble.setTextColor(color != 0 ? color : 0xFF212121);
            if (self) {
                ui.modifyRightItemParentViewAfterSetValue(message, row, ChattingFragment.this, conversation);
            } else {
                ui.modifyLeftItemParentViewAfterSetValue(message, row, ChattingFragment.this, conversation);
            }
            return row;
        }

        private RelativeLayout newRow(Context context, boolean self) {
            RelativeLayout row = new RelativeLayout(context);
            row.setPadding(dp(8), dp(6), dp(8), dp(6));
            ImageView head = new ImageView(context);
            head.setId(HEAD_ID);
            RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(dp(40), dp(40));
            headParams.addRule(self ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
            row.addView(head, headParams);
            TextView bubble = new TextView(context);
            bubble.setId(BUBBLE_ID);
            bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
            RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bubbleParams.addRule(self ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, HEAD_ID);
            bubbleParams.setMargins(dp(8), 0, dp(8), 0);
            row.addView(bubble, bubbleParams);
            return row;
        }

        private boolean isSelf(YWMessage message) {
            return kit.getUserId().equals(message.getAuthorUserId());
        }
    }
}
