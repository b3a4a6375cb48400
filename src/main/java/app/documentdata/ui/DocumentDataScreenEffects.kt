package app.documentdata.ui

import app.documentdata.DocumentDataExtractorViewModel
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorUiResult
import kotlinx.coroutines.CoroutineScope

/** Hands each extraction result that the view model reports after its success overlay to onFinish. */
internal class FinishEffect(
    private val viewModel: DocumentDataExtractorViewModel,
    private val onFinish: (DocumentDataExtractorUiResult) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.statusEvents.collect { result ->
            onFinish(DocumentDataExtractorUiResult(result.status, result.document, result.croppedImage))
        }
    }
}

/** Hands each failure the view model reports (a cancel included) to onCancel. */
internal class CancelEffect(
    private val viewModel: DocumentDataExtractorViewModel,
    private val onCancel: (Result.Failure) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.detectionEvents.collect { event ->
            if (event is Result.Failure) onCancel(event)
        }
    }
}
