/*
 * Drives ErrorCodeActivity against answers served for each request. The list is fetched once per
 * version and saved, then shown as letter groups with a side letter bar; a child row opens
 * ErrorCodeDetailsActivity, whose details are fetched by id. Opening the screen again with the
 * same version reads the saved list, so only the version request repeats. Without network a panel
 * replaces the list, and a tap on the panel loads again. The search box checks the length and
 * looks the code up in the loaded list.
 */
package com.cybenex.carlife.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybenex.carlife.R;
import com.cybenex.carlife.StandInTest;
import com.cybenex.carlife.utils.DataSharedPerferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The fault-code list (version check, file cache, letter index, search box) and a code's details. */
public class ErrorCodeActivityTest extends StandInTest {

    /**
     * Starts the screen and returns only once the list has an adapter, which is set after the list
     * data is loaded; every test that needs the list goes through here.
     */
    private ErrorCodeActivity open() throws InterruptedException {
        ErrorCodeActivity screen = start(ErrorCodeActivity.class, new Intent());
        waitUntil(() -> ((ExpandableListView) screen.findViewById(R.id.el_error_code)).getExpandableListAdapter() != null);
        return screen;
    }

    /**
     * Types a code in this order: a touch on the box, a 600 ms pause, the text, then the search
     * action. The last test shows that the search also works with no touch first.
     */
    private void search(ErrorCodeActivity screen, String code) throws InterruptedException {
        EditText box = (EditText) screen.findViewById(R.id.et_error_code);
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(600);
        box.setText(code);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theListIsFetchedCachedAndACodeOpensItsDetails() throws Exception {
        ErrorCodeActivity screen = open();
        ExpandableListAdapter list = ((ExpandableListView) screen.findViewById(R.id.el_error_code)).getExpandableListAdapter();
        // Three groups and one letter bar come from the list response. The stored version v3 and
        // exactly one list request show that the list came from the server and was saved.
        assertEquals(3, list.getGroupCount());
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.ll_letter)).getChildCount());
        View group = list.getGroupView(1, false, null, null);
        assertEquals("P0", ((TextView) group.findViewById(R.id.tv_car_name)).getText().toString());
        assertEquals(View.GONE, list.getGroupView(2, false, null, null).findViewById(R.id.tv_word).getVisibility());
        assertEquals("v3", DataSharedPerferences.getString("errorcode_version", ""));
        assertEquals(1, requests("/v2/errcode/list?").size());

        // The letter bar (B, P): touching its lower half shows "P" for a second.
        View letters = ((LinearLayout) screen.findViewById(R.id.ll_letter)).getChildAt(0);
        // Under test the bar has no size until it is laid out. At 200 px high, y=150 is past the
        // midpoint, so with two letters the touch lands on the second.
        letters.layout(0, 0, 24, 200);
        long now = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 150, 0));
        TextView letter = (TextView) screen.findViewById(R.id.tv_letter);
        assertEquals("P", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // 1100 ms is just past the second the letter stays up, so it must be hidden again by now.
        idle(1100);
        assertEquals(View.GONE, letter.getVisibility());

        View child = list.getChildView(1, 0, false, null, null);
        assertEquals("P0101", ((TextView) child.findViewById(R.id.tv_car_model)).getText().toString());
        click(child);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorCodeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries the row's code id, 21; the details request below must start its query
        // with that id.
        assertEquals(21, next.getIntExtra("id", 0));

        ErrorCodeDetailsActivity details = start(ErrorCodeDetailsActivity.class, next);
        RecyclerView rv = (RecyclerView) details.findViewById(R.id.rv_error_details);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals("P0101", ((TextView) details.findViewById(R.id.tv_bar_title)).getText().toString());
        assertTrue(requests("/v2/errcode/detail").get(0).query.startsWith("id=21"));
        // Rows are only bound once the RecyclerView is measured and laid out, and nothing draws
        // the window here; without this, getChildAt(0) would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        View row = rv.getChildAt(0);
        assertEquals("相关车型1", ((TextView) row.findViewById(R.id.tv_car)).getText().toString());
        assertEquals("空气流量电路范围", ((TextView) row.findViewById(R.id.tv_cn)).getText().toString());

        // Same version next time: the list comes from the file, not the server.
        ErrorCodeActivity again = open();
        assertEquals(3, ((ExpandableListView) again.findViewById(R.id.el_error_code)).getExpandableListAdapter().getGroupCount());
        // Two version checks, one per opening, but still one list request, so the second list came
        // from the saved file.
        assertEquals(2, requests("/v2/errcode/list/version").size());
        assertEquals(1, requests("/v2/errcode/list?").size());
    }

    @Test
    public void withoutNetworkThePanelShowsAndATapRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the screen sees itself offline; the previous info is kept so it
        // can be restored before the retry tap.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ErrorCodeActivity screen = start(ErrorCodeActivity.class, new Intent());
        idle(300);
        View offline = screen.findViewById(R.id.rl_no_network);
        assertEquals(View.VISIBLE, offline.getVisibility());
        // Offline, no request at all goes out, not even the version check.
        assertTrue(server.requests().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The tap on the panel reruns the whole load; afterwards the panel is hidden and the list
        // has its three groups.
        click(offline);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.el_error_code);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void theSearchBoxWantsFiveCharactersAndAKnownCode() throws Exception {
        ErrorCodeActivity screen = open();
        // Four characters are refused before any lookup; a five-character code that is not in the
        // list is refused too, and nothing is started.
        search(screen, "P010");
        assertEquals("请输入5位故障码", ShadowToast.getTextOfLatestToast());
        search(screen, "Z9999");
        assertEquals("没有该故障码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Lower case still matches P1300, whose id 31 and upper-case title are passed on. No
        // detail request follows, because Robolectric only records the started intent and does not
        // launch the details screen.
        search(screen, "p1300");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(31, next.getIntExtra("id", 0));
        assertEquals("P1300", next.getStringExtra("title"));
        assertTrue(requests("/v2/errcode/detail").isEmpty());
    }

    @Test
    public void aCodeSearchedWithoutTouchingTheBoxFirstOpensIt() throws Exception {
        ErrorCodeActivity screen = open();
        EditText box = (EditText) screen.findViewById(R.id.et_error_code);
        // Text and the search action alone, with no touch first, still start the details for id
        // 31.
        box.setText("P1300");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(31, shadowOf(screen).getNextStartedActivity().getIntExtra("id", 0));
    }
}
