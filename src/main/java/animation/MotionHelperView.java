package animation;

import androidx.constraintlayout.motion.widget.i_2;

/**
 * Adds no members, so it behaves exactly like its superclass.
 */
public class MotionHelperView extends i_2 {


}
