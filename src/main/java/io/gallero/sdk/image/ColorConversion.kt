package io.gallero.sdk.image

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

/**
 * Type of color the image is converted into when loading
 */
@Keep
enum class ColorConversion {
    /**
     * Grayscale
     */
    GRAY,
    /**
     * Color
     */
    COLOR,
    /**
     * Any color, as delivered from the source.<br>
     * Default mode.
     */
    ANY_COLOR,
    /**
     * Without any conversion
     */
    UNCHANGED,

    /**
     * Ends the constant list before the members.
     */
    ;

    /**
     * Serialized as the constant name, so renaming one breaks fromJson on stored data.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun toJson() = name
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    companion object {
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }
}
