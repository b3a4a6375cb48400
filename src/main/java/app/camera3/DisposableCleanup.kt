/*
 * Runs one of several dispose actions, chosen by kind, against an untyped target that each branch
 * casts to the type it needs. The camera branches pause the screen state, clear the finder math on
 * whichever camera view type is found, and drop the keep-screen-on flag. Other branches clear
 * references, or dismiss dialogs and popups. A target of the wrong type fails at its cast.
 */
package app.camera3

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import app.camera.ui.CameraViewLookup
import app.zalrorel.DocumentScanViewModel
import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView
import java.lang.ref.WeakReference

/**
 * Disposable effect result; [kind] selects the cleanup that is run for [target].
 */
class DisposableCleanup(
    private val kind: Int,
    private val target: Any?
) : DisposableEffectResult {

    override fun dispose() {
        when (kind) {
            0 -> {
                // Marks the screen PAUSED when the effect leaves composition, the same value
                // ScreenLifecycleObserver sets on pause.
                val screenState = (target as CameraViewModel).screenState
                (screenState as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value = CameraScreenState.PAUSED
            }
            1 -> {
                // The lookup may return null, in which case nothing is cleared; either camera view
                // type has its finder math set to null.
                val view = CameraViewLookup.findCameraView(target as View)
                if (view != null) {
                    if (view is GalleroCameraXView) {
                        view.setFinderCoreMath(null)
                    }
                    if (view is GalleroMockCameraView) {
                        view.finderCoreMath = null
                    }
                }
            }
            2 -> (target as N1.t0_2).b.invoke()
            3 -> {
                val window = (target as Activity).window
                // A null window is skipped.
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
            4 -> (target as V0.I_2).m()
            5 -> {
                val dialog = target as Z0.w_2
                dialog.dismiss()
                dialog.v.e()
            }
            6 -> {
                // The view model gets a new empty WeakReference rather than null.
                val reference = WeakReference<View?>(null)
                val viewModel = target as DocumentScanViewModel
                viewModel.viewReference = reference
            }
            7 -> (target as androidx.compose.foundation.lazy.layout.E_2).d = null
            8 -> (target as androidx.compose.foundation.lazy.layout.V_2).c = null
            9 -> {
                val state = target as androidx.compose.foundation.lazy.layout.Q
                // The count is read once before the loop, so state.b() runs exactly that many
                // times, and not at all for zero.
                val count = state.d.intValue
                for (i in 0 until count) {
                    state.b()
                }
            }
            10 -> {
                val launcher = (target as e.a_2).a
                    ?: throw IllegalStateException("Launcher has not been initialized")
                launcher.b()
            }
            11 -> (target as i5.a_2).d = null
            12 -> {
                val dialog = target as n2.s_2
                dialog.dismiss()
                dialog.v.e()
            }
            else -> {
                val popup = target as n2.u_2
                popup.e()
                androidx.lifecycle.U_2.k(popup, null)
                popup.E.removeViewImmediate(popup)
            }
        }
    }
}
