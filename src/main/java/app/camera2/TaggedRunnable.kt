/*
 * Packs one of many small deferred jobs into a Runnable: the integer kind picks a branch in run(),
 * and the three untyped slots carry that branch's receiver and arguments. The slots are cast back
 * to their expected types only when run() executes, so a wrong pairing of kind and arguments fails
 * with a ClassCastException on the thread that runs the job, not at construction. The branches
 * cover camera capture and state observation, metric envelopes, image and PDF operations that
 * report through a result delegate, personalization logging, gatekeeper caching, fragment
 * transitions, emoji font loading and forwarding calls to SDK helpers. Instances share no state of
 * their own; each run() acts only on its three slots and the objects they lead to.
 */
package app.camera2

import app.camera.TaggedCallback
import app.camera4.CameraInfoRecord
import app.camera4.CameraStateSource
import app.camera4.ListenerRelay
import app.camera4.TaggedObserver
import app.file.FileNames
import app.scan.ui.EmojiConfigFactory
import app.scan.ui.LoaderCallback
import app.tasks.TaskSource
import analytics2.AnalyticsLogger
import analytics2.EventSink
import app.deps.ValueProvider
import app.launcher.ScanLauncherConfig
import app.metrics.AppProcessState
import app.metrics.GaugeData
import app.metrics.MetricEnvelope
import app.metrics.NetworkRequestData
import app.metrics.TraceData
import app.transport.MetricTransport
import app.livedata.SwitchableLiveData
import app.configlisteners.PersonalizationListener
import app.configdata.ConfigSnapshot
import app.tracking.ArmTracker
import app.processing.GlSurfaceProcessor
import app.processing.MessageTarget
import app.processing2.SplitSurfaceProcessor
import app.futures.ResultCompleter
import app.gatekeepers.GateKeeperStore
import app.emoji.ExecutorLoadCallback
import app.emoji.FontMetadataLoader
import app.emoji.MetadataLoader
import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFd1wSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1rSDK
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV8Plus
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.firebase.messaging.g_2
import com.google.firebase.messaging.s_2
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import androidx.fragment.app.B0_2
import androidx.fragment.app.d_2
import androidx.fragment.app.k
import androidx.fragment.app.p0
import androidx.fragment.app.w0_2
import androidx.lifecycle.F_2
import androidx.lifecycle.G_2
import androidx.lifecycle.I_2
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.util.concurrent.ThreadPoolExecutor

// Runnable whose behaviour is selected by kind; first, second and third are its arguments.
class TaggedRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {

    /**
     * Fixes kind 13, so run() initializes the GL processor's renderer with the range and settles
     * the completer.
     */
    constructor(
        processor: GlSurfaceProcessor,
        range: DynamicRange,
        completer: ResultCompleter,
    ) : this(13, processor, range, completer)

    /**
     * Fixes kind 16, the split-processor counterpart of kind 13 with the same completion rules.
     */
    constructor(
        processor: SplitSurfaceProcessor,
        range: DynamicRange,
        completer: ResultCompleter,
    ) : this(16, processor, range, completer)

    // -------------------------------------------------------
    // run() dispatches to the correct behaviour based on kind
    // -------------------------------------------------------
    override fun run() {
        // Each kind is a distinct constant, so branch order has no effect; every value outside 0
        // to 28, negatives included, falls to the else branch and is handled as an analytics
        // plugin call.
        when (kind) {

            7 -> { // moves the observed source from first to third
                val lifecycleOwner = this.first as F_2?
                val observerWrapper = this.second as SwitchableLiveData
                // First may be null, in which case no earlier registration is looked up or
                // detached.
                if (lifecycleOwner != null) {
                    val existing = observerWrapper.sources.e(lifecycleOwner) as G_2?
                    if (existing != null) {
                        // The wrapper stored for first is passed to removeObserver on the object
                        // it holds in a, so it stops getting updates before the new source is
                        // wired.
                        existing.a.removeObserver(existing)
                    }
                }
                // The new delegate chain wraps the observer wrapper itself, so the source's
                // updates are routed back into it.
                val outer = TaggedCallback(14, observerWrapper)
                val delegate = TaggedObserver(1, outer)
                val liveData = this.third as F_2
                val newWrapper = G_2(liveData, delegate)
                // The value returned by c decides the outcome: an earlier wrapper with a different
                // b throws, and no earlier wrapper may start observation.
                val prev = observerWrapper.sources.c(liveData, newWrapper) as G_2?
                if (prev != null && prev.b !== delegate) {
                    throw IllegalArgumentException("This source was already added with the different observer")
                }
                // Only a newly added source is observed forever, and only while the wrapper
                // already has active observers; a re-added source with the same delegate is left
                // as it is.
                if (prev == null && observerWrapper.hasActiveObservers()) {
                    liveData.observeForever(newWrapper)
                }
            }

            0 -> {
                val cameraxControl = this.first as PictureCapture
                val executor = this.second as java.util.concurrent.Executor
                val callback = this.third as CaptureCallback
                // Starts the capture; its outcome is delivered to the callback through the given
                // executor.
                cameraxControl.takePicture(executor, callback)
            }

            1 -> {
                val sessionManager = this.first as SessionManager
                val context = this.second as Context
                val perfSession = this.third as PerfSession
                SessionManager.a(sessionManager, context, perfSession)
            }

            2 -> {
                val plugin = this.first as MetricTransport
                // Kinds 2 to 4 share one pattern and differ only in the payload setter: trace,
                // network request or gauge data.
                val builder = MetricEnvelope.newBuilder()
                // The builder's instance is edited only after prepareEdit, and the payload is set
                // on that instance before the builder is sent.
                builder.prepareEdit()
                val action = this.second as TraceData
                MetricEnvelope.setTraceData(builder.instance as MetricEnvelope, action)
                val callback = this.third as AppProcessState
                // The builder, not a built envelope, is handed to the transport together with the
                // process state.
                plugin.send(builder, callback)
            }

            3 -> {
                val plugin = this.first as MetricTransport
                val builder = MetricEnvelope.newBuilder()
                builder.prepareEdit()
                val action = this.second as NetworkRequestData
                MetricEnvelope.setNetworkRequestData(builder.instance as MetricEnvelope, action)
                val callback = this.third as AppProcessState
                plugin.send(builder, callback)
            }

            4 -> {
                val plugin = this.first as MetricTransport
                val builder = MetricEnvelope.newBuilder()
                builder.prepareEdit()
                val action = this.second as GaugeData
                MetricEnvelope.setGaugeData(builder.instance as MetricEnvelope, action)
                val callback = this.third as AppProcessState
                plugin.send(builder, callback)
            }

            // kind=5: reports either the error or the list to the relay's listener
            5 -> {
                val error = this.first as Throwable?
                val relay = this.second as ListenerRelay
                // On error the third slot is never read; on success it must be a non-null list,
                // since the cast does not accept null.
                if (error != null) {
                    relay.listener.onError(error)
                } else {
                    relay.listener.onResult(this.third as List<*>)
                }
            }

            // kind=6: stops observing the state of the camera with the given id
            6 -> {
                val cameras = this.first as ArrayList<*>
                val observer = this.second as I_2
                val cameraId = this.third as String
                try {
                    // The first camera whose id equals the given id is used; with no match nothing
                    // is removed.
                    val match = cameras.firstOrNull {
                        (it as CameraInfoRecord).getCameraId() == cameraId
                    } as CameraInfoRecord?
                    val info: CameraStateSource? = match
                    // Elements that are not camera info records fail the cast with
                    // ClassCastException, which the catch below does not cover.
                    if (info != null) {
                        val state = info.getCameraState()
                        // The state source may be null, in which case the observer is left as it
                        // is.
                        state?.removeObserver(observer)
                    }
                } catch (e: IllegalArgumentException) {
                    // ignored
                }
            }

            // kind=8: logs the personalization choice for a config key once per choice
            8 -> {
                val listener = this.first as PersonalizationListener
                val key = this.second as String
                val snapshot = this.third as ConfigSnapshot
                val tracker: ArmTracker = listener.tracker
                // With no event sink available, nothing is checked or logged.
                val sink = (tracker.analyticsProvider as ValueProvider).get() as EventSink?
                if (sink != null) {
                    val metadata = snapshot.personalizationMetadata
                    // Both the metadata and the config values must hold at least one entry, and
                    // the key must have a metadata object with a non-empty choiceId.
                    if (metadata.length() >= 1) {
                        val values = snapshot.configValues
                        if (values.length() >= 1) {
                            val entry = metadata.optJSONObject(key)
                            if (entry != null) {
                                val choiceId = entry.optString("choiceId")
                                if (choiceId.isNotEmpty()) {
                                    @Suppress("UNCHECKED_CAST")
                                    val logged = tracker.loggedChoices as MutableMap<Any?, Any?>
                                    // The check and the store run under one lock, so concurrent
                                    // runs for the same key log a given choice once; for example,
                                    // with "c1" stored, choice "c1" returns here, while "c2"
                                    // replaces it and is logged.
                                    synchronized(logged) {
                                        if (choiceId == logged[key]) {
                                            // Returns from run() itself, so no event is sent for a
                                            // repeated choice.
                                            return
                                        }
                                        logged[key] = choiceId
                                    }
                                    val bundle = Bundle()
                                    bundle.putString("arm_key", key)
                                    bundle.putString("arm_value", values.optString(key))
                                    bundle.putString("personalization_id", entry.optString("personalizationId"))
                                    // A missing armIndex is logged as -1.
                                    bundle.putInt("arm_index", entry.optInt("armIndex", -1))
                                    bundle.putString("group", entry.optString("group"))
                                    val logger = sink as AnalyticsLogger
                                    // Two events go out in order: the full assignment, then a
                                    // short event carrying only the choice id.
                                    logger.logEvent("fp", "personalization_assignment", bundle)
                                    val choiceBundle = Bundle()
                                    choiceBundle.putString("_fpid", choiceId)
                                    logger.logEvent("fp", "_fpc", choiceBundle)
                                }
                            }
                        }
                    }
                }
            }

            // kind=9: saveImage — first=SBImageRefSaveImageParams, second=SBResultDelegate, third=filePath
            9 -> {
                val params = this.first as io.gallero.sdk_wrapper.operations.image_operations.SBImageRefSaveImageParams
                val result = this.second as io.gallero.sdk_wrapper.interfaces.SBResultDelegate
                val filePath = this.third as String

                // If the image reference cannot be opened, the failure is reported and the job
                // ends without attempting the save.
                val imageRef = try {
                    io.gallero.sdk.image.ImageRef(params.uniqueUUID, true)
                } catch (e: Throwable) {
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendFailureOnMainThread(result, e)
                    return
                }
                try {
                    // use closes the reference after the save, also when the save throws.
                    imageRef.use { ref ->
                        ref.saveImage(filePath, params.options).getOrThrow()
                        // Success is reported as true only after the save has returned without
                        // error.
                        io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendResultOnMainThread(result, true)
                    }
                } catch (e: Throwable) {
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendFailureOnMainThread(result, e)
                }
            }

            // kind=10: imageRefFromFileUri — first=file path, second=SBImageRefFromFileUriParams, third=SBResultDelegate
            10 -> {
                val fileUri = this.first as String
                val params = this.second as io.gallero.sdk_wrapper.operations.image_operations.SBImageRefFromFileUriParams
                val result = this.third as io.gallero.sdk_wrapper.interfaces.SBResultDelegate

                val imageRef = try {
                    // A path that cannot be opened reports failure and ends the job.
                    io.gallero.sdk.image.ImageRef.fromPath(fileUri, params.options)
                } catch (e: Throwable) {
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendFailureOnMainThread(result, e)
                    return
                }
                try {
                    imageRef.use { ref ->
                        io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendResultOnMainThread(result, ref.serialize())
                    }
                } catch (e: Throwable) {
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendFailureOnMainThread(result, e)
                }
            }

            // kind=11: gatekeeper refresh, cached in the shared preferences
            11 -> {
                val applicationId = this.first as String
                val sharedPrefs = this.second as SharedPreferences
                val cacheKey = this.third as String

                // An empty fetch result leaves the parsed gatekeepers, the cached copy and
                // lastFetchTime unchanged.
                val gateKeepers = GateKeeperStore.fetchGateKeepers()

                if (gateKeepers.length() != 0) {
                    // Parsing comes before caching, so the stored JSON matches what was just
                    // parsed for this application id.
                    GateKeeperStore.parseGateKeepers(applicationId, gateKeepers)
                    sharedPrefs.edit().putString(cacheKey, gateKeepers.toString()).apply()
                    GateKeeperStore.lastFetchTime = System.currentTimeMillis()
                }

                // Waiting callbacks are polled before the loading flag is cleared, whether or not
                // anything was fetched; if the fetch throws, neither step runs.
                GateKeeperStore.pollCallbacks()
                GateKeeperStore.isLoading.set(false)
            }

            // kind=12: extracts the images of a PDF and reports their URIs
            12 -> {
                val args = this.first as io.gallero.sdk_wrapper.operations.pdf_extraction.SBWrapperExtractFromPdfArguments
                val pdfImagesExtractor = this.second as io.gallero.sdk.pdf.PdfImagesExtractor
                val result = this.third as io.gallero.sdk_wrapper.interfaces.SBResultDelegate

                try {
                    // Each PDF gets its own folder under the images-from-PDF directory, named from
                    // the PDF file; mkdirs does nothing if the folder already exists.
                    val outputDir = java.io.File(
                        io.gallero.sdk_wrapper.utils.SBStorageUtils.imagesFromPdfDirectory,
                        FileNames.nameOf(args.pdfFile),
                    )
                    outputDir.mkdirs()

                    // Pages' images are written as JPEG files with the "image" prefix, using the
                    // caller's quality and scaling and ARGB_8888 bitmaps.
                    val results = pdfImagesExtractor.extract(
                        args.pdfFile,
                        outputDir,
                        "image",
                        android.graphics.Bitmap.CompressFormat.JPEG,
                        args.options.quality,
                        args.options.scaling,
                        android.graphics.Bitmap.Config.ARGB_8888,
                        null,
                        null,
                        null,
                    ).getOrThrow()

                    // The written file locations are sent as a JSON array of strings.
                    val imagePaths = results.map { it.toString() }
                    val list = org.json.JSONArray(imagePaths)
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendResultOnMainThread(result, list)
                } catch (e: Throwable) {
                    // Any failure, including one raised by getOrThrow, is logged with its message
                    // and then reported to the delegate.
                    io.gallero.sdk.util.log.LoggerProvider.getLogger().e(io.gallero.sdk_wrapper.SBWrapper.loggerTag, e.message)
                    io.gallero.sdk_wrapper.interfaces.SBResultDelegate.sendFailureOnMainThread(result, e)
                } finally {
                    // The temporary PDF is deleted after both success and failure.
                    args.deleteTmpPdfFile()
                }
            }

            13 -> {
                val ipcs = this.first
                        as GlSurfaceProcessor
                val value = this.second
                        as DynamicRange
                val task = this.third
                        as ResultCompleter
                try {
                    // Only a RuntimeException fails the completer; an Error thrown here propagates
                    // and leaves the completer unsettled.
                    ipcs.renderer.initialize(value)
                    // The completer is settled with null once the renderer has been initialized
                    // with the range.
                    task.complete(null)
                } catch (e: RuntimeException) {
                    task.fail(e)
                }
            }

            14 -> { // runs second once released, third otherwise
                val chainedRunnable = this.first as GlSurfaceProcessor
                val fatalTrace = this.second as Runnable
                val benchmarkCallback = this.third as Runnable
                // Exactly one of the two runnables runs, chosen by the processor's released flag
                // at the moment of the call.
                if (chainedRunnable.released) fatalTrace.run()
                else benchmarkCallback.run()
            }

            15 -> {
                val service = this.first
                        as s_2
                val token = this.second
                        as MessageTarget
                val registrationId = this.third
                        as Map.Entry<*, *>
                // The map entry is passed whole, key and value together.
                service.t(token, registrationId)
            }

            16 -> {
                val ipcs = this.first
                        as SplitSurfaceProcessor
                val value = this.second
                        as DynamicRange
                val task = this.third
                        as ResultCompleter
                try {
                    // Same completion rules as kind 13: null on success, fail on a
                    // RuntimeException, anything else propagates.
                    ipcs.renderer.initialize(value)
                    task.complete(null)
                } catch (e: RuntimeException) {
                    task.fail(e)
                }
            }

            17 -> { // runs second once released, third otherwise
                val ipcs = this.first
                        as SplitSurfaceProcessor
                val fatalTrace = this.second
                        as Runnable
                val benchmarkCallback = this.third
                        as Runnable
                // The flag is read once, so exactly one of the two runnables runs.
                if (ipcs.released) {
                    fatalTrace.run()
                } else {
                    benchmarkCallback.run()
                }
            }

            18 -> {
                val rootList =
                    this.first as ViewGroup
                val loader =
                    this.second as View
                val fragmentMgr =
                    this.third as d_2
                // The view's pending transition in the group is ended before the chained call on
                // the third slot.
                rootList.endViewTransition(
                    loader,
                )
                fragmentMgr
                    .c
                    .a
                    .c(fragmentMgr)
            }

            19 -> {
                val d1 = this.third as k
                val inFragment =
                    (this.first as B0_2).c
                val outFragment =
                    (this.second as B0_2).c
                val isPop = d1.o
                val sharedElements = d1.n
                val transition = p0.a
                // A null callback skips the report entirely.
                val callback = if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
                // The shared elements' end goes to the entering fragment's callback (on a pop, to the
                // outgoing one's), names and views in the map's order.
                callback?.onSharedElementEnd(ArrayList(sharedElements.keys), ArrayList(sharedElements.values), null)
            }

            20 -> {
                val view =
                    this.second as View
                val rect =
                    this.third as Rect
                // Only the view and the rectangle are used; the first slot is not read in this
                // branch.
                w0_2.g(view, rect)
            }

            // Kinds 21 to 26 forward their three slots unchanged to a static helper, with the
            // first slot as its receiver.
            21 -> AFa1tSDK.g(this.first as AFa1tSDK, this.second as Context, this.third as Intent)

            22 -> {
                val message = this.third as String
                // The throwable may be null; the message must be a non-null string.
                AFd1wSDK.a(this.first as AFd1wSDK, this.second as Throwable?, message)
            }

            23 -> AFj1rSDK.e(this.first as AFj1rSDK, this.second as AFi1aSDK, this.third as Runnable)

            24 -> InAppPurchaseBillingClientWrapperV8Plus.g(
                this.first as InAppPurchaseBillingClientWrapperV8Plus,
                this.second as InAppPurchaseUtils.IAPProductType,
                this.third as InAppPurchaseBillingClientWrapperV8Plus.PurchaseQueryResultCallback,
            )

            25 -> {
                // The values bundle may be null and is forwarded as it is.
                val values = this.third as Bundle?
                CustomTabLoginMethodHandler.a(
                    this.first as CustomTabLoginMethodHandler,
                    this.second as LoginClient.Request,
                    values,
                )
            }

            26 -> {
                val values = this.third as Bundle?
                NativeAppLoginMethodHandler.a(
                    this.first as NativeAppLoginMethodHandler,
                    this.second as LoginClient.Request,
                    values,
                )
            }

            27 -> { // handles the intent, then always completes the task
                val service = this.first as g_2
                val intent = this.second as Intent
                val taskSource = this.third as TaskSource
                try {
                    service.handleIntent(intent)
                } finally {
                    // The task completes even when handleIntent throws, so waiters are not left
                    // hanging; the exception still propagates afterwards.
                    taskSource.setResult(null)
                }
            }

            28 -> { // loads the default emoji config on the given executor
                val initConfigObj = this.first as ScanLauncherConfig
                val callbacks = this.second as LoaderCallback
                val executorInit = this.third as ThreadPoolExecutor

                try {
                    // A null provider is turned into an exception, so it takes the same failure
                    // path as any other error below.
                    val defaultEmojiFontProvider = EmojiConfigFactory.create(initConfigObj.context)

                    if (defaultEmojiFontProvider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }

                    // the metadata loader does its loading on this executor
                    val fontProviderHelper = defaultEmojiFontProvider.b as FontMetadataLoader
                    // The executor is set under the loader's lock, so a load running on another
                    // thread does not see a half-set executor.
                    synchronized(fontProviderHelper.lock) {
                        fontProviderHelper.executor = executorInit
                    }

                    (defaultEmojiFontProvider.b as MetadataLoader).load(
                        ExecutorLoadCallback(
                            callbacks, executorInit
                        )
                    )
                } catch (e: Throwable) {
                    // Any failure, including a failed cast, is reported and then the pool is shut
                    // down, so its threads can end.
                    callbacks.onFailed(e)
                    executorInit.shutdown()
                }
            }

            else -> {
                // Reached for every kind not listed above; the slots must hold the plugin, a
                // string and a task source.
                val handleToUse = this.first as FlutterFirebaseAnalyticsPlugin
                val callbackNumUpdated = this.second as String
                val bundleNotAdded = this.third as TaskSource
                FlutterFirebaseAnalyticsPlugin.e(handleToUse, callbackNumUpdated, bundleNotAdded)
            }
        }
    }
}
