/*
 * One shared instance maps animation progress to a curve that starts fast and settles at 1.
 */
package app.ui.widget;

import android.view.animation.Interpolator;

/**
 * 滑动插值器（五次方缓出）
 */
public final class SwipeInterpolator implements Interpolator {
    public final static SwipeInterpolator INSTANCE = new SwipeInterpolator();

    public final float getInterpolation(float input) {
        // Example: input 0.5 gives (-0.5)^5 + 1 = 0.96875; input 0 gives 0 and input 1 gives 1.
        float shifted = input - 1.0f;
        return (shifted * shifted * shifted * shifted * shifted) + 1.0f;
    }
}
