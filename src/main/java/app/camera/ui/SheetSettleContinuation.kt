/*
 * Launches settle with the release velocity in scope, so callers needn't suspend.
 */
package app.camera.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun AnchoredDragState<PanelState>.settleSheet(scope: CoroutineScope, velocity: Float) {
    scope.launch {
        settle(velocity)
    }
}
