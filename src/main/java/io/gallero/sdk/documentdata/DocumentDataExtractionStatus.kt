/*
 * Lists the possible extraction outcomes. toJson and fromJson both use the constant's name, so
 * fromJson throws IllegalArgumentException for any other string.
 */
package io.gallero.sdk.documentdata

/**
 * An enum to represent document data extraction status
 */
enum class DocumentDataExtractionStatus {
    OK,
    OK_BUT_INVALID_DOCUMENT,
    OK_BUT_NOT_CONFIRMED,
    SCANNING_IN_PROGRESS_STILL_FOCUSING,
    ERROR_NOTHING_FOUND,
    ERROR_BAD_CROP,
    ERROR_UNKNOWN_DOCUMENT,
    ERROR_UNACCEPTABLE_DOCUMENT;

    fun toJson(): String {
        return this.name
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): DocumentDataExtractionStatus {
            return valueOf(json)
        }
    }
}
