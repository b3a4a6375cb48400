/*
 * Plays the owner's bleep sound in viewModelScope on the owner's dispatcher. Calls made while an
 * earlier sound job is still active are dropped, so sounds never overlap.
 */
package app.documentdata

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class LaunchJobAction(private val owner: DocumentDataExtractorViewModelImpl) {
    operator fun invoke() {
        val last = owner.suspendJob
        if (last != null && last.isActive) {
            return
        }

        owner.suspendJob = owner.viewModelScope.launch(
            context = owner.dispatcher,
            block = { owner.playBleepSound() }
        )
    }
}
