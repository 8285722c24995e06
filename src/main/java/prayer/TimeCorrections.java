/*
 * Turns solar transit time into the other prayer times. Each one adds or subtracts an hour angle,
 * divided by 15 to go from degrees to hours, for the Sun's altitude at that event. Morning events
 * subtract from transit and evening events add to it.
 */
package prayer;

import astronomy.AngleMath;
import astronomy.AstronomicalMath;

public class TimeCorrections {
    public static double correctAsrTime(double transitTime, double latitude, double declination, double shadowRatio) {
        return transitTime + AstronomicalMath.hourAngle(latitude,
                AngleMath.arccot(shadowRatio + AngleMath.tan(
                        Math.abs(declination - latitude))
                ), declination
        ) / 15;
    }

    public static double correctFajrTime(double transitTime, double latitude, double declination, double fajrAngle) {
        // The configured angle is negated into a below-horizon altitude.
        return transitTime - AstronomicalMath.hourAngle(latitude, -fajrAngle, declination) / 15;
    }

    public static double correctIshaTime(double transitTime, double latitude, double declination, double ishaAngle) {
        return transitTime + AstronomicalMath.hourAngle(latitude, -ishaAngle, declination) / 15;
    }

    public static double correctSunsetTime(double transitTime, double latitude, double declination, double elevation) {
        // At elevation 100 the horizon is -0.8333 - 0.0347·10 = -1.1803. Elevation 0 leaves
        // -0.8333, and a negative elevation gives NaN.
        double horizon = -0.8333 - 0.0347 * Math.sqrt(elevation);
        return transitTime + AstronomicalMath.hourAngle(latitude, horizon, declination) / 15;
    }

    public static double correctSunriseTime(double transitTime, double latitude, double declination, double elevation) {
        double horizon = -0.8333 - 0.0347 * Math.sqrt(elevation);
        return transitTime - AstronomicalMath.hourAngle(latitude, horizon, declination) / 15;
    }

    public static double computeTransitTime(double longitude, double timezone, double equationOfTime) {
        return /*LOCAL_NOON*/ 12 + timezone - longitude / 15 - equationOfTime;
    }
}
