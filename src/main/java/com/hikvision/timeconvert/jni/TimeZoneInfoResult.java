/*
 * Flat result of NativeHelper.getTimeZoneInfoJSON: an error code, offsets in minutes, and the
 * daylight start and end split into separate month, day, hour and minute ints. NativeConvert
 * checks the error code first. TimeZoneInfo's constructor then uses the getters to regroup the
 * start fields and the end fields into two SystemTime objects.
 */
package com.hikvision.timeconvert.jni;

/**
 * @desc 时区信息结果
 */
public class TimeZoneInfoResult {

    /**
     * Unlike the other fields it is package-private, so code outside this package reads it only
     * through getErrorcode; TimeZoneInfo does not copy it.
     */
    int errorcode;

    /**
     * 时区偏移，单位分钟
     */
    public int bias;

    /**
     * 夏令时偏移，单位分钟
     */
    public int dayLightBias;

    /**
     * 夏令时开始月
     */
    public int dayLightStartMonth;
    /**
     * 夏令时开始日
     */
    public int dayLightStartDay;
    /**
     * 夏令时开始小时
     */
    public int dayLightStartHour;
    /**
     * 夏令时开始分钟
     */
    public int dayLightStartMinute;

    /**
     * 夏令时结束月
     */
    public int dayLightEndMonth;
    /**
     * 夏令时结束日
     */
    public int dayLightEndDay;
    /**
     * 夏令时结束小时
     */
    public int dayLightEndHour;
    /**
     * 夏令时结束分钟
     */
    public int dayLightEndMinute;

    /**
     * Fields keep the Java default of 0 until they are set.
     */
    public TimeZoneInfoResult() {}

    /**
     * Argument order is errorcode, bias and dayLightBias, then the four start fields (month, day,
     * hour, minute) and the four end fields in the same order. Swapping adjacent ints still
     * compiles but mixes up the values.
     */
    public TimeZoneInfoResult(int errorcode, int bias, int dayLightBias, int dayLightStartMonth, int dayLightStartDay,
            int dayLightStartHour, int dayLightStartMinute, int dayLightEndMonth, int dayLightEndDay,
            int dayLightEndHour, int dayLightEndMinute) {
        this.errorcode = errorcode;
        this.bias = bias;
        this.dayLightBias = dayLightBias;
        this.dayLightStartMonth = dayLightStartMonth;
        this.dayLightStartDay = dayLightStartDay;
        this.dayLightStartHour = dayLightStartHour;
        this.dayLightStartMinute = dayLightStartMinute;
        this.dayLightEndMonth = dayLightEndMonth;
        this.dayLightEndDay = dayLightEndDay;
        this.dayLightEndHour = dayLightEndHour;
        this.dayLightEndMinute = dayLightEndMinute;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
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

    /**
     * TimeZoneInfo(TimeZoneInfoResult) reads the eight start/end getters, so renaming them breaks
     * that constructor.
     */
    public int getDayLightStartMonth() {
        return dayLightStartMonth;
    }

    public void setDayLightStartMonth(int dayLightStartMonth) {
        this.dayLightStartMonth = dayLightStartMonth;
    }

    public int getDayLightStartDay() {
        return dayLightStartDay;
    }

    public void setDayLightStartDay(int dayLightStartDay) {
        this.dayLightStartDay = dayLightStartDay;
    }

    public int getDayLightStartHour() {
        return dayLightStartHour;
    }

    public void setDayLightStartHour(int dayLightStartHour) {
        this.dayLightStartHour = dayLightStartHour;
    }

    public int getDayLightStartMinute() {
        return dayLightStartMinute;
    }

    public void setDayLightStartMinute(int dayLightStartMinute) {
        this.dayLightStartMinute = dayLightStartMinute;
    }

    public int getDayLightEndMonth() {
        return dayLightEndMonth;
    }

    public void setDayLightEndMonth(int dayLightEndMonth) {
        this.dayLightEndMonth = dayLightEndMonth;
    }

    public int getDayLightEndDay() {
        return dayLightEndDay;
    }

    public void setDayLightEndDay(int dayLightEndDay) {
        this.dayLightEndDay = dayLightEndDay;
    }

    public int getDayLightEndHour() {
        return dayLightEndHour;
    }

    public void setDayLightEndHour(int dayLightEndHour) {
        this.dayLightEndHour = dayLightEndHour;
    }

    public int getDayLightEndMinute() {
        return dayLightEndMinute;
    }

    public void setDayLightEndMinute(int dayLightEndMinute) {
        this.dayLightEndMinute = dayLightEndMinute;
    }

}
