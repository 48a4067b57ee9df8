/*
 * Hosts the recruitment module's HTabRecruitFragment in recruitEntryFL and passes it the target
 * mode from the launching intent. It rebuilds the fragment when a new intent arrives, and back
 * presses go to the fragment first.
 */
package com.cybenex.carlife.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cybenex.carlife.R;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.ui.fragment.HTabRecruitFragment;
import com.cybenex.carlife.utils.Timber;

/**
 * 描述：招聘模块入口
 */
public class RecruitEntryActivity extends BaseNetCompatActivity {

    public static final String TARGET_MODE_KEY = "target_mode_key";//视图类型标识

    /**
     * Stays -1 when the intent has no TARGET_MODE_KEY extra.
     */
    int targetMode = -1;
    FragmentManager fm;
    HTabRecruitFragment recruitFragment;

    @Override
    protected int initLayout() {
        return R.layout.activity_recruit_entry_layout;
    }

    @Override
    protected void init() {
        // Each init call creates a new fragment and sets its mode before the add transaction is
        // committed.
        recruitFragment = new HTabRecruitFragment();
        targetMode = getIntent().getIntExtra(TARGET_MODE_KEY, -1);
        recruitFragment.setTargetMode(targetMode);
        fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        if (recruitFragment.isAdded()) {
            ft.show(recruitFragment);
        } else {
            ft.add(R.id.recruitEntryFL, recruitFragment, "recruitFragment");
        }
        ft.commit();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("onNewIntent: 版本切换而来");
        // Replacing the stored intent lets init read the new mode. clearAllCacheFragment runs
        // before init adds a fresh fragment.
        setIntent(intent);
        clearAllCacheFragment(getSupportFragmentManager());
        init();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the fragment returns false.
        if (!recruitFragment.onBackPressed())
            super.onBackPressed();
    }


}
