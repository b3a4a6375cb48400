/*
 * Bundles six deferred actions behind one no-argument function: kind picks the branch in invoke,
 * and the four untyped fields are cast back to whatever that branch expects. Kinds 0 and 2 respond
 * to a hide or back request on a bottom sheet, and kind 1 straightens an image. Kinds 3 and 4
 * build camera objects while timing them, and any other kind scans a PDF for barcodes on a worker
 * pool. The typed constructor fixes kind 2, and the general one lets callers choose the kind.
 * Callers must order callback, state, scope and owner to match the casts of the chosen branch, or
 * invoke throws ClassCastException.
 */
package app.camera.ui

import Q5.g3_2

import android.content.Context
import android.os.SystemClock
import android.os.Trace
import android.util.Log

import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.documentscanner.GalleroSdkDocumentEnhancer
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeViewModel
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.barcode.operations.detection.SBDetectBarcodesOnPdfArguments
import io.gallero.sdk_wrapper.extensions.deserialize
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate

import org.json.JSONArray
import org.json.JSONObject
import android.graphics.PointF
import io.gallero.sdk.barcode.BarcodeItem
import kotlinx.coroutines.launch

/** Several deferred actions in one class; [kind] selects the one that runs. */
class DeferredCreateFunction : () -> Any? {
    /**
     * Selects the branch in invoke; any value outside 0 to 4 runs the PDF barcode branch.
     */
    val kind: Int
    val state: Any?
    val owner: Any?
    val scope: Any?
    val callback: Any?

    constructor(
        viewModel: BaseBarcodeViewModel,
        controller: BottomSheetController,
        scope: kotlinx.coroutines.CoroutineScope,
        callback: Function1<*, *>
    ) {
        kind = 2
        this.state = viewModel
        this.owner = controller
        this.scope = scope
        this.callback = callback
    }

    /**
     * The meaning of each slot depends on kind; for example kind 1 expects callback to be the
     * enhancer, state the image, scope the parameters and owner the corner points.
     */
    constructor(callback: Any?, state: Any?, scope: Any?, owner: Any?, kind: Int) {
        this.kind = kind
        this.callback = callback
        this.state = state
        this.scope = scope
        this.owner = owner
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val hidden = Z0.d0_2.Hidden
                // callback is asked with Hidden as the proposed value, and a false answer leaves
                // the sheet untouched.
                if ((callback as (Any?) -> Any?).invoke(hidden) as Boolean) {
                    val sheetState = state as Z0.c0_2
                    // Skips the launch when the sheet already reports Hidden, so owner is not run
                    // again.
                    if (sheetState.b.g.value as Z0.d0_2 != hidden) {
                        // The sheet is hidden; once it is, owner (the dismiss callback) runs.
                        val job = (scope as kotlinx.coroutines.CoroutineScope).launch { sheetState.b() }
                        // The value is checked again on completion because the job may end by
                        // cancellation before the sheet reaches Hidden; owner runs only if it did.
                        job.invokeOnCompletion { if (sheetState.b.g.value == hidden) (owner as Function0<*>).invoke() }
                    }
                }
                return Unit
            }
            // Returns the enhancer's result directly, with owner supplying the polygon points.
            1 -> return (callback as GalleroSdkDocumentEnhancer).straighten(
                    state as ImageRef,
                    scope as DocumentStraighteningParameters,
                    owner as List<PointF>
            )
            2 -> {
                // Nothing happens unless goBack returns true; an expanded panel is collapsed
                // first, and only from any other state is the flow ended by passing an
                // OperationCanceledError to callback.
                if ((state as BaseBarcodeViewModel).goBack()) {
                    val controller = owner as BottomSheetController
                    if (controller.state.currentValue.value == PanelState.Expanded) {
                        (scope as kotlinx.coroutines.CoroutineScope).launch {
                                io.gallero.sdk.ui_v2.barcode.common.bottomSheetCollapseCoroutine(controller)
                        }
                    } else {
                        val canceled = Result.OperationCanceledError("Canceled by user")
                        (callback as (Any?) -> Any?).invoke(canceled)
                    }
                }
                return Unit
            }
            3 -> {
                // The trace section opened here is closed just before the adapter is returned.
                Trace.beginSection("CameraFactoryAdapter#appComponent")
                val startNanos = SystemClock.elapsedRealtimeNanos()
                val component = scope as M1.f0_2
                // component.b is read through its value property to get the pipe, while
                // component.e and component.f supply the other builder inputs.
                val cameraPipe = (component.b as Za.x_2).value as C.y_2
                val cameraXConfig = component.e as J.H_2
                val cameraThreadConfig = state as P.g_2
                val interopCallbacks = owner as q2.d_2
                val context = callback as Context
                val cameraCoordinator = component.f as u.d_2
                // All six builder slots, a to f, are filled before y.a_2 consumes the builder.
                val builder = com.google.crypto.tink.internal.p_2()
                builder.a = context
                builder.b = cameraThreadConfig
                builder.c = cameraPipe
                builder.d = interopCallbacks
                builder.e = cameraCoordinator
                builder.f = cameraXConfig
                val adapter = y.a_2(builder)
                // Timing is logged only when g3_2.e("CXCP") returns true; the nanosecond
                // difference divided by 1E06 gives milliseconds, so 2,500,000 ns prints as 2.500
                // ms.
                if (g3_2.e("CXCP")) {
                    Log.d(
                            "CXCP",
                            "Created CameraFactoryAdapter in " + s4.b_2.r(
                                    arrayOf<Any?>((SystemClock.elapsedRealtimeNanos() - startNanos) / 1E06),
                                    1,
                                    null,
                                    "%.3f ms",
                                    "format(...)"
                            )
                    )
                }
                Trace.endSection()
                return adapter
            }
            4 -> {
                val context = state as Context
                val threadConfig = scope as P.g_2
                val interopConfig = owner as F.e_2
                val factory = callback as u.e_2
                // The finally block closes the trace section even if building the pipe throws.
                val cameraPipe = try {
                    Trace.beginSection("Create CameraPipe")
                    val startNanos = SystemClock.elapsedRealtimeNanos()
                    val appContext = S.g_2.a(context)
                    val executor = threadConfig.a
                    val threads = T.h_2(executor)
                    val pipeThreads = C.x_2(threads, 119)
                    val callbacks = factory.a
                    val interop = C.u_2(callbacks.b as z.h_2, callbacks.c as q2.d_2, interopConfig)
                    // The pipe is built from the application context, the executor-backed threads
                    // and the interop settings combined from factory.a and interopConfig.
                    val pipe = C.z_2.a(C.v_2(appContext, pipeThreads, interop))
                    if (g3_2.e("CXCP")) {
                        val elapsed = String.format(
                                null,
                                "%.3f ms",
                                (SystemClock.elapsedRealtimeNanos() - startNanos) / 1E06
                        )
                        Log.d("CXCP", "Created CameraPipe in " + elapsed)
                    }
                    pipe
                } finally {
                    Trace.endSection()
                }
                return cameraPipe
            }
            else -> {
                val arguments = (callback as JSONObject).deserialize(SBDetectBarcodesOnPdfArguments::class.java)
                val executor = SBWrapper.threadPool
                val extractor = scope as PdfImagesExtractor
                val delegate = owner as SBResultDelegate
                val scanner = state as BarcodeScanner
                // Each page image is scanned and closed; a failure goes to the delegate.
                executor.execute {
                    try {
                        // Configuration is applied on the worker thread before extraction, once
                        // per call of this branch.
                        scanner.setConfiguration(arguments.configuration)
                        val barcodes = ArrayList<BarcodeItem>()
                        try {
                            extractor.extract(arguments.pdfFile, object : PdfImagesExtractor.PdfImageExtractingCallback {
                                override fun process(extractedImage: ImageRef): Boolean {
                                    // use closes each page image after scanning; a failed scan
                                    // throws through getOrThrow, stops extraction and reaches the
                                    // outer catch.
                                    extractedImage.use { scanner.run(it).getOrThrow()?.let { result -> barcodes.addAll(result.barcodes) } }
                                    return true
                                }
                            })
                        } finally {
                            // The temporary PDF is deleted whether extraction succeeds or throws.
                            arguments.deleteTmpPdfFile()
                        }
                        // Barcodes from all pages are sent together as one JSON array on the main
                        // thread; when none are found the array is empty.
                        SBResultDelegate.sendResultOnMainThread(delegate, JSONArray(barcodes.map { it.toJson() }))
                    } catch (e: Throwable) {
                        SBResultDelegate.sendFailureOnMainThread(delegate, e)
                    }
                }
                // Returns at once; the result arrives later through the delegate.
                return Unit
            }
        }
    }
}
