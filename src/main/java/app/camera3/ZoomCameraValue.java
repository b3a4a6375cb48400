/*
 * An immutable pair of a zoom factor and a flag that PhysicalZoomCoroutine checks before applying
 * a factor, with value equality over both fields.
 */
package app.camera3;

public final class ZoomCameraValue {
    public final float zoomFactor;
    public final boolean applyValue;

    public ZoomCameraValue(float zoomFactor, boolean applyValue) {
        this.zoomFactor = zoomFactor;
        this.applyValue = applyValue;
    }

    @Override
    public final boolean equals(Object o1) {
        boolean res = true;
        if (this == o1) return true;
        if (!(o1 instanceof ZoomCameraValue)) {
            return false;
        }
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.zoomFactor, ((ZoomCameraValue)o1).zoomFactor) != 0) {
            res = false;
        }
        if (this.applyValue != ((ZoomCameraValue)o1).applyValue) {
            res = false;
        }
        return res;
    }

    @Override
    public final int hashCode() {
        // For example, (0.0f, true) hashes to 1231 and (0.0f, false) to 1237, since
        // Float.hashCode(0.0f) is 0 and only Boolean.hashCode contributes.
        return Boolean.hashCode(this.applyValue) + Float.hashCode(this.zoomFactor) * 31;
    }

    @Override
    public final String toString() {
        return "ZoomCameraValue(zoomFactor=" + this.zoomFactor + ", applyValue=" + this.applyValue + ")";
    }
}
