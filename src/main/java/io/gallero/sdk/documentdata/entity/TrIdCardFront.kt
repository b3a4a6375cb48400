/*
 * Exposes a GenericDocument of type TrIdCardFront as typed properties, filled once in the
 * constructor: each named field is found with fieldByTypeName, the Metadata child with
 * childByDocumentType, and each is wrapped through the factories. All nine fields and the Metadata
 * child are mandatory, since the factories throw a NullPointerException on a null lookup, so
 * construction fails for any document missing one of them. FieldNames supplies the lookup keys;
 * NormalizedFieldNames repeats them with a type prefix and is not read here.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

class TrIdCardFront(document: GenericDocument) : GenericDocumentWrapper(document) {
    companion object {
        /**
         * Both constants hold the same string; DOCUMENT_TYPE backs requiredDocumentType below, and
         * DOCUMENT_NORMALIZED_TYPE matches the prefix used in NormalizedFieldNames.
         */
        const val DOCUMENT_TYPE: String = "TrIdCardFront"
        const val DOCUMENT_NORMALIZED_TYPE: String = "TrIdCardFront"
    }

    object FieldNames {
        const val BIRTH_DATE: String = "BirthDate"
        const val EXPIRY_DATE: String = "ExpiryDate"
        const val GENDER: String = "Gender"
        const val GIVEN_NAMES: String = "GivenNames"
        const val ID: String = "ID"
        const val NATIONALITY: String = "Nationality"
        const val PERSONAL_NUMBER: String = "PersonalNumber"
        const val SIGNATURE: String = "Signature"
        const val SURNAME: String = "Surname"
    }

    /**
     * Each entry is DOCUMENT_NORMALIZED_TYPE, a dot and the matching FieldNames value, e.g.
     * "TrIdCardFront" + "." + "Surname" gives SURNAME; the constructor never reads these.
     */
    object NormalizedFieldNames {
        const val BIRTH_DATE: String = "TrIdCardFront.BirthDate"
        const val EXPIRY_DATE: String = "TrIdCardFront.ExpiryDate"
        const val GENDER: String = "TrIdCardFront.Gender"
        const val GIVEN_NAMES: String = "TrIdCardFront.GivenNames"
        const val ID: String = "TrIdCardFront.ID"
        const val NATIONALITY: String = "TrIdCardFront.Nationality"
        const val PERSONAL_NUMBER: String = "TrIdCardFront.PersonalNumber"
        const val SIGNATURE: String = "TrIdCardFront.Signature"
        const val SURNAME: String = "TrIdCardFront.Surname"
    }

    override val requiredDocumentType: String
        get() = DOCUMENT_TYPE

    val birthDate: TextFieldWrapper
    val expiryDate: TextFieldWrapper
    val gender: TextFieldWrapper
    val givenNames: TextFieldWrapper
    val id: TextFieldWrapper
    val nationality: TextFieldWrapper
    val personalNumber: TextFieldWrapper
    /**
     * Signature is the only field kept as a plain FieldWrapper rather than a TextFieldWrapper.
     */
    val signature: FieldWrapper
    val surname: TextFieldWrapper

    val metadata: Metadata

    init {
        // Passing the lookup result as both arguments makes the factory's null check apply to the
        // very field it wraps, so a missing BirthDate throws a NullPointerException and aborts
        // construction before any later field is read.
        fieldByTypeName(document, FieldNames.BIRTH_DATE).let {
            this.birthDate = TextFieldWrapperFactory.create(it, it)
        }
        fieldByTypeName(document, FieldNames.EXPIRY_DATE).let {
            this.expiryDate = TextFieldWrapperFactory.create(it, it)
        }
        fieldByTypeName(document, FieldNames.GENDER).let {
            this.gender = TextFieldWrapperFactory.create(it, it)
        }
        fieldByTypeName(document, FieldNames.GIVEN_NAMES).let {
            this.givenNames = TextFieldWrapperFactory.create(it, it)
        }
        fieldByTypeName(document, FieldNames.ID).let {
            this.id = TextFieldWrapperFactory.create(it, it)
        }
        fieldByTypeName(document, FieldNames.NATIONALITY).let {
            this.nationality = TextFieldWrapperFactory.create(it, it)
        }
        fieldByTypeName(document, FieldNames.PERSONAL_NUMBER).let {
            this.personalNumber = TextFieldWrapperFactory.create(it, it)
        }
        fieldByTypeName(document, FieldNames.SIGNATURE).let {
            this.signature = FieldWrapperFactory.create(it, it)
        }
        fieldByTypeName(document, FieldNames.SURNAME).let {
            this.surname = TextFieldWrapperFactory.create(it, it)
        }
        childByDocumentType(document, "Metadata").let {
            this.metadata = MetadataFactory.create(it, it)
        }
    }
}
