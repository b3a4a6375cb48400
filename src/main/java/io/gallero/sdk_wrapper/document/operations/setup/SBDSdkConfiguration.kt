package io.gallero.sdk_wrapper.document.operations.setup

import android.net.Uri
import androidx.annotation.Keep
import io.gallero.sdk.persistence.CameraImageFormat
import io.gallero.sdk.persistence.fileio.AESEncryptedFileIOProcessor
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.extensions.toValidUriOrNull

/**
 * Configuration data class that defines the parameters for the Gallero SDK initialization.
 */
@Keep
data class SBDSdkConfiguration(
    /**
     * Logging flag
     */
    val loggingEnabled: Boolean = false,

    /**
     * Native logging flag
     */
    val enableNativeLogging: Boolean = false,

    /**
     * The Gallero SDK license key.
     */
    val licenseKey: String? = null,

    /**
     * Image quality for scanned and cropped images.
     */
    val storageImageQuality: Int? = null,

    /**
     * Format for scanned and cropped images.
     */
    val storageImageFormat: CameraImageFormat? = null,

    /**
     * The SDK's files base storage directory
     */
    private val storageBaseDirectory: String? = null,

    /**
     * Enables file encryption using the given password [fileEncryptionPassword] and encryption mode [fileEncryptionMode].
     */
    val fileEncryptionMode: AESEncryptedFileIOProcessor.AESEncrypterMode? = null,

    /**
     * Password for file encryption (only relevant if [fileEncryptionMode] is set).
     */
    val fileEncryptionPassword: String? = null,

    /**
     * Used to toggle the Performance Hint API.
     */
    val performanceHintApi: Boolean? = null,

    /**
     * Used to toggle GPU detector acceleration
     */
    val allowGpuAcceleration: Boolean? = null,

    /**
     * Used to toggle XNNPACK acceleration
     */
    val allowXnnpackAcceleration: Boolean? = null,

    val hibernationDirectory: String? = null
) {
    /**
     * The [storageBaseDirectory] as a [Uri], or null if no directory is set.
     * Throws [SBWrapperError.InvalidUri] if the directory is not a valid Uri.
     */
    val storageBaseDirectoryUri: Uri? by lazy {
        // Because this property is lazy, a bad directory string only throws on first read, not
        // when the configuration is built. A failed read is tried again on the next access.
        val uriString = storageBaseDirectory
        val invalidUriMessage = "storageBaseDirectory Uri not found"

        // A missing directory gives a null Uri with no check. Only a non-null string is validated,
        // and one that does not parse throws InvalidUri.
        uriString?.let {
            uriString.toValidUriOrNull()
                ?: throw SBWrapperError.InvalidUri(
                    uriString,
                    invalidUriMessage
                )
        }
    }
}
