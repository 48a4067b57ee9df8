/*
 * Drives forum search, started with ofid -1. The first test taps a hot word from the first history
 * row and checks the search query and the result row's title, picture, voice length and tag
 * contrast. It then opens the result and checks that the word was kept in the history. The second
 * test refuses an empty IME search and then searches typed words. A layout helper binds list rows
 * so their views can be read.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;

import java.net.URLDecoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forum search by hot word or typed words, the history, and opening a result. */
public class ForumSearchActivityTest extends StandInTest {

    /**
     * Measures and lays out the list at an exact 1000x3000 so that
     * findViewHolderForAdapterPosition returns bound rows instead of null.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void aHotWordSearchesShowsTheResultsAndIsKeptInTheHistory() throws Exception {
        logIn("13800000007", "secret");
        ForumSearchActivity search = start(ForumSearchActivity.class, new Intent().putExtra("ofid", -1));
        RecyclerView history = (RecyclerView) search.findViewById(R.id.rv_search_history);
        waitUntil(() -> !requests("m=Forum&a=search_keys").isEmpty());
        idle(300);
        // A real-time pause on top of the looper idle. The hot-word row is read only after both.
        Thread.sleep(400);
        // Position 0 of the history list holds the hot-word row, and its ll_hot holds one child
        // per hot word, here two.
        ViewGroup hot = (ViewGroup) layout(history).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_hot);
        assertEquals(2, hot.getChildCount());
        TextView word = (TextView) hot.getChildAt(0).findViewById(R.id.tv_hot);
        assertEquals("异响", word.getText().toString());
        click(word);
        waitUntil(() -> !requests("/v2/forum/post/search").isEmpty());
        // The key is Chinese text and is percent-encoded in the query, so the query is decoded
        // before matching.
        String query = URLDecoder.decode(requests("/v2/forum/post/search").get(0).query, "UTF-8");
        assertTrue(query, query.contains("key=异响") && query.contains("page=0") && query.contains("token=tok-7"));
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rv_search_forum);
        waitUntil(() -> results.getAdapter().getItemCount() == 1);
        View row = layout(results).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("刹车异响怎么办", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_picture)).getChildCount());
        assertEquals("5\"", ((TextView) row.findViewById(R.id.tv_voice)).getText().toString());
        // The row shows one picture and a voice length of 5", and it hides the video area.
        assertTrue(row.findViewById(R.id.tv_voice).isShown() && !row.findViewById(R.id.videoTypeLayout).isShown());
        TextView skill = (TextView) row.findViewById(R.id.tv_skill);
        int chip = ((android.graphics.drawable.GradientDrawable) skill.getBackground()).getColor().getDefaultColor();
        // The tag's text must differ from its chip colour by more than 0.5 in luminance, on a
        // scale of 0 to 1.
        assertTrue("readable tag", Math.abs(android.graphics.Color.luminance(skill.getCurrentTextColor()) - android.graphics.Color.luminance(chip)) > 0.5);
        click(row);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(ForumTopicDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Tapping a result opens the detail screen with the topic id under "id", here 52.
        assertEquals(52, details.getIntExtra("id", 0));

        EditText field = (EditText) search.findViewById(R.id.et_search);
        // A touch on the search field shows the history again. The searched word then sits at
        // position 1, below the hot-word row.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        RecyclerView.ViewHolder first = layout(history).findViewHolderForAdapterPosition(1);
        assertEquals("异响", ((TextView) first.itemView.findViewById(R.id.tv_search_content)).getText().toString());
    }

    @Test
    public void typedWordsAreSearchedAndAnEmptySearchIsRefused() throws Exception {
        logIn("13800000007", "secret");
        ForumSearchActivity search = start(ForumSearchActivity.class, new Intent().putExtra("ofid", -1));
        waitUntil(() -> !requests("m=Forum&a=search_keys").isEmpty());
        Thread.sleep(400);
        EditText field = (EditText) search.findViewById(R.id.et_search);
        // With an empty field the search action shows a toast and sends nothing. The idle lets any
        // stray request arrive before that is checked.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertTrue(requests("/v2/forum/post/search").isEmpty());
        // After text is typed, the same action searches with the typed words as key.
        field.setText("变速箱");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> !requests("/v2/forum/post/search").isEmpty());
        assertTrue(URLDecoder.decode(requests("/v2/forum/post/search").get(0).query, "UTF-8").contains("key=变速箱"));
    }
}
