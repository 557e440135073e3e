/*
 * Static facade for time conversion. A static initializer picks one IConvert implementation: the
 * native-library one when NativeLoader.initialize() returns true, and the JVM one otherwise or on
 * any Throwable. Every public method checks its input and delegates to that single instance. Time
 * zone information is also cached per (year, zone id) pair in a bounded map guarded by a lock, and
 * callers get copies of the cached entries.
 */
package com.hikvision.timeconvert;

import com.hikvision.timeconvert.entity.TimeZoneInfo;
import com.hikvision.timeconvert.service.IConvert;
import com.hikvision.timeconvert.service.JvmConvert;
import com.hikvision.timeconvert.service.NativeConvert;
import com.hikvision.timeconvert.util.CommonUtil;

import java.text.ParseException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * @desc <p>
 *       时间转换入口，动态库加载成功时使用动态库转换，否则使用JVM转换
 *       </p>
 */
public class TimeConvert {

    /**
     * Chosen once in the static initializer below and shared by all callers; every branch of that
     * initializer assigns it.
     */
    static IConvert convertor = null;

    private static final ConcurrentHashMap<TimeZoneInfoParam, TimeZoneInfo> TIME_ZONE_INFO_CACHE = new ConcurrentHashMap<TimeZoneInfoParam, TimeZoneInfo>();
    /**
     * When a new key arrives and the map already holds this many entries, the whole map is cleared
     * instead of evicting one entry.
     */
    private static final int TIME_ZONE_INFO_CACHE_SIZE = 1000;

    // format
    public static final String zoneFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";// 带时区毫秒格式
    /**
     * Pattern without an offset, e.g. 2006-01-01T00:00:00.000; JvmConvert parses local input with
     * it after padding any missing milliseconds.
     */
    public static final String normalFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS";// 普通
    /**
     * JvmConvert uses this pattern to parse ISO input that has no '.', e.g.
     * 2006-01-01T00:00:00+08:00.
     */
    public static final String zoneFormatNoMS = "yyyy-MM-dd'T'HH:mm:ssXXX";// 带时区不带毫秒格式

    static {
        // Catching Throwable also covers Errors raised while loading or linking the library, so
        // class initialization falls back to JVM conversion instead of failing.
        try {
            if (NativeLoader.initialize()) {
                convertor = new NativeConvert();
                System.out.println("use native convert");
            } else {
                convertor = new JvmConvert();
                System.out.println("use jvm convert");
            }
        } catch (Throwable e) {
            // use jvm convert
            convertor = new JvmConvert();
            System.out.println("use jvm convert");
        }
    }

    /**
     * LocalTimeToISOTime 本地时间转ISO时间T
     * 
     * @param LocalTime
     *            yyyy-MM-dd'T'HH:mm:ss.SSS
     * @param timeZoneId
     *            <p>
     *            java中的时区ID
     *            </p>
     * @param keepPreviousHour
     *            <p>
     *            保留前一小时 只有has double 1:30:00 AM 时间有效；
     *            </p>
     * @return yyyy-MM-dd'T'HH:mm:ss.SSSXXX ；例：2006-01-01T00:00:00.000+08:00
     * @throws ParseException
     */
    public static String LocalTimeToISOTime(String LocalTime, String timeZoneId, boolean keepPreviousHour)
            throws ParseException {
        // Only the time string is checked here; timeZoneId goes to the convertor unchecked.
        if (CommonUtil.checkIsNull(LocalTime)) {
            throw new IllegalArgumentException("Input LocalTime is null!");
        }
        return convertor.localTimeToISOTime(timeZoneId, LocalTime, keepPreviousHour);
    }

    /**
     * ISOTimeToUTCTime ISO时间转UTC时间
     * 
     * @param ISOTime
     *            yyyy-MM-dd'T'HH:mm:ss.SSSXXX
     * @return 1970-01-01至今的毫秒数
     * @throws ParseException
     */
    public static Long ISOTimeToUTCTime(String ISOTime) throws ParseException {
        if (CommonUtil.checkIsNull(ISOTime)) {
            throw new IllegalArgumentException("input ISOTime is null!");
        }
        return convertor.ISOTimeToUTCTime(ISOTime);
    }

    /**
     * UTCTimeToISOTime UTC时间转ISO时间
     * 
     * @param UTCTime
     *            1970-01-01至今的毫秒数
     * @param timeZoneID
     *            <p>
     *            java中的时区ID
     *            </p>
     * @return yyyy-MM-dd'T'HH:mm:ss.SSSXXX ；例：2006-01-01T00:00:00.000+08:00
     */
    public static String UTCTimeToISOTime(Long UTCTime, String timeZoneID) {
        // Checked explicitly because auto-unboxing a null Long into the convertor's long parameter
        // would throw NullPointerException.
        if (UTCTime == null) {
            throw new IllegalArgumentException("input UTCTime is null!");
        }
        return convertor.UTCTimeToISOTime(timeZoneID, UTCTime);
    }

    /**
     * getTimeZoneInfo 通过时区 获取时区信息
     * 
     * @param year
     * @param timeZoneId
     *            <p>
     *            java中的时区ID
     *            </p>
     */
    public static TimeZoneInfo getTimeZoneInfo(int year, String timeZoneId) {
        // A null zone id still gives a usable key, since TimeZoneInfoParam handles null in both
        // equals and hashCode.
        TimeZoneInfoParam param = new TimeZoneInfoParam(year, timeZoneId);

        // Locking the map makes the lookup, size check, clear and insert one atomic step, so two
        // threads missing the same key do not both query the convertor. The convertor call runs
        // inside the lock, so other lookups wait for it.
        synchronized (TIME_ZONE_INFO_CACHE) {
            TimeZoneInfo timeZoneInfo;
            if (TIME_ZONE_INFO_CACHE.containsKey(param)) {
                timeZoneInfo = TIME_ZONE_INFO_CACHE.get(param);
            } else {
                if (TIME_ZONE_INFO_CACHE.size() >= TIME_ZONE_INFO_CACHE_SIZE) {
                    TIME_ZONE_INFO_CACHE.clear();
                }

                // If the convertor throws, nothing is stored and the exception propagates, so
                // failures are not cached.
                timeZoneInfo = convertor.getTimeZoneInfo(timeZoneId, year);
                TIME_ZONE_INFO_CACHE.put(param, timeZoneInfo);
            }
            try {
                // Returning a copy stops callers who change the public fields of the result from
                // altering the cached entry; TimeZoneInfo.clone also copies both SystemTime
                // fields.
                return (TimeZoneInfo) timeZoneInfo.clone();
            } catch (CloneNotSupportedException e) {// impossible
                // 本不能出现这个异常，如果出现则直接标记为运行时异常以便查清问题
                throw new IllegalStateException("clone time zone info has exception", e);
            }
        }
    }

    private static class TimeZoneInfoParam {
        private final int year;
        private final String timeZoneId;

        public TimeZoneInfoParam(int year, String timeZoneId) {
            this.year = year;
            this.timeZoneId = timeZoneId;
        }

        public int getYear() {
            return year;
        }

        public String getTimeZoneId() {
            return timeZoneId;
        }

        @Override
        public int hashCode() {
            // Sum of the year's hash and the id's hash; equal keys always give equal sums, as
            // equals requires.
            int h = Integer.hashCode(year);
            if (timeZoneId != null) {
                h += timeZoneId.hashCode();
            }
            return h;
        }

        @Override
        public boolean equals(Object obj) {

            if (!(obj instanceof TimeZoneInfoParam)) {
                return false;
            }

            TimeZoneInfoParam t = (TimeZoneInfoParam) obj;
            // A null id matches only another null id.
            if (timeZoneId != null) {
                return t.getYear() == year && timeZoneId.equals(t.getTimeZoneId());
            } else {
                return t.getYear() == year && t.getTimeZoneId() == null;
            }
        }

    }

}
