/*
 * Names three photo-capture priorities; toJson writes the constant's name and fromJson maps it
 * back with valueOf, which throws on unknown text.
 */
package io.gallero.sdk.ui_v2.document.configuration

/** @exclude */
enum class CapturePhotoQualityPrioritization {
    SPEED,
    BALANCED,
    QUALITY;

    /** @exclude */
    fun toJson(): String = name

    /** @exclude */
    companion object {
        /**
         * @exclude
         */
        @JvmStatic
        fun fromJson(json: String): CapturePhotoQualityPrioritization = valueOf(json)
    }
}
