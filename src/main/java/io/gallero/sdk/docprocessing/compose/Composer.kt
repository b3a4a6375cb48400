package io.gallero.sdk.docprocessing.compose

import io.gallero.common.Result
import io.gallero.sdk.entity.Document

/** Writes a document's file, such as its PDF or JPEG, from the given input. */
interface Composer {
    fun composeDocument(document: Document, input: PdfGeneratorInput): Result<Unit>
}
