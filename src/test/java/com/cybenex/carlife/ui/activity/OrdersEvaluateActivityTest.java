/*
 * Walks an employer from the details of completed order 17 to the evaluation screen and checks the
 * ratings that are posted. The evaluation screen is started with the intent the details screen
 * asked for, so it receives the order from there.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The employer evaluates the worker of a completed order. */
public class OrdersEvaluateActivityTest extends StandInTest {

    @Test
    public void aCompletedOrdersWorkerIsRatedAndTheRatingsSent() throws Exception {
        logIn("13800000007", "secret");
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 17));
        TextView price = (TextView) details.findViewById(R.id.tv_price);
        waitUntil(() -> price.getText().toString().startsWith("￥"));
        // For this order, tv_get leads to evaluation rather than to quoting or paying.
        click(details.findViewById(R.id.tv_get));
        Intent evaluateIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(OrdersEvaluateActivity.class.getName(), evaluateIntent.getComponent().getClassName());

        OrdersEvaluateActivity evaluate = start(OrdersEvaluateActivity.class, evaluateIntent);
        assertEquals("评价技师", ((TextView) evaluate.findViewById(R.id.tv_bar_title)).getText().toString());
        ((RatingBar) evaluate.findViewById(R.id.rb_reputation)).setRating(5);
        ((RatingBar) evaluate.findViewById(R.id.rb_speed)).setRating(4);
        ((RatingBar) evaluate.findViewById(R.id.rb_fail)).setRating(3);
        ((EditText) evaluate.findViewById(R.id.et_eva)).setText("很好");
        // Each rating bar feeds its own field: reputation goes to star1, speed to star2 and
        // rb_fail to star3, posted with order_id to create/credits.
        click(evaluate.findViewById(R.id.tv_complete));
        // The screen closes after a successful post, when the success toast also shows.
        waitUntil(evaluate::isFinishing);
        assertTrue(ShadowToast.showedToast("评论成功"));
        String body = requests("/v2/grab/create/credits").get(0).body;
        assertTrue(body, body.contains("order_id=17") && body.contains("star1=5") && body.contains("star2=4") && body.contains("star3=3"));
    }
}
