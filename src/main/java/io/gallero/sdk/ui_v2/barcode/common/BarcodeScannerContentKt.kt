/*
 * Works out bottom paddings, finder safe areas and peek heights for the barcode scanner screen,
 * and renders the guidance hint and the alert dialogs for each scanning use case. Each size helper
 * branches on the concrete BarcodeUseCase and, for the multiple and find-and-pick modes, on the
 * sheet mode, and most of them add the bottom navigation-bar inset from rememberInsetFixValues to
 * ScannerDimens and BottomSheets constants. The dialog composables cast configuration.useCase to
 * one mode, so the caller must pass a configuration whose use case matches the view model. Dialog
 * visibility and content come from the view model's state flows, and dialog colours follow the
 * current step or dialog type.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.times
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.components.bottomSheetToggleButtonLayoutHeight as BottomSheetToggleButtonLayoutHeight
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeUseCase
import io.gallero.sdk.ui_v2.barcode.configuration.CollapsedVisibleHeight
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SheetMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import components.AlertDialog
import app.ui.StyledTextView
import app.ui.SystemBarEffects.rememberWindowInsets as rememberInsetFixValues
import app.camera.ui.alertDialog
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import io.gallero.sdk.ui_v2.barcode.components.BarcodeInfoDialogError
import io.gallero.sdk.ui_v2.barcode.components.UpdateItemCountDialog
import app.camera.ui.BottomSheets
import app.ui.style.ScannerDimens

@Composable
fun BoxWithConstraintsScope.calculateBottomHintMinSize(): Dp {
    // Dividing Dp by Dp gives the plain aspect ratio, so a 360dp by 720dp box gives 0.5 and base
    // becomes half of MaxSize. Any ratio of 1 or more leaves base at MaxSize, and the max call
    // then keeps the result at least MinSize.
    val widthConstraint: Float = maxWidth / maxHeight
    val base = min(ScannerDimens.MaxSize, widthConstraint * ScannerDimens.MaxSize)
    return max(ScannerDimens.MinSize, base)
}

@Composable
fun calculateFabScreenBottomPadding(
    screenSize: Dp,
    qrCodeSize: Dp,
    useCase: BarcodeUseCase
): Dp {
    // The inset is read on every call but only feeds the collapsed-sheet branches.
    val insets = rememberInsetFixValues()
    val navBarHeight = insets.calculateBottomPadding()
    return when (useCase) {
        is SingleScanningMode -> {
            // This returns from the whole function, so a finder no taller than the screen gets no
            // padding at all. Otherwise the result is 10% of qrCodeSize, capped at 100dp, minus
            // FinderBottomMargin and floored at 0dp. For example, qrCodeSize 600dp gives 60dp
            // minus the margin.
            if (screenSize >= qrCodeSize) {
                return 0.dp
            }
            max(
                0.dp,
                (min(100.dp, qrCodeSize * 0.1f) - ScannerDimens.FinderBottomMargin)
            )
        }

        is MultipleScanningMode -> {
            // This when has no else branch, so it covers both SheetMode values. A new mode needs a
            // branch here and in the find-and-pick branch below.
            when (useCase.sheet.mode) {
                SheetMode.BUTTON -> BottomSheetToggleButtonLayoutHeight
                SheetMode.COLLAPSED_SHEET -> ScannerDimens.SheetPeekHeight + navBarHeight
            }
        }

        is FindAndPickScanningMode -> {
            return when (useCase.sheet.mode) {
                SheetMode.BUTTON -> BottomSheetToggleButtonLayoutHeight
                SheetMode.COLLAPSED_SHEET -> ScannerDimens.SheetPeekHeight + navBarHeight
            }
        }
    }
}

/**
 * Bottom padding of the action bar: the navigation bar inset plus a use-case specific margin.
 */
@Composable
fun getActionBarBottomPadding(
    screenSize: Dp,
    qrCodeSize: Dp,
    useCase: BarcodeUseCase
): Dp {
    val insets = rememberInsetFixValues()
    val navBarHeight = insets.calculateBottomPadding()
    // The comparison is strict here, so equal sizes get the compact margin.
    // calculateFabScreenBottomPadding already returns 0dp for that same case.
    val areaOfInterestMargin: Dp =
        when (useCase) {
            is SingleScanningMode -> {
                if (screenSize > qrCodeSize) {
                    ScannerDimens.SheetPeekHeight
                } else {
                    BottomSheets.ActionBarCompactMargin
                }

            }

            is MultipleScanningMode -> {
                BottomSheets.ActionBarMargin
            }

            is FindAndPickScanningMode -> {
                BottomSheets.ActionBarMargin
            }
        }
    return navBarHeight + areaOfInterestMargin
}

/**
 * The space below the finder.
 */
@Composable
fun calculateFinderBottomSafeArea(
    screenSize: Dp,
    qrCodeSize: Dp,
    useCase: BarcodeUseCase,
    hintEnabled: Boolean
): Dp {
    val navBarHeight = rememberInsetFixValues().calculateBottomPadding()
    val localMargin = ScannerDimens.FinderBottomMargin + BottomSheets.ActionBarMargin
    // The flag is true when the screen is taller than the finder, which is when the single-mode
    // branch drops the extra margins.
    val isFinderCloseToBottom = screenSize > qrCodeSize
    // With the hint off, the use case and the navigation bar are ignored. The result is always
    // FinderBottomMargin + ActionBarMargin + DefaultIndent + 16dp.
    return if (!hintEnabled) {
        localMargin + ScannerDimens.DefaultIndent + 16.dp
    } else {
        when (useCase) {
            is MultipleScanningMode -> {
                return when (useCase.sheet.mode) {
                    // In button mode the toggle button's layout height sits on top of localMargin
                    // and the navigation bar.
                    SheetMode.BUTTON -> BottomSheetToggleButtonLayoutHeight + ScannerDimens.FinderBottomMargin + BottomSheets.ActionBarMargin + navBarHeight
                    SheetMode.COLLAPSED_SHEET -> localMargin + navBarHeight
                }
            }

            is FindAndPickScanningMode -> {
                return when (useCase.sheet.mode) {
                    SheetMode.BUTTON -> BottomSheetToggleButtonLayoutHeight + ScannerDimens.FinderBottomMargin + BottomSheets.ActionBarMargin + navBarHeight
                    SheetMode.COLLAPSED_SHEET -> localMargin + navBarHeight
                }
            }

            is SingleScanningMode -> {
                // For example, with qrCodeSize 800dp and screenSize 700dp, the result is nav bar +
                // localMargin + 80dp. With screenSize 900dp, coercedOut is 0dp and the result is
                // only nav bar + FinderBottomMargin.
                val coercedOut = if (!isFinderCloseToBottom) min(100.dp, qrCodeSize * 0.1f) else 0.dp
                navBarHeight + if (!isFinderCloseToBottom) localMargin + coercedOut else ScannerDimens.FinderBottomMargin + coercedOut
            }

            else -> {
                localMargin + navBarHeight
            }
        }
    }
}

@Composable
fun calculateSheetPickHeight(
    screenSize: Dp,
    qrCodeSize: Dp,
    configuration: BarcodeScannerScreenConfiguration
): Dp {
    // Single mode and button mode give 0dp, meaning no sheet peeks above the bottom edge. A
    // collapsed sheet shows part of qrCodeSize plus the navigation bar.
    val navBarHeight = rememberInsetFixValues().calculateBottomPadding()
    val useCase = configuration.useCase
    return when (useCase) {
        is SingleScanningMode -> {
            0.dp
        }

        is MultipleScanningMode -> {
            when (useCase.sheet.mode) {
                SheetMode.BUTTON -> {
                    return 0.dp
                }

                SheetMode.COLLAPSED_SHEET -> {
                    val height = when (useCase.sheet.collapsedVisibleHeight) {
                        CollapsedVisibleHeight.SMALL -> {
                            // SMALL takes 10% of qrCodeSize capped at 100dp, and LARGE takes 30%
                            // capped at 300dp, so both reach their caps at qrCodeSize 1000dp. For
                            // example, 500dp gives 50dp for SMALL and 150dp for LARGE.
                            val small = 0.1f * qrCodeSize
                            min(100.dp, small)
                        }

                        CollapsedVisibleHeight.LARGE -> {
                            val large = 0.3f * qrCodeSize
                            min(300.dp, large)
                        }
                    }
                    navBarHeight + height
                }
            }
        }

        is FindAndPickScanningMode -> {
            // Find-and-pick uses the same rules as multiple mode, but it reads its own sheet
            // settings.
            when (useCase.sheet.mode) {
                SheetMode.BUTTON -> {
                    return 0.dp
                }

                SheetMode.COLLAPSED_SHEET -> {
                    val height = when (useCase.sheet.collapsedVisibleHeight) {
                        CollapsedVisibleHeight.SMALL -> {
                            val small = 0.1f * qrCodeSize
                            min(100.dp, small)
                        }

                        CollapsedVisibleHeight.LARGE -> {
                            val large = 0.3f * qrCodeSize
                            min(300.dp, large)
                        }
                    }
                    navBarHeight + height
                }
            }
        }
    }
}

@Composable
fun Hint(
    modifier: Modifier,
    configuration: BarcodeScannerScreenConfiguration
) {
    // The outer box spans the full width inside 24dp side insets and 16dp from the top, and it
    // centres the text at the top. The text gets another 16dp on each side. Its visibility,
    // background and title all come from configuration.userGuidance.
    Box(
        modifier = modifier
            .padding(top = 16.dp)
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopCenter
    ) {
        StyledTextView(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .wrapContentWidth(),
            visible = configuration.userGuidance.visible,
            background = configuration.userGuidance.background,
            text = configuration.userGuidance.title,
        )
    }
}

@Composable
fun SingleUseCaseDialogs(
    viewModel: SingleScanningUseCaseViewModel,
    configuration: BarcodeScannerScreenConfiguration
) {
    val uiStep by viewModel.uiSteps.collectAsState()
    // The cast throws ClassCastException if the configuration holds any other use case.
    val useCase = configuration.useCase as SingleScanningMode
    // While data is loading or mapping has failed, the dialog takes the barcodeInfoMapping
    // colours. Every other step uses the single-mode colours.
    val modalOverlayColor = when (uiStep) {
        is SingleScanningStep.LoadingData,
        is SingleScanningStep.MappingFailure -> useCase.barcodeInfoMapping.modalOverlayColor

        is SingleScanningStep.PresentingResult -> useCase.modalOverlayColor
        else -> useCase.modalOverlayColor
    }
    val sheetColor = when (uiStep) {
        is SingleScanningStep.LoadingData,
        is SingleScanningStep.MappingFailure -> useCase.barcodeInfoMapping.sheetColor

        is SingleScanningStep.PresentingResult -> useCase.sheetColor
        else -> useCase.sheetColor
    }
    // Visibility follows showConfirmationDialog rather than uiStep. The empty onDismiss means an
    // outside tap or back press does not close the dialog.
    AlertDialog(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 56.dp),
        isVisible = viewModel.showConfirmationDialog.collectAsState().value,
        modalOverlayColor = modalOverlayColor.colorOrPalette(),
        containerColor = sheetColor.colorOrPalette(),
        onDismiss = {},
    ) {
        // Each change of uiStep animates the swap to the content that SingleScanningContent builds
        // for the new step.
        AnimatedContent(
            uiStep,
            content = SingleScanningContent(useCase, configuration, viewModel) as @Composable AnimatedContentScope.(SingleScanningStep) -> Unit
        )
    }
}

@Composable
fun MultipleUseCaseDialogs(
    viewModel: MultipleScanningUseCaseViewModel,
    configuration: BarcodeScannerScreenConfiguration
) {
    val useCase = configuration.useCase as MultipleScanningMode
    // The count editor and the mapping error are separate dialogs, each with its own visibility
    // flow, so both could be visible at once.
    AlertDialog(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 56.dp),
        contentAlignment = Alignment.Center,
        isVisible = viewModel.showCountEditDialog.collectAsState().value,
        containerColor = useCase.manualCountEditDialog.sheetColor.colorOrPalette(),
        modalOverlayColor = useCase.manualCountEditDialog.modalOverlayColor.colorOrPalette(),
        onDismiss = viewModel::onCancelBarcodeCounter,
    ) {
        // While countEditDialog is null the dialog shows an empty container. Update sends the
        // edited item's uuid together with the value the dialog passes back.
        viewModel.countEditDialog.collectAsState().value?.let { dialogState ->
            UpdateItemCountDialog(
                config = useCase.manualCountEditDialog,
                dialogState = dialogState,
                onCancelClick = viewModel::onCancelBarcodeCounter,
                onUpdateClick = { viewModel.onSetBarcodeCounter(dialogState.uuid, it) },
            )
        }
    }
    // Dismissing the mapping error cancels it, as its cancel button does; its retry maps again.
    AlertDialog(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 56.dp),
        isVisible = viewModel.showErrorDialog.collectAsState().value,
        onDismiss = viewModel::onCancelErrorDialogClick
    ) {
        BarcodeInfoDialogError(
            config = useCase.barcodeInfoMapping,
            discardClick = viewModel::onCancelErrorDialogClick,
            retryClick = viewModel::onRetryErrorDialogClicked
        )
    }
}

@Composable
fun FindAndPickUseCaseDialogs(
    viewModel: FindAndPickUseCaseViewModel,
    configuration: BarcodeScannerScreenConfiguration
) {
    // The dialog flow picks both the content and the colours. Any type not listed falls back to
    // the manual count edit colours.
    val dialog by viewModel.dialog.collectAsState()
    val useCase = configuration.useCase as FindAndPickScanningMode
    // Dismissing calls onCancelBarcodeCounter whatever dialog type is showing.
    AlertDialog(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 56.dp),
        contentAlignment = Alignment.Center,
        containerColor = when (dialog) {
            is FindAndPickUseCaseViewModel.FindAndPickDialogConfirmation -> useCase.confirmationAlertDialog.sheetColor
            is FindAndPickUseCaseViewModel.FindAndPickDialogEditCount -> useCase.manualCountEditDialog.sheetColor
            is FindAndPickUseCaseViewModel.FindAndPickDialogPartial -> useCase.partialScannedAlertDialog.sheetColor
            else -> useCase.manualCountEditDialog.sheetColor
        }.colorOrPalette(),
        modalOverlayColor = when (dialog) {
            is FindAndPickUseCaseViewModel.FindAndPickDialogConfirmation -> useCase.confirmationAlertDialog.modalOverlayColor
            is FindAndPickUseCaseViewModel.FindAndPickDialogEditCount -> useCase.manualCountEditDialog.modalOverlayColor
            is FindAndPickUseCaseViewModel.FindAndPickDialogPartial -> useCase.partialScannedAlertDialog.modalOverlayColor
            else -> useCase.manualCountEditDialog.modalOverlayColor
        }.colorOrPalette(),
        isVisible = viewModel.showDialog.collectAsState().value,
        onDismiss = viewModel::onCancelBarcodeCounter,
    ) {
        // findAndPickDialogContent builds the body for each dialog value, and a change of dialog
        // is animated.
        AnimatedContent(dialog, content = findAndPickDialogContent(configuration, viewModel, useCase))
    }
}

@Preview
@Composable
private fun BarcodeInfoDialogPreviewOneButton() {
    // Shows the partialScannedAlertDialog config of a default FindAndPickScanningMode on a light
    // grey backdrop, with no-op callbacks.
    Box(modifier = Modifier
        .background(Color.LightGray)) {
        val configuration = FindAndPickScanningMode()
        alertDialog(
            config = configuration.partialScannedAlertDialog,
            okClick = {},
            cancelClick = {}
        )
    }
}

@Preview
@Composable
private fun BarcodeInfoDialogPreviewNoButtons() {
    // Shows the confirmationAlertDialog config of a default FindAndPickScanningMode on a light
    // grey backdrop, with no-op callbacks.
    Box(modifier = Modifier
        .background(Color.LightGray)) {
        val configuration = FindAndPickScanningMode()
        alertDialog(
            config = configuration.confirmationAlertDialog,
            okClick = {},
            cancelClick = {}
        )
    }
}
