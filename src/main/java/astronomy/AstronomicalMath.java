package astronomy;

/**
 * The sun's position and the Julian Day, by the standard low-precision solar formulas.
 */
public final class AstronomicalMath {
    /**
     * Julian Day of 2000 January 1 at noon. Day counts d below are measured from it.
     */
    private static final double J2000 = 2451545.0;

    private AstronomicalMath() {
    }

    /**
     * The Julian Day of 0h UT on the given Gregorian date (month 1 to 12).
     */
    public static double julianDay(int year, int month, int day) {
        // January and February count as months 13 and 14 of the year before, so the leap day falls
        // at the end of the counted year.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int a = year / 100;
        // Gregorian century correction. For the year 1999, a = 19 and b = 2 - 19 + 4 = -13.
        int b = 2 - a + a / 4;
        // Worked example: 2000-01-01 gives 2452653 + 428 + 1 - 13 - 1524.5 = 2451544.5, which is
        // half a day before J2000.
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    public static double adjustJulianDay(double julianDay, double hours) {
        // Hours become a fraction of a day, so 6 h adds 0.25.
        return julianDay + hours / 24;
    }

    /**
     * The sun's declination in degrees.
     */
    public static double sunDeclination(double julianDay) {
        // Days since J2000. This is negative for dates before it.
        double d = julianDay - J2000;
        return Math.toDegrees(Math.asin(Math.sin(Math.toRadians(obliquity(d))) * Math.sin(Math.toRadians(eclipticLongitude(d)))));
    }

    /**
     * The equation of time in hours: apparent minus mean solar time.
     */
    public static double equationOfTime(double julianDay) {
        double d = julianDay - J2000;
        double lambda = Math.toRadians(eclipticLongitude(d));
        double rightAscension = Math.toDegrees(Math.atan2(Math.cos(Math.toRadians(obliquity(d))) * Math.sin(lambda), Math.cos(lambda)));
        // Put into the range -180 to 180, so a wrap across 0/360 gives a small difference instead
        // of one near 360.
        double difference = normalize(meanLongitude(d) - rightAscension);
        if (difference > 180) {
            difference -= 360;
        }
        // The sun moves 15 degrees per hour of time.
        return difference / 15;
    }

    /**
     * The hour angle in degrees at which the sun stands at the given altitude; -Infinity where it
     * never gets that low, +Infinity where it never gets that high.
     */
    public static double hourAngle(double latitude, double altitude, double declination) {
        double phi = Math.toRadians(latitude);
        double delta = Math.toRadians(declination);
        // A value outside -1 to 1 means the sun never reaches that altitude at this latitude on
        // that day.
        double cos = (Math.sin(Math.toRadians(altitude)) - Math.sin(phi) * Math.sin(delta)) / (Math.cos(phi) * Math.cos(delta));
        if (cos < -1) {
            return Double.NEGATIVE_INFINITY;
        }
        if (cos > 1) {
            return Double.POSITIVE_INFINITY;
        }
        // The result is 0 to 180 degrees from the meridian. Divide by 15 to get hours.
        return Math.toDegrees(Math.acos(cos));
    }

    private static double meanLongitude(double d) {
        return normalize(280.459 + 0.98564736 * d);
    }

    private static double eclipticLongitude(double d) {
        // The sun's mean anomaly. The 1.915 and 0.020 terms give the equation of centre.
        double g = Math.toRadians(normalize(357.529 + 0.98560028 * d));
        return normalize(meanLongitude(d) + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
    }

    private static double obliquity(double d) {
        // Falls about 0.013 degrees per century of 36525 days.
        return 23.439 - 0.00000036 * d;
    }

    private static double normalize(double degrees) {
        // Java's % keeps the dividend's sign, so -30 % 360 is -30 and becomes 330.
        double result = degrees % 360;
        return result < 0 ? result + 360 : result;
    }
}
