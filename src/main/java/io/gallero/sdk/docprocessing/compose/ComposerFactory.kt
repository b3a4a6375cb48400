/*
 * Defines how a composer is picked per document; the nested dummy composer fails every call with
 * an illegal-state result.
 */
package io.gallero.sdk.docprocessing.compose

import io.gallero.common.Result
import io.gallero.sdk.entity.Document

interface ComposerFactory {
    fun composerForDocument(document: Document): Composer

    class DummyComposer : Composer {
        override fun composeDocument(document: Document, input: PdfGeneratorInput): Result<Unit> {
            return Result.IllegalStateError("Dummy composer")
        }
    }
}
