/*
 * Runs the ad slider on the main looper's controlled clock. One test checks automatic paging and
 * that it stops; the other checks that tapping a slide's view reports that slide to its listener.
 */
package com.cybenex.carlife.ui.view.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cybenex.carlife.ui.view.ad.SliderTypes.BaseSliderView;
import com.cybenex.carlife.ui.view.ad.SliderTypes.DefaultSliderView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SliderLayoutTest {

	@Test
	public void cyclingMovesOnOneSlidePerDurationBackToTheFirstUntilStopped() {
		SliderLayout slider = new SliderLayout(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 3; i++) {
			slider.addSlider(new DefaultSliderView(RuntimeEnvironment.getApplication()));
		}
		slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
		slider.setDuration(2500);
		slider.startAutoCycle();
		List<Integer> shown = new ArrayList<>();
		// Each 2500 ms step moves one page: 0 to 1, then 2, then back to 0 after the last slide,
		// then 1. After stopAutoCycle, 5000 ms (long enough for two more steps) must leave the
		// page at 1.
		for (int i = 0; i < 4; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
			shown.add(slider.getViewPager().getCurrentItem());
		}
		slider.stopAutoCycle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		shown.add(slider.getViewPager().getCurrentItem());
		assertEquals(Arrays.asList(1, 2, 0, 1, 1), shown);
	}

	@Test
	public void aTapOnASlideReportsThatSlide() {
		final List<BaseSliderView> clicked = new ArrayList<>();
		DefaultSliderView slide = new DefaultSliderView(RuntimeEnvironment.getApplication());
		slide.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
			@Override
			public void onSliderClick(BaseSliderView s) {
				clicked.add(s);
			}
		});
		// performClick on the view the slide returns must call the listener exactly once, passing
		// the slide object itself.
		View view = slide.getView();
		view.performClick();
		assertEquals(1, clicked.size());
		assertEquals(slide, clicked.get(0));
	}
}
