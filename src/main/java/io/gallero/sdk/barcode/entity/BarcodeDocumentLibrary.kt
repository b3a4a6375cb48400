/*
 * Turns a generic document into its typed wrapper by matching the name of its root type against
 * fixed strings, throwing for any name not listed.
 */
package io.gallero.sdk.barcode.entity

import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.genericdocument.GenericDocumentWrapper

object BarcodeDocumentLibrary {
    /**
     * Extension form of the same lookup, so `document.wrap()` gives the same result as passing the
     * document in.
     */
    fun GenericDocument.wrap() = wrapperFromGenericDocument(this)

    fun wrapperFromGenericDocument(genericDocument: GenericDocument): GenericDocumentWrapper = when (genericDocument.type.name) {
        "MedicalCertificate" -> MedicalCertificate(genericDocument)
        "SwissQR" -> SwissQR(genericDocument)
        // Matches on the wrapper's own constant, which holds "GS1".
        GS1.DOCUMENT_TYPE -> GS1(genericDocument)
        "HIBC" -> HIBC(genericDocument)
        "SEPA" -> SEPA(genericDocument)
        "AAMVA" -> AAMVA(genericDocument)
        "VCard" -> VCard(genericDocument)
        "BoardingPass" -> BoardingPass(genericDocument)
        "DEMedicalPlan" -> DEMedicalPlan(genericDocument)
        "IDCardPDF417" -> IDCardPDF417(genericDocument)
        else -> throw AssertionError("Unsupported root document type")
    }
}
