package io.gallero.sdk.genericdocument

/**
 * describes the data format of a field
 */
enum class FieldDataFormat {
    /**
     * Date in ISO format
     */
    ISO_DATE,

    /**
     * Country name in ISO 3166-1 alpha-2 format
     */
    ISO_COUNTRY_ALPHA_2,

    /**
     * Country name in ISO 3166-1 alpha-3 format
     */
    ISO_COUNTRY_ALPHA_3,

    /**
     * Country name in ISO 3166-1 numeric format
     */
    ISO_COUNTRY_NUMERIC,

    /**
     * Country name
     */
    ISO_COUNTRY_NAME,


    /**
     * Normalized gender
     */
    GENDER;

    /**
     * The constant's name is the JSON form, so renaming a constant changes what is written.
     */
    fun toJson(): String {
        return this.name
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): FieldDataFormat {
            // Case-sensitive; an unknown name throws IllegalArgumentException.
            return FieldDataFormat.valueOf(json)
        }
    }

}
