package io.gallero.sdk.genericdocument

/**
 * This is the base class for all document wrappers.
 * It serves as a delegate between the generic document and the specific document wrapper implementation.
 */
open class GenericDocumentWrapper(
    val document: GenericDocument,
) {
    /**
     * Runs before subclass initialization, so overrides of requiredDocumentType must be plain
     * getters. A null requirement skips the check.
     */
    init {
        if (this.requiredDocumentType != null && this.document.type.name != this.requiredDocumentType) {
            throw Error("Document wrapper expects ${this.requiredDocumentType} document type but was given ${this.document.type}")
        }
    }

    open val requiredDocumentType: String?
        get() = null
}
