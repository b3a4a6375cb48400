package io.gallero.sdk.image

enum class EncryptionMode {
    /**
     * Requires data encryption.
     */
    REQUIRED,
    /**
     * Disables data encryption.
     */
    DISABLED,
    /**
     * Lets the encryption be chosen automatically.
     */
    AUTO;

    fun toJson(): String {
        return name
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): EncryptionMode {
            // Case-sensitive: "auto" throws IllegalArgumentException; only names written by toJson
            // round-trip.
            return valueOf(json)
        }
    }
}
