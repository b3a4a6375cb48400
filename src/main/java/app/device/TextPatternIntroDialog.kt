/*
 * Wraps the text pattern intro content in a LoadingDialog shown while showIntroDialog.value is
 * true, passing the same dismiss callback to the dialog's button and to the content.
 */
package app.device

import androidx.compose.runtime.Composable
import androidx.compose.runtime.a0_2
import components.LoadingDialog
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerIntroScreenConfiguration

@Composable
fun showIntroDialog(

    showIntroDialog: a0_2<Boolean>,
    config: TextPatternScannerIntroScreenConfiguration,
    onIntroDialogDismiss: () -> Unit
) {

    LoadingDialog(
        isVisible = showIntroDialog.value,
        containerColor = config.backgroundColor.colorOrPalette(),
        onButtonPress = onIntroDialogDismiss,
        content = {
            TextPatternIntroContent(config, onIntroDialogDismiss)
        }
    )
}
