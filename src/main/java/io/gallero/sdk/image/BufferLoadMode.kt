package io.gallero.sdk.image

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * Buffer load mode used when loading an image with [BufferImageLoadOptions].
 * Default option: [EAGER]
 */
@Keep
enum class BufferLoadMode {
    EAGER,

    LAZY;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun toJson() = name

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    companion object {
        /**
         * Accepts only exact constant names, as written by toJson. Anything else throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
