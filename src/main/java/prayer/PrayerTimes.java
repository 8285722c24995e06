/*
 * Holds six computed times as fractional hours after a base instant, and turns each into a Date on
 * request.
 */
package prayer;

import calculation.Prayer;

import java.util.Date;

public class PrayerTimes {
    private long baseMillis;
    private double[] times;
    private boolean dst = false;

    PrayerTimes(long baseMillis, double... rawTimes) {
        times = rawTimes;
        this.baseMillis = baseMillis;

        // When sunrise is negative infinity or Maghrib is positive infinity, Zuhr and Asr become
        // infinite too, so getPrayerTime returns null for them. This writes into the caller's
        // array, which is kept without a copy.
        if (times[Prayer.SUNRISE.getIndex()] == Double.NEGATIVE_INFINITY
                || times[Prayer.MAGHRIB.getIndex()] == Double.POSITIVE_INFINITY) {
            times[Prayer.ZUHR.getIndex()] = Double.POSITIVE_INFINITY;
            times[Prayer.ASR.getIndex()] = Double.POSITIVE_INFINITY;
        }
    }

    public Date getPrayerTime(Prayer prayer) {
        double time = times[prayer.getIndex()];
        if (time == Double.POSITIVE_INFINITY || time == Double.NEGATIVE_INFINITY) {
            return null;
        }

        // Rounded up to whole seconds
        if (getDst()) {
            time = time * 60 * 60;
            time = Math.ceil(time);
            return new Date(baseMillis + ((long)time) * 1000);
        }

        // Rounded up to whole minutes
        time *= 60;
        // 12.3456 h becomes 740.736 min, which rounds up to 741, so the Date is 44,460 s after
        // baseMillis. With dst set, the same value rounds to 44,445 s.
        time = Math.ceil(time);
        time *= 60;

        return new Date(baseMillis + ((long) time) * 1000);
    }

    public boolean getDst() {
        return dst;
    }

    public void setDst(boolean useDst) {
        this.dst = useDst;
    }
}
