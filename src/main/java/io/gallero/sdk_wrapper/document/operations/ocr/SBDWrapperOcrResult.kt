/*
 * Wrapper-facing OCR result built from the native OcrResult. It carries the recognized text and
 * the list of pages.
 */
package io.gallero.sdk_wrapper.document.operations.ocr

import androidx.annotation.Keep
import io.gallero.sdk.ocr.OcrResult
import io.gallero.sdk.ocr.Page

@Keep
data class SBDWrapperOcrResult(
    val recognizedText: String,
    val pages: List<Page>
) {
    companion object {
        /**
         * Factory helper.
         *
         * @param nativeResult Native [OcrResult] object.
         */
        fun fromNativeOcrResult(nativeResult: OcrResult): SBDWrapperOcrResult {
            // The native ocrPages value goes into pages, and recognizedText is passed through
            // under the same name.
            return SBDWrapperOcrResult(
                recognizedText = nativeResult.recognizedText,
                pages = nativeResult.ocrPages
            )
        }
    }
}
