/*
 * Supplies accessibility semantics for a camera control button as a function object over
 * SemanticsPropertyReceiver. Each call sets the label as content description, a fixed test tag per
 * kind, and a state description picked from the two given strings by reading the shared
 * MutableState at that moment.
 */
package app.camera.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTag
import app.ui.style.LayerPosition
import androidx.compose.ui.semantics.SemanticsPropertiesKt

class ControlButtonSemantics(
    val label: String,
    val state: MutableState<*>,
    val activeDescription: String,
    val inactiveDescription: String,
    val kind: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * The state is read on every invocation, so the description follows its latest value; the
     * flash branch expects a Boolean and the zoom branch a Number, and any other type makes the
     * cast throw.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // kind: 0 = camera switch, 1 = flash, anything else = zoom
        when (kind) {
            0 -> {
                semantics.contentDescription = label
                // Active only for the front layer position; any other value, null included, gives
                // the inactive description.
                semantics.stateDescription =
                    if (state.value == LayerPosition.FRONT) activeDescription else inactiveDescription
                semantics.testTag = "CAMERA_MODULE_BUTTON"
                SemanticsPropertiesKt.c(semantics, 0)
            }
            1 -> {
                semantics.contentDescription = label
                semantics.stateDescription =
                    if (state.value as Boolean) activeDescription else inactiveDescription
                semantics.testTag = "FLASH_BUTTON"
                SemanticsPropertiesKt.c(semantics, 0)
            }
            else -> {
                semantics.contentDescription = label
                semantics.stateDescription =
                    if ((state.value as Number).toFloat() > 1f) activeDescription else inactiveDescription
                semantics.testTag = "ZOOM_BUTTON"
                SemanticsPropertiesKt.c(semantics, 0)
            }
        }
    }
}
