/*
 * Opens WorkStateActivity in REPORT mode for a logged-in user, waits for the list of reasons to
 * load from the server, and then taps one. The test pins down what a pick does: a success toast
 * and a finishing screen, while the server's request count stays the same afterwards.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reporting (WorkStateActivity in REPORT mode, as the order, topic, news and profile screens open it). */
public class WorkStateActivityReportTest extends StandInTest {

    @Test
    public void theServersReasonsAreListedAndPickingOneOnlySaysReported() throws Exception {
        logIn("13800000007", "secret");
        WorkStateActivity report = start(WorkStateActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkStateActivity.class)
                .putExtra("request_type", WorkStateActivity.RequestType.REPORT));
        assertEquals("举报", ((TextView) report.findViewById(R.id.tv_bar_title)).getText().toString());
        RecyclerView reasons = (RecyclerView) report.findViewById(R.id.rv_work_state);
        // The list fills in the background, so the test polls until both answered reasons are
        // bound. Position 1 is the second of the two.
        waitUntil(() -> reasons.getAdapter().getItemCount() == 2);
        assertEquals("token=tok-7", requests("/v2/app/report/list").get(0).query);
        assertEquals("广告骚扰", ((TextView) rowAt(reasons, 1).findViewById(R.id.tv_title)).getText().toString());
        // The count is taken before the click, so the last assertion shows that the pick adds no
        // request of any path, not only of one path.
        int sent = server.requests().size();

        click(rowAt(reasons, 1));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        idle(300);
        assertEquals("the code sends no report", sent, server.requests().size());
    }
}
