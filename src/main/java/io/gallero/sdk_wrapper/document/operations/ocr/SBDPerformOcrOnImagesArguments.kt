/*
 * Argument holder for OCR on a list of image inputs. Every field has a default, so a no-argument
 * constructor exists.
 */
package io.gallero.sdk_wrapper.document.operations.ocr

import androidx.annotation.Keep
import io.gallero.sdk_wrapper.arguments.SBImageInput
import io.gallero.sdk_wrapper.document.operations.configurations.SBDOcrConfiguration

/**
 * With no arguments, images is an empty list.
 */
@Keep
data class SBDPerformOcrOnImagesArguments(
    val images: List<SBImageInput> = listOf(),
    val configuration: SBDOcrConfiguration = SBDOcrConfiguration()
)
