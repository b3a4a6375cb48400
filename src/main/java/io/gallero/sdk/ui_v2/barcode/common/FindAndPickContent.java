/*
 * Composable lambda that animates the find-and-pick dialog content over the value held in
 * stateHolder. Each pass reads stateHolder.getValue() and hands it to animatedContentWithDefaults
 * along with a FindAndPickDialogContent built from the configuration, view model and scanning mode
 * and wrapped through j1.i_2.d. When the int's low two bits equal 2 and A() holds, it only calls
 * R() and draws nothing.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.a0_2;

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode;

import app.ui.AnimatedContentHelpers;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composable content that animates over the current state value. */
public final class FindAndPickContent implements Function2 {
    public final a0_2 stateHolder;
    public final BarcodeScannerScreenConfiguration configuration;
    public final FindAndPickUseCaseViewModel viewModel;
    public final FindAndPickScanningMode scanningMode;

    public FindAndPickContent(a0_2 mutableState, BarcodeScannerScreenConfiguration barcodeScannerScreenConfiguration, FindAndPickUseCaseViewModel findAndPickUseCaseViewModel, FindAndPickScanningMode findAndPickScanningMode) {
        this.stateHolder = mutableState;
        this.configuration = barcodeScannerScreenConfiguration;
        this.viewModel = findAndPickUseCaseViewModel;
        this.scanningMode = findAndPickScanningMode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).A()) {
            // A new FindAndPickDialogContent is constructed on every pass through this branch, and
            // the state is read here, so a changed value reaches the animation on the next pass.
            AnimatedContentHelpers.animatedContentWithDefaults(this.stateHolder.getValue(), null, null, null, null, null, j1.i_2.d(1971235088, new FindAndPickDialogContent(this.configuration, this.viewModel, this.scanningMode), composer), composer, 1572864, 62);
        } else {
            ((ComposerImpl) composer).R();
        }
        return Unit.INSTANCE;
    }
}
