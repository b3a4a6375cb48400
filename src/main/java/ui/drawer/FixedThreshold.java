/*
 * Float threshold offset with value equality.
 */
package ui.drawer;


public final class FixedThreshold {
    public final float offset;

    public FixedThreshold(float offset) {
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FixedThreshold) {
                FixedThreshold other = (FixedThreshold) obj;
                // Offsets are compared through j2.f_2.a instead of ==, while hashCode hashes the
                // raw float with Float.hashCode.
                if (!j2.f_2.a(this.offset, other.offset)) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.offset);
    }

    @Override
    public final String toString() {
        // The offset is formatted by wrapping it in j2.f_2 and using that object's toString.
        return "FixedThreshold(offset=" + new j2.f_2(this.offset).toString() + ")";
    }
}
