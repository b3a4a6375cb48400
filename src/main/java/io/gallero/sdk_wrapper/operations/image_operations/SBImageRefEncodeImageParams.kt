/*
 * Pairs an id string, parsed lazily into uniqueUUID on first read, with EncodeImageOptions that
 * default to a freshly constructed instance.
 */
package io.gallero.sdk_wrapper.operations.image_operations

import androidx.annotation.Keep

import io.gallero.sdk.image.EncodeImageOptions

import java.util.UUID

@Keep
data class SBImageRefEncodeImageParams(
    private val uniqueId: String = "",
    val options: EncodeImageOptions = EncodeImageOptions()
) {
    val uniqueUUID: UUID by lazy {
        UUID.fromString(uniqueId)
    }
}
