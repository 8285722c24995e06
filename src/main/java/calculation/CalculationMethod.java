package calculation;

/**
 * A prayer time convention, by the twilight angle (degrees below the horizon) that marks Fajr and
 * Isha.
 */
public enum CalculationMethod {
    /**
     * One angle, 20 degrees, serves for both Fajr and Isha.
     */
    MUHAMMADIYAH(20);

    private final double angle;

    CalculationMethod(double angle) {
        this.angle = angle;
    }

    public double getAngle() {
        return angle;
    }
}
