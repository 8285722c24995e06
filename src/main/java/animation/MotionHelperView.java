/*
 * A MotionHelper subclass whose only constructor passes context and attributes to the superclass
 * unchanged.
 */
package animation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionHelper;

public class MotionHelperView extends MotionHelper {
    public MotionHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
