package io.gallero.sdk_wrapper.document.operations.ocr

import androidx.annotation.Keep
import app.ocr.OcrLanguage

/**
 * Short OCR configs result object.
 *
 * @property languageDataPath          Path of OCR language data files
 * @property installedLanguages        List of installed languages
 */
@Keep
data class SBDOcrConfigsResult(
    val languageDataPath: String,
    val installedLanguages: List<OcrLanguage>
)
