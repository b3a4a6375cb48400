/*
 * Names an image reference to save, along with a target path and the save options.
 */
package io.gallero.sdk_wrapper.operations.image_operations

import androidx.annotation.Keep
import io.gallero.sdk.image.SaveImageOptions
import java.util.UUID

@Keep
data class SBImageRefSaveImageParams(
    private val uniqueId: String = "",
    val path: String = "",
    val options: SaveImageOptions = SaveImageOptions()
) {
    /**
     * Parsed lazily, so a malformed id throws IllegalArgumentException on first read, not at
     * construction.
     */
    val uniqueUUID: UUID by lazy { UUID.fromString(this.uniqueId) }
}
