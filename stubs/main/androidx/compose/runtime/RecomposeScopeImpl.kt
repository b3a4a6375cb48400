// Stand-in for Compose runtime's RecomposeScopeImplKt (Compose for Android is not served).
@file:JvmName("RecomposeScopeImplKt")

package androidx.compose.runtime

/**
 * The changed flags for calling a scope again: a parameter that was "different" is now the "same" (the
 * scope already saw it); "uncertain" and "static" stay, so the same changed() calls happen again.
 */
fun updateChangedFlags(flags: Int): Int {
    var result = flags
    for (param in 0 until 10) {
        val shift = 1 + param * 3
        if ((flags shr shift) and 0b11 == 0b10) result = (result and (0b11 shl shift).inv()) or (0b01 shl shift)
    }
    return result
}
