/*
 * Composable content lambda that draws the bottom-sheet toggle icon, tinted with the foreground
 * color of the BadgedButton it holds. The caller passes a composer and a changed mask. When the
 * mask's low two bits equal 2 and the composer's A() returns true, it calls R() and returns Unit
 * without drawing.
 */
package io.gallero.sdk.ui_v2.barcode.components;

import androidx.compose.runtime.ComposerImpl;

import io.gallero.sdk.ui_v2.barcode.common.R;
import io.gallero.sdk.ui_v2.common.BadgedButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.scan.ui.PainterResources;

import ui.drawer.IconButtonHost;

public final class BadgedButtonIconContent implements Function2 {
    public final BadgedButton button;

    public BadgedButtonIconContent(BadgedButton button) {
        this.button = button;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
        if ((((Number) changedObject).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.A()) {
                composerImpl.R();
                return Unit.INSTANCE;
            }
        }
        // The color is resolved through the composer on each drawing call, so a changed foreground
        // color on the button shows on the next recomposition.
        IconButtonHost.painterIcon(PainterResources.painterResource(composer, R.drawable.ic_bottom_sheet_toggle_icon), null, null, button.getForegroundColor().colorOrPalette_WaAFU9c(composer, 0), composer, 48, 4);
        return Unit.INSTANCE;
    }
}
