package io.gallero.sdk.ui_v2.barcode.common;

/**
 * Holds no state. Code shares the single INSTANCE.
 */
public final class BarcodeCommonSingletonZ implements Q9.b_2 {
    public static final BarcodeCommonSingletonZ INSTANCE = new BarcodeCommonSingletonZ();
}
