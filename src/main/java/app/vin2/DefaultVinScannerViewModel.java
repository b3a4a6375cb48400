/*
 * Concrete VinScannerViewModel that adds no behaviour of its own. It forwards the screen
 * configuration, result, dispatcher, flash availability flag and sound controller unchanged to the
 * superclass constructor.
 */
package app.vin2;

import io.gallero.common.Result;
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration;
import io.gallero.sdk.util.snap.SoundControllerImpl;

public final class DefaultVinScannerViewModel extends VinScannerViewModel {
    public DefaultVinScannerViewModel(VinScannerScreenConfiguration vinScannerScreenConfiguration, Result result, kotlinx.coroutines.CoroutineDispatcher dispatcher, boolean flashAvailable, SoundControllerImpl soundControllerImpl) {
        super(vinScannerScreenConfiguration, result, dispatcher, flashAvailable, soundControllerImpl);
    }
}
