package app.creditcard.scan;

import io.gallero.common.Result;
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardNativeConfiguration;
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration;
import io.gallero.sdk.util.snap.SoundControllerImpl;

import coroutines.core.DispatcherProvider;

/**
 * Adds nothing to CameraView. Every argument goes to its constructor unchanged, so the order must
 * match CameraView's.
 */
public final class CreditCardScannerController extends CameraView {

    public CreditCardScannerController(
            CreditCardScannerScreenConfiguration scannerConfiguration,
            CreditCardNativeConfiguration cardConfig,
            Result uuidResult,
            DispatcherProvider dispatcherProvider,
            boolean booleanParam,
            SoundControllerImpl snapController) {
        super(scannerConfiguration, cardConfig, uuidResult, dispatcherProvider, booleanParam, snapController);
    }
}
