/*
 * Restart lambda that re-runs AnimatedAlertDialogKt.AnimatedAlertDialog with arguments captured at
 * construction: the modifier, the colors, two booleans, three colors packed as long values, a
 * click callback and a content lambda. The first invoke argument must be a Composer and the second
 * is ignored. The result is always Unit.
 */
package app.camera.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.AnimatedAlertDialogKt;

import app.compose.ColorScheme;
import app.compose.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScannerPanelLambda implements Function2 {

    public ScannerPanelLambda(Modifier modifier, ColorScheme colors, boolean enabled,
                              boolean visible, long containerColor, long contentColor, long borderColor,
                              Function0 onClick, androidx.compose.runtime.internal.ComposableLambda contentModifier,
                              int flags, int changed) {
        this.modifier = modifier;
        this.colors = colors;
        this.enabled = enabled;
        this.visible = visible;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.onClick = onClick;
        this.contentModifier = contentModifier;
        this.flags = flags;
        this.changed = changed;
    }

    public final Modifier modifier;
    public final ColorScheme colors;
    public final boolean enabled;
    public final boolean visible;
    public final long containerColor;
    public final long contentColor;
    public final long borderColor;
    public final Function0 onClick;
    public final androidx.compose.runtime.internal.ComposableLambda contentModifier;
    /**
     * Here flags is the word that gets bit 0 and passes through updateChangedFlags, while changed
     * is handed on raw as the final flag argument.
     */
    public final int flags;
    public final int changed;

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer)obj;
        // The content passed on is read from the field named contentModifier, which holds the
        // composable lambda.
        androidx.compose.runtime.internal.ComposableLambda content = this.contentModifier;
        int defaultFlags = this.changed;
        // Example: flags 16 becomes 17 before updateChangedFlags, while changed 0 stays 0.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        AnimatedAlertDialogKt.AnimatedAlertDialog(
                this.modifier,
                this.colors,
                this.enabled,
                this.visible,
                this.containerColor,
                this.contentColor,
                this.borderColor,
                this.onClick,
                content,
                composer,
                updatedFlags,
                defaultFlags
        );

        return Unit.INSTANCE;
    }
}
