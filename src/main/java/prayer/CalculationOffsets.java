/*
 * Holds per-prayer offsets in minutes, fixed at construction by a TimeAdjustmentMethod. The
 * choices are two minutes on every time, two minutes on Zuhr only, or zero for any other method.
 */
package prayer;

import calculation.TimeAdjustmentMethod;

class CalculationOffsets {
    /**
     * These are minutes, because PrayerTimesCalculator divides them by 60 before adding them to
     * times kept in hours.
     */
    private double fajrOffset = 0;
    private double sunriseOffset = 0;
    private double zuhrOffset = 0;
    private double asrOffset = 0;
    private double maghribOffset = 0;
    private double ishaOffset = 0;

    public CalculationOffsets(TimeAdjustmentMethod adjustment) {
        // A null adjustment throws NullPointerException from the enum switch.
        switch (adjustment) {
            case TWO_MINUTES_ADJUSTMENT:
                fajrOffset = 2.0;
                sunriseOffset = 2.0;
                zuhrOffset = 2.0;
                asrOffset = 2.0;
                maghribOffset = 2.0;
                ishaOffset = 2.0;
                break;
            case TWO_MINUTES_ZUHR:
                fajrOffset = 0.0;
                sunriseOffset = 0.0;
                zuhrOffset = 2.0;
                asrOffset = 0.0;
                maghribOffset = 0.0;
                ishaOffset = 0.0;
                break;
            default:
                break;
        }
    }

    public double getAsrOffset() {
        return asrOffset;
    }

    public double getFajrOffset() {
        return fajrOffset;
    }

    public double getIshaOffset() {
        return ishaOffset;
    }

    public double getMaghribOffset() {
        return maghribOffset;
    }

    public double getSunriseOffset() {
        return sunriseOffset;
    }

    public double getZuhrOffset() {
        return zuhrOffset;
    }
}
