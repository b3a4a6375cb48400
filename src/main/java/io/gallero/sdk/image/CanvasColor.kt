package io.gallero.sdk.image

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * Canvas background color.<p>
 * Optional parameter; default value in the load options is [CanvasColor.WHITE].
 */
@Keep
enum class CanvasColor {
    WHITE,
    BLACK;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun toJson() = name

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    companion object {
        /**
         * Inverse of toJson: only exact constant names parse, and anything else throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
