/*
 * Draws the top bar's confirm text when the configuration makes it visible; a click saves the crop
 * except while the view model is processing.
 */
package app.cropping

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.localizedString

/** The cropping screen's confirm button in its top bar; it saves the crop unless work is running. */
@Composable
fun CroppingTopBarTitle(viewModel: CroppingViewModel) {
    val button = viewModel.configuration.topBarConfirmButton
    // Collecting as state recomposes the button whenever processing starts or ends, turning its
    // click on or off.
    val busy = viewModel.processingState.collectAsState().value as Boolean
    if (button.visible) {
        val description = button.accessibilityDescription.localizedString()
        Text(
            button.text.localizedString(),
            Modifier.semantics { contentDescription = description }.clickable(!busy) { viewModel.saveCrop() },
        )
    }
}
