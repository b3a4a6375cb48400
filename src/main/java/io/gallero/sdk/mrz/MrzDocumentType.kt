/*
 * Lists MRZ document types. toJson writes the constant name, and fromJson reads it back with
 * valueOf, which throws on unknown strings.
 */
package io.gallero.sdk.mrz

/**
 * MRZ document type.
 */
enum class MrzDocumentType {
    UNKNOWN,
    CREW_MEMBER_CERTIFICATE,
    ID_CARD,
    PASSPORT,
    VISA,
    CH_DRIVING_LICENSE;

    fun toJson(): String = name

    companion object {

        @JvmStatic
        fun fromJson(json: String): MrzDocumentType = valueOf(json)
    }
}
