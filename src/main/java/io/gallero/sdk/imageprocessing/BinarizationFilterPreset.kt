package io.gallero.sdk.imageprocessing

enum class BinarizationFilterPreset {
    PRESET_1,
    PRESET_2,
    PRESET_3,
    PRESET_4,
    PRESET_5;

    /**
     * Converts this enum to JSON.
     *
     * @suppress
     */
    fun toJson(): String {
        // The JSON form is the constant name, so renaming a constant changes the serialized value.
        return name
    }

    companion object {

        /**
         * Factory method, which creates and returns an enum instance from the given JSON value.
         *
         * @suppress
         */
        @JvmStatic
        fun fromJson(json: String): BinarizationFilterPreset {
            // valueOf throws IllegalArgumentException for any string that is not exactly a
            // constant name, case included.
            return valueOf(json)
        }
    }
}
