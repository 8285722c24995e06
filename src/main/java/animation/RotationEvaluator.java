package animation;

import android.view.View;

import x.f_2;

/***
 * Classes to rotate a view along a path
 */
public abstract class RotationEvaluator extends f_2 {
    /**
     * Updates the cached spline values for time point {@code t}. When the spline velocity is
     * zero the static value is returned; otherwise the phase is advanced and evaluation fails.
     *
     * @param v           the view being animated
     * @param t           the time point from 0 to 1 of the animation used in the spline
     * @param currentTime the current NS the animation uses to progress
     * @param splines     the splines to animate the view.
     */
    public float evaluate(float t, long currentTime, View v, x.c_2 splines) {
        a.c(t, g);
        float splineVelocity = g[1];
        // With zero velocity the phase is left alone and g[2] is returned as is.
        if (splineVelocity == 0) {
            h = false;
            return g[2];
        }
        // phase-based evaluation always ends in a NullPointerException
        if (Float.isNaN(j)) {
            throw null;
        }
        // a constant (splineVelocity*deltaT) is added to the phase
        long deltaTime = currentTime - i;
        // Worked example: a phase of 0.9, a velocity of 1 and 200,000,000 ns elapsed give 0.9 +
        // 0.2 = 1.1, and 1.1 % 1 = 0.1.
        j = (float) ((j + deltaTime * 1E-9 * splineVelocity) % 1);
        throw null;
    }

    public abstract boolean isRunning(View view, float t, long currentTime, x.c_2 splines);

    /***
     * Set the orientation to the interpolate path
     */
    public static class ViewRotationEvaluator extends RotationEvaluator {
        @Override
        public boolean isRunning(View view, float t, long currentTime, x.c_2 splines) {
            return h;
        }

        public boolean applyRotation(View view, x.c_2 splines, float t, long currentTime,
                                     double dx, double dy) {
            // The angle of the path direction is added in degrees. For example, dx = 0 and dy = 1
            // gives atan2 = π/2, which is 90°.
            view.setRotation(evaluate(t, currentTime, view, splines) + (float) Math.toDegrees(Math.atan2(dy, dx)));
            return h;
        }

    }


}
