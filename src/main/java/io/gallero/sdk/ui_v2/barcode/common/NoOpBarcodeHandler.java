/*
 * Shared BarcodeAction singleton, reached through INSTANCE, adding no members.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import app.action.BarcodeAction;

public final class NoOpBarcodeHandler implements BarcodeAction {
    public static final NoOpBarcodeHandler INSTANCE = new NoOpBarcodeHandler();
}
