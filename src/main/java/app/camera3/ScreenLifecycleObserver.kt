package app.camera3

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that publishes the resumed and paused states to the screen state.
 */
class ScreenLifecycleObserver(
    private val screenHolder: CameraViewModel
) : DefaultLifecycleObserver {

    /**
     * Resume publishes ScreenResumed after the default handling and pause publishes ScreenPaused,
     * so the state follows the owner's lifecycle.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        (screenHolder.screenState as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = CameraScreenState.IDLE
    }

    override fun onPause(owner: LifecycleOwner) {
        (screenHolder.screenState as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = CameraScreenState.PAUSED
    }
}
