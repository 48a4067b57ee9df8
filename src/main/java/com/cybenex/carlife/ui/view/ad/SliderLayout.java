/*
 * Holds a pager and a row of dots, both built in the constructor; the pager's adapter reads
 * mSliders, so addSlider and removeAllSliders change the list, tell the adapter and rebuild the
 * dots. Cycling is a runnable that reposts itself on the main looper: startAutoCycle, setDuration
 * and onAttachedToWindow post it again, stopAutoCycle and onDetachedFromWindow remove it, and
 * mCycling tells the attach and duration paths whether to restart it.
 */
package com.cybenex.carlife.ui.view.ad;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cybenex.carlife.ui.view.ad.SliderTypes.BaseSliderView;
import com.cybenex.carlife.ui.view.ad.Transformers.AccordionTransformer;
import com.cybenex.carlife.ui.view.ad.Transformers.BaseTransformer;
import com.cybenex.carlife.ui.view.ad.Transformers.FadeTransformer;
import com.cybenex.carlife.ui.view.ad.Transformers.FlipHorizontalTransformer;
import com.cybenex.carlife.ui.view.ad.Transformers.RotateUpTransformer;
import com.cybenex.carlife.ui.view.ad.Transformers.StackTransformer;
import com.cybenex.carlife.ui.view.ad.Transformers.ZoomInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告栏: a pager of slides with a dot per slide; when cycling it moves on one slide every duration
 * ms and goes back to the first after the last.
 */
public class SliderLayout extends RelativeLayout {

	private final SliderViewPager mViewPager;
	private final LinearLayout mIndicator;
	private final List<BaseSliderView> mSliders = new ArrayList<>();
	/**
	 * Posts run on the main thread, where the pager may be touched.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mDuration = 4000;
	/**
	 * True between startAutoCycle and stopAutoCycle; detaching from the window leaves it set.
	 */
	private boolean mCycling;

	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			int count = mSliders.size();
			if (count > 1) {
				// With 3 slides the steps go 0, 1, 2, then 0; the jump back to the first is not
				// animated, the others are.
				int next = (mViewPager.getCurrentItem() + 1) % count;
				mViewPager.setCurrentItem(next, next != 0);
			}
			// Reposted even with one slide or none, so slides added later start moving without
			// another start call.
			mHandler.postDelayed(this, mDuration);
		}
	};

	private final PagerAdapter mAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mSliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The slider's view is added to the pager as the page and also serves as the key that
			// isViewFromObject compares.
			View view = mSliders.get(position).getView();
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on each
			// notifyDataSetChanged, so changes to mSliders always show.
			return POSITION_NONE;
		}
	};

	public SliderLayout(Context context) {
		this(context, null);
	}

	public SliderLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mViewPager = new SliderViewPager(context);
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The dots are rebuilt on every page change so the highlighted one follows the
				// current page.
				updateIndicator();
			}
		});
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicator = new LinearLayout(context);
		// Added after the pager, so the dots are drawn over the slides.
		addView(mIndicator);
		setPresetIndicator(PresetIndicators.Right_Bottom);
	}

	public void addSlider(BaseSliderView slider) {
		mSliders.add(slider);
		mAdapter.notifyDataSetChanged();
		updateIndicator();
	}

	public void removeAllSliders() {
		mSliders.clear();
		mAdapter.notifyDataSetChanged();
		updateIndicator();
	}

	public void startAutoCycle() {
		mCycling = true;
		// Removing first keeps a single pending post; calling start twice would otherwise move two
		// slides per period.
		mHandler.removeCallbacks(mCycle);
		// The first move comes one full duration after the start.
		mHandler.postDelayed(mCycle, mDuration);
	}

	public void stopAutoCycle() {
		mCycling = false;
		mHandler.removeCallbacks(mCycle);
	}

	/**
	 * @param duration ms each slide stays before the next one while cycling
	 */
	public void setDuration(long duration) {
		mDuration = duration;
		if (mCycling) {
			// Restarting drops the post timed with the old duration, so the new one applies at
			// once.
			startAutoCycle();
		}
	}

	public void setPresetTransformer(Transformer transformer) {
		// true draws the pages from last to first.
		mViewPager.setPageTransformer(true, transformer.create());
	}

	public void setPresetIndicator(PresetIndicators indicator) {
		// Margins of 10 dp on every side, in the bottom right corner.
		int margin = dp(10);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.setMargins(margin, margin, margin, margin);
		mIndicator.setLayoutParams(lp);
	}

	public SliderViewPager getViewPager() {
		return mViewPager;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mCycling) {
			startAutoCycle();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// the cycle is not posted while no window shows the slider; it goes on when it is shown again
		mHandler.removeCallbacks(mCycle);
		super.onDetachedFromWindow();
	}

	private void updateIndicator() {
		mIndicator.removeAllViews();
		// Dots 6 dp across with 3 dp on each side; the current slide's dot gets the first color,
		// the rest the second.
		int size = dp(6);
		for (int i = 0; i < mSliders.size(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == mViewPager.getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
			View view = new View(getContext());
			view.setBackgroundDrawable(dot);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			mIndicator.addView(view, lp);
		}
	}

	private int dp(float value) {
		// Dp to pixels, cut to a whole number.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public enum PresetIndicators {
		Right_Bottom
	}

	public enum Transformer {
		Accordion, Fade, FlipHorizontal, RotateUp, Stack, ZoomIn;

		BaseTransformer create() {
			switch (this) {
				case Fade:
					return new FadeTransformer();
				case FlipHorizontal:
					return new FlipHorizontalTransformer();
				case RotateUp:
					return new RotateUpTransformer();
				case Stack:
					return new StackTransformer();
				case ZoomIn:
					return new ZoomInTransformer();
				// Accordion is served by this default branch.
				default:
					return new AccordionTransformer();
			}
		}
	}

	/**
	 * The slider's pager; swiping can be turned off (a single picture does not swipe).
	 */
	public static class SliderViewPager extends ViewPager {
		private boolean mScrollEnabled = true;

		public SliderViewPager(Context context) {
			super(context);
		}

		public void setScrollEnabled(boolean enabled) {
			mScrollEnabled = enabled;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Returning false while disabled keeps the pager from taking touches away from its
			// slides and from turning them into swipes.
			return mScrollEnabled && super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return mScrollEnabled && super.onTouchEvent(ev);
		}
	}
}
