/*
 * Lists the field kinds shared across document types and converts each one to and from a JSON
 * string, which is always the constant's exact name.
 */
package io.gallero.sdk.genericdocument

enum class CommonFieldType {
    ID,
    SURNAME,
    MAIDEN_NAME,
    GIVEN_NAMES,
    BIRTH_DATE,
    NATIONALITY,
    BIRTHPLACE,
    EXPIRY_DATE,
    EYE_COLOR,
    HEIGHT,
    ISSUE_DATE,
    ISSUING_AUTHORITY,
    ADDRESS,
    PSEUDONYM,
    MRZ,
    ISSUING_COUNTRY,
    GENDER,
    SIGNATURE,
    PHOTO,
    VALID_FROM_DATE, //the earliest date at which the document is valid
    ROUTING_NUMBER,
    ACCOUNT_NUMBER,
    PLACE_OF_ISSUE,
    TITLE_TYPE,
    REMARKS,
    NAME,
    CARD_ACCESS_NUMBER,
    PERSONAL_ID;

    fun toJson(): String {
        return this.name
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): CommonFieldType {
            // valueOf is case-sensitive and throws IllegalArgumentException for any string that is
            // not an exact constant name, so "surname" fails while "SURNAME" returns SURNAME.
            return CommonFieldType.valueOf(json)
        }
    }
}
