/*
 * Follows red packets from the list into the details screen, where a packet is received once and
 * can be shared. A second path goes from the list's share action to the web page that fetches a
 * sharing link. Each screen the test moves to is started by hand from the intent the previous
 * screen recorded.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Red packets: the list, receiving one (RedPacketDetailsActivity), sharing, the share page. */
public class RedPacketActivityTest extends StandInTest {

    /**
     * Logs in, opens the list and waits until both packets from the server are bound, then lets
     * the rows settle.
     */
    private RedPacketActivity openList() throws Exception {
        logIn("13800000007", "secret");
        RedPacketActivity packets = start(RedPacketActivity.class, new Intent());
        RecyclerView list = (RecyclerView) packets.findViewById(R.id.rv_packet);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        idle(100);
        return packets;
    }

    private static View row(RedPacketActivity packets, int position) {
        // Returns the item view at an adapter position; the row must already be bound, or the view
        // holder lookup yields null.
        return ((RecyclerView) packets.findViewById(R.id.rv_packet)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aPacketIsReceivedFromTheListAndShared() throws Exception {
        RedPacketActivity packets = openList();
        assertTrue(requests("/v2/user/redpack").get(0).query.startsWith("token=tok-7&device_union_id="));
        assertEquals("新手红包", text(row(packets, 0), R.id.tv_title));
        // The list shows the amount with two decimals, while the details screen shows it as a
        // whole number inside its title text.
        assertEquals("￥5.00", text(row(packets, 0), R.id.tv_money));
        assertEquals("可领取", text(row(packets, 0), R.id.tv_useful));
        assertEquals("已领取", text(row(packets, 1), R.id.tv_useful));

        click(row(packets, 0).findViewById(R.id.rl_item));
        // The details activity is started from the intent the list tried to launch, so it receives
        // the tapped packet's extras.
        RedPacketDetailsActivity details = start(RedPacketDetailsActivity.class, shadowOf(packets).getNextStartedActivity());
        assertEquals("5元红包", text(details.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("领取红包", text(details.getWindow().getDecorView(), R.id.tv_get));
        click(details.findViewById(R.id.tv_get));
        waitUntil(() -> ShadowToast.showedToast("领取成功"));
        assertTrue(ShadowToast.showedToast("领取成功"));
        assertEquals("已领取", text(details.getWindow().getDecorView(), R.id.tv_get));
        // A second tap on a packet already received must not send another receive request.
        click(details.findViewById(R.id.tv_get));
        idle(300);
        assertEquals(1, requests("/v2/user/redpack/receive").size());

        click(details.findViewById(R.id.tv_share));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theSharePageAsksForTheSharingLink() throws Exception {
        RedPacketActivity packets = openList();
        click(packets.findViewById(R.id.tv_complete));
        Intent next = shadowOf(packets).getNextStartedActivity();
        // The share action gives the web page its address through show_url_key.
        assertEquals("http://share.example/self", next.getStringExtra("show_url_key"));
        CommonWebViewActivity page = start(CommonWebViewActivity.class, next);
        // Waiting for the share button to be enabled covers the link request, which the next line
        // checks for the token, uid 7 and device id.
        waitUntil(() -> page.findViewById(R.id.shareBtTV).isEnabled());
        assertTrue(requests("/v2/user/share/link").get(0).query.startsWith("token=tok-7&uid=7&device_union_id="));
        assertTrue(page.findViewById(R.id.shareBtTV).isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottomBtLayout).getVisibility());
        click(page.findViewById(R.id.shareBtTV));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
