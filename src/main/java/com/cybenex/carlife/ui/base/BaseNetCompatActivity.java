/*
 * Abstract activity base that adds layout setup, dialogs, input-method helpers and tagged Volley
 * requests on top of BaseCompatActivity. onCreate fills the context fields, inflates the id from
 * initLayout, binds views with ButterKnife and then calls init, so subclasses can use bound views
 * inside init. Each request sent through executeRequest is queued with a tag that is also kept in
 * mNetTags. onDestroy clears pending Handler messages and then cancels every kept tag. A
 * global-layout listener on the decor view turns window height changes into soft-keyboard open and
 * close callbacks, and Volley errors close the loading dialog before showing a toast.
 */
package com.cybenex.carlife.ui.base;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.collect.Lists;
import com.cybenex.carlife.R;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.net.VolleyManager;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 使用 Volley请求网络分发
 */
public abstract class BaseNetCompatActivity extends BaseCompatActivity implements Response.ErrorListener {
    /**
     * Recomputed in onCreate; used after a life_ prefix in lifecycle logs and as the tag for
     * keyboard logs.
     */
    protected String TAG = this.getClass().getSimpleName();

    protected abstract void init();

    protected abstract int initLayout();


    protected List<String> mNetTags = Lists.newArrayList(); //所有请求的Tag 集合 退出界面时用于取消网络请求

    public MyApplication mApplication;
    public Context mContext;
    public LayoutInflater mLayoutInflater;

    public int[] refreshLayoutColors = {R.color.color_swiperefresh1,
            R.color.color_swiperefresh2,
            R.color.color_swiperefresh3,
            R.color.color_swiperefresh4};

    private WarningDialog warningDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Bound to the thread that constructs the activity; onDestroy removes every callback and
     * message posted to it.
     */
    public Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        Log.d("life_" + TAG, "onCreate()");
        mApplication = (MyApplication) getApplication();
        mContext = this;
        mLayoutInflater = getLayoutInflater();
        // setContentView must come before ButterKnife.bind, which looks views up in the inflated
        // layout. init runs last so subclass setup sees bound views.
        setContentView(initLayout());
        ButterKnife.bind(this);
        init();
    }

    /**
     * 移除软键盘监听
     */
    public void removeSoftKeyBoardVisibleListener() {
        // Removes the same listener instance that addOnSoftKeyBoardVisibleListener added; the
        // callback field stays set.
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(listener);
    }

    //软键盘打开记录
    boolean sLastVisiable = false;
    public KeyBoardVisibleChangeCallBack mChangeCallBack;

    /**
     * 注册监听软键盘 打开或关闭
     * 打开和关闭都会回调
     *
     * @param callBack
     */
    public void addOnSoftKeyBoardVisibleListener(KeyBoardVisibleChangeCallBack callBack) {
        // Only one callback is held; a later call replaces the earlier one.
        mChangeCallBack = callBack;
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Example with a 1920 px decor view and a 72 px status bar. With the keyboard shown
            // the frame may end at 1000, so displayHeight is 928, the ratio 0.48 is below 0.8, and
            // the height passed on is 1920 - 928 - 72 = 920. With it hidden the frame ends at
            // 1920, the ratio is 0.96 and the height is 0.
            Rect r = new Rect();
            //获取view的根视图
            View decorView = getWindow().getDecorView();
            //获取当前显示的应用程序的区域
            decorView.getWindowVisibleDisplayFrame(r);
            //获取显示区域的高度
            int displayHeight = r.bottom - r.top;
            //获取根视图的高度
            int height = decorView.getHeight();
            //键盘高度 = 界面高度 - 显示应用程序区域
            int keyboardHeight = height - displayHeight - r.top;
            //显示区域不足界面高度的 80% 时视为软键盘已打开
            double visiableHeight = (double) displayHeight / height;
            // A status bar alone keeps the ratio near 1, so only a large loss of visible height
            // counts as an open keyboard.
            boolean visible = visiableHeight < 0.8 ? true : false;

            Log.d(TAG, "DecorView display height = " + displayHeight);
            Log.d(TAG, "DecorView height = " + height);
            Log.d(TAG, "softKeyboard keyboardHeight = " + keyboardHeight);
            Log.d(TAG, "softKeyboard visible = " + visible);
            //监听上次软键盘开关的状态与本次是否一致 如果一致就不在回调 此处已处理了布局多次触发的情况
            if (visible != sLastVisiable && mChangeCallBack != null)
                mChangeCallBack.callBack(visible, height - displayHeight - r.top);
            // The state is stored even when no callback is set, so once one is added only a change
            // from the last seen state is reported.
            sLastVisiable = visible;
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("life_" + TAG, "onNewIntent()");
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        Log.d("life_" + TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.d("life_" + TAG, "onResume()");
        super.onResume();
    }

    public Drawable addStateListDrawable(int nomralId, int pressID, int selectedId,
                                         int disableId) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // An id of 0 or less adds no entry, so with both skipped the drawable has no states. The
        // normal image applies whenever the view is not pressed.
        if (nomralId > 0) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed},
                    getDrawableResource(nomralId));
        }
        if (pressID > 0) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    getDrawableResource(pressID));
        }
        return stateListDrawable;
    }

    /**
     * 函数功能：判断app是否处于前台
     *
     * @return 是否存在前台，true 在前台, false 不在前台
     */
    public boolean isAppOnForeground() {
        boolean isOnForeground = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        // Foreground means some running process named exactly like this package has
        // IMPORTANCE_FOREGROUND; a null process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isOnForeground = true;
                break;
            }
        }
        return isOnForeground;
    }

    /**
     * 检查设备是否缺少物理返回键或 Home 键
     */
    public boolean hasPermanentKey() {
        boolean backKeyExist = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean appSwitchKeyExist = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

        // True when the device reports lacking either a Back or a Home key, false only when both
        // exist.
        return !(backKeyExist && appSwitchKeyExist);
    }

    /**
     * 清除fragment栈
     *
     * @param fmg
     */
    public void clearAllCacheFragment(FragmentManager fmg) {
        // A null fragment list is treated as empty, and the transaction is committed even when
        // nothing was removed.
        List<Fragment> mAdds = fmg.getFragments();
        FragmentTransaction ft = fmg.beginTransaction();
        if (mAdds != null && !mAdds.isEmpty()) {
            for (Fragment fg : mAdds) {
                ft.remove(fg);
            }
        }
        ft.commit();
    }

    /**
     * 判断当前界面是否已销毁
     */
    public boolean hasDestroyed() {
        // Below API 19 isFinishing stands in, which is true once finish has been called or the
        // activity is finishing.
        if (Build.VERSION.SDK_INT >= 19) {
            return super.isDestroyed();
        } else {
            return super.isFinishing();
        }
    }

    /**
     * 显示输入法
     *
     * @param editText
     */
    public void showInputMethod(EditText editText) {
        //强制弹出输入法
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //获取焦点
        editText.requestFocus();
        //失去焦点就收回输入法
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    hideInputMethod();
            }
        });
        // Any failure while asking for the keyboard is swallowed, leaving the EditText focused but
        // with no keyboard shown.
        try {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        } catch (Exception ex) {
        }
    }

    /**
     * 隐藏输入法
     */
    public void hideInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // With no focused view getCurrentFocus returns null; the resulting exception is
                // caught and the keyboard stays as it is.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reads a static int field by name from class c; returns -1 if the field is missing or cannot
     * be read as an int.
     */
    public static int getResourceId(String name, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(name);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int getColorResource(int id) {
        return getResources().getColor(id);
    }

    public Drawable getDrawableResource(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * The tag is recorded so onDestroy can cancel it; the result is always true.
     */
    public boolean executeRequest(Request request, String sign) {
        VolleyManager.addToRequestQueue(request, sign);
        mNetTags.add(sign);
        return true;
    }

    public boolean executeRequest(Request request) {
        // A random UUID gives each untagged request its own tag, so cancelling it touches no other
        // request.
        String sign = UUID.randomUUID().toString() + "";
        return executeRequest(request, sign);
    }

    @Override
    protected void onStop() {
        Log.d("life_" + TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onPause() {
        Log.d("life_" + TAG, "onPause()");
        hideInputMethod();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d("life_" + TAG, "onDestroy()");
        // Pending posts are dropped before teardown so delayed runnables cannot run against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ButterKnife.unbind(this);

        // Every tag recorded during the activity's life is cancelled, including those whose
        // requests have already finished.
        for (String sign : mNetTags) {
            VolleyManager.cancelPendingRequests(sign);
        }
    }

    public WarningDialog createWarnDialog() {
        if (warningDialog == null)
            warningDialog = new WarningDialog();
        return warningDialog;
    }

    public ProgressDialog createProgressDialog() {
        if (mProgressDialog == null) {
            // Built with mContext, so this must run after onCreate has set that field.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setIndeterminateDrawable(getDrawableResource(R.drawable.common_progressbar_drawable));
        }
        return mProgressDialog;
    }

    public void showLoadingDialog() {
        // Calls from other threads re-post this method to the UI thread and return, so the rest
        // runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                }
            });
            return;
        }
        if (!hasDestroyed()) {
            // A dialog that is already showing is left alone, so repeated calls do not stack
            // dialogs.
            if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                createProgressDialog();
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCanceledOnTouchOutside(false);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mProgressDialog.setMessage("数据加载中...");
                    mProgressDialog.show();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.setMessage("数据加载中...");
                            mProgressDialog.show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Unlike the spinner dialog, this returns a new horizontal dialog on each call; the caller
     * must show and dismiss it.
     */
    public ProgressDialog createProgressLoadingDialog() {
        ProgressDialog pd = new ProgressDialog(mContext);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCanceledOnTouchOutside(false);
        return pd;
    }

    public void dismissLoadingDialog() {
        if (mProgressDialog != null) {
            // cancel is used rather than dismiss, so any cancel listener set on the dialog also
            // fires.
            if (Looper.myLooper() == Looper.getMainLooper())
                mProgressDialog.cancel();
            else
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.cancel();
                    }
                });
        }
    }

    public void dismissAllDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dismissAllDialog();
        NetworkResponse response = volleyError.networkResponse;
        if (response != null && response.data != null) {
            // The server body is decoded with the platform default charset and shown as is. With
            // no response or no body, a fixed network-error toast is shown.
            String msgError = new String(response.data);
            MyToast.showToast(msgError);
        } else {
            MyToast.showToast("网络异常");
        }
    }

    public interface KeyBoardVisibleChangeCallBack {
        /**
         * keyboardHeight is the decor height minus the visible frame height and its top offset, in
         * pixels.
         */
        void callBack(boolean visible, int keyboardHeight);
    }

    long startTime, endTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult: requestCode=%s, resultCode=%s, data=%s", requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
