/*
 * Starts the recruitment entry screen in enterprise mode as a signed-in user whose profile is set
 * directly, then finds the talent home page nested inside the recruit fragment. When company info
 * is present, it checks the first résumé request, the order switch that sends a new request, the
 * row size and opening a talent. When company info is missing, it checks that nothing is loaded
 * and that a warning dialog leads to creating the company info. enter must run before home,
 * because home only finds fragments the started activity has already added.
 */
package com.cybenex.carlife.ui.fragment.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.ui.activity.RecruitCreateEnterpriseInfoActivity;
import com.cybenex.carlife.ui.activity.RecruitEntryActivity;
import com.cybenex.carlife.ui.activity.RecruitTalentDetailsActivity;
import com.google.gson.Gson;

import org.junit.Test;

/** Talent browsing in enterprise mode, its order, and the company-info gate. */
public class EnterpriseHomeFragmentTest extends StandInTest {

    /**
     * Logs in, then replaces the profile with one parsed from JSON, so the two tests differ only
     * in has_company_info; both use user 7 with auth_status 1, and the screen opens with
     * target_mode_key 1.
     */
    private RecruitEntryActivity enter(int hasCompanyInfo) throws Exception {
        logIn("13800000007", "secret");
        MyApplication.getApplication().setPersonalData(new Gson().fromJson(
                "{\"user_id\":7,\"auth_status\":1,\"has_company_info\":" + hasCompanyInfo + "}", PersonalData.class));
        Intent intent = new Intent(MyApplication.getApplication(), RecruitEntryActivity.class);
        intent.putExtra("target_mode_key", 1);
        return start(RecruitEntryActivity.class, intent);
    }

    /**
     * Searches two levels deep: the activity's fragment tagged recruitFragment holds the home page
     * among its child fragments. Gives null when no child is an EnterpriseHomeFragment, and the
     * caller then fails with a NullPointerException.
     */
    private static EnterpriseHomeFragment home(RecruitEntryActivity entry) {
        Fragment recruit = entry.getSupportFragmentManager().findFragmentByTag("recruitFragment");
        for (Fragment fragment : recruit.getChildFragmentManager().getFragments()) {
            if (fragment instanceof EnterpriseHomeFragment) {
                return (EnterpriseHomeFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void talentIsListedInTheChosenOrderAndOpens() throws Exception {
        RecruitEntryActivity entry = enter(1);
        waitUntil(() -> !requests("/v2/jobs/resume/list").isEmpty());
        View root = home(entry).getView();
        RecyclerView list = (RecyclerView) root.findViewById(R.id.mPositionRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        String query = requests("/v2/jobs/resume/list").get(0).query;
        // The first query must hold the token, type=2, which goes with the checked 最新 button, and
        // job_grade_id=31, whose grade label the header shows.
        assertTrue(query, query.contains("token=tok-7") && query.contains("type=2") && query.contains("job_grade_id=31"));
        assertEquals("钣金高级", ((TextView) root.findViewById(R.id.workTypeTV)).getText().toString());
        assertTrue("最新 checked", ((RadioButton) root.findViewById(R.id.newestRB)).isChecked());
        // getOpacity is compared with PixelFormat.OPAQUE, so both a missing background and a
        // translucent one fail.
        assertTrue("the talent list hides the loading picture", root.getBackground() != null && root.getBackground().getOpacity() == PixelFormat.OPAQUE);

        // Switching to 最热 must send a second request, this time with type=3.
        click(root.findViewById(R.id.hottestRB));
        waitUntil(() -> requests("/v2/jobs/resume/list").size() == 2);
        assertTrue(requests("/v2/jobs/resume/list").get(1).query.contains("type=3"));

        // The list is laid out, posted work gets 200 ms to run, and the list is laid out again, so
        // the row read below is in its state after that work. With a list 1600 px high, a row must
        // stay under 800 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        idle(200);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertTrue("a row, not a screen", row.getHeight() < list.getHeight() / 2);
        click(row);
        Intent talent = shadowOf(entry).getNextStartedActivity();
        assertEquals(RecruitTalentDetailsActivity.class.getName(), talent.getComponent().getClassName());
    }

    @Test
    public void withoutCompanyInfoNoTalentIsAskedAndTheInfoIsAskedFor() throws Exception {
        RecruitEntryActivity entry = enter(0);
        idle(500);
        // The warning is a DialogFragment added to the home page's own child fragment manager
        // under the tag show_alert_.
        DialogFragment ask = (DialogFragment) home(entry).getChildFragmentManager().findFragmentByTag("show_alert_");
        assertEquals("请先填写您的公司信息！", ((TextView) ask.getView().findViewById(R.id.tv_warning_message)).getText().toString());
        // Neither the résumé list nor the grade request may go out while company info is missing.
        assertTrue(requests("/v2/jobs/resume/list").isEmpty() && requests("a=get_grade").isEmpty());
        click(ask.getView().findViewById(R.id.btn_warning_commit));
        Intent create = shadowOf(entry).getNextStartedActivity();
        assertEquals(RecruitCreateEnterpriseInfoActivity.class.getName(), create.getComponent().getClassName());
        // The create screen must open in CREATE mode with target_mode_key 3, not the 1 the entry
        // screen was started with.
        assertEquals(RecruitCreateEnterpriseInfoActivity.EnterPriseInfoMode.CREATE, create.getSerializableExtra("enterprise_info_mode_key"));
        assertEquals(3, create.getIntExtra("target_mode_key", 0));
    }
}
