package com.hikvision.timeconvert.service;

import com.hikvision.timeconvert.entity.TimeZoneInfo;

import java.text.ParseException;

/**
 * Implemented by NativeConvert and JvmConvert. TimeConvert picks one when the class loads, so both
 * must accept and return the same string formats and epoch-millisecond values.
 */
public interface IConvert {

    /**
     * LocalTimeToISOTime 本地时间转ISO时间T
     * 
     * @param timeZoneID
     *            <p>
     *            java中的时区ID
     *            </p>
     * @param localTimeStr
     *            yyyy-MM-dd'T'HH:mm:ss.SSS
     * @param keepPreviousHour
     *            <p>
     *            保留前一小时 只有has double 1:30:00 AM 时间有效；
     *            </p>
     * @return yyyy-MM-dd'T'HH:mm:ss.SSSXXX ；例：2006-01-01T00:00:00.000+08:00
     * @throws ParseException
     */
    String localTimeToISOTime(String timeZoneID, String localTimeStr, boolean keepPreviousHour) throws ParseException;

    /**
     * UTCTimeToISOTime UTC时间转ISO时间
     * 
     * @param timeZoneID
     *            <p>
     *            java中的时区ID
     *            </p>
     * @param UTCTime
     *            1970-01-01至今的毫秒数
     * @return yyyy-MM-dd'T'HH:mm:ss.SSSXXX ；例：2006-01-01T00:00:00.000+08:00
     */
    String UTCTimeToISOTime(String timeZoneID, long UTCTime);

    /**
     * ISOTimeToUTCTime ISO时间转UTC时间
     * 
     * @param ISOTime
     *            yyyy-MM-dd'T'HH:mm:ss.SSSXXX
     * @return 1970-01-01至今的毫秒数
     * @throws ParseException 
     */
    long ISOTimeToUTCTime(String ISOTime) throws ParseException ;

    /**
     * getTimeZoneInfo 通过时区 获取时区信息
     * 
     * @param timeZoneID
     *            <p>
     *            java中的时区ID
     *            </p>
     * @param year
     * @return 时区信息
     */
    TimeZoneInfo getTimeZoneInfo(String timeZoneID, int year);

}
