package app.textpattern

/** The text pattern scanner's state: scanning (first Initial), paused, or a result being presented or delivered. */
sealed interface ScanState

object Initial : ScanState

object Scanning : ScanState

object Paused : ScanState
