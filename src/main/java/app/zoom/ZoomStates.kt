package app.zoom

import androidx.compose.runtime.Composer
import app.review.ZoomableState
import app.review.ZoomableStateFactory

/** The zoom overlay's pan and zoom state. */
object ZoomStates {
    /** rememberSaveable(saver = ZoomableState.saver) of a state that starts unpanned at minScale. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun rememberZoomableState(minScale: Float, maxScale: Float, composer: Composer, changed: Int, defaults: Int): ZoomableState =
        k1.j_2.c(arrayOf(), ZoomableState.saver, ZoomableStateFactory(minScale, maxScale), composer, 0, 4) as ZoomableState
}
