/*
 * Tests choosing a worker's quote for order 17. The first test opens the quote list from the order
 * details and picks the first quote, which sends a PUT and shows a success dialog that leads back
 * to the details. It then taps the second quote, which opens a pay dialog for the price difference
 * and sends no select request yet. The second test opens a worker's credit screen from the list
 * and checks the header's rating, count, percentage and review. It also checks the call dialog's
 * number and that picking from that screen sends the same PUT as picking from the list.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The employer reviews the quotes and picks one; a dearer one is paid for its difference. */
public class OrdersOfferActivityTest extends StandInTest {

    @Test
    public void theQuotesAreListedAndACheaperOneIsPickedADearerOnePaysTheDifference() throws Exception {
        logIn("13800000007", "secret");
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 17));
        TextView price = (TextView) details.findViewById(R.id.tv_price);
        // The price only gains its currency sign once the order has loaded, so this wait ensures
        // the details are filled before the list row is clicked.
        waitUntil(() -> price.getText().toString().startsWith("￥"));
        click(details.findViewById(R.id.rl_list));
        // The details screen is not left in the test; the intent it tried to start is read back
        // and started by hand on the next line.
        Intent offersIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(OrdersOfferActivity.class.getName(), offersIntent.getComponent().getClassName());

        OrdersOfferActivity offers = start(OrdersOfferActivity.class, offersIntent);
        RecyclerView list = (RecyclerView) offers.findViewById(R.id.rv_orders_offer);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // A measure spec of 0 is the unspecified mode with size 0, so the list sizes its children
        // freely. The layout to 480 by 1600 then creates the row views that the checks read with
        // getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertTrue(requests("/v2/grab/17/bargains").get(0).query.contains("token=tok-7"));
        assertEquals("李师傅", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("￥180.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("明早到", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        TextView select = (TextView) list.getChildAt(0).findViewById(R.id.tv_select);
        // The select button's background state is a GradientDrawable, and its fill colour must
        // differ from the text colour so that the label stays visible.
        assertNotEquals(((GradientDrawable) select.getBackground().getCurrent()).getColor().getDefaultColor(), select.getCurrentTextColor());
        // The bar title's parent background has alpha 255, so the top bar is fully opaque on this
        // screen.
        assertEquals(255, ((View) offers.findViewById(R.id.tv_bar_title).getParent()).getBackground().getAlpha());

        click(list.getChildAt(0).findViewById(R.id.tv_select));
        // Picking the cheaper quote shows the select success dialog, a toast and a PUT to the
        // first quote's select path in one step, with no payment in between.
        View done = dialogView(offers, "select_success_dialog");
        assertEquals("选取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("PUT", requests("/v2/grab/17/bargains/select/5").get(0).method);
        assertEquals("订单生效，请及时联系技师开始服务！", ((TextView) done.findViewById(R.id.tv_warning_message)).getText().toString());
        // Dismissing the success dialog through its cancel button returns to the order details and
        // passes the same order id, 17.
        click(done.findViewById(R.id.btn_warning_cancel));
        Intent back = shadowOf(offers).getNextStartedActivity();
        assertEquals(OrdersDetailsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(17, back.getIntExtra("id", 0));

        // The second quote costs more than the current price, so picking it asks for payment
        // instead of selecting straight away.
        click(list.getChildAt(1).findViewById(R.id.tv_select));
        View pay = dialogView(offers, "pay_dialog");
        assertEquals("支付差价", ((TextView) pay.findViewById(R.id.dialogTitleTV)).getText().toString());
        // The pay dialog shows only the extra amount to be paid, not the quote's full price.
        assertEquals("￥50.00", ((TextView) pay.findViewById(R.id.priceTV)).getText().toString());
        // Until the difference is paid, nothing has been sent to select the second quote.
        assertTrue(requests("/bargains/select/6").isEmpty());
    }

    @Test
    public void aWorkersCreditShowsHisRatingsAndReviewsAndPicksHisQuote() throws Exception {
        logIn("13800000007", "secret");
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 17));
        waitUntil(() -> ((TextView) details.findViewById(R.id.tv_price)).getText().toString().startsWith("￥"));
        click(details.findViewById(R.id.rl_list));
        OrdersOfferActivity offers = start(OrdersOfferActivity.class, shadowOf(details).getNextStartedActivity());
        RecyclerView list = (RecyclerView) offers.findViewById(R.id.rv_orders_offer);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The info area of the first row opens that worker's credit screen rather than selecting
        // the quote.
        click(rowAt(list, 0).findViewById(R.id.tv_info));
        Intent creditIntent = shadowOf(offers).getNextStartedActivity();
        assertEquals(OrdersOfferDetailActivity.class.getName(), creditIntent.getComponent().getClassName());

        OrdersOfferDetailActivity credit = start(OrdersOfferDetailActivity.class, creditIntent);
        RecyclerView rows = (RecyclerView) credit.findViewById(R.id.rv_orders_offer_details);
        assertEquals(255, ((View) offers.findViewById(R.id.tv_bar_title).getParent()).getBackground().getAlpha());
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The check needs token and page=0 next to each other in that order in the query.
        assertTrue(requests("/v2/grab/worker/21/credits").get(0).query.contains("token=tok-7&page=0"));
        View header = rowAt(rows, 0);
        assertEquals("李师傅", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("92%", ((TextView) header.findViewById(R.id.tv_percent)).getText().toString());
        assertEquals("12", ((TextView) header.findViewById(R.id.tv_count)).getText().toString());
        // The speed rating bar shows 3 stars; the tolerance allows for float rounding.
        assertEquals(3f, ((android.widget.RatingBar) header.findViewById(R.id.rb_speed)).getRating(), 0.01);
        assertEquals("手艺好", ((TextView) rowAt(rows, 1).findViewById(R.id.tv_content)).getText().toString());
        // The bottom button's label carries the quote's price, the same ￥180.00 the list row
        // showed.
        assertEquals("就选TA（￥180.00）", ((TextView) credit.findViewById(R.id.tv_select)).getText().toString());

        // The call icon opens a WarningDialog tagged "call"; idle lets the fragment be added
        // before it is looked up.
        click(credit.findViewById(R.id.iv_call));
        idle(100);
        WarningDialog call = (WarningDialog) credit.getSupportFragmentManager().findFragmentByTag("call");
        assertEquals("13900000021", ((TextView) call.getDialog().getWindow().getDecorView()
                .findViewById(R.id.tv_warning_message)).getText().toString());
        // The call dialog is closed without calling, and the quote is then picked from the credit
        // screen's own button.
        call.dismiss();
        click(credit.findViewById(R.id.tv_select));
        waitUntil(() -> !requests("/v2/grab/17/bargains/select/5").isEmpty());
        // The short idle after the request is recorded lets the response be handled. showedToast
        // checks every toast shown, not only the latest one.
        idle(200);
        assertEquals("PUT", requests("/v2/grab/17/bargains/select/5").get(0).method);
        assertTrue(ShadowToast.showedToast("选取成功"));
    }
}
