package app.camera.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The top bar's CompositionLocals. The screens provide the bar's padding flags under the name
 * topBarTheme; the insets helpers read them as LocalTopBarConfiguration.
 */
object TopBarComposables {
    @JvmField
    val LocalTopBarConfiguration: ProvidableCompositionLocal<TopBarConfiguration2> =
        staticCompositionLocalOf { TopBarConfiguration2(true, true) }

    @JvmField
    val topBarTheme: ProvidableCompositionLocal<TopBarConfiguration2> = LocalTopBarConfiguration
}
