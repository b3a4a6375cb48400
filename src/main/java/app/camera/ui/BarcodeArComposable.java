/*
 * A Compose content lambda with two shapes chosen by flags. Shape 0 draws a button through
 * ButtonRenderer.drawButtonContent. Shape 1 draws the barcode AR view that matches the kind of
 * view model it holds. Both shapes share the four Object fields with different types, and each
 * branch of invoke casts them back to what its constructor stored, so a mismatched cast throws
 * ClassCastException.
 */
package app.camera.ui;

import app.ui.ButtonRenderer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import androidx.compose.ui.graphics.vector.ImageVector;
import kotlinx.coroutines.flow.MutableSharedFlow;

import io.gallero.sdk.ui_v2.barcode.common.BarcodeArViewsKt;
import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeViewModel;
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.common.SingleScanningUseCaseViewModel;
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration;
import io.gallero.sdk.ui_v2.common.ButtonConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BarcodeArComposable implements Function2 {
    /**
     * Picks the branch of invoke: 0 comes only from the button constructor and 1 only from the AR
     * constructor. invoke treats every non-zero value as the AR shape.
     */
    public final int flags;
    public final Object styling;
    public final Object viewModel;
    public final Object scope;
    public final Object config;

    /**
     * In shape 0 this is handed to the renderer; in shape 1 it gates all AR drawing, so false
     * emits nothing.
     */
    public final boolean visible;

    /**
     * Button shape. viewModel holds the ButtonConfiguration, scope the style, config the icon painter and
     * styling the icon vector.
     */
    public BarcodeArComposable(ButtonConfiguration config, X1.N_2 style, z1.c_2 theme, ImageVector icon, boolean visible) {
        this.flags = 0;
        this.viewModel = config;
        this.scope = style;
        this.config = theme;
        this.styling = icon;
        this.visible = visible;
    }

    /**
     * AR shape. viewModel holds the view model, scope the shared flow, config the screen
     * configuration and styling the density, which invoke casts to
     * androidx.compose.ui.unit.Density.
     */
    public BarcodeArComposable(boolean b, BaseBarcodeViewModel vm, MutableSharedFlow flow, BarcodeScannerScreenConfiguration cfg, j2.c_2 density) {
        this.flags = 1;
        this.visible = b;
        this.viewModel = vm;
        this.scope = flow;
        this.config = cfg;
        this.styling = density;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ComposerImpl composerImpl;
        switch (this.flags) {
            case 0:
                // Skip recomposition when nothing changed and the composer allows skipping
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    boolean visible = this.visible;
                    ButtonRenderer.drawButtonContent((ButtonConfiguration)this.viewModel, (X1.N_2)this.scope, (z1.c_2)this.config, (ImageVector)this.styling, visible, composer, 0);
                }
                return Unit.INSTANCE;

            default:
                // Same skip test as case 0: a changed value of 6 gives 6 & 3 = 2, so skipping is
                // possible, while 7 gives 3 and always draws.
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else if (this.visible) {
                    BaseBarcodeViewModel currentViewModel = (BaseBarcodeViewModel)this.viewModel;
                    // Single and multiple scanning view models share DefaultArView and
                    // find-and-pick gets FindAndPickArView. Any other view model draws nothing but
                    // still makes the W and p(false) calls.
                    if (!(currentViewModel instanceof SingleScanningUseCaseViewModel) && !(currentViewModel instanceof MultipleScanningUseCaseViewModel)) {
                        if (currentViewModel instanceof FindAndPickUseCaseViewModel) {
                            ComposerImpl groupComposer = (ComposerImpl) composer;
                            // Each of the three branches calls W with its own constant and ends
                            // with p(false); keep every W call paired with a p(false) when adding
                            // a branch.
                            groupComposer.W(-1635736968);
                            FindAndPickUseCaseViewModel model = (FindAndPickUseCaseViewModel) currentViewModel;
                            BarcodeArViewsKt.FindAndPickArView((MutableSharedFlow)this.scope, model, (BarcodeScannerScreenConfiguration)this.config, (androidx.compose.ui.unit.Density)this.styling, groupComposer, 384);
                            groupComposer.p(false);
                        } else {
                            ComposerImpl groupComposer = (ComposerImpl) composer;
                            groupComposer.W(-1635285918);
                            groupComposer.p(false);
                        }
                    } else {
                        ComposerImpl groupComposer = (ComposerImpl) composer;
                        groupComposer.W(-1636235076);

                        BaseBarcodeViewModel viewVm = (BaseBarcodeViewModel)this.viewModel;
                        BarcodeScannerScreenConfiguration cfg = (BarcodeScannerScreenConfiguration)this.config;
                        BarcodeArViewsKt.DefaultArView((MutableSharedFlow)this.scope, viewVm, cfg, (androidx.compose.ui.unit.Density)this.styling, groupComposer, 384);

                        groupComposer.p(false);

                    }
                }
                return Unit.INSTANCE;
        }
    }
}
