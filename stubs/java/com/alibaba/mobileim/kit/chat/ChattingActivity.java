// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): the chat page an IMKit's getChattingActivityIntent
// opens; it holds a ChattingFragment and lets the chatting UI advice have the back key first.
package com.alibaba.mobileim.kit.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ChattingActivity extends FragmentActivity {
    private static final String TAG_FRAGMENT = "chatting";

    /** Stand-in plumbing: the chat of the account selfUserId with userId. */
    public static Intent createIntent(Context context, String selfUserId, String selfAppKey, String userId, String appKey) {
        return new Intent(context, ChattingActivity.class)
                .putExtra(ChattingFragment.EXTRA_SELF_USER_ID, selfUserId)
                .putExtra(ChattingFragment.EXTRA_SELF_APP_KEY, selfAppKey)
                .putExtra(ChattingFragment.EXTRA_USER_ID, userId)
                .putExtra(ChattingFragment.EXTRA_APP_KEY, appKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChattingFragment fragment = new ChattingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, TAG_FRAGMENT).commit();
        }
    }

    @Override
    public void onBackPressed() {
        ChattingFragment fragment = (ChattingFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
