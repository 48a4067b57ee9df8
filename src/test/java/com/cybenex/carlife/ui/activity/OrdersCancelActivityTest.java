package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;

/** Area I8: the employer cancels an order in service, with a reason. */
public class OrdersCancelActivityTest extends StandInTest {

    @Test
    public void anOrderIsCancelledWithTheReasonGiven() throws Exception {
        logIn("13800000007", "secret");
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 17));
        TextView price = (TextView) details.findViewById(R.id.tv_price);
        waitUntil(() -> price.getText().toString().startsWith("￥"));
        click(details.findViewById(R.id.iv_more));
        click(shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel));
        Intent cancelIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(OrdersCancelActivity.class.getName(), cancelIntent.getComponent().getClassName());

        OrdersCancelActivity cancel = start(OrdersCancelActivity.class, cancelIntent);
        CheckBox notWanted = (CheckBox) cancel.findViewById(R.id.cb_orders);
        assertEquals("不想发了", notWanted.getText().toString());
        assertFalse(cancel.findViewById(R.id.tv_complete).isClickable());
        ((EditText) cancel.findViewById(R.id.et_reason)).setText("车主改期");
        assertTrue(cancel.findViewById(R.id.tv_complete).isClickable());
        notWanted.setChecked(true);
        click(cancel.findViewById(R.id.tv_complete));
        assertTrue(cancel.isFinishing());
        assertEquals("车主改期,不想发了", shadowOf(cancel).getResultIntent().getStringExtra("reason"));

        shadowOf(details).receiveResult(cancelIntent, Activity.RESULT_OK, shadowOf(cancel).getResultIntent());
        waitUntil(() -> requests("/v2/grab/17?").size() == 2);
        assertEquals("PUT", requests("/status/cancel").get(0).method);
        assertTrue(requests("/status/cancel").get(0).body, requests("/status/cancel").get(0).body.contains("remark=%E8%BD%A6%E4%B8%BB"));
    }
}
