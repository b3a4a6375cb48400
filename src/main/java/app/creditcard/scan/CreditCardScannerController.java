/*
 * Concrete scanner view model. ScanStatusFlow passes it to each MappingFlow, and
 * StartScanJobCoroutine reads its bleep job and dispatcher and stores a new job on it, all through
 * methods inherited from the base.
 */
package app.creditcard.scan;

import io.gallero.common.Result;
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardNativeConfiguration;
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration;
import io.gallero.sdk.util.snap.SoundControllerImpl;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Adds nothing to CreditCardScanViewModelBase. Every argument goes to its constructor unchanged, so
 * the order must match its own.
 */
public final class CreditCardScannerController extends CreditCardScanViewModelBase {

    public CreditCardScannerController(
            CreditCardScannerScreenConfiguration scannerConfiguration,
            CreditCardNativeConfiguration cardConfig,
            Result creditCardScannerWrapper,
            CoroutineDispatcher dispatcherProvider,
            boolean flashAvailable,
            SoundControllerImpl beeper) {
        // This constructor checks none of its arguments itself.
        super(scannerConfiguration, cardConfig, creditCardScannerWrapper, dispatcherProvider, flashAvailable, beeper);
    }
}
