/*
 * Composable content lambda that forwards a held target and mask, plus the composer and the
 * per-call changed mask, to one of two functions chosen by kind.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import androidx.compose.runtime.Composer;

import io.gallero.sdk.ui_v2.barcode.configuration.SwipeToDelete;

import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class ContentLambda implements Function2 {
    /**
     * Typed only as Object. Its runtime type must fit the branch: a Modifier for kind 0 and a
     * SwipeToDelete for any other kind, or the cast throws ClassCastException.
     */
    public final Object target;
    public final int mask;
    public final int kind;

    public ContentLambda(Object target, int mask, int kind) {
        this.kind = kind;
        this.target = target;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        int intValue = (Integer) changedObject;
        switch (kind) {
            case 0:
                return BarcodeInfoDialogKt.progressTopEntry((Modifier) this.target, mask, composer, intValue);
            default:
                return GalleroSwipeDoDismissKt.invokeCellBackgroundForDismiss((SwipeToDelete) this.target, mask, composer, intValue);
        }
    }
}
