/*
 * Chooses how SDK files are read and written (plain, encrypted, or a caller-supplied processor)
 * from process-wide settings held in the companion object.
 */
package app.gallero.injection

import android.app.Application
import io.gallero.sdk.exceptions.crypto.EncryptionInitException
import io.gallero.sdk.persistence.FileStorageSettings
import io.gallero.sdk.persistence.fileio.DefaultFileIOProcessor
import io.gallero.sdk.persistence.fileio.EncryptedFileIOProcessor
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageStorageSettings

class FileStorageConfig(
    val application: Application,
    val key: String?,
) {

    companion object {
        /**
         * Shared by every instance and mutable; encryption stays off until a caller assigns new
         * settings.
         */
        @JvmField
        var fileStorageSettings: FileStorageSettings = FileStorageSettings.Builder()
            .useFileEncryption(false)
            .build()

        /**
         * Reading it before any assignment throws UninitializedPropertyAccessException.
         */
        lateinit var pageStorageSettings: PageStorageSettings
    }

    fun createFileIOProcessor(): FileIOProcessor {
        // A custom processor is used only when encryption is on and is ignored otherwise; a
        // missing encryption class is rethrown as EncryptionInitException.
        if (fileStorageSettings.encryptionEnabled) {
            fileStorageSettings.customFileIOProcessor?.let {
                return it
            }
            return try {
                EncryptedFileIOProcessor(application)
            } catch (_: NoClassDefFoundError) {
                throw EncryptionInitException()
            }
        } else {
            return DefaultFileIOProcessor(application)
        }
    }
}
