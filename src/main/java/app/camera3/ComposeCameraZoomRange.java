/*
 * Mutable pair of float zoom bounds with value equality, used as an effect key by the scanner.
 */
package app.camera3;

public final class ComposeCameraZoomRange {

    /**
     * Both fields are public and mutable, so changing one after the instance is used as a key
     * changes its hash.
     */
    public float minZoomRatio;
    public float maxZoomRatio;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComposeCameraZoomRange)) {
            return false;
        }
        ComposeCameraZoomRange composeCameraZoomRange = (ComposeCameraZoomRange) obj;
        // Float.compare treats two NaN values as equal and 0.0f and -0.0f as different, unlike the
        // == operator.
        return Float.compare(this.minZoomRatio, composeCameraZoomRange.minZoomRatio) == 0 && Float.compare(this.maxZoomRatio, composeCameraZoomRange.maxZoomRatio) == 0;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(min) + hash(max), consistent with equals because both work from
        // the floats' bit patterns.
        return Float.hashCode(this.maxZoomRatio) + (Float.hashCode(this.minZoomRatio) * 31);
    }

    @Override
    public final String toString() {
        return "ComposeCameraZoomRange(minZoomRatio=" + this.minZoomRatio + ", maxZoomRatio=" + this.maxZoomRatio + ")";
    }
}
