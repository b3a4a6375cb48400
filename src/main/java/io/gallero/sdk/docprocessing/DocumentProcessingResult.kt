package io.gallero.sdk.docprocessing

import java.io.File

/**
 * Object describing result of document processing
 */
data class DocumentProcessingResult(
    val document: io.gallero.sdk.entity.Document,
    val pages: List<io.gallero.sdk.persistence.page.legacy.Page>,
    val documentFile: File
)
