/*
 * Wraps the default SharedPreferences in static, class-synchronized helpers and holds the key
 * names used for login details, first-start flags, city and order settings. InitDataShared must
 * run first; until then setters store nothing and return false (or null from RefushData), and
 * getters return the caller's default. Writes go through commit, so each setter waits until the
 * value is saved.
 */
package com.cybenex.carlife.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class DataSharedPerferences {
	/**
	 * Set once by InitDataShared and shared by every helper; null means not initialized.
	 */
	private static SharedPreferences mPrefs = null;
	
	public static final String IS_BUNDING_BABY 				= "is_bunding_baby";
	public static final String LOGIN_TOKEN 					= "token";
	public static final String PHONE 						= "user_phone";
	public static final String PASSWORD 					= "user_password";
	public static final String IS_PHONE_LONG				= "is_phone_login";
	public static final String LOGIN_ALI_USER_ID  			= "ali_user_id";
	public static final String LOGIN_ALI_USER_PWD  			= "ali_password";
	public static final String DB_VERSION 					= "db_version";
	public static final String ERROR_CODE_VERSION 			= "errorcode_version";
	public static final String ORDERS_TYPE					= "orders_type";
	public static final String ORDERS_TYPE_NAME				= "orders_type_name";
	public static final String RECRUIT_CITY_CODE			= "recruit_city_code_str";
	public static final String RECRUIT_CITY					= "recruit_city";	
	public static final String ORDERS_DETAILS_FIRST			= "first_time";
	//是否首次启动开关
	public static final String IS_FIRST_START_NEWS			= "first_start_news";
	public static final String IS_FIRST_START_FORUM			= "first_start_forum";
	public static final String IS_FIRST_FORUM_QUESTION			= "first_question";
	//技能的类型key与对应的中文
	public static final String JOB_TYPE = "job_type";
	public static final String JOB_TYPE_NAME = "job_type_name";
    //记录论坛配置项是否第一次抢委托
	public static final String IS_FIRST_ROB = "is_first_rob";
	// 记录论坛配置是否第一次修改价格
	public static final String IS_FIRST_MODIFY_PRICE = "is_first_modify_price";
	public static final String USER_ID_KEY = "user_id_key";
	//记录APP第一次启动和临时app地址
	public static final String LOGIN_APP_MODE = "app_mode";
	/**
	 * Type codes for RefushData: DATA_SET writes the value and DATA_GET reads it.
	 */
	public final static int DATA_SET = 0;
	public final static int DATA_GET = 1;
	public static void InitDataShared(Context context) {
		// Only the first call stores the preferences; later calls with other contexts change
		// nothing.
		if(mPrefs==null){
			mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
	/**
	 * With DATA_SET it saves value under key and returns null; with DATA_GET it returns the stored
	 * string, using value as the default, so RefushData(DATA_GET, PHONE, "") gives "" before any
	 * phone is saved. A null key, a null value when setting, or any other type code also gives
	 * null.
	 */
	public synchronized static String RefushData(int Type, String key, String value) {
		String mResult = null;
		if (mPrefs== null) {
			Log.i("DataSharedPerferences", "mPrefs is null!");
		} else {
			if (Type == DATA_SET) {
				SharedPreferences.Editor editor = null;
				if (key == null || value == null)
					return null;
				editor = mPrefs.edit();
				editor.putString(key, value);
				// The commit result is dropped, so a caller can't tell whether the write was
				// saved.
				editor.commit();
			} else if (Type == DATA_GET) {
				if (key == null)
					return null;
				mResult = mPrefs.getString(key, value);
			}
		}
		return mResult;
	}

	/**
	 * Returns commit's result, or false when the preferences are not initialized.
	 */
	public synchronized static boolean setString(String key, String value) {
		boolean isSet = false;
		if(mPrefs != null) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString(key, value);
			isSet = editor.commit();
		}
		return isSet;
	}

	public synchronized static String getString(String key, String defValue) {
		return mPrefs != null ? mPrefs.getString(key, defValue) : defValue;
	}

	public synchronized static boolean setBoolean(String key, boolean value) {
		boolean isSet = false;
		if(mPrefs != null) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putBoolean(key, value);
			isSet = editor.commit();
		}
		return isSet;
	}
	
	public synchronized static boolean getBoolean(String key, boolean defValue) {
		return mPrefs != null ? mPrefs.getBoolean(key, defValue) : defValue;
	}
	
	public synchronized static boolean setInt(String key, int value) {
		boolean isSet = false;
		if(mPrefs != null) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putInt(key, value);
			isSet = editor.commit();
		}
		return isSet;
	}
	
	/**
	 * As with every typed getter here, a key stored under a different type throws
	 * ClassCastException from SharedPreferences.
	 */
	public synchronized static int getInt(String key, int defValue) {
		return mPrefs != null ? mPrefs.getInt(key, defValue) : defValue;
	}
	
	public synchronized static boolean setLong(String key, long value) {
		boolean isSet = false;
		if(mPrefs != null) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putLong(key, value);
			isSet = editor.commit();
		}
		return isSet;
	}
	
	public synchronized static long getLong(String key, long defValue) {
		return mPrefs != null ? mPrefs.getLong(key, defValue) : defValue;
	}
	
	public synchronized static boolean setFloat(String key, float value) {
		boolean isSet = false;
		if(mPrefs != null) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putFloat(key, value);
			isSet = editor.commit();
		}
		return isSet;
	}
	
	public synchronized static float getFloat(String key, float defValue) {
		return mPrefs != null ? mPrefs.getFloat(key, defValue) : defValue;
	}
	
	/**
	 * Stores an int exactly as setInt does, so values written here can also be read with getInt
	 * and the reverse.
	 */
	public synchronized static boolean setLastCourse(String key, int value) {
		boolean isSet = false;
		if(mPrefs != null) {
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putInt(key, value);
			isSet = editor.commit();
		}
		return isSet;
	}
	
	public synchronized static int getLastCourse(String key, int defValue) {
		return mPrefs != null ? mPrefs.getInt(key, defValue) : defValue;
	}
}
