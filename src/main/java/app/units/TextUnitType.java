/*
 * Wraps a text unit type code, which is the unit's index shifted left 32 bits as in TextUnit;
 * describe names 0 as Unspecified, 1 << 32 as Sp, 2 << 32 as Em and any other code as Invalid.
 */
package app.units;

public final class TextUnitType {
    public final long value;

    public TextUnitType(long value) {
        this.value = value;
    }

    public static final boolean isSame(long l1, long l2) {
        return l1 == l2;
    }

    public static String describe(long l) {
        return isSame(l, 0L) ? "Unspecified" :
                isSame(l, 0x100000000L)     ? "Sp" :
                        isSame(l, 0x200000000L)     ? "Em" : "Invalid";
    }

    public final boolean equals(Object o) {
        return (o instanceof TextUnitType) && (value == ((TextUnitType) o).value);
    }

    public final int hashCode() {
        return Long.hashCode(value);
    }

    public final String toString() {
        return describe(value);
    }
}
