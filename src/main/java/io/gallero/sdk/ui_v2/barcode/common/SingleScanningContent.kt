package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import io.gallero.sdk.ui_v2.barcode.components.BarcodeInfoDialog
import io.gallero.sdk.ui_v2.barcode.components.BarcodeInfoDialogError
import io.gallero.sdk.ui_v2.barcode.components.BarcodeInfoDialogLoading
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import nb.d_2

/**
 * Represents the content of the single scanning use case.
 * @property mode The single scanning mode.
 * @property configuration The configuration of the scanner screen.
 * @property viewModel The view model for the single scanning use case.
 */
internal class SingleScanningContent(
    val mode: SingleScanningMode,
    val configuration: BarcodeScannerScreenConfiguration,
    val viewModel: SingleScanningUseCaseViewModel,
) : d_2<E0.l_2, SingleScanningStep, m_2, Int, Unit> {

    /**
     * Invokes the content for a single scanning use case.
     * @param step The step of the content.
     */
    override fun invoke(
        scope: E0.l_2,
        step: SingleScanningStep,
        composer: m_2,
        changed: Int,
    ) {
        // Every branch opens a group with W and closes it with p(false); the keys differ per
        // branch.
        when (step) {
            is SingleScanningStep.LoadingData -> {
                val composerImpl = composer as r_2
                composerImpl.W(-498918350)
                BarcodeInfoDialogLoading(
                    null,
                    mode.barcodeInfoMapping,
                    configuration.useCase as SingleScanningMode,
                    composerImpl,
                    0,
                    1,
                )
                composerImpl.p(false)
            }

            is SingleScanningStep.PresentingResult -> {
                val composerImpl = composer as r_2
                composerImpl.W(-498606025)
                // Throws ClassCastException when the configured use case is not
                // SingleScanningMode.
                val scanningMode = configuration.useCase as SingleScanningMode
                val data = step.data
                // The callbacks are remembered and recreated only when the view model changes.
                composerImpl.W(5004770)
                val discardKeyChanged = composerImpl.h(viewModel)
                var onDiscardClick = composerImpl.L()
                // A new reference is built when h reports viewModel changed or the slot holds the
                // l_2.a marker; h0 stores it for later compositions.
                if (discardKeyChanged || onDiscardClick === androidx.compose.runtime.l_2.a) {
                    // Selector 5 must stay mapped to onDiscardResultClick in
                    // ViewModelActionReference.
                    onDiscardClick = ViewModelActionReference(
                        0,
                        viewModel,
                        SingleScanningUseCaseViewModel::class.java,
                        "onDiscardResultClick",
                        "onDiscardResultClick()V",
                        0,
                        5,
                    )
                    composerImpl.h0(onDiscardClick)
                }
                composerImpl.p(false)
                composerImpl.W(5004770)
                val submitKeyChanged = composerImpl.h(viewModel)
                var onSubmitClick = composerImpl.L()
                if (submitKeyChanged || onSubmitClick === androidx.compose.runtime.l_2.a) {
                    // Selector 6 must stay mapped to onSubmitResultClick.
                    onSubmitClick = ViewModelActionReference(
                        0,
                        viewModel,
                        SingleScanningUseCaseViewModel::class.java,
                        "onSubmitResultClick",
                        "onSubmitResultClick()V",
                        0,
                        6,
                    )
                    composerImpl.h0(onSubmitClick)
                }
                composerImpl.p(false)
                BarcodeInfoDialog(
                    null,
                    scanningMode,
                    data,
                    onDiscardClick as Function0<Unit>,
                    onSubmitClick as Function0<Unit>,
                    composerImpl,
                    0,
                    1,
                )
                composerImpl.p(false)
            }

            is SingleScanningStep.MappingFailure -> {
                val composerImpl = composer as r_2
                composerImpl.W(-498179000)
                val failureMapping = mode.barcodeInfoMapping
                composerImpl.W(5004770)
                val cancelKeyChanged = composerImpl.h(viewModel)
                var onDismissClick = composerImpl.L()
                if (cancelKeyChanged || onDismissClick === androidx.compose.runtime.l_2.a) {
                    // Selector 7 must stay mapped to onCancelErrorDialogClick.
                    onDismissClick = ViewModelActionReference(
                        0,
                        viewModel,
                        SingleScanningUseCaseViewModel::class.java,
                        "onCancelErrorDialogClick",
                        "onCancelErrorDialogClick()V",
                        0,
                        7,
                    )
                    composerImpl.h0(onDismissClick)
                }
                composerImpl.p(false)
                composerImpl.W(5004770)
                val retryKeyChanged = composerImpl.h(viewModel)
                var onRetryClick = composerImpl.L()
                if (retryKeyChanged || onRetryClick === androidx.compose.runtime.l_2.a) {
                    // Selector 8 must stay mapped to onRetryErrorDialogClicked.
                    onRetryClick = ViewModelActionReference(
                        0,
                        viewModel,
                        SingleScanningUseCaseViewModel::class.java,
                        "onRetryErrorDialogClicked",
                        "onRetryErrorDialogClicked()V",
                        0,
                        8,
                    )
                    composerImpl.h0(onRetryClick)
                }
                composerImpl.p(false)
                BarcodeInfoDialogError(
                    null,
                    failureMapping,
                    onDismissClick as Function0<Unit>,
                    onRetryClick as Function0<Unit>,
                    composerImpl,
                    0,
                    1,
                )
                composerImpl.p(false)
            }

            else -> {
                // Other steps render nothing but still open and close a group.
                val composerImpl = composer as r_2
                composerImpl.W(-497840697)
                composerImpl.p(false)
            }
        }
    }
}
