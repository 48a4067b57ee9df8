/*
 * Tests the screen listing the user's forum topics, which holds two fragments: MyIssueFragment for
 * posted topics from /v2/forum/user/posts and MyReplyFragment for replied topics from
 * /v2/forum/user/comments-posts. listOf finds a fragment's rv_forum list, and layout measures and
 * places it so that its rows exist as view holders. The tests cover long-press deletion of a post,
 * and the reload of both lists from page 0 when the screen is returned to or recreated.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;
import com.cybenex.carlife.ui.fragment.forum.MyIssueFragment;
import com.cybenex.carlife.ui.fragment.forum.MyReplyFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My topics (posted and replied, as the forum's 我的 opens them) and deleting my post. */
public class ForumMyTopicActivityTest extends StandInTest {

    /**
     * Without a measure and layout pass the list binds no rows, and
     * findViewHolderForAdapterPosition would give null. A fixed 1000 by 3000 area leaves room for
     * every row.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Returns null when no attached fragment is of that class.
     */
    private RecyclerView listOf(ForumMyTopicActivity topics, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : topics.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_forum);
            }
        }
        return null;
    }

    @Test
    public void myPostsAndRepliesAreListedAndMyPostIsDeleted() throws Exception {
        logIn("13800000007", "secret");
        ForumMyTopicActivity topics = start(ForumMyTopicActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForumMyTopicActivity.class));
        waitUntil(() -> !requests("/v2/forum/user/posts").isEmpty() && !requests("/v2/forum/user/comments-posts").isEmpty());
        idle(300);
        assertEquals("我的话题", ((TextView) topics.findViewById(R.id.tv_bar_title)).getText().toString());
        String query = requests("/v2/forum/user/posts").get(0).query;
        // With no user id in the intent the lists are requested for id=0, starting at page 0.
        assertTrue(query, query.contains("token=tok-7") && query.contains("id=0") && query.contains("page=0"));
        RecyclerView replied = layout(listOf(topics, MyReplyFragment.class));
        assertEquals("刹车异响怎么办", ((TextView) replied.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView posted = layout(listOf(topics, MyIssueFragment.class));
        assertEquals(2, posted.getAdapter().getItemCount());
        View second = posted.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("空调不凉", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // A long press on the user's second post asks for confirmation in a dialog fragment tagged
        // delete_topic.
        second.performLongClick();
        idle(100);
        DialogFragment confirm = (DialogFragment) topics.getSupportFragmentManager().findFragmentByTag("delete_topic");
        // The confirm button is looked up in the fragment's view if it built one, else in its
        // dialog's window.
        View confirmView = confirm.getView() != null ? confirm.getView() : confirm.getDialog().getWindow().getDecorView();
        click(confirmView.findViewById(R.id.btn_warning_commit));
        // The deleted post leaves the list, so the count drops from 2 to 1.
        waitUntil(() -> posted.getAdapter().getItemCount() == 1);
        assertTrue(ShadowToast.showedToast("删除成功"));
        BackendStandIn.Recorded delete = requests("m=Forum&a=posts").get(0);
        assertEquals("DELETE", delete.method);
        // The DELETE carries the id of the deleted post, 42, and the user's token.
        assertTrue(delete.query, delete.query.contains("id=42") && delete.query.contains("token=tok-7"));
    }

    @Test
    public void comingBackOrTurningTheScreenReloadsTheRepliesFromTheFirstPageForTheSameUser() throws Exception {
        logIn("13800000007", "secret");
        // The id given through ID_KEY, "55", must be used by every later load, including after a
        // recreate.
        org.robolectric.android.controller.ActivityController<ForumMyTopicActivity> screen = org.robolectric.Robolectric.buildActivity(ForumMyTopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumMyTopicActivity.class).putExtra(ForumMyTopicActivity.ID_KEY, "55")).setup();
        waitUntil(() -> !requests("/v2/forum/user/comments-posts").isEmpty());
        idle(300);

        // back from a topic the user opened
        screen.pause().stop().restart().start().resume();
        // Resuming after a stop loads the replies again from page 0.
        waitUntil(() -> requests("/v2/forum/user/comments-posts").size() == 2);
        idle(300);
        String again = requests("/v2/forum/user/comments-posts").get(1).query;
        assertTrue(again, again.contains("page=0"));
        // The reload replaces the list and does not add to it, so one reply still gives a count of
        // 1.
        assertEquals(1, layout(listOf(screen.get(), MyReplyFragment.class)).getAdapter().getItemCount());

        screen.recreate();
        // Recreating reloads both lists, so each has now been requested three times.
        waitUntil(() -> requests("/v2/forum/user/comments-posts").size() == 3 && requests("/v2/forum/user/posts").size() == 3);
        String turned = requests("/v2/forum/user/comments-posts").get(2).query;
        assertTrue(turned, turned.contains("id=55") && turned.contains("page=0"));
        assertTrue(requests("/v2/forum/user/posts").get(2).query.contains("id=55"));
    }
}
