/*
 * Maps the front side of a recognised ID card onto typed properties. The init block resolves
 * twelve fields of the wrapped GenericDocument by their FieldNames keys and attaches the Metadata
 * child. Ten text fields are wrapped in TextFieldWrapper, while photo and signature get the plain
 * FieldWrapper. Every field except the maiden name is mandatory, so construction fails on the
 * first one missing. NormalizedFieldNames offers the same keys prefixed with the document type.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

// Wrapper over "DeIdCardFront" document
class DeIdCardFront(document: GenericDocument) : GenericDocumentWrapper(document) {

    // fields
    val birthDate: TextFieldWrapper
    val birthplace: TextFieldWrapper
    val cardAccessNumber: TextFieldWrapper
    val expiryDate: TextFieldWrapper
    val givenNames: TextFieldWrapper
    val id: TextFieldWrapper
    /**
     * The only optional field here: when absent from the document it is null rather than an
     * exception.
     */
    val maidenName: TextFieldWrapper?
    val nationality: TextFieldWrapper
    /**
     * Typed as the base FieldWrapper rather than TextFieldWrapper, as is signature, so callers get
     * only what FieldWrapper exposes.
     */
    val photo: FieldWrapper
    val series: TextFieldWrapper
    val signature: FieldWrapper
    val surname: TextFieldWrapper

    // child documents
    val metadata: Metadata

    companion object {
        const val DOCUMENT_TYPE: String = "DeIdCardFront"
        const val DOCUMENT_NORMALIZED_TYPE: String = "DeIdCardFront"
    }

    /**
     * Fields are resolved in property order, with Metadata last. Each `!!` turns a missing entry
     * into a NullPointerException, so a partly recognised front cannot be wrapped at all.
     */
    init {
        // fields
        birthDate = fieldByTypeName(document, FieldNames.BIRTH_DATE)!!
            .let { TextFieldWrapper(it) }
        birthplace = fieldByTypeName(document, FieldNames.BIRTHPLACE)!!
            .let { TextFieldWrapper(it) }
        cardAccessNumber = fieldByTypeName(document, FieldNames.CARD_ACCESS_NUMBER)!!
            .let { TextFieldWrapper(it) }
        expiryDate = fieldByTypeName(document, FieldNames.EXPIRY_DATE)!!
            .let { TextFieldWrapper(it) }
        givenNames = fieldByTypeName(document, FieldNames.GIVEN_NAMES)!!
            .let { TextFieldWrapper(it) }
        id = fieldByTypeName(document, FieldNames.ID)!!
            .let { TextFieldWrapper(it) }
        maidenName = fieldByTypeName(document, FieldNames.MAIDEN_NAME)
            ?.let { TextFieldWrapper(it) }
        nationality = fieldByTypeName(document, FieldNames.NATIONALITY)!!
            .let { TextFieldWrapper(it) }
        // Wrapped with FieldWrapper to match the declared property type, unlike the text fields
        // around it.
        photo = fieldByTypeName(document, FieldNames.PHOTO)!!
            .let { FieldWrapper(it) }
        series = fieldByTypeName(document, FieldNames.SERIES)!!
            .let { TextFieldWrapper(it) }
        signature = fieldByTypeName(document, FieldNames.SIGNATURE)!!
            .let { FieldWrapper(it) }
        surname = fieldByTypeName(document, FieldNames.SURNAME)!!
            .let { TextFieldWrapper(it) }

        // child documents
        metadata = childByDocumentType(document, "Metadata")!!
            .let { Metadata(it) }
    }

    /**
     * Reports "DeIdCardFront" to the GenericDocumentWrapper base; the normalized type constant
     * holds the same value.
     */
    override val requiredDocumentType: String? get() = DOCUMENT_TYPE

    /**
     * These strings are the lookup keys passed to fieldByTypeName, so changing one changes which
     * document field the init block binds to a property.
     */
    object FieldNames {
        const val BIRTHPLACE = "Birthplace"
        const val BIRTH_DATE = "BirthDate"
        const val CARD_ACCESS_NUMBER = "CardAccessNumber"
        const val EXPIRY_DATE = "ExpiryDate"
        const val GIVEN_NAMES = "GivenNames"
        const val ID = "ID"
        const val MAIDEN_NAME = "MaidenName"
        const val NATIONALITY = "Nationality"
        const val PHOTO = "Photo"
        const val SERIES = "Series"
        const val SIGNATURE = "Signature"
        const val SURNAME = "Surname"
    }

    /**
     * Derived by concatenation; for example, BIRTH_DATE is "DeIdCardFront.BirthDate". Because the
     * prefix is DOCUMENT_NORMALIZED_TYPE, changing that constant changes every key here.
     */
    object NormalizedFieldNames {
        const val BIRTHPLACE = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.BIRTHPLACE
        const val BIRTH_DATE = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.BIRTH_DATE
        const val CARD_ACCESS_NUMBER = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.CARD_ACCESS_NUMBER
        const val EXPIRY_DATE = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.EXPIRY_DATE
        const val GIVEN_NAMES = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.GIVEN_NAMES
        const val ID = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.ID
        const val MAIDEN_NAME = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.MAIDEN_NAME
        const val NATIONALITY = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.NATIONALITY
        const val PHOTO = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.PHOTO
        const val SERIES = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.SERIES
        const val SIGNATURE = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.SIGNATURE
        const val SURNAME = DOCUMENT_NORMALIZED_TYPE + "." + FieldNames.SURNAME
    }

}
