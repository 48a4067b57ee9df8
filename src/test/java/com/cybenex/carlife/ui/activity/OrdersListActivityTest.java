/*
 * Opens OrdersListActivity for orders a user sent or received, and OrdersListNeedPayActivity for
 * unpaid ones, then checks titles, tabs, list requests and where a row leads. The extra
 * order_owner_type_key picks the side: 1 gives the sent lists and 2 the received ones. Each tab is
 * a fragment whose view holds mRecyclerView and is reached by its index in the fragment manager,
 * so tab 3's list is fragment 3.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;

/** My sent and received orders in four tabs, and the unpaid ones. */
public class OrdersListActivityTest extends StandInTest {

    /**
     * The list is measured and laid out by hand at 480 by 800 so that it creates row views; before
     * that, getChildAt(0) has no row to read.
     */
    private static String firstTitle(View page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Waits until the adapter of the list in fragment number tab holds at least one row.
     */
    private static void loaded(OrdersListActivity activity, int tab) throws InterruptedException {
        waitUntil(() -> ((RecyclerView) activity.getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void mySentOrdersShowEachTabsListAndAnOrderOpensItsDetails() throws Exception {
        logIn("13800000007", "secret");
        OrdersListActivity sent = start(OrdersListActivity.class, new Intent().putExtra("order_owner_type_key", 1));
        // The sent side asks /v2/grab/filter/1/0 for its first tab, and the idle lets the answer
        // reach the adapter.
        waitUntil(() -> !requests("/v2/grab/filter/1/0").isEmpty());
        idle(300);
        loaded(sent, 0);
        assertEquals("我发布的", ((TextView) sent.findViewById(R.id.tv_bar_title)).getText().toString());
        TabLayout tabs = (TabLayout) sent.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("发布中", tabs.getTabAt(0).getText().toString());
        assertEquals("已取消", tabs.getTabAt(3).getText().toString());
        assertTrue(requests("/v2/grab/filter/1/0").get(0).query.contains("token=tok-7"));
        ViewPager pager = (ViewPager) sent.findViewById(R.id.viewPager);
        assertEquals("宝马3系 钣金", firstTitle(sent.getSupportFragmentManager().getFragments().get(0).getView()));

        // Selecting tab 3 moves the pager to page 3 and makes that fragment load its own list.
        tabs.getTabAt(3).select();
        loaded(sent, 3);
        assertEquals(3, pager.getCurrentItem());
        View cancelled = sent.getSupportFragmentManager().getFragments().get(3).getView();
        assertEquals("奥迪A4 调色", firstTitle(cancelled));
        click(((RecyclerView) cancelled.findViewById(R.id.mRecyclerView)).getChildAt(0));
        Intent details = shadowOf(sent).getNextStartedActivity();
        assertEquals(OrdersDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A row opens the details with its order id as the id extra.
        assertEquals(21, details.getIntExtra("id", 0));
    }

    @Test
    public void receivedOrdersAndUnpaidOrdersAreAskedForTheirOwnLists() throws Exception {
        logIn("13800000007", "secret");
        OrdersListActivity received = start(OrdersListActivity.class, new Intent().putExtra("order_owner_type_key", 2));
        // The first received tab gets no rows, so the empty view rl_no_content is what shows.
        waitUntil(() -> received.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE);
        assertEquals("我接到的", ((TextView) received.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals("已报价", ((TabLayout) received.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, received.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rl_no_content).getVisibility());

        Activity unpaid = start(OrdersListNeedPayActivity.class, new Intent());
        RecyclerView unpaidList = (RecyclerView) unpaid.findViewById(R.id.mRecyclerView);
        waitUntil(() -> unpaidList.getAdapter().getItemCount() > 0);
        assertEquals("待付款", ((TextView) unpaid.findViewById(R.id.tv_bar_title)).getText().toString());
        // The unpaid screen keeps its list inside fl_need_pay.
        assertEquals("待付款的钣金单", firstTitle(unpaid.findViewById(R.id.fl_need_pay)));
    }
}
