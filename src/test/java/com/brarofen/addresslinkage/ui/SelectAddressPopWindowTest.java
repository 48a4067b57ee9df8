/*
 * Checks that the address picker opens on a preset address, and that turning the province wheel
 * carries the city and county wheels along to that province's entries. Each confirmation click
 * appends one reported address to chosen.
 */
package com.brarofen.addresslinkage.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.addresslinkage.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressPopWindowTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void thePickerStartsOnTheGivenAddressAndFollowsTheProvinceDownToTheDistricts() {
		Map<String, List<String>> cities = new HashMap<>();
		cities.put("四川省", Arrays.asList("绵阳市", "成都市"));
		cities.put("浙江省", Arrays.asList("杭州市"));
		Map<String, List<String>> counties = new HashMap<>();
		counties.put("成都市", Arrays.asList("锦江区", "高新区"));
		counties.put("杭州市", Arrays.asList("西湖区"));
		SelectAddressPopWindow window = new SelectAddressPopWindow(context);
		final List<String> chosen = new ArrayList<>();
		window.setAddressSelectedListener(new SelectAddressPopWindow.OnAddressSelectedListener() {
			public void onCallBack(String province, String city, String county) {
				chosen.add(province + " " + city + " " + county);
			}
		});
		// The address is set before initData, yet the first confirmation reports it. So the wheels
		// start on 成都市 and 高新区 even though neither is first in its list.
		window.setSelectedAddress("四川省", "成都市", "高新区");
		window.initData(Arrays.asList("浙江省", "四川省"), cities, counties);

		ViewGroup root = (ViewGroup) window.getContentView();
		// The layout is reached by position. The root's first child holds the clicked view at
		// index 2, and the second child holds the wheels, with the province wheel first.
		View ensure = ((ViewGroup) root.getChildAt(0)).getChildAt(2);
		WheelView province = (WheelView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
		ensure.performClick();
		// Index 0 of the province list is 浙江省, and its only city and county follow it into the
		// second report.
		province.setCurrentItem(0);
		ensure.performClick();
		assertEquals(Arrays.asList("四川省 成都市 高新区", "浙江省 杭州市 西湖区"), chosen);
	}
}
