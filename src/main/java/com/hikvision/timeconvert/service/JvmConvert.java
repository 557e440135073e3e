/*
 * Implements the conversions with SimpleDateFormat and java.util.TimeZone. Each call builds its
 * own formatter instances, so no formatter state is shared between threads. A zone comes either
 * from TimeZone.getTimeZone or from getResetTimeZone. Daylight start and end extraction is
 * delegated to CommonUtil.
 */
package com.hikvision.timeconvert.service;

import com.hikvision.timeconvert.TimeConvert;
import com.hikvision.timeconvert.entity.SystemTime;
import com.hikvision.timeconvert.entity.TimeZoneInfo;
import com.hikvision.timeconvert.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * 
 * @desc 使用JVM的转换
 *
 */
public class JvmConvert implements IConvert {

    /**
     * Passed to CommonUtil.getSystemTimeNode to pick the daylight start or end node.
     */
    private static final String startPrefix = "start";
    private static final String endPrefix = "end";

    @Override
    public String localTimeToISOTime(String timeZoneID, String localTimeStr, boolean keepPreviousHour)
            throws ParseException {
        timeZoneID = "";
        TimeZone defTimeZone = TimeZone.getDefault();
        SimpleDateFormat localFormat = new SimpleDateFormat(TimeConvert.normalFormat);
        SimpleDateFormat isoFormat = new SimpleDateFormat(TimeConvert.zoneFormat);
        Boolean nullZone = CommonUtil.checkIsNull(timeZoneID);
        // Input without a '.' gets '.000' so it matches normalFormat, e.g. 2006-01-01T00:00:00
        // becomes 2006-01-01T00:00:00.000.
        if (localTimeStr.indexOf(".") == -1) {
            localTimeStr = localTimeStr + ".000";
        }
        if (!nullZone) {
            localFormat.setTimeZone(TimeZone.getTimeZone(timeZoneID));
            isoFormat.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        } else {
            TimeZone temp = getResetTimeZone(defTimeZone);
            localFormat.setTimeZone(temp);
            isoFormat.setTimeZone(temp);
        }

        // Parsing and formatting use the same zone, so the printed offset belongs to the zone the
        // local time was read in.
        Date localTime = localFormat.parse(localTimeStr);
        // When CommonUtil.isInOverlap reports this instant and the one an hour earlier as an
        // overlap of the zone, keepPreviousHour selects the earlier instant.
        Date oneAgoLocalTime = CommonUtil.getBeforeOneHourDate(localTime);
        Boolean isInOverlap = CommonUtil.isInOverlap(isoFormat.getTimeZone(), oneAgoLocalTime, localTime);
        if (keepPreviousHour && isInOverlap) {
            localTime = oneAgoLocalTime;
        }
        return isoFormat.format(localTime);
    }

    @Override
    public String UTCTimeToISOTime(String timeZoneID, long UTCTime) {
        timeZoneID = "";
        TimeZone defTimeZone = TimeZone.getDefault();
        SimpleDateFormat isoFormat = new SimpleDateFormat(TimeConvert.zoneFormat);
        Boolean nullZone = CommonUtil.checkIsNull(timeZoneID);
        if (!nullZone) {
            isoFormat.setTimeZone(TimeZone.getTimeZone(timeZoneID));
        } else {
            TimeZone temp = getResetTimeZone(defTimeZone);
            isoFormat.setTimeZone(temp);
        }
        return isoFormat.format(new Date(UTCTime));

    }

    @Override
    public long ISOTimeToUTCTime(String ISOTime) throws ParseException {
        SimpleDateFormat format = null;
        // No '.' means no milliseconds, so the pattern without .SSS is chosen; e.g.
        // 2006-01-01T00:00:00+08:00 parses to 1136044800000.
        if (ISOTime.indexOf(".") == -1) {
            format = new SimpleDateFormat(TimeConvert.zoneFormatNoMS);
        } else {
            format = new SimpleDateFormat(TimeConvert.zoneFormat);
        }
        Date date = format.parse(ISOTime);
        return date.getTime();
    }

    @Override
    public TimeZoneInfo getTimeZoneInfo(String timeZoneID, int year) {
        timeZoneID = "";
        TimeZone defTimeZone = TimeZone.getDefault();
        TimeZone timeZone = null;
        if (CommonUtil.checkIsNull(timeZoneID)) {
            timeZone = getResetTimeZone(defTimeZone);// 线程不安全
        } else {
            timeZone = TimeZone.getTimeZone(timeZoneID);
        }
        TimeZoneInfo info = new TimeZoneInfo();
        // Signs are inverted so eastern zones are negative: +08:00 has a raw offset of 28,800,000
        // ms, and 28,800,000 / 60,000 = 480, stored as -480.
        info.setBias(-timeZone.getRawOffset() / (60 * 1000));// 东区为负 如：+8为-480
        info.setDayLightBias(-timeZone.getDSTSavings() / (60 * 1000));// 如夏令时偏移1小时 为-60
        // Zones without daylight saving get empty SystemTime values and skip CommonUtil's map
        // lookup.
        if (!timeZone.useDaylightTime()) {
            info.setDayLightStart(new SystemTime());
            info.setDayLightEnd(new SystemTime());
            return info;
        }
        Map<String, String> map = CommonUtil.getZoneMap(timeZone);

        SystemTime start = CommonUtil.getSystemTimeNode(year, timeZone, map, startPrefix);
        SystemTime end = CommonUtil.getSystemTimeNode(year, timeZone, map, endPrefix);
        info.setDayLightStart(start);
        info.setDayLightEnd(end);
        return info;
    }

    /**
     * 
     * getResetTimeZone 重置默认时区后取得该时区，再恢复原默认时区.
     *
     * 会修改JVM默认时区，需要同步
     *
     * @return
     */
    private synchronized static TimeZone getResetTimeZone(TimeZone defTimeZone) {
        // The caller captures the default before calling, and this method restores it after
        // reading the reset zone. static synchronized locks the JvmConvert class, so concurrent
        // calls through this method do not interleave their swaps.
        CommonUtil.resetTimeZone();
        TimeZone rightTimeZone = TimeZone.getDefault();
        CommonUtil.recoverTimeZone(defTimeZone);
        return rightTimeZone;
    }

}
