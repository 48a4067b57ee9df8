/*
 * Tests the search screen, which queries courses and forum topics for one keyword and shows each
 * count on its tab. One test searches a keyword and checks both requests and both tab counts. It
 * then opens a course and a topic, and runs the keyword again from the history list. A second test
 * sends a new keyword while the first one's answers are still waiting. It checks that each list
 * then holds only the new keyword's single result. The last test checks that searching with an
 * empty box shows a toast and sends nothing.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Search of courses and forum topics, the counts on the tabs, the history, opening a result. */
public class SearchActivityTest extends StandInTest {

    /**
     * Start is followed by a half-second real-thread sleep, not a looper idle, so work the screen
     * begins off the main thread can get under way.
     */
    private SearchActivity open() throws InterruptedException {
        SearchActivity screen = start(SearchActivity.class, new Intent());
        Thread.sleep(500);
        return screen;
    }

    @Test
    public void aKeywordSearchesBothListsCountsThemKeepsHistoryAndOpensResults() throws Exception {
        SearchActivity screen = open();
        EditText box = (EditText) screen.findViewById(R.id.et_search);
        box.setText("刹车");
        // The search action on the keyboard starts both queries at once, and their answers arrive
        // independently.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView course = (TextView) screen.findViewById(R.id.tv_course);
        TextView forum = (TextView) screen.findViewById(R.id.tv_forum);
        // The wait covers both tab labels, since either answer can come first; course shows 2
        // results and forum 1.
        waitUntil(() -> forum.getText().toString().contains("1") && course.getText().toString().contains("2"));
        assertEquals("课程（2）", course.getText().toString());
        assertEquals("话题（1）", forum.getText().toString());
        // Both the course and forum requests ask for page 0 with a page size of 100, each carrying
        // the keyword in its own parameter.
        String courseQuery = requests("m=Course&a=query").get(0).query;
        assertTrue(courseQuery, courseQuery.contains("words=%E5%88%B9%E8%BD%A6") && courseQuery.contains("page=0")
                && courseQuery.contains("page_size=100"));
        assertTrue(requests("/v2/forum/post/search").get(0).query.contains("key=%E5%88%B9%E8%BD%A6&page=0&page_size=100"));

        View first = rowAt((RecyclerView) screen.findViewById(R.id.rv_search_class), 0);
        assertEquals("刹车片更换", ((TextView) first.findViewById(R.id.tv_result_title)).getText().toString());
        click(first);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        View topic = rowAt((RecyclerView) screen.findViewById(R.id.rv_search_forum), 0);
        assertEquals("刹车异响", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        click(topic);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForumTopicDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Opening a topic passes its id, 77, as the "id" extra.
        assertEquals(77, details.getIntExtra("id", 0));

        // The term is in the history: touching the box lists it, tapping it searches again.
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        RecyclerView history = (RecyclerView) screen.findViewById(R.id.rv_search_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Position 1, not 0, holds the stored term in the history list.
        View term = rowAt(history, 1);
        assertEquals("刹车", ((TextView) term.findViewById(R.id.tv_search_content)).getText().toString());
        click(term);
        // Tapping the term repeats both queries, taking each request count to 2, and hides the
        // history list again.
        waitUntil(() -> requests("m=Course&a=query").size() == 2 && requests("/v2/forum/post/search").size() == 2);
        assertEquals(2, requests("/v2/forum/post/search").size());
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void aLateAnswerForTheLastKeywordIsNotMixedIntoTheNewKeywordsLists() throws Exception {
        SearchActivity screen = open();
        EditText box = (EditText) screen.findViewById(R.id.et_search);
        box.setText("刹车");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 刹车's answers come back but wait on the looper while the user searches 机油
        for (int i = 0; i < 200 && (requests("m=Course&a=query").isEmpty() || requests("/v2/forum/post/search").isEmpty()); i++) {
            Thread.sleep(25);
        }
        Thread.sleep(500);
        // From here the server answers both endpoints with one oil-related result each, so the
        // second search gets different data from the first.
        answer("index-api.php/Course/query.json", "{\"status\":1,\"data\":{\"page\":0,\"items\":[{\"id\":9,\"type\":1,\"title\":\"机油更换\"}]}}");
        answer("v2/forum/post/search.json", "{\"status\":1,\"data\":{\"list\":[{\"id\":78,\"name\":\"老李\",\"title\":\"机油发黑\"}]}}");
        box.setText("机油");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> requests("m=Course&a=query").size() == 2 && requests("/v2/forum/post/search").size() == 2);
        // Idling runs both the late answers for the first keyword and the new ones. Each list must
        // then hold one item, from the new keyword only.
        idle(500);

        RecyclerView courses = (RecyclerView) screen.findViewById(R.id.rv_search_class);
        assertEquals(1, courses.getAdapter().getItemCount());
        assertEquals("机油更换", ((TextView) rowAt(courses, 0).findViewById(R.id.tv_result_title)).getText().toString());
        RecyclerView topics = (RecyclerView) screen.findViewById(R.id.rv_search_forum);
        assertEquals(1, topics.getAdapter().getItemCount());
        assertEquals("机油发黑", ((TextView) rowAt(topics, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anEmptySearchIsRefused() throws Exception {
        SearchActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        idle(300);
        // After the refusal toast, no request reaches the server even after idling.
        assertTrue(server.requests().isEmpty());
    }
}
