/*
 * Lays three fixed-size children into a wrapping layout 100 px wide and checks where the line
 * breaks and the height that results.
 */
package com.cybenex.carlife.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinearLineWrapLayoutTest {

	@Test
	public void aChildThatNoLongerFitsStartsTheNextLine() {
		LinearLineWrapLayout layout = new LinearLineWrapLayout(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().build());
		// Each child takes 40 + 5 = 45 px: the first spans 0 to 45, the second 45 to 90, and the
		// third would end past 100. So the third starts a new line at left 0, top 30, and two rows
		// of 30 px give a height of 60.
		for (int i = 0; i < 3; i++) {
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(40, 30);
			lp.rightMargin = 5;
			layout.addView(new View(RuntimeEnvironment.getApplication()), lp);
		}
		layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, 100, layout.getMeasuredHeight());
		assertEquals(60, layout.getMeasuredHeight());
		assertEquals(45, layout.getChildAt(1).getLeft());
		assertEquals(0, layout.getChildAt(2).getLeft());
		assertEquals(30, layout.getChildAt(2).getTop());
	}
}
