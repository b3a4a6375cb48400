/*
 * Exposes the five address fields of a GenericDocument as properties, each looked up by its
 * FieldNames type name when the object is built. NormalizedFieldNames prefixes those names with
 * the document type, and requiredDocumentType reports that same type.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * German address.
 */
class ParsedDeAddress(document: GenericDocument) : GenericDocumentWrapper(document) {
    /**
     * A missing field gives null: the safe call skips creating a TextFieldWrapper, so each of
     * these five properties has a nullable type and callers must check it before use.
     */
    val district = fieldByTypeName(document, FieldNames.DISTRICT)?.let { TextFieldWrapper(it) }
    val districtAddition = fieldByTypeName(document, FieldNames.DISTRICT_ADDITION)?.let { TextFieldWrapper(it) }
    val houseNumber = fieldByTypeName(document, FieldNames.HOUSE_NUMBER)?.let { TextFieldWrapper(it) }
    val postalCode = fieldByTypeName(document, FieldNames.POSTAL_CODE)?.let { TextFieldWrapper(it) }
    val streetName = fieldByTypeName(document, FieldNames.STREET_NAME)?.let { TextFieldWrapper(it) }

    /**
     * Returns the constant "ParsedDeAddress" for every instance, whatever the wrapped document
     * holds.
     */
    override val requiredDocumentType: String? get() = DOCUMENT_TYPE

    object FieldNames {
        const val DISTRICT = "District"
        const val DISTRICT_ADDITION = "DistrictAddition"
        const val HOUSE_NUMBER = "HouseNumber"
        const val POSTAL_CODE = "PostalCode"
        const val STREET_NAME = "StreetName"
    }

    object NormalizedFieldNames {
        /**
         * Yields "ParsedDeAddress.District"; DOCUMENT_TYPE below equals the same prefix, so both
         * stay in step.
         */
        const val DISTRICT = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.DISTRICT}"
        const val DISTRICT_ADDITION = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.DISTRICT_ADDITION}"
        const val HOUSE_NUMBER = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.HOUSE_NUMBER}"
        const val POSTAL_CODE = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.POSTAL_CODE}"
        const val STREET_NAME = "${DOCUMENT_NORMALIZED_TYPE}.${FieldNames.STREET_NAME}"
    }

    companion object {
        const val DOCUMENT_NORMALIZED_TYPE = "ParsedDeAddress"
        const val DOCUMENT_TYPE = DOCUMENT_NORMALIZED_TYPE
    }
}
