/*
 * Settings screen that shows the cache size, exposes account actions when logged in, and keeps the
 * "allow video over non-WiFi" flag. onResume refreshes the cache size on a worker thread and shows
 * or hides the account rows according to the current token. onClick dispatches on view id to
 * navigation, cache clearing and a confirmed logout. The switch stores the flag in shared
 * preferences under IS_ALLOW_PLAY_KEY: turning it on needs confirmation in a dialog, and turning
 * it off saves at once. The static saveWifiMode and readWifiMode let other screens read and write
 * the same flag.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cybenex.carlife.R;
import com.cybenex.carlife.disklru.DataClearUtil;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DataSharedPerferences;
import com.cybenex.carlife.utils.MyToast;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseNetCompatActivity {
    /**
     * Preference key for the non-WiFi playback flag; readWifiMode treats a missing entry as false.
     */
    public static final String IS_ALLOW_PLAY_KEY = "is_3g_allow_play_key";
    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.tv_clear)
    TextView mTrash;
    @Bind(R.id.swi_wifi)
    SwitchCompat switchCompat;
    @Bind(R.id.modifyInfoBtLayout)
    View modifyInfoBtLayout;
    @Bind(R.id.modifyPwdBtLayout)
    View modifyPwdBtLayout;
    @Bind(R.id.tv_quit)
    TextView mQuit;

    @Override
    protected int initLayout() {
        return R.layout.activity_settings;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The size is computed on a worker thread and handed back through mHandler, because views
        // may only be updated on the main thread.
        new Thread() {
            @Override
            public void run() {
                final String size = DataClearUtil.getAllCacheSize(mContext);
                // Skips posting once the activity is destroyed; the mTrash null check inside still
                // covers unbind clearing the field between post and run.
                if (!hasDestroyed()) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (mTrash != null) {
                                mTrash.setText(size);
                            }
                        }
                    });
                }
            }
        }.start();

        // Runs on every resume, so the rows follow a login or logout made on another screen; a
        // null or empty token hides quit, profile and password rows.
        if (!TextUtils.isEmpty(mApplication.getToken())) {
            mQuit.setVisibility(View.VISIBLE);
            modifyInfoBtLayout.setVisibility(View.VISIBLE);
            modifyPwdBtLayout.setVisibility(View.VISIBLE);
        } else {
            mQuit.setVisibility(View.GONE);
            modifyInfoBtLayout.setVisibility(View.GONE);
            modifyPwdBtLayout.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.iv_bar_back, R.id.modifyPwdBtLayout, R.id.addressManagerLayout, R.id.modifyInfoBtLayout,
            R.id.rl_clear, R.id.tv_quit, R.id.rl_about_us, R.id.rl_disclaimer_layout,})
    @Nullable
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.modifyInfoBtLayout: {
                startActivity(new Intent(mContext, PersonalMessageActivity.class));
                break;
            }
            // The break sits after the closing brace, which still ends this case.
            case R.id.modifyPwdBtLayout: {
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("tag", "exchange");
                this.startActivity(intent);
            }
            break;
            case R.id.addressManagerLayout: {
                Intent intentA = new Intent(this, AddressManageActivity.class);
                this.startActivity(intentA);
                break;
            }
            case R.id.rl_wifi:
                //切换按钮的状态
                switchCompat.setChecked(!switchCompat.isChecked());
                break;
            case R.id.rl_clear:
                DataClearUtil.cleanApplicationData(this);
                // The label is set to a fixed zero value instead of measuring the cache again.
                mTrash.setText("0.00KB");
                break;
            case R.id.rl_disclaimer_layout: {
                Intent i = new Intent(mContext, CommonWebViewActivity.class);
                i.putExtra("show_url_key", "http://m.carapp.example/index-api.php?m=html&a=copyright");
                startActivity(i);
                break;
            }
            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_quit: {
                // Logout happens only when the dialog reports state 1; any other state leaves the
                // session untouched.
                final WarningDialog wd = new WarningDialog();
                wd.setMessage("确认退出？");
                wd.setCancelBtn("取消");
                wd.setmEnsure("退出");
                wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog warningDialog, int state) {
                        if (state == 1) {
                            mApplication.logout();
                            MyToast.showToast("退出登录成功");
                            // After the toast the screen closes 300 ms later through
                            // onBackPressed.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            }, 300);

                        }
                    }
                });
                wd.show(getSupportFragmentManager(), "logout_show");
            }
        }
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * 初始化wifi 整个按钮
     */
    private void initView() {
        mBarTitle.setText("设置");
        //读取是否允许非WIFI网络播放视频
        switchCompat.setChecked(readWifiMode());
        // The listener is attached only after the saved value is applied, so restoring a true
        // value does not open the confirmation dialog.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on waits for confirmation before saving; turning off is saved
                // immediately.
                if (isChecked) {
                    alertChangeWifiMode();
                } else {
                    saveWifiMode(false);
                }
            }
        });
    }

    /**
     * 改变wifi模式执行函数
     */
    private void alertChangeWifiMode() {
        WarningDialog wd = new WarningDialog();
        wd.setTitle("提示");
        wd.setMessage("是否允许非WIFI网络可以播放视频？");
        wd.setmEnsure("允许");
        // Not cancelable, so back or outside taps cannot close it and leave the switch on with
        // nothing saved.
        wd.setCancelable(false);
        wd.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
            @Override
            public void onClick(WarningDialog warningDialog, int state) {
                if (state == 1) {
                    saveWifiMode(true);
                } else {
                    // Unchecking fires the listener again, which calls saveWifiMode(false), so a
                    // refused dialog always ends with the flag stored as false.
                    switchCompat.setChecked(false);
                }
                warningDialog.dismiss();
            }
        });
        wd.show(getSupportFragmentManager(), "alert");
    }

    /**
     * 保存wifi模式
     */
    public static void saveWifiMode(boolean isWifi) {
        // Writes the flag through DataSharedPerferences; true means playback over non-WiFi is
        // allowed.
        DataSharedPerferences.setBoolean(IS_ALLOW_PLAY_KEY, isWifi);
    }

    /**
     * 读取wifi模式
     */
    public static boolean readWifiMode() {
        // Defaults to false when nothing has been saved yet.
        return DataSharedPerferences.getBoolean(IS_ALLOW_PLAY_KEY, false);
    }

}
