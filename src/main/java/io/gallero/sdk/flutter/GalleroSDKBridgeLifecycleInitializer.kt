package io.gallero.sdk.flutter

import android.app.Application
import android.content.Context
import app.camera.ui.SdkTaskRunner
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

/**
 * Initializes the SDK for the Flutter plugin through the wrapper's initialization, which ends in
 * the SDK's own. Any failure is thrown as a [GalleroSDKInitializerException].
 */
internal object GalleroSDKBridgeLifecycleInitializer {

    fun initialize(context: Context, options: SdkInitializationOptions) {
        val configuration = JSONObject().apply {
            // Additional settings go first, so the named options win over them.
            options.additionalSettings?.forEach { (key, value) -> put(key, value) }
            put("licenseKey", options.licenseKey)
            put("loggingEnabled", options.loggingEnabled)
            put("storageImageQuality", options.storageImageQuality)
            put("storageBaseDirectory", options.storageBaseDirectory)
            put("storageImageFormat", options.storageImageFormat)
        }
        // The license info that initialization hands back is not needed: the plugin answers true.
        val ignoreResult = object : SBResultDelegate {
            override fun onResolvePromise(result: Any?) = Unit
            override fun onRejectPromise(error: SBWrapperError) = Unit
        }
        try {
            SdkTaskRunner(1, context.applicationContext as Application, configuration, ignoreResult).invoke()
        } catch (e: Throwable) {
            throw GalleroSDKInitializerException(e.message ?: e.javaClass.simpleName, e)
        }
    }
}
