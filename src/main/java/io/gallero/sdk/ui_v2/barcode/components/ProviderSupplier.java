/*
 * Indexed supplier that serves many default values and no-op callbacks from one class. invoke
 * switches on the index fixed at construction and returns whatever the matching factory returns.
 * Indices 0 to 15 call preview and no-op helpers of the barcode components, and 16 to 18 and 23
 * build document and MRZ defaults. Index 19 makes a new map holder, 20 to 22 return null, 24
 * throws, and 25 onward resolve dependencies.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import androidx.compose.runtime.f1_2;

import app.gallero.injection.Dependencies;

import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.ArTrackingBarcodeViewsKt;
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfigurationKt;
import io.gallero.sdk.ui_v2.document.configuration.KeyCodeProviderKt;
import io.gallero.sdk.ui_v2.document.configuration.GalleroLocalTopBar;
import io.gallero.sdk.ui_v2.mrz.configuration.MrzNativeConfigurationKt;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

import locals.PrimaryLocalHolder;
import locals.SecondaryLocalHolder;

import state.MapHolder;
import state.StateLocalHolder;

public final class ProviderSupplier implements Function0 {
    public final int index;

    /**
     * The index is not range-checked. Any value that no case matches, including negatives and
     * anything above 28, falls to the default branch and resolves dependency 29.
     */
    public ProviderSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        switch (index) {
            case 0:
                return BarcodeInfoDialogKt.previewNoButtonsDiscardClick();
            case 1:
                return BarcodeInfoDialogKt.previewNoButtonsRetryClick();
            case 2:
                return BottomSheetEmptyViewKt.noIconPreviewNoOp();
            case 3:
                return BottomSheetEmptyViewKt.previewNoOp();
            case 4:
                return BottomSheetEmptyViewKt.emptyViewNoOp();
            case 5:
                return BottomSheetToggleButtonKt.previewNoOp();
            case 6:
                return BottomSheetToggleButtonKt.bigCountPreviewNoOp();
            case 7:
                return FindAndPickBottomSheetKt.noOpResetClick();
            case 8:
                return FindAndPickBottomSheetKt.noOpSubmitClick();
            case 9:
                return FindAndPickBottomSheetKt.noOpStartScanning();
            case 10:
                return MultipleBarcodesBottomSheetKt.noOpAction();
            case 11:
                return MultipleBarcodesBottomSheetKt.noOpClear();
            case 12:
                return MultipleBarcodesBottomSheetKt.noOpSubmit();
            case 13:
                return UpdateItemCountDialogKt.noOp();
            case 14:
                return ArTrackingBarcodeViewsKt.defaultActionNoOp();
            case 15:
                return ArTrackingBarcodeViewsKt.secondaryActionNoOp();
            case 16:
                return DocumentNativeConfigurationKt.createDefaultConfiguration();
            case 17:
                return KeyCodeProviderKt.createKeyCodeLocalRegister();
            case 18:
                return GalleroLocalTopBar.defaultTitle();
            case 19:
                // Each call wraps a fresh, empty LinkedHashMap, so holders from separate calls
                // never share entries, and iteration follows insertion order.
                return new MapHolder(new LinkedHashMap<>());
            case 20: {
                // Reads the holder's composition local; the default value is null
                f1_2 local = StateLocalHolder.local;
                return null;
            }
            case 21: {
                // As with index 20, the local is read but the supplier returns null.
                f1_2 local = PrimaryLocalHolder.local;
                return null;
            }
            case 22: {
                f1_2 local = SecondaryLocalHolder.local;
                return null;
            }
            case 23:
                return MrzNativeConfigurationKt.defaultConfiguration();

            case 24:
                // Index 24 never yields a value: any caller that reaches it gets an
                // IllegalStateException naming LocalLifecycleOwner.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 25:
                // Indices 25 to 28 each map to the resolver with the same number.
                return Dependencies.resolveDependency25();
            case 26:
                return Dependencies.resolveDependency26();
            case 27:
                return Dependencies.resolveDependency27();
            case 28:
                return Dependencies.resolveDependency28();
            default:
                return Dependencies.resolveDependency29();
        }
    }
}
