package app.camera.ui

import androidx.compose.runtime.MutableState
import androidx.core.graphics.Insets
import app.camera.autosnap.AutoSnapListener
import app.camera6.RecalculateListener

/**
 * Answers auto-snap queries and stores the insets reported by the finder recalculation,
 * both through the same [state].
 */
internal class InsetSnapState(
    private val state: MutableState<Any?>,
) : RecalculateListener, AutoSnapListener {

    /**
     * Auto-snapping is reported only while the shared state holds false, so the state must hold a
     * Boolean when this is called.
     */
    override fun onAutoSnapping(): Boolean = !(state.value as Boolean)

    override fun onRecalculate(calculatedInset: Insets) {
        state.value = calculatedInset
    }
}
