/*
 * Maps animation progress to a rotation that advances in whole 45-degree steps from the start
 * value instead of turning smoothly; a null start counts as 0 and each result is reduced modulo
 * 360.
 */
package app.dialog;

import android.animation.TypeEvaluator;

public final class RotationEvaluator implements TypeEvaluator {
    // 按进度分为8档，每档多转45度
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Integer start = (Integer) startValue;
        if (start == null) {
            start = 0;
        }
        if (fraction <= 0.125f) {
            return start % 360;
        }
        if (fraction <= 0.25f) {
            return (start + 45) % 360;
        }
        // Example: start 350 at fraction 0.3 passes the 0.25 check and returns (350 + 90) % 360 =
        // 80.
        if (fraction <= 0.375f) {
            return (start + 90) % 360;
        }
        if (fraction <= 0.5f) {
            return (start + 135) % 360;
        }
        if (fraction <= 0.625f) {
            return (start + 180) % 360;
        }
        if (fraction <= 0.75f) {
            return (start + 225) % 360;
        }
        if (fraction <= 0.875f) {
            return (start + 270) % 360;
        }
        return (start + 315) % 360;
    }
}
