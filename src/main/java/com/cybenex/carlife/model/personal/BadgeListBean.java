/*
 * Carries four badge counters as public ints, each 0 when never assigned; toString prints all
 * four.
 */
package com.cybenex.carlife.model.personal;

/**
 * 红点-job和消息
 */
public class BadgeListBean {
	public int profile_msg;
	public int redpack_msg;
	public int forum_msg;
	public int grab_wait_pay_total;

	@Override
	public String toString() {
		return "BadgeListBean{" +
				"profile_msg=" + profile_msg +
				", redpack_msg=" + redpack_msg +
				", forum_msg=" + forum_msg +
				", grab_wait_pay_total=" + grab_wait_pay_total +
				'}';
	}
}
