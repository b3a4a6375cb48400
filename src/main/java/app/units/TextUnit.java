/*
 * Packs a text size into a long: the low 32 bits hold a float's raw bits and bits 32 to 39 hold an
 * index into unitTypes, where 0, 1 and 2 give the unspecified, sp and em type codes. typeOf,
 * getValue and describe decode the long; instances wrap one for equals, hashCode and toString.
 */
package app.units;

import app.scan.ui.DpValues;

public final class TextUnit {
    public static final TextUnitType[] unitTypes = {
            new TextUnitType(0),
            new TextUnitType(0x100000000L),
            new TextUnitType(0x200000000L)
    };
    public static final long UNSPECIFIED = DpValues.pack(Float.NaN, 0L);
    public final long packed;

    public TextUnit(long packed) {
        this.packed = packed;
    }

    public static final boolean isSame(long l1, long l2) {
        return l1 == l2;
    }

    public static final long typeOf(long l) {
        // the index of the unit type is stored in bits 32..39
        return unitTypes[(int)((l & 0xFF00000000L) >>> 32)].value;
    }

    public static final float getValue(long l) {
        return Float.intBitsToFloat((int)(l & 0xFFFFFFFFL));
    }

    /**
     * Example: 0x141800000 has index 1 and value bits 0x41800000, which is 16.0f, so it reads as
     * 16.0.sp; an index of 3 or more throws ArrayIndexOutOfBoundsException in typeOf.
     */
    public static String describe(long l) {
        long type = typeOf(l);
        return TextUnitType.isSame(type, 0L)    ? "Unspecified" :
                TextUnitType.isSame(type, 0x100000000L)            ? getValue(l) + ".sp" :
                        TextUnitType.isSame(type, 0x200000000L)            ? getValue(l) + ".em" : "Invalid";
    }

    public final boolean equals(Object o) {
        return (o instanceof TextUnit) && (packed == ((TextUnit) o).packed);
    }

    public final int hashCode() {
        return Long.hashCode(packed);
    }

    public final String toString() {
        return describe(packed);
    }
}
