/*
 * Computes one day's prayer times from date, location and method settings. The setters chain in
 * any order, but calculate needs setDate, setLocation and setCalculationMethod or setParameters
 * first, or it throws IllegalStateException. It takes the Sun's declination and equation of time
 * at the adjusted Julian day and derives solar transit. TimeCorrections then gives the other
 * times, and each gets its offset added after dividing it by 60 to turn minutes into hours.
 */
package prayer;

import astronomy.AstronomicalMath;

import calculation.CalculationMethod;
import calculation.TimeAdjustmentMethod;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PrayerTimesCalculator {

    private double latitude;
    private double longitude;
    private double elevation;
    /**
     * These are boxed so that null means "not set". Latitude, longitude and elevation are
     * primitives, default to 0 and go unchecked.
     */
    private Double timezone;
    private int asrMethod;
    private CalculationMethod calculationMethod;
    private CalculationOffsets adjustments;
    private Double julianDay;

    public PrayerTimes calculate() {
        if (calculationMethod == null || julianDay == null || timezone == null) {
            throw  new IllegalStateException("Some calculation parameter is not initialized yet");
        }

        double t = /*LOCAL_NOON*/12 - timezone;
        double jd = AstronomicalMath.adjustJulianDay(julianDay, t);
        double sd = AstronomicalMath.sunDeclination(jd);
        // For longitude 15, timezone 1 and equation of time 0, transit is 12 + 1 - 1 - 0 = 12.0
        // hours. The raw times below go in the order Fajr, sunrise, Zuhr, Asr, Maghrib, Isha,
        // which PrayerTimes reads back through Prayer.getIndex. A day offset of 19000.4 rounds to
        // 19000 days, giving 19000 × 86,400,000 ms.
        double transitTime = TimeCorrections.computeTransitTime(longitude, timezone, AstronomicalMath.equationOfTime(jd));

        // Julian day is rounded to its day before conversion to Unix milliseconds
        PrayerTimes times = new PrayerTimes(
            Math.round(jd - 2.440588E06) * 24L * 60L * 60L * 1000L,
            TimeCorrections.correctFajrTime(transitTime, latitude, sd,
                calculationMethod.getAngle()) + adjustments.getFajrOffset() / 60,
            TimeCorrections.correctSunriseTime(transitTime, latitude, sd, elevation) + adjustments.getSunriseOffset() / 60,
            transitTime + adjustments.getZuhrOffset() / 60,
            TimeCorrections.correctAsrTime(transitTime, latitude, sd, asrMethod) + adjustments.getAsrOffset() / 60,
            TimeCorrections.correctSunsetTime(transitTime, latitude, sd, elevation) + adjustments.getMaghribOffset() / 60,
            TimeCorrections.correctIshaTime(transitTime, latitude, sd, calculationMethod.getAngle()) + adjustments.getIshaOffset() / 60
        );

        return times;
    }

    public PrayerTimesCalculator setDate(GregorianCalendar date) {
        // Calendar.MONTH is zero-based, hence the + 1.
        julianDay = AstronomicalMath.julianDay(date.get(Calendar.YEAR),
            date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        return this;
    }

    public PrayerTimesCalculator setLocation(double latitude, double longitude,
                                             double elevation, double timezone) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
        this.timezone = timezone;

        return this;
    }

    public PrayerTimesCalculator setCalculationMethod(CalculationMethod method) {
        // The defaults are Asr shadow ratio 1 and Zuhr moved 2 minutes later.
        return setParameters(method, false, new CalculationOffsets(TimeAdjustmentMethod.TWO_MINUTES_ZUHR));
    }

    public PrayerTimesCalculator setParameters(CalculationMethod calculationMethod,
                                               boolean asrMethod,
                                               CalculationOffsets adjustments) {
        this.calculationMethod = calculationMethod;
        // True selects shadow ratio 2 and false ratio 1, and the value is passed to
        // correctAsrTime.
        this.asrMethod = asrMethod ? 2 : 1;
        this.adjustments = adjustments;
        return this;
    }
}
