/*
 * Wraps java.lang.Math's radian functions so callers pass and receive degrees; arccot(1), for
 * example, gives 45.
 */
package astronomy;

/**
 * Trigonometry in degrees.
 */
public final class AngleMath {
    private AngleMath() {
    }

    public static double tan(double degrees) {
        return Math.tan(Math.toRadians(degrees));
    }

    public static double arccot(double x) {
        return Math.toDegrees(Math.atan(1 / x));
    }
}
