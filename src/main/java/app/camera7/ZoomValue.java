/*
 * Immutable zoom snapshot holding the current, minimum and maximum ratios, exposed through the
 * ZoomState getters and compared by value.
 */
package app.camera7;

import app.camera2.ZoomState;
import app.tags.HashCombiner;

public final class ZoomValue implements ZoomState {
    public final float zoomRatio;
    public final float minZoomRatio;
    public final float maxZoomRatio;

    public ZoomValue(float zoomRatio, float minZoomRatio, float maxZoomRatio) {
        this.zoomRatio = zoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    @Override
    public final float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override
    public final float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override
    public final float getZoomRatio() {
        return this.zoomRatio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ZoomValue)) {
            return false;
        }
        ZoomValue zoomValue = (ZoomValue) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. For example,
        // two values whose zoomRatio is 0.0 and -0.0 are unequal even though 0.0 == -0.0.
        if (Float.compare(this.zoomRatio, zoomValue.zoomRatio) != 0 || Float.compare(this.minZoomRatio, zoomValue.minZoomRatio) != 0 || Float.compare(this.maxZoomRatio, zoomValue.maxZoomRatio) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode agrees with Float.compare on NaN and signed zero. The current ratio's
        // hash times 31 is passed with the minimum to HashCombiner.fill, and the maximum's hash is
        // added last.
        return Float.hashCode(this.maxZoomRatio) + HashCombiner.fill(this.minZoomRatio, Float.hashCode(this.zoomRatio) * 31, 31);
    }

    @Override
    public final String toString() {
        // Builds text such as "ZoomValue(zoomRatio=1.0, minZoomRatio=1.0, maxZoomRatio=", and
        // HashCombiner.appendClosing finishes it with the maximum ratio and ')'.
        return HashCombiner.appendClosing(new StringBuilder("ZoomValue(zoomRatio=").append(this.zoomRatio).append(", minZoomRatio=").append(this.minZoomRatio).append(", maxZoomRatio="), this.maxZoomRatio, ')');
    }
}
