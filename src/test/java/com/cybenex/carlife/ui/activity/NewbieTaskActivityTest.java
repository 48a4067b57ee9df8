/*
 * Checks the newbie task screen: the task list from the task request, what tapping each task
 * starts, and that sharing from the first task's web page claims it. Rows are read from attached
 * view holders, so each test first waits for the adapter count and idles for layout. The count is
 * one more than the number of tasks, since one task gives 2. A claim shows up both as a receive
 * request with the task id and as a NEWBIE_TASK broadcast found by claimed().
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Newbie tasks: the list, each task's action, the claimed task. */
public class NewbieTaskActivityTest extends StandInTest {

    /**
     * Returns the holder the list has attached, so it throws if the list has not laid that
     * position out yet.
     */
    private static View row(NewbieTaskActivity tasks, int position) {
        return ((RecyclerView) tasks.findViewById(R.id.rv_task)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachTaskLeadsToItsActionAndSharingClaimsTheTask() throws Exception {
        logIn("13800000007", "secret");
        NewbieTaskActivity tasks = start(NewbieTaskActivity.class, new Intent());
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.rv_task);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        idle(100);
        assertEquals("任务一", ((TextView) row(tasks, 0).findViewById(R.id.tv_num)).getText().toString());
        assertEquals("做任务", ((TextView) row(tasks, 0).findViewById(R.id.tv_go)).getText().toString());
        assertEquals("已完成", ((TextView) row(tasks, 1).findViewById(R.id.tv_go)).getText().toString());
        // A finished task starts nothing.
        click(row(tasks, 1));
        assertNull(shadowOf(tasks).getNextStartedActivity());

        // Row 3 opens a screen with type_key 3. Row 2 first checks authentication with the token
        // and only then opens real-name authentication, so the test waits for it.
        click(row(tasks, 3));
        assertEquals(3, shadowOf(tasks).getNextStartedActivity().getIntExtra("type_key", -1));
        click(row(tasks, 2));
        waitUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null);
        assertTrue(requests("m=User&a=authentication").get(0).query.endsWith("token=tok-7"));
        assertEquals(RealNameAuthenticationActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

        // The first task shares a page whose URL comes from the task list reply and is passed as
        // show_url_key.
        click(row(tasks, 0));
        Intent share = shadowOf(tasks).getNextStartedActivity();
        assertEquals("http://share.example/task", share.getStringExtra("show_url_key"));
        CommonWebViewActivity page = start(CommonWebViewActivity.class, share);
        assertEquals("分享到微信朋友圈", ((TextView) page.findViewById(R.id.shareBtTV)).getText().toString());
        // The share button turns enabled only later, so the click waits for it.
        waitUntil(() -> page.findViewById(R.id.shareBtTV).isEnabled());
        click(page.findViewById(R.id.shareBtTV));
        waitUntil(NewbieTaskActivityTest::claimed);
        assertTrue(claimed());
        // The claim query carries the token and the first task's id, 1.
        assertEquals("token=tok-7&id=1", requests("/v2/user/task/receive").get(0).query);
    }

    @Test
    public void aTaskDoneWhileAwayStartsNothingOnceTheListComesBack() throws Exception {
        logIn("13800000007", "secret");
        org.robolectric.android.controller.ActivityController<NewbieTaskActivity> screen =
                org.robolectric.Robolectric.buildActivity(NewbieTaskActivity.class, new Intent()).setup();
        NewbieTaskActivity tasks = screen.get();
        RecyclerView list = (RecyclerView) tasks.findViewById(R.id.rv_task);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        idle(100);
        // The list reply is replaced by one holding a single task with status 1. Pause and resume
        // reload it, and a count of 2 shows the reload landed.
        answer("v2/user/task/list.json", "{\"status\": 1, \"data\": {\"redpack_share_self\": \"http://share.example/task\", \"list\": ["
                + "{\"name\": \"任务一\", \"desc\": \"分享到微信朋友圈\", \"reward\": \"1元\", \"status\": 1}]}}");
        screen.pause().resume();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        idle(100);
        assertEquals("已完成", ((TextView) row(tasks, 0).findViewById(R.id.tv_go)).getText().toString());
        click(row(tasks, 0));
        // The task the old list offered as undone now starts nothing.
        assertNull(shadowOf(tasks).getNextStartedActivity());
    }

    /** Whether the app has told the home tab that a task was claimed. */
    private static boolean claimed() {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("NEWBIE_TASK".equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
