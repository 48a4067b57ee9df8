/*
 * Shows HTabCompanyFragment inside MainActivity and checks three things: the organisation list it
 * loads, what each row's buttons open, and the forum picker dialog. showCompanyTab adds the
 * fragment by hand and marks it visible. row binds the first entry into a fresh view holder so its
 * buttons can be clicked directly. findGrid walks a view tree to reach the dialog's grid. Two
 * tests replace a server answer with answer before the tab is shown, so the fragment loads the
 * replaced data. The last test also logs out partway through to reach the guest path.
 */
package com.cybenex.carlife.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.ui.activity.ForumMainActivity;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.activity.MainActivity;
import com.cybenex.carlife.ui.activity.PaintClassRoomActivity;
import com.cybenex.carlife.ui.activity.UpGradeTreeActivity;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;

import org.junit.Test;

/**
 * My organisations and their courses. Nothing in the app shows HTabCompanyFragment, so the test
 * adds it to MainActivity itself, as a ViewPager would show a tab.
 */
public class HTabCompanyFragmentTest extends StandInTest {

    public static MainActivity showCompanyTab(HTabCompanyFragment tab) throws InterruptedException {
        MainActivity main = start(MainActivity.class, new Intent());
        // commitNow attaches the fragment synchronously, so its view exists before the visibility
        // hint is set.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "company").commitNow();
        // Marks the tab visible, as a ViewPager would when it pages to it. Rows are only awaited
        // after this call.
        tab.setUserVisibleHint(true);
        idle(300);
        return main;
    }

    public static View row(MainActivity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_com);
        // A new holder of view type 0 is created and bound to position 0 on every call. The
        // returned view is therefore independent of which children the RecyclerView has laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void theOrganisationsShowWithTheirFeaturesAndTheForumOpensScopedToIt() throws Exception {
        logIn("13800000007", "secret");
        MainActivity main = showCompanyTab(new HTabCompanyFragment());
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rv_com)).getAdapter().getItemCount() == 1);
        assertTrue(requests("/v2/organization/list").get(0).query.contains("token=tok-7&page_size=100"));
        View row = row(main);
        assertEquals("华东修理厂", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("连锁门店", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        // With the default answer the exam button starts nothing. The second test, whose answer
        // sets exam in the config, sees the same button open UpGradeTreeActivity.
        click(row.findViewById(R.id.tv_exam));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(row.findViewById(R.id.tv_class));
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(PaintClassRoomActivity.class.getName(), course.getComponent().getClassName());
        // The organisation's id, 3, scopes the course screen and later appears as id=3 in the
        // forum request.
        assertEquals(3, course.getIntExtra("organization_id", 0));

        click(row.findViewById(R.id.tv_forum));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("forum_list") != null);
        assertTrue(requests("/v2/organization/forum").get(0).query.contains("token=tok-7&id=3"));
        WarningDialog dialog = (WarningDialog) main.getSupportFragmentManager().findFragmentByTag("forum_list");
        // The dialog's content may sit in its window's decor view rather than in getView, so
        // whichever root exists is searched for the grid.
        View dialogView = dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
        GridView grid = findGrid(dialogView);
        View forum = grid.getAdapter().getView(0, null, grid);
        assertEquals("钣喷交流", ((TextView) forum.findViewById(R.id.tv_name)).getText().toString());
        click(forum.findViewById(R.id.rl_content));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ForumMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("ofid", 0));
        // The forum opens with its own id under ofid and -1 for car_brand. Checking against a
        // default of 0 shows that -1 was set explicitly.
        assertEquals(-1, next.getIntExtra("car_brand", 0));
    }

    @Test
    public void theOrganisationsCoursesAndExamsOpenForIt() throws Exception {
        logIn("13800000007", "secret");
        // Replaces the list answer with one organisation whose config enables both curriculum and
        // exam. This happens before the tab loads.
        answer("v2/organization/list.json", "{\"status\": 1, \"data\": {\"list\": [{\"id\": 3, \"title\": \"华东修理厂\", "
                + "\"config\": {\"curriculum\": 1, \"exam\": 1}}]}}");
        MainActivity main = showCompanyTab(new HTabCompanyFragment());
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rv_com)).getAdapter().getItemCount() == 1);
        click(row(main).findViewById(R.id.tv_class));
        // The intent recorded by the click starts the course screen itself, so that screen's own
        // request can be checked.
        PaintClassRoomActivity courses = start(PaintClassRoomActivity.class, shadowOf(main).getNextStartedActivity());
        waitUntil(() -> ((RecyclerView) courses.findViewById(R.id.rv_paint)).getAdapter().getItemCount() == 1);
        assertEquals("企业教程", ((TextView) courses.findViewById(R.id.tv_bar_title)).getText().toString());
        assertTrue(requests("m=Curriculum&a=query").get(0).query.contains("organization_id=3"));

        click(row(main).findViewById(R.id.tv_exam));
        Intent exams = shadowOf(main).getNextStartedActivity();
        // The exam button passes is_org as 1, and the tree screen forwards it in its career
        // request.
        assertEquals(1, exams.getIntExtra("is_org", 0));
        UpGradeTreeActivity tree = start(UpGradeTreeActivity.class, exams);
        waitUntil(() -> ((RecyclerView) tree.findViewById(R.id.rv_upgrade_tree)).getAdapter().getItemCount() > 0);
        assertTrue(requests("m=User&a=career").get(0).query.contains("is_org=1"));
        assertTrue(requests("m=User&a=career").get(0).query.contains("token=tok-7"));
    }

    @Test
    public void anOrganisationWithoutForumsSaysSoAndAGuestIsSentToLogin() throws Exception {
        logIn("13800000007", "secret");
        // An empty forum list makes the forum button end in a toast instead of the picker dialog.
        answer("v2/organization/forum.json", "{\"status\": 1, \"data\": {\"list\": []}}");
        MainActivity main = showCompanyTab(new HTabCompanyFragment());
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.rv_com)).getAdapter().getItemCount() == 1);
        click(row(main).findViewById(R.id.tv_forum));
        waitUntil(() -> !requests("/v2/organization/forum").isEmpty());
        // The toast follows the response, so the test idles briefly after the request is recorded
        // before checking it.
        idle(200);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("该企业暂时没有交流吧哦"));

        com.cybenex.carlife.app.MyApplication.getApplication().logout();
        // After logout, the row's kpi button sends the guest to LoginActivity.
        click(row(main).findViewById(R.id.tv_kpi));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search for the first GridView at or under the given view. It gives null when
     * there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
