/*
 * Concrete MRZ scanner view model that adds nothing to MrzScannerViewModelBase. It passes the
 * screen and native configuration, result, dispatcher, flash availability and sound controller
 * straight to the base constructor.
 */
package app.mrz.ui;

import kotlinx.coroutines.CoroutineDispatcher;

import io.gallero.common.Result;
import io.gallero.sdk.ui_v2.mrz.configuration.MrzNativeConfiguration;
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration;
import io.gallero.sdk.util.snap.SoundControllerImpl;

public final class MrzScannerViewModel extends MrzScannerViewModelBase {

    public MrzScannerViewModel(MrzScannerScreenConfiguration mrzScannerScreenConfiguration, MrzNativeConfiguration mrzNativeConfiguration, Result result, CoroutineDispatcher dispatcherProvider, boolean flashAvailable, SoundControllerImpl soundControllerImpl) {
        super(mrzScannerScreenConfiguration, mrzNativeConfiguration, result, dispatcherProvider, flashAvailable, soundControllerImpl);
    }
}
