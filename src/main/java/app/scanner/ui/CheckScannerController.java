package app.scanner.ui;

import camera.autosnap.ShakeSnapGate;

import io.gallero.common.Result;
import io.gallero.sdk.ui_v2.check.configuration.CheckNativeConfiguration;
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration;
import io.gallero.sdk.util.snap.SoundControllerImpl;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The check scanner screen's view model. All state and behaviour come from CheckScannerViewModel;
 * every argument goes to its constructor unchanged.
 */
public final class CheckScannerController extends CheckScannerViewModel {

    public CheckScannerController(CheckScannerScreenConfiguration configuration, CheckNativeConfiguration nativeConfiguration, Result scannerWrapper, CoroutineDispatcher backgroundDispatcher, boolean flashAvailable, SoundControllerImpl beeper, ShakeSnapGate shakePredicate) {
        super(configuration, nativeConfiguration, scannerWrapper, backgroundDispatcher, flashAvailable, beeper, shakePredicate);
    }
}
