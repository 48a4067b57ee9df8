/*
 * Customizes the OpenIM chat page. For one-to-one chats it keeps a per-pair "where was this chat
 * opened from" label and a creator id in a server key-value config store, and it builds a title
 * bar that shows the peer's nickname or real name. The static IM_OPEN_TYPE is the shared state
 * behind this. On resume, a nonzero value is written to the server, while zero starts an
 * asynchronous read that may set it once responses arrive. onDestroy resets it to 0 and clears
 * positionBean. Both participants derive the same keys through jointAliId, and the label is also
 * cached in IMConversationListUICustomAdvice.typeLabelMap for the conversation list.
 */
package com.cybenex.carlife.im.advice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingBizService;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.chat.presenter.ChattingDetailPresenter;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.disklru.DiskLruCacheManager;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.model.BaseObject;
import com.cybenex.carlife.model.RealNickNameResult;
import com.cybenex.carlife.model.SettingBean;
import com.cybenex.carlife.model.SettingModule;
import com.cybenex.carlife.model.recruit.RecruitItems;
import com.cybenex.carlife.net.VolleyManager;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.ui.activity.RecruitChatSetActivity;
import com.cybenex.carlife.utils.Timber;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

public class IMChattingPageUIAdvice extends IMChattingPageUI {

	/** 用于记录聊天界面以什么方式打开 IM （1, 2：求职招聘，3：聊吧，4, 5：抢单，0：未设置） */
	public static int IM_OPEN_TYPE;

	/** 招聘岗位信息 */
	public static RecruitItems positionBean;

	/** 标题栏姓名的重试 Handler 及当前页面的标题视图 */
	private final Handler mNameRetryHandler = new Handler(Looper.getMainLooper());
	/**
	 * Title view of the page currently shown. getRealNickName compares its target view with this
	 * field and stops retrying once they differ. That happens when onDestroy sets the field to
	 * null or a newer getCustomTitleView call replaces it.
	 */
	private TextView mNameView;
	
	public IMChattingPageUIAdvice(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState, Fragment f, YWConversation conversation){
		super.onActivityCreated(savedInstanceState, f, conversation);
		Timber.d("IMChattingPageUIAdvice.onActivityCreated");
	}

	@Override
	public void onResume(Fragment f, YWConversation conversation) {
		super.onResume(f, conversation);
		Timber.d("IMChattingPageUIAdvice.onResume");
		// Only P2P conversations take part in label syncing; tribe and other conversation types
		// skip both branches.
		if (conversation.getConversationType() == YWConversationType.P2P) {
			// A nonzero IM_OPEN_TYPE means the open type is already known on this side, so it is
			// uploaded as a label plus a creator record. Zero means it is unknown, so it is
			// fetched, and IM_OPEN_TYPE may change later from a network callback.
			if (IM_OPEN_TYPE != 0) {
				// 服务器保存当前会话来源类型
				setIMOpenFromTypeLabel(conversation);
				// 保存格式化后的聊天双方aliId组合
				saveCreatorAliId(conversation);
			} else {
				// 从服务端获取当前会话的 "来源类型" 标签
				getIMOpenFromTypeLabel(conversation);
			}
		}
	}

	/**
	 * Orders the two ids with String.compareTo so the result does not depend on which side builds
	 * it. For example, ("b","a") and ("a","b") both give "a-b". Equal ids compare as 0 and take
	 * the second branch, which gives the same string. A null argument throws NullPointerException.
	 */
	public static String jointAliId(String sourceId, String otherId){
		return sourceId.compareTo(otherId) < 0 ? sourceId + "-" + otherId: otherId + "-" + sourceId;
	}
	
	/** 设置IM聊天来源类型标签 */
	private void setIMOpenFromTypeLabel(final YWConversation conversation) {
		// Short user id of the peer, taken from the conversation id; the pair key is built from it
		// and the logged-in IM user id.
		final String targetAliId = AccountUtils.getShortUserID(conversation.getConversationId());
		
		final SettingBean settingBean = new SettingBean();
		// 构建格式化后的标签对象key  aliId1-aliId2,  其中 aliId1 < aliId2
		settingBean.key = jointAliId(targetAliId, MyApplication.getApplication().getmIMUserId());
		// Types 1 and 2 map to one label, as do 4 and 5, so the label alone does not say who
		// created the chat. saveCreatorAliId stores that separately under a suffixed key.
		settingBean.value = getIMTypeLabel(IM_OPEN_TYPE);

		// The local cache is updated before the PUT is sent, so the conversation list shows the
		// label even if the request later fails.
		IMConversationListUICustomAdvice.typeLabelMap.put(settingBean.key, settingBean.value);
		
		final String url = "https://m.app.example/v2/app/config/set?token=" + MyApplication.getApplication().getToken();
		// A PUT whose JSON body is the serialized SettingBean (key and value). Success or failure
		// is only logged, and the request is never retried.
		BaseVolleyRequest<BaseObject> baseVR = new BaseVolleyRequest<BaseObject>(Request.Method.PUT, url, BaseObject.class, new Response.Listener<BaseObject>() {
			@Override
			public void onResponse(BaseObject result) {
				if (result != null && result.isReturnSuccess()) {
					Timber.d("设置聊天来源类型成功: " + settingBean.toString());
				} else {
					Timber.d("设置聊天来源类型失败");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Timber.d("设置聊天来源类型失败" + "(网络异常)");
			}
		}).setRequestBody(new Gson().toJson(settingBean));
		VolleyManager.addToRequestQueue(baseVR, UUID.randomUUID().toString());
	}

	/** 返回标签类型 */
	private String getIMTypeLabel(int imOpenType) {
		// Only called when IM_OPEN_TYPE is nonzero. Any value outside 1–5 falls to default and
		// yields an empty label, which would still be sent and cached.
		switch (imOpenType) {
			case 1: // 求职招聘
			case 2:
				return "求职招聘";
			case 3: // 闲聊
				return "聊吧";
			case 4: // 抢单
			case 5:
				return "抢单";
			default:
				return "";
		}
	}

	/** 从服务端获取IM聊天来源类型标签 */
	private void getIMOpenFromTypeLabel(final YWConversation conversation) {
		final String targetAliId = AccountUtils.getShortUserID(conversation.getConversationId());
		final String key = jointAliId(targetAliId, MyApplication.getApplication().getmIMUserId());
		String labelUrl = "https://m.app.example/v2/app/config/get?token=" + MyApplication.getApplication().getToken() + "&key=" + key;

		BaseVolleyRequest<SettingModule> baseVR = new BaseVolleyRequest<SettingModule>(labelUrl, SettingModule.class, new Response.Listener<SettingModule>() {
			@Override
			public void onResponse(SettingModule result) {
				Timber.d("getIMTypeLabel: result = %s", result);
				// A response counts only if it succeeded and carries a non-empty value. Otherwise
				// IM_OPEN_TYPE stays 0, and getRealNickName will then show the nickname.
				if (result != null && result.isReturnSuccess() && result.data != null && !TextUtils.isEmpty(result.data.value)) {
					// 获取到"业务类型"标签
					Timber.d("获取聊天来源类型成功: " + result.data.value);

					// 根据标签获取服务端存储的 创建者aliId
					getCreatorAliId(result.data.value, targetAliId);

					// Cached under the same pair key that setIMOpenFromTypeLabel uses, so both
					// paths fill one map entry per chat pair.
					IMConversationListUICustomAdvice.typeLabelMap.put(key, result.data.value);
				} else {
					Timber.d("获取聊天来源类型失败");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Timber.d("获取聊天来源类型失败" + "(网络异常)");
			}
		});
		VolleyManager.addToRequestQueue(baseVR, UUID.randomUUID().toString());
	}

	/** 获取服务端存储的 创建者aliId */
	private void getCreatorAliId(String typeLabel, final String targetAliId) {
		String keyUrl;
		String selfAliId = MyApplication.getApplication().getmIMUserId();
		String key = jointAliId(targetAliId, selfAliId);
		// The label picks the suffix of the creator key. Any other label, "聊吧" included, needs no
		// creator lookup, so the type becomes 3 right away without a second request.
		if ("求职招聘".equals(typeLabel)) {
			keyUrl = key + "-job";
		} else if ("抢单".equals(typeLabel)) {
			keyUrl = key + "-grab";
		} else {
			// 闲聊
			IM_OPEN_TYPE = 3;
			return;
		}

		BaseVolleyRequest<SettingModule> baseVR = new BaseVolleyRequest<SettingModule>("https://m.app.example/v2/app/config/get" + "?token=" + MyApplication.getApplication().getToken() + "&key=" + keyUrl, SettingModule.class, new Response.Listener<SettingModule>() {
			@Override
			public void onResponse(SettingModule result) {
				Timber.d("getIMTypeLabel: result = %s", result);
				if (result != null && result.isReturnSuccess() && result.data != null && !TextUtils.isEmpty(result.data.value)) {
					// 获取到"业务类型"创建者aliId成功
					Timber.d("获取creatorAliId成功: " + result.data.value);
					
					// The branch is chosen from the key echoed back in the response, not from
					// typeLabel. For example, data key "a-b-grab" with a value equal to the peer
					// id gives 5. The same key with the caller's own id gives 4.
					if (result.data.key.endsWith("-grab")) {
						// 抢单
						if (targetAliId.equals(result.data.value)) {
							// The peer being the stored creator maps to 5 here and to 2 for job
							// chats. These are the inverse of the value choices in
							// saveCreatorAliId.
							IM_OPEN_TYPE = 5;
						} else {
							IM_OPEN_TYPE = 4;
						}
					} else {
						// 求职招聘
						if (targetAliId.equals(result.data.value)) {
							IM_OPEN_TYPE = 2;
						} else {
							IM_OPEN_TYPE = 1;
						}
					}
				} else {
					Timber.d("获取creatorAliId失败");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Timber.d("获取creatorAliId失败" + "(网络异常)");
			}
		});
		VolleyManager.addToRequestQueue(baseVR, UUID.randomUUID().toString());
	}
	
	/** 保存aliId组合及对应的创建者aliId */
	private void saveCreatorAliId(final YWConversation conversation) {
		final SettingBean settingBean = new SettingBean();
		final String targetAliId = AccountUtils.getShortUserID(conversation.getConversationId());
		final String selfAliId = MyApplication.getApplication().getmIMUserId();

		// Types 5 and 2 store the peer as creator, and 4 and 1 store the caller. For example, self
		// "a", peer "b" and type 4 give key "a-b-grab" with value "a". Type 3 and any other value
		// write nothing.
		if (IM_OPEN_TYPE == 5) {
			// 抢单，创建者为聊天对象
			settingBean.key = jointAliId(targetAliId, selfAliId) + "-grab";
			settingBean.value = targetAliId;
		} else if (IM_OPEN_TYPE == 4) {
			// 抢单，创建者为自己
			settingBean.key = jointAliId(targetAliId, selfAliId) + "-grab";
			settingBean.value = selfAliId;
		} else if (IM_OPEN_TYPE == 2) {
			// 求职招聘，创建者为聊天对象
			settingBean.key = jointAliId(targetAliId, selfAliId) + "-job";
			settingBean.value = targetAliId;
		} else if (IM_OPEN_TYPE == 1) {
			// 求职招聘，创建者为自己
			settingBean.key = jointAliId(targetAliId, selfAliId) + "-job";
			settingBean.value = selfAliId;
		} else {
			// 其它联系人...
			return;
		}

		// Same config-set endpoint and PUT body format as setIMOpenFromTypeLabel. Only the key
		// carries the "-job" or "-grab" suffix.
		final String url = "https://m.app.example/v2/app/config/set?token=" + MyApplication.getApplication().getToken();
		BaseVolleyRequest<BaseObject> baseVR = new BaseVolleyRequest<BaseObject>(Request.Method.PUT, url, BaseObject.class, new Response.Listener<BaseObject>() {
			@Override
			public void onResponse(BaseObject result) {
				if (result != null && result.isReturnSuccess()) {
					Timber.d("设置聊天对象类型成功: " + settingBean.toString());
				} else {
					Timber.d("设置聊天对象类型失败");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Timber.d("设置聊天对象类型失败" + "(网络异常)");
			}
		}).setRequestBody(new Gson().toJson(settingBean));
		VolleyManager.addToRequestQueue(baseVR, UUID.randomUUID().toString());
	}
	
	@Override
	public void onStart(Fragment f, Intent intent,
			ChattingDetailPresenter presenter) {
		super.onStart(f, intent, presenter);
		Timber.d("IMChattingPageUIAdvice.onStart");
	}

	@Override
	public boolean onBackPressed(Fragment f){
		Timber.d("IMChattingPageUIAdvice.onBackPressed");
		return super.onBackPressed(f);
	}

	@Override
	public void onDestroy(Fragment fragment, YWConversation conversation) {
		super.onDestroy(fragment, conversation);
		Timber.d("IMChattingPageUIAdvice.onDestroy(fragment, conversation)");
		// Drops pending name retries queued on the shared handler, so no request fires after the
		// page is gone. Nulling mNameView makes responses still in flight skip scheduling a new
		// retry.
		mNameRetryHandler.removeCallbacksAndMessages(null);
		mNameView = null;
		// Reset so that the next chat opened without a preset type reads its label from the server
		// instead of reusing this one.
		if (IM_OPEN_TYPE != 0) {
			IM_OPEN_TYPE = 0;
		}
		if (positionBean != null) {
			positionBean = null;
		}
	}
	
	@Override
	public int getMsgBackgroundResId(YWConversation conversation, YWMessage msg, boolean self) {
		// The message subtype picks the bubble drawable by side. Subtypes 0, 2, 17 and 66 get the
		// plain talk bubble, 1 and 3 get the picture bubble, and 8 gets the comment bubble. All
		// others fall back to the superclass.
		int type = msg.getSubType();
		int bg_res = 0;
		switch (type) {
			case 0:
			case 2:
				bg_res = self ? R.drawable.im_talk_pop_r_bg : R.drawable.im_talk_pop_l_bg;
				break;
			case 1:
			case 3:
				bg_res = self ? R.drawable.im_talk_pic_pop_r_bg : R.drawable.im_talk_pic_pop_l_bg;
				break;
			case 8:
				bg_res = self ? R.drawable.aliwx_comment_r_bg : R.drawable.aliwx_comment_l_bg;
				break;
			case 66:
			case 17:
				bg_res = self ? R.drawable.im_talk_pop_r_bg : R.drawable.im_talk_pop_l_bg;
				break;
			default:
				bg_res = super.getMsgBackgroundResId(conversation, msg, self);
		}
		return bg_res;
	}
	
	@Override
	public boolean needRoundChattingImage() {
		return true;
	}
	
	@Override
	public float getRoundRadiusDps() {
		return 9f;
	}
	
	@Override
	public int getChattingBackgroundResId(){
		return 0;
	}
	
	@Override
	public boolean needHideTitleView(Fragment f, YWConversation conversation) {
		return false;
	}
	
	@Override
	public View getCustomTitleView(final Fragment fragment, final Context context, LayoutInflater inflater, final YWConversation conversation) {
		// Inflating against a throwaway RelativeLayout with attachToRoot false lets the layout's
		// root parameters be resolved without attaching the view anywhere.
		View bar_right = inflater.inflate(R.layout.titlebar_include_right, new RelativeLayout(context), false);

		TextView tv_showName = (TextView) bar_right.findViewById(R.id.tv_bar_title);
		// Must be set before getRealNickName runs, because its retry guard compares against this
		// field.
		mNameView = tv_showName;
		String ali_id = AccountUtils.getShortUserID(conversation.getConversationId());
		// 显示 昵称 或 真实姓名
		getRealNickName(ali_id, tv_showName);

		ImageView iv_left = (ImageView) bar_right.findViewById(R.id.iv_bar_back);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back arrow forwards to the hosting activity's back handling.
				fragment.getActivity().onBackPressed();
			}
		});

		ImageView iv_right = (ImageView) bar_right.findViewById(R.id.iv_bar_right);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageDrawable(fragment.getResources().getDrawable(R.drawable.selector_btn_setting_white));
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only P2P chats open the settings screen, passing the conversation id as an
				// extra. A click in a tribe conversation does nothing.
				if (conversation.getConversationType() == YWConversationType.Tribe) {
					// 群组功能
				} else if (conversation.getConversationType() == YWConversationType.P2P) {
					Intent intent = new Intent(context, RecruitChatSetActivity.class);
					intent.putExtra("conversation_id_key", conversation.getConversationId());
					context.startActivity(intent);
				}
			}
		});

		return bar_right;
	}

	/** 获取聊天对象的昵称或真实姓名，失败时每秒重试 */
	private void getRealNickName(final String ali_id, final TextView showTV) {
		// Retries go through the one instance-wide handler, so a single removeCallbacksAndMessages
		// in onDestroy cancels all of them.
		final Handler mHandler = mNameRetryHandler;

		StringBuilder urlBuilder = new StringBuilder("https://m.app.example/").append("v2/user/name");
		urlBuilder.append("?token=").append(MyApplication.getApplication().getToken());
		urlBuilder.append("&key=").append(ali_id);

		BaseVolleyRequest<RealNickNameResult> baseVR = new BaseVolleyRequest<RealNickNameResult>(urlBuilder.toString(), RealNickNameResult.class, new Response.Listener<RealNickNameResult>() {
			@Override
			public void onResponse(RealNickNameResult result) {
				if (result != null && result.isReturnSuccess() && result.data != null && !result.data.isEmpty()) {
					// The name shown depends on IM_OPEN_TYPE when the response arrives. Types 0
					// and 3 show nick_name, and 1, 2, 4 and 5 show real_name. Only the first entry
					// of data is used.
					if (IM_OPEN_TYPE == 0 || IM_OPEN_TYPE == 3) {
						showTV.setText(result.data.get(0).nick_name);
					} else {
						showTV.setText(result.data.get(0).real_name);
					}
				} else {
					// 请求失败
					if (showTV != mNameView) return;
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getRealNickName(ali_id, showTV);
						}
					}, 1000);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// A network error retries on the same 1000 ms schedule and with the same guard as
				// an unsuccessful reply.
				if (showTV != mNameView) return;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getRealNickName(ali_id, showTV);
					}
				}, 1000);
			}
		});
		VolleyManager.addToRequestQueue(baseVR, UUID.randomUUID().toString());
	}
	
	@Override
	public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage msg) {
		Toast.makeText(fragment.getActivity(), "你点击了该按钮~", Toast.LENGTH_SHORT).show();
		return false;
	}
	
	@Override
	public String getImageSavePath(Fragment fragment, YWMessage msg) {
		// Saved images go to an "/openim-cache" directory resolved by DiskLruCacheManager from the
		// application context.
		return DiskLruCacheManager.getDiskCacheDir(MyApplication.getApplication().getApplicationContext(), "/openim-cache").getAbsolutePath();
	}
	
	@Override
	public int getDefaultHeadImageResId() {
		return R.drawable.no_photo;
	}
	
	@Override
	public boolean isNeedRoundRectHead() {
		return false;
	}
	
	@Override
	public int getRoundRectRadius() {
		return 0;
	}
	
	@Override
	public View getChattingFragmentCustomViewAdvice(Fragment fragment, Intent intent) {
		return null;
	}
	
	@Override
	public boolean isUseChattingCustomViewAdvice(Fragment f, Intent intent) {
		return false;
	}

	@Deprecated
	private void receiveTribeMsg(YWTribe tribe, final View view) {
		// The success callback posts the view change to a main-looper Handler, so it runs on the
		// UI thread whatever thread delivers the callback. Errors and progress are ignored.
		final IWxCallback cb = new IWxCallback() {
			@Override
			public void onSuccess(Object... results) {
				final Handler mHandler = new Handler(Looper.getMainLooper());
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// ui线程中执行
						view.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void onError(int errCode, String description) {

			}

			@Override
			public void onProgress(int progress) {

			}
		};
		IMUtils.getIMKit().getIMCore().getTribeService().unblockTribe(tribe, cb);
	};
	
	// 重写以下方法，不做任何操作，不会执行父类方法
	@Override
	public void modifyRightItemParentViewAfterSetValue(YWMessage msg, RelativeLayout rightItemParentView, Fragment fragment, YWConversation conversation) {
	}

	@Override
	public void modifyLeftItemParentViewAfterSetValue(YWMessage msg, RelativeLayout leftItemParentView, Fragment fragment, YWConversation conversation) {
	}
	
	@Override
	public boolean needHideChattingReplyBar() {
		return super.needHideChattingReplyBar();
	}
	
	@Override
	public boolean needHideChattingReplyBar(YWConversation conversation) {
		return super.needHideChattingReplyBar(conversation);
	}
	
	@Override
	public boolean needHideFaceView() {
		return super.needHideFaceView();
	}
	
	@Override
	public boolean needHideVoiceView() {
		return super.needHideVoiceView();
	}
	
	@Override
	public int getCustomChattingReplyBarHeight() {
		return super.getCustomChattingReplyBarHeight();
	}
	
	@Override
	public int getCustomChattingInputEditTextHeight() {
		return super.getCustomChattingInputEditTextHeight();
	}

	@Override
	public int getFaceViewBgResId() {
		return super.getFaceViewBgResId();
	}
	
	@Override
	public int getExpandViewCheckedBgResId() {
		return super.getExpandViewCheckedBgResId();
	}
	
	@Override
	public int getExpandViewUnCheckedBgResId() {
		return super.getExpandViewUnCheckedBgResId();
	}

	@Override
	public int getSendButtonBgId() {
		return R.drawable.common_blue_bt_drawable;
	}
	
	@Override
	public int getVoiceViewBgResId() {
		return super.getVoiceViewBgResId();
	}

	@Override
	public int getKeyboardViewBgResId() {
		return super.getKeyboardViewBgResId();
	}
	
	@Override
	public boolean onlySupportAudio() {
		return false;
	}

	@Override
	public void onCustomDrawRecordButton(Canvas canvas, RecordButton button) {
		// Runs on each custom draw. It resets the blue background and switches the label between
		// "release to send" and "hold to talk" by the button's long-press state.
		button.setBackgroundResource(R.drawable.common_blue_bt_drawable);
		if (button.isLongPress()) {
			button.setText("松开  发送");
		} else {
			button.setText("按住  说话");
		}
	}

	@Override
	public void onSetAudioContentImage(ImageView gifImage, int chatItemLayout, int position) {
	}

	@Override
	public List<YWInputViewPlugin> adjustCustomInputViewPlugins(Fragment fragment, YWConversation conversation, List<YWInputViewPlugin> pluginItems) {
		// The input plugin list is returned unchanged.
		return pluginItems;
	}
	
	@Override
	public void onInitFinished(IMChattingBizService bizService) {
		if (bizService != null) {
			WeakReference<IMChattingBizService> bizServiceRef = new WeakReference<IMChattingBizService>(bizService);
		}

	}
	
	@Override
	public int getCustomTextColor(YWConversation conversation, boolean isSelf, int position) {
		return super.getCustomTextColor(conversation, isSelf, position);
	}
}
