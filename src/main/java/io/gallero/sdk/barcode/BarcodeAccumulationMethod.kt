package io.gallero.sdk.barcode

/**
 * Method for accumulation of barcode detection results.
 */
enum class BarcodeAccumulationMethod {

    /** Shows only the last visible result */
    LAST_VISIBLE,

    /** Interpolation of barcode results according to the camera motion */
    INTERPOLATE_BY_CAMERA;

    /**
     * The constant name is the JSON form, and unknown names make fromJson throw.
     */
    fun toJson() = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): BarcodeAccumulationMethod = valueOf(json)
    }

}
