// Stand-in for Compose UI's CompositionLocals under their obfuscated names (Compose for Android is not
// served): r0_2.h LocalDensity, r0_2.n LocalLayoutDirection, D0_2.a LocalInspectionMode.
package N1

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLayoutDirection

object r0_2 {
    @JvmField val h: CompositionLocal<*> = LocalDensity
    @JvmField val n: CompositionLocal<*> = LocalLayoutDirection
}

object D0_2 {
    @JvmField val a: CompositionLocal<*> = LocalInspectionMode
}

/** A shrunk effect holder whose disposal runs its [b] callback. */
class t0_2(@JvmField val b: () -> Unit)
