/*
 * Two confirmation methods whose JSON form is the constant name; fromJson throws on any other
 * string.
 */
package io.gallero.sdk.frameaccumulation

enum class ConfirmationMethod {

    EXACT,

    INTERPOLATE,

    ;

    fun toJson(): String = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): ConfirmationMethod {
            return ConfirmationMethod.valueOf(json)
        }
    }
}
