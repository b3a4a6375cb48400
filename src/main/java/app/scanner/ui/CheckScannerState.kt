package app.scanner.ui

/**
 * The check scanner screen's state (the view model's uiState): ScannerNone while the preview is
 * off, NoOp when scanning (re)starts,
 * ScanningState while frames are read, CapturingState and CompleteStep while a high-resolution
 * picture is taken and processed, ResultReady at the end, and the three states that stop scanning
 * with an alert.
 */
sealed interface CheckScannerState

object ScannerNone : CheckScannerState

object NoOp : CheckScannerState

object ScanCleared : CheckScannerState

object ScanNoDocument : CheckScannerState

object ScanCropFailed : CheckScannerState

object CompleteStep : CheckScannerState
