/*
 * Walks the exam-records flow through MyAchievementActivity, ExamResultActivity and the screens
 * they start, checking rows, sent requests and the intents handed on. Robolectric records started
 * activities instead of launching them, so each next screen is started by hand from the intent the
 * previous one produced. Rows are read with the row and text helpers shared from
 * PaintClassRoomActivityTest, and requests(...) returns the recorded calls for a path so their
 * method, query and body can be checked. The record list holds two entries by default; the last
 * test replaces its reply to get twenty.
 */
package com.cybenex.carlife.ui.activity;

import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.row;
import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.model.course.HisCourseBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Exam records, a result with its wrong answers, the lesson, retake, the rank; deleting records. */
public class MyAchievementActivityTest extends StandInTest {

    @Test
    public void aRecordShowsItsResultWrongAnswersLessonRetakeAndRank() throws Exception {
        logIn("13800000007", "secret");
        MyAchievementActivity records = start(MyAchievementActivity.class, new Intent());
        // Row 1 is the record whose result has id 82; the later steps follow it into the result,
        // the rank and the retake.
        View org = row(records, R.id.rv_my_achievement, 1);
        assertEquals("第三套：喷漆", text(org, R.id.tv_exam_title));
        assertEquals("40", text(org, R.id.tv_score));
        // The record list is fetched with the session token that logIn produced.
        assertTrue(requests("m=User&a=test_history").get(0).query.contains("token=tok-7"));
        click(org);
        Intent toResult = shadowOf(records).getNextStartedActivity();
        assertEquals(82, toResult.getIntExtra("id", 0));

        // The result screen loads its paper by the id 82 extra.
        ExamResultActivity result = start(ExamResultActivity.class, toResult);
        assertEquals("40", text(row(result, R.id.rv_exam_result, 0), R.id.tv_score));
        assertTrue(requests("m=User&a=exam_paper").get(0).query.contains("id=82"));
        // Result rows here are, in order: the score, the entry into wrong answers, a
        // wrong-question label, and the row holding the retake button.
        assertEquals("第3题", text(row(result, R.id.rv_exam_result, 2), R.id.tv_result_error));
        click(row(result, R.id.rv_exam_result, 1));
        // idle lets the switch to the error-analysis view finish before the title is read.
        idle(300);
        assertEquals("错题解析", text(result, R.id.tv_bar_title));
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_error).getVisibility());
        assertEquals("先除锈", text(row(result, R.id.rv_error_analyze, 3), R.id.tv_right));
        // At the first wrong question, "previous" only toasts. "Next" moves once to the second
        // one, and the next "next" only toasts, so this paper has two wrong answers.
        click(result.findViewById(R.id.tv_last_problem));
        assertEquals("已经到第一题", ShadowToast.getTextOfLatestToast());
        click(result.findViewById(R.id.tv_next_problem));
        assertEquals("钣金锤与垫铁", text(row(result, R.id.rv_error_analyze, 3), R.id.tv_right));
        click(result.findViewById(R.id.tv_next_problem));
        assertEquals("已经到最后一题", ShadowToast.getTextOfLatestToast());
        // Going back to the first wrong question, whose analysis text names lesson 1 of the tools
        // course.
        click(result.findViewById(R.id.tv_last_problem));
        View lesson = row(result, R.id.rv_error_analyze, 3).findViewById(R.id.tv_error_analyze_content);
        assertEquals("正确答案请查看《工具》第1课", ((android.widget.TextView) lesson).getText().toString());
        // The lesson tap first looks the course up by id 301 and only then starts the player, so
        // the test waits for the started activity.
        click(lesson);
        waitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent toPlayer = shadowOf(result).getNextStartedActivity();
        assertTrue(requests("m=Course&a=info").get(0).query.contains("id=301"));
        assertEquals(CourseVideoPlayerActivity.SkipFrom.ERROR_ANALYZE, toPlayer.getSerializableExtra("skip_from"));
        // The player gets number 0 for the lesson named 第1课, and ERROR_ANALYZE as where it came
        // from.
        assertEquals(0, ((HisCourseBean) toPlayer.getSerializableExtra("hisCourseBean")).number);

        // Back leaves the error analysis and returns to the score view, where the bar's right
        // button opens the rank.
        result.onBackPressed();
        assertEquals("考试成绩", text(result, R.id.tv_bar_title));
        click(result.findViewById(R.id.tv_bar_right));
        Intent toRank = shadowOf(result).getNextStartedActivity();
        MyRankActivity rank = start(MyRankActivity.class, toRank);
        String page = shadowOf((WebView) rank.findViewById(R.id.web_my_rank)).getLastLoadedUrl();
        // The rank page URL carries the result id 82 and the session token.
        assertTrue(page, page.endsWith("/v2/html/exam/sort?id=82&token=tok-7"));
        // A retake starts the exam with the paper id 72, not with the result id 82.
        click(row(result, R.id.rv_exam_result, 3).findViewById(R.id.btn_exam_again));
        Intent retake = shadowOf(result).getNextStartedActivity();
        assertEquals(ExamingActivity.class.getName(), retake.getComponent().getClassName());
        assertEquals(72, retake.getIntExtra("paper_id", 0));
    }

    @Test
    public void aResultAnsweredWithoutDataKeepsTheScreenOpen() throws Exception {
        logIn("13800000007", "secret");
        MyAchievementActivity records = start(MyAchievementActivity.class, new Intent());
        click(row(records, R.id.rv_my_achievement, 1));
        // The exam-paper reply is replaced with one that has a status but no data.
        answer("index-api.php/User/exam_paper.json", "{\"status\": 1}");
        ExamResultActivity result = start(ExamResultActivity.class, shadowOf(records).getNextStartedActivity());
        waitUntil(() -> !requests("m=User&a=exam_paper").isEmpty());
        idle(300);
        // With no data the rank button stays hidden.
        assertEquals(View.GONE, result.findViewById(R.id.tv_bar_right).getVisibility());
    }

    @Test
    public void selectedOrAllRecordsAreDeleted() throws Exception {
        logIn("13800000007", "secret");
        MyAchievementActivity records = start(MyAchievementActivity.class, new Intent());
        row(records, R.id.rv_my_achievement, 1);
        // The bar's right button enters edit mode. Select all toggles, and tv_ensure shows the
        // selected count: both records give 删除(2) and none gives plain 删除.
        click(records.findViewById(R.id.tv_bar_right));
        click(records.findViewById(R.id.tv_select_all));
        assertEquals("删除(2)", text(records, R.id.tv_ensure));
        click(records.findViewById(R.id.tv_select_all));
        assertEquals("删除", text(records, R.id.tv_ensure));
        // Selecting only row 0 picks the record whose paper id is 71.
        click(row(records, R.id.rv_my_achievement, 0));
        assertEquals("删除(1)", text(records, R.id.tv_ensure));
        click(records.findViewById(R.id.tv_ensure));
        waitUntil(() -> ShadowToast.showedToast("操作成功"));
        assertEquals("POST", requests("m=User&a=del_test_history").get(0).method);
        assertTrue(requests("m=User&a=del_test_history").get(0).query.contains("token=tok-7"));
        // The POST body starts with the selected paper ids as an encoded list, here holding only
        // 71.
        assertTrue(requests("m=User&a=del_test_history").get(0).body.startsWith("paper_id=%5B71%5D"));
        // After the success toast one record is left, and the bar leaves edit mode back to 编辑.
        assertEquals(1, ((RecyclerView) records.findViewById(R.id.rv_my_achievement)).getAdapter().getItemCount());
        assertEquals("编辑", text(records, R.id.tv_bar_right));
    }

    @Test
    public void aTappedRecordScrolledAwayAndBackStaysSelected() throws Exception {
        // Builds twenty records with ids 101 to 120 and paper ids 201 to 220, more than fit on
        // screen, so scrolling recycles row views.
        StringBuilder records = new StringBuilder("{\"status\":1,\"data\":[");
        for (int i = 1; i <= 20; i++) {
            records.append(i > 1 ? "," : "").append("{\"id\":").append(100 + i).append(",\"paper_id\":").append(200 + i)
                    .append(",\"paper_number\":0,\"organization_id\":0,\"score\":60,\"is_passed\":1,\"create_time\":")
                    .append(1700000000 - i).append(",\"paper_title\":\"钣金\",\"grade_title\":\"技工\"}");
        }
        answer("index-api.php/User/test_history.json", records.append("]}").toString());
        logIn("13800000007", "secret");
        MyAchievementActivity screen = start(MyAchievementActivity.class, new Intent());
        row(screen, R.id.rv_my_achievement, 0);
        click(screen.findViewById(R.id.tv_bar_right));
        click(row(screen, R.id.rv_my_achievement, 0));
        assertEquals("删除(1)", text(screen, R.id.tv_ensure));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_my_achievement);
        // Scrolling to the end and back rebinds row 0 from a recycled holder. Its selection must
        // survive that, so tapping it again deselects it and the count drops to none.
        list.scrollToPosition(19);
        idle(100);
        list.scrollToPosition(0);
        idle(100);
        click(row(screen, R.id.rv_my_achievement, 0));
        assertEquals("删除", text(screen, R.id.tv_ensure));
    }
}
