/*
 * Shows the current user's stored push messages in a list and lets the user clear them. The int
 * extra under TYPE_KEY picks the view: messages of type 2 for TYPE_ORDERS, or all other types for
 * any other value. init reads that type, registers a receiver for "ADD_MSG" broadcasts guarded by
 * the push service's permission, and builds the adapter. onResume reloads and filters the full
 * history each time the screen returns. The receiver prepends pushed messages to mDatas, the
 * single list that the adapter, receiver and clear dialog all read and change.
 */
package com.cybenex.carlife.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.service.MyPushIntentService;
import com.cybenex.carlife.ui.adapter.SysMsgAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DataSharedPerferences;

import java.util.ArrayList;

public class MessageActivity extends BaseNetCompatActivity {


    @Bind(R.id.rv_sys_msg)
    RecyclerView mRvMsg;
    @Bind(R.id.iv_bar_back)
    ImageView mIvBack;
    @Bind(R.id.tv_bar_right)
    TextView mRight;
    @Bind(R.id.rl_no_content)
    RelativeLayout mNoContent;
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    private SysMsgAdapter mAdapter;
    private ArrayList<PushMsgData> mDatas;
    private MsgBeanManager msgBeanManager;
    /**
     * Holds TYPE_SYS, TYPE_ORDERS, or 0 when the extra is absent; only TYPE_ORDERS changes
     * behaviour, so 0 acts like the system view.
     */
    private int mType;

    public static final int TYPE_SYS = 100;
    public static final int TYPE_ORDERS = 200;
    public static final String TYPE_KEY = "message_type";

    @Override
    public void init() {
        mType = getIntent().getIntExtra(TYPE_KEY, 0);
        mReceive = new AddMsgReceiver();
        // Only senders holding MESSAGE_PERMISSION can reach this receiver; the registration is
        // undone in onDestroy.
        registerReceiver(mReceive, new IntentFilter("ADD_MSG"), MyPushIntentService.MESSAGE_PERMISSION, null);
        msgBeanManager = MsgBeanManager.getInstance(mContext);
        mDatas = new ArrayList<>();
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps repeated resumes from stacking duplicate copies of the history.
        mDatas.clear();
        // With no token, an empty list is shown and the clear button is hidden.
        if (TextUtils.isEmpty(MyApplication.getApplication().getToken())) {
            mAdapter.setmDatas(mDatas);
            mNoContent.setVisibility(View.VISIBLE);
            mRight.setVisibility(View.GONE);
        } else {
            // The stored phone number scopes the history to one user; an empty default is passed
            // on unchanged if none is saved.
            String phone = DataSharedPerferences.getString("user_phone", "");
            // Offset 0 with Integer.MAX_VALUE as the count loads the whole stored history in one
            // call.
            ArrayList<PushMsgData> datas = (ArrayList<PushMsgData>) msgBeanManager.getHisMsgList(0, Integer.MAX_VALUE, phone);
            // For example, stored types [2, 1, 2] give two rows in the orders view and one row in
            // any other view; a null result gives none.
            if (mType == TYPE_ORDERS) {
                for (int i = 0; datas != null && i < datas.size(); i++) {
                    if (datas.get(i).getType() == 2) {
                        mDatas.add(datas.get(i));
                    }
                }
            } else {
                for (int i = 0; datas != null && i < datas.size(); i++) {
                    if (datas.get(i).getType() != 2) {
                        mDatas.add(datas.get(i));
                    }
                }
            }
            mNoContent.setVisibility(mDatas.size() > 0 ? View.GONE : View.VISIBLE);
            mRight.setVisibility(mDatas.size() > 0 ? View.VISIBLE : View.GONE);
            mAdapter.setmDatas(mDatas);
            mRvMsg.scrollTo(0, 0);
        }

        // This final check sets placeholder and clear-button visibility for both branches from the
        // resulting list size.
        if (mDatas != null && mDatas.size() > 0) {
            mNoContent.setVisibility(View.GONE);
            mRight.setVisibility(View.VISIBLE);
        } else {
            mRight.setVisibility(View.GONE);
            mNoContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_sys_message;
    }

    private void initView() {
        if (mType == TYPE_ORDERS) {
            mBarTitle.setText("订单消息");
        } else {
            mBarTitle.setText("系统消息");
        }
        mRight.setText("清空");
        // The adapter is built on mDatas, so every later change to this list is pushed through
        // setmDatas.
        mAdapter = new SysMsgAdapter(mDatas, mContext);
        mRvMsg.setAdapter(mAdapter);
        mRvMsg.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.tv_bar_right})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_bar_right:
                final WarningDialog dialog = new WarningDialog();
                dialog.setMessage("确认清空系统消息？");
                dialog.setmEnsure("确认");
                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog warningDialog, int position) {
                        switch (position) {
                            case 0: // cancel
                                dialog.dismiss();
                                break;
                            case 1: // ensure
                                // Only the currently displayed, already filtered messages are
                                // collected, so in the orders view other message types stay
                                // stored.
                                ArrayList<String> dates = new ArrayList<>();
                                for (int i = 0; i < mDatas.size(); i++) {
                                    // Each message_id is turned into a string because
                                    // deleteMsgList takes string ids.
                                    dates.add(mDatas.get(i).getMessage_id() + "");
                                }
                                msgBeanManager.deleteMsgList(dates);
                                mDatas.clear();
                                mAdapter.setmDatas(mDatas);
                                mNoContent.setVisibility(View.VISIBLE);
                                mRight.setVisibility(View.GONE);
                                // The "delete" extra tells receivers this is a removal. This
                                // activity's own receiver only logs it and leaves the already
                                // emptied list alone.
                                Intent intent = new Intent();
                                intent.setAction("ADD_MSG");
                                intent.putExtra("action", "delete");
                                mContext.sendBroadcast(intent, MyPushIntentService.MESSAGE_PERMISSION);
                                break;
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "delete_msg");
                break;

        }
    }

    private AddMsgReceiver mReceive;

    public class AddMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getStringExtra("action");
            if ("ADD_MSG".equals(intent.getAction())) {
                // A "delete" broadcast carries no message, so it must not reach the branch that
                // reads the "message" extra.
                if (action != null && action.equals("delete")) {
                    Log.e("删除", "delete");
                } else {
                    PushMsgData bean = (PushMsgData) intent.getSerializableExtra("message");
                    // A size below 1 means the empty placeholder is showing, so the list and clear
                    // button are revealed before the first entry is added.
                    if (mDatas.size() < 1) {
                        mNoContent.setVisibility(View.GONE);
                        mRight.setVisibility(View.VISIBLE);
                    }
                    // Inserting at index 0 keeps the newest message at the top, matching the
                    // scroll to 0 after a reload.
                    mDatas.add(0, bean);
                    mAdapter.setmDatas(mDatas);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver registered in init stops broadcasts from reaching a destroyed
        // activity and its views.
        unregisterReceiver(mReceive);
    }
}
