package io.gallero.sdk_wrapper.document.operations.setup

import android.util.Log
import app.gallero.injection.FileStorageConfig
import io.gallero.sdk.GalleroSDKInitializer
import io.gallero.sdk.persistence.FileStorageSettings
import io.gallero.sdk.persistence.fileio.AESEncryptedFileIOProcessor
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.util.log.StubLogger
import io.gallero.sdk_wrapper.SBWrapper
import java.io.IOException
import app.ui.FileUris

/**
 * Helper function to build the SDK initializer.
 */
fun GalleroSDKInitializer.fromWrapperConfig(
    scannerSDKConfiguration: SBDSdkConfiguration
): GalleroSDKInitializer {
    val loggingEnabled = scannerSDKConfiguration.loggingEnabled
    val enableNativeLogging = scannerSDKConfiguration.enableNativeLogging

    if (loggingEnabled) {
        // This warning is logged on every call with logging on; nothing here checks the build
        // type.
        Log.w(
            "Gallero SDK",
            "Logging enabled in non-debug build, consider switching it off"
        )
    }

    // Logging and native logging flags
    this.debugMode = loggingEnabled
    this.nativeLoggingEnabled = enableNativeLogging

    if (!loggingEnabled) {
        this.logger = StubLogger()
    }

    // License key; the host application must already be set
    scannerSDKConfiguration.licenseKey?.let { licenseKey ->
        SBWrapper.application!!
        // The !! above throws NullPointerException when SBWrapper.application is unset, so the key
        // is only assigned once a host application exists.
        this.licenseKey = licenseKey
    }

    // Page settings are built and stored even when neither format nor quality is given, replacing
    // any earlier FileStorageConfig.pageStorageSettings.
    PageStorageSettings.Builder()
        .also { builder ->

            scannerSDKConfiguration.storageImageFormat?.let(builder::imageFormat)
            scannerSDKConfiguration.storageImageQuality?.let(builder::imageQuality)

        }.build()
        .also { FileStorageConfig.pageStorageSettings = it }

    // Storage directory
    scannerSDKConfiguration.storageBaseDirectoryUri?.let { uri ->
        SBWrapper.application!!
        // An existing directory is reused; a missing one is created along with its parents.
        // Failure to create it throws IOException.
        this.storageDirectory = FileUris.toFile(uri)
            .also { sdkCustomDir ->

                if (!sdkCustomDir.exists() && !sdkCustomDir.mkdirs()) {
                    throw IOException ( /*language=TEXT*/ "Can't create custom SDK files directory, please provide the absolute path by using either the File(getFilesDir(), \"custom_dir/path\") or File(getExternalFilesDir(null), \"custom_dir/path\"" )
                }
            }
    }

    // Encrypt storage when encryption is activated
    scannerSDKConfiguration.fileEncryptionMode?.let { mode ->
        val password = scannerSDKConfiguration.fileEncryptionPassword
            ?: ""

        // Encryption is turned on whenever a mode is set, whether or not a password was supplied.
        val processor = AESEncryptedFileIOProcessor(password, mode)

        // FileStorageConfig.fileStorageSettings is replaced only when a mode is set; otherwise it
        // keeps its previous value.
        FileStorageSettings.Builder()
            .useFileEncryption(true)
            .apply { useCustomFileIOProcessor(processor) }
            .build()
            .also { FileStorageConfig.fileStorageSettings = it }
    }

    // Performance Hint API flag
    scannerSDKConfiguration.performanceHintApi?.let {
        // Each optional flag is assigned only when present; unset flags keep the initializer's
        // current values.
        this.performanceHintApiEnabled = it
    }

    // XNNPACK acceleration flag
    scannerSDKConfiguration.allowXnnpackAcceleration?.let {
        this.allowXnnpackAcceleration = it
    }

    // GPU acceleration flag
    scannerSDKConfiguration.allowGpuAcceleration?.let {
        this.allowGpuAcceleration = it
    }

    this.ocrEnabled = true

    // Returns the same initializer so initialize can be chained.
    return this
}
