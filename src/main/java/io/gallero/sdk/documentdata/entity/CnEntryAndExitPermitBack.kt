/*
 * Wraps a GenericDocument of type CnEntryAndExitPermitBack and exposes its fields as typed
 * properties, each resolved once at construction through fieldByTypeName with the FieldNames keys.
 * NormalizedFieldNames holds the same keys prefixed with the type name and a dot. Every field on
 * this side is nullable, while the MRZ and Metadata child documents are mandatory.
 */
package io.gallero.sdk.documentdata.entity

import io.gallero.sdk.genericdocument.FieldWrapper
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper
import io.gallero.sdk.genericdocument.TextFieldWrapper
import io.gallero.sdk.genericdocument.childByDocumentType
import io.gallero.sdk.genericdocument.fieldByTypeName

/**
 * Document type CnEntryAndExitPermitBack
 */
class CnEntryAndExitPermitBack(document: GenericDocument) : GenericDocumentWrapper(document) {

  companion object {
    const val DOCUMENT_TYPE = "CnEntryAndExitPermitBack"
    const val DOCUMENT_NORMALIZED_TYPE = "CnEntryAndExitPermitBack"
  }

  /**
   * Supplies DOCUMENT_TYPE to GenericDocumentWrapper as the type this wrapper requires.
   */
  override val requiredDocumentType: String
    get() = DOCUMENT_TYPE

  object FieldNames {
    const val BARCODE_BOTTOM = "BarcodeBottom"
    const val BARCODE_TOP = "BarcodeTop"
    const val HONG_KONG_VALID_FROM = "HongKongValidFrom"
    const val HONG_KONG_VALID_UNTIL = "HongKongValidUntil"
    const val MACAO_VALID_FROM = "MacaoValidFrom"
    const val MACAO_VALID_UNTIL = "MacaoValidUntil"
    const val RAW_MRZ = "RawMRZ"
    const val TAIWAN_ID_NUMBER = "TaiwanIDNumber"
  }

  object NormalizedFieldNames {
    /**
     * Each normalized name is DOCUMENT_NORMALIZED_TYPE, a dot, and the matching FieldNames key,
     * e.g. "CnEntryAndExitPermitBack" + "." + "BarcodeBottom".
     */
    const val BARCODE_BOTTOM = "CnEntryAndExitPermitBack.BarcodeBottom"
    const val BARCODE_TOP = "CnEntryAndExitPermitBack.BarcodeTop"
    const val HONG_KONG_VALID_FROM = "CnEntryAndExitPermitBack.HongKongValidFrom"
    const val HONG_KONG_VALID_UNTIL = "CnEntryAndExitPermitBack.HongKongValidUntil"
    const val MACAO_VALID_FROM = "CnEntryAndExitPermitBack.MacaoValidFrom"
    const val MACAO_VALID_UNTIL = "CnEntryAndExitPermitBack.MacaoValidUntil"
    const val RAW_MRZ = "CnEntryAndExitPermitBack.RawMRZ"
    const val TAIWAN_ID_NUMBER = "CnEntryAndExitPermitBack.TaiwanIDNumber"
  }

  /**
   * ?.let yields null instead of an error when a field is absent. Barcodes and the raw MRZ get a
   * plain FieldWrapper, and the dates and Taiwan number get a TextFieldWrapper.
   */
  val barcodeBottom = document.fieldByTypeName(FieldNames.BARCODE_BOTTOM)?.let { FieldWrapper(it) }
  val barcodeTop = document.fieldByTypeName(FieldNames.BARCODE_TOP)?.let { FieldWrapper(it) }
  val hongKongValidFrom = document.fieldByTypeName(FieldNames.HONG_KONG_VALID_FROM)?.let { TextFieldWrapper(it) }
  val hongKongValidUntil = document.fieldByTypeName(FieldNames.HONG_KONG_VALID_UNTIL)?.let { TextFieldWrapper(it) }
  val macaoValidFrom = document.fieldByTypeName(FieldNames.MACAO_VALID_FROM)?.let { TextFieldWrapper(it) }
  val macaoValidUntil = document.fieldByTypeName(FieldNames.MACAO_VALID_UNTIL)?.let { TextFieldWrapper(it) }
  val rawMRZ = document.fieldByTypeName(FieldNames.RAW_MRZ)?.let { FieldWrapper(it) }
  val taiwanIDNumber = document.fieldByTypeName(FieldNames.TAIWAN_ID_NUMBER)?.let { TextFieldWrapper(it) }
  /**
   * The !! makes both children mandatory. If either is missing, construction throws a
   * NullPointerException after the field lookups above have run.
   */
  val mrz = MRZ(document.childByDocumentType("MRZ")!!)
  val metadata = Metadata(document.childByDocumentType("Metadata")!!)
}
