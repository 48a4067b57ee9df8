/*
 * Opens EduBackgroundActivity with an education entry passed as a JSON extra with id 8. It checks
 * that edits come back in the result JSON and that deleting goes to the server. open() logs in and
 * builds that extra. The first test changes the years through the picker dialog and the degree
 * through WorkStateActivity, then finishes and reads the result. The second presses the bar's
 * right button and expects a DELETE carrying id=8 and a delete marker in the result.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.ui.view.CustomView.CustomEduTimePicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An education entry: years and degree changed and returned, deleted on the server. */
public class EduBackgroundActivityTest extends StandInTest {

    private EduBackgroundActivity open() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), EduBackgroundActivity.class);
        intent.putExtra("edu", "{\"id\":8,\"school_title\":\"技师学院\",\"profession_title\":\"汽修\",\"degree_id\":3,"
                + "\"degree_title\":\"中专\",\"begin_time\":1276560000,\"end_time\":1371254400}");
        return start(EduBackgroundActivity.class, intent);
    }

    @Test
    public void anEntrysYearsAndDegreeAreChangedAndReturned() throws Exception {
        EduBackgroundActivity screen = open();
        // Times in the extra are epoch seconds; the screen shows only the start and end years.
        assertEquals("2010-2013", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        click(screen.findViewById(R.id.rl_time));
        idle(100);
        // The idle lets the dialog fragment's transaction commit so findFragmentByTag can find it
        // under select_date.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("select_date");
        CustomEduTimePicker picker = (CustomEduTimePicker) ((ViewGroup) dialog.getView().findViewById(R.id.fl_content)).getChildAt(0);
        ((NumberPicker) picker.getChildAt(0)).setValue(2011);
        ((NumberPicker) picker.getChildAt(2)).setValue(2014);
        // Committing the dialog writes the chosen years straight back to tv_time.
        click(dialog.getView().findViewById(R.id.btn_warning_commit));
        assertEquals("2011-2014", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());

        click(screen.findViewById(R.id.rl_degree));
        Intent degrees = shadowOf(screen).getNextStartedActivity();
        // The degree list is opened with request type EDU_BACK and answered directly with id 4,
        // name 大专.
        assertEquals(WorkStateActivity.RequestType.EDU_BACK, degrees.getSerializableExtra("request_type"));
        shadowOf(screen).receiveResult(degrees, Activity.RESULT_OK, new Intent().putExtra("id", 4).putExtra("name", "大专"));
        click(screen.findViewById(R.id.tv_complete));
        // Completing finishes at once with no server call; the entry goes back to the caller as
        // JSON in the result.
        assertTrue(screen.isFinishing());
        JSONObject edu = JSON.parseObject(shadowOf(screen).getResultIntent().getStringExtra("json"));
        assertEquals(8, edu.getIntValue("id"));
        assertEquals(4, edu.getIntValue("degree_id"));
        assertEquals("大专", edu.getString("degree_title"));
        // begin_time comes back in seconds and is multiplied by 1000 for Date; the year is read in
        // the default time zone.
        assertEquals("2011", new java.text.SimpleDateFormat("yyyy").format(new java.util.Date(edu.getLongValue("begin_time") * 1000)));
    }

    @Test
    public void aSavedEntryIsDeletedOnTheServer() throws Exception {
        EduBackgroundActivity screen = open();
        click(screen.findViewById(R.id.tv_bar_right));
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("操作成功"));
        assertEquals("DELETE", requests("a=resume_education").get(0).method);
        assertTrue(requests("a=resume_education").get(0).query.contains("id=8"));
        // The result marks the deletion with is_delete set to delete so the caller can drop the
        // entry.
        assertEquals("delete", shadowOf(screen).getResultIntent().getStringExtra("is_delete"));
    }
}
