/*
 * Exercises RotationEvaluator.ViewRotationEvaluator and MotionHelperView on Robolectric views.
 * Points at 0 and 100 carry the same amplitude, period and offset, so the wave is the same
 * anywhere on the path. The resulting rotation is the offset plus the path angle plus the
 * amplitude times the sine of the phase. A KeyCache keeps the phase between calls under
 * "rotation", index 0.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A sine wave of the given amplitude, period and offset all along the path. */
    private static RotationEvaluator.ViewRotationEvaluator evaluator(float amplitude, float period, float offset) {
        RotationEvaluator.ViewRotationEvaluator evaluator = new RotationEvaluator.ViewRotationEvaluator();
        evaluator.setType("rotation");
        // Both ends get the same values so the wave does not change between positions 0 and 100.
        evaluator.setPoint(0, amplitude, period, 0, offset);
        evaluator.setPoint(100, amplitude, period, 0, offset);
        evaluator.setup(0);
        return evaluator;
    }

    @Test
    public void withoutPeriodTheRotationIsTheOffsetPlusThePathAngle() {
        View view = new View(context);
        // The last two arguments give a path direction. (1, 0) points at 0 degrees, so with period
        // 0 the rotation is just the offset, 30, and the call returns false.
        assertFalse(evaluator(10, 0, 30).applyRotation(view, new KeyCache(), 0.5f, 0, 1, 0));
        assertEquals(30f, view.getRotation(), 0.001f);
    }

    @Test
    public void aMovingPhaseAdvancesWithTimeAndIsKept() {
        View view = new View(context);
        KeyCache cache = new KeyCache();
        RotationEvaluator.ViewRotationEvaluator evaluator = evaluator(10, 1, 5);
        // No phase in the cache: it starts at 0 and a quarter second at one cycle a second
        // reaches the wave's top.
        assertTrue(evaluator.applyRotation(view, cache, 0.5f, 250_000_000L, 0, 1));
        // The direction (0, 1) adds 90 degrees: 10 · sin(2π · 0.25) + 5 + 90 = 105.
        assertEquals(10 + 5 + 90f, view.getRotation(), 0.01f);
        assertEquals(0.25f, cache.getFloatValue(view, "rotation", 0), 0.0001f);
        // At 750 ms the phase is 0.75, where the sine is -1, so the rotation becomes -10 + 5 + 90
        // = 85.
        evaluator.applyRotation(view, cache, 0.5f, 750_000_000L, 0, 1);
        assertEquals(-10 + 5 + 90f, view.getRotation(), 0.01f);
    }

    @Test
    public void motionHelperViewLivesInAConstraintLayout() {
        ConstraintLayout layout = new ConstraintLayout(context);
        MotionHelperView helper = new MotionHelperView(context, Robolectric.buildAttributeSet().build());
        layout.addView(helper);
        // Measuring and laying out at an exact 100 by 100 checks that the helper fits a
        // ConstraintLayout pass without errors.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        assertSame(layout, helper.getParent());
        assertFalse(helper.isDecorator());
    }
}
