/*
 * Field kinds found in a patient-info box, stored in JSON by constant name; fromJson throws
 * IllegalArgumentException for a name that matches no constant.
 */
package io.gallero.sdk.medicalcertificate

enum class MedicalCertificatePatientInfoFieldType {
    INSURANCE_PROVIDER,
    FIRST_NAME,
    LAST_NAME,
    ADDRESS_STRING1,
    ADDRESS_STRING2,
    DIAGNOSE,
    HEALTH_INSURANCE_NUMBER,
    INSURED_PERSON_NUMBER,
    STATUS,
    PLACE_OF_OPERATION_NUMBER,
    DOCTOR_NUMBER,
    UNDEFINED;

    fun toJson(): String = this.name

    companion object {
        @JvmStatic
        fun fromJson(json: String): MedicalCertificatePatientInfoFieldType = valueOf(json)
    }
}
