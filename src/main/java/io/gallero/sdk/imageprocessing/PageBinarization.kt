/*
 * Page binarization settings are stored in JSON by constant name; fromJson throws
 * IllegalArgumentException on unknown names.
 */
package io.gallero.sdk.imageprocessing

enum class PageBinarization {
    DISABLED, ENABLED, ENABLED_IF_BINARIZATION_FILTER_SET;
    fun toJson() = name
    companion object {
        @JvmStatic fun fromJson(json: String) = valueOf(json)
    }
}
