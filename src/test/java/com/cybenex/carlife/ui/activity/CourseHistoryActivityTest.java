/*
 * Seeds the play history directly through HisCourseBeanManager, then checks that
 * CourseHistoryActivity lists entries newest first, labels progress, opens a course in the player
 * and deletes entries in edit mode. history() empties the shared store first, so rows left by
 * other tests cannot shift positions. played() writes one entry with a chosen last_time, which
 * sets the order. Row lookup and text reading are borrowed from PaintClassRoomActivityTest.
 */
package com.cybenex.carlife.ui.activity;

import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.row;
import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.model.db_.data_manager.HisCourseBeanManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The courses played, newest first; delete some or all; open one. */
public class CourseHistoryActivityTest extends StandInTest {

    /**
     * Clears by reading up to 100 entries from offset 0 and deleting their ids; a store holding
     * more than 100 would keep the rest.
     */
    private HisCourseBeanManager history() {
        HisCourseBeanManager manager = HisCourseBeanManager.getInstance(MyApplication.getApplication());
        List<String> ids = new ArrayList<>();
        for (HisCourseBean bean : manager.getHisCourseList(0, 100)) {
            ids.add(bean.id + "");
        }
        // The delete call is skipped on an empty store.
        if (!ids.isEmpty()) {
            manager.deleteHisCourseList(ids);
        }
        return manager;
    }

    private void played(HisCourseBeanManager manager, int id, String title, int number, long time) {
        HisCourseBean bean = new HisCourseBean();
        bean.id = id;
        bean.type = 1;
        bean.title = title;
        bean.number = number;
        // last_time is stored as a string of epoch milliseconds; the list order in the tests rests
        // on these values.
        bean.last_time = time + "";
        manager.saveAndUpdateHisCourse(bean);
    }

    @Test
    public void playedCoursesShowNewestFirstAndOpenInThePlayer() throws Exception {
        HisCourseBeanManager manager = history();
        long now = System.currentTimeMillis();
        // number -1 is expected to show 观看结束, while number 1 on the newer entry shows 观看至第2课, one
        // past the stored index.
        played(manager, 401, "旧课", -1, now - 3600_000L);
        played(manager, 402, "新课", 1, now);
        // Started only after the entries are saved, so the list it reads includes them.
        CourseHistoryActivity his = start(CourseHistoryActivity.class, new Intent());
        View first = row(his, R.id.rv_history, 0);
        assertEquals("新课", text(first, R.id.tv_result_title));
        assertEquals("观看至第2课", text(first, R.id.tv_result_count));
        assertEquals("观看结束", text(row(his, R.id.rv_history, 1), R.id.tv_result_count));
        click(first);
        Intent toPlayer = shadowOf(his).getNextStartedActivity();
        assertEquals(402, ((HisCourseBean) toPlayer.getSerializableExtra("hisCourseBean")).id);
        // Opening from the history screen tags the player with SkipFrom.PERSONAL.
        assertEquals(CourseVideoPlayerActivity.SkipFrom.PERSONAL, toPlayer.getSerializableExtra("skip_from"));
    }

    @Test
    public void oneOrAllCoursesAreDeleted() throws Exception {
        HisCourseBeanManager manager = history();
        long now = System.currentTimeMillis();
        played(manager, 411, "甲", 0, now - 1000);
        played(manager, 412, "乙", 0, now - 2000);
        played(manager, 413, "丙", 0, now - 3000);
        CourseHistoryActivity his = start(CourseHistoryActivity.class, new Intent());
        // Fetches the last row before edit mode is switched on, making sure all three rows have
        // been created.
        row(his, R.id.rv_history, 2);
        click(his.findViewById(R.id.tv_bar_right));
        assertEquals(View.VISIBLE, his.findViewById(R.id.ll_delete).getVisibility());
        // Row 1 is id 412, because 411 is newest at now-1000 and 413 oldest; selecting it makes
        // the button read 删除(1).
        click(row(his, R.id.rv_history, 1));
        assertEquals("删除(1)", text(his, R.id.tv_ensure));
        click(his.findViewById(R.id.tv_ensure));
        assertNull(manager.queryHisCourse("412"));
        RecyclerView rv = (RecyclerView) his.findViewById(R.id.rv_history);
        assertEquals(2, rv.getAdapter().getItemCount());

        // Two entries remain, so select all reads 删除(2); deleting both empties the store, shows
        // the empty view and hides the edit button.
        click(his.findViewById(R.id.tv_bar_right));
        click(his.findViewById(R.id.tv_select_all));
        assertEquals("删除(2)", text(his, R.id.tv_ensure));
        click(his.findViewById(R.id.tv_ensure));
        assertEquals(0, manager.getHisCourseList(0, 20).size());
        assertEquals(View.VISIBLE, his.findViewById(R.id.rl_no_content).getVisibility());
        assertEquals(View.GONE, his.findViewById(R.id.tv_bar_right).getVisibility());
    }
}
