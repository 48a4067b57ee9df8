/*
 * Chat settings screen for one IM conversation. It reads a conversation id from the launching
 * intent and looks the conversation up through the IM kit's conversation service. A switch lets
 * the user pin or unpin that conversation, and the screen can also open the report screen or close
 * on back. init fills the service and conversation before calling initView, which reads them.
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

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.cybenex.carlife.R;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;

public class RecruitChatSetActivity extends BaseNetCompatActivity {

    /**
     * Intent extra that carries the conversation id; init reads it with getStringExtra, so an
     * absent extra gives null.
     */
    public static final String CONVERSATION_ID_KEY = "conversation_id_key";//会话ID

    @Bind(R.id.tv_bar_title)
    TextView mBarTitle;
    @Bind(R.id.sc_top)
    SwitchCompat mTop;
    private String conversationId;
    /**
     * Both stay null if the lookup in init throws.
     */
    private IYWConversationService service;
    private YWConversation conversation;

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_chat_set_layout;
    }

    private long getTribeId(String conversationId) {
        long tribeId = -1;
        try {
            if (TextUtils.isEmpty(conversationId) || TextUtils.isDigitsOnly(conversationId) || conversationId.length() <= 5) {
                tribeId = Long.parseLong(conversationId);
            } else {
                tribeId = Long.parseLong(conversationId.substring(5));
            }
        } catch (Exception e) {
            tribeId = -1;
        }
        return tribeId;
    }

    @Override
    protected void init() {
        conversationId = getIntent().getStringExtra(CONVERSATION_ID_KEY);
        // Lookup failures are printed and swallowed, so the screen still opens, possibly with
        // service and conversation left null.
        try {
            service = IMUtils.getIMKit().getConversationService();
            conversation = service.getConversationByConversationId(conversationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    @Deprecated
    private void requestData() {

    }

    private void initView() {
        mBarTitle.setText("聊天设置");

        // The switch keeps its layout default when no conversation was found.
        if (conversation != null) {
            mTop.setChecked(conversation.isTop());
        }
        // The listener is attached after setChecked, so restoring the saved pin state does not
        // call setTopConversation or removeTopConversation.
        mTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any exception here, including one thrown because init left service null, is
                // printed. The switch keeps its new position either way.
                try {
                    if (isChecked) {
                        service.setTopConversation(conversation);
                    } else {
                        service.removeTopConversation(conversation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Deprecated
    private void shieldCom() {

    }

    @Nullable
    @OnClick({R.id.iv_bar_back, R.id.rl_report})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_report:
                // Opens WorkStateActivity in report mode through the request_type extra.
                Intent reportIntent = new Intent(mContext, WorkStateActivity.class);
                reportIntent.putExtra("request_type", WorkStateActivity.RequestType.REPORT);
                startActivity(reportIntent);
                break;
            case R.id.iv_bar_back:
                finish();
                break;
        }
    }
}
