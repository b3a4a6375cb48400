/*
 * Reads and writes files through AES/CBC with PKCS5 padding, so bytes on disk are ciphertext and
 * bytes handed back are plaintext. A single key is derived once from the password at construction
 * by PBKDF2 with HMAC-SHA1 and is shared by every stream. openFileInputStream and
 * openFileOutputStream each build a new Cipher from that key and the fixed initialization vector.
 * Most read, write, copy and image methods go through these two streams. A missing algorithm is
 * logged and becomes a null result or a quiet return instead of an exception.
 */
package io.gallero.sdk.persistence.fileio

import annotations.ExperimentalZoomApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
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
import java.security.spec.KeySpec
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * The password is used only while the constructor derives the key; encrypterMode sets the key
 * length to 16 or 32 bytes.
 */
@ExperimentalZoomApi
class AESEncryptedFileIOProcessor(password: String, val encrypterMode: AESEncrypterMode = AESEncrypterMode.AES256) : FileIOProcessor {
    override val useEncryption: Boolean
        get() = true

    private val ivBytes = "GalleroSDK rocks".toByteArray()
    /**
     * Returns a new copy on each call, so a caller that changes the array cannot alter the IV used
     * by later ciphers.
     */
    val initializationVector: ByteArray
        get() = ivBytes.copyOf()

    private val saltBytes = "GalleroSDK rocks".toByteArray()
    val salt: ByteArray
        get() = saltBytes.copyOf()
    /**
     * Changing this count, the salt or the mode derives a different key, and files written earlier
     * can no longer be decrypted.
     */
    val iterationCount = 5000

    /**
     * Must stay below saltBytes and iterationCount, because properties initialize in declaration
     * order and getKey reads both. Null if the key algorithm is unavailable.
     */
    val key: SecretKey? = getKey(password)

    init {
        // CBC needs a 16-byte IV, so a wrong length stops construction before any cipher is built.
        if (initializationVector.size != 16)
            throw EncryptionArgumentsException("AESEncryptedImageFileIOProcessor: initialization vector length must be 16.")
    }

    override fun copy(source: File, destination: File) {
        if (!source.exists())
            throw IOException("Source file does not exist")
        try {
            // Decrypts the source and encrypts it again into the destination with the same key and
            // IV. use closes both streams, and closing the CipherOutputStream writes the final
            // padded block.
            openFileInputStream(source).use { fIS ->
                openFileOutputStream(destination).use { fOS -> fIS.copyTo(fOS) }
            }
        } catch (ex: NoSuchAlgorithmException) {
            LoggerProvider.getLogger().logException(ex)
        }
    }

    override fun copyRaw(encryptedSource: File, destination: File) {
        try {
            if (!encryptedSource.exists())
                throw IOException("Source file does not exist")
            // The destination receives the decrypted bytes.
            openFileInputStream(encryptedSource).copyToFileAndClose(dest = destination)
        } catch (ex: NoSuchAlgorithmException) {
            LoggerProvider.getLogger().logException(ex)
        }
    }

    override fun move(source: File, destination: File) {
        copy(source, destination)
        // Runs only if copy returns normally; the boolean result of delete is ignored.
        source.delete()
    }

    override fun openFileInputStream(sourceFile: File): InputStream {

        val inputStream: InputStream = FileInputStream(sourceFile)
        val keySpec = IvParameterSpec(initializationVector)
        // A new Cipher for each stream, since a Cipher holds running state and cannot serve two
        // streams at once.
        val cipher = Cipher.getInstance(DEFAULT_ENCRYPTION_ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, key, keySpec)
        // Decryption happens lazily as the caller reads.
        return CipherInputStream(inputStream, cipher)
    }

    override fun openFileOutputStream(destinationFile: File): OutputStream {
        val outputStream: OutputStream = FileOutputStream(destinationFile)
        val keySpec = IvParameterSpec(initializationVector)
        val cipher = Cipher.getInstance(DEFAULT_ENCRYPTION_ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, key, keySpec)
        // The caller must close this stream, because the last padded block is written only on
        // close.
        return CipherOutputStream(outputStream, cipher)
    }

    override fun read(encryptedSource: File): ByteArray? {
        if (!encryptedSource.exists())
            throw SourceFileDoesNotExistException()
        return try {
            // The whole plaintext is loaded into memory.
            openFileInputStream(encryptedSource).use { fIS -> fIS.readBytes() }
        } catch (ex: NoSuchAlgorithmException) {
            LoggerProvider.getLogger().logException(ex)
            null
        }
    }

    override fun readImage(encryptedSource: File, options: BitmapFactory.Options?): Bitmap? {
        // Both readImage overloads share one existence check and one decode path.
        val uri: Uri = Uri.fromFile(encryptedSource)
        return readImage(uri, options)
    }

    override fun write(byteArray: ByteArray, destination: File) {
        if (destination.exists()) {
            destination.delete()
        }
        try {
            openFileOutputStream(destination).use { os ->
                os.write(byteArray)
                os.flush()
            }
        } catch (ex: NoSuchAlgorithmException) {
            LoggerProvider.getLogger().logException(ex)
        }
    }

    override fun writeImage(bitmap: Bitmap, compressFormat: Bitmap.CompressFormat, quality: Int, destination: File) {
        if (destination.exists()) {
            destination.delete()
        }
        // The bitmap is compressed to memory first and then encrypted in a single write call.
        ByteArrayOutputStream().use { os ->
            bitmap.compress(compressFormat, quality, os)
            write(os.toByteArray(), destination)
        }
    }

    private fun getKey(password: String): SecretKey? {
        return try {
            val spec: KeySpec = PBEKeySpec(
                    password.toCharArray(), salt, iterationCount,
                    8 * encrypterMode.keySize)
            val f = SecretKeyFactory.getInstance(DEFAULT_KEY_GENERATION_ALGORITHM)
            val key = f.generateSecret(spec)
            // Wraps the derived bytes as an AES key so Cipher.init accepts it for this
            // transformation.
            SecretKeySpec(key.encoded, DEFAULT_KEY_ALGORITHM)
        } catch (ex: NoSuchAlgorithmException) {
            LoggerProvider.getLogger().logException(ex)
            null
        }
    }

    override fun readImage(encryptedSourceUri: Uri, options: BitmapFactory.Options?): Bitmap? {
        // path!! throws a NullPointerException for a Uri that has no path.
        if (!File(encryptedSourceUri.path!!).exists())
            throw SourceFileDoesNotExistException()
        return try {
            // decodeStream returns null when the decrypted bytes cannot be decoded; options may be
            // null.
            openFileInputStream(File(encryptedSourceUri.path!!)).use { fIS -> BitmapFactory.decodeStream(fIS, null, options) }
        } catch (ex: NoSuchAlgorithmException) {
            LoggerProvider.getLogger().logException(ex)
            null
        }
    }

    override fun writeImage(image: ImageRef, encodeImageOptions: EncodeImageOptions, destination: File) {
        if (destination.exists()) {
            destination.delete()
        }
        // Encryption here is left to ImageRef through EncryptionMode.AUTO and does not use this
        // class's cipher streams.
        image.saveImage(destination.absolutePath, SaveImageOptions(encodeImageOptions.quality, encodeImageOptions.optimize, EncryptionMode.AUTO))
    }

    companion object {
        const val kCCKeySizeAES128 = 16
        const val kCCKeySizeAES256 = 32
        const val DEFAULT_KEY_GENERATION_ALGORITHM = "PBKDF2WithHmacSHA1"
        const val DEFAULT_KEY_ALGORITHM = "AES"
        /**
         * Ciphertext length is the plaintext length rounded up to a multiple of 16. For example,
         * 20 bytes become 32, and 32 bytes become 48.
         */
        const val DEFAULT_ENCRYPTION_ALGORITHM = "AES/CBC/PKCS5Padding"
    }

    /**
     * keySize is in bytes; getKey multiplies it by 8.
     */
    enum class AESEncrypterMode(val keySize: Int) {
        AES128(kCCKeySizeAES128),
        AES256(kCCKeySizeAES256)
    }
}
