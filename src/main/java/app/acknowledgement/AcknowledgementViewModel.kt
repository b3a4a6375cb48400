package app.acknowledgement

import analytics.sink.AnalyticsTracker
import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.zalrorel.DocumentScanViewModel
import io.gallero.sdk.analytics.AnalyticsEventFactory
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAssessment
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementDocumentQualityWarning
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementScreenConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/** What the acknowledgement screen's buttons ask for. */
sealed interface AcknowledgementAction

/** The snapped page is kept and the flow goes on. */
object ProceedAction : AcknowledgementAction

/** The snapped page is dropped and the camera takes another. */
object DismissAction : AcknowledgementAction

/**
 * The acknowledgement screen's state: the page just snapped (route argument pageIdArg), its quality
 * and the warning for it. Proceeding keeps the page; dismissing removes it and goes back to the
 * camera.
 */
class AcknowledgementViewModel(
    private val analyticsTracker: AnalyticsTracker,
    val configuration: AcknowledgementScreenConfiguration,
    val bottomBarColor: GalleroColor,
    val topBarConfig: GalleroColor,
    private val scanViewModel: DocumentScanViewModel,
    private val dispatcher: CoroutineDispatcher,
    arguments: Bundle,
) : ViewModel() {
    val page: Page? = arguments.getString("pageIdArg")?.let { scanViewModel.document.pageWithId(it) }

    /** Null when no document was found on the page. */
    val qualityAssessment: DocumentQualityAssessment? =
        if (arguments.getString("documentDetected") == "false") null else page?.documentQualityAssessment

    val qualityWarning: AcknowledgementDocumentQualityWarning? = when (qualityAssessment) {
        DocumentQualityAssessment.ACCEPTABLE -> null
        DocumentQualityAssessment.UNACCEPTABLE -> configuration.unacceptableQualityWarning
        DocumentQualityAssessment.UNCERTAIN -> configuration.uncertainQualityWarning
        null -> configuration.documentNotFoundWarning
    }

    val showQualityWarning: Boolean get() = qualityWarning?.visible == true

    /** True while the chosen action runs. */
    val progress = MutableStateFlow(false)

    suspend fun sendAction(action: AcknowledgementAction) {
        val page = page ?: return
        progress.value = true
        when (action) {
            ProceedAction -> {
                analyticsTracker.emitEvent(AnalyticsEventFactory.proceedWithImage)
                scanViewModel.finishScanning(page.uuid)
            }
            DismissAction -> {
                analyticsTracker.emitEvent(AnalyticsEventFactory.retakeImage)
                withContext(dispatcher) { scanViewModel.document.removePage(page) }
                scanViewModel.reloadDocument()
                scanViewModel.dismiss()
            }
        }
        progress.value = false
    }
}

/** Hands one of the screen's actions to the view model, from its scope. */
class SendActionCoroutine(
    val viewModel: AcknowledgementViewModel,
    val action: AcknowledgementAction,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.sendAction(action)
}
