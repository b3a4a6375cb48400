package io.gallero.sdk.ocr.pdf

/**
 * The binarization that OCR applies to page images before recognition, at the given binarization
 * level.
 */
class BitmapBinarizer(val binarizationLevel: Int)
