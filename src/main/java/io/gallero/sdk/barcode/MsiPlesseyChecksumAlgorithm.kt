package io.gallero.sdk.barcode

/**
 * Available checksum algorithms to validate MSI_PLESSEY barcodes.
 */
enum class MsiPlesseyChecksumAlgorithm {

    /**
     * MOD 10 algorithm.
     */
    MOD_10,
    /**
     * MOD 11 IBM algorithm.
     */
    MOD_11_IBM,
    /**
     * MOD 11 NCR algorithm.
     */
    MOD_11_NCR,
    /**
     * Two MOD 10 algorithms, the second one over the result of the first.
     */
    MOD_10_10,
    /**
     * MOD 11 IBM algorithm, with the result validated by a MOD 10 algorithm.
     */
    MOD_11_10_IBM,
    /**
     * MOD 11 NCR algorithm, with the result validated by a MOD 10 algorithm.
     */
    MOD_11_10_NCR;

    companion object {

        /**
         * Constant names double as the JSON form, so renaming one breaks existing JSON. Unknown
         * names throw IllegalArgumentException.
         */
        @JvmStatic
        fun fromJson(json: String): MsiPlesseyChecksumAlgorithm = MsiPlesseyChecksumAlgorithm.valueOf(json)
    }

    fun toJson(): String = name
}
