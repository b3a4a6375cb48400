/*
 * Wraps a generic document of type "HkIdentityCardFront" as typed properties, one per named field
 * plus one for a metadata child document. Each property is filled once, in declaration order,
 * while the object is constructed. The field is looked up in the passed document by its FieldNames
 * string, and the lookup result goes to a factory that builds the wrapper. FieldNames holds the
 * bare lookup keys, and NormalizedFieldNames holds the same names prefixed with the normalized
 * type.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * The document is a plain constructor parameter, not a stored property, so only the property
 * initializers below read it directly.
 */
class HkIdentityCardFront(document: GenericDocument) : GenericDocumentWrapper(document) {

    companion object {
        const val DOCUMENT_NORMALIZED_TYPE = "HkIdentityCardFront"
        const val DOCUMENT_TYPE = "HkIdentityCardFront"
    }

    /**
     * Reports DOCUMENT_TYPE to the base wrapper; here it is the same string as the normalized
     * type.
     */
    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    /**
     * Bare field type names used as lookup keys by fieldByTypeName; renaming one changes which
     * field a property reads.
     */
    object FieldNames {
        const val BIRTH_DATE = "BirthDate"
        const val GENDER = "Gender"
        const val GIVEN_NAMES = "GivenNames"
        const val GIVEN_NAMES_IN_CHINESE_CODE = "GivenNamesInChineseCode"
        const val ID = "ID"
        const val ID_SYMBOLS = "IDSymbols"
        const val INITIAL_REGISTRATION_DATE = "InitialRegistrationDate"
        const val ISSUE_DATE = "IssueDate"
        const val PHOTO = "Photo"
    }

    /**
     * Each entry is the normalized type, a dot and the bare name, so BIRTH_DATE becomes
     * "HkIdentityCardFront.BirthDate"; no lookup in this class uses them.
     */
    object NormalizedFieldNames {
        const val BIRTH_DATE = "$DOCUMENT_NORMALIZED_TYPE.BirthDate"
        const val GENDER = "$DOCUMENT_NORMALIZED_TYPE.Gender"
        const val GIVEN_NAMES = "$DOCUMENT_NORMALIZED_TYPE.GivenNames"
        const val GIVEN_NAMES_IN_CHINESE_CODE = "$DOCUMENT_NORMALIZED_TYPE.GivenNamesInChineseCode"
        const val ID = "$DOCUMENT_NORMALIZED_TYPE.ID"
        const val ID_SYMBOLS = "$DOCUMENT_NORMALIZED_TYPE.IDSymbols"
        const val INITIAL_REGISTRATION_DATE = "$DOCUMENT_NORMALIZED_TYPE.InitialRegistrationDate"
        const val ISSUE_DATE = "$DOCUMENT_NORMALIZED_TYPE.IssueDate"
        const val PHOTO = "$DOCUMENT_NORMALIZED_TYPE.Photo"
    }

    /**
     * The result of fieldByTypeName, whether or not a field was found, is passed unchanged as both
     * factory arguments, so how a missing field is represented depends on TextFieldWrapperFactory.
     */
    val birthDate: TextFieldWrapper = fieldByTypeName(document, FieldNames.BIRTH_DATE).let { TextFieldWrapperFactory.create(it, it) }
    val gender: TextFieldWrapper = fieldByTypeName(document, FieldNames.GENDER).let { TextFieldWrapperFactory.create(it, it) }
    val givenNames: TextFieldWrapper = fieldByTypeName(document, FieldNames.GIVEN_NAMES).let { TextFieldWrapperFactory.create(it, it) }
    val givenNamesInChineseCode: TextFieldWrapper = fieldByTypeName(document, FieldNames.GIVEN_NAMES_IN_CHINESE_CODE).let { TextFieldWrapperFactory.create(it, it) }
    val id: TextFieldWrapper = fieldByTypeName(document, FieldNames.ID).let { TextFieldWrapperFactory.create(it, it) }
    val idSymbols: TextFieldWrapper = fieldByTypeName(document, FieldNames.ID_SYMBOLS).let { TextFieldWrapperFactory.create(it, it) }
    val initialRegistrationDate: TextFieldWrapper = fieldByTypeName(document, FieldNames.INITIAL_REGISTRATION_DATE).let { TextFieldWrapperFactory.create(it, it) }
    val issueDate: TextFieldWrapper = fieldByTypeName(document, FieldNames.ISSUE_DATE).let { TextFieldWrapperFactory.create(it, it) }
    /**
     * The photo goes through FieldWrapperFactory, so it is typed as a general FieldWrapper rather
     * than a text field.
     */
    val photo: FieldWrapper = fieldByTypeName(document, FieldNames.PHOTO).let { FieldWrapperFactory.create(it, it) }
    /**
     * Metadata is found among child documents by the type "Metadata" instead of among fields, and
     * its lookup result goes to MetadataFactory in the same way.
     */
    val metadata: Metadata = childByDocumentType(document, "Metadata").let { MetadataFactory.create(it, it) }
}
