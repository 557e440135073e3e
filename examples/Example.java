/*
 * Calls each of the four conversions once for New York and prints the results. The first asks for
 * the daylight-saving reading of 01:30, an hour that occurs twice that day.
 */
import com.hikvision.timeconvert.TimeConvert;

public class Example {
    public static void main(String[] args) throws Exception {
        String zone = "America/New_York";
        System.out.println(TimeConvert.LocalTimeToISOTime("2026-11-01T01:30:00", zone, true));
        System.out.println(TimeConvert.ISOTimeToUTCTime("2026-07-01T12:00:00.000+08:00"));
        System.out.println(TimeConvert.UTCTimeToISOTime(1782878400000L, zone));
        System.out.println(TimeConvert.getTimeZoneInfo(2026, zone));
    }
}
