/*
 * Holds eight distinct Int request codes, one per document screen kind, as compile-time constants
 * that are inlined wherever they are referenced.
 */
package io.gallero.sdk_wrapper.document.rtuui

object SBDRtuUiRequestCodes {
    const val DOCUMENT_SCANNER: Int = 280400
    const val CROPPING_SCREEN: Int = 280403
    const val MRZ_SCANNER: Int = 280407
    const val TEXT_PATTERN_SCANNER: Int = 280409
    const val DOCUMENT_DATA_EXTRACTOR: Int = 280406
    const val CREDIT_CARD_SCANNER: Int = 280412
    const val CHECK_SCANNER: Int = 280413
    const val VIN_SCANNER: Int = 280414
}
