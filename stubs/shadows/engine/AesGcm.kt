// Stand-in for the native engine's AES-GCM streams, done with javax.crypto. Format of both ends:
// IV (12 random bytes), ciphertext, tag (16 bytes); the AAD is the optional associated data.
package engine

import io.gallero.common.Result
import java.io.ByteArrayOutputStream
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.min

/** Output that did not fit the caller's buffer waits here for the next call. */
abstract class AesGcmStream(key: ByteArray, protected val aad: ByteArray?) {
    protected val key = SecretKeySpec(key, "AES")
    protected val pending = ByteArrayOutputStream()
    private var pendingOffset = 0
    var lastBytesRead = 0
        protected set

    init {
        require(key.size == 16 || key.size == 24 || key.size == 32) { "The AES key must have 16, 24 or 32 bytes" }
    }

    /** Takes input (see accepted) and hands out pending output. */
    fun crypt(input: ByteArray?, inOffset: Int, inLength: Int, output: ByteArray, outOffset: Int, outLength: Int): Result<Int> = try {
        lastBytesRead = if (input == null) 0 else accepted(inLength, outLength - (pending.size() - pendingOffset))
        if (lastBytesRead > 0) consume(input!!, inOffset, lastBytesRead)
        Result.Success(drain(output, outOffset, outLength))
    } catch (e: GeneralSecurityException) {
        Result.InvalidDataError(e.message ?: "Crypto failure")
    }

    protected abstract fun consume(input: ByteArray, offset: Int, length: Int)

    /** How much of the offered input to take, given the free room in the output buffer. */
    protected open fun accepted(offered: Int, free: Int) = min(offered, maxOf(free, 0))

    private fun drain(output: ByteArray, offset: Int, length: Int): Int {
        val bytes = pending.toByteArray()
        val count = min(length, bytes.size - pendingOffset)
        System.arraycopy(bytes, pendingOffset, output, offset, count)
        pendingOffset += count
        if (pendingOffset == bytes.size) {
            pending.reset()
            pendingOffset = 0
        }
        return count
    }
}

class AesGcmEncryptor(key: ByteArray, aad: ByteArray?) : AesGcmStream(key, aad) {
    private val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        init(Cipher.ENCRYPT_MODE, this@AesGcmEncryptor.key, GCMParameterSpec(TAG_SIZE * 8, iv))
        aad?.let { updateAAD(it) }
        pending.write(iv)
    }

    override fun consume(input: ByteArray, offset: Int, length: Int) {
        cipher.update(input, offset, length)?.let { pending.write(it) }
    }

    /** Writes the last ciphertext bytes and the tag into the pending output. */
    fun finish(): Result<Unit> = try {
        pending.write(cipher.doFinal())
        Result.Success.UNIT
    } catch (e: GeneralSecurityException) {
        Result.InvalidDataError(e.message ?: "Crypto failure")
    }
}

/**
 * Decrypts as the bytes come, with AES-CTR from the counter block that GCM uses for the first
 * ciphertext block, and checks the tag in parallel with AES-GCM when the input ends. The last 16
 * bytes seen are held back because they may be the tag.
 */
class AesGcmDecryptor(key: ByteArray, aad: ByteArray?) : AesGcmStream(key, aad) {
    private val header = ByteArrayOutputStream()

    /**
     * Enough to fill the output buffer: the IV and the held back tag take input that gives no
     * output, and nothing stays pending, so the input's end is reached with all output handed out.
     */
    override fun accepted(offered: Int, free: Int) = min(offered, maxOf(free, 0) + IV_SIZE - header.size() + TAG_SIZE - held.size)
    private var held = ByteArray(0)
    private var ctr: Cipher? = null
    private var gcm: Cipher? = null

    override fun consume(input: ByteArray, offset: Int, length: Int) {
        var start = offset
        var count = length
        if (ctr == null) {
            val take = min(count, IV_SIZE - header.size())
            header.write(input, start, take)
            start += take
            count -= take
            if (header.size() < IV_SIZE) return
            val iv = header.toByteArray()
            ctr = Cipher.getInstance("AES/CTR/NoPadding").apply {
                init(Cipher.DECRYPT_MODE, this@AesGcmDecryptor.key, IvParameterSpec(iv + byteArrayOf(0, 0, 0, 2)))
            }
            gcm = Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(Cipher.DECRYPT_MODE, this@AesGcmDecryptor.key, GCMParameterSpec(TAG_SIZE * 8, iv))
                aad?.let { updateAAD(it) }
            }
        }
        val all = held + input.copyOfRange(start, start + count)
        val ready = all.size - TAG_SIZE
        if (ready <= 0) {
            held = all
            return
        }
        gcm!!.update(all, 0, ready)
        ctr!!.update(all, 0, ready)?.let { pending.write(it) }
        held = all.copyOfRange(ready, all.size)
    }

    /** Fails when the stream was cut short or its tag does not match. */
    fun finish(): Result<Unit> {
        val cipher = gcm ?: return Result.InvalidDataError("The encrypted stream is too short")
        if (held.size != TAG_SIZE) return Result.InvalidDataError("The encrypted stream is too short")
        return try {
            cipher.doFinal(held)
            Result.Success.UNIT
        } catch (e: GeneralSecurityException) {
            Result.InvalidDataError("The encrypted data failed authentication")
        }
    }
}

private const val IV_SIZE = 12
private const val TAG_SIZE = 16
