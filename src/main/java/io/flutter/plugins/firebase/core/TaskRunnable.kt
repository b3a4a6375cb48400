/*
 * Packs one of many deferred actions into a Runnable: the numeric kind picks a branch in run, and
 * three untyped slots carry that branch's arguments, which are cast back to the types the branch
 * expects. The actions cover Firebase plugin calls, WebView client callbacks, barcode and polygon
 * UI updates, camera preview frame processing, video recorder and encoder state changes, audio
 * stream setup, SurfaceView surface requests, and barcode detection or parsing with results sent
 * back on the main thread. Each kind must be paired with arguments of matching types in matching
 * slots, because a mismatch only surfaces as a ClassCastException when run executes. The two
 * secondary constructors fix the kind and the slot order for two of the branches.
 */
package io.flutter.plugins.firebase.core

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import app.quirks.QuirkRegistry
import app.tasks.TaskSource
import audio.AudioInput
import audio.AudioStreamCallback
import audio.AudioStreamHolder
import audio.RecordingConfigCallback
import audiocompat.AudioRecordCompat
import builders.ConfigBuilder
import callbacks.DispatchCallback
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import app.camera6.DefaultCameraHost
import app.camera6.CameraView as FocusCameraView
import app.camera6.FrameProcessTask
import app.camera6.PreviewFrameHandler
import app.camera6.PreviewMode
import checks.Conditions
import com.google.common.util.concurrent.ListenableFuture
import concurrent.FutureAdapter
import concurrent.Threads
import config.RemoteConfigHolder
import encoder.CodecEncoder
import encoder.EncodeFailure
import encoder.EncoderCallback
import encoder.EncoderCallbackHandle
import encoder.EncoderCallbackTask
import encoder.EncoderConfig
import encoder.EncoderDataSpace
import encoder.EncoderStateObservable
import encoder.SurfaceEncoderInput
import encoderconfig.ProfileEncoderConfigSupplier
import executors.SerialExecutor
import futures.CompletedFuture
import futures.FutureCallbacks
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.firebase.performance.FlutterFirebasePerformancePlugin
import io.flutter.plugins.firebase.performance.HttpMetricOptions
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import io.gallero.sdk.barcode.BarcodeDocumentParser
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.ui.BarcodeScanAndCountView
import io.gallero.sdk.barcode.ui.InitCameraPictureCallback
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.PolygonView
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui.camera.TakePictureAutoFocusListener
import io.gallero.sdk.ui.camera.j_2
import io.gallero.sdk.ui.camera.util.CameraImageUtils
import io.gallero.sdk.ui.camera.util.PreviewImageUtil
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.barcode.operations.detection.SBDetectBarcodesOnImageArguments
import io.gallero.sdk_wrapper.barcode.operations.parsing.SBBarcodeDocumentParserArgs
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import logging.CameraLog
import mimeinfo.DefaultEncoderConfigSupplier
import mimeinfo.MimeInfoResolver
import observable.InputTimebase
import observable.StateObserver
import observable.StateUpdateObservable
import observable.UpdateObservable
import preview.SurfaceViewPreview
import app.util.range.IntRangeFactory
import recording.EncoderSession
import recording.RecorderSurfaceHandler
import recording.RecordingMediaSpec
import recording.SessionFutureResolver
import recording.SurfaceUpdateObserver
import recording.VideoRecorder
import results.ResultCallback
import states.StateNames
import surface.EnumOrdinals
import surface.SurfaceRequestInfo

/**
 * Runnable that performs one of several deferred actions, selected by [kind], on the
 * three stored arguments.
 */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val targetClass: Any?,
    @JvmField val taskSource: Any?,
    @JvmField val callSource: Any?
) : Runnable {

    /**
     * Builds the kind 2 action, storing the config holder in the second slot and the completion
     * source in the third. This is the order in which the kind 2 branch casts them back, even
     * though the parameters arrive the other way round.
     */
    constructor(
        plugin: FlutterFirebaseCrashlyticsPlugin,
        completionSource: TaskSource,
        configHolder: RemoteConfigHolder
    ) : this(2, plugin, configHolder, completionSource)

    /**
     * Builds the kind 18 action, storing the message in the second slot and the cause in the
     * third, so run can wrap them into an EncodeFailure for the callback.
     */
    constructor(
        callback: EncoderCallback,
        code: Int,
        message: String,
        cause: Throwable
    ) : this(18, callback, message, cause)

    /**
     * Casts to Map<String, Any>, List<*> and (Any?) -> Unit can only check the raw type at
     * runtime. Wrong element or parameter types pass here and fail only where the values are later
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Dispatches on kind and casts each slot to the types its branch needs, so a wrong slot
        // fails here rather than at construction. Any kind outside 0 to 23 falls through to the
        // barcode document parsing branch at the end.
        when (kind) {
            0 -> {
                // In kind 0 the completion source sits in the third slot and the config holder in
                // the second, the same layout kind 2 uses.
                val completionSource = callSource as TaskSource
                FlutterFirebaseCorePlugin.n(targetClass as FlutterFirebaseCorePlugin, taskSource as RemoteConfigHolder, completionSource)
            }
            1 -> {
                // The map is cast unchecked, so a map with other key or value types is only caught
                // where FlutterFirebaseCrashlyticsPlugin.d reads it.
                val completionSource = callSource as TaskSource
                FlutterFirebaseCrashlyticsPlugin.d(targetClass as FlutterFirebaseCrashlyticsPlugin, taskSource as Map<String, Any>, completionSource)
            }
            2 -> {
                val completionSource = callSource as TaskSource
                FlutterFirebaseCrashlyticsPlugin.a(targetClass as FlutterFirebaseCrashlyticsPlugin, completionSource, taskSource as RemoteConfigHolder)
            }
            3 -> {
                val completionSource = callSource as TaskSource
                FlutterFirebaseMessagingPlugin.p(targetClass as FlutterFirebaseMessagingPlugin, taskSource as Map<String, Any>, completionSource)
            }
            4 -> {
                // In kinds 4 and 5 the plugin sits in the third slot, and the callback in the
                // second is cast unchecked to a one-argument function returning Unit.
                val plugin = callSource as FlutterFirebasePerformancePlugin
                FlutterFirebasePerformancePlugin.g(targetClass as String, taskSource as (Any?) -> Unit, plugin)
            }
            5 -> {
                val plugin = callSource as FlutterFirebasePerformancePlugin
                FlutterFirebasePerformancePlugin.d(targetClass as HttpMetricOptions, taskSource as (Any?) -> Unit, plugin)
            }
            // Both WebView branches forward the client, the WebView and the request in slot order;
            // they differ only in the request type, which is a WebResourceRequest here and a
            // ClientCertRequest in kind 7.
            6 -> WebViewClientProxyApi.WebViewClientImpl.e(
                targetClass as WebViewClientProxyApi.WebViewClientImpl,
                taskSource as WebView,
                callSource as WebResourceRequest
            )
            7 -> WebViewClientProxyApi.WebViewClientImpl.s(
                targetClass as WebViewClientProxyApi.WebViewClientImpl,
                taskSource as WebView,
                callSource as ClientCertRequest
            )
            8 -> {
                val captureInfo = callSource as CaptureInfo
                InitCameraPictureCallback.forwardPictureTaken(targetClass as BarcodeScanAndCountView, taskSource as ImageRef, captureInfo)
            }
            // Both list casts are unchecked, so element types are not verified before
            // EditPolygonImageView.d receives them.
            9 -> EditPolygonImageView.d(targetClass as EditPolygonImageView, taskSource as List<*>, callSource as List<*>)
            10 -> {
                val detectionResult = taskSource as DocumentDetectionResult
                val frame = callSource as CameraFrame
                PolygonView.lao(targetClass as PolygonView, detectionResult, frame)
            }
            11 -> {
                val reference = taskSource as Ref.ObjectRef<*>
                val cameraView = callSource as GalleroCameraXView
                // Kinds 11 and 12 both call GalleroCameraXView.buo with the future first but fill
                // the other slots differently: 11 passes an ObjectRef and then the view, 12 passes
                // the view and then an autofocus listener.
                GalleroCameraXView.buo(targetClass as ListenableFuture<*>, reference, cameraView)
            }
            12 -> {
                val cameraView = taskSource as GalleroCameraXView
                GalleroCameraXView.buo(targetClass as ListenableFuture<*>, cameraView, callSource as TakePictureAutoFocusListener)
            }
            // Handles one NV21 preview frame. It works out the rotation, the normalized part of
            // the frame that the preview view shows, and optionally the finder overlay's rectangle
            // in frame pixels. It then mirrors front camera frames, hands the result to every
            // frame processor on the handler's executor, and finally returns the buffer to the
            // camera.
            13 -> {
                // One flag per frame, starting false, shared by every FrameProcessTask created
                // below and by each submitFrame call for this frame.
                val exclusiveLock = AtomicBoolean(false)
                val frameHandler = targetClass as PreviewFrameHandler
                // These preview dimensions are read once and passed unchanged to every processor
                // task; the mirroring step reads them again from the handler.
                val previewWidth = frameHandler.previewWidth
                val previewHeight = frameHandler.previewHeight
                val cameraInfo = Camera.CameraInfo()
                val cameraView = frameHandler.cameraView
                // Camera.getCameraInfo fills cameraInfo for the id the host resolves; only its
                // facing field is used, and only for the rotation.
                Camera.getCameraInfo((cameraView.cameraHost as DefaultCameraHost).findCameraId(), cameraInfo)
                val facing = cameraInfo.facing
                val previewView = taskSource as FocusCameraView
                // Front camera frames in landscape are turned by an extra half rotation.
                val rotation = if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT && cameraView.displayOrientation % 180 != 0) {
                    (previewView.displayOrientation + 180) % 360
                } else {
                    previewView.displayOrientation
                }
                // Defaults to the whole frame and stays that way when camera parameters are
                // missing or the scale mode is FIT_IN.
                var bounds = RectF(0f, 0f, 1f, 1f)
                val parameters = previewView.cameraParameters
                val frameBytes = callSource as ByteArray
                // Stays null when there are no parameters or no usable finder view; it is set to
                // pixel coordinates only once finder bounds exist.
                val finderRect: Rect?
                if (parameters != null) {
                    val previewSize = parameters.previewSize
                    // Size of the preview frame after rotation.
                    val frameWidth: Int
                    val frameHeight: Int
                    // For rotations other than 0 and 180 the rotated frame is portrait, so a
                    // 1280x720 preview size gives frameWidth 720 and frameHeight 1280. At 0 or 180
                    // it stays 1280x720. Taking the min and max makes the result independent of
                    // which side the camera reports first.
                    if (rotation != 0 && rotation != 180) {
                        frameWidth = if (previewSize.width > previewSize.height) previewSize.height else previewSize.width
                        frameHeight = if (previewSize.width <= previewSize.height) previewSize.height else previewSize.width
                    } else {
                        frameWidth = if (previewSize.width < previewSize.height) previewSize.height else previewSize.width
                        frameHeight = if (previewSize.width >= previewSize.height) previewSize.height else previewSize.width
                    }
                    // The host's scaleMode drives both the finder scaling and the visible bounds
                    // calculation below.
                    val cameraHost = previewView.cameraHost as DefaultCameraHost
                    val scaleMode = cameraHost.scaleMode

                    // If a view with finder overlay layout is available, use the bounds of this view.
                    var finderBounds: RectF? = null
                    // The overlay is looked up through the preview view's grandparent, so it is
                    // found only when the preview sits two levels below that container, the finder
                    // id is set and the overlay is visible; otherwise finderBounds stays null.
                    if (previewView.parent != null && previewView.parent.parent != null) {
                        val container = previewView.parent.parent as? ViewGroup
                        if (container != null) {
                            val finderViewId = previewView.finderViewId
                            if (finderViewId != View.NO_ID) {
                                val finderOverlayView = container.findViewById<View>(finderViewId)
                                if (finderOverlayView != null && finderOverlayView.visibility == View.VISIBLE) {
                                    // The container's measured size, not the preview view's, is
                                    // the area the frame is scaled into for the finder
                                    // calculation.
                                    val finderContainerWidth = container.measuredWidth
                                    val finderContainerHeight = container.measuredHeight

                                    // Extract the bounds of the finder overlay view:
                                    val finderRectInContainerCoordinates = Rect()
                                    finderOverlayView.getDrawingRect(finderRectInContainerCoordinates)
                                    // offsetDescendantRectToMyCoords moves the overlay's drawing
                                    // rect into the container's coordinate space, and every finder
                                    // coordinate that follows is in that space.
                                    container.offsetDescendantRectToMyCoords(finderOverlayView, finderRectInContainerCoordinates)

                                    // Plain padding is the default inset. A FinderOverlayView
                                    // supplies its overlay paddings instead, and the rect shrinks
                                    // inward by those four values.
                                    var overlayCutoutLeft = finderOverlayView.paddingLeft
                                    var overlayCutoutTop = finderOverlayView.paddingTop
                                    var overlayCutoutRight = finderOverlayView.paddingRight
                                    var overlayCutoutBottom = finderOverlayView.paddingBottom
                                    if (finderOverlayView is FinderOverlayView) {
                                        overlayCutoutLeft = finderOverlayView.overlayLeftPadding
                                        overlayCutoutRight = finderOverlayView.overlayRightPadding
                                        overlayCutoutTop = finderOverlayView.overlayTopPadding
                                        overlayCutoutBottom = finderOverlayView.overlayBottomPadding
                                    }
                                    val finderRectInPreviewViewCoordinates = Rect(
                                        finderRectInContainerCoordinates.left + overlayCutoutLeft,
                                        finderRectInContainerCoordinates.top + overlayCutoutTop,
                                        finderRectInContainerCoordinates.right - overlayCutoutRight,
                                        finderRectInContainerCoordinates.bottom - overlayCutoutBottom
                                    )

                                    // Extract rotated size of the scaled preview frame (may be larger than preview view bounds):
                                    val frameHeightValue = frameHeight.toDouble()
                                    val ratioHeight = finderContainerHeight / frameHeightValue
                                    val frameWidthValue = frameWidth.toDouble()
                                    val ratioWidth = finderContainerWidth / frameWidthValue
                                    val scaledPreviewWidth: Int
                                    val scaledPreviewHeight: Int
                                    // With FILL_IN the larger ratio wins, so the frame covers the
                                    // container; any other mode uses the smaller ratio, so the
                                    // frame fits inside. Example: a 1080x2000 container and a
                                    // 720x1280 frame give ratioHeight 1.5625 and ratioWidth 1.5.
                                    // FILL_IN scales the frame to 1125x2000, while any other mode
                                    // scales it to 1080x1920.
                                    if (if (scaleMode == PreviewMode.FILL_IN) !(ratioHeight > ratioWidth) else ratioHeight > ratioWidth) {
                                        scaledPreviewHeight = (frameHeightValue * ratioWidth).toInt()
                                        scaledPreviewWidth = finderContainerWidth
                                    } else {
                                        scaledPreviewWidth = (frameWidthValue * ratioHeight).toInt()
                                        scaledPreviewHeight = finderContainerHeight
                                    }

                                    // Calculate offsets of above scaled preview frame to preview view bounds:
                                    val offsetX = (scaledPreviewWidth - finderContainerWidth) / 2
                                    // The offsets are half the overflow: positive when the scaled
                                    // frame is larger than the container and negative when it is
                                    // smaller. In the example, 1125x2000 gives offsetX 22 after
                                    // integer division and offsetY 0, while 1080x1920 gives
                                    // offsetX 0 and offsetY -40.
                                    val offsetY = (scaledPreviewHeight - finderContainerHeight) / 2

                                    // Calculate normalized bounds of finder view inside preview frame:
                                    val top = IntRangeFactory.clamp((finderRectInPreviewViewCoordinates.top + offsetY) / scaledPreviewHeight.toFloat(), 0f, 1f)
                                    // Each edge is shifted by the offset, divided by the scaled
                                    // size and clamped into 0 to 1. With offsetX 22 and a scaled
                                    // width of 1125, a finder left edge at 100 maps to about
                                    // 0.108. Edges that fall outside the frame end up on its
                                    // border.
                                    val left = IntRangeFactory.clamp((finderRectInPreviewViewCoordinates.left + offsetX) / scaledPreviewWidth.toFloat(), 0f, 1f)
                                    val bottom = IntRangeFactory.clamp((offsetY + finderRectInPreviewViewCoordinates.bottom) / scaledPreviewHeight.toFloat(), 0f, 1f)
                                    val right = IntRangeFactory.clamp((offsetX + finderRectInPreviewViewCoordinates.right) / scaledPreviewWidth.toFloat(), 0f, 1f)
                                    finderBounds = RectF(left, top, right, bottom)
                                }
                            }
                        }
                    }

                    // FIT_IN shows the whole frame, so the visible part is the full unit
                    // rectangle. The other branch always scales by the larger ratio, which crops
                    // the frame to the view.
                    if (scaleMode == PreviewMode.FIT_IN) {
                        bounds = RectF(0f, 0f, 1f, 1f)
                    } else {
                        val previewViewWidth = previewView.measuredWidth
                        val previewViewHeight = previewView.measuredHeight

                        // Extract rotated size of the scaled preview frame (may be larger than preview view bounds):
                        val frameHeightValue = frameHeight.toDouble()
                        val ratioHeight = previewViewHeight / frameHeightValue
                        val frameWidthValue = frameWidth.toDouble()
                        val ratioWidth = previewViewWidth / frameWidthValue
                        val scaledPreviewWidth: Int
                        val scaledPreviewHeight: Int
                        // Example: a 1080x2000 view and a 720x1280 frame give ratios 1.5625 and
                        // 1.5, so the frame scales by height to 1125x2000 and overflows by 45
                        // pixels horizontally.
                        if (ratioHeight > ratioWidth) {
                            scaledPreviewWidth = (frameWidthValue * ratioHeight).toInt()
                            scaledPreviewHeight = previewViewHeight
                        } else {
                            scaledPreviewHeight = (frameHeightValue * ratioWidth).toInt()
                            scaledPreviewWidth = previewViewWidth
                        }

                        // Calculate offsets of above scaled preview frame to preview view bounds:
                        val offsetX = (scaledPreviewWidth - previewViewWidth) / 2
                        val offsetY = (scaledPreviewHeight - previewViewHeight) / 2

                        // Calculate normalized bounds of preview view inside preview frame:
                        val top = IntRangeFactory.clamp(offsetY / scaledPreviewHeight.toFloat(), 0f, 1f)
                        // The visible part runs from the offset to the scaled size minus the
                        // offset. In the example that is 22/1125, about 0.0196, to 1103/1125,
                        // about 0.980, horizontally, and 0 to 1 vertically.
                        val left = IntRangeFactory.clamp(offsetX / scaledPreviewWidth.toFloat(), 0f, 1f)
                        val bottom = IntRangeFactory.clamp((scaledPreviewHeight - offsetY) / scaledPreviewHeight.toFloat(), 0f, 1f)
                        val right = IntRangeFactory.clamp((scaledPreviewWidth - offsetX) / scaledPreviewWidth.toFloat(), 0f, 1f)
                        bounds = RectF(left, top, right, bottom)
                    }

                    // Calculate absolute bounds of finder view inside preview frame:
                    if (finderBounds != null) {
                        // Converts the normalized finder bounds to pixels of the rotated frame,
                        // truncating each edge; a left of 0.108 on a 720 wide frame becomes 77.
                        val frameWidthFloat = frameWidth.toFloat()
                        val frameHeightFloat = frameHeight.toFloat()
                        val absoluteFinderRect = Rect(
                            (finderBounds.left * frameWidthFloat).toInt(),
                            (finderBounds.top * frameHeightFloat).toInt(),
                            (frameWidthFloat * finderBounds.right).toInt(),
                            (frameHeightFloat * finderBounds.bottom).toInt()
                        )
                        finderRect = absoluteFinderRect

                        // Check that the calculated finder rect is contained inside the rotated preview frame:
                        if (absoluteFinderRect.left < 0 || absoluteFinderRect.left > frameWidth || absoluteFinderRect.top < 0 || absoluteFinderRect.top > frameHeight || absoluteFinderRect.right < 0 || absoluteFinderRect.right > frameWidth || absoluteFinderRect.bottom < 0 || absoluteFinderRect.bottom > frameHeight || absoluteFinderRect.width() <= 0 || absoluteFinderRect.height() <= 0) {
                            // Reached when any edge lies outside the rotated frame or the rect is
                            // empty. For example, a finder lying wholly outside the frame clamps
                            // both edges to the same value and gets zero width. The frame then
                            // goes back to the camera without reaching any processor, and
                            // currentFinderRectF is not updated.
                            previewView.logger.e("Camera", "Finder overlay layout does not fit to the Camera preview frame.")

                            // Submit the new frame to the camera so we get future callbacks for onPreviewFrame:
                            frameHandler.submitFrame(frameBytes, exclusiveLock)
                            // This return skips the mirroring and processor dispatch below, so the
                            // submitFrame call just above is the only hand-back of the buffer on
                            // this path.
                            return
                        }

                        // The corners are stored clockwise from the top left, in normalized 0 to 1
                        // coordinates of the rotated frame rather than in pixels.
                        cameraHost.currentFinderRectF = listOf(
                            PointF(finderBounds.left, finderBounds.top),
                            PointF(finderBounds.right, finderBounds.top),
                            PointF(finderBounds.right, finderBounds.bottom),
                            PointF(finderBounds.left, finderBounds.bottom)
                        )
                    } else {
                        // Overwrites any polygon stored for an earlier frame when no finder was
                        // found for this one.
                        cameraHost.currentFinderRectF = emptyList()
                        finderRect = null
                    }
                } else {
                    // Without camera parameters no finder rect is computed, bounds stays the full
                    // unit rectangle, and currentFinderRectF keeps whatever value it had.
                    finderRect = null
                }

                // Front camera frames are mirrored before they are handed to the frame processors.
                val facingHost = previewView.cameraHost as DefaultCameraHost
                // This check reads the host's facing setting, while the rotation above was based
                // on Camera.CameraInfo for the resolved camera id.
                val frameData = if (facingHost.facing == CameraFacing.FRONT) {
                    // Decodes the NV21 bytes into a bitmap of the handler's unrotated preview
                    // width and height.
                    val originalPreviewFrame = PreviewImageUtil.convertNV21ToBitmap(
                        frameBytes, frameHandler.previewWidth, frameHandler.previewHeight, 0
                    )
                    val matrix = Matrix()
                    // When the camera view's display orientation is neither 0 nor 180, the frame
                    // is flipped along its y axis; otherwise it is flipped along its x axis.
                    if (cameraView.displayOrientation != 0 && cameraView.displayOrientation != 180) {
                        matrix.preScale(1f, -1f)
                    } else {
                        matrix.preScale(-1f, 1f)
                    }
                    val mirroredPreviewFrame = Bitmap.createBitmap(
                        originalPreviewFrame,
                        0,
                        0,
                        frameHandler.previewWidth,
                        frameHandler.previewHeight,
                        matrix,
                        true
                    )
                    val mirroredFrameBytes = CameraImageUtils.bitmapToNv21(
                        mirroredPreviewFrame, frameHandler.previewWidth, frameHandler.previewHeight
                    )
                    // Both bitmaps are recycled once the NV21 copy exists. Only the new byte array
                    // reaches the processors, while the original buffer is still the one
                    // submitFrame returns to the camera below.
                    originalPreviewFrame.recycle()
                    mirroredPreviewFrame.recycle()
                    mirroredFrameBytes
                } else {
                    frameBytes
                }

                // Each processor gets its own task carrying the same frame data, flag, sizes,
                // rotation, finder rect and bounds. For a back camera that data is the camera's
                // own buffer, which submitFrame also receives once the loop ends.
                for (frameProcessor in frameHandler.frameProcessors) {
                    val executor = frameHandler.executor
                    // A shut-down executor silently skips this processor. A rejection or any other
                    // exception from execute is logged, and the loop moves on to the next
                    // processor.
                    if (!executor.isShutdown) {
                        try {
                            val processorCameraView = frameHandler.cameraView
                            executor.execute(
                                FrameProcessTask(
                                    exclusiveLock, frameProcessor, frameData,
                                    previewWidth, previewHeight, rotation, finderRect,
                                    bounds, processorCameraView
                                )
                            )
                        } catch (ex: Exception) {
                            cameraView.logger.logException(ex)
                        }
                    }
                }

                // Submit the new frame to the camera so we get future callbacks for onPreviewFrame:
                frameHandler.submitFrame(frameBytes, exclusiveLock)
            }
            // Answers a recorder surface request by creating and configuring a new video encoder
            // session. If the request is already serviced or the current session should be kept,
            // only a warning is logged.
            14 -> {
                val surfaceHandler = targetClass as RecorderSurfaceHandler
                val surfaceRequest = taskSource as SurfaceRequestInfo
                val inputTimebase = callSource as InputTimebase
                if (!surfaceRequest.surfacePromise.future.isDone) {
                    val currentSession = surfaceHandler.recorder.videoEncoderSession
                    // Ordinals 0, 2 and 4 always get a new session. Ordinals 1 and 3 keep the
                    // current session only when it already owns this same request and no
                    // persistent recording is in progress. Any other ordinal throws.
                    val shouldConfigure = when (EnumOrdinals.ordinal(currentSession.state)) {
                        0, 2, 4 -> true
                        1, 3 -> !(currentSession.surfaceRequest === surfaceRequest && !surfaceHandler.recorder.isPersistentRecordingInProgress())
                        else -> throw IllegalStateException(
                            "State " + StateNames.encoderSessionStateName(currentSession.state) + " is not handled"
                        )
                    }
                    if (shouldConfigure) {
                        val recorder = surfaceHandler.recorder
                        // The new session reuses the recorder's encoder factory and both of its
                        // executors. It replaces the recorder's current session further down,
                        // whatever the configuration outcome.
                        val encoderSession = EncoderSession(recorder.videoEncoderFactory, recorder.sequentialExecutor, recorder.executor)
                        val mediaSpec = VideoRecorder.getObservableValue(surfaceHandler.recorder.mediaSpec) as RecordingMediaSpec
                        val dynamicRange = surfaceRequest.dynamicRange
                        // The mime info depends on the request's dynamic range, the current media
                        // spec and the recorder's encoder profiles; whether it carries a profile
                        // decides which supplier builds the config.
                        val videoMimeInfo = MimeInfoResolver.resolveVideoMimeInfo(dynamicRange, mediaSpec, surfaceHandler.recorder.encoderProfiles)
                        val videoSpec = mediaSpec.videoSpec
                        val surfaceSize = surfaceRequest.resolution
                        val expectedFrameRateRange = surfaceRequest.expectedFrameRate
                        val videoProfile = videoMimeInfo.profile
                        // With a profile, a ProfileEncoderConfigSupplier is filled field by field.
                        // Without one, DefaultEncoderConfigSupplier receives the same inputs
                        // except the profile.
                        val configSupplier = if (videoProfile != null) {
                            val mimeType = videoMimeInfo.mimeType
                            val profileSupplier = ProfileEncoderConfigSupplier()
                            profileSupplier.mimeType = mimeType
                            profileSupplier.inputTimebase = inputTimebase
                            profileSupplier.videoSpec = videoSpec
                            profileSupplier.surfaceSize = surfaceSize
                            profileSupplier.videoProfile = videoProfile
                            profileSupplier.dynamicRange = dynamicRange
                            profileSupplier.expectedFrameRateRange = expectedFrameRateRange
                            profileSupplier
                        } else {
                            DefaultEncoderConfigSupplier(videoMimeInfo.mimeType, inputTimebase, videoSpec, surfaceSize, dynamicRange, expectedFrameRateRange)
                        }
                        var encoderConfig = configSupplier.get() as EncoderConfig
                        val hasGlProcessing = surfaceHandler.recorder.hasGlProcessing
                        // Only an unspecified data space is changed, and only when GL processing
                        // is on and MediaCodecDefaultDataSpaceQuirk is registered. In that case
                        // the config is rebuilt with every field copied over.
                        if (encoderConfig.dataSpace == EncoderDataSpace.UNSPECIFIED) {
                            val quirk = QuirkRegistry.current.get(MediaCodecDefaultDataSpaceQuirk::class.java)
                            if (hasGlProcessing && quirk != null) {
                                val suggestedDataSpace = EncoderDataSpace.SUGGESTED
                                val configBuilder = ConfigBuilder(3)
                                configBuilder.mimeType = encoderConfig.mimeType
                                configBuilder.profile = encoderConfig.profile
                                configBuilder.inputTimebase = encoderConfig.inputTimebase
                                configBuilder.resolution = encoderConfig.resolution
                                configBuilder.colorFormat = encoderConfig.colorFormat
                                configBuilder.dataSpace = encoderConfig.dataSpace
                                configBuilder.frameRate = encoderConfig.frameRate
                                configBuilder.captureFrameRate = encoderConfig.captureFrameRate
                                configBuilder.iFrameInterval = encoderConfig.iFrameInterval
                                configBuilder.bitrate = encoderConfig.bitrate
                                // Overwrites the data space copied just above, so the rebuilt
                                // config differs from the original only by the SUGGESTED data
                                // space.
                                configBuilder.dataSpace = suggestedDataSpace
                                encoderConfig = configBuilder.build()
                            }
                        }
                        // The final config is stored on the recorder before the session is
                        // configured with it.
                        surfaceHandler.recorder.videoEncoderConfig = encoderConfig

                        val configureFuture: ListenableFuture<*>
                        // A session at any ordinal other than 0 is not configured. Instead the
                        // result is an already completed future holding an IllegalStateException,
                        // which still reaches the callback attached below.
                        if (EnumOrdinals.ordinal(encoderSession.state) != 0) {
                            val message = "configure() shouldn't be called in " + StateNames.encoderSessionStateName(encoderSession.state)
                            configureFuture = CompletedFuture(1, IllegalStateException(message))
                        } else {
                            // The state moves to 2 and the request is stored on the session before
                            // the ready, release and configuration futures are created from it.
                            encoderSession.state = 2
                            encoderSession.surfaceRequest = surfaceRequest
                            CameraLog.debug("VideoEncoderSession", "Create VideoEncoderSession: " + encoderSession)
                            encoderSession.readyFuture = FutureAdapter.getFuture(SessionFutureResolver(encoderSession, 0))
                            encoderSession.releaseFuture = FutureAdapter.getFuture(SessionFutureResolver(encoderSession, 1))
                            // DispatchCallback receives the session, the request and the config.
                            // The callback on its future runs on the session's sequential
                            // executor, and the recorder gets the future returned by
                            // nonCancellationPropagating instead of the original one.
                            val sessionFuture = FutureAdapter.getFuture(DispatchCallback(6, encoderSession, surfaceRequest, encoderConfig))
                            FutureCallbacks.addCallback(
                                sessionFuture,
                                com.google.android.gms.internal.location.k(12, encoderSession),
                                encoderSession.sequentialExecutor
                            )
                            configureFuture = FutureCallbacks.nonCancellationPropagating(sessionFuture)
                        }
                        // The recorder switches to the new session before the outcome is known.
                        // ResultCallback then receives the handler, the session and false on the
                        // recorder's sequential executor.
                        val owningRecorder = surfaceHandler.recorder
                        owningRecorder.videoEncoderSession = encoderSession
                        FutureCallbacks.addCallback(
                            configureFuture,
                            ResultCallback(25, surfaceHandler, encoderSession, false),
                            owningRecorder.sequentialExecutor
                        )
                        // Skips the warning, which is reached only when the request was already
                        // serviced or the current session was kept.
                        return
                    }
                }
                CameraLog.warn(
                    "Recorder",
                    "Ignore the SurfaceRequest " + surfaceRequest + " isServiced: " + surfaceRequest.surfacePromise.future.isDone +
                        " VideoEncoderSession: " + surfaceHandler.recorder.videoEncoderSession +
                        " has been configured with a persistent in-progress recording."
                )
            }
            // Cancels a surface update subscription and must run on the main thread, otherwise
            // checkState fails. The flag is set first; then the observer is removed both from the
            // registry's list and from the active observer set.
            15 -> {
                Conditions.checkState("Surface update cancellation should only occur on main thread.", Threads.isMainThread())
                (targetClass as AtomicBoolean).set(true)
                val observer = callSource as SurfaceUpdateObserver
                val observable: UpdateObservable = taskSource as StateUpdateObservable
                (observable.registry.observers as ArrayList<Any?>).remove(observer)
                observable.activeObservers.remove(observer)
            }
            // Registers the audio callback and its executor only while the input is at ordinal 0.
            // Ordinals 1 and 2 throw AssertionError, and any other ordinal leaves the current
            // callback unchanged.
            16 -> {
                val audioInput = targetClass as AudioInput
                val stateOrdinal = EnumOrdinals.ordinal(audioInput.state)
                if (stateOrdinal != 0) {
                    if (stateOrdinal == 1 || stateOrdinal == 2) {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                } else {
                    audioInput.callbackExecutor = taskSource as SerialExecutor
                    audioInput.callback = callSource as ResultCallback
                }
            }
            // Installs the stream's callback and executor; the stream must not be started or
            // released yet. On API 29 (Android 10) and later, the recording configuration callback
            // is also moved to the new executor.
            17 -> {
                val audioStream = (targetClass as AudioStreamHolder).audioStream
                val streamCallback = taskSource as AudioStreamCallback
                val callbackExecutor = callSource as SerialExecutor
                Conditions.checkState("AudioStream can not be started when setCallback.", !audioStream.started.get())
                audioStream.checkNotReleased()
                audioStream.callback = streamCallback
                audioStream.callbackExecutor = callbackExecutor
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // An existing recording callback is unregistered and then reused, because the
                    // null check below creates one only when none was ever set. A second call
                    // therefore re-registers the same object with the new executor.
                    val previousCallback = audioStream.recordingCallback
                    if (previousCallback != null) {
                        AudioRecordCompat.unregisterAudioRecordingCallback(audioStream.audioRecord, previousCallback)
                    }
                    if (audioStream.recordingCallback == null) {
                        audioStream.recordingCallback = RecordingConfigCallback(audioStream)
                    }
                    AudioRecordCompat.registerAudioRecordingCallback(audioStream.audioRecord, callbackExecutor, audioStream.recordingCallback)
                }
            }
            // The wrapped failure is delivered to the callback synchronously, on whichever thread
            // runs this task.
            18 -> {
                val message = taskSource as String
                val cause = callSource as Throwable
                val failure = EncodeFailure(message, cause)
                (targetClass as EncoderCallback).onEncodeError(failure)
            }
            // Stops the codec and then moves the encoder to its next state. At state 8 the codec
            // calls are skipped, but onStopped and the state handling below still run.
            19 -> {
                val encoder = targetClass as CodecEncoder
                val returnedBuffers = taskSource as ArrayList<*>
                val onStopped = callSource as Runnable
                if (encoder.state != 8) {
                    if (!returnedBuffers.isEmpty()) {
                        CameraLog.debug(encoder.tag, "encoded data and input buffers are returned")
                    }
                    // For a surface input, the codec is stopped or flushed according to
                    // stopInsteadOfFlush and marked surface-paused, unless a stop is forced or
                    // StopCodecAfterSurfaceRemovalCrashMediaServerQuirk is registered. Every other
                    // case calls stop.
                    if (encoder.input is SurfaceEncoderInput && !encoder.forceCodecStop &&
                        QuirkRegistry.current.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null
                    ) {
                        if (encoder.stopInsteadOfFlush) {
                            CameraLog.debug(encoder.tag, "mMediaCodec.stop()")
                            encoder.mediaCodec.stop()
                        } else {
                            CameraLog.debug(encoder.tag, "mMediaCodec.flush()")
                            encoder.mediaCodec.flush()
                        }
                        encoder.surfaceCodecPaused = true
                    } else {
                        CameraLog.debug(encoder.tag, "mMediaCodec.stop()")
                        encoder.mediaCodec.stop()
                    }
                }
                // onStopped runs before the state is read, so the branch below acts on the state
                // as it stands after that callback.
                onStopped.run()
                val stateAfterStop = encoder.state
                // State 7 releases the encoder. Any other state resets the codec unless it is
                // surface-paused, then sets state 1 and calls start for states 5 and 6; state 6
                // also pauses right after. Example: state 6 goes to 1, then start, then pause.
                if (stateAfterStop == 7) {
                    encoder.releaseEncoder()
                } else {
                    if (!encoder.surfaceCodecPaused) {
                        encoder.resetCodec()
                    }
                    encoder.setState(1)
                    if (stateAfterStop == 5 || stateAfterStop == 6) {
                        encoder.start()
                        if (stateAfterStop == 6) {
                            encoder.pause()
                        }
                    }
                }
            }
            // Adds the observer with its executor, then posts on that executor a task built from
            // the observer and the state read after the insertion.
            20 -> {
                val stateObservable = targetClass as EncoderStateObservable
                val observers = stateObservable.observers
                val observer = taskSource as StateObserver
                val executor = callSource as Executor
                observers.put(observer, executor)
                val currentState = stateObservable.currentState
                executor.execute(j_2(23, observer, currentState))
            }
            // Posts EncoderCallbackTask to the caller's executor unless the encoder is at state 8.
            // A RejectedExecutionException is logged under the encoder's tag rather than thrown;
            // other exceptions propagate.
            21 -> {
                val executor = taskSource as Executor
                val callback = callSource as EncoderCallback
                val encoder = (targetClass as EncoderCallbackHandle).encoder
                if (encoder.state != 8) {
                    try {
                        executor.execute(EncoderCallbackTask(callback, 1))
                    } catch (e: RejectedExecutionException) {
                        CameraLog.error(encoder.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
            // Takes a new surface request for the SurfaceView preview, first cancelling any
            // previous request.
            22 -> {
                val surfaceCallback = (targetClass as SurfaceViewPreview).surfaceCallback
                surfaceCallback.cancelPreviousRequest()
                val skipRequest = surfaceCallback.skipNextRequest
                val surfaceRequest = taskSource as SurfaceRequestInfo
                // A pending skip consumes exactly this request: the flag is cleared, no surface is
                // provided and the completer completes with null, so the next request goes through
                // normally.
                if (skipRequest) {
                    surfaceCallback.skipNextRequest = false
                    surfaceRequest.provideNoSurface()
                    surfaceRequest.completer.set(null)
                } else {
                    surfaceCallback.surfaceRequest = surfaceRequest
                    surfaceCallback.listener = callSource as DispatchCallback
                    val resolution = surfaceRequest.resolution
                    surfaceCallback.targetSize = resolution
                    // surfaceProvided is reset so that tryToComplete starts fresh for this
                    // request. If it cannot complete yet, the holder's fixed size is set to the
                    // requested resolution and the request waits for a new surface.
                    surfaceCallback.surfaceProvided = false
                    if (!surfaceCallback.tryToComplete()) {
                        CameraLog.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                        surfaceCallback.owner.surfaceView.holder.setFixedSize(resolution.width, resolution.height)
                    }
                }
            }
            // Runs barcode detection on the image from the arguments and reports the outcome
            // through the delegate on the main thread.
            23 -> {
                val arguments = targetClass as SBDetectBarcodesOnImageArguments
                val callSourceDelegate = taskSource as SBResultDelegate
                val scanner = callSource as BarcodeScanner
                // A failure to obtain the image is logged and reported as a failure, and the
                // method returns before any scan starts.
                val imageRef: ImageRef = try {
                    arguments.image.imageRef
                } catch (e: Throwable) {
                    LoggerProvider.getLogger().e(SBWrapper.loggerTag, e.message)
                    SBResultDelegate.sendFailureOnMainThread(callSourceDelegate, e)
                    return
                }
                try {
                    // The use blocks close the image and then the scan result, even when scanning
                    // or serialization throws. A null result is sent as a null JSON value.
                    imageRef.use {
                        scanner.run(imageRef).getOrThrow().use { result ->
                            SBResultDelegate.sendResultOnMainThread(callSourceDelegate, result?.toJson())
                        }
                    }
                } catch (e: Throwable) {
                    // A failure in the scan, in getOrThrow or in the JSON conversion is logged and
                    // reported to the delegate as a failure.
                    LoggerProvider.getLogger().e(SBWrapper.loggerTag, e.message)
                    SBResultDelegate.sendFailureOnMainThread(callSourceDelegate, e)
                }
            }
            else -> {
                // Serves kind 24 and any other unlisted kind. It parses the raw text, sends the
                // result as JSON and then closes the result; a failure goes to the delegate
                // without being logged.
                val parser = targetClass as BarcodeDocumentParser
                val parserArgs = taskSource as SBBarcodeDocumentParserArgs
                val callSourceDelegate = callSource as SBResultDelegate
                try {
                    parser.parse(parserArgs.rawText).getOrThrow().use { result ->
                        SBResultDelegate.sendResultOnMainThread(callSourceDelegate, result.toJson())
                    }
                } catch (e: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callSourceDelegate, e)
                }
            }
        }
    }
}
