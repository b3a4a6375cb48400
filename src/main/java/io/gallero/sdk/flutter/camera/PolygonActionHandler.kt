/*
 * Carries out each PolygonAction for the cropping view by reading the edit view's polygon and
 * rotation and replying through the action's MethodChannel.Result. Reset, rotations and polygon
 * reports run on the main dispatcher. Crop and new-page work runs in the caller's context, and
 * crop switches to main only to reply. Crop failures go both to the error callback and to Flutter
 * as a "ResultError".
 */
package io.gallero.sdk.flutter.camera

import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.process.ImageProcessor
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GalleroCroppingPlatformView.handlePolygonAction(action: PolygonAction) {
    // Results and view updates are delivered on the main thread
    when (action) {
        is PolygonAction.Detect -> {
            // No dispatcher switch here, and detectAndSetPolygon is handed the result to answer.
            detectAndSetPolygon(action.result)
        }

        is PolygonAction.Reset -> {
            withContext(Dispatchers.Main) { applyFullPolygon(action) }
        }

        is PolygonAction.RotateCCW -> {
            withContext(Dispatchers.Main) {
                rotateCcw(action)
            }
        }

        is PolygonAction.RotateCW -> {
            withContext(Dispatchers.Main) {
                rotateCw(action)
            }
        }

        is PolygonAction.GetPolygon -> {
            // Polygon and rotation are read in the calling context before the switch to main.
            val rotation = editPolygonImageView.rotation
            val polygon = editPolygonImageView.polygon
            withContext(Dispatchers.Main) {
                reportCroppingResult(action, this@handlePolygonAction, polygon, rotation)
            }
        }

        is PolygonAction.Crop -> {
            // The local copy lets the null check smart-cast, which is not possible directly on the
            // view's property.
            val documentImage = documentImage
            if (documentImage != null) {
                val rotation: ImageRotation = editPolygonImageView.rotation.toImageRotation()
                val polygon = editPolygonImageView.polygon
                // The crop comes before the rotation, so the polygon is applied to the image
                // before it is turned.
                val imageRef =
                    ImageProcessor(documentImage).crop(polygon).rotate(rotation).processedImageRef()
                if (imageRef != null) {
                    withContext(Dispatchers.Main) {
                        serializeImageRef(action, imageRef)
                    }
                } else {
                    invokeErrorCallback(SBWrapperError.ResultError("Failed to crop the image"))
                    withContext(Dispatchers.Main) {
                        action.result.error("ResultError", "Failed to crop the image", null)
                    }
                }
            } else {
                val error = SBWrapperError.ResultError("The document image is null")
                invokeErrorCallback(error)
                withContext(Dispatchers.Main) {
                    action.result.error("ResultError", "The document image is null", null)
                }
            }
        }

        is PolygonAction.NewPage -> {
            // The arguments must be a map in ImageRef JSON form, or the cast throws.
            val json = action.methodCall.arguments as HashMap<String, Any>
            val imageRef = ImageRef.CREATOR.fromJson(json)
            processPage(imageRef)
            // Success is sent after processPage returns, without switching to main.
            action.result.success("success")
        }
    }
}
