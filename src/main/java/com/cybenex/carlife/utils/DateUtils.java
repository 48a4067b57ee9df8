/*
 * Formats and parses dates as strings in several fixed patterns, derives days relative to the
 * current clock such as yesterday or a week ago, works out an age in years, months and days, turns
 * second or millisecond counts into clock-style durations, and opens a date picker dialog. Nearly
 * every method builds a fresh SimpleDateFormat per call in the default locale and time zone, so
 * results follow device settings. The checks isToday, isYestoday and isThisWeek compare the input
 * against yyyy-MM-dd strings from getDate, getLastDay, getLastWeekDate and getQiantianDate. The
 * picker methods share the static timeSelector, so hideTimeSelected reaches only the most recently
 * shown dialog.
 */
package com.cybenex.carlife.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.feezu.liuli.timeselector.TimeSelector;
import org.feezu.liuli.timeselector.Utils.TextUtil;

public class DateUtils {
    /**
     * Converts yyyy-MM-dd to month and day with Chinese unit characters, so "2020-03-05" becomes
     * "03月05日"; a ParseException leaves the empty string as the result.
     */
    public static String getCNStr(String dateStr){
        String strDate ="";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(dateStr);
            format = new SimpleDateFormat("MM月dd日");
            strDate = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }
    /**
     * Uses the same yyyy.MM.dd HH:mm pattern that getInterval parses, so this output can be passed
     * straight back into it.
     */
    public static String getCurrentDateString() {
        String strDate = "";
        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            strDate = f.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return strDate;
    }
    /**
     * Returns str2 minus str1 in milliseconds, negative when str2 is earlier; "2020.01.01 10:00"
     * to "2020.01.01 11:30" gives 5400000. Null, empty or unparseable input gives 0, because time
     * is only assigned after both parses succeed.
     */
    public static long getInterval(String str1, String str2){
        if (str1==null||"".equals(str1)||str2==null||"".equals(str2)){
            return 0;
        }
        long time = 0;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            long time1 = f.parse(str1).getTime();
            long time2 = f.parse(str2).getTime();
            time = time2 - time1;
        }catch (Exception e){
            e.printStackTrace();
        }
        return time;
    }
    public static String getDate() {
        String strDate = "";
        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            strDate = f.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return strDate;
    }
    /**
     * Adding -1 to WEEK_OF_YEAR moves back exactly seven days at the same time of day; isThisWeek
     * uses this as its inclusive lower bound.
     */
    public static String getLastWeekDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date dateNow = new Date(); // 当前时间
        Calendar cl = Calendar.getInstance();
        cl.setTime(dateNow);
        cl.add(Calendar.WEEK_OF_YEAR, -1);  //上周
        Date dateFrom = cl.getTime();
        return sdf.format(dateFrom);
    }
    /**
     * Returns the weekday with Monday as 1 and Sunday as 7. The shift always applies, because
     * DAY_OF_WEEK gives Sunday as 1 and Monday as 2 in every locale.
     */
    public static int getCurrentWeek(){
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        weekDay = weekDay - 1;
        if (weekDay == 0) {
            weekDay = 7;
        }
        return weekDay;
    }

    public static String getCurrentTimeStr() {
        String strDate = null;
        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            strDate = f.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return strDate;
    }
    /**
     * Calendar clamps the day when the earlier month is shorter, so from March 31 the result is
     * the last day of February.
     */
    public static String getLastMonthDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date dateNow = new Date(); // 当前时间
        Calendar cl = Calendar.getInstance();
        cl.setTime(dateNow);
        cl.add(Calendar.MONTH, -1);  //上月
        Date dateFrom = cl.getTime();
        return sdf.format(dateFrom);
    }
    /**
     * Calendar.add carries into the year, so from January 1 this gives December 31 of the year
     * before.
     */
    public static String getLastDay(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date dateNow = new Date(); // 当前时间
        Calendar cl = Calendar.getInstance();
        cl.setTime(dateNow);
        cl.add(Calendar.DAY_OF_YEAR, -1);  //昨天
        Date dateFrom = cl.getTime();
        return sdf.format(dateFrom);
    }
    /**
     * targetTime is epoch milliseconds; a negative offset moves back, and the result keeps only
     * the date part.
     */
    public static String getOffsetDay(long targetTime, int offset){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(targetTime);
        cl.add(Calendar.DAY_OF_YEAR, offset);  //偏移天数
        Date dateFrom = cl.getTime();
        return sdf.format(dateFrom);
    }

    /**
     * Only years and months are shown; the day count from getNeturalAge is dropped, and the year
     * part is left out under one year, so 5 months gives "5个月". Null or unparseable input returns
     * null.
     */
    public static String getUserAgeByBirthDay(String birthday) {
        if (birthday != null) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = f.parse(birthday);
                Calendar calendarNow = Calendar.getInstance();
                Calendar calendarBirth = Calendar.getInstance();
                calendarBirth.setTime(date);

                int[] yMD = getNeturalAge(calendarBirth, calendarNow);
                if (yMD[0] == 0) {
                    return yMD[1] + "个月";
                }
                return yMD[0] + "岁" + yMD[1] + "个月";
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Returns {years, months, days}. In the branch that moves back a month, calendarNow is changed
     * in place, so the caller's Calendar ends up one month earlier. Example: birth Jan 20, now Mar
     * 10 in a non-leap year takes the else branch, moves now to Feb 10, counts 1 month, then days
     * 28 - 20 + 10 = 18, giving {0, 1, 18}.
     */
    public static int[] getNeturalAge(Calendar calendarBirth, Calendar calendarNow) {
        int day;// 天
        int mon;// 月
        int dayOfBirth = calendarBirth.get(Calendar.DATE);
        int dayOfNow = calendarNow.get(Calendar.DATE);
        if (dayOfBirth <= dayOfNow) {// 生日已过
            mon = getMonthsOfAge(calendarBirth, calendarNow);
            day = dayOfNow - dayOfBirth;
            // Within the birth month the day count is inclusive, so birth Mar 3 and now Mar 10
            // gives 8 days rather than 7.
            if (mon == 0) {// 同月
                day++;
            }
        } else {// 生日未到
            // A month-end birthday is treated as reached on any month end; birth Jan 31 and now
            // Feb 28 in a non-leap year counts one full month with 0 days.
            if (isEndOfMonth(calendarBirth)) {// 生日是月末
                if (isEndOfMonth(calendarNow)) {// 当前日期也是月末
                    mon = getMonthsOfAge(calendarBirth, calendarNow);
                    day = 0;
                } else {
                    calendarNow.add(Calendar.MONTH, -1);// 上个月
                    mon = getMonthsOfAge(calendarBirth, calendarNow);
                    day = dayOfNow + 1;
                }
            } else {// 生日不是月末
                if (isEndOfMonth(calendarNow)) {
                    mon = getMonthsOfAge(calendarBirth, calendarNow);
                    day = 0;
                } else {
                    calendarNow.add(Calendar.MONTH, -1);// 上个月
                    mon = getMonthsOfAge(calendarBirth, calendarNow);

                    // Days are counted from the birthday in the previous month to its end, plus
                    // the days elapsed this month; when that month is too short to contain the
                    // birth day, only this month's days count.
                    int maxDayOfLastMonth = calendarNow.getActualMaximum(Calendar.DATE);
                    if (maxDayOfLastMonth > dayOfBirth) {// 上个月月末大于生日当天
                        day = maxDayOfLastMonth - dayOfBirth + dayOfNow;
                    } else {// 上个月月末不大于生日当天
                        day = dayOfNow;
                    }
                }
            }

        }

        // Splits the month total into years and leftover months, so 27 months becomes 2 years and
        // 3 months.
        int year = mon / 12;
        mon = mon % 12;
        return new int[]{year, mon, day};
    }

    /**
     * Counts calendar months while ignoring days, so January 2019 to March 2020 gives 14; the
     * zero-based MONTH offset cancels in the difference.
     */
    public static int getMonthsOfAge(Calendar calendarBirth, Calendar calendarNow) {
        int month = (calendarNow.get(Calendar.YEAR) - calendarBirth.get(Calendar.YEAR))
                * 12
                + calendarNow.get(Calendar.MONTH)
                - calendarBirth.get(Calendar.MONTH);
        return month;
    }

    public static boolean isEndOfMonth(Calendar calendar) {
        int day = calendar.get(Calendar.DATE);
        // getActualMaximum follows the real month length, so February 29 counts as month end in a
        // leap year.
        int maxDayOfMonth = calendar.getActualMaximum(Calendar.DATE);
        if (day == maxDayOfMonth) {
            return true;
        }
        return false;
    }

    /**
     * Keeps only the date part of a yyyy.MM.dd HH:mm string as yyyy-MM-dd; null or unparseable
     * input returns null.
     */
    public static String getDateFromStr(String dateTime) {
        if (dateTime != null) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            try {
                Date date = f.parse(dateTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                return format.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getTimeFromStr(String dateTime) {
        if (dateTime != null) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            try {
                Date date = f.parse(dateTime);
                // hh is the 12-hour field with no AM/PM marker, so "2020.01.01 14:30" yields
                // "02:30".
                SimpleDateFormat format = new SimpleDateFormat("hh:mm");
                return format.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * An exact string match, so the input must be zero-padded yyyy-MM-dd; a null input returns
     * false.
     */
    public static boolean isToday(String date) {
        String today = getDate();
        return today.equals(date);
    }
    public static boolean isYestoday(String date) {
        String lastDay = getLastDay();
        return lastDay.equals(date);
    }

    public static boolean isThisWeek(String date) {
        String lastWeek = getLastWeekDate();
        String qiantian = getQiantianDate();

        // String comparison works because zero-padded yyyy-MM-dd sorts in date order. The range
        // runs from seven days ago inclusive to the day before yesterday exclusive; if today is
        // 2020-03-10, dates 2020-03-03 through 2020-03-07 match, while yesterday and today do not.
        return (date.compareTo(lastWeek) >= 0 && date.compareTo(qiantian) < 0);
    }
    public static String getQiantianDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date dateNow = new Date(); // 当前时间
        Calendar cl = Calendar.getInstance();
        cl.setTime(dateNow);
        cl.add(Calendar.DAY_OF_YEAR, -2);  // 前天
        Date dateFrom = cl.getTime();
        return sdf.format(dateFrom);
    }

    public static  boolean isTime(String time){
        if (time==null) {
            return false;
        }
        boolean isTime = false;
        // Accepts 24-hour times whose leading digits are optional, so "9:05", "09:5" and "23:59"
        // match while "24:00" and "12:60" do not.
        String regEx = "^([0-1]?\\d|2[0-3]):([0-5]?\\d)$";

        Pattern p = Pattern.compile(regEx);
        Matcher matcher = p.matcher(time);
        isTime =  matcher.matches();

        return isTime;
    }
    /**
     * The Calendar holds local midnight of the parsed day; empty or unparseable input gives null.
     */
    public static Calendar formatDateStr(String dateStr) {
        Calendar calendar = null;
        if (TextUtils.isEmpty(dateStr)) {
            return calendar;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateStr);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            calendar = null;
        }
        return calendar;
    }
    /**
     * Uses a hyphen, unlike the dotted MM.dd the two overloads below return.
     */
    public static String getDateOnly() {
        String formateDate = "";
        try {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat f = new SimpleDateFormat("MM-dd");
            formateDate = f.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return formateDate;
    }
    /**
     * Parses yyyy-MM-dd and hands the epoch value to the long overload; any exception, including a
     * null input, is caught and gives null.
     */
    public static String getDateOnly(String current_date, int offset){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String offsetDay = null;
        try {
            Date parse = sdf.parse(current_date);
            long time = parse.getTime();
            offsetDay = getDateOnly(time,offset);
        }catch (Exception e){
            e.printStackTrace();
        }
        return offsetDay;
    }
    /**
     * Adding days carries into the year, so 2020-12-31 with offset 1 gives "01.01".
     */
    public static String getDateOnly(long current_data, int offset) {
        String formateDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(current_data);
            calendar.add(Calendar.DAY_OF_YEAR, offset);
            formateDate = sdf.format(calendar.getTime());
        }catch (Exception e){
            e.printStackTrace();
        }
        return formateDate;
    }
    /**
     * Takes seconds and gives mm:ss under an hour and HH:mm:ss from an hour up; 3725 gives
     * "01:02:05". Zero or negative gives "00:00", and more than 99 hours is capped at "99:59:59".
     */
    public static String secToTime(int time) {
        String timeStr=null;
        int hour=0;
        int minute=0;
        int second=0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }
    /**
     * Takes milliseconds and drops the remainder below a second, so 3725000 gives "01:02:05" and
     * 59999 gives "00:59"; hours grow without a cap.
     */
    public static String sec2Time(int currentTime) {
        if (currentTime < 0){
            return "00:00";
        }
        currentTime = currentTime / 1000;
        int sec = currentTime % 60;
        int min = currentTime / 60 % 60;
        int hour = currentTime / 3600;
        String timeStr = hour > 0 ? String.format("%02d:%02d:%02d", hour, min, sec) :
                String.format("%02d:%02d", min, sec);
        return timeStr;
    }
    /**
     * Pads only 0 through 9, so 7 gives "07" while 12 and -3 stay "12" and "-3".
     */
    public static String unitFormat(int i){
        String retStr = null;
        if(i>=0 && i<10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static String toDate(long mill){

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date.setTime(mill);

        return sdf.format(date);
    }
    public static String getOnlyYear(long mill){

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        date.setTime(mill);
        String format = sdf.format(date);

        // A value of 0 is replaced by the fixed label 至今 instead of the epoch year.
        if (mill==0) {
            format = "至今";
        }
        return format;
    }
    public static String getYearMonth(long mill) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
        date.setTime(mill);
        String format = sdf.format(date);

        // As in getOnlyYear, 0 gives the fixed label instead of a formatted year and month.
        if (mill==0) {
            format = "至今";
        }
        return format;
    }

    /**
     * Returns epoch seconds, not milliseconds; on a ParseException date keeps its initial value,
     * so the current time in seconds is returned.
     */
    public static long toLong(String time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date();
        try {
            date=sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime()/1000;
    }

    public static String toSysMsgDate(long mill){

        Date date = new Date();
        // Two spaces separate the month-day from the 12-hour hh:mm time, which has no AM/PM
        // marker.
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd"+"  hh:mm");
        date.setTime(mill);
        return sdf.format(date);
    }

    public static String getVideoPath() {
        String formateDate = "";
        try {
            Date date = new Date(System.currentTimeMillis());
            // Yields a 14-digit timestamp with no separators, such as 20200310143005.
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            formateDate = f.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return formateDate;
    }

    public static String myAchievetoDate(long mill){

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        date.setTime(mill);
        return sdf.format(date);
    }

    static String DEFAULT_START_TIME = "2016-01-01 00:00";
	/**
	 * Computed once when the class is initialized, so the end year, ten years past that year, does
	 * not advance while the process runs.
	 */
	static String DEFAULT_END_TIME = (Calendar.getInstance().get(Calendar.YEAR) + 10) + "-12-31 23:59";
    /**
     * Holds the dialog from the latest showTimeSelected call; each call replaces it, so earlier
     * dialogs are no longer reachable from here.
     */
    static TimeSelector timeSelector = null;

    public static void showTimeSelected(Context mContext, TimeSelector.MODE mode, String startTime, String endTime,
                                        long selectedTimestamp, TimeSelector.ResultHandler mHanlder){
        // A non-positive timestamp falls back to now and empty bounds fall back to the defaults; a
        // null mode keeps TimeSelector's own default mode.
        long selectedTS = selectedTimestamp <=0 ? System.currentTimeMillis() : selectedTimestamp ;
        String startTS = TextUtil.isEmpty(startTime) ? DEFAULT_START_TIME : startTime;
        String endTS = TextUtil.isEmpty(endTime) ? DEFAULT_END_TIME : endTime;

        timeSelector = new TimeSelector(mContext, mHanlder, startTS, endTS);
        timeSelector.setSelectedDate(selectedTS);
        timeSelector.setIsLoop(false);
        if (mode != null) {
            timeSelector.setMode(mode);
        }
        timeSelector.show();
    }

    /**
     * 显示时间选择器
     * @param mContext 上下文对象
     * @param mode 时间选择模式
     * @param selectedTimestamp 当前选择的时间戳
     * @param mHanlder 时间选择回调
     */
    public static void showTimeSelected(Context mContext, TimeSelector.MODE mode,
                                        long selectedTimestamp, TimeSelector.ResultHandler mHanlder) {
        showTimeSelected(mContext, mode, DEFAULT_START_TIME, DEFAULT_END_TIME,
                selectedTimestamp, mHanlder);

    }

    /**
     * 手动隐藏时间选择器
     */
    public static void hideTimeSelected() {
        // The null check covers calls made before any picker has been shown.
        if (timeSelector != null) {
            timeSelector.dismiss();
        }
    }

    private static int limitNumEachDay;

    public static String getRecordDate() {

        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int date = ca.get(Calendar.DATE);

        int minute = ca.get(Calendar.MINUTE);
        // HOUR is the 12-hour field and no part is zero-padded, so the string length varies;
        // 3:07:09 PM on March 5, 2020 gives "202035379", with month + 1 because MONTH is
        // zero-based.
        int hour = ca.get(Calendar.HOUR);
        int second = ca.get(Calendar.SECOND);

        String dateStr = "" + year + (month+1) + date + hour + minute + second;
        return dateStr;
    }
}
