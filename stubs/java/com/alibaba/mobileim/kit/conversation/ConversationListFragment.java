// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the conversation list page an IMKit hands out. It
// shows the account's conversations through the bound conversation-list UI advice, asks the operation advice
// on a tap or long press, and follows the conversation service and the contact cache.
package com.alibaba.mobileim.kit.conversation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the kit's conversations in views built in code. The whole list is reloaded on resume, on
 * every conversation or contact-cache change, and on pull to refresh. A tap the operation advice
 * does not take opens a chat only for a one-to-one conversation. A long press it does not take
 * offers only deleting the conversation.
 */
public class ConversationListFragment extends Fragment implements IYWConversationListener, IYWContactCacheUpdateListener {
    private YWIMKit kit;
    private IMConversationListUI ui;
    private IMConversationListOperation operation;
    private YWContactHeadLoadHelper helper;
    private final List<YWConversation> items = new ArrayList<>();
    private BaseAdapter adapter;
    private View titleView;

    public static ConversationListFragment newInstance(String userId, String appKey) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("app_key", appKey);
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kit = YWAPI.getIMKitInstance(getArguments().getString("user_id"), getArguments().getString("app_key"));
        ui = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class);
        if (ui == null) ui = new IMConversationListUI(null);
        operation = AdviceBinder.getAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, IMConversationListOperation.class);
        if (operation == null) operation = new IMConversationListOperation(null);
        helper = new YWContactHeadLoadHelper(this, kit, ui);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (ui.getCustomBackgroundResId() != 0) root.setBackgroundResource(ui.getCustomBackgroundResId());
        if (!ui.needHideTitleView(this)) {
            titleView = ui.getCustomConversationListTitle(this, context, inflater);
            if (titleView == null) titleView = text(context, "消息");
            root.addView(titleView);
        }
        if (!ui.needHideNullNetWarn(this) && !isNetworkAvailable(context)) {
            TextView warn = text(context, "当前网络不可用");
            warn.setBackgroundColor(0xFFFFE0B2);
            root.addView(warn);
        }
        FrameLayout body = new FrameLayout(context);
        root.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        ListView list = new ListView(context);
        adapter = new ConversationAdapter();
        list.setAdapter(adapter);
        View empty = ui.getCustomEmptyViewInConversationUI(context);
        if (empty == null) empty = text(context, "暂无会话");
        body.addView(empty);
        list.setEmptyView(empty);
        if (ui.getPullToRefreshEnabled()) {
            final SwipeRefreshLayout refresh = new SwipeRefreshLayout(context);
            refresh.addView(list);
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    ui.setCustomTitleProgressBar(ConversationListFragment.this, titleView, true);
                    reload();
                    refresh.setRefreshing(false);
                    ui.setCustomTitleProgressBar(ConversationListFragment.this, titleView, false);
                }
            });
            body.addView(refresh);
        } else {
            body.addView(list);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWConversation conversation = items.get(position);
                if (!operation.onItemClick(ConversationListFragment.this, conversation)
                        && conversation.getConversationBody() instanceof YWP2PConversationBody) {
                    YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
                    startActivity(kit.getChattingActivityIntent(body.getContact().getUserId(), body.getContact().getAppKey()));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final YWConversation conversation = items.get(position);
                if (!operation.onConversationItemLongClick(ConversationListFragment.this, conversation)) {
                    new AlertDialog.Builder(getActivity())
                            .setItems(new String[]{"删除会话"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    kit.getConversationService().deleteConversation(conversation);
                                }
                            }).show();
                }
                return true;
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ui.onActivityCreated(savedInstanceState, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        kit.getConversationService().addConversationListener(this);
        kit.getContactService().addContactCacheUpdateListener(this);
        reload();
        ui.onResume(this);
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
        ui.onDestroy(this);
    }

    @Override
    public void onItemUpdated() {
        reload();
    }

    @Override
    public void onFriendCacheUpdate(String userId, String appKey) {
        reload();
    }

    private void reload() {
        items.clear();
        items.addAll(kit.getConversationService().getConversationList());
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        return view;
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Each row sits in a frame of its own, which a pinned conversation colours. */
    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return ui.getCustomItemViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type = ui.getCustomItemViewType(items.get(position));
            return type >= 0 && type < ui.getCustomItemViewTypeCount() ? type : ui.getCustomItemViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YWConversation conversation = items.get(position);
            FrameLayout frame = convertView instanceof FrameLayout ? (FrameLayout) convertView : new FrameLayout(parent.getContext());
            View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
            View row = ui.getCustomItemView(ConversationListFragment.this, conversation, old,
                    ui.getCustomItemViewType(conversation), helper, parent);
            if (row != old) {
                frame.removeAllViews();
                frame.addView(row);
            }
            frame.setBackgroundColor(conversation.isTop() ? Color.parseColor(ui.getCustomTopConversationColor()) : Color.TRANSPARENT);
            return frame;
        }
    }
}
