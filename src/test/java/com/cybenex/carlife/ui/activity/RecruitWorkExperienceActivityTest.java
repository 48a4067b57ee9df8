/*
 * Checks the work-experience editor, opened with a saved entry as JSON. The leave date is set
 * through a year-and-month picker dialog, and an end before the start is refused. An accepted
 * entry goes back to the caller as JSON in the result with no server call, while the delete action
 * removes the entry on the server.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.ui.view.CustomView.CustomEduTimePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A work-experience entry: dates picked (end before start refused), saved, deleted on the server. */
public class RecruitWorkExperienceActivityTest extends StandInTest {

    /**
     * Times are epoch seconds; begin_time appears as 2015.03 on the join line, as the test
     * asserts.
     */
    static final String ENTRY = "{\"id\":5,\"company\":\"顺达汽修\",\"job_title\":\"钣金工\",\"begin_time\":1426377600,\"end_time\":1529020800}";

    private RecruitWorkExperienceActivity open() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), RecruitWorkExperienceActivity.class);
        intent.putExtra("exp", ENTRY);
        return start(RecruitWorkExperienceActivity.class, intent);
    }

    /**
     * Opens the end-date dialog, finds it by its tag, sets the year and month pickers inside the
     * CustomEduTimePicker at children 0 and 2, and commits. Month 1 is January, as the 2014.01
     * assertion shows.
     */
    private static void pickEnd(RecruitWorkExperienceActivity screen, int year, int month) throws Exception {
        click(screen.findViewById(R.id.rl_end_time));
        // Lets the dialog fragment be added before it is looked up by tag.
        idle(100);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("select_date");
        ViewGroup picker = (ViewGroup) dialog.getView().findViewById(R.id.fl_content);
        CustomEduTimePicker time = (CustomEduTimePicker) picker.getChildAt(0);
        ((NumberPicker) time.getChildAt(0)).setValue(year);
        ((NumberPicker) time.getChildAt(2)).setValue(month);
        click(dialog.getView().findViewById(R.id.btn_warning_commit));
    }

    @Test
    public void anEndBeforeTheStartIsRefusedAndAGoodEntryIsReturned() throws Exception {
        RecruitWorkExperienceActivity screen = open();
        assertEquals("顺达汽修", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2015.03", ((TextView) screen.findViewById(R.id.tv_join)).getText().toString());
        pickEnd(screen, 2014, 1);
        assertEquals("2014.01", ((TextView) screen.findViewById(R.id.tv_leave)).getText().toString());
        click(screen.findViewById(R.id.tv_complete));
        // 2014.01 comes before the 2015.03 start, so saving is refused and the screen stays open.
        assertEquals("离职时间不能比入职时间小哦", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        pickEnd(screen, 2019, 5);
        click(screen.findViewById(R.id.tv_complete));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String json = shadowOf(screen).getResultIntent().getStringExtra("json");
        assertTrue(json, json.contains("\"company\":\"顺达汽修\""));
        // end_time comes back in seconds, hence the multiplication by 1000 before formatting; the
        // format uses the default time zone.
        long end = com.alibaba.fastjson.JSON.parseObject(json).getLongValue("end_time");
        assertEquals("2019.05", new java.text.SimpleDateFormat("yyyy.MM").format(new java.util.Date(end * 1000)));
        // Saving only returns the entry to the caller; no resume_experience request is made.
        assertTrue(server.requests().stream().noneMatch(r -> r.query.contains("resume_experience")));
    }

    @Test
    public void aSavedEntryIsDeletedOnTheServer() throws Exception {
        RecruitWorkExperienceActivity screen = open();
        click(screen.findViewById(R.id.tv_bar_right));
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("操作成功"));
        assertEquals("DELETE", requests("a=resume_experience").get(0).method);
        assertTrue(requests("a=resume_experience").get(0).query.contains("id=5"));
        // The caller learns of the deletion from the is_delete extra rather than from a JSON
        // entry.
        assertEquals("delete", shadowOf(screen).getResultIntent().getStringExtra("is_delete"));
    }
}
