package app.textpattern

import io.gallero.common.Result
import io.gallero.sdk.textpattern.TextPatternScanner
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl
import kotlinx.coroutines.CoroutineDispatcher

/** The text pattern scanner's view model as its provider builds it; it adds nothing to TextPatternScannerViewModel. */
class DefaultTextPatternScannerViewModel(
    configuration: TextPatternScannerScreenConfiguration,
    textPatternScannerWrapper: Result<TextPatternScanner>,
    dispatcher: CoroutineDispatcher,
    flashAvailable: Boolean,
    beeper: SoundControllerImpl,
) : TextPatternScannerViewModel(configuration, textPatternScannerWrapper, dispatcher, flashAvailable, beeper)
