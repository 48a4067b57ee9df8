/*
 * Drives the course-browsing path: a category screen lists its classes from the curriculum query,
 * tabs filter that list, a class screen lists its courses and asks for them again when a price or
 * level filter is picked, and tapping a course opens the video player. The static helpers wait
 * until a RecyclerView row is bound before reading it, because the lists fill only after
 * asynchronous requests. A third test enters the category screen from the home menu dialog and
 * finds the cell by walking the dialog's view tree. The assertions cover both what the screens
 * show and the query strings of the recorded requests.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.model.course.HisCourseBean;

import org.junit.Test;

/** A category's classes (PaintClassRoomActivity), a class's courses with filters (ClassRoomActivity). */
public class PaintClassRoomActivityTest extends StandInTest {

    /**
     * Returns the bound item view at a position. It waits until the adapter exists, holds more
     * than position items and has a view holder there. Without the wait,
     * findViewHolderForAdapterPosition can return null right after start, and the return line
     * would throw a NullPointerException. Example: position 1 needs getItemCount() of at least 2
     * and a laid-out second row.
     */
    static View row(Activity activity, int list, int position) throws InterruptedException {
        RecyclerView rv = (RecyclerView) activity.findViewById(list);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position
                && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Both text overloads cast whatever the id finds to TextView. A view that is not a TextView
     * throws ClassCastException, and an id missing from the tree throws NullPointerException, so
     * the caller must pass an id that exists inside the given parent or activity.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryListsItsClassesWhoseCoursesFilterAndOpenThePlayer() throws Exception {
        // The category screen reads job_type and title from this intent. The value 3 must reach
        // the curriculum query as job_type=3, and the title must become the bar title.
        Intent it = new Intent().putExtra("job_type", 3).putExtra("title", "钣金");
        PaintClassRoomActivity paint = start(PaintClassRoomActivity.class, it);
        View first = row(paint, R.id.rv_paint, 0);
        assertEquals("钣金", text(paint, R.id.tv_bar_title));
        assertEquals("钣金基础", text(first, R.id.tv_title));
        assertEquals("共有4个课程", text(first, R.id.tv_count));
        assertEquals("提高", text(row(paint, R.id.rv_paint, 1), R.id.tv_label));
        assertTrue(requests("m=Curriculum&a=query").get(0).query.contains("job_type=3"));

        // Each getNextStartedActivity call consumes one started intent. The intent read at 55 is
        // therefore the one from the tv_tab_all row tap, not the organization intent read at 52.
        click(paint.findViewById(R.id.tv_tab_com));
        assertEquals("共有2个课程", text(row(paint, R.id.rv_paint, 0), R.id.tv_count));
        click(row(paint, R.id.rv_paint, 0));
        assertEquals(5, shadowOf(paint).getNextStartedActivity().getIntExtra("organization_id", 0));
        click(paint.findViewById(R.id.tv_tab_all));
        click(row(paint, R.id.rv_paint, 0));
        Intent toClass = shadowOf(paint).getNextStartedActivity();
        assertEquals(ClassRoomActivity.class.getName(), toClass.getComponent().getClassName());

        // The intent that the category screen built is replayed to start the class screen. The
        // curriculum id it carries must come through as curriculum_id=31 in the first filter
        // request.
        ClassRoomActivity room = start(ClassRoomActivity.class, toClass);
        View course = row(room, R.id.rv_class, 1);
        assertEquals("钣金基础", text(room, R.id.tv_bar_title));
        assertEquals("焊接要点", text(course, R.id.tv_result_title));
        assertEquals("¥30", text(course, R.id.tv_result_money));
        assertEquals(View.VISIBLE, course.findViewById(R.id.tv_no_permission).getVisibility());
        assertTrue(requests("m=Course&a=filter").get(0).query.contains("curriculum_id=31"));

        // Picking row 1 of rv_screen from the price dropdown must send a second filter request
        // with is_free=0 and relabel the button. Waiting on the request count keeps get(1) from
        // running before that request is recorded.
        click(room.findViewById(R.id.tv_by_money));
        click(row(room, R.id.rv_screen, 1));
        waitUntil(() -> requests("m=Course&a=filter").size() == 2);
        assertTrue(requests("m=Course&a=filter").get(1).query.contains("is_free=0"));
        assertEquals("付费", text(room, R.id.tv_by_money));
        // Filters accumulate. The level pick is the third filter request, and row 2 of the level
        // list maps to grade=2.
        click(room.findViewById(R.id.tv_by_grade));
        click(row(room, R.id.rv_screen, 2));
        waitUntil(() -> requests("m=Course&a=filter").size() == 3);
        assertTrue(requests("m=Course&a=filter").get(2).query.contains("grade=2"));

        // Tapping the first course starts the player with the course bean, id 301, and skip_from
        // NORMAL.
        click(row(room, R.id.rv_class, 0));
        Intent toPlayer = shadowOf(room).getNextStartedActivity();
        assertEquals(CourseVideoPlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        assertEquals(301, ((HisCourseBean) toPlayer.getSerializableExtra("hisCourseBean")).id);
        assertEquals(CourseVideoPlayerActivity.SkipFrom.NORMAL, toPlayer.getSerializableExtra("skip_from"));
    }

    @Test
    public void aLevelIsPickedWhenAnotherLevelHasNoTitle() throws Exception {
        // The answer here gives grade 1 no title. Picking row 2 must still send grade=2 and label
        // the button with grade 2's title, so a level without a title must not break the picker.
        answer("index-api.php/Course/filter.json", "{\"status\":1,\"data\":{\"user_grade\":1,\"page\":0,"
                + "\"grades\":[{\"id\":1},{\"id\":2,\"title\":\"技工\"}],\"items\":[{\"id\":301,\"type\":1,\"grade\":1,\"title\":\"钣金入门\"}]}}");
        PaintClassRoomActivity paint = start(PaintClassRoomActivity.class, new Intent().putExtra("job_type", 3).putExtra("title", "钣金"));
        click(row(paint, R.id.rv_paint, 0));
        ClassRoomActivity room = start(ClassRoomActivity.class, shadowOf(paint).getNextStartedActivity());
        // The return value is ignored. The call only waits until the course list is bound before
        // the filter is opened.
        row(room, R.id.rv_class, 0);
        click(room.findViewById(R.id.tv_by_grade));
        click(row(room, R.id.rv_screen, 2));
        waitUntil(() -> requests("m=Course&a=filter").size() == 2);
        assertTrue(requests("m=Course&a=filter").get(1).query.contains("grade=2"));
        assertEquals("技工", text(room, R.id.tv_by_grade));
    }

    @Test
    public void theHomeCourseMenuOpensTheCategoryPicked() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // Waits for the tech_menu request and then idles, so the menu data is applied before
        // rb_class opens the dialog tagged "class".
        waitUntil(() -> !requests("m=app&a=tech_menu").isEmpty());
        idle(500);
        click(main.findViewById(R.id.rb_class));
        idle(300);
        android.support.v4.app.DialogFragment dialog =
                (android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("class");
        View cell = findGridCell(dialog.getDialog().getWindow().getDecorView(), "喷漆");
        click(cell);
        Intent toPaint = shadowOf(main).getNextStartedActivity();
        assertEquals(PaintClassRoomActivity.class.getName(), toPaint.getComponent().getClassName());
        assertEquals(4, toPaint.getIntExtra("job_type", 0));
        assertEquals("喷漆", toPaint.getStringExtra("title"));
    }

    /**
     * Searches the tree depth first for an adapter item whose tv_name equals name. For an
     * AdapterView it builds each item through getView(i, null, grid) rather than reading laid-out
     * children, so items that are not on screen are still reached. It does not look inside that
     * AdapterView's own children. If a grid has no match, the search goes on with its siblings. It
     * returns null when nothing matches, and it throws if an item view has no tv_name.
     */
    private static View findGridCell(View root, String name) {
        if (root instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) root;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                if (name.equals(text(cell, R.id.tv_name))) {
                    return cell;
                }
            }
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View cell = findGridCell(((android.view.ViewGroup) root).getChildAt(i), name);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }
}
