// Stand-in for androidx.activity's back-handler effect state under the names the code gives it
// (androidx.activity is not served for Android): plain. BackHandlerState holds the back callback and the
// predictive back handler, BackNavigationState is switched on its own, and BackEffectResult is the
// effect's DisposableEffectResult (kind 0 for a BackHandlerState, 1 for a BackNavigationState).
package app.navigation.back

import androidx.compose.runtime.DisposableEffectResult
import app.compose.effect.EffectScope
import app.navigation.callback.NavigationBackCallback
import app.navigation.progress.PredictiveBackHandler

class BackHandlerState(
    @JvmField val callback: NavigationBackCallback,
    @JvmField val progressHandler: PredictiveBackHandler,
)

class BackNavigationState(@JvmField var enabled: Boolean) {
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}

class BackEffectResult(@JvmField val scope: EffectScope, @JvmField val state: Any?, @JvmField val kind: Int) :
    DisposableEffectResult {
    // The effect only sets enabled values; the next effect sets them again, so there is nothing to undo.
    override fun dispose() {}
}
