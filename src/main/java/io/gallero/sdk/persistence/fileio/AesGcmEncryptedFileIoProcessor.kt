/*
 * Stores files and images as AES-GCM ciphertext by routing all I/O through openFileInputStream and
 * openFileOutputStream, which wrap plain file streams in decrypting or encrypting streams. Both
 * openers ask the AesGcmKeyProvider for a key by the file's absolute path and check its length
 * against the mode. When generateAadFromContext is set, they also pass the file name as associated
 * data. The higher-level methods log a NoSuchAlgorithmException and swallow it, then return null
 * or nothing.
 */
package io.gallero.sdk.persistence.fileio

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import io.gallero.cryptio.AesGcmDecryptingInputStream
import io.gallero.cryptio.AesGcmEncryptingOutputStream
import io.gallero.sdk.exceptions.crypto.EncryptionArgumentsException
import io.gallero.sdk.exceptions.crypto.SourceFileDoesNotExistException
import io.gallero.sdk.image.EncodeImageOptions
import io.gallero.sdk.image.EncryptionMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.SaveImageOptions
import io.gallero.sdk.util.copyToFileAndClose
import io.gallero.sdk.util.log.LoggerProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.NoSuchAlgorithmException

class AesGcmEncryptedFileIoProcessor : FileIOProcessor {
    /**
     * Always true here, while DefaultFileIOProcessor reports false.
     */
    override val useEncryption = true
    private val mode: AESGCMEncrypterMode
    /**
     * When true, the file name's bytes are bound as GCM associated data, so ciphertext read back
     * under a different name fails authentication.
     */
    private val generateAadFromContext : Boolean
    private val protocol: AesGcmKeyProvider

    constructor(
        protocol: AesGcmKeyProvider,
        mode: AESGCMEncrypterMode = AESGCMEncrypterMode.AES128,
        generateAadFromContext : Boolean = true
    ) {
        this.protocol = protocol
        this.mode = mode
        this.generateAadFromContext = generateAadFromContext
    }

    @Throws(IOException::class)
    override fun copy(
        source: File,
        destination: File,
    ) {
        if (!source.exists()) {
            throw IOException("Source file does not exist")
        }

        try {
            // Decrypts with the source's key and name, then re-encrypts with the destination's key
            // and name, so the copy stays readable at its new path.
            openFileInputStream(source).use { inStream ->
                openFileOutputStream(destination).use { outStream ->
                    inStream.copyTo(outStream)
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            // Only logged, so copy returns normally and the caller sees no exception.
            LoggerProvider.getLogger().logException(e)
        }
    }

    @Throws(IOException::class)
    override fun copyRaw(
        encryptedSource: File,
        destination: File,
    ) {
        if (!encryptedSource.exists()) {
            throw IOException("Source file does not exist")
        }
        try {
            // The decrypted stream is passed to copyToFileAndClose, so the destination holds
            // plaintext, unlike copy.
            val inStream = openFileInputStream(encryptedSource)
            inStream.copyToFileAndClose(destination)
        } catch (e: NoSuchAlgorithmException) {
            LoggerProvider.getLogger().logException(e)
        }
    }

    @Throws(IOException::class)
    override fun move(
        source: File,
        destination: File,
    ) {
        copy(source, destination)
        // Runs only if copy returned without throwing, so an IOException during copy leaves the
        // source in place.
        source.delete()
    }

    override fun openFileInputStream(
        sourceFile: File,
    ): InputStream {
        val fileInputStream = FileInputStream(sourceFile)
        // clone gives the decrypting stream its own array, separate from the one the provider
        // returned.
        val secretKey = protocol.getAesKeyForContext(sourceFile.absolutePath, mode).clone()
        // Example: AES128 needs 16 bytes, so a 32-byte key is rejected, and the already-opened
        // file stream is closed first so its handle is not leaked.
        if (secretKey.size != mode.keySize) {
            fileInputStream.close()
            throw EncryptionArgumentsException("AESEncryptedImageFileIOProcessor: initialization vector length must be ${mode.keySize}")
        }
        // use the file name of the encoded file as context.
        val context = if (generateAadFromContext) sourceFile.name.toByteArray() else null
        // getOrThrow rethrows any failure held in the returned Result instead of returning a
        // stream.
        return AesGcmDecryptingInputStream.createAesGcmDecryptingInputStream(fileInputStream, secretKey, context)
            .getOrThrow()
    }

    override fun openFileOutputStream(
        destinationFile: File,
    ): OutputStream {
        val secretKey = protocol.getAesKeyForContext(destinationFile.absolutePath, mode).clone()
        // Checked before FileOutputStream is created, so a key of the wrong size leaves an
        // existing destination untouched.
        if (secretKey.size != mode.keySize) {
            throw EncryptionArgumentsException("AESEncryptedImageFileIOProcessor: initialization vector length must be ${mode.keySize}")
        }
        val fileOutputStream = FileOutputStream(destinationFile)
        // use the file name of the encoded file as context.
        val context = if (generateAadFromContext) destinationFile.name.toByteArray() else null
        return AesGcmEncryptingOutputStream.createAesGcmEncryptingOutputStream(fileOutputStream, secretKey, context)
            .getOrThrow()
    }

    @Throws(IOException::class)
    override fun read(
        encryptedSource: File,
    ): ByteArray? {
        if (!encryptedSource.exists())
            throw SourceFileDoesNotExistException()
        try {
            openFileInputStream(encryptedSource).use {
                // Loads the whole decrypted content into memory.
                return it.readBytes()
            }
        } catch (e: NoSuchAlgorithmException) {
            LoggerProvider.getLogger().logException(e)
        }
        // Reached only when a NoSuchAlgorithmException was caught and logged, because other
        // exceptions propagate.
        return null
    }

    @Throws(SourceFileDoesNotExistException::class)
    override fun readImage(
        encryptedSource: File,
        options: BitmapFactory.Options?
    ): Bitmap? {
        val uri = Uri.fromFile(encryptedSource)
        // Delegates to the Uri overload, which does the decrypting and decoding.
        return this.readImage(uri, options)
    }

    @Throws(IOException::class)
    override fun write(
        byteArray: ByteArray,
        destination: File,
    ) {
        // An existing destination is removed before new ciphertext is written.
        if (destination.exists())
            destination.delete()
        try {
            openFileOutputStream(destination).use { outStream ->
                outStream.write(byteArray)
                outStream.flush()
            }
        } catch (e: NoSuchAlgorithmException) {
            LoggerProvider.getLogger().logException(e)
        }
    }

    @Throws(IOException::class)
    override fun writeImage(
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
        destination: File,
    ) {
        if (destination.exists())
            destination.delete()

        // The bitmap is compressed to plain bytes in memory and then handed to write, so only the
        // encrypted form reaches the file.
        ByteArrayOutputStream().use { outputStream ->
            bitmap.compress(compressFormat, quality, outputStream)
            val data = outputStream.toByteArray()
            write(data, destination)
        }
    }

    @Throws(SourceFileDoesNotExistException::class)
    override fun readImage(
        encryptedSourceUri: Uri,
        options: BitmapFactory.Options?,
    ): Bitmap? {
        // Only the Uri's path is used, and that path also selects the key and the associated data.
        val sourceFile = File(encryptedSourceUri.path)
        if (!sourceFile.exists())
            throw SourceFileDoesNotExistException()
        try {
            openFileInputStream(File(encryptedSourceUri.path)).use {
                // BitmapFactory returns null when the decrypted bytes cannot be decoded.
                val decodedStream = BitmapFactory.decodeStream(it, null, options)
                return decodedStream
            }
        } catch (e: NoSuchAlgorithmException) {
            LoggerProvider.getLogger().logException(e)
        }
        return null
    }

    override fun writeImage(
        image: ImageRef,
        encodeImageOptions: EncodeImageOptions,
        destination: File,
    ) {
        if (destination.exists())
            destination.delete()
        // Encryption is left to ImageRef.saveImage with EncryptionMode.AUTO rather than to this
        // class's streams, whereas the default processor passes DISABLED.
        image.saveImage(destination.absolutePath, SaveImageOptions(encodeImageOptions.quality, encodeImageOptions.optimize, EncryptionMode.AUTO))
    }

    /**
     * keySize is in bytes and is what every provided key is checked against: 16 for AES128 and 32
     * for AES256.
     */
    enum class AESGCMEncrypterMode(val keySize: Int) {
        /**
         * @constructor this property is to describe its key size in bytes.
         */
        AES128(16),
        AES256(32),
    }

    companion object {
        /**
         * Same byte counts as the enum entries' keySize values.
         */
        const val kCCKeySizeAES128 = 16
        const val kCCKeySizeAES256 = 32
    }
}
