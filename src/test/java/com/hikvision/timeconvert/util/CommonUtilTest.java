package com.hikvision.timeconvert.util;

import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * The rules that JvmConvert reads a zone's daylight saving start and end with.
 */
public class CommonUtilTest {

    /**
     * The prefix "start" or "end" selects which daylight saving node is built.
     */
    private static String node(String zoneId, int year, String prefix) {
        TimeZone timeZone = TimeZone.getTimeZone(zoneId);
        return CommonUtil.getSystemTimeNode(year, timeZone, CommonUtil.getZoneMap(timeZone), prefix).toString();
    }

    @Test
    public void lastWeekdayOfTheMonthInUTCTime() {
        // Europe/London: last Sunday of March and of October, 01:00 UTC
        assertEquals("SystemTime [month=3, day=29, hour=1, minute=0]", node("Europe/London", 2026, "start"));
        // The end reads 02:00 because 01:00 UTC is 02:00 during summer time.
        assertEquals("SystemTime [month=10, day=25, hour=2, minute=0]", node("Europe/London", 2026, "end"));
    }

    @Test
    public void weekdayOnOrAfterADayInStandardTime() {
        // Australia/Sydney: first Sunday of October and of April, 02:00 standard time
        assertEquals("SystemTime [month=10, day=4, hour=2, minute=0]", node("Australia/Sydney", 2026, "start"));
        // The end reads 03:00 because 02:00 standard time appears as 03:00 while daylight saving
        // holds.
        assertEquals("SystemTime [month=4, day=5, hour=3, minute=0]", node("Australia/Sydney", 2026, "end"));
    }
}
