package io.gallero.sdk.ocr

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef

/**
 * Run OCR on an image and get result
 */
fun interface OcrEngine {
    /**
     * A single call returns a single Page, wrapped in Result.
     */
    fun run(image: ImageRef): Result<Page>
}
