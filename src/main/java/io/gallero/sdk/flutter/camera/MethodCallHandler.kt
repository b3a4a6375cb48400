/*
 * Routes Flutter method-channel calls for the cropping view. Most calls wrap their reply handle in
 * a PolygonAction and emit it on the actions flow, so the action's handler sends the reply later.
 * dispose answers at once.
 */
package io.gallero.sdk.flutter.camera

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

@Suppress("CyclomaticComplexMethod")
internal suspend fun GalleroCroppingPlatformView.handleMethodCall(
    call: MethodCall,
    result: MethodChannel.Result
) {
    // Method names with no branch get notImplemented.
    when (call.method) {
        "detect" -> actions.emit(PolygonAction.Detect(result))
        "rotateCCW" -> actions.emit(PolygonAction.RotateCCW(result))
        "rotateCW" -> actions.emit(PolygonAction.RotateCW(result))
        "crop" -> actions.emit(PolygonAction.Crop(result))
        "reset" -> actions.emit(PolygonAction.Reset(result))
        "setNewPage" -> actions.emit(PolygonAction.NewPage(call, result))
        "getPolygon" -> actions.emit(PolygonAction.GetPolygon(result))
        "dispose" -> {
            dispose()
            // The reply is sent only after dispose() has returned.
            result.success("success")
        }

        else -> result.notImplemented()
    }
}
