/*
 * Delegates each conversion to NativeHelper and turns a returned error code into a
 * NativeConvertException. The exception carries NativeErrorCode's message and the call's
 * arguments. Fields are read from the result object only after the code is checked, and a null
 * from NativeErrorCode.get is treated as success.
 */
package com.hikvision.timeconvert.service;

import com.hikvision.timeconvert.NativeHelper;
import com.hikvision.timeconvert.entity.TimeZoneInfo;
import com.hikvision.timeconvert.exception.NativeConvertException;
import com.hikvision.timeconvert.jni.NativeErrorCode;
import com.hikvision.timeconvert.jni.TimeConvertResult;
import com.hikvision.timeconvert.jni.TimeZoneInfoResult;

/**
 * 
 * @desc 动态库转换
 * 
 */
public class NativeConvert implements IConvert {
    @Override
    public String localTimeToISOTime(String timeZoneID, String localTimeStr, boolean keepPreviousHour) {
        TimeConvertResult result = NativeHelper.localTimeToISOTime(timeZoneID, localTimeStr, keepPreviousHour);
        NativeErrorCode code = NativeErrorCode.get(result.getErrorcode());
        if (code != null && code != NativeErrorCode.TC_OK) {
            throw new NativeConvertException(code.getMessage()
                    + ", param is :" + String.format("%s %s %s", timeZoneID, localTimeStr, keepPreviousHour));
        } else if (result.getTime() == null) {
            throw new NativeConvertException("native return time null, param is :"
                    + String.format("%s %s %s", timeZoneID, localTimeStr, keepPreviousHour));
        }
        return result.getTime();
    }

    @Override
    public String UTCTimeToISOTime(String timeZoneID, long UTCTime) {
        TimeConvertResult result = NativeHelper.UTCTimeToISOTime(timeZoneID, UTCTime);
        NativeErrorCode code = NativeErrorCode.get(result.getErrorcode());
        if (code != null && code != NativeErrorCode.TC_OK) {
            throw new NativeConvertException(code.getMessage()
                    + ", param is :" + String.format("%s %s", timeZoneID, UTCTime));
        } else if (result.getTime() == null) {
            throw new NativeConvertException("native return time null, param is :"
                    + String.format("%s %s", timeZoneID, UTCTime));
        }
        return result.getTime();
    }

    @Override
    public long ISOTimeToUTCTime(String ISOTime) {
        String nativeISOTime = ISOTime;
        // 动态库ISOTime需要3位毫秒
        if (ISOTime.indexOf("T") == 10 && (ISOTime.lastIndexOf("+") == 19 || ISOTime.lastIndexOf("-") == 19)) {
            // Input with 'T' at index 10 and the offset sign at index 19 has no milliseconds, so
            // '.000' is inserted before the offset: 2006-01-01T00:00:00+08:00 becomes
            // 2006-01-01T00:00:00.000+08:00.
            String time = ISOTime.substring(0, 19);
            String zone = ISOTime.substring(19, ISOTime.length());
            nativeISOTime = time + ".000" + zone;
        }
        TimeConvertResult result = NativeHelper.ISOTimeToUTCTime(nativeISOTime);
        NativeErrorCode code = NativeErrorCode.get(result.getErrorcode());
        // There is no null-time check here because the result is the UTCTime long; the error
        // message carries the caller's input, not the padded string.
        if (code != null && code != NativeErrorCode.TC_OK) {
            throw new NativeConvertException(code.getMessage()
                    + ", param is :" + ISOTime);
        }
        return result.getUTCTime();
    }

    @Override
    public TimeZoneInfo getTimeZoneInfo(String timeZoneID, int year) {
        TimeZoneInfoResult result = NativeHelper.getTimeZoneInfoJSON(timeZoneID, year);
        NativeErrorCode code = NativeErrorCode.get(result.getErrorcode());
        if (code != null && code != NativeErrorCode.TC_OK) {
            throw new NativeConvertException(code.getMessage()
                    + ", param is :" + String.format("%s %s", timeZoneID, year));
        }
        // The error code is dropped; TimeZoneInfo's constructor regroups the flat fields.
        return new TimeZoneInfo(result);
    }

}
