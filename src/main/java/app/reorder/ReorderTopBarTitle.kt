/*
 * Shows the confirm button's configured text as a clickable label with its configured
 * accessibility description, and composes nothing while the button is hidden.
 */
package app.reorder

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.localizedString

/** The reorder top bar's confirm button: stores the new page order (onDoneClicked). */
@Composable
fun ReorderTopBarTitle(viewModel: ReorderPagesViewModel) {
    val button = viewModel.configuration.topBarConfirmButton
    if (button.visible) {
        // Resolved during composition, then captured by the semantics lambda below.
        val description = button.accessibilityDescription.localizedString()
        // A tap runs onDoneClicked, which stores the order and then dismisses.
        Text(
            button.text.localizedString(),
            Modifier.semantics { contentDescription = description }.clickable { viewModel.onDoneClicked() },
        )
    }
}
