/*
 * Argument holder for OCR on a stored document. Because every field has a default, a no-argument
 * constructor exists.
 */
package io.gallero.sdk_wrapper.document.operations.ocr

import androidx.annotation.Keep
import io.gallero.sdk_wrapper.document.operations.configurations.SBDOcrConfiguration

/**
 * An omitted documentUuid is an empty string.
 */
@Keep
data class SBDPerformOcrOnDocumentArguments(
    val documentUuid: String = "",
    val configuration: SBDOcrConfiguration = SBDOcrConfiguration()
)
