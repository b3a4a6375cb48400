package io.gallero.sdk_wrapper.document.operations.configurations

import androidx.annotation.Keep
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import app.ocr.OcrLanguage

/**
 * The defaults let an instance be built with no arguments.
 */
@Suppress("ConvertSecondaryConstructorToPrimary")
@Keep
data class SBDOcrConfiguration (
  val engineMode: OcrEngineManager.EngineMode = OcrEngineManager.EngineMode.GALLERO_OCR,
  val languages: List<OcrLanguage> = emptyList(),
  ) {

  // Throws exception, if wrong language list was provided
  @Throws(SBWrapperError.OcrEngineConfigurationEmptyLanguages::class)
  fun checkLanguageList() {
    // Only TESSERACT needs languages; the default GALLERO_OCR with an empty list passes this
    // check.
    if (this.engineMode == OcrEngineManager.EngineMode.TESSERACT) {
      // Entries may be null at runtime when deserialized from unknown values
      if (this.languages.isEmpty() || this.languages.count { it == null } > 0) {
        throw SBWrapperError.OcrEngineConfigurationEmptyLanguages()
      }
    }
  }

}
