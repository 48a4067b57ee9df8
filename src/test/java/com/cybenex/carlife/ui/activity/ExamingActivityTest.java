/*
 * Runs an exam for paper 71 in ExamingActivity. Each question sits in one list: row 0 shows the
 * type, then come the option rows, then a row holding the submit button, so the button's row index
 * grows with the option count. A submit with no choice stays on the question. The last submit
 * posts every answer, and when the server refuses it, a second tap sends the same answers again,
 * each once. The reply finishes the screen with an up_grade result and starts ExamResultActivity;
 * that result, fed to RankExamActivity, shows the promotion dialog.
 */
package com.cybenex.carlife.ui.activity;

import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.row;
import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.text;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.google.common.io.Resources;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Taking an exam (a refused submit sent again), the server's score and wrong answers in ExamResultActivity, the upgrade dialog. */
public class ExamingActivityTest extends StandInTest {

    @Test
    public void answersAreSubmittedAndTheServersScoreIsShownWithTheUpgrade() throws Exception {
        logIn("13800000007", "secret");
        ExamingActivity exam = start(ExamingActivity.class, new Intent().putExtra("paper_id", 71));
        // For the first question the submit button is in row 3, so the question has two options,
        // in rows 1 and 2.
        assertEquals("除锈", text(row(exam, R.id.rv_exam_options, 1), R.id.tv_option));
        assertEquals("第1/2题", text(exam, R.id.tv_exam_progress));
        assertEquals("（单选题）", text(row(exam, R.id.rv_exam_options, 0), R.id.tv_type));
        assertTrue(requests("m=exam&a=paper").get(0).query.contains("paper_id=71"));

        // Submitting with nothing selected only shows a toast, and the progress stays on question
        // 1.
        click(row(exam, R.id.rv_exam_options, 3).findViewById(R.id.btn_submit));
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        assertEquals("第1/2题", text(exam, R.id.tv_exam_progress));

        click(row(exam, R.id.rv_exam_options, 1).findViewById(R.id.rl_option));
        click(row(exam, R.id.rv_exam_options, 3).findViewById(R.id.btn_submit));
        assertEquals("第2/2题", text(exam, R.id.tv_exam_progress));
        assertEquals("（多选题）", text(row(exam, R.id.rv_exam_options, 0), R.id.tv_type));
        // The second question is multiple choice, so option rows 1 and 2 are both picked; the body
        // below sends them as indexes 0 and 1.
        click(row(exam, R.id.rv_exam_options, 1).findViewById(R.id.rl_option));
        click(row(exam, R.id.rv_exam_options, 2).findViewById(R.id.rl_option));
        // The normal reply is read from the test resources first, so it can be served again after
        // the refusal that follows.
        String passed = Resources.toString(getClass().getResource("/ExamingActivityTest/POST/index-api.php/User/question.json"), UTF_8);
        // A status 0 reply with a message makes this submit fail; the screen must stay open and
        // show the message.
        answer("POST/index-api.php/User/question.json", "{\"status\":0,\"err_msg\":\"请稍后再交\"}");
        click(row(exam, R.id.rv_exam_options, 4).findViewById(R.id.btn_submit));
        waitUntil(() -> "请稍后再交".equals(ShadowToast.getTextOfLatestToast()));
        answer("POST/index-api.php/User/question.json", passed);
        click(row(exam, R.id.rv_exam_options, 4).findViewById(R.id.btn_submit));
        waitUntil(exam::isFinishing);
        // Request 1 is the retry. With spaces removed, its body still holds each answer exactly
        // once, so the failed submit did not leave answers added twice.
        assertEquals("the retry sends each answer once", "{\"answers\":[{\"id\":501,\"submit_answer\":[0]},{\"id\":502,\"submit_answer\":[0,1]}],\"paper_id\":71}",
                requests("m=User&a=question").get(1).body.replace(" ", ""));
        assertTrue(requests("m=User&a=question").get(0).query.contains("token=tok-7"));
        // The exam screen hands RESULT_OK with up_grade true back to its caller and also starts
        // the result screen.
        assertEquals(Activity.RESULT_OK, shadowOf(exam).getResultCode());
        assertTrue(shadowOf(exam).getResultIntent().getBooleanExtra("up_grade", false));
        Intent toResult = shadowOf(exam).getNextStartedActivity();
        assertEquals(ExamResultActivity.class.getName(), toResult.getComponent().getClassName());

        ExamResultActivity result = start(ExamResultActivity.class, toResult);
        // Row 0 of the result list is the server's score and row 1 names the wrong question;
        // tapping row 1 fills rv_error_analyze with the options, the right answer and the hint.
        assertEquals("50", text(row(result, R.id.rv_exam_result, 0), R.id.tv_score));
        assertNotNull(dialogView(result, "to_upgrade"));
        assertEquals("第2题", text(row(result, R.id.rv_exam_result, 1), R.id.tv_result_error));
        click(row(result, R.id.rv_exam_result, 1));
        assertEquals("万用表", text(row(result, R.id.rv_error_analyze, 2), R.id.tv_option));
        assertEquals("钣金锤与垫铁", text(row(result, R.id.rv_error_analyze, 4), R.id.tv_right));
        assertEquals("正确答案请查看《工具》第1课", text(row(result, R.id.rv_error_analyze, 4), R.id.tv_error_analyze_content));

        RankExamActivity exams = start(RankExamActivity.class, new Intent());
        // The finished exam's result intent is passed directly to onActivityResult with request
        // code 100, as a return from the exam would deliver it; its up_grade flag brings up the
        // promotion dialog.
        exams.onActivityResult(100, Activity.RESULT_OK, shadowOf(exam).getResultIntent());
        assertEquals("恭喜晋升技师", ((android.widget.TextView) dialogView(exams, "up_grade")
                .findViewById(R.id.tv_warning_message)).getText().toString());
    }

    @Test
    public void noQuestionsMeansNoExamAndNothingIsSubmitted() throws Exception {
        logIn("13800000007", "secret");
        // The paper request returns status 0, so the screen must toast the server's message, keep
        // an empty option list and never submit.
        answer("index-api.php/exam/paper.json", "{\"status\":0,\"err_msg\":\"试卷不存在\"}");
        ExamingActivity exam = start(ExamingActivity.class, new Intent().putExtra("paper_id", 79));
        waitUntil(() -> ShadowToast.showedToast("试卷不存在"));
        assertTrue(ShadowToast.showedToast("试卷不存在"));
        assertEquals(0, ((android.support.v7.widget.RecyclerView) exam.findViewById(R.id.rv_exam_options)).getAdapter().getItemCount());
        assertTrue(requests("m=User&a=question").isEmpty());
    }
}
