/*
 * Exposes one shared instance of a BarcodeAction that declares no members of its own.
 */
package io.gallero.sdk.ui_v2.barcode.common;

public final class BarcodeCommonSingletonH implements app.action.BarcodeAction {
    public static final BarcodeCommonSingletonH INSTANCE = new BarcodeCommonSingletonH();
}
