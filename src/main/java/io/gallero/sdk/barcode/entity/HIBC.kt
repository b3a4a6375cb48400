/*
 * Gives typed access to the fields of a GenericDocument of type HIBC. Each property is resolved
 * once, while the constructor runs: fieldByTypeName looks up the matching FieldNames constant and
 * the result is wrapped in a TextFieldWrapper. Properties built with `?.let` become null when the
 * lookup returns null. The five built with `!!` instead make construction throw a
 * NullPointerException, so a document lacking any of them cannot be wrapped. The companion object,
 * FieldNames and NormalizedFieldNames hold string constants only.
 */
package io.gallero.sdk.barcode.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * `GenericDocument` fields wrapper for `HIBC` document type
 */
class HIBC(document: GenericDocument) : GenericDocumentWrapper(document) {
    /**
     * Returns the same string as DOCUMENT_TYPE in the companion, so the two must be changed
     * together.
     */
    override val requiredDocumentType: String
        get() = "HIBC"

    /**
     * Optional: null when fieldByTypeName finds no DateOfManufacture field, as with every other
     * property built with `?.let`.
     */
    val dateOfManufacture = fieldByTypeName(document, HIBC.FieldNames.DATE_OF_MANUFACTURE)?.let { TextFieldWrapper(it) }
    val expiryDateDay = fieldByTypeName(document, HIBC.FieldNames.EXPIRY_DATE_DAY)?.let { TextFieldWrapper(it) }
    val expiryDateHour = fieldByTypeName(document, HIBC.FieldNames.EXPIRY_DATE_HOUR)?.let { TextFieldWrapper(it) }
    val expiryDateJulianDay = fieldByTypeName(document, HIBC.FieldNames.EXPIRY_DATE_JULIAN_DAY)?.let { TextFieldWrapper(it) }
    val expiryDateMonth = fieldByTypeName(document, HIBC.FieldNames.EXPIRY_DATE_MONTH)?.let { TextFieldWrapper(it) }
    val expiryDateYear = fieldByTypeName(document, HIBC.FieldNames.EXPIRY_DATE_YEAR)?.let { TextFieldWrapper(it) }
    /**
     * Required: `!!` throws a NullPointerException during construction if the lookup returns null.
     * hasSecondaryData, labelerIdentificationCode, labelersProductOrCatalogNumber and
     * unitOfMeasureID behave the same way.
     */
    val hasPrimaryData = fieldByTypeName(document, HIBC.FieldNames.HAS_PRIMARY_DATA)!!.let { TextFieldWrapper(it) }
    val hasSecondaryData = fieldByTypeName(document, HIBC.FieldNames.HAS_SECONDARY_DATA)!!.let { TextFieldWrapper(it) }
    val labelerIdentificationCode = fieldByTypeName(document, HIBC.FieldNames.LABELER_IDENTIFICATION_CODE)!!.let { TextFieldWrapper(it) }
    val labelersProductOrCatalogNumber = fieldByTypeName(document, HIBC.FieldNames.LABELERS_PRODUCT_OR_CATALOG_NUMBER)!!.let { TextFieldWrapper(it) }
    val linkCharacter = fieldByTypeName(document, HIBC.FieldNames.LINK_CHARACTER)?.let { TextFieldWrapper(it) }
    val lotNumber = fieldByTypeName(document, HIBC.FieldNames.LOT_NUMBER)?.let { TextFieldWrapper(it) }
    val quantity = fieldByTypeName(document, HIBC.FieldNames.QUANTITY)?.let { TextFieldWrapper(it) }
    val serialNumber = fieldByTypeName(document, HIBC.FieldNames.SERIAL_NUMBER)?.let { TextFieldWrapper(it) }
    /**
     * Unlike the optional fields around it, this one uses `!!`. Properties initialise in
     * declaration order, so a missing UnitOfMeasureID fails only after all earlier lookups have
     * run.
     */
    val unitOfMeasureID = fieldByTypeName(document, HIBC.FieldNames.UNIT_OF_MEASURE_ID)!!.let { TextFieldWrapper(it) }

    companion object {
        /**
         * Document type of `GenericDocument` this class is meant to wrap
         */
        const val DOCUMENT_TYPE = "HIBC"

        /**
         * Prefix shared by every NormalizedFieldNames constant, followed by a dot.
         */
        const val DOCUMENT_NORMALIZED_TYPE = "HIBC"
    }

    /**
     * Field name constants for `GenericDocument` of type `HIBC`
     */
    object FieldNames {
        /**
         * Raw names passed to fieldByTypeName. A name the lookup does not find makes an optional
         * property null and a required one throw.
         */
        const val DATE_OF_MANUFACTURE = "DateOfManufacture"
        const val EXPIRY_DATE_DAY = "ExpiryDateDay"
        const val EXPIRY_DATE_HOUR = "ExpiryDateHour"
        const val EXPIRY_DATE_JULIAN_DAY = "ExpiryDateJulianDay"
        const val EXPIRY_DATE_MONTH = "ExpiryDateMonth"
        const val EXPIRY_DATE_YEAR = "ExpiryDateYear"
        const val HAS_PRIMARY_DATA = "HasPrimaryData"
        const val HAS_SECONDARY_DATA = "HasSecondaryData"
        const val LABELERS_PRODUCT_OR_CATALOG_NUMBER = "LabelersProductOrCatalogNumber"
        const val LABELER_IDENTIFICATION_CODE = "LabelerIdentificationCode"
        const val LINK_CHARACTER = "LinkCharacter"
        const val LOT_NUMBER = "LotNumber"
        const val QUANTITY = "Quantity"
        const val SERIAL_NUMBER = "SerialNumber"
        const val UNIT_OF_MEASURE_ID = "UnitOfMeasureID"
    }

    /**
     * Each value joins DOCUMENT_NORMALIZED_TYPE, a dot and the FieldNames value; for example, HIBC
     * and LotNumber give HIBC.LotNumber. The property lookups above use FieldNames, not these
     * constants.
     */
    object NormalizedFieldNames {
        const val DATE_OF_MANUFACTURE = "HIBC.DateOfManufacture"
        const val EXPIRY_DATE_DAY = "HIBC.ExpiryDateDay"
        const val EXPIRY_DATE_HOUR = "HIBC.ExpiryDateHour"
        const val EXPIRY_DATE_JULIAN_DAY = "HIBC.ExpiryDateJulianDay"
        const val EXPIRY_DATE_MONTH = "HIBC.ExpiryDateMonth"
        const val EXPIRY_DATE_YEAR = "HIBC.ExpiryDateYear"
        const val HAS_PRIMARY_DATA = "HIBC.HasPrimaryData"
        const val HAS_SECONDARY_DATA = "HIBC.HasSecondaryData"
        const val LABELERS_PRODUCT_OR_CATALOG_NUMBER = "HIBC.LabelersProductOrCatalogNumber"
        const val LABELER_IDENTIFICATION_CODE = "HIBC.LabelerIdentificationCode"
        const val LINK_CHARACTER = "HIBC.LinkCharacter"
        const val LOT_NUMBER = "HIBC.LotNumber"
        const val QUANTITY = "HIBC.Quantity"
        const val SERIAL_NUMBER = "HIBC.SerialNumber"
        const val UNIT_OF_MEASURE_ID = "HIBC.UnitOfMeasureID"
    }
}
