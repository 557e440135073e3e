/*
 * Holds a zone's standard offset and daylight-saving offset in minutes, plus the daylight start
 * and end points. It is built either from a native TimeZoneInfoResult or field by field through
 * the setters. It can be copied through clone, which lets TimeConvert hand out copies of cached
 * instances.
 */
package com.hikvision.timeconvert.entity;

import com.hikvision.timeconvert.jni.TimeZoneInfoResult;

/**
 * 时区信息
 */
public class TimeZoneInfo implements Cloneable {

    /**
     * 时区偏移，单位分钟
     */
    public int bias;

    /**
     * 夏令时偏移，单位分钟
     */
    public int dayLightBias;

    /**
     * 夏令时开始时间
     */
    public SystemTime dayLightStart;

    /**
     * 夏令时结束时间
     */
    public SystemTime dayLightEnd;

    /**
     * <p>
     * 空参构造
     * </p>
     */
    public TimeZoneInfo() {}

    /**
     * Copies both offsets and regroups the eight flat start/end month, day, hour and minute fields
     * into two SystemTime objects; the result's error code is not carried over.
     */
    public TimeZoneInfo(TimeZoneInfoResult timeZoneInfoResult) {
        this.bias = timeZoneInfoResult.getBias();
        this.dayLightBias = timeZoneInfoResult.getDayLightBias();
        this.dayLightStart = new SystemTime(timeZoneInfoResult.getDayLightStartMonth(),
                timeZoneInfoResult.getDayLightStartDay(), timeZoneInfoResult.getDayLightStartHour(),
                timeZoneInfoResult.getDayLightStartMinute());
        this.dayLightEnd = new SystemTime(timeZoneInfoResult.getDayLightEndMonth(),
                timeZoneInfoResult.getDayLightEndDay(), timeZoneInfoResult.getDayLightEndHour(),
                timeZoneInfoResult.getDayLightEndMinute());
    }

    public int getBias() {
        return bias;
    }

    public void setBias(int bias) {
        this.bias = bias;
    }

    public int getDayLightBias() {
        return dayLightBias;
    }

    public void setDayLightBias(int dayLightBias) {
        this.dayLightBias = dayLightBias;
    }

    public SystemTime getDayLightStart() {
        return dayLightStart;
    }

    public void setDayLightStart(SystemTime dayLightStart) {
        this.dayLightStart = dayLightStart;
    }

    public SystemTime getDayLightEnd() {
        return dayLightEnd;
    }

    public void setDayLightEnd(SystemTime dayLightEnd) {
        this.dayLightEnd = dayLightEnd;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the int fields. The two SystemTime references are then replaced by
        // their own clones, so the copy does not share those objects with this instance.
        TimeZoneInfo timeZoneInfoClone = (TimeZoneInfo) super.clone();
        timeZoneInfoClone.dayLightStart = (SystemTime) this.dayLightStart.clone();
        timeZoneInfoClone.dayLightEnd = (SystemTime) this.dayLightEnd.clone();
        return timeZoneInfoClone;
    }

    @Override
    public String toString() {
        // Null daylight fields print as empty text instead of throwing.
        return "TimeZoneInfo [bias=" + bias + ", dayLightBias=" + dayLightBias + ", dayLightStart="
                + (dayLightStart == null ? "" : dayLightStart.toString()) + ", dayLightEnd="
                + (dayLightEnd == null ? "" : dayLightEnd.toString()) + "]";
    }

}
