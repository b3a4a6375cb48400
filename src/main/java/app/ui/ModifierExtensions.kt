/*
 * Makes an element clickable with an empty action, enabled only when isEnabled is true.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.withEnabledState(isEnabled: Boolean): Modifier = this.composed {
    clickable(enabled = isEnabled) {
    }
}
