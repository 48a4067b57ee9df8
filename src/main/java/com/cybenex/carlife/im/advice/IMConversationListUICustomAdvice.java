/*
 * Customizes the IMKit conversation-list page. It hides the built-in title in favour of a custom
 * bar, supplies an empty-state view, turns search off and turns pull-to-refresh on. P2P and Tribe
 * rows use the app's own layout, bound through ViewHolder1, and every other row type is delegated
 * to the kit's default. Each bind of a custom row clears the source label and starts a config
 * request for it. On success, that request caches the label in the static typeLabelMap, shows a
 * badge, and then starts a second request that replaces the displayed name. Both callbacks compare
 * the conversation id stored as the name view's tag, so a row recycled for another conversation is
 * not overwritten. Both requests also need a login token, and without one they only show a toast.
 */
package com.cybenex.carlife.im.advice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.alibaba.mobileim.utility.IMUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.model.RealNickNameResult;
import com.cybenex.carlife.model.SettingModule;
import com.cybenex.carlife.net.VolleyManager;
import com.cybenex.carlife.net.request.BaseVolleyRequest;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * IMKit的会话列表页UI自定义切面，关联特定Pointcut构造。
 */
public class IMConversationListUICustomAdvice extends IMConversationListUI {
    private static final String TAG = IMConversationListUICustomAdvice.class.getSimpleName();

    /**
     * These three fields are filled lazily by initSmilyManager, and only on its first call, while
     * smilyManager is still null.
     */
    IMSmilyCache smilyManager;
    private int contentWidth;
    int defaultSmilySize = 0;
    /**
     * Custom row view types are 0 for P2P and 1 for Tribe. getCustomItemViewType and
     * getCustomItemView must agree on these values.
     */
    private final int[] viewTypeArray = {0,1};//自定义会话类型ViewType：单聊、群聊
    private Map<String, CharSequence> mSmilyContentCache = new HashMap<String, CharSequence>();

    // Map<ali_id_im_id,type>
    public static Map<String, String> typeLabelMap = Maps.newHashMap();

    public IMConversationListUICustomAdvice(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public boolean needHideTitleView(Fragment fragment) {
        return true;
    }

    @Override
    public boolean needHideNullNetWarn(Fragment fragment) {
        return false;
    }

    /**
     * 开启下拉刷新
     */
    @Override
    public boolean getPullToRefreshEnabled() {
        return true;
    }

    /**
     * 群会话的默认头像
     */
    @Override
    public int getTribeConversationHead(Fragment fragment, YWConversation conversation) {
        return R.drawable.no_photo;
    }

    /**
     * 置顶会话的背景色
     */
    @Override
    public String getCustomTopConversationColor() {
        return "#e1f5fe";
    }

    /**
     * 关闭会话搜索
     */
    @Override
    public boolean enableSearchConversations(Fragment fragment) {
        return false;
    }

    /**
     * 自定义标题
     *
     * @param fragment           会话列表所在的Fragment
     * @param context            上下文
     * @param inflater           用于加载标题布局
     * @return View 标题根View
     */
    @Override
    public View getCustomConversationListTitle(Fragment fragment, Context context, LayoutInflater inflater) {
        // Inflating against a throwaway RelativeLayout with attach set to false keeps the layout
        // params from the XML without adding the view to any parent.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.titlebar_no_right, new RelativeLayout(context),false);
        view.setBackgroundColor(Color.parseColor("#00b4ff"));
		TextView titleView = (TextView) view.findViewById(R.id.tv_bar_title);
        ImageView ivback = (ImageView) view.findViewById(R.id.iv_bar_back);
        ivback.setVisibility(View.GONE);
        titleView.setText("消息");
        return view;
    }

    @Override
    public void onDestroy(Fragment fragment) {
        super.onDestroy(fragment);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
        super.onActivityCreated(savedInstanceState, fragment);
    }

    @Override
    public void onResume(Fragment fragment) {
        super.onResume(fragment);
    }

    /**
     * 设置自定义标题时，如果有显示进度条，需要处理的逻辑
     *
     * @param fragment           会话列表所在的Fragment
     * @param mCustomTitleView   getCustomConversationListTitle() 中的根View
     * @param isVisible          当前是否有进度条在加载中
     */
    @Override
    public void setCustomTitleProgressBar(Fragment fragment, View mCustomTitleView, boolean isVisible) {

    }


    /**
     * 会话列表为空时显示的页面
     * @param context getContext
     * @return View
     */
    @Override
    public View getCustomEmptyViewInConversationUI(Context context) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.common_no_content_layout, null);
        TextView tv_no_content = ((TextView) view
                .findViewById(R.id.tv_no_content));
        tv_no_content.setText("还没有会话哦，快去找人聊聊吧!");
        return view;        
    }
    
    /**
     * 返回自定义的背景图片资源
     * @return resID，这里返回0
     */
    @Override
    public int getCustomBackgroundResId() {
        return 0;
    }

    /**
     * @return int 返回自定义ViewType的个数
     */
    @Override
    public int getCustomItemViewTypeCount() {
        // Evaluates to 2, one for each entry in viewTypeArray.
        return viewTypeArray.length;
    }

    /**
     * 单聊和群聊使用自定义View类型，其余走默认实现
     *
     * @param conversation    <p> {@link YWConversation}
     * @return 自定义View类型
     */
    @Override
    public int getCustomItemViewType(YWConversation conversation) {
        // Maps P2P to 0 and Tribe to 1, and asks super for every other type. A value from super
        // that equals 0 or 1 would be rendered with the custom layout in getCustomItemView.
        return (conversation.getConversationType() == YWConversationType.P2P) ?
                viewTypeArray[0] : conversation.getConversationType() == YWConversationType.Tribe ? viewTypeArray[1]:super.getCustomItemViewType(conversation);
    }

    public class ViewHolder1 {
        TextView conversationName;//会话名
        TextView conversationContent;
        TextView mTime;
        TextView unread;
        ImageView mPhoto;
        TextView mType;
    }


    /**
     * 单聊和群聊使用自定义的item布局，其余调用super方法以处理默认功能实现
     *
     * @param fragment           会话列表所在的Fragment
     * @param conversation   <p> {@link YWConversation}
     * @param convertView        可复用的旧View
     * @param customViewType     用于获取自定义Item的Layout类型
     * @param helper             头像加载工具
     * @param parent    The parent that this view will eventually be attached to
     * @return 根View
     */
    @Override
    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int customViewType, YWContactHeadLoadHelper helper, ViewGroup parent) {
        View view;
        //当你定义AdapterViewType的时候，必须使用如下的方式进行判断Layout的选择

        if (customViewType != viewTypeArray[0] && customViewType != viewTypeArray[1]){
            view = super.getCustomItemView(fragment, conversation, convertView, customViewType, helper, parent);
        }else {
            ViewHolder1 viewHolder1;
            // A fresh row is inflated and its holder is stored as the view's tag. A recycled row
            // reuses that tag, which is only ever set to a ViewHolder1 on this path.
            if (convertView == null) {
                LayoutInflater layoutInflator = LayoutInflater.from(fragment.getActivity());
                viewHolder1 = new ViewHolder1();
                convertView = layoutInflator.inflate(
                        R.layout.list_item_recent_chat, parent,false);
                viewHolder1.conversationName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder1.conversationContent = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder1.mTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder1.unread = (TextView) convertView.findViewById(R.id.unread);
                viewHolder1.mType = (TextView) convertView.findViewById(R.id.tv_type);
                viewHolder1.mPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
                convertView.setTag(viewHolder1);
            } else {
                viewHolder1 = (ViewHolder1) convertView.getTag();
            }

            YWIMKit imKit = IMUtils.getIMKit();
            // The badge is hidden first because a recycled row may still show the previous
            // conversation's count. For example, 0 stays hidden, 5 shows "5" and 150 shows "99+".
            viewHolder1.unread.setVisibility(View.GONE);
            int unreadCount = conversation.getUnreadCount();
            if (unreadCount > 0) {
                viewHolder1.unread.setVisibility(View.VISIBLE);
                if (unreadCount > 99) {
                    viewHolder1.unread.setText("99+");
                } else {
                    viewHolder1.unread.setText(String.valueOf(unreadCount));
                }
            }

            String nick;
            IYWContact contact;
            if (conversation.getConversationType() == YWConversationType.P2P) {
                // For P2P, the contact's show name is tried first, then the profile's show name,
                // then the profile's user id. If the profile lookup returns null, nick stays
                // empty.
                YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
                nick = conversationBody.getContact().getShowName();
                if (TextUtils.isEmpty(nick)) {
                    contact = IMUtils.getIMKit().getContactService().
                        getContactProfileInfo(conversationBody.getContact().getUserId(), conversationBody.getContact().getAppKey());
                    if(contact != null){
                        if(!TextUtils.isEmpty(contact.getShowName())){
                            nick = contact.getShowName();
                        }else{
                            nick = contact.getUserId();
                        }
                    }
                }

            } else { //群聊
                YWTribeConversationBody tribeConversationBody = (YWTribeConversationBody) conversation.getConversationBody();
                nick = tribeConversationBody.getTribe().getTribeName();
            }
                viewHolder1.conversationName.setText(nick);
            // The conversation id stored as this tag is how both network callbacks tell whether
            // the row still shows the same conversation.
            viewHolder1.conversationName.setTag(conversation.getConversationId());

            viewHolder1.mType.setText("");
            viewHolder1.mType.setVisibility(View.GONE);
            // Fires one network request per bind; the callbacks write into this holder later, and
            // skip the write if the row has been recycled meanwhile to show another conversation.
            getIMTypeLabel(conversation,viewHolder1);
            // The latest message time is formatted relative to the IM server's time, not the
            // device clock.
            viewHolder1.mTime.setText(IMUtil.getFormatTime(
                    conversation.getLatestTimeInMillisecond(), imKit.getIMCore().getServerTime()));
            viewHolder1.conversationContent.setText(conversation.getLatestContent());

            // The avatar is loaded by the kit's head-load helper for this conversation.
            helper.setHeadView(viewHolder1.mPhoto,conversation);

			return convertView;
        }

        // Only rows of non-custom types reach here, carrying the view built by super.
        return view;
    }

	/**
	 * 获取IM的来源类型，并更新标签和显示的名字
	 * @param conversation 会话
	 * @param holder1 item的ViewHolder
	 */
	private void getIMTypeLabel(final YWConversation conversation, final ViewHolder1 holder1) {
		// Without a token no request is made, so the label stays hidden because the caller cleared
		// it before this call.
		if(TextUtils.isEmpty(MyApplication.getApplication().getToken())){
			MyToast.showToast("登录已失效");
			return;
		}
		// The cache and config key combines the peer's short user id, derived from the
		// conversation id, with the current user's IM id.
		final String targetAliId = AccountUtils.getShortUserID(conversation.getConversationId());
		final String key =
						IMChattingPageUIAdvice.jointAliId(targetAliId, MyApplication.getApplication().getmIMUserId());
		StringBuilder builder = new StringBuilder("https://api.backend.example/v2/app/config/get?");
		builder.append("token="+MyApplication.getApplication().getToken());
		builder.append("&key="+key);
		BaseVolleyRequest<SettingModule> mVolleyRequest = new BaseVolleyRequest<SettingModule>(builder.toString()
				, SettingModule.class, new Response.Listener<SettingModule>() {
			@Override
			public void onResponse(SettingModule result) {
				Timber.d("getIMTypeLabel: result = %s",result);
				// A null result, a failed return, missing data or an empty value all leave the row
				// unchanged.
				if (result == null || !result.isReturnSuccess() || result.data == null || TextUtils.isEmpty(result.data.value)) {
					Timber.d("获取聊天来源类型失败");
					return;
				}else {
					Timber.d("获取聊天来源类型成功: "+result.data.value);
					// The label is cached in the static map before the recycle check, so it is
					// stored even if the row now shows another conversation.
					typeLabelMap.put(key,result.data.value);
					// If the holder was rebound to a different conversation while the request was
					// in flight, its tag no longer matches, and both the badge and the name lookup
					// are skipped.
					if (!conversation.getConversationId().equals(holder1.conversationName.getTag())) {
						return;
					}
					setTypeLabelUI(holder1.mType,result.data.value);
					// The label is passed on to choose which name field replaces the displayed
					// name. It is never empty here because of the check above.
					getRealNickName(AccountUtils.getShortUserID(conversation.getConversationId()),holder1.conversationName,result.data.value);

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Timber.d("获取聊天来源类型失败(网络异常)");
			}
		});
		// Each request is queued under a fresh random UUID tag, so requests do not share a tag.
		VolleyManager.addToRequestQueue(mVolleyRequest, UUID.randomUUID().toString());
	}

    private void setTypeLabelUI(TextView mType,String typeLabel) {
        // The view is made visible before the switch. An unrecognized label keeps it visible
        // without changing its text or background.
        mType.setVisibility(View.VISIBLE);

        switch (typeLabel) {
            case "求职招聘":
                mType.setBackgroundResource(R.drawable.shape_corner);
                mType.setText(typeLabel);
                break;
            case "抢单":
                mType.setBackgroundResource(R.drawable.shape_chat_orders_type);
                mType.setText(typeLabel);
                break;
            case "聊吧":
                mType.setBackgroundResource(R.drawable.shape_chat_forum_type);
                mType.setText(typeLabel);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the user's name records and writes one of them into showTV when the response
     * arrives.
     */
    private void getRealNickName(String ali_id, final TextView showTV, final String typeLabel) {
        if(TextUtils.isEmpty(MyApplication.getApplication().getToken())){
            MyToast.showToast("登录已失效");
            return;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.backend.example/v2/user/name");
        urlBuilder.append("?token=").append(MyApplication.getApplication().getToken());
        urlBuilder.append("&key=").append(ali_id);
        final Handler dataRefreshHandler = new Handler(Looper.getMainLooper());
        // The view's tag is captured now, which is the conversation id at request time. If it
        // differs when the response arrives, the row has been recycled, and the update is skipped.
        final Object boundTag = showTV.getTag();
        BaseVolleyRequest<RealNickNameResult> mVolleyRequest =
            new BaseVolleyRequest<RealNickNameResult>(urlBuilder.toString(), RealNickNameResult.class,
                new Response.Listener<RealNickNameResult>() {
                    @Override
                    public void onResponse(RealNickNameResult result) {
                        Timber.d("onResponse: result = %s",result);
                        // Only the first record of the returned list is used, and an empty list
                        // leaves the current name in place.
                        if(result == null || !result.isReturnSuccess() || result.data == null || result.data.isEmpty()){
                            return;
                        }
                        if (boundTag != null && !boundTag.equals(showTV.getTag())) {
                            return;
                        }
                        // 非聊吧来源显示真实姓名，否则显示昵称
                        if(!TextUtils.isEmpty(typeLabel) && !"聊吧".equals(typeLabel)){
                            // Called from getIMTypeLabel with a non-empty label, this shows
                            // real_name for labels such as "抢单" and nick_name only for "聊吧".
                            showTV.setText(result.data.get(0).real_name);
                        }else{
                            showTV.setText(result.data.get(0).nick_name);
                        }
                    }
                }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Timber.d("onResponse: volleyError = %s",volleyError);
                }
            });

        VolleyManager.addToRequestQueue(mVolleyRequest, UUID.randomUUID().toString());

    }

    /**
     * Runs its body only once per instance, while smilyManager is still null.
     */
    private void initSmilyManager(Context context) {
        if(smilyManager==null) {
            smilyManager = IMSmilyCache.getInstance();
            defaultSmilySize = (int) context.getResources().getDimension(R.dimen.aliwx_smily_column_width);
            final DisplayMetrics dm = context.getResources()
                    .getDisplayMetrics();
            final int textViews = 2;
            // The available content width is the screen width minus two column margins, the head
            // size and the right margin. For example, 1080 − 2×20 − 120 − 30 = 890 px.
            contentWidth = dm.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.aliwx_column_up_unit_margin)
                    * textViews - context.getResources()
                    .getDimensionPixelSize(R.dimen.aliwx_common_head_size)
                    - context.getResources()
                    .getDimensionPixelSize(R.dimen.aliwx_message_content_margin_right);
        }
    }


}
