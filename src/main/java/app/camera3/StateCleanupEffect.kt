package app.camera3

import android.widget.FrameLayout
import androidx.compose.runtime.H_2
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/** The camera content's disposable effect: when it leaves the composition the camera view stops its preview. */
class StateCleanupEffect(private val cameraViewState: MutableState<FrameLayout?>, private val kind: Int) :
    (DisposableEffectScope) -> H_2 {
    override fun invoke(scope: DisposableEffectScope): H_2 =
        PreviewDisposableEffect(cameraViewState as androidx.compose.runtime.a0_2<*>, 0)
}
