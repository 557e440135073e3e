/*
 * Works out, for a given year, the local month, day, hour and minute at which a time zone's
 * daylight-saving rule starts or ends, reading the rule's fields from the zone's toString text.
 * getZoneMap builds the key map that getSystemTimeNode reads. getSystemTimeNode picks a date by
 * mode and passes the time of day to getRealMilis, which may move that date. Other helpers step a
 * date back an hour, test for the hour after daylight time ends, and clear or restore the default
 * zone and user.timezone property.
 */
package com.hikvision.timeconvert.util;

import com.hikvision.timeconvert.entity.SystemTime;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CommonUtil {
    private static final String monthSuffix = "Month";
    private static final String daySuffix = "Day";
    private static final String dayOfWeekSuffix = "DayOfWeek";
    private static final String modeSuffix = "Mode";
    private static final String timeModeSuffix = "TimeMode";
    private static final String TimeSuffix = "Time";
    private static final String offsetKey = "offset";

    public static Boolean checkIsNull(String string) {
        return string == null || "".equals(string);
    }

    public static void resetTimeZone() {
        // Clears both the default zone and the property; pass the zone saved beforehand to
        // recoverTimeZone to put both back.
        TimeZone.setDefault(null);
        System.setProperty("user.timezone", "");
    }

    public static void recoverTimeZone(TimeZone timeZone) {
        TimeZone.setDefault(timeZone);
        System.setProperty("user.timezone", timeZone.getID());
    }

    public static Date getBeforeOneHourDate(Date date) {
        Calendar calendar = Calendar.getInstance();//获得一个日历的实例
        calendar.setTime(date);
        // Uses a default-zone calendar and subtracts one hour of elapsed time, not a wall-clock
        // hour.
        calendar.add(Calendar.HOUR_OF_DAY, -1);
        return calendar.getTime();
    }

    public static Boolean isInOverlap(TimeZone timeZone, Date beforeDate, Date date) {
        // True only in the first hour after daylight time ends, when the instant an hour earlier
        // was still in daylight time; always false for zones without a daylight rule.
        return timeZone.useDaylightTime()
                && timeZone.inDaylightTime(beforeDate) && !timeZone.inDaylightTime(date);
    }

    public static Map<String, String> getZoneMap(TimeZone timeZone) {
        // Brackets and commas both become split points, so nested rule fields come out flat; a
        // repeated key keeps its last value, and any text after a second "=" in a piece is
        // dropped.
        String[] zoneInfo = timeZone.toString().replaceAll("\\[", ",")
                .replaceAll("\\]", ",").split(",");
        Map<String, String> zoneMap = new HashMap<String, String>();
        for (String temp : zoneInfo) {
            if (temp.contains("=")) {
                String[] proArr = temp.split("=");
                zoneMap.put(proArr[0], proArr[1]);
            }
        }
        return zoneMap;
    }

    public static SystemTime getSystemTimeNode(int year, TimeZone timeZone,
                                               Map<String, String> zoneMap, String prefix) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.set(Calendar.YEAR, year);
        // The month stays 0-based here, as Calendar expects; the +1 below turns it 1-based for the
        // result.
        calendar.set(Calendar.MONTH, Integer.parseInt(zoneMap.get(prefix + monthSuffix)));
        int day = Integer.parseInt(zoneMap.get(prefix + daySuffix));
        int dayOfWeek = Integer.parseInt(zoneMap.get(prefix + dayOfWeekSuffix));
        int mode = Integer.parseInt(zoneMap.get(prefix + modeSuffix));
        //1：D1，代表每年几月的第几天
        if (mode == 1) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        //2：D5，代表每年几月的最后一个周几
        else if (mode == 2) {
            // Example: March, day -1, Sunday (1) in 2025 gives April 1 minus one day, March 31
            // (Monday, 2); subValue -1 lands on Sunday March 30.
            getLastDayOfWeekOfMonth(calendar, day, dayOfWeek);
        }
        //3:D5#2，代表每年几月的第几个周几
        else {
            // Example: day 8, Sunday (1), March 2025: March 8 is Saturday (7), subValue -6 becomes
            // +1, giving March 9.
            getDayOfWeekAfterPointDay(calendar, day, dayOfWeek);
        }
        int timeMode = Integer.parseInt(zoneMap.get(prefix + timeModeSuffix));
        int milis = Integer.parseInt(zoneMap.get(prefix + TimeSuffix));
        int offset = Integer.parseInt(zoneMap.get(offsetKey));
        milis = getRealMilis(timeMode, milis, offset, prefix, calendar);
        SystemTime dayLightNode = new SystemTime();
        dayLightNode.setMonth(calendar.get(Calendar.MONTH) + 1);
        dayLightNode.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // milis can still exceed a day after getRealMilis, which moved the date already, so the
        // modulo keeps the hour in 0–23.
        dayLightNode.setHour(milis / (3600 * 1000) % 24);
        dayLightNode.setMinute(milis / (60 * 1000) % 60);
        return dayLightNode;
    }


    public static void getLastDayOfWeekOfMonth(Calendar calendar, int day, int dayOfWeek) {
        //放到下一个月
        calendar.add(Calendar.MONTH, 1);
        //从第一天开始
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //将日置为要求的带入点（如30天）
        calendar.add(Calendar.DAY_OF_MONTH, day);
        //指定周几减去当前周几
        int subValue = dayOfWeek - calendar.get(Calendar.DAY_OF_WEEK);
        //减完之后如果大于0，则再往前退一周
        calendar.add(Calendar.DAY_OF_MONTH, subValue > 0 ? subValue - 7 : subValue);
    }

    public static void getDayOfWeekAfterPointDay(Calendar calendar, int day, int dayOfWeek) {
        //设置带入点
        calendar.set(Calendar.DAY_OF_MONTH, day);
        //指定周几减去当前周几
        int subValue = dayOfWeek - calendar.get(Calendar.DAY_OF_WEEK);
        //减完之后如果小于0，则往后加一周
        calendar.add(Calendar.DAY_OF_MONTH, subValue >= 0 ? subValue : subValue + 7);
    }

    /**
     * Example: timeMode 2, time 7200000 (2h), offset -18000000 (-5h), prefix "start" gives -3h, so
     * the date steps back one day and 21h is returned. A negative value only ever moves one day
     * back.
     */
    public static int getRealMilis(int timeMode, int milis, int offset,
                                   String prefix, Calendar calendar) {
        //当前时间在带入点
        //关闭夏令时条件下
        if (timeMode == 1 && "end".equals(prefix)) {
            //若进入带入点前一小时，则时间在第二天了
            milis += 3600 * 1000;
        }
        //本地时间
        else if (timeMode == 2) {
            milis += offset;
            //若进入带入点前一小时，则时间在第二天了
            if ("end".equals(prefix)) {
                milis += 3600 * 1000;
            }
        }
        if (milis >= 86400000) {
            calendar.add(Calendar.DAY_OF_MONTH, milis / 86400000);
        } else if (milis < 0) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            milis += 86400000;
        }
        return milis;
    }
}
