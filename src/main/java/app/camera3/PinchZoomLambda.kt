package app.camera3

import kotlin.jvm.functions.Function1

/**
 * Forwards the pinch zoom factor unchanged to onPinchToZoom.
 */
class PinchZoomLambda(private val v: CameraViewModel) : Function1<Float, Unit> {
    override fun invoke(zoom: Float) {
        v.onPinchToZoom(zoom)
    }
}
