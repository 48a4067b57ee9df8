// Stand-in for the Alibaba IM SDK (com.alibaba.mobileim): how the IM pages show a message time next to the
// server's time: the time of day today, 昨天 yesterday, month-day this year, the full date before.
package com.alibaba.mobileim.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IMUtil {

    public static String getFormatTime(long time, long serverTime) {
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(serverTime);
        String pattern;
        if (t.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (t.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (t.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) - 1) {
            return "昨天";
        } else {
            pattern = "MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
