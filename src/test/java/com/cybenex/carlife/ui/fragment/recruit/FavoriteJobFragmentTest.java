/*
 * Opens the collection screen as a signed-in user, switches to the job tab, and checks the
 * favourite-jobs request, the first row and the job it opens. The fragment is found by type in the
 * activity's fragment manager after the tab click. The list must be laid out before there is any
 * row to inspect.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.ui.activity.MyCollectionActivity;
import com.cybenex.carlife.ui.activity.RecruitJobDetailsActivity;

import org.junit.Test;

/** My favourite jobs (the third tab of my collections) and opening one. */
public class FavoriteJobFragmentTest extends StandInTest {

    @Test
    public void favouriteJobsAreListedAndOneOpens() throws Exception {
        logIn("13800000007", "secret");
        MyCollectionActivity collections = start(MyCollectionActivity.class,
                new Intent(MyApplication.getApplication(), MyCollectionActivity.class));
        click(collections.findViewById(R.id.rl_job));
        waitUntil(() -> !requests("/v2/jobs/recruit/favorite").isEmpty());
        // Paging starts at page 0, and the token must come directly before it in the query.
        assertTrue(requests("/v2/jobs/recruit/favorite").get(0).query.contains("token=tok-7&page=0"));
        FavoriteJobFragment favourites = null;
        for (Fragment fragment : collections.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavoriteJobFragment) {
                favourites = (FavoriteJobFragment) fragment;
            }
        }
        RecyclerView list = (RecyclerView) favourites.getView().findViewById(R.id.rv_favorite_job);
        // The wait ends only once the adapter holds at least two items.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // Without measure and layout, the layout manager has no child views and
        // findViewByPosition(0) would give null; 480 by 800 px is enough room for the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View job = list.getLayoutManager().findViewByPosition(0);
        assertEquals("钣金技师", ((TextView) job.findViewById(R.id.tv_position_name)).getText().toString());
        click(job);
        Intent next = shadowOf(collections).getNextStartedActivity();
        assertEquals(RecruitJobDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The job is passed to the details screen as an int id under the key id, 11 for the first
        // row, not as a whole record.
        assertEquals(11, next.getIntExtra("id", 0));
    }
}
