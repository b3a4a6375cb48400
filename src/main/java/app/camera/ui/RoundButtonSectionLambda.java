/*
 * Wraps one of three CameraControls round-button calls in a two-argument function chosen by the
 * variant int. All three calls receive the same button, a0_2 state and Function1 callback. Each
 * also gets the invoke's first argument as m_2 and changed with bit 0 set.
 */
package app.camera.ui;

import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.y_2;

import io.gallero.sdk.ui_v2.common.RoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RoundButtonSectionLambda implements Function2 {
    /**
     * Selects the call: 0 gives flipCameraButton, 1 gives flashButton, and any other value, such
     * as 2 or -1, gives galleryButton.
     */
    public final int variant;
    public final RoundButton button;
    public final a0_2 state;
    public final Function1 onSelect;
    public final int changed;

    public RoundButtonSectionLambda(RoundButton roundButton, a0_2 mutableState, Function1 imageGalleryButton, int changed, int variant) {
        this.variant = variant;
        this.button = roundButton;
        this.state = mutableState;
        this.onSelect = imageGalleryButton;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Number) obj2).intValue();
                // changed | 1 keeps the stored bits and forces the lowest one, e.g. 2 becomes 3.
                CameraControls.flipCameraButton(this.button, this.state, this.onSelect, (m_2) obj, y_2.F(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((Number) obj2).intValue();
                CameraControls.flashButton(this.button, this.state, this.onSelect, (m_2) obj, y_2.F(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                CameraControls.galleryButton(this.button, this.state, this.onSelect, (m_2) obj, y_2.F(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
