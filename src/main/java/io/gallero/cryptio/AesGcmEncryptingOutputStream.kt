/*
 * Encrypts everything written to it with AES-GCM through a native cipher and writes the ciphertext
 * to the wrapped stream. Each write passes its input to native crypt with a fixed output buffer,
 * forwards what crypt produced, and advances by the consumed count that native code reports. Close
 * finalizes the cipher, drains the remaining output and frees the native state, so the written
 * data is complete only after close.
 */
package io.gallero.cryptio

import io.gallero.common.Result

import java.io.FilterOutputStream
import java.io.IOException
import java.io.OutputStream

class AesGcmEncryptingOutputStream(
    outputStream: OutputStream,
    outBufferSize: Int = 4 * 1024,
) : FilterOutputStream(outputStream) {

    companion object {
        @JvmStatic
        fun createAesGcmEncryptingOutputStream(
            outputStream: OutputStream,
            key: ByteArray,
            aad: ByteArray? = null,
            inBufferSize: Int = 4 * 1024,
        ): Result<AesGcmEncryptingOutputStream> {
            // The factory's inBufferSize parameter sizes this stream's output buffer.
            val encryptingStream = AesGcmEncryptingOutputStream(outputStream, inBufferSize)
            val result = encryptingStream.init(key, aad)
            if (result is Result.Failure) {
                return result
            }
            return Result.Success(encryptingStream)
        }
    }

    private val inBuffer = ByteArray(1)
    private val outBuffer = ByteArray(outBufferSize)
    private var nativeImplPtr: Long = 0

    override fun close() {
        if (nativeImplPtr != 0L) {
            try {
                val finalResult = cryptFinal()
                if (finalResult is Result.Failure) {
                    throw IOException(finalResult.message)
                }
                // After cryptFinal, crypt is called with no input until a call fills less than the
                // whole output buffer, taken to mean nothing is left; a full buffer may mean more
                // output is pending.
                while (true) {
                    val outBytesCount = when (val result = crypt(null, 0, 0, outBuffer, 0, outBuffer.size)) {
                        is Result.Success -> result.data
                        is Result.Failure -> throw IOException(result.message)
                    }
                    out.write(outBuffer, 0, outBytesCount)
                    if (outBytesCount < outBuffer.size) {
                        out.close()
                        break
                    }
                }
            } finally {
                // This runs even when finalization throws, and clearing the pointer makes any
                // later close skip the whole block.
                destroy()
                nativeImplPtr = 0
            }
        }
        super.close()
    }

    override fun write(b: Int) {
        // Only the low 8 bits of b are kept, as OutputStream.write(int) requires.
        inBuffer[0] = b.toByte()
        write(inBuffer, 0, 1)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        var bOffset = off
        var stillToEncrypt = len
        while (stillToEncrypt > 0) {
            val outBytesCount = when (
                val result = crypt(
                    b,
                    bOffset,
                    stillToEncrypt,
                    outBuffer,
                    0,
                    outBuffer.size,
                )
            ) {
                is Result.Success -> result.data
                is Result.Failure -> throw IOException(result.message)
            }
            out.write(outBuffer, 0, outBytesCount)
            // Native code may consume less than the input it was given. For len 10000 and 4096
            // consumed, the next pass starts at off + 4096 with 5904 bytes left.
            val lastBytesRead = getLastBytesRead()
            bOffset += lastBytesRead
            stillToEncrypt -= lastBytesRead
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
