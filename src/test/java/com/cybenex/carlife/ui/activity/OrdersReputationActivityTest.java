/*
 * Tests the employer's reputation screen. The first test opens it from order 17's details, waits
 * for the credits request for employer 9 and checks the header row's contact, company, percentage,
 * count and rating. It also checks the first review and its author. The second test answers the
 * same request with only counts and one review, and checks that the screen still shows the counts
 * and the review.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;

/** The company's reputation, opened from an order's details. */
public class OrdersReputationActivityTest extends StandInTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theCompanysReputationShowsItsContactRatingsAndReviews() throws Exception {
        logIn("13800000007", "secret");
        OrdersDetailsActivity details = start(OrdersDetailsActivity.class, new Intent().putExtra("id", 17));
        waitUntil(() -> ((TextView) details.findViewById(R.id.tv_price)).getText().toString().startsWith("￥"));
        // The reputation row of the order details opens the screen; its intent is read back and
        // started by hand.
        click(details.findViewById(R.id.rl_reputation));
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(OrdersReputationActivity.class.getName(), intent.getComponent().getClassName());

        OrdersReputationActivity reputation = start(OrdersReputationActivity.class, intent);
        RecyclerView rows = (RecyclerView) reputation.findViewById(R.id.rv_reputation);
        // Two items means one header row plus one review row.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(requests("/v2/grab/employer/9/credits").get(0).query.contains("token=tok-7&page=0"));
        View header = rowAt(rows, 0);
        assertEquals("王经理", text(header, R.id.tv_name));
        assertEquals("13800000009", text(header, R.id.tv_phone));
        // The company name is shown in the view with id tv_time.
        assertEquals("顺达修理厂", text(header, R.id.tv_time));
        assertEquals("97%", text(header, R.id.tv_percent));
        assertEquals("30", text(header, R.id.tv_count));
        // The rb_fail rating bar shows 3 stars.
        assertEquals(3f, ((RatingBar) header.findViewById(R.id.rb_fail)).getRating(), 0.01);
        assertEquals("付款爽快", text(rowAt(rows, 1), R.id.tv_content));
        assertEquals("李师傅", text(rowAt(rows, 1), R.id.tv_name));
    }

    @Test
    public void aCompanyWithoutCompanyDetailsStillShowsItsCountsAndReviews() throws Exception {
        // The answer for the credits path is replaced with a user that has only
        // grab_employer_count 3 and grab_employer_percent 50, and a single review.
        answer("v2/grab/employer/9/credits.json", "{\"status\": 1, \"data\": {\"user\": {\"grab_employer_count\": 3, \"grab_employer_percent\": 50},"
                + " \"list\": [{\"remark\": \"付款爽快\", \"create_user\": {\"nickname\": \"李师傅\"}}]}}");
        // No login is made here; the employer id is passed directly as the string "9".
        OrdersReputationActivity reputation = start(OrdersReputationActivity.class, new Intent().putExtra("id", "9"));
        RecyclerView rows = (RecyclerView) reputation.findViewById(R.id.rv_reputation);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        View header = rowAt(rows, 0);
        assertEquals("3", text(header, R.id.tv_count));
        // The percentage is shown as the number followed by a percent sign, so 50 becomes "50%".
        assertEquals("50%", text(header, R.id.tv_percent));
        assertEquals("付款爽快", text(rowAt(rows, 1), R.id.tv_content));
    }
}
