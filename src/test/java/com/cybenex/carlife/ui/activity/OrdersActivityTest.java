package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DataSharedPerferences;

import org.junit.Test;

/** Area I1: the order hall. */
public class OrdersActivityTest extends StandInTest {

    @Test
    public void theHallListsOrdersByTypeAndAnItemOpensItsDetails() throws Exception {
        logIn("13800000007", "secret");
        OrdersActivity hall = start(OrdersActivity.class, new Intent());
        RecyclerView list = (RecyclerView) hall.findViewById(R.id.rv_orders);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("宝马3系 调色", title.getText().toString());
        assertTrue(requests("/v2/grab").get(0).query.contains("token=tok-7"));
        assertTrue(requests("/v2/grab").get(0).query.contains("type=0"));

        click(hall.findViewById(R.id.tv_bar_title));
        idle(100);
        WarningDialog types = (WarningDialog) hall.getSupportFragmentManager().findFragmentByTag("select_dialog");
        RecyclerView typeList = (RecyclerView) types.getDialog().findViewById(R.id.rv_content);
        typeList.measure(0, 0);
        typeList.layout(0, 0, 480, 800);
        click(typeList.getChildAt(2));
        waitUntil(() -> requests("/v2/grab").size() == 2);
        assertTrue(requests("/v2/grab").get(1).query.contains("type=2"));
        assertEquals("钣金", ((TextView) hall.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals(2, DataSharedPerferences.getInt("orders_type", 0));

        idle(300);
        click(list.getChildAt(0));
        Intent details = shadowOf(hall).getNextStartedActivity();
        assertEquals(OrdersDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(17, details.getIntExtra("id", 0));
    }
}
