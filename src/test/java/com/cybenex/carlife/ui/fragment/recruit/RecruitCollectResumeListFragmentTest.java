/*
 * Opens the collection screen, switches to the résumé tab, and checks the favourite-résumés
 * request, the first row's size and name, and the talent screen that row opens. The flow matches
 * the favourite-jobs test, except that here the row hands the whole résumé object to the next
 * screen instead of an id.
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
import com.cybenex.carlife.model.recruit.ResumeDetails;
import com.cybenex.carlife.ui.activity.MyCollectionActivity;
import com.cybenex.carlife.ui.activity.RecruitTalentDetailsActivity;

import org.junit.Test;

/** My collected résumés (the fourth tab of my collections) and opening one. */
public class RecruitCollectResumeListFragmentTest extends StandInTest {

    @Test
    public void collectedResumesAreListedAndOneOpens() throws Exception {
        logIn("13800000007", "secret");
        MyCollectionActivity collections = start(MyCollectionActivity.class,
                new Intent(MyApplication.getApplication(), MyCollectionActivity.class));
        click(collections.findViewById(R.id.rl_resume));
        waitUntil(() -> !requests("/v2/jobs/resume/favorite").isEmpty());
        // The query must carry the token, page 0 and a page_size parameter; the page size value
        // itself is not checked.
        assertTrue(requests("/v2/jobs/resume/favorite").get(0).query.contains("token=tok-7&page=0&page_size="));
        RecruitCollectResumeListFragment favourites = null;
        // Found by type; the loop has no break, so the last match is kept.
        for (Fragment fragment : collections.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecruitCollectResumeListFragment) {
                favourites = (RecruitCollectResumeListFragment) fragment;
            }
        }
        RecyclerView list = (RecyclerView) favourites.getView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // Laying the list out at 480 by 800 px creates the row views. The height check then
        // requires a row under 400 px, which catches a row layout that fills the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View job = list.getLayoutManager().findViewByPosition(0);
        assertTrue("a row, not a screen", job.getHeight() < list.getHeight() / 2);
        assertEquals("张三", ((TextView) job.findViewById(R.id.talentNameTV)).getText().toString());
        click(job);
        Intent next = shadowOf(collections).getNextStartedActivity();
        assertEquals(RecruitTalentDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The résumé arrives as a Serializable ResumeDetails under resume_bean_key_key, and its id
        // must be 77.
        assertEquals(77, ((ResumeDetails) next.getSerializableExtra("resume_bean_key_key")).getId());
    }
}
