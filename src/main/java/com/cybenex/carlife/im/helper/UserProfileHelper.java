/*
 * Installs the app's handling of contact avatars and profile display into the IM SDK's contact
 * service. initProfileCallback reads the kit stored by IMUtils, so it takes effect only when
 * called after IMUtils.init; with no kit it does nothing. It sets a head-click listener that opens
 * an app screen chosen by IMChattingPageUIAdvice.IM_OPEN_TYPE. It also sets a cross-contact
 * profile callback that answers name and avatar lookups from the static mUserInfo cache; on a miss
 * it fetches the profile asynchronously and then asks the SDK to refresh. getUserInfo exposes the
 * same cache.
 */
package com.cybenex.carlife.im.helper;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.im.advice.IMChattingPageUIAdvice;
import com.cybenex.carlife.ui.activity.CompanyDetailsActivity;
import com.cybenex.carlife.ui.activity.ForumTopicUserInfoActivity;
import com.cybenex.carlife.ui.activity.OrdersOfferDetailActivity;
import com.cybenex.carlife.ui.activity.OrdersReputationActivity;
import com.cybenex.carlife.ui.activity.RecruitTalentDetailsActivity;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserProfileHelper {

    private static final String TAG = UserProfileHelper.class.getSimpleName();
    /**
     * IM扫一扫功能，跳转到个人页面的标志
     */
    public static final String IS_CHAT_SCAN_KEY = "is_chat_scan_key";

    /********************************** 用户信息和个人页面的设置 **********************************/
    private static boolean enableUseLocalUserProfile = true;

    /**
     * 开发者可以通过SDK 实现IYWProfileCallback用于定制，为用户展示信息设置，设置完成后YW SDK将自动回调此接口传入相关信息以便于开发者展示信息。
     */
    public static void initProfileCallback() {
        if (enableUseLocalUserProfile) {
        YWIMKit imKit = IMUtils.getIMKit();
        if (imKit != null) {
            final IYWContactService contactManager = imKit.getContactService();

            contactManager.setContactHeadClickListener(new IYWContactHeadClickListener() {

                /**
                 * 点击Contact头像的回调
                 *
                 * @param fragment 回调返回的fragment用于startActivity
                 * @param conversation 当前的会话
                 * @param userId 头像点击的用户id
                 * @param appKey userId对应的appkey
                 * @param isConversationListPage 是否是在会话列表页点击
                 */
                @Override
                public void onUserHeadClick(Fragment fragment, YWConversation conversation, String userId, String appKey, boolean isConversationListPage) {
                    // Avatar clicks on the conversation list only log. Otherwise only single-chat
                    // conversations are routed, and group chats return without action.
                    if (!isConversationListPage) {
                        if (conversation.getConversationType() == YWConversationType.P2P) {
                            // IM_OPEN_TYPE picks the target screen: 2 opens company details, 1 a
                            // talent resume, 3 a forum user page, 4 an offer detail and 5 a
                            // reputation page; any other value opens nothing. Every branch except
                            // 3 skips the current user's own avatar by comparing the clicked id
                            // with the app's IM user id.
                            if (IMChattingPageUIAdvice.IM_OPEN_TYPE == 2) { // 暗网
                                if (!userId.equals(MyApplication.getApplication().getmIMUserId())) {
                                    // Passes the clicked IM user id as the page's id extra, along
                                    // with the chat flag.
                                    Intent intent = new Intent(fragment.getActivity(), CompanyDetailsActivity.class);
                                    intent.putExtra("ali_id", userId);
                                    intent.putExtra(IS_CHAT_SCAN_KEY, true);
                                    fragment.getActivity().startActivity(intent);
                                }
                            } else if (IMChattingPageUIAdvice.IM_OPEN_TYPE == 1) {  // 招聘
                                if (!userId.equals(MyApplication.getApplication().getmIMUserId())) {
                                    Intent intent = new Intent(fragment.getActivity(), RecruitTalentDetailsActivity.class);
                                    intent.putExtra("resume_id_param_key_key", userId);
                                    intent.putExtra(IS_CHAT_SCAN_KEY, true);
                                    fragment.getActivity().startActivity(intent);
                                }
                            } else if (IMChattingPageUIAdvice.IM_OPEN_TYPE == 3) {  // 主题
                                // This branch has no own-avatar check, so clicking one's own
                                // avatar in this mode also opens the forum user page.
                                Intent topicIntent = new Intent(fragment.getActivity(), ForumTopicUserInfoActivity.class);
                                topicIntent.putExtra("ali_id", userId);
                                fragment.getActivity().startActivity(topicIntent);
                            } else if (IMChattingPageUIAdvice.IM_OPEN_TYPE == 4) {  // 问答
                                if (!userId.equals(MyApplication.getApplication().getmIMUserId())) {
                                    Intent intent = new Intent(fragment.getActivity(), OrdersOfferDetailActivity.class);
                                    // The same user id goes under a different extra key for each
                                    // screen: "ali_id", "resume_id_param_key_key" or "id", and
                                    // this screen also gets "from_avatar".
                                    intent.putExtra("id", userId);
                                    intent.putExtra("from_avatar", true);
                                    fragment.getActivity().startActivity(intent);
                                }
                            }else if(IMChattingPageUIAdvice.IM_OPEN_TYPE == 5) {  // 悬赏令
                                if (!userId.equals(MyApplication.getApplication().getmIMUserId())) {
                                    Intent intent = new Intent(fragment.getActivity(), OrdersReputationActivity.class);
                                    intent.putExtra("id", userId);
                                    fragment.getActivity().startActivity(intent);
                                }
                            }
                        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
                            return;
                        }
                    } else {
                        Timber.d("onUserHeadClick: 点击了首页最近联系人头像");
                    }
                }

                /**
                 * 点击群组头像的回调
                 */
                @Override
                public void onTribeHeadClick(Fragment fragment, YWConversation conversation, long tribeId) {
                    // Group and custom-conversation avatar clicks only show a toast naming the
                    // clicked id.
                    MyToast.showToast("你点击了群 " + tribeId + " 的头像");
                }

                /**
                 * 点击自定义会话的头像回调
                 */
                @Override
                public void onCustomHeadClick(Fragment fragment, YWConversation conversation) {
                    MyToast.showToast("你点击了自定义会话 " + conversation.getConversationId() + " 的头像");
                }
            });


            contactManager.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
                @Override
                public IYWContact onFetchContactInfo(String userId, String appKey) {
                    Timber.d("im_: setCrossContactProfileCallback.onFetchContactInfoInfo: userId = %s, appKey = %s", userId, appKey);
                    IYWContact userInfo = null;

                    // isNeedSpecialHandleAccount returns true for every account, so each lookup
                    // goes through the cache path below.
                    if (isNeedSpecialHandleAccount(userId, appKey)) {
                        userInfo = mUserInfo.get(userId);
                        if (userInfo != null) {
                            Timber.d("im_: onFetchContactInfoInfo @profile: onFetchContactInfo Hit! userInfo = %s", userInfo);
                        } else {
                            //先返回一个占位的用户信息
                            userInfo = new UserInfo("未知对象", null, userId, appKey);
                            // The placeholder is cached before the fetch starts. Lookups that
                            // arrive while the fetch is running get the placeholder and start no
                            // second fetch for the same id.
                            mUserInfo.put(userId, userInfo);

                            List<String> uids = new ArrayList<>();
                            uids.add(userId);
                            Timber.d("im_: onFetchContactInfoInfo @profile: onFetchContactInfo Not-Hit! fetchUserProfile = %s", userId);
                            //后台拉取profile信息后用notifyContactProfileUpdate通知刷新界面
                            contactManager.fetchUserProfile(uids, appKey, new IWxCallback() {
                                @Override
                                public void onSuccess(Object... result) {
                                    // A null or empty result, or an empty list, removes the
                                    // placeholder, so the next lookup for this id misses and
                                    // fetches again.
                                    if (result == null || result.length <= 0) {
                                        mUserInfo.remove(userId);
                                        return;
                                    }
                                    // Only the first profile is used, because exactly one id was
                                    // requested.
                                    List<YWProfileInfo> infos = (List<YWProfileInfo>) result[0];
                                    if (infos.size() <= 0) {
                                        mUserInfo.remove(userId);
                                        return;
                                    }
                                    YWProfileInfo profileInfo = infos.get(0);

                                    // The new contact keeps the requested userId and appKey and
                                    // takes its nick and icon from the profile.
                                    IYWContact contact = new UserInfo(profileInfo.nick,
                                            profileInfo.icon, userId, appKey);

                                    // The placeholder under the requested id is removed and the
                                    // real contact is stored under the profile's own userId. When
                                    // the two ids match, for example both u1, the entry for u1
                                    // simply changes from placeholder to real data.
                                    mUserInfo.remove(userId);
                                    mUserInfo.put(profileInfo.userId, contact);
                                    Timber.d("im_: onFetchContactInfoInfo: notifyContactProfileUpdate contact = %s", contact.toString());
                                    // Notifies with the contact's id, which is the requested
                                    // userId, so the SDK refreshes the display for the id it asked
                                    // about.
                                    contactManager.notifyContactProfileUpdate(contact.getUserId(), appKey);
                                }

                                @Override
                                public void onError(int code, String info) {
                                    Timber.d("im_: fetchUserProfile.onError: code = %s, info = %s", code, info);
                                    // A failed fetch also drops the placeholder, so a later lookup
                                    // retries instead of keeping "未知对象".
                                    mUserInfo.remove(userId);
                                }

                                @Override
                                public void onProgress(int progress) {

                                }
                            });
                        }
                    }

                    // Returns the cached or placeholder contact. It is null only when
                    // isNeedSpecialHandleAccount returns false.
                    return userInfo;
                }

                @Override
                public void updateContactInfo(Contact contact) {
                    Timber.d("setCrossContactProfileCallback.updateContactInfo: contact.userId = %s", contact.getUserId());
                }

                @Override
                public Intent onShowProfileActivity(String userId, String appKey) {
                    return null;
                }

            });

        }

        }
    }

    /**
     * Returns true for every account. A false result would make onFetchContactInfo return null for
     * that account without caching or fetching anything.
     */
    private static boolean isNeedSpecialHandleAccount(String userid, String appkey) {
        /**
         * 对于各种类型的帐号都可以通过这个方法来判断是否需要使用SDK默认的处理逻辑，
         * 如果true就不需要走SDK默认处理逻辑，而是用开发者在onFetchContactInfo中返回的用户信息（如姓名和头像路径）
         */
        boolean needSpecialHandle = true;
        return needSpecialHandle;
    }

    /**
     * Returns the cache map itself rather than a copy, so changes made by callers affect what
     * onFetchContactInfo returns.
     */
    public static Map<String, IYWContact> getUserInfo() {
        return mUserInfo;
    }

    /**
     * A plain HashMap keyed by IM user id and shared between lookups and fetch callbacks. An entry
     * is added on a miss, then replaced or removed when the fetch answers.
     */
    private static Map<String, IYWContact> mUserInfo = new HashMap<>();

    /**
     * A minimal IYWContact returned to the SDK from onFetchContactInfo, holding a nickname, avatar
     * path, user id and app key.
     */
    private static class UserInfo implements IYWContact {

        private String mAvatarPath;  //头像路径
        private String mUserId;   //用户userId
        private String mUserNick; //昵称 显示名称
        private String mAppKey;
        private int mLocalResId;

        public UserInfo(String nick, String avatarPath, String userId, String appkey) {
            mLocalResId = 0;
            mUserNick = nick;
            mAvatarPath = avatarPath;
            mUserId = userId;
            mAppKey = appkey;
        }

        //返回用户头像地址，设置了本地资源id时返回资源id
        @Override
        public String getAvatarPath() {
            // mLocalResId is private and is set only to 0 in the constructor, so this always
            // returns mAvatarPath, which is null for a placeholder.
            return mLocalResId != 0 ? "" + mLocalResId : mAvatarPath;
        }

        //返回用户昵称
        @Override
        public String getShowName() {
            return mUserNick;
        }

        //返回用户userId,跟IM SDK的userId一致
        @Override
        public String getUserId() {
            return mUserId;
        }

        @Override
        public String getAppKey() {
            return mAppKey;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "mUserNick='" + mUserNick + '\'' +
                    ", mAvatarPath='" + mAvatarPath + '\'' +
                    ", mUserId='" + mUserId + '\'' +
                    ", mAppKey='" + mAppKey + '\'' +
                    ", mLocalResId=" + mLocalResId +
                    '}';
        }
    }

}
