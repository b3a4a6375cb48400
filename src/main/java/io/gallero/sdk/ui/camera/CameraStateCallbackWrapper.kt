package io.gallero.sdk.ui.camera

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.camera6.PauseResumeListener

/**
 * Hands the lifecycle owner's resume and pause on to a camera state listener.
 */
class CameraStateCallbackWrapper(val stateCallback: PauseResumeListener) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = stateCallback.onResume()

    override fun onPause(owner: LifecycleOwner) = stateCallback.onPause()
}
