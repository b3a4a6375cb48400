/*
 * Exposes one shared instance of a BarcodeAction that declares no members of its own.
 */
package io.gallero.sdk.ui_v2.barcode.common;

public final class BarcodeCommonSingletonA implements app.action.BarcodeAction {
    public static final BarcodeCommonSingletonA INSTANCE = new BarcodeCommonSingletonA();
}
