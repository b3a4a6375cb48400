package app.mrz.ui

/**
 * The MRZ scanner's state: idle until the screen may scan, scanning (FinishedState, the only state
 * that takes a result), active while paused, or a result being presented and delivered.
 */
sealed interface ScannerState

object IdleState : ScannerState

object FinishedState : ScannerState

object ActiveState : ScannerState
