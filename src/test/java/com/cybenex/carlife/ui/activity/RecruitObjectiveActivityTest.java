/*
 * Works through the job intention screen in its create and modify modes. The open helper starts
 * the screen with a tag and waits for one more intention request than were recorded before, so a
 * test can reopen the screen and still wait for the new load. The pick helper clicks a row and
 * answers the chooser it started with an OK result. The tests cover the first intention posted
 * after a new résumé with the jump to the job list, the rule that the last intention cannot be
 * deleted while another can, and a form reset after a save.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;

import java.net.URLDecoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job intentions: the first one added after a new résumé, one changed list's delete rules. */
public class RecruitObjectiveActivityTest extends StandInTest {

    private RecruitObjectiveActivity open(String tag) throws Exception {
        // Skipping logIn when a token already exists lets open be called twice in one test without
        // logging in again.
        if (MyApplication.getApplication().getToken().isEmpty()) {
            logIn("13800000007", "secret");
        }
        Intent intent = new Intent(MyApplication.getApplication(), RecruitObjectiveActivity.class);
        intent.putExtra("tag", tag);
        RecruitObjectiveActivity screen = start(RecruitObjectiveActivity.class, intent);
        // Counting the intention requests before waiting makes the wait look for this screen's own
        // load, even when an earlier screen already made one.
        int asked = requests("a=job_intention").size();
        waitUntil(() -> requests("a=job_intention").size() > asked);
        idle(200);
        return screen;
    }

    private static void pick(Activity screen, int row, Intent result) throws Exception {
        click(screen.findViewById(row));
        Intent asked = shadowOf(screen).getNextStartedActivity();
        // receiveResult delivers an OK result for exactly the intent that was started, as if the
        // chooser had returned.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, result);
    }

    @Test
    public void theFirstIntentionIsSentAndTheJobListOpens() throws Exception {
        RecruitObjectiveActivity screen = open("creat");
        // The title row depends on the job type, so clicking it before a type is chosen must only
        // show a toast and start nothing.
        click(screen.findViewById(R.id.rl_name));
        assertEquals("请先选择工种", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        pick(screen, R.id.rl_position, new Intent().putExtra("id", 3).putExtra("name", "钣金").putExtra("grade_id", 31).putExtra("grade", "高级"));
        pick(screen, R.id.rl_city, new Intent().putExtra("xzcode", "330100").putExtra("city", "杭州"));
        pick(screen, R.id.rl_money, new Intent().putExtra("id", 5).putExtra("name", "5-8千"));
        click(screen.findViewById(R.id.tv_ensure));
        waitUntil(screen::isFinishing);
        // The body is URL-encoded, so it is decoded before the JSON fields are searched; get(1) is
        // the post, because get(0) was the load done in open.
        String body = URLDecoder.decode(requests("a=job_intention").get(1).body, "UTF-8");
        assertEquals("POST", requests("a=job_intention").get(1).method);
        // xzcode is picked as the string 330100 but must be sent as a number.
        assertTrue(body, body.contains("\"job_type_id\":3") && body.contains("\"job_title_id\":31")
                && body.contains("\"salary_level_id\":5") && body.contains("\"xzcode\":330100"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecruitEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("target_mode_key", 0));
    }

    @Test
    public void theLastIntentionIsKeptAnotherIsDeleted() throws Exception {
        // With a single intention the adapter reports two items, and the second row holds the add
        // control; this is the case where deleting must be refused.
        answer("index-api.php/user/job_intention.json", "{\"status\":1,\"data\":{\"job_intensions\":["
                + "{\"id\":9,\"job_type_title\":\"钣金\",\"job_title\":\"高级\",\"address\":{\"city\":\"杭州\"}}]}}");
        RecruitObjectiveActivity screen = open("modify");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_job_intention);
        // first is an effectively final copy for the lambda, because list is reassigned further
        // down.
        RecyclerView first = list;
        waitUntil(() -> first.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Clicking row 0 selects that intention, and the bar's right button then asks to delete
        // it.
        click(list.getLayoutManager().findViewByPosition(0));
        click(screen.findViewById(R.id.tv_bar_right));
        assertEquals("至少要保留一个求职意向哦", ShadowToast.getTextOfLatestToast());
        // A single recorded request, the load, shows the refusal happened before any DELETE was
        // sent.
        assertEquals(1, requests("a=job_intention").size());

        answer("index-api.php/user/job_intention.json", "{\"status\":1,\"data\":{\"job_intensions\":["
                + "{\"id\":9,\"job_type_title\":\"钣金\"},{\"id\":10,\"job_type_title\":\"喷漆\"}]}}");
        // The answer is replaced before reopening, so the second screen loads two intentions and
        // shows three items.
        screen = open("modify");
        RecyclerView second = (RecyclerView) screen.findViewById(R.id.rv_job_intention);
        waitUntil(() -> second.getAdapter().getItemCount() == 3);
        list = second;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        click(list.getLayoutManager().findViewByPosition(0));
        click(screen.findViewById(R.id.tv_bar_right));
        waitUntil(() -> ShadowToast.showedToast("操作成功"));
        // Index 2 follows the two loads; the deleted intention is the first row, id 9, and the
        // list must shrink by one item.
        assertEquals("DELETE", requests("a=job_intention").get(2).method);
        assertTrue(requests("a=job_intention").get(2).query.contains("id=9"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void afterASaveAddingAnotherClearsTheFormAndDisablesDone() throws Exception {
        // This intention has every field filled, so selecting it fills the form and makes Done
        // clickable.
        answer("index-api.php/user/job_intention.json", "{\"status\":1,\"data\":{\"job_intensions\":[{\"id\":9,"
                + "\"job_type_title\":\"钣金\",\"job_title\":\"高级\",\"salary_level_title\":\"5-8千\",\"address\":{\"city\":\"杭州\"}}]}}");
        RecruitObjectiveActivity screen = open("modify");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_job_intention);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        click(rowAt(list, 0));
        View done = screen.findViewById(R.id.tv_ensure);
        assertTrue(done.isClickable());
        click(done);
        // The wait is for a third intention request after the load and the save; the idle then
        // lets the list settle before the add row is clicked.
        waitUntil(() -> requests("a=job_intention").size() == 3);
        idle(200);
        // Row 1 is the extra row whose add control starts a fresh intention; the form must come
        // back empty, with Done no longer clickable.
        click(rowAt(list, 1).findViewById(R.id.rl_add_edu_back));
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_position)).getText().toString());
        assertFalse(done.isClickable());
    }
}
