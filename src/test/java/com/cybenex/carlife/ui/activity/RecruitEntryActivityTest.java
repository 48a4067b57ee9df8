/*
 * Covers the job-seeker side of RecruitEntryActivity and the route into it from the main screen.
 * The first test seeds personal data with a job type and opens the entry with target mode 2. It
 * then follows the job list: the first request's parameters, then a salary filter and a hot sort
 * that each send a new request keeping the earlier filter, then row clicks that open job and
 * company details with their ids. The second test starts with no mode extra, so the activity asks
 * the server, and the mode picked on screen is posted back. The third checks that the main
 * screen's recruit button sends an unauthenticated user to real-name authentication and an
 * authenticated one to the entry.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.personal.PersonalData;
import com.cybenex.carlife.server.BackendStandIn;

import org.junit.Test;

/** Job-seeker mode, the job list of the user's own job type with its sort and filters, the company list. */
public class RecruitEntryActivityTest extends StandInTest {

    private static TextView text(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /**
     * A RecyclerView attaches no child views until it has been measured and laid out, so the list
     * is given a fixed 480x800 frame first; findViewByPosition returns null for any position that
     * has no attached view.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void jobSeekerModeListsJobsSortsFiltersAndListsCompanies() throws Exception {
        logIn("13800000007", "secret");
        PersonalData me = new PersonalData();
        me.setJob_type_title("钣金");
        MyApplication.getApplication().setPersonalData(me);
        Intent intent = new Intent(MyApplication.getApplication(), RecruitEntryActivity.class);
        intent.putExtra("target_mode_key", 2);
        RecruitEntryActivity entry = start(RecruitEntryActivity.class, intent);
        View root = entry.findViewById(R.id.fragmentContainer);
        RecyclerView jobs = (RecyclerView) root.findViewById(R.id.rv_recruit);
        // The wait covers both the list content and the résumé prompt label, so neither assertion
        // below races its response.
        waitUntil(() -> jobs.getAdapter().getItemCount() > 1 && "创建简历".equals(text(root, R.id.tv_complete).getText().toString()));
        assertEquals(2, MyApplication.getApplication().getAppMode());
        assertEquals("创建简历", text(root, R.id.tv_complete).getText().toString());
        assertEquals("钣金", text(root, R.id.tv_job_type).getText().toString());
        assertEquals("钣金技师", text(row(jobs, 0), R.id.tv_position_name).getText().toString());
        String query = requests("/v2/jobs/recruit/list").get(0).query;
        // The query string is the failure message, so a mismatch prints the parameters actually
        // sent.
        assertTrue(query, query.contains("order_by=new") && query.contains("job_type_id=3") && query.contains("token=tok-7"));
        assertTrue("最新 checked", ((RadioButton) root.findViewById(R.id.rb_new)).isChecked());
        // The background of the sort bar's parent must be fully opaque, so that nothing drawn
        // behind the page shows through the list.
        Drawable page = ((View) root.findViewById(R.id.fl_sort).getParent()).getBackground();
        assertTrue("the job list hides the loading picture", page != null && page.getOpacity() == PixelFormat.OPAQUE);

        click(root.findViewById(R.id.tv_by_salary));
        // Row 1 of the salary panel must be the level with id 5, labelled 5-8千; picking it sends
        // the second list request.
        click(row((RecyclerView) root.findViewById(R.id.rv_screen), 1));
        waitUntil(() -> requests("/v2/jobs/recruit/list").size() == 2);
        // The short idle lets the filter label update after the request has been recorded.
        idle(100);
        assertEquals("5-8千", text(root, R.id.tv_by_salary).getText().toString());
        assertTrue(requests("/v2/jobs/recruit/list").get(1).query.contains("salary_level_id=5"));
        click(root.findViewById(R.id.rb_hot));
        waitUntil(() -> requests("/v2/jobs/recruit/list").size() == 3);
        idle(100);
        query = requests("/v2/jobs/recruit/list").get(2).query;
        // The third request shows that switching the sort keeps the salary filter picked before
        // it.
        assertTrue(query, query.contains("order_by=hit") && query.contains("salary_level_id=5"));

        // The first job must hand its id, 11, to the details screen through the id extra.
        click(row(jobs, 0));
        Intent details = shadowOf(entry).getNextStartedActivity();
        assertEquals(RecruitJobDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(11, details.getIntExtra("id", 0));

        // The company tab fills a second list, and its first row must open company details with id
        // 21.
        click(root.findViewById(R.id.rb_company));
        RecyclerView companies = (RecyclerView) root.findViewById(R.id.rv_recruit_com);
        waitUntil(() -> companies.getAdapter().getItemCount() > 1);
        View company = row(companies, 0);
        click(company);
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(21, opened.getIntExtra("id", 0));
    }

    @Test
    public void withNoModeTheServerIsAskedAndTheChosenModeIsSentBack() throws Exception {
        logIn("13800000007", "secret");
        // Mode 0 from the server leaves no mode chosen, so the activity shows the selection
        // buttons waited for below.
        answer("index-api.php/user/app_mode.json", "{\"status\":1,\"data\":0}");
        RecruitEntryActivity entry = start(RecruitEntryActivity.class, new Intent());
        waitUntil(() -> entry.findViewById(R.id.fun_select_personal_bt) != null);
        // The first mode call is a GET that reads the mode; the POST sent after the click is
        // therefore the second recorded call.
        assertEquals("GET", requests("a=app_mode").get(0).method);
        click(entry.findViewById(R.id.fun_select_personal_bt));
        waitUntil(() -> !requests("/v2/jobs/recruit/list").isEmpty() && MyApplication.getApplication().getAppMode() == 2);
        assertEquals(2, MyApplication.getApplication().getAppMode());
        BackendStandIn.Recorded set = requests("a=app_mode").get(1);
        assertEquals("POST", set.method);
        assertTrue(set.query, set.query.contains("mode=2") && set.query.contains("token=tok-7"));
    }

    @Test
    public void theHomeButtonOpensJobSeekingOnlyPastTheRealNameGate() throws Exception {
        logIn("13800000007", "secret");
        MainActivity main = start(MainActivity.class, new Intent());
        idle(300);
        // isFirstGetPersonalData is static and shared, so it is set to true again before each
        // click; this way the second click meets it in the same state as the first.
        MainActivity.isFirstGetPersonalData = true;
        click(main.findViewById(R.id.rb_recruit_job));
        // peekNextStartedActivity checks for a started intent without removing it, so the
        // getNextStartedActivity call below still returns it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent auth = shadowOf(main).getNextStartedActivity();
        assertEquals(RealNameAuthenticationActivity.class.getName(), auth.getComponent().getClassName());
        assertTrue(requests("a=authentication").get(0).query.contains("token=tok-7"));

        // With auth_status 1 in the user info answer, the same click now passes the gate and opens
        // the entry in mode 2.
        answer("index-api.php/User/info.json", "{\"status\":1,\"data\":{\"user_id\":7,\"auth_status\":1}}");
        MainActivity.isFirstGetPersonalData = true;
        click(main.findViewById(R.id.rb_recruit_job));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent entry = shadowOf(main).getNextStartedActivity();
        assertEquals(RecruitEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals(2, entry.getIntExtra("target_mode_key", 0));
    }
}
