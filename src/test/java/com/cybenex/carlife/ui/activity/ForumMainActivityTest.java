/*
 * Tests ForumMainActivity after logIn. The first feed page is requested with cate=1, page=0 and
 * page_size=15, and its rows show a title, a car and pictures that open ForumImageViewActivity or
 * the topic. The hot tab and the type, brand and series filters each request the feed again from
 * page 0 with their value added, and the series filter needs a brand first. A video row on a
 * non-WiFi connection asks before it plays. Scrolling to the end requests page 1 and appends; pull
 * to refresh requests page 0 and replaces the list.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.server.BackendStandIn;
import com.waynell.videolist.widget.TextureVideoView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** The forum feed, its sorting, its type/brand/series filter, paging and pull to refresh. */
public class ForumMainActivityTest extends StandInTest {

    /**
     * More than one adapter item means the first feed page has arrived; the short idle lets it
     * settle before the tests read rows.
     */
    private ForumMainActivity open() throws Exception {
        logIn("13800000007", "secret");
        ForumMainActivity forum = start(ForumMainActivity.class, new Intent());
        waitUntil(() -> ((RecyclerView) forum.findViewById(R.id.rv_forum)).getAdapter().getItemCount() > 1);
        idle(300);
        return forum;
    }

    /**
     * Measures the list and lays it out at exactly 1000 by 3000 so its rows are bound; otherwise
     * findViewHolderForAdapterPosition finds nothing under test.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Returns the query of the latest feed request; every sort, filter and page change sends a new
     * request, so the checks read this one.
     */
    private String lastFeedQuery() {
        List<BackendStandIn.Recorded> feed = requests("/v2/forum?");
        return feed.get(feed.size() - 1).query;
    }

    @Test
    public void theFeedShowsThePostsSortsThemAndOpensPicturesAndTopics() throws Exception {
        ForumMainActivity forum = open();
        assertEquals("发动机", ((TextView) forum.findViewById(R.id.tv_bar_title)).getText().toString());
        String query = lastFeedQuery();
        assertTrue(query, query.contains("token=tok-7") && query.contains("cate=1") && query.contains("page=0") && query.contains("page_size=15"));
        assertTrue("最新 checked", ((RadioButton) forum.findViewById(R.id.rb_new)).isChecked());
        View row = layout((RecyclerView) forum.findViewById(R.id.rv_forum)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("怠速抖动", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("大众·速腾", ((TextView) row.findViewById(R.id.tv_car)).getText().toString());
        LinearLayout pictures = (LinearLayout) row.findViewById(R.id.ll_picture);
        assertEquals(2, pictures.getChildCount());

        // Tapping the second picture opens the viewer on it, so the viewer's counter reads 2/2.
        click(pictures.getChildAt(1));
        Intent viewer = shadowOf(forum).getNextStartedActivity();
        assertEquals(ForumImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        ForumImageViewActivity images = start(ForumImageViewActivity.class, viewer);
        assertEquals("2/2", ((TextView) images.findViewById(R.id.tv_title)).getText().toString());

        click(forum.findViewById(R.id.rb_hot));
        waitUntil(() -> lastFeedQuery().contains("cate=2"));
        assertTrue(lastFeedQuery().contains("page=0"));

        click(row);
        Intent details = shadowOf(forum).getNextStartedActivity();
        assertEquals(ForumTopicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(41, details.getIntExtra("id", 0));
    }

    @Test
    public void theFilterTakesTypeThenBrandFromTheCarDatabaseThenSeries() throws Exception {
        ForumMainActivity forum = open();
        // Choosing a series before a brand is refused with a toast.
        click(forum.findViewById(R.id.tv_by_grade));
        assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());

        click(forum.findViewById(R.id.tv_by_salary));
        RecyclerView screen = (RecyclerView) forum.findViewById(R.id.rv_screen);
        // The type list holds two entries; row 1 is picked, sent as type=1, and shown on the type
        // tab.
        waitUntil(() -> screen.getAdapter().getItemCount() == 2);
        click(layout(screen).findViewHolderForAdapterPosition(1).itemView);
        waitUntil(() -> lastFeedQuery().contains("type=1"));
        assertEquals("技术类", ((TextView) forum.findViewById(R.id.tv_by_salary)).getText().toString());

        click(forum.findViewById(R.id.tv_by_experience));
        ExpandableListView brands = (ExpandableListView) forum.findViewById(R.id.el_screen_car);
        // The brand list has six groups. Tapping group 0's view selects that brand, sends brand=1
        // and shows the brand on the brand tab.
        assertEquals(6, brands.getExpandableListAdapter().getGroupCount());
        View audi = brands.getExpandableListAdapter().getGroupView(0, false, null, brands);
        assertEquals("奥迪", ((TextView) audi.findViewById(R.id.tv_car_name)).getText().toString());
        click(audi);
        waitUntil(() -> lastFeedQuery().contains("brand=1"));
        assertEquals("奥迪", ((TextView) forum.findViewById(R.id.tv_by_experience)).getText().toString());

        click(forum.findViewById(R.id.tv_by_grade));
        idle(100);
        // The series list reuses rv_screen; with a brand set it holds two rows, and row 1, Q5, is
        // sent as line=2 while the query keeps type and brand and goes back to page 0.
        assertEquals(2, screen.getAdapter().getItemCount());
        RecyclerView.ViewHolder q5 = layout(screen).findViewHolderForAdapterPosition(1);
        assertEquals("Q5", ((TextView) q5.itemView.findViewById(R.id.tv_title)).getText().toString());
        click(q5.itemView);
        waitUntil(() -> lastFeedQuery().contains("line=2"));
        String query = lastFeedQuery();
        assertTrue(query, query.contains("type=1") && query.contains("brand=1") && query.contains("page=0"));
        assertEquals("Q5", ((TextView) forum.findViewById(R.id.tv_by_grade)).getText().toString());
    }

    @Test
    public void aListVideoOnMobileDataAsksFirstThenPlays() throws Exception {
        String video = "http://video.carlife.example/v.mp4";
        // The media player is given a 3000 ms duration for this URL so that playback can start
        // under test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(3000, 0));
        answer("v2/forum.json", "{\"status\": 1, \"data\": {\"list\": [{\"id\": 43, \"title\": \"异响视频\", \"resources\": [{\"type\": 3, \"url\": \"" + video + "\"}]}]}}");
        ForumMainActivity forum = open();
        RecyclerView list = layout((RecyclerView) forum.findViewById(R.id.rv_forum));
        // A one-pixel scroll runs the list's scroll handling. With the WiFi setting still off, a
        // play_alert dialog asks before playing.
        list.scrollBy(0, 1);
        idle(300);
        DialogFragment ask = (DialogFragment) forum.getSupportFragmentManager().findFragmentByTag("play_alert");
        // The dialog's content is taken from its view or, if it has none, from its window.
        View askView = ask.getView() != null ? ask.getView() : ask.getDialog().getWindow().getDecorView();
        assertEquals("当前不是WIFI网络环境\n是否允许非WIF自动播放？", ((TextView) askView.findViewById(R.id.tv_warning_message)).getText().toString());
        assertFalse(SettingsActivity.readWifiMode());
        // Confirming turns on the setting that SettingsActivity.readWifiMode reads back; the row
        // then hides its play icon and plays.
        click(askView.findViewById(R.id.btn_warning_commit));
        idle(300);
        assertTrue(SettingsActivity.readWifiMode());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.iv_play).getVisibility());
        assertTrue(((TextureVideoView) row.findViewById(R.id.textureVideoView)).isPlaying());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullingDownReloadsTheFirst() throws Exception {
        // Builds exactly 15 posts, ids 101 to 115, which fills one page of page_size 15; the
        // adapter then counts 16 items.
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\": ").append(100 + i).append(", \"title\": \"帖").append(i).append("\"}");
        }
        answer("v2/forum.json", "{\"status\": 1, \"data\": {\"list\": [" + page + "]}}");
        ForumMainActivity forum = open();
        RecyclerView list = layout((RecyclerView) forum.findViewById(R.id.rv_forum));
        assertEquals(16, list.getAdapter().getItemCount());
        // The next answer is set before scrolling, so the page-1 request gets one post, id 116,
        // and the count goes from 16 to 17.
        answer("v2/forum.json", "{\"status\": 1, \"data\": {\"list\": [{\"id\": 116, \"title\": \"帖16\"}]}}");
        list.smoothScrollToPosition(15);
        waitUntil(() -> requests("/v2/forum?").size() > 1);
        idle(300);
        assertTrue(lastFeedQuery(), lastFeedQuery().contains("page=1") && lastFeedQuery().contains("cate=1"));
        assertEquals(17, list.getAdapter().getItemCount());
        list.scrollToPosition(15);
        // After the append, adapter position 15 holds the new post.
        assertEquals("帖16", ((TextView) layout(list).findViewHolderForAdapterPosition(15).itemView.findViewById(R.id.tv_title)).getText().toString());

        answer("v2/forum.json", "{\"status\": 1, \"data\": {\"list\": [{\"id\": 201, \"title\": \"新帖\"}]}}");
        SwipeRefreshLayout pull = (SwipeRefreshLayout) forum.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener is
        // read by reflection and called as a pull would call it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitUntil(() -> requests("/v2/forum?").size() > 2);
        idle(300);
        assertTrue(lastFeedQuery(), lastFeedQuery().contains("page=0"));
        // A refresh replaces rather than appends: one post gives one item, the query is back at
        // page=0, and the spinner has stopped.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("新帖", ((TextView) layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(pull.isRefreshing());
    }
}
