/*
 * Exercises the job details screen for id 13. The first test checks loading through
 * /v2/jobs/recruit/get with the token, the phone-list dialog and its call intent, and the
 * favourite POST. The second test points the network at an unreachable address and checks the
 * failure toast, the dismissed loading dialog, and a phone row that then opens nothing.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.app.MyApplication;
import com.cybenex.carlife.net.VolleyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A crawled job: its phones, a call, favourite. */
public class PositionDetailsActivityTest extends StandInTest {

    @Test
    public void aCrawledJobListsItsPhonesCallsOneAndIsFavourited() throws Exception {
        logIn("13800000007", "secret");
        Intent intent = new Intent(MyApplication.getApplication(), PositionDetailsActivity.class);
        intent.putExtra("id", 13);
        PositionDetailsActivity details = start(PositionDetailsActivity.class, intent);
        TextView title = (TextView) details.findViewById(R.id.tv_title);
        waitUntil(() -> "机修工".equals(title.getText().toString()));
        // The query must hold job_type=1 in this exact order with id and token. job_type is not in
        // the intent, so the screen adds it itself.
        assertTrue(requests("/v2/jobs/recruit/get").get(0).query.contains("job_type=1&id=13&token=tok-7"));
        // The two phone numbers are shown joined by a blank line.
        assertEquals("0571-8888\n\n13900000001",
                ((TextView) details.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("包住", ((TextView) details.findViewById(R.id.tv_remark)).getText().toString());

        click(details.findViewById(R.id.rl_phone));
        idle(100);
        DialogFragment call = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("call");
        RecyclerView phones = (RecyclerView) call.getDialog().findViewById(R.id.rv_content);
        // The dialog's list has no children under Robolectric until it is measured and laid out by
        // hand. Without this, findViewByPosition(1) returns null and the click has nothing to tap.
        phones.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        phones.layout(0, 0, 480, 800);
        click(phones.getLayoutManager().findViewByPosition(1));
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // share_bt_layout is the row that favourites here. The test waits on the label text
        // because the label changes only after the POST answer arrives.
        click(details.findViewById(R.id.share_bt_layout));
        TextView favourite = (TextView) details.findViewById(R.id.tv_favorite);
        waitUntil(() -> "已收藏".equals(favourite.getText().toString()));
        assertTrue(ShadowToast.showedToast("收藏成功"));
        assertEquals("POST", requests("/v2/jobs/recruit/favorite").get(0).method);
        assertTrue(requests("/v2/jobs/recruit/favorite").get(0).query.contains("id=13&job_type=1"));
    }

    @Test
    public void aJobThatFailedToLoadDropsItsSpinnerAndItsPhoneRowOpensNothing() throws Exception {
        logIn("13800000007", "secret");
        // Port 1 on loopback refuses connections, so the detail request fails quickly instead of
        // timing out.
        System.setProperty(VolleyManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        Intent intent = new Intent(MyApplication.getApplication(), PositionDetailsActivity.class);
        intent.putExtra("id", 13);
        PositionDetailsActivity details = start(PositionDetailsActivity.class, intent);
        waitUntil(() -> ShadowToast.showedToast("获取数据失败"));
        assertTrue(ShadowToast.showedToast("获取数据失败"));
        // The latest dialog is the loading spinner, and it must be hidden after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(details.findViewById(R.id.rl_phone));
        idle(100);
        // With no job loaded, the phone row must not create the "call" dialog.
        assertNull(details.getSupportFragmentManager().findFragmentByTag("call"));
    }
}
