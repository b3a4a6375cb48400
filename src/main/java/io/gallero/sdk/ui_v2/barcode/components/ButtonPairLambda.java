/*
 * Content lambda that captures everything needed to render a pair of configured buttons and
 * replays it into BarcodeInfoDialogKt when invoked with a composer and a changed mask. Both
 * branches pass the same eleven arguments in the same order; only the target differs, and kind
 * picks it. Every field is final and set in the constructor, so each invocation renders the same
 * configuration with the same two callbacks.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import androidx.compose.runtime.Composer;


import io.gallero.sdk.ui_v2.common.ButtonConfiguration;
import io.gallero.sdk.ui_v2.common.GalleroColor;

import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class ButtonPairLambda implements Function2 {
    public final ButtonConfiguration primaryConfiguration;
    public final ButtonConfiguration secondaryConfiguration;
    public final kotlin.jvm.functions.Function3 firstCallback;
    public final kotlin.jvm.functions.Function3 secondCallback;
    public final GalleroColor color;
    public final Modifier state;
    public final boolean enabled;
    /**
     * Stored masks passed back unchanged as the callee's changed and default arguments. They are
     * separate from the per-call mask that arrives as changedObject on each invoke.
     */
    public final int changed;
    public final int changedDefault;
    public final int kind;

    public ButtonPairLambda(Modifier modifier, ButtonConfiguration primaryConfiguration, ButtonConfiguration secondaryConfiguration, kotlin.jvm.functions.Function3 firstCallback, kotlin.jvm.functions.Function3 secondCallback, GalleroColor color, boolean enabled, int changed, int changedDefault, int kind) {
        this.kind = kind;
        this.state = modifier;
        this.primaryConfiguration = primaryConfiguration;
        this.secondaryConfiguration = secondaryConfiguration;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.color = color;
        this.enabled = enabled;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // kind 0 targets skeletonWithKeyEntry, and every other value targets skeletonEntry. Both
        // branches cast the composer and the Integer mask the same way before the call.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return BarcodeInfoDialogKt.skeletonWithKeyEntry(this.state, this.primaryConfiguration, this.secondaryConfiguration, this.firstCallback, this.secondCallback, this.color, this.enabled, this.changed, changedDefault, composer, intValue);
            }
            default: {
                Composer composer = (Composer) composerObject;
                int intValue = (Integer) changedObject;
                return BarcodeInfoDialogKt.skeletonEntry(this.state, this.primaryConfiguration, this.secondaryConfiguration, this.firstCallback, this.secondCallback, this.color, this.enabled, this.changed, changedDefault, composer, intValue);
            }
        }
    }
}
