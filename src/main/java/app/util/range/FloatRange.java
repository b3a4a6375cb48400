/*
 * Closed float range start..end that counts as empty when start <= end is false, which includes
 * any NaN bound. equals and hashCode both treat every empty range as the same value.
 */
package app.util.range;

public final class FloatRange {
    public final float start;
    public final float end;

    public FloatRange(float start, float end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Both arguments are unboxed, so a null Float throws NullPointerException.
     */
    public static boolean lessOrEqual(Float first, Float second) {
        return first.floatValue() <= second.floatValue();
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof FloatRange) {
            FloatRange range = (FloatRange) other;
            // Two empty ranges are equal regardless of their bounds
            if (this.start <= this.end || range.start <= range.end) {
                // This check is reached only when at least one range is non-empty, and then both
                // bounds must match under ==. For example, 1..3 versus 3..1 gives false, while
                // 2..1 versus 5..0 skips the check and gives true.
                if (this.start != range.start || this.end != range.end) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (!(this.start <= this.end)) {
            // Returning -1 for every empty range keeps hashes consistent with equals, which treats
            // all empty ranges as equal.
            return -1;
        }
        return Float.hashCode(this.end) + Float.hashCode(this.start) * 31;
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.end;
    }
}
