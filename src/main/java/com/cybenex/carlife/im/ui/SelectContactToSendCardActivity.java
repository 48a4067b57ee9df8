/*
 * Lets the user pick contacts from the IM SDK's contacts fragment and hands them, with a
 * conversation, to a selection callback. A caller sets the static mConversation and then starts
 * the screen. onCreate loads the IM kit, wires the title bar and embeds the contacts fragment.
 * Tapping the right button reads the selected contacts from the fragment's adapter. When there is
 * at least one, they go with mConversation to MessageSendHelper.selectContactListener, and the
 * screen finishes.
 */
package com.cybenex.carlife.im.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.ui.contact.ContactsFragment;
import com.alibaba.mobileim.ui.contact.adapter.ContactsAdapter;
import com.cybenex.carlife.R;
import com.cybenex.carlife.im.helper.IMUtils;
import com.cybenex.carlife.im.helper.MessageSendHelper;

import java.util.List;

/**
 * 选择好友进行名片分享
 */
public class SelectContactToSendCardActivity extends FragmentActivity {
    private static final String TAG = SelectContactToSendCardActivity.class.getSimpleName();
    /**
     * Must be set by the caller before starting this activity. It is cleared when the screen
     * finishes (not when it is recreated) so a later launch cannot reuse an old conversation.
     * Being static, it supports one selection flow at a time.
     */
    public static YWConversation mConversation;
    /**
     * Set in createFragment during onCreate; the done button reads its adapter, so clicks depend
     * on onCreate having completed.
     */
    private ContactsFragment mFragment;
    private YWIMKit mIMKit;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            mConversation = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_select_contact_to_send_layout);

        //获取IMUtils提供的IMKit对象
        mIMKit = IMUtils.getIMKit();

        // Must run after mIMKit is assigned, because createFragment asks the kit for the fragment.
        initTitle();
        createFragment();

        YWLog.i(TAG, "onCreate");
    }

    private void initTitle() {
        // 左按钮
        ImageView leftButton = (ImageView) findViewById(R.id.iv_bar_back);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back arrow through the normal back handling, which finishes the
                // screen without calling the selection callback.
                onBackPressed();
            }
        });

        // title
        TextView titleView = (TextView) findViewById(R.id.tv_bar_title);
        titleView.setTextColor(Color.WHITE);
        titleView.setText("选择联系人");

        // 右按钮
        TextView rightButton = (TextView) findViewById(R.id.tv_bar_right);
        rightButton.setText("完成");
        rightButton.setTextColor(Color.WHITE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsAdapter adapter = mFragment.getContactsAdapter();
                List<IYWContact> list = adapter.getSelectedList();
                // A null or empty selection does nothing and leaves the screen open, so the
                // callback never receives an empty list.
                if (list != null && list.size() > 0) {
                    MessageSendHelper.selectContactListener
                            .onSelectCompleted(list, mConversation);

                    // Runs after the callback, so isFinishing is true in onDestroy and
                    // mConversation is cleared.
                    finish();
                }
            }
        });
    }

    private void createFragment() {
        mFragment = mIMKit.getContactsFragment();
        Bundle bundle = new Bundle();
        // The "sendCard" argument is only put into the fragment's arguments here; this class does
        // not read it back.
        bundle.putString("sendCard", "sendCard");
        mFragment.setArguments(bundle);
        // replace removes any fragment already in contact_list_container, so a recreated activity
        // shows one contacts list, not two stacked ones.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contact_list_container, mFragment).commit();
    }
}
