/*
 * Builds a scaffold's content from a kind and two untyped arguments, and exposes it as a plain
 * function of the composer and the changed flags. The casts of the arguments run only when the
 * content is composed. So a wrong argument type, or a kind other than 2, fails during composition
 * and not at construction. PermissionContent stacks two texts and two buttons from the screen
 * configuration, and only the close button reaches back to the caller.
 */
package E9

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.StyledTextView
import app.ui.showButton
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.common.GalleroColor

/**
 * Content lambdas that the screens hand to their scaffolds, by kind. Kind 2 is the camera permission
 * screen's content: title, explanation, a button to the app's settings (where the permission is
 * granted) and the close button.
 */
class c_2(private val kind: Int, private val first: Any?, private val second: Any?) : Function2<Composer, Int, Unit> {

    /**
     * The lambda is created once per instance; composing it again re-runs the kind check and the
     * casts.
     */
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable () -> Unit = {
        when (kind) {
            2 -> PermissionContent(first as CameraPermissionScreen, second as () -> Unit)
            else -> throw IllegalArgumentException("content kind $kind")
        }
    }

    /**
     * The composable lambda is called in its two-argument shape, taking the composer and the
     * changed flags, the same way FinderSlot runs its contents.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}

@Composable
private fun PermissionContent(screen: CameraPermissionScreen, onClose: () -> Unit) {
    // The context is read during composition so that the settings click lambda can capture it.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        StyledTextView(background = BackgroundStyle(fillColor = GalleroColor("#00000000")), text = screen.enableCameraTitle)
        StyledTextView(background = BackgroundStyle(fillColor = GalleroColor("#00000000")), text = screen.enableCameraExplanation)
        // The URI has the "package" scheme and the context's package name, so the system opens
        // this app's details page. FLAG_ACTIVITY_NEW_TASK lets the start work even when the
        // context is not an Activity.
        showButton(config = screen.enableCameraButton, onClick = {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        })
        // Closing is left entirely to the caller's callback; this composable keeps no state.
        showButton(config = screen.closeButton, onClick = onClose)
    }
}
