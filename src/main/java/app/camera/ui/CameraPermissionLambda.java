/*
 * Captures the arguments of a permission-overlay call so it can be replayed later with a composer.
 * invoke forwards the stored modifier, screen, size and callback unchanged to
 * CameraPermissionContent.ShowPermissionOverlay.
 */
package app.camera.ui;

import io.gallero.sdk.ui_v2.common.CameraPermissionScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CameraPermissionLambda implements Function2 {
    public final n1.q_2 modifier;
    public final CameraPermissionScreen permissionScreen;
    public final float size;
    public final Function0 onRequestPermission;
    public final int changedFlags;

    public CameraPermissionLambda(n1.q_2 modifier, CameraPermissionScreen permissionScreen, float size, Function0 onRequestPermission, int changedFlags) {
        this.modifier = modifier;
        this.permissionScreen = permissionScreen;
        this.size = size;
        this.onRequestPermission = onRequestPermission;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.m_2 currentComposer = (androidx.compose.runtime.m_2) composer;
        ((Integer)changed).getClass();
        // The incoming change value is only cast and null-checked, never read; the flags passed on
        // are the stored changedFlags with the lowest bit set, run through F.
        int updatedFlags = androidx.compose.runtime.y_2.F(this.changedFlags | 1);
        CameraPermissionContent.ShowPermissionOverlay(modifier, permissionScreen, size, onRequestPermission, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
