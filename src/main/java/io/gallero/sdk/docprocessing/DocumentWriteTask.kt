/*
 * Wraps one of two deferred write operations as a no-argument function object, chosen by which
 * constructor is used. Kind 0 inserts a page built from a byte array into a Document through
 * insertPageFromBytes with a ReturnBlockScope. Kind 1 writes one ByteBuffer sample for the given
 * index through a writer reached from an I_2 target, deriving its flags from a
 * MediaCodec.BufferInfo.
 */
package io.gallero.sdk.docprocessing

import A5.I_2

import L4.J_2

import S5.J4

import android.media.MediaCodec

import io.gallero.common.ReturnBlockScope

import java.nio.ByteBuffer

internal class DocumentWriteTask : () -> Any? {

    private val _kind: Int
    private val target: Any
    private val index: Int
    private val data: Any
    private val scope: Any

    constructor(target: I_2, index: Int, data: ByteBuffer, scope: MediaCodec.BufferInfo) {
        _kind = 1
        this.target = target
        this.index = index
        this.data = data
        this.scope = scope
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (_kind) {
        0 -> Document.insertPageFromBytes(target as Document, data as ByteArray, scope as ReturnBlockScope<Page>, index)
        else -> {
            val buffer = data as ByteBuffer
            val info = scope as MediaCodec.BufferInfo
            // Throws NullPointerException when target.c is null; J4.k is applied to muxer.a before
            // the write and outside the try.
            val muxer = ((target as I_2).c as J_2?)!!
            J4.k(muxer.a)
            try {
                val writer = muxer.d as y3.e_2
                val presentationTimeUs = info.presentationTimeUs
                val size = info.size
                val flags = info.flags
                val staticTable = w3.e_2.a
                var keyFrameFlag = 1
                if ((flags and 1) != 1) {
                    keyFrameFlag = 0
                }
                // Only bits 1 and 4 of info.flags carry over: flags 5 gives 5, flags 4 gives 4,
                // flags 3 gives 1, and flags 2 gives 0.
                val sampleFlags = if ((flags and 4) == 4) keyFrameFlag or 4 else keyFrameFlag
                writer.d(index, buffer, y3.c_2(size, sampleFlags, presentationTimeUs))
            } catch (e: y3.g_2) {
                throw RuntimeException(e)
            }
            Unit
        }
    }

    constructor(target: Document, data: ByteArray, scope: ReturnBlockScope<Page>, index: Int) {
        _kind = 0
        this.target = target
        this.data = data
        this.scope = scope
        this.index = index
    }
}
