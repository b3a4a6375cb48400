package app.document.scanner

import app.zalrorel.BaseDocumentScanContract

/** The document scanner's result contract, as the wrapper starts the flow. */
class DocumentScanContract : BaseDocumentScanContract()
