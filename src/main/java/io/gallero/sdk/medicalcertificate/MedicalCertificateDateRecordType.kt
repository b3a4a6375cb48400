/*
 * Lists the date kinds, with UNDEFINED as the default; toJson emits the constant's name and
 * fromJson throws IllegalArgumentException for any other string.
 */
package io.gallero.sdk.medicalcertificate

enum class MedicalCertificateDateRecordType {
    INCAPABLE_OF_WORK_SINCE,
    INCAPABLE_OF_WORK_UNTIL,
    DIAGNOSED_ON,
    DOCUMENT_DATE,
    BIRTH_DATE,
    CHILD_NEEDS_CARE_FROM,
    CHILD_NEEDS_CARE_UNTIL,
    UNDEFINED;

    fun toJson() = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): MedicalCertificateDateRecordType = valueOf(json)
    }
}
