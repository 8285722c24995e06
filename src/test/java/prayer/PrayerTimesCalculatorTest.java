/*
 * Checks a prayer time calculator using the MUHAMMADIYAH method against expected daily times for
 * fixed dates and coordinates. Each returned time is read in UTC and must fall within two minutes
 * of its expected value. Other tests check that high-latitude summer nights yield null for Fajr
 * and Isha, and that calculate throws unless a date, a location and a method have all been set.
 */
package prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import calculation.CalculationMethod;
import calculation.Prayer;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class PrayerTimesCalculatorTest {
    private static PrayerTimes calculate(int year, int month, int day, double latitude, double longitude, double timezone) {
        // Month is passed 1-based and shifted to GregorianCalendar's 0-based month, so 12 becomes
        // December; the third setLocation argument is always 0 here.
        return new PrayerTimesCalculator().setDate(new GregorianCalendar(year, month - 1, day))
                .setLocation(latitude, longitude, 0, timezone)
                .setCalculationMethod(CalculationMethod.MUHAMMADIYAH).calculate();
    }

    /** Checks each time, read in UTC, against "yyyy-MM-dd HH:mm" within two minutes. */
    private static void assertTimes(PrayerTimes times, String day, String... expected) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Parsing in UTC makes each expected string a fixed instant, matching the way the failure
        // message formats the actual time.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (Prayer prayer : Prayer.values()) {
            Date time = times.getPrayerTime(prayer);
            // Expected strings are indexed by getIndex, so they must be listed in that order, with
            // one entry for every Prayer value.
            long difference = time.getTime() - format.parse(day + " " + expected[prayer.getIndex()]).getTime();
            // The tolerance is 2 * 60 * 1000 = 120000 ms, that is, two minutes either way.
            assertTrue(prayer + " at " + format.format(time), Math.abs(difference) <= 2 * 60 * 1000);
        }
    }

    @Test
    public void berlinInWinter() throws Exception {
        // With timezone 0, these six Berlin times are compared directly as UTC clock times.
        assertTimes(calculate(2026, 12, 13, 52.520008, 13.404954, 0), "2026-12-13",
                "04:49", "07:10", "11:03", "12:37", "14:52", "17:13");
    }

    @Test
    public void eastOfGreenwichTheTimesStayOnTheirDay() throws Exception {
        // The offset is 3, yet the expected strings are still read as UTC on 2026-12-13, so each
        // result is compared as the clock time at that offset on the requested day.
        assertTimes(calculate(2026, 12, 13, 21.4225, 39.8262, 3), "2026-12-13",
                "05:22", "06:50", "12:17", "15:20", "17:41", "19:09");
    }

    @Test
    public void withoutDeepTwilightFajrAndIshaAreNull() throws Exception {
        // On this midsummer Berlin date the method yields no Fajr or Isha, while Zuhr, sunrise and
        // Maghrib still exist.
        PrayerTimes times = calculate(2026, 6, 21, 52.520008, 13.404954, 0);
        assertNull(times.getPrayerTime(Prayer.FAJR));
        assertNull(times.getPrayerTime(Prayer.ISHA));
        assertNotNull(times.getPrayerTime(Prayer.ZUHR));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The double overload with delta 2 allows ±2 minutes around 2*60+43 = 163 minutes, that
        // is, 02:43.
        assertEquals(2 * 60 + 43, minutes(format.format(times.getPrayerTime(Prayer.SUNRISE))), 2);
        assertEquals(19 * 60 + 33, minutes(format.format(times.getPrayerTime(Prayer.MAGHRIB))), 2);
    }

    private static int minutes(String time) {
        // Turns an "HH:mm" string into minutes since midnight, for example "19:33" into 19*60+33 =
        // 1173.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    @Test
    public void everyParameterIsNeeded() {
        // Here month 11 is given straight to GregorianCalendar, so it is December, the same day as
        // in the helper above.
        GregorianCalendar date = new GregorianCalendar(2026, 11, 13);
        // Each of the three calls leaves out one setter (date, location, then method), and each
        // must make calculate throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new PrayerTimesCalculator()
                .setLocation(0, 0, 0, 0).setCalculationMethod(CalculationMethod.MUHAMMADIYAH).calculate());
        assertThrows(IllegalStateException.class, () -> new PrayerTimesCalculator()
                .setDate(date).setCalculationMethod(CalculationMethod.MUHAMMADIYAH).calculate());
        assertThrows(IllegalStateException.class, () -> new PrayerTimesCalculator()
                .setDate(date).setLocation(0, 0, 0, 0).calculate());
    }
}
