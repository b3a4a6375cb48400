/*
 * Mock camera arguments whose URI strings pass through toValidUri on every property read; a null
 * captureFileUri makes capturedImagePath null.
 */
package io.gallero.sdk_wrapper.operations.mock

import androidx.annotation.Keep
import io.gallero.sdk_wrapper.extensions.toValidUri

@Keep
data class SBMockCameraArguments(
    private var imageFileUri: String = "",
    private var captureFileUri: String? = null,
    var refreshOnEachFrame: Boolean = false,
) {
    val capturedImagePath: String?
        get() = captureFileUri?.toValidUri()?.toString()

    val frameImagePath: String
        get() = imageFileUri.toValidUri().toString()
}
