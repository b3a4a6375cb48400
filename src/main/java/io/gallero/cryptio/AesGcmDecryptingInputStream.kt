/*
 * Decrypts an AES-GCM stream read from the wrapped input through a native cipher. Input is pulled
 * into a fixed buffer and passed to native crypt, which reports through getLastBytesRead how much
 * it consumed, so the rest of the buffer is offered again on the next read. Once the input has
 * ended and crypt yields nothing, cryptFinal completes decryption and the stream reports end of
 * data. Instances come only from the factory, which runs native init before returning the stream.
 */
package io.gallero.cryptio

import io.gallero.common.Result

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

class AesGcmDecryptingInputStream private constructor(
    inputStream: InputStream,
    inBufferSize: Int,
) : FilterInputStream(inputStream) {

    companion object {
        @JvmStatic
        fun createAesGcmDecryptingInputStream(
            inputStream: InputStream,
            key: ByteArray,
            aad: ByteArray? = null,
            inBufferSize: Int = 4 * 1024,
        ): Result<AesGcmDecryptingInputStream> {
            val decryptingStream = AesGcmDecryptingInputStream(inputStream, inBufferSize)
            val result = decryptingStream.init(key, aad)
            // On an init failure the error itself is returned instead of the stream.
            if (result is Result.Failure) {
                return result
            }
            return Result.Success(decryptingStream)
        }
    }

    private val inBuffer = ByteArray(inBufferSize)
    private var inBufferOffset = 0
    private var inBufferEnd = 0
    private var outBufferSingleByte = ByteArray(1)
    private var nativeImplPtr: Long = 0
    private var finished = false

    override fun close() {
        if (nativeImplPtr != 0L) {
            destroy()
            nativeImplPtr = 0
        }
        super.close()
    }

    override fun read(): Int {
        // Masking to 0..255 keeps a decrypted 0xFF byte from being read as -1, the end-of-stream
        // value.
        return if (read(outBufferSingleByte, 0, 1) == -1) -1 else outBufferSingleByte[0].toInt() and 0xFF
    }

    override fun skip(n: Long): Long {
        // Skipped bytes go through decryption so the native state stays in step with the input.
        val skipBuffer = ByteArray(inBuffer.size)
        var remaining = n
        while (remaining > 0) {
            val count = read(skipBuffer, 0, minOf(remaining, skipBuffer.size.toLong()).toInt())
            if (count == -1) break
            remaining -= count
        }
        return n - remaining
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        // Once decryption has been finalized, every later call returns -1.
        if (finished) {
            return -1
        }
        if (len == 0) {
            return 0
        }

        // The buffer is refilled only after every buffered byte has been consumed. After end of
        // input the offset stays 0 and the end stays -1, so the source is not read again.
        if (inBufferOffset == inBufferEnd) {
            inBufferOffset = 0
            inBufferEnd = `in`.read(inBuffer)
        }

        // At end of input a null buffer with zero length is passed, so crypt is still called with
        // no new input and can hand back output it has not yet returned.
        return when (
            val result = crypt(
                if (inBufferEnd != -1) inBuffer else null,
                if (inBufferEnd != -1) inBufferOffset else 0,
                if (inBufferEnd != -1) inBufferEnd - inBufferOffset else 0,
                b,
                off,
                len
            )
        ) {
            is Result.Success -> {
                val outBytesCount = result.data
                // inBufferEnd == -1 here means the input is exhausted,
                // so once no more output is produced the decryption is finished with cryptFinal()
                if (outBytesCount == 0 && inBufferEnd == -1) {
                    val finalResult = cryptFinal()
                    if (finalResult is Result.Failure) {
                        throw IOException(finalResult.message)
                    }
                    finished = true
                    return -1
                }
                // For example, with 4096 bytes buffered and 1000 consumed, the offset moves to
                // 1000, and the next read continues from there without touching the source.
                inBufferOffset += getLastBytesRead()
                outBytesCount
            }
            is Result.Failure -> throw IOException(result.message)
        }
    }

    private external fun crypt(
        inBuffer: ByteArray?,
        inBufferOffset: Int,
        inBufferLength: Int,
        outBuffer: ByteArray,
        outBufferOffset: Int,
        outBufferLength: Int,
    ): Result<Int>

    private external fun cryptFinal(): Result<Unit>

    private external fun init(key: ByteArray, aad: ByteArray?): Result<Unit>

    private external fun getLastBytesRead(): Int

    private external fun destroy()
}
