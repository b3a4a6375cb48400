/*
 * Medical certificate form kinds, written to JSON as the constant's name and read back by exact
 * name.
 */
package io.gallero.sdk.medicalcertificate

enum class MedicalCertificateFormType {
    UNKNOWN,
    FORM_1A,
    FORM_1B,
    FORM_1C,
    FORM_1D,
    FORM_21A,
    FORM_21A_BACK,
    FORM_1B_CUSTOM;

    fun toJson(): String = this.name

    companion object {
        @JvmStatic
        fun fromJson(json: String): MedicalCertificateFormType = valueOf(json)
    }
}
