/*
 * Extends BaseObject with a public data field holding the BadgeListBean counters.
 */
package com.cybenex.carlife.model.personal;

import com.cybenex.carlife.model.BaseObject;

public class BadgeListResult extends BaseObject {

	public BadgeListBean data;

	@Override
	public String toString() {
		return "BadgeListResult{" +
				"data=" + data +
				'}';
	}
}
