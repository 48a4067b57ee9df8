/*
 * Shows the recruitment chat window: it sets the title and handles taps from the back, settings
 * and phone-exchange buttons. Its ViewBinder supplies the view fields and the click routing.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

/**
 * 描述：招聘模块的IM聊天窗口
 */
public class RecruitChatIMActivity extends BaseNetCompatActivity {

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.rv_chat)
    RecyclerView mRvChat;

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_chat_im_layout;
    }

    @Override
    protected void init() {
        initView();
    }

    private void initView() {
        mBarTitle.setText("才好人");
    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.iv_chat_set, R.id.iv_change_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat_set:
                startActivity(new Intent(this, RecruitChatSetActivity.class));
                break;
            case R.id.iv_change_phone:
                // Asks for confirmation before exchanging phone numbers. The listener dismisses
                // the dialog for both state 0 and state 1 and performs no exchange itself.
                final WarningDialog dialog = new WarningDialog();
                dialog.setMessage("是否确认要与对方交换电话？");
                dialog.setmEnsure("确认");
                dialog.setmOnClickListener(new WarningDialog.WarningDialogClickListner() {
                    @Override
                    public void onClick(WarningDialog warningDialog, int state) {
                        switch (state) {
                            case 0:
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                // The dialog is added through the support fragment manager under the tag
                // exchange_phone.
                dialog.show(getSupportFragmentManager(), "exchange_phone");
                break;
            case R.id.iv_bar_back:
                finish();
                break;
        }
    }
}
