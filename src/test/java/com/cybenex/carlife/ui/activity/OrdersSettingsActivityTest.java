/*
 * Tests the order-reminder settings screen, reached from the order hall's bar-right button.
 * Opening waits for the server-loaded list to hold three rows. Leaving saves the choice with a PUT
 * to /v2/grab/push. One test checks the saved body after picking a row. The other two check that a
 * refused save and a missing network each show a failure toast and still close the screen.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The order push reminders, read, changed and saved on leaving. */
public class OrdersSettingsActivityTest extends StandInTest {

    /**
     * The hall's intent is checked first and then used to start the settings screen, so the screen
     * gets exactly what the hall sends. The list is measured and laid out at 480×800 because a
     * RecyclerView has no children for getChildAt until layout has run.
     */
    private OrdersSettingsActivity open() throws Exception {
        logIn("13800000007", "secret");
        OrdersActivity hall = start(OrdersActivity.class, new Intent());
        click(hall.findViewById(R.id.tv_bar_right));
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(OrdersSettingsActivity.class.getName(), next.getComponent().getClassName());
        OrdersSettingsActivity settings = start(OrdersSettingsActivity.class, next);
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.rv_orders_settings);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return settings;
    }

    @Test
    public void aReminderChosenIsSavedWhenLeaving() throws Exception {
        OrdersSettingsActivity settings = open();
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.rv_orders_settings);
        assertEquals("调色", ((TextView) list.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());
        // Tapping row 2 moves the check mark from row 1 to row 2. The list is laid out again so
        // its children show the re-bound state.
        click(list.getChildAt(2));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_check).getVisibility());

        click(settings.findViewById(R.id.iv_bar_back));
        waitUntil(settings::isFinishing);
        // Index 0 is the load that filled the list and index 1 is the save sent on leaving. The
        // save body holds push_status 1, with id 0 unselected and id 1 selected.
        String body = requests("/v2/grab/push").get(1).body;
        assertEquals("PUT", requests("/v2/grab/push").get(1).method);
        assertTrue(body, body.contains("\"push_status\":1")
                && body.contains("{\"id\":0,\"name\":\"全部\",\"selected\":0}") && body.contains("{\"id\":1,\"name\":\"调色\",\"selected\":1}"));
    }

    @Test
    public void aFailedSaveSaysSoAndLeaves() throws Exception {
        // The canned PUT answer has status 0, which the screen treats as a failed save.
        answer("PUT/v2/grab/push.json", "{\"status\": 0, \"err_msg\": \"busy\"}");
        OrdersSettingsActivity settings = open();
        // Pressing back goes the same way as the bar's back button: it tries to save, then
        // finishes.
        settings.onBackPressed();
        waitUntil(settings::isFinishing);
        assertTrue(ShadowToast.showedToast("提交数据失败"));
    }

    @Test
    public void withoutNetworkLeavingSaysTheSaveFailedAndCloses() throws Exception {
        OrdersSettingsActivity settings = open();
        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen closes at once and shows the toast. No save request is
        // sent, so only the initial load is recorded.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(settings.findViewById(R.id.iv_bar_back));
        assertTrue(settings.isFinishing());
        assertTrue(ShadowToast.showedToast("提交数据失败"));
        assertEquals(1, requests("/v2/grab/push").size());
    }
}
