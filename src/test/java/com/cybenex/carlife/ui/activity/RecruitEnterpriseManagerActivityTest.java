/*
 * Drives the enterprise hub activity under Robolectric after logging in, launched through an
 * explicit intent as the system would start it. The first test waits for the hub's manage request
 * to fill the header views. It then checks that each row click starts the expected next activity,
 * and that the mode switch posts mode 2, stores it in the application, and opens the entry screen
 * with that target mode before finishing. The second test makes the server refuse the switch and
 * checks that nothing changes: the hub stays open, the stored mode stays 1 and no activity starts.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;

import org.junit.Test;

/**
 * The enterprise hub. Nothing in the app starts it (its manifest entry does): started here as Android
 * would; its info, its links, and the role switch sent before the job-seeker mode opens.
 */
public class RecruitEnterpriseManagerActivityTest extends StandInTest {

    @Test
    public void theHubShowsItsInfoLinksOnAndSwitchesToJobSeeking() throws Exception {
        logIn("13800000007", "secret");
        RecruitEnterpriseManagerActivity hub = start(RecruitEnterpriseManagerActivity.class,
                new Intent(MyApplication.getApplication(), RecruitEnterpriseManagerActivity.class));
        TextView company = (TextView) hub.findViewById(R.id.enterpriseNameTV);
        // The company name only appears once the manage response has been bound, so waiting on it
        // holds the request and label assertions below until that asynchronous load is done.
        waitUntil(() -> "顺达汽修".equals(company.getText().toString()));
        assertTrue(requests("a=manage").get(0).query.contains("token=tok-7"));
        assertEquals("周总", ((TextView) hub.findViewById(R.id.bossNameTV)).getText().toString());
        assertEquals("已认证", ((TextView) hub.findViewById(R.id.isAuthTV)).getText().toString());
        assertEquals("4", ((TextView) hub.findViewById(R.id.positionNumTV)).getText().toString());
        assertEquals("2", ((TextView) hub.findViewById(R.id.resumeNumTV)).getText().toString());

        click(hub.findViewById(R.id.enterpriseInfoManagerRL));
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent rather than the previous row's.
        assertEquals(EnterpriseInfoScanActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub.findViewById(R.id.positionManagerRL));
        assertEquals(RecruitPositionManagerActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub.findViewById(R.id.resumeCollectRL));
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        click(hub.findViewById(R.id.switchFunRL));
        // The switch goes through the network, so waiting for the hub to finish lets the request,
        // stored mode and started-intent checks run after the response has been handled.
        waitUntil(hub::isFinishing);
        assertEquals("POST", requests("a=app_mode").get(0).method);
        assertTrue(requests("a=app_mode").get(0).query.contains("mode=2"));
        assertEquals(2, MyApplication.getApplication().getAppMode());
        Intent entry = shadowOf(hub).getNextStartedActivity();
        assertEquals(RecruitEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals(2, entry.getIntExtra("target_mode_key", 0));
    }

    @Test
    public void aSwitchTheServerRefusesKeepsTheEnterpriseMode() throws Exception {
        logIn("13800000007", "secret");
        // A status of 0 with an error message is the refusal, and the hub must ignore it.
        answer("index-api.php/user/app_mode.json", "{\"status\":0,\"err_msg\":\"切换失败\"}");
        // Seeding mode 1 gives the final assertion a value that a successful switch would have
        // overwritten with 2.
        MyApplication.getApplication().setAppMode(1);
        RecruitEnterpriseManagerActivity hub = start(RecruitEnterpriseManagerActivity.class,
                new Intent(MyApplication.getApplication(), RecruitEnterpriseManagerActivity.class));
        click(hub.findViewById(R.id.switchFunRL));
        waitUntil(() -> !requests("a=app_mode").isEmpty());
        // When the request is recorded, its response may still be on its way, so the short idle
        // gives the failure branch time to run; without it the negative checks below could pass
        // only because they ran too early.
        idle(300);
        assertFalse(hub.isFinishing());
        assertEquals(1, MyApplication.getApplication().getAppMode());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }
}
