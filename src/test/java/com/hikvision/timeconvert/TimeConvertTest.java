/*
 * Checks the four TimeConvert conversions against fixed expected strings. The same assertions run
 * once with JvmConvert and once with NativeConvert. NATIVE_RUN tells the tests which run is
 * active, so they can assert the right converter, accept the matching exception type, and skip
 * zone-specific native cases otherwise.
 */
package com.hikvision.timeconvert;

import com.hikvision.timeconvert.entity.TimeZoneInfo;
import com.hikvision.timeconvert.exception.NativeConvertException;
import com.hikvision.timeconvert.jni.NativeErrorCode;
import com.hikvision.timeconvert.service.JvmConvert;
import com.hikvision.timeconvert.service.NativeConvert;
import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

/**
 * Runs twice (pom.xml): with JvmConvert, and with the native library on java.library.path.
 */
public class TimeConvertTest {

    /** the test JVM's zone (TZ in pom.xml), which JvmConvert follows */
    private static final String ZONE = "America/New_York";
    /**
     * Boolean.getBoolean is true only when the system property timeconvert.native equals "true";
     * if it is absent, this is the JVM run.
     */
    private static final boolean NATIVE_RUN = Boolean.getBoolean("timeconvert.native");

    /**
     * Bias is the number of minutes added to local time to get UTC. Here 300 means -05:00, and
     * Asia/Shanghai's -480 means +08:00.
     */
    private static final String NEW_YORK_2026 = "TimeZoneInfo [bias=300, dayLightBias=-60, "
            + "dayLightStart=SystemTime [month=3, day=8, hour=2, minute=0], "
            + "dayLightEnd=SystemTime [month=11, day=1, hour=2, minute=0]]";

    @Test
    public void picksNativeConvertOnlyWhenTheLibraryLoads() {
        // Reads the package-private convertor field directly, which is possible because this test
        // lives in the same package.
        assertEquals(NATIVE_RUN ? NativeConvert.class : JvmConvert.class, TimeConvert.convertor.getClass());
    }

    @Test
    public void localTimeToISOTime() throws ParseException {
        assertEquals("2026-07-01T12:00:00.000-04:00", TimeConvert.LocalTimeToISOTime("2026-07-01T12:00:00", ZONE, false));
        // Fractional milliseconds survive the conversion, as the .250 shows.
        assertEquals("2026-01-15T08:30:00.250-05:00",
                TimeConvert.LocalTimeToISOTime("2026-01-15T08:30:00.250", ZONE, true));
    }

    @Test
    public void localTimeAtDaylightSavingChanges() throws ParseException {
        // 01:30 stands twice when daylight saving ends
        assertEquals("2026-11-01T01:30:00.000-05:00", TimeConvert.LocalTimeToISOTime("2026-11-01T01:30:00", ZONE, false));
        // For the repeated 01:30, true selects the daylight reading (-04:00) and false the
        // standard one (-05:00).
        assertEquals("2026-11-01T01:30:00.000-04:00", TimeConvert.LocalTimeToISOTime("2026-11-01T01:30:00", ZONE, true));
        // 02:30 does not exist when it starts
        assertEquals("2026-03-08T03:30:00.000-04:00", TimeConvert.LocalTimeToISOTime("2026-03-08T02:30:00", ZONE, false));
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyLocalTimeIsRefused() throws ParseException {
        // An empty string is rejected with IllegalArgumentException before any parsing, not with
        // ParseException.
        TimeConvert.LocalTimeToISOTime("", ZONE, false);
    }

    @Test
    public void isoTimeToUTCTime() throws ParseException {
        assertEquals(Long.valueOf(1782878400500L), TimeConvert.ISOTimeToUTCTime("2026-07-01T12:00:00.500+08:00"));
        // 23:00 at -05:00 is 04:00 UTC on July 1, the same instant as 12:00 at +08:00. That is why
        // it matches the value above minus the 500 ms.
        assertEquals(Long.valueOf(1782878400000L), TimeConvert.ISOTimeToUTCTime("2026-06-30T23:00:00-05:00"));
    }

    @Test
    public void malformedISOTimeIsRefused() throws ParseException {
        try {
            // Each run fails in its own way: the JVM run raises ParseException and the native run
            // raises NativeConvertException. Each catch asserts it fired in the matching run.
            TimeConvert.ISOTimeToUTCTime("2026/07/01 12:00:00");
            fail();
        } catch (ParseException e) {
            assertTrue(!NATIVE_RUN);
        } catch (NativeConvertException e) {
            assertTrue(NATIVE_RUN && e.getMessage().startsWith(NativeErrorCode.TC_PARAM_ERROR.getMessage()));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullISOTimeIsRefused() throws ParseException {
        // A null input is refused with IllegalArgumentException, not NullPointerException.
        TimeConvert.ISOTimeToUTCTime(null);
    }

    @Test
    public void utcTimeToISOTime() {
        // The instant from isoTimeToUTCTime reads as midnight in New York's summer offset.
        assertEquals("2026-07-01T00:00:00.000-04:00", TimeConvert.UTCTimeToISOTime(1782878400000L, ZONE));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullUTCTimeIsRefused() {
        TimeConvert.UTCTimeToISOTime(null, ZONE);
    }

    @Test
    public void getTimeZoneInfo() {
        assertEquals(NEW_YORK_2026, TimeConvert.getTimeZoneInfo(2026, ZONE).toString());
        // Both years follow the second Sunday of March and the first Sunday of November, so the
        // days shift from 8 and 1 to 14 and 7.
        assertEquals("TimeZoneInfo [bias=300, dayLightBias=-60, "
                + "dayLightStart=SystemTime [month=3, day=14, hour=2, minute=0], "
                + "dayLightEnd=SystemTime [month=11, day=7, hour=2, minute=0]]",
                TimeConvert.getTimeZoneInfo(2027, ZONE).toString());
    }

    @Test
    public void getTimeZoneInfoAnswersWithACopy() {
        TimeZoneInfo info = TimeConvert.getTimeZoneInfo(2026, ZONE);
        // Mutating the returned object, including its nested start point, must not change what
        // later calls return.
        info.bias = 0;
        info.dayLightStart.month = 12;
        assertEquals(NEW_YORK_2026, TimeConvert.getTimeZoneInfo(2026, ZONE).toString());
    }

    @Test
    public void nativeConvertHonoursTheZoneGiven() throws ParseException {
        // Skipped rather than failed on the JVM run.
        assumeTrue(NATIVE_RUN);
        assertEquals("2026-07-01T12:00:00.000+01:00",
                TimeConvert.LocalTimeToISOTime("2026-07-01T12:00:00", "Europe/London", false));
        // A zero offset is written as Z, not +00:00.
        assertEquals("2026-01-01T00:00:00.000Z", TimeConvert.UTCTimeToISOTime(1767225600000L, "Europe/London"));
        // Start 01:00 GMT and end 02:00 BST are both 01:00 UTC, each given as the local clock
        // reading before the change.
        assertEquals("TimeZoneInfo [bias=0, dayLightBias=-60, "
                + "dayLightStart=SystemTime [month=3, day=29, hour=1, minute=0], "
                + "dayLightEnd=SystemTime [month=10, day=25, hour=2, minute=0]]",
                TimeConvert.getTimeZoneInfo(2026, "Europe/London").toString());
    }

    @Test
    public void nativeConvertOfAZoneWithoutDaylightSaving() throws ParseException {
        assumeTrue(NATIVE_RUN);
        // Without daylight saving, the true flag has no effect and the offset stays +08:00.
        assertEquals("2026-11-01T01:30:00.000+08:00",
                TimeConvert.LocalTimeToISOTime("2026-11-01T01:30:00", "Asia/Shanghai", true));
        assertEquals("TimeZoneInfo [bias=-480, dayLightBias=0, "
                + "dayLightStart=SystemTime [month=0, day=0, hour=0, minute=0], "
                + "dayLightEnd=SystemTime [month=0, day=0, hour=0, minute=0]]",
                TimeConvert.getTimeZoneInfo(2026, "Asia/Shanghai").toString());
    }
}
