/*
 * Mutable holder returned by the NativeHelper conversion calls. NativeConvert reads the error code
 * first, then either the formatted time for the two ISO-producing calls or the epoch milliseconds
 * for ISOTimeToUTCTime.
 */
package com.hikvision.timeconvert.jni;

/**
 * @desc 时间转换结果
 */
public class TimeConvertResult {
    /**
     * NativeConvert maps this value through NativeErrorCode.get before trusting the other fields.
     */
    int errorcode;
    String time;
    int length;
    long UTCTime;

    public TimeConvertResult() {}

    public TimeConvertResult(int errorcode, String time, int length, long uTCTime) {
        this.errorcode = errorcode;
        this.time = time;
        this.length = length;
        UTCTime = uTCTime;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getUTCTime() {
        return UTCTime;
    }

    public void setUTCTime(long uTCTime) {
        UTCTime = uTCTime;
    }
}
