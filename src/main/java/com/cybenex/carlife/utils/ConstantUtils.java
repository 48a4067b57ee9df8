/*
 * Holds app-wide constants: the company site address, Chinese labels for the three IM areas
 * (recruiting, order grabbing, chat forum) and the int codes for opening IM in each role.
 */
package com.cybenex.carlife.utils;

public class ConstantUtils {
	/**
	 * 我的公司的网址
	 */
	public static final String MY_COMPANY_WEBSITE = "http://www.company.example/index.php";
	
	/**
	 * IM注册的String类型配置
	 */
	//求职招聘
	public static final String IM_TYPE_LEAEL_RECRUIT = "求职招聘";
	//抢单
	public static final String IM_TYPE_LEAEL_ORDER = "抢单";
	//聊吧
	public static final String IM_TYPE_LEAEL_FORUM = "聊吧";
	
	/**
	 * IM注册的int类型配置
	 */
	public static final String IM_OPEN_TYPE_KEY = "im_open_type_key";
	//求职招聘---求职者
	public static final int IM_OPEN_TYPE_RESUME = 1;
	//求职招聘---企业
	public static final int IM_OPEN_TYPE_POSITION = 2;
	//聊吧
	public static final int IM_OPEN_TYPE_FORUM = 3;
	//抢单 -----技师
	public static final int IM_OPEN_TYPE_ORDER_TECHNICIAN = 4;
	//抢单-----公司
	public static final int IM_OPEN_TYPE_ORDER_COMPANY = 5;
}
