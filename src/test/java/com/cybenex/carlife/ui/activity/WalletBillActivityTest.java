/*
 * Checks the paged bill list in WalletBillActivity: the first page loads on start, and scrolling
 * to the last row asks for the next page by a zero-based page number. The reply for the bill path
 * is swapped between pages, first to one more entry and then to none. After the empty page the
 * footer shows the end text and no further request is sent.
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

/** The wallet bill, page by page. */
public class WalletBillActivityTest extends StandInTest {

    /**
     * Reads a text view from the row bound at the given adapter position; that row must be laid
     * out, otherwise findViewHolderForAdapterPosition returns null.
     */
    private static String text(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theBillIsShownAndTheNextPagesAreAskedAtTheEnd() throws Exception {
        logIn("13800000007", "secret");
        WalletBillActivity bill = start(WalletBillActivity.class, new Intent());
        RecyclerView list = (RecyclerView) bill.findViewById(R.id.rv_wallet_bill);
        // Eleven rows are ten bill entries plus the footer, which stays the last row.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        idle(100);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("提现", text(list, 0, R.id.tv_type));
        // A withdrawal shows as a negative amount with two decimals.
        assertEquals("-5.00", text(list, 0, R.id.tv_count));
        assertEquals("余额：￥1.00", text(list, 0, R.id.tv_balance));
        assertTrue(requests("/v2/user/account/log").get(0).query.contains("token=tok-7&page=0"));

        answer("v2/user/account/log.json", "{\"status\": 1, \"data\": {\"list\": [{\"name\": \"2000\", \"remark\": \"充值\", \"time\": \"2026-12-10\", \"over\": 2100}]}}");
        list.smoothScrollToPosition(10);
        // Reaching the footer asks for page 1; its single entry becomes row 10 and pushes the
        // footer to 11, giving 12 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        idle(100);
        assertTrue(requests("/v2/user/account/log").get(1).query.endsWith("page=1"));
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        idle(200);
        // The entry's name 2000 is shown as +20.00: a hundredth of the value, with a plus sign for
        // income.
        assertEquals("+20.00", text(list, 10, R.id.tv_count));

        answer("v2/user/account/log.json", "{\"status\": 1, \"data\": {\"list\": []}}");
        list.smoothScrollToPosition(11);
        waitUntil(() -> list.findViewHolderForAdapterPosition(11) != null
                && "前方没有路了，好忧桑！".equals(text(list, 11, R.id.tv_footer)));
        assertTrue(requests("/v2/user/account/log").get(2).query.endsWith("page=2"));
        assertEquals("前方没有路了，好忧桑！", text(list, 11, R.id.tv_footer));
        list.smoothScrollToPosition(0);
        idle(300);
        list.smoothScrollToPosition(11);
        idle(500);
        // After the empty page, scrolling away and back to the end sends no fourth request.
        assertEquals(3, requests("/v2/user/account/log").size());
    }
}
