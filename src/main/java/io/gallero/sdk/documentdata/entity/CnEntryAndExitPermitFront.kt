/*
 * Wraps a GenericDocument of type CnEntryAndExitPermitFront, turning each field into a typed
 * property resolved once, in declaration order, when the object is built. Lookups go through
 * fieldByTypeName with the FieldNames keys, and NormalizedFieldNames repeats those keys prefixed
 * with "CnEntryAndExitPermitFront.". Some fields are dereferenced with !!, so a document lacking
 * one cannot be wrapped at all, while the rest are nullable. The MRZ and Metadata child documents
 * are also required.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * Document type CnEntryAndExitPermitFront
 */
class CnEntryAndExitPermitFront(document: GenericDocument) : GenericDocumentWrapper(document) {

  companion object {
    const val DOCUMENT_TYPE = "CnEntryAndExitPermitFront"
    const val DOCUMENT_NORMALIZED_TYPE = "CnEntryAndExitPermitFront"
  }

  /**
   * Supplies DOCUMENT_TYPE to GenericDocumentWrapper as the type this wrapper requires.
   */
  override val requiredDocumentType: String
    get() = DOCUMENT_TYPE

  object FieldNames {
    const val BIRTH_DATE = "BirthDate"
    const val BUSINESS = "Business"
    const val DESTINATIONS = "Destinations"
    const val GENDER = "Gender"
    const val GIVEN_NAMES = "GivenNames"
    const val ID = "ID"
    const val ISSUE_DATE = "IssueDate"
    const val MRZ_LINE = "MRZLine"
    const val PHOTO = "Photo"
    const val PLACE_OF_ISSUE = "PlaceOfIssue"
    const val PORTS_OF_EXIT_AND_ENTRY = "PortsOfExitAndEntry"
    const val RAW_MRZ = "RawMRZ"
    const val TIMES_OF_EXIT_AND_ENTRY = "TimesOfExitAndEntry"
    const val VALID_FROM = "ValidFrom"
    const val VALID_UNTIL = "ValidUntil"
  }

  object NormalizedFieldNames {
    /**
     * Each normalized name is the type name, a dot, and the FieldNames key, e.g.
     * "CnEntryAndExitPermitFront" + "." + "BirthDate".
     */
    const val BIRTH_DATE = "CnEntryAndExitPermitFront.BirthDate"
    const val BUSINESS = "CnEntryAndExitPermitFront.Business"
    const val DESTINATIONS = "CnEntryAndExitPermitFront.Destinations"
    const val GENDER = "CnEntryAndExitPermitFront.Gender"
    const val GIVEN_NAMES = "CnEntryAndExitPermitFront.GivenNames"
    const val ID = "CnEntryAndExitPermitFront.ID"
    const val ISSUE_DATE = "CnEntryAndExitPermitFront.IssueDate"
    const val MRZ_LINE = "CnEntryAndExitPermitFront.MRZLine"
    const val PHOTO = "CnEntryAndExitPermitFront.Photo"
    const val PLACE_OF_ISSUE = "CnEntryAndExitPermitFront.PlaceOfIssue"
    const val PORTS_OF_EXIT_AND_ENTRY = "CnEntryAndExitPermitFront.PortsOfExitAndEntry"
    const val RAW_MRZ = "CnEntryAndExitPermitFront.RawMRZ"
    const val TIMES_OF_EXIT_AND_ENTRY = "CnEntryAndExitPermitFront.TimesOfExitAndEntry"
    const val VALID_FROM = "CnEntryAndExitPermitFront.ValidFrom"
    const val VALID_UNTIL = "CnEntryAndExitPermitFront.ValidUntil"
  }

  /**
   * Birth date is required. If fieldByTypeName returns null, the !! throws a NullPointerException
   * and the constructor aborts, so no partially built object reaches the caller.
   */
  val birthDate = TextFieldWrapper(document.fieldByTypeName(FieldNames.BIRTH_DATE)!!)
  /**
   * Optional fields such as business stay null when absent, so readers must null-check them before
   * use.
   */
  val business = document.fieldByTypeName(FieldNames.BUSINESS)?.let { TextFieldWrapper(it) }
  val destinations = document.fieldByTypeName(FieldNames.DESTINATIONS)?.let { TextFieldWrapper(it) }
  val gender = document.fieldByTypeName(FieldNames.GENDER)?.let { TextFieldWrapper(it) }
  /**
   * Given names and ID are required like birth date, so a missing one fails construction at this
   * point.
   */
  val givenNames = TextFieldWrapper(document.fieldByTypeName(FieldNames.GIVEN_NAMES)!!)
  val id = TextFieldWrapper(document.fieldByTypeName(FieldNames.ID)!!)
  val issueDate = document.fieldByTypeName(FieldNames.ISSUE_DATE)?.let { TextFieldWrapper(it) }
  val mrzLine = document.fieldByTypeName(FieldNames.MRZ_LINE)?.let { TextFieldWrapper(it) }
  /**
   * Photo is required and wrapped in a plain FieldWrapper rather than a TextFieldWrapper. The
   * nullable rawMRZ below is wrapped the same way.
   */
  val photo = FieldWrapper(document.fieldByTypeName(FieldNames.PHOTO)!!)
  val placeOfIssue = document.fieldByTypeName(FieldNames.PLACE_OF_ISSUE)?.let { TextFieldWrapper(it) }
  val portsOfExitAndEntry = document.fieldByTypeName(FieldNames.PORTS_OF_EXIT_AND_ENTRY)?.let { TextFieldWrapper(it) }
  val rawMRZ = document.fieldByTypeName(FieldNames.RAW_MRZ)?.let { FieldWrapper(it) }
  val timesOfExitAndEntry = document.fieldByTypeName(FieldNames.TIMES_OF_EXIT_AND_ENTRY)?.let { TextFieldWrapper(it) }
  /**
   * Both validity dates are required here, whereas on the back side every dated field is nullable.
   */
  val validFrom = TextFieldWrapper(document.fieldByTypeName(FieldNames.VALID_FROM)!!)
  val validUntil = TextFieldWrapper(document.fieldByTypeName(FieldNames.VALID_UNTIL)!!)
  /**
   * Children are matched by document type name. A missing MRZ or Metadata child throws here, after
   * every field lookup above has succeeded.
   */
  val mrz = MRZ(document.childByDocumentType("MRZ")!!)
  val metadata = Metadata(document.childByDocumentType("Metadata")!!)
}
