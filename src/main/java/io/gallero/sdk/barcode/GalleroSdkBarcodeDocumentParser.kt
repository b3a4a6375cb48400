/*
 * Wraps a native barcode document parser behind a factory and synchronized calls. create builds
 * the object and runs init, which passes the accepted formats to initNative. It starts the
 * disposing timer only if that succeeds. parse goes through runDisposing from SelfDisposable.
 * setConfiguration sets up the native side again before it updates the Kotlin copy of the formats.
 */
package io.gallero.sdk.barcode

import io.gallero.common.Result
import io.gallero.core.SelfDisposable

/**
 * Parse barcode data found to be valid as a barcode document.
 */
class GalleroSdkBarcodeDocumentParser private constructor(acceptedFormats: List<BarcodeDocumentFormat>): SelfDisposable(), BarcodeDocumentParser {
    companion object {
        @JvmStatic
        fun create(
            acceptedFormats: List<BarcodeDocumentFormat> = BarcodeDocumentFormats.all
        ): Result<GalleroSdkBarcodeDocumentParser> {
            val parser = GalleroSdkBarcodeDocumentParser(acceptedFormats)
            // On failure the new parser is dropped and init's failure is returned unchanged, so no
            // uninitialised parser reaches a caller.
            when (val result = parser.init()) {
                is Result.Success -> {
                    parser.startDisposingTimer()
                    return Result.Success(parser)
                }
                is Result.Failure -> return result
            }
        }
    }
    /**
     * map builds a fresh list, so later changes to the caller's list don't reach this field.
     */
    private var acceptedFormats: List<BarcodeDocumentFormat> = acceptedFormats.map { it }
    private external fun initNative(acceptedFormats: List<BarcodeDocumentFormat>): Result<Unit>
    private external fun parseNative(rawString: String): Result<BarcodeDocumentParserResult>
    override external fun disposeNative()
    override fun init() = initNative(acceptedFormats = acceptedFormats)
    @Synchronized
    override fun parse(rawString: String)  = runDisposing { parseNative(rawString = rawString) }
    override fun copyCurrentAcceptedFormats(): List<BarcodeDocumentFormat> = acceptedFormats.map { it }
    @Synchronized
    override fun setConfiguration(acceptedFormats: List<BarcodeDocumentFormat>): Result<Unit> {
        val result = initNative(acceptedFormats = acceptedFormats)
        if (result is Result.Failure) {
            return result
        }
        // Stored only after initNative succeeded, so a failed reconfiguration leaves the previous
        // formats in place for copyCurrentAcceptedFormats.
        this.acceptedFormats = acceptedFormats.map { it }
        startDisposingTimer()
        return Result.Success.UNIT
    }
}
