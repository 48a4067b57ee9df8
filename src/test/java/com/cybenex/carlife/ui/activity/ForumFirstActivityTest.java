/*
 * For a logged-in user, ForumMainActivity checks topic_follow and starts ForumFirstActivity for a
 * result. The test opens that intent and waits for the tag grid. Choosing a tag and pressing the
 * complete button posts the chosen ids and finishes with success true. Pressing complete with
 * nothing chosen is refused; back then finishes without success and without any post.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A user who follows no topic is asked for tags on entering the forum. */
public class ForumFirstActivityTest extends StandInTest {

    /**
     * The grid has four adapter items, and the last holds the complete button; it is laid out at
     * 1000 by 3000 so that view holders exist for positions 2 and 3.
     */
    private ForumFirstActivity openFromForum() throws Exception {
        logIn("13800000007", "secret");
        ForumMainActivity forum = start(ForumMainActivity.class, new Intent());
        waitUntil(() -> shadowOf(forum).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(forum).getNextStartedActivityForResult().intent;
        assertEquals(ForumFirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(requests("m=Forum&a=topic_follow").get(0).query.contains("token=tok-7"));
        ForumFirstActivity first = start(ForumFirstActivity.class, next);
        RecyclerView list = (RecyclerView) first.findViewById(R.id.rv_forum_first);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return first;
    }

    @Test
    public void theChosenTagsAreSentAndTheScreenCloses() throws Exception {
        ForumFirstActivity first = openFromForum();
        RecyclerView list = (RecyclerView) first.findViewById(R.id.rv_forum_first);
        assertEquals("变速箱", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_item)).getText().toString());
        // Clicking row 2's item view selects that tag; the posted body must then contain id 5 and
        // not id 3.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        click(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_complete));
        waitUntil(first::isFinishing);
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertTrue(shadowOf(first).getResultIntent().getBooleanExtra("success", false));
        String body = requests("/v2/forum/topic").stream().filter(r -> r.method.equals("POST")).findFirst().get().body;
        assertTrue(body, body.contains("\"id\":5") && !body.contains("\"id\":3"));
    }

    @Test
    public void noTagIsRefusedAndBackLeavesWithoutSuccess() throws Exception {
        ForumFirstActivity first = openFromForum();
        RecyclerView list = (RecyclerView) first.findViewById(R.id.rv_forum_first);
        click(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_complete));
        idle(300);
        assertTrue(ShadowToast.showedToast("请至少选择一项哦"));
        assertFalse(first.isFinishing());
        first.onBackPressed();
        assertTrue(first.isFinishing());
        // After back the result intent exists, but success is false; reading it with a default of
        // true makes a missing extra fail the check too.
        assertFalse(shadowOf(first).getResultIntent().getBooleanExtra("success", true));
        assertTrue(requests("/v2/forum/topic").stream().noneMatch(r -> r.method.equals("POST")));
    }
}
