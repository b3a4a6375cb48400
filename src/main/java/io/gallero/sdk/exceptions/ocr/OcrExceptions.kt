package io.gallero.sdk.exceptions.ocr

/** The OCR blobs (trained language data) are missing. */
class OcrBlobException(message: String = "OCR blobs are not available") : RuntimeException(message)

/** A requested OCR language has no installed data. */
class LanguageNotFoundException(message: String) : RuntimeException(message)
