package io.gallero.sdk.ui_v2.barcode.common;

/**
 * Holds no state. Code shares the single INSTANCE.
 */
public final class BarcodeCommonSingletonI implements Q9.b_2 {
    public static final BarcodeCommonSingletonI INSTANCE = new BarcodeCommonSingletonI();
}
