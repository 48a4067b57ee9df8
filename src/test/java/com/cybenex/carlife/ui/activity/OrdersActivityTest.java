/*
 * Checks the order hall through a series of actions: the first grab request, switching type
 * through select_dialog, opening an order, paging by dragging, refreshing, and filtering by a city
 * picked on another screen. Lists are measured and laid out by hand at 480 by 800 so that
 * getChildAt returns rows. The chosen type is kept in DataSharedPerferences under orders_type.
 * Every list change shows as a new /v2/grab request whose query carries page, page_size, type and
 * xzcode.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DataSharedPerferences;

import org.junit.Test;

/** The order hall (type, city, paging, refresh). */
public class OrdersActivityTest extends StandInTest {

    @Test
    public void theHallListsOrdersByTypeAndAnItemOpensItsDetails() throws Exception {
        logIn("13800000007", "secret");
        OrdersActivity hall = start(OrdersActivity.class, new Intent());
        RecyclerView list = (RecyclerView) hall.findViewById(R.id.rv_orders);
        // Layout is forced only after the data arrives; without it the list has no attached
        // children to read.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("宝马3系 调色", title.getText().toString());
        assertTrue(requests("/v2/grab").get(0).query.contains("token=tok-7"));
        // The first request uses type 0.
        assertTrue(requests("/v2/grab").get(0).query.contains("type=0"));

        click(hall.findViewById(R.id.tv_bar_title));
        idle(100);
        WarningDialog types = (WarningDialog) hall.getSupportFragmentManager().findFragmentByTag("select_dialog");
        RecyclerView typeList = (RecyclerView) types.getDialog().findViewById(R.id.rv_content);
        typeList.measure(0, 0);
        typeList.layout(0, 0, 480, 800);
        // Child 2 of the type list is 钣金. It is sent as type=2, shown as the title and saved under
        // orders_type.
        click(typeList.getChildAt(2));
        waitUntil(() -> requests("/v2/grab").size() == 2);
        assertTrue(requests("/v2/grab").get(1).query.contains("type=2"));
        assertEquals("钣金", ((TextView) hall.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals(2, DataSharedPerferences.getInt("orders_type", 0));

        // idle lets the reloaded list bind before its first row is clicked.
        idle(300);
        click(list.getChildAt(0));
        Intent details = shadowOf(hall).getNextStartedActivity();
        assertEquals(OrdersDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(17, details.getIntExtra("id", 0));
    }

    /** Drags the list up as a finger would, slowly, so that it settles at once. */
    private static void dragUp(RecyclerView list) {
        // The events are a second apart so the release speed is low and no fling follows. The drag
        // moves 600 pixels up, from y 700 to 100.
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 240, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 240, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 240, 100, 0));
    }

    @Test
    public void theHallPagesRefreshesAndFiltersByTheCityPicked() throws Exception {
        // Ten orders make one page, and the adapter then holds 11 items: the ten plus one extra
        // row. After the next page it holds 21.
        StringBuilder page = new StringBuilder("{\"status\": 1, \"data\": {\"list\": [");
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\": ").append(i).append(", \"type\": 2, \"title\": \"单").append(i).append("\"}");
        }
        answer("v2/grab.json", page.append("]}}").toString());
        logIn("13800000007", "secret");
        OrdersActivity hall = start(OrdersActivity.class, new Intent());
        RecyclerView list = (RecyclerView) hall.findViewById(R.id.rv_orders);
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        rowAt(list, 0);
        dragUp(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        // The second request asks for page 1 with page size 10.
        assertTrue(requests("/v2/grab").get(1).query.contains("page=1&page_size=10"));

        // Refresh goes back to page 0, and to 11 items.
        hall.onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(requests("/v2/grab").get(2).query.contains("page=0"));

        // rl_now opens the city picker. Picking its one city finishes it, and the result is fed
        // back to the hall by hand.
        click(hall.findViewById(R.id.rl_now));
        Intent pick = shadowOf(hall).getNextStartedActivity();
        assertEquals(RecruitSelectCityActivity.class.getName(), pick.getComponent().getClassName());
        RecruitSelectCityActivity cities = start(RecruitSelectCityActivity.class, pick);
        RecyclerView cityList = (RecyclerView) cities.findViewById(R.id.rv_city);
        waitUntil(() -> cityList.getAdapter().getItemCount() == 1);
        click(rowAt(cityList, 0).findViewById(R.id.tv_city));
        assertTrue(cities.isFinishing());
        shadowOf(hall).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        waitUntil(() -> requests("/v2/grab").size() == 4);
        // The fourth request starts over at page 0 with city code 330100, and the hall shows 杭州.
        assertTrue(requests("/v2/grab").get(3).query.contains("page=0&page_size=10&type=0&xzcode=330100"));
        assertEquals("杭州", ((TextView) hall.findViewById(R.id.tv_city)).getText().toString());
    }
}
