/*
 * Declares the static native entry points that NativeConvert calls. Each returns a result object
 * with an error code, which NativeConvert checks before reading the converted time or fields.
 */
package com.hikvision.timeconvert;

import com.hikvision.timeconvert.jni.TimeConvertResult;
import com.hikvision.timeconvert.jni.TimeZoneInfoResult;

public class NativeHelper {

    public static native TimeConvertResult localTimeToISOTime(String timeZoneID, String localTimeStr,
            boolean keepPreviousHour);

    public static native TimeConvertResult UTCTimeToISOTime(String timeZoneID, long utcTime);

    public static native TimeConvertResult ISOTimeToUTCTime(String isoTime);

    public static native TimeZoneInfoResult getTimeZoneInfoJSON(String timeZoneID, int year);
}
