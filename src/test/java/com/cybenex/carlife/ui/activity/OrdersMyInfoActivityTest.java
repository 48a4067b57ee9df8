/*
 * Tests the worker's own credit screen. It logs in and starts OrdersMyInfoActivity with
 * info_mode_key 1, then waits for the request to the worker-self endpoint. It then lays out the
 * list by hand and checks the header row's name, order label, order count and completion rate. It
 * also checks that the avatar is not under the top bar, and that the request carried the session
 * token and page 0.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;

/** My credit as a worker (我的 → 信用). */
public class OrdersMyInfoActivityTest extends StandInTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myCreditShowsMyOrderCountAndCompletionRate() throws Exception {
        logIn("13800000007", "secret");
        OrdersMyInfoActivity info = start(OrdersMyInfoActivity.class, new Intent().putExtra("info_mode_key", 1));
        RecyclerView list = (RecyclerView) info.findViewById(R.id.mRecyclerView);
        waitUntil(() -> !requests("/v2/grab/worker/self").isEmpty());
        // The two idle periods give the response time to arrive and the adapter time to bind its
        // rows before the list is measured.
        idle(300);
        idle(100);
        // A RecyclerView that has not been laid out has no child views. The list is therefore
        // measured at exactly 480 by 6000, which is tall enough for the header and at least one
        // row below it, and then laid out to those bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        idle(100);
        View header = list.getChildAt(0);
        assertEquals("王师傅", text(header, R.id.personalNameTV));
        View bar = info.findViewById(R.id.common_top_bar_layout);
        int[] avatar = new int[2];
        int[] title = new int[2];
        header.findViewById(R.id.personalAvatarIV).getLocationInWindow(avatar);
        bar.getLocationInWindow(title);
        // The avatar's top must be at or below the bar's bottom edge. For example, with the bar at
        // y 0 and 48 high, the avatar must start at y 48 or lower down the screen.
        assertTrue(avatar[1] >= title[1] + bar.getHeight());
        assertEquals("接单", text(header, R.id.totalOrderNumLabelTV));
        assertEquals("12", text(header, R.id.totalOrderNumTV));
        assertEquals("92%", text(header, R.id.finishRateTV));
        assertTrue("the review row shows under the header", list.getChildCount() > 1);
        String query = requests("/v2/grab/worker/self").get(0).query;
        // The query is passed as the assertion message, so a failure shows what was actually sent.
        assertTrue(query, query.contains("token=tok-7") && query.contains("page=0"));
    }
}
