package io.gallero.sdk_wrapper.document.operations.setup

import android.app.Application
import app.wrapper.task.WrapperTask
import io.gallero.sdk.GalleroSDKInitializer
import io.gallero.sdk.persistence.CameraImageFormat
import io.gallero.sdk.persistence.fileio.AESEncryptedFileIOProcessor
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject

/**
 * Contains setup (initialization and cleanup) operations for the document wrapper.
 */
object SBDSetupOperations {

    /**
     * Cleans up the Gallero SDK.
     * @param resultDelegate Delegate used by the wrapper to return the result.
     */
    @JvmStatic
    fun cleanup(resultDelegate: SBResultDelegate) {

        // A null result ends cleanup here without a result being sent from this method.
        val licenseInfo = SBDWrapper.getLicenseInfoOrReject(
            resultDelegate,
        ) ?: return

        SBWrapper.runFunction(
            licenseInfo,
            resultDelegate,
        ) {
            // The storage cleanup runs on the wrapper's thread pool and reports to the delegate.
            WrapperTask(resultDelegate, 4).invoke()
        }
    }

    /**
     * Initializes the Gallero SDK.
     * @param application of the host application
     * @param configurationAsJSON configuration defining the initialization parameters for the SDK. See SBDSdkConfiguration.kt.
     * @param resultDelegate Delegate used by the wrapper to return the result.
     */
    @JvmStatic
    fun initializeSdk(
        application: Application,
        configurationAsJSON: JSONObject,
        resultDelegate: SBResultDelegate,
    ): Unit? = SBWrapper.runFunction(
        null,
        resultDelegate,
        false,
        false,
    ) {
        // Build the SDK configuration from the JSON and initialize the SDK with it
        val configuration = with(configurationAsJSON) {
            // Absent keys become null so the initializer leaves those settings untouched. A
            // present value that cannot be coerced to the requested type makes getString, getInt
            // or getBoolean throw JSONException.
            SBDSdkConfiguration(
                loggingEnabled = optBoolean("loggingEnabled", false),
                enableNativeLogging = optBoolean("enableNativeLogging", false),
                licenseKey = if (has("licenseKey")) getString("licenseKey") else null,
                storageImageQuality = if (has("storageImageQuality")) getInt("storageImageQuality") else null,
                storageImageFormat = if (has("storageImageFormat")) {
                    // valueOf needs the exact, case-sensitive enum constant name; any other text
                    // throws IllegalArgumentException.
                    CameraImageFormat.valueOf(getString("storageImageFormat"))
                } else null,
                storageBaseDirectory = if (has("storageBaseDirectory")) getString("storageBaseDirectory") else null,
                fileEncryptionMode = if (has("fileEncryptionMode")) {
                    // Same rule as the image format: an unknown mode name throws
                    // IllegalArgumentException.
                    AESEncryptedFileIOProcessor.AESEncrypterMode.valueOf(getString("fileEncryptionMode"))
                } else null,
                fileEncryptionPassword = if (has("fileEncryptionPassword")) getString("fileEncryptionPassword") else null,
                performanceHintApi = if (has("performanceHintApi")) getBoolean("performanceHintApi") else null,
                allowGpuAcceleration = if (has("allowGpuAcceleration")) getBoolean("allowGpuAcceleration") else null,
                allowXnnpackAcceleration = if (has("allowXnnpackAcceleration")) getBoolean("allowXnnpackAcceleration") else null,
                hibernationDirectory = if (has("hibernationDirectory")) getString("hibernationDirectory") else null,
            )
        }

        // fromWrapperConfig reads storageBaseDirectoryUri, so an invalid storageBaseDirectory
        // surfaces here as SBWrapperError.InvalidUri.
        GalleroSDKInitializer()
            .fromWrapperConfig(configuration)
            .initialize(application)

        // Success is reported only after initialize returns; any exception thrown above skips this
        // call.
        resultDelegate.onResolvePromise(true)
    }
}
