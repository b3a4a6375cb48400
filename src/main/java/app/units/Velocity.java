/*
 * Packs a two-dimensional velocity into a long: the high 32 bits hold the raw bits of x and the
 * low 32 bits those of y. Static helpers decode, combine and print the packed value one component
 * at a time; instances wrap one for equals and hashCode.
 */
package app.units;

public final class Velocity {
    public final long packed;

    public Velocity(long packed) {
        this.packed = packed;
    }

    // flag bit 1 keeps the stored x, flag bit 2 keeps the stored y
    public static long pack(long packed, float x, float y, int flags) {
        // Example: flags 1 with stored x 1.5f and new y -2.0f keeps 1.5f and yields
        // 0x3FC00000C0000000.
        float newX = (flags & 0x1) != 0
                ? Float.intBitsToFloat((int) (packed >> 32))
                : x;
        float newY = (flags & 0x2) != 0
                ? Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL))
                : y;
        // The mask on y matters: -2.0f is 0xC0000000, a negative int, and without the mask its
        // sign extension would fill the high half holding x with ones.
        return ((long) Float.floatToRawIntBits(newX) & 0xFFFFFFFFL) << 32
                | (Float.floatToRawIntBits(newY) & 0xFFFFFFFFL);
    }

    public static final float getX(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final float getY(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
    }

    public static final long minus(long l1, long l2) {
        float x = Velocity.getX(l1) - Velocity.getX(l2);
        float y = Velocity.getY(l1) - Velocity.getY(l2);
        // Raw bits keep NaN payloads and signed zeros, and equals compares these bits, so
        // velocities with 0.0f and -0.0f in a component differ.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
    }

    public static final long plus(long l1, long l2) {
        float x = Velocity.getX(l2) + Velocity.getX(l1);
        float y = Velocity.getY(l2) + Velocity.getY(l1);
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
    }

    public static final long times(float scale, long packed) {
        float x = Velocity.getX(packed) * scale;
        float y = Velocity.getY(packed) * scale;
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
    }

    public static String describe(long packed) {
        return "(" + getX(packed) + ", " + getY(packed) + ") px/sec";
    }

    public final boolean equals(Object o) {
        return (o instanceof Velocity) && (packed == ((Velocity) o).packed);
    }

    public final int hashCode() {
        return Long.hashCode(packed);
    }

    public final String toString() {
        return describe(packed);
    }
}
