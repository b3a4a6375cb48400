package io.gallero.sdk_wrapper.document.operations.pdf

import app.dispatch2.DispatchTask
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate

/**
 * Checks the PDF requests and queues their writing; the file URI or the failure goes to the
 * delegate.
 */
internal object SBDPdfOperations {

    fun createFromDocument(params: SBDPdfFromDocumentParams, resultDelegate: SBResultDelegate) {
        params.ocrConfiguration?.checkLanguageList()
        SBWrapper.threadPool.execute(DispatchTask(10, params, resultDelegate))
    }

    fun createFromImages(args: SBDCreatePdfFromImagesArguments, resultDelegate: SBResultDelegate) {
        if (args.images.isEmpty()) throw SBWrapperError.NoImages()
        args.ocrConfiguration?.checkLanguageList()
        SBWrapper.threadPool.execute(DispatchTask(9, args, resultDelegate))
    }
}
