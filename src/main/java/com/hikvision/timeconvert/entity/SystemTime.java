/*
 * Mutable holder for a month, day, hour and minute that marks where daylight saving starts or
 * ends. The tests read it only through toString. For a zone without daylight saving, the tests
 * expect all four fields to be 0.
 */
package com.hikvision.timeconvert.entity;

/**
 * 时间节点（月、日、时、分）
 */
public class SystemTime implements Cloneable {

    /**
     * 月
     */
    public int month;

    /**
     * 日
     */
    public int day;

    /**
     * 小时
     */
    public int hour;

    /**
     * 分钟
     */
    public int minute;

    /**
     * <p>
     * 空参构造
     * </p>
     */
    public SystemTime() {}

    public SystemTime(int month, int day, int hour, int minute) {
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Shallow field copy, which is enough because all four fields are ints.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // The tests compare this exact text, so any change to the format breaks their expected
        // strings.
        return "SystemTime [month=" + month + ", day=" + day + ", hour=" + hour + ", minute=" + minute + "]";
    }

}
