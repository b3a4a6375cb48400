package app.camera.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import app.ui.SystemBarEffects
import app.ui.style.ThemeMode
import app.ui.style.TopBarMode
import io.gallero.sdk.ui_v2.common.TopBarConfiguration
import scaffold.ScaffoldSlot
import topbar.TopBarActions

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

    /**
     * A screen's top bar as the screens call it, the composer passed in: the status bar icons
     * go dark for a DARK status bar mode, and unless the bar's mode is HIDDEN the bar shows its cancel
     * button, title and the screen's actions (a RowScope lambda, or none) on its background colour.
     * style and theme are not read (callers pass null); enabled takes its default, true, when its
     * bit (0x10) is set in the defaults mask.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun TopBar(
        topBar: TopBarConfiguration, style: Any?, onCancel: () -> Unit, theme: Any?, enabled: Boolean,
        actions: ComposableLambda?, composer: Composer, changed: Int, defaults: Int,
    ) {
        val call: @Composable () -> Unit = {
            SystemBarEffects.StyledLabel(
                statusBarDarkIcons = topBar.statusBarMode == ThemeMode.DARK,
                drawBehindStatus = topBar.statusBarMode != ThemeMode.HIDDEN,
            ) {
                if (topBar.mode != TopBarMode.HIDDEN) {
                    TopBarActions(
                        topBar.cancelButton, topBar.backgroundColor, topBar.title, onCancel, null,
                        ScaffoldSlot.CANCEL_ICON, Modifier, Modifier.fillMaxWidth(), enabled || defaults and 0x10 != 0,
                        actions as Function3<Any?, Any?, Any?, Any?>?,
                    )
                }
            }
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }
}
