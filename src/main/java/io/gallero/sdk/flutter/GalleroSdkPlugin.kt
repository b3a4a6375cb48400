/*
 * Connects the Flutter engine to the native SDK. On engine attach it opens three method channels
 * and registers two platform view factories. Calls on the main and analytics channels are each
 * launched on the IO dispatcher in the plugin's own job-backed scope. Subplugins live in a
 * SdkSubpluginManager and are attached only once GalleroSDKInitializer reports the SDK
 * initialized, either from initialize or from the activity callbacks. Activity-aware subplugins
 * follow the activity's attach and detach, while engine detach cancels the job, clears every
 * subplugin and drops the channels.
 */
package io.gallero.sdk.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.gallero.sdk.GalleroSDKInitializer
import io.gallero.sdk.flutter.camera.CameraFactory
import io.gallero.sdk.flutter.camera.CroppingViewFactory
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.document.rtuui.SBDRtuUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** GalleroSdkPlugin */
class GalleroSdkPlugin :
    FlutterPlugin,
    ActivityAware,
    CoroutineScope,
    ISdkSubpluginManager,
    CoroutineResultHandler(),
    PluginRegistry.ActivityResultListener {

    private var channel: MethodChannel? = null
    /**
     * No handler is set on this channel here; it is handed to BarcodeLogicPlugin when that
     * subplugin is created.
     */
    private var rtuBarcodeCallbackChannel: MethodChannel? = null
    internal var analyticsCallbackChannel: MethodChannel? = null

    /**
     * Every subplugin operation of this class delegates to this single manager, so the set it
     * holds is the plugin's whole subplugin state.
     */
    private val subpluginManager = SdkSubpluginManager()

    /**
     * Non-null only between activity attach and detach; initialize reads it to decide whether
     * activity-aware subplugins can be attached yet.
     */
    var currentActivity: Activity? = null
        private set

    var appContext: Context? = null
        private set

    /**
     * One job parents every coroutine launched from the channel handlers, so cancelling it in
     * onDetachedFromEngine stops them all together.
     */
    private var job: Job = Job()
    /**
     * Default is only the fallback dispatcher: the companion handlers override it with IO, and
     * initialize switches to Main.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    /**
     * Kept as a field so the same handler instance is installed on the channel; it only launches a
     * coroutine and returns at once on the platform thread.
     */
    private val mainMethodHandler = MethodChannel.MethodCallHandler { call, result ->
        onMainMethodCall(this, call, result)
    }

    private val analyticsMethodHandler = MethodChannel.MethodCallHandler { call, result ->
        onAnalyticsMethodCall(this, call, result)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        val activity = binding.activity
        // The result listener is registered on each attach, including reattach after a config
        // change, so results reach onActivityResult for the current activity.
        binding.addActivityResultListener(this)
        currentActivity = activity

        // attach activity aware subplugins...
        attachActivityAwareSubplugins(activity)
    }

    /**
     * Clears the activity reference and removes activity-aware subplugins, so none keeps a stale
     * activity while the configuration changes.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        currentActivity = null
        // detach activity aware subplugins...
        detachActivityAwareSubplugins()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        val activity = binding.activity
        binding.addActivityResultListener(this)
        currentActivity = activity

        // attach activity aware subplugins...
        attachActivityAwareSubplugins(activity)
    }

    override fun onDetachedFromActivity() {
        currentActivity = null
        // detach activity aware subplugins...
        detachActivityAwareSubplugins()
    }

    /**
     * Returns true when a handler claims the request code. SBDRtuUi gets the first chance, and
     * only an unhandled result is passed on to CoroutineResultHandler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        var handled = SBDRtuUi.onActivityResult(requestCode, resultCode, data)
        if (!handled) {
            handled = super.onActivityResult(requestCode, resultCode, data)
        }
        return handled
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        appContext = flutterPluginBinding.applicationContext
        // These channel and view type names must match the names the Dart side uses; a mismatch
        // leaves calls unanswered.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "gallero_sdk")
        rtuBarcodeCallbackChannel =
            MethodChannel(flutterPluginBinding.binaryMessenger, "barcode_data_mapper")
        analyticsCallbackChannel =
            MethodChannel(flutterPluginBinding.binaryMessenger, "analytics")

        flutterPluginBinding.platformViewRegistry.registerViewFactory(
            "gallero_sdk_camera",
            CameraFactory(flutterPluginBinding.binaryMessenger)
        )
        flutterPluginBinding.platformViewRegistry.registerViewFactory(
            "gallero_sdk_cropping",
            CroppingViewFactory(flutterPluginBinding.binaryMessenger)
        )

        // Handlers are installed last, after the channels and view factories exist.
        channel?.setMethodCallHandler(mainMethodHandler)
        analyticsCallbackChannel?.setMethodCallHandler(analyticsMethodHandler)
        LoggerProvider.logger.d("GalleroSdkPlugin", "onAttachedToEngine")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Cancelling first stops in-flight coroutines before the subplugins they may call are
        // cleared.
        job.cancel()

        // clear all subplugins
        clearPlugins()

        // Handlers are unset before the references are dropped, so the engine no longer routes
        // calls to this instance.
        channel?.setMethodCallHandler(null)
        rtuBarcodeCallbackChannel?.setMethodCallHandler(null)
        analyticsCallbackChannel?.setMethodCallHandler(null)

        channel = null
        rtuBarcodeCallbackChannel = null
        analyticsCallbackChannel = null
        LoggerProvider.logger.d("GalleroSdkPlugin", "onDetachedFromEngine")
    }

    /**
     * Removes subplugins by class rather than by instance, since the instances created in
     * attachActivityAwareSubplugins are not kept.
     */
    private fun detachActivityAwareSubplugins() {
        // Activity aware subplugins...
        detachSubpluginByType(GalleroSdkUiPlugin::class.java)
        detachSubpluginByType(ImageRecognizerPlugin::class.java)
        detachSubpluginByType(BarcodeLogicPlugin::class.java)
    }

    internal fun attachActivityAwareSubplugins(activity: Activity) {
        // Nothing is attached until the SDK is initialized; initialize() attaches these itself
        // when the activity came first.
        if (!GalleroSDKInitializer.isSdkInitialized()) return

        // Activity aware subplugins...
        val sdkUiPlugin = GalleroSdkUiPlugin(activity, this)
        // A new UI subplugin is built around the given activity on every attach.
        attachSubplugin(sdkUiPlugin)
        attachSubplugin(ImageRecognizerPlugin(this))
        // Also adds the barcode and shared logic subplugins; the barcode one receives the callback
        // channel as it is at this moment.
        registerSharedLogicPlugin(activity)
    }

    /**
     * In the shown code this is called only from initialize, after the SDK has been initialized.
     */
    internal fun attachContextAwareSubplugins(context: Context) {
        // Same guard: these subplugins are only added after GalleroSDKInitializer reports the SDK
        // as initialized.
        if (!GalleroSDKInitializer.isSdkInitialized()) return

        // Context aware subplugins...
        attachSubplugin(PageFileStoragePlugin(this))
        attachSubplugin(PageProcessorPlugin(context, this))
    }

    internal fun registerSharedLogicPlugin(it: Activity) {
        attachSubplugin(BarcodeLogicPlugin(it, rtuBarcodeCallbackChannel, this))
        attachSubplugin(SharedLogicPlugin(this))
    }

    /**
     * The cast below is unchecked. Arguments that are not a map throw ClassCastException, which
     * the GalleroSDKInitializerException catch does not handle.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun initialize(
        appContext: Context,
        call: MethodCall,
        methodResult: MethodChannel.Result
    ): Unit = withContext(Dispatchers.Main) {
        try {
            val config = call.arguments as Map<String, Any>

            // Try to get SDK version from new "sdkConfig" key first, fallback to "licenseDependantVersion"
            var sdkConfig = config["sdkConfig"] as? Map<String, Any>
            // sdkConfig wins when both keys are present; either value is used only if it is a map,
            // otherwise sdkConfig stays null.
            if (sdkConfig == null) {
                sdkConfig = config["licenseDependantVersion"] as? Map<String, Any>
            }

            val licenseKey = config["licenseKey"]?.toString() ?: ""
            // Defaults apply when a key is missing or has the wrong type; for example, a
            // storageImageQuality sent as a Long rather than an Int becomes 80.
            val loggingEnabled = config["loggingEnabled"] as? Boolean ?: true
            val storageBaseDirectory = config["storageBaseDirectory"]?.toString()
            val storageImageQuality = config["storageImageQuality"] as? Int ?: 80
            val storageImageFormat = config["storageImageFormat"]?.toString()
            val additionalSettings = config["additionalSettings"] as? Map<String, Any?>

            val options = SdkInitializationOptions(
                licenseKey = licenseKey,
                sdkConfig = sdkConfig,
                loggingEnabled = loggingEnabled,
                storageBaseDirectory = storageBaseDirectory,
                storageImageQuality = storageImageQuality,
                storageImageFormat = storageImageFormat,
                additionalSettings = additionalSettings
            )

            // Must run before the attach calls below, because both attach helpers return early
            // until the SDK reports itself initialized.
            GalleroSDKBridgeLifecycleInitializer.initialize(appContext, options)
            attachContextAwareSubplugins(appContext)
            // If no activity is attached yet, onAttachedToActivity attaches these later, once the
            // SDK is initialized.
            currentActivity?.let { attachActivityAwareSubplugins(it) }
            // The reply is launched as a child of the withContext scope, so initialize returns
            // only after success has been sent on the main thread.
            launch(Dispatchers.Main) {
                methodResult.success(true)
            }
        } catch (initializationException: GalleroSDKInitializerException) {
            // Only GalleroSDKInitializerException is caught; its simple class name becomes the
            // error code and its message the error message.
            LoggerProvider.logger.w(
                "GalleroSdkPlugin", "GalleroSDK initialization failed.",
                initializationException
            )
            launch(Dispatchers.Main) {
                methodResult.error(
                    initializationException.javaClass.simpleName,
                    initializationException.message,
                    initializationException
                )
            }
        }
    }

    // Subplugin Manager...
    override fun attachSubplugin(subplugin: ISdkSubplugin) {
        subpluginManager.attachSubplugin(subplugin)
    }

    override fun clearPlugins() {
        subpluginManager.clearPlugins()
    }

    override fun <T> detachSubpluginByType(type: Class<T>) {
        subpluginManager.detachSubpluginByType(type)
    }

    override val subplugins: MutableSet<ISdkSubplugin>
        get() = subpluginManager.subplugins

    // suspending
    override suspend fun callMethod(call: MethodCall, result: MethodChannel.Result) =
        subpluginManager.callMethod(call, result)

    // suspending
    suspend fun analyzeQualityOfDocument(call: MethodCall, methodResult: MethodChannel.Result): Unit =
        withContext(Dispatchers.Default) {
            // The coroutine object is constructed on the Default dispatcher, and it reports
            // through methodResult.
            AnalyzePageQualityCoroutine(call, methodResult)
        }

    companion object {
        /**
         * Analytics calls are launched in the plugin's scope on IO, so cancelling the plugin's job
         * also stops them.
         */
        private fun onAnalyticsMethodCall(plugin: GalleroSdkPlugin, call: MethodCall, methodResult: MethodChannel.Result) {
            plugin.launch(Dispatchers.IO) {
                plugin.AnalyticsCallbackCoroutine(call, methodResult)
            }
        }

        // Launch coroutine...
        private fun onMainMethodCall(plugin: GalleroSdkPlugin, call: MethodCall, methodResult: MethodChannel.Result) {
            // Every main-channel call gets its own coroutine on IO, so the platform thread never
            // waits for SDK work.
            plugin.launch(Dispatchers.IO) {
                MethodCallCoroutine(call, plugin, methodResult)
            }
        }
    }
}
