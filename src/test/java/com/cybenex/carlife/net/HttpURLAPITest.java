/*
 * Checks how HttpURLAPI.buildGetURL appends a parameter map to a base URL. It uses '?' when the
 * base has no query, '&' after an existing query and nothing extra after a trailing '?'. Values
 * are URL-encoded, and the base is returned unchanged for an empty or null map.
 */
package com.cybenex.carlife.net;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpURLAPITest {

	/**
	 * Pairs consecutive arguments as key then value in a LinkedHashMap, so the parameter order in
	 * the expected URL is fixed; an odd count throws on the last index.
	 */
	private static Map<String, String> params(String... keyValues) {
		Map<String, String> map = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	@Test
	public void buildGetURLJoinsParamsAfterTheRightSeparator() {
		// "中 2" is sent as UTF-8 percent escapes, with the space turned into '+'.
		assertEquals("/a?x=1&y=%E4%B8%AD+2", HttpURLAPI.buildGetURL("/a", params("x", "1", "y", "中 2")));
		assertEquals(HttpURLAPI.LOGIN_URL + "&page=2", HttpURLAPI.buildGetURL(HttpURLAPI.LOGIN_URL, params("page", "2")));
		assertEquals("/a?x=1", HttpURLAPI.buildGetURL("/a?", params("x", "1")));
		assertEquals("/a?m=1", HttpURLAPI.buildGetURL("/a?m=1", params()));
	}

	@Test
	public void buildGetURLSendsAConstantEndingInEqualsWithAnEmptyValue() {
		String url = HttpURLAPI.MY_CURRICULUM_LIST_URL;
		// The constant ends in '=', so "page=1" is joined with '&' and the constant's own trailing
		// key keeps an empty value.
		assertEquals(url + "&page=1", HttpURLAPI.buildGetURL(url, params("page", "1")));
		assertEquals(url + "abc", HttpURLAPI.buildGetURL(url + "abc", null));
	}
}
