/*
 * Checks that the letter bar reports a letter only when the finger moves onto a different one. No
 * event comes for letters skipped over or for touches past the end. The bar is laid out by hand,
 * so each of its four letters gets a quarter of 400 px.
 */
package com.cybenex.carlife.ui.view.CustomView;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomMyLetterListViewTest {

	/**
	 * Builds a single event at x = 5, inside the 20 px width, delivers it, then returns it to the
	 * pool.
	 */
	private static void touch(View v, int action, float y) {
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void slidingOverTheBarReportsEachNewLetterUnderTheFinger() {
		CustomMyLetterListView bar = new CustomMyLetterListView(RuntimeEnvironment.getApplication(), new String[]{"A", "B", "C", "D"});
		bar.layout(0, 0, 20, 400); // 100px a letter
		final List<String> letters = new ArrayList<>();
		bar.setOnTouchingLetterChanged(new CustomMyLetterListView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				letters.add(s);
			}
		});
		// Trace: 150 is in B's band; 199 is still B, so there is no report; 320 jumps to D without
		// reporting C; 900 is past the bar and reports nothing. After the lift, a touch above the
		// top gives A.
		touch(bar, MotionEvent.ACTION_DOWN, 150);
		touch(bar, MotionEvent.ACTION_MOVE, 199);
		touch(bar, MotionEvent.ACTION_MOVE, 320);
		touch(bar, MotionEvent.ACTION_MOVE, 900);
		touch(bar, MotionEvent.ACTION_UP, 900);
		touch(bar, MotionEvent.ACTION_DOWN, -30);
		assertEquals(Arrays.asList("B", "D", "A"), letters);
	}
}
