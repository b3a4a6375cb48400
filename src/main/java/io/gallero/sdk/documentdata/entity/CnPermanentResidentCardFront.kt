/*
 * Wraps a GenericDocument of type CnPermanentResidentCardFront, exposing its fields as typed
 * properties resolved once at construction through fieldByTypeName with the FieldNames keys. Eight
 * of the nine fields are mandatory, and only issuingAuthority may be null. Unlike the permit
 * wrappers, it reads no MRZ child, only Metadata.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * Document type CnPermanentResidentCardFront
 */
class CnPermanentResidentCardFront(document: GenericDocument) : GenericDocumentWrapper(document) {

  companion object {
    const val DOCUMENT_TYPE = "CnPermanentResidentCardFront"
    const val DOCUMENT_NORMALIZED_TYPE = "CnPermanentResidentCardFront"
  }

  /**
   * Supplies DOCUMENT_TYPE to GenericDocumentWrapper as the type this wrapper requires.
   */
  override val requiredDocumentType: String
    get() = DOCUMENT_TYPE

  object FieldNames {
    const val BIRTH_DATE = "BirthDate"
    const val GENDER = "Gender"
    const val GIVEN_NAMES = "GivenNames"
    const val ID = "ID"
    const val ISSUING_AUTHORITY = "IssuingAuthority"
    const val NATIONALITY = "Nationality"
    const val PHOTO = "Photo"
    const val VALID_FROM = "ValidFrom"
    const val VALID_UNTIL = "ValidUntil"
  }

  object NormalizedFieldNames {
    /**
     * Normalized names follow type plus dot plus key, e.g. "CnPermanentResidentCardFront" + "." +
     * "Nationality".
     */
    const val BIRTH_DATE = "CnPermanentResidentCardFront.BirthDate"
    const val GENDER = "CnPermanentResidentCardFront.Gender"
    const val GIVEN_NAMES = "CnPermanentResidentCardFront.GivenNames"
    const val ID = "CnPermanentResidentCardFront.ID"
    const val ISSUING_AUTHORITY = "CnPermanentResidentCardFront.IssuingAuthority"
    const val NATIONALITY = "CnPermanentResidentCardFront.Nationality"
    const val PHOTO = "CnPermanentResidentCardFront.Photo"
    const val VALID_FROM = "CnPermanentResidentCardFront.ValidFrom"
    const val VALID_UNTIL = "CnPermanentResidentCardFront.ValidUntil"
  }

  /**
   * Each !! turns a missing required field into a NullPointerException during construction. The
   * lookups run top to bottom, so the first absent field in this list is the one that fails.
   */
  val birthDate = TextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTH_DATE)!!)
  val gender = TextFieldWrapper(document.fieldByTypeName(FieldNames.GENDER)!!)
  val givenNames = TextFieldWrapper(document.fieldByTypeName(FieldNames.GIVEN_NAMES)!!)
  val id = TextFieldWrapper(document.fieldByTypeName(FieldNames.ID)!!)
  /**
   * Issuing authority is the only optional field and yields null instead of throwing when absent.
   */
  val issuingAuthority = document.fieldByTypeName(FieldNames.ISSUING_AUTHORITY)?.let { TextFieldWrapper(it) }
  val nationality = TextFieldWrapper(document.fieldByTypeName(FieldNames.NATIONALITY)!!)
  /**
   * Photo uses a plain FieldWrapper, unlike the text fields around it.
   */
  val photo = FieldWrapper(document.fieldByTypeName(FieldNames.PHOTO)!!)
  val validFrom = TextFieldWrapper(document.fieldByTypeName(FieldNames.VALID_FROM)!!)
  val validUntil = TextFieldWrapper(document.fieldByTypeName(FieldNames.VALID_UNTIL)!!)
  /**
   * The Metadata child is required, so a document without it fails here after all field lookups
   * have succeeded.
   */
  val metadata = Metadata(document.childByDocumentType("Metadata")!!)
}
