/*
 * Opens MainActivity on the tab tagged 1, which holds HTabExamFragment. It checks what the tab
 * shows from the career request for a logged-in user, and the login it shows a guest. examTab
 * starts the activity, switches the TabHost and idles long enough for the tab to set itself up.
 * The logged-in tests then poll until the beat percentage is filled before reading the other
 * fields.
 */
package com.cybenex.carlife.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.ui.activity.MainActivity;
import com.cybenex.carlife.ui.activity.MyAchievementActivity;
import com.cybenex.carlife.ui.activity.UpGradeTreeActivity;

import org.junit.Test;

/** Grade, stars and rank on the exam tab; the login it shows to a guest. */
public class HTabExamFragmentTest extends StandInTest {

    private MainActivity examTab() throws InterruptedException {
        MainActivity main = start(MainActivity.class, new Intent());
        idle(300);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("1");
        // The long idle gives the tab time to create its fragment and send its career request
        // before the tests poll.
        idle(1500);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theExamTabShowsMyGradeStarsAndRankAndLeadsToTheTreeAndRecords() throws Exception {
        logIn("13800000007", "secret");
        MainActivity main = examTab();
        // 75% matches 1 − 50/200 for place 50 among 200 users in the third test's answer. Waiting
        // on it means the career answer has been applied.
        waitUntil(() -> "75%".equals(text(main, R.id.examBeatPercentTV)));
        assertTrue(requests("m=User&a=career").get(0).query.contains("token=tok-7"));
        assertEquals("技工", text(main, R.id.currentGradeNameTV));
        assertEquals("钣金总人数", text(main, R.id.examTotalPeopleLabel));
        assertEquals("200", text(main, R.id.examTotalPeopleTV));
        assertEquals("50", text(main, R.id.examRankTV));
        assertEquals("4", text(main, R.id.examCountTV));
        // In the third test's data, 3 exams in total with 1 passed gives 3 − 1 = 2 stars short of
        // the next grade, and the star layout holds 3 children.
        assertEquals("距离技师还差2颗星，加油哦！", text(main, R.id.starLabelTV));
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.gradeStarLayout)).getChildCount());

        click(main.findViewById(R.id.examBt));
        assertEquals(UpGradeTreeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.examResultLayout));
        assertEquals(MyAchievementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestSeesTheLoginInsteadAndNothingIsAsked() throws Exception {
        MainActivity main = examTab();
        idle(1000);
        // A guest causes no career request at all, even after a further second of idling.
        assertTrue(requests("m=User&a=career").isEmpty());
        boolean login = false;
        // The login is a child fragment of HTabExamFragment. The search therefore looks in each
        // exam page's child fragment manager and needs the login fragment to be added, not only
        // created.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof HTabExamFragment) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    login |= child instanceof CommonLoginFragment && child.isAdded();
                }
            }
        }
        assertTrue(login);
    }

    @Test
    public void aCareerWithoutGradesStillShowsMyStarsAndRank() throws Exception {
        // Replaces the career answer with one holding only the user's own grade, exams, rank and
        // totals, without a list of grades. It is set before logging in so the first request gets
        // it.
        answer("index-api.php/User/career.json", "{\"status\":1,\"data\":{\"total_users\":200,\"place\":50,\"exam_count\":\"4\","
                + "\"mine\":{\"grade\":\"2\",\"grade_title\":\"技工\",\"job_type_title\":\"钣金\",\"exams\":{\"total\":\"3\",\"passed\":\"1\"}}}}");
        logIn("13800000007", "secret");
        MainActivity main = examTab();
        waitUntil(() -> "75%".equals(text(main, R.id.examBeatPercentTV)));
        assertEquals("技工", text(main, R.id.currentGradeNameTV));
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.gradeStarLayout)).getChildCount());
    }
}
