/*
 * Formats times for display: playback durations given in milliseconds, and the start–end range of
 * a live class parsed from server text.
 */
package com.talrivel.saas.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示：播放时长(毫秒)转成 分:秒，直播课时间段转成列表里显示的格式
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * 毫秒转成 "mm:ss"，满一小时为 "HH:mm:ss"；负数按 0 算。例：61000 为 "01:01"，3723000 为 "01:02:03"
     */
    public static String formateDuration(int duration) {
        // Milliseconds are truncated to whole seconds, so 1999 shows as "00:01".
        int totalSeconds = Math.max(0, duration) / 1000;
        int hours = totalSeconds / 3600;
        // Hours have no upper limit; 100 hours shows as "100:00:00".
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 直播课的上课时间段，开始、结束都是 "yyyy-MM-dd HH:mm:ss"。
     * 同一天："03月05日 19:00-20:30"；跨天："03月05日 19:00-03月06日 08:00"；
     * 任一为空或格式不对时返回 ""。
     */
    public static String getTimeType(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return "";
        }
        // Fresh SimpleDateFormat instances are made on every call because the class is not
        // thread-safe. Parsing uses the default time zone and is lenient, so an out-of-range month
        // rolls over instead of failing, and text after a valid prefix is ignored.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date start;
        Date end;
        try {
            start = parser.parse(startTime);
            end = parser.parse(endTime);
        } catch (ParseException e) {
            return "";
        }
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        // Same day means the same year and day of year in the default time zone; an end before the
        // start is still formatted as given.
        boolean sameDay = s.get(Calendar.YEAR) == e.get(Calendar.YEAR) && s.get(Calendar.DAY_OF_YEAR) == e.get(Calendar.DAY_OF_YEAR);
        if (sameDay) {
            return day.format(start) + " " + clock.format(start) + "-" + clock.format(end);
        }
        return day.format(start) + " " + clock.format(start) + "-" + day.format(end) + " " + clock.format(end);
    }
}
