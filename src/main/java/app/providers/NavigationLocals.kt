package app.providers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The navigation controller of the flow's screens, which the review screen provides to its pages. */
object NavigationLocals {
    @JvmField
    val localNavController: ProvidableCompositionLocal<z3.D_2> = staticCompositionLocalOf { error("No NavHostController provided") }
}
