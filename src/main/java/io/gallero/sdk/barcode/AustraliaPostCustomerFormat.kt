/*
 * Lists the customer information formats, each written to JSON as its exact constant name.
 */
package io.gallero.sdk.barcode

/**
 * Australia Post's customer information format.
 */
enum class AustraliaPostCustomerFormat {
    NUMERIC, ALPHA_NUMERIC;

    fun toJson() = name

    companion object {
        @JvmStatic
        fun fromJson(json: String): AustraliaPostCustomerFormat = valueOf(json)
    }
}
