/*
 * Checks that the manager screen, opened after logging in, loads the user's positions and shows
 * them as ordinary rows, and that tapping a row starts the position editor in view mode with the
 * tapped position.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.recruit.PositionBean;

import org.junit.Test;

/** My positions listed; one opened to view and manage. */
public class RecruitPositionManagerActivityTest extends StandInTest {

    @Test
    public void myPositionsAreListedAndOneOpens() throws Exception {
        logIn("13800000007", "secret");
        RecruitPositionManagerActivity manager = start(RecruitPositionManagerActivity.class,
                new Intent(MyApplication.getApplication(), RecruitPositionManagerActivity.class));
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // The first jobs request must carry the token from the login above, followed by the paging
        // parameter.
        assertTrue(requests("a=jobs").get(0).query.contains("token=tok-7&page="));
        // A RecyclerView creates its item views only during layout, so without this measure and
        // layout pass findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.getLayoutManager().findViewByPosition(0);
        // Fails if the item layout fills the list: the first row must be under half of the
        // 1600-pixel height.
        assertTrue("a row, not a screen", row.getHeight() < list.getHeight() / 2);
        click(row);
        Intent scan = shadowOf(manager).getNextStartedActivity();
        assertEquals(RecruitPositionInfoEditActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(RecruitPositionInfoEditActivity.PositionInfoMode.SCAN, scan.getSerializableExtra("position_info_mode_key"));
        assertEquals("55", ((PositionBean) scan.getSerializableExtra("position_bean_key")).id);
    }
}
