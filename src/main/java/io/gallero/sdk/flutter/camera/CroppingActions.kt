package io.gallero.sdk.flutter.camera

import android.graphics.PointF
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.image.ImageRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hands a method call of the cropping view's channel to its table of method names
 * (MethodCallHandler), which queues the action.
 */
class PolygonActionCallback(
    private val methodCall: MethodCall,
    private val view: GalleroCroppingPlatformView,
    private val result: MethodChannel.Result,
) {
    suspend fun run() = view.handleMethodCall(methodCall, result)
}

/** Sets the polygon to the whole image and answers success. */
internal suspend fun GalleroCroppingPlatformView.applyFullPolygon(action: PolygonAction) =
    runStep(FullPolygonApplier(this, action, null))

/** Rotates the image counter-clockwise on the main thread; answers success once the animation has ended. */
internal fun GalleroCroppingPlatformView.rotateCcw(action: PolygonAction) {
    launch(Dispatchers.Main) {
        rotateCCW()
        action.result.success("success")
    }
}

/** Rotates the image clockwise on the main thread; answers success once the animation has ended. */
internal fun GalleroCroppingPlatformView.rotateCw(action: PolygonAction) {
    launch(Dispatchers.Main) {
        rotateCW()
        action.result.success("success")
    }
}

/** Answers with the polygon and the rotation as JSON. */
internal suspend fun reportCroppingResult(
    action: PolygonAction,
    view: GalleroCroppingPlatformView,
    polygon: List<PointF>,
    rotation: Float,
) = runStep(CroppingResultReporter(action, view, polygon, rotation, null))

/** Answers with the image reference as JSON and releases it. */
internal suspend fun serializeImageRef(action: PolygonAction, imageRef: ImageRef) =
    runStep(ImageRefSerializer(action, imageRef, null))
