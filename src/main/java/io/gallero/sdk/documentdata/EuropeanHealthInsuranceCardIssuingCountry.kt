/*
 * Lists the countries whose health insurance card a configuration can expect; toJson emits the
 * constant name unchanged.
 */
package io.gallero.sdk.documentdata

enum class EuropeanHealthInsuranceCardIssuingCountry {
    AUSTRIA,
    BELGIUM,
    BULGARIA,
    CROATIA,
    CYPRUS,
    CZECH_REPUBLIC,
    DENMARK,
    ESTONIA,
    FINLAND,
    FRANCE,
    GERMANY,
    GREECE,
    HUNGARY,
    IRELAND,
    ITALY,
    LATVIA,
    LITHUANIA,
    LUXEMBOURG,
    MALTA,
    NETHERLANDS,
    POLAND,
    PORTUGAL,
    ROMANIA,
    SLOVAKIA,
    SLOVENIA,
    SPAIN,
    SWEDEN,
    SWITZERLAND;

    companion object {

        /**
         * valueOf is case-sensitive and throws IllegalArgumentException for any unlisted name.
         */
        @JvmStatic
        fun fromJson(json: String) = valueOf(json)
    }

    fun toJson(): String = name
}
