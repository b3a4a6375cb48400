/*
 * UPC/EAN extension rules, stored in JSON as the constant name. fromJson throws
 * IllegalArgumentException for any other string.
 */
package io.gallero.sdk.barcode

/**
 * The behavior of UPC/EAN extension recognition.
 */
enum class UpcEanExtensionBehavior {
    REQUIRE_2,
    REQUIRE_5,
    REQUIRE_ANY,
    IGNORE,
    ALLOW_2,
    ALLOW_5,
    ALLOW_ANY,
    ;
    fun toJson(): String = name
    companion object {
        @JvmStatic
        fun fromJson(json: String): UpcEanExtensionBehavior = valueOf(json)
    }
}
