/*
 * Tests the promotion tree and the exam list it leads to, reading RecyclerView rows and view text
 * with the row and text helpers from PaintClassRoomActivityTest. The first test follows the user's
 * own grade row from UpGradeTreeActivity into RankExamActivity and then to ExamingActivity. The
 * other tests use a career reply holding a single grade with no exams, or point the network at an
 * address where the request fails, to reach the failure paths.
 */
package com.cybenex.carlife.ui.activity;

import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.row;
import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.net.VolleyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The promotion tree and its exam list (RankExamActivity). */
public class UpGradeTreeActivityTest extends StandInTest {

    @Test
    public void theTreeShowsTheHighestGradeFirstAndMyGradeLeadsToItsExams() throws Exception {
        logIn("13800000007", "secret");
        UpGradeTreeActivity tree = start(UpGradeTreeActivity.class, new Intent());
        // Row 1 holds the user's own grade, below the higher grade at row 0; it is this row that
        // carries the exam entry.
        View mine = row(tree, R.id.rv_upgrade_tree, 1);
        assertEquals("晋升树", text(tree, R.id.tv_bar_title));
        assertEquals("技工", text(mine, R.id.exam_status_center_grade_label));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.exam_status_center_layout).getVisibility());
        // The career request asks for the personal tree rather than the organisation's.
        assertTrue(requests("m=User&a=career").get(0).query.contains("is_org=0"));
        click(mine.findViewById(R.id.exam_status_center_layout));
        Intent toExams = shadowOf(tree).getNextStartedActivity();
        assertEquals(RankExamActivity.class.getName(), toExams.getComponent().getClassName());

        RankExamActivity exams = start(RankExamActivity.class, toExams);
        // Rows are read by adapter position: 0 is a paper whose attempts are used up, 1 is still
        // open, and 2 carries the daily-attempt notice.
        View fresh = row(exams, R.id.rv_exam, 1);
        assertEquals("技工考试", text(exams, R.id.tv_bar_title));
        assertTrue(requests("m=User&a=exam").get(0).query.contains("token=tok-7"));
        View spent = row(exams, R.id.rv_exam, 0);
        assertEquals("第二套", text(spent, R.id.tv_title));
        assertEquals("每套题每天可答3次", text(row(exams, R.id.rv_exam, 2), R.id.tv_notice1));
        assertEquals("未通过", text(spent, R.id.tv_is_pass));
        // A spent paper opens a warning dialog instead of the exam, so no activity is started.
        click(spent.findViewById(R.id.btn_start_answer));
        assertEquals("次数已用完，不能再次答题",
                ((android.widget.TextView) dialogView(exams, "exam_not_onlion").findViewById(R.id.tv_warning_message)).getText().toString());
        assertNull(shadowOf(exams).getNextStartedActivity());
        assertEquals("第一套", text(fresh, R.id.tv_title));
        click(fresh.findViewById(R.id.btn_start_answer));
        Intent toExam = shadowOf(exams).getNextStartedActivity();
        assertEquals(ExamingActivity.class.getName(), toExam.getComponent().getClassName());
        // The open paper passes its id, 71, to the exam screen.
        assertEquals(71, toExam.getIntExtra("paper_id", 0));
    }

    @Test
    public void aGradeWithoutExamsSaysTheQuestionsAreComing() throws Exception {
        logIn("13800000007", "secret");
        // A career reply with one grade and nothing behind it to answer.
        answer("index-api.php/User/career.json", "{\"status\":1,\"data\":{\"total_users\":9,\"place\":-1,"
                + "\"grades\":[{\"id\":\"1\",\"seq\":\"1\",\"name\":\"学徒\"}],\"mine\":{\"grade\":\"1\",\"grade_title\":\"学徒\"}}}");
        UpGradeTreeActivity tree = start(UpGradeTreeActivity.class, new Intent());
        click(row(tree, R.id.rv_upgrade_tree, 0).findViewById(R.id.exam_status_center_layout));
        assertEquals("试题更新中，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tree).getNextStartedActivity());
    }

    @Test
    public void anExamListThatFailsToLoadDropsItsSpinner() throws Exception {
        logIn("13800000007", "secret");
        // Pointing the server property at this local address makes the exam request fail.
        System.setProperty(VolleyManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        RankExamActivity exams = start(RankExamActivity.class, new Intent());
        waitUntil(() -> ShadowToast.showedToast("获取数据失败"));
        assertTrue(ShadowToast.showedToast("获取数据失败"));
        // After the failure toast the loading dialog must be dismissed, not left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
