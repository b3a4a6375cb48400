package app.zalrorel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.y_2
import app.camera.ui.TopBarComposables
import app.camera.ui.TopBarConfiguration2
import io.gallero.sdk.ui_v2.document.CroppingActivity
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration

/**
 * The cropping activity's content. Kind 0 runs the activity's content with the configuration; any
 * other kind provides the top bar theme around a kind-0 copy.
 */
class CroppingScreen(
    val activity: CroppingActivity,
    val configuration: CroppingConfiguration?,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 0) {
            activity.content.invoke(configuration, composer, 0)
        } else {
            y_2.a(TopBarComposables.topBarTheme provides TopBarConfiguration2(true, true), CroppingScreen(activity, configuration, 0), composer, 56)
        }
    }
}
