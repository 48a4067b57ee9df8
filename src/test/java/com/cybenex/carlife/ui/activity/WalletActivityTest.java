/*
 * Opens the wallet the way a user does, from the fourth page of MainActivity's view pager, and
 * checks the push-driven red dot on the way. A broadcast with
 * MyPushIntentService.REFRESH_COUNT_TAG makes the dot visible. Tapping the wallet hides the dot,
 * stores the badge flag as false and, once the account request has answered, starts
 * WalletActivity, whose buttons each open one wallet screen.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.service.MyPushIntentService;
import com.cybenex.carlife.ui.fragment.HTabPersonalFragment;
import com.cybenex.carlife.utils.DataSharedPerferences;

import org.junit.Test;

/** Open my wallet from the personal tab, behind the pay-password gate. */
public class WalletActivityTest extends StandInTest {

    @Test
    public void theWalletShowsTheBalanceAndThePushedRedDotGoes() throws Exception {
        logIn("13800000007", "secret");
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(3);
        idle(300);
        main.sendBroadcast(new Intent(MyPushIntentService.REFRESH_COUNT_TAG));
        idle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.accountIv).getVisibility());
        click(main.findViewById(R.id.walletLayout));
        // The wallet starts only after the account request answers, so the test polls for the
        // started intent.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(View.GONE, main.findViewById(R.id.accountIv).getVisibility());
        // The flag is read with a default of true, so false here can only come from a stored
        // value.
        assertFalse(DataSharedPerferences.getBoolean(HTabPersonalFragment.WALLET_RED_BADGE_KEY, true));
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(requests("/v2/user/account/").get(0).query.contains("token=tok-7"));
        WalletActivity wallet = start(WalletActivity.class, next);
        assertEquals("启窗钱包", ((TextView) wallet.findViewById(R.id.tv_bar_title)).getText().toString());
        // The balance is shown with the currency sign and two decimals.
        assertEquals("￥123.45", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(shadowOf((WebView) wallet.findViewById(R.id.faqWebView)).getLastLoadedUrl().endsWith("/html/help_faq.html"));
        // The bar's right button, the complete button and the bill entry lead to changing the pay
        // password, recharging and the bill respectively.
        click(wallet.findViewById(R.id.tv_bar_right));
        assertEquals(WalletModifyPayPwdActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        click(wallet.findViewById(R.id.tv_complete));
        assertEquals(WalletRechargeActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        click(wallet.findViewById(R.id.tv_bill));
        assertEquals(WalletBillActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }
}
