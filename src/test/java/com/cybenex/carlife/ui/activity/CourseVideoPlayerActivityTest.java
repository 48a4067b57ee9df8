/*
 * Opens CourseVideoPlayerActivity with a HisCourseBean extra and checks what it shows, what it
 * saves to history and what it sends back. open() logs in, starts the player as NORMAL and waits
 * for both the course and evaluation requests. That means each test begins with one appraise
 * request already recorded. A video course writes its current child lesson to history once play is
 * allowed, either through the setting or the network warning dialog. An article course hands
 * lessons to ArticleActivity, which saves its place on leaving. The last test reaches the player
 * from a home-tab ad instead.
 */
package com.cybenex.carlife.ui.activity;

import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.row;
import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.model.db_.data_manager.HisCourseBeanManager;
import com.cybenex.carlife.utils.DataSharedPerferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Watching a course, its brief, catalogue, evaluations, favourite, article lessons, the gate. */
public class CourseVideoPlayerActivityTest extends StandInTest {

    private CourseVideoPlayerActivity open(int id, int type) throws InterruptedException {
        logIn("13800000007", "secret");
        HisCourseBean bean = new HisCourseBean();
        bean.id = id;
        bean.type = type;
        bean.title = "课程";
        Intent it = new Intent().putExtra("hisCourseBean", bean)
                .putExtra("skip_from", CourseVideoPlayerActivity.SkipFrom.NORMAL);
        CourseVideoPlayerActivity player = start(CourseVideoPlayerActivity.class, it);
        // Both loads must be recorded; later assertions depend on the first appraise request being
        // this load rather than a submitted evaluation.
        waitUntil(() -> !requests("m=Course&a=get").isEmpty() && !requests("m=Course&a=appraise").isEmpty());
        idle(300);
        return player;
    }

    @Test
    public void aVideoCoursePlaysIsSavedInTheHistoryAndCanBeFavouredAndEvaluated() throws Exception {
        // With play allowed in settings the first lesson is saved straight away; the fourth test,
        // which sets nothing, has to confirm a warning dialog first.
        DataSharedPerferences.setBoolean(SettingsActivity.IS_ALLOW_PLAY_KEY, true);
        CourseVideoPlayerActivity player = open(301, 1);
        assertEquals("钣金入门", text(player, R.id.tv_bar_title));
        assertEquals("钣金修复的基本功", text(player, R.id.tv_brief));
        assertEquals("好评 8   共 10 条评价", text(player, R.id.tv_evaluate_summary));
        assertTrue(requests("m=Course&a=get").get(0).query.contains("token=tok-7"));
        HisCourseBean saved = HisCourseBeanManager.getInstance(player).queryHisCourse("301");
        // 91 is the first lesson's child id from the course data; clicking catalogue row 1 moves
        // the saved child to 92.
        assertEquals(91, saved.child_course_id);

        click(player.findViewById(R.id.tv_tab_catalog));
        // Row 1 reads 第2课 followed by its title, so the shown lesson number is the row index plus
        // one.
        assertEquals("第2课    整形", text(row(player, R.id.rv_catalog, 1), R.id.catalog_title_tv));
        click(row(player, R.id.rv_catalog, 1));
        assertEquals(92, HisCourseBeanManager.getInstance(player).queryHisCourse("301").child_course_id);

        click(player.findViewById(R.id.tv_favorite));
        // The favourite request completes asynchronously, so the label is polled until it changes.
        waitUntil(() -> "已收藏".equals(text(player, R.id.tv_favorite)));
        assertEquals("已收藏", text(player, R.id.tv_favorite));
        assertTrue(requests("m=Course&a=favorite").get(0).body.contains("id=301"));

        click(player.findViewById(R.id.tv_tab_evaluate));
        ((EditText) player.findViewById(R.id.et_evaluate)).setText("讲得清楚");
        click(player.findViewById(R.id.tv_evaluate_submit));
        waitUntil(() -> ShadowToast.showedToast("评价成功"));
        // Index 1 is the submitted evaluation, since index 0 is the load made in open().
        assertEquals("POST", requests("m=Course&a=appraise").get(1).method);
        assertTrue(requests("m=Course&a=appraise").get(1).body.contains("content="));
    }

    @Test
    public void articleLessonsOpenInTheReaderWhichStopsAtTheEndsAndSavesThePlace() throws Exception {
        // A type 2 course from the info answer makes catalogue rows open ArticleActivity instead
        // of playing.
        answer("index-api.php/Course/info.json", "{\"status\":1,\"data\":{\"id\":302,\"type\":2,\"title\":\"焊接要点\"}}");
        CourseVideoPlayerActivity player = open(302, 2);
        click(player.findViewById(R.id.tv_tab_catalog));
        click(row(player, R.id.rv_catalog, 0));
        Intent toArticle = shadowOf(player).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), toArticle.getComponent().getClassName());

        ArticleActivity article = start(ArticleActivity.class, toArticle);
        assertEquals("工具", text(article, R.id.tv_bar_title));
        click(article.findViewById(R.id.tv_last_artical));
        // The first lesson has no predecessor, so going back only shows a toast; two next presses
        // then show the course has two lessons.
        assertEquals("已经到达第一课", ShadowToast.getTextOfLatestToast());
        click(article.findViewById(R.id.tv_next_artical));
        assertEquals("整形", text(article, R.id.tv_bar_title));
        click(article.findViewById(R.id.tv_next_artical));
        assertEquals("已经到达最后一课", ShadowToast.getTextOfLatestToast());
        click(article.findViewById(R.id.iv_bar_back));
        // Leaving from the second lesson stores number 1, the zero-based index of the lesson
        // reached.
        assertEquals(1, HisCourseBeanManager.getInstance(article).queryHisCourse("302").number);
    }

    @Test
    public void aCourseTheUserMayNotWatchShowsTheServersAlertAndLeadsToTheExams() throws Exception {
        // err_code 30001 with an alert and an empty lesson list makes the player show the server's
        // alert text in the course_alert dialog.
        answer("index-api.php/Course/get.json",
                "{\"status\":1,\"data\":{\"err_code\":\"30001\",\"alert\":\"该课程需达到技工等级\",\"lessons\":[]}}");
        CourseVideoPlayerActivity player = open(303, 1);
        View alert = dialogView(player, "course_alert");
        assertEquals("该课程需达到技工等级", ((android.widget.TextView) alert.findViewById(R.id.tv_warning_message)).getText().toString());
        // A refused course is never written to the history.
        assertNull(HisCourseBeanManager.getInstance(player).queryHisCourse("303"));
        click(alert.findViewById(R.id.btn_warning_commit));
        // Confirming the alert leads to UpGradeTreeActivity.
        assertEquals(UpGradeTreeActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyEvaluationIsRefusedAndOffWifiAVideoWaitsForConsent() throws Exception {
        CourseVideoPlayerActivity player = open(304, 1);
        // This test does not set the play setting and expects no history entry until the
        // net_warning dialog is confirmed.
        assertNull(HisCourseBeanManager.getInstance(player).queryHisCourse("304"));
        click(dialogView(player, "net_warning").findViewById(R.id.btn_warning_commit));
        assertEquals(91, HisCourseBeanManager.getInstance(player).queryHisCourse("304").child_course_id);

        click(player.findViewById(R.id.tv_tab_evaluate));
        click(player.findViewById(R.id.tv_evaluate_submit));
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        idle(300);
        // Size 1 means only the load from open() exists; the idle gives a wrongly sent empty
        // evaluation time to appear.
        assertEquals(1, requests("m=Course&a=appraise").size());
    }

    @Test
    public void aCourseAdOnTheHomeTabAsksForTheCourseAndOpensThePlayer() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // Ad clicks need the recommend response and its inflated children, hence both the request
        // wait and the child-count wait.
        waitUntil(() -> !requests("m=adv&a=recommend").isEmpty());
        idle(500);
        android.view.ViewGroup ads = (android.view.ViewGroup) main.findViewById(R.id.ll_all);
        waitUntil(() -> ads.getChildCount() > 0);
        click(ads.getChildAt(0).findViewById(R.id.iv_image));
        waitUntil(() -> !requests("m=Course&a=info").isEmpty());
        idle(300);
        Intent toPlayer = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseVideoPlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        // Stripping the method prefix must leave exactly id=301, so the info query carries no
        // token or other parameter.
        assertEquals("id=301", requests("m=Course&a=info").get(0).query.replace("m=Course&a=info&", ""));
        assertEquals("钣金入门", ((HisCourseBean) toPlayer.getSerializableExtra("hisCourseBean")).title);
        // Reaching the player from an ad tags it with SkipFrom.RECOMMEND and passes the title from
        // the info response.
        assertEquals(CourseVideoPlayerActivity.SkipFrom.RECOMMEND, toPlayer.getSerializableExtra("skip_from"));
    }
}
