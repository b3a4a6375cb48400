// Stand-in for the shrunk holder (n3.c_2) of lifecycle-runtime-compose's LocalLifecycleOwner.
package n3

import androidx.compose.runtime.CompositionLocal
import androidx.lifecycle.compose.LocalLifecycleOwner

object c_2 {
    @JvmField val a: CompositionLocal<*> = LocalLifecycleOwner
}
