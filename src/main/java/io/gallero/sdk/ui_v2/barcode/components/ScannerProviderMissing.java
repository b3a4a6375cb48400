/*
 * Singleton supplier that never returns: each invoke throws IllegalStateException saying the
 * scanner provider is not set.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import kotlin.jvm.functions.Function0;

public final class ScannerProviderMissing implements Function0 {
    public static final ScannerProviderMissing INSTANCE = new ScannerProviderMissing();

    @Override
    public final Object invoke() {
        throw new IllegalStateException("GalleroSdkBarcodeScanner provider is not set");
    }
}
