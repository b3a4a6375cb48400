/*
 * Represents a check of no recognized country, adding no fields to the base Check and reporting
 * "UnknownCheck" as its required document type.
 */
package io.gallero.sdk.check.entity

import io.gallero.sdk.genericdocument.GenericDocument

class UnknownCheck(document: GenericDocument) : Check(document) {

    override val requiredDocumentType: String get() {
        return DOCUMENT_NORMALIZED_TYPE
    }

    companion object {
        const val DOCUMENT_NORMALIZED_TYPE = "UnknownCheck"
        const val DOCUMENT_TYPE = "UnknownCheck"
    }
}
