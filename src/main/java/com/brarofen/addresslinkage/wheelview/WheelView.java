/*
 * Draws its adapter's item views directly onto its own canvas, centred on mCurrentItem, instead of
 * adding them as children. Touch moves call scrollBy, which shifts mScrollingOffset and moves
 * mCurrentItem whenever a neighbouring row passes half a row from the centre. Every move goes
 * through setCurrentItem, which notifies the changing listeners. Lifting the finger resets the
 * offset so the wheel snaps to the current row, and a lift with no drag becomes a click on the row
 * at that height. Setting a new adapter returns to the first item without notifying.
 */
package com.brarofen.addresslinkage.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.brarofen.addresslinkage.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: shows visibleItems rows of its adapter with the current item in the middle, between two lines.
 * Dragging moves the rows; the row nearest the middle becomes the current item and the wheel settles
 * on it when the finger is lifted. A tap reports the row under the finger.
 */
public class WheelView extends View {

	/**
	 * Rows counted for the measured height. onDraw paints one extra row on each side.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter mAdapter;
	private int mCurrentItem = 0;
	/** px the rows are moved down from their settled place; never more than half a row */
	private int mScrollingOffset = 0;
	/**
	 * True once a drag passes the touch slop. Until then the gesture can still end as a tap.
	 */
	private boolean mScrolling;
	/**
	 * mDownY is where the gesture began and is used for the slop test. mLastY is the previous
	 * move, so each move scrolls only by the change since then.
	 */
	private float mDownY;
	private float mLastY;
	private final int mTouchSlop;
	private final Paint mLinePaint = new Paint();
	/** parent handed to the adapter for the item views; the wheel draws them itself */
	private final LinearLayout mItemsParent;

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
	private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();

	/**
	 * Re-measures and redraws when the adapter reports a data change, since both the width and the
	 * row count depend on the data.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mItemsParent = new LinearLayout(context);
		mLinePaint.setColor(0xFFCCCCCC);
		// At least 1 px, so the lines stay visible where 1dp truncates to 0, e.g. density 0.75.
		mLinePaint.setStrokeWidth(Math.max(1, dp(1)));
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// The old position may not exist in the new data, so the offset and index both go back to
		// 0. No changing listener is called for this reset.
		mScrollingOffset = 0;
		mCurrentItem = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Moves to index (kept inside the adapter's items) and tells the changing listeners if it moved.
	 */
	public void setCurrentItem(int index) {
		// With no items the index is left as it is. Otherwise input is clamped: -1 becomes 0, and
		// 9 on a 5-item list becomes 4. Listeners are told only on a real change, after
		// mCurrentItem is updated, so getCurrentItem inside a listener returns the new value.
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(count - 1, index));
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			for (OnWheelChangedListener l : mChangingListeners) {
				l.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		mClickingListeners.add(listener);
	}

	private int getItemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private View getItemView(int index) {
		if (mAdapter == null) {
			return null;
		}
		// onDraw asks for indices outside the data near the ends, and they get blank rows. No
		// convertView is ever passed, so the adapter builds a fresh view on each call.
		if (index < 0 || index >= getItemsCount()) {
			return mAdapter.getEmptyItem(null, mItemsParent);
		}
		return mAdapter.getItem(index, null, mItemsParent);
	}

	/**
	 * Height of one row: the measured height of the first row, or 36dp when there is none.
	 */
	private int getItemHeight() {
		// Only row 0 is measured, so every row is taken to be as tall as the first. With no items,
		// the adapter's blank row is measured instead.
		View item = getItemView(0);
		if (item != null) {
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (item.getMeasuredHeight() > 0) {
				return item.getMeasuredHeight();
			}
		}
		return dp(36);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is the widest item measured without limits, plus padding. The height is always
		// five rows. resolveSize lets the parent's spec override either, e.g. an exact width from
		// a weighted layout.
		int width = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			View item = getItemView(i);
			if (item != null) {
				item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				width = Math.max(width, item.getMeasuredWidth());
			}
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Top of the current row: centred in the view, then moved by the drag offset. Row i is
		// drawn (i - mCurrentItem) rows away from it.
		int currentTop = (getHeight() - itemHeight) / 2 + mScrollingOffset;
		// half is 3 for five visible rows, so seven rows are drawn. The extra row on each side
		// fills the gap left while the offset moves the rows by up to half a row.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
			View item = getItemView(i);
			if (item == null) {
				continue;
			}
			// Each row is measured and laid out at the full inner width and one row height, so its
			// centred gravity places the text in the middle of that box.
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, itemHeight);
			canvas.save();
			canvas.translate(getPaddingLeft(), currentTop + (i - mCurrentItem) * itemHeight);
			item.draw(canvas);
			canvas.restore();
		}
		// The two lines mark the fixed centre slot. They ignore mScrollingOffset, so the rows
		// slide under them.
		float top = (getHeight() - itemHeight) / 2f;
		canvas.drawLine(0, top, getWidth(), top, mLinePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false for a disabled or empty wheel lets the touch pass to the views behind
		// it.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = y;
				mLastY = y;
				if (getParent() != null) {
					// Keeps a scrolling parent from taking over the vertical drag once the gesture
					// has started here.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag starts only after the finger moves more than the slop from the down
				// point. Scrolling then uses only the change since the last move, so the slop
				// distance itself never moves the rows.
				if (!mScrolling && Math.abs(y - mDownY) > mTouchSlop) {
					mScrolling = true;
					for (OnWheelScrollListener l : mScrollingListeners) {
						l.onScrollingStarted(this);
					}
				}
				if (mScrolling) {
					scrollBy((int) (y - mLastY));
					mLastY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mScrolling) {
					mScrolling = false;
					// Clearing the offset snaps the rows back so the current item sits exactly in
					// the centre slot.
					mScrollingOffset = 0;
					invalidate();
					for (OnWheelScrollListener l : mScrollingListeners) {
						l.onScrollingFinished(this);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					int itemHeight = getItemHeight();
					// Tapped row = distance from the centre in rows, rounded. With height 200, row
					// 40 and y 170, the tap is 70 px below centre, which is 1.75 rows and rounds
					// to 2. So mCurrentItem + 2 is reported if it exists, and taps on blank rows
					// are ignored.
					float fromCenter = y - getHeight() / 2f;
					int index = mCurrentItem + Math.round(fromCenter / itemHeight);
					if (index >= 0 && index < getItemsCount()) {
						for (OnWheelClickedListener l : mClickingListeners) {
							l.onItemClicked(this, index);
						}
					}
				}
				break;
		}
		return true;
	}

	/**
	 * Moves the rows by delta px (down is positive, which brings the earlier items in); the row that
	 * comes nearest the middle becomes the current one. The wheel stops at its first and last item.
	 */
	private void scrollBy(int delta) {
		int itemHeight = getItemHeight();
		// Example with 40 px rows, current 5, offset 0, delta 50: the offset of 50 exceeds 20, so
		// the item becomes 4 and the offset 10. At item 0 the first loop stops, and the clamp
		// below holds the offset at 20, which is how the wheel stops at its ends.
		int offset = mScrollingOffset + delta;
		int item = mCurrentItem;
		while (offset > itemHeight / 2 && item > 0) {
			item--;
			offset -= itemHeight;
		}
		while (offset < -itemHeight / 2 && item < getItemsCount() - 1) {
			item++;
			offset += itemHeight;
		}
		mScrollingOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
		// setCurrentItem fires the listeners once for the net change, even when several rows pass
		// in a single move.
		setCurrentItem(item);
		invalidate();
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
