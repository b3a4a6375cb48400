/*
 * Draws the single-scanning dialog that matches the current SingleScanningStep inside an animated
 * content scope: a loading dialog, a result dialog wired to discard and submit, or an error dialog
 * wired to cancel and retry. Click callbacks are view-model method references stored in the
 * composer and replaced only under the condition checked in each branch. Each branch opens its own
 * keyed group with W and closes it with p(false) around what it draws. The private compose
 * extension runs a composable lambda directly with the given composer and a changed value of 0.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.runtime.Composable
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
) : d_2<androidx.compose.animation.AnimatedContentScope, SingleScanningStep, m_2, Int, Unit> {

    /**
     * Invokes the content for a single scanning use case.
     * @param step The step of the content.
     */
    override fun invoke(
        scope: androidx.compose.animation.AnimatedContentScope,
        step: SingleScanningStep,
        composer: m_2,
        changed: Int,
    ) {
        // Every branch casts composer to r_2, so a composer of another type throws
        // ClassCastException; each branch passes its own distinct key to W.
        when (step) {
            is SingleScanningStep.LoadingData -> {
                val composerImpl = composer as r_2
                composerImpl.W(-498918350)
                composerImpl.compose {
                    // The mapping comes from mode but the use case from configuration.useCase,
                    // which must be a SingleScanningMode or the cast throws ClassCastException.
                    BarcodeInfoDialogLoading(config = mode.barcodeInfoMapping, useCase = configuration.useCase as SingleScanningMode)
                }
                composerImpl.p(false)
            }

            is SingleScanningStep.PresentingResult -> {
                val composerImpl = composer as r_2
                composerImpl.W(-498606025)
                // This cast throws ClassCastException unless configuration.useCase is a
                // SingleScanningMode.
                val scanningMode = configuration.useCase as SingleScanningMode
                val data = step.data
                // The callbacks are remembered and recreated only when the view model changes.
                composerImpl.W(5004770)
                val discardKeyChanged = composerImpl.h(viewModel)
                var onDiscardClick = composerImpl.L()
                // The stored value is replaced when h(viewModel) returns true or when L returns
                // the l_2.a marker, then written back with h0 so later passes reuse the same
                // reference.
                if (discardKeyChanged || onDiscardClick === androidx.compose.runtime.l_2.a) {
                    onDiscardClick = viewModel::onDiscardResultClick
                    composerImpl.h0(onDiscardClick)
                }
                composerImpl.p(false)
                composerImpl.W(5004770)
                // The submit reference follows the same pattern in its own W and p(false) pair,
                // separate from the discard reference.
                val submitKeyChanged = composerImpl.h(viewModel)
                var onSubmitClick = composerImpl.L()
                if (submitKeyChanged || onSubmitClick === androidx.compose.runtime.l_2.a) {
                    onSubmitClick = viewModel::onSubmitResultClick
                    composerImpl.h0(onSubmitClick)
                }
                composerImpl.p(false)
                composerImpl.compose {
                    // Both stored values were set from method references with no arguments, so the
                    // casts to Function0<Unit> match what was stored.
                    BarcodeInfoDialog(useCase = scanningMode, data = data, closeClick = onDiscardClick as Function0<Unit>, submitClick = onSubmitClick as Function0<Unit>)
                }
                composerImpl.p(false)
            }

            is SingleScanningStep.MappingFailure -> {
                val composerImpl = composer as r_2
                composerImpl.W(-498179000)
                // The error branch takes its mapping from mode and makes no use-case cast, so it
                // has no SingleScanningMode precondition on configuration.
                val failureMapping = mode.barcodeInfoMapping
                composerImpl.W(5004770)
                val cancelKeyChanged = composerImpl.h(viewModel)
                var onDismissClick = composerImpl.L()
                if (cancelKeyChanged || onDismissClick === androidx.compose.runtime.l_2.a) {
                    // Dismiss is bound to onCancelErrorDialogClick and retry to
                    // onRetryErrorDialogClicked, each rebuilt under the same condition as in the
                    // result branch.
                    onDismissClick = viewModel::onCancelErrorDialogClick
                    composerImpl.h0(onDismissClick)
                }
                composerImpl.p(false)
                composerImpl.W(5004770)
                val retryKeyChanged = composerImpl.h(viewModel)
                var onRetryClick = composerImpl.L()
                if (retryKeyChanged || onRetryClick === androidx.compose.runtime.l_2.a) {
                    onRetryClick = viewModel::onRetryErrorDialogClicked
                    composerImpl.h0(onRetryClick)
                }
                composerImpl.p(false)
                composerImpl.compose {
                    BarcodeInfoDialogError(config = failureMapping, discardClick = onDismissClick as Function0<Unit>, retryClick = onRetryClick as Function0<Unit>)
                }
                composerImpl.p(false)
            }

            else -> {
                val composerImpl = composer as r_2
                // Any other step draws nothing: only the keyed group is opened and closed.
                composerImpl.W(-497840697)
                composerImpl.p(false)
            }
        }
    }
}

/** Composes content with the composer that this class holds itself. */
@Suppress("UNCHECKED_CAST")
private fun m_2.compose(content: @Composable () -> Unit) = (content as (m_2, Int) -> Unit)(this, 0)
