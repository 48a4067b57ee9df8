/*
 * Drives the order details and cancel screens through the cancel, refuse, agree, customer-service
 * and delete flows, and checks the requests the app sends. Each test logs in, opens
 * OrdersDetailsActivity for an order id, and waits until the price label starts with ￥ as the sign
 * that the order has loaded. It then clicks through the popup, dialog or bottom buttons. A flow
 * that changes the order counts as finished once the order itself has been fetched again, which is
 * counted through requests on "/v2/grab/<id>?".
 */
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
import org.robolectric.shadows.ShadowToast;

/** The employer cancels an order with a reason, answers the other side's cancel, asks for customer service, deletes an unpaid order; a worker deletes a cancelled one. */
public class OrdersCancelActivityTest extends StandInTest {

    @Test
    public void anOrderIsCancelledWithTheReasonGiven() throws Exception {
        logIn("13800000007", "secret");
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 17));
        TextView price = (TextView) details.findViewById(R.id.tv_price);
        waitUntil(() -> price.getText().toString().startsWith("￥"));
        click(details.findViewById(R.id.iv_more));
        // The cancel entry lives in the popup that iv_more opens, so it is looked up in the latest
        // popup window's content view and not in the activity.
        click(shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel));
        // The cancel screen is started with the very intent the details screen asked for, so it
        // sees exactly the extras the details screen put in.
        Intent cancelIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(OrdersCancelActivity.class.getName(), cancelIntent.getComponent().getClassName());

        OrdersCancelActivity cancel = start(OrdersCancelActivity.class, cancelIntent);
        CheckBox notWanted = (CheckBox) cancel.findViewById(R.id.cb_orders);
        assertEquals("不想发了", notWanted.getText().toString());
        // The complete button stays unclickable until a reason is typed, and typing alone turns it
        // on, before any box is ticked.
        assertFalse(cancel.findViewById(R.id.tv_complete).isClickable());
        ((EditText) cancel.findViewById(R.id.et_reason)).setText("车主改期");
        assertTrue(cancel.findViewById(R.id.tv_complete).isClickable());
        notWanted.setChecked(true);
        click(cancel.findViewById(R.id.tv_complete));
        assertTrue(cancel.isFinishing());
        // The result joins the typed reason and the ticked box's label with a comma, typed text
        // first: "车主改期" plus "不想发了" gives "车主改期,不想发了".
        assertEquals("车主改期,不想发了", shadowOf(cancel).getResultIntent().getStringExtra("reason"));

        // The cancel screen's result only reaches the details screen through this receiveResult
        // call with RESULT_OK, and that delivery is what makes it send the cancel.
        shadowOf(details).receiveResult(cancelIntent, Activity.RESULT_OK, shadowOf(cancel).getResultIntent());
        // A second fetch of order 17 means the cancel was answered and the order reloaded, so the
        // request list read below is complete.
        waitUntil(() -> requests("/v2/grab/17?").size() == 2);
        assertEquals("PUT", requests("/status/cancel").get(0).method);
        // The reason travels form-encoded as remark, so the check looks for the percent-encoded
        // start of the typed text; the body is passed as the failure message.
        assertTrue(requests("/status/cancel").get(0).body, requests("/status/cancel").get(0).body.contains("remark=%E8%BD%A6%E4%B8%BB"));
    }

    /**
     * String.format fills in id, status and status_ext in that order. close_message is the text
     * shown as the cancel reason, and bargain_selected.create_user.nickname is the worker named in
     * the refusal dialog.
     */
    private static final String ORDER = "{\"status\":1,\"data\":{\"id\":%d,\"type\":2,\"status\":%d,\"status_ext\":%d,\"user_role\":1,"
            + "\"price_total\":20000,\"close_message\":\"车修好了\",\"images\":[],\"tags_format\":[],"
            + "\"bargain_selected\":{\"price\":20000,\"create_user\":{\"nickname\":\"李师傅\"}},"
            + "\"create_user\":{\"user_id\":7,\"nickname\":\"修理厂\",\"company\":{\"address\":{\"street\":\"中山路1号\"}}}}}";

    /** Opens the order after the stand-in is told its state, and waits for it to show. */
    private OrdersDetailsActivity open(int id, int status, int statusExt) throws Exception {
        // The order JSON is registered before start, so the very first fetch already returns the
        // chosen state.
        answer("v2/grab/" + id + ".json", String.format(ORDER, id, status, statusExt));
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", id));
        waitUntil(() -> ((TextView) details.findViewById(R.id.tv_price)).getText().toString().startsWith("￥"));
        // The short idle lets work queued after the order shows run before the test looks for a
        // dialog.
        idle(100);
        return details;
    }

    @Test
    public void theOtherSidesCancelIsRefusedOrAcceptedAndARefusalGoesToCustomerService() throws Exception {
        logIn("13800000007", "secret");
        // Both answers are set up front because refuse and then agree are pressed on the same
        // order 21.
        answer("PUT/v2/grab/21/status/deny_cancel.json", "{\"status\":1}");
        answer("PUT/v2/grab/21/status/allow_cancel.json", "{\"status\":1}");
        // Status 6 with status_ext 11 is the state in which the details screen shows the cancel
        // message with refuse and agree buttons.
        OrdersDetailsActivity details = open(21, 6, 11);
        assertTrue(((TextView) details.findViewById(R.id.tv_cancel_msg)).getText().toString().endsWith("取消原因：车修好了"));
        click(details.findViewById(R.id.tv_refuse));
        // Each press reloads order 21, so the fetch count steps from 1 to 2 after refuse and from
        // 2 to 3 after agree.
        waitUntil(() -> requests("/v2/grab/21?").size() == 2);
        assertEquals("PUT", requests("/status/deny_cancel").get(0).method);
        click(details.findViewById(R.id.tv_aggree));
        waitUntil(() -> requests("/v2/grab/21?").size() == 3);
        assertEquals("PUT", requests("/status/allow_cancel").get(0).method);
        assertTrue(ShadowToast.showedToast("订单已取消"));

        answer("PUT/v2/grab/22/status/need_kf.json", "{\"status\":1}");
        // With status_ext 42, the dialog tagged "dialog" is already open after loading and names
        // the worker taken from bargain_selected.
        OrdersDetailsActivity denied = open(22, 6, 42);
        assertEquals("技师（李师傅）拒绝取消订单！您可以申请客服介入处理！",
                ((TextView) dialogView(denied, "dialog").findViewById(R.id.tv_warning_message)).getText().toString());
        click(dialogView(denied, "dialog").findViewById(R.id.btn_warning_commit));
        waitUntil(() -> denied.getSupportFragmentManager().findFragmentByTag("service") != null);
        assertEquals("PUT", requests("/v2/grab/22/status/need_kf").get(0).method);
    }

    @Test
    public void anUnpaidOrderIsDeletedAfterConfirming() throws Exception {
        logIn("13800000007", "secret");
        answer("DELETE/v2/grab/23/status/delete.json", "{\"status\":1}");
        // Status 31 with status_ext 0 is the state in which tv_stop reads as the delete button.
        OrdersDetailsActivity unpaid = open(23, 31, 0);
        assertEquals("删除订单", ((TextView) unpaid.findViewById(R.id.tv_stop)).getText().toString());
        click(unpaid.findViewById(R.id.tv_stop));
        idle(100);
        // Cancelling the confirmation must send nothing; the button is pressed again below to
        // reach the same dialog a second time.
        click(dialogView(unpaid, "delete_orders").findViewById(R.id.btn_warning_cancel));
        idle(100);
        assertTrue(requests("/status/delete").isEmpty());
        click(unpaid.findViewById(R.id.tv_stop));
        idle(100);
        click(dialogView(unpaid, "delete_orders").findViewById(R.id.btn_warning_commit));
        // A successful delete closes the details screen, so finishing is the wait condition before
        // the DELETE is checked.
        waitUntil(unpaid::isFinishing);
        assertEquals("DELETE", requests("/v2/grab/23/status/delete").get(0).method);
        assertTrue(ShadowToast.showedToast("删除成功"));
    }

    @Test
    public void theWorkersCancelledOrderIsDeletedByItsBottomButton() throws Exception {
        logIn("13800000007", "secret");
        answer("DELETE/v2/grab/24/status/delete.json", "{\"status\":1}");
        // The same JSON with user_role switched from 1 to 2 opens status 99 in the other role's
        // view, where the bottom tv_get carries the delete.
        answer("v2/grab/24.json", String.format(ORDER, 24, 99, 0).replace("\"user_role\":1", "\"user_role\":2"));
        OrdersDetailsActivity cancelled = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 24));
        TextView bottom = (TextView) cancelled.findViewById(R.id.tv_get);
        // The bottom label is set only after the order arrives, so the test waits on its text.
        waitUntil(() -> "删除该订单".equals(bottom.getText().toString()));
        assertEquals("删除该订单", bottom.getText().toString());
        click(bottom);
        waitUntil(cancelled::isFinishing);
        assertEquals("DELETE", requests("/v2/grab/24/status/delete").get(0).method);
    }
}
