/*
 * Builds a popup with a cancel/confirm bar above three side-by-side wheels for province, city and
 * district. initData loads the lists and calls fillCities. fillCities fills the city wheel from
 * the name now shown on the province wheel, then calls fillCounties for the districts, so each
 * level is always rebuilt from the one above it. The wheel change listeners rerun the same chain
 * with no preferred names, so a user scroll sends the lower wheels back to their first item. The
 * confirm button reads names straight off the wheels, not the fields set by setSelectedAddress.
 */
package com.brarofen.addresslinkage.ui;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarofen.addresslinkage.wheelview.OnWheelChangedListener;
import com.brarofen.addresslinkage.wheelview.OnWheelClickedListener;
import com.brarofen.addresslinkage.wheelview.WheelView;
import com.brarofen.addresslinkage.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省市区选择: three linked wheels (a province's cities, a city's districts) over the data given to
 * initData; "确定" reports the three names shown and closes the window, "取消" just closes it.
 */
public class SelectAddressPopWindow extends PopupWindow {

	private final Context mContext;
	private final WheelView mProvinceWheel;
	private final WheelView mCityWheel;
	private final WheelView mCountyWheel;

	/**
	 * mProvinces is the province wheel's list. mShownCities and mShownCounties hold only the lists
	 * for the current province and city, looked up in mCities and mCounties, and each wheel's
	 * index points into its list.
	 */
	private List<String> mProvinces = new ArrayList<>();
	private Map<String, List<String>> mCities;
	private Map<String, List<String>> mCounties;
	private List<String> mShownCities = new ArrayList<>();
	private List<String> mShownCounties = new ArrayList<>();

	/**
	 * Preferred start names. Only initData reads them, so they must be set before initData runs to
	 * take effect.
	 */
	private String mSelectedProvince;
	private String mSelectedCity;
	private String mSelectedCounty;

	private OnAddressSelectedListener mListener;

	public SelectAddressPopWindow(Context context) {
		super(context);
		mContext = context;

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		TextView cancel = barButton("取消", Color.parseColor("#4A4A4A"));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView ensure = barButton("确定", Color.parseColor("#00AEDF"));
		ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Each name comes from shown, so an empty list at any level reports an empty
					// string rather than failing.
					mListener.onCallBack(shown(mProvinces, mProvinceWheel), shown(mShownCities, mCityWheel),
							shown(mShownCounties, mCountyWheel));
				}
				dismiss();
			}
		});
		bar.addView(cancel);
		// A zero-width view with weight 1 takes the spare width, which keeps cancel at the left
		// edge and confirm at the right.
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(ensure);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		mProvinceWheel = addWheel(wheels);
		mCityWheel = addWheel(wheels);
		mCountyWheel = addWheel(wheels);
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Listeners are added only after all three wheels exist, because the chain they start
		// touches every wheel. fillCities(null, null) moves the city and district wheels to their
		// first items.
		mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				fillCities(null, null);
			}
		});
		mCityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				fillCounties(null);
			}
		});

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, together with a background drawable, let a touch
		// outside the popup or the back key close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setAddressSelectedListener(OnAddressSelectedListener listener) {
		mListener = listener;
	}

	/**
	 * The names the wheels start on when initData fills them; a name not in the data starts on the first item.
	 */
	public void setSelectedAddress(String province, String city, String county) {
		mSelectedProvince = province;
		mSelectedCity = city;
		mSelectedCounty = county;
	}

	/**
	 * @param provinces the provinces in order
	 * @param cities    each province's cities
	 * @param counties  each city's districts
	 */
	public void initData(List<String> provinces, Map<String, List<String>> cities, Map<String, List<String>> counties) {
		// A null province list becomes an empty one, so the wheel shows nothing and shown returns
		// empty strings. Null maps are handled later, in listOf.
		mProvinces = provinces == null ? new ArrayList<String>() : provinces;
		mCities = cities;
		mCounties = counties;
		mProvinceWheel.setViewAdapter(new TextWheelAdapter(mProvinces));
		// setViewAdapter has just reset the wheel to item 0 without notifying anyone. An unknown
		// or null name gives indexOf -1, which setCurrentItem clamps to 0, so nothing changes. A
		// name found at, say, index 3 fires the province listener, which runs fillCities(null,
		// null). The next line then rebuilds the lower wheels with the preferred names, so it must
		// stay after this one.
		mProvinceWheel.setCurrentItem(mProvinces.indexOf(mSelectedProvince));
		fillCities(mSelectedCity, mSelectedCounty);
	}

	private void fillCities(String city, String county) {
		mShownCities = listOf(mCities, shown(mProvinces, mProvinceWheel));
		mCityWheel.setViewAdapter(new TextWheelAdapter(mShownCities));
		// A city found at index 2 fires the city listener, which runs fillCounties(null). The
		// fillCounties(county) call below then overrides that with the preferred district. A
		// missing or null city leaves the wheel on item 0 and fires nothing.
		mCityWheel.setCurrentItem(mShownCities.indexOf(city));
		fillCounties(county);
	}

	private void fillCounties(String county) {
		// The district list is looked up by the city name now shown, so this must run after the
		// city wheel's adapter and index are set.
		mShownCounties = listOf(mCounties, shown(mShownCities, mCityWheel));
		mCountyWheel.setViewAdapter(new TextWheelAdapter(mShownCounties));
		mCountyWheel.setCurrentItem(mShownCounties.indexOf(county));
	}

	/**
	 * Returns the map's own list, not a copy. When the map or the key's entry is null, it returns
	 * a new empty list.
	 */
	private static List<String> listOf(Map<String, List<String>> map, String key) {
		List<String> list = map == null ? null : map.get(key);
		return list == null ? new ArrayList<String>() : list;
	}

	private static String shown(List<String> items, WheelView wheel) {
		// The index is never negative, because setViewAdapter sets 0 and setCurrentItem clamps. It
		// reaches the size only when the list is empty: index 0 of an empty city list gives "".
		int index = wheel.getCurrentItem();
		return index < items.size() ? items.get(index) : "";
	}

	private WheelView addWheel(LinearLayout parent) {
		final WheelView wheel = new WheelView(mContext);
		// A tap on a row makes it the current item, which fires the wheel's change listeners just
		// as a scroll would.
		wheel.addClickingListener(new OnWheelClickedListener() {
			@Override
			public void onItemClicked(WheelView w, int itemIndex) {
				w.setCurrentItem(itemIndex);
			}
		});
		// Width 0 with weight 1 gives the three wheels equal shares of the row.
		parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private TextView barButton(String text, int color) {
		TextView button = new TextView(mContext);
		int padding = dp(12);
		button.setPadding(padding, padding, padding, padding);
		button.setText(text);
		button.setTextColor(color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		return button;
	}

	private int dp(float value) {
		// Converts dp to pixels for the screen density and truncates: 12 at density 2.0 gives 24.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
	}

	/**
	 * One line of text per item.
	 */
	private class TextWheelAdapter implements WheelViewAdapter {
		private final List<String> mItems;
		private final DataSetObservable mObservable = new DataSetObservable();

		TextWheelAdapter(List<String> items) {
			// Keeps the given list itself, and the wheel reads it live on every measure and draw.
			mItems = items;
		}

		@Override
		public int getItemsCount() {
			return mItems.size();
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView view = (TextView) getEmptyItem(convertView, parent);
			view.setText(mItems.get(index));
			return view;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			// getItem builds on this method, so filled and blank rows get the same padding and
			// text size, and so the same height.
			TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
			view.setText("");
			view.setGravity(Gravity.CENTER);
			view.setSingleLine(true);
			view.setTextColor(Color.parseColor("#4A4A4A"));
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			int padding = dp(8);
			view.setPadding(padding, padding, padding, padding);
			return view;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// WheelView registers its observer here in setViewAdapter and removes it when the
			// adapter is replaced.
			mObservable.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mObservable.unregisterObserver(observer);
		}
	}

	public interface OnAddressSelectedListener {
		void onCallBack(String province, String city, String county);
	}
}
