/*
 * Logs in and opens a company by id 21, waiting until the bar title shows the company name loaded
 * from the server. It then checks that the detail request carried the token and the id. The list
 * is measured and laid out by hand so its header row (position 0) and first position row (position
 * 1) exist. Clicking the position row must open RecruitJobDetailsActivity with that position's own
 * id.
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
import com.cybenex.carlife.app.MyApplication;

import org.junit.Test;

/** A company opened from the company list, and one of its positions. */
public class CompanyDetailsActivityTest extends StandInTest {

    @Test
    public void aCompanyShowsItsInfoAndOpensAPosition() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), CompanyDetailsActivity.class);
        intent.putExtra("id", 21);
        CompanyDetailsActivity details = start(CompanyDetailsActivity.class, intent);
        TextView title = (TextView) details.findViewById(R.id.tv_bar_title);
        waitUntil(() -> "顺达汽修".equals(title.getText().toString()));
        // tok-7 is the token the login leads to; the assertion also fixes the parameter order,
        // token before id.
        assertTrue(requests("/v2/jobs/company/detail").get(0).query.contains("token=tok-7&id=21"));
        RecyclerView list = (RecyclerView) details.findViewById(R.id.rv_com_details);
        // Without this explicit measure and layout the RecyclerView creates no rows, and
        // findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View header = list.getLayoutManager().findViewByPosition(0);
        assertEquals("专业钣喷", ((TextView) header.findViewById(R.id.tv_remark)).getText().toString());
        View position = list.getLayoutManager().findViewByPosition(1);
        assertEquals("喷漆技师", ((TextView) position.findViewById(R.id.tv_position_name)).getText().toString());
        click(position);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(RecruitJobDetailsActivity.class.getName(), next.getComponent().getClassName());
        // 12 is the position's id from the company data, distinct from the company id 21 that
        // opened the screen.
        assertEquals(12, next.getIntExtra("id", 0));
    }
}
