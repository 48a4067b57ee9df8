/*
 * Checks that the favourite-course list shows what the favourite request returns and opens a
 * tapped course in the video player. It also checks that an empty reply shows the empty note
 * instead.
 */
package com.cybenex.carlife.ui.activity;

import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.row;
import static com.cybenex.carlife.ui.activity.PaintClassRoomActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.model.course.HisCourseBean;

import org.junit.Test;

/** My favourite courses and opening one. */
public class MyCollectionActivityTest extends StandInTest {

    @Test
    public void myFavouriteCoursesAreListedAndOpenInThePlayer() throws Exception {
        logIn("13800000007", "secret");
        MyCollectionActivity collection = start(MyCollectionActivity.class, new Intent());
        View course = row(collection, R.id.rv_history, 0);
        assertEquals("漆面抛光", text(course, R.id.tv_result_title));
        assertEquals("¥12", text(course, R.id.tv_result_money));
        // The favourite list is fetched with the session token from logIn.
        assertTrue(requests("m=Course&a=favorite").get(0).query.contains("token=tok-7"));
        click(course);
        Intent toPlayer = shadowOf(collection).getNextStartedActivity();
        assertEquals(CourseVideoPlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        // The player receives the course as a HisCourseBean with id 305, and PERSONAL as where it
        // was opened from.
        assertEquals(305, ((HisCourseBean) toPlayer.getSerializableExtra("hisCourseBean")).id);
        assertEquals(CourseVideoPlayerActivity.SkipFrom.PERSONAL, toPlayer.getSerializableExtra("skip_from"));
    }

    @Test
    public void noFavouritesShowsTheEmptyNote() throws Exception {
        logIn("13800000007", "secret");
        // An empty data array replaces the favourite reply before the screen starts.
        answer("index-api.php/Course/favorite.json", "{\"status\":1,\"data\":[]}");
        MyCollectionActivity collection = start(MyCollectionActivity.class, new Intent());
        // Waiting for the request and then idling lets the reply be handled before the empty view
        // is read.
        waitUntil(() -> !requests("m=Course&a=favorite").isEmpty());
        idle(300);
        View empty = collection.findViewById(R.id.rl_no_content);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无收藏课程哦！", text(collection, R.id.tv_no_content));
    }
}
