/*
 * Starts MainActivity on its default tab as a guest and checks the home feed and its tool buttons.
 * home waits until both home requests are recorded and then idles, and opened reads the class of
 * the next started activity. The feed test first follows each kind of card to the screen it opens.
 * It then triggers a refresh through the SwipeRefreshLayout's private listener. Finally it starts
 * a second MainActivity against a failing ad answer to show cached content. The last test answers
 * the slides request without data.
 */
package com.cybenex.carlife.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.model.course.HisCourseBean;
import com.cybenex.carlife.ui.activity.CommonWebViewActivity;
import com.cybenex.carlife.ui.activity.CourseVideoPlayerActivity;
import com.cybenex.carlife.ui.activity.ErrorCodeActivity;
import com.cybenex.carlife.ui.activity.LoginActivity;
import com.cybenex.carlife.ui.activity.MainActivity;
import com.cybenex.carlife.ui.activity.NewsActivity;
import com.cybenex.carlife.ui.activity.PaintClassRoomActivity;
import com.cybenex.carlife.ui.activity.SearchActivity;
import com.cybenex.carlife.ui.view.ad.SliderLayout;
import com.cybenex.carlife.ui.view.dialog.WarningDialog;
import com.cybenex.carlife.utils.DataSharedPerferences;

import java.lang.reflect.Field;

import org.junit.Test;

/** The home feed of tab 0 and its tool buttons (news, fault codes, paint colours, search). */
public class HTabTeachingFragmentTest extends StandInTest {

    private MainActivity home() throws InterruptedException {
        MainActivity main = start(MainActivity.class, new Intent());
        // Both the slides request and the home request must be recorded. The question mark keeps
        // the second check apart from the slides path, which shares its start.
        waitUntil(() -> !requests("/v2/app/home/slides").isEmpty() && !requests("/v2/app/home?").isEmpty());
        idle(300);
        return main;
    }

    private static String opened(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theFeedShowsSlidesAdsAndNewbieCardsOpensThemAndIsCached() throws Exception {
        MainActivity main = home();
        // Start-up sends exactly one ad request and one menu request.
        assertTrue(requests("m=adv&a=recommend&token=").size() == 1 && requests("m=app&a=tech_menu").size() == 1);
        // With no location known, the home request ends with an empty xzcode.
        assertTrue(requests("/v2/app/home?").get(0).query.endsWith("&xzcode="));
        // No device location here: the SDK's error branch keeps the city unknown and sends nothing.
        assertEquals("", DataSharedPerferences.getString("recruit_city_code_str", ""));
        assertTrue(requests("/v2/user/location").isEmpty());

        LinearLayout ads = (LinearLayout) main.findViewById(R.id.ll_all);
        assertEquals(2, ads.getChildCount());
        click(ads.getChildAt(0).findViewById(R.id.iv_image));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("show_url_key");
        // The ad's page gets the user id, token and device id as query parameters. It is opened as
        // shareable, with is_share_key 1.
        assertTrue(url, url.startsWith("http://m.carlife.example/adv/1?") && url.contains("uid=")
                && url.contains("token=") && url.contains("device_union_id="));
        assertEquals(1, web.getIntExtra("is_share_key", 0));

        SliderLayout slider = (SliderLayout) main.findViewById(R.id.slider);
        // Once slides arrive the default picture is hidden; the last test shows the reverse case.
        assertEquals(View.GONE, main.findViewById(R.id.iv_cf).getVisibility());
        assertEquals(2, slider.getViewPager().getAdapter().getCount());
        // instantiateItem builds the page view for slide 1 so it can be clicked without the pager
        // laying it out. The click fetches course 9 before starting the player, hence the wait.
        click((View) slider.getViewPager().getAdapter().instantiateItem(slider.getViewPager(), 1));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(requests("m=Course&a=info").get(0).query.contains("id=9"));
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        HisCourseBean course = (HisCourseBean) player.getSerializableExtra("hisCourseBean");
        assertEquals(9, course.id);
        assertEquals(1, course.grade);

        LinearLayout newbie = (LinearLayout) main.findViewById(R.id.ll_newbie);
        assertEquals("完成任务领取红包", ((TextView) newbie.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        click(newbie.getChildAt(0));
        // The newbie card sends a guest to LoginActivity.
        assertEquals(LoginActivity.class.getName(), opened(main));

        // Pull to refresh asks for everything again.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is
        // read by reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A count of 2 means one request from start-up and one from the refresh, for both slides
        // and ads.
        waitUntil(() -> requests("/v2/app/home/slides").size() == 2 && requests("m=adv&a=recommend").size() == 2);
        assertEquals(2, requests("m=adv&a=recommend").size());

        // The next start shows the cached ads and slides before asking the server.
        answer("index-api.php/adv/recommend.json", "{\"status\":0,\"err_msg\":\"忙\"}");
        // With the ad answer now failing, the 2 ads shown come from what the first run kept.
        MainActivity again = start(MainActivity.class, new Intent());
        idle(300);
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.ll_all)).getChildCount());
        assertEquals(2, ((SliderLayout) again.findViewById(R.id.slider)).getViewPager().getAdapter().getCount());
    }

    @Test
    public void theToolButtonsOpenTheirScreens() throws Exception {
        MainActivity main = home();
        click(main.findViewById(R.id.rb_news));
        assertEquals(NewsActivity.class.getName(), opened(main));
        click(main.findViewById(R.id.rb_fault_code));
        assertEquals(ErrorCodeActivity.class.getName(), opened(main));
        click(main.findViewById(R.id.rl_search));
        assertEquals(SearchActivity.class.getName(), opened(main));
        click(main.findViewById(R.id.rb_paint));
        Intent paint = shadowOf(main).getNextStartedActivity();
        // Paint colours open a web screen with type_key 3000 and a URL ending in the panel path.
        assertEquals(3000, paint.getIntExtra("type_key", 0));
        assertTrue(paint.getStringExtra("show_url_key").endsWith("/v2/cp/panel"));

        click(main.findViewById(R.id.rb_class));
        idle(100);
        WarningDialog dialog = (WarningDialog) main.getSupportFragmentManager().findFragmentByTag("class");
        // The class dialog holds its menu grid as the first child of its content frame, with four
        // entries.
        GridView menu = (GridView) ((android.view.ViewGroup) dialog.getView().findViewById(R.id.fl_content)).getChildAt(0);
        assertEquals(4, menu.getAdapter().getCount());
        View paintMenu = menu.getAdapter().getView(1, null, menu);
        assertEquals("喷漆", ((TextView) paintMenu.findViewById(R.id.tv_name)).getText().toString());
        click(paintMenu);
        Intent classRoom = shadowOf(main).getNextStartedActivity();
        assertEquals(PaintClassRoomActivity.class.getName(), classRoom.getComponent().getClassName());
        // Entry 1 opens the class room with job_type 2.
        assertEquals(2, classRoom.getIntExtra("job_type", 0));
    }

    @Test
    public void slidesAnsweredWithoutDataLeaveTheDefaultPicture() throws Exception {
        // An answer with status 1 but no data leaves the slider empty and keeps the default
        // picture visible.
        answer("v2/app/home/slides.json", "{\"status\":1}");
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_cf).getVisibility());
        assertEquals(0, ((SliderLayout) main.findViewById(R.id.slider)).getViewPager().getAdapter().getCount());
    }
}
