/*
 * Computes one derived value of an AnchoredDragState on demand, chosen by kind: 0 gives the
 * resolved target value, 1 the progress fraction between anchors, 2 the smallest anchor position
 * and any other kind the largest. Each call reads the state fresh, so results follow whatever the
 * state holds at invoke time. Numeric results come back boxed as Float.
 */
package app.camera.ui;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class FloatStateCalculator implements Function0 {

    public FloatStateCalculator(AnchoredDragState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    public final int kind;
    public final AnchoredDragState state;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return resolveTarget(state);
            case 1:
                return progress(state);
            case 2:
                return minAnchor(state);
            default:
                return maxAnchor(state);
        }
    }

    // The drag target if set, otherwise the value the current offset settles to.
    private static Object resolveTarget(AnchoredDragState state) {
        Object value = state.dragTarget.getValue();
        if (value == null) {
            Float offset = (Float) state.offset.getValue();
            if (offset != null) {
                // computeTarget receives the offset, a zero second argument and the current value.
                // With no offset, the current value is returned unchanged.
                value = state.computeTarget(offset, 0.0F, state.currentValue.getValue());
            } else {
                value = state.currentValue.getValue();
            }
        }

        return value;
    }

    // Fraction of the way from the current anchor to the target anchor, clamped to [0, 1].
    private static Object progress(AnchoredDragState state) {
        // A missing anchor for the current or target value counts as position 0 instead of
        // failing.
        Float currentAnchor = (Float) state.anchors().get(state.currentValue.getValue());
        float from;
        if (currentAnchor != null) {
            from = currentAnchor;
        } else {
            from = 0.0F;
        }

        Float targetAnchor = (Float) state.anchors().get(state.targetValue.getValue());
        float distance = (targetAnchor != null ? targetAnchor.floatValue() : 0.0F) - from;
        float result = 0.0F;
        // When the two anchors coincide within 1e-6, the move counts as finished and progress is
        // 1, which also avoids dividing by zero.
        if (Math.abs(distance) > 1.0E-6F) {
            // Example: with from 0, target 100 and requireOffset 25, the fraction is 0.25. An
            // offset of -5 gives -0.05, which falls below 1e-6 and leaves result at 0.
            float fraction = (state.requireOffset() - from) / distance;
            if (!(fraction < 1.0E-6F)) {
                // Values within 1e-6 of 1, or past it, snap to 1.
                if (!(fraction > 0.999999F)) {
                    result = fraction;
                } else {
                    result = 1.0F;
                }
            }
        } else {
            result = 1.0F;
        }

        return result;
    }

    private static Object minAnchor(AnchoredDragState state) {
        Map anchors = state.anchors();
        float gap = BottomSheets.gap;

        Float min = null;
        Iterator iterator = anchors.entrySet().iterator();
        if (iterator.hasNext()) {
            float current = ((Number)((Map.Entry)iterator.next()).getValue()).floatValue();
            while (iterator.hasNext()) {
                float next = ((Number)((Map.Entry)iterator.next()).getValue()).floatValue();
                current = Math.min(current, next);
            }
            min = Float.valueOf(current);
        }

        if (min != null) {
            return min.floatValue();
        } else {
            // With no anchors the result is negative infinity, so it never bounds a value from
            // below.
            return Float.NEGATIVE_INFINITY;
        }
    }

    private static Object maxAnchor(AnchoredDragState state) {
        Map anchors = state.anchors();
        float gap = BottomSheets.gap;

        Float max = null;
        Iterator iterator = anchors.entrySet().iterator();
        if (iterator.hasNext()) {
            float current = ((Number)((Map.Entry)iterator.next()).getValue()).floatValue();
            while (iterator.hasNext()) {
                float next = ((Number)((Map.Entry)iterator.next()).getValue()).floatValue();
                current = Math.max(current, next);
            }
            max = Float.valueOf(current);
        }

        if (max != null) {
            return max.floatValue();
        } else {
            // Likewise, with no anchors the result is positive infinity.
            return Float.POSITIVE_INFINITY;
        }
    }
}
