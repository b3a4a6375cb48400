/*
 * Detection modes are written to JSON as their constant names; `fromJson` throws
 * `IllegalArgumentException` on unknown names.
 */
package io.gallero.sdk.check

enum class CheckDocumentDetectionMode {
    DISABLED,
    DETECT_DOCUMENT,
    DETECT_AND_CROP_DOCUMENT;

    fun toJson(): String = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): CheckDocumentDetectionMode = valueOf(json)
    }
}
