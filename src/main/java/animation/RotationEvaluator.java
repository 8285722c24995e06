package animation;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.motion.utils.ViewTimeCycle;

/***
 * Classes to rotate a view along a path
 */
public abstract class RotationEvaluator extends ViewTimeCycle {
    /**
     * Updates the cached spline values for time point {@code t}. When the spline velocity is
     * zero the static value is returned; otherwise the phase is advanced and the wave is evaluated.
     *
     * @param v           the view being animated
     * @param t           the time point from 0 to 1 of the animation used in the spline
     * @param currentTime the current NS the animation uses to progress
     * @param splines     the splines to animate the view.
     */
    public float evaluate(float t, long currentTime, View v, KeyCache splines) {
        mCurveFit.getPos(t, mCache);
        float splineVelocity = mCache[1];
        // With zero velocity the phase is left alone and mCache[2] is returned as is.
        if (splineVelocity == 0) {
            mContinue = false;
            return mCache[2];
        }
        // the last phase is taken from the cache, 0 when there is none
        if (Float.isNaN(last_cycle)) {
            last_cycle = splines.getFloatValue(v, mType, 0);
            if (Float.isNaN(last_cycle)) {
                last_cycle = 0;
            }
        }
        // a constant (splineVelocity*deltaT) is added to the phase
        long deltaTime = currentTime - last_time;
        // Worked example: a phase of 0.9, a velocity of 1 and 200,000,000 ns elapsed give 0.9 +
        // 0.2 = 1.1, and 1.1 % 1 = 0.1.
        last_cycle = (float) ((last_cycle + deltaTime * 1E-9 * splineVelocity) % 1);
        splines.setFloatValue(v, mType, 0, last_cycle);
        last_time = currentTime;
        float amplitude = mCache[0];
        mContinue = amplitude != 0 || splineVelocity != 0;
        return amplitude * calcWave(last_cycle) + mCache[2];
    }

    public abstract boolean setProperty(View view, float t, long currentTime, KeyCache splines);

    /***
     * Set the orientation to the interpolate path
     */
    public static class ViewRotationEvaluator extends RotationEvaluator {
        @Override
        public boolean setProperty(View view, float t, long currentTime, KeyCache splines) {
            return mContinue;
        }

        public boolean applyRotation(View view, KeyCache splines, float t, long currentTime,
                                     double dx, double dy) {
            // The angle of the path direction is added in degrees. For example, dx = 0 and dy = 1
            // gives atan2 = π/2, which is 90°.
            view.setRotation(evaluate(t, currentTime, view, splines) + (float) Math.toDegrees(Math.atan2(dy, dx)));
            return mContinue;
        }

    }


}
