/*
 * Deferred composable content for the preview button. The constructor captures the button
 * configuration, image Uri, title resource, enabled and visible flags and the click callback.
 * invoke forwards them unchanged to CameraBottomBarKt.PreviewButtonContent with the given
 * Composer.
 */
package app.camera5;

import app.scan.ui.CameraBottomBarKt;

import android.net.Uri;

import androidx.compose.runtime.Composer;

import io.gallero.sdk.ui_v2.document.configuration.PreviewButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PreviewButtonContent implements Function2 {
    public final n1.q_2 modifier;
    public final PreviewButton previewButton;
    public final Uri uri;
    public final int titleRes;
    public final boolean enabled;
    public final boolean visible;
    public final Function0 onClick;
    public final int changedBits;

    public PreviewButtonContent(n1.q_2 modifier, PreviewButton previewButton,
                                Uri uri, int titleRes, boolean enabled, boolean visible,
                                Function0 onClick, int changedBits) {
        this.modifier = modifier;
        this.previewButton = previewButton;
        this.uri = uri;
        this.titleRes = titleRes;
        this.enabled = enabled;
        this.visible = visible;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object flag) {
        Composer composer2 = (Composer) composer;
        ((Integer) flag).getClass();
        // Sets bit 0 on the stored changed bits before y_2.F, e.g. 6 becomes 7 and 7 stays 7.
        int i = androidx.compose.runtime.y_2.F(this.changedBits | 1);
        CameraBottomBarKt.PreviewButtonContent(
                this.modifier, this.previewButton, this.uri,
                this.titleRes, this.enabled, this.visible,
                this.onClick, composer2, i);
        return Unit.INSTANCE;
    }
}
