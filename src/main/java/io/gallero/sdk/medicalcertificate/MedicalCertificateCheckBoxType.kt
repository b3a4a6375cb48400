/*
 * Lists the check box kinds, with UNKNOWN as the default; each constant's JSON form is its exact
 * name.
 */
package io.gallero.sdk.medicalcertificate

enum class MedicalCertificateCheckBoxType {
    UNKNOWN,
    WORK_ACCIDENT,
    ASSIGNED_TO_ACCIDENT_INSURANCE_DOCTOR,
    INITIAL_CERTIFICATE,
    RENEWED_CERTIFICATE,
    INSURED_PAY_CASE,
    FINAL_CERTIFICATE,
    REQUIRES_CARE_YES,
    REQUIRES_CARE_NO,
    ACCIDENT_YES,
    ACCIDENT_NO,
    OTHER_ACCIDENT,
    ENTITLEMENT_TO_CONTINUED_PAYMENT_YES,
    ENTITLEMENT_TO_CONTINUED_PAYMENT_NO,
    SICK_PAY_WAS_CLAIMED_NO,
    SICK_PAY_WAS_CLAIMED_YES,
    SINGLE_PARENT_NO,
    SINGLE_PARENT_YES;

    fun toJson(): String = name

    companion object {
        /**
         * valueOf throws IllegalArgumentException for any string that does not match, including a
         * lowercase name.
         */
        @JvmStatic
        fun fromJson(json: String): MedicalCertificateCheckBoxType = valueOf(json)
    }
}
