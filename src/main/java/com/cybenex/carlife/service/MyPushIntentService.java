/*
 * Handles Umeng push messages: the JSON body is parsed into a UMessage, and its extra map is
 * turned into a PushMsgData record stamped with id, type, time, text and the stored user phone.
 * The record is then broadcast in-app, and a notification is shown for logged-in users. It is
 * saved when a phone is known, and a click is reported to Umeng. onMessage does the parsing and
 * dispatch and calls showNotification only when a login token exists. Any exception along the way
 * is caught and logged, so a malformed push is dropped.
 */
package com.cybenex.carlife.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.db_.data_manager.MsgBeanManager;
import com.cybenex.carlife.model.fastjson.FastJsonHelper;
import com.cybenex.carlife.model.message.PushMsgData;
import com.cybenex.carlife.ui.activity.CommonWebViewActivity;
import com.cybenex.carlife.ui.activity.ForumAllCommentActivity;
import com.cybenex.carlife.ui.activity.ForumTopicDetailsActivity;
import com.cybenex.carlife.ui.activity.OrdersDetailsActivity;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.umeng.common.message.Log;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

/**
 * 全局的PushIntentService，处理友盟推送消息
 */
public class MyPushIntentService extends UmengBaseIntentService {
    private static final String TAG = MyPushIntentService.class.getName();
    /**
     * Broadcast without a permission, and only when the push asks for an account refresh.
     */
    public static final String REFRESH_COUNT_TAG = "REFRESH_COUNT";
    /** Held by this app alone (signature): its message broadcasts are sent and received with it. */
    public static final String MESSAGE_PERMISSION = "com.cybenex.carlife.permission.MESSAGE";

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // Preferences must be initialised before user_phone is read below.
        DataSharedPerferences.InitDataShared(getApplicationContext());
        try {
            String message = intent.getStringExtra("body");
            // A body that is not valid JSON throws here and ends in the catch block.
            UMessage msg = new UMessage(new JSONObject(message));
            Log.d(TAG, "message=" + message);      //消息体
            Log.d(TAG, "custom=" + msg.custom);    //自定义消息的内容
            Log.d(TAG, "title=" + msg.title);      //通知标题
            Log.d(TAG, "text=" + msg.text);        //通知内容
            Map<String, String> extra = msg.extra;
            // The "data" extra holds the message fields; message_id and type arrive as separate
            // strings, and a non-numeric value makes parseInt throw, dropping the whole message.
            PushMsgData item = FastJsonHelper.deserialize(extra.get("data"), PushMsgData.class);
            item.setMessage_id(Integer.parseInt(extra.get("message_id")));
            item.setType(Integer.parseInt(extra.get("type")));
            // The receive time is kept as epoch milliseconds in decimal string form, not as a
            // formatted date.
            item.setDate(String.valueOf(System.currentTimeMillis()));
            item.setMessage(msg.text);
            // Falls back to an empty phone, which later skips saving the message.
            item.setPhone(DataSharedPerferences.getString("user_phone", ""));
            Intent intent1;
            //是否需要刷新账户消息,如果是则发送广播刷新
            if (item.getRefresh_account() == 1) {
                intent1 = new Intent();
                intent1.setAction(REFRESH_COUNT_TAG);
                getApplicationContext().sendBroadcast(intent1);
            }
            //发广播到消息中心,如果有的话就刷新UI,没有就作罢
            intent1 = new Intent();
            // The whole record travels as an extra so the message centre can add it without
            // reloading storage.
            intent1.putExtra("message", item);
            intent1.setAction("ADD_MSG");
            //是否是登陆状态,登陆状态就需要发广播,游客就不需要
            if (!TextUtils.isEmpty(MyApplication.getApplication().getToken())) {
                // Only receivers holding MESSAGE_PERMISSION get this broadcast; guests with no
                // token get neither it nor a notification.
                getApplicationContext().sendBroadcast(intent1, MESSAGE_PERMISSION);
                showNotification(context, msg, item);
            }
            //需要在登陆状态下保存该消息
            if (!TextUtils.isEmpty(item.getPhone())) {
                // Saving depends on the stored phone, not on the token checked above.
                MsgBeanManager.getInstance(getApplicationContext()).saveAndUpdateMsg(item);
            }
            //开发者按照自己的需求自己处理消息
            boolean isClickOrDismissed = true;
            if (isClickOrDismissed) {
                //由用户点击消息
                UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
            } else {
                //由用户忽略消息
                UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Builds a tap target from the message type and posts it as a sound-and-vibrate notification
     * titled with a fixed greeting.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showNotification(Context context, UMessage msg, PushMsgData item) {
        //点击通知数去指定页面
        Intent intentAct = new Intent();
        intentAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // Type 1 with a comment id opens the comment list for that post; type 1 otherwise opens
        // the topic with the whole record. Type 2 opens the order, and type 4 opens the web view
        // for the news id. Any other type leaves the intent without a target class.
        if (item.getType() == 1) {
            if (item.getComments_id() > 0) {
                intentAct.setClass(context, ForumAllCommentActivity.class);
                bundle.putInt("id", item.getPosts_id());
                bundle.putInt("fid", item.getComments_id());
            } else {
                intentAct.setClass(context, ForumTopicDetailsActivity.class);
                bundle.putSerializable("message", item);
            }

        } else if (item.getType() == 2) {
            intentAct.setClass(context, OrdersDetailsActivity.class);
            bundle.putInt("id", item.getOrder_id());
        } else if (item.getType() == 4) {
            intentAct.setClass(context, CommonWebViewActivity.class);
            intentAct.putExtra("is_share_key", 0);
            intentAct.putExtra("type_key", 2000);
            intentAct.putExtra("post_id", item.news_id);
        }
        // For type 4 the extras are set on the intent directly, so this bundle is empty then.
        intentAct.putExtras(bundle);
        //通知到通知栏
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each push
        // overwrites the extras of the previous one.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intentAct,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);
        builder.setSmallIcon(R.mipmap.ic_launcher);//设置状态栏内的小图标
        builder.setWhen(System.currentTimeMillis());//设置时间发生时间
        builder.setContentTitle("温馨提示");//设置通知栏标题
        builder.setContentText(msg.text);
        builder.setTicker(msg.text); //通知首次出现在通知栏，带上升动画效果的
        builder.setAutoCancel(true);//设置通知被点击一次是否自动取消
        //向通知添加声音和振动效果
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        Notification notification = builder.build();
        // Fixed id 0 makes each new notification replace the one before it.
        nm.notify(0, notification);
    }
}
