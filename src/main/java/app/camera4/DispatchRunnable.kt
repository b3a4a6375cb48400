/*
 * Runs one of many small jobs, chosen by the integer taskType, on whatever thread executes it,
 * casting the untyped payload and argument to the types that job needs. The jobs include handing
 * out camera ids, attaching and removing observers, passing future and observable values to
 * callbacks, and tracking surface termination. Others export documents to TIFF or run image-ref
 * operations and report through SBResultDelegate, or wire executor slots, set up camera session
 * surfaces and thread settings. Instances share no state. A payload or argument of the wrong type
 * for its tag throws ClassCastException only when run() casts it.
 */
package app.camera4

import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.view.Surface
import app.callbacks.Callback
import app.callbacks.Value
import app.camera.CameraIdsListener
import app.camera2.CameraSurfaceSetup
import app.camera2.TakePictureCallback
import app.channels.ResultHolder
import app.concurrent.Completer
import app.concurrent.Deferred
import app.dispose.DisposeRunnable
import app.events.StateListener
import app.events.StateSource
import app.gl.GlUtils
import app.providers.ExecutorHolder
import app.providers.ExecutorProvider
import app.registry.ExecutorQueue
import app.registry.ExecutorSlot
import app.session.CameraSession
import app.session.SessionCallback
import app.session.SurfaceSource
import app.session.TextureListener
import app.surface.SurfaceCallback
import app.tasks.TaskHolder
import app.threads.DeferredTask
import app.threads.ThreadConfig
import app.ui.FileUris
import app.ui.Logger2
import app.util.Consumer
import camera.CameraRegistry
import camera.impl.DispatchAdapter
import document.sdk.tasks.ObservableHolder
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.common.ByteArrayJson
import io.gallero.sdk.common.toBase64
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.PageBinarization
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.operations.tif.SBDTiffFromDocumentParams
import io.gallero.sdk_wrapper.document.operations.tif.SBDWriteTiffArguments
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefClearParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefEncodeImageParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefFromEncodedBufferParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefHibernateParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefInfoParams
import io.gallero.sdk_wrapper.utils.SBStorageUtils
import java.io.File
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference

/**
 * taskType picks the branch in run(); payload and argument are read only there, and the types they
 * must have differ per branch; any tag not from 0 to 28 falls to the callable branch at the end.
 */
class DispatchRunnable(
    val taskType: Int,
    val payload: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val registry = payload as CameraRegistry
                val callback = argument as CameraIdsListener

                // The ids are copied into a set, and the listener is skipped entirely when the
                // registry has none, so it is never called with an empty set.
                val ids = registry.cameraIds.toSet()
                if (ids.isEmpty()) return

                callback.onCameraIdsAvailable(ids)
            }

            1 -> {
                val source = payload as CameraStateSource
                val observer = argument as CameraStateObserver
                // observeForever keeps the observer registered without a lifecycle owner, so it
                // stays attached until something removes it explicitly.
                source.liveData.observeForever(observer)
            }

            2 -> {
                val registry = payload as ObserverRegistry
                val observer = argument as CameraObserver

                // The lock guards observers, sink and subscription together; once the last
                // observer is removed, the sink is unsubscribed and all three are cleared, so no
                // sink remains while there are no observers. The sink must still be set at that
                // point, or the !! throws.
                synchronized(registry.lock) {
                    registry.observers.remove(observer)
                    if (registry.observers.isEmpty()) {
                        registry.sink!!.unsubscribe(null)
                        registry.sink = null
                        registry.subscription = null
                    }
                }
            }

            3 -> {
                val callback2 = argument as FutureCallback<Any?>

                val future = payload as ResultFuture

                // Reading the state value may throw ExecutionException or InterruptedException;
                // either is passed to onError instead of onSuccess, while any other exception
                // escapes from run().
                try {
                    callback2.onSuccess(future.state.value)
                } catch (ex: ExecutionException) {
                    callback2.onError(ex)
                } catch (ex: InterruptedException) {
                    callback2.onError(ex)
                }
            }

            4 -> {
                val deferrableSurface = payload as DeferrableSurface
                val stacktrace = argument as String

                try {
                    // get() blocks this thread until the surface future finishes; only on normal
                    // completion is the shared counter decremented and termination reported with
                    // the new counter value and the total count.
                    deferrableSurface.surfaceFuture.get()

                    deferrableSurface.notifyTerminated(
                        DeferrableSurface.surfaceCounter.decrementAndGet(),
                        DeferrableSurface.surfaceCount.get(),
                        "Surface terminated"
                    )
                } catch (ex: Exception) {
                    // Any failure, including one from the future itself, logs the stack trace
                    // string handed in as the argument before rethrowing.
                    Logger2.warn(
                        "DeferrableSurface",
                        "Unexpected surface termination for $deferrableSurface\nStack Trace:\n$stacktrace"
                    )

                    // closed and useCount are read under the surface's lock so the message shows
                    // one consistent snapshot; the wrapping IllegalArgumentException propagates
                    // out of run().
                    synchronized(deferrableSurface.lock) {
                        val closed = deferrableSurface.closed
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                deferrableSurface,
                                closed,
                                deferrableSurface.useCount
                            ),
                            ex
                        )
                    }
                }
            }

            5 -> {
                val holder = payload as ObservableHolder
                val callback = argument as FutureCallback<Any?>

                // When the observable has no value yet, the callback is simply not called; branch
                // 6 fails the completer instead in the same case.
                val observed = holder.liveData.value
                if (observed != null) {
                    callback.onSuccess(observed.content)
                }
            }

            6 -> {
                val holder = payload as ObservableHolder
                val completer = argument as Completer<Any?>

                val observed = holder.liveData.value
                if (observed == null) {
                    // A completer waiting on an empty observable is failed instead of being left
                    // pending.
                    completer.fail(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    completer.complete(observed.content)
                }
            }

            7 -> {
                // The map entry's key is the callback; the entry's value is not used.
                val entry = payload as Map.Entry<*, *>
                val callback = entry.key as FutureCallback<Any?>
                val contentVersion = argument as ObservedValue
                callback.onSuccess(contentVersion.content)
            }

            8 -> {
                val payload = this.payload as SBDTiffFromDocumentParams
                val callback = argument as SBResultDelegate
                try {
                    val wrapper = SBDWrapper
                    // Both calls unwrap their results with getOrThrow, so a failed load or export
                    // reaches the catch below.
                    val document = wrapper.documentApi.loadDocument(payload.documentUuid).getOrThrow()
                    wrapper.tiffGenerator.exportDocument(document, payload.tiffGeneratorParameters).getOrThrow()

                    val tiffFilePathUri = document.tiffUri
                    val file = FileUris.toFile(tiffFilePathUri)

                    if (!file.exists()) throw SBWrapperError.TiffNotCreated(payload.documentUuid)
                    else {
                        SBResultDelegate.sendResultOnMainThread(callback, Uri.fromFile(file).toString())
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }

            9 -> {
                val payload = this.payload as SBDWriteTiffArguments
                val callback = argument as SBResultDelegate
                // Declared outside the try so the catch block can delete a partly written file.
                var outputTiffFile: File? = null
                try {
                    // A random UUID file name keeps concurrent exports in the shared TIFF
                    // directory from overwriting each other.
                    outputTiffFile = File(
                        SBStorageUtils.tiffFilesDirectory,
                        UUID.randomUUID().toString() + ".tiff"
                    )
                    val tiffGenerator = SBDWrapper.tiffGenerator

                    // Binarization is applied to pages only if a binarization filter is set, as
                    // the PageBinarization mode says.
                    tiffGenerator.generateToFile(
                        payload.images.map { it.imageRef },
                        outputTiffFile,
                        payload.tiffGeneratorParameters,
                        PageBinarization.ENABLED_IF_BINARIZATION_FILTER_SET
                    ).getOrThrow()

                    // Input images are closed only after the file is written; runCatching swallows
                    // close errors so a written file is still reported as a success.
                    runCatching {
                        payload.images.forEach { imageRef ->
                            imageRef.imageRef.close()
                        }
                    }
                    SBResultDelegate.sendResultOnMainThread(callback, Uri.fromFile(outputTiffFile).toString())
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                    // The failure is reported before cleanup, and any error from deleting the file
                    // is ignored.
                    runCatching { outputTiffFile?.delete() }
                }
            }

            10 -> {
                // The string is passed straight to the method-channel result on the thread running
                // this task.
                val result = payload as MethodChannel.Result
                result.success(argument as String)
            }

            11 -> {
                val task = payload as DisposeRunnable
                val latch = argument as CountDownLatch

                // finally counts the latch down even when the dispose task throws, so a thread
                // waiting on the latch is released; the exception still propagates.
                try {
                    task.run()
                } finally {
                    latch.countDown()
                }
            }

            12 -> {
                val result = payload as SBResultDelegate
                // The argument is passed on as is, with no cast, so any value or null resolves the
                // promise.
                val resultStr = argument
                result.onResolvePromise(resultStr)
            }
            13 -> {
                val result = payload as SBResultDelegate
                val error = argument as SBWrapperError
                result.onRejectPromise(error)
            }
            14 -> {
                // SBImageRefClearParams
                val payload = this.payload as SBImageRefClearParams
                val callback = argument as SBResultDelegate
                // Branches 14 to 17 open an ImageRef by uuid inside use, which closes it when the
                // block ends, also on exceptions; the success callback is sent before that close.
                try {
                    ImageRef(payload.uniqueUUID, true).use { imageRef ->
                        imageRef.clear()
                        SBResultDelegate.sendSuccessOnMainThread(callback)
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }
            15 -> {
                // SBImageRefHibernateParams
                val payload = this.payload as SBImageRefHibernateParams
                val callback = argument as SBResultDelegate
                try {
                    ImageRef(payload.uniqueUUID, true).use { imageRef ->
                        imageRef.hibernate().getOrThrow()
                        SBResultDelegate.sendSuccessOnMainThread(callback)
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }
            16 -> {
                // SBImageRefInfoParams
                val payload = this.payload as SBImageRefInfoParams
                val callback = argument as SBResultDelegate
                try {
                    ImageRef(payload.uniqueUUID, true).use { imageRef ->
                        val imageInfo = imageRef.info().getOrThrow()
                        SBResultDelegate.sendResultOnMainThread(callback, imageInfo.toJson())
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }
            17 -> {
                // SBImageRefEncodeImageParams
                val payload = this.payload as SBImageRefEncodeImageParams
                val callback = argument as SBResultDelegate
                try {
                    ImageRef(payload.uniqueUUID, true).use { imageRef ->
                        val imageBytes = imageRef.encodeImage(payload.options).getOrThrow()
                        SBResultDelegate.sendResultOnMainThread(callback, imageBytes.toBase64())
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }
            18 -> {
                // SBImageRefFromEncodedBufferParams
                val payload = this.payload as SBImageRefFromEncodedBufferParams
                val callback = argument as SBResultDelegate
                try {
                    // The Base64 buffer is decoded before the ref is built; a decode error is
                    // caught like any other failure. The serialized ref is sent, and the ref is
                    // then closed by use.
                    val imageRef = ImageRef.fromEncodedBuffer(ByteArrayJson.fromBase64(payload.buffer), payload.options)
                    imageRef.use { imageRef ->
                        SBResultDelegate.sendResultOnMainThread(callback, imageRef.serialize())
                    }

                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }
            19 -> {
                val payload = this.payload as Callback<Value>
                val value = this.argument as Value
                // The value is delivered on the thread running this task.
                payload.onSuccess(value)
            }
            20 -> {
                val payload = this.payload as ResultHolder
                val arguments = this.argument as ArrayList<*>
                // The whole list is passed as a single success value.
                payload.result.success(arguments)
            }
            21 -> {
                val slot = this.payload as ExecutorSlot
                val rhs = this.argument as ExecutorProvider

                // check throws IllegalStateException if a provider was already stored; the test
                // runs before the lock is taken.
                check(slot.provider === ExecutorSlot.EMPTY) { "provide() can be called only once." }
                var holder: ExecutorHolder? = null
                // The handler is taken and cleared and the provider stored in one synchronized
                // step, so the slot never holds both a pending handler and a provider.
                synchronized(slot) {
                    holder = slot.handler
                    slot.handler = null
                    slot.provider = rhs
                }

                // The handler is given the provider outside the lock; a handler must have been
                // set, or the !! throws.
                holder!!.provide(rhs)
            }
            22 -> {
                val queue = this.payload as ExecutorQueue
                val holder = this.argument as ExecutorProvider
                synchronized(queue) {
                    // While resolved is null, providers wait in pending; once it exists, each
                    // provider's value is fetched at once and appended, with the check and the add
                    // done under the queue's monitor.
                    if (queue.resolved == null) {
                        queue.pending.add(holder)
                    } else {
                        queue.resolved!!.add(holder.get())
                    }
                }
            }
            23 -> {
                val payload = this.payload as Map.Entry<*, *>
                // The entry's key is the state source; the listener comes from the argument.
                val source = payload.key as StateSource<Any>
                val listener = this.argument as StateListener<Any>
                source.addListener(listener)
            }
            24 -> {
                val payload = this.payload as CameraSession
                val callback = this.argument as SessionCallback
                payload.callbacks.add(callback)
            }
            25 -> {
                val camera = this.payload as CameraSession
                val esc = camera.executor
                val surfaceSource = this.argument as SurfaceSource

                // The surface is created on the session's executor, attached to the renderer, and
                // then recorded in surfaces under its source.
                val surface = surfaceSource.createSurface(esc, SurfaceCallback(1, camera, surfaceSource))
                camera.renderer.attachSurface(surface)
                camera.surfaces[surfaceSource] = surface
            }
            26 -> {
                val payload = this.payload as CameraSession
                // The request count goes up before the GL checks, so it also counts requests whose
                // checks then throw.
                ++payload.surfaceRequestCount

                val renderer = payload.renderer
                // The renderer must be initialized and this code must run on its GL thread before
                // a SurfaceTexture is built on the renderer's texture id.
                GlUtils.checkInitialized(renderer.initialized, true)
                GlUtils.checkGlThread(renderer.glThread)
                val textureId = renderer.textureId
                val texture = SurfaceTexture(textureId)
                val surfaceSetup = this.argument as CameraSurfaceSetup

                val size = surfaceSetup.size
                // Setting the default buffer size makes frames arriving without an explicit size
                // use the requested width and height.
                texture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(texture)

                val callback: DispatchAdapter = DispatchAdapter(12, payload, surfaceSetup)
                // The callback is added before attach, so it is in place by the time the surface
                // is handed over.
                surfaceSetup.addCallback(payload.executor, callback)
                surfaceSetup.attach(surface, payload.executor, TextureListener(payload, surfaceSetup, texture, surface))

                // The frame-available listener is the session itself, called on the session's
                // handler, and it is set last, after the surface has been attached.
                texture.setOnFrameAvailableListener(payload, payload.handler)
            }
            27 -> {
                val imageSource = this.payload as SurfaceSource
                val atomicReference = this.argument as AtomicReference<*>
                val takePictureCallback = TakePictureCallback(imageSource)

                // The reference is read when the task runs, not when it is created, and it must
                // hold a Consumer at that moment.
                val consumer = atomicReference.get() as Consumer
                consumer.accept(takePictureCallback)
            }
            28 -> {
                val threadConfig = this.payload as ThreadConfig
                val runnable = this.argument as Runnable
                // Priority and StrictMode policy apply to the thread executing run(); they are set
                // first so the wrapped runnable runs under them, and a null policy leaves the
                // current one in place.
                Process.setThreadPriority(threadConfig.priority)
                val threadPolicy = threadConfig.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }

            else -> {
                // For any unlisted tag, the callable's result or thrown Exception is stored in the
                // deferred task; a Throwable that is not an Exception escapes from run().
                val callable = this.payload as Callable<Any>
                val deferred: Deferred = (this.argument as TaskHolder).task as DeferredTask
                try {
                    deferred.setResult(callable.call())
                } catch (e: Exception) {
                    deferred.setError(e)
                }
            }
        }
    }
}
