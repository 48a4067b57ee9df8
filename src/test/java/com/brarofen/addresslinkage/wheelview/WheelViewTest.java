/*
 * Drives a WheelView with synthetic touch events and records its change and click callbacks in one
 * list. It checks that drag distance turns into whole rows, that dragging stops at the last row,
 * and that a tap off the middle row reports a click without changing the selection.
 */
package com.brarofen.addresslinkage.wheelview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.addresslinkage.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** ten rows of 40px */
	private final WheelViewAdapter rows = new WheelViewAdapter() {
		public int getItemsCount() { return 10; }
		public View getItem(int index, View convertView, ViewGroup parent) { return getEmptyItem(convertView, parent); }
		public View getEmptyItem(View convertView, ViewGroup parent) {
			View v = new View(context);
			v.setMinimumHeight(40);
			return v;
		}
		public void registerDataSetObserver(DataSetObserver observer) { }
		public void unregisterDataSetObserver(DataSetObserver observer) { }
	};

	private static void touch(View v, int action, float y) {
		// x is fixed at 50, inside the 100px width, so only y varies between events.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void draggingTheWheelMovesTheCurrentItemRowByRowAndStopsAtTheLast() {
		WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(rows);
		wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		wheel.layout(0, 0, 100, 200);
		final List<String> seen = new ArrayList<>();
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView w, int oldValue, int newValue) { seen.add(oldValue + ">" + newValue); }
		});
		wheel.addClickingListener(new OnWheelClickedListener() {
			public void onItemClicked(WheelView w, int itemIndex) { seen.add("click " + itemIndex); }
		});

		touch(wheel, MotionEvent.ACTION_DOWN, 150);
		// An 80px upward drag is two rows, so the item moves from 0 to 2 and the single change 0>2
		// is reported.
		touch(wheel, MotionEvent.ACTION_MOVE, 70);   // two rows up
		touch(wheel, MotionEvent.ACTION_UP, 70);
		assertEquals(2, wheel.getCurrentItem());

		touch(wheel, MotionEvent.ACTION_DOWN, 190);
		// A 590px drag is over fourteen rows, more than the seven left, so the wheel stops at
		// index 9 and reports 2>9 as one change.
		touch(wheel, MotionEvent.ACTION_MOVE, -400); // far past the last row
		touch(wheel, MotionEvent.ACTION_UP, -400);
		assertEquals(9, wheel.getCurrentItem());

		// With item 9 centered in the 200px view, the middle row spans 80 to 120. y 60 therefore
		// falls in the row above it, index 8, so the tap reports click 8 and leaves the selection
		// at 9.
		touch(wheel, MotionEvent.ACTION_DOWN, 60);   // the row above the middle one
		touch(wheel, MotionEvent.ACTION_UP, 60);
		assertEquals(9, wheel.getCurrentItem());
		// Each event appears exactly once and in order, so no intermediate changes were reported
		// during the drags.
		assertEquals(Arrays.asList("0>2", "2>9", "click 8"), seen);
	}
}
