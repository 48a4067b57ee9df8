package com.cybenex.carlife.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.service.MyPushIntentService;
import com.cybenex.carlife.ui.activity.MainActivity;
import com.cybenex.carlife.ui.activity.MessageActivity;
import com.cybenex.carlife.ui.fragment.recruit.RecruitLoadingFragment;
import com.cybenex.carlife.utils.DataSharedPerferences;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class HTabMessageFragment2 extends HTabBaseFragment {
	@Bind(R.id.noticeAlertLabelTV) TextView mTvSys;
	@Bind(R.id.noticeAlertView) View mVSys;
	@Bind(R.id.orders_red_view) View mVOrders;
	@Bind(R.id.orders_count) TextView mTvOrders;
	@Bind(R.id.tv_bar_title) TextView mTitle;
	@Bind(R.id.tv_no_content) TextView mTvNo;
	@Bind(R.id.rl_no_content) RelativeLayout mRlNoContent;
	@Bind(R.id.iv_bar_back) ImageView mBack;
	Fragment conversation = null;
	Fragment loadingFragment;
	FragmentManager fm = getFragmentManager();
	private ArrayList<PushMsgData> mDatas;
	private MsgBeanManager msgBeanManager;
	private AddMsgReceiver mReceive;

	@Override public void init() {
		mDatas = new ArrayList<>();
		msgBeanManager = MsgBeanManager.getInstance(getContext());
		mReceive = new AddMsgReceiver();
		getContext().registerReceiver(mReceive, new IntentFilter("ADD_MSG"), MyPushIntentService.MESSAGE_PERMISSION, null);
		loadingFragment = new RecruitLoadingFragment();
		fm = getFragmentManager();
		initView();
	}

	@Deprecated @OnClick({ R.id.orders_msg, R.id.topMsgBtLayout }) public void OnClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.topMsgBtLayout://系统通知
				intent = new Intent(getContext(), MessageActivity.class);
				intent.putExtra("message_type", MessageActivity.TYPE_SYS);
				startActivity(intent);
				break;
			case R.id.orders_msg://订单通知
				intent = new Intent(getContext(), MessageActivity.class);
				intent.putExtra("message_type", MessageActivity.TYPE_ORDERS);
				startActivity(intent);
				break;
		}
	}

	private void initView() {
		mBack.setVisibility(View.GONE);
		mTitle.setText("消息");
	}

	public static boolean isReLogin = false;

	@Override public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && init) {
			FragmentTransaction ft = fm.beginTransaction();
			try {
				if (!TextUtil.isEmpty(MyApplication.getApplication().getToken())) {
					if (isReLogin) {
						isReLogin = false;
						if (conversation != null) {
							ft.remove(conversation);
						}

						conversation = IMUtils.getIMKit().getConversationFragment();
						ft.add(R.id.recruitEntryFL, conversation, "conversationFragment");
					} else {
						if (conversation == null) {
							conversation = IMUtils.getIMKit().getConversationFragment();
						}
						if (conversation.isAdded()) {
							ft.show(conversation);
						} else {
							ft.add(R.id.recruitEntryFL, conversation, "conversationFragment");
						}
					}
					ft.commitAllowingStateLoss();
					mRlNoContent.setVisibility(View.GONE);
				} else {

					if (conversation != null) {
						ft.remove(conversation);
						ft.commitAllowingStateLoss();
						conversation = null;
					}
					mRlNoContent.setVisibility(View.VISIBLE);
					mTvNo.setText("还没有会话哦，快去找人聊聊吧!");
				}
			} catch (Exception e) {
				if (conversation != null) {
					ft.remove(conversation);
					ft.commitAllowingStateLoss();
					conversation = null;
				}
				mRlNoContent.setVisibility(View.VISIBLE);
				mTvNo.setText("还没有会话哦，快去找人聊聊吧!");
				e.printStackTrace();
			}
			getCount();
		}
	}

	@Override public void onResume() {
		super.onResume();
		getCount();
	}

	private void getCount() {
		mDatas.clear();
		int orders = 0;
		int sys = 0;
		String phone = DataSharedPerferences.getString("user_phone", "");
		mDatas = (ArrayList<PushMsgData>) msgBeanManager.getHisMsgList(0, Integer.MAX_VALUE,
				phone);
		for (int i = 0; mDatas != null && i < mDatas.size(); i++) {
			if (mDatas.get(i).getType() == 2 && mDatas.get(i).getIs_read() == 0) {
				orders++;
			} else if (mDatas.get(i).getType() != 2 && mDatas.get(i).getIs_read() == 0) {
				if (sys == 0 && mDatas.get(i).getType() == 1) {
					mTvSys.setText("您有新的聊吧消息");
				} else if (sys == 0 && mDatas.get(i).getType() != 1) {
					mTvSys.setText("您有新的系统消息");
				}
				sys++;
			}
		}
		if (sys > 0) {
			mVSys.setVisibility(View.VISIBLE);
		} else {
			mVSys.setVisibility(View.GONE);
			mTvSys.setText("暂无系统消息");
		}
		if (orders > 0) {
			mVOrders.setVisibility(View.VISIBLE);
			mTvOrders.setText("您有新的订单消息");
		} else {
			mVOrders.setVisibility(View.GONE);
			mTvOrders.setText("暂无订单消息");
		}
		if (mActivity instanceof MainActivity) {
			((MainActivity) mActivity).getCount();
		}
	}

	@Override public int getFragmentLayout() {
		return R.layout.htab_msg2_layout;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		getContext().unregisterReceiver(mReceive);
	}
	
	public class AddMsgReceiver extends BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			String action = intent.getStringExtra("action");
			if ("ADD_MSG".equals(intent.getAction())) {
				if (action != null && action.equals("delete")) {
					Log.e("删除", "delete");
				} else {
					PushMsgData bean = (PushMsgData) intent.getSerializableExtra("message");
					if (bean != null && bean.getType() == 1) {
						mTvSys.setText("您有新的聊吧消息");
						mVSys.setVisibility(View.VISIBLE);
					} else if (bean != null && bean.getType() == 2) {
						mTvOrders.setText("您有新的订单消息");
						mVOrders.setVisibility(View.VISIBLE);
					} else if (bean != null) {
						mTvSys.setText("您有新的系统消息");
						mVSys.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
