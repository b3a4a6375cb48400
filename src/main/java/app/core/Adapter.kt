/*
 * Bridges several callback interfaces onto one object whose owner is cast to a different type in
 * each callback, with kind choosing the branch in execute2 and resolveFuture. The image callback
 * passes the latest frame to the owner's output, execute2 runs store work, and resolveFuture ties
 * a completer to a job, a coroutine or a stored slot. Each kind must be paired with an owner of
 * the matching type, or the cast throws ClassCastException.
 */
package app.core

import android.util.Log
import app.camera2.ChangeListener
import app.camera2.ImageProxy
import app.camera4.ImageListener
import app.camera4.ScannerViewModel
import app.camera7.ImageProcessor
import app.camera7.fetchCameraPresence
import app.events.EventContext
import app.futures.FutureCompleter
import app.futures.FutureResolver
import app.presence.CameraPresenceSource
import app.preview.PinchZoomListener
import app.store.LogEventStore
import app.sync.GuardedAction
import app.text.SplitIterator
import app.text.SplitOwner
import app.ui.Logger2
import app.value.TextSplitter
import com.google.gson.internal.g_2
import io.gallero.sdk.flutter.x_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Adapter public constructor(
    val kind: Int,
    val owner: Any
) : GuardedAction,
    FutureResolver,
    ImageListener,
    ChangeListener {

    /**
     * The owner must be a SplitOwner; it is passed to the SplitIterator with the delimiters and
     * input.
     */
    fun splitSequence(delimiters: TextSplitter, input: CharSequence): Iterator<*> = SplitIterator(
        delimiters,
        input,
        owner as SplitOwner
    )

    override fun onImageReady(reader: ScannerViewModel) {
        val imageProcessor = owner as ImageProcessor
        try {
            // A null image is skipped, and an IllegalStateException is swallowed and only logged
            // when error logging is enabled.
            val image: ImageProxy? = reader.acquireLatestImage()
            if (image != null) {
                imageProcessor.output.onImage(image)
            }
        } catch (e: IllegalStateException) {
            if (Logger2.isErrorEnabled()) {
                Log.e("CXCP", "Failed to acquire latest image")
            }
        }
    }

    /**
     * Kind 0 clears the dropped-event table and stamps the upload time, and every other kind
     * reschedules queued events; both return null.
     */
    override fun execute2(): Any? = when (kind) {
        0 -> run {
            val adapter = (owner as PreviewMode).store as LogEventStore
            val database = adapter.openDatabase()
            // endTransaction in finally commits only if setTransactionSuccessful was reached, so a
            // failing statement leaves neither change applied.
            database.beginTransaction()
            try {
                database.compileStatement("DELETE FROM log_event_dropped").execute()
                database.compileStatement(
                    "UPDATE global_log_event_state SET last_metrics_upload_ms=${adapter.clock.now()}"
                ).execute()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
            null
        }

        else -> {
            val takePictureCallback = owner as TakePictureCallback
            val queuedEvents = (takePictureCallback.store as LogEventStore).withTransaction(
                g_2(21)
            ) as Iterable<EventContext>
            for (event in queuedEvents) {
                // Every queued event is scheduled with the same arguments, 1 and false.
                takePictureCallback.scheduler.schedule(event, 1, false)
            }
            null
        }
    }

    /**
     * Completing an already completed deferred has no effect, so repeated change notifications are
     * harmless.
     */
    override fun notifyChanged() {
        (owner as CompletableDeferred<Unit>).complete(Unit)
    }

    /**
     * Returns a string label for the future: kind 2 registers on the owner Job's completion, kind
     * 3 launches a fetch in the owner's scope, and any other kind stores the completer in
     * frameCompleter.
     */
    override fun resolveFuture(completer: FutureCompleter): Any = when (kind) {
        2 -> {
            val invokeOnCancel = x_2(17, completer)
            (owner as Job).invokeOnCompletion(invokeOnCancel)
            "Job.asListenableFuture"
        }
        3 -> {
            val pipeCameraPresence = owner as CameraPresenceSource
            pipeCameraPresence.scope.launch {
                fetchCameraPresence(pipeCameraPresence, completer)
            }
            "FetchData for PipeCameraPresence0"
        }
        else -> {
            val imageConsumer = owner as PinchZoomListener
            imageConsumer.frameCompleter.set(completer)
            "textureViewImpl_waitForNextFrame"
        }
    }

}
