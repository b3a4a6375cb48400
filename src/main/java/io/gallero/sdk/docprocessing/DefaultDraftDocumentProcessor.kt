/*
 * Turns a document draft into a stored document. It ensures the document's directory exists, picks
 * a composer for the document from the factory, and composes the draft's pages with its PDF
 * configuration. It then notifies the monitor and returns the document, the pages and the file
 * resolved by the store strategy.
 */
package io.gallero.sdk.docprocessing

import io.gallero.sdk.docprocessing.compose.ComposerFactory
import io.gallero.sdk.docprocessing.compose.PagesInput
import io.gallero.sdk.entity.DocumentDraft
import io.gallero.sdk.pdfgeneration.PdfConfiguration
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

import java.io.IOException

class DefaultDraftDocumentProcessor(
    private val documentStoreStrategy: DocumentStoreStrategy,
    private val composerFactory: ComposerFactory,
    private val documentProcessorMonitor: ProcessorMonitor<io.gallero.sdk.entity.Document>
) : DraftDocumentProcessor {
    private val logger: Logger = LoggerProvider.getLogger()

    @Throws(IOException::class)
    private fun composeDocumentPages(
        document: io.gallero.sdk.entity.Document,
        pages: List<io.gallero.sdk.persistence.page.legacy.Page>,
        pdfConf: PdfConfiguration
    ) {
        // Runs before the composer is obtained, so composing starts with the document directory
        // already ensured.
        documentStoreStrategy.ensureDocumentDirectory(document.id)
        val composer = composerFactory.composerForDocument(document)

        logger.d("Processing", "(" + document.name + ") Using composer: " + composer.javaClass.simpleName);

        composer.composeDocument(
            document, PagesInput(pages, pdfConf)
        )
    }

    @Throws(IOException::class)
    override fun processDocument(documentDraft: DocumentDraft): DocumentProcessingResult {
        val document = documentDraft.document
        composeDocumentPages(document, documentDraft.pages, documentDraft.pdfConfig)
        // The monitor hears only about documents whose composing returned normally. An IOException
        // from composing propagates out of processDocument and skips both the notification and the
        // result.
        documentProcessorMonitor.onProcessed(document)
        // The file is resolved from the document's id and name through the store strategy, not
        // taken from the composer.
        return DocumentProcessingResult(document, documentDraft.pages, documentStoreStrategy.getDocumentFile(document.id, document.name))
    }

}
