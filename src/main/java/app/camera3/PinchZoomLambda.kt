/*
 * Forwards each pinch-zoom value unchanged to the view model's onPinchToZoom, as a plain function
 * object.
 */
package app.camera3

import kotlin.jvm.functions.Function1

class PinchZoomLambda(private val viewModel: CameraViewModel) : Function1<Float, Unit> {
    override fun invoke(zoom: Float) {
        viewModel.onPinchToZoom(zoom)
    }
}
