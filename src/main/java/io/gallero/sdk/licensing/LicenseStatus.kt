/*
 * Enumerates license states, from success and trial to failure kinds. The JSON form is the
 * constant name, and fromJson's valueOf throws on unknown names.
 */
package io.gallero.sdk.licensing

enum class LicenseStatus {
    OKAY,
    TRIAL,
    OKAY_EXPIRING_SOON,
    FAILURE_NOT_SET,
    FAILURE_CORRUPTED,
    FAILURE_WRONG_OS,
    FAILURE_APP_ID_MISMATCH,
    FAILURE_EXPIRED,
    FAILURE_SERVER,
    FAILURE_VERSION,
    FAILURE_INACTIVE;

    fun toJson(): String = this.name

    companion object {
        @JvmStatic
        fun fromJson(json: String): LicenseStatus = valueOf(json)
    }
}
