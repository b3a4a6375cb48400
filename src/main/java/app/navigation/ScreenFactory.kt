package app.navigation

import android.os.Bundle
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.ViewModelProvider

/** Makes the view-model factory of a flow screen, for the arguments that its route carried. */
fun interface ScreenFactory {
    fun createScreen(arguments: Bundle): ViewModelProvider.Factory
}

/** The flow's screen factory, which the flow's host provides to its screens. */
val LocalScreenFactory: ProvidableCompositionLocal<ScreenFactory> =
    staticCompositionLocalOf { error("No ScreenFactory was provided via LocalScreenFactory") }
